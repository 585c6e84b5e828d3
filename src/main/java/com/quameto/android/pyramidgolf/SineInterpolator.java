/*
 * Returns 0.5 + 0.5·sin(2πx), which is 0.5 at both ends and 1 at one quarter.
 */
package com.quameto.android.pyramidgolf;

import android.view.animation.Interpolator;

public class SineInterpolator implements Interpolator {
	
	@Override
	public float getInterpolation(float x) {
		return (float)(0.5f + Math.sin(x * Math.PI * 2) * 0.5f);
	}
}
