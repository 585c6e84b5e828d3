/*
 * Plays the Pyramid Golf rules behind the hooks of GameController. onNewGame shuffles the deck and
 * calls restart, and dealCards lays the deck out from the stock's place. Every card move passes
 * through moveCards and apply, which keep the undo list, the score, the status and the win record
 * up to date. After each move, the moved card runs autoDraw through runWhenIdle: while auto play
 * is on and no free card fits, autoDraw draws from the stock. Once the deal is won, the card runs
 * dance instead. initGame sets the pile positions and runs again when the screen turns.
 */
package com.quameto.android.pyramidgolf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;
import java.util.Vector;

/**
 * The rules of Pyramid Golf. A pyramid of 28 face-up cards in 7 rows; a card is free when no card
 * of the next row covers it. A free card goes to the waste when its rank is one above or below
 * the waste's top card, King and Ace being neighbours. A tap on the stock turns its top card onto
 * the waste. Won when the pyramid is empty, lost when the stock is empty and no free card fits.
 */
public class PyramidGolfGame extends GameController {
	
	/**
	 * The pyramid's rows hold 1 to 7 cards, 28 places in all, with index 0 at the top and each row
	 * following the one above it.
	 */
	static final int PYRAMID_ROWS = 7, PYRAMID_SIZE = 28;
	
	/**
	 * One move on the undo list: one card from a pile to another.
	 */
	static class Move {
		final CardPile from, to;
		Move(CardPile from, CardPile to) {
			this.from = from;
			this.to = to;
		}
	}
	
	/**
	 * Each pyramid place is its own pile holding at most one card, so a played card leaves its
	 * place empty.
	 */
	CardPile[] pyramid = new CardPile[PYRAMID_SIZE];
	CardPile stock, waste;
	/**
	 * Card order of the deal: rank = value % 13, suit = value / 13; kept for restart.
	 */
	int[] deck = new int[52];
	Vector<Move> moves = new Vector<Move>();
	/**
	 * Moves on the list that are done; the ones after it can be redone.
	 */
	int movesDone;
	boolean winRecorded;
	
	final Runnable autoDraw = new Runnable() {
		@Override
		public void run() {
			// Draws only when nothing fits, so a playable card always stops the chain; the draw
			// goes through moveCards and apply, which schedule this again, so drawing repeats
			// until a card fits, the stock is empty or auto play is off.
			if (isAutoPlay() && !stock.cards.isEmpty() && !hasWon() && !hasMoves()) {
				moveCards(stock, waste, 1);
				game.checkGameState();
			}
		}
	};
	
	/**
	 * Once the winning card has landed, the cards dance until the next deal.
	 */
	final Runnable dance = new Runnable() {
		@Override
		public void run() {
			for (CardPile pile : game.piles)
				for (PyramidCard card : pile.cards)
					card.view.startAnimation(card.scaleAnimation);
		}
	};
	
