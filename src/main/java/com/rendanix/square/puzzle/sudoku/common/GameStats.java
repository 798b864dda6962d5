/*
 * Holds game-wide static counters, times and flags; Analytics2 reads itemLeftCount for the
 * autoinput item.
 */
package com.rendanix.square.puzzle.sudoku.common;

public class GameStats {
	public static int currentScore;
	public static long elapsedTime;
	public static long bestTime;
	public static long totalTime;
	public static int itemLeftCount;
	public static int levelIndex;
	public static boolean isPaused;
	public static boolean isHintEnabled;
}
