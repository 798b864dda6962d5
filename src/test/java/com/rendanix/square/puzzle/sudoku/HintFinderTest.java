package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rendanix.square.puzzle.sudoku.hint.FifthAdvancedFinder;
import com.rendanix.square.puzzle.sudoku.hint.FirstAdvancedFinder;
import com.rendanix.square.puzzle.sudoku.hint.FourthAdvancedFinder;
import com.rendanix.square.puzzle.sudoku.hint.HintEngine;
import com.rendanix.square.puzzle.sudoku.hint.HintResult;
import com.rendanix.square.puzzle.sudoku.hint.HouseType;
import com.rendanix.square.puzzle.sudoku.hint.SecondAdvancedFinder;
import com.rendanix.square.puzzle.sudoku.hint.SeventhAdvancedFinder;
import com.rendanix.square.puzzle.sudoku.hint.SixthAdvancedFinder;
import com.rendanix.square.puzzle.sudoku.hint.Technique;
import com.rendanix.square.puzzle.sudoku.hint.ThirdAdvancedFinder;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

import java.util.Arrays;

import org.junit.Test;

/**
 * The hint engine and its finders on positions laid on the running game's board. Each advanced
 * finder's pattern is built from an empty board whose every cell notes 1-9, so nothing else
 * applies; its "no pattern" board is the same board once the hint's notes are gone.
 */
public class HintFinderTest extends GameTestBase {
	/** Cells (0,0) (0,1) / (3,0) (3,1) hold 1 2 / 2 1: left empty, no technique can decide them. */
	static final String SOLUTION = "123456789456789123789123456214365897365897214897214365531642978642978531978531642";
	static final String EMPTY = ".................................................................................";

	/**
	 * Digits ('.' empty; digits count as givens) and the player's notes (bit k for digit k + 1,
	 * null for none), with SOLUTION as the puzzle's answer.
	 */
	static void setBoard(GameScreen2 screen, String digits, int[] notes) {
		for (int i = 0; i < 81; i++) {
			screen.boardState.candidates[i] = SOLUTION.charAt(i) - '0';
			CandidateCell cell = screen.cells[i / 9][i % 9];
			cell.setDigit(digits.charAt(i) == '.' ? 0 : digits.charAt(i) - '0');
			cell.locked = cell.getDigit() != 0;
			cell.setCandidateMask(notes == null ? 0 : notes[i]);
		}
	}

	static int bits(int... digits) {
		int mask = 0;
		for (int d : digits)
			mask |= 1 << (d - 1);
		return mask;
	}

	/** Every cell notes 1-9, except the listed cells (row, column), which lose the given digits. */
	static int[] allNotesBut(int[][] cells, int... digits) {
		int[] notes = new int[81];
		Arrays.fill(notes, 511);
		clear(notes, cells, digits);
		return notes;
	}

	static void clear(int[] notes, int[][] cells, int... digits) {
		for (int[] cell : cells)
			notes[cell[0] * 9 + cell[1]] &= ~bits(digits);
	}

	/** The digits given, with cell (row, column) emptied or changed to the digit after it. */
	static String with(String board, int row, int column, char digit) {
		char[] cells = board.toCharArray();
		cells[row * 9 + column] = digit;
		return new String(cells);
	}

	private HintResult hint() {
		return HintEngine.getHint(game, screen.cells, screen.progressTracker);
	}

	private HintResult hint(String digits, int[] notes) {
		setBoard(screen, digits, notes);
		return hint();
	}

	private static void assertCell(HintResult hint, Technique technique, int row, int column, int value) {
		assertEquals(technique, hint.technique);
		assertEquals(row, hint.x);
		assertEquals(column, hint.y);
		assertEquals(value, hint.value);
	}

	/** Givens 1 that leave box 0 one cell for its 1, (0,0); no notes. */
	static final String HIDDEN_SINGLE = with(with(with(with(EMPTY, 3, 1, '1'), 6, 2, '1'), 1, 6, '1'), 2, 3, '1');
	/** Eight givens around (4,4) that leave it only 9, while every house keeps two places per digit. */
	static final String NAKED_SINGLE = with(with(with(with(with(with(with(with(EMPTY, 4, 0, '3'), 4, 1, '6'), 4, 8, '4'),
			0, 4, '5'), 1, 4, '8'), 2, 4, '2'), 7, 4, '7'), 5, 4, '1');

