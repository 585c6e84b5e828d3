/*
 * Constants a setting uses to select the way deals are picked.
 */
package com.quameto.android.solitaires;

/**
 * How deals are chosen. LEGACY marks a value not yet migrated from the old settings.
 */
public enum PresetMode {
	RANDOM, DIFFICULTY, INCREMENTAL, CUSTOM, LEGACY
}
