/*
 * Exposes step and touch, which ImpossibleLevelGameTest reuses, and a play test that feeds them
 * the steps property. step picks the window that takes input, performs one input and idles the
 * main looper. report compares its counters with Robolectric's shadows so each dialog and log line
 * is printed once.
 */
package com.ixroria.ilg;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android does, with Robolectric standing in for the device, then plays the
 * steps of -Dsteps: "x,y" taps in the 320x480 frame, back (the Back key), and yes or no (the
 * showing dialog's buttons). Prints each toast, dialog message and OpenFeint log line as it
 * appears, and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	
	/**
	 * How many toasts, dialogs and OpenFeint log lines report has already printed.
	 */
	private int toasts, dialogs, logs;

	@Test
	public void play() throws Exception {
		ImpossibleLevelGame game = Robolectric.buildActivity(ImpossibleLevelGame.class).setup().get();
		report();
		// An unset or blank property yields one empty step, which is skipped.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			System.out.println("> " + step);
			step(game, step);
			report();
		}
		View screen = game.getWindow().getDecorView();
		// The decor view is drawn at its laid-out size into this bitmap; NATIVE graphics mode
		// makes the drawing produce real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Plays one step and lets the main looper run a moment.
	 */
	static void step(ImpossibleLevelGame game, String step) {
		// a showing dialog takes the input, as on a device
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed latest dialog no longer takes input, so taps and keys then go to the game.
		Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : game.getWindow();
		// back goes to the chosen window; yes and no press a button of the latest dialog, which
		// must be an AlertDialog.
		if (step.equals("back")) {
			// Both down and up are sent, so a handler acting on either one sees a full press.
			window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.equals("yes") || step.equals("no")) {
			((AlertDialog) dialog).getButton(step.equals("yes")
					? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		} else {
			// Any other step is read as x,y; a malformed one throws NumberFormatException or
			// ArrayIndexOutOfBoundsException.
			String[] xy = step.split(",");
			touch(window, MotionEvent.ACTION_DOWN, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			touch(window, MotionEvent.ACTION_UP, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		}
		// Idling moves the clock 200 ms ahead and runs what became due, such as posted replies and
		// game ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/**
	 * A touch at a point of the 320x480 frame, scaled to the screen.
	 */
	static void touch(Window window, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; ImpossibleLevelGame.SCALE_X and SCALE_Y turn
		// frame points into screen pixels, and meta state is 0.
		MotionEvent e = MotionEvent.obtain(now, now, action,
				x * ImpossibleLevelGame.SCALE_X, y * ImpossibleLevelGame.SCALE_Y, 0);
		window.getDecorView().dispatchTouchEvent(e);
		// The event returns to the pool after dispatch.
		e.recycle();
	}

	private void report() {
		// Walks only the dialogs shown since the last report; dialogs that aren't AlertDialogs are
		// skipped.
		for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
			Dialog d = ShadowDialog.getShownDialogs().get(dialogs);
			if (d instanceof AlertDialog)
				System.out.println("dialog: " + shadowOf((AlertDialog) d).getMessage());
		}
		// Only the latest toast is printed, even if several appeared since the last report.
		if (ShadowToast.shownToastCount() > toasts)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
		// The tag string is the same as OpenFeint.TAG.
		for (; logs < ShadowLog.getLogsForTag("OpenFeint").size(); logs++)
			System.out.println("OpenFeint: " + ShadowLog.getLogsForTag("OpenFeint").get(logs).msg);
	}
}