	@Test
	public void withoutNotesTheSinglesComeFromTheGivens() throws Exception {
		startGame();
		assertCell(hint(with(SOLUTION, 2, 5, '.'), null), Technique.FullHouse, 2, 5, 2);
		assertEquals(HouseType.Row, hint().houseType);

		HintResult hidden = hint(HIDDEN_SINGLE, null);
		assertCell(hidden, Technique.HiddenSingle1, 0, 0, 0);
		assertEquals(HouseType.House, hidden.houseType);
		// The box's other cells, and the given 1 that shuts each (+200 by its column, +100 by its row).
		assertArrayEquals(new int[] {1, 2, 9, 10, 11, 18, 19, 20}, hidden.numbers);
		assertArrayEquals(new int[] {228, 256, 115, 115, 115, 121, 121, 121}, hidden.positions);

		assertCell(hint(NAKED_SINGLE, null), Technique.NakedSingle1, 4, 4, 8);
	}

	@Test
	public void withRightNotesTheSinglesComeFromTheNotes() throws Exception {
		startGame();
		int[] notes = allNotesBut(new int[0][]);
		notes[4 * 9 + 4] = bits(9);
		assertCell(hint(EMPTY, notes), Technique.NakedSingle2, 4, 4, 8);

		// Row 5 notes 9 only at (5,1).
		HintResult hidden = hint(EMPTY, allNotesBut(new int[][] {{5, 0}, {5, 2}, {5, 3}, {5, 4}, {5, 5}, {5, 6}, {5, 7}, {5, 8}}, 9));
		assertCell(hidden, Technique.HiddenSingle2, 5, 1, 8);
		assertEquals(HouseType.Row, hidden.houseType);
	}

	@Test
	public void wrongOrMissingNotesAreCheckedBeforeTheNotesAreUsed() throws Exception {
		startGame();
		// The four undecidable cells are left: (0,0) also notes 3, which row 0 holds, and (3,1)
		// lacks its answer 1.
		String board = with(with(with(with(SOLUTION, 0, 0, '.'), 0, 1, '.'), 3, 0, '.'), 3, 1, '.');
		int[] notes = new int[81];
		notes[0] = bits(1, 2, 3);
		notes[1] = bits(1, 2);
		notes[27] = bits(1, 2);
		notes[28] = bits(2);
		HintResult check = hint(board, notes);
		assertEquals(Technique.CheckAlternative, check.technique);
		// row * 81 + column * 9 + digit index; 1000 more for a note to add.
		assertArrayEquals(new int[] {2, 1000 + 3 * 81 + 9}, check.positions);
		assertEquals(2, check.x);

		notes[0] = bits(1, 2);
		notes[28] = bits(1, 2);
		assertNull(hint(board, notes));
	}

	@Test
	public void nakedPair() throws Exception {
		startGame();
		int[] notes = allNotesBut(new int[0][]);
		notes[4 * 9 + 4] = bits(4, 9);
		notes[5 * 9 + 5] = bits(4, 9);
		HintResult pair = hint(EMPTY, notes);
		assertEquals(Technique.LockedPair, pair.technique);
		assertEquals(HouseType.House, pair.houseType);
		assertEquals(1, pair.x); // band
		assertEquals(1, pair.y); // stack
		assertArrayEquals(new int[] {4, 8}, pair.positions);
		assertArrayEquals(new int[] {3, 8}, pair.numbers);

		clear(notes, new int[][] {{3, 3}, {3, 4}, {3, 5}, {4, 3}, {4, 5}, {5, 3}, {5, 4}}, 4, 9);
		setBoard(screen, EMPTY, notes);
		assertNull(FirstAdvancedFinder.find(screen.cells, false));
	}

	@Test
	public void nakedTriple() throws Exception {
		startGame();
		int[] notes = allNotesBut(new int[0][]);
		notes[1 * 9 + 6] = bits(1, 2);
		notes[4 * 9 + 6] = bits(2, 5);
		notes[7 * 9 + 6] = bits(1, 5);
		HintResult triple = hint(EMPTY, notes);
		assertEquals(Technique.LockedTriple, triple.technique);
		assertEquals(HouseType.Col, triple.houseType);
		assertEquals(6, triple.x);
		assertArrayEquals(new int[] {1, 4, 7}, triple.positions);
		assertArrayEquals(new int[] {0, 1, 4}, triple.numbers);

		clear(notes, new int[][] {{0, 6}, {2, 6}, {3, 6}, {5, 6}, {6, 6}, {8, 6}}, 1, 2, 5);
		setBoard(screen, EMPTY, notes);
		assertNull(SecondAdvancedFinder.find(screen.cells, false));
	}

