/*
 * Animates a card from where it was to its current layout position. The view already sits at the
 * destination, and the matrix translates it back by (time - 1) * delta, which reaches zero at the
 * end. When the face state changed since the last run, the card flips instead and turns edge-on at
 * the midpoint, where updateOffset switches the face.
 */
package com.quameto.android.pyramidgolf;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsoluteLayout;

/**
 * Each instance counts once in game.runningSlides while it runs. When the count returns to zero,
 * busy is cleared and a pending deal is finished.
 */
public class CardSlideAnimation extends Animation {
	
	final private float halfWidth, halfHeight;
	private float deltaX, deltaY;
	private PyramidCard card;
	boolean faceUp;
	private boolean counted = false;
	private GameActivity game;
	int startX, startY;
	private int direction;
	private boolean midpointPassed;
	boolean startSet;
	
	/**
	 * Only the first call between two completed animations takes effect.
	 */
	public void setStartPosition(int x, int y) {
		if (!startSet) {
			startX = x;
			startY = y;
			startSet = true;
		}
	}
	
	final Runnable finishAction = new Runnable() {
		@Override
		public void run() {
			game.finishDeal(false);
		}
	};
	
    public CardSlideAnimation(PyramidCard card) {
    	this.card = card;
        AbsoluteLayout.LayoutParams layout = card.view.layoutParams;
        startX = layout.x;
        startY = layout.y;
        faceUp = card.faceUp;
        game = card.game;
        halfWidth = GameActivity.cardWidth / 2;
        halfHeight = GameActivity.cardHeight / 2;
    }
	@Override
	protected void applyTransformation(float time, Transformation t)
	{
			if (time <= 0.f) {
				midpointPassed = false;
				AbsoluteLayout.LayoutParams layout = card.view.layoutParams;
				deltaX = layout.x - startX;
				deltaY = layout.y - startY;
				// The direction is 0 when the face is unchanged, 1 when the card started face up
				// and -1 otherwise; left-handed play reverses the swing.
				direction = (faceUp == card.faceUp) ? 0 : (faceUp ? 1 : -1);
				if (game.leftHanded)
					direction = -direction;
			} else if (time >= 1.f) {
				AbsoluteLayout.LayoutParams layout = card.view.layoutParams;
				startX = layout.x;
				startY = layout.y;
				startSet = false;
				faceUp = card.faceUp;
				
				if (card.faceShown != faceUp) {
					card.updateOffset();
				}
				Runnable action = card.pendingAction;
				if (action != null) {
					game.gameLayout.post(action);
					card.pendingAction = null;
				}
				if (counted && game.runningSlides > 0) {
					counted = false;
					game.runningSlides--;
					if (game.runningSlides == 0) {
						game.busy = false;
						if (game.dealingInProgress)
							game.gameLayout.post(finishAction);
					}
				}
				// Returning without touching the matrix leaves the card drawn at its layout
				// position.
				return;
			}
			if (!counted) {
				counted = true;
				game.busy = true;
				game.runningSlides++;
			}
			Matrix m = t.getMatrix();
			
			if (direction == 0)
				m.setTranslate((time - 1.f) * deltaX,  (time - 1.f) * deltaY);
			else {
				// flip: slide sideways while skewing and squeezing the card around its center
				float t1 = time <= 0.5f ? -1.f : 2 * time - 2.f;
				float swing = (float)Math.sin(time * Math.PI);
				m.setTranslate(
					t1 * deltaX - swing * (direction * halfWidth),
					t1 * deltaY);
				// t2 folds into the range -0.5 to 0.5, and the width is squeezed by 1 - 2|t2|. At
				// time 0.5, t2 = 0.5, so the card is edge-on. At time 0.25 with direction 1, t2 =
				// 0.75 - 1 = -0.25 and the width halves.
				float t2 = (direction < 0) ? time : 1.f - time;
				if (t2 > 0.5)
					t2 -= 1.f;
				if (t2 != 0.f) {
					m.preSkew(0, (float)Math.tan(t2 * Math.PI), halfWidth, halfHeight);
					m.preScale(1.f - 2 * (t2 < 0.f ? -t2 : t2), 1.f, halfWidth, halfHeight);
				}
				
				if (!midpointPassed && time >= 0.5f) {
					midpointPassed = true;
					card.updateOffset();
				}
			}
		}
}
