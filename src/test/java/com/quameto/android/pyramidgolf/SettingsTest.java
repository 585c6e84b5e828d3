/*
 * Robolectric tests that open the game's settings screen from its menu, change one preference,
 * return to the game and check what the GameActivity and its dealer do with it. The settings field
 * keeps the open screen, so click and openColorPicker reuse it. backToGame clears it, so the next
 * click opens settings anew from the game. Each test calls start first, since game, dealer and the
 * inherited helpers such as tap, menu and prefs act on the started game.
 */
package com.quameto.android.pyramidgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends GameTestBase {
	
	/**
	 * The settings screen that is open, or null while the game is shown; it is opened on demand by
	 * click and openColorPicker.
	 */
	Preferences_ad settings;
	
	/**
	 * Opens the settings from the game's menu, unless they are open, and clicks the entry.
	 */
	void click(String key) {
		if (settings == null)
			settings = openSettings();
		click(settings, key);
	}
	
	@Override
	void backToGame() {
		// Cleared first so that a later click opens settings again from the game's menu instead of
		// clicking on the screen just left.
		settings = null;
		super.backToGame();
	}
	
	@Test
	public void rotationSetsTheRequestedOrientation() {
		start(false);
		click("pyramidgolfscreenRotation");
		// The assertion below expects item 2 of the rotation list to request landscape
		// orientation.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		idle();
		backToGame();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
	}
	
	@Test
	@Config(qualifiers = "ldpi")
	public void rotationIsHiddenOnLowDensityScreens() {
		start(false);
		// Any entry would open settings; the animation entry is clicked only to get the screen,
		// and the check ignores that toggle.
		click("pyramidgolfanimation");
		assertNull(settings.findPreference("pyramidgolfscreenRotation"));
	}
	
	@Test
	public void animationOffMovesCardsAtOnce() {
		start(true);
		click("pyramidgolfanimation");
		backToGame();
		// With animation off, a tapped stock card must reach the waste with no animation and
		// already at the waste's x.
		PyramidCard top = dealer.stock.getTopCard();
		tap(top);
		assertSame(top, dealer.waste.getTopCard());
		assertNull(top.view.getAnimation());
		assertEquals(dealer.waste.x, top.view.layoutParams.x);
	}
	
	@Test
	public void leftHandMirrorsThePiles() {
		start(false);
		int stockX = dealer.stock.x;
		click("pyramidgolfleftHanded");
		backToGame();
		assertTrue(game.leftHanded);
		// The stock is mirrored across the screen; for example, screenWidth 480, cardWidth 71 and
		// stockX 10 give 480 - 10 - 71 = 399.
		assertEquals(GameActivity.screenWidth - stockX - GameActivity.cardWidth, dealer.stock.x);
		// The card views must move with the pile, not only the pile's coordinate.
		assertEquals(dealer.stock.x, dealer.stock.getTopCard().view.layoutParams.x);
		assertTrue(dealer.stock.x > dealer.waste.x);
	}
	
	@Test
	public void autoPlayTurnsTheStockUntilUndo() {
		start(false);
		hopelessDeal();
		click("pyramidgolfautoPlay");
		backToGame();
		tap(dealer.stock.getTopCard());
		// A single tap empties the stock, because auto play keeps turning cards until none is
		// left, and the game then counts as over.
		assertEquals(0, dealer.stock.cards.size());
		assertTrue(game.isGameOver());
		menu(GameActivity.MENU_UNDO);
		menu(GameActivity.MENU_UNDO);
		// After the two undos auto play is off, so the next tap turns only one card and one card
		// is expected to remain.
		assertFalse(game.isAutoPlay());
		tap(dealer.stock.getTopCard());
		assertEquals(1, dealer.stock.cards.size());
	}
	
	/**
	 * Works on the latest dialog, so the deal-number dialog must already be shown; it types the
	 * text and confirms with the neutral button.
	 */
	void setDealNumber(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.number_edit)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
	}
	
	@Test
	public void numberedDealsCountUpFromTheNumberSet() {
		start(false);
		click("pyramidgolfincSeed");
		setDealNumber("42");
		backToGame();
		menu(GameActivity.MENU_NEW);
		assertEquals(42, game.dealNumber);
		assertTrue(game.status.startsWith("Deal #42"));
		// The deck of deal 42 is copied so that setting 42 again can be shown to give the same
		// shuffle.
		int[] deck = dealer.deck.clone();
		menu(GameActivity.MENU_NEW);
		assertEquals(43, game.dealNumber);
		click("pyramidgolfincSeed");
		click("pyramidgolfincSeed");
		EditText shown = ShadowDialog.getLatestDialog().findViewById(R.id.number_edit);
		// The dialog offers the current deal's number, 43, after the second new game.
		assertEquals("43", shown.getText().toString());
		setDealNumber("42");
		backToGame();
		menu(GameActivity.MENU_NEW);
		assertEquals(42, game.dealNumber);
		assertEquals(java.util.Arrays.toString(deck), java.util.Arrays.toString(dealer.deck));
		click("pyramidgolfincSeed");
		click("pyramidgolfincSeed");
		setDealNumber("forty");
		// Text that is not a number stores -1 under the seed key; the default 0 makes a missing
		// key fail the check.
		assertEquals(-1, prefs().getLong("pyramidgolfseed", 0));
	}
	
	ColorPickerActivity openColorPicker() {
		if (settings == null)
			settings = openSettings();
		// The entry is found under the bare key statusLineColor, while the picker's prefKey
		// carries the pyramidgolf prefix.
		ColorPickerActivity picker = open(settings, "statusLineColor", ColorPickerActivity.class);
		assertEquals("pyramidgolfstatusLineColor", picker.prefKey);
		return picker;
	}
	
	@Test
	public void statusLineColourIsPickedOnTheRingAndKeptOnCancel() {
		start(false);
		ColorPickerActivity picker = openColorPicker();
		int chosen = pickColor(picker, 0.5f, 0.9f, R.id.ok);
		assertTrue(picker.isFinishing());
		assertTrue(chosen != -4096 && chosen != 0);
		backToGame();
		// The status line's private textColor field is read by reflection to prove the picked
		// colour reached the game.
		assertEquals(chosen, (int) ReflectionHelpers.getField(game.statusLine, "textColor"));
		picker = openColorPicker();
		// Picking another point and pressing cancel must return the colour chosen before.
		assertEquals(chosen, pickColor(picker, 0.1f, 0.5f, R.id.cancel));
		assertTrue(picker.isFinishing());
	}
	
	/**
	 * Whether the ace of diamonds shows a blue mark.
	 */
	boolean blueDiamonds() {
		Bitmap sheet = GameActivity.cardSheet;
		// Scans the first card column of the third card row, y from 2 * cardHeight to 3 *
		// cardHeight - 1; a pixel with red 30 and blue 200 would count.
		for (int x = 0; x < GameActivity.cardWidth; x++)
			for (int y = 2 * GameActivity.cardHeight; y < 3 * GameActivity.cardHeight; y++) {
				int c = sheet.getPixel(x, y);
				if (Color.blue(c) > 150 && Color.red(c) < 100)
					return true;
			}
		return false;
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cardDressSwitchesTheFaces() {
		start(false);
		assertFalse(blueDiamonds());
		click("dressMode");
		// Choosing a dress closes settings at once and shows the dressMode string as a toast.
		assertTrue(settings.isFinishing());
		assertEquals(game.getString(R.string.dressMode), ShadowToast.getTextOfLatestToast());
		backToGame();
		assertTrue(blueDiamonds());
		menu(GameActivity.MENU_SETTINGS);
		// The next settings launch must carry CARDSET 1, the dress now in use.
		assertEquals(1, shadowOf(game).getNextStartedActivity().getIntExtra("CARDSET", 0));
	}
}
