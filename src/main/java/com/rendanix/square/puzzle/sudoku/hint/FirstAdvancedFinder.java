package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * Naked pair: two empty cells of a house whose notes hold the same two digits; the other
 * cells of the house lose those notes.
 */
public class FirstAdvancedFinder {

	public static HintResult find(CandidateCell[][] m, boolean isShow) {
		return HouseScanner.naked(m, 2, Technique.LockedPair, isShow);
	}
}
