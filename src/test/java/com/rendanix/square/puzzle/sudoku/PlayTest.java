/*
 * Drives the puzzle screen end to end through PlayTestBase: each test calls startPlaying, then
 * taps cells, number buttons, tools and menu texts, and checks what the board, overlays, labels,
 * preferences and save files show afterwards. Expected digits come from the board's own state
 * through answer and wrong, so no test depends on a fixed puzzle. Game over comes from entering
 * game.errorLimit wrong digits, and a win from filling every empty cell with its answer. Tests
 * that need a rewarded video first raise the Facebook bid price, then end the shown ad as watched
 * with closeShownAd(true).
 */
package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.rendanix.square.puzzle.sudoku.board.ParticleActor;
import com.rendanix.square.puzzle.sudoku.board.SudokuBoard;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;
import com.rendanix.square.puzzle.sudoku.calendar2.RewardPopup;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameStats;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import com.rendanix.square.puzzle.sudoku.view.ThemedIcons;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;

import org.junit.Test;

/** The moves on the puzzle screen, each from the launch through taps as a player makes them. */
public class PlayTest extends PlayTestBase {

	@Test
	public void tappingACellHighlightsItsRowColumnAndBoxThenTheCellsOfItsDigit() throws Exception {
		startPlaying();
		// emptyCells lists cells in row-major order, so index 0 is the first empty cell reading
		// row by row.
		int[] empty = emptyCells()[0];
		tapCell(empty[0], empty[1]);
		SudokuBoard board = screen.boardController;
		for (int row = 0; row < 9; row++)
			for (int col = 0; col < 9; col++) {
				// A peer shares the row, the column or the 3x3 box; integer division by 3 gives
				// the box index, e.g. rows 3, 4 and 5 all give 1.
				boolean peer = row == empty[0] || col == empty[1] || (row / 3 == empty[0] / 3 && col / 3 == empty[1] / 3);
				Object shown = overlay(row, col);
				// The tapped cell gets the empty-cell highlight; every other cell must hold
				// exactly the peer overlay or none, compared by identity.
				if (row == empty[0] && col == empty[1])
					assertSame(board.emptyHighlight, shown);
				else
					assertSame(row + "," + col, peer ? board.peerHighlight : null, shown);
			}

		// The second half taps a given cell so its digit is known; every other cell showing that
		// digit, given or entered, must carry the same-value overlay.
		int[] given = givenCell();
		int digit = screen.cells[given[0]][given[1]].getDigit();
		tapCell(given[0], given[1]);
		for (int row = 0; row < 9; row++)
			for (int col = 0; col < 9; col++)
				if (screen.cells[row][col].getDigit() == digit && (row != given[0] || col != given[1]))
					assertSame(row + "," + col, board.sameValueHighlight, overlay(row, col));
	}

	@Test
	public void everyCellOfTheBoardTakesItsTap() throws Exception {
		startPlaying();
		for (int row = 0; row < 9; row++)
			for (int col = 0; col < 9; col++) {
				tapCell(row, col);
				// Comparing row*9+col checks row and column in one value, e.g. cell 4,7 must give
				// 43.
				assertEquals(row * 9 + col, screen.boardController.selectedRow * 9 + screen.boardController.selectedCol);
			}
	}

	@Test
	public void aDigitGoesInCellFirstOrNumberFirstAndACompleteDigitHidesItsButton() throws Exception {
		startPlaying();
		// The digit with the most open cells makes the loop below run as often as possible; number
		// buttons are indexed digit-1.
		int digit = digitWithMostOpenCells();
		int[][] open = openCellsOf(digit);
		// Cell first: select the cell, then tap the digit.
		tapCell(open[0][0], open[0][1]);
		tapNumber(digit);
		assertEquals(digit, screen.cells[open[0][0]][open[0][1]].getDigit());

		// Number first: holding the digit locks it, and each later cell tap places it; its button
		// must stay visible until the digit's last open cell is filled.
		holdNumber(digit);
		for (int i = 1; i < open.length; i++) {
			assertTrue(screen.numberButtons[digit - 1].isVisible());
			tapCell(open[i][0], open[i][1]);
			assertEquals(digit, screen.cells[open[i][0]][open[i][1]].getDigit());
		}
		assertFalse(screen.numberButtons[digit - 1].isVisible());
	}

