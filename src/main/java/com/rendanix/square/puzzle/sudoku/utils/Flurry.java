/*
 * Turns game milestones into analytics events: public methods bucket raw counts or minutes into
 * labels, pick a category and pass a one-entry key/value map down to logWithCategory or
 * logLevelResult. Both pass a line to Log.d and then, only when running on Android, forward the
 * event to the static FlurryListener set through setListener. Before a listener is set, events
 * reach only Log.d.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.MainGame;

import java.util.HashMap;
import java.util.Map;

public class Flurry {
	private static FlurryListener listener;

	private static void logTimeCategory(String s, String s1) {
		logWithCategory(s, s1, "Time");
	}

	private static void logDailyChallenge(String s, String s1) {
		logWithCategory(s, s1, "DailyChallenge");
	}

	private static void logLevel(String s, String s1) {
		logWithCategory(s, s1, "Level");
	}

	private static void logLevelFalseLimit(String s) {
		logLevel("Level_False_Limit", s);
	}

	private static void logAdEncourage(String s, String s1) {
		logWithCategory(s, s1, "AdEncourage");
	}

	private static void logHint(String s, String s1) {
		logWithCategory(s, s1, "Hint");
	}

	/**
	 * The arguments shift places here: "Time" becomes the map key and s1 the category, so
	 * gradedFinishTime(7, 0) sends event "New_1" with {"Time": "5-10min"}.
	 */
	private static void logTimeGroup(String s, String s1) {
		logWithCategory("Time", s, s1);
	}

	private static void logSettings(String s, String s1) {
		logWithCategory(s, s1, "Settings");
	}

	private static void logView(String s, String s1) {
		logWithCategory(s, s1, "View");
	}

	private static void logLevelResult(String s, String s1, String s2) {
		Log.d("Flurry", s2 + "  " + s + "  " + s1);
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			Map<String, String> map = new HashMap<String, String>(1);
			map.put(s, s1);
			FlurryListener flurrylistener;
			if ((flurrylistener = listener) != null) {
				flurrylistener.logEvent(s2, map);
			}
		}

	}

	/**
	 * Same shape as logTimeGroup: "Event" is the map key and s1, the level number, becomes the
	 * category.
	 */
	private static void logEventGroup(String s, String s1) {
		logWithCategory("Event", s, s1);
	}

	private static void logLevelFalseNoLimit(String s) {
		logLevel("Level_False_Nolimit", s);
	}

	private static void logLevelTime(String s) {
		logLevel("Level_Time", s);
	}

	private static void logLevelHint(String s) {
		logLevel("Level_Hint", s);
	}

	public static void enterGame() {
		logLevel("Enter_Game", "Enter_Successfully");
	}

	public static void gradedFinishTime(int min, int lev) {
		logTimeGroup(getTimeRange(min), "" + (lev + 1));
	}

	public static void finishDailyChallenge(int number) {
		// Only the milestone counts 10, 100, 200, 500 and 1000 are logged; any other count is
		// dropped.
		if (number == 10 || number == 100 || number == 200 || number == 500 || number == 1000) {
			logDailyChallenge("Finish_DailyChallenge" + number, "Finish_DailyChallenge" + number);
		}
	}

	public static void dailyReturn(int day) {
		// Days 2 to 4 report "2-5 Rate" and days 5 to 9 report "5-10 Rate"; days below 2 or from
		// 10 on log nothing.
		if (day >= 2 && day < 5) {
			logDailyChallenge("Daily_Return", "2-5 Rate");
		} else if (day >= 5 && day < 10) {
			logDailyChallenge("Daily_Return", "5-10 Rate");
		}
	}

	public static void adEncourage(String s) {
		logAdEncourage("AdEncourage", s);
	}

	public static void gradedEvent(String s, int gradedLev) {
		// Shifts the zero-based level to one-based, so level 0 is reported as "1".
		int lev = gradedLev + 1;
		logEventGroup(s, "" + lev);
	}

	public static void setListener(FlurryListener flurrylistener) {
		listener = flurrylistener;
	}

	public static void hint(String flurrykey, int number, boolean isEvent) {
		String s;
		// Counts 0 to 5 are sent as digits; anything else, negatives included, becomes ">5".
		if (number >= 0 && number <= 5) {
			s = number + "";
		} else {
			s = ">5";
		}

		if (isEvent) {
			logHint(flurrykey, s);
		}

		// The Level_Hint entry is logged on every call, whether or not isEvent is set.
		logLevelHint(s);
	}

	public static void time(String flurrykey, int number) {
		String range;
		// getTimeRange returns a label for every input, so both events are always logged.
		if ((range = getTimeRange(number)) != null) {
			logLevelTime(range);
			logTimeCategory(flurrykey, range);
		}
	}

	public static void levelFinishNormalCount(int number) {
		if (number == 10 || number == 50 || number == 100 || number == 200 || number == 500) {
			String s1 = "Level_" + number;
			logLevel(s1, "Finish_" + number);
		}
	}

	public static void levelFalse(int number) {
		String s = null;
		// A negative count matches neither branch and leaves s null, which is then stored as the
		// map value.
		if (number <= 5 && number >= 0) {
			s = number + "";
		} else if (number > 5) {
			s = ">5";
		}

		// MainGame.isMistake picks whether the count is filed under Level_False_Limit or
		// Level_False_Nolimit.
		if (MainGame.isMistake) {
			logLevelFalseLimit(s);
		} else {
			logLevelFalseNoLimit(s);
		}

	}

	public static void setting(String s, boolean flag) {
		logSettings(s, flag ? "ON" : "OFF");
	}

	public static void dailyFail() {
		logDailyChallenge("Daily_Fail", "Daily_Fail");
	}

	public static void dailyStart() {
		logDailyChallenge("Daily_Start", "Daily_Start");
	}

	public static void dailyLevel(String s) {
		logDailyChallenge("Daily_Level", s);
	}

	public static void findDaily() {
		logDailyChallenge("Find_DailyChallenge", "Find_DailyChallenge");
	}

	public static void findSetting() {
		logSettings("Find_Setting", "Find_Setting");
	}

	public static void view(String flurrykey) {
		logView("Ads_Show", flurrykey);
	}

	private static String getTimeRange(int min) {
		// Each range includes its upper bound: 5 gives "0-5min" and 6 gives "5-10min"; zero,
		// negatives and anything over 60 all fall through to ">60min".
		return min > 0 && min <= 5 ? "0-5min" :
				min > 5 && min <= 10 ? "5-10min" :
						min > 10 && min <= 15 ? "10-15min" :
								min > 15 && min <= 20 ? "15-20min" :
										min > 20 && min <= 25 ? "20-25min" :
												min > 25 && min <= 30 ? "25-30min" :
														min > 30 && min <= 60 ? "30-60min" : ">60min";

	}

	public static void Level_Start(String s, String s1) {
		logLevelResult(s, s1, "Level_Start");
	}

	public static void Level_Failed(String s, String s1) {
		logLevelResult(s, s1, "Level_Failed");
	}

	public static void Level_Complete(String s, String s1) {
		logLevelResult(s, s1, "Level_Complete");
	}

	public static void levelState(String s, String s1) {
		logLevel("Level_" + s, s1);
	}

	private static void logWithCategory(String s, String s1, String s2) {
		Log.d("Flurry", s2 + "  " + s + "  " + s1);
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			Map<String, String> map = new HashMap<String, String>(1);
			map.put(s, s1);
			FlurryListener flurryListener;
			if ((flurryListener = listener) != null) {
				// View events keep their bare category name; every other category is sent as
				// "New_" plus the name, for example "New_Hint".
				if (s2.equals("View")) {
					flurryListener.logEvent(s2, map);
				} else {
					flurryListener.logEvent("New_" + s2, map);
				}
			}
		}

	}

	public interface FlurryListener {
		void logEvent(String s, Map<String, String> map);
	}
}
