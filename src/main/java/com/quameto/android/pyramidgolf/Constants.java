/*
 * Compile-time settings shared by the game: feature flags, limits, dialog ids and a single
 * placeholder card.
 */
package com.quameto.android.pyramidgolf;

public final class Constants {
	
	public static final int initialScore = 0;
	public static final int cardSetCount = 2;
	public static final int sixteenValue = 16;
	public static final int deckWidthPx = 300;
	public static final int deckSize = 12;
	public static final long animationDurationMs = 250;
	public static final int cardsPerRow = 5;
	public static final int gridRows = 3;
	public static final int timeoutMs = 500;
	public static final int dialogWidth = 135;
	public static final boolean trialMode = false;
	public static final boolean testMode = false;
	public static final boolean debugMode = false;
	/**
	 * Logging follows debugMode.
	 */
	public static final boolean logEnabled = debugMode;
	public static final int maxUndoLevels = 10;
	public static final int maxStackDepth = 8;
	public static final int maxPlayers = 3;
	public static final int rotationAngle = 90;
	public static final int pileCountA = 2;
	public static final int pileCountB = 1;
	public static final int noneValue = 0;
	public static final int oneValue = 2;
	public static final int jackValue = 11;
	public static final int nineValue = 9;
	public static final int lives = 3;
	public static final int maxPlayerCount = 4;
	/**
	 * A single shared instance that CardPile shows in the view of every LAYOUT_NONE pile.
	 */
	public static final PyramidCard placeholderCard = new PyramidCard();
	
	public static final boolean soundEnabled = true;
	
	public static final int zeroValue = 0;
	public static final int twoCount = 2;
	public static final int threeCount = 3;
	public static final int oneCount = 1;
	
	public static final int singleCount = 1;
	
	public static final String supportEmail = "support@examplesoft.example";
	public static final String crashReportFolder = "/ExamplesoftCrashReport/";
	
	/**
	 * Crash reports are on exactly when debug mode is off.
	 */
	public static final boolean crashReportEnabled = !debugMode;
	public static final String crashReportHeader = "Android Crash Report. ";
	public static final String crashReportSubject = "Examplesoft Solitaire Crash Report";
	
	public static final int menuId = 17;
	
	/**
	 * The value is 2 while trialMode is false and 0 in trial mode.
	 */
	public static final int screenTicks = (trialMode ? 0 : 2);
	public static final int minScreenWidth = 480;
	public static final int screenWidthDp = 320;
	public static final int tapTimeout = 100;
	
	public static final int backsDialogId = 6;
	/**
	 * Preferences_ad builds its deal-number dialog under this id.
	 */
	public static final int dealNumDialogId = 7;
	public static final int unitValue = 1;
	
	public static final String arenaBaseUrl = "http://www.examplesoft.example/mobile/android/arena/";
}