	@Test
	public void withNumberFirstOffHoldingADigitLeavesCellTapsSelecting() throws Exception {
		// The setting is stored in the GameData preferences before startPlaying, since they are
		// read at the start.
		stored().edit().putBoolean("isNumfirst", false).commit();
		startPlaying();
		int[] empty = emptyCells()[0];
		holdNumber(answer(empty));
		tapCell(empty[0], empty[1]);
		// The hold had no effect, so the tap only selects: the cell stays 0 and becomes the
		// selected row.
		assertEquals(0, screen.cells[empty[0]][empty[1]].getDigit());
		assertEquals(empty[0], screen.boardController.selectedRow);
	}

	@Test
	public void underNumberFirstASecondTapOnACellActsAndAfterUnlockingATapSelects() throws Exception {
		startPlaying();
		int[][] empty = emptyCells();
		// wrong gives answer%9+1, never the answer itself, e.g. an answer of 9 gives 1.
		int digit = wrong(empty[0]);
		holdNumber(digit);
		tapCell(empty[0][0], empty[0][1]);
		assertEquals(digit, cell(empty[0]).getDigit());
		// A second tap on the same cell with the digit still held clears it back to 0.
		tapCell(empty[0][0], empty[0][1]);
		assertEquals(0, cell(empty[0]).getDigit());

		// Holding the same digit again unlocks number-first, so the next tap only selects, shown
		// by the empty-cell highlight.
		holdNumber(digit);
		tapCell(empty[1][0], empty[1][1]);
		assertSame(screen.boardController.emptyHighlight, overlay(empty[1][0], empty[1][1]));
	}

	@Test
	public void wrongDigitsAreMarkedAndCountedAndTheLimitOpensGameOver() throws Exception {
		startPlaying();
		int[][] empty = emptyCells();
		// A wrong entry keeps its digit, shows it in PUZZLE_DIGIT colour and raises the counter to
		// 1/3; a right entry takes the daySelector colour.
		enter(empty[0], wrong(empty[0]));
		CandidateCell cell = cell(empty[0]);
		assertEquals(wrong(empty[0]), cell.getDigit());
		assertEquals(ColorPalette.PUZZLE_DIGIT, cell.numberActor.getColor());
		assertNotNull(label("Error: 1/3"));
		enter(empty[1], answer(empty[1]));
		assertEquals(ColorPalette.daySelector, cell(empty[1]).numberActor.getColor());

		// Two mistakes open no popup yet; the third opens game over with the counter at 3/3.
		enter(empty[2], wrong(empty[2]));
		assertNull(game.getAdOverlay().popup);
		enter(empty[3], wrong(empty[3]));
		assertNotNull(label("Game Over"));
		assertNotNull(label("Error: 3/3"));
	}

	@Test
	public void gameOverNewGameStartsAFreshPuzzleFromTheNewGameMenu() throws Exception {
		startPlaying();
		playToGameOver();
		// 120 frames of 16 ms advance the clock by 1920 ms before the popup's New Game is tapped.
		device.frames(120);
		tapText("New Game");
		tapText("Hard");
		// Choosing Hard closes the popup, resets the counter and loads givens from the B2 list; a
		// right entry then lands, so the board takes input again.
		assertNull(game.getAdOverlay().popup);
		assertNotNull(label("Error: 0/3"));
		assertGivensAreALineOf("sudokuLib_played_B2.txt");
		int[] empty = emptyCells()[0];
		enter(empty, answer(empty));
		assertEquals(answer(empty), cell(empty).getDigit());
	}

	@Test
	public void gameOverSecondChanceWithoutAVideoSaysSoAndKeepsTheGameOver() throws Exception {
		startPlaying();
		playToGameOver();
		// Without a raised bid price no video is ready, so the overlay shows its ad element and
		// the game-over popup stays.
		tapText("Second Chance");
		assertNotNull(game.getAdOverlay().ad);
		assertNotNull(game.getAdOverlay().popup);
	}

	@Test
	public void gameOverSecondChanceAfterAWatchedVideoPlaysOn() throws Exception {
		// A high rewarded-video bid price makes a video available; waitFor then blocks until
		// DoodleAds reports it ready.
		FacebookBidder.bidPrices.put(FacebookAdBidFormat.REWARDED_VIDEO, 10000.0);
		startPlaying();
		playToGameOver();
		waitFor(DoodleAds::isVideoReady);
		tapText("Second Chance");
		// The video plays while the app is paused; closeShownAd(true) ends it as watched, and
		// resume plus 60 frames deliver the second chance.
		device.pause();
		RewardedVideoAd.closeShownAd(true);
		device.resume();
		device.frames(60);
		assertNull(game.getAdOverlay().popup);
		// The second chance takes back one mistake, 3/3 down to 2/3, and play goes on.
		assertNotNull(label("Error: 2/3"));
		int[] empty = emptyCells()[0];
		enter(empty, answer(empty));
		assertEquals(answer(empty), cell(empty).getDigit());
	}

