package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * Pointing: a box notes a digit only on one row or column; that line loses the digit
 * outside the box.
 */
public class ThirdAdvancedFinder {

	public static HintResult find(CandidateCell[][] m, boolean isShow) {
		return HouseScanner.locked(m, true, Technique.LockedCanditates1, isShow);
	}
}
