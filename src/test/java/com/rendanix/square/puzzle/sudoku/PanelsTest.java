/*
 * Drives the puzzle screen on a Robolectric device with taps, real touch drags and back presses to
 * check the settings side panel and the pages its rows open, the theme and digit-size picker,
 * statistics, history and the first-run question. Rows are found through their label text,
 * scrolled into view by reveal and drag, then tapped. Each open panel lives in a nullable field of
 * the SceneManager that panels() returns, and tests check that closing a panel sets its field back
 * to null so the back key reaches the next one. Every test calls startPlaying or startGame, after
 * presetting any stored value, before it touches the screen.
 */
package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.rendanix.square.puzzle.sudoku.board.SceneManager;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.HistoryManager;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.stats.GeneralStatistic;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The panels of the puzzle screen: settings (top bar, right) and what its rows open, the theme
 * picker (top bar, next to it) and the first-run question.
 */
public class PanelsTest extends PlayTestBase {
	/**
	 * The row that switches between the two ways notes are highlighted; its title changes to the
	 * other description once tapped.
	 */
	private static final String NOTES_BACKGROUND_ROW = "When a number is seleted, the background of this number in all notes will be highlighted.";
	/**
	 * The leading space is part of the shown title; after picking a limit of 5 the same row reads
	 * " 5 Mistakes Limit Number". Each row opens a page that fills one of the result, header, hud
	 * or menu fields.
	 */
	private static final String[] SIDE_PANEL_ROWS = {"Statistics", "History", " 3 Mistakes Limit Number", NOTES_BACKGROUND_ROW};
	/**
	 * Each pair is a row title and the SharedPreferences key its switch writes; one tap on each
	 * from the launch state must leave the key stored false.
	 */
	private static final String[][] SWITCHES = {{"Sound Effects", "isSoundEffects"}, {"Screen Timeout", "isScreenTimeout"},
			{"Timer", "isTimer"}, {"Notification", "isRecive"}, {"Number-First Input", "isNumfirst"}, {"Mistakes Limit", "isMistake"},
			{"Auto-Check for Mistakes", "isAutDetectionError"}, {"Highlight Identical Numbers", "isHightlightIdenticalNumber"},
			{"Highlight Areas", "isHightAreas"}};

	/**
	 * The holder of the open panels: a null field means that panel is closed.
	 */
	private SceneManager panels() {
		return screen.gameState;
	}

	private void openSettings() {
		// Opens the settings panel, which fills the background field.
		tap(screen.inputController.menuIcon);
	}

	/** The back key, and time for the panel it closes to slide out. */
	private void back() {
		device.back();
		// Thirty frames let the slide-out finish, so the closed panel's field is already null when
		// the caller checks it.
		device.frames(30);
	}

	/** Taps a point of the stage, as the player sees it. */
	private void tapAt(float x, float y) {
		// Stage coordinates are converted to screen pixels so the tap lands where a player would
		// touch; tapAt(88, 768), for example, hits the back arrow at the top left of a page.
		Vector2 point = screen.getStage().stageToScreenCoordinates(new Vector2(x, y));
		device.tap(point.x, point.y);
		// Sixty frames let the panel the tap opens or closes finish its move.
		device.frames(60);
	}

	/** Scrolls a row of the settings list into view and taps it. */
	private void tapRow(String title) {
		// The label's parent is the whole row, so the tap lands on the row rather than only on its
		// text.
		Group row = label(title).getParent();
		reveal(row);
		tap(row);
	}

	/** Scrolls a settings row into view and taps its switch. */
	private void tapSwitch(String title) {
		Group row = label(title).getParent();
		reveal(row);
		// peek gives the last child, which is the row's switch.
		tap(row.getChildren().peek());
	}

	/** Scrolls the list the actor is in until the actor is well inside it. */
	private void reveal(Actor actor) {
		// Walks up to the nearest ScrollPane; an actor outside any ScrollPane walks off the root
		// and fails on a null parent.
		Actor pane = actor;
		while (!(pane instanceof ScrollPane))
			pane = pane.getParent();
		// At most eight drags of up to 300 units each, so a row more than about 2400 units away
		// stays where it is.
		for (int i = 0; i < 8; i++) {
			float y = actor.localToStageCoordinates(new Vector2(0, actor.getHeight() / 2)).y;
			float bottom = pane.localToStageCoordinates(new Vector2()).y, top = bottom + pane.getHeight();
			// The 40-unit margin keeps the row's centre clear of the pane's edges, where a tap
			// could miss or hit the pane's border.
			if (y > bottom + 40 && y < top - 40)
				return;
			// Drags by the distance from the row's centre to the pane's middle, capped at 300
			// either way: with the pane from 100 to 700 (middle 400) and the row's centre at 120,
			// the finger goes up 280 and carries the row toward the middle.
			drag(pane, MathUtils.clamp((bottom + top) / 2 - y, -300, 300));
		}
	}

