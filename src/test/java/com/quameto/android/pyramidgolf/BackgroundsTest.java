/*
 * Runs Robolectric tests that check each background and card-back source reaches the running
 * game's bitmaps and pixels. pick feeds a one-colour PNG through the content resolver as the
 * result of the picker the click started. waitUntilEnabled then waits, because the screen stays
 * disabled while it processes the picture. near compares colours with a tolerance, since scaling
 * and compression shift pixel values. tableCorner and centre sample the drawn window or a bitmap,
 * so the checks see what is actually shown.
 */
package com.quameto.android.pyramidgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Native graphics makes drawing, compressing and decoding produce real pixels; every pixel
 * assertion below depends on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsTest extends GameTestBase {
	
	/**
	 * Centre colours the tests expect for the grid backs at index 2 and index 4. BACK_4 is also
	 * what shows once an own back is removed.
	 */
	static final int BACK_2 = Color.rgb(20, 120, 60), BACK_4 = Color.rgb(230, 120, 20);
	
	/**
	 * Serves a picked picture of one colour to the screen that asked for it, and waits until the
	 * screen has made it its own.
	 */
	void pick(PreferenceActivity screen, String key, int color) throws Exception {
		click(screen, key);
		// A 300 by 200 picture filled with one colour, so any sampled pixel should match that
		// colour.
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The URI serves only as the key under which the stream below is registered.
		Uri uri = Uri.parse("content://media/internal/images/media/7");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
			.registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
		// Answers the activity the click started with RESULT_OK and the URI as data, as a gallery
		// would.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		waitUntilEnabled(screen);
	}
	
	void waitUntilEnabled(PreferenceActivity screen) throws Exception {
		// Polls up to 400 times at 25 ms, about 10 seconds, and drains the main looper each round
		// so posted work can re-enable the screen.
		for (int i = 0; i < 400 && !screen.getPreferenceScreen().isEnabled(); i++) {
			Thread.sleep(25);
			idle();
		}
		assertTrue(screen.getPreferenceScreen().isEnabled());
	}
	
	static boolean near(int expected, int actual) {
		// Each channel must differ by less than 16; for example, red 20 against 34 passes and 20
		// against 36 fails.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 16
			&& Math.abs(Color.green(expected) - Color.green(actual)) < 16
			&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
	}
	
	/**
	 * The colour the table shows in its lower left corner, where no card lies.
	 */
	int tableCorner() {
		View table = game.getWindow().getDecorView();
		Bitmap shown = Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888);
		table.draw(new android.graphics.Canvas(shown));
		// Samples pixel (1, height - 2), at the left edge near the bottom, where the table shows.
		return shown.getPixel(1, shown.getHeight() - 2);
	}
	
	int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
	
	@Test
	public void eachBackgroundSourceReachesTheGame() throws Exception {
		// Animation is off, so nothing is still moving when pixels are sampled.
		start(false);
		BackgroundSettings settings = open(openSettings(), "backgrSet", BackgroundSettings.class);
		click(settings, "backgroundOn");
		waitUntilEnabled(settings);
		backToGame();
		assertTrue(near(Color.rgb(20, 60, 110), centre(game.customBackgroundBitmap)));
		// The background bitmap is scaled to the display width.
		assertEquals(game.getResources().getDisplayMetrics().widthPixels, game.customBackgroundBitmap.getWidth());
		
		click(settings, "backgroundLegOn");
		waitUntilEnabled(settings);
		backToGame();
		assertTrue(near(Color.rgb(110, 30, 50), centre(game.customBackgroundBitmap)));
		// Checks the drawn window, not just the bitmap, so the picture really reaches the screen.
		assertTrue(near(Color.rgb(110, 30, 50), tableCorner()));
		
		pick(settings, "backgroundCustom", Color.MAGENTA);
		backToGame();
		assertTrue(near(Color.MAGENTA, centre(game.customBackgroundBitmap)));
		
		// Touches the picker ring at 0.9 and 0.5 of its width and confirms; pickColor returns the
		// colour that was stored.
		int color = pickColor(open(settings, "backgroundOff", ColorPickerActivity.class), 0.9f, 0.5f, R.id.ok);
		backToGame();
		assertNull(game.customBackgroundBitmap);
		assertEquals(color, game.backgroundColor);
		assertTrue(near(color, tableCorner()));
		// The chosen colour is also stored under the game's background-colour key.
		assertEquals(color, prefs().getInt("pyramidgolfbackGroundColor", 0));
	}
	
	@Test
	public void aPictureMadeForTheOtherOrientationFallsBackToTheColour() throws Exception {
		start(false);
		BackgroundSettings settings = open(openSettings(), "backgrSet", BackgroundSettings.class);
		click(settings, "backgroundOn");
		waitUntilEnabled(settings);
		// The picture is written to a file while the screen is in portrait.
		assertTrue(new File(game.getFilesDir(), "VcustomBackground.jpg").exists());
		// Switching to landscape makes the stored portrait picture unusable, so the game must drop
		// it.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		idle();
		assertNull(game.customBackgroundBitmap);
		// Expected packed colour the game shows once no picture fits.
		assertEquals(-16744704, game.backgroundColor);
	}
	
	@Test
	public void aBackChosenInTheGridShowsOnFaceDownCards() {
		start(false);
		CustomBacks backs = open(openSettings(), "cardsBack", CustomBacks.class);
		Grid grid = open(backs, "cardsBack", Grid.class);
		// The grid is the first child of the activity's content view.
		GridView gridView = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(gridView.getAdapter().getCount() >= 5);
		// Selects position 2 (id 2), which should store index 2 and close the grid.
		gridView.performItemClick(null, 2, 2);
		assertTrue(grid.isFinishing());
		backToGame();
		assertEquals(2, prefs().getInt("pyramidgolfbackIndex", 0));
		assertTrue(near(BACK_2, centre(GameActivity.cardBackBitmap)));
		// A face-down stock card must draw with the chosen back.
		assertFalse(dealer.stock.getTopCard().faceUp);
	}
	
	@Test
	public void anOwnBackIsSavedAndShownAndFallsBackWhenItsFileIsGone() throws Exception {
		start(false);
		CustomBacks backs = open(openSettings(), "cardsBack", CustomBacks.class);
		pick(backs, "backCustom", Color.CYAN);
		// Index -1 records that an own picture is the back rather than a grid entry.
		assertEquals(-1, prefs().getInt("pyramidgolfbackIndex", 0));
		backToGame();
		Bitmap back = GameActivity.cardBackBitmap;
		// The back is scaled to the card width.
		assertEquals(GameActivity.cardWidth, back.getWidth());
		assertTrue(near(Color.CYAN, centre(back)));
		// The left edge at mid height carries the expected outline colour rather than the picked
		// picture.
		assertTrue(near(-6234101, back.getPixel(0, back.getHeight() / 2)));
		
		// Deleting every saved file removes the own back, so the game must fall back to a grid
		// back, BACK_4.
		for (File file : game.getFilesDir().listFiles())
			file.delete();
		backToGame();
		assertTrue(near(BACK_4, centre(GameActivity.cardBackBitmap)));
	}
	
	@Test
	public void theBorderColourOutlinesFacesBacksAndPilePlaces() throws Exception {
		start(false);
		CustomBacks backs = open(openSettings(), "cardsBack", CustomBacks.class);
		pick(backs, "backCustom", Color.CYAN);
		// The file name includes the card size; for example, 80 by 120 cards give
		// "pyramidgolf80x120customBack.png".
		String customBack = "pyramidgolf" + GameActivity.cardWidth + "x" + GameActivity.cardHeight + "customBack.png";
		assertTrue(new File(game.getFilesDir(), customBack).exists());
		ColorPickerActivity picker = open(openSettings(), "borderColor", ColorPickerActivity.class);
		// Opening the border picker alone removes the stored own back, which is why BACK_4 is
		// expected in the centre afterwards.
		assertFalse(new File(game.getFilesDir(), customBack).exists());
		int color = pickColor(picker, 0.9f, 0.5f, R.id.ok);
		backToGame();
		// Samples the left edge at half the card height, on the outline.
		int h = GameActivity.cardHeight / 2;
		assertTrue(near(color, GameActivity.cardSheet.getPixel(0, h)));
		assertTrue(near(color, GameActivity.cardBackBitmap.getPixel(0, h)));
		assertTrue(near(BACK_4, centre(GameActivity.cardBackBitmap)));
		// The empty waste place is drawn with the same outline.
		assertTrue(near(color, dealer.waste.view.bitmap.getPixel(0, h)));
	}
}
