/*
 * Searches the board for a hidden single using the row, column and box bitmasks that
 * HintEngine.updateMasks fills, so those masks must be current before the call. For each digit in
 * turn it scans every box, then every row, then every column. A house qualifies when exactly one
 * of its empty cells is not blocked by the digit in a crossing house. The first hit is returned
 * with its target cell and, for each blocked empty cell of that house, the cell's board index plus
 * an encoded pointer to the cell holding the blocking digit. Null means nothing was found.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import static com.rendanix.square.puzzle.sudoku.hint.HintEngine.boxMasks;
import static com.rendanix.square.puzzle.sudoku.hint.HintEngine.colMasks;
import static com.rendanix.square.puzzle.sudoku.hint.HintEngine.rowMasks;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class HiddenSingleFinder {

	/**
	 * v is the zero-based digit: bit v of a mask and the cell digit v + 1 refer to the same
	 * number, and hr.value keeps the zero-based form.
	 */
	public static HintResult findHiddenSingle(CandidateCell[][] mtrx, boolean isShow) {
		for (int v = 0; v < 9; ++v) {
			// boxMasks
			for (int b = 0; b < 9; ++b) {
				// A set bit means the box is treated as already holding the digit, so the box
				// cannot give a hidden single for it.
				if ((boxMasks[b] & (1 << v)) != 0) {
					continue;
				}

				// Box b has its top-left cell at row b / 3 * 3 and column (b % 3) * 3. For b = 5
				// that is row 3, column 6, and box offset i = 7 maps to row 5, column 7.
				int rF = b / 3 * 3;
				int cF = (b % 3) * 3;
				int indx = -1;
				// Slot 0 counts the blocked cells and slots 1 onward hold their offsets. The array
				// is static and reused, so the count is reset for every house.
				candidateIndexes[0] = 0;
				for (int i = 0; i < 9; ++i) {
					int r = rF + i / 3;
					int c = cF + i % 3;
					if (mtrx[r][c].getDigit() > 0) {
						continue;
					}
					// An empty cell whose row already has the digit is recorded as blocked, and
					// hintUnits remembers which house blocked it so that positions can be built
					// later.
					if ((rowMasks[r] & (1 << v)) != 0) {
						// Type 1 remove candidate case
						hintUnits[i] = HouseType.Row;
						candidateIndexes[++candidateIndexes[0]] = i;
						continue;
					}
					if ((colMasks[c] & (1 << v)) != 0) {
						// Type 1 remove candidate case
						hintUnits[i] = HouseType.Col;
						candidateIndexes[++candidateIndexes[0]] = i;
						continue;
					}
					// indx goes from -1 (no open cell yet) to the first open offset, and then to
					// -2 at a second open cell; that ends the scan because the digit then has two
					// places.
					if (indx == -1) {
						indx = i;
						continue;
					}

					indx = -2;
					break;
				}

				// Both -1 (no open cell) and -2 (two or more open cells) reject the box.
				if (indx < 0) {
					continue;
				}

				HintResult hr = new HintResult();
				hr.technique = Technique.HiddenSingle1;
				hr.houseType = HouseType.House;
				hr.x = rF + indx / 3;
				hr.y = cF + indx % 3;
				hr.value = v;

				// numbers gets the board index r * 9 + c of each blocked cell. positions gets the
				// matching blocker, encoded as 100, 200 or 300 plus the board index of the cell
				// holding the digit in the blocking row, column or box; a digit at row 2, column 4
				// gives 100 + 22 = 122.
				hr.positions = new int[candidateIndexes[0]];
				hr.numbers = new int[candidateIndexes[0]];
				for (int x = 1; x <= candidateIndexes[0]; ++x) {
					indx = candidateIndexes[x];

					int r = rF + indx / 3;
					int c = cF + indx % 3;
					hr.numbers[x - 1] = r * 9 + c;

					if (hintUnits[indx] == HouseType.Row) {
						for (int i = 0; i < 9; ++i) {
							if (mtrx[r][i].getDigit() <= 0 || mtrx[r][i].getDigit() != (v + 1)) {
								continue;
							}

							hr.positions[x - 1] = 100 + r * 9 + i;
							break;
						}
					} else {
						for (int i = 0; i < 9; ++i) {
							if (mtrx[i][c].getDigit() <= 0 || mtrx[i][c].getDigit() != (v + 1)) {
								continue;
							}

							hr.positions[x - 1] = 200 + i * 9 + c;
							break;
						}
					}
				}

				// Logging does not change the result: the first hint is still returned.
				if (isShow) {
					hr.log();
				}

				return hr;
			}

			// row
			for (int r = 0; r < 9; ++r) {
				if ((rowMasks[r] & (1 << v)) != 0) {
					continue;
				}

				int indx = -1;
				candidateIndexes[0] = 0;
				for (int c = 0; c < 9; ++c) {
					if (mtrx[r][c].getDigit() > 0) {
						continue;
					}
					// In a row the crossing houses are the cell's box and its column, so blockers
					// are tagged House or Col.
					if ((boxMasks[Animations.boxIndex[r][c]] & (1 << v)) != 0) {
						// Type 1 remove candidate case
						hintUnits[c] = HouseType.House;
						candidateIndexes[++candidateIndexes[0]] = c;
						continue;
					}
					if ((colMasks[c] & (1 << v)) != 0) {
						// Type 1 remove candidate case
						hintUnits[c] = HouseType.Col;
						candidateIndexes[++candidateIndexes[0]] = c;
						continue;
					}
					if (indx == -1) {
						indx = c;
						continue;
					}

					indx = -2;
					break;
				}

				if (indx < 0) {
					continue;
				}

				HintResult hr = new HintResult();
				hr.technique = Technique.HiddenSingle1;
				hr.houseType = HouseType.Row;
				hr.x = r;
				hr.y = indx;
				hr.value = v;

				hr.positions = new int[candidateIndexes[0]];
				hr.numbers = new int[candidateIndexes[0]];
				for (int x = 1; x <= candidateIndexes[0]; ++x) {
					indx = candidateIndexes[x];
					hr.numbers[x - 1] = r * 9 + indx;

					if (hintUnits[indx] == HouseType.Col) {
						for (int i = 0; i < 9; ++i) {
							if (mtrx[i][indx].getDigit() <= 0 || mtrx[i][indx].getDigit() != (v + 1)) {
								continue;
							}

							hr.positions[x - 1] = 200 + i * 9 + indx;
							break;
						}
					} else {
						for (int i = 0; i < 9; ++i) {
							// Walks the nine cells of the box that contains row r and column indx,
							// starting from its top-left cell.
							if (mtrx[r / 3 * 3 + i / 3][indx / 3 * 3 + i % 3].getDigit() <= 0
									|| mtrx[r / 3 * 3 + i / 3][indx / 3 * 3 + i % 3]
											.getDigit() != (v + 1)) {
								continue;
							}

							hr.positions[x - 1] = 300 + (r / 3 * 3 + i / 3) * 9
									+ (indx / 3 * 3 + i % 3);
						}
					}
				}

				if (isShow) {
					hr.log();
				}

				return hr;
			}

			// colMasks
			for (int c = 0; c < 9; ++c) {
				if ((colMasks[c] & (1 << v)) != 0) {
					continue;
				}

				int indx = -1;
				candidateIndexes[0] = 0;
				for (int r = 0; r < 9; ++r) {
					if (mtrx[r][c].getDigit() > 0) {
						continue;
					}
					if ((boxMasks[Animations.boxIndex[r][c]] & (1 << v)) != 0) {
						// Type 1 remove candidate case
						hintUnits[r] = HouseType.House;
						candidateIndexes[++candidateIndexes[0]] = r;
						continue;
					}
					if ((rowMasks[r] & (1 << v)) != 0) {
						// Type 1 remove candidate case
						hintUnits[r] = HouseType.Row;
						candidateIndexes[++candidateIndexes[0]] = r;
						continue;
					}
					if (indx == -1) {
						indx = r;
						continue;
					}

					indx = -2;
					break;
				}

				if (indx < 0) {
					continue;
				}

				HintResult hr = new HintResult();
				hr.technique = Technique.HiddenSingle1;
				hr.houseType = HouseType.Col;
				// For a column, the open cell's row is the found index, and blockers come from the
				// cell's box or row.
				hr.x = indx;
				hr.y = c;
				hr.value = v;

				hr.positions = new int[candidateIndexes[0]];
				hr.numbers = new int[candidateIndexes[0]];
				for (int x = 1; x <= candidateIndexes[0]; ++x) {
					indx = candidateIndexes[x];
					hr.numbers[x - 1] = indx * 9 + c;

					if (hintUnits[indx] == HouseType.Row) {
						for (int i = 0; i < 9; ++i) {
							if (mtrx[indx][i].getDigit() <= 0 || mtrx[indx][i].getDigit() != (v + 1)) {
								continue;
							}

							hr.positions[x - 1] = 100 + indx * 9 + i;
							break;
						}
					} else {
						for (int i = 0; i < 9; ++i) {
							if (mtrx[indx / 3 * 3 + i / 3][c / 3 * 3 + i % 3].getDigit() <= 0
									|| mtrx[indx / 3 * 3 + i / 3][c / 3 * 3 + i % 3]
											.getDigit() != (v + 1)) {
								continue;
							}

							hr.positions[x - 1] = 300 + (indx / 3 * 3 + i / 3) * 9
									+ (c / 3 * 3 + i % 3);
						}
					}
				}

				if (isShow) {
					hr.log();
				}

				return hr;
			}
		}

		// Reached only after no box, row or column qualified for any digit.
		return null;
	}

	/**
	 * Static scratch storage shared by all calls. hintUnits is indexed by the cell's offset inside
	 * the house being scanned.
	 */
	private static int[] candidateIndexes = new int[10];
	private static HouseType[] hintUnits = new HouseType[9];
}
