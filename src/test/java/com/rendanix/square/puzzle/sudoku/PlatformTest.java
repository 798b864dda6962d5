/*
 * Checks what the game does with the Android platform and the outside libraries: ads, the rate
 * dialog, the daily reminder alarm and notification, the back key, the keep-screen-on window flag
 * and analytics events. Tests drive play through PlayTestBase and read the results from
 * Robolectric shadows (alarms, notifications, toasts, started activities) and from static fields
 * the library classes expose, such as event lists, availability flags and launch counts. Ad tests
 * start with startPlayingWithAds so that an interstitial and a rewarded video are both loaded
 * before play.
 */
package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdService;
import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.brasatec.android.sdk.DDNA;
import com.brasatec.android.sdk.Event;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.flurry.android.FlurryAgent;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import com.rendanix.square.puzzle.sudoku.view.CountBadge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What reaches outside the game: ads, the rate dialog, the daily reminder, the back key, keep
 * screen on and analytics. The outside ends are the stand-ins of stubs/sdk.
 */
public class PlatformTest extends PlayTestBase {
	/**
	 * One day in milliseconds, 86,400,000; the final L keeps the product in long.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	// ---- ads

	@Test
	public void anInterstitialShowsAfterAWinAndItsCloseReachesTheGame() throws Exception {
		startPlayingWithAds();
		// A win, then 300 frames for the interstitial to be shown.
		solve();
		device.frames(300);

		closeTheInterstitial();
		// The close must clear the pending ad request the game was waiting on.
		assertFalse(AdManager.instance.pending.pending);
	}

	@Test
	public void anInterstitialShowsOnResumeAfterAMinuteAway() throws Exception {
		// The key is spelled as the game stores it.
		prefs("GameData").edit().putBoolean("isFristFinish", true).commit(); // a game finished before
		startPlayingWithAds();
		device.pause();
		// 61000 ms puts the pause just past the minute the game waits for.
		GameSettings.pausedAt -= 61000; // the game reads the wall clock, which a test can't wait out
		device.resume();
		device.frames(300);

		closeTheInterstitial();
	}

	@Test
	public void withTheFreeAutoNotesUsedUpAVideoClosedBeforeItsEndGivesNoNotesAndAWatchedOneFillsThem() throws Exception {
		// No free auto-notes left, so the auto-notes button must ask for a video.
		prefs("GameData").edit().putInt("autoInputNumKey", 0).commit();
		startPlayingWithAds();
		tap(autoNotesButton());
		Thread.sleep(200); // the video plays: the ad library spaces its videos 200 ms apart on the wall clock
		// false closes the video before its end, which must give no reward.
		RewardedVideoAd.closeShownAd(false);
		device.frames(120);
		assertFalse(anyNotes());
		assertFalse(AdManager.instance.pending.pending);

		// The next video must load before the second tap.
		waitFor(DoodleAds::isVideoReady);
		tap(autoNotesButton());
		// true means the video was watched to its end, so the notes are filled.
		RewardedVideoAd.closeShownAd(true);
		device.frames(120);
		assertTrue(anyNotes());
		assertTrue(FirebaseAnalytics.events.toString(), FirebaseAnalytics.events.contains("video_close_1"));
	}

	// ---- rate dialog

	@Test
	public void theFirstWinOpensTheRateDialogWhoseRateNowRunsTheInAppReview() throws Exception {
		// With in-app review available, Rate Now must launch the review.
		ReviewManager.reviewAvailable = true;
		startPlaying();
		solve();
		device.frames(300);
		// The reward popup that follows a win comes first; the rate dialog is reached only after
		// it is closed.
		closeTheRewardPopup();

		tapText(StringLoader.RateDialogTexts.rateNowLabel);
		assertEquals(1, ReviewManager.launchCount);
		// The settings field of the ad overlay holds the rate dialog; null means it closed.
		assertNull(game.getAdOverlay().settings);
	}

	@Test
	public void laterClosesTheFirstWinsRateDialog() throws Exception {
		startPlaying();
		solve();
		device.frames(300);
		closeTheRewardPopup();

		tapText(StringLoader.RateDialogTexts.laterLabel);
		assertNull(game.getAdOverlay().settings);
	}

	@Test
	public void aWinAfterAFirstFinishedGameDoesNotOpenTheRateDialog() throws Exception {
		// An earlier finish is stored, so the win shows its dialog but no rate dialog.
		prefs("GameData").edit().putBoolean("isFristFinish", true).commit();
		startPlaying();
		solve();
		device.frames(300);
		assertNotNull(game.getAdOverlay().dialog);
		assertNull(game.getAdOverlay().settings);
	}

	@Test
	public void withoutInAppReviewRateNowOpensTheStoreAndTheReturnClosesTheDialog() throws Exception {
		startPlaying();
		MainGame.debugMode = false; // as initReviewManager sets it below Lollipop
		solve();
		device.frames(300);
		closeTheRewardPopup();

		tapText(StringLoader.RateDialogTexts.rateNowLabel);
		// With review off, Rate Now starts the store page for a result; its URI carries the app's
		// own package name.
		Intent store = shadowOf(device.launcher).getNextStartedActivityForResult().intent;
		assertEquals("market://details?id=" + device.launcher.getPackageName(), store.getDataString());
		// Even a cancelled return from the store closes the dialog, two frames later.
		shadowOf(device.launcher).receiveResult(store, Activity.RESULT_CANCELED, null);
		device.frames(2);
		assertNull(game.getAdOverlay().settings);
	}

	// ---- daily reminder

	@Test
	public void pausingSchedulesTheReminderResumingCancelsItAndItShows() throws Exception {
		startPlaying();
		device.pause();
		// Pausing books exactly one alarm, due a day after the stored opening time, or at 20:00
		// that day after a night opening.
		List<ScheduledAlarm> alarms = alarms().getScheduledAlarms();
		assertEquals(1, alarms.size());
		long openTime = prefs("receiver").getLong("openTime", 0);
		boolean night = prefs("receiver").getBoolean("isChangeTime", false);
		assertEquals(reminderTime(openTime, night, 1), alarms.get(0).getTriggerAtMs());

		device.resume();
		// Resuming cancels the booked reminder.
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		device.pause();
		PendingIntent operation = alarms().getScheduledAlarms().get(0).operation;
		// Fires the reminder by handing the saved intent of the alarm's PendingIntent to a fresh
		// receiver.
		new SudokuReceiver().onReceive(device.launcher, shadowOf(operation).getSavedIntent());
		List<Notification> shown = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals(device.launcher.getString(R.string.daily_reminder_text), shadowOf(shown.get(0)).getContentText());
		device.resume();
		// Resuming also clears the shown notification.
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void theReminderComesADayOnAtTheOpeningTimeOrAtEightAfterANightOpening() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long today = SudokuReceiver.getStartOfDayMillis();
		// getStartOfDayMillis must equal local midnight today.
		assertEquals(midnight.getTimeInMillis(), today);

		Context context = RuntimeEnvironment.getApplication();
		// 9:15 in the morning.
		long morning = today + 9 * 3600 * 1000L + 15 * 60 * 1000L;
		SudokuReceiver.scheduleNotification(context, morning, false, 0);
		// A daytime opening gives the same time a day later.
		assertEquals(morning + DAY, alarms().peekNextScheduledAlarm().getTriggerAtMs());

		long night = today + 23 * 3600 * 1000L + 30 * 60 * 1000L;
		SudokuReceiver.scheduleNotification(context, night, true, 0);
		// Scheduling again replaces the reminder instead of adding a second one.
		assertEquals(1, alarms().getScheduledAlarms().size()); // the same reminder, moved
		// A night opening at 23:30 moves the reminder to 20:00 the next day.
		assertEquals(reminderTime(night, true, 1), alarms().peekNextScheduledAlarm().getTriggerAtMs());

		// when it fires, the next one is a day later still
		prefs("receiver").edit().putLong("openTime", morning).putBoolean("isChangeTime", false).commit();
		// Firing reads openTime back from the receiver prefs and books the day after, morning + 2
		// days.
		new SudokuReceiver().onReceive(context, shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent());
		assertEquals(morning + 2 * DAY, alarms().peekNextScheduledAlarm().getTriggerAtMs());
	}

	// ---- back key

	@Test
	public void backClosesTheDialogThenAsksOnceThenEndsTheActivity() throws Exception {
		startPlaying();
		tap(screen.inputController.menuIcon);
		device.back();
		device.frames(30);
		// The first back closes settings and shows no toast.
		assertNull(game.getAdOverlay().background);
		assertEquals(0, ShadowToast.shownToastCount());

		device.back();
		// The second back only asks; the third, within two seconds, finishes the activity.
		assertEquals("Click again to exit the mainGame!", ShadowToast.getTextOfLatestToast());
		assertFalse(device.launcher.isFinishing());
		device.back();
		assertTrue(device.launcher.isFinishing());
	}

	@Test
	public void aSecondBackAfterTwoSecondsAsksAgain() throws Exception {
		startPlaying();
		device.back();
		// 2100 ms is past the two-second window, so the second back asks again: two toasts in all
		// and no finish.
		Thread.sleep(2100); // the launcher reads the wall clock
		device.back();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(device.launcher.isFinishing());
	}

	// ---- keep screen on

	@Test
	public void theScreenTimeoutSettingSetsKeepScreenOnAndIsStored() throws Exception {
		startPlaying();
		// Keep screen on is set at launch by default.
		assertTrue(keepScreenOn());
		tap(screen.inputController.menuIcon);
		Actor toggle = toggleOf(StringLoader.SettingsTexts.screenTimeoutLabel);

		tap(toggle);
		// Turning the switch off clears the window flag and stores false; turning it on sets the
		// flag again.
		assertFalse(keepScreenOn());
		assertFalse(prefs("GameData").getBoolean("isScreenTimeout", true));
		tap(toggle);
		assertTrue(keepScreenOn());
	}

	@Test
	public void aStoredScreenTimeoutOffClearsKeepScreenOnAtLaunch() throws Exception {
		prefs("GameData").edit().putBoolean("isScreenTimeout", false).commit();
		// The stored value is read at launch, before any tap.
		startPlaying();
		assertFalse(keepScreenOn());
	}

	// ---- analytics

	@Test
	public void aGameStartTheSettingsAndAWinReachTheAnalytics() throws Exception {
		startPlaying();
		int[] first = emptyCells()[0];
		enter(first, answer(first));
		// The first entry logs Level_Start; ddna throws if no levelStart event came.
		assertTrue(FlurryAgent.events.toString(), FlurryAgent.events.contains("Level_Start"));
		ddna("levelStart");

		tap(screen.inputController.menuIcon);
		// Opening and closing settings logs New_Settings.
		device.back();
		device.frames(30);
		assertTrue(FlurryAgent.events.toString(), FlurryAgent.events.contains("New_Settings"));

		solve();
		device.frames(60);
		assertTrue(FlurryAgent.events.toString(), FlurryAgent.events.contains("Level_Complete"));
		// A win logs levelExit with result 1.
		assertEquals(1, ddna("levelExit").params.get("result"));
	}

	@Test
	public void mistakesAndTheLossReachTheAnalytics() throws Exception {
		startPlaying();
		// The baseline leaves out New_Level events the start itself logged.
		int levelEvents = count(FlurryAgent.events, "New_Level");
		playToGameOver();
		List<String> ddna = new ArrayList<>();
		for (Event event : DDNA.events)
			ddna.add(event.name);
		// Three error events: the mistakes the game over took under the default limit.
		assertEquals(ddna.toString(), 3, count(ddna, "error"));
		// the loss, and the mistakes it took
		assertEquals(levelEvents + 2, count(FlurryAgent.events, "New_Level"));
	}

	// ---- helpers

	/** The stand-ins hold an ad (an AppLovin interstitial, a bid for a video); waits until the ad
	 * library has loaded both: the bidder token comes from a background thread. */
	private void startPlayingWithAds() throws Exception {
		AppLovinAdService.adAvailable = true;
		// A price for a rewarded-video bid lets the video load.
		FacebookBidder.bidPrices.put(FacebookAdBidFormat.REWARDED_VIDEO, 10000.0);
		startPlaying();
		waitFor(() -> DoodleAds.isInterstitialReady() && DoodleAds.isVideoReady());
	}

