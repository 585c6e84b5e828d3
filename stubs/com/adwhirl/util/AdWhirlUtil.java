// Stand-in for com.adwhirl.util.AdWhirlUtil of the AdWhirl ad library, which is not part of this
// build: only the non-fatal error reporter the app calls, and it just logs the report.
package com.adwhirl.util;

import android.util.Log;

public class AdWhirlUtil {

	/** Reports errors the app survives. */
	public static class NonFatalError {
		private static final String TAG = "NonFatalError";

		public static void collectReport(Throwable t) {
			Log.w(TAG, "non-fatal error", t);
		}

		public static void collectReport(String message) {
			Log.w(TAG, "non-fatal error: " + message);
		}
	}
}
