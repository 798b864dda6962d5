/*
 * Builds analytics payloads for puzzle sessions, item use and ads, and hands them to DdnaReporter;
 * some events also go to Analytics, AdDelegate and AdHandler. One lazily created instance holds
 * the MainGame and an EventParams helper that turns flags and enums into the strings or 0/1 values
 * the payloads carry. Every level-related method reads the difficulty index from
 * game.getLevelForMode(), round counters from game.assetCache and state from static MainGame and
 * GameSettings fields, so these must be set before a call. Round fields are added only when
 * game.hasHistory is false, and ad open and close counts persist in game.generalPrefs.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdDelegate;
import com.rendanix.square.puzzle.sudoku.ads.AdHandler;
import com.rendanix.square.puzzle.sudoku.ads.AdType;
import com.rendanix.square.puzzle.sudoku.ads.DdnaReporter;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Analytics2 {
	
	private EventParams params;
	private MainGame game;
	
	/**
	 * Set from outside; logLogin and logGamePlayed skip it when null, while logStart calls it
	 * directly, so it must be assigned before logStart runs.
	 */
	public static RetentionTracker listener;
	public static Analytics2 instance;

	private Analytics2(MainGame game){
		this.game = game;
		this.params = new EventParams();
	}
	
	/**
	 * The game argument matters only on the first call; later calls return the existing instance
	 * and ignore whatever game they pass.
	 */
	public static Analytics2 getInstance(MainGame game) {
		if(instance == null) {
			instance = new Analytics2(game);
		}
		return instance;
	}

	public void logLogin() {
		if(listener != null)	listener.onEvent("login");
	}
	
	public void logGamePlayed() {
		Map<String, Object> values = new HashMap<String, Object>();
		
		// Started count for the current difficulty, next to the started count summed over all
		// difficulties.
		int difficultyRound = game.assetCache.getStarted(game.getLevelForMode());
		int totalRound = game.assetCache.getTotalStarted();
		
		String level = GameSettings.difficultyLabels[game.getLevelForMode()];
		if(!game.hasHistory) {
			// Counts above 20 collapse into one bucket, so 7 logs level+"_7" while 25 logs
			// level+"_others".
			Object roundClip = difficultyRound > 20 ? "others" : difficultyRound;
			
			Analytics.logLevelStart("Difficulty", level+"_"+roundClip);
			Analytics.logLevelStart("Round", String.valueOf(totalRound));
		}	
				
		// modeName gives "daily" when game.hasHistory is true and "normal" otherwise.
		values.put("levelType", params.modeName(game.hasHistory));
		values.put("difficulty", level.toLowerCase());
		values.put("levelID", MainGame.gameSeed);
		if(!game.hasHistory) {
			values.put("difficultyRound", difficultyRound);
			values.put("totalRound", totalRound);
		}
		values.put("mistakeLimitnumber", params.mistakeLimit());
		values.put("hintNumbers", GameSettings.coinBalance);
		// Handheld devices report the current period's string; other devices report "day" or
		// "night" from GameSettings.isNight.
		if(MainGame.isHandheld())
			values.put("colorTheme", GameSettings.currentPeriod.toString());
		else
			values.put("colorTheme", params.themeName(GameSettings.isNight));
		values.put("ifAutoinput", params.autoInputFlag(MainGame.gameHasNotes));
		if(game.hasHistory)
			values.put("ifToday", params.isToday());

		// The level-start payload goes out first, then the listener gets "played" if one is set.
		DdnaReporter.instance.levelStart(values);
		if(listener != null)	listener.onEvent("played");
	}
	
	public void logGameEnd(boolean isWon) {
		logGameEnd(isWon, false);
	}
	
	public void logGameEnd(boolean isWon, boolean restarted) {
		Map<String, Object> values = new HashMap<String, Object>();
		
		// Per-difficulty started, won and lost counts, then totals over all difficulties for
		// started and won games.
		int roundId = game.assetCache.getStarted(game.getLevelForMode());
		int totalRoundId = game.assetCache.getWon(game.getLevelForMode());
		int totalLevelId = game.assetCache.getLost(game.getLevelForMode());
		int round = game.assetCache.getTotalStarted();
		int totalRound = game.assetCache.getTotalWon();
		
		String level = GameSettings.difficultyLabels[game.getLevelForMode()];
		DifficultyLevel difficulty = null;
		// Indices 0 to 3 map to Easy, Normal, Hard and Expert; any other index leaves difficulty
		// null, and that null is what reaches logLevelComplete.
		switch (game.getLevelForMode()) {
		case 0:
			difficulty = DifficultyLevel.Easy;
			break;
		case 1:
			difficulty = DifficultyLevel.Normal;
			break;
		case 2:
			difficulty = DifficultyLevel.Hard;
			break;
		case 3:
			difficulty = DifficultyLevel.Expert;
		}
		if(!game.hasHistory) {
			if(isWon) {
				// A won game buckets the per-difficulty won count, e.g. 21 becomes "others", while
				// the Round event carries the total started count.
				Object clip = totalRoundId > 20 ? "others" : totalRoundId;

				Analytics.logLevelType("Difficulty", level+"_"+clip);
				Analytics.logLevelType("Round", String.valueOf(round));
				
				// Completion goes to both ad sinks only while MainGame.isRecordingTime is set,
				// once with the per-difficulty won count and once with the overall won count under
				// General.
				if(MainGame.isRecordingTime) {
					AdDelegate.instance.logLevelComplete(totalRoundId, difficulty);
					AdDelegate.instance.logLevelComplete(totalRound, DifficultyLevel.General);
					AdHandler.instance.logLevelComplete(totalRoundId, difficulty);
					AdHandler.instance.logLevelComplete(totalRound, DifficultyLevel.General);
				}
			}
			else {
				// A lost game buckets the per-difficulty lost count in the same way, capped above
				// 20.
				Object clip = totalLevelId > 20 ? "others" : totalLevelId;
				
				Analytics.logLevelFailed("Difficulty", level+"_"+clip);
				Analytics.logLevelFailed("Round", String.valueOf(round));
			}
		}
		
		values.put("levelType", params.modeName(game.hasHistory));
		values.put("difficulty", level.toLowerCase());
		values.put("levelID", MainGame.gameSeed);
		if(!game.hasHistory) {
			values.put("difficultyRound", roundId);
			values.put("totalRound", round);
		}
		// The result is stored as 1 for a win and 0 otherwise.
		values.put("result", isWon ? 1:0);
		values.put("timeCost", MainGame.gameMoveCount);
		values.put("errorTimes", MainGame.gameElapsedTime);
		values.put("useHintnumbers", MainGame.gameErrorCount);
		if(MainGame.isHandheld())
			values.put("colorTheme", GameSettings.currentPeriod.toString());
		else
			values.put("colorTheme", params.themeName(GameSettings.isNight));
		values.put("ifUsePencil", params.usePencilFlag(MainGame.isGameTimerOn));
		values.put("ifAutoinput", params.autoInputFlag(MainGame.gameHasNotes));
		if(game.hasHistory)
			values.put("ifToday", params.isToday());
		int ifAutoComplete = params.completeFlag(MainGame.isGameModified);
		values.put("isAutoComplete", ifAutoComplete);
		
		// This needs MainGame.gameScreen to be set; the loop length follows the candidates array,
		// and each flat index maps to a 9-wide grid, so index 40 reads row 4, column 4.
		GameScreen2 gameScreen = MainGame.gameScreen;
		CandidateCell[][] cells = gameScreen.cells;
		int[] solution = gameScreen.boardState.candidates;

		// board surface: the digit where it is right, '.' where empty, 'x' where wrong
		StringBuilder sb = new StringBuilder(81);

		for (int cellIndex = 0; cellIndex < solution.length; cellIndex++) {
			int row = cellIndex / 9;
			int col = cellIndex % 9;

			CandidateCell cell = cells[row][col];
			int usrDigit = cell.getDigit();

			// A digit equal to the expected value prints itself, 0 prints '.', and any other digit
			// prints 'x'; with 5 expected, user 5 gives "5", 0 gives "." and 3 gives "x".
			if (usrDigit == solution[cellIndex]) {
				sb.append(usrDigit);
			} else if (usrDigit == 0) {
				sb.append(".");
			} else {
				sb.append("x");
			}
		}
		
		values.put("surface", sb.toString());
		
		// A win takes precedence over restarted, so a won and restarted game still reports "win".
		if(isWon) values.put("distribution", "win");
		else if(restarted) values.put("distribution", "restart");
		else values.put("distribution", "new");
		
		DdnaReporter.instance.levelExit(values);
	}
	
	public void logScreen(String screenName) {
		DdnaReporter.instance.newPlayerType(screenName);
	}

	/**
	 * Sends the in-progress level snapshot through DdnaReporter.restart, without the result,
	 * surface or theme-independent flags that logGameEnd adds.
	 */
	public void logGameProgress() {
		Map<String, Object> values = new HashMap<String, Object>();

		int roundId = game.assetCache.getStarted(game.getLevelForMode());
		int round = game.assetCache.getTotalStarted();		
		String level = GameSettings.difficultyLabels[game.getLevelForMode()];
		
		values.put("levelType", params.modeName(game.hasHistory));
		values.put("difficulty", level.toLowerCase());
		values.put("levelID", MainGame.gameSeed);
		if(!game.hasHistory) {
			values.put("difficultyRound", roundId);
			values.put("totalRound", round);
		}
		values.put("timeCost", MainGame.gameMoveCount);
		values.put("errorTimes", MainGame.gameElapsedTime);
		values.put("useHintnumbers", MainGame.gameErrorCount);
		values.put("ifUsePencil", params.usePencilFlag(MainGame.isGameTimerOn));
		if(MainGame.isHandheld())
			values.put("colorTheme", GameSettings.currentPeriod.toString());
		else
			values.put("colorTheme", params.themeName(GameSettings.isNight));
		
		DdnaReporter.instance.restart(values);
	}
	
	/**
	 * A hint from this path is always attributed to "video".
	 */
	public void logHintUsed(boolean hasHistory, int location) {
		logItemUsed(hasHistory, location, "hint", "video");
	}
	
	public void logItemUsed(boolean hasHistory, int location, String item, String attribution) {
		Map<String, Object> values = new HashMap<String, Object>();

		
		// Level fields need the hasHistory argument to be true, while the inner round fields need
		// game.hasHistory to be false, so round fields appear only when the two disagree.
		if(hasHistory) {
			int roundId = game.assetCache.getStarted(game.getLevelForMode());
			int round = game.assetCache.getTotalStarted();		
			String level = GameSettings.difficultyLabels[game.getLevelForMode()];
			
			values.put("levelType", params.modeName(game.hasHistory));
			values.put("difficulty", level.toLowerCase());
			values.put("levelID", MainGame.gameSeed);
			if(!game.hasHistory) {
				values.put("difficultyRound", roundId);
				values.put("totalRound", round);
			}
		}
		
		values.put("itemName", item);
		
		// itemLeft holds the coin balance for "hint", GameStats.itemLeftCount for "autoinput", and
		// is left out for any other item.
		switch (item) {	
		case "hint":
			values.put("itemLeft",CoinManager.getCoins());
			break;
		case "autoinput":
			values.put("itemLeft", GameStats.itemLeftCount);
			break;
		default:
			break;
		}
		// The location argument is reported as the collected amount.
		values.put("itemCollectedAmount", location);
		values.put("attribution", attribution);
		
		DdnaReporter.instance.itemCollected(values);
	}
	
	public void logHintDefault(int location) {
		logItemUsedAt(location, "hint");
	}
	
	public void logItemUsedAt(int location, String item) {
		Map<String, Object> values = new HashMap<String, Object>();
		
		int roundId = game.assetCache.getStarted(game.getLevelForMode());
		int round = game.assetCache.getTotalStarted();		
		String level = GameSettings.difficultyLabels[game.getLevelForMode()];
		
		values.put("levelType", params.modeName(game.hasHistory));
		values.put("difficulty", level.toLowerCase());
		values.put("levelID", MainGame.gameSeed);
		if(!game.hasHistory) {
			values.put("difficultyRound", roundId);
			values.put("totalRound", round);
		}
		values.put("itemName", item);
		values.put("itemLeft", CoinManager.getCoins());
		// -1 means no target and leaves the key out; any other value is sent 1-based, so 0 becomes
		// "1".
		if(location!=-1)
			values.put("targetLocation", String.valueOf(location+1));
		
		DdnaReporter.instance.itemUsed(values);
	}
	
	public void logTargetLocation(int location) {
		Map<String, Object> values = new HashMap<String, Object>();

		
		int roundId = game.assetCache.getStarted(game.getLevelForMode());
		int round = game.assetCache.getTotalStarted();		
		String level = GameSettings.difficultyLabels[game.getLevelForMode()];
		
		values.put("levelType", params.modeName(game.hasHistory));
		values.put("difficulty", level.toLowerCase());
		values.put("levelID", MainGame.gameSeed);
		if(!game.hasHistory) {
			values.put("difficultyRound", roundId);
			values.put("totalRound", round);
		}
		// Unlike logItemUsedAt, the 1-based target is always added, and the payload goes out
		// through DdnaReporter.error.
		values.put("targetLocation", String.valueOf(location+1));
		
		DdnaReporter.instance.error(values);
	}
	
	/**
	 * status is fixed at true, and showStatus returns "show" for any input; banners skip the level
	 * fields even when hasHistory is true.
	 */
	public void logAdOpened(boolean hasHistory, AdType type, String location) {
		Map<String, Object> values = new HashMap<String, Object>();
		boolean status = true;
		switch(type) {
		case BANNER:
			values.put("adStatus", params.showStatus(status));
			values.put("adType", params.adTypeName(type));
			values.put("adPoints", location);
			break;
		default:
			if(hasHistory) {
				int roundId = game.assetCache.getStarted(game.getLevelForMode());
				int round = game.assetCache.getTotalStarted();		
				String level = GameSettings.difficultyLabels[game.getLevelForMode()];
				
				values.put("levelType", params.modeName(game.hasHistory));
				values.put("difficulty", level.toLowerCase());
				values.put("levelID", MainGame.gameSeed);
				if(!game.hasHistory) {
					values.put("difficultyRound", roundId);
					values.put("totalRound", round);
				}
			}			
			values.put("adStatus", params.showStatus(status));
			values.put("adType", params.adTypeName(type));
			values.put("adPoints", location);
			break;
		}
		DdnaReporter.instance.adShow(values);
		
		// -1 marks "no counter": VIDEO and INSERT bump their stored count and flush it, e.g. a
		// stored 3 is saved and sent as 4, while banners leave -1 and the ad sinks are not called.
		int lose = -1;
		switch(type) {	
		case VIDEO:
			lose = game.generalPrefs.getInteger("video_open", 0)+1;
			game.generalPrefs.putInteger("video_open", lose).flush();
			break;
		case INSERT:
			lose = game.generalPrefs.getInteger("insert_open", 0)+1;
			game.generalPrefs.putInteger("insert_open", lose).flush();
			break;
		default:
			break;
		}

		if(lose != -1) {
			AdDelegate.instance.logAdOpen(lose, type);
			AdHandler.instance.logAdOpen(lose, type);
		}
	}
	
	/**
	 * Reports an ad closing through DdnaReporter.adClosed, with status choosing "complete" or
	 * "partial".
	 */
	public void logAdShown(boolean hasHistory, boolean status, AdType type, String location) {
		Map<String, Object> values = new HashMap<String, Object>();
		
		switch(type) {
		case BANNER:
			values.put("adStatus", params.adStatusName(status));
			values.put("adType", params.adTypeName(type));
			values.put("adPoints", location);
			break;
		default:
			if(hasHistory) {
				int roundId = game.assetCache.getStarted(game.getLevelForMode());
				int round = game.assetCache.getTotalStarted();		
				String level = GameSettings.difficultyLabels[game.getLevelForMode()];
				
				values.put("levelType", params.modeName(game.hasHistory));
				values.put("difficulty", level.toLowerCase());
				values.put("levelID", MainGame.gameSeed);
				if(!game.hasHistory) {
					values.put("difficultyRound", roundId);
					values.put("totalRound", round);
				}
			}
			values.put("adStatus", params.adStatusName(status));
			values.put("adType", params.adTypeName(type));
			values.put("adPoints", location);
			break;
		}
		
		DdnaReporter.instance.adClosed(values);
		
		int lose = -1;
		// Close counters advance and reach the ad sinks only when status is true.
		if(status) {
			switch(type) {	
			case VIDEO:
				lose = game.generalPrefs.getInteger("video_close", 0)+1;
				game.generalPrefs.putInteger("video_close", lose).flush();
				break;
			case INSERT:
				lose = game.generalPrefs.getInteger("insert_close", 0)+1;
				game.generalPrefs.putInteger("insert_close", lose).flush();
				break;
			default:
				break;
			}

			if(lose != -1) {
				AdDelegate.instance.logAdClose(lose, type);
				AdHandler.instance.logAdClose(lose, type);
			}
		}
	}
	
	/**
	 * A non-static inner class, so mistakeLimit can read the enclosing instance's game.
	 */
	private class EventParams {
		private String difficultyNames[] = {"daily","normal"};
		private String themeNames[] = {"day","night"};
		
		/**
		 * Captured once when the singleton is built, so isToday compares against that moment and
		 * not against the time of the call.
		 */
		private Calendar calendar;
		
		public EventParams() {
			calendar = Calendar.getInstance();
		}
		
		public String modeName(boolean isDaily) {
			if(isDaily)		return difficultyNames[0];
			else			return difficultyNames[1];
		}
		
		public int mistakeLimit() {
			// Returns 0 when mistakes are hidden, whatever game.errorLimit holds.
			if(MainGame.showMistakes)	return game.errorLimit;
			else						return 0;
		}
		
		public int usePencilFlag(boolean ifUsePencil) {
			if(ifUsePencil)	return 1;
			else			return 0;
		}
		
		public int autoInputFlag(boolean ifAutoInput) {
			if(ifAutoInput)	return 1;
			else			return 0;
		}
		
		/**
		 * Calendar months start at 0, so one is added to match historyMonth; the history day must
		 * equal the captured day minus one, e.g. 15 March matches year, month 3 and day 14.
		 */
		public int isToday() {
			if(MainGame.historyYear ==calendar.get(Calendar.YEAR)
					&& MainGame.historyMonth == calendar.get(Calendar.MONTH)+1
					&& MainGame.historyDay == calendar.get(Calendar.DAY_OF_MONTH)-1)
				return 1;
			return 0;
		}
		
		public int completeFlag(boolean isCompleted) {
			if(isCompleted)		return 1;
			else				return 0;
		}
		
		public String themeName(boolean isNightMode) {
			if(isNightMode)		return themeNames[1];
			else				return themeNames[0];
		}
		
		public String adStatusName(boolean status) {
			if(status)		return "complete";
			else			return "partial";
		}

		/**
		 * The argument is unused.
		 */
		public String showStatus(boolean status) {
			return "show";
		}
				
		/**
		 * Any type other than VIDEO, INSERT or BANNER yields an empty string.
		 */
		public String adTypeName(AdType type) {
			String adType = "";
			switch(type) {
			case VIDEO:
				adType = "video";
				break;
			case INSERT:
				adType = "insert";
				break;
			case BANNER:
				adType = "banner";
				break;
			default:
				break;
			}
			return adType;
		}
	}

	/**
	 * There is no null check here, unlike logLogin and logGamePlayed.
	 */
	public void logStart() {
		listener.start();
	}
}
