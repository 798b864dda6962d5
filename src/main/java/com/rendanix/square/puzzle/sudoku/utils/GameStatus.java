/*
 * Integer codes for a game's phase, numbered from 0 for start to 3 for won.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public class GameStatus
{
	public static final int start = 0;
	public static final int processing = 1;
	public static final int failed = 2;
	public static final int won = 3;
}
