/*
 * Shows every built-in card back so the player can choose one. The prefix and card size come from
 * the intent. Each tile of the backs strip goes through CardRenderer.loadBitmap, so it is scaled
 * and outlined as it is on the table. A tap stores the tile's position as the backIndex setting,
 * which the game screen reads when it applies its settings.
 */
package com.quameto.android.pyramidgolf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The built-in card backs in a grid, at card size; a tap chooses one and closes.
 */
public class Grid extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String prefix = getIntent().getStringExtra("PREFIX");
		final int width = getIntent().getIntExtra("CARD_WIDTH", 50);
		final int height = getIntent().getIntExtra("CARD_HEIGHT", 75);
		Bitmap sheet = BitmapFactory.decodeResource(getResources(), R.drawable.backs);
		// The number of tiles is the strip width divided by the tile width, height * 2 / 3; a
		// strip 300 high and 1800 wide gives 9 backs.
		final Bitmap[] backs = new Bitmap[sheet.getWidth() / (sheet.getHeight() * 2 / 3)];
		for (int i = 0; i < backs.length; i++)
			backs[i] = GameActivity.bitmapTools.loadBitmap(this, sheet, i, prefix, width, height, true);
		
		GridView grid = new GridView(this);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(width + width / 5);
		grid.setVerticalSpacing(width / 5);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return backs.length;
			}
			@Override
			public Object getItem(int position) {
				return backs[position];
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views are reused, and their layout params are set each time so every
				// cell is card-sized.
				ImageView view = convertView != null ? (ImageView)convertView : new ImageView(Grid.this);
				view.setLayoutParams(new GridView.LayoutParams(width, height));
				view.setImageBitmap(backs[position]);
				return view;
			}
		});
		grid.setOnItemClickListener((parent, view, position, id) -> {
			PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt(prefix + "backIndex", position).commit();
			finish();
		});
		setContentView(grid);
	}
}
