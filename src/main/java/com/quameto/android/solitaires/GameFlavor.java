/*
 * Holds compile-time flags that are all false, so every test of one of them takes the path for
 * none of those games.
 */
package com.quameto.android.solitaires;

/**
 * Which game of the family this build is. Pyramid Golf is none of these.
 */
public class GameFlavor {
	public static final boolean klondikeGame = false;
	public static final boolean spideretteGame = false;
	public static final boolean spiderGame = false;
	public static final boolean gladiatorGame = false;
	public static final boolean pyramidGame = false;
}
