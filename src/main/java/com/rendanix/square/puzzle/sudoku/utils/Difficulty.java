/*
 * Five difficulty levels; General comes after the four that Constant's label arrays name.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public enum Difficulty {
	Easy,
	Normal,
	Hard,
	Expert,
	General;
}
