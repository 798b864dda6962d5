package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * X-Wing: two rows (columns) note a digit in the same two columns (rows) only; the other cells of
 * those columns (rows) lose the digit. houseType is the base line type, x = base2 * 9 + base1, y =
 * cover2 * 9 + cover1 (base1 < base2, cover1 < cover2) and value the digit.
 */
public class SeventhAdvancedFinder {

	public static HintResult find(CandidateCell[][] m, boolean isShow) {
		int[] lines = new int[9];
		for (int type = 0; type < 2; ++type) {
			for (int k = 0; k < 9; ++k) {
				// lines[b] holds the cover positions where base line b notes digit k.
				for (int b = 0; b < 9; ++b) {
					lines[b] = 0;
					for (int pos = 0; pos < 9; ++pos) {
						if ((HouseScanner.notes(m, type * 9 + b, pos) & (1 << k)) != 0) {
							lines[b] |= 1 << pos;
						}
					}
				}
				for (int b1 = 0; b1 < 9; ++b1) {
					if (Integer.bitCount(lines[b1]) != 2) {
						continue;
					}
					for (int b2 = b1 + 1; b2 < 9; ++b2) {
						if (lines[b2] != lines[b1]) {
							continue;
						}
						int others = 0;
						for (int b = 0; b < 9; ++b) {
							if (b != b1 && b != b2) {
								others |= lines[b];
							}
						}
						if ((others & lines[b1]) == 0) {
							continue;
						}
						int[] cover = HouseScanner.bits(lines[b1]);
						HintResult hr = new HintResult();
						hr.technique = Technique.X_Wing;
						hr.houseType = type == 0 ? HouseType.Row : HouseType.Col;
						hr.x = b2 * 9 + b1;
						hr.y = cover[1] * 9 + cover[0];
						hr.value = k;
						if (!isShow) {
							return hr;
						}
						hr.log();
					}
				}
			}
		}
		return null;
	}
}
