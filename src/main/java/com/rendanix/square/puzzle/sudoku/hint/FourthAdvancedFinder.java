package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * Claiming: a row or column notes a digit only inside one box; that box loses the digit
 * off the line.
 */
public class FourthAdvancedFinder {

	public static HintResult find(CandidateCell[][] m, boolean isShow) {
		return HouseScanner.locked(m, false, Technique.LockedCanditates2, isShow);
	}
}
