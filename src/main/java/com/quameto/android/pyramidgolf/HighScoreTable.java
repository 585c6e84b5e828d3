/*
 * Hosts HighScoreTableFragment as the whole content of the screen.
 */
package com.quameto.android.pyramidgolf;

import android.app.Activity;
import android.os.Bundle;

import com.quameto.android.solitaires.HighScoreTableFragment;

/**
 * The high score screen: it shows HighScoreTableFragment.
 */
public class HighScoreTable extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// android.R.id.content lets the fragment fill the activity's content area.
		super.onCreate(savedInstanceState);
		// After a restart the fragment manager brings the fragment back by itself.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new HighScoreTableFragment())
					.commit();
	}
}
