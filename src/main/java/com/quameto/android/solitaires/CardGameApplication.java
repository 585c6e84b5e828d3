/*
 * Keeps process-wide static handles: the application context, a lazily built preference reader,
 * one lazily built shared editor, and a lazily built CardAppConfig. onCreate stores the context,
 * and the preference getters read that context, so they must only be used after onCreate has run.
 * Storing a context also drops the cached reader and editor, so the next calls rebuild them
 * against that context. The getters are synchronized, so concurrent first calls still build a
 * single instance of each.
 */
package com.quameto.android.solitaires;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application (named in the manifest): holds the app context, the default preferences with
 * their one shared editor, and the app configuration.
 */
public class CardGameApplication extends Application {

	/** Nobody signs in in this build (Play Games is not part of it). */
	public static boolean isSignedIn = false;

	private static Context appContext;
	private static SolitairePreferences appPrefs;
	private static SharedPreferences.Editor appPrefsEditor;
	private static CardAppConfig appConfig;

	/**
	 * Read access to the default shared preferences, with only the getters the game uses.
	 */
	public static class SolitairePreferences {
		private final SharedPreferences prefs;

		SolitairePreferences(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public int getInt(String key, int defValue) {
			return prefs.getInt(key, defValue);
		}

		public String getString(String key, String defValue) {
			return prefs.getString(key, defValue);
		}

		public boolean getBoolean(String key, boolean defValue) {
			return prefs.getBoolean(key, defValue);
		}

		public long getLong(String key, long defValue) {
			return prefs.getLong(key, defValue);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setAppContext(getApplicationContext());
	}

	/**
	 * Clearing appPrefs and appPrefsEditor makes getAppPrefs and getAppPrefsEditor build new ones
	 * from this context instead of keeping ones built from an earlier context.
	 */
	private static synchronized void setAppContext(Context context) {
		appContext = context;
		appPrefs = null;
		appPrefsEditor = null;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Looks up the default preferences from appContext on each call, so the result depends on
	 * onCreate having stored the context first.
	 */
	private static SharedPreferences sharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	public static synchronized SolitairePreferences getAppPrefs() {
		if (appPrefs == null)
			appPrefs = new SolitairePreferences(sharedPreferences());
		return appPrefs;
	}

	/**
	 * One editor shared by all callers, so puts made by one caller are applied by the next
	 * apply(), whoever calls it.
	 */
	public static synchronized SharedPreferences.Editor getAppPrefsEditor() {
		if (appPrefsEditor == null)
			appPrefsEditor = sharedPreferences().edit();
		return appPrefsEditor;
	}

	/**
	 * The config does not depend on the context, so setAppContext leaves it alone and it is built
	 * once on first request.
	 */
	public static synchronized CardAppConfig getAppConfig() {
		if (appConfig == null)
			appConfig = new CardAppConfig();
		return appConfig;
	}
}
