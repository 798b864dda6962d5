/*
 * Holds the board for one Sudoku game: the givens in array and the solution in answerarray, both
 * 81 cells in row-major order (index i*9+j), plus a 9x9 grid of SuduNode cells. GenerateNewGame
 * gets a puzzle from SudokuGenerator, for a daily or a normal game, and retries until it is
 * solvable. It then resets the global counters on MainGame and copies the givens into the grid.
 * LoadHistory restores a stored game through MainGame and checks it against the solution, falling
 * back to a new game when the check fails. RestartCurrentLevel rebuilds the grid from the givens.
 * Much of the state these methods write lives in static MainGame and UserInfo fields and in
 * preferences.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.Preferences;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.generator.SudokuGenerator;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.HintManager;
import com.rendanix.square.puzzle.sudoku.utils.PrefKeys;
import com.rendanix.square.puzzle.sudoku.utils.RSManager;
import com.rendanix.square.puzzle.sudoku.utils.UserInfo;

public class GameStruct {
    public int[] array = new int[81];
    public int[] answerarray = new int[81];
    private GameScreen gameScreen;
    public int value = 0;
    private MainGame mainGame;
    /**
     * Static level that both LoadHistory overloads pass to setCurrentLevel after a stored game is
     * loaded.
     */
    public static int historyLevel;

    public SudokuGenerator sudokuGenerator;
    public SuduNode[][] suduNode;

    public GameStruct(MainGame mainGame, GameScreen gameScreen) {
        this.mainGame = mainGame;
        this.gameScreen = gameScreen;
        Preferences gameDataPreference = MainGame.gameDataPreference;
        sudokuGenerator = new SudokuGenerator();
        suduNode = new SuduNode[9][9];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                suduNode[i][j] = new SuduNode();
            }
        }
    }

    /**
     * Resets value, isOriginal and isPencil on every grid cell before a puzzle is copied in.
     */
    public void FlushStruct() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                suduNode[i][j].value = 0;
                suduNode[i][j].isOriginal = false;
                suduNode[i][j].isPencil = false;
            }
            answerarray[i] = 0;
        }
    }

    /**
     * Uses needSave true, so an ongoing normal game may be saved as history first.
     */
    public void GenerateNewGame(int level) {
        this.GenerateNewGame(level, true);
    }

    /**
     * Restores the stored game into suduNode, using the daily date fields when isDailyChalleng is
     * set, and then checks it. On any failure, a fresh puzzle at the generator's difficulty
     * replaces it without saving. Returns true only when the stored game was accepted.
     */
    public boolean LoadHistory() {
        boolean goodData = false;
        boolean hasOpenCell = false;
        int countError = 0;
        int countOriginalError = 0;


        if (mainGame.loadGameStored(mainGame.isDailyChalleng,
                MainGame.dailyYear, MainGame.dailyMonth, MainGame.dailyDay, suduNode, gameScreen)) {
            mainGame.setCurrentLevel(historyLevel, mainGame.isDailyChalleng);
            // The array of givens is solved again. A zero anywhere in the result is treated as a
            // puzzle with no solution.
            answerarray = sudokuGenerator.getPuzzleResult(array);
            // scan every row for cells that are still open (pencil or not yet solved)
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    // Pencil cells always count as open. For other cells, a zero in the solution
                    // flags an error, a given that differs from the solution flags a bad board,
                    // and a value equal to the solution is closed. Anything else, empty or wrong,
                    // is open. A board whose every non-pencil cell matches the solution has no
                    // open cell and is rejected as finished.
                    if (!suduNode[i][j].isPencil) {
                        if (answerarray[i * 9 + j] == 0)
                            countError = 1;
                        if ((suduNode[i][j].isOriginal && (suduNode[i][j].value != answerarray[i * 9 + j]))) {
                            countOriginalError = 1;
                            continue;
                        }
                        if (suduNode[i][j].value == answerarray[i * 9 + j])
                            continue;
                    }
                    hasOpenCell = true;
                }
            }
            // the stored game is usable only if it is unfinished and consistent with the solution
            goodData = hasOpenCell && countError == 0 && countOriginalError == 0;
        }
        if (!goodData) {
            System.out.println("database read history failed!");
            GenerateNewGame(sudokuGenerator.getDifficType(), false);
        } else System.out.println("database read history success!");
        return goodData;
    }

    /**
     * Calls RSManager restart, and first reports a failed completion when the current game was
     * lost, before checking that the givens still agree with the solution.
     */
    public void RestartCurrentLevel() {
        boolean goodData = false;
        RSManager.instance.restart();
        if (MainGame.isFailed) {
            RSManager.instance.levelComplete(false, true);
        }
        // Here goodData becomes true when a problem is found: a zero in the solution, or a given
        // that differs from it. Only when none is found are the counters reset and the grid
        // rebuilt; otherwise a new puzzle is generated without saving.
        for (int i = 0; i < answerarray.length; i++) {
            if (answerarray[i] == 0 || (array[i] != 0 && array[i] != answerarray[i])) {
                goodData = true;
                break;
            }
        }
        if (!goodData) {
            MainGame.operationCount = 0;
            MainGame.errorCount = 0;
            MainGame.totalErrorCount = 0;
            MainGame.timeTotal = 0;
            // Tops up hints only when fewer than one remains: initHintNum gets 3 for a first game
            // and 1 otherwise.
            if (HintManager.getHintNum() < 1) {
                if (!MainGame.isNotFirstGame)
                    HintManager.initHintNum(false, 3);
                else
                    HintManager.initHintNum(true, 1);
            }
            MainGame.isUsedPen = false;
            MainGame.hintCount = 0;
            MainGame.isFailed = false;
            MainGame.isFinishedByAutoComplete = false;
            MainGame.isAutoInputNote = false;
            MainGame.isHideAuto = false;
            // Status becomes 1 here, while GenerateNewGame sets 0. GenerateNewGame saves history
            // only when status is 1 or 2.
            MainGame.status = 1;
            UserInfo.gameStartTimes++;
            MainGame.gameDataPreference.putLong(PrefKeys.gameStartTimesKey, UserInfo.gameStartTimes).flush();
            // Givens become fixed original cells, and all other cells are emptied.
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    if (array[i * 9 + j] != 0) {
                        suduNode[i][j].isOriginal = true;
                        suduNode[i][j].isPencil = false;
                        suduNode[i][j].value = array[i * 9 + j];
                    } else {
                        suduNode[i][j].isOriginal = false;
                        suduNode[i][j].isPencil = false;
                        suduNode[i][j].value = 0;
                    }
                }
            }
            System.out.println("database restart success!");
        } else {
            System.out.println("database restart failed!");
            GenerateNewGame(sudokuGenerator.getDifficType(), false);
        }
    }

    /**
     * Saves the current normal game as history when needSave is set and status is 1 or 2, and
     * reports a lost normal game. Unless this is a daily game started from the play button, it
     * logs a new game and clears hasFilledNumber in preferences.
     */
    public void GenerateNewGame(int level, boolean needSave) {
        if (!mainGame.isDailyChalleng && needSave && (MainGame.status == 1 || MainGame.status == 2)) {
            mainGame.saveCurrentAsHistory();
        }
        if (MainGame.isFailed && !mainGame.isDailyChalleng) {
            RSManager.instance.levelComplete(false, false);
        }
        if (!mainGame.isDailyChalleng || !mainGame.buttonPlyaCliked) {
            if (!mainGame.isFinish && !mainGame.isLoading) {
                Flurry.levelState(Constant.ShowLevel[level], "NewGame");
            }
            mainGame.hasFilledNumber = false;
            MainGame.gameDataPreference.putBoolean("hasFilledNumber", false).flush();
        }
        FlushStruct();
        if (mainGame.isDailyChalleng) {
            // When FileManager.isNewed is true for the daily date, the generator's own difficulty
            // is used and getPuzzle gets false as its second argument. Otherwise a puzzle is made
            // at the requested level, and it is stored in the daily file together with the seed
            // from setPuzzleInformation.
            if (FileManager.isNewed(MainGame.dailyYear, MainGame.dailyMonth, MainGame.dailyDay)) {
                mainGame.setCurrentLevel(sudokuGenerator.getPuzzleDifficultyLeve(), true);
                array = sudokuGenerator.getPuzzle(mainGame.getCurrentLevel(true), false, true);
            } else {
                mainGame.setCurrentLevel(level, mainGame.isDailyChalleng);
                array = sudokuGenerator.getPuzzle(mainGame.getCurrentLevel(true), true, true);
                long seed = sudokuGenerator.setPuzzleInformation();
                FileManager.setDailyChangeFileStatus(array, MainGame.dailyYear,
                        MainGame.dailyMonth, MainGame.dailyDay, seed, false);
            }
            Constant.isDailyNewPuzzle = true;
            // Clears the last-input timer and position, which use separate preference keys for
            // daily and normal games.
            MainGame.gameDataPreference.putInteger("timeSinceLastInputDaily", 0).flush();
            MainGame.gameDataPreference.putString("lastPositionDaily", "").flush();
        } else {
            // Normal games pick their level from the generator's difficulty type, not from the
            // level argument, which is then used only to look up the analytics labels.
            mainGame.setCurrentLevel(sudokuGenerator.getDifficType(), false);
            array = sudokuGenerator.getPuzzle(mainGame.getCurrentLevel(false), true, false);
            MainGame.gameDataPreference.putInteger("timeSinceLastInput", 0).flush();
            MainGame.gameDataPreference.putString("lastPosition", "").flush();
        }

        answerarray = sudokuGenerator.getPuzzleResult(array);
        // A zero in the solution means no solution. The method then calls itself with needSave
        // false to draw another puzzle, and keeps doing so until a solvable one appears.
        for (int i = 0; i < answerarray.length; i++) {
            if (answerarray[i] == 0) {
                GenerateNewGame(level, false);
                return;
            }
        }
        MainGame.operationCount = 0;
        MainGame.errorCount = 0;
        MainGame.totalErrorCount = 0;
        MainGame.timeTotal = 0;
        MainGame.hintTotal = 0;
        MainGame.isUsedPen = false;
        MainGame.hintCount = 0;
        MainGame.isFailed = false;
        MainGame.isFinishedByAutoComplete = false;
        MainGame.isAutoInputNote = false;
        MainGame.isHideAuto = false;
        MainGame.status = 0;
        MainGame.isDaily = mainGame.isDailyChalleng;
        UserInfo.gameStartTimes++;
        // hintTotal is put without its own flush; the flush on the next line writes both values.
        MainGame.gameDataPreference.putInteger("hintTotal", MainGame.hintTotal);
        MainGame.gameDataPreference.putLong(PrefKeys.gameStartTimesKey, UserInfo.gameStartTimes).flush();
        if (HintManager.getHintNum() < 1) {
            if (!MainGame.isNotFirstGame)
                HintManager.initHintNum(false, 3);
            else
                HintManager.initHintNum(true, 1);

        }

        // Records the hint count at game start, after any top-up above.
        Constant.curGameHintStartCount = HintManager.getHintNum();

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (array[i * 9 + j] != 0) {
                    suduNode[i][j].isOriginal = true;
                    suduNode[i][j].isPencil = false;
                    suduNode[i][j].value = array[i * 9 + j];
                } else {
                    suduNode[i][j].isOriginal = false;
                    suduNode[i][j].isPencil = false;
                    suduNode[i][j].value = 0;
                }
            }
        }
        Constant.LeaveStatu = 0;
        // The level argument indexes Constant.ShowLevel for the analytics label, so it must be in
        // range for that array.
        Flurry.levelState(Constant.ShowLevel[level], "Start");
    }

    /**
     * Runs the same checks as the no-argument overload, but the stored game is looked up by the
     * given position string, always as a normal game.
     */
    public boolean LoadHistory(String currentPosition) {
        boolean goodData = false;
        boolean hasOpenCell = false;
        int countError = 0;
        int countOriginalError = 0;


        if (mainGame.loadGameStored(currentPosition, suduNode, gameScreen, false)) {
            mainGame.setCurrentLevel(historyLevel, false);
            answerarray = sudokuGenerator.getPuzzleResult(array);
            // scan every row for cells that are still open (pencil or not yet solved)
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 9; j++) {
                    if (!suduNode[i][j].isPencil) {
                        if (answerarray[i * 9 + j] == 0)
                            countError = 1;
                        if ((suduNode[i][j].isOriginal && (suduNode[i][j].value != answerarray[i * 9 + j]))) {
                            countOriginalError = 1;
                            continue;
                        }
                        if (suduNode[i][j].value == answerarray[i * 9 + j])
                            continue;
                    }
                    hasOpenCell = true;
                }
            }
            // the stored game is usable only if it is unfinished and consistent with the solution
            goodData = hasOpenCell && countError == 0 && countOriginalError == 0;
        }
        if (!goodData) {
            System.out.println("database read history failed!");
            GenerateNewGame(sudokuGenerator.getDifficType(), false);
        } else System.out.println("database read history success!");
        return goodData;
    }

}
