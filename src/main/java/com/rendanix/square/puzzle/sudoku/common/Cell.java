/*
 * Holds a row and column pair; the no-argument constructor gives 0, 0.
 */
package com.rendanix.square.puzzle.sudoku.common;

public class Cell {
	
	public int row;
	public int column;
	
	public Cell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public Cell() {
		this.row = 0;
		this.column = 0;
	}
	
}
