/*
 * Five difficulty constants; ordinal() follows declaration order, starting from Easy.
 */
package com.rendanix.square.puzzle.sudoku.common;

// 难度枚举
public enum DifficultyLevel {
	Easy,
	Normal,
	Hard,
	Expert,
	General
}
