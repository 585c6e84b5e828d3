/*
 * Provides a lazily created singleton whose synchronized getInstance guarantees there is only one
 * instance. init and writeSnapshot do nothing. loadFromSnapshotAsyncThen runs the continuation at
 * once on the caller's thread instead of asynchronously.
 */
package com.quameto.android.solitaires;

/**
 * The cloud copy of the statistics of a signed-in player. Nobody signs in in this build
 * (CardGameApplication.isSignedIn stays false), so there is never a copy to load or to write:
 * a continuation runs at once and nothing is written.
 */
public class SaveGame {

	private static SaveGame instance;

	private SaveGame() {
	}

	public static synchronized SaveGame getInstance() {
		if (instance == null)
			instance = new SaveGame();
		return instance;
	}

	/** Nothing to set up without a signed-in player. */
	public void init() {
	}

	/**
	 * Loads the cloud copy, then runs then. Without a signed-in player there is none, so then
	 * runs at once.
	 */
	public void loadFromSnapshotAsyncThen(Runnable then) {
		// A null continuation is skipped rather than run.
		if (then != null)
			then.run();
	}

	/**
	 * Writes the statistics to the cloud copy of a signed-in player. Nobody signs in and no cloud
	 * service is part of this build, so nothing is written.
	 *
	 * @param replace true to overwrite the cloud copy rather than merge with it
	 */
	public void writeSnapshot(boolean replace) {
	}
}
