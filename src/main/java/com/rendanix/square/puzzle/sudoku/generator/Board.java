package com.rendanix.square.puzzle.sudoku.generator;

/**
 * Candidate state of one grid for SudokuGenerator's search. Each cell keeps a 9-bit mask of the
 * digits still allowed (bit d - 1 for digit d), 0 once the cell holds a digit. Placing a digit
 * removes it from the 20 peers and queues the naked singles (k) and hidden singles (i) this
 * creates; a contradiction makes the placement return false.
 */
public class Board {

	/** v[d] is the bit of digit d (1 to 9). */
	public static final int[] v = new int[10];
	/** w[mask] lists the digits 1 to 9 whose bits are set in mask (0 to 511). */
	public static final int[][] w = new int[512][];
	/** x[mask] counts the bits set in mask (0 to 511). */
	public static final int[] x = new int[512];
	/** The 27 houses (rows, columns, boxes) as cell lists, and the 3 houses of each cell. */
	private static final int[][] houses = new int[27][9];
	private static final int[][] housesOf = new int[81][3];
	/** The 20 peers of each cell. */
	private static final int[][] peers = new int[81][20];

	static {
		for (int d = 1; d <= 9; d++) {
			v[d] = 1 << (d - 1);
		}
		for (int mask = 0; mask < 512; mask++) {
			x[mask] = Integer.bitCount(mask);
			w[mask] = new int[x[mask]];
			for (int d = 1, n = 0; d <= 9; d++) {
				if ((mask & v[d]) != 0) {
					w[mask][n++] = d;
				}
			}
		}
		for (int cell = 0; cell < 81; cell++) {
			int r = cell / 9, c = cell % 9, b = r / 3 * 3 + c / 3;
			houses[r][c] = cell;
			houses[9 + c][r] = cell;
			houses[18 + b][r % 3 * 3 + c % 3] = cell;
			housesOf[cell][0] = r;
			housesOf[cell][1] = 9 + c;
			housesOf[cell][2] = 18 + b;
		}
		for (int cell = 0; cell < 81; cell++) {
			int n = 0;
			for (int other = 0; other < 81; other++) {
				if (other != cell && (other / 9 == cell / 9 || other % 9 == cell % 9
						|| (other / 27 == cell / 27 && other % 9 / 3 == cell % 9 / 3))) {
					peers[cell][n++] = other;
				}
			}
		}
	}

	private final int[] values = new int[81];
	private final int[] masks = new int[81];
	/** Digits already placed in each house, as bits. */
	private final int[] placed = new int[27];
	private int unsolved = 81;
	private boolean failed = false;
	private final BitIterator nakedSingles = new BitIterator();
	private final BitIterator hiddenSingles = new BitIterator();

	public Board() {
		for (int cell = 0; cell < 81; cell++) {
			masks[cell] = 0x1ff;
		}
	}

	/**
	 * The puzzle files are stored as plain text, so the text is returned as it is.
	 */
	public String c(String text) {
		return text;
	}

	/**
	 * Candidate mask of the cell; 0 when it holds a digit, and for every cell once the givens
	 * conflict.
	 */
	public int g(int cell) {
		return failed ? 0 : masks[cell];
	}

	/**
	 * Places digit in cell. Returns false if the digit is not a candidate there or the placement
	 * leaves a cell or a house-digit without any place. The flags are unused.
	 */
	public boolean y(int cell, int digit, boolean unused1, boolean unused2) {
		if (failed || (masks[cell] & v[digit]) == 0) {
			return false;
		}
		int rest = masks[cell] & ~v[digit];
		values[cell] = digit;
		masks[cell] = 0;
		unsolved--;
		for (int house : housesOf[cell]) {
			placed[house] |= v[digit];
		}
		for (int peer : peers[cell]) {
			if ((masks[peer] & v[digit]) == 0) {
				continue;
			}
			masks[peer] &= ~v[digit];
			if (masks[peer] == 0) {
				return false;
			}
			if (x[masks[peer]] == 1) {
				nakedSingles.add(peer, w[masks[peer]][0]);
			}
			if (!checkHouses(peer, digit)) {
				return false;
			}
		}
		// The cell itself no longer offers its other candidates to its houses.
		for (int other : w[rest]) {
			if (!checkHouses(cell, other)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * After digit left cell: in each house of cell where digit is not placed yet, no place left is
	 * a contradiction and one place left is a hidden single.
	 */
	private boolean checkHouses(int cell, int digit) {
		for (int house : housesOf[cell]) {
			if ((placed[house] & v[digit]) != 0) {
				continue;
			}
			int count = 0, last = -1;
			for (int other : houses[house]) {
				if ((masks[other] & v[digit]) != 0) {
					count++;
					last = other;
				}
			}
			if (count == 0) {
				return false;
			}
			if (count == 1) {
				hiddenSingles.add(last, digit);
			}
		}
		return true;
	}

	/**
	 * Number of cells without a digit.
	 */
	public int l() {
		return unsolved;
	}

	/**
	 * The 81 cell values, 0 for an empty cell.
	 */
	public int[] n() {
		return values;
	}

	/**
	 * Takes over the grid of board, with empty queues: the search copies a parent whose queues
	 * propagate has drained.
	 */
	public void v(Board board) {
		System.arraycopy(board.values, 0, values, 0, 81);
		System.arraycopy(board.masks, 0, masks, 0, 81);
		System.arraycopy(board.placed, 0, placed, 0, 27);
		unsolved = board.unsolved;
		failed = board.failed;
		nakedSingles.clear();
		hiddenSingles.clear();
	}

	/**
	 * Becomes an exact copy of board, queues included.
	 */
	public void u(Board board) {
		v(board);
		nakedSingles.copy(board.nakedSingles);
		hiddenSingles.copy(board.hiddenSingles);
	}

	/**
	 * Places a given; a given that conflicts with the others fails the whole board.
	 */
	public void z(int cell, int digit) {
		if (!y(cell, digit, false, false)) {
			failed = true;
		}
	}

	/**
	 * Ends the setup of the givens. A failed board drops its queued singles, so the search finds
	 * no cell to try and reports no solution.
	 */
	public void t() {
		if (failed) {
			nakedSingles.clear();
			hiddenSingles.clear();
		}
	}

	/**
	 * Queue of naked singles.
	 */
	public BitIterator k() {
		return nakedSingles;
	}

	/**
	 * Queue of hidden singles.
	 */
	public BitIterator i() {
		return hiddenSingles;
	}
}
