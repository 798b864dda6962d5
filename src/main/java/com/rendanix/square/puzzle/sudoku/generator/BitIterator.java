package com.rendanix.square.puzzle.sudoku.generator;

/**
 * A queue of (cell, digit) entries that a Board fills with singles it finds and SudokuGenerator
 * drains. g() hands out the index of the next entry, f and h read that entry.
 */
public class BitIterator {

	/**
	 * Every cell turns into a naked single at most once, and every house-digit pair into a hidden
	 * single at most once, so 81 * 9 entries always fit.
	 */
	private final int[] cells = new int[729];
	private final int[] digits = new int[729];
	private int head = 0;
	private int tail = 0;

	void add(int cell, int digit) {
		cells[tail] = cell;
		digits[tail] = digit;
		tail++;
	}

	void clear() {
		head = tail = 0;
	}

	void copy(BitIterator other) {
		System.arraycopy(other.cells, 0, cells, 0, other.tail);
		System.arraycopy(other.digits, 0, digits, 0, other.tail);
		head = other.head;
		tail = other.tail;
	}

	/**
	 * Index of the next entry, or -1 when none is left.
	 */
	public int g() {
		return head < tail ? head++ : -1;
	}

	/**
	 * Cell 0 to 80 of entry idx.
	 */
	public int f(int idx) {
		return cells[idx];
	}

	/**
	 * Digit 1 to 9 of entry idx.
	 */
	public int h(int idx) {
		return digits[idx];
	}

	public boolean i() {
		return head >= tail;
	}
}
