/*
 * Keeps per-mode game state in preferences, under keys that append the mode number to a fixed
 * prefix. The constructor reads the current mode. loadMoves parses that mode's stored string into
 * a list of MoveParameters, and writeMoves turns the list back into the same format. Every write
 * goes through the application's shared editor and is applied at once. The move list starts empty
 * and stays empty until loadMoves or switchMode(mode, true) fills it.
 */
package com.quameto.android.solitaires;

import android.content.SharedPreferences;

import com.adwhirl.util.AdWhirlUtil;

import java.util.ArrayList;

/**
 * The saved game states per game mode, kept in the app's preferences: the current mode, the
 * moves of each mode (a string of "score,bank" pairs separated by ';') and the bank of each
 * mode (Vegas scoring).
 */
public class GameStates {

	private static final String MODE_KEY = "pyramidgolfgameMode";
	private static final String MOVES_KEY = "pyramidgolfmoves";
	private static final String BANK_KEY = "pyramidgolfbank";

	/** The bank after the last move. */
	public static int _bankValueNew;

	/** One move: the score after it and the bank after it. */
	public static class MoveParameters {
		public int _score;
		public int _bankValueNew;

		MoveParameters(int score, int bankValueNew) {
			_score = score;
			_bankValueNew = bankValueNew;
		}
	}

	/** The deal settings these states belong to. */
	private final InitialGameState initialState;
	private int currentMode;
	private ArrayList<MoveParameters> currentMoves = new ArrayList<MoveParameters>();

	public GameStates(InitialGameState initialState) {
		this.initialState = initialState;
		// Mode 0 is used when no mode has been stored yet.
		currentMode = CardGameApplication.getAppPrefs().getInt(MODE_KEY, 0);
	}

	public int getCurrentMode() {
		return currentMode;
	}

	/**
	 * Makes mode the current one and stores it; with loadMoves its moves are loaded too,
	 * otherwise the move list is emptied until loadMoves().
	 */
	public void switchMode(int mode, boolean loadMoves) {
		currentMode = mode;
		CardGameApplication.getAppPrefsEditor().putInt(MODE_KEY, mode).apply();
		if (loadMoves)
			loadMoves();
		else
			currentMoves = new ArrayList<MoveParameters>();
	}

	/** Loads the moves of the current mode. A malformed entry ends the list there. */
	public void loadMoves() {
		currentMoves = new ArrayList<MoveParameters>();
		// The key gets the mode appended, so mode 2 reads "pyramidgolfmoves2" and every mode has
		// its own list.
		String text = CardGameApplication.getAppPrefs().getString(MOVES_KEY + currentMode, "");
		if (text == null || text.isEmpty())
			return;
		// For example, "10,500;12,480" yields two moves, (score 10, bank 500) then (score 12, bank
		// 480).
		for (String pair : text.split(";")) {
			String[] values = pair.split(",");
			try {
				currentMoves.add(new MoveParameters(Integer.parseInt(values[0].trim()),
						Integer.parseInt(values[1].trim())));
			} catch (RuntimeException e) {
				// An entry without a comma throws ArrayIndexOutOfBoundsException and a non-number
				// throws NumberFormatException, and both are RuntimeExceptions; the moves parsed
				// before the bad entry stay in the list.
				AdWhirlUtil.NonFatalError.collectReport("bad move entry \"" + pair + "\" in mode " + currentMode);
				return;
			}
		}
	}

	/**
	 * Returns the live list, so changes a caller makes are what the next writeMoves stores.
	 */
	public ArrayList<MoveParameters> getCurrentMovesList() {
		return currentMoves;
	}

	/** Stores the moves of the current mode. */
	public void writeMoves() {
		StringBuilder text = new StringBuilder();
		for (MoveParameters move : currentMoves) {
			// The separator goes only between entries, so an empty list is stored as "" and reads
			// back as no moves.
			if (text.length() > 0)
				text.append(';');
			text.append(move._score).append(',').append(move._bankValueNew);
		}
		CardGameApplication.getAppPrefsEditor().putString(MOVES_KEY + currentMode, text.toString()).apply();
	}

	/** Stores bank as the bank of the current mode. */
	public void storeCurrentBank(int bank) {
		CardGameApplication.getAppPrefsEditor().putInt(BANK_KEY + currentMode, bank).apply();
	}

	/** Stores the current mode and its moves. */
	public void saveState() {
		SharedPreferences.Editor editor = CardGameApplication.getAppPrefsEditor();
		// This put is not applied here; it is applied by the apply() that writeMoves calls on the
		// same shared editor.
		editor.putInt(MODE_KEY, currentMode);
		writeMoves();
	}
}
