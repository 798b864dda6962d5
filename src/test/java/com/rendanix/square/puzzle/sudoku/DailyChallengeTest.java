/*
 * Drives the game through taps and drawn frames to check the daily challenge end to end. It covers
 * the calendar's month pages and day marks, and starting, saving and resuming a day's puzzle. It
 * also covers the star and trophy that a won day or month earns, and the once-a-day hint offer.
 * Won days are seeded through DailyStore bits, where index 0 is day 1, and the drawn level is
 * steered through finish records. Day cells, trophies and dialogs are found in the home screen's
 * actor tree by class simple name, child position and label text, so these helpers depend on that
 * tree's layout.
 */
package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.rendanix.square.puzzle.sudoku.board.LevelRecord;
import com.rendanix.square.puzzle.sudoku.calendar.CalendarView;
import com.rendanix.square.puzzle.sudoku.common.CoinManager;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/** The daily challenge: its calendar, a day's puzzle, the star of a won day, the trophies and the daily hint offer. */
public class DailyChallengeTest extends PlayTestBase {
	/**
	 * Read once per test. Calendar.MONTH is zero-based, so calls into DailyStore add 1;
	 * DAY_OF_MONTH is one-based, so day indexes subtract 1.
	 */
	private final Calendar today = Calendar.getInstance();

	@Test
	public void theDailyIconShowsThisMonthWithTodaySelectedAndOtherMonthsWithTheirWonDays() throws Exception {
		startPlaying();
		Calendar lastMonth = monthsAgo(1);
		// Bits run per day from index 0: last month's day 1 stays open and day 2 is won, which the
		// asserts after the page change check.
		DailyStore.saveBits(new int[]{0, 1}, lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1);

		openCalendar();
		// Opening the calendar makes the home screen current, showing this month's title with
		// today's cell selected.
		assertSame(game.homeScreen, game.getScreen());
		assertNotNull(homeLabel(monthTitle(today)));
		assertTrue(selected(day(today.get(Calendar.DAY_OF_MONTH))));

		// A point in the calendar's own coordinates that turns the page back one month, as the
		// title check right after shows.
		tap(calendar(), 36.5f, 412.5f);
		device.frames(30);
		assertNotNull(homeLabel(monthTitle(lastMonth)));
		assertTrue(done(day(2)));
		assertFalse(done(day(1)));
		assertFalse(selected(day(1)));
		tap(day(1));
		assertTrue(selected(day(1)));

		// Back returns to the puzzle screen without starting a daily puzzle, so the exit icon that
		// a daily puzzle shows stays hidden.
		device.back();
		device.frames(60);
		assertSame(screen, game.getScreen());
		assertFalse(screen.inputController.exitIcon.isVisible());
	}

