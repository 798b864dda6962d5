/*
 * Turns game milestones, settings, ad and daily-challenge actions into one-entry key/value events
 * for an external sink. Public log methods bucket raw numbers into labels (0 to 5 as digits,
 * playing time as minute ranges) and funnel through small category helpers into sendEvent or
 * sendLevelEvent. Both print a debug line through Logger2. Then, on Android only, they wrap the
 * key and value in a map and hand it to the static listener. If setListener has not set a
 * listener, the event is dropped. sendEvent renames every category except View to "New_" plus the
 * category; sendLevelEvent keeps the name as given.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.MainGame;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计打点
 */
public class Analytics {
	/**
	 * Shared by every call and replaced by setListener. A null sink only stops forwarding; the
	 * debug line is still printed.
	 */
	private static EventSink listener;

	public interface EventSink {
		void log(String event, Map<String, String> map);
	}

	private static void logAdEncourage(String action, String type) {
		sendEvent(action, type, "AdEncourage");
	}

	private static void logDailyChallenge(String action, String type) {
		sendEvent(action, type, "DailyChallenge");
	}

	//hint页面打点
	private static void logHint(String action, String type) {
		sendEvent(action, type, "Hint");
	}

	//Hint数量打点
	public static void logHint(String action, int hint, boolean logAction) {
		String hC = "";
		// Example: hint 3 gives "3", while 7 and any negative count both give ">5". The Hint event
		// goes out only when logAction is set; Level_Hint is sent either way.
		if (hint >= 0 && hint <= 5) hC = hint + "";
		else hC = ">5";
		if (logAction) logHint(action, hC);
		logLevelHint(hC);
	}

	// 失败打点，按是否限制错误次数区分
	public static void logLevelFail(int number) {
		String type = null;
		// A negative number matches neither branch, so type stays null and the event carries a
		// null value. MainGame.showMistakes picks Level_False_Limit over Level_False_Nolimit.
		if (number <= 5 && number >= 0) type = number + "";
		else if (number > 5) type = ">5";
		if (MainGame.showMistakes) logLevelLimit(type);
		else logLevelNoLimit(type);
	}

	private static void logLevelLimit(String number) {
		logLevel("Level_False_Limit", number);
	}

	private static void logLevelNoLimit(String number) {
		logLevel("Level_False_Nolimit", number);
	}

	// level10 level50 level100 level200 level500
	public static void logLevel(int number) {
		// Only these five milestone counts send anything; 11 or 499 log nothing.
		if (number == 10) logLevel("Level_10", "Finish_10");
		else if (number == 50) logLevel("Level_50", "Finish_50");
		else if (number == 100) logLevel("Level_100", "Finish_100");
		else if (number == 200) logLevel("Level_200", "Finish_200");
		else if (number == 500) logLevel("Level_500", "Finish_500");
	}

	private static void logLevelHint(String number) {
		logLevel("Level_Hint", number);
	}

	public static void logLevelCustom(String key, String value) {
		logLevel("Level_" + key, value);
	}

	private static void logLevelTime(String number) {
		logLevel("Level_Time", number);
	}

	public static void setListener(EventSink sink) {
		listener = sink;
	}

	public static void logSetting(String type, boolean on) {
		logSetting(type, on? "ON" : "OFF");
	}

	// 记录在游戏中花费的时间
	public static void logTimeSpend(String type, int num) {
		// The same bucket goes out twice: once under Level_Time in the Level category and once
		// under the caller's type in the Time category. For example, 12 minutes gives "10-15min".
		String number = getLogType(num);
		if (number != null) {
			logLevelTime(number);
			logTime(type, number);
		}
	}

	// 广告显示
	public static void logAdShow(String type) {
		logView("Ads_Show", type);
	}

	private static void logEventCount(String key, String type) {
		sendEvent("Event", key, type);
	}

	private static void logTimeCount(String key, String type) {
		sendEvent("Time", key, type);
	}

	private static void logLevel(String key, String value) {
		sendEvent(key, value, "Level");
	}

	public static void logLevelType(String key, String value) {
		sendLevelEvent(key, value, "Level_Complete");
	}

