/*
 * Tests crash handling. Before each test, a thread throws; the game's CrashReporter writes a
 * .stacktrace report and forwards the exception to the handler that was installed before it. A new
 * game activity then finds the report and asks whether to send it. Yes starts a SENDTO mail that
 * carries the report and deletes the files. No deletes the files without mail, and the next start
 * asks nothing.
 */
package com.quameto.android.pyramidgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class CrashReportTest extends GameTestBase {
	
	Throwable passedOn;
	
	/**
	 * Crashes a thread of the game and starts the game again.
	 */
	@Before
	public void crashAndStartAgain() throws Exception {
		// Installed before start, so CrashReporter wraps it; passedOn records what the reporter
		// forwards.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn = e);
		start(false);
		// start must have replaced the default handler with the game's reporter.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		// Joining ensures the handler has finished before its effects are checked.
		crashing.join();
		assertEquals("boom", passedOn.getMessage());
		// A new activity stands for the next launch, which is when the stored report is found.
		game = Robolectric.buildActivity(PyramidGolfActivity.class).setup().get();
		idle();
	}
	
	File[] reports() {
		return game.getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
	}
	
	@Test
	public void aCrashIsWrittenAndSentOnYes() throws Exception {
		assertEquals(1, reports().length);
		String report = new String(Files.readAllBytes(reports()[0].toPath()));
		assertTrue(report.contains("boom"));
		// The report also includes the animation preference key, so preferences are written into
		// it.
		assertTrue(report.contains("pyramidgolfanimation"));
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.crash_question), shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
		// Sending removes the report, so it is not offered again.
		assertEquals(0, reports().length);
	}
	
	@Test
	public void noDeletesTheReportsWithoutMail() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(0, reports().length);
		// Clearing the recorded dialogs means any question shown on the next start would be the
		// latest dialog.
		ShadowDialog.reset();
		game = Robolectric.buildActivity(PyramidGolfActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
