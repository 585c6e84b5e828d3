package com.quameto.android.pyramidgolf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

public class CardView extends View {
	
	Bitmap bitmap;
	Paint paint;
	GameActivity game;
	PyramidCard card;
	final AbsoluteLayout.LayoutParams layoutParams;
	boolean useBitmap = false;
	int highlight;
	Rect srcRect, dstRect;
	
	public CardView(int x, int y, int width, int height, GameActivity game) {
		super(game.getApplicationContext());
		this.game = game;
		
		layoutParams =
			new AbsoluteLayout.LayoutParams(width, height, x, y);
			setLayoutParams(layoutParams);
		paint = new Paint();
		highlight = 0;
		srcRect = new Rect(0, 0, GameActivity.cardWidth, GameActivity.cardHeight);
		dstRect = new Rect(srcRect);
		
		setWillNotCacheDrawing(true);
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void getBounds(Rect rect) {
		rect.set(
			layoutParams.x,
			layoutParams.y,
			layoutParams.x + layoutParams.width,
			layoutParams.y + layoutParams.height);
	}
	
	/**
	 * Unless useBitmap is set, card must be non-null. Cards that show their face (faceShown) draw
	 * from the shared card sheet, others from the card back bitmap.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (!useBitmap) {
			Bitmap src = card.faceShown
				? GameActivity.cardSheet
				: GameActivity.cardBackBitmap;
			if (src != null)
				canvas.drawBitmap(src, srcRect, dstRect, paint);
		} else {
			if (bitmap != null) canvas.drawBitmap(bitmap, dstRect, dstRect, paint);
		}
	}
	/**
	 * Ignores the parent's measure spec and always asks for one pixel more than a card in each
	 * direction.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(
			GameActivity.cardWidth + 1,
			GameActivity.cardHeight + 1);
	}
	
	/**
	 * While the game is busy or animating, the touch is consumed. Otherwise the first touched view
	 * is recorded in the shared touchedView, and the event is not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (game.busy || game.animating)
			handled = true;
		else if (GameActivity.touchedView == null) {
			GameActivity.touchedView = this;
		}
		return handled;
	}
}
