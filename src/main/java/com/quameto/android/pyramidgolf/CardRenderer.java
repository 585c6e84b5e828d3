/*
 * Draws every card picture the game shows. loadBitmap cuts a card-shaped tile from a resource
 * strip, scales it and hands it to addBorder for the rounded outline. createFaceSheet paints all
 * 52 faces onto one sheet, which callers index by rank column and suit row. The class keeps no
 * state: the border colour and card set come from the caller, or from the preferences under the
 * given prefix.
 */
package com.quameto.android.pyramidgolf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;

import java.io.InputStream;

/**
 * Makes the card bitmaps: tiles cut from the strips of card-shaped images (backs, pile places),
 * outlines, and the sheet of card faces.
 */
public class CardRenderer {
	
	/**
	 * Indexed by rank 0 to 12, the column order createFaceSheet uses for the sheet.
	 */
	static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
	/**
	 * Indexed by suit 0 to 3, matching the row order of the face sheet and the positions inside
	 * each SUIT_COLORS entry.
	 */
	static final String[] SUITS = { "\u2660", "\u2665", "\u2666", "\u2663" };
	/**
	 * Suit colours of each card set: the first is black and red, the second has four colours.
	 */
	static final int[][] SUIT_COLORS = {
		{ Color.BLACK, 0xffd00000, 0xffd00000, Color.BLACK },
		{ Color.BLACK, 0xffd00000, 0xff0040d0, 0xff008000 } };
	
	/**
	 * Cuts tile index (tiles are card-shaped, 2/3 as wide as the strip is high) out of the strip,
	 * scales it to width x height and outlines it in the border colour. Index -1 loads the custom
	 * back saved by CustomBacks, which is outlined already; without that file it falls back to
	 * tile 4.
	 */
	public Bitmap loadBitmap(Context context, Bitmap sheet, int index, String prefix, int width, int height, boolean filter) {
		// The custom file's name carries the prefix and the card size, so a back saved for another
		// size is not found and tile 4 is used instead.
		if (index == -1) {
			try {
				InputStream in = context.openFileInput(prefix + width + "x" + height + "customBack.png");
				Bitmap custom = BitmapFactory.decodeStream(in);
				in.close();
				// decodeStream gives null for a file it cannot decode, which also falls through to
				// tile 4.
				if (custom != null)
					return custom;
			} catch (Exception e) {
			}
			index = 4;
		}
		// Tiles have a 2:3 shape, so a strip 300 pixels high has tiles 200 wide, and tile 3 starts
		// at x 600.
		int tileWidth = sheet.getHeight() * 2 / 3;
		Bitmap tile = Bitmap.createBitmap(sheet, index * tileWidth, 0, tileWidth, sheet.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(tile, width, height, filter);
		int borderColor = PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(prefix + "borderColor", -6234101);
		// The outline is drawn after scaling, so its width follows the card size rather than the
		// strip.
		return addBorder(scaled, borderColor, width, height, false);
	}
	
	/**
	 * Returns a width x height copy of source with a rounded outline in the colour.
	 */
	public Bitmap addBorder(Bitmap source, int color, int width, int height, boolean recycle) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke grows with the card at width / 25, for example 3 pixels for a 90-wide card,
		// but never drops below 1.
		paint.setStrokeWidth(Math.max(1, width / 25));
		paint.setColor(color);
		float radius = width / 10f;
		// The half-pixel inset keeps the outline's path inside the bitmap; the corner radius is a
		// tenth of the width, 9 for a 90-wide card.
		canvas.drawRoundRect(new RectF(0.5f, 0.5f, width - 0.5f, height - 0.5f), radius, radius, paint);
		if (recycle)
			source.recycle();
		return result;
	}
	
	/**
	 * The card faces: column = rank Ace..King, row = suit, each a plain card with its rank and
	 * suit written on it in the suit's colour of the card set.
	 */
	public Bitmap createFaceSheet(int width, int height, int cardSet, int borderColor) {
		// The sheet is 13 cards wide and 4 high; the card of rank r and suit s starts at (r *
		// width, s * height).
		Bitmap sheet = Bitmap.createBitmap(13 * width, 4 * height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(sheet);
		Paint face = new Paint(Paint.ANTI_ALIAS_FLAG);
		face.setColor(0xfffffff4);
		Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(Math.max(1, width / 25));
		border.setColor(borderColor);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setFakeBoldText(true);
		float radius = width / 10f;
		for (int suit = 0; suit < 4; suit++) {
			// cardSet picks a row of SUIT_COLORS, so only 0 and 1 are valid; any other value
			// throws.
			text.setColor(SUIT_COLORS[cardSet][suit]);
			for (int rank = 0; rank < 13; rank++) {
				float x = rank * width, y = suit * height;
				RectF r = new RectF(x + 0.5f, y + 0.5f, x + width - 0.5f, y + height - 0.5f);
				// The face is filled first and the outline drawn over it, so the border stays
				// visible.
				canvas.drawRoundRect(r, radius, radius, face);
				canvas.drawRoundRect(r, radius, radius, border);
				// Alignment and size are set again for every card because the large centre symbol
				// leaves them changed; the corner text is 0.26 of the card height, about 35 pixels
				// on a 135-high card.
				text.setTextAlign(Paint.Align.LEFT);
				text.setTextSize(height * 0.26f);
				canvas.drawText(RANKS[rank], x + width * 0.08f, y + height * 0.27f, text);
				text.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(SUITS[suit], x + width * 0.94f, y + height * 0.27f, text);
				text.setTextAlign(Paint.Align.CENTER);
				text.setTextSize(height * 0.45f);
				canvas.drawText(SUITS[suit], x + width / 2f, y + height * 0.8f, text);
			}
		}
		return sheet;
	}
}
