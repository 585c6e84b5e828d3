/*
 * Provides a base class that starts PyramidGolfActivity with a chosen animation setting and drives
 * it as a player would. start must run first, because it sets controller, game and dealer. After
 * every action, idle drains the main looper so the effects are visible before the next check. tap
 * and drag send touches 4 pixels inside a view's top-left corner. deal rigs the deck and restarts,
 * so a test knows each card's place, and winningDeal and hopelessDeal build the decks for the
 * end-of-game tests.
 */
package com.quameto.android.pyramidgolf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * Starts the game as the launcher does and plays it with touches and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Rank indices as card() takes them, 0 to 12.
	 */
	static final int ACE = 0, KING = 12;
	ActivityController<PyramidGolfActivity> controller;
	PyramidGolfActivity game;
	PyramidGolfGame dealer;
	
	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
	
	void start(boolean animation) {
		// commit writes synchronously, so the activity sees the setting when it starts.
		prefs().edit().putBoolean("pyramidgolfanimation", animation).commit();
		controller = Robolectric.buildActivity(PyramidGolfActivity.class).setup();
		game = controller.get();
		// The activity's dealer is cast, so tests can reach the pyramid, stock and waste.
		dealer = (PyramidGolfGame) game.dealer;
		idle();
	}
	
	void backToGame() {
		// Pause and resume make the game pick up settings changed on other screens.
		controller.pause().resume();
		idle();
	}
	
	/**
	 * The settings screen, opened from the game's menu.
	 */
	Preferences_ad openSettings() {
		menu(GameActivity.MENU_SETTINGS);
		// Builds the settings activity from the intent the menu item started.
		return Robolectric.buildActivity(Preferences_ad.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}
	
	/**
	 * Clicks the entry and opens the screen it starts.
	 */
	<T extends Activity> T open(PreferenceActivity settings, String key, Class<T> screen) {
		click(settings, key);
		return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
	}
	
	void click(PreferenceActivity settings, String key) {
		// Clicking through the screen makes the preference start its intent, as a player's tap
		// would.
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		idle();
	}
	
	/**
	 * Touches the ring of the colour picker at the given fractions of its width and presses OK
	 * or Cancel; returns the colour stored.
	 */
	int pickColor(ColorPickerActivity picker, float x, float y, int button) {
		View ring = ((ViewGroup) picker.findViewById(R.id.ring)).getChildAt(0);
		// Both fractions are scaled by the ring's width, so x and y of 0.5 hit the centre only if
		// the ring is square.
		x *= ring.getWidth();
		y *= ring.getWidth();
		ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		picker.findViewById(button).performClick();
		// Reads back the value stored under the picker's key, or 0 if none was stored.
		return prefs().getInt(picker.prefKey, 0);
	}
	
	void idle() {
		// Runs the tasks queued on the main looper, so posted UI work has happened before the next
		// check.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}
	
	/**
	 * Deals again with the given cards (suit * 13 + rank) at the given deck places: 0..27 the
	 * pyramid, 28 the waste, 51 the stock's top; the other cards fill the rest in order.
	 */
	void deal(int... placesAndCards) {
		int[] deck = new int[52];
		// -1 marks places not yet given a card.
		Arrays.fill(deck, -1);
		boolean[] used = new boolean[52];
		// Arguments come in pairs of place and card, and each given card is marked used.
		for (int i = 0; i < placesAndCards.length; i += 2) {
			deck[placesAndCards[i]] = placesAndCards[i + 1];
			used[placesAndCards[i + 1]] = true;
		}
		// Free places take the lowest unused cards in order; for example, deal(28, 5) puts cards 0
		// to 4 on places 0 to 4, card 6 on place 5, and so on.
		for (int i = 0, c = 0; i < 52; i++)
			if (deck[i] < 0) {
				while (used[c])
					c++;
				deck[i] = c++;
			}
		dealer.deck = deck;
		// Restart re-deals from the deck just set.
		menu(GameActivity.MENU_RESTART);
	}
	
	void menu(int id) {
		shadowOf(game).clickMenuItem(id);
		idle();
	}
	
	void touch(int action, float x, float y) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	float[] where(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Offsets 4 pixels into the view, so the touch lands on the card rather than its edge.
		return new float[] { location[0] + 4, location[1] + 4 };
	}
	
	void tap(PyramidCard card) {
		float[] p = where(card.view);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		idle();
	}
	
	void drag(PyramidCard card, CardPile to) {
		float[] from = where(card.view), target = where(to.view);
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Four moves in equal steps; for example, going from 0 to 100 passes 25, 50, 75 and 100.
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, from[0] + (target[0] - from[0]) * i / 4, from[1] + (target[1] - from[1]) * i / 4);
		touch(MotionEvent.ACTION_UP, target[0], target[1]);
		idle();
	}
	
	/**
	 * A deal won by playing the pyramid from the bottom row up, each card one rank above the last.
	 */
	void winningDeal() {
		int[] uses = new int[13];
		// The ace of suit 0 is on the waste, so the next ace comes from suit 1.
		uses[ACE] = 1;
		// One pair for the waste plus 28 pairs for the pyramid gives 58 entries.
		int[] places = new int[2 + 56];
		places[0] = 28;
		places[1] = card(0, ACE);
		int n = 0;
		for (int row = 6; row >= 0; row--)
			for (int k = 0; k <= row; k++, n++) {
				// The n-th card played has rank (n + 1) % 13: a two on the ace first, a king at n
				// = 11, an ace again at n = 12.
				int rank = (n + 1) % 13;
				places[2 + 2 * n] = row * (row + 1) / 2 + k;
				// uses[rank] gives each repeat of a rank the next suit; across 28 cards a rank
				// repeats at most three times, so suits stay within 0 to 2.
				places[3 + 2 * n] = card(uses[rank]++, rank);
			}
		deal(places);
	}
	
	/**
	 * Aces and twos at the bottom of the pyramid, only fours to queens in the stock and the
	 * waste: nothing ever fits.
	 */
	void hopelessDeal() {
		// Seven bottom places plus 24 waste and stock places make 31 pairs.
		int[] places = new int[2 * 31];
		for (int i = 0; i < 7; i++) {
			places[2 * i] = 21 + i;
			// Places 21 to 24 get rank 0 and places 25 to 27 get rank 1, with suits cycling.
			places[2 * i + 1] = card(i % 4, i / 4);
		}
		for (int i = 0; i < 24; i++) {
			places[14 + 2 * i] = 28 + i;
			// Places 28 to 51 get ranks 3 to 8, at least two away from ranks 0 and 1 and never a
			// king. The pyramid places 0 to 20, covered by the bottom row, take the remaining
			// cards.
			places[15 + 2 * i] = card(i % 4, 3 + i / 4);
		}
		deal(places);
	}
	
	void playToWin() {
		winningDeal();
		for (int row = 6; row >= 0; row--)
			for (int k = 0; k <= row; k++)
				tap(pyramidCard(row * (row + 1) / 2 + k));
	}
	
	PyramidCard pyramidCard(int index) {
		// The top card of a pyramid place, which is null once it has been played.
		return dealer.pyramid[index].getTopCard();
	}
	
	static int card(int suit, int rank) {
		return suit * 13 + rank;
	}
	
	static int rank(PyramidCard card) {
		// A card's column holds its rank index.
		return card.column;
	}
}