	/** The player closes the interstitial on screen; the close reaches the analytics. */
	private void closeTheInterstitial() {
		AppLovinInterstitialAdDialog.closeShownAd();
		// Two frames carry the close to the game before the event lists are read.
		device.frames(2);
		assertTrue(AppsFlyerLib.events.toString(), AppsFlyerLib.events.contains("adClose"));
		assertTrue(FirebaseAnalytics.events.toString(), FirebaseAnalytics.events.contains("insert_close_1"));
	}

	/**
	 * Returns at the first note set in any cell; false when the board has none.
	 */
	private boolean anyNotes() {
		for (CandidateCell[] row : screen.cells)
			for (CandidateCell cell : row)
				for (boolean note : cell.candidates)
					if (note)
						return true;
		return false;
	}

	/** Its picture: the badge group itself has no size. */
	private Actor autoNotesButton() {
		for (Actor actor : screen.getHudGroup().getChildren())
			if (actor instanceof CountBadge && actor.isVisible())
				return ((Group) actor).getChildren().first();
		throw new AssertionError("no auto-notes button");
	}

	/** The switch of a settings row, which the row adds last. */
	private Actor toggleOf(String title) {
		Group row = label(title).getParent();
		return row.getChildren().peek();
	}

	private boolean keepScreenOn() {
		return (device.launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/**
	 * Counts exact matches only.
	 */
	private static int count(List<String> events, String name) {
		int count = 0;
		for (String event : events)
			count += event.equals(name) ? 1 : 0;
		return count;
	}

	/**
	 * Returns the first event of that name, so a repeated event yields its earliest copy.
	 */
	private static Event ddna(String name) {
		for (Event event : DDNA.events)
			if (event.name.equals(name))
				return event;
		throw new AssertionError("no DDNA event " + name);
	}

	private static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE; these are the prefs files the game writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The launcher opened at openTime (at night when night): the reminder is due days later. */
	private static long reminderTime(long openTime, boolean night, int days) {
		// Adds the days, and for a night opening sets the clock to 20:00:00.000 on that day:
		// opening at 23:30 with one day gives 20:00 the next day.
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(openTime + days * DAY);
		if (night) {
			time.set(Calendar.HOUR_OF_DAY, 20);
			time.set(Calendar.MINUTE, 0);
			time.set(Calendar.SECOND, 0);
			time.set(Calendar.MILLISECOND, 0);
		}
		return time.getTimeInMillis();
	}
}
