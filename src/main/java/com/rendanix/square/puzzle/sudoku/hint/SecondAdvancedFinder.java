package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * Naked triple: three empty cells of a house whose notes together hold three digits; the
 * other cells of the house lose those notes.
 */
public class SecondAdvancedFinder {

	public static HintResult find(CandidateCell[][] m, boolean isShow) {
		return HouseScanner.naked(m, 3, Technique.LockedTriple, isShow);
	}
}
