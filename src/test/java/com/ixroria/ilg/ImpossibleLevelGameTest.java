/*
 * Drives the real activity under Robolectric through Play.step taps, Back presses and dialog
 * answers, then checks the shown Level, dialogs, toasts, saved preferences, OpenFeint log lines
 * and the high-score table. Static game state such as Levels.maxClearedLevel and
 * ImpossibleLevelGame.levelView outlives a start, so setUp resets the cleared count and tests read
 * levelView after each start. One test ranks HighscoreTable entries directly, without the
 * activity.
 */
package com.ixroria.ilg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's jobs, played from its start as Play plays them. Points are in the 320x480 frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpossibleLevelGameTest {

	/**
	 * Tap points of the main menu buttons, and OK, a point inside a PlainLevel's OK button.
	 */
	private static final String RESUME = "224,40", SELECT = "100,100", TIME_ATTACK = "160,300",
			BEST_TIMES = "80,370", UPGRADE = "280,385", OK = "160,240";

	private ActivityController<ImpossibleLevelGame> controller;
	private ImpossibleLevelGame game;

	@Before
	public void setUp() {
		// static, as in one process: a new start begins with nothing cleared
		Levels.maxClearedLevel = 0;
	}

	private void start() {
		// setup runs create, start and resume and makes the activity visible, so touches reach its
		// views.
		controller = Robolectric.buildActivity(ImpossibleLevelGame.class).setup();
		game = controller.get();
	}

	private void play(String steps) {
		// Steps are separated by single spaces; each goes through Play.step, which also idles the
		// looper for 200 ms.
		for (String step : steps.split(" "))
			Play.step(game, step);
	}

	private Level shown() {
		// Lets a test see which screen is active after each step.
		return ((LevelView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).level;
	}

	private AlertDialog dialog() {
		// The latest dialog shown, which may already be dismissed.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private SharedPreferences prefs() {
		// Tests write CURRENT_LEVEL here before start and read NEWSCORE from it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("ImpossibleLevelGame", 0);
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private boolean logged(String text) {
		// Matches substrings of any message logged under the OpenFeint tag during this test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(OpenFeint.TAG))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	@Test
	public void startShowsMainMenu() {
		start();
		assertTrue(shown() instanceof MainMenu);
		assertFalse(game.isFinishing());
	}

	@Test
	public void backQuitsFromMainMenuAndReturnsToItElsewhere() {
		start();
		// Back from a level returns to the main menu, and so does menu item 1.
		play(RESUME + " back");
		assertTrue(shown() instanceof MainMenu);
		play(RESUME);
		shadowOf(game).clickMenuItem(1);
		assertTrue(shown() instanceof MainMenu);
		// Back on the main menu asks before quitting; only yes finishes the activity.
		play("back");
		assertEquals("Really quit?", shadowOf(dialog()).getMessage());
		play("yes");
		assertTrue(game.isFinishing());
	}

	@Test
	public void onlyAPressReleasedOnTheSameButtonClicks() {
		start();
		// A tap on empty ground changes nothing.
		play("10,200");
		assertTrue(shown() instanceof MainMenu);
		// Pressing Resume and releasing elsewhere must not click it.
		Play.touch(game.getWindow(), MotionEvent.ACTION_DOWN, 224, 40);
		Play.touch(game.getWindow(), MotionEvent.ACTION_UP, 10, 200);
		assertTrue(shown() instanceof MainMenu);
		play(RESUME);
		assertTrue(shown() instanceof PlainLevel);
	}

	@Test
	public void resumePlaysEveryLevelThenVictoryLeadsToUpgrade() {
		start();
		play(RESUME);
		assertEquals(1, shown().id);
		play(OK);
		assertEquals(2, shown().id);
		// Fourteen more taps for levels 2 to 15, fifteen in all, take the last level to the
		// victory screen.
		for (int i = 2; i <= 15; i++)
			play(OK);
		assertTrue(shown() instanceof VictoryScreen);
		assertEquals(15, Levels.maxClearedLevel);
		// Any tap leaves the victory screen for the main menu and the upgrade dialog.
		play("100,100");
		assertTrue(shown() instanceof MainMenu);
		assertEquals("Want more brain boggling fun?", shadowOf(dialog()).getTitle());
	}

	@Test
	public void levelSelectOpensClearedLevelsOnly() {
		start();
		// With nothing cleared, the second slot is refused with a toast and the screen stays; the
		// first slot opens level 1.
		play(SELECT + " 96,32");
		assertEquals("Can't let you do that buddy!", ShadowToast.getTextOfLatestToast());
		assertTrue(shown() instanceof LevelSelect);
		play("32,32");
		assertEquals(1, shown().id);
	}

	@Test
	public void upgradeOpensTheMarket() {
		start();
		play(UPGRADE + " yes");
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.hyperbees.ilg", market.getDataString());
	}

	@Test
	public void openFeintStripOpensDashboardOnlyWhenReleasedInside() {
		start();
		// A press on the strip released at y = 300, outside it, opens nothing.
		Play.touch(game.getWindow(), MotionEvent.ACTION_DOWN, 150, 460);
		Play.touch(game.getWindow(), MotionEvent.ACTION_UP, 150, 300);
		assertFalse(logged("Dashboard opened"));
		play("150,460");
		assertTrue(logged("Dashboard opened"));
	}

	@Test
	public void timeAttackToTheEndRecordsRunAndRestoresLevel() {
		// Saved progress at level 3 must survive a full time-attack run, which itself starts at
		// level 1.
		prefs().edit().putInt("CURRENT_LEVEL", 3).commit();
		start();
		play(TIME_ATTACK);
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Start time attack?"));
		play("yes");
		assertEquals(1, shown().id);
		// Fifteen OK taps clear every level, ending the run with the Congratulations dialog and a
		// 15-level best.
		for (int i = 1; i <= 15; i++)
			play(OK);
		assertEquals("Congratulations!", shadowOf(dialog()).getTitle());
		assertEquals(15, MiddleHand.table.getBestScore().levels);
		assertTrue(shown() instanceof MainMenu);
		assertEquals(3, ImpossibleLevelGame.levelView.getCurrentLevel());
	}

	@Test
	public void abortedRunIsAPersonalBestListedFirst() {
		start();
		// After two cleared levels these steps end in the Congratulations dialog with NEWSCORE
		// set.
		play(TIME_ATTACK + " yes " + OK + " " + OK + " back " + TIME_ATTACK + " yes");
		assertEquals("Congratulations!", shadowOf(dialog()).getTitle());
		assertTrue(prefs().getBoolean("NEWSCORE", false));
		// Declining submission still keeps the run in the local table, where it is the single
		// filled row.
		play("no");
		game.menuBest();
		assertEquals("1", text(R.id.rank1));
		assertEquals("2", text(R.id.levels1));
		assertEquals("", text(R.id.rank2));
		assertEquals("", text(R.id.levels10));
	}

	@Test
	public void submittedScoreClearsFlagAndShowsOnline() {
		start();
		// Null settings leave OpenFeint.isInitialized false, so the first submission reaches
		// onFailure.
		OpenFeint.initialize(game, null, null);
		play(TIME_ATTACK + " yes " + OK + " back " + TIME_ATTACK + " yes yes");
		// the submission failed: the progress dialog is gone and the score still pending
		assertFalse(dialog().isShowing());
		assertTrue(prefs().getBoolean("NEWSCORE", false));
		// Any non-null settings count as initialized, so empty strings suffice.
		OpenFeint.initialize(game, new OpenFeintSettings("", "", "", ""), null);
		game.menuBest();
		game.findViewById(R.id.SubmitOnlineHighscoreButton).performClick();
		// Runs the reply that Score.submitTo posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Success!", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("NEWSCORE", true));
		// The best-times screen opens the leaderboard, and Dashboard.openLeaderboard logs each
		// submitted score's displayText.
		play("back " + BEST_TIMES);
		assertTrue(logged("1 level in 0 secs"));
	}

	@Test
	public void weakerRunOffersUnsubmittedBestThenJustToasts() {
		start();
		// First a two-level run whose submission is declined, so its score stays pending.
		play(TIME_ATTACK + " yes " + OK + " " + OK + " back " + TIME_ATTACK + " yes no");
		// A weaker run then gets Good job! with an offer to submit the pending best.
		play(TIME_ATTACK + " yes back " + TIME_ATTACK + " yes");
		assertEquals("Good job!", shadowOf(dialog()).getTitle());
		play("yes");
		assertEquals("Success!", ShadowToast.getTextOfLatestToast());
		// With nothing left pending, another weaker run only toasts.
		play(TIME_ATTACK + " yes back " + TIME_ATTACK + " yes");
		assertEquals("Good job! You beat 1 level in 0 seconds.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rankingRules() {
		Highscore[] empty = new Highscore[10];
		for (int i = 0; i < 10; i++)
			empty[i] = new Highscore("", 999, 0);
		HighscoreTable table = new HighscoreTable(empty);
		table.add(new Highscore("a", 50, 3));
		table.add(new Highscore("b", 90, 4));
		table.add(new Highscore("c", 40, 3));
		// Order is now seven placeholders, a (3, 50), c (3, 40), b (4, 90).
		assertEquals("b", table.getBestScore().name);
		// Only b ranks above (3 levels, 1 s); at (3, 40) the tie with c also counts, giving 3.
		assertEquals(2, table.placementOf(new Highscore("d", 1, 3)));
		assertEquals(3, table.placementOf(new Highscore("d", 40, 3)));
		// Times 10 to 16 push out the seven placeholders; time 17 then ranks below every entry and
		// is dropped itself, leaving time 16 lowest.
		for (int i = 0; i < 8; i++)
			table.add(new Highscore("e", 10 + i, 1));
		Highscore[] scores = table.getScores();
		assertEquals(10, scores.length);
		assertEquals("e", scores[0].name);
		assertEquals(16, scores[0].time);
		// All ten stored entries rank at or above (1 level, 16 s), so it places 11th, off the
		// table.
		assertEquals(11, table.placementOf(new Highscore("f", 16, 1)));
	}

	@Test
	public void progressAndScoresSurviveARestart() {
		start();
		// Resume clears levels 1 and 2, and the time-attack runs around it must not change that
		// saved progress.
		play(TIME_ATTACK + " yes back " + TIME_ATTACK + " yes no " + RESUME + " " + OK + " " + OK);
		play("back " + TIME_ATTACK + " yes " + OK);
		// The restart must find what pause and stop left in storage, so the static cleared count
		// is reset to 0 before it.
		controller.pause().stop();
		Levels.maxClearedLevel = 0;
		start();
		assertEquals(3, ImpossibleLevelGame.levelView.getCurrentLevel());
		assertEquals(2, Levels.maxClearedLevel);
		assertEquals(1, MiddleHand.table.getBestScore().levels);
		// A saved level above maxLevel (15) starts again at level 1.
		prefs().edit().putInt("CURRENT_LEVEL", 16).commit();
		start();
		assertEquals(1, ImpossibleLevelGame.levelView.getCurrentLevel());
	}

	@Test
	public void pauseStopsTickingAndBanksTimeAttackTime() {
		start();
		play(TIME_ATTACK + " yes");
		// 30 s of a run pass, then 60 s while paused, then 20 s after resume.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// While paused no tick message is queued.
		assertFalse(ImpossibleLevelGame.levelView.handler.hasMessages(0));
		controller.resume();
		assertTrue(ImpossibleLevelGame.levelView.handler.hasMessages(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		play(OK);
		// The toast shows 30 + 20 = 50 seconds, without the paused 60 s.
		assertEquals("50", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelHelpers() {
		start();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// A Level with empty hooks, to test the helpers every level inherits.
		Level level = new Level() {
			public void update(long dt) {}
			public void draw(Canvas cv) {}
			public void dealloc() {}
			protected void touch(LevelItem tapTarget, int mx, int my) {}
			protected void drag(LevelItem tapTarget, int mx, int my) {}
			protected void release(LevelItem tapTarget, int mx, int my) {}
			protected void click(LevelItem tapTarget, int mx, int my) {}
		};
		level.id = 4;
		ImpossibleLevelGame.levelView.changeLevel(level);

		level.toast("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		// The notification is posted with id 1 and opens the game when tapped.
		level.notify("Title", "message");
		Notification n = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("message", n.tickerText.toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(ImpossibleLevelGame.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		level.enableAccelerometerListener();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 3}).build());
		// Index 1 carries the event's second value, 2.
		assertEquals(2f, level.getAcceleratorValues()[1], 0f);
		level.finish();
		// finish moves on to id + 1, here 5, and unregisters the accelerometer listener.
		assertEquals(5, ImpossibleLevelGame.levelView.getCurrentLevel());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		Stater.setInput("  abc ");
		assertEquals("abc", Stater.getInput());
		// getInput returns the trimmed text, and hasInput is false afterwards.
		assertFalse(Stater.hasInput());
	}
}
