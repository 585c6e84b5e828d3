package com.quameto.android.pyramidgolf;

import android.os.Bundle;

/**
 * Most overrides pass straight to the dealer method of the same name, so a caller of one of them
 * gets the dealer's behaviour, not the base class's.
 */
public class GameHostActivity extends GameActivity {
	@Override
	public int moveCards(CardPile from, CardPile to, int count)
	{ return dealer.moveCards(from, to, count); }
	@Override
	public PyramidCard getCardAbove(PyramidCard card)
	{ return dealer.getCardAbove(card); }
	@Override
	public boolean canMove(CardPile pile, PyramidCard card)
	{ return dealer.canMove(pile, card); }
	@Override
	public void bringCardToFront(PyramidCard card)
	{ dealer.bringCardToFront(card); }
	@Override
	public void onPileClicked(CardPile pile)
	{ dealer.onPileClicked(pile); }
	@Override
	public void onCardClicked(PyramidCard card)
	{ dealer.onCardClicked(card); }
	@Override
	public void setInteractive(boolean interactive)
	{ dealer.setInteractive(interactive); }
	@Override
	public boolean isMovable(PyramidCard card)
	{ return dealer.isMovable(card); } 
	@Override
	public int indexOfCard(PyramidCard card)
	{ return dealer.indexOfCard(card); } 
	/**
	 * These give the dealer a way to reach the GameActivity implementations that this class
	 * overrides.
	 */
	public void setInteractiveSuper(boolean interactive)
	{ super.setInteractive(interactive); }
	public boolean isMovableSuper(PyramidCard card)
	{ return super.isMovable(card); } 
	@Override
	public boolean hasMoves()
	{ return dealer.hasMoves(); }
	@Override
	public void restart()
	{ dealer.restart(); }
	@Override
	public void undo()
	{ dealer.undo(); }
	@Override
	public void dealCards()
	{ dealer.dealCards(); }
	@Override
	public boolean isGameOver()
	{ return dealer.isGameOver(); }
	@Override
	public void redo()
	{ dealer.redo(); }
	@Override
	public boolean hasWon()
	{ return dealer.hasWon(); }
	@Override
	public void onNewGame()
	{ dealer.onNewGame(); }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The controller is found by name. For example, "PyramidGolfActivity" becomes the class
		// "<package>.PyramidGolfGame". It must have a no-argument constructor and be a
		// GameController.
		try {
			String className = getLocalClassName().replace("Activity","Game");
			dealer = (GameController)
					Class.forName(getPackageName()+"."+className).newInstance();
			dealer.setGame(this);
			activityRunning = true;
		} catch (Exception e) {}
		// This runs after dealer is set, so any overridden hook that the base onCreate calls
		// already has a dealer.
		super.onCreate(savedInstanceState);
	}
	public boolean hasMovesSuper() { return super.hasMoves(); }
}
