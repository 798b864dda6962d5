/*
 * Lists the three colour theme values: day, night and eye.
 */
package com.rendanix.square.puzzle.sudoku.common;

public enum ColorTheme {
	
	day,
	night,
	eye;

}
