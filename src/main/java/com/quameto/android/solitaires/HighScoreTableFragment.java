/*
 * Builds the scores screen as a TableLayout from values in the app preferences. initTable gathers
 * stored high scores into _scoresVector through getScoresForGame, then appends rows through
 * createTableRow using views from createColumnText, and ends with a row holding the global scores
 * and reset buttons. Reset opens a confirm dialog whose yes answer runs clearStats, which removes
 * score and played/won keys; in the Klondike flavor it also opens a second dialog that can clear
 * Vegas scores and reset the bank through GameStates. After a clear, the rows are removed and
 * rebuilt. Open dialogs are dismissed on state save and reopened in onViewCreated from two boolean
 * flags.
 */
package com.quameto.android.solitaires;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.adwhirl.util.AdWhirlUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.quameto.android.pyramidgolf.R;

import java.util.ArrayList;
import java.util.Vector;

public class HighScoreTableFragment extends SolitaireStubFragment {

	/**
	 * Column layout params copied from template views in the inflated layout and reused for every
	 * row's cells, so they must be set before initTable runs.
	 */
	private ViewGroup.LayoutParams _col1Layout;
	private ViewGroup.LayoutParams _col2Layout;
	private ViewGroup.LayoutParams _col3Layout;
	private TableLayout _content;
	/**
	 * Rows of {score text, label}, filled by getScoresForGame and emptied after initTable renders
	 * them.
	 */
	private Vector<String[]> _scoresVector;
	private Dialog clearDialog;
	private Dialog bankClearDialog;
	private CardGameApplication.SolitairePreferences _prefs;
	private SaveGame saveGame;
	/**
	 * Request code used when launching the leaderboards screen.
	 */
	private final int RC_UNUSED = 5001;

	private void addScoresToVector(String prefix, String scoreName, String label,
		String suffix, String suffixLabel) {
		// Integer.MIN_VALUE marks "no score stored", so such a key adds no row. The key is prefix +
		// scoreName + suffix, e.g. "pyramidgolfHiScoreStandardBy2Timed".
		int hiScore = _prefs.getInt(prefix + scoreName + suffix, Integer.MIN_VALUE);
		if (hiScore != Integer.MIN_VALUE) {
			// Vegas scores are shown as money, e.g. a stored 52 becomes "$52".
			if (scoreName.contains("Vegas"))
				_scoresVector.add(new String[] { "$" + String.valueOf(hiScore), label + suffixLabel });
			else
				_scoresVector.add(new String[] { String.valueOf(hiScore), label + suffixLabel });
		}
	}

	/**
	 * The timed variant is looked up first, so a timed row always comes before its untimed twin;
	 * only the timed label gets the localized "timed" word in parentheses.
	 */
	private void addScoresToVector(String prefix, String scoreName, String label) {
		addScoresToVector(prefix, scoreName, label,
				"Timed", "("+getString(R.string.timed)+")");
		addScoresToVector(prefix, scoreName, label, "", "");
	}

	/**
	 * The first true flavor flag wins. Klondike queries standard and Vegas keys for deal-by 1 to
	 * 4, each timed and untimed, so up to 16 rows; Spiderette, Spider and gladiator query the four
	 * standard keys; any other flavor queries only StandardBy1 with an empty label and SimpleBy1.
	 */
	private void getScoresForGame() {
		if (GameFlavor.klondikeGame) {
			for (int i = 1; i <= 4; i++) {
				addScoresToVector("pyramidgolf", "HiScoreStandardBy" + i,
						getString(R.string.dealby) + " " + i);
				addScoresToVector("pyramidgolf", "HiScoreVegasBy" + i,
						getString(R.string.vegas) + " " + getString(R.string.dealby) + " " + i);
			}
		} else if (GameFlavor.spideretteGame) {
			for (int i = 1; i <= 4; i++)
				addScoresToVector("pyramidgolf", "HiScoreStandardBy" + i,
						"Suits: " + i);
		} else if (GameFlavor.spiderGame) {
			for (int i = 1; i <= 4; i++)
				addScoresToVector("pyramidgolf", "HiScoreStandardBy" + i,
						"Suits: " + i);
		} else if (GameFlavor.gladiatorGame) {
			for (int i = 1; i <= 4; i++)
				addScoresToVector("pyramidgolf", "HiScoreStandardBy" + i,
						getString(R.string.dealby) + " " + i);
		} else {
			addScoresToVector("pyramidgolf", "HiScoreStandardBy1", "");
			addScoresToVector("pyramidgolf", "HiScoreSimpleBy1", getString(R.string.simple));
		}
	}

