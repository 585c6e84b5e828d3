/*
 * A card in the pyramid game, with a CardView added to the game's absolute layout. The view's
 * srcRect picks the card's tile from a sheet by column and row, or the back tile at the origin
 * when face down. setState changes the view paint's colour filter and alpha, undoing only what the
 * previous state set. moveTo and setFaceUp either start the shared CardSlideAnimation or apply the
 * change at once, depending on the game's animation flags. runWhenIdle posts an action right away
 * or keeps it in pendingAction while animation is on.
 */
package com.quameto.android.pyramidgolf;

import android.graphics.Paint;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;

public class PyramidCard {
	public static final int STATE_IDLE = 0;
	public static final int STATE_FOCUSED = 1;
	public static final int STATE_FADED = 2;
	public static final int STATE_PICKED = 3;
	public static final int STATE_BLOCKED = 4;
	public boolean faceUp, faceShown;
	public int column,row;
	GameActivity game;
	public CardView view;
	public Runnable pendingAction;
	public CardPile pile;
	int state;
	ScaleAnimation scaleAnimation;
	CardSlideAnimation moveAnimation;
	
	public PyramidCard() {
	}
	
	public PyramidCard(int column, int row, int x, int y, boolean faceUp, GameActivity game){
		this.game=game;
		this.column=column;
		this.row=row;
		// One pixel larger than the card size in each direction.
		view = new CardView(0,0,GameActivity.cardWidth+1, GameActivity.cardHeight+1,game);
		view.card=this;
		setPosition(x,y);
		this.faceUp = faceUp;
		updateOffset();
		pendingAction = null;
	
		CardSlideAnimation moveAnim = new CardSlideAnimation(this);
		moveAnim.setDuration(Constants.animationDurationMs);
		moveAnim.setInterpolator(game.interpolator);
		moveAnimation = moveAnim;
		
		ScaleAnimation animScale = 
			new ScaleAnimation(1, 0, 1, 0, 
					GameActivity.cardWidth/2,GameActivity.cardHeight/2);
		// Random duration and start delay of 300–1299 ms each. The animation repeats forever,
		// reversing each time, and is built here but not started.
		animScale.setDuration(game.random.nextInt(1000) + 300);
		animScale.setStartOffset(game.random.nextInt(1000) + 300);
		animScale.setFillAfter(true);
		animScale.setRepeatCount(-1);
		animScale.setRepeatMode(Animation.REVERSE);
		animScale.setInterpolator(game.interpolator);
		scaleAnimation = animScale;

		game.gameLayout.addView(view);
	}
	
	
	/**
	 * Face-up shows the tile at (column, row) in card units. Example: column 2, row 1, 50x70 cards
	 * gives offset (100, 70). Face-down shows the tile at the origin. faceShown records which face
	 * is shown.
	 */
	public void updateOffset() {
		if(faceUp) {
			view.srcRect.offsetTo(column * GameActivity.cardWidth, row * GameActivity.cardHeight);
		} else {
			view.srcRect.offsetTo(0, 0);
		}
		faceShown = faceUp;
	}
	
	public void setState(int newState) {
		int oldState=state;
		// Re-entering the current state is a no-op, so the transition branches below can assume
		// the state really changed.
		if(oldState==newState) return;
		state = newState;
		Paint p = view.paint;
		switch(state) {
		case STATE_FOCUSED:
			p.setColorFilter(GameActivity.selectedFilter);
			if(oldState==STATE_FADED) {
				p.setAlpha(255);
			}
			break;
		case STATE_FADED:
			// Fading clears only the focus filter. The filter of a picked or blocked card is kept.
			p.setAlpha(96);
			if(oldState==STATE_FOCUSED) {
				p.setColorFilter(null);
			}
			break;
		case STATE_PICKED:
			p.setColorFilter(GameActivity.hoverFilter);
			if(oldState==STATE_FADED) {
				p.setAlpha(255);
			}
			break;
		case STATE_BLOCKED:
			p.setColorFilter(GameActivity.disabledFilter);
			if(oldState==STATE_FADED) {
				p.setAlpha(255);
			}
			break;
		case STATE_IDLE:
			// Leaving fade restores alpha only. Leaving any other state clears the filter.
			if(oldState==STATE_FADED) {
				p.setAlpha(255);
			} else {
				p.setColorFilter(null);
			}
			break;
		}
		view.invalidate();
	}

	/**
	 * The layout position is always set at once. When animating, the slide starts from the old
	 * position after game.animDelay.
	 */
	public void moveTo(int ox, int oy) {
		AbsoluteLayout.LayoutParams l = view.layoutParams;
		boolean animated = game.animationOn || game.dealingInProgress;
		CardSlideAnimation a = moveAnimation;
		// Slides only when the position actually changes. The animation starts from the old layout
		// position after game.animDelay.
		if(animated&&((l.x!=ox)||(l.y!=oy))){
			a.setStartPosition(l.x,l.y);
			a.setStartOffset(game.animDelay);
			view.startAnimation(a);
		} else {
			// With animation off, the animation's start is pinned to the destination and startSet
			// is cleared, so a later run does not slide from a stale place.
			if(!animated) {
				a.startX=ox;
				a.startY=oy;
				a.startSet=false;
			}
		}
		this.setPosition(ox,oy);
	}

	public void runWhenIdle(Runnable r){
		// Posting defers the action to the layout's message queue. Under animation it only
		// replaces any earlier pending action.
		if (!game.animationOn){
			game.gameLayout.post(r);
			pendingAction = null;
		} else
			pendingAction = r;
	}

	public void setFaceUp(boolean up){
		if (up != faceUp){
			faceUp = up;
			CardSlideAnimation a = moveAnimation;
			// When animating, the face offset is left to the animation. Otherwise the tile
			// switches at once and the animation's faceUp is kept in step.
			if(game.animationOn) {
				a.setStartOffset(game.animDelay);
				view.startAnimation(a);
			} else {
				updateOffset();
				a.faceUp=faceUp;
				view.invalidate();
			}
		}
	}

	public void setPosition(int x, int y) {
		AbsoluteLayout.LayoutParams l = view.layoutParams;
		// Skips setLayoutParams, and the layout request that follows it, when the position is
		// unchanged.
		if((x!=l.x)||(y!=l.y)) {
			l.x=x;
			l.y=y;
			view.setLayoutParams(l);
		}
	}

}
