/*
 * Runs the card table on screen and leaves all the rules to abstract hooks that a subclass
 * supplies. onCreate sizes the cards from the display and builds the view tree, and onResume
 * applies the settings and makes the first deal once. Every touch, menu choice and finished deal
 * ends in checkGameState, which refreshes the status line and may show an end dialog. Static
 * fields hold the card size, the bitmaps and the colour filters for the whole process. The busy,
 * animating and draggedCard fields decide whether a touch is taken.
 */
package com.quameto.android.pyramidgolf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsoluteLayout;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

/**
 * The game screen: the table, touches, the menu, the settings and the end dialogs. The rules are
 * reached only through the hooks, which GameHostActivity routes to the dealer.
 */
public abstract class GameActivity extends Activity {
	
	/**
	 * Item ids of the options menu, handled in onOptionsItemSelected.
	 */
	static final int MENU_NEW = 1, MENU_RESTART = 2, MENU_UNDO = 3, MENU_REDO = 4, MENU_SETTINGS = 5;
	
	/**
	 * Card size of this screen, from its shorter side, so turning the screen keeps it.
	 */
	public static int cardWidth = 50, cardHeight = 75;
	/**
	 * Read by the dealer to centre its layout; set again on every configuration change.
	 */
	public static int screenWidth;
	public static Bitmap cardSheet, cardBackBitmap, placesBitmap;
	public static String prefix = "pyramidgolf";
	public static CardRenderer bitmapTools = new CardRenderer();
	public static ColorFilter selectedFilter = new LightingColorFilter(0xffffa0, 0x202000);
	public static ColorFilter hoverFilter = new LightingColorFilter(0xb0d0ff, 0x002050);
	public static ColorFilter disabledFilter = new LightingColorFilter(0x808080, 0);
	public static ColorFilter targetFilter = new LightingColorFilter(0x80ff80, 0x006000);
	public static ColorFilter warningFilter = new LightingColorFilter(0xff8080, 0x600000);
	public static CardView touchedView;
	
	public GameController dealer;
	public boolean activityRunning, busy, animating, dealingInProgress, gameStarted;
	public boolean leftHanded, animationOn = true;
	/**
	 * runningSlides counts slides still moving, so finishDeal can wait for the last one; the
	 * dealer sets dealCount and animDelay while it deals.
	 */
	public int runningSlides, dealCount, animDelay, cardCount = 52;
	public Bitmap customBackgroundBitmap;
	public int backgroundColor = -16744704;
	public AbsoluteLayout gameLayout;
	public Interpolator interpolator = new AccelerateDecelerateInterpolator();
	public Random random = new Random();
	public PyramidCard draggedCard;
	public float touchX, touchY, dragOffsetX, dragOffsetY;
	/**
	 * Every pile on the table, for hit tests; the dealer adds its piles here.
	 */
	public Vector<CardPile> piles = new Vector<CardPile>();
	/**
	 * Shown on the status line; the dealer keeps them up to date. dealNumber is 0 for a random deal.
	 */
	public int score, stockCount;
	public long dealNumber;
	TextLabel statusLine;
	String status;
	GameBackgroundView background;
	SharedPreferences prefs;
	Bitmap backsSheet;
	/**
	 * autoPlay is the current state, which undo can switch off; autoPlayPref is the last value
	 * read from the settings; dealt makes onResume deal only once.
	 */
	boolean autoPlay, autoPlayPref, dealt;
	PyramidCard touchedCard;
	CardPile touchedPile;
	float downX, downY;
	
	public abstract int moveCards(CardPile from, CardPile to, int count);
	public abstract PyramidCard getCardAbove(PyramidCard card);
	public abstract boolean canMove(CardPile pile, PyramidCard card);
	public abstract void bringCardToFront(PyramidCard card);
	public abstract void onPileClicked(CardPile pile);
	public abstract void onCardClicked(PyramidCard card);
	public abstract int indexOfCard(PyramidCard card);
	public abstract void restart();
	public abstract void undo();
	public abstract void dealCards();
	public abstract boolean isGameOver();
	public abstract void redo();
	public abstract boolean hasWon();
	public abstract void onNewGame();
	
	/**
	 * Whether the table takes touches.
	 */
	public void setInteractive(boolean interactive) {
		// Only the animating flag is set here; onTouchEvent refuses new touches while it or busy
		// is true.
		animating = !interactive;
	}
	
