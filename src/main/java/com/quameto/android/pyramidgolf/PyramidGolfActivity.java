/*
 * Declares no members, so it behaves exactly as GameHostActivity.
 */
package com.quameto.android.pyramidgolf;

public class PyramidGolfActivity extends GameHostActivity {
	
}
