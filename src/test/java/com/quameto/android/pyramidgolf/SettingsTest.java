package com.quameto.android.pyramidgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends GameTestBase {
	
	Preferences_ad settings;
	
	/**
	 * Opens the settings from the game's menu and clicks the entry, as a player would.
	 */
	void click(String key) {
		if (settings == null) {
			menu(GameActivity.MENU_SETTINGS);
			Intent intent = shadowOf(game).getNextStartedActivity();
			settings = Robolectric.buildActivity(Preferences_ad.class, intent).setup().get();
		}
		Preference entry = settings.findPreference(key);
		entry.performClick(settings.getPreferenceScreen());
		idle();
	}
	
	void backToGame() {
		settings = null;
		controller.pause().resume();
		idle();
	}
	
	@Test
	public void rotationSetsTheRequestedOrientation() {
		start(false);
		click("pyramidgolfscreenRotation");
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		idle();
		backToGame();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
	}
	
	@Test
	@Config(qualifiers = "ldpi")
	public void rotationIsHiddenOnLowDensityScreens() {
		start(false);
		click("pyramidgolfanimation");
		assertNull(settings.findPreference("pyramidgolfscreenRotation"));
	}
	
	@Test
	public void animationOffMovesCardsAtOnce() {
		start(true);
		click("pyramidgolfanimation");
		backToGame();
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
		assertEquals(GameActivity.screenWidth - stockX - GameActivity.cardWidth, dealer.stock.x);
		assertEquals(dealer.stock.x, dealer.stock.getTopCard().view.layoutParams.x);
		assertTrue(dealer.stock.x > dealer.waste.x);
	}
	
	@Test
	public void autoPlayTurnsTheStockUntilUndo() {
		start(false);
		// Nothing in the stock fits the free aces and twos.
		int[] places = new int[2 * 31];
		for (int i = 0; i < 7; i++) {
			places[2 * i] = 21 + i;
			places[2 * i + 1] = card(i % 4, i / 4);
		}
		for (int i = 0; i < 24; i++) {
			places[14 + 2 * i] = 28 + i;
			places[15 + 2 * i] = card(i % 4, 3 + i / 4);
		}
		deal(places);
		click("pyramidgolfautoPlay");
		backToGame();
		tap(dealer.stock.getTopCard());
		assertEquals(0, dealer.stock.cards.size());
		assertTrue(game.canAutoFinish());
		menu(GameActivity.MENU_UNDO);
		menu(GameActivity.MENU_UNDO);
		assertFalse(game.isAutoPlay());
		tap(dealer.stock.getTopCard());
		assertEquals(1, dealer.stock.cards.size());
	}
	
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
		int[] deck = dealer.deck.clone();
		menu(GameActivity.MENU_NEW);
		assertEquals(43, game.dealNumber);
		click("pyramidgolfincSeed");
		click("pyramidgolfincSeed");
		EditText shown = ShadowDialog.getLatestDialog().findViewById(R.id.number_edit);
		assertEquals("43", shown.getText().toString());
		setDealNumber("42");
		backToGame();
		menu(GameActivity.MENU_NEW);
		assertEquals(42, game.dealNumber);
		assertEquals(java.util.Arrays.toString(deck), java.util.Arrays.toString(dealer.deck));
		click("pyramidgolfincSeed");
		click("pyramidgolfincSeed");
		setDealNumber("forty");
		assertEquals(-1, prefs().getLong("pyramidgolfseed", 0));
	}
	
	ColorPickerActivity openColorPicker() {
		click("statusLineColor");
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals("pyramidgolfstatusLineColor", intent.getStringExtra("prefId"));
		return Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
	}
	
	@Test
	public void statusLineColourIsPickedOnTheRingAndKeptOnCancel() {
		start(false);
		ColorPickerActivity picker = openColorPicker();
		View ring = ((ViewGroup) picker.findViewById(R.id.ring)).getChildAt(0);
		float r = ring.getWidth() / 2f;
		ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r, r * 1.8f, 0));
		ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r, r * 1.8f, 0));
		picker.findViewById(R.id.ok).performClick();
		assertTrue(picker.isFinishing());
		int chosen = prefs().getInt("pyramidgolfstatusLineColor", 0);
		assertTrue(chosen != -4096 && chosen != 0);
		backToGame();
		assertEquals(chosen, (int) ReflectionHelpers.getField(game.statusLine, "textColor"));
		picker = openColorPicker();
		ring = ((ViewGroup) picker.findViewById(R.id.ring)).getChildAt(0);
		ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r * 0.2f, r, 0));
		picker.findViewById(R.id.cancel).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(chosen, prefs().getInt("pyramidgolfstatusLineColor", 0));
	}
	
	/**
	 * Whether the ace of diamonds shows a blue mark.
	 */
	boolean blueDiamonds() {
		Bitmap sheet = GameActivity.cardSheet;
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
		assertTrue(settings.isFinishing());
		assertEquals(game.getString(R.string.dressMode), ShadowToast.getTextOfLatestToast());
		backToGame();
		assertTrue(blueDiamonds());
		menu(GameActivity.MENU_SETTINGS);
		assertEquals(1, shadowOf(game).getNextStartedActivity().getIntExtra("CARDSET", 0));
	}
}