	/**
	 * A card may be picked up when it is face up and nothing lies on it.
	 */
	public boolean isMovable(PyramidCard card) {
		return card.faceUp && isFreeCard(card);
	}
	
	/**
	 * Whether any card that may be picked up can go to another pile.
	 */
	public boolean hasMoves() {
		// Tries every pair of distinct piles for each card that may be picked up and stops at the
		// first legal move; on an empty table it returns false.
		for (CardPile from : piles)
			for (PyramidCard card : from.cards)
				if (isMovable(card))
					for (CardPile to : piles)
						if (to != from && canMove(to, card))
							return true;
		return false;
	}
	
	public boolean isFreeCard(PyramidCard card) {
		// Depends on the dealer's getCardAbove, so "free" follows the game's own covering rule.
		return getCardAbove(card) == null;
	}
	
	public boolean isAutoPlay() {
		return autoPlay;
	}
	
	public void setAutoPlay(boolean active) {
		autoPlay = active;
	}
	
	/**
	 * Ends a deal. immediate is true when called directly (animation off); a call posted by the
	 * last slide waits for the slides that started since.
	 */
	public void finishDeal(boolean immediate) {
		// A posted call returns early while other slides still run, so only a call made once
		// runningSlides is back at 0 ends the deal.
		if (!immediate && runningSlides > 0)
			return;
		dealingInProgress = false;
		gameStarted = true;
		// Moves made after the deal start without the deal's stagger.
		animDelay = 0;
		setInteractive(true);
		// Checking here catches a deal that is already won or stuck before the first touch.
		checkGameState();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GameHostActivity sets activityRunning once it has found the dealer.
		if (!activityRunning) {
			finish();
			return;
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		// The card width is an eighth of the shorter side, so a 720 x 1280 screen gives 90 x 135
		// cards in both orientations.
		cardWidth = Math.min(metrics.widthPixels, metrics.heightPixels) / 8;
		cardHeight = cardWidth * 75 / 50;
		
		background = new GameBackgroundView(this);
		background.setWillNotDraw(false);
		gameLayout = new AbsoluteLayout(this);
		background.addView(gameLayout);
		// The status text is scaled by the card width relative to the 50-pixel default.
		statusLine = new TextLabel(this, cardWidth / 50f);
		gameLayout.addView(statusLine, new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, cardWidth / 10, 0));
		// background is the root view, so the layout and the status line draw over the table
		// colour or picture.
		setContentView(background);
		
		placesBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.places);
		backsSheet = BitmapFactory.decodeResource(getResources(), R.drawable.backs);
		// The dealer creates and places its piles here, after gameLayout exists and after the
		// place and back strips are decoded.
		dealer.initGame(GameController.game);
		
