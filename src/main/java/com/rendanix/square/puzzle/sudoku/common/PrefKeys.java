/*
 * Holds the key strings used for stored preferences; the fields are static and non-final, so
 * reassigning one changes the key for every later read and write.
 */
package com.rendanix.square.puzzle.sudoku.common;

public class PrefKeys {
	
	/*Preference*/
	public static String isUsedAutoInputKey = "isUsedAutoInput";
	public static String hintNumberKey = "hintNumber";
	public static String userTypeKey = "userType";
	public static String isAutoInputGuideShownKey = "isAutoInputGuideShown";
	public static String gameStartTimesKey = "gameStartTimesKey";
	public static String dailyWonTimeKey = "dailyWonTimeKey";
	public static String lastLoginKey = "lastLoginKey";
	public static String autoInputNumKey = "autoInputNumKey";
	public static String isLastDailyWonKey = "islastDailyWon";
	public static String visualStyleKey = "visualStyle";
	public static String fontSizeKey = "fontSize";
	
}