	/**
	 * Places the piles for the current screen, creating them the first time: the pyramid centred at
	 * the top; stock and waste below it, or in the lower corners on a wide screen.
	 */
	@Override
	public void initGame(GameHostActivity game) {
		int w = GameActivity.cardWidth, h = GameActivity.cardHeight, gap = w / 10;
		int screenWidth = GameActivity.screenWidth;
		// Wide means the width is greater than the display height.
		boolean wide = screenWidth > game.getResources().getDisplayMetrics().heightPixels;
		// Rows step down two fifths of a card height, so each row covers the lower part of the row
		// above; that is 54 pixels for 135-high cards.
		int top = h * 2 / 5, rowStep = h * 2 / 5;
		// Centres the bottom row of 7 cards and 6 gaps: with 90-wide cards, a gap of 9 and a
		// 720-pixel screen, left is 18.
		int left = (screenWidth - PYRAMID_ROWS * w - (PYRAMID_ROWS - 1) * gap) / 2;
		// The piles are made only on the first call; later calls, after the screen turns, just
		// move them.
		if (stock == null) {
			for (int i = 0; i < PYRAMID_SIZE; i++)
				pyramid[i] = addPile(CardPile.LAYOUT_NONE);
			stock = addPile(CardPile.LAYOUT_OVERLAP);
			stock.setBitmapIndex(1);
			waste = addPile(CardPile.LAYOUT_OVERLAP);
			waste.setBitmapIndex(2);
		}
		for (int row = 0, i = 0; row < PYRAMID_ROWS; row++)
			for (int k = 0; k <= row; k++, i++)
				place(pyramid[i], left + (PYRAMID_ROWS - 1 - row) * (w + gap) / 2 + k * (w + gap), top + row * rowStep);
		int lastRow = top + (PYRAMID_ROWS - 1) * rowStep;
		if (wide) {
			place(stock, gap, lastRow);
			place(waste, screenWidth - gap - w, lastRow);
		} else {
			place(stock, screenWidth / 2 - w - gap, lastRow + h + 2 * gap);
			place(waste, screenWidth / 2 + gap, lastRow + h + 2 * gap);
		}
	}
	
	CardPile addPile(int layoutMode) {
		CardPile pile = new CardPile(0, 0, layoutMode, game);
		game.piles.add(pile);
		return pile;
	}
	
	void place(CardPile pile, int x, int y) {
		pile.x = x;
		pile.y = y;
		pile.saveState();
		pile.setMirrored(game.leftHanded);
		// Setting the same layout params again makes the view take the new x and y.
		pile.view.setLayoutParams(pile.view.layoutParams);
		pile.layoutCards();
	}
	