	@Test
	public void playStartsTheDaysPuzzleAtAPickedLevelAndASavedDayOffersContinueRestartOrCancel() throws Exception {
		startPlaying();
		// Three expert wins this week move the draw to level 2 or 3, as the level-draw test shows,
		// so the assert below can require level 2 or more.
		for (int i = 0; i < 3; i++)
			game.addFinishRecord(new LevelRecord("expert", System.currentTimeMillis()));
		openCalendar();
		tap(game.homeScreen.board.getStartButton());

		assertSame(screen, game.getScreen());
		// The stored key is level * 10000 + line in that level's file, kept under today's
		// zero-based day index; starting the day must have written it.
		long key = DailyStore.loadTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH) - 1);
		assertTrue("level " + key / 10000, key / 10000 >= 2);
		String givens = givens();
		assertEquals(dailyLine(key), givens);
		// The first empty cell; candidates holds each cell's answer, so this enters a correct
		// digit that the continue step later expects back.
		int cell = givens.indexOf('.');
		tapCell(cell / 9, cell % 9);
		tapNumber(screen.boardState.candidates[cell]);

		leaveToCalendar();
		// Leaving writes the board to a file named from the year, the 1..12 month and the
		// zero-based day, so the fifth day of the third month ends in "-3-4".
		assertTrue(MainGame.fileStore.getFile("sudoku" + today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1)
				+ "-" + (today.get(Calendar.DAY_OF_MONTH) - 1)).exists());
		// One right digit is not a win, so the day gets no star.
		assertFalse(done(day(today.get(Calendar.DAY_OF_MONTH))));
		tap(game.homeScreen.board.getStartButton());
		// Cancel closes the continue/restart choice without starting anything, and the continue
		// label must be gone from the home stage.
		tap(homeLabel(StringLoader.CalendarTexts.cancelLabel));
		assertNull(find(game.homeScreen.stage.getRoot(), labelText(StringLoader.CalendarTexts.continueLabel)));

		tap(game.homeScreen.board.getStartButton());
		tap(homeLabel(StringLoader.CalendarTexts.continueLabel));
		assertSame(screen, game.getScreen());
		// Continue reloads the saved board, so the digit entered before leaving is back in its
		// cell.
		assertEquals(screen.boardState.candidates[cell], screen.cells[cell / 9][cell % 9].getDigit());

		leaveToCalendar();
		tap(game.homeScreen.board.getStartButton());
		tap(homeLabel(StringLoader.CalendarTexts.restartLabel));
		assertSame(screen, game.getScreen());
		// Restart deals the same day's puzzle again, with the same givens.
		assertEquals(givens, givens());
	}

	@Test
	public void theNewGameMenusDailyRowStartsTodaysPuzzle() throws Exception {
		startPlaying();
		tap(screen.inputController.pauseButton);
		// The new game menu's first difficulty row is today's daily puzzle; starting it there also
		// shows the exit icon.
		tapText(StringLoader.DifficultyTexts.difficultyNames[0]);

		assertSame(screen, game.getScreen());
		assertTrue(screen.inputController.exitIcon.isVisible());
		long key = DailyStore.loadTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH) - 1);
		assertEquals(dailyLine(key), givens());
	}

	@Test
	public void winningTheLastOpenDayOfAMonthFliesTheStarOntoItAndWinsTheMonthsTrophy() throws Exception {
		startPlaying();
		Calendar lastMonth = monthsAgo(1);
		int year = lastMonth.get(Calendar.YEAR), month = lastMonth.get(Calendar.MONTH) + 1;
		// All days but the last are won, so winning the last day completes the month.
		int days = lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		DailyStore.saveBits(ones(days - 1), year, month);
		openCalendar();
		tap(calendar(), 36.5f, 412.5f);
		device.frames(30);
		tap(day(days));
		tap(game.homeScreen.board.getStartButton());

		solve();
		// Frames for the win to play out before the reward popup, the rate dialog and the result
		// dialog are dismissed.
		device.frames(300);
		closeTheRewardPopup();
		tapText(StringLoader.RateDialogTexts.laterLabel);
		// Tapped with device.tap rather than tap(), which would draw 60 more frames; the star
		// dialog is caught right after the tap and must be gone once 60 frames have run.
		Vector2 newGame = label(StringLoader.ResultDialogTexts.newGameLabel).localToScreenCoordinates(new Vector2(10, 10));
		device.tap(newGame.x, newGame.y);
		assertSame(game.homeScreen, game.getScreen());
		assertNotNull(find(game.homeScreen.stage.getRoot(), named("StarDialog")));
		device.frames(60);
		assertNull(find(game.homeScreen.stage.getRoot(), named("StarDialog")));
		// The star has landed: the day's cell shows it and the day's stored bit, at index days -
		// 1, is now 1.
		assertTrue(done(day(days)));
		assertEquals(1, DailyStore.loadBits(year, month)[days - 1]);

		tap(trophyIcon());
		device.frames(60);
		// Last month is now complete, so its trophy is coloured, while the current month's stays
		// grey.
		assertTrue(trophyShown(year, month));
		assertFalse(trophyShown(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1));
	}

	@Test
	public void aMonthsTrophyIsWonOnlyWhenEveryDayOfThatMonthIsWon() throws Exception {
		startPlaying();
		// Marks 30 days won in each of the previous 11 months, so any 31-day month keeps day 31
		// open.
		for (int i = 1; i < 12; i++) {
			Calendar month = monthsAgo(i);
			DailyStore.saveBits(ones(30), month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
		}
		openCalendar();
		tap(trophyIcon());
		device.frames(60);
		for (int i = 1; i < 12; i++) {
			Calendar month = monthsAgo(i);
			// Only months whose length is exactly 30 expect the coloured trophy; the failure
			// message names the month through its Date string.
			assertEquals(month.getTime().toString(), month.getActualMaximum(Calendar.DAY_OF_MONTH) == 30,
					trophyShown(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
		}
	}

	@Test
	public void theDailyLevelIsDrawnFromTheWeightsOfThePlayersBestLevelOfTheWeek() throws Exception {
		startGame();
		assertEquals(Set.of(0, 1, 2), drawLevels());
		// 8 * 86400000 ms is eight days back, outside the week, so these expert wins leave the
		// draw unchanged.
		for (int i = 0; i < 3; i++)
			game.addFinishRecord(new LevelRecord("expert", System.currentTimeMillis() - 8 * 86400000L));
		assertEquals(Set.of(0, 1, 2), drawLevels());
		for (int i = 0; i < 3; i++)
			game.addFinishRecord(new LevelRecord("expert", System.currentTimeMillis()));
		// Three expert wins within the week move the draw to levels 2 and 3.
		assertEquals(Set.of(2, 3), drawLevels());
	}

	@Test
	public void aReturningPlayersFirstLaunchOfTheDayOffersTheDailyHintsAndClaimWithoutAVideoSaysSo() throws Exception {
		returningPlayer();
		startGame();
		// No video has loaded, so claiming shows the connection error instead of giving hints.
		tapText(StringLoader.DailyHintTexts.claimLabel);
		assertNotNull(label(StringLoader.ConnectionErrorTexts.connectionErrorTitle));
		tapText(StringLoader.ConnectionErrorTexts.okLabel);
		tapText(StringLoader.DailyHintTexts.noThanksLabel);
		assertNull(find(screen.getStage().getRoot(), labelText(StringLoader.DailyHintTexts.dailyHintTitle)));
		// Declining marks today's offer as made under the day's key.
		assertTrue(MainGame.gameData.getBoolean(todaysOfferKey(), false));
	}

	@Test
	public void aWatchedVideoFromTheDailyHintOfferGivesThreeHintsAndClosesTheOffer() throws Exception {
		returningPlayer();
		// A rewarded-video bid price lets the ad library fill a video; waitFor then draws frames
		// until DoodleAds reports it ready.
		FacebookBidder.bidPrices.put(FacebookAdBidFormat.REWARDED_VIDEO, 10000.0);
		startGame();
		waitFor(DoodleAds::isVideoReady);
		int hints = CoinManager.getCoins();
		tapText(StringLoader.DailyHintTexts.claimLabel);
		// Closes the video the claim opened; two frames then let the three hints reach the coin
		// count and close the offer.
		RewardedVideoAd.closeShownAd(true);
		device.frames(2);
		assertEquals(hints + 3, CoinManager.getCoins());
		assertNull(find(screen.getStage().getRoot(), labelText(StringLoader.DailyHintTexts.dailyHintTitle)));
	}

	@Test
	public void theTimerRunsOnceTheDailyHintOfferCloses() throws Exception {
		returningPlayer();
		startGame();
		tapText(StringLoader.DailyHintTexts.noThanksLabel);
		int before = TimerLabel.getElapsedSeconds();
		// 130 frames must advance the timer by two seconds, give or take one, so the timer has to
		// be running once the offer is closed.
		device.frames(130);
		assertEquals(before + 2, TimerLabel.getElapsedSeconds(), 1);
	}

	@Test
	public void theDailyHintOfferIsMadeOnlyOnceADay() throws Exception {
		returningPlayer();
		// Today's offer key is already set, so launching makes no offer.
		stored().edit().putBoolean(todaysOfferKey(), true).commit();
		startGame();
		assertNull(find(screen.getStage().getRoot(), labelText(StringLoader.DailyHintTexts.dailyHintTitle)));
	}

	@Test
	public void theDailyHintOfferIsNotMadeOnceTodaysVideosReachTheLimit() throws Exception {
		returningPlayer();
		// A passedDate of now with the video count at GameSettings.videoAdLimit leaves no video
		// for today, so the offer is skipped.
		stored().edit().putLong("passedDate", System.currentTimeMillis()).putInt("videoAdPlayedNum", GameSettings.videoAdLimit).commit();
		startGame();
		assertNull(find(screen.getStage().getRoot(), labelText(StringLoader.DailyHintTexts.dailyHintTitle)));
	}

	/** A player who has played before, and has not seen today's offer yet. */
	private void returningPlayer() {
		stored().edit().putBoolean("isNotFirstGame", true).commit();
	}

	/** Set once the daily hint offer has been made today. */
	private String todaysOfferKey() {
		// Unlike the DailyStore calls, the month here stays zero-based, matching the key the game
		// itself sets.
		return "Hint-" + today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH) + "-" + today.get(Calendar.DAY_OF_MONTH);
	}

	private void openCalendar() {
		// The restart group is the daily icon that opens the calendar on the home screen.
		tap(screen.inputController.restartGroup);
		device.frames(60);
	}

	private void leaveToCalendar() {
		tap(screen.inputController.exitIcon);
		device.frames(120);
		assertSame(game.homeScreen, game.getScreen());
	}

	/** The givens of the daily puzzle file's line that a stored day key (level * 10000 + line) names. */
	private static String dailyLine(long key) {
		return Gdx.files.internal("sudokulib/sudokuLib_index_dc_" + key / 10000 + ".txt").readString()
				.split("\n")[(int) (key % 10000)].substring(0, 81).replace('0', '.');
	}

	private Set<Integer> drawLevels() {
		Set<Integer> levels = new HashSet<>();
		// A thousand draws make it all but certain that every level with any weight appears, so
		// the set shows which levels can be drawn.
		for (int i = 0; i < 1000; i++)
			levels.add(game.pickRandomLevel());
		return levels;
	}

	private Calendar monthsAgo(int months) {
		Calendar month = Calendar.getInstance();
		// Set to day 1 so every result is the first of its month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.add(Calendar.MONTH, -months);
		return month;
	}

	private static int[] ones(int count) {
		int[] bits = new int[count];
		Arrays.fill(bits, 1);
		return bits;
	}

	private static String monthTitle(Calendar month) {
		// monthNames is indexed by the zero-based Calendar month; the title is the name, a space
		// and the year.
		return StringLoader.CalendarTexts.monthNames[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR);
	}

	/** The trophy at the right of the calendar's title bar. */
	private Actor trophyIcon() {
		// Found by position as the board's child 3, so any change in the board's child order
		// breaks this lookup.
		return game.homeScreen.board.getChild(3);
	}

	private CalendarView calendar() {
		return game.homeScreen.board.calendarView;
	}

	/** The day's cell on the month page the calendar shows: ring, number, star, progress, ring of a won day. */
	private Group day(int day) {
		Group pager = (Group) find(calendar(), named("MonthPager"));
		// The pager's first child holds the shown page as its child 1; each DayCell's child 1 is
		// the number label, which is matched against the day.
		Group page = (Group) ((Group) pager.getChild(0)).getChild(1);
		return (Group) find(page, named("DayCell").and(a -> ((Label) ((Group) a).getChild(1)).getText().toString().equals(String.valueOf(day))));
	}

	private static boolean selected(Group day) {
		// A selected cell shows either the ring of an open day (child 0) or the ring of a won day
		// (child 4).
		return day.getChild(0).isVisible() || day.getChild(4).isVisible();
	}

	private static boolean done(Group day) {
		// A won day shows its star (child 2).
		return day.getChild(2).isVisible();
	}

	/** Whether the trophy cabinet shows the month's coloured trophy, not its grey one. */
	private boolean trophyShown(int year, int month) {
		// The year's card is the MonthCard holding a label with the year; inside it, the month's
		// MonthItem holds its short name at index month - 1.
		Group card = (Group) find(game.homeScreen.stage.getRoot(),
				named("MonthCard").and(a -> find(a, labelText(String.valueOf(year))) != null));
		Group item = (Group) find(card,
				named("MonthItem").and(a -> find(a, labelText(StringLoader.CalendarTexts.monthShortNames[month - 1])) != null));
		Object region = ((TextureRegionDrawable) ((Image) item.getChild(0)).getDrawable()).getRegion();
		// The image must show one of the month's two trophy regions, compared by identity against
		// the ad manager's arrays.
		assertTrue(region == game.adManager.monthRegionsArray[month - 1] || region == game.adManager.monthGrayRegions[month - 1]);
		return region == game.adManager.monthRegionsArray[month - 1];
	}

	private Label homeLabel(String text) {
		// Searches the home screen's stage, whereas label() searches the puzzle screen's.
		Label label = (Label) find(game.homeScreen.stage.getRoot(), labelText(text));
		assertNotNull("no label " + text, label);
		return label;
	}

	private static Predicate<Actor> named(String className) {
		// Matches on the simple class name alone, so any class with that simple name, in any
		// package, matches.
		return a -> a.getClass().getSimpleName().equals(className);
	}
}
