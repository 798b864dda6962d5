package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * Hidden pair: two digits that a house notes in the same two cells only; those cells lose
 * their other notes.
 */
public class FifthAdvancedFinder {

	public static HintResult find(CandidateCell[][] m, boolean isShow) {
		return HouseScanner.hidden(m, 2, Technique.HiddenPair, isShow);
	}
}
