/*
 * Starts the app from its own launcher intent under Robolectric, then reports the status line and
 * writes the screen to a PNG. The launcher activity class is resolved from that intent and built
 * with it, then cast to GameActivity, so the test fails if the launcher is another type. The decor
 * view is drawn into an ARGB_8888 bitmap of its own size.
 */
package com.quameto.android.pyramidgolf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the game as the launcher does, lets the deal finish, prints the status line and saves
 * the screen to target/screen.png: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		GameActivity game = (GameActivity) Robolectric.buildActivity(start, launch).setup().get();
		// Runs every task queued on the main looper, so the deal is complete before the status is
		// read and the screen drawn.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		System.out.println("Status line: " + game.status);
		View screen = game.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream fails if the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
