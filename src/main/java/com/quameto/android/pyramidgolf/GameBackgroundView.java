/*
 * Paints the activity's background: it fills the area with backgroundColor, or draws
 * customBackgroundBitmap unscaled at the top-left corner when one is set.
 */
package com.quameto.android.pyramidgolf;

import android.graphics.Canvas;
import android.widget.FrameLayout;

public class GameBackgroundView extends FrameLayout {
	
	GameActivity activity;

	public GameBackgroundView(GameActivity activity) {
		super(activity.getApplicationContext());
		
		this.activity = activity;
		
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {

		if (activity.customBackgroundBitmap == null)
		{
			canvas.drawColor(activity.backgroundColor);
		}
		else
		{
			canvas.drawBitmap(activity.customBackgroundBitmap, 0, 0, null);
		}
	}

}
