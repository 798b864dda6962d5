/*
 * Keeps saved games in a "history" folder and reads them back grouped by day. The singleton's
 * constructor runs on the first getInstance call. It creates the folder and deletes files last
 * modified seven or more days ago. loadRecentHistory orders the files by modification time, then
 * parses each through loadRecord and files the result under today, yesterday or older. A day is
 * milliseconds since the epoch divided by 86,400,000, so days are counted in UTC.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.SudokuMessages.PuzzleMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载最近的历史游戏
 */
public class HistoryManager {
	private static HistoryManager instance;

	private HistoryManager() {
		File dir = MainGame.fileStore.getFile("history");
		if (!dir.exists()) {
			dir.mkdir();
		}
		long curDay = System.currentTimeMillis() / (1000 * 3600 * 24);
		for (File file : dir.listFiles()) {
			long fileDay = file.lastModified() / (1000 * 3600 * 24);
			// A file from 6 days back is kept and one from 7 days back is deleted. This runs once
			// per process, so files that pass the limit later are still listed.
			if (curDay - fileDay > 6) {
				file.delete();
			}
		}
	}

	public static String historyPath(boolean daily, int num) {
		if (daily) {
			// Example: num 12 gives "history/dc-12" for a daily game and "history/12" otherwise.
			return "history/dc-" + num;
		} else {
			return "history/" + num;
		}
	}

	/**
	 * 棋盘转化为游戏数据格式
	 */
	private int[] toPuzzleGrid(List<Integer> puzzle) {
		int[] game = new int[81];
		int given;
		for (int i = 0; i < 81; i++) {
			given = puzzle.get(i);
			// Given cells keep their value with the givenMask bits removed, cells with filledMask
			// set but not givenMask become 0, and all others are copied as they are. The list
			// needs at least 81 entries, or get throws.
			if ((given & MainGame.givenMask) > 0) {
				game[i] = given & ~MainGame.givenMask;
			} else if ((given & MainGame.filledMask) > 0) {
				game[i] = 0;
			} else
				game[i] = given;
		}
		return game;
	}

	private int[] toPuzzleValues(List<Integer> puzzle) {
		int[] game = new int[81];
		for (int i = 0; i < 81; i++) {
			game[i] = puzzle.get(i);
		}
		return game;
	}

	private Map<String, Object> loadRecord(String path) {
		InputStream in = null;
		Map<String, Object> data = new HashMap<String, Object>();
		try {
			in = new BufferedInputStream(new FileInputStream(path));
			PuzzleMessage save = PuzzleMessage.parseFrom(in);
			data.put("level", save.getLevel());
			data.put("time", save.getTimeCost());
			data.put("error", save.getTotalErrorCount());
			data.put("status", save.getGameStatus());
			data.put("puzzle", toPuzzleGrid(save.getPuzzleList()));
			data.put("puzzleOld", toPuzzleValues(save.getPuzzleOldList()));
			data.put("puzzleAns", toPuzzleValues(save.getPuzzleAnsList()));
			// Named as historyPath names it: the game loads it relative to the files folder.
			data.put("path", "history/" + new File(path).getName());
		} catch (FileNotFoundException e) {
			// Any IOException while opening or parsing yields null, and loadRecentHistory skips
			// that file.
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return data;

	}

	public static HistoryManager getInstance() {
		return instance == null ? instance = new HistoryManager() : instance;
	}

	/**
	 * 加载最近的七天内的游戏
	 */
	public Map<String, Array> loadRecentHistory() {
		Map<String, Array> map = new HashMap<String, Array>();
		long curDay = System.currentTimeMillis() / (1000 * 3600 * 24);
		Array<Map<String, Object>> today = new Array<Map<String, Object>>();
		Array<Map<String, Object>> yesterday = new Array<Map<String, Object>>();
		Array<Map<String, Object>> other = new Array<Map<String, Object>>();

		map.put("today", today);
		map.put("yesterday", yesterday);
		map.put("older", other);

		File dir = MainGame.fileStore.getFile("history");
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			// An insertion pass that sinks older files toward index 0, so the files end oldest
			// first and each bucket keeps that order. Example: [new, old] at i = 1 becomes [old,
			// new]. Each pass starts with j equal to i, so its first comparison is a file against
			// itself.
			for (int j = i, k = j; j > -1; j--) {
				if (files[k].lastModified() < files[j].lastModified()) {
					File f = files[k];
					files[k] = files[j];
					files[j] = f;
					k = j;
				}
			}
		}

		for (File file : files) {
			long fileDay = file.lastModified() / (1000 * 3600 * 24);
			Map<String, Object> record = loadRecord(file.getPath());
			if (record == null) {
				continue;
			}
			// Files dated later than today fall to the else branch and land in older.
			if (curDay == fileDay) {
				today.add(record);
			} else if (curDay - 1 == fileDay) {
				yesterday.add(record);
			} else {
				other.add(record);
			}
		}

		return map;
	}


}
