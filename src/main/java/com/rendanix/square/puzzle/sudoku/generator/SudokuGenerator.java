/*
 * Picks sudoku puzzles from bundled text files and solves given grids with a depth-first search.
 * loadPuzzle builds a file name from the difficulty, the daily flag, the game state and the
 * finished flags stored in libGDX Preferences. readPuzzleLines then reads the lines and sets the
 * static selectedIndex, and loadPuzzle parses the chosen "puzzle,score" line and derives
 * MainGame.gameSeed from it. setGivens loads a grid into searchStack[0] and runs searchSolutions,
 * which stops at a second solution and leaves the first in solvedCells for currentSolutionString.
 * Progress and finished flags are written back to the preferences, so later loads pick other
 * indexes or switch to the index file.
 */
package com.rendanix.square.puzzle.sudoku.generator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.common.RandomUtil;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;

import java.util.Arrays;
import java.util.HashSet;

public class SudokuGenerator {

	/**
	 * This field is static, so every instance sees the same index. readPuzzleLines sets it and
	 * loadPuzzle reads it afterwards, so the two must run in that order.
	 */
	public static int selectedIndex;
	
	private Board puzzleDecoder = new Board();
	public SudokuGenerator sharedGenerator;
	/**
	 * searchSolutions fills this with the first solution it finds, and currentSolutionString reads
	 * it.
	 */
	private int[] solvedCells = new int[81];
	
	private int solutionCount = 0;
	/**
	 * There is one node per search depth. Level 0 holds the givens and each deeper level fixes one
	 * more cell, so 82 nodes cover all 81 cells.
	 */
	private SearchNode[] searchStack = new SearchNode[82];
	
	private int trialCount = 0;
	private int firstPassCount = 0;
	private int secondPassCount = 0;
	private int targetLength = 0;
	private String fixedPuzzle = null;
	private int lastDifficulty = 0;
	
	/**
	 * This is set to the difficulty before isUseFinished and packSelection read it.
	 */
	private long currentLevel = 0;
	private boolean recordable = true;
	public boolean normalMode = false;
	private int pendingCount = 0;
	public Preferences preferences;
	/**
	 * Holds one set per difficulty, 0 to 3. loadPuzzle passes the set for the current difficulty
	 * to RandomUtil.pickUniqueInt, and clears all four when the daily flag changes.
	 */
	private Array<HashSet<Integer>> usedSets;
	public SudokuGenerator() {
		// Points to the generator held statically by PuzzleCache. solveGiven runs its search there
		// rather than on this instance.
		sharedGenerator = PuzzleCache.getGenerator();
		int loopindex = 0;
		// The nodes are created once here, so the search reuses them instead of allocating new
		// ones.
		while (loopindex < searchStack.length)
			searchStack[loopindex++] = new SearchNode();
        // Gdx.app must be initialised before a generator is constructed.
        preferences = Gdx.app.getPreferences("sudokuPreference");

		usedSets = new Array<HashSet<Integer>>();

		for (int i = 0; i < 4; i++) {
			usedSets.add(new HashSet<Integer>());
		}
	}

	/**
	 * Keeps the last four decimal digits of the stored daily value, which is the part
	 * packSelection filled with selectedIndex. A stored 20045 gives 45.
	 */
	private int dailyOffset() {
		int year = MainGame.historyYear;
		int month = MainGame.historyMonth;
		int day = MainGame.historyDay;
		long value = DailyStore.loadTime(year, month, day);
		long mod = value % 10000;
		return (int) mod;
	}

	/**
	 * The key has a space after the prefix, so difficulty 3 and slot 7 give "dc_ 3_7". This is a
	 * different form from the "dc_3_useFinished" keys used for the finished flags.
	 */
	private String progressKey(boolean daily, int slot, int difficulty) {
		if(daily){
			Logger2.debug("SudokuGenerator ","into_dc_"+difficulty);
			return "dc_" + " " + difficulty + "_" + slot;
		}else{
			Logger2.debug("SudokuGenerator ","into_nor_"+difficulty);
			return "nor_" + " " + difficulty + "_" + slot;
		}
	}

