/*
 * Defines what a game variant must supply: dealing, move checks, click handling, undo and redo.
 * Auto play and free-card queries are forwarded to the shared host activity.
 */
package com.quameto.android.pyramidgolf;

abstract public class GameController {
	
	/**
	 * Static, so calling setGame on any controller changes the host seen by all of them.
	 */
	public static GameHostActivity game;
	
	public void setGame(GameHostActivity game) {
		GameController.game = game;
	}
	
	public abstract void restart();
	public abstract boolean isGameOver();
	public abstract boolean hasMoves();
	public abstract boolean isMovable(PyramidCard card);
	public abstract boolean canMove(CardPile pile, PyramidCard card);
	public abstract void bringCardToFront(PyramidCard card);
	public abstract boolean hasWon();
	public abstract void onNewGame();
	public abstract void dealCards();
	public abstract PyramidCard getCardAbove(PyramidCard card);
	public abstract int indexOfCard(PyramidCard card);
	public abstract int moveCards(CardPile from, CardPile to, int count);
	public abstract void initGame(GameHostActivity game);
	
	public abstract void setInteractive(boolean interactive);
	public abstract void onCardClicked(PyramidCard card);
	
	public abstract void onPileClicked(CardPile pile);
	
	//actions
	public abstract void undo();
	public abstract void redo();
	
	
	/**
	 * Auto play state lives on the host activity, not on the controller.
	 */
	public boolean isAutoPlay() {
		return GameController.game.isAutoPlay();
	}
	public void setAutoPlay(boolean active) {
		GameController.game.setAutoPlay(active);
	}
	public boolean isFreeCard(PyramidCard card) {
		return GameController.game.isFreeCard(card);
	}
	
}
