/*
 * Checks the rules under the moves through PlayTestBase: how wrong digits are marked and counted
 * under the error-detection and mistake-limit switches, when a full board counts as won, what undo
 * brings back, that a saved won game is not continued, and how the generator deals and solves the
 * bundled puzzle lines. A test that needs a setting stores it before startPlaying so the launch
 * reads it.
 */
package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.generator.SudokuGenerator;

import org.junit.Test;

/** The rules under the moves: mistakes, the solved check, undo, the saved game and the puzzle source. */
public class PlayRulesTest extends PlayTestBase {

	@Test
	public void withErrorDetectionOffWrongDigitsAreNeitherMarkedNorCounted() throws Exception {
		stored().edit().putBoolean("isAutDetectionError", false).commit();
		startPlaying();
		int[][] empty = emptyCells();
		for (int i = 0; i < 3; i++)
			enter(empty[i], wrong(empty[i]));
		// Without detection a wrong digit keeps the normal selected colour, the counter stays
		// hidden and no popup comes.
		assertEquals(ColorPalette.daySelector, cell(empty[0]).numberActor.getColor());
		assertFalse(screen.inputController.scoreLabel.isVisible());
		assertNull(game.getAdOverlay().popup);
	}

	@Test
	public void theStoredMistakeLimitIsTheOneThatEndsTheGame() throws Exception {
		stored().edit().putInt("errorLimitNum", 4).commit();
		startPlaying();
		int[][] empty = emptyCells();
		for (int i = 0; i < 3; i++)
			enter(empty[i], wrong(empty[i]));
		// With a limit of 4, three mistakes show 3/4 and the fourth ends the game.
		assertNotNull(label("Error: 3/4"));
		assertNull(game.getAdOverlay().popup);
		enter(empty[3], wrong(empty[3]));
		assertNotNull(label("Game Over"));
	}

	@Test
	public void withTheMistakeLimitOffMistakesCountOnWithoutGameOver() throws Exception {
		stored().edit().putBoolean("isMistake", false).commit();
		startPlaying();
		int[][] empty = emptyCells();
		for (int i = 0; i < 4; i++)
			enter(empty[i], wrong(empty[i]));
		// The counter keeps counting past three with no limit shown.
		assertNotNull(label("Error: 4"));
		assertNull(game.getAdOverlay().popup);
	}

	@Test
	public void aFullBoardWithAWrongDigitIsNotWonUntilThatDigitIsRight() throws Exception {
		startPlaying();
		int[][] empty = emptyCells();
		enter(empty[0], wrong(empty[0]));
		for (int i = 1; i < empty.length; i++)
			enter(empty[i], answer(empty[i]));
		device.frames(120);
		// Every cell is filled, yet with one wrong digit no win dialog comes.
		assertEquals(0, emptyCells().length);
		assertNull(game.getAdOverlay().dialog);

		enter(empty[0], answer(empty[0]));
		device.frames(120);
		// Correcting the last wrong digit wins; the result page shows Best Time.
		assertNotNull(label("Best Time"));
	}

	@Test
	public void undoOfAnOverwrittenDigitBringsBackTheOldDigitStillMarkedWrong() throws Exception {
		startPlaying();
		int[] empty = emptyCells()[0];
		enter(empty, wrong(empty));
		// Overwrites the wrong digit in the selected cell with the answer.
		tapNumber(answer(empty));
		assertEquals(answer(empty), cell(empty).getDigit());
		tapTool(0);
		assertEquals(wrong(empty), cell(empty).getDigit());
		assertEquals(ColorPalette.PUZZLE_DIGIT, cell(empty).numberActor.getColor());
		// Undo brings the wrong digit back, and the mistake count stays at 1.
		assertNotNull(label("Error: 1/3"));
	}

	@Test
	public void aSaveOfAWonGameIsNotContinuedTheNextLaunchStartsANewPuzzle() throws Exception {
		startPlaying();
		solve();
		device.frames(120);
		device.pause();
		// The won game is saved, yet the next launch starts a fresh puzzle from the level-0
		// played-player file.
		assertTrue(saveFile("sudoku").length() > 0);

		relaunch();
		assertTrue(emptyCells().length > 0);
		assertGivensAreALineOf("sudokuLib_played_B0.txt");
	}

	@Test
	public void theGeneratorDealsTheLinesOfADifficultyInOrderThenPicksFromItsIndexOnceTheyAreUsedUp() throws Exception {
		startPlaying();
		SudokuGenerator generator = screen.boardState.solver;
		String[] lines = Gdx.files.internal("sudokulib/sudokuLib_played_B2.txt").readString().split("\n");
		// Deals run through the file in order; after lines.length - 1 deals the set counts as used
		// up.
		for (int i = 0; i < lines.length - 2; i++)
			assertArrayEquals("deal " + i, generator.parsePuzzle(lines[i]), generator.loadPuzzle(2, true, false));
		assertFalse(generator.isUseFinished(false));
		generator.loadPuzzle(2, true, false);
		assertTrue(generator.isUseFinished(false));
		// Once the set is used up, the next deal comes from the index file of the same level.
		int[] next = generator.loadPuzzle(2, true, false);
		boolean fromIndex = false;
		for (String line : Gdx.files.internal("sudokulib/sudokuLib_index_2.txt").readString().split("\n"))
			fromIndex |= java.util.Arrays.equals(generator.parsePuzzle(line), next);
		assertTrue(fromIndex);
	}

	@Test
	public void theSolverFillsEveryPuzzleLineToAValidGridKeepingItsGivens() throws Exception {
		startGame();
		SudokuGenerator generator = new SudokuGenerator();
		// Four kinds times four levels: sixteen files, each line solved.
		for (String kind : new String[] { "new_B", "played_B", "index_", "index_dc_" })
			for (int level = 0; level < 4; level++)
				for (String line : Gdx.files.internal("sudokulib/sudokuLib_" + kind + level + ".txt").readString().split("\n")) {
					int[] givens = generator.parsePuzzle(line);
					int[] grid = generator.solveGiven(givens);
					for (int i = 0; i < 81; i++)
						if (givens[i] != 0)
							assertEquals(line, givens[i], grid[i]);
					for (int unit = 0; unit < 9; unit++) {
						int row = 0, col = 0, box = 0;
						for (int k = 0; k < 9; k++) {
							// Each digit sets its own bit, so a unit holding all of 1 to 9 gives
							// 0x3FE (bits 1 to 9); a row missing 5 lacks bit 32 and gives 0x3DE.
							row |= 1 << grid[unit * 9 + k];
							col |= 1 << grid[k * 9 + unit];
							// unit / 3 * 3 is the box's first row, unit % 3 * 3 its first column
							// and k walks the 3x3: unit 4, k 8 gives row 5, column 5, index 50.
							box |= 1 << grid[(unit / 3 * 3 + k / 3) * 9 + unit % 3 * 3 + k % 3];
						}
						assertEquals(line, 0x3FE, row & col & box);
					}
				}
	}
}