	public static void logLevelFailed(String key, String value) {
		sendLevelEvent(key, value, "Level_Failed");
	}

	public static void logLevelStart(String key, String value) {
		sendLevelEvent(key, value, "Level_Start");
	}

	private static void logSetting(String key, String value) {
		sendEvent(key, value, "Settings");
	}

	private static void logTime(String key, String value) {
		sendEvent(key, value, "Time");
	}

	private static void logView(String key, String value) {
		sendEvent(key, value, "View");
	}

	public static void logAdEncourage_Shown(String type) {
		logAdEncourage("AdEncourage", type);
	}

	public static void logDailyChallenge_1st_Failed() {
		logDailyChallenge("Daily_Fail", "Daily_Fail");
	}

	public static void logDailyChallenge_Level(String type) {
		logDailyChallenge("Daily_Level", type);
	}

	public static void logDailyChallenge_Return(int type) {
		// Counts 2 to 4 report "2-5 Rate" and 5 to 9 report "5-10 Rate"; 1, 10 and above send
		// nothing.
		if (type >= 2 && type < 5) logDailyChallenge("Daily_Return", "2-5 Rate");
		else if (type >= 5 && type < 10) logDailyChallenge("Daily_Return", "5-10 Rate");
	}

	public static void logDailyChallenge_Start() {
		logDailyChallenge("Daily_Start", "Daily_Start");
	}

	public static void logGame() {
		logLevel("Enter_Game", "Enter_Successfully");
	}

	/**
	 * Gdx.app is read on every call, so logging needs the libGDX application to be running.
	 * Example: sendEvent("Ads_Show", "banner", "View") reaches the sink as log("View",
	 * {Ads_Show=banner}), while the same pair with category Level arrives as log("New_Level",
	 * ...).
	 */
	private static void sendEvent(String key, String value, String event) {
		Logger2.debug("Flurry", event + "  " + key + "  " + value);
		// 只对Android进行打点输出
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			Map<String, String> map = new HashMap<String, String>(1);
			map.put(key, value);
			if (listener != null) {
				if (event.equals("View")) {
					listener.log(event, map);
				} else {
					listener.log("New_" + event, map);
				}
			}
		}
	}

	/**
	 * Same flow as sendEvent, except the category name reaches the sink unchanged, so it arrives
	 * as Level_Start rather than New_Level_Start.
	 */
	private static void sendLevelEvent(String key, String value, String event) {
		Logger2.debug("Flurry", event + "  " + key + "  " + value);
		// 只对Android进行打点输出
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			Map<String, String> map = new HashMap<String, String>(1);
			map.put(key, value);
			if (listener != null) {
				listener.log(event, map);
			}
		}
	}

	public static void logFindDailyChallenge() {
		logDailyChallenge("Find_DailyChallenge", "Find_DailyChallenge");
	}

	public static void logFindSetting() {
		logSetting("Find_Setting", "Find_Setting");
	}

	public static void logFinishDailyChallenge(int day) {
		// Only these five day counts are reported, with key and value equal, e.g.
		// "Finish_DailyChallenge100" for day 100.
		if (day == 10 || day == 100 || day == 200 || day == 500 || day == 1000) {
			logDailyChallenge("Finish_DailyChallenge" + day, "Finish_DailyChallenge" + day);
		}
	}

	public static void logEventCount(String key, int num) {
		logEventCount(key, "" + (num + 1));
	}

	public static void logTimeCount(int point, int num) {
		logTimeCount(getLogType(point), "" + (num + 1));
	}

	private static String getLogType(int point) {
		String p = null;
		// Upper bounds are inclusive: 0 and 5 give "0-5min" and 6 gives "5-10min". Negatives fall
		// through to ">60min".
		if (point >= 0 && point <= 5) p = "0-5min";
		else if (point > 5 && point <= 10) p = "5-10min";
		else if (point > 10 && point <= 15) p = "10-15min";
		else if (point > 15 && point <= 20) p = "15-20min";
		else if (point > 20 && point <= 25) p = "20-25min";
		else if (point > 25 && point <= 30) p = "25-30min";
		else if (point > 30 && point <= 60) p = "30-60min";
		else p = ">60min";
		return p;
	}
}
