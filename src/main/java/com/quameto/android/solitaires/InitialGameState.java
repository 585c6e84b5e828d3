/*
 * Holds the deal settings kept in app preferences: loadParams fills the fields and storeParams
 * writes them back. Old settings (a gameLevel string and an incSeed flag) are turned into
 * presetMode and difficultyLevel1To5 when no preset mode is stored, and the old keys are removed.
 */
package com.quameto.android.solitaires;

import android.content.SharedPreferences;

import com.adwhirl.util.AdWhirlUtil;

public class InitialGameState {
	/** true for Vegas scoring */
	public boolean isVegas;
	/** filled with indicated value (1 .. 5); or set in migratePresetModesFromLegacy() */
	public int difficultyLevel;
	/** filled with indicated value (1 .. 4) */
	public int dealBy;
	public long seed;
	/** read from preferences only in Pyramid and Spider games (true in others) */
	public boolean pyramidSimple;
	/** existing modes (RANDOM, DIFFICULTY, INCREMENTAL, CUSTOM) or LEGACY for unset value */
	PresetMode presetMode;

	/**
	 * levelTmp 0 gives RANDOM, 6 gives CUSTOM, a set incSeed gives INCREMENTAL ahead of both, and
	 * any other value gives DIFFICULTY at that level, e.g. "4" gives 4; a missing key reads as
	 * "3", and a non-numeric one makes parseInt throw.
	 */
	public int migratePresetModesFromLegacy() {
		int levelTmp;
		final CardGameApplication.SolitairePreferences prefs = CardGameApplication.getAppPrefs();
		final SharedPreferences.Editor editor = CardGameApplication.getAppPrefsEditor();
		levelTmp = Integer.parseInt(prefs.getString("pyramidgolfgameLevel", String.valueOf(3)));
		boolean isTmpRandom = (levelTmp == 0);
		boolean isTmpCustom = (levelTmp == 6);
		boolean isTmpIncremental = prefs.getBoolean("pyramidgolfincSeed", false);
		
		editor.remove("pyramidgolfgameLevel").
		remove("pyramidgolfincSeed").
		apply();

		// INCREMENTAL leaves difficultyLevel as it was, 0 on a fresh object, so loadParams resets
		// it to 3.
		if (isTmpIncremental)
			presetMode = PresetMode.INCREMENTAL;
		else if (isTmpRandom) {
			presetMode = PresetMode.RANDOM;
			difficultyLevel = 3;
		} else if (isTmpCustom) {
			presetMode = PresetMode.CUSTOM;
			difficultyLevel = 3;
		} else {
			presetMode = PresetMode.DIFFICULTY;
			difficultyLevel = levelTmp;
		}

		editor.putString("presetMode", presetMode.name());
		editor.putInt("difficultyLevel1To5", difficultyLevel).apply();

		return difficultyLevel;
	}

	public void enforceRandomPresetMode() {
		final SharedPreferences.Editor editor = CardGameApplication.getAppPrefsEditor();
		presetMode = PresetMode.RANDOM;
		editor.putString("presetMode", presetMode.name()).apply();
	}

	public void storeParams() {
		final SharedPreferences.Editor editor = CardGameApplication.getAppPrefsEditor();

		editor.putString("pyramidgolfdealBy", Integer.toString(dealBy));
		editor.putString("presetMode", presetMode.name());
		editor.putInt("difficultyLevel1To5", difficultyLevel);
		editor.putBoolean("pyramidgolfscoringVegas", isVegas);
		
		// pyramidSimple is only persisted for Pyramid and Spider.
		if (GameFlavor.pyramidGame || GameFlavor.spiderGame) {
			editor.putBoolean("pyramidsimple", pyramidSimple);
		}

		editor.putLong("pyramidgolfseed", seed);
		
		editor.apply();
	}

	public void loadParams() {
		final CardGameApplication.SolitairePreferences prefs = CardGameApplication.getAppPrefs();
		
		try {
			// An unknown stored name makes valueOf throw; it is caught and treated as LEGACY so
			// migration runs.
			presetMode = PresetMode.valueOf(prefs.getString("presetMode", "LEGACY"));
		} catch (Throwable t) {
			AdWhirlUtil.NonFatalError.collectReport(t);
			presetMode = PresetMode.LEGACY; // enum constant not found
		}

		if (presetMode != PresetMode.LEGACY)
			difficultyLevel = prefs.getInt("difficultyLevel1To5", 3);
		else
			difficultyLevel = migratePresetModesFromLegacy();

		// An out-of-range level is reset silently for INCREMENTAL; for other modes it is reported
		// first, e.g. level 7 is reported and becomes 3.
		if ((presetMode == PresetMode.INCREMENTAL) &&
				(difficultyLevel < 1 || difficultyLevel > 5))
			difficultyLevel = 3;

		if (difficultyLevel < 1 || difficultyLevel > 5) {
			String msg = "difficultyLevel out of bounds: " + difficultyLevel;
			AdWhirlUtil.NonFatalError.collectReport(msg);
			difficultyLevel = 3;
		}
		
		dealBy = Integer.parseInt(prefs.getString("pyramidgolfdealBy", "1"));

		// Vegas scoring applies only in the Klondike flavor, whatever the stored flag says.
		isVegas = GameFlavor.klondikeGame && prefs.getBoolean("pyramidgolfscoringVegas", false);
		boolean hasSimpleOption = GameFlavor.pyramidGame || GameFlavor.spiderGame;
		// true for flavors without the option; defaults to true when unset.
		pyramidSimple = !hasSimpleOption || prefs.getBoolean("pyramidsimple", true);

		seed = prefs.getLong("pyramidgolfseed", 1);
	}

}
