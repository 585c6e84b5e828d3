/*
 * Keeps an ordered stack of cards for one spot on the table. The constructor adds a background
 * CardView for the pile to the game layout. Moving a card removes it from the source pile, appends
 * it to the target pile, lays the target out again and refreshes the source bounds. layoutCards
 * places each card from the pile origin using spacing that depends on face state, dragging and
 * dealing. saveState must run before setMirrored can swap x and the horizontal spacing for their
 * mirrored values.
 */
package com.quameto.android.pyramidgolf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.AbsoluteLayout;

import java.util.Vector;

public class CardPile {
	
	public final static int LAYOUT_NONE = 0;
	public final static int LAYOUT_FAN = 1;
	public final static int LAYOUT_OVERLAP = 2;
	
	public int x, y;
	public int width, height;
	public int savedX, mirroredX;
	/**
	 * offsetX and offsetY separate face-down cards and stepX and stepY separate face-up ones;
	 * setSpacing sets all four.
	 */
	public float offsetX, offsetY, stepX, stepY;
	public float savedOffsetX, savedStepX, mirroredOffsetX, mirroredStepX;
	public Vector<PyramidCard> cards;
	public CardView view;
	GameActivity game;
	public int bitmapIndex = 0;
	public int layoutMode;
	public int maxVisible;
	public int highlightMode = 0;
	boolean stateSaved = false;
	public boolean enabled = true;
	public boolean compact = true;
	public boolean draggable = true;
	public boolean locked = false;
	
	public CardPile(int x, int y, int layoutMode, GameActivity game) {
		this.game = game;
		this.x = x; this.y = y;
		this.layoutMode = layoutMode;
		// Beyond game.cardCount, capacity grows one card at a time.
		cards = new Vector<PyramidCard>(game.cardCount, 1);
		
		width = GameActivity.cardWidth; height = GameActivity.cardHeight;
		
		// The pile view is two pixels larger than a card in each direction, and only LAYOUT_NONE
		// piles show the shared placeholder card in it.
		view = new CardView(x, y, GameActivity.cardWidth + 2, GameActivity.cardHeight + 2, game);
		view.useBitmap = true;
		view.card = (layoutMode == LAYOUT_NONE) ? Constants.placeholderCard : null;
		game.gameLayout.addView(view);
	}
	
	/**
	 * Bounds run from the pile origin to the far corner of the top card's view; an empty pile is
	 * one card in size.
	 */
	public void updateBounds() {
		if (cards.size() > 0) {
			AbsoluteLayout.LayoutParams params = cards.lastElement().view.layoutParams;
			width = params.x + GameActivity.cardWidth - x;
			height = params.y + GameActivity.cardHeight - y;
		} else {
			width = GameActivity.cardWidth;
			height = GameActivity.cardHeight;
		}
	}
	
	/**
	 * Arguments are scaled as if a card were 50 by 75: with a 100 px card width, bx = 10 gives
	 * offsetX = 10 * 100 / 50 = 20.
	 */
	public void setSpacing(float bx, float by, float hx, float hy) {
		float width = GameActivity.cardWidth;
		float height = GameActivity.cardHeight;
		offsetX = bx * width / 50;
		offsetY = by * height / 75;
		stepX = hx * width / 50;
		stepY = hy * height / 75;
	}
	
	public void setBitmapIndex(int index) {
		if (bitmapIndex != index) {
			bitmapIndex = index;
			Bitmap b =
				GameActivity.bitmapTools.loadBitmap(game, GameActivity.placesBitmap, index,
				GameActivity.prefix, GameActivity.cardWidth, GameActivity.cardHeight, true);
			view.setBitmap(b);
		}
	}
	
	public int getBitmapIndex() {
		return bitmapIndex;
	}
	
	public PyramidCard getTopCard() {
		return cards.size() > 0 ? cards.lastElement() : null;
	}
	
	public void clearBitmapIndex() {
		bitmapIndex = 0;
		setBitmapIndex(bitmapIndex);
	}
	
	public void moveCardAt(int index, CardPile pile) {
		moveCardTo(cards.elementAt(index), pile);
	}
	
	public void getBounds(Rect rect) {
		rect.set(x, y, x + width, y + height);
	}
	
	/**
	 * The card must be in this pile, because indexOf returns -1 otherwise and elementAt then
	 * throws. Raising the card and every card above it, in order, keeps their stacking.
	 */
	public void bringToFrontFrom(PyramidCard card) {
		for (int i = cards.indexOf(card), n = cards.size(); i < n; i++) {
			CardView image = cards.elementAt(i).view;
			image.bringToFront();
		}
	}
	
	/**
	 * Bringing the new card's view forward makes it draw over the cards already in the pile.
	 */
	public void addCard(PyramidCard card) {
		cards.add(card);
		card.pile = this;
		card.view.bringToFront();
	}
	
