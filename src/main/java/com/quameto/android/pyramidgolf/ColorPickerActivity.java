/*
 * Full-screen colour picker that stores one ARGB colour under the preference key passed as prefId.
 * A ColorRing view draws a sweep of hue stops with a knob in its centre filled with the current
 * colour. Dragging on the ring picks a hue through interpolateHue, and the seek bar scales it
 * through applyBrightness. The activity and the static nested view share static fields: density,
 * hueColors, baseColor, brightness, selectedColor and indicatorPaint. Releasing on the knob or
 * pressing OK commits selectedColor and finishes. Cancel finishes without writing.
 */
package com.quameto.android.pyramidgolf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class ColorPickerActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Colour that gets saved: baseColor with brightness applied. It is written by ring touches and
	 * by seek bar changes.
	 */
	private static int selectedColor;
	private static int baseColor;
	private static int brightness;
	/**
	 * Created by ColorRing and shared: the knob fill colour and the value passed to the listener
	 * on release.
	 */
	private static Paint indicatorPaint;
	private ColorRing colorRing;
	private SeekBar brightnessBar;
	private static float density;
	private static int[] hueColors;
	private int initialColor;
	String prefKey;
	public ColorListener listener;

	/**
	 * Scales each RGB channel by brightness/255 and keeps alpha. Example: (255, 128, 0) at
	 * brightness 128 gives (128, 64, 0). A brightness of 255 leaves the colour unchanged.
	 */
	static private int applyBrightness(int color, int brightness) {
		return Color.argb((color >> 24) & 0xff,
				((color>>16) & 0xff) * brightness / 0xff,
				((color>>8) & 0xff) * brightness / 0xff,
				(color & 0xff) * brightness / 0xff);
	}
	
	static private int lerpChannel(int c0, int c1, float phase) {
		// Rounds to the nearest value. Example: 0 to 255 at phase 0.5 gives round(127.5) = 128.
		return Math.round((c1 - c0) * phase) + c0;
	}

	static private int interpolateHue(int[] hueColors, float hue) {

		int idx=0;
		if (hue<=0)
			return hueColors[0];
		else if (hue>=1)
			return hueColors[hueColors.length - 1];
		else {
			// The stops split [0,1] into length−1 equal segments. With 10 stops, hue 0.5 gives f =
			// 4.5, so the result is halfway between stops 4 and 5. The early returns keep idx + 1
			// in range.
			float f = (hueColors.length-1)*hue;
			idx = (int) f;
			f = f - idx;
			int c0 = hueColors[idx];
			int c1 = hueColors[idx + 1];
			return Color.argb(
					lerpChannel(Color.alpha(c0),Color.alpha(c1),f),
					lerpChannel(Color.red(c0),Color.red(c1),f),
					lerpChannel(Color.green(c0),Color.green(c1),f),
					lerpChannel(Color.blue(c0),Color.blue(c1),f));
		}
	}

	public void saveColor() {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		edit.putInt(prefKey, selectedColor);
		edit.commit();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ColorListener l = new ColorListener() {
			@Override
			public void onColorChosen(int newColor) {
                saveColor();
                finish();
			}
		};
        
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.color);
        
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Sizes scale with display height, one unit per 320 px. ColorRing's static finals read
		// this once, when the class is first initialised at the constructor call below, and keep
		// those values for the rest of the process.
		density = (float) (metrics.heightPixels / 320.0);
		Intent intent = getIntent();
        prefKey = intent.getStringExtra("prefId");
        int defColor = intent.getIntExtra("defColor", -16744704);
        RelativeLayout ringLayout = (RelativeLayout) findViewById(R.id.ring);

        setTitle(R.string.piccol);
        setProgressBarIndeterminateVisibility(true);

        brightnessBar = (SeekBar) findViewById(R.id.seek);
        brightnessBar.setOnSeekBarChangeListener(this);
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(this);
        initialColor = s.getInt(prefKey, defColor);
        // Created before setProgress below, because onProgressChanged uses colorRing and
        // indicatorPaint.
        colorRing = new ColorRing(getBaseContext(),l,initialColor);
        ringLayout.addView(colorRing);
        
        // max holds the largest channel. The base colour stretches that channel to 255 and the bar
        // starts at it. Example: (64, 128, 32) gives base (127, 255, 63) and progress 128.
        int alpha = (initialColor>>24) & 0xff;
        int r = (initialColor>>16) & 0xff;
        int g = (initialColor>>8) & 0xff;
        int b = initialColor & 0xff;
        int max = r<g? g: r;
        max = max<b? b: max;
        // For black, max is 0 and the multiplier is infinite. 0 times infinity is NaN, which casts
        // to 0, so the base stays black.
        float brightnessMultiplier = (float)255 / max;
        baseColor = Color.argb(alpha, (int)(r*brightnessMultiplier), (int)(g*brightnessMultiplier), (int)(b*brightnessMultiplier));
        // When the value changes, this reaches onProgressChanged, which sets brightness and
        // recomputes selectedColor from baseColor.
        brightnessBar.setProgress(max);
        ImageView icon = (ImageView) findViewById(R.id.brticon);
        icon.setImageResource(R.drawable.bright);
        
        final Button ok = (Button) findViewById(R.id.ok);
        final Button cancel = (Button) findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // Same write as saveColor: the colour currently shown, not the initial one.
                edit.putInt(prefKey, selectedColor);
                edit.commit();
                finish();
        	}
        });
        cancel.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
                // Leaves the stored preference unchanged.
                finish();
        	}
        });
    }
	
	public interface ColorListener {
		public void onColorChosen(int newColor);
	}

	/**
	 * Static nested view, so it reaches the picker only through the shared static fields and the
	 * listener given to it.
	 */
	private static class ColorRing extends View {
		/**
		 * The view is 2·ringRadius square, and its centre doubles as the touch origin.
		 */
		private static final int ringRadius = (int) (100 * density);
		private static final int ringSize = (int) (100 * density);
		private static final int knobRadius = (int) (32 * density);
		private Paint ringPaint;
		private boolean onKnob;
		private boolean knobPressed;
		private ColorListener colorListener;

		ColorRing(Context context, ColorListener listener, int initialColor) {
			super(context);
			colorListener = listener;
			int[] hueColors = new int[] { 0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff,
					0xff00ff00, 0xffffff00, 0xffffffff, 0xffffffff, 0xffffff00,
					0xffff0000 };
			// Published for interpolateHue, which the touch handler calls with these same stops.
			ColorPickerActivity.hueColors = hueColors;
			// Centred at the origin because onDraw translates the canvas to the view centre first.
			// The stops run in angle order, matching atan2 in onTouchEvent.
			SweepGradient sweep = new SweepGradient(0, 0, hueColors, null);
			ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			ringPaint.setShader(sweep);
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(32 * density);
			indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			indicatorPaint.setColor(initialColor);
			indicatorPaint.setStrokeWidth(5f);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The stroke straddles the oval path, so pulling in by half the stroke keeps the ring
			// inside the view.
			float trackSize = ringRadius - ringPaint.getStrokeWidth() * 0.5f;
			canvas.translate(ringRadius, ringRadius);
			RectF r = new RectF(-trackSize, -trackSize, trackSize, trackSize);
			canvas.drawOval(r, ringPaint);
			canvas.drawCircle(0, 0, knobRadius, indicatorPaint);
			// While a touch began on the knob, an outline ring is drawn: opaque if the finger is
			// still inside, half alpha if it has slid out.
			if (onKnob) {
				int knobColor = indicatorPaint.getColor();
				indicatorPaint.setStyle(Paint.Style.STROKE);
				indicatorPaint.setAlpha(knobPressed ? 0xff : 0x80);
				canvas.drawCircle(0, 0, knobRadius + indicatorPaint.getStrokeWidth(), indicatorPaint);
				// setAlpha changed the paint colour, so fill style and the saved colour are
				// restored for the next draw.
				indicatorPaint.setStyle(Paint.Style.FILL);
				indicatorPaint.setColor(knobColor);
			}
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			setMeasuredDimension(ringRadius * 2, ringSize * 2);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			float cx = x - ringRadius;
			float cy = y - ringSize;
			// Hit test for the knob, measured from the view centre.
			boolean inKnob = Math.sqrt(cx * cx + cy * cy) <= knobRadius;
			switch (event.getAction()) {
			// A down outside the knob falls through into ACTION_MOVE, so a tap on the ring sets
			// the hue at once.
			case MotionEvent.ACTION_DOWN:
				onKnob = inKnob;
				if (onKnob) {
					knobPressed = true;
					invalidate();
					break;
				}
			case MotionEvent.ACTION_MOVE:
				if (onKnob) {
					if (knobPressed != inKnob) {
						knobPressed = inKnob;
						invalidate();
					}
				} else {
					// Angle with y growing downward, in (−π, π], divided by 2π and wrapped into
					// [0, 1). Example: straight down gives π/2, hue 0.25. Straight up gives −0.25,
					// which becomes 0.75.
					float angle = (float) Math.atan2(cy, cx);
					float hue = angle / 6.283185f;
					if (hue < 0) {
						hue = 1 + hue;
					}
					baseColor = interpolateHue(hueColors, hue);
					selectedColor = applyBrightness(baseColor, brightness);
					indicatorPaint.setColor(selectedColor);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (onKnob) {
					if (inKnob) {
						// Only fires when the finger is lifted inside the knob it went down on.
						// The listener set in onCreate saves selectedColor and finishes.
						colorListener.onColorChosen(indicatorPaint.getColor());
					}
					onKnob = false;
					invalidate();
				}
				break;
			}
			return true;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The bar value is used directly as the multiplier in applyBrightness, so 255 keeps the
		// base colour unchanged.
		brightness = progress;
		selectedColor = applyBrightness(baseColor, brightness);
		indicatorPaint.setColor(selectedColor);
		colorRing.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