	@Test
	public void pointing() throws Exception {
		startGame();
		// Box 8 notes 3 only in column 7.
		int[] notes = allNotesBut(new int[][] {{6, 6}, {6, 8}, {7, 6}, {7, 8}, {8, 6}, {8, 8}}, 3);
		HintResult pointing = hint(EMPTY, notes);
		assertEquals(HouseType.Col, pointing.houseType);
		assertCell(pointing, Technique.LockedCanditates1, 6, 7, 2);

		clear(notes, new int[][] {{0, 7}, {1, 7}, {2, 7}, {3, 7}, {4, 7}, {5, 7}}, 3);
		setBoard(screen, EMPTY, notes);
		assertNull(ThirdAdvancedFinder.find(screen.cells, false));
	}

	@Test
	public void claiming() throws Exception {
		startGame();
		// Row 3 notes 6 only in box 4.
		int[] notes = allNotesBut(new int[][] {{3, 0}, {3, 1}, {3, 2}, {3, 6}, {3, 7}, {3, 8}}, 6);
		HintResult claiming = hint(EMPTY, notes);
		assertEquals(HouseType.Row, claiming.houseType);
		assertCell(claiming, Technique.LockedCanditates2, 3, 3, 5);

		clear(notes, new int[][] {{4, 3}, {4, 4}, {4, 5}, {5, 3}, {5, 4}, {5, 5}}, 6);
		setBoard(screen, EMPTY, notes);
		assertNull(FourthAdvancedFinder.find(screen.cells, false));
	}

	@Test
	public void hiddenPair() throws Exception {
		startGame();
		// Row 8 notes 4 and 8 only at (8,2) and (8,7).
		int[] notes = allNotesBut(new int[][] {{8, 0}, {8, 1}, {8, 3}, {8, 4}, {8, 5}, {8, 6}, {8, 8}}, 4, 8);
		HintResult pair = hint(EMPTY, notes);
		assertEquals(Technique.HiddenPair, pair.technique);
		assertEquals(HouseType.Row, pair.houseType);
		assertEquals(8, pair.x);
		assertArrayEquals(new int[] {2, 7}, pair.positions);
		assertArrayEquals(new int[] {3, 7}, pair.numbers);

		notes[8 * 9 + 2] = bits(4, 8);
		notes[8 * 9 + 7] = bits(4, 8);
		setBoard(screen, EMPTY, notes);
		assertNull(FifthAdvancedFinder.find(screen.cells, false));
	}

	@Test
	public void hiddenTriple() throws Exception {
		startGame();
		// Box 2 notes 2, 6 and 7 only at (0,6), (1,7) and (2,8), two of them in each.
		int[] notes = allNotesBut(new int[][] {{0, 7}, {0, 8}, {1, 6}, {1, 8}, {2, 6}, {2, 7}}, 2, 6, 7);
		notes[0 * 9 + 6] = 511 & ~bits(6);
		notes[1 * 9 + 7] = 511 & ~bits(7);
		notes[2 * 9 + 8] = 511 & ~bits(2);
		HintResult triple = hint(EMPTY, notes);
		assertEquals(Technique.HiddenTriple, triple.technique);
		assertEquals(HouseType.House, triple.houseType);
		assertEquals(0, triple.x); // band
		assertEquals(2, triple.y); // stack
		assertArrayEquals(new int[] {0, 4, 8}, triple.positions);
		assertArrayEquals(new int[] {1, 5, 6}, triple.numbers);

		notes[0 * 9 + 6] = bits(2, 7);
		notes[1 * 9 + 7] = bits(2, 6);
		notes[2 * 9 + 8] = bits(6, 7);
		setBoard(screen, EMPTY, notes);
		assertNull(SixthAdvancedFinder.find(screen.cells, false));
	}

	@Test
	public void xWing() throws Exception {
		startGame();
		// Rows 0 and 4 note 6 only in columns 1 and 5.
		int[] notes = allNotesBut(new int[][] {{0, 0}, {0, 2}, {0, 3}, {0, 4}, {0, 6}, {0, 7}, {0, 8},
				{4, 0}, {4, 2}, {4, 3}, {4, 4}, {4, 6}, {4, 7}, {4, 8}}, 6);
		HintResult wing = hint(EMPTY, notes);
		assertEquals(Technique.X_Wing, wing.technique);
		assertEquals(HouseType.Row, wing.houseType);
		assertEquals(4 * 9 + 0, wing.x); // second base line * 9 + first
		assertEquals(5 * 9 + 1, wing.y); // second cover line * 9 + first
		assertEquals(5, wing.value);

		clear(notes, new int[][] {{1, 1}, {2, 1}, {3, 1}, {5, 1}, {6, 1}, {7, 1}, {8, 1},
				{1, 5}, {2, 5}, {3, 5}, {5, 5}, {6, 5}, {7, 5}, {8, 5}}, 6);
		setBoard(screen, EMPTY, notes);
		assertNull(SeventhAdvancedFinder.find(screen.cells, false));
	}
}
