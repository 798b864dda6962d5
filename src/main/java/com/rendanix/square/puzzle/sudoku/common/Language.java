/*
 * Two language constants; ordinal() follows declaration order, starting from ENGLISH.
 */
package com.rendanix.square.puzzle.sudoku.common;

// 语言枚举
public enum Language {
	ENGLISH,
	JAPANESE
}