	/**
	 * Fires only for files of more than 2 lines, when the given index equals len - 2. It sets the
	 * finished flag and reloads. It always returns false, so the caller still writes the progress
	 * record.
	 */
	private boolean markFinishedIfLast(int index, boolean gosearch, boolean daily, int len, int difficulty) {
		if (index == len - 2 && len > 2) {
			if(daily){
				Logger2.debug("SudokuGenerator ","dc_"+difficulty+"_useFinished");
				preferences.putBoolean("dc_" + difficulty + "_useFinished", true).flush();
			}else{
				Logger2.debug("SudokuGenerator ","Nor_"+difficulty+"_useFinished");
				preferences.putBoolean("nor_" + difficulty + "_useFinished", true).flush();
			}
			this.pendingCount = 0;
			// The finished flag is already stored, and currentLevel still equals difficulty. So
			// isUseFinished now returns true, and the nested load reads the sudokuLib_index file
			// in normal mode.
			this.loadPuzzle(difficulty, gosearch, daily);
		}

		return false;
	}

	public int[] parsePuzzle(String text) {
		// The text must hold at least 81 characters. A '.' becomes 0 and any other character
		// becomes its code minus 48, so '7' gives 7. A null text yields 81 zeros.
		int[] result = new int[81];
		if (text != null) {
			char[] values = text.toCharArray();
			int slot = 0;
			while (slot < 81) {
				if (values[slot] == '.') {
					result[slot] = 0;
				} else {
					result[slot] = values[slot] - 48;
				}
				slot++;
			}
		}
		return result;
	}

	/**
	 * Alternates two passes over the iterators from k() and i(). Each cell and digit taken from f
	 * and h is applied through y only if the cell's g value shares a bit with Board.v for that
	 * digit. The first false result from y stops both passes.
	 */
	private boolean propagate(Board theBoard) {
		BitIterator iteratorA = theBoard.k();
		BitIterator iteratorB = theBoard.i();
		boolean flag = true;
		while (true) {
			// The first pass handles one entry and restarts the loop, so it runs until g() returns
			// -1 before the second pass starts.
			if (flag) {
				int next = iteratorA.g();
				if (next != -1) {
					int cell = iteratorA.f(next);
					int digit = iteratorA.h(next);
					if ((theBoard.g(cell) & Board.v[digit]) != 0) {
						firstPassCount++;
						flag = theBoard.y(cell, digit, false, false);
					}
					continue;
				}
			}
			// The second pass drains its iterator, and then the outer loop returns to the first
			// pass. It ends on a false result, or once i() is true for both iterators.
			while (flag) {
				int idx = iteratorB.g();
				if (idx == -1)
					break;
				int cell = iteratorB.f(idx);
				int digit = iteratorB.h(idx);
				if ((theBoard.g(cell) & Board.v[digit]) != 0) {
					secondPassCount++;
					flag = theBoard.y(cell, digit, false, false);
				}
			}
			if (!flag || iteratorA.i() && iteratorB.i())
				break;
		}
		return flag;
	}

	/**
	 * The counters are reset here, so trialCount, firstPassCount and secondPassCount describe only
	 * this grid.
	 */
	private void searchSolutions() {
		trialCount = 0;
		firstPassCount = 0;
		secondPassCount = 0;
		solutionCount = 0;
		// A failed propagation at the root leaves solutionCount at 0.
		if (!propagate(searchStack[0].board))
			return;
		// If l() is 0 right after propagation, the root board is counted as the single solution
		// and no search is needed.
		if (searchStack[0].board.l() == 0) {
			solvedCells = Arrays.copyOf(searchStack[0].board.n(), 81);
			solutionCount++;
			return;
		}
		int level = 0;
		while (true) {
			if (searchStack[level].board.l() == 0) {
				solutionCount++;
				// A second solution ends the search at once, so a count of 2 means the givens
				// allow at least two grids.
				if (solutionCount == 1) {
					solvedCells = Arrays.copyOf(searchStack[level].board.n(), 81);
				} else if (solutionCount > 1) {
					return;
				}
			} else {
				// Picks the cell with the smallest Board.x value for its non-zero g entry, taking
				// only values below 9. Ties keep the lowest index, so an x of 2 at index 5 beats
				// an x of 2 at index 40.
				int bestCount = 9;
				Board snapshot = searchStack[level].board;
				int bestCell = -1;
				int idx = 0;
				while (true) {
					if (idx < 81) {
						if (snapshot.g(idx) != 0 && Board.x[snapshot.g(idx)] < bestCount) {
							bestCount = Board.x[snapshot.g(idx)];
							bestCell = idx;
						}
						idx++;
						continue;
					}
					break;
				}
				level++;
				// If no cell qualifies, solutionCount is set to 0 and the search ends.
				if (bestCell < 0) {
					solutionCount = 0;
					return;
				}
				searchStack[level].cell = bestCell;
				// The candidates come from the parent level's board, because this level's board is
				// overwritten before each trial.
				searchStack[level].candidates = Board.w[searchStack[level - 1].board.g(bestCell)];
				searchStack[level].candidateIndex = 0;
			}
			boolean done = false;
			while (true) {
				if (searchStack[level].candidateIndex >= searchStack[level].candidates.length) {
					// backtrack; the search ends once the root level is reached
					if (--level > 0)
						continue;
					done = true;
					break;
				}
				// candidateIndex moves forward before the trial, so backtracking to this level
				// resumes with the next digit.
				int value = searchStack[level].candidates[searchStack[level].candidateIndex++];
				trialCount++;
				// Each trial calls v on this level's board with the parent board, then y for the
				// chosen digit, then propagate. A false from y or propagate moves on to the next
				// candidate, while success leaves the loop to examine the deeper board.
				searchStack[level].board.v(searchStack[level - 1].board);
				if (!searchStack[level].board.y(searchStack[level].cell, value, false, false)
						|| !propagate(searchStack[level].board))
					continue;
				break;
			}
			if (done)
				break;
		}
	}