	@Test
	public void aLostGameIsStillLostAfterARelaunchAndItsLossCountsOnce() throws Exception {
		startPlaying();
		playToGameOver();
		device.pause();

		game.getAdOverlay().hidePopup(); // a new process has no dialogs
		// After the relaunch the lost game reopens with its game-over popup and the counter still
		// at 3/3.
		relaunch();
		device.frames(60);
		assertNotNull(game.getAdOverlay().popup);
		assertNotNull(label("Error: 3/3"));
		int[] empty = emptyCells()[0];
		// A further wrong entry must not count the loss again: the easy-lost total stays 1.
		enter(empty, wrong(empty));
		assertEquals(1, Gdx.app.getPreferences("total").getInteger("easy-lost"));
	}

	@Test
	public void thePencilTogglesNotesAndAPlacedDigitClearsThatNoteFromItsPeers() throws Exception {
		startPlaying();
		int[] empty = emptyCells()[0];
		int digit = answer(empty);
		// emptyPeerOf picks another empty cell in the same row.
		int[] peer = emptyPeerOf(empty);
		// The pencil turns note mode on, which shows in MainGame.isLoadingGame.
		tapPencil();
		assertTrue(MainGame.isLoadingGame);
		enter(peer, digit);
		// Tapping digit%9+1 twice toggles that note on and off, leaving only the digit's own bit,
		// digit-1; digit 4 gives mask 8.
		tapNumber(digit % 9 + 1);
		tapNumber(digit % 9 + 1);
		assertEquals(1 << (digit - 1), cell(peer).getCandidateMask());
		assertEquals(0, cell(peer).getDigit());

		// With notes off, placing the digit in the same row removes that note from the peer,
		// leaving mask 0.
		tapPencil();
		enter(empty, digit);
		assertEquals(digit, cell(empty).getDigit());
		assertEquals(0, cell(peer).getCandidateMask());
	}

	@Test
	public void eraseClearsADigitAndUndoTakesBackEachMoveNotesIncluded() throws Exception {
		startPlaying();
		int[] empty = emptyCells()[0];
		int digit = answer(empty);
		int[] peer = emptyPeerOf(empty);
		tapPencil();
		enter(peer, digit);
		tapPencil();
		enter(empty, digit);
		// Tool 1 erases the entry; each tool 0 press then undoes one move in reverse: the erase,
		// the entry, then the note.
		tapTool(1);
		assertEquals(0, cell(empty).getDigit());

		tapTool(0);
		assertEquals(digit, cell(empty).getDigit());
		tapTool(0);
		assertEquals(0, cell(empty).getDigit());
		assertEquals(1 << (digit - 1), cell(peer).getCandidateMask());
		tapTool(0);
		assertEquals(0, cell(peer).getCandidateMask());
	}

	@Test
	public void undoWithNothingToTakeBackLeavesAGivenDigitUnderNumberFirst() throws Exception {
		startPlaying();
		int[] given = givenCell();
		int digit = cell(given).getDigit();
		// A held digit unlike the given's own, then a tap on the given; undo with no moves must
		// leave the given unchanged.
		holdNumber(digit % 9 + 1);
		tapCell(given[0], given[1]);
		tapTool(0);
		assertEquals(digit, cell(given).getDigit());
	}

	@Test
	public void autoCompleteShowsWhenFewCellsAreLeftAndFillsThem() throws Exception {
		startPlaying();
		int[][] empty = emptyCells();
		// All but ten empty cells are filled, so the button stays hidden; one more entry leaves
		// nine and shows it.
		for (int i = 0; i < empty.length - 10; i++)
			enter(empty[i], answer(empty[i]));
		ThemedIcons button = autoComplete();
		assertFalse(button.isVisible());
		enter(empty[empty.length - 10], answer(empty[empty.length - 10]));
		assertTrue(button.isVisible());

		tap(button.getMainIcon());
		// 400 frames, 6.4 s of clock, let auto-complete fill every cell and reach the result
		// screen.
		device.frames(400);
		for (int[] cell : empty)
			assertEquals(answer(cell), cell(cell).getDigit());
		assertNotNull(label("Best Time"));
	}

