/*
 * Stores a set of up to 81 cell indexes as two longs: bits 0 to 63 in lowBits and bits 64 to 80 in
 * the low 17 bits of highBits, with bitValues giving the one-bit mask for each position. The
 * mutators set, and, clear and fill change the words and clear the valid flag, which CellIndexSet
 * checks before rebuilding its cached cell list. equals and hashCode look only at the two words,
 * and toString lists the set indexes followed by both words in hex.
 */
package com.rendanix.square.puzzle.sudoku.generator;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BitBoard implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 方便与二进制数据进行计算的数据 对于前面64位使用long来保存，后面17位使用另一个long保存
	 */
	public final static long[] bitValues = new long[] { 1, 2, 4, 8, 16, 32, 64,
			128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768, 65536, 131072,
			262144, 524288, 1048576, 2097152, 4194304, 8388608, 16777216,
			33554432, 67108864, 134217728, 268435456, 536870912, 1073741824,
			2147483648l, 4294967296l, 8589934592l, 17179869184l, 34359738368l,
			68719476736l, 137438953472l, 274877906944l, 549755813888l,
			1099511627776l, 2199023255552l, 4398046511104l, 8796093022208l,
			17592186044416l, 35184372088832l, 70368744177664l, 140737488355328l,
			281474976710656l, 562949953421312l, 1125899906842624l,
			2251799813685248l, 4503599627370496l, 9007199254740992l,
			18014398509481984l, 36028797018963968l, 72057594037927936l,
			144115188075855872l, 288230376151711744l, 576460752303423488l,
			1152921504606846976l, 2305843009213693952l, 4611686018427387904l,
			-9223372036854775808l };
	/**低64位**/
	protected long lowBits = 0;
	/**高17位**/
	protected long highBits = 0;
	/**valid是用于判断是否要重新读取等**/
	protected boolean valid = true;

	public BitBoard() {
	}

	/**
	 * @param fill 为true时置满全部81位
	 */
	public BitBoard(boolean fill) {
		if (fill) {
			this.fill();
		}
	}

	/**
	 * 将第index位设置为1
	 * 
	 * @param index
	 */
	public void set(int index) {
		// Indexes 64 to 80 go to highBits at position index - 64, so cell 70 sets bit 6 of the
		// high word. A negative index, or one of 128 or more, makes the bitValues lookup throw
		// ArrayIndexOutOfBoundsException.
		if (index >= 64) {
			highBits |= bitValues[index - 64];
		} else {
			lowBits |= bitValues[index];
		}
		// Every mutator clears valid, so a subclass holding a derived cell list knows it must
		// rebuild it on the next read.
		valid = false;
	}

	public void and(BitBoard bs) {
		lowBits &= bs.lowBits;
		highBits &= bs.highBits;
		valid = false;
	}

	public void clear() {
		lowBits = highBits = 0;
		valid = false;
	}

	@Override
	public BitBoard clone() {
		BitBoard bb;
		try {
			// Object.clone copies both words and the flag. The class implements Cloneable, so the
			// exception branch is not reached in practice.
			bb = (BitBoard) super.clone();
		} catch (CloneNotSupportedException ex) {
			Logger.getLogger(this.getClass().getName()).log(Level.SEVERE,
					"Error while cloning", ex);
			bb = null;
		}
		return bb;
	}

	public long getLow() {
		return lowBits;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof BitBoard)) {
			return false;
		}
		final BitBoard other = (BitBoard) obj;
		if (this.lowBits == other.lowBits && this.highBits == other.highBits)
			return true;
		return false;
	}

	public long getHigh() {
		return highBits;
	}

	public boolean isEmpty() {
		return (lowBits == 0L && highBits == 0L);
	}

	public boolean isValid() {
		return valid;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// Each 64-bit word is folded to 32 bits by xoring its two halves. The valid flag is left
		// out, matching equals.
		hash = 71 * hash + (int) (this.lowBits ^ (this.lowBits >>> 32));
		hash = 71 * hash + (int) (this.highBits >>> 32 ^ this.highBits);
		return hash;
	}

	protected String hex(long l) {
		return Long.toHexString(l);
	}

	public final void fill() {
		lowBits = 0xFFFFFFFFFFFFFFFFL;
		// 0x1FFFF has 17 one-bits, so together with the 64 low bits exactly 81 cells are set.
		highBits = 0x0001FFFFL;
		valid = false;
	}

	public void setValid(boolean b) {
		valid = b;
	}

	/**
	 * Lists the set cells separated by spaces, followed by the low and high
	 * bits in hex
	 **/

	@Override
	public String toString() {
		int i, cellCount;
		int cells[];
		cells = new int[81];
		cellCount = 0;
		// Example: with lowBits 1 and highBits 2, the set cells are 0 and 65, and the result is "0
		// 65 1/2".
		for (i = 0; i < 64; i++)
			if ((this.lowBits & bitValues[i]) != 0)
				cells[cellCount++] = i;
		for (i = 0; i < 17; i++)
			if ((this.highBits & bitValues[i]) != 0)
				cells[cellCount++] = i + 64;
		if (cellCount == 0)
			return "empty!";

		StringBuilder sb = new StringBuilder();
		sb.append(Integer.toString(cells[0]));
		for (int j = 1; j < cellCount; j++) {
			sb.append(" ");
			sb.append(Integer.toString(cells[j]));
		}
		sb.append(" ");
		sb.append(hex(lowBits));
		sb.append("/");
		sb.append(hex(highBits));
		return sb.toString();
	}

}
