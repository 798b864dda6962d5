package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

/**
 * Searches shared by the advanced finders. They read the player's notes (candidates flags), which
 * HintEngine only lets them see once CheckAlternativeFinder has found the notes complete and
 * correct. Houses are numbered 0-8 for rows, 9-17 for columns and 18-26 for boxes; a position 0 to
 * 8 runs along a row, down a column, or row by row through a box, as BoardView.cellIndex reads it.
 * Every result leaves at least one note to clear, so a hint never repeats without effect.
 */
class HouseScanner {

	static int row(int house, int pos) {
		switch (house / 9) {
			case 0:
				return house;
			case 1:
				return pos;
			default:
				return (house - 18) / 3 * 3 + pos / 3;
		}
	}

	static int col(int house, int pos) {
		switch (house / 9) {
			case 0:
				return pos;
			case 1:
				return house - 9;
			default:
				return (house - 18) % 3 * 3 + pos % 3;
		}
	}

	/**
	 * Note mask of a cell, bit k for digit k + 1; 0 for a cell that holds a digit.
	 */
	static int notes(CandidateCell[][] m, int house, int pos) {
		CandidateCell cell = m[row(house, pos)][col(house, pos)];
		return cell.getDigit() > 0 ? 0 : cell.getCandidateMask();
	}

	/**
	 * Bits of mask as a sorted array of indexes: 0b10010 gives {1, 4}.
	 */
	static int[] bits(int mask) {
		int[] result = new int[Integer.bitCount(mask)];
		for (int k = 0, n = 0; k < 9; ++k) {
			if ((mask & (1 << k)) != 0) {
				result[n++] = k;
			}
		}
		return result;
	}

	/**
	 * Pair or triple result: for a row or column x is the line; for a box x is its band and y its
	 * stack (box = x * 3 + y).
	 */
	private static HintResult subset(Technique technique, int house, int positions, int digits) {
		HintResult hr = new HintResult();
		hr.technique = technique;
		switch (house / 9) {
			case 0:
				hr.houseType = HouseType.Row;
				hr.x = house;
				break;
			case 1:
				hr.houseType = HouseType.Col;
				hr.x = house - 9;
				break;
			default:
				hr.houseType = HouseType.House;
				hr.x = (house - 18) / 3;
				hr.y = (house - 18) % 3;
		}
		hr.positions = bits(positions);
		hr.numbers = bits(digits);
		return hr;
	}

	/**
	 * Naked pair (size 2) or triple (size 3): size empty cells of a house whose notes together hold
	 * exactly size digits, while another cell of the house still notes one of them.
	 */
	static HintResult naked(CandidateCell[][] m, int size, Technique technique, boolean isShow) {
		for (int house = 0; house < 27; ++house) {
			for (int set = 0; set < 512; ++set) {
				if (Integer.bitCount(set) != size) {
					continue;
				}
				int union = 0, others = 0;
				boolean empty = true;
				for (int pos = 0; pos < 9; ++pos) {
					int n = notes(m, house, pos);
					if ((set & (1 << pos)) == 0) {
						others |= n;
					} else {
						empty &= n != 0;
						union |= n;
					}
				}
				if (empty && Integer.bitCount(union) == size && (others & union) != 0) {
					HintResult hr = subset(technique, house, set, union);
					if (!isShow) {
						return hr;
					}
					hr.log();
				}
			}
		}
		return null;
	}

	/**
	 * Hidden pair (size 2) or triple (size 3): size digits of a house whose notes lie in exactly
	 * size cells, while one of those cells still notes another digit.
	 */
	static HintResult hidden(CandidateCell[][] m, int size, Technique technique, boolean isShow) {
		int[] where = new int[9];
		int[] cellNotes = new int[9];
		for (int house = 0; house < 27; ++house) {
			for (int k = 0; k < 9; ++k) {
				where[k] = 0;
			}
			for (int pos = 0; pos < 9; ++pos) {
				cellNotes[pos] = notes(m, house, pos);
				for (int k = 0; k < 9; ++k) {
					if ((cellNotes[pos] & (1 << k)) != 0) {
						where[k] |= 1 << pos;
					}
				}
			}
			for (int set = 0; set < 512; ++set) {
				if (Integer.bitCount(set) != size) {
					continue;
				}
				// A digit with no note in the house is placed there already.
				int cells = 0;
				boolean noted = true;
				for (int k = 0; k < 9; ++k) {
					if ((set & (1 << k)) != 0) {
						noted &= where[k] != 0;
						cells |= where[k];
					}
				}
				if (!noted || Integer.bitCount(cells) != size) {
					continue;
				}
				int extra = 0;
				for (int pos = 0; pos < 9; ++pos) {
					if ((cells & (1 << pos)) != 0) {
						extra |= cellNotes[pos] & ~set;
					}
				}
				if (extra != 0) {
					HintResult hr = subset(technique, house, cells, set);
					if (!isShow) {
						return hr;
					}
					hr.log();
				}
			}
		}
		return null;
	}

	/**
	 * Locked candidates on the three-cell segments where a line crosses a box: pointing when the
	 * box notes the digit only in the segment and the rest of the line still notes it, claiming when
	 * the line notes it only in the segment and the rest of the box still notes it. houseType is
	 * the line, (x, y) the first cell of the segment and value the digit.
	 */
	static HintResult locked(CandidateCell[][] m, boolean pointing, Technique technique, boolean isShow) {
		for (int line = 0; line < 18; ++line) {
			for (int part = 0; part < 3; ++part) {
				int box = 18 + (line < 9 ? line / 3 * 3 + part : part * 3 + (line - 9) / 3);
				int segment = 0, lineRest = 0, boxRest = 0;
				for (int pos = 0; pos < 9; ++pos) {
					int n = notes(m, line, pos);
					if (pos / 3 == part) {
						segment |= n;
					} else {
						lineRest |= n;
					}
					int r = row(box, pos), c = col(box, pos);
					if ((line < 9 ? r : c) != line % 9) {
						boxRest |= notes(m, box, pos);
					}
				}
				int found = pointing ? segment & ~boxRest & lineRest : segment & ~lineRest & boxRest;
				for (int k = 0; k < 9; ++k) {
					if ((found & (1 << k)) == 0) {
						continue;
					}
					HintResult hr = new HintResult();
					hr.technique = technique;
					hr.houseType = line < 9 ? HouseType.Row : HouseType.Col;
					hr.x = row(line, part * 3);
					hr.y = col(line, part * 3);
					hr.value = k;
					if (!isShow) {
						return hr;
					}
					hr.log();
				}
			}
		}
		return null;
	}
}