	@Test
	public void autoCompleteWithADigitHeldFillsEachAnswerWithoutAMistake() throws Exception {
		startPlaying();
		int[][] empty = emptyCells();
		// Nine cells are left, so the auto-complete button is already shown.
		for (int i = 0; i < empty.length - 9; i++)
			enter(empty[i], answer(empty[i]));
		// A held digit must not turn any auto-filled cell into a mistake, and gameSubMode ends at
		// 0.
		holdNumber(answer(empty[empty.length - 1]));
		tap(autoComplete().getMainIcon());
		device.frames(400);
		for (int[] cell : empty)
			assertEquals(answer(cell), cell(cell).getDigit());
		assertEquals(0, MainGame.gameSubMode);
	}

	@Test
	public void theLastRightDigitWinsShowsTheTimesAndStoresTheResult() throws Exception {
		startPlaying();
		solve();
		device.frames(120);
		// The time formatted from lastTimestamp must show on exactly two visible labels; as the
		// first win, it is also stored as easyBestTime.
		String time = TimerLabel.formatTime((int) GameScreen2.lastTimestamp);
		assertNotNull(label("Best Time"));
		assertEquals(2, countLabels(time));
		assertEquals(GameScreen2.lastTimestamp, game.settingsPrefs.getLong("easyBestTime"));
		assertEquals(1, game.settingsPrefs.getInteger("easyFinishGameCount"));
		assertEquals(1, Gdx.app.getPreferences("total").getInteger("easy-won"));
		assertTrue(game.settingsPrefs.getString("FinishRecInfo").contains("easy"));
		// No sudoku save file remains after the win.
		assertFalse(saveFile("sudoku").exists());
	}

	@Test
	public void aSecondWinInOneLaunchOpensItsResultScreenToo() throws Exception {
		startPlaying();
		solve();
		device.frames(300);
		newEasyGameFromTheResult();
		// Once the new easy game starts no dialog is open, so the dialog checked after the second
		// win is that win's own.
		assertNull(game.getAdOverlay().dialog);

		solve();
		device.frames(300);
		assertNotNull(game.getAdOverlay().dialog);
	}

	@Test
	public void theWinsParticlesPlayForTheirDurationThenGo() throws Exception {
		startPlaying();
		solve();
		// Wait for a ParticleActor to appear, check it is still there 20 frames later, then wait
		// until it is gone.
		waitFor(() -> find(screen.getStage().getRoot(), a -> a instanceof ParticleActor) != null);
		device.frames(20);
		assertNotNull(find(screen.getStage().getRoot(), a -> a instanceof ParticleActor));
		waitFor(() -> find(screen.getStage().getRoot(), a -> a instanceof ParticleActor) == null);
	}

	@Test
	public void theFirstWinsRewardPopupGivesThreeAutoNotesForAWatchedVideo() throws Exception {
		FacebookBidder.bidPrices.put(FacebookAdBidFormat.REWARDED_VIDEO, 10000.0);
		startPlaying();
		// The count before the win is the baseline for the three auto-input notes the video
		// grants.
		int notes = GameStats.itemLeftCount;
		solve();
		waitFor(() -> find(screen.getStage().getRoot(), a -> a instanceof NinePatchButton && a.getParent() instanceof RewardPopup) != null);
		waitFor(DoodleAds::isVideoReady);
		device.frames(30);
		// The popup's NinePatchButton starts the video; closing it as watched and two frames store
		// the reward under autoInputNumKey.
		tap(find(screen.getStage().getRoot(), a -> a instanceof NinePatchButton && a.getParent() instanceof RewardPopup));
		RewardedVideoAd.closeShownAd(true);
		device.frames(2);
		assertEquals(notes + 3, MainGame.gameData.getInteger(PrefKeys.autoInputNumKey));
	}

