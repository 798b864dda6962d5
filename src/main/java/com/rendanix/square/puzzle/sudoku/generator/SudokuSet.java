/*
 * Lists the members of a set of cell indices held as two bitmasks: bits of mask1 give indices from
 * 0 and bits of mask2 give indices from 64. The index list and its count are built lazily from the
 * masks, one byte at a time, and get, size and toString rebuild them whenever the set is not
 * marked initialized.
 */
package com.rendanix.square.puzzle.sudoku.generator;

public class SudokuSet extends SudokuSetBase implements Cloneable {

	private static final long serialVersionUID = 1L;

	public static int[] anzValues = new int[256];
	private static int[][] valueTable = new int[256][8];

	private int[]	valuesCache = null;
	private int		cachedSize = 0;

	public void clear() {
		super.clear();
		cachedSize = 0;
	}

	static {
		// For each byte value, valueTable lists its set bit positions in ascending order and
		// anzValues counts them; for example, 5 gives {0, 2} and a count of 2.
		int i, j, anz, k;
		for (i = 0; i < 256; i++) {
			anz = 0;
			k = 1;
			for (j = 0; j < 8; j++) {
				if ((i & k) != 0) {
					valueTable[i][anz] = j;
					anz++;
				}
				k <<= 1;
			}
			anzValues[i] = anz;
		}
	}

	private void buildValues() {
		int j, k, anz, shift;

		if (valuesCache == null) {
			valuesCache = new int[81];
		}
		anz = 0;
		if (mask1 != 0) {
			for (shift = 0; shift < 64; shift += 8) {
				// Bit 9 of mask1 falls in the byte at shift 8, where k is 2, giving index 1 + 8 =
				// 9.
				k = (int) (mask1 >> shift & 255);
				for (j = 0; j < anzValues[k]; j++, anz++) {
					valuesCache[anz] = valueTable[k][j] + shift;
				}
			}
		}
		if (mask2 != 0) {
			// Only the low three bytes of mask2 are read, each index offset by 64.
			for (shift = 0; shift < 24; shift += 8) {
				k = (int) (mask2 >> shift & 255);
				for (j = 0; j < anzValues[k]; j++, anz++) {
					valuesCache[anz] = valueTable[k][j] + shift + 64;
				}
			}
		}
		setInitialized(true);
		setAnz(anz);
	}

	public int get(int idx) {
		if (!isInitialized())
			buildValues();
		return valuesCache[idx];
	}

	public void setAnz(int val) {
		cachedSize = val;
	}

	public int size() {
		// An empty set answers 0 without building the list.
		if (isEmpty())
			return 0;

		if (!isInitialized())
			buildValues();
		return cachedSize;
	}

	public String toString() {
		if (!isInitialized())
			buildValues();
		if (cachedSize == 0)
			return "empty!";
		StringBuilder sb = new StringBuilder();
		sb.append(Integer.toString(valuesCache[0]));
		for (int i = 1; i < cachedSize; i++) {
			sb.append(" ").append(Integer.toString(valuesCache[i]));
		}
		return sb.append(" ").append(pM(mask1)).append("/").append(pM(mask2)).toString();
	}

	@Override
	public SudokuSet clone() {
		SudokuSet tmp = (SudokuSet)super.clone();

		valuesCache = null;
		initialized = false;

		return tmp;
	}

}
