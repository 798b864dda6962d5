/*
 * Three board size constants, SMALL to BIG; GameSettings defaults to MID.
 */
package com.rendanix.square.puzzle.sudoku.common;

// 盘面大小枚举
public enum GridSize {
	SMALL,
	MID,
	BIG
}