	@Test
	public void theTimerRunsWhilePlayingAndATapOnItPausesUntilTheNextTap() throws Exception {
		startPlaying();
		int before = TimerLabel.getElapsedSeconds();
		device.frames(130);
		// 130 frames of 16 ms advance the clock 2080 ms, so elapsed seconds rise by 2, within one.
		assertEquals(before + 2, TimerLabel.getElapsedSeconds(), 1);

		// A tap on the touch area pauses: an info overlay shows, the cells hide and the timer
		// stops.
		tap(screen.inputController.touchArea);
		assertNotNull(game.getAdOverlay().info);
		assertFalse(screen.cells[0][0].isVisible());
		int paused = TimerLabel.getElapsedSeconds();
		device.frames(130);
		assertEquals(paused, TimerLabel.getElapsedSeconds());

		// A tap at the centre of the 480x800 screen closes the overlay, shows the cells and
		// restarts the timer.
		device.tap(240, 400);
		device.frames(130);
		assertNull(game.getAdOverlay().info);
		assertTrue(screen.cells[0][0].isVisible());
		assertEquals(paused + 2, TimerLabel.getElapsedSeconds(), 1);
	}

	@Test
	public void theTimerStaysStoppedBehindThePauseOverlayAcrossAnAppPause() throws Exception {
		startPlaying();
		tap(screen.inputController.touchArea);
		int paused = TimerLabel.getElapsedSeconds();
		// Pausing and resuming the app behind the pause overlay must not restart the timer.
		device.pause();
		device.resume();
		device.frames(130);
		assertEquals(paused, TimerLabel.getElapsedSeconds());
	}

	@Test
	public void aMoveSavesAndAfterAPauseTheNextLaunchContinuesTheSameGame() throws Exception {
		startPlaying();
		int[][] empty = emptyCells();
		enter(empty[0], answer(empty[0]));
		// Each move writes a history file named by the game seed.
		assertTrue(saveFile("history/" + MainGame.gameSeed).length() > 0);
		enter(empty[1], wrong(empty[1]));
		// In pencil mode the third cell gets notes 1 and 2.
		tapPencil();
		enter(empty[2], 1);
		tapNumber(2);
		tapPencil();
		device.frames(200);
		device.pause();
		// After the app pause the sudoku save file is non-empty.
		assertTrue(saveFile("sudoku").length() > 0);

		// Snapshot the 81 cells row-major, index i at row i/9 and column i%9; 40 is the centre
		// cell 4,4.
		int[] digits = new int[81], notes = new int[81];
		boolean[] givens = new boolean[81];
		for (int i = 0; i < 81; i++) {
			digits[i] = screen.cells[i / 9][i % 9].getDigit();
			notes[i] = screen.cells[i / 9][i % 9].getCandidateMask();
			givens[i] = screen.cells[i / 9][i % 9].locked;
		}
		int seconds = TimerLabel.getElapsedSeconds();

		// relaunch clears the static counters and rebuilds the screen, so everything matched below
		// must come back from the save.
		relaunch();

		for (int i = 0; i < 81; i++) {
			assertEquals(digits[i], screen.cells[i / 9][i % 9].getDigit());
			assertEquals(notes[i], screen.cells[i / 9][i % 9].getCandidateMask());
			assertEquals(givens[i], screen.cells[i / 9][i % 9].locked);
		}
		assertEquals(ColorPalette.PUZZLE_DIGIT, cell(empty[1]).numberActor.getColor());
		assertNotNull(label("Error: 1/3"));
		String time = screen.inputController.gauge.getLabel().getText().toString();
		// The restored timer may tick one second on resume, so either value passes.
		assertTrue(time, time.equals(TimerLabel.formatTime(seconds)) || time.equals(TimerLabel.formatTime(seconds + 1)));
	}

	@Test
	public void theNewGameMenuStartsAPuzzleOfTheChosenDifficulty() throws Exception {
		startPlaying();
		// The pause button opens the new-game menu; each difficulty draws its givens from its own
		// list file.
		tap(screen.inputController.pauseButton);
		tapText("Expert");
		assertGivensAreALineOf("sudokuLib_played_B3.txt");
		tap(screen.inputController.pauseButton);
		tapText("Normal");
		assertGivensAreALineOf("sudokuLib_played_B1.txt");
	}

	@Test
	public void restartClearsTheEntriesAndMistakesOfTheCurrentPuzzle() throws Exception {
		startPlaying();
		// Restart keeps the same givens but empties every entry and resets the mistakes to 0/3.
		String givens = givens();
		int[][] empty = emptyCells();
		enter(empty[0], answer(empty[0]));
		enter(empty[1], wrong(empty[1]));
		tap(screen.inputController.pauseButton);
		tapText("Restart");
		assertEquals(givens, givens());
		assertEquals(empty.length, emptyCells().length);
		assertNotNull(label("Error: 0/3"));
	}
}
