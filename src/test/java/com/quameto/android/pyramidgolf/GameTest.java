/*
 * Plays whole games through touches and the menu on Robolectric. The tests cover dealing with and
 * without animation, the move rules (only free cards one rank away, with king and ace as
 * neighbours), dragging, the stock, the undo limit, restart, win and loss detection with scoring,
 * and rotation. Most tests rig the deal with deal(), so the ranks in play are known. Card identity
 * is checked with assertSame, so a test fails if a card object is replaced rather than moved.
 */
package com.quameto.android.pyramidgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class GameTest extends GameTestBase {
	
	/**
	 * Free bottom-row places of the pyramid.
	 */
	static final int BOTTOM = 21;
	
	@Test
	public void dealsAnimatedWithAnimationOnAndAtOnceWithItOff() {
		start(false);
		// With animation off, a new deal finishes at once.
		shadowOf(game).clickMenuItem(GameActivity.MENU_NEW);
		assertTrue(game.gameStarted);
		assertNull(pyramidCard(3).view.getAnimation());
		prefs().edit().putBoolean("pyramidgolfanimation", true).commit();
		// Pausing and resuming makes the game reread the animation setting just stored.
		controller.pause().resume();
		shadowOf(game).clickMenuItem(GameActivity.MENU_NEW);
		assertTrue(game.dealingInProgress);
		assertFalse(game.gameStarted);
		assertNotNull(pyramidCard(3).view.getAnimation());
		// Advances the clock 5 seconds so the deal animation can finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(game.gameStarted);
		assertFalse(game.busy);
		// 52 cards minus 28 in the pyramid minus 1 on the waste leaves 23 in the stock.
		assertEquals(23, dealer.stock.cards.size());
		assertEquals(1, dealer.waste.cards.size());
		assertTrue(dealer.waste.getTopCard().faceUp);
		for (int i = 0; i < 28; i++) {
			PyramidCard card = pyramidCard(i);
			assertTrue(card.faceUp);
			assertEquals(dealer.pyramid[i].x, card.view.layoutParams.x);
			assertEquals(dealer.pyramid[i].y, card.view.layoutParams.y);
		}
		assertFalse(dealer.stock.getTopCard().faceUp);
		assertEquals(game.getString(R.string.status, 0, 23), game.status);
	}
	
	@Test
	public void tapMovesOnlyAFreeCardOneRankAway() {
		start(false);
		// The waste holds rank 5. Place 21 holds rank 6, one away, and place 22 holds rank 8,
		// three away. Place 0 holds rank 4, one away but covered by lower rows. Only the 6 may
		// move.
		deal(28, card(0, 5), BOTTOM, card(1, 6), BOTTOM + 1, card(1, 8), 0, card(2, 4));
		PyramidCard six = pyramidCard(BOTTOM), eight = pyramidCard(BOTTOM + 1), covered = pyramidCard(0);
		tap(eight);
		tap(covered);
		assertSame(eight, pyramidCard(BOTTOM + 1));
		assertSame(covered, pyramidCard(0));
		tap(six);
		assertSame(six, dealer.waste.getTopCard());
		assertNull(pyramidCard(BOTTOM));
		// Each pyramid card played adds 1 to the score.
		assertEquals(1, game.score);
	}
	
	@Test
	public void kingAndAceAreNeighbours() {
		start(false);
		// The waste is a king. The ace on 21 fits by wrapping. Rank 11 on 23 is then 11 away from
		// the ace and refused, while the king on 22 fits on the ace.
		deal(28, card(0, KING), BOTTOM, card(1, ACE), BOTTOM + 1, card(1, KING), BOTTOM + 2, card(2, 11));
		tap(pyramidCard(BOTTOM));
		assertEquals(ACE, rank(dealer.waste.getTopCard()));
		tap(pyramidCard(BOTTOM + 2));
		assertEquals(ACE, rank(dealer.waste.getTopCard()));
		tap(pyramidCard(BOTTOM + 1));
		assertEquals(KING, rank(dealer.waste.getTopCard()));
	}
	
	@Test
	public void dragLandsOnTheWasteOrSlidesBack() {
		start(false);
		deal(28, card(0, 5), BOTTOM, card(1, 6), BOTTOM + 1, card(1, 9));
		PyramidCard refused = pyramidCard(BOTTOM + 1);
		AbsoluteLayout.LayoutParams place = refused.view.layoutParams;
		int x = place.x, y = place.y;
		drag(refused, dealer.waste);
		assertSame(refused, pyramidCard(BOTTOM + 1));
		assertEquals(x, place.x);
		assertEquals(y, place.y);
		assertEquals(PyramidCard.STATE_IDLE, refused.state);
		// After a drop the waste must no longer be highlighted.
		assertEquals(0, dealer.waste.highlightMode);
		PyramidCard six = pyramidCard(BOTTOM);
		drag(six, dealer.waste);
		assertSame(six, dealer.waste.getTopCard());
		assertEquals(dealer.waste.x, six.view.layoutParams.x);
	}
	
	@Test
	public void stockTapTurnsItsTopCard() {
		start(false);
		PyramidCard top = dealer.stock.getTopCard();
		assertFalse(top.faceUp);
		tap(top);
		assertSame(top, dealer.waste.getTopCard());
		assertTrue(top.faceUp);
		// Turning a stock card leaves 23 - 1 = 22.
		assertEquals(22, game.stockCount);
	}
	
	@Test
	public void undoAndRedoGoBackAndForthOverTenMoves() {
		start(false);
		deal(28, card(0, 5), BOTTOM, card(1, 6));
		PyramidCard six = pyramidCard(BOTTOM), drawn = dealer.stock.getTopCard();
		tap(six);
		tap(drawn);
		menu(GameActivity.MENU_UNDO);
		assertFalse(drawn.faceUp);
		assertSame(drawn, dealer.stock.getTopCard());
		menu(GameActivity.MENU_UNDO);
		assertSame(six, pyramidCard(BOTTOM));
		assertEquals(0, game.score);
		menu(GameActivity.MENU_REDO);
		menu(GameActivity.MENU_REDO);
		assertSame(drawn, dealer.waste.getTopCard());
		assertTrue(drawn.faceUp);
		assertNull(pyramidCard(BOTTOM));
		for (int i = 0; i < 12; i++)
			tap(dealer.stock.getTopCard());
		// Twelve undos restore only ten draws, so history keeps ten moves. From 22, twelve draws
		// leave 10, and ten undos give back 20.
		for (int i = 0; i < 12; i++)
			menu(GameActivity.MENU_UNDO);
		assertEquals(22 - 12 + 10, dealer.stock.cards.size());
	}
	
	@Test
	public void restartDealsTheSameCardsAgain() {
		start(false);
		int[] before = new int[52];
		for (int i = 0; i < 28; i++)
			before[i] = pyramidCard(i).row * 13 + pyramidCard(i).column;
		tap(dealer.stock.getTopCard());
		menu(GameActivity.MENU_RESTART);
		for (int i = 0; i < 28; i++)
			assertEquals(before[i], pyramidCard(i).row * 13 + pyramidCard(i).column);
		// Restart also returns the drawn card to the stock.
		assertEquals(23, dealer.stock.cards.size());
		menu(GameActivity.MENU_NEW);
		int same = 0;
		for (int i = 0; i < 28; i++)
			if (before[i] == pyramidCard(i).row * 13 + pyramidCard(i).column)
				same++;
		// A new deal must differ in at least one pyramid place.
		assertTrue(same < 28);
	}
	
	@Test
	public void aWinIsDetectedScoredAndRecorded() {
		start(false);
		winningDeal();
		for (int row = 6; row >= 0; row--)
			for (int k = 0; k <= row; k++) {
				assertFalse(game.hasWon());
				// Index row * (row + 1) / 2 + k runs through the rows, for example 21 to 27 for
				// row 6, so the bottom row is played first.
				tap(pyramidCard(row * (row + 1) / 2 + k));
			}
		assertTrue(game.hasWon());
		// 28 pyramid cards plus a bonus of 23 for the unused stock give 51.
		assertEquals(28 + 23, game.score);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.won, 51), shadowOf(dialog).getMessage().toString());
		assertEquals(1, prefs().getInt("pyramidgolfWon", 0));
		assertEquals(51, prefs().getInt("pyramidgolfHiScoreStandardBy1", 0));
		assertNotNull(dealer.waste.getTopCard().view.getAnimation());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		for (int i = 0; i < 28; i++)
			assertNotNull(pyramidCard(i));
		// Expected count of played deals after the dialog's positive button starts the next one.
		assertEquals(3, prefs().getInt("pyramidgolfPlayed", 1));
	}
	
	@Test
	public void aLossIsDetectedWhenTheStockIsOutAndNothingFits() {
		start(false);
		hopelessDeal();
		// Twenty-two draws leave one stock card, and the game is not over while one remains.
		for (int i = 0; i < 22; i++)
			tap(dealer.stock.getTopCard());
		assertFalse(game.isGameOver());
		tap(dealer.stock.getTopCard());
		assertTrue(game.isGameOver());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The loss dialog shows score 0, since nothing was played.
		assertEquals(game.getString(R.string.lost, 0), shadowOf(dialog).getMessage().toString());
	}
	
	@Test
	public void turningTheScreenKeepsTheDealAndLaysItOutAgain() {
		start(false);
		PyramidCard bottomLeft = pyramidCard(BOTTOM), stockTop = dealer.stock.getTopCard();
		int stockX = dealer.stock.x;
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		idle();
		// The same activity instance survives, so the game handles the configuration change
		// itself.
		assertSame(game, controller.get());
		assertSame(bottomLeft, pyramidCard(BOTTOM));
		assertSame(stockTop, dealer.stock.getTopCard());
		assertNotEquals(stockX, dealer.stock.x);
		assertEquals(dealer.stock.x, stockTop.view.layoutParams.x);
		// The waste sits at the right edge with a tenth of a card as margin; for example, width
		// 800 and card 80 give 800 - 8 - 80 = 712.
		assertEquals(GameActivity.screenWidth - GameActivity.cardWidth / 10 - GameActivity.cardWidth, dealer.waste.x);
	}
}
