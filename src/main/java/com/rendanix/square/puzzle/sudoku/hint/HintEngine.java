/*
 * Chooses one hint for the board by trying finders in a fixed order and returning the first
 * result. Before the search, cells flagged by CheckErrorFinder are emptied so the finders see them
 * as empty, and the shared row, column and box masks are recomputed. The emptied digits are put
 * back before every return. The chain that runs depends on CheckAlternativeFinder. Without a
 * result from it, the candidate-based finders and then the advanced finders are tried. With a
 * result, the mask-based single finders are tried first and that result is the fallback.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.board.HintPresenter;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import java.util.LinkedList;
import java.util.List;

public class HintEngine {

	/**
	 * Bitmasks per row, column and box, read by HiddenSingleFinder through static imports. They
	 * are only as current as the last updateMasks call.
	 */
	public static int[] rowMasks = new int[9];
	public static int[] colMasks = new int[9];
	public static int[] boxMasks = new int[9];

	public static int[] candidates;

	/**
	 * Must run after any change to mtrx that the mask-based finders should see.
	 */
	public static void updateMasks(CandidateCell[][] mtrx) {
		candidates = Animations.computeMasks(rowMasks, colMasks, boxMasks, mtrx);
	}

	public static HintResult getHint(MainGame c, CandidateCell[][] mtrx, HintPresenter hp) {

		HintResult hrErr = CheckErrorFinder.find(mtrx, hp.controller);
		LinkedList<Integer> diss = null;
		if (hrErr != null) {
			hrErr.log();
			diss = new LinkedList<>();
			// hrErr.x is used as the number of flagged cells and positions[k] as a board index r *
			// 9 + c. Each digit is saved in diss in the same order before its cell is cleared.
			for (int k = 0; k < hrErr.x; ++k) {
				int r = hrErr.positions[k] / 9;
				int cl = hrErr.positions[k] % 9;
				diss.add(mtrx[r][cl].getDigit());
				mtrx[r][cl].setDigit(0);
			}
		}

		// Runs after the clearing, so the masks leave out the flagged digits.
		HintEngine.updateMasks(mtrx);

		HintResult hr = FullHouseFinder.find(mtrx, false, hp.controller);
		if (hr != null) {
			hr.log();
			restoreCells(mtrx, hrErr, diss);
			return hr;
		}

		HintResult hrc = CheckAlternativeFinder.find(mtrx, hp.controller);
		if (hrc == null) {
			hr = NakedSingleHintFinder.findNakedSingle(mtrx, hp.controller, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = HiddenSingleScanner.findHiddenSingle(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = FirstAdvancedFinder.find(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = SecondAdvancedFinder.find(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = ThirdAdvancedFinder.find(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = FourthAdvancedFinder.find(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = FifthAdvancedFinder.find(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = SixthAdvancedFinder.find(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			// The last finder's result is returned as it is, null included, after the cells are
			// restored.
			hr = SeventhAdvancedFinder.find(mtrx, false);
			if (hr != null) {
				hr.log();
			}
			restoreCells(mtrx, hrErr, diss);

		} else {
			hr = HiddenSingleFinder.findHiddenSingle(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			hr = NakedSingleFinder.findNakedSingle(mtrx, false);
			if (hr != null) {
				hr.log();
				restoreCells(mtrx, hrErr, diss);
				return hr;
			}

			// Neither single finder matched, so the alternative result becomes the hint.
			hr = hrc;
			hr.log();

			restoreCells(mtrx, hrErr, diss);
		}

		return hr;
	}

	public static boolean hasEliminations(CandidateCell[][] mtrx, HintPresenter hp) {
		// Unlike getHint, no flagged cells are cleared here, so the masks include every placed
		// digit.
		HintEngine.updateMasks(mtrx);
		HintResult hrc = CheckAlternativeFinder.find(mtrx, hp.controller);
		if (hrc != null) {
			for (int kelm : hrc.positions) {
				if (kelm > 1000) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Undoes the clearing in getHint. The same count and r * 9 + c decoding pair each cell with
	 * the digit saved at the same list index. Nothing happens when no error was found.
	 */
	private static void restoreCells(CandidateCell[][] mtrx, HintResult hr, List<Integer> diss) {
		if (hr != null) {
			for (int i = 0; i < hr.x; ++i) {
				int cli = hr.positions[i] / 9;
				int rw = hr.positions[i] % 9;
				mtrx[cli][rw].setDigit(diss.get(i));
			}
		}
	}
}
