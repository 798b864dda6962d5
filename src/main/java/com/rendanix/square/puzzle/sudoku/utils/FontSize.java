/*
 * Three font size choices from SMALL to BIG; Constant.fontSize starts at MID.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public enum FontSize {
	SMALL,
	MID,
	BIG;
}