	/**
	 * type picks the style: 0 is body text (16dip, platform dark primary text color), 1 is small
	 * text (12dip, accent color), 2 is header text (18dip, primary color).
	 */
	private TextView createColumnText(final String text, final int type) {
		TextView tv = new AppCompatTextView(getActivity());
		tv.setText(text);
		tv.setTextColor(ContextCompat.getColor(getActivity(), (type == 0) ? android.R.color.primary_text_dark : (type == 2) ? R.color.colorPrimary : R.color.colorAccent));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (type == 0) ? 16 : (type == 1) ? 12 : 18);
		return tv;
	}

	/**
	 * Appends one row to _content, skipping null columns. Type 1 rows start with the two buttons
	 * tagged with game; type 2 rows get 16dip bottom padding and type 1 rows 16dip top and bottom.
	 */
	private void createTableRow(final int type, final TextView col1,
			final TextView col2, final TextView col3, final String game) {
		final TableRow tableRow = new TableRow(getActivity());
		if (type == 1) {
			final CardAppConfig cardAppConfig = CardGameApplication.getAppConfig();
			final CardAppConfig.FeaturesConfig featuresConfig = cardAppConfig.getFeaturesConfig();
			final AppCompatButton globalScores = new AppCompatButton(getActivity());
			globalScores.setText(R.string.globalScores);
			globalScores.setTag(game);
			// The global scores button is disabled when not signed in and removed from layout
			// entirely when gPlusEnabled is off.
			globalScores.setEnabled(CardGameApplication.isSignedIn);
			globalScores.setVisibility(featuresConfig.gPlusEnabled ? View.VISIBLE : View.GONE);
			globalScores.setOnClickListener(globalScoresListener);
			tableRow.addView(globalScores);
			final AppCompatButton reset = new AppCompatButton(getActivity());
			reset.setText(R.string.pref_ResetSt);
			reset.setTag(game);
			reset.setOnClickListener(clearListener);
			tableRow.addView(reset);
		}
		if (col1 != null)
			tableRow.addView(col1, _col1Layout);

		if (col2 != null) {
			// The score column is right-aligned with 60 raw pixels of right padding and is bold
			// only in body rows.
			col2.setPadding(0, 0, 60, 0);
			col2.setGravity(Gravity.END);
			if (type == 0)
				col2.setTypeface(Typeface.DEFAULT_BOLD);
			tableRow.addView(col2, _col2Layout);
		}

		if (col3 != null)
			tableRow.addView(col3, _col3Layout);

		tableRow.setMinimumHeight(30);
		// 16dip converted to pixels, e.g. 48 px at density 3.0.
		int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
        if (type == 2) {
        	tableRow.setPadding(0, 0, 0, paddingPixel);
        } else if (type == 1){
			tableRow.setPadding(0, paddingPixel, 0, paddingPixel);
		}

		_content.addView(tableRow);
	}

	/**
	 * Returns silently when not signed in or when there is no last signed-in account; the
	 * leaderboards list opens only if the intent task succeeds, as no failure listener is
	 * attached.
	 */
	private void onGlobalScoresButton() {
		if (!CardGameApplication.isSignedIn)
			return;
		Context context = CardGameApplication.getAppContext();
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		if (account != null) {
			Games.getLeaderboardsClient(context, account)
					.getAllLeaderboardsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, RC_UNUSED);
						}
					});
		}
	}

	private void onButtonClear() {
		// Kept so onSaveInstanceState can tell whether the dialog is showing.
		clearDialog = showClearDialog();
	}
	
	/**
	 * Every score key exists untimed and with a "Timed" suffix; both removals are queued on the
	 * editor and take effect at the caller's apply.
	 */
	private void removeTimedAndNotTimed(SharedPreferences.Editor editor, String key) {
		editor.remove(key).remove(key + "Timed");
	}

	/**
	 * For GameFlavor.klondikeGame the bank dialog opens first, and Vegas scores are removed only if
	 * it is confirmed (clearBankValue).
	 */
	private void clearStats() {
		// saveGame must be ready before the bank dialog appears, because both of its buttons call
		// clearSnapshot, which uses it.
		saveGame = SaveGame.getInstance();
		saveGame.init();
		// The bank dialog does not block; the removals below run whatever the answer.
		if (GameFlavor.klondikeGame)
			bankClearDialog = showClearBankDialog();
		
		SharedPreferences.Editor editor = CardGameApplication.getAppPrefsEditor();

		// Vegas keys are left alone here; they go only when the bank dialog is confirmed.
		for (int i = 1; i <= 4; i++) {
			removeTimedAndNotTimed(editor, "pyramidgolf" + "HiScoreStandardBy" + i);
			removeTimedAndNotTimed(editor, "pyramidgolf" + "HiScoreSimpleBy" + i);
			editor.remove("pyramidgolf" + "Played").remove("pyramidgolf" + "Won");
		}
		
		editor.apply();
		
		// Once the snapshot load finishes, a snapshot is written and this screen is popped off the
		// activity's fragment back stack; a failure there is reported as nonfatal.
		saveGame.loadFromSnapshotAsyncThen(() -> {
			saveGame.writeSnapshot(true);
			try {
				getActivity().getFragmentManager().popBackStack();
			} catch (Throwable t) {
				AdWhirlUtil.NonFatalError.collectReport(t);
			}
		});
	}
	
	/**
	 * Removes Vegas scores, switches GameStates to mode 0, resets the bank only if the loaded
	 * params are Vegas, and restores the previous mode on both branches.
	 */
	private void clearBankValue() {
		InitialGameState initialState = new InitialGameState();
		initialState.loadParams();
		GameStates gameStates = new GameStates(initialState);
		SharedPreferences.Editor editor = CardGameApplication.getAppPrefsEditor();
		for (int i = 1; i <= 4; i++) {
			removeTimedAndNotTimed(editor , "pyramidgolf" + "HiScoreVegasBy" + i);
		}
		editor.apply();
		ArrayList<GameStates.MoveParameters> moveList;

		int curGameMode = gameStates.getCurrentMode();
		gameStates.switchMode(0, false);
		if (!initialState.isVegas) {
			gameStates.switchMode(curGameMode, false);
		} else {
			gameStates.loadMoves();

			moveList = gameStates.getCurrentMovesList();
			// With no saved moves the bank becomes -52; otherwise each move's bank is set to its
			// own score and the last move's score becomes the global bank, with 208 mapped to 0,
			// e.g. moves scoring 10 then 208 leave 0.
			if (moveList == null || moveList.isEmpty())
				GameStates._bankValueNew = -52;
			else {
				for (GameStates.MoveParameters moveParams : moveList) {
					moveParams._bankValueNew = moveParams._score;
					GameStates._bankValueNew = moveParams._score;
					if (GameStates._bankValueNew == 208)
						GameStates._bankValueNew = 0;
				}
				gameStates.writeMoves();
			}
			// Stored and saved while mode 0 is still active, before switching back to curGameMode.
			gameStates.storeCurrentBank(GameStates._bankValueNew);
			gameStates.saveState();
			gameStates.switchMode(curGameMode, false);
		}
	}
	
	/**
	 * Relies on saveGame having been set by clearStats or onViewCreated before a bank dialog
	 * button is pressed.
	 */
	private void clearSnapshot() {
		if (!CardGameApplication.isSignedIn)
			return;
		saveGame.writeSnapshot(true);
	}

	private final View.OnClickListener globalScoresListener = view -> onGlobalScoresButton();
	private final View.OnClickListener clearListener = view -> onButtonClear();

	private Dialog showClearBankDialog() {
		MyAlertDialogBuilder builder = new MyAlertDialogBuilder(getActivity(), null);
		builder.setMessage(R.string.clearBank);

		// Both answers write the snapshot; only yes resets Vegas scores and the bank and rebuilds
		// the table.
		builder.setPositiveButton(R.string.yes, (dialog, which) -> {
			clearSnapshot();
			clearBankValue();

			// The snapshot load may already have closed this screen; then there is no table to
			// rebuild.
			if (!isAdded())
				return;

			_scoresVector = null;
			// createTableRow only appends, so old rows must go first or the table would be
			// duplicated.
			_content.removeAllViews();

			initTable();
		});

		builder.setNegativeButton(R.string.no, (dialog, which) -> {
			clearSnapshot();
		});

		builder.create();

		// The shown dialog is returned so its showing state can be saved across recreation.
		return builder.show();
	}

	private Dialog showClearDialog() {
		MyAlertDialogBuilder builder = new MyAlertDialogBuilder(getActivity(), null);
		builder.setMessage(getString(R.string.pref_ResetStConfirm));

		builder.setPositiveButton(R.string.yes, (dialog, which) -> {
			// clearStats may put the bank dialog on top; this table is rebuilt at once from the
			// updated preferences.
			clearStats();

			_scoresVector = null;
			_content.removeAllViews();

			initTable();
		});

		builder.setNegativeButton(R.string.no, null);

		builder.create();

		return builder.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hiscoretable, container, false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState) {

		// initTable and addScoresToVector read _prefs, so it is set first.
		_prefs = CardGameApplication.getAppPrefs();

		// Hide the toolbar on the scores screen
		View toolbar = view.findViewById(R.id.solitaireToolbar);
		if (null != toolbar)
			toolbar.setVisibility(View.GONE);

		android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// The gradient radius is three quarters of the shorter screen side, e.g. 1080x1920 pixels
		// gives 810.
		float minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
		GradientDrawable background = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.scores_back_light);
		if (background != null) {
			background.setGradientRadius(minSize * 0.75f);
			view.findViewById(R.id.highscoresLayout).setBackgroundDrawable(background);
		}

		_col1Layout = view.findViewById(R.id.tableName).getLayoutParams();
		_col2Layout = view.findViewById(R.id.tableScore).getLayoutParams();
		_col3Layout = view.findViewById(R.id.tableOptions).getLayoutParams();
		_content = (TableLayout) view.findViewById(R.id.tableContent);

		initTable();

		// Reopens dialogs flagged in onSaveInstanceState; in a fresh instance the fields are null,
		// so the dialogs are built again.
		if (savedInstanceState != null) {
			boolean clearDialogShowing = savedInstanceState.getBoolean("clear_dialog_showing", false);
			if (clearDialogShowing) {
				if (clearDialog != null) {
					clearDialog.show();
				} else {
					clearDialog = showClearDialog();
				}
			}

			boolean bankDialogShowing = savedInstanceState.getBoolean("bank_dialog_showing", false);
			if (bankDialogShowing) {
				if (bankClearDialog != null) {
					bankClearDialog.show();
				} else {
					// This is a new instance, so the dialog's buttons need the save game that
					// clearStats set up in the old one.
					saveGame = SaveGame.getInstance();
					saveGame.init();
					bankClearDialog = showClearBankDialog();
				}
			}
		}
	}

	/**
	 * Order: header row; if there are neither scores nor played games, a toast and an early
	 * return, so no button row; otherwise the game name, then either the stats line or one row per
	 * score with the stats in the first row's first column plus a blank spacer; finally the button
	 * row and a blank row.
	 */
	private void initTable() {
		_scoresVector = new Vector<String[]>();

		// Stays null if the label lookup throws.
		String gameName = null;
		try {
			ComponentName compName = getActivity().getComponentName();
			gameName = (String) getActivity().getPackageManager().getActivityInfo(compName, 0).applicationInfo.loadLabel(getActivity().getPackageManager());
		} catch (Throwable t) {
			AdWhirlUtil.NonFatalError.collectReport(t);
		}

		getScoresForGame();

		int gamesWon = _prefs.getInt("pyramidgolfWon", 0);
		// "Played" defaults to 1 and is reduced by one, so a missing key gives 0; played is raised
		// to won if lower. E.g. Played=11, Won=4 gives 10 played and 4*100/10 = 40 percent.
		int gamesPlayed = _prefs.getInt("pyramidgolfPlayed", 1) - 1;
		if (gamesPlayed < gamesWon)
			gamesPlayed = gamesWon;

		String text = String.format(getString(R.string.playedwon), gamesPlayed, gamesWon, (gamesPlayed > 0) ? (gamesWon * 100 / gamesPlayed) : 0);

		// The multi-win line is appended only for a positive stored value.
		int maxDifficulty = _prefs.getInt("pyramidgolf" + "multiWin", 0);
		if (maxDifficulty > 0)
			text += String.format(getString(R.string.multiPlayedWons), maxDifficulty);

		int scoresCount = _scoresVector.size();
		createTableRow(2,
				createColumnText(getString(R.string.game), 2),
				createColumnText(getString(R.string.score), 2),
				createColumnText(getString(R.string.options), 2), null);
		if (scoresCount == 0) {
			if (gamesPlayed <= 0) {
				Toast.makeText(getActivity(), R.string.norecords, Toast.LENGTH_LONG).show();
				return;
			} else {
				createTableRow(0, createColumnText(gameName, 0), null, null, null);
				createTableRow(0, createColumnText(text, 1), null, null, null);
			}
		} else {
			createTableRow(0, createColumnText(gameName, 0), null, null, null);
			for (int i = 0; i < scoresCount; i++) {
				String[] strs = _scoresVector.get(i);
				createTableRow(0, i == 0 ? createColumnText(text, 1)
					: createColumnText("", 1), createColumnText(strs[0], 0),
					createColumnText(strs[1], 0), null);
			}
			createTableRow(0, createColumnText("", 1), null, null, null);
			_scoresVector.clear();
		}

		// Button row: the buttons, then two empty small cells, tagged "pyramidgolf".
		createTableRow(1, null, createColumnText("", 1), createColumnText("", 1), "pyramidgolf");
		createTableRow(0, createColumnText("", 1), null, null, null);		
	}	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Showing dialogs are flagged and dismissed here, then rebuilt in onViewCreated.
		super.onSaveInstanceState(outState);
		if ((clearDialog != null) && (clearDialog.isShowing())) {
			outState.putBoolean("clear_dialog_showing", true);
			clearDialog.dismiss();
		}
		if ((bankClearDialog != null) && (bankClearDialog.isShowing())) {
			outState.putBoolean("bank_dialog_showing", true);
			bankClearDialog.dismiss();
		}
	}
}