	/**
	 * Does the same conversion as parsePuzzle, but from a char array that must hold at least 81
	 * entries.
	 */
	public int[] charsToCells(char[] characters) {
		int[] result = new int[81];
		if (characters != null) {
			int slot = 0;
			while (slot < 81) {
				if (characters[slot] == '.') {
					result[slot] = 0;
				} else {
					result[slot] = characters[slot] - 48;
				}
				slot++;
			}
		}
		return result;
	}

	public int getDifficultyLevel() {
		// Clamps the stored value to the range 0 to difficultyKeys.length - 1. With four keys, a
		// stored 7 returns 3.
		int value = preferences.getInteger("DifficultyLevel", 0);
		if (value < 0)
			return 0;
		if (value >= GameSettings.difficultyKeys.length)
			return GameSettings.difficultyKeys.length - 1;
		return value;
	}

	public int[] loadPuzzle(int difficulty, boolean random, boolean daily) {
		// In fixed mode with a puzzle string set, the files, preferences and selectedIndex are all
		// left untouched.
		if (GameSettings.fixedPuzzleMode && fixedPuzzle != null) {
			return parsePuzzle(fixedPuzzle);
		}

		// Switching between daily and normal play forgets the indexes already drawn for every
		// difficulty.
		if (preferences.getBoolean("isDaily", false) != daily) {
			int slot = 0;
			while (slot < 4) {
				usedSets.get(slot).clear();
				slot++;
			}

			preferences.putBoolean("isDaily", daily).flush();
			normalMode = false;
		}
		if (!random) {
            currentLevel = getBaseIndex();
            this.saveDifficulty((int) currentLevel, true);
		}
		// currentLevel must equal difficulty before isUseFinished runs, because that method builds
		// its key from currentLevel.
		currentLevel = difficulty;
		normalMode = isUseFinished(daily);

		Logger2.debug("SudokuGenerator ","当前读出题的难度级别： " + difficulty + " " + daily + " " + normalMode);
		String fileName = "";
		int level = 0;
		System.out.println("......" + MainGame.gameState);
		// Once the finished flag is set, the index file is used and no progress is recorded.
		// Otherwise the file depends on daily play, the video-ad setting and whether the game
		// state is PLAYED.
		if (normalMode) {
			fileName = "sudokulib/sudokuLib_index_" + currentLevel + ".txt";
			recordable = false;
			level = (int) currentLevel;
		} else {
			GameSettings.lastSetIndex = -1;
			GameSettings.lastLibIndex = -1;
			if (daily) {
				fileName = "sudokulib/sudokuLib_index_dc_" + currentLevel + ".txt";
				level = (int) currentLevel;
			} else {
				if (MainGame.isVideoAdEnabled()) {
					switch (MainGame.gameState) {
					case PLAYED:
						fileName = "sudokulib/sudokuLib_played_B" + currentLevel + ".txt";
						break;
					default:
						fileName = "sudokulib/sudokuLib_new_B" + currentLevel + ".txt";
					}
				} else {
					switch (MainGame.gameState) {
					case PLAYED:
						fileName = "sudokulib/sudokuLib_played_" + currentLevel + ".txt";
						break;
					default:
						fileName = "sudokulib/sudokuLib_new_" + currentLevel + ".txt";
					}
				}
				level = (int) currentLevel;
			}
			recordable = true;
		}
		// This call also sets selectedIndex: from pickRandomIndex when random is true, and from
		// dailyOffset otherwise.
		String[] lines = readPuzzleLines(fileName, random, daily, difficulty);
		Logger2.debug("SudokuGenerator ","当前谜题数组长度： " + selectedIndex + " " + lines.length);
		// This range is used only when selectedIndex falls outside the file: 364 for daily play,
		// 300 for difficulty 0 and 900 otherwise.
		if (daily) {
			Logger2.debug("SudokuGenerator ","set length");
			targetLength = 364;
		} else {
			if (difficulty == 0) {
				targetLength = 300;
			} else {
				targetLength = 900;
			}
		}
		// A fallback draw comes from the set for this difficulty, so difficulty must be 0 to 3.
		// For daily play the pick is stored under the date key as packSelection().
		if (selectedIndex < 0 || selectedIndex >= lines.length) {
			Logger2.debug("SudokuGenerator ","级别： " + difficulty + "当前len：" + targetLength);
			selectedIndex = RandomUtil.pickUniqueInt(targetLength, usedSets.get(difficulty));
			if (daily) {
				Gdx.app.getPreferences("daily").putLong(DailyStore.tripleKey(MainGame.historyYear, MainGame.historyMonth, MainGame.historyDay), packSelection()).flush();
			}
		}
		// Each line has the form "puzzle,score", and parts[1] must parse as an int or parseInt
		// throws.
		String[] parts = lines[selectedIndex].split(",");
		GameSettings.curScore = Integer.parseInt(parts[1]);

		int offset = 0;
		switch (MainGame.gameState) {
		case PLAYED:
			offset = 100000;
			break;
		}
		// Example: in the PLAYED state, level 2 and index 37 give 100000 + 20000 + 37 = 120037.
		// Any other state leaves out the 100000.
		MainGame.gameSeed = offset + level * 10000 + selectedIndex;
		Logger2.debug("SudokuGenerator ","当前谜题数组长度： " + selectedIndex + " " + lines.length + " Constant.curScore:"+ GameSettings.curScore+" 当前谜题: "+parts[0]);
		return parsePuzzle(parts[0]);
	}

