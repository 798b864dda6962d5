/*
 * Finds a hidden single from each cell's candidate flags rather than from bitmasks. For each index
 * i it scans row i, then column i, then box i. The static positions array records, for each digit,
 * where that digit can still go, and the first digit with exactly one place becomes the result.
 * When isShow is set, every hit is logged and the scan continues, so the method returns null.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class HiddenSingleScanner {

	/**
	 * Indexed by zero-based digit: -1 means no candidate cell seen yet, 0 to 8 is the only offset
	 * seen, and -2 or -3 means the digit is placed or has several cells.
	 */
	private static int[] positions = new int[9];

	/**
	 * Returns the lowest digit with exactly one candidate offset, or -1.
	 */
	private static int firstFreePosition() {
		for (int i = 0; i < 9; ++i) {
			if (positions[i] >= 0) {
				return i;
			}
		}
		return -1;
	}


	private static void clearPositions() {
			for (int i = 0; i < 9; ++i) {
				positions[i] = -1;
			}
		}


	public static HintResult findHiddenSingle(CandidateCell[][] mtrx, boolean isShow) {
		for (int i = 0; i < 9; ++i) {
			clearPositions();
			for (int j = 0; j < 9; ++j) {
				if (mtrx[i][j].getDigit() > 0) {
					// A placed digit is marked -2, so a candidate seen before or after it cannot
					// make that digit a hidden single.
					positions[mtrx[i][j].getDigit() - 1] = -2;
					continue;
				}
				for (int k = 0; k < 9; ++k) {
					if (!mtrx[i][j].candidates[k]) {
						continue;
					}
					// A second candidate cell flips the entry to -2, and the entry stays there.
					if (positions[k] == -1) {
						positions[k] = j;
					} else {
						positions[k] = -2;
					}
				}
			}
			int indx = firstFreePosition();
			if (indx != -1) {
				HintResult hr = new HintResult();
				hr.technique = Technique.HiddenSingle2;
				hr.houseType = HouseType.Row;
				hr.x = i;
				hr.y = positions[indx];
				hr.value = indx;

				if (isShow) {
					hr.log();
				} else {
					return hr;
				}
			}
			clearPositions();
			for (int j = 0; j < 9; ++j) {
				if (mtrx[j][i].getDigit() > 0) {
					positions[mtrx[j][i].getDigit() - 1] = -2;
					continue;
				}
				for (int k = 0; k < 9; ++k) {
					if (!mtrx[j][i].candidates[k]) {
						continue;
					}
					if (positions[k] == -1) {
						positions[k] = j;
					} else {
						positions[k] = -2;
					}
				}
			}
			indx = firstFreePosition();
			if (indx != -1) {
				HintResult hr = new HintResult();
				hr.technique = Technique.HiddenSingle2;
				hr.houseType = HouseType.Col;
				hr.x = positions[indx];
				hr.y = i;
				hr.value = indx;

				if (isShow) {
					hr.log();
				} else {
					return hr;
				}
			}

			clearPositions();
			for (int j = 0; j < 9; ++j) {
				// Box i starts at row (i / 3) * 3 and column (i % 3) * 3. For i = 4 and offset j =
				// 5 the cell is row 4, column 5.
				int r = (i / 3) * 3 + (j / 3);
				int c = (i % 3) * 3 + (j % 3);
				if (mtrx[r][c].getDigit() > 0) {
					positions[mtrx[r][c].getDigit() - 1] = -3;
					continue;
				}
				for (int k = 0; k < 9; ++k) {
					if (!mtrx[r][c].candidates[k]) {
						continue;
					}
					if (positions[k] == -1) {
						positions[k] = j;
					} else {
						positions[k] = -2;
					}
				}
			}
			indx = firstFreePosition();
			if (indx != -1) {
				HintResult hr = new HintResult();
				hr.technique = Technique.HiddenSingle2;
				hr.houseType = HouseType.House;
				int r = (i / 3) * 3;
				// Turns the stored offset back into board coordinates with the same arithmetic as
				// the scan.
				hr.x = r + positions[indx] / 3;
				hr.y = (i % 3) * 3 + positions[indx] % 3;
				hr.value = indx;

				if (isShow) {
					hr.log();
				} else {
					return hr;
				}
			}
		}

		return null;
	}
}