		if (Constants.crashReportEnabled)
			startCrashReporter();
	}
	
	void startCrashReporter() {
		final CrashReporter reporter = CrashReporter.getInstance();
		// Installed once: a second install would pass crashes on to itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != reporter)
			reporter.installHandler(this);
		if (reporter.hasStackTraces())
			new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(R.string.app_name)
				.setMessage(R.string.crash_question)
				.setPositiveButton(R.string.send, (dialog, which) -> reporter.collectStackTraces(this, true))
				.setNegativeButton(R.string.dont_send, (dialog, which) -> reporter.collectStackTraces(this, false))
				.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Settings are read on every resume, so changes made on the settings screen show as soon
		// as the player returns.
		applySettings();
		// dealt stops a resume after the settings screen from dealing again.
		if (!dealt) {
			dealt = true;
			newDeal(false);
		}
	}
	
	/**
	 * Applies every setting of the settings screen.
	 */
	void applySettings() {
		String rotation = prefs.getString(prefix + "screenRotation", "0");
		// "1" locks portrait, "2" locks landscape, and any other value lets the device choose.
		setRequestedOrientation(rotation.equals("1") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: rotation.equals("2") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		animationOn = prefs.getBoolean(prefix + "animation", true);
		boolean auto = prefs.getBoolean(prefix + "autoPlay", false);
		// Auto play is set only when the setting itself has changed, so an undo that switched it
		// off stays off across resumes.
		if (auto != autoPlayPref)
			setAutoPlay(autoPlayPref = auto);
		statusLine.setTextColor(prefs.getInt(prefix + "statusLineColor", -4096));
		loadBackground();
		
		// The face sheet and the back are rebuilt at every resume, so a new card set, border
		// colour or back reaches every card; dressMode picks the four-colour set.
		cardSheet = bitmapTools.createFaceSheet(cardWidth, cardHeight,
				prefs.getBoolean("dressMode", false) ? 1 : 0, prefs.getInt(prefix + "borderColor", -6234101));
		cardBackBitmap = bitmapTools.loadBitmap(this, backsSheet, prefs.getInt(prefix + "backIndex", 0),
				prefix, cardWidth, cardHeight, true);
		leftHanded = prefs.getBoolean(prefix + "leftHanded", false);
		// Every pile gets its bitmap and its side first; only then are the cards laid out.
		for (CardPile pile : piles) {
			pile.reloadBitmap();
			pile.setMirrored(leftHanded);
		}
		for (CardPile pile : piles)
			pile.layoutCards();
		gameLayout.requestLayout();
		// Each child view is redrawn so it shows the new bitmaps.
		for (int i = 0; i < gameLayout.getChildCount(); i++)
			gameLayout.getChildAt(i).invalidate();
	}
	
	/**
	 * The player's picture made for this orientation, or the plain colour.
	 */
	void loadBackground() {
		// Cleared first, so a switched-off or unreadable picture leaves the plain colour.
		customBackgroundBitmap = null;
		if (prefs.getBoolean("backgroundOn", false) && prefs.getBoolean("backgroundCustom", false)) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			try {
				// Portrait pictures are stored under a name starting with V, so each orientation
				// loads its own file.
				InputStream in = openFileInput((metrics.widthPixels < metrics.heightPixels ? "V" : "") + "customBackground.jpg");
				customBackgroundBitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
			}
		}
		backgroundColor = prefs.getInt(prefix + "backGroundColor", -16744704);
		background.invalidate();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The card size stays the same because it comes from the shorter side; the piles are
		// placed again for the new width, and the picture for the new orientation is loaded.
		dealer.initGame(GameController.game);
		loadBackground();
	}
	
	/**
	 * A new deal, or the same deal again. Auto play comes back from the settings.
	 */
	void newDeal(boolean same) {
		// Clearing the slide count, the busy flag and the drag keeps a deal started during an
		// animation or a drag from inheriting that state.
		runningSlides = 0;
		busy = false;
		draggedCard = null;
		// Auto play comes back even if undo switched it off during the last deal.
		setAutoPlay(autoPlayPref);
		if (same)
			restart();
		else
			onNewGame();
	}
	
	public void updateStatus() {
		// Numbered deals show their number; a random deal, with dealNumber 0, uses the shorter
		// text.
		statusLine.setText(status = dealNumber > 0
				? getString(R.string.status_deal, dealNumber, score, stockCount)
				: getString(R.string.status, score, stockCount));
	}
	
	/**
	 * After each move: the win dialog, or the no-more-moves dialog.
	 */
	public void checkGameState() {
		updateStatus();
		// The win is checked first, so it takes precedence over the no-moves dialog.
		if (hasWon())
			showEndDialog(R.string.won);
		else if (isGameOver())
			showEndDialog(R.string.lost);
	}
	
	void showEndDialog(int message) {
		// The message string gets the score as its format argument.
		new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle(R.string.app_name)
			.setMessage(getString(message, score))
			.setPositiveButton(R.string.new_game, (dialog, which) -> newDeal(false))
			.setNegativeButton(R.string.close, null)
			.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_NEW, 0, R.string.menu_new);
		menu.add(0, MENU_RESTART, 0, R.string.menu_restart);
		menu.add(0, MENU_UNDO, 0, R.string.menu_undo);
		menu.add(0, MENU_REDO, 0, R.string.menu_redo);
		menu.add(0, MENU_SETTINGS, 0, R.string.menu_settings);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_NEW:
			newDeal(false);
			break;
		case MENU_RESTART:
			newDeal(true);
			break;
		case MENU_UNDO:
			// After undo only the status is refreshed; after redo the full check runs, because a
			// redone move can win or end the deal.
			undo();
			updateStatus();
			break;
		case MENU_REDO:
			redo();
			checkGameState();
			break;
		case MENU_SETTINGS:
			// The settings screen receives the prefix, the card size and which card set is on.
			Intent intent = new Intent(this, Preferences_ad.class);
			intent.putExtra("PREFIX", prefix);
			intent.putExtra("CARD_WIDTH", cardWidth);
			intent.putExtra("CARD_HEIGHT", cardHeight);
			intent.putExtra("CARDSET", prefs.getBoolean("dressMode", false) ? 1 : 0);
			intent.putExtra("BACKS_PRESENT", true);
			startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * A CardView under the finger sets touchedView and lets the touch through to here. A short
	 * touch is a tap on the card, or on the pile's empty place; a card that may be picked up follows
	 * the finger once it has moved a fifth of a card.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A drag already under way goes on; nothing new starts while the table is busy.
		if ((busy || animating) && draggedCard == null) {
			// touchedView is cleared so that a card touched during a busy moment is not picked up
			// by the next down.
			touchedView = null;
			return true;
		}
		int[] origin = new int[2];
		gameLayout.getLocationInWindow(origin);
		// The coordinates are moved into gameLayout's space by subtracting the layout's place in
		// the window, the same space as the cards' layout params.
		float x = event.getX() - origin[0], y = event.getY() - origin[1];
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// touchedView is used once and cleared, so a later down without a card view starts
			// clean.
			CardView view = touchedView;
			touchedView = null;
			touchedCard = null;
			touchedPile = null;
			if (view == null)
				return false;
			// The view counts as a card only while the card still points back to it; otherwise it
			// is a pile's empty place, found by matching pile.view.
			if (view.card != null && view.card.view == view) {
				touchedCard = view.card;
				touchedPile = touchedCard.pile;
			} else {
				for (CardPile pile : piles)
					if (pile.view == view)
						touchedPile = pile;
			}
			downX = x;
			downY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (draggedCard == null && touchedCard != null
					&& Math.hypot(x - downX, y - downY) > cardWidth / 5 && isMovable(touchedCard)) {
				draggedCard = touchedCard;
				// The offset keeps the finger on the same spot of the card while the card follows
				// it.
				dragOffsetX = downX - draggedCard.view.layoutParams.x;
				dragOffsetY = downY - draggedCard.view.layoutParams.y;
				bringCardToFront(draggedCard);
				draggedCard.setState(PyramidCard.STATE_PICKED);
			}
			if (draggedCard != null) {
				touchX = x;
				touchY = y;
				// The card's own pile lays it out again after the new touch position has been
				// stored.
				draggedCard.pile.layoutCards();
				CardPile target = pileUnder(draggedCard);
				for (CardPile pile : piles)
					pile.setHighlightMode(pile != target ? 0 : target.canDrop(draggedCard) ? 1 : 2);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (draggedCard != null) {
				PyramidCard card = draggedCard;
				CardPile from = card.pile, to = pileUnder(card);
				draggedCard = null;
				card.setState(PyramidCard.STATE_IDLE);
				for (CardPile pile : piles)
					pile.setHighlightMode(0);
				if (to != null && to.canDrop(card)) {
					// The count is the card plus every card above it in its pile; for a pyramid
					// place, which holds one card, it is 1.
					moveCards(from, to, from.cards.size() - indexOfCard(card));
					checkGameState();
				} else {
					// A drop on no pile, or on a pile that refuses the card, lays the card back in
					// its own pile.
					from.layoutCards();
				}
			} else if (touchedCard != null) {
				onCardClicked(touchedCard);
				checkGameState();
			} else if (touchedPile != null) {
				onPileClicked(touchedPile);
				checkGameState();
			}
			touchedCard = null;
			touchedPile = null;
			return true;
		}
		return false;
	}
	
	/**
	 * The pile, other than the card's own, under the centre of the card.
	 */
	CardPile pileUnder(PyramidCard card) {
		AbsoluteLayout.LayoutParams l = card.view.layoutParams;
		// Tests the card's centre; for example, a 90 x 135 card at (100, 200) tests the point
		// (145, 267).
		int cx = l.x + cardWidth / 2, cy = l.y + cardHeight / 2;
		Rect bounds = new Rect();
		// Where bounds overlap, the first match in the order of piles wins; the card's own pile is
		// never returned.
		for (CardPile pile : piles) {
			pile.getBounds(bounds);
			if (pile != card.pile && bounds.contains(cx, cy))
				return pile;
		}
		return null;
	}
}