	public int getBaseIndex() {
		int year = MainGame.historyYear;
		int month = MainGame.historyMonth;
		int day = MainGame.historyDay;
		long timestamp = DailyStore.loadTime(year, month, day);
		// Integer division drops the four digits that dailyOffset keeps, so a stored 20045 gives
		// 2.
		long index = timestamp / 10000;
		return (int) index;
	}

	public int[] solveGiven(int[] givens) {
		// The search runs on the shared generator, and its 81 solved digits pass through a string
		// and back into an int array.
		sharedGenerator.setGivens(givens);
		String solution = sharedGenerator.currentSolutionString();
		char[] characters = solution.toCharArray();
		return charsToCells(characters);
	}

	public int pickRandomIndex(int capacity, int difficulty) {
		if (!normalMode) {
			boolean found = false;
			int slot = 0;
			// found stays false only when the normal-mode progress keys for slots 0 to 9 are all
			// set.
			while (slot < 10) {
				if (!preferences.getBoolean(progressKey(false, slot, difficulty), false)) {
					found = true;
					break;
				}
				slot++;
			}
			Preferences prefs = Gdx.app.getPreferences("preferences");
			String label = GameSettings.difficultyKeys[difficulty];
			boolean unlocked = prefs.getBoolean("Level_Updata_Difficul_" + label, false);
			// The Finish_Updata_Difficul_ flag makes this event fire at most once per difficulty
			// label. It sends Finish_Five when the unlock flag is set and UnFinish_Ten otherwise.
			if ((!found || unlocked) && !prefs.contains("Finish_Updata_Difficul_" + label)) {
				if (unlocked) {
					Analytics.logLevelCustom(GameSettings.difficultyLabels[difficulty], "Finish_Five");
				} else {
					Analytics.logLevelCustom(GameSettings.difficultyLabels[difficulty], "UnFinish_Ten");
				}
				prefs.putBoolean("Finish_Updata_Difficul_" + label, true).flush();
			}
			String key = "Level_" + difficulty + "current_puzzle_index";
			int current = prefs.getInteger(key, -1);
			// Steps through the file in order and wraps around. With capacity 5, a stored -1 gives
			// 0, 3 gives 4 and 4 gives 0.
			selectedIndex = current >= capacity - 1 ? 0 : current + 1;
			prefs.putInteger(key, selectedIndex).flush();
		} else {
			Logger2.debug("SudokuGenerator ","进入常规new题");
			// Draws from 0 to capacity - 2, so capacity must be at least 2 or nextInt throws.
			selectedIndex = RandomUtil.getRandom(false).nextInt(capacity - 1);
		}
		System.out.println("getRandomLines:" + selectedIndex);
		return selectedIndex;
	}

