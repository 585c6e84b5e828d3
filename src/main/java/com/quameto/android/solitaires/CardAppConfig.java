/*
 * Holds the feature switches of this build; the getter always returns the same FeaturesConfig
 * instance.
 */
package com.quameto.android.solitaires;

/**
 * What this build of the app offers.
 */
public class CardAppConfig {

	public static class FeaturesConfig {
		/** Play Games (global scores); this build has none. */
		public boolean gPlusEnabled = false;
	}

	private final FeaturesConfig featuresConfig = new FeaturesConfig();

	public FeaturesConfig getFeaturesConfig() {
		return featuresConfig;
	}
}
