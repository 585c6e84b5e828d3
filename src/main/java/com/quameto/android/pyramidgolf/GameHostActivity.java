package com.quameto.android.pyramidgolf;

import android.os.Bundle;

/**
 * Most overrides pass straight to the dealer under a different method name, so a caller of one of
 * them gets that dealer method's behaviour, not the base class's.
 */
public class GameHostActivity extends GameActivity {
	@Override
	public int canStack(CardPile a, CardPile b, int c)
	{ return dealer.moveCards(a, b, c); }
	@Override
	public PyramidCard topCardOf(PyramidCard a)
	{ return dealer.getCardAbove(a); }
	@Override
	public boolean canMove(CardPile a, PyramidCard b)
	{ return dealer.canMove(a, b); }
	@Override
	public void onCardMoved(PyramidCard a)
	{ dealer.bringCardToFront(a); }
	@Override
	public void onPileChanged(CardPile a)
	{ dealer.onPileClicked(a); }
	@Override
	public void onCardSelected(PyramidCard a)
	{ dealer.onCardClicked(a); }
	@Override
	public void autoPlayStep(boolean a)
	{ dealer.setInteractive(a); }
	@Override
	public boolean tryMoveCard(PyramidCard a)
	{ return dealer.isMovable(a); } 
	@Override
	public int cardValue(PyramidCard a)
	{ return dealer.indexOfCard(a); } 
	/**
	 * These give the dealer a way to reach the GameActivity implementations that this class
	 * overrides.
	 */
	public void autoPlayStepSuper(boolean a)
	{ super.autoPlayStep(a); }
	public boolean tryMoveCardSuper(PyramidCard a)
	{ return super.tryMoveCard(a); } 
	@Override
	public boolean undoLast()
	{ return dealer.hasMoves(); }
	@Override
	public void onDealStart()
	{ dealer.restart(); }
	@Override
	public void onStateReset()
	{ dealer.undo(); }
	@Override
	public void dealCards()
	{ dealer.dealCards(); }
	@Override
	public boolean canAutoFinish()
	{ return dealer.isGameOver(); }
	@Override
	public void onCardsDealt()
	{ dealer.redo(); }
	@Override
	public boolean isDialogNeeded()
	{ return dealer.hasWon(); }
	@Override
	public void onCreatePilesHook()
	{ dealer.onNewGame(); }

	@Override
	public void onCreate(Bundle a) {
		// The controller is found by name. For example, "GameHostActivity" becomes the class
		// "<package>.GameHostGame". It must have a no-argument constructor and be a
		// GameController.
		try {
			String g = getLocalClassName().replace("Activity","Game");
			dealer = (GameController)
					Class.forName(getPackageName()+"."+g).newInstance();
			dealer.setGame(this);
			activityRunning = true;
		} catch (Exception e) {}
		// This runs after dealer is set, so any overridden hook that the base onCreate calls
		// already has a dealer.
		super.onCreate(a);
	}
	public boolean undoLastSuper() { return super.undoLast(); }
}
