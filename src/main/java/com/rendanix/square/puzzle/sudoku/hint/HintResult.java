/*
 * Holds one hint produced by a finder. The meaning of x, y and value depends on the technique:
 * CheckError and CheckAlternative put a count in x, while FullHouse puts the cell's row and column
 * in x and y and a 0-based digit in value. toString builds debug text and log sends it to Logger2
 * at debug level.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class HintResult
{
	public Technique technique;
	public int x, y, value;
	public HouseType houseType;
	public CandidateCell cells[];
	public int numbers[];
	public int positions[];

	public void log()
	{
		Logger2.debug("", toString());
	}

	@Override
	public String toString()
	{
		// x and y are also decoded as cell indices, index/9 and index%9; example: 40 prints [4,4].
		String result = "reslult: " + this.technique + "  " + this.houseType + "  x="+ x + "["+ (x / 9) + "," + (x % 9) + "]"
		                        + " y="+ y + "["+ (y / 9) + "," + (y % 9) + "]"
		                        + " val=" + value + "\n";

		if (this.positions != null)
		{
			switch (technique)
			{
				case HiddenSingle1:
					result += "pos:";

					for (int i = 0; i < positions.length; i++)
					{
						// For HiddenSingle1, a position of 100 or more has 100 subtracted before
						// decoding; example: 143 becomes 43, printed [4,7].
						if (this.positions[i] >= 100)
						{
							result += this.positions[i] + "[" + ((this.positions[i] - 100) / 9) + "," + ((this.positions[i] - 100) % 9) + "]  ";
						}
						else if (this.positions[i] >= 200)
						{
							result += this.positions[i] + "[" + ((this.positions[i] - 200) / 9) + "," + ((this.positions[i] - 200 ) % 9) + "]  ";
						}
						else if (this.positions[i] >= 300)
						{
							result += this.positions[i] + "[" + ((this.positions[i] - 300) / 9) + "," + ((this.positions[i] - 300 ) % 9) + "]  ";
						}
						else {
							result += this.positions[i] + "[" + (this.positions[i] / 9) + "," + (this.positions[i] % 9) + "]  ";
						}
					}
					result += "\n";
					break;

				default:
					result += "pos:";

					for (int i = 0; i < positions.length; i++)
					{
						result += this.positions[i] + "[" + (this.positions[i] / 9) + "," + (this.positions[i] % 9) + "]  ";
					}

					result += "\n";
			}

		}
		if (this.numbers != null)
		{
			result += "number: ";

			// numbers are decoded as cell indices in the same way as positions.
			for (int i = 0; i < numbers.length; i++) result += numbers[i] + "[" + (numbers[i] / 9) + "," + (numbers[i] % 9) + "]  ";
			result += "\n";
		}
		// cells go straight to standard output rather than into the returned string, and only
		// while Logger2 is enabled.
		if (this.cells != null && Logger2.isEnabled())
		{	for (int i = 0; i < cells.length; i++) System.out.print("(" + cells[i].row + "," + cells[i].column + ") ");
			System.out.println();
		}

		return result;
	}
}
