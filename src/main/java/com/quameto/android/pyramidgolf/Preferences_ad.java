/*
 * Shows the preference screen for one game, identified by a prefix passed in the launching intent.
 * onCreate loads the XML preferences, drops the rotation option on low-density screens and has
 * applyPrefix rewrite keys so that values are stored per game. Clicks on some keys open other
 * activities, and the deal-number dialog edits the stored seed.
 */
package com.quameto.android.pyramidgolf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class Preferences_ad extends PreferenceActivity
{
	String prefix, keyPrefix;
	SharedPreferences prefs;
	private long seed;
	/**
	 * Walks the group recursively. Keys starting with "__all" get that part replaced by the
	 * prefix, so prefix "pg" turns "__allsound" into "pgsound". Keys starting with "_" plus the
	 * prefix lose the underscore, other underscore keys are removed, and "cardsBack" is removed
	 * unless the intent reports backs present.
	 */
	void applyPrefix(PreferenceGroup group) {
		for (int i = 0, n = group.getPreferenceCount() ; i < n ; i++) {
			Preference preference = group.getPreference(i);
			String key = preference.getKey();
			if (key == null)
				key = "";
			String newKey = null;
			if (key.startsWith("_")) {
				if (key.startsWith("__all"))
					newKey = key.replace("__all", prefix);
				else if (key.startsWith(keyPrefix))
					newKey = key.replace(keyPrefix, prefix);
				else
					key = null;
			} else if (key.equals("cardsBack") && !getIntent().getBooleanExtra("BACKS_PRESENT", false))
				key = null;
			// Renamed preferences are removed here and added back under their new key.
			if (key == null || newKey != null)
				group.removePreference(preference);
			if (key == null) {
				// Stepping back after a removal keeps the preference that shifted into this slot
				// from being skipped.
				i--;
				n--;
			} else {
				String dependency = preference.getDependency();
				// Dependencies on "__all" keys are renamed the same way, so they point at the
				// per-game keys.
				if (dependency != null && dependency.startsWith("__all"))
					preference.setDependency(dependency.replace("__all", prefix));
				if (newKey != null) {
					preference.setKey(newKey);
					group.addPreference(preference);
				}
				if (preference instanceof PreferenceGroup)
					applyPrefix((PreferenceGroup)preference);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs_ad);
		
		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);
		// Screens with a density below 1 lose the screen-rotation option.
		if (m.density < 1.f) {
			Preference screenRotation = findPreference("__allscreenRotation");
			PreferenceScreen ps = (PreferenceScreen)findPreference("ps_app");
			ps.removePreference(screenRotation);
		}
		
		prefix = getIntent().getStringExtra("PREFIX");
		// Without a PREFIX extra, keys are built from "EMPTY".
		if (prefix == null)
			prefix = "EMPTY";
		keyPrefix = "_" + prefix;
		applyPrefix(getPreferenceScreen());
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case Constants.dealNumDialogId:
			View v = LayoutInflater.from(this).inflate(R.layout.dealnum, null);
			final EditText editText = (EditText)v.findViewById(R.id.number_edit);
			final SharedPreferences.Editor editor = prefs.edit();
			seed = prefs.getLong(prefix + "seed", 1L);
			// Shows the stored seed as a deal number from 1 to 99999: seed 1 shows 1, and seed
			// 100000 shows (99999 % 99999) + 1 = 1.
			editText.setText(Integer.toString((int)(Math.abs(seed - 1) % 99999) + 1));
			
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(getTitle())
					.setView(v) 
					.setMessage(getString(R.string.incPres))
					.setNeutralButton(getString(R.string.set), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							int number = 0;
							String text = editText.getText().toString();
							try {
								// Text that cannot be parsed leaves number at 0, so -1 is stored.
								number = Integer.parseInt(text);
							} catch (Exception e) {
							}
							seed = number;
							// The entered number is stored minus one, so entering 5 stores 4.
							editor.putLong(prefix + "seed", seed - 1);
							editor.commit();
							// Removing the dialog instead of dismissing it makes the next
							// showDialog rebuild it and read the seed again.
							removeDialog(Constants.dealNumDialogId);
						}
					})
					.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(Constants.dealNumDialogId);
						}
					})
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String key = preference.getKey();
		if (key == null)
			return false;
		if (key.equals("cardsBack")) {
			Intent i = new Intent(this, CustomBacks.class);
			Intent intent = getIntent();
			// The card size is passed on to the back chooser, and missing extras become 0.
			int w = intent.getIntExtra("CARD_WIDTH", 0);
			int h = intent.getIntExtra("CARD_HEIGHT", 0);
			i.putExtra("CARD_WIDTH", w);
			i.putExtra("CARD_HEIGHT", h);
			i.putExtra("CARDSET", intent.getIntExtra("CARDSET", 0));
			i.putExtra("PREFIX", prefix);
			startActivity(i);
		} else if (key.equals("dressMode")) {
			finish();
			Toast.makeText(this, R.string.dressMode, Toast.LENGTH_SHORT).show();
		} else if (key.equals(prefix + "incSeed")) {
			// The dialog opens only when the option is on; in either case the click counts as
			// handled.
			if (prefs.getBoolean(prefix + "incSeed", false)) {
				showDialog(Constants.dealNumDialogId);
				return true;
			}
		} else if (key.equals("hiscore")) {
			Intent i = new Intent(this, HighScoreTable.class);
			i.putExtra("CGARun", getIntent().getBooleanExtra("CGARun", false));
			i.putExtra("PREFIX", prefix);
			startActivity(i);
		} else if (key.equals("backgrSet")) {
			Intent i = new Intent(this, BackgroundSettings.class);
			i.putExtra("PREFIX", prefix);
			startActivity(i);
		} else if (key.equals("statusLineColor")) {
			Intent i = new Intent(this, ColorPickerActivity.class);
			i.putExtra("prefId", prefix + "statusLineColor");
			i.putExtra("defColor", -4096);
			startActivity(i);
		} else if (key.equals("borderColor")) {
			
			Intent i = new Intent(this, ColorPickerActivity.class);
			Intent intent = getIntent();
			int w = intent.getIntExtra("CARD_WIDTH", 0);
			int h = intent.getIntExtra("CARD_HEIGHT", 0);
			// With prefix "pg" and a 50 by 75 card, the deleted file is "pg50x75customBack.png".
			i.putExtra("prefId", prefix + "borderColor");
			i.putExtra("defColor", -6234101);
			// the cached custom back depends on the border color
			deleteFile(prefix + String.format("%dx%d", w, h) + "customBack.png");
			startActivity(i);
		} else {
			// Unknown keys return false so the default preference handling runs.
			return false;
		}
		return true;
	}
}
