/*
 * Tests the high score table reached from the settings. After a won deal, it must list the game,
 * the played/won line and the score. Reset asks for confirmation and only then removes the stored
 * records, after which the table reports that there are none. The table is read by collecting its
 * visible TextViews in view order and joining their texts with '|'.
 */
package com.quameto.android.pyramidgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HighScoreTest extends GameTestBase {
	
	/**
	 * Opens the high score table from the settings, as a player does.
	 */
	Activity openTable(Preferences_ad settings) {
		Activity table = open(settings, "hiscore", HighScoreTable.class);
		idle();
		return table;
	}
	
	List<TextView> texts(View view, List<TextView> found) {
		// Only views currently shown are collected, and the method descends into every ViewGroup.
		if (view instanceof TextView && view.isShown())
			found.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), found);
		return found;
	}
	
	String shown(Activity table) {
		StringBuilder text = new StringBuilder();
		for (TextView view : texts(table.findViewById(R.id.tableContent), new ArrayList<TextView>()))
			text.append(view.getText()).append('|');
		return text.toString();
	}
	
	@Test
	public void aWonDealShowsInTheTableUntilReset() {
		start(false);
		playToWin();
		Activity table = openTable(openSettings());
		String shown = shown(table);
		assertTrue(shown, shown.contains("Pyramid Golf|"));
		// One deal played and one won, which is 100 percent.
		assertTrue(shown, shown.contains(table.getString(R.string.playedwon, 1, 1, 100)));
		assertTrue(shown, shown.contains("|51|"));
		
		for (TextView view : texts(table.findViewById(R.id.tableContent), new ArrayList<TextView>()))
			if (view.getText().toString().equals(table.getString(R.string.pref_ResetSt)))
				view.performClick();
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(table.getString(R.string.pref_ResetStConfirm), shadowOf(question).getMessage().toString());
		// The score stays stored until the question is confirmed.
		assertEquals(51, prefs().getInt("pyramidgolfHiScoreStandardBy1", 0));
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(prefs().contains("pyramidgolfHiScoreStandardBy1"));
		assertFalse(prefs().contains("pyramidgolfWon"));
		assertFalse(shown(table).contains("51"));
		assertEquals(table.getString(R.string.norecords), ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void theEmptyTableSaysThereAreNoRecords() {
		Activity table = openTable(Robolectric.buildActivity(Preferences_ad.class,
				new Intent().putExtra("PREFIX", "pyramidgolf")).setup().get());
		assertEquals(table.getString(R.string.norecords), ShadowToast.getTextOfLatestToast());
		assertFalse(shown(table).contains("Pyramid Golf"));
	}
}