	public void moveCardTo(PyramidCard card, CardPile pile) {
		removeCard(card);
		pile.addCard(card);
		// Layout is skipped only when a card moves within the same fan pile.
		if (this != pile || layoutMode != LAYOUT_FAN)
			pile.layoutCards();
		// This refreshes the source pile's bounds, not the target's.
		updateBounds();
	}
	
	/**
	 * The index is reset to 0 first so that setBitmapIndex sees a change and reloads; an index
	 * that was already 0 loads nothing.
	 */
	public void reloadBitmap() {
		int index = getBitmapIndex();
		clearBitmapIndex();
		setBitmapIndex(index);
	}
	
	public void clearCards() {
		for (int i = 0, n = cards.size(); i < n; i++) {
			CardView v = cards.elementAt(i).view;
			v.setAnimation(null);
			game.gameLayout.removeView(v);
		}
		cards.clear();
	}
	
	public void setHighlightMode(int mode) {
		if (highlightMode != mode) {
			highlightMode = mode;
			
			PyramidCard card = getTopCard();
			
			CardView view = card == null ? this.view : card.view;
			if (view != null) {
				Paint p = view.paint;
				if (mode == 1)
					p.setColorFilter(card != null ? GameActivity.selectedFilter : GameActivity.targetFilter);
				else if (mode == 2)
					p.setColorFilter(card != null ? GameActivity.disabledFilter : GameActivity.warningFilter);
				else
					p.setColorFilter(null);
				view.invalidate();
			}
		}
	}
	
	public void removeCard(PyramidCard card) {
		cards.remove(card);
		card.pile = null;
	}
	
	public void layoutCards() {
		int count = cards.size();
		float cx = x;
		float cy = y;
		float lx = GameActivity.cardWidth, ly = GameActivity.cardHeight;
		// While any card is being dragged, every card is placed with setPosition instead of
		// moveTo.
		PyramidCard dragged = game.draggedCard;
		float mx = game.touchX, my = game.touchY;
		float dragOffsetX = game.dragOffsetX;
		float dragOffsetY = game.dragOffsetY;
		int lastDealt = game.dealCount;
		boolean dealing = !game.gameStarted;
		float ox = offsetX, sx = stepX;
		float oy = offsetY, sy = stepY;
		for (int i = 0; i < count; i++) {
			PyramidCard child = cards.elementAt(i);
			// The dragged card follows the touch point minus the grab offset, and the cards after
			// it keep stacking from that spot.
			if (child == dragged) { cx = mx - dragOffsetX; cy = my - dragOffsetY; }
			
			// Coordinates are rounded to the nearest pixel, so 12.5 becomes 13.
			int icx = (int)(cx + 0.5f), icy = (int)(cy + 0.5f);
			if (dragged != null) {
				child.setPosition(icx, icy);
			} else {
				child.moveTo(icx, icy);
			}
			
			// last dealt cards of a fan are spread far apart while dealing
			if (layoutMode == LAYOUT_FAN && i >= count - lastDealt && dealing) {
				lx += GameActivity.cardWidth * 0.25;
				cy += sy;
				// During the deal, each of the last game.dealCount cards moves the next one 70
				// steps sideways and one step down.
				cx += 70 * sx;
				ly += sy;
			} else if (child.faceUp) {
				// The last card adds no spacing, so a pile holding one face-up card stays one card
				// in size.
				if (i != count - 1) {
					lx += sx;
					cy += sy;
					cx += sx;
					ly += sy;
				}
			} else {
				if (i != count - 1) {
					lx += ox;
					cy += oy;
					cx += ox;
					ly += oy;
				}
			}
		}
		// width and height come from the card size plus all spacing added, not from the distance
		// to x.
		width = (int)(lx + 0.5f);
		height = (int)(ly + 0.5f);
	}
	
	public boolean canDrop(PyramidCard card) {
		return game.canMove(this, card);
	}
	
	public void setMirrored(boolean mirror) {
		// Does nothing until saveState has run.
		if (stateSaved) {
			if (mirror) {
				x = mirroredX;
				offsetX = mirroredOffsetX;
				stepX = mirroredStepX;
			} else {
				x = savedX;
				offsetX = savedOffsetX;
				stepX = savedStepX;
			}
			// Only the pile's own view is moved here; card views are not touched.
			AbsoluteLayout.LayoutParams layout = view.layoutParams;
			layout.x = x;
			layout.y = y;
			view.invalidate();
		}
	}
	
	public void saveState() {
		savedX = x;
		savedOffsetX = offsetX;
		savedStepX = stepX;
		// Mirrors about the screen's vertical centre: with a 480 screen, x 10 and width 60, the
		// result is 480 - 10 - 60 = 410.
		mirroredX = GameActivity.screenWidth - x - width;
		mirroredOffsetX = -offsetX;
		mirroredStepX = -stepX;
		stateSaved = true;
	}
}
