/*
 * Lets the player turn a picked image into a custom card back. A preference click disables the
 * screen and starts the image picker. A successful result starts a background thread that decodes,
 * scales, center-crops and borders the image to the card size from the launching intent, then
 * saves it as a private PNG. The "PREFIX" extra namespaces the preference keys and the file name.
 * The screen is re-enabled when the pick is cancelled or processing finishes.
 */
package com.quameto.android.pyramidgolf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.InputStream;

public class CustomBacks extends PreferenceActivity  {
	
	Intent pickedIntent;
	/**
	 * Both fields are static, so all instances share them; prefix is reread from the intent on
	 * each click and at the start of processing.
	 */
	static CardRenderer imageProcessor = new CardRenderer();
	static String prefix;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		// Any other outcome re-enables the screen that was disabled before the picker launched.
		if(requestCode != 1 || resultCode != RESULT_OK) {
			getPreferenceScreen().setEnabled(true);
			return;
		}
		
		pickedIntent = data;
		showDialog(1);
		
		// Decoding runs off the UI thread, and processCustomBack dismisses dialog 1 through
		// runOnUiThread once it is done.
		new Thread() {
			public void run() {
				processCustomBack();
			}
		}.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.backs);
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog d = null;
		
		switch(id) {
			case 1:
				ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage(getString(R.string.procim));
				// The dialog cannot be cancelled, so only removeDialog in processCustomBack closes
				// it.
				pd.setCancelable(false);
				pd.setIndeterminate(true);
				d = pd;
		   		break;		
		}
		return d; 
	}
	
	
	void processCustomBack() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor editor = prefs.edit();
		
		prefix = getIntent().getStringExtra("PREFIX");
		
		// A backIndex of 4 is stored first and is replaced by -1 only after the PNG is written, so
		// a failure leaves it at 4.
		editor.putInt(prefix + "backIndex", 4);
		editor.commit();
		
		
		Uri selectedImage = pickedIntent.getData();

		try {
			
			Intent intent = getIntent();
			// Falls back to 60x90 when the launching intent carries no size.
			float cardWidth = intent.getIntExtra("CARD_WIDTH", 60);
			float cardHeight = intent.getIntExtra("CARD_HEIGHT", 90);
			
			InputStream imageStream = getContentResolver().openInputStream(selectedImage);		
	        
	        Options options = new Options();
	        // This first pass reads only the dimensions and consumes the stream, so the stream is
	        // closed and reopened before the real decode.
	        options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(imageStream, null, options);
			
			double cardRatio = cardWidth / cardHeight;
			double imageRatio = (float) options.outWidth / options.outHeight;
			
			double sampleSize;
			
			// An image wider than the card is fitted by height. For example, a 60x90 card has a
			// ratio of 0.67 and a 1200x900 image a ratio of 1.33, so sampleSize is 900/90 = 10.
			if (cardRatio < imageRatio) { 
				sampleSize = options.outHeight / cardHeight;
			} else {
				sampleSize = options.outWidth / cardWidth;						
			}
			
			/* set correct sample size */
			options.inJustDecodeBounds = false;
	
			options.inPreferredConfig = Bitmap.Config.RGB_565;	
			// Picks the largest power of two not above sampleSize, capped at 64, so the fitted
			// side stays at least card size. In the example, 10 becomes 8, which decodes to about
			// 150x112.
			if (sampleSize >= 64) {
				options.inSampleSize = 64;
			} else if (sampleSize >= 32) {
				options.inSampleSize = 32;				
			} else if (sampleSize >= 16) {
				options.inSampleSize = 16;
			} else if (sampleSize >= 8) {
				options.inSampleSize = 8;				
			} else if (sampleSize >= 4) {
				options.inSampleSize = 4;
			} else if (sampleSize >= 2) {
				options.inSampleSize = 2;				
			} else {
				options.inSampleSize = 1;												
			}
			
			imageStream.close();
			imageStream = getContentResolver().openInputStream(selectedImage);		
			Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);			
			imageStream.close();
				
			double scale = 1.0f;
			
			// Continuing the example, the scale is 90/112 ≈ 0.80, so cropX = 150 - 60/0.80 = 75
			// and cropY ≈ 0.
			if (cardRatio < imageRatio) { 
				scale = cardHeight / bitmap.getHeight();					
			} else {
				scale = cardWidth / bitmap.getWidth();									
			}
			
			double cropX = bitmap.getWidth() - cardWidth / scale;
			double cropY = bitmap.getHeight() - cardHeight / scale;
			
			// Clamping guards against a slightly negative excess on the fitted side.
			if (cropX < 0)
				cropX = 0;
			if (cropY < 0)
				cropY = 0;
	
			/* crop offsets */
			int x0 = (int)(cropX / 2); 
			// Taking half of each excess as the offset centers the crop.
			int y0 = (int)(cropY / 2);
			
			/* crop dimension */
			int w0 = (int)(bitmap.getWidth() - cropX);
			int h0 = (int)(bitmap.getHeight() - cropY);
					
			Matrix matrix = new Matrix();
			matrix.preScale((float)scale, (float)scale);		
		
			int borderColor = prefs.getInt(prefix + "borderColor", -6234101);
			
			// The matrix scales the w0 x h0 region to roughly cardWidth x cardHeight.
			Bitmap imgCropped = Bitmap.createBitmap(bitmap, x0, y0, w0, h0, matrix, true);
	
			Bitmap withBorder = imageProcessor.addBorder(imgCropped, borderColor, (int)cardWidth, (int)cardHeight, false);
	
			// Save the bordered image to a private file
			try { 
				// The file name encodes the prefix and the size, for example prefix +
				// "60x90customBack.png"; mode 0 keeps the file private.
				FileOutputStream out = openFileOutput(prefix + String.format("%dx%d", (int)cardWidth, (int)cardHeight) + "customBack.png", 0);
				withBorder.compress(Bitmap.CompressFormat.PNG,100,out);
				out.flush();
				out.close();
				
				editor.putInt(prefix + "backIndex", -1);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace(); 
			}
				
			imgCropped.recycle();
			withBorder.recycle();
					 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached even when decoding fails, because the exceptions above are caught.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {				
				removeDialog(1);
				getPreferenceScreen().setEnabled(true);
			}
		});
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String key = preference.getKey();
		
		if (key == null) {
			return false;					
		}
	
		prefix = getIntent().getStringExtra("PREFIX");
			
		if (key.equals("backCustom")) {
			
			// The screen stays disabled until onActivityResult or processing re-enables it, which
			// blocks repeat picks.
			getPreferenceScreen().setEnabled(false);
			
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			startActivityForResult(photoPickerIntent, 1);
	
		} else if (key.equals("cardsBack")) {
	
			Intent intent = new Intent(this, Grid.class);
			Intent parentIntent = getIntent();
			
			// Size and card set are forwarded with a default of 0, unlike the 60x90 defaults used
			// in processing.
			intent.putExtra("CARD_WIDTH", parentIntent.getIntExtra("CARD_WIDTH", 0));
			intent.putExtra("CARD_HEIGHT", parentIntent.getIntExtra("CARD_HEIGHT", 0));
				
			intent.putExtra("CARDSET", parentIntent.getIntExtra("CARDSET", 0));
			intent.putExtra("PREFIX", prefix);
			
			startActivity(intent);
			finish();
		} else {
			return false;
		}
		// Returning true marks the click as handled.
		return true;
	}	
}
