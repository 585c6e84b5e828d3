/*
 * Lets the user set the game background to a gallery image, to one of two bundled drawables, or to
 * no image with a solid colour chosen in ColorPickerActivity. An image choice disables the
 * preference screen, shows progress dialog 1 and starts a worker thread that runs applyBackground.
 * The worker scales and centre-crops the image to the display and writes it as a private JPEG. It
 * then sets the background flags in the default shared preferences. Back on the UI thread it
 * removes the dialog, re-enables the screen and clears busy.
 */
package com.quameto.android.pyramidgolf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import java.io.FileOutputStream;
import java.io.InputStream;

public class BackgroundSettings extends PreferenceActivity implements ColorPickerActivity.ColorListener{
	/**
	 * Stored here on the UI thread before the worker starts, because applyBackground(0) reads the
	 * picked image's Uri from it.
	 */
	Intent pickedIntent;
	/**
	 * Static, so it is shared by every instance. It is true from the start of applyBackground
	 * until its UI-thread tail runs.
	 */
	static boolean busy = false;
	
	@Override
	public void onActivityResult(final int requestCode,final int resultCode,
		     final Intent intent) {
		pickedIntent=intent;
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 is the ACTION_PICK started for backgroundCustom. On cancel the screen,
		// disabled before the pick, is re-enabled here, since no worker will do it.
		if((requestCode == 1)&&(resultCode==RESULT_OK)) {
			showDialog(1);
			Thread bg = new Thread() {
				@Override
				public void run() {
					applyBackground(0);
				}
			};
			bg.start();
		} else {
			getPreferenceScreen().setEnabled(true);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.backprefs);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1 gets a dialog: a non-cancelable spinner, so the user cannot dismiss it while
		// the worker runs. Any other id returns null.
		if(id == 1) {
	        ProgressDialog progress = new ProgressDialog(this);
	        progress.setMessage(getString(R.string.procbackgr));
	        progress.setCancelable(false);
	        progress.setIndeterminate(true);
	        dialog = progress;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back while busy keeps the activity open until the worker has finished.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(busy)){
            return true;
        }
    	return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String key = preference.getKey();
		// A preference without a key is not handled here and returns false.
		if(key==null) {
			return false;
		} else if(key.equals("backgroundCustom")) {
			// Disabled until onActivityResult re-enables it directly or through the worker.
			getPreferenceScreen().setEnabled(false);
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			startActivityForResult(intent,1);
			return true;
		} else if(key.equals("backgroundOn")) {
			getPreferenceScreen().setEnabled(false);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			Thread bg = new Thread() {
				@Override
				public void run() {
					applyBackground(R.drawable.background);
				}
			};
			showDialog(1);
			bg.start();
			// Committed on the UI thread while the worker may also be committing. applyBackground
			// sets this flag to true again on success and never clears it.
			editor.putBoolean("backgroundOn",true);
			editor.commit();
			return true;
		} else if(key.equals("backgroundLegOn")) {
			getPreferenceScreen().setEnabled(false);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			
			Thread bg = new Thread() {
				@Override
				public void run() {
					applyBackground(R.drawable.backgroundleg);
				}
			};
			showDialog(1);
			bg.start();
			editor.putBoolean("backgroundOn",true);
			editor.commit();
			return true;
		} else if(key.equals("backgroundOff")) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putBoolean("backgroundOn",false);
			Intent intent = new Intent(this, ColorPickerActivity.class);
			// The colour key is the launching intent's PREFIX extra plus "backGroundColor".
			// ColorPickerActivity writes the chosen colour under that key.
			intent.putExtra("prefId", getIntent().getStringExtra("PREFIX")+"backGroundColor");
			// ColorPickerActivity uses this value when no colour is stored yet under the key.
			intent.putExtra("defColor", -16744704);
			startActivity(intent);
			editor.commit();
			return true;
		} else {
			// Any other keyed preference closes the settings screen.
			finish();
			return false;
		}
	}
	
	void applyBackground(int res) {
		busy = true;
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		// Cleared and committed first, so it stays false if decoding or writing fails below.
		editor.putBoolean("backgroundCustom",false);
		editor.commit();
		Uri image=null;
		if(res == 0) {
			image = pickedIntent.getData();
		}
		
		Bitmap orig=null;
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float dH = metrics.heightPixels;
			float dW = metrics.widthPixels;
			// portrait is true when the display is narrower than it is tall, and then the file name
			// gets a "V" prefix.
			boolean portrait = dW<dH;

			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only outWidth and outHeight, which the sample size needs, without
			// allocating pixels.
			options.inJustDecodeBounds = true;
			InputStream is=null;
			if(res==0) {
				is=getContentResolver().openInputStream(image);
				BitmapFactory.decodeStream(is, null, options);
			} else {
				BitmapFactory.decodeResource(getResources(), res, options);
			}

			double screenRatio = dW / dH;
			double imageRatio = (float)options.outWidth / options.outHeight;
			// how many times the source exceeds the screen along the side that fits it
			double coef = screenRatio < imageRatio ?
						options.outHeight / dH :
						options.outWidth / dW;
			
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Power-of-two step for the decoder. Example: a 4000x3000 image on a 480x800 portrait
			// display has the wider ratio, so coef = 3000/800 = 3.75 and the sample size is 2,
			// giving 2000x1500.
			int sampleSize = coef>=8? 
					8:
					coef>=4? 
					4:
					coef>=2? 
					2:1;
			options.inSampleSize = sampleSize;
			if(res == 0) {
				// The first decode consumed the stream, so it is reopened for the real decode.
				is.close();
				is = getContentResolver().openInputStream(image);
				orig = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} else {
				orig = BitmapFactory.decodeResource(getResources(), res, options);
			}
			// Scale that brings the decoded bitmap's matching side to the display. In the
			// 2000x1500 example ic = 800/1500 ≈ 0.533.
			double ic = screenRatio < imageRatio ?
						dH / orig.getHeight() :
						dW / orig.getWidth();

			// crop the overflowing part symmetrically and scale to the screen
			double cW = orig.getWidth() - dW / ic;
			double cH = orig.getHeight() - dH / ic;
			// Rounding can make the fitting side slightly negative. Clamping keeps the crop inside
			// the bitmap.
			if(cW<0)cW=0;
			if(cH<0)cH=0;
				
			Matrix m = new Matrix();
			
			m.preScale((float)ic, (float)ic);
			
			Bitmap orig2 = Bitmap.createBitmap(
					orig, 
					(int)(cW / 2), 
					(int)(cH / 2),
					(int)(orig.getWidth() - cW), 
					(int)(orig.getHeight() - cH),
					m, 
					true
					);
			// The scaled copy is separate, so the full decode is freed at once to keep peak memory
			// down.
			orig.recycle();
			try{
				// Portrait and landscape results go to different files, so each orientation keeps
				// its own image.
				FileOutputStream fos = this.openFileOutput((portrait?"V":"")+"customBackground.jpg",MODE_PRIVATE);
				orig2.compress(Bitmap.CompressFormat.JPEG,90,fos);
				fos.flush();
				fos.close();
				// Both flags become true only after the file is written, for bundled drawables as
				// well as picked images.
				editor.putBoolean("backgroundCustom",true);
				editor.putBoolean("backgroundOn",true);
				editor.commit();
			} catch(Exception e) {
				e.printStackTrace();
			}
			orig2.recycle();
			System.gc();
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Dialog removal and preference changes touch views, so they are posted to the UI thread.
		// This block runs even after an exception.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				removeDialog(1);
				getPreferenceScreen().setEnabled(true);
				busy = false;
			}
		});
	}
	
    /**
     * Part of ColorPickerActivity.ColorListener, with an empty body here.
     */
    @Override
	public void onColorChosen(int newColor) {
	}
}
