/*
 * Drives the lifecycle of one Sudoku board: starting a fresh or daily puzzle, restoring a saved
 * one, and restarting the current one. Each path fills the 81-entry problem array and asks the
 * solver for the solution in candidates. A solution with any zero entry rejects the board.
 * Otherwise the shared static game counters on MainGame are reset and the givens are copied into
 * the 9x9 cells grid. Failed restores and restarts fall back to startGame with allowRestore false,
 * so no save of the current game happens on that fallback.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.Preferences;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.CoinManager;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.GameStats;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.generator.SudokuGenerator;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;

public class BoardController {
    /**
     * Board side length; cells is indexed [row][col] and the flat arrays use row * N + col.
     */
    private static final int N = 9;
    /**
     * Level index handed to game.setLevel when a saved board is restored; both load methods read
     * it.
     */
    public static int startIndex = 0;
    public Cell[][] cells;
    /**
     * Givens in row-major order, 0 for an empty square; copied into cells at the end of startGame
     * and restartFromHistory.
     */
    public int problem[] = new int[81];
    /**
     * Solution returned by solver.solveGiven for problem, with the same indexing; a 0 entry makes
     * every method here treat the board as unusable.
     */
    public int candidates[] = new int[81];

    private MainGame game;
    private GameScreen2 config;
    public SudokuGenerator solver;

    /**
     * Only builds an empty grid; the cells hold zeros until startGame or a load fills them.
     */
    public BoardController(MainGame game, GameScreen2 config) {
        this.game = game;
        this.config = config;
        Preferences preferences = MainGame.gameData;
        this.solver = new  SudokuGenerator();
        cells = new Cell[N][N];
        for(int i = 0 ; i < N ; i++)
            for(int j = 0 ; j < N ; j++) cells[i][j] = new Cell();
    }

    /**
     * Resets value and both flags on every cell so nothing from the previous board survives into
     * the next one.
     */
    public void clearCells() {
        for(int i = 0 ; i < N ; i++) {
            for(int j = 0 ; j < N ; j++) {
                cells[i][j].value = 0;
                cells[i][j].given = false;
                cells[i][j].checked = false;
            }
            candidates[i] = 0;
        }
    }

    /**
     * Allowing restore means a non-daily game whose savedDifficulty is 1 or 2 is saved before
     * being replaced.
     */
    public void startNewGame(int index) {
        startGame(index, true);
    }

    public void startGame(int index, boolean allowRestore) {
        // The save happens only for a non-daily start requested with allowRestore true; retries
        // and fallbacks pass false, so one request saves at most once.
        if(!game.hasHistory && allowRestore) {
            if(MainGame.savedDifficulty == 1 || MainGame.savedDifficulty == 2) {
                game.saveGame();
            }
        }
        // Note mode still on when a non-daily board is replaced is logged as an unfinished game
        // end.
        if(MainGame.isNoteMode && !game.hasHistory) {
            Analytics2.instance.logGameEnd(false, false);
        }
        // The "NewGame" event is skipped while a hint or ad is pending, but hasFilledNumber is
        // still reset and persisted.
        if(!game.hasHistory || !game.isFirstGame) {
            if(!game.isHintShown && !game.isWaitingAd) {
                Analytics.logLevelCustom(GameSettings.difficultyLabels[index], "NewGame");
            }
            game.hasFilledNumber = false;
            MainGame.gameData.putBoolean("hasFilledNumber", false).flush();
        }
        clearCells();
        if(game.hasHistory) {
            // A daily date that already has a stored record reloads from the solver's base index;
            // otherwise a puzzle for index is generated and saved under that date with the packed
            // selection key.
            if(DailyStore.hasTime(MainGame.historyYear, MainGame.historyMonth, MainGame.historyDay)) {
                game.setLevel(solver.getBaseIndex(), true);
                problem = solver.loadPuzzle(game.getLevel(true), false, true);
            }
            else {
                game.setLevel(index, game.hasHistory);
                problem = solver.loadPuzzle(game.getLevel(true), true, true);
                long key = solver.packSelection();
                DailyStore.saveRecord(
                    problem, MainGame.historyYear, MainGame.historyMonth,
                    MainGame.historyDay,key, false);
            }
            GameSettings.dailyActive = true;
            // Daily games keep their own idle timer and last-position keys, cleared here so the
            // new board starts without them.
            MainGame.gameData.putInteger("timeSinceLastInputDaily", 0).flush();
            MainGame.gameData.putString("lastPositionDaily", "").flush();
        }
        else  {
            // Non-daily games take their level from the solver's difficulty level; index only
            // labels the analytics events.
            game.setLevel(solver.getDifficultyLevel(),  false);
            problem = solver.loadPuzzle(game.getLevel(false), true, false);
            MainGame.gameData.putInteger("timeSinceLastInput", 0).flush();
            MainGame.gameData.putString("lastPosition", "").flush();
        }

        // Any zero in the solution discards the board and retries the whole start; the return
        // keeps the rest of this call from running on the rejected board.
        candidates = solver.solveGiven(problem);
        for(int k=0;k<candidates.length;k++) {
            if(candidates[k] == 0) {
                startGame(index, false);
                return;
            }
        }

        // Per-game statics are reset; savedDifficulty 0 means a later startGame will not save this
        // board unless something raises it to 1 or 2, as restartFromHistory does.
        MainGame.gameHintsUsed      = 0;
        MainGame.gameSubMode        = 0;
        MainGame.gameElapsedTime      = 0;
        MainGame.gameMoveCount           = 0;
        MainGame.totalHints             = 0;
        MainGame.isGameTimerOn          = false;
        MainGame.gameErrorCount         = 0;
        MainGame.isNoteMode        = false;
        MainGame.isGameModified        = false;
        MainGame.gameHasNotes    = false;
        MainGame.gameIsLocked     = false;
        MainGame.savedDifficulty      = 0;
        MainGame.isDailyChallenge        = game.hasHistory;
        // Counts started games; the flush below also writes the hintTotal value put just before
        // it.
        GameStats.elapsedTime+=1;
        MainGame.gameData.putInteger("hintTotal", MainGame.totalHints);
        MainGame.gameData.putLong(PrefKeys.gameStartTimesKey, GameStats.elapsedTime).flush();

        // A balance below 1 is topped up: setCoins(false, 3) before the first game, setCoins(true,
        // 1) afterwards; the result is cached in coinBalance.
        if(CoinManager.getCoins()<1){
            if(!MainGame.notFirstGame){
                CoinManager.setCoins(false, 3);
            } else {
                CoinManager.setCoins(true, 1);
            }
        }
        GameSettings.coinBalance = CoinManager.getCoins();

        for(int i = 0 ; i < N ; i++)
            for(int j = 0 ; j < N ; j++) {
                // Flat index of the square, e.g. row 2, column 3 gives 2 * 9 + 3 = 21.
                int k = i * N+j;
                if (problem[k] != 0) {
                    cells[i][j].given = true;
                    cells[i][j].checked = false;
                    cells[i][j].value = problem[k];
                }
                else {
                    cells[i][j].given = false;
                    cells[i][j].checked = false;
                    cells[i][j].value = 0;
                }
            }
        // Clears the game-over flag and logs "Start" with the label for the requested index.
        GameSettings.gameOverFlag = 0;
        Analytics.logLevelCustom(
            GameSettings.difficultyLabels[index], "Start");
    }

    /**
     * Restores through game.loadGame into cells and returns true only if the restored board passes
     * the check below; otherwise a new board at the solver's difficulty replaces it and false is
     * returned.
     */
    public boolean loadSavedHistory() {
        boolean success = false;
        if (game.loadGame(
            game.hasHistory,
            MainGame.historyYear, MainGame.historyMonth, MainGame.historyDay, cells, config
        )) {
            game.setLevel(startIndex, game.hasHistory);
            // Solves whatever problem array is current once the load has run.
            candidates = solver.solveGiven(problem);
            // valid only if the solution is complete, the givens agree with it and the board is not yet solved
            boolean matched = true;
            // Here success first means "inconsistent". matched turns false at the first checked
            // cell or unchecked cell off the solution; every row is scanned.
            for (int i = 0; i < N; i++) {
                for (int j = 0; j < N; j++) {
                    if (!cells[i][j].checked) {
                        if(candidates[i * N + j] == 0) success = true;
                        if (cells[i][j].given && cells[i][j].value != candidates[i*N+j]) {
                            success = true;
                            continue;
                        }
                        if (cells[i][j].value == candidates[i * N + j]) continue;
                    }
                    matched = false;
                }
            }
            // Example: one empty square whose solution is 5, value 0, not checked: candidate is
            // non-zero, not a given, 0 differs from 5, so matched is false, success stays false
            // and the result is true. A fully matching board gives matched true and so false.
            if(matched || success) success = false;
            else success = true;
        }
        if(!success) {
            System.out.println("database read history failed!");
            // Replaces whatever partial state loadGame left in cells.
            startGame(solver.getDifficultyLevel(), false);
        }
        else {
            System.out.println("database read history success!");
        }
        return success;
    }

    /**
     * Same check and fallback as loadSavedHistory, but the board comes from the data string
     * through loadGameFile and the level is always set as non-daily.
     */
    public boolean loadHistoryFrom(String data) {
        boolean success = false;
        if (game.loadGameFile(
                data, cells, config, false)) {
            game.setLevel(startIndex, false);
            candidates = solver.solveGiven(problem);
            // valid only if the solution is complete, the givens agree with it and the board is not yet solved
            boolean matched = true;
            for (int i = 0; i < N; i++) {
                for (int j = 0; j < N; j++) {
                    if (!cells[i][j].checked) {
                        if(candidates[i * N + j] == 0) success = true;
                        if (cells[i][j].given && cells[i][j].value != candidates[i*N+j]) {
                            success = true;
                            continue;
                        }
                        if (cells[i][j].value == candidates[i * N + j]) continue;
                    }
                    matched = false;
                }
            }
            // The same inversion applies: true only when the board is consistent and at least one
            // square is checked or differs from the solution.
            if(matched || success) success = false;
            else success = true;
        }
        if(!success) {
            System.out.println("database read history failed!");
            startGame(solver.getDifficultyLevel(), false);
        }
        else {
            System.out.println("database read history success!");
        }
        return success;
    }

    /**
     * Restarts the current puzzle: logs progress, ends a note-mode session, then rebuilds the
     * board from problem if its stored solution is still consistent, else starts a new game.
     */
    public void restartFromHistory() {
        Analytics2.instance.logGameProgress();
        if(MainGame.isNoteMode) Analytics2.instance.logGameEnd(false, true);
        boolean success = false;
        for(int i = 0 ; i < candidates.length; i++) {
            // Inconsistent when any solution entry is 0 or a given disagrees with its solution
            // entry; the first such square ends the scan.
            if(candidates[i] == 0 || (problem[i] != 0 && problem[i] != candidates[i])) {
                success = true;
                break;
            }
        }
        if(!success) {
            // Unlike startGame, totalHints and isDailyChallenge are left as they were.
            MainGame.gameHintsUsed      = 0;
            MainGame.gameSubMode        = 0;
            MainGame.gameElapsedTime      = 0;
            MainGame.gameMoveCount           = 0;
            if(CoinManager.getCoins()<1){
                if(!MainGame.notFirstGame){
                    CoinManager.setCoins(false, 3);
                } else {
                    CoinManager.setCoins(true, 1);
                }
            }
            MainGame.isGameTimerOn          = false;
            MainGame.gameErrorCount         = 0;
            MainGame.isNoteMode        = false;
            MainGame.isGameModified        = false;
            MainGame.gameHasNotes    = false;
            MainGame.gameIsLocked     = false;
            // Value 1 makes the next startGame with allowRestore on a non-daily game save this
            // board first.
            MainGame.savedDifficulty      = 1;
            GameStats.elapsedTime+=1;
            MainGame.gameData.putLong(PrefKeys.gameStartTimesKey, GameStats.elapsedTime).flush();

            // Every player entry is dropped; only givens are restored.
            for (int i = 0; i < N; i++)
                for (int j = 0; j < N; j++) {
                    int k = i * N + j;
                    if (problem[k] != 0) {
                        cells[i][j].given = true;
                        cells[i][j].checked = false;
                        cells[i][j].value = problem[k];
                    } else {
                        cells[i][j].given = false;
                        cells[i][j].checked = false;
                        cells[i][j].value = 0;
                    }
                }
            System.out.println("database restart success!");
        }
        else {
            System.out.println("database restart failed!");
            startGame(solver.getDifficultyLevel(), false);
        }
    }
}
