/*
 * Finds a naked single from each empty cell's candidate flags. It reports the cell only when the
 * single candidate digit equals the controller's candidates entry for that cell, indexed i * 9 +
 * j. Cells are visited row by row; with isShow set, matches are logged and null is returned.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.board.BoardController;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class NakedSingleHintFinder {
	
	public static HintResult findNakedSingle(CandidateCell[][] cells, BoardController controller, boolean isShow) {

		for (int i = 0; i < cells.length; ++i) {
			for (int j = 0; j < cells[i].length; ++j) {
				if (cells[i][j].getDigit() != 0) {
					continue;
				}
				
				// indx becomes k + 1 at the first flagged candidate and -2 at a second one, so
				// only cells with exactly one flag pass the check below.
				int indx = -1;
				for (int k = 0; k < 9; ++k) {
					if (!cells[i][j].candidates[k]) {
						continue;
					}
					if (indx == -1) {
						indx = k + 1;
					} else {
						indx = -2;
						break;
					}
				}
				
				if (indx > 0 && indx == controller.candidates[i * 9 + j]) {
					HintResult h = new HintResult();
					h.technique = Technique.NakedSingle2;
					h.x = i;
					h.y = j;
					h.value = indx - 1;
					
					if (!isShow) {
						return h;
					}
					
					h.log();
				}
			}
			
		}
		
		return null;
		
	}
}
