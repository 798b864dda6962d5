/*
 * Reads the puzzle screen's cells and plays moves on them by taps, for tests built on
 * GameTestBase. Cells are passed as int[]{row, col}; answers are read from boardState.candidates
 * at row*9+col, and a wrong digit is the next one after the answer. enter, solve and
 * playToGameOver combine tapCell and tapNumber, while overlay and autoComplete read private fields
 * by reflection. relaunch resets the statics a new process starts with before rebuilding the
 * screen.
 */
package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.calendar.LabelButton;
import com.rendanix.square.puzzle.sudoku.calendar2.RewardPopup;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import com.rendanix.square.puzzle.sudoku.view.ThemedIcons;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads the puzzle screen's board and plays moves on it by taps. */
public abstract class PlayTestBase extends GameTestBase {

	/** The preferences file MainGame.loadSettings reads at the start. */
	protected static SharedPreferences stored() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GameData", Context.MODE_PRIVATE);
	}

	protected File saveFile(String name) {
		// Files sit in the launcher's files directory, e.g. "sudoku" or "history/" plus the seed.
		return new File(device.launcher.getFilesDir(), name);
	}

	protected CandidateCell cell(int[] cell) {
		return screen.cells[cell[0]][cell[1]];
	}

	protected int answer(int[] cell) {
		// candidates has 81 entries in row-major order, read here as the cell's answer.
		return screen.boardState.candidates[cell[0] * 9 + cell[1]];
	}

	protected int wrong(int[] cell) {
		// The next digit after the answer, 9 wrapping to 1, so it never equals the answer: 3 gives
		// 4.
		return answer(cell) % 9 + 1;
	}

	protected void enter(int[] cell, int digit) {
		tapCell(cell[0], cell[1]);
		tapNumber(digit);
	}

	/** Undo, erase, pencil, hint: the four tool buttons under the board. */
	protected void tapTool(int index) {
		tap(screen.inputController.actionButtons[index]);
	}

	protected void tapPencil() {
		tapTool(2);
	}

	protected void playToGameOver() {
		int[][] empty = emptyCells();
		// One wrong entry per allowed mistake, each in its own empty cell, must open the game-over
		// popup; needs at least errorLimit empty cells.
		for (int i = 0; i < game.errorLimit; i++)
			enter(empty[i], wrong(empty[i]));
		assertNotNull(game.getAdOverlay().popup);
	}

	/** Fills every empty cell with its answer; the last one wins the game. */
	protected void solve() {
		// emptyCells is read once before the loop, so every cell listed gets its answer.
		for (int[] cell : emptyCells())
			enter(cell, answer(cell));
	}

	/** A new launch after a pause builds the puzzle screen afresh, in a process whose counters start at zero. */
	protected void relaunch() {
		MainGame.gameSubMode = 0;
		MainGame.gameMoveCount = 0;
		MainGame.isNoteMode = false;
		TimerLabel.elapsedSeconds = 0;
		// Nulling the stored screen makes showGameScreen build a new one, so screen is read back
		// from the game afterwards.
		game.setGameScreen(null);
		game.showGameScreen();
		screen = game.getGameScreen();
		device.resume();
	}

	/** Closes the reward popup that a win may open over its result screen. */
	protected void closeTheRewardPopup() {
		Actor reward = find(screen.getStage().getRoot(), a -> a instanceof RewardPopup);
		// Nothing is tapped when no popup is open; otherwise its LabelButton closes it.
		if (reward != null)
			tap(find(reward, a -> a instanceof LabelButton));
	}

	/** Closes what a first win opens over its result screen (the reward popup, the rate dialog) and
	 * starts a new easy game from the result screen. */
	protected void newEasyGameFromTheResult() {
		closeTheRewardPopup();
		// When the overlay's settings element is present, the rate dialog's later label dismisses
		// it first.
		if (game.getAdOverlay().settings != null)
			tapText(StringLoader.RateDialogTexts.laterLabel);
		tapText(StringLoader.ResultDialogTexts.newGameLabel);
		tapText("Easy");
	}

	/** Touch down on the digit's button, hold past the long-press time, then lift. */
	protected void holdNumber(int digit) throws InterruptedException {
		// The point 22,30 inside the button is mapped from button to stage to screen coordinates,
		// y down, as the view expects.
		Vector2 point = screen.getStage().stageToScreenCoordinates(
				screen.numberButtons[digit - 1].localToStageCoordinates(new Vector2(22, 30)));
		View view = device.graphics.getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
		// Frames run for 1.5 s of real time, 10 ms apart, so the touch stays down past the
		// long-press time; the up event keeps the same down time.
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10))
			device.frame();
		view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x, point.y, 0));
		device.frames(60);
	}

	protected int[][] emptyCells() {
		// Row-major scan for digit 0; the array is trimmed to the count, so a full board gives an
		// empty array.
		int count = 0;
		int[][] cells = new int[81][];
		for (int i = 0; i < 81; i++)
			if (screen.cells[i / 9][i % 9].getDigit() == 0)
				cells[count++] = new int[] { i / 9, i % 9 };
		return Arrays.copyOf(cells, count);
	}

	protected int[] givenCell() {
		// Needs at least one given; returns the first locked cell in row-major order.
		for (int i = 0; ; i++)
			if (screen.cells[i / 9][i % 9].locked)
				return new int[] { i / 9, i % 9 };
	}

	protected int[] emptyPeerOf(int[] cell) {
		// Searches the same row only, so that row needs another empty cell.
		for (int col = 0; ; col++)
			if (col != cell[1] && screen.cells[cell[0]][col].getDigit() == 0)
				return new int[] { cell[0], col };
	}

	protected int[][] openCellsOf(int digit) {
		List<int[]> open = new ArrayList<>();
		for (int[] cell : emptyCells())
			if (answer(cell) == digit)
				open.add(cell);
		return open.toArray(new int[0][]);
	}

	protected int digitWithMostOpenCells() {
		// Ties keep the lower digit, since only a strictly larger count replaces best.
		int best = 1;
		for (int digit = 2; digit <= 9; digit++)
			if (openCellsOf(digit).length > openCellsOf(best).length)
				best = digit;
		return best;
	}

	protected String givens() {
		StringBuilder shown = new StringBuilder();
		for (CandidateCell[] row : screen.cells)
			for (CandidateCell cell : row)
				shown.append(cell.locked ? (char) ('0' + cell.getDigit()) : '.');
		return shown.toString();
	}

	protected void assertGivensAreALineOf(String file) {
		String givens = givens();
		boolean found = false;
		// Passes when the first 81 characters of some line in the sudokulib asset file, with 0
		// read as blank, equal the givens string.
		for (String line : Gdx.files.internal("sudokulib/" + file).readString().split("\n"))
			found |= line.substring(0, 81).replace('0', '.').equals(givens);
		assertTrue(givens, found);
	}

	protected Object overlay(int row, int col) throws Exception {
		// overlayActor is private, so reflection reads it; tests compare it by identity with the
		// board's highlight objects.
		Field field = CandidateCell.class.getDeclaredField("overlayActor");
		field.setAccessible(true);
		return field.get(screen.cells[row][col]);
	}

	protected ThemedIcons autoComplete() throws Exception {
		Field field = GameScreen2.class.getDeclaredField("autoCompleteButton");
		field.setAccessible(true);
		return (ThemedIcons) field.get(screen);
	}

	protected int countLabels(String text) {
		return countLabels(screen.getStage().getRoot(), text);
	}

	private static int countLabels(Actor actor, String text) {
		// A hidden actor skips its whole subtree, so only text a player could see counts.
		if (!actor.isVisible())
			return 0;
		int count = actor instanceof Label
				&& ((Label) actor).getText().toString().equals(text) ? 1 : 0;
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				count += countLabels(child, text);
		return count;
	}
}