	/**
	 * A new deal: counts one more played; with numbered deals on, takes the next number and
	 * shuffles with it, so the same number gives the same deal.
	 */
	@Override
	public void onNewGame() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		String prefix = GameActivity.prefix;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(prefix + "Played", prefs.getInt(prefix + "Played", 1) + 1);
		Random random = game.random;
		game.dealNumber = 0;
		if (prefs.getBoolean(prefix + "incSeed", false)) {
			// The next number follows the last one used and is stored at once, so numbered deals
			// run 1, 2, 3 across sessions.
			game.dealNumber = prefs.getLong(prefix + "seed", 0) + 1;
			editor.putLong(prefix + "seed", game.dealNumber);
			random = new Random(game.dealNumber);
		}
		editor.commit();
		// Fills the values 0 to 51 in order, then shuffles them Fisher–Yates style: each position
		// from the end swaps with a random position at or before it.
		for (int i = 0; i < deck.length; i++)
			deck[i] = i;
		for (int i = deck.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1), t = deck[i];
			deck[i] = deck[j];
			deck[j] = t;
		}
		restart();
	}
	
	/**
	 * The same deal again.
	 */
	@Override
	public void restart() {
		// The undo list belongs to one deal; resetting winRecorded lets a replayed deal count its
		// win again.
		moves.clear();
		movesDone = 0;
		winRecorded = false;
		game.dealCards();
	}
	
	/**
	 * Deals from the stock's place: the pyramid, one card face up to the waste, the rest stays in
	 * the stock face down. Animated with animation on, at once with it off.
	 */
	@Override
	public void dealCards() {
		for (CardPile pile : game.piles)
			pile.clearCards();
		game.gameStarted = false;
		// With animation off, the deal ends at the end of this method instead of after the last
		// slide.
		game.dealingInProgress = game.animationOn;
		game.dealCount = 0;
		setInteractive(false);
		for (int i = 0; i < deck.length; i++) {
			// Every card starts face down at the stock's place, so with animation on it slides
			// from there; value 27 gives rank 1, suit 2.
			PyramidCard card = new PyramidCard(deck[i] % 13, deck[i] / 13, stock.x, stock.y, false, game);
			CardPile pile = i < PYRAMID_SIZE ? pyramid[i] : i == PYRAMID_SIZE ? waste : stock;
			// Pyramid and waste cards are staggered 40 apart, with the waste card last at 1120;
			// stock cards do not wait.
			game.animDelay = i <= PYRAMID_SIZE ? i * 40 : 0;
			pile.addCard(card);
			pile.layoutCards();
			// Turned after adding, so only the stock's cards stay face down.
			card.setFaceUp(pile != stock);
		}
		stock.updateBounds();
		// Once the first waste card is idle, auto play may start drawing.
		waste.getTopCard().runWhenIdle(autoDraw);
		game.animDelay = 0;
		updateStatus();
		if (!game.dealingInProgress)
			game.finishDeal(true);
	}
	
	int pyramidIndex(CardPile pile) {
		for (int i = 0; i < PYRAMID_SIZE; i++)
			if (pyramid[i] == pile)
				return i;
		return -1;
	}
	
	/**
	 * In the pyramid, a card of the next row that covers this one; elsewhere the next card of the
	 * pile. Null when nothing lies on it.
	 */
	@Override
	public PyramidCard getCardAbove(PyramidCard card) {
		int i = pyramidIndex(card.pile);
		if (i < 0) {
			Vector<PyramidCard> cards = card.pile.cards;
			int n = cards.indexOf(card) + 1;
			return n < cards.size() ? cards.elementAt(n) : null;
		}
		int row = 0;
		// row ends as the largest r with r(r+1)/2 <= i, where r(r+1)/2 is the first index of row
		// r; for i = 4 it stops at row 2, which starts at index 3.
		while ((row + 1) * (row + 2) / 2 <= i)
			row++;
		if (row == PYRAMID_ROWS - 1)
			return null;
		// The places covering i are i + row + 1 and the next one; for i = 4 these are places 7 and
		// 8.
		int below = i + row + 1;
		PyramidCard covering = pyramid[below].getTopCard();
		return covering != null ? covering : pyramid[below + 1].getTopCard();
	}
	
	@Override
	public boolean isMovable(PyramidCard card) {
		// Stock and waste cards are never picked up; pyramid cards must also pass the host's
		// isMovableSuper check.
		return pyramidIndex(card.pile) >= 0 && game.isMovableSuper(card);
	}
	
	/**
	 * Only the waste takes a card, when the ranks are neighbours (King and Ace too).
	 */
	@Override
	public boolean canMove(CardPile pile, PyramidCard card) {
		PyramidCard top = pile.getTopCard();
		if (pile != waste || top == null)
			return false;
		// column holds the rank 0 to 12; a difference of 12 is King against Ace, as with top rank
		// 12 and card rank 0.
		int d = Math.abs(top.column - card.column);
		return d == 1 || d == 12;
	}
	
	@Override
	public void bringCardToFront(PyramidCard card) {
		card.pile.bringToFrontFrom(card);
	}
	
	@Override
	public boolean hasWon() {
		for (CardPile pile : pyramid)
			if (!pile.cards.isEmpty())
				return false;
		return true;
	}
	
	@Override
	public boolean isGameOver() {
		// The deal is lost only once the stock is empty, because while it holds cards a draw is
		// always possible.
		return stock.cards.isEmpty() && !hasMoves();
	}
	
	/**
	 * Whether a free pyramid card fits the waste.
	 */
	@Override
	public boolean hasMoves() {
		return game.hasMovesSuper();
	}
	
	@Override
	public int indexOfCard(PyramidCard card) {
		return card.pile.cards.indexOf(card);
	}
	
	/**
	 * Moves the top count cards, one at a time, and puts each move on the undo list (at most
	 * Constants.maxUndoLevels), dropping the moves that could have been redone.
	 */
	@Override
	public int moveCards(CardPile from, CardPile to, int count) {
		for (int i = 0; i < count; i++) {
			// Cutting the list at movesDone drops the moves that could have been redone; with 5
			// entries and movesDone 3, the new move becomes the 4th and last entry.
			moves.setSize(movesDone);
			moves.add(new Move(from, to));
			// Past the limit the oldest move is dropped and can no longer be undone.
			if (moves.size() > Constants.maxUndoLevels)
				moves.remove(0);
			movesDone = moves.size();
			apply(moves.lastElement(), true);
		}
		return count;
	}
	
	/**
	 * Does a move or takes it back. A stock card turns face up on its way to the waste and face
	 * down on its way back.
	 */
	void apply(Move move, boolean forward) {
		// Going backward swaps the piles, so the top card of the move's target goes back to its
		// source.
		CardPile from = forward ? move.from : move.to, to = forward ? move.to : move.from;
		PyramidCard card = from.getTopCard();
		from.moveCardTo(card, to);
		// Only moves from the stock turn a card over; pyramid cards are already face up.
		if (move.from == stock)
			card.setFaceUp(forward);
		// winRecorded keeps a win counted once per deal, even after undo and redo.
		if (hasWon() && !winRecorded)
			recordWin();
		updateStatus();
		// Once this card is idle, it runs dance if the deal is won and autoDraw otherwise.
		card.runWhenIdle(winRecorded && hasWon() ? dance : autoDraw);
	}
	
	/**
	 * Score: one point per pyramid card played, plus the cards left in the stock at a win.
	 */
	int score() {
		int left = 0;
		for (CardPile pile : pyramid)
			left += pile.cards.size();
		// With 5 pyramid cards left the score is 23; a win with 7 cards still in the stock scores
		// 28 + 7 = 35.
		return PYRAMID_SIZE - left + (left == 0 ? stock.cards.size() : 0);
	}
	
	void updateStatus() {
		game.score = score();
		game.stockCount = stock.cards.size();
		game.updateStatus();
	}
	
	/**
	 * Counts the win and keeps a better score.
	 */
	void recordWin() {
		winRecorded = true;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		String prefix = GameActivity.prefix;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(prefix + "Won", prefs.getInt(prefix + "Won", 0) + 1);
		int score = score();
		// The default Integer.MIN_VALUE means the first win is always stored.
		if (score > prefs.getInt(prefix + "HiScoreStandardBy1", Integer.MIN_VALUE))
			editor.putInt(prefix + "HiScoreStandardBy1", score);
		editor.commit();
	}
	
	@Override
	public void setInteractive(boolean interactive) {
		game.setInteractiveSuper(interactive);
	}
	
	/**
	 * A tap on the stock turns its top card; a tap on a free pyramid card that fits moves it to the
	 * waste. Nothing moves once the deal is won.
	 */
	@Override
	public void onCardClicked(PyramidCard card) {
		if (hasWon())
			return;
		// The stock's top card is turned whatever the waste shows; a pyramid card must be free and
		// must fit the waste.
		if (card == stock.getTopCard())
			moveCards(stock, waste, 1);
		else if (isMovable(card) && canMove(waste, card))
			moveCards(card.pile, waste, 1);
	}
	
	@Override
	public void onPileClicked(CardPile pile) {
		// A tap on the stock's place is treated as a tap on its top card, and an empty stock
		// ignores it.
		if (pile == stock && !stock.cards.isEmpty())
			onCardClicked(stock.getTopCard());
	}
	
	/**
	 * Takes back the last move; auto play stays off for the rest of the deal.
	 */
	@Override
	public void undo() {
		if (movesDone > 0) {
			// Auto play is switched off so autoDraw does not draw again right after the card is
			// taken back.
			setAutoPlay(false);
			apply(moves.elementAt(--movesDone), false);
		}
	}
	
	@Override
	public void redo() {
		// The entry at movesDone is the last move undone; when there is none, nothing happens.
		if (movesDone < moves.size())
			apply(moves.elementAt(movesDone++), true);
	}
}
