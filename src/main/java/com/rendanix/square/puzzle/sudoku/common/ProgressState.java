/*
 * Marks whether a puzzle is new or has already been played.
 */
package com.rendanix.square.puzzle.sudoku.common;

public enum ProgressState {
	NEW,
	PLAYED;
}