	/** Drags a finger up by dy over the actor's middle, holding still before lifting so nothing flings. */
	private void drag(Actor over, float dy) {
		// The finger starts at the pane's centre, converted from stage to screen pixels.
		Vector2 from = over.getStage().stageToScreenCoordinates(over.localToStageCoordinates(new Vector2(over.getWidth() / 2, over.getHeight() / 2)));
		View view = device.graphics.getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
		device.frame();
		// The finger reaches the full offset at step 20 (dy * min(i, 20) / 20, so 75 of 300 at
		// step 5), then holds still for twelve more moves so the lift comes with no speed left to
		// fling the list.
		for (int i = 1; i <= 32; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, from.x, from.y - dy * Math.min(i, 20) / 20, 0));
			device.frame();
		}
		// Lifts at the final offset; sixty frames let the scroll settle before reveal measures
		// again.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, from.x, from.y - dy, 0));
		device.frames(60);
	}

	private boolean alarmSet() {
		// True when Robolectric's AlarmManager holds any scheduled alarm; the tests use it after a
		// pause to see whether a reminder was booked.
		return !shadowOf((AlarmManager) device.launcher.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty();
	}

	/**
	 * Depth first: the actor itself comes before its children, and each child's labels come in
	 * child order.
	 */
	private static List<Label> labels(Actor actor) {
		List<Label> found = new ArrayList<>();
		if (actor instanceof Label)
			found.add((Label) actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				found.addAll(labels(child));
		return found;
	}

	/** The value printed beside a statistic on the statistics page in view. */
	private String statistic(String name) {
		// The result field holds the statistics page whose labels are searched.
		for (Label shown : labels(panels().result)) {
			float x = shown.localToStageCoordinates(new Vector2()).x;
			// The same name appears on each difficulty's page, so only a label whose stage x lies
			// between 0 and 480 counts as the one in view.
			if (shown.getText().toString().equals(name) && x > 0 && x < 480)
				for (Actor value : shown.getParent().getChildren())
					if (value instanceof Label && value.getX() > 300 && Math.abs(value.getY() - shown.getY()) < 4)
						return ((Label) value).getText().toString();
		}
		// Reached when no visible label carries the name or none stands beside it.
		throw new AssertionError("no statistic " + name);
	}

	/** A copy of a saved game, last played the given number of days ago. */
	private static void copyPlayedDaysAgo(File record, String name, int days) throws Exception {
		File copy = new File(record.getParentFile(), name);
		// Files.copy throws if a file of that name already exists beside the record.
		Files.copy(record.toPath(), copy.toPath());
		// days * 24 * 3600 * 1000L is days in milliseconds, done in long by the final L: 3 days is
		// 259,200,000 ms.
		copy.setLastModified(System.currentTimeMillis() - days * 24 * 3600 * 1000L);
	}

	@Test
	public void eachSettingsSwitchIsStoredWhereTheStartReadsItAndActsAtOnce() throws Exception {
		startPlaying();
		openSettings();
		for (String[] row : SWITCHES) {
			tapSwitch(row[0]);
			// The row title is the message, so a failure names the switch.
			assertFalse(row[0], stored().getBoolean(row[1], true));
		}
		// No row in SWITCHES writes this key, yet it must be stored off once all the switches are
		// off.
		assertFalse(stored().getBoolean("isHightDuplicates", true));
		// The switches act without a restart: sound, number-first input, the timer gauge, keep
		// screen on and the mistake counter all change at once.
		assertFalse(game.soundEffects || MainGame.numberFirstInput);
		assertFalse(screen.inputController.gauge.isVisible());
		assertEquals(0, device.launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// With the mistake limit off the counter shows no limit, only the count.
		assertEquals("Error: 0", screen.inputController.scoreLabel.getText().toString());
		assertFalse(screen.inputController.scoreLabel.isVisible());

		back();
		// With both highlight switches off, tapping a given digit must leave every cell
		// unhighlighted.
		int[] given = givenCell(), empty = emptyCells()[0];
		tapCell(given[0], given[1]);
		for (CandidateCell[] line : screen.cells)
			for (CandidateCell cell : line)
				assertFalse(cell.highlighted);
		tapCell(empty[0], empty[1]);
		// The column three to the right wraps around the row, so column 7 gives 1; a cell in the
		// tapped cell's row must carry no overlay with area highlighting off.
		assertNull(overlay(empty[0], (empty[1] + 3) % 9));
		device.pause();
		// With notifications off, pausing books no reminder.
		assertFalse(alarmSet());
	}

	@Test
	public void aLaterStartAsksNothingAndRunsWithTheSwitchesStoredOff() throws Exception {
		// isNotFirstGame skips the first-run question; every switch, and isHightDuplicates, is
		// stored off before the launch reads them.
		SharedPreferences.Editor editor = stored().edit().putBoolean("isNotFirstGame", true).putBoolean("isHightDuplicates", false);
		for (String[] row : SWITCHES)
			editor.putBoolean(row[1], false);
		editor.commit();
		startGame();
		assertNull(panels().tutorial);
		assertFalse(screen.inputController.gauge.isVisible());
		assertEquals("Error: 0", screen.inputController.scoreLabel.getText().toString());
		assertFalse(screen.inputController.scoreLabel.isVisible());
		assertFalse(game.soundEffects || MainGame.numberFirstInput || MainGame.highlightAreas || MainGame.highlightIdenticalNumber
				|| MainGame.highlightDuplicates);
		device.pause();
		assertFalse(alarmSet());
	}

	@Test
	public void mistakesLimitAndNoteHighlightingAreStoredAndUsed() throws Exception {
		startPlaying();
		openSettings();
		tapRow(" 3 Mistakes Limit Number");
		tapText("5 Mistake Limit Number");
		// The fallback 3 would make the check fail if nothing had been stored.
		assertEquals(5, stored().getInt("errorLimitNum", 3));
		// Once a limit is set, the counter shows it after the slash.
		assertEquals("Error: 0/5", screen.inputController.scoreLabel.getText().toString());
		back();
		// The row's title now carries the chosen limit.
		assertNotNull(label(" 5 Mistakes Limit Number"));

		tapRow(NOTES_BACKGROUND_ROW);
		tapText("Highlight notes numbers");
		// The row's choice is stored under isHiLightNoteBg and read at once into MainGame.
		assertFalse(stored().getBoolean("isHiLightNoteBg", true));
		assertFalse(MainGame.highlightNoteBackground);
		back();
		assertNotNull(label("When a number is seleted, this number itself in all notes will be highlighted."));
	}

	@Test
	public void themesAndDigitSizesRecolourAndResizeTheBoardAndPanelsAndAreStored() throws Exception {
		startPlaying();
		int[] given = givenCell();
		tap(screen.inputController.themeIcon);
		// The theme picker is the second child of the picker panel.
		Group picker = (Group) panels().buttonLayout.getChildren().get(1);
		// Each entry is the x to tap within the picker, the stored visualStyle name and the colour
		// the pencil label takes.
		Object[][] themes = {{164f, "eye", ColorPalette.eyeIconColor}, {256f, "night", ColorPalette.nightIconColor}, {72f, "day", Color.BLACK}};
		for (Object[] theme : themes) {
			// The swatches sit on the line y = 109 of the picker; the loop ends on the day theme.
			tap(picker, (Float) theme[0], 109);
			assertEquals(theme[1], stored().getString("visualStyle", null));
			assertEquals(theme[2], screen.pencilLabel.getStyle().fontColor);
		}
		Object[][] sizes = {{panels().buttonLayout.bigLabel, "BIG", 1.15f}, {panels().buttonLayout.smallLabel, "SMALL", 0.85f},
				{panels().buttonLayout.midLabel, "MID", 1f}};
		for (Object[] size : sizes) {
			tap((Actor) size[0]);
			assertEquals(size[1], stored().getString("fontSize", null));
			// A digit's scale is half the size factor: BIG gives 1.15 / 2 = 0.575.
			assertEquals((Float) size[2] / 2, screen.cells[given[0]][given[1]].getNumberActor().getScaleX(), 0.001f);
		}
		// Switches back to night so the settings panel, opened anew, is drawn in the night
		// colours.
		tap(picker, 256, 109);
		back();
		openSettings();
		// The settings title takes the night theme's text colour.
		assertEquals(new Color(0.7647059f, 0.7647059f, 0.79607844f, 1), label("Settings").getStyle().fontColor);
	}

	@Test
	public void theStartShowsTheStoredThemeAndDigitSize() throws Exception {
		// Stored values alone, with no taps, decide the theme and digit size at launch.
		stored().edit().putBoolean("isNotFirstGame", true).putString("visualStyle", "night").putString("fontSize", "BIG").commit();
		startGame();
		int[] given = givenCell();
		assertEquals(ColorPalette.nightIconColor, screen.pencilLabel.getStyle().fontColor);
		assertEquals(1.15f / 2, screen.cells[given[0]][given[1]].getNumberActor().getScaleX(), 0.001f);
	}

	@Test
	public void statisticsCountTheGameStartedUnderItsDifficulty() throws Exception {
		startPlaying();
		int[] empty = emptyCells()[0];
		// One correct entry, then each difficulty tab must show one game started only for the
		// current level.
		enter(empty, answer(empty));
		openSettings();
		tapRow("Statistics");
		String[] tabs = StringLoader.StatisticsTexts.difficultyNames;
		for (int tab = 0; tab < tabs.length; tab++) {
			tapText(tabs[tab]);
			// The tab name is the message, so a failure names the difficulty.
			assertEquals(tabs[tab], tab == game.getLevelForMode() ? "1" : "0", statistic("Games Started"));
		}
	}

	@Test
	public void eachStatisticsPeriodCountsTheGamesOfItsOwnPeriod() throws Exception {
		startGame();
		GeneralStatistic stats = game.assetHolder;
		// Three hard games: wins in 100 and 40, then a loss. Every period holds started 3, won 2,
		// best time 40, average (100 + 40) / 2 = 70, current streak 0 after the loss and best
		// streak 2.
		stats.recordStart("hard");
		stats.recordWin("hard", 100);
		stats.recordStart("hard");
		stats.recordWin("hard", 40);
		stats.recordStart("hard");
		stats.recordLoss("hard");
		for (String period : GeneralStatistic.PERIOD_NAMES) {
			Preferences kept = stats.periodsByName.get(period).getPrefs();
			assertEquals(period, 3, kept.getInteger("hard-started"));
			assertEquals(period, 2, kept.getInteger("hard-won"));
			assertEquals(period, 40, kept.getInteger("hard-bestTime"));
			assertEquals(period, 70, kept.getInteger("hard-averageTime"));
			assertEquals(period, 0, kept.getInteger("hard-winSteak"));
			assertEquals(period, 2, kept.getInteger("hard-bestWinSteak"));
		}

		// Four hundred days back falls in an earlier day, month and year; the weekly period keeps
		// its id as a string, so it gets a week string from long ago.
		long lastYear = System.currentTimeMillis() - 400 * 24 * 3600 * 1000L;
		stats.today.getPrefs().putLong("-timeId", lastYear).flush();
		stats.weekly.getPrefs().putString("-timeId", "1900-1").flush();
		stats.monthly.getPrefs().putLong("-timeId", lastYear).flush();
		stats.yearly.getPrefs().putLong("-timeId", lastYear).flush();
		// initPeriods must run after the ids are changed; it clears each period whose id has
		// passed.
		stats.initPeriods();
		for (int period = 0; period < 4; period++)
			assertEquals(0, stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[period]).getPrefs().getInteger("hard-won"));
		// The total never rolls over and keeps both wins.
		assertEquals(2, stats.total.getPrefs().getInteger("hard-won"));
	}

	@Test
	public void historyListsPastGamesByDayAndContinuesOne() throws Exception {
		startPlaying();
		int[] cell = emptyCells()[0];
		enter(cell, answer(cell));
		String played = givens();
		// The saved record of the game in play, found by its seed.
		File record = MainGame.fileStore.getFile(HistoryManager.historyPath(false, MainGame.gameSeed));
		// Copies dated one and three days back make History show Yesterday and Older groups beside
		// Today.
		copyPlayedDaysAgo(record, "1", 1);
		copyPlayedDaysAgo(record, "2", 3);
		tap(screen.inputController.pauseButton);
		// Starting a Normal game from the pause menu changes the board, so the check after
		// Continue proves the old game came back.
		tapText("Normal");
		assertFalse(played.equals(givens()));

		openSettings();
		tapRow("History");
		assertNotNull(label("Yesterday"));
		assertNotNull(label("Older"));
		// Continue within the Today group restores the game played first, with its entered digit,
		// and closes the pages.
		tap(find(label("Today").getParent(), labelText("Continue")));
		assertEquals(played, givens());
		assertTrue(screen.cells[cell[0]][cell[1]].getDigit() > 0);
		assertNull(panels().header);
		assertNull(panels().background);
	}

	@Test
	public void howToPlayOpensFromSettingsAndTurnsItsPagesToTheLastWhichCloses() throws Exception {
		startPlaying();
		openSettings();
		tapRow("How to Play");
		// The pages cover the game, so the board is hidden while they are shown.
		assertFalse(screen.getBoardGroup().isVisible());
		// The next-page arrow sits at the top right; the second tap reaches the last page, which
		// carries OK.
		tapAt(444, 42);
		assertNotNull(label("2/3"));
		tapAt(444, 42);
		tapText("OK");
		// After OK the board returns and settings stays open underneath.
		device.frames(120);
		assertNull(panels().banner);
		assertTrue(screen.getBoardGroup().isVisible());
		assertNotNull(panels().background);
	}

	@Test
	public void aNewPlayerGetsTheNewPlayersPuzzlesAndTheHowToPlayPages() throws Exception {
		startGame();
		tapText("I'm new at Sudoku");
		assertNotNull(label("How to play"));
		// A new player's puzzle comes from the new-player file of the current level.
		assertGivensAreALineOf("sudokuLib_new_B" + game.getLevelForMode() + ".txt");
		tapText("Skip");
		device.frames(120);
		assertNull(panels().banner);
		// The answer is stored, and the question is not asked again.
		assertEquals("NEW", stored().getString("userType", null));
		assertTrue(stored().getBoolean("isNotFirstGame", false));
	}

	@Test
	public void aPlayerWhoHasPlayedGetsThePlayedPlayersPuzzles() throws Exception {
		startPlaying();
		assertNull(panels().tutorial);
		// A player who has played gets the played-player file of the current level, and no
		// question is showing.
		assertGivensAreALineOf("sudokuLib_played_B" + game.getLevelForMode() + ".txt");
		assertEquals("PLAYED", stored().getString("userType", null));
		assertTrue(stored().getBoolean("isNotFirstGame", false));
	}

	@Test
	public void eachPanelFreesItsSlotSoTheBackKeyReachesTheNextAndItOpensAgain() throws Exception {
		startPlaying();
		openSettings();
		for (String row : SIDE_PANEL_ROWS) {
			tapRow(row);
			// Each row fills exactly one of the four page fields.
			assertTrue(row, panels().result != null || panels().header != null || panels().hud != null || panels().menu != null);
			back();
			// Back must clear the page field and leave settings open, so the next row can be
			// tapped.
			assertTrue(row, panels().result == null && panels().header == null && panels().hud == null && panels().menu == null);
			assertNotNull(panels().background);
		}
		back();
		// With no page left, back closes settings itself.
		assertNull(panels().background);
		openSettings();
		// Reopened settings must be on the stage, not only assigned.
		assertNotNull(panels().background.getStage());
		back();
		tap(screen.inputController.themeIcon);
		back();
		// The theme picker is freed on back too and comes back when its icon is tapped again.
		assertNull(panels().buttonLayout);
		tap(screen.inputController.themeIcon);
		assertNotNull(panels().buttonLayout.getStage());
	}

	@Test
	public void theBackArrowOfEachPanelClosesItAndTheBackKeyThenClosesSettings() throws Exception {
		startPlaying();
		for (String row : SIDE_PANEL_ROWS) {
			openSettings();
			tapRow(row);
			// Each page's back arrow at the top left closes it; the back key that follows then
			// closes settings.
			tapAt(88, 768);
			assertTrue(row, panels().result == null && panels().header == null && panels().hud == null && panels().menu == null);
			back();
			assertNull(row, panels().background);
		}
		openSettings();
		tapRow("How to Play");
		// How to Play has its own close at the top left; 120 frames let it leave.
		tapAt(24, 764);
		device.frames(120);
		assertNull(panels().banner);
	}
}