	public String currentSolutionString() {
		return cellsToString(solvedCells);
	}

	/**
	 * Appends each value's decimal form with no separator, so a value keeps one character per cell
	 * only if it has a single digit.
	 */
	public String cellsToString(int[] values) {
		StringBuilder builder = new StringBuilder();
		int slot = 0;
		while (slot < values.length) {
			builder.append(values[slot]);
			slot++;
		}
		return builder.toString();
	}

	/**
	 * The key uses currentLevel, so currentLevel must already hold the difficulty being checked.
	 */
	public boolean isUseFinished(boolean detail) {
		if (detail) {
			return preferences.getBoolean("dc_" + currentLevel + "_useFinished", false);
		} else {
			return preferences.getBoolean("nor_" + currentLevel + "_useFinished", false);
		}
	}

	public String[] readPuzzleLines(String path, boolean random, boolean daily, int difficulty) {
		FileHandle file = Gdx.files.internal(path);
		byte[] raw = file.readBytes();
		Logger2.debug("SudokuGenerator ","bytes 数组长度： " + raw.length);
		// The bytes are decoded with the platform default charset, and the text goes through
		// puzzleDecoder.c before being split on newlines.
		String text = new String(raw);
		String[] lines = puzzleDecoder.c(text).split("\n");

		Logger2.debug("SudokuGenerator ","读出来的谜题长度" + lines.length);
		if (random) {
			Logger2.debug("SudokuGenerator ","进入随机模块" + difficulty + "  " + normalMode);
			// A progress record is written only outside normal mode and only while recordable is
			// set.
			selectedIndex = pickRandomIndex(lines.length, difficulty);
			boolean gosearch = normalMode;
			if (!gosearch) {
				gosearch = markFinishedIfLast(selectedIndex, true, daily, lines.length, difficulty);
				if (!gosearch) {
					if (recordable) {
						Logger2.debug("SudokuGenerator ","write record");
						preferences.putBoolean(progressKey(daily, selectedIndex, difficulty), true).flush();
					}
				}
			}
		} else {
			Logger2.debug("SudokuGenerator ","进入非随机模块" + difficulty + "  ");
			// The daily index is read from the stored daily value, not drawn at random.
			selectedIndex = dailyOffset();
		}
		return lines;
	}

	public void saveDifficulty(int level, boolean isDaily) {
		// Daily play never changes the stored DifficultyLevel.
		if (!isDaily) {
			preferences.putInteger("DifficultyLevel", level).flush();
		}
	}

	public long packSelection() {
		// Example: level 2 and index 45 give 20045. The index must stay below 10000 for
		// getBaseIndex and dailyOffset to split the value back apart.
		return currentLevel * 10000 + selectedIndex;
	}

	public void setGivens(int[] puzzle) {
		// The root board is prepared with u from puzzleDecoder, and then z is called for each
		// value from 1 to 9. Zeros and any other values are skipped as blanks.
		searchStack[0].board.u(puzzleDecoder);
		searchStack[0].candidates = null;
		searchStack[0].candidateIndex = 0;
		int slot = 0;
		while (slot < puzzle.length) {
			int value = puzzle[slot];
			if (value >= 1 && value <= 9) {
				searchStack[0].board.z(slot, value);
			}
			slot++;
		}
		// After t and a first propagate, searchSolutions runs from the root and leaves solvedCells
		// and solutionCount for this grid.
		searchStack[0].board.t();
		propagate(searchStack[0].board);
		searchSolutions();
	}

	/**
	 * One search level: its board, the cell branched at this level, the candidate digits from
	 * Board.w, and the position of the next one to try.
	 */
	private class SearchNode {
		Board board = new Board();
		int cell;

		int[] candidates;

		int candidateIndex;
	}
}
