package com.rendanix.square.puzzle.sudoku.generator;

/**
 * A set of board cell indexes (bit 0 = cell 0, bit 80 = cell 80) that also
 * keeps the list of the set cells.
 */
public class CellIndexSet extends BitBoard implements Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Number of set bits for each byte value
	 **/
	public static int[] bitCounts = new int[256];

	/**
	 * Positions of the set bits for each byte value
	 **/
	private static int[][] bitPositions = new int[256][8];

	/**
	 * Set cells in ascending order
	 **/
	private int[] cells = null;

	/**
	 * Number of bits in this object
	 **/
	private int cellCount = 0;

	static {
		// Per-byte lookup tables. For example, 5 (binary 101) gets count 2 and positions {0, 2}.
		int i, j, k, bit;
		for (i = 0; i < 256; i++) {
			for (bit = 1, k = 0, j = 0; j < 8; j++, bit <<= 1) {
				if ((i & bit) != 0) {
					bitPositions[i][k++] = j;
				}
			}
			bitCounts[i] = k;
		}
	}

	/** Build {@link #cells}.. **/
	private void rebuildCells() {
		int cell = 0;
		int i, j, base, bits, k;
		if (this.cells == null)
			this.cells = new int[81];
		if (lowBits != 0) {
			for (base = 0, i = 0; i < 64; i += 8) {
				bits = (int) ((lowBits >> i) & 255);
				for (j = 0, k = bitCounts[bits]; j < k; j++, cell++) {
					this.cells[cell] = base + bitPositions[bits][j];
				}
				base += 8;
			}
		}
		if (highBits != 0) {
			for (base = 64, i = 0; i < 24; i += 8) {
				bits = (int) ((highBits >> i) & 255);
				for (j = 0, k = bitCounts[bits]; j < k; j++, cell++) {
					this.cells[cell] = base + bitPositions[bits][j];
				}
				base += 8;
			}
		}
		setValid(true);
		setCellCount(cell);
	}

	/**
	 * Override the superclass clear() to do the cellCount reset
	 **/
	@Override
	public void clear() {
		super.clear();
		this.cellCount = 0;
	}

	/**
	 * Call super.clone, then reset this object's cells array so that the clone
	 * keeps the old one
	 **/
	@Override
	public CellIndexSet clone() {
		CellIndexSet cis = (CellIndexSet) super.clone();
		this.cells = null;
		this.valid = false;
		return cis;
	}

	/**
	 * index must be below getCellCount(). Entries past the count hold stale values.
	 */
	public int cellAt(int index) {
		if (!isValid())
			rebuildCells();
		return cells[index];
	}

	public void setCellCount(int cellCount) {
		this.cellCount = cellCount;
	}

	/**
	 * The number of cells set
	 **/
	public int getCellCount() {
		// An empty set answers 0 without rebuilding the cells array.
		if (isEmpty())
			return 0;
		if (!isValid())
			rebuildCells();
		return this.cellCount;
	}

	/**
	 * Lists the set cells separated by spaces, followed by the low and high
	 * bits in hex
	 **/
	@Override
	public String toString() {
		StringBuilder sb;
		if (!isValid())
			rebuildCells();
		if (cellCount == 0)
			return "empty!";
		sb = new StringBuilder();
		sb.append(Integer.toString(this.cells[0]));
		for (int i = 1; i < cellCount; i++) {
			sb.append(" ");
			sb.append(Integer.toString(this.cells[i]));
		}
		sb.append(" ");
		sb.append(hex(lowBits));
		sb.append("/");
		sb.append(hex(highBits));
		return sb.toString();
	}

}
