package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * Hidden triple: three digits that a house notes in three cells only; those cells lose their
 * other notes.
 */
public class SixthAdvancedFinder {

	public static HintResult find(CandidateCell[][] m, boolean isShow) {
		return HouseScanner.hidden(m, 3, Technique.HiddenTriple, isShow);
	}
}
