/*
 * Finds a naked single from placed digits alone, ignoring candidate flags. For each empty cell in
 * row-major order, it collects the digits seen in the cell's row, column and box and reports the
 * cell if exactly one digit is missing. With isShow set, every hit is logged and null is returned.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class NakedSingleFinder {
	private static boolean[] usedValues = new boolean[9];

	/**
	 * Returns the only unused digit from 1 to 9, or -1. For example, if the row, column and box
	 * together hold every digit but 5, cnt is 8 and indx is 5. The shared usedValues array is
	 * cleared on each call.
	 */
	private static int computeCandidateMask(CandidateCell[][] mtrx, int r, int c) {
		for (int i = 0; i < usedValues.length; ++i) {
			usedValues[i] = false;
		}

		int bRows = r / 3 * 3;
		int bCols = (c / 3) * 3;
		for (int i = 0; i < 9; ++i) {
			int indx = mtrx[r][i].getDigit();
			if (indx > 0) {
				usedValues[indx - 1] = true;
			}

			indx = mtrx[i][c].getDigit();
			if (indx > 0) {
				usedValues[indx - 1] = true;
			}

			indx = mtrx[bRows + i / 3][bCols + i % 3].getDigit();
			if (indx > 0) {
				usedValues[indx - 1] = true;
			}
		}

		int indx = -1;
		int cnt = 0;
		for (int i = 0; i < usedValues.length; ++i) {
			if (usedValues[i]) {
				cnt++;
			} else {
				indx = i + 1;
			}
		}

		return cnt == 8 ? indx : -1;
	}

	public static HintResult findNakedSingle(CandidateCell[][] mtrx, boolean isShow) {
		for (int i = 0; i < mtrx.length; ++i) {
			for (int j = 0; j < mtrx[i].length; ++j) {
				if (mtrx[i][j].getDigit() != 0) {
					continue;
				}

				int indx = computeCandidateMask(mtrx, i, j);
				if (indx != -1) {
					HintResult hr = new HintResult();
					hr.technique = Technique.NakedSingle1;
					hr.x = i;
					hr.y = j;
					// value is stored zero-based, as in the other finders.
					hr.value = indx - 1;

					if (isShow) {
						hr.log();
						continue;
					}

					return hr;
				}
			}
		}

		return null;
	}
}
