/*
 * Runs the interactive side of a 9x9 Sudoku board: cell selection, digit and pencil-mark entry,
 * highlighting, undo, win and loss handling, and the flash animations that play over the grid.
 * Every check of correctness compares a cell's displayed digit with puzzle.candidates at index row
 * * 9 + col, so that array acts as the expected digit for each cell. Input arrives through
 * selectCellInternal and setNumber. setNumber calls placeNumber or inputNumber to change the cell,
 * records each change as one BoardSnapshot on undoStack, then refreshes highlights and digit
 * buttons and calls isSolved. A win schedules requestFinish, which plays a board-clear animation
 * and then finishGame. Much of the flow is driven by static flags shared with MainGame,
 * GameScreen2 and GameSettings, so the order of calls matters.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.GameStats;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.stats.GeneralStatistic;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.hint.HintEngine;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import com.rendanix.square.puzzle.sudoku.view.CellTooltip;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class SudokuBoard
{

    /**
     * The two colors copied onto flashImages[0] and flashImages[1] by applyPalette. Every branch
     * of applyPalette assigns it one of defaultPalette, nightPalette or eyePalette, and the
     * constructor calls applyPalette, so it is set before any animation reads it.
     */
    public Color[] palette;
    /**
     * Flattened (row, col) waypoints for the spiral sweep in playBoardClear. The first pair is the
     * start cell, and each later pair is a target the walk approaches one cell per step. The last
     * pair is (4, 4), which the animation treats as its end.
     */
    private final int[] spiralOrder;
    /**
     * Each entry is one BoardSnapshot that holds every CellState produced by a single user action,
     * so one undoMove reverts the whole action. setUndoStack can replace the stack with another
     * one.
     */
    private Stack<BoardSnapshot> undoStack;
    /**
     * -1 means no cell is selected. setNumber, eraseSelectedCell and canEnterNumber check for -1
     * before indexing cells with these values. placeNumber does not check, so it relies on its
     * caller.
     */
    public int selectedRow;
    public int selectedCol;
    /**
     * Shared by all boards because it is static. It holds the selected digit minus one (0..8), or
     * -1 when no digit is highlighted.
     */
    public static int selectedNumber = -1;

    /**
     * Set by playBoardClear and cleared when either board-clear animation finishes.
     * selectCellInternal ignores taps while it is true.
     */
    public boolean inputLocked;

    /**
     * Set only by the hint branch of markMatchingCells when the digit already appears in the
     * cell's row, column or box. inputNumber reads it and refuses to add a pencil mark while it is
     * true.
     */
    private boolean hasDuplicate;
    /**
     * Two overlay actors shared by all cells. Index 0 is the first flash frame of sweeps and
     * ripples, and index 1 is the second frame and the spiral flash. applyPalette tints them.
     */
    public final RegionActor2[] flashImages;
    private final int[] reverseSpiralOrder;
    private MainGame game;
    private GameScreen2 screen;

    /**
     * Supplies candidates, the expected digit per cell (row * 9 + col), and solver, which
     * recordCompletion queries.
     */
    private BoardController puzzle;
    /**
     * The same 9x9 view-cell grid the screen holds, indexed [row][col]. Digits, pencil marks,
     * overlays and markers are all changed through these objects.
     */
    private CandidateCell[][] cells;
    private SceneManager progress;
    private TextureAssets effects;
    /**
     * Two-color palettes for the day, night and eye themes. applyPalette picks one of them as
     * palette.
     */
    public Color[] defaultPalette;
    public Color[] nightPalette;
    public Color[] eyePalette;
    /**
     * Each highlight is a single actor that setOverlayActor puts on many cells at once. Recoloring
     * one in applyPalette therefore changes its look everywhere it is shown.
     */
    public RegionActor2 selectedHighlight;
    public RegionActor2 peerHighlight;
    public RegionActor2 sameValueHighlight;
    public RegionActor2 filledHighlight;
    public RegionActor2 emptyHighlight;
    /**
     * Set by updateDigitButtons when the number panel moves on to another digit. setNumber reads
     * it once to skip its background refresh, then resets it.
     */
    private boolean suppressMarks;
    /**
     * Assigned only when a panel digit is applied to a tapped cell in selectCellInternal. While it
     * is non-null, a repeated tap on the same cell returns early and updateCellHighlight skips
     * updateCellBackground.
     */
    public CandidateCell selectedCell;
    public int pendingRows;
    /**
     * Limits the interstitial attempt made during a board-clear animation to one per animation. It
     * is reset when either animation finishes.
     */
    public boolean adsShown;

    /**
     * Takes the shared grid and board state from the screen, and the ad overlay and texture assets
     * from the game. It builds five highlight actors and two flash actors from the same blank
     * texture. screen.boardState and screen.cells must already exist when this runs.
     */
    public SudokuBoard(GameScreen2 screen, MainGame game, int pendingRows) {
        this.defaultPalette = new Color[]{ColorPalette.defaultPrimary, ColorPalette.defaultSecondary};
        this.nightPalette = new Color[]{ColorPalette.nightPrimary, ColorPalette.nightSecondary};
        this.eyePalette = new Color[]{ColorPalette.eyePrimary, ColorPalette.eyeSecondary};
        this.flashImages = new RegionActor2[2];
        this.undoStack = new Stack<BoardSnapshot>();
        this.selectedRow = -1;
        this.selectedCol = -1;
        this.inputLocked = false;
        this.hasDuplicate = false;
        this.suppressMarks = false;
        this.adsShown = false;
        // Traced through playBoardClear, the walk goes (8,0) up to (0,0), across to (0,7), down to
        // (7,7), left to (7,2), up to (2,2), right to (2,5), down to (5,5), left to (5,4), then to
        // (4,4). Each step also flashes the mirror cell (8 - row, 8 - col), so the two walks cover
        // the grid from opposite corners.
        this.spiralOrder = new int[] { 8, 0, 0, 0, 0, 7, 7, 7, 7, 2, 2, 2, 2, 5, 5, 5, 5, 4, 4, 4 };
        this.reverseSpiralOrder = new int[] { 4, 4, 5, 4, 5, 5, 2, 5, 2, 2, 7, 2, 7, 7, 0, 7, 0, 0, 8, 0 };
        this.game = game;
        this.screen = screen;
        this.puzzle = screen.boardState;
        this.cells = screen.cells;
        this.progress = game.getAdOverlay();
        this.effects = game.getAdManager();
        Preferences prefs = game.assetHolder.generalPrefs;
        this.selectedHighlight = new RegionActor2(this.effects.blankBg);
        this.peerHighlight = new RegionActor2(this.effects.blankBg);
        this.sameValueHighlight = new RegionActor2(this.effects.blankBg);
        this.filledHighlight = new RegionActor2(this.effects.blankBg);
        this.emptyHighlight = new RegionActor2(this.effects.blankBg);
        // 51 by 51 is the size set on every highlight and flash actor, so an overlay matches a
        // cell of that size.
        this.selectedHighlight.setSize(51.0f, 51.0f);
        this.peerHighlight.setSize(51.0f, 51.0f);
        this.sameValueHighlight.setSize(51.0f, 51.0f);
        this.filledHighlight.setSize(51.0f, 51.0f);
        this.emptyHighlight.setSize(51.0f, 51.0f);
        for (int i = 0; i < this.flashImages.length; ++i) {
            (this.flashImages[i] = new RegionActor2(this.effects.blankBg)).setSize(51.0f, 51.0f);
        }
        // Must run after all highlight and flash actors exist, because it sets their colors and
        // indexes flashImages by palette length, which is two here.
        this.applyPalette();
        RegionActor2[] numbers = screen.numberCircles;
        Cell[][] cells = this.puzzle.cells;
        game.loadFinishRecords();
    }

    /**
     * Pulses the number actors of cells whose digit matches. With showHints, value is 0-based and
     * only the cell's row, column and box are scanned, and hasDuplicate records whether anything
     * matched. Otherwise value is the raw digit and the whole grid is scanned.
     */
    private void markMatchingCells(CandidateCell cell, int value, boolean showHints) {
        if (showHints) {
            // Reset first so that a clean scan leaves hasDuplicate false. A match found in an
            // earlier call therefore cannot keep blocking inputNumber.
            this.hasDuplicate = false;
            int row = cell.row;
            int col = cell.column;
            // Integer division rounds down to the first row of the box. For example, row 5 gives 5
            // / 3 * 3 = 3, so the box covers rows 3..5.
            int boxRow = row / 3 * 3;
            int boxCol = col / 3 * 3;
            for (int i = 0; i < 9; ++i) {
                if (this.cells[row][i].getDigit() == value + 1) {
                    this.pulseCell(row, i);
                    this.hasDuplicate = true;
                }
                if (this.cells[i][col].getDigit() == value + 1) {
                    this.pulseCell(i, col);
                    this.hasDuplicate = true;
                }
                // i walks the nine box cells in reading order. i / 3 is the row offset and i % 3
                // the column offset, so i = 7 maps to box cell (+2, +1).
                if (this.cells[i / 3 + boxRow][i % 3 + boxCol].getDigit() == value + 1) {
                    this.pulseCell(i / 3 + boxRow, i % 3 + boxCol);
                    this.hasDuplicate = true;
                }
            }
        }
        else {
            for (int i = 0; i < 9; ++i) {
                for (int j = 0; j < 9; ++j) {
                    // Cells with no number actor are skipped here, and pulseCell checks for one
                    // again.
                    if (this.cells[i][j].getDigit() == value && this.cells[i][j].getNumberActor() != null) {
                        this.pulseCell(i, j);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when no best time has been stored for this difficulty. saveLevelResult treats 0 as
     * having no record.
     */
    private long getBestTime(int level) {
        return game.settingsPrefs.getLong(GameSettings.difficultyKeys[level] + "BestTime", 0L);
    }

    /**
     * Delegates the board fade to the input controller. playBoardClear calls it with 0.4 seconds.
     */
    private void animateBoard(float duration) {
        screen.inputController.fadeIn(duration);
    }

    /**
     * Draws a placed digit with a marker style chosen by correctness and theme. A wrong digit,
     * when autoDetectErrors is on, also counts as a mistake.
     */
    private void fillCell(int row, int col, int value) {
        // The expected digit at this cell. value is 1-based here, because placeNumber passes value
        // + 1.
        int solutionValue = this.puzzle.candidates[row * 9 + col];
        if (solutionValue != value && MainGame.autoDetectErrors) {
            // The handheld build chooses the style from GameSettings.currentPeriod. Other builds
            // use the GameSettings.isNight flag instead.
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night: {
                        this.cells[row][col].showMarker(value, 5);
                        break;
                    }
                    default: {
                        this.cells[row][col].showMarker(value, 6);
                        break;
                    }
                }
            }
            else if (GameSettings.isNight) {
                this.cells[row][col].showMarker(value, 5);
            }
            else {
                this.cells[row][col].showMarker(value, 6);
            }
            // MainGame.gameSubMode is the counter that isSolved compares with game.errorLimit, so
            // each wrong placement moves the game toward the loss branch.
            ++MainGame.gameSubMode;
            ++MainGame.gameElapsedTime;
            screen.inputController.updateScoreText();
            // Reports the cell as a single index, row * 9 + col. For example, row 2, column 3
            // gives 21.
            Analytics2.instance.logTargetLocation(row * 9 + col);
        }
        else if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night: {
                    this.cells[row][col].showMarker(value, 4);
                    break;
                }
                default: {
                    this.cells[row][col].showMarker(value, 2);
                    break;
                }
            }
        }
        else if (GameSettings.isNight) {
            this.cells[row][col].showMarker(value, 4);
        }
        else {
            this.cells[row][col].showMarker(value, 2);
        }
    }

    /**
     * Updates the per-difficulty statistics after a win. It adds the time, counts finishes under
     * two keys, sets a flag after enough finishes, and appends a LevelRecord stamped with the
     * current time.
     */
    private void recordFinishedGame(int level, long timeInSeconds) {
        long totalTime = game.settingsPrefs.getLong(GameSettings.difficultyKeys[level] + "TotalTime", 0L);
        game.settingsPrefs.putLong(GameSettings.difficultyKeys[level] + "TotalTime", totalTime + timeInSeconds);
        // getInteger returns 0 when the key is absent, so the first recorded finish gives 1.
        int finishes = game.settingsPrefs.getInteger(GameSettings.difficultyKeys[level] + "FinishGameCount") + 1;
        // The threshold is 14 finishes on level 0 and 5 on every other level. Once reached, the
        // flag is written and flushed on every later finish.
        if ((level == 0 && finishes >= 14) || (finishes >= 5 && level != 0)) {
            game.settingsPrefs.putBoolean("Level_Updata_Difficul_" + GameSettings.difficultyKeys[level], true).flush();
        }
        // This is a separate preferences file from game.settingsPrefs. The count is reloaded here
        // so GameSettings.easyFastCount matches what is stored.
        Preferences prefs = Gdx.app.getPreferences("sudokuPreference");
        GameSettings.easyFastCount = prefs.getInteger("Easy_Fast_Count", 0);
        // Counts up only on level 0 and stops at 9. isSolved and finishGame read the same count
        // and only log while it is below 9.
        if (level == 0 && GameSettings.easyFastCount < 9) {
            prefs.putInteger("Easy_Fast_Count", ++GameSettings.easyFastCount).flush();
        }
        game.settingsPrefs.putInteger(GameSettings.difficultyKeys[level] + "FinishGameCount", finishes);
        int levelFinishes = game.settingsPrefs.getInteger(GameSettings.difficultyKeys[level] + "FinishCount");
        ++levelFinishes;
        game.settingsPrefs.putInteger(GameSettings.difficultyKeys[level] + "FinishCount", levelFinishes);
        // One flush commits the TotalTime, FinishGameCount and FinishCount writes together.
        game.settingsPrefs.flush();
        int i = 0;
        final int[] counts = new int[GameSettings.difficultyKeys.length];
        while (i < GameSettings.difficultyKeys.length) {
            counts[i] = game.settingsPrefs.getInteger(GameSettings.difficultyKeys[i] + "FinishGameCount");
            ++i;
        }
        // Records are reloaded before the new LevelRecord is added, so addFinishRecord works on
        // the stored list.
        game.loadFinishRecords();
        LevelRecord camp = new LevelRecord(GameSettings.difficultyKeys[level], System.currentTimeMillis());
        game.addFinishRecord(camp);
    }

    /**
     * Overwrites the best time unconditionally. saveLevelResult decides whether this should run.
     */
    private void saveBestTime(int level, long timestamp) {
        game.settingsPrefs.putLong(GameSettings.difficultyKeys[level] + "BestTime", timestamp);
        game.settingsPrefs.flush();
    }

    /**
     * Applies a digit to the selected cell. value is 0-based. It returns false without changing
     * anything when the cell already shows that digit or is locked. With isNote false it records
     * an undoable change. With isNote true it makes the cell a locked digit and records nothing.
     */
    private boolean placeNumber(int value, boolean isNote) {
        CandidateCell currentCell = this.cells[this.selectedRow][this.selectedCol];
        int currentValue = currentCell.getDigit();
        // Because this check comes first, re-entering the same digit is not recorded as a move and
        // does not reach startPlaying.
        if (currentValue == value + 1 || currentCell.locked) {
            return false;
        }
        if (!isNote) {
            // Every change from this one action goes into a single list, so undoMove restores all
            // of it with one pop.
            Array<CellState> changes = new Array<CellState>(1);
            // The previous content is recorded before it is replaced. That is either the old
            // digit, or each pencil mark the cell held, which are cleared a few lines below.
            if (currentValue != 0) {
                changes.add(new CellState(this.selectedRow, this.selectedCol, currentValue, false, false));
            }
            else {
                for (int i = 0; i < 9; ++i) {
                    if (currentCell.candidates[i]) {
                        changes.add(new CellState(this.selectedRow, this.selectedCol, i, true, false));
                    }
                }
            }
            // The new digit is recorded last, so undoMove, which replays entries in reverse,
            // handles it first.
            changes.add(new CellState(this.selectedRow, this.selectedCol, value + 1, false, true));
            this.fillCell(this.selectedRow, this.selectedCol, value + 1);
            currentCell.clearCandidates();
            // Peer pencil-mark removal only runs when MainGame.isReady is set. The removed marks
            // join the same undo entry, so undo can restore them too.
            if (MainGame.isReady) {
                Array<CellState> deltas = this.removeCandidatePeers(this.selectedRow, this.selectedCol, value + 1, true);
                changes.addAll(deltas);
            }
            this.recordMove(-1, changes);
        }
        else {
            // This branch sets locked on the cell, so later placeNumber and eraseSelectedCell
            // calls leave it alone. No undo entry is pushed.
            currentCell.clearCandidates();
            this.cells[this.selectedRow][this.selectedCol].locked = true;
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night: {
                        this.cells[this.selectedRow][this.selectedCol].showMarker(value + 1, 1);
                        break;
                    }
                    default: {
                        this.cells[this.selectedRow][this.selectedCol].showMarker(value + 1, 3);
                        break;
                    }
                }
            }
            else if (GameSettings.isNight) {
                this.cells[this.selectedRow][this.selectedCol].showMarker(value + 1, 1);
            }
            else {
                this.cells[this.selectedRow][this.selectedCol].showMarker(value + 1, 3);
            }
            if (MainGame.isReady) {
                Array<CellState> deltas = this.removeCandidatePeers(this.selectedRow, this.selectedCol, value + 1, true);
            }
        }
        // Runs after every accepted placement. It counts the move and saves the game.
        this.startPlaying();
        return true;
    }

    /**
     * Scales the cell's number actor to 1.3 times its resting scale over 0.26 s, then back over
     * 0.26 s. clearActions first stops an earlier pulse so the scale cannot drift. The resting
     * scale is 0.5, or Animations.getDigitScale() on handheld.
     */
    public void pulseCell(int row, int col) {
        if (cells[row][col].getNumberActor() != null) {
            float scale = 0.5f;
            if (MainGame.isHandheld()) {
                scale = Animations.getDigitScale();
            }
            this.cells[row][col].getNumberActor().clearActions();
            this.cells[row][col].getNumberActor().addAction(Actions.sequence(Actions.scaleTo(scale * 1.3f, scale * 1.3f, 0.26f), Actions.scaleTo(scale, scale, 0.26f)));
        }
    }

    /**
     * Counts the cells whose digit differs from the expected one, with empty cells counted too. At
     * 9 or fewer it shows the bottom panel and returns true. For example, 6 empty cells and 2
     * wrong digits give 8, which triggers it.
     */
    public boolean checkAlmostSolved() {
        int incorrect = 0;
        for (int y = 8; y > -1; --y) {
            for (int x = 0; x < 9; ++x) {
                if (this.cells[y][x].getDigit() != this.puzzle.candidates[y * 9 + x]) {
                    ++incorrect;
                }
            }
        }
        if (incorrect <= 9) {
            this.screen.showBottomPanel();
            return true;
        }
        return false;
    }

    /**
     * Resets selectedNumber. It also removes the overlay from all 81 cells and sets their
     * background alpha back to 1, so any highlight pass can start from a blank grid.
     */
    public void clearHighlights() {
        selectedNumber = -1;
        for (int y = 0; y < 9; ++y) {
            for (int x = 0; x < 9; ++x) {
                this.cells[y][x].setOverlayActor(null);
                this.cells[y][x].setBackgroundAlpha(1.0f);
            }
        }
    }

    /**
     * Plays the sweep variant of the clear animation (sweep false) without an ad, then calls
     * finishGame when the animation completes.
     */
    public void requestFinish() {
        this.animateBoardClearWith(false, false, new Runnable() {
            @Override
            public void run() {
                finishGame();
            }
        });
    }

    /**
     * Fills in every cell that differs from its expected digit, one every 0.3 s, by replaying
     * normal input through selectCellInternal and setNumber. The board and HUD stop accepting
     * touches until the final step turns them back on and clears isAutoSolving.
     */
    public void autoSolve() {
        GameSettings.isAutoSolving = true;
        this.screen.getBoardGroup().setTouchable(Touchable.disabled);
        this.screen.getHudGroup().setTouchable(Touchable.disabled);
        // Actions.sequence() returns a SequenceAction, which is a ParallelAction subclass, so the
        // variable holds a sequence that runs its steps one after another.
        ParallelAction sequence = Actions.sequence();
        int delayIndex = 0;
        // Scans from the bottom row upward, left to right, so the filling order follows that
        // pattern. With three wrong cells, their runs fire at 0, 0.3 and 0.6 s.
        for (int y = 8; y > -1; --y) {
            for (int x = 0; x < 9; ++x) {
                if (this.cells[y][x].getDigit() != this.puzzle.candidates[y * 9 + x]) {
                    final int row = y;
                    final int col = x;
                    // A delay is added only between fills, so the first wrong cell is filled as
                    // soon as the sequence starts.
                    if (delayIndex != 0) {
                        sequence.addAction(Actions.delay(0.3f));
                    }
                    sequence.addAction(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // fromAutoSolve is true, so selectCellInternal goes straight to
                            // updateCellHighlight and does not apply any number-panel digit to the
                            // cell.
                            selectCellInternal(row, col, true, false);
                            // isLoadingGame is cleared for the call so setNumber takes the
                            // placeNumber path instead of the inputNumber pencil-mark path. The
                            // previous value is then restored.
                            boolean loading = MainGame.isLoadingGame;
                            MainGame.isLoadingGame = false;
                            setNumber(puzzle.candidates[row * 9 + col] - 1, false, true);
                            MainGame.isLoadingGame = loading;
                        }
                    }));
                    ++delayIndex;
                }
            }
        }
        // Runs only after every fill, so input stays disabled until the last digit is placed.
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                screen.getBoardGroup().setTouchable(Touchable.enabled);
                screen.getHudGroup().setTouchable(Touchable.enabled);
                GameSettings.isAutoSolving = false;
            }
        }));
        this.screen.getBoardGroup().addAction(sequence);
    }

    /**
     * value is the 1-based digit. selectedNumber is stored even when the highlightIdenticalNumber
     * setting is off. When it is on, each cell showing value gets sameValueHighlight, and with
     * compareWithPuzzle set the other cells lose their overlay. A value of 0 changes no overlays.
     */
    public void highlightSameNumber(int value, boolean compareWithPuzzle) {
        selectedNumber = value - 1;
        if (!MainGame.highlightIdenticalNumber) {
            return;
        }
        if (value != 0) {
            for (int y = 0; y < 9; ++y) {
                for (int x = 0; x < 9; ++x) {
                    boolean isSame = this.cells[y][x].getDigit() == value;
                    if (isSame) {
                        this.cells[y][x].setOverlayActor(this.sameValueHighlight);
                        this.cells[y][x].highlighted = isSame;
                    }
                    else if (compareWithPuzzle) {
                        this.cells[y][x].setOverlayActor(null);
                        this.cells[y][x].highlighted = isSame;
                    }
                }
            }
        }
    }

    /**
     * Saves the result of a win. In daily mode it first marks the day in the monthly bit array,
     * once only. It then saves per-level times and counts, and finally tells the screen the puzzle
     * is finished.
     */
    public void recordCompletion() {
        if (game.hasHistory) {
            int year = MainGame.historyYear;
            int month = MainGame.historyMonth;
            int day = MainGame.historyDay;
            int[] bits = DailyStore.loadBits(year, month);
            if (bits != null) {
                // Writes only when the day is inside the array and not yet marked. A replayed day
                // therefore keeps its first record.
                if (day >= 0 && day < bits.length && bits[day] == 0) {
                    bits[day] = 1;
                    long elapsed = screen.boardState.solver.packSelection();
                    DailyStore.saveRecord(bits, year, month, day, elapsed, true);
                }
            }
        }
        if (game.hasHistory) {
            // In daily mode the level comes from game.savedLevel, otherwise from the solver. Both
            // pass through game.clampLevel, so saveLevelResult gets a level it can index with.
            int level = game.clampLevel(game.savedLevel);
            this.saveLevelResult(level);
        }
        else {
            int level = game.clampLevel(screen.boardState.solver.getDifficultyLevel());
            this.saveLevelResult(level);
        }
        this.screen.onPuzzleFinished();
    }

    /**
     * Increments MainGame.gameHintsUsed on every accepted placement. Only the first one records a
     * started game in statistics and analytics and sets savedDifficulty to 1. The game is saved
     * every time.
     */
    public void startPlaying() {
        ++MainGame.gameHintsUsed;
        if (MainGame.gameHintsUsed == 1) {
            if (!game.hasHistory) {
                // Levels above 3 are clamped to 3, so only DIFFICULTIES[0..3] are used for normal
                // games. Index 4 is reserved for daily games.
                int completionCount = MathUtils.clamp(game.getLevelForMode(), 0, 3);
                game.assetHolder.recordStart(GeneralStatistic.DIFFICULTIES[completionCount]);
            }
            else {
                game.assetHolder.recordStart(GeneralStatistic.DIFFICULTIES[4]);
            }
            Analytics2.instance.logGamePlayed();
            MainGame.savedDifficulty = 1;
        }
        game.saveGame();
    }

    /**
     * For each digit index n (0..8), lists the cells named in HintEngine.candidates where that
     * digit is still legal and not already a pencil mark. It returns nine entries, and a digit
     * with no such cell gets null instead of an empty list.
     */
    public Array<List<Vector2>> getHintCandidates() {
        Array<List<Vector2>> result = new Array<List<Vector2>>(9);
        // Rebuilds the row, column and box bitmasks from the current grid, so this must run before
        // the masks are read below.
        HintEngine.updateMasks(this.cells);
        for (int n = 0; n < 9; ++n) {
            List<Vector2> candidateList = new LinkedList<Vector2>();
            result.add(candidateList);
            // Element 0 of HintEngine.candidates is the count, and cell indices follow from
            // element 1. A count of 3 means indices 1..3 are read, and an index of 40 gives row 4,
            // column 4.
            for (int i = 1; i <= HintEngine.candidates[0]; ++i) {
                int cellRow = HintEngine.candidates[i] / 9;
                int cellCol = HintEngine.candidates[i] % 9;
                // Bit n of a mask set means digit n + 1 is already used in that unit. The cell
                // qualifies only when the bit is clear in all three masks and the cell has no
                // pencil mark for n.
                boolean isCandidate = (HintEngine.rowMasks[cellRow] & 1 << n) == 0x0 && (HintEngine.colMasks[cellCol] & 1 << n) == 0x0 && (HintEngine.boxMasks[Animations.boxIndex[cellRow][cellCol]] & 1 << n) == 0x0 && !this.cells[cellRow][cellCol].candidates[n];
                if (isCandidate) {
                    candidateList.add(new Vector2(cellRow, cellCol));
                }
            }
            // The empty list is swapped for null, so callers must null-check each entry.
            if (candidateList.size() == 0) {
                result.set(n, null);
            }
        }
        return result;
    }

    public Stack<BoardSnapshot> getUndoStack() {
        return this.undoStack;
    }

    /**
     * Empty cells get emptyHighlight and filled ones get filledHighlight. Those two share a color
     * in the night branches of applyPalette and differ in the default branches.
     */
    public void updateCellBackground(int row, int col) {
        if (this.cells[row][col].getDigit() == 0) {
            this.cells[row][col].setOverlayActor(this.emptyHighlight);
        }
        else {
            this.cells[row][col].setOverlayActor(this.filledHighlight);
        }
    }

    /**
     * Stores the 1-based number as 0-based. Passing 0 clears the selection to -1.
     */
    public void setSelectedNumber(int number) {
        selectedNumber = number - 1;
    }

    /**
     * Input is allowed only when MainGame.isLoadingGame is off, a cell is selected, the cell is
     * not locked, and it does not already show value. The selection checks come before indexing,
     * so -1 is safe here.
     */
    public boolean canEnterNumber(int value) {
        return !MainGame.isLoadingGame && this.selectedRow >= 0 && this.selectedCol >= 0 && !this.cells[this.selectedRow][this.selectedCol].locked && this.cells[this.selectedRow][this.selectedCol].getDigit() != value;
    }

    /**
     * Toggles pencil mark value (1-based) on a cell and pushes a one-change undo entry. A mark is
     * added only while hasDuplicate is false. Otherwise only a sound plays and nothing changes.
     */
    public void inputNumber(int row, int col, int value) {
        int candidateIndex = value - 1;
        if (this.cells[row][col].candidates[candidateIndex]) {
            this.effects.getLoader().play2(1);
            this.cells[row][col].removeCandidate(candidateIndex);
            this.pushUndoEntry(new BoardSnapshot(new CellState(row, col, candidateIndex, true, false)));
        }
        else if (!this.hasDuplicate) {
            this.effects.getLoader().play2(4);
            this.cells[row][col].addCandidate(candidateIndex);
            this.pushUndoEntry(new BoardSnapshot(new CellState(row, col, candidateIndex, true, true)));
        }
        else {
            this.effects.getLoader().play2(7);
        }
        // Runs in every branch, so the overlay is refreshed even when the toggle was refused.
        this.updateCellBackground(row, col);
        // With the number panel open, peer highlighting is left as it is so the panel's digit
        // highlighting stays visible.
        if (!GameScreen2.isNumberPanelOpen) {
            this.screen.highlightPeers(row, col);
        }
    }

    /**
     * True when error detection is on and the selected cell is unlocked and already holds its
     * expected digit. setNumber returns early in that case, so a correct digit cannot be
     * overwritten. If no cell is selected, isCellCorrect returns false before cells is indexed.
     */
    public boolean isHintAvailable(int value) {
        return MainGame.autoDetectErrors && this.isCellCorrect(this.selectedRow, this.selectedCol) && !this.cells[this.selectedRow][this.selectedCol].locked;
    }

    /**
     * Negative coordinates return false without indexing. An empty cell counts as correct only if
     * its expected value is 0.
     */
    public boolean isCellCorrect(int row, int col) {
        return row >= 0 && col >= 0 && this.puzzle.candidates[row * 9 + col] == this.cells[row][col].getDigit();
    }

    /**
     * value is 1-based, matching puzzle.candidates.
     */
    public boolean isSolutionValue(int row, int col, int value) {
        return this.puzzle.candidates[row * 9 + col] == value;
    }

    /**
     * Redraws every user-entered digit after a theme or settings change. Wrong digits get style 0
     * when autoDetectErrors is on. The rest get 4 in night conditions and 2 otherwise, the same
     * choice fillCell makes for correct digits.
     */
    public void refreshCellStates() {
        int themeMode = 4;
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night: {
                    break;
                }
                default: {
                    themeMode = 2;
                    break;
                }
            }
        }
        else if (!GameSettings.isNight) {
            themeMode = 2;
        }
        for (int y = 0; y < 9; ++y) {
            for (int x = 0; x < 9; ++x) {
                int value = this.cells[y][x].getDigit();
                // Locked cells and empty cells are skipped, so only digits the player entered are
                // restyled.
                if (value > 0 && !this.cells[y][x].locked) {
                    if (MainGame.autoDetectErrors && this.puzzle.candidates[y * 9 + x] != value) {
                        this.cells[y][x].showMarker(value, 0);
                    }
                    else {
                        this.cells[y][x].showMarker(value, themeMode);
                    }
                }
            }
        }
    }

    /**
     * Shortcut for animateBoardClearWith with no completion callback.
     */
    public void animateBoardClear(boolean sweep, boolean playAd) {
        this.animateBoardClearWith(sweep, playAd, null);
    }

    public void animateBoardClearWith(boolean sweep, boolean playAd, Runnable onComplete) {
        this.playBoardClear(sweep, playAd, onComplete);
    }

    // Flash animation over the board; sweep runs the spiral and hides the cells until they are flashed.
    public void playBoardClear(final boolean sweep, final boolean playAd, final Runnable onComplete) {
        // Does nothing during auto-solve, or when a spiral is requested while
        // GameSettings.isWinPending is set. The sweep variant used by requestFinish passes sweep
        // false, so it is not blocked by the win flag.
        if (GameSettings.isAutoSolving || (sweep && GameSettings.isWinPending)) {
            return;
        }
        // Prevents overlapping animations. The flag is set below and cleared only in the final
        // callback, so a second call before that returns without effect.
        if (GameSettings.isBoardAnimating) {
            return;
        }
        GameSettings.isBoardAnimating = true;
        this.screen.getBoardGroup().clearActions();
        // For the spiral, every cell is made fully transparent first. Each one becomes visible
        // again when its flash ends, which gives the reveal effect.
        for (int y = 0; y < this.cells.length; ++y) {
            for (int x = 0; x < this.cells[y].length; ++x) {
                if (sweep) {
                    this.cells[y][x].clearActions();
                    this.cells[y][x].getColor().a = 0.0f;
                }
            }
        }
        // input is locked and game.isFinished is set until the end-of-animation callbacks clear
        // them.
        this.inputLocked = true;
        this.game.isFinished = true;
        // adBackground is made touchable only when MainGame.notFirstGame is set. Both animation
        // endings make it untouchable again.
        if (MainGame.notFirstGame) {
            this.screen.adBackground.setTouchable(Touchable.enabled);
        }
        if (sweep) {
            GameSettings.isAnimationDone = true;
        }
        else {
            GameSettings.isAnimationDone = true;
        }
        GameSettings.isHalfway = false;
        this.animateBoard(0.4f);
        if (!sweep) {
            // The sweep radiates from the selected cell over the full grid, rows 0..9 and columns
            // 0..9 as exclusive upper bounds.
            this.animateSweep(sweep, playAd, onComplete, this.selectedRow, this.selectedCol, 0, 9, 0, 9);
        }
        else {
            // Read once before the walk is scheduled, so the one-time write at the centre cell
            // cannot change the value the closures see.
            final boolean gameFinishedBefore = MainGame.gameData.getBoolean("isFristFinish", false);
            final int[] spiral = sweep ? this.spiralOrder : this.reverseSpiralOrder;
            int i = spiral[0];
            int j = spiral[1];
            float d = 1.0f;
            int index = 2;
            // Each pass schedules one timed flash of the current cell and its mirror, then moves
            // (i, j) one step toward the waypoint at index, or advances index when the waypoint is
            // reached. d counts passes, so pass k starts 0.01 * k seconds in.
            while (index < spiral.length) {
                final int fi = i;
                final int fj = j;
                // The delays are attached to timerActor, not the cells, so the flashes run on that
                // actor's action queue. Each flash lasts 0.45 s before being removed.
                this.screen.timerActor.addAction(Actions.sequence(Actions.delay(0.01f * d), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi][fj].setMarkerActor(SudokuBoard.this.flashImages[1]);
                        // (8 - fi, 8 - fj) is the cell mirrored through the centre. For example,
                        // (8, 0) pairs with (0, 8), so both halves of the board are covered
                        // together.
                        SudokuBoard.this.cells[8 - fi][8 - fj].setMarkerActor(SudokuBoard.this.flashImages[1]);
                    }
                }), Actions.delay(0.45f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[8 - fi][8 - fj].setMarkerActor(null);
                        SudokuBoard.this.cells[fi][fj].setMarkerActor(null);
                        if (sweep) {
                            SudokuBoard.this.cells[fi][fj].getColor().a = 1.0f;
                            SudokuBoard.this.cells[8 - fi][8 - fj].getColor().a = 1.0f;
                        }
                        // The mirrored cell reaching (6, 8) triggers the same ad step that
                        // animateSweep runs at a third of its duration. adsShown limits it to one
                        // attempt per animation. With needsRefresh set, the screen's exitAction
                        // runs instead of an interstitial, and no interstitial is requested while
                        // game.isWaitingAd is set.
                        if (8 - fi == 6 && 8 - fj == 8) {
                            GameSettings.isAnimationDone = true;
                            if (!adsShown && playAd) {
                                Logger2.debug("SuduLogic ","运行到三分之一");
                                GameSettings.isThirdShown = true;
                                if (GameSettings.needsRefresh) {
                                    Logger2.debug("SuduLogic ","resumeAds");
                                    SudokuBoard.this.screen.exitAction.run();
                                }else {
                                    Logger2.debug("SuduLogic ","调用ads" + GameSettings.dailyFlag);
                                    if(!game.isWaitingAd)AdManager.instance.showInterstitial("loadinged",false);
                                    adsShown = true;
                                }
                            }
                            game.isWaitingAd = false;
                        }
                        // Marks the halfway point when the mirrored walk reaches cell (3, 6).
                        if (sweep && 8 - fi == 3 && 8 - fj == 6) {
                            GameSettings.isHalfway = true;
                        }
                        // The first-finish flag is written once, when the mirrored walk reaches
                        // the centre. It needs a spiral, a flag not already stored,
                        // MainGame.firstFinish set, and a game that is not a test run.
                        if (sweep && !gameFinishedBefore && MainGame.firstFinish && 8 - fi == 4 && 8 - fj == 4 && !SudokuBoard.this.game.isTesting) {
                            MainGame.gameData.putBoolean("isFristFinish", true).flush();
                        }
                        // The final waypoint, (4, 4) for spiralOrder, ends the walk. Input and the
                        // per-animation ad flag are reset when its flash is removed.
                        if (fi == spiral[spiral.length - 2] && fj == spiral[spiral.length - 1]) {
                            SudokuBoard.this.inputLocked = false;
                            game.isFinished = false;
                            SudokuBoard.this.adsShown = false;
                        }
                    }
                })));
                // step one cell towards the next waypoint, or move on to the following one
                if (spiral[index] == i && spiral[index + 1] == j) {
                    index += 2;
                }
                else if (spiral[index] == i && spiral[index + 1] != j) {
                    if (spiral[index + 1] < j) {
                        --j;
                    }
                    else if (spiral[index + 1] > j) {
                        ++j;
                    }
                }
                else if (spiral[index] != i && spiral[index + 1] == j) {
                    if (spiral[index] < i) {
                        --i;
                    }
                    else if (spiral[index] > i) {
                        ++i;
                    }
                }
                else {
                    // Neither the row nor the column matches, so there is no straight step to
                    // take. The waypoint is skipped to keep the walk from stalling.
                    index += 2;
                }
                ++d;
            }
            // The spiral's end callback is scheduled at a fixed 1.05 s, separately from the end of
            // its last flash.
            GameSettings.animDuration = 1.05f;
            this.screen.getBoardGroup().addAction(Actions.sequence(Actions.delay(GameSettings.animDuration), Actions.run(new Runnable() {
                @Override
                public void run() {
                    SudokuBoard.this.screen.adBackground.setTouchable(Touchable.disabled);
                    GameSettings.isBoardAnimating = false;
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            })));
        }
    }

    /**
     * Plain tap entry. It is neither part of auto-solve nor a forced selection.
     */
    public void selectCell(int row, int col) {
        this.selectCellInternal(row, col, false, false);
    }

    /**
     * Handles a tap on (row, col). Out-of-range coordinates and taps during a locked animation are
     * ignored. Otherwise it selects the cell and either refreshes highlights, or, when the number
     * panel has a digit chosen, writes or erases that digit in the tapped cell.
     */
    public void selectCellInternal(int row, int col, boolean fromAutoSolve, boolean forceSelect) {
        if (row >= 0 && col >= 0 && row < 9 && col < 9) {
            if (this.inputLocked) {
                return;
            }
            // The selection is stored before the same-cell check, so a repeated tap still updates
            // selectedRow and selectedCol.
            this.selectedRow = row;
            this.selectedCol = col;
            System.out.println("......"+selectedRow+","+selectedCol);
            // A repeated tap on the cell that last received a panel digit stops here. This keeps
            // it from toggling the digit off and on again.
            if (this.selectedCell == this.cells[this.selectedRow][this.selectedCol]) {
                return;
            }
            // In panel mode a tap on a locked, filled cell shows the DisFilledActor tooltip.
            // Outside panel mode the screen highlights the cell's peers.
            if (GameScreen2.isNumberPanelOpen) {
                if (this.cells[this.selectedRow][this.selectedCol].getDigit() > 0 && this.cells[this.selectedRow][this.selectedCol].locked) {
                    final CellTooltip hint = (CellTooltip)this.screen.getHudGroup().findActor("DisFilledActor");
                    hint.showAt(this.selectedRow, this.selectedCol);
                }
            }
            else {
                this.screen.highlightPeers(row, col);
            }
            // Existing highlights are kept only in panel mode when isHintAvailable is true for the
            // selected cell.
            if (!GameScreen2.isNumberPanelOpen || !this.isHintAvailable(GameScreen2.selectedCell + 1)) {
                this.clearHighlights();
            }
            // Outside panel mode, tapping a filled cell pulses every other cell that shows the
            // same digit.
            if (!fromAutoSolve && !GameScreen2.isNumberPanelOpen && MainGame.highlightIdenticalNumber && this.cells[this.selectedRow][this.selectedCol].getDigit() != 0) {
                this.markMatchingCells(this.cells[this.selectedRow][this.selectedCol], this.cells[this.selectedRow][this.selectedCol].getDigit(), false);
            }
            // Auto-solve, panel closed, or no panel digit chosen (-1) all lead to a plain
            // highlight refresh. Only the remaining case changes the cell's contents.
            if (fromAutoSolve || !GameScreen2.isNumberPanelOpen || GameScreen2.selectedCell == -1) {
                this.updateCellHighlight(row, col);
            }
            else {
                this.selectedCell = this.cells[this.selectedRow][this.selectedCol];
                final int oldNumber = this.cells[this.selectedRow][this.selectedCol].getDigit();
                final int newNumber = GameScreen2.selectedCell;
                // GameScreen2.selectedCell is 0-based and the digit is 1-based. For example, panel
                // digit index 4 matches a cell showing 5, and tapping that cell erases it, so the
                // tap works as a toggle.
                if (oldNumber == newNumber + 1) {
                    this.eraseSelectedCell(true, true);
                    if (this.cells[this.selectedRow][this.selectedCol].locked) {
                        this.updateCellHighlight(row, col);
                    }
                }
                else {
                    this.setNumber(newNumber, false, false);
                }
            }
        }
    }

    /**
     * Returns whether all 81 cells hold their expected digits. It also handles the loss state:
     * once the mistake counter reaches game.errorLimit with showMistakes on, it logs the loss and
     * sets the game-over flags. In daily mode it stores whether the last daily was won. These side
     * effects run on every call.
     */
    public boolean isSolved() {
        boolean solved = true;
        // The outer loop stops as soon as a mismatch is found, so the scan ends at the first wrong
        // or empty cell.
        for (int y = 0; y < 9 && solved; ++y) {
            for (int x = 0; x < 9; ++x) {
                if (this.cells[y][x].getDigit() == 0 || this.cells[y][x].getDigit() != this.puzzle.candidates[y * 9 + x]) {
                    solved = false;
                    break;
                }
            }
        }
        // MainGame.gameSubMode is increased by fillCell and applyMove on each wrong digit. This
        // branch runs again on every later call once the limit is reached.
        if (MainGame.showMistakes && MainGame.gameSubMode >= this.game.errorLimit) {
            if (this.progress.popup == null) {
                this.progress.getPopup();
            }
            int level = this.game.getLevelForMode();
            if (!this.game.hasHistory) {
                Analytics.logLevelCustom(GameSettings.difficultyLabels[level], "Dead");
                // The death event is logged only on level 0, only while easyFastCount is below 9,
                // and only when deathRecorded is not -1. deathRecorded is then set to 1.
                if (GameSettings.deathRecorded != -1 && level == 0) {
                    if (GameSettings.easyFastCount < 9) {
                        Analytics.logEventCount("Death", GameSettings.easyFastCount);
                        GameSettings.deathRecorded = 1;
                    }
                }
                GameSettings.gameOverFlag = 1;
                this.screen.reportLevel(level);
                this.game.assetHolder.recordLoss(GeneralStatistic.DIFFICULTIES[MathUtils.clamp(level, 0, 3)]);
            }
            else {
                this.game.assetHolder.recordLoss(GeneralStatistic.DIFFICULTIES[4]);
            }
            // MainGame.isNoteMode is the flag the daily branch below reads as lost. It is set here
            // and never cleared in this class.
            MainGame.isNoteMode = true;
            MainGame.savedDifficulty = 2;
        }
        // In daily mode a loss stores false and a solved board stores true. An unfinished board
        // that has not been lost leaves the stored flag unchanged.
        if (this.game.hasHistory) {
            if (MainGame.isNoteMode) {
                GameStats.isHintEnabled = false;
                MainGame.gameData.putBoolean(PrefKeys.isLastDailyWonKey, GameStats.isHintEnabled).flush();
            }
            else if (solved) {
                GameStats.isHintEnabled = true;
                MainGame.gameData.putBoolean(PrefKeys.isLastDailyWonKey, GameStats.isHintEnabled).flush();
            }
        }
        return solved;
    }

    /**
     * Checks the row, column and box through (row, col). Each unit counts as complete only when
     * all nine cells hold their expected digits. If at least one is complete, the ripple plays for
     * the completed ones.
     */
    public void checkCompletedUnits(int row, int col) {
        boolean columnComplete = true;
        boolean rowComplete = true;
        for (int i = 0; i < 9; ++i) {
            if (this.cells[i][col].getDigit() == 0 || this.cells[i][col].getDigit() != this.puzzle.candidates[i * 9 + col]) {
                columnComplete = false;
            }
            if (this.cells[row][i].getDigit() == 0 || this.cells[row][i].getDigit() != this.puzzle.candidates[row * 9 + i]) {
                rowComplete = false;
            }
        }
        // Same box-origin rounding as elsewhere. For example, col 7 gives 6, so the box spans
        // columns 6..8.
        int boxRow = row / 3 * 3;
        int boxCol = col / 3 * 3;
        boolean boxComplete = true;
        for (int i = boxRow; i < boxRow + 3; ++i) {
            for (int j = boxCol; j < boxCol + 3; ++j) {
                if (this.cells[i][j].getDigit() == 0 || this.cells[i][j].getDigit() != this.puzzle.candidates[i * 9 + j]) {
                    boxComplete = false;
                }
            }
        }
        if (columnComplete || rowComplete || boxComplete) {
            this.animateHintRipple(row, col, rowComplete, columnComplete, boxComplete);
        }
    }

    /**
     * Clears undo history and selection. This is what a new or restarted board needs before input
     * resumes.
     */
    public void resetSelection() {
        this.undoStack.clear();
        this.selectedCol = -1;
        this.selectedRow = -1;
    }

    /**
     * Removes pencil mark digit (1-based) from empty cells in the same row, column and box,
     * skipping (row, col) itself. With trackRemovals it returns one CellState per removed mark,
     * which placeNumber folds into its undo entry. Without it, it returns null.
     */
    public Array<CellState> removeCandidatePeers(int row, int col, int digit, boolean trackRemovals) {
        Logger2.debug("SuduLogic ","Del Alternative pen num line and row");
        Array<CellState> removed = null;
        if (trackRemovals) {
            removed = new Array<CellState>();
        }
        for (int i = 0; i < 9; ++i) {
            // Only empty cells are touched. A filled cell keeps its stored candidate flags even if
            // they include this digit.
            if (i != col && this.cells[row][i].getDigit() == 0 && this.cells[row][i].candidates[digit - 1]) {
                this.cells[row][i].candidates[digit - 1] = false;
                if (trackRemovals) {
                    removed.add(new CellState(row, i, digit - 1, true, false));
                }
            }
            if (i != row && this.cells[i][col].getDigit() == 0 && this.cells[i][col].candidates[digit - 1]) {
                this.cells[i][col].candidates[digit - 1] = false;
                if (trackRemovals) {
                    removed.add(new CellState(i, col, digit - 1, true, false));
                }
            }
        }
        final int boxRow = row / 3 * 3;
        final int boxCol = col / 3 * 3;
        for (int i = boxRow; i < boxRow + 3; ++i) {
            for (int j = boxCol; j < boxCol + 3; ++j) {
                // Box cells in the same row or column were already handled by the first loop, so
                // they are skipped here to avoid recording the same removal twice.
                if (i != row && j != col && this.cells[i][j].getDigit() == 0 && this.cells[i][j].candidates[digit - 1]) {
                    this.cells[i][j].candidates[digit - 1] = false;
                    if (trackRemovals) {
                        removed.add(new CellState(i, j, digit - 1, true, false));
                    }
                }
            }
        }
        return removed;
    }

    /**
     * Clears the selected cell's digit, or, if it has none, its pencil marks. With record set, the
     * old content is pushed as one undo entry. mustMatchHint makes a correct unlocked cell immune
     * while error detection is on, following isHintAvailable.
     */
    public void eraseSelectedCell(boolean record, boolean mustMatchHint) {
        Logger2.debug("SuduLogic ","call detele fun");
        // Blocked cases still play the sound, so the player gets feedback even when nothing is
        // erased.
        if (this.selectedRow == -1 || this.selectedCol == -1 || this.cells[this.selectedRow][this.selectedCol].locked || (this.isHintAvailable(GameScreen2.selectedCell + 1) && mustMatchHint)) {
            this.effects.getLoader().play2(1);
            return;
        }
        this.effects.getLoader().play2(1);
        int value = this.cells[this.selectedRow][this.selectedCol].getDigit();
        // The digit path also refreshes the number buttons, because removing a correct digit can
        // make a completed digit available again.
        if (value > 0) {
            this.cells[this.selectedRow][this.selectedCol].setDigit(0);
            this.updateDigitButtons();
            if (record) {
                Array<CellState> changes = new Array<CellState>(1);
                changes.add(new CellState(this.selectedRow, this.selectedCol, value, false, false));
                this.recordMove(-1, changes);
            }
        }
        else if (this.cells[this.selectedRow][this.selectedCol].getCandidateMask() > 0) {
            if (record) {
                Array<CellState> changes = new Array<CellState>();
                // Each pencil mark is recorded before clearCandidates runs. After it runs, the
                // marks could not be read back.
                for (int i = 0; i < 9; ++i) {
                    if (this.cells[this.selectedRow][this.selectedCol].candidates[i]) {
                        changes.add(new CellState(this.selectedRow, this.selectedCol, i, true, false));
                    }
                }
                this.recordMove(-1, changes);
            }
            this.cells[this.selectedRow][this.selectedCol].clearCandidates();
            if (MainGame.isLoadingGame && !GameScreen2.isNumberPanelOpen) {
                this.screen.refreshNumberButtons(GameScreen2.isNumberPanelOpen);
            }
        }
        // Highlights are rebuilt after every erase. In panel mode the selected cell's overlay is
        // then removed so the erased cell stands out from the digit highlights.
        this.clearHighlights();
        if (GameScreen2.isNumberPanelOpen) {
            if (MainGame.highlightIdenticalNumber) {
                this.highlightSameNumber(GameScreen2.selectedCell + 1, false);
            }
            this.cells[this.selectedRow][this.selectedCol].setOverlayActor(null);
        }
        else {
            this.updateCellHighlight(this.selectedRow, this.selectedCol);
        }
    }

    /**
     * Saves times and counts for a win at level. The best time is read before recordFinishedGame
     * runs, so the comparison uses the old record.
     */
    public void saveLevelResult(int level) {
        final long previousBest = this.getBestTime(level);
        final long timeInSeconds = GameScreen2.lastTimestamp;
        this.recordFinishedGame(level, timeInSeconds);
        // The new time is saved when it ties or beats the old one, or when no record exists. A
        // previous 300 s and a new 250 s saves 250. A stored 0 always takes the new time.
        if (previousBest >= timeInSeconds || previousBest == 0L) {
            this.saveBestTime(level, timeInSeconds);
        }
    }

    /**
     * Puts peerHighlight on related cells when the highlightAreas setting is on and the
     * coordinates are on the board. On Android an empty cell lights its row, column and box, and a
     * filled cell lights the units of every cell sharing its digit. Other platforms always light
     * the selected cell's units.
     */
    public void highlightCellPeers(int row, int col) {
        if (!MainGame.highlightAreas) {
            return;
        }
        if (row < 0 || row >= 9 || col < 0 || col >= 9) {
            return;
        }
        // The Android branch also does nothing during auto-solve, so the stepped fills do not
        // flash peer regions.
        if (MainGame.isAndroid()) {
            if (GameSettings.isAutoSolving) {
                return;
            }
            final int value = this.cells[row][col].getDigit();
            if (value == 0) {
                final int boxStartRow = row / 3 * 3;
                final int boxStartCol = col / 3 * 3;
                for (int i = 0; i < 9; ++i) {
                    this.cells[row][i].setOverlayActor(this.peerHighlight);
                    this.cells[i][col].setOverlayActor(this.peerHighlight);
                    this.cells[i / 3 + boxStartRow][i % 3 + boxStartCol].setOverlayActor(this.peerHighlight);
                }
            }
            else {
                // Every cell holding the same digit contributes its row, column and box. With five
                // 7s placed, up to five sets of units are lit.
                for (int y = 0; y < this.cells.length; ++y) {
                    for (int x = 0; x < this.cells[y].length; ++x) {
                        if (this.cells[y][x].getDigit() == value) {
                            final int boxStartRow2 = y / 3 * 3;
                            final int boxStartCol2 = x / 3 * 3;
                            for (int j = 0; j < 9; ++j) {
                                this.cells[y][j].setOverlayActor(this.peerHighlight);
                                this.cells[j][x].setOverlayActor(this.peerHighlight);
                                this.cells[j / 3 + boxStartRow2][j % 3 + boxStartCol2].setOverlayActor(this.peerHighlight);
                            }
                        }
                    }
                }
            }
        }
        else {
            final int boxStartRow3 = row / 3 * 3;
            final int boxStartCol3 = col / 3 * 3;
            for (int k = 0; k < 9; ++k) {
                this.cells[row][k].setOverlayActor(this.peerHighlight);
                this.cells[k][col].setOverlayActor(this.peerHighlight);
                this.cells[k / 3 + boxStartRow3][k % 3 + boxStartCol3].setOverlayActor(this.peerHighlight);
            }
        }
    }

    /**
     * Wraps a change list into a single undo entry. row is passed to the BoardSnapshot as given,
     * and every caller here passes -1.
     */
    public void recordMove(int row, Array<CellState> changes) {
        this.pushUndoEntry(new BoardSnapshot(row, changes));
    }

    /**
     * Puts selectedHighlight on every other cell in the row, column or box of (row, col) that also
     * shows value (1-9). The cell itself is excluded, so only the duplicates are lit.
     */
    public void highlightConflicts(int row, int col, int value) {
        if (!MainGame.highlightDuplicates) {
            return;
        }
        if (row < 0 || row >= 9 || col < 0 || col >= 9) {
            return;
        }
        if (value < 1 || value > 9) {
            return;
        }
        final int boxStartRow = row / 3 * 3;
        final int boxStartCol = col / 3 * 3;
        for (int i = 0; i < 9; ++i) {
            if (this.cells[row][i].getDigit() == value && col != i) {
                this.cells[row][i].setOverlayActor(this.selectedHighlight);
            }
            if (this.cells[i][col].getDigit() == value && row != i) {
                this.cells[i][col].setOverlayActor(this.selectedHighlight);
            }
            // The box cell is excluded only when both its row and column equal the selected
            // cell's. Any other box cell is compared.
            if (this.cells[i / 3 + boxStartRow][i % 3 + boxStartCol].getDigit() == value && (row != i / 3 + boxStartRow || col != i % 3 + boxStartCol)) {
                this.cells[i / 3 + boxStartRow][i % 3 + boxStartCol].setOverlayActor(this.selectedHighlight);
            }
        }
    }

    /**
     * Every undo entry passes through here, including single pencil-mark toggles from inputNumber.
     */
    public void pushUndoEntry(BoardSnapshot m) {
        this.undoStack.push(m);
    }

    /**
     * Schedules a flash that spreads from (i, j) to the right, left, up and down. Each step adds
     * 0.07 s of delay and the band of rows or columns widens by one, clamped to 0..8. Each cell
     * shows flashImages[0] for 0.07 s, then flashImages[1] for 0.07 s, then clears. Two callbacks
     * fire at a third of the total time and at its end.
     */
    public void animateSweep(final boolean sweep, final boolean playAd, final Runnable onComplete, final int i, int j, final int i_l_bound, final int i_u_bound, final int j_l_bound, final int j_u_bound) {
        int mini = i;
        int maxi = i;
        float d = 0.0f;
        // Moving right one column per step, the covered rows widen by one on each side. From row
        // 4, column 5 covers rows 3..5 and column 6 covers rows 2..6.
        for (int j2 = j + 1; j2 < j_u_bound; ++j2) {
            --mini;
            mini = MathUtils.clamp(mini, 0, 8);
            ++maxi;
            maxi = MathUtils.clamp(maxi, 0, 8);
            for (int i2 = mini; i2 <= maxi; ++i2) {
                final int fi = i2;
                final int fj = j2;
                this.cells[i2][j2].addAction(Actions.sequence(Actions.delay(d), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi][fj].setMarkerActor(SudokuBoard.this.flashImages[0]);
                    }
                }), Actions.delay(0.07f)), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi][fj].setMarkerActor(SudokuBoard.this.flashImages[1]);
                    }
                }), Actions.delay(0.07f)), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi][fj].setMarkerActor(null);
                    }
                })));
            }
            d += 0.07f;
        }
        // d now holds the rightward delay. Each later sweep starts its own counter, and d keeps
        // the largest, which sets the total duration.
        d = Math.max(0.0f, d);
        mini = i;
        maxi = i;
        float d2 = 0.0f;
        for (int j3 = j - 1; j3 >= j_l_bound; --j3) {
            --mini;
            mini = MathUtils.clamp(mini, 0, 8);
            ++maxi;
            maxi = MathUtils.clamp(maxi, 0, 8);
            for (int i3 = mini; i3 <= maxi; ++i3) {
                final int fi2 = i3;
                final int fj2 = j3;
                this.cells[i3][j3].addAction(Actions.sequence(Actions.delay(d2), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi2][fj2].setMarkerActor(SudokuBoard.this.flashImages[0]);
                    }
                }), Actions.delay(0.07f)), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi2][fj2].setMarkerActor(SudokuBoard.this.flashImages[1]);
                    }
                }), Actions.delay(0.07f)), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi2][fj2].setMarkerActor(null);
                    }
                })));
            }
            d2 += 0.07f;
        }
        d = Math.max(d, d2);
        mini = j;
        maxi = j;
        float d3 = 0.0f;
        // Upward sweep: the first row above i covers only column j, and each row after that widens
        // the column band by one.
        for (int i4 = i - 1; i4 >= i_l_bound; --i4) {
            for (int j4 = mini; j4 <= maxi; ++j4) {
                final int fi3 = i4;
                final int fj3 = j4;
                this.cells[i4][j4].addAction(Actions.sequence(Actions.delay(d3), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi3][fj3].setMarkerActor(SudokuBoard.this.flashImages[0]);
                    }
                }), Actions.delay(0.07f)), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi3][fj3].setMarkerActor(SudokuBoard.this.flashImages[1]);
                    }
                }), Actions.delay(0.07f)), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi3][fj3].setMarkerActor(null);
                    }
                })));
            }
            ++maxi;
            maxi = MathUtils.clamp(maxi, 0, 8);
            --mini;
            mini = MathUtils.clamp(mini, 0, 8);
            d3 += 0.07f;
        }
        d = Math.max(d, d3);
        d3 = 0.0f;
        mini = j;
        // Downward sweep: the band starts at column j and widens as j itself grows. j is no longer
        // used to place the horizontal sweeps after this point.
        for (int i4 = i + 1; i4 < i_u_bound; ++i4) {
            for (int j4 = mini; j4 <= j; ++j4) {
                final int fi3 = i4;
                final int fj3 = j4;
                this.cells[i4][j4].addAction(Actions.sequence(Actions.delay(d3), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi3][fj3].setMarkerActor(SudokuBoard.this.flashImages[0]);
                    }
                }), Actions.delay(0.07f)), Actions.parallel(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi3][fj3].setMarkerActor(SudokuBoard.this.flashImages[1]);
                    }
                }), Actions.delay(0.07f)), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.cells[fi3][fj3].setMarkerActor(null);
                    }
                })));
            }
            ++j;
            j = MathUtils.clamp(j, 0, 8);
            --mini;
            mini = MathUtils.clamp(mini, 0, 8);
            d3 += 0.07f;
        }
        d = Math.max(d, d3);
        // Total time is the longest sweep delay plus one extra 0.07 s frame per additional flash
        // image, plus 0.5 s. From the centre cell (4, 4) each sweep takes 4 steps, so d = 0.28 and
        // the total is 0.28 + 0.07 + 0.5 = 0.85 s.
        GameSettings.animDuration = d + (this.flashImages.length - 1) * 0.07f + 0.5f;
        // The ad step fires at a third of the total, 0.283 s in the example above. It mirrors the
        // step the spiral runs at cell (6, 8).
        this.screen.getBoardGroup().addAction(Actions.sequence(Actions.delay(GameSettings.animDuration / 3.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                GameSettings.isAnimationDone = true;
                if (!adsShown && playAd) {
                    Logger2.debug("SuduLogic ","运行到三分之一");
                    GameSettings.isThirdShown = true;
                    if (GameSettings.needsRefresh) {
                        Logger2.debug("SuduLogic ","resumeAds");
                        SudokuBoard.this.screen.exitAction.run();
                    } else {
                        Logger2.debug("SuduLogic ","调用ads" + GameSettings.dailyFlag);
                        if(!game.isWaitingAd)AdManager.instance.showInterstitial("loadinged",false);
                        adsShown = true;
                    }
                }
                game.isWaitingAd = false;
            }
        })));

        // At the full duration, input unlocks, the ad flag resets and the touch blocker is
        // released, before onComplete runs.
        this.screen.getBoardGroup().addAction(Actions.sequence(Actions.delay(GameSettings.animDuration), Actions.run(new Runnable() {
            @Override
            public void run() {
                    SudokuBoard.this.inputLocked = false;
                    game.isFinished = false;
                    SudokuBoard.this.adsShown = false;
                SudokuBoard.this.screen.adBackground.setTouchable(Touchable.disabled);
                GameSettings.isBoardAnimating = false;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        })));
    }

    /**
     * Flashes the completed units around (row, col). A completed box flashes its nine cells bottom
     * row first, 0.05 s apart. A completed row or column flashes outward in both directions, with
     * cells at distance k lighting at 0.05 * k seconds for 0.1 s each.
     */
    public void animateHintRipple(int row, int col, boolean rowComplete, boolean colComplete, boolean boxComplete) {
        Logger2.debug("SuduLogic ","current col: " + row + " " + col);
        // Despite their names, upperCol and lowerCol are row indices moving down and up the
        // column, and rightRow and leftRow are column indices moving along the row.
        int upperCol = row + 1;
        int lowerCol = row - 1;
        int rightRow = col + 1;
        int leftRow = col - 1;
        int region = row / 3 * 3;
        int box = col / 3 * 3;
        if (boxComplete){
            int i = 0;
            for(int j = region+2; j >= region; j--){
                for (int k = box; k < box + 3; k++){
                    final int fj = j, fk = k;
                    cells[j][k].addAction(Actions.sequence(Actions.delay(0.05f * i), new Action(){

                        // Returning true completes the action on its first frame, so each custom
                        // action runs once and the sequence moves on.
                        public boolean act (float delta){
                            cells[fj][fk].setMarkerActor(flashImages[0]);
                            return true;
                        }
                    },Actions.delay(0.1f),new Action(){

                        public boolean act (float delta){
                            clearCellFlash(fj, fk);
                            return true;
                        }
                    }));
                    i++;
                }
            }
        }
        // Ten passes at most, but each direction stops at the board edge. For a completed row with
        // col 4, columns 5 and 3 light at 0.05 s, then 6 and 2, 7 and 1, and finally 8 and 0 at
        // 0.20 s.
        for (int distance = 0; distance < 9; ++distance) {
            if (colComplete && upperCol < 9) {
                final int fc = upperCol;
                cells[upperCol][col].addAction(Actions.sequence(Actions.delay(0.05f * (distance + 1)), new Action() {
                    public boolean act(float delta) {
                        cells[fc][col].setMarkerActor(flashImages[0]);
                        return true;
                    }
                }, Actions.delay(0.1f), new Action() {
                    public boolean act(float delta) {
                        clearCellFlash(fc, col);
                        return true;
                    }
                }));
                upperCol++;
            }
            if (colComplete && lowerCol > -1) {
                final int fc = lowerCol;
                cells[lowerCol][col].addAction(Actions.sequence(Actions.delay(0.05f * (distance + 1)), new Action() {
                    public boolean act(float delta) {
                        cells[fc][col].setMarkerActor(flashImages[0]);
                        return true;
                    }
                }, Actions.delay(0.1f), new Action() {
                    public boolean act(float delta) {
                        clearCellFlash(fc, col);
                        return true;
                    }
                }));
                lowerCol--;
            }
            if (rowComplete && rightRow < 9) {
                final int fr = rightRow;
                cells[row][rightRow].addAction(Actions.sequence(Actions.delay(0.05f * (distance + 1)), new Action() {
                    public boolean act(float delta) {
                        cells[row][fr].setMarkerActor(flashImages[0]);
                        return true;
                    }
                }, Actions.delay(0.1f), new Action() {
                    public boolean act(float delta) {
                        clearCellFlash(row, fr);
                        return true;
                    }
                }));
                rightRow++;
            }
            if (rowComplete && leftRow > -1) {
                final int fr = leftRow;
                cells[row][leftRow].addAction(Actions.sequence(Actions.delay(0.05f * (distance + 1)), new Action() {
                    public boolean act(float delta) {
                        cells[row][fr].setMarkerActor(flashImages[0]);
                        return true;
                    }
                }, Actions.delay(0.1f), new Action() {
                    public boolean act(float delta) {
                        clearCellFlash(row, fr);
                        return true;
                    }
                }));
                leftRow--;
            }
        }
    }

    /**
     * Removes the flash marker. The ripple calls it 0.1 s after each flash.
     */
    public void clearCellFlash(int row, int col) {
        this.cells[row][col].setMarkerActor(null);
    }

    /**
     * Rebuilds the highlights for the selected cell in a fixed order: peer regions first, then
     * cells with the same digit, then conflicting duplicates, then the cell's own background. It
     * returns early for coordinates off the board.
     */
    public void updateCellHighlight(int row, int col) {
        if (row < 0 || row >= 9 || col < 0 || col >= 9) {
            return;
        }
        if (MainGame.highlightAreas && !GameScreen2.isNumberPanelOpen) {
            this.highlightCellPeers(row, col);
        }
        final int value = this.cells[row][col].getDigit();
        // A filled cell sets selectedNumber to its 0-based digit, and an empty one resets it to
        // -1. The number panel relies on this value.
        if (value > 0) {
            selectedNumber = value - 1;
            if (MainGame.highlightIdenticalNumber) {
                this.highlightSameNumber(value, false);
            }
            // Conflicts are checked at selectedRow and selectedCol rather than (row, col). In
            // panel mode they are skipped for a locked selected cell.
            if (MainGame.highlightDuplicates && (!GameScreen2.isNumberPanelOpen || !this.cells[this.selectedRow][this.selectedCol].locked)) {
                this.highlightConflicts(this.selectedRow, this.selectedCol, value);
            }
        }
        else {
            selectedNumber = -1;
        }
        // The background is applied only while selectedCell is unset. After a panel placement,
        // selectedCell is non-null and this step is skipped.
        if ((!GameScreen2.isNumberPanelOpen || !this.cells[row][col].locked) && this.selectedCell == null) {
            this.updateCellBackground(row, col);
        }
    }

    /**
     * Counts correctly placed cells for each digit and hides and disables the number button of
     * every digit that has all nine. If the panel's current digit was just completed, the panel
     * moves on to the next enabled digit.
     */
    public void updateDigitButtons() {
        final int[] digitCounts = new int[9];
        for (int i = 0; i < 9; ++i) {
            digitCounts[i] = 0;
        }
        for (int y = 0; y < 9; ++y) {
            for (int x = 0; x < 9; ++x) {
                final int value = this.cells[y][x].getDigit();
                if (value <= 0) continue;
                // Only digits matching the expected value count. A wrong digit never completes a
                // button.
                if (value == this.puzzle.candidates[y * 9 + x]) {
                    ++digitCounts[value - 1];
                }
            }
        }
        // Runs before the loop below refreshes the enabled flags, so it sees the flags left by the
        // previous call.
        if (GameScreen2.selectedCell != -1 && digitCounts[GameScreen2.selectedCell] == 9 && GameScreen2.isNumberPanelOpen) {
            // Looks at the following digits with wraparound. With panel digit index 8 completed,
            // offset 1 gives (8 + 1) % 9 = 0, so digit 1 is chosen if its button is enabled.
            for (int offset = 1; offset < 9; ++offset) {
                if (this.screen.numberButtons[(GameScreen2.selectedCell + offset) % 9].enabled) {
                    GameScreen2.selectedCell = (GameScreen2.selectedCell + offset) % 9;
                    this.screen.refreshNumberButtons(true);
                    this.screen.showHintAt(false);
                    this.highlightSameNumber(GameScreen2.selectedCell + 1, true);
                    // Tells setNumber to skip its background update once, so the just-filled cell
                    // does not get an overlay after the panel switched digits.
                    this.suppressMarks = true;
                    break;
                }
            }
        }
        for (int j = 0; j < 9; ++j) {
            if (digitCounts[j] == 9) {
                this.screen.numberButtons[j].setVisible(false);
                this.screen.numberButtons[j].enabled = false;
                // If the hidden digit was the last one picked on the screen, the panel is closed
                // and its corner animation hidden.
                if (this.screen.lastSelected == j) {
                    this.screen.refreshNumberButtons(false);
                    this.screen.cornerAnim.setVisible(false);
                }
            }
            else {
                this.screen.numberButtons[j].setVisible(true);
                this.screen.numberButtons[j].enabled = true;
            }
        }
    }

    /**
     * Colors the five highlight actors and picks palette from the theme. The handheld build uses
     * GameSettings.currentPeriod (night, eye or other), and other builds use GameSettings.isNight.
     * The two flash actors are then tinted from the chosen palette.
     */
    public void applyPalette() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night: {
                    this.selectedHighlight.setColor(ColorPalette.nightSelectedColor);
                    this.peerHighlight.setColor(ColorPalette.nightPeerColor);
                    this.filledHighlight.setColor(ColorPalette.nightFilledColor);
                    this.emptyHighlight.setColor(ColorPalette.nightFilledColor);
                    this.sameValueHighlight.setColor(ColorPalette.nightSameValueColor);
                    this.palette = this.nightPalette;
                    break;
                }
                case eye: {
                    this.selectedHighlight.setColor(ColorPalette.lightSelectedColor);
                    this.peerHighlight.setColor(ColorPalette.eyeHighlight);
                    this.filledHighlight.setColor(ColorPalette.lightFilledColor);
                    this.emptyHighlight.setColor(ColorPalette.lightFilledColor);
                    this.sameValueHighlight.setColor(ColorPalette.primaryText);
                    this.palette = this.eyePalette;
                    break;
                }
                default: {
                    this.selectedHighlight.setColor(ColorPalette.lightSelectedColor);
                    this.peerHighlight.setColor(ColorPalette.lightPeerColor);
                    this.filledHighlight.setColor(ColorPalette.lightFilledColor);
                    this.emptyHighlight.setColor(ColorPalette.lightEmptyColor);
                    this.sameValueHighlight.setColor(ColorPalette.DAY_NOTE_MARKER);
                    this.palette = this.defaultPalette;
                    break;
                }
            }
        }
        else if (GameSettings.isNight) {
            this.selectedHighlight.setColor(ColorPalette.nightSelectedColor);
            this.peerHighlight.setColor(ColorPalette.nightPeerColor);
            this.filledHighlight.setColor(ColorPalette.nightFilledColor);
            this.emptyHighlight.setColor(ColorPalette.nightFilledColor);
            this.sameValueHighlight.setColor(ColorPalette.nightSameValueColor);
            this.palette = this.nightPalette;
        }
        else {
            this.selectedHighlight.setColor(ColorPalette.lightSelectedColor);
            this.peerHighlight.setColor(ColorPalette.lightPeerColor);
            this.filledHighlight.setColor(ColorPalette.lightFilledColor);
            this.emptyHighlight.setColor(ColorPalette.lightEmptyColor);
            this.sameValueHighlight.setColor(ColorPalette.cellBlue);
            this.palette = this.defaultPalette;
        }
        // Every palette here has two colors, which matches the two flashImages, so both get
        // colored.
        for (int i = 0; i < this.palette.length; ++i) {
            this.flashImages[i].setColor(this.palette[i]);
        }
    }

    /**
     * Main entry for choosing a digit. value is 0-based and anything outside 0..8 is ignored. With
     * MainGame.isLoadingGame set and isNote false, the digit toggles as a pencil mark. Otherwise
     * it is placed through placeNumber, highlights and buttons are refreshed, and a solved board
     * starts the win sequence.
     */
    public void setNumber(int value, final boolean isNote, final boolean skipHintEvaluation) {
        if (value < 0 || value >= 9) {
            return;
        }
        // Stops here when error detection is on and the selected cell already holds its correct
        // digit, so a verified cell cannot be changed. With no cell selected, this check returns
        // false.
        if (this.isHintAvailable(value + 1)) {
            return;
        }
        if (this.selectedRow != -1 && this.selectedCol != -1) {
            // In this mode only empty cells take pencil marks. A filled cell gets nothing except
            // the panel highlight.
            if (!isNote && MainGame.isLoadingGame) {
                if (this.cells[this.selectedRow][this.selectedCol].getDigit() == 0) {
                    this.inputNumber(this.selectedRow, this.selectedCol, value + 1);
                    MainGame.isGameTimerOn = true;
                }
                if (GameScreen2.isNumberPanelOpen) {
                    this.highlightSameNumber(value + 1, false);
                }
                return;
            }
            // The tooltip is shown for a locked cell outside panel mode. Execution continues, and
            // placeNumber then refuses to change the cell.
            if (this.cells[this.selectedRow][this.selectedCol].locked && !GameScreen2.isNumberPanelOpen) {
                final CellTooltip hint = (CellTooltip)this.screen.getHudGroup().findActor("DisFilledActor");
                hint.showAt(this.selectedRow, this.selectedCol);
            }
            // Captured before placement, because afterwards the cell is filled and this can no
            // longer be detected.
            final boolean wasEmpty = this.cells[this.selectedRow][this.selectedCol].getDigit() == 0;
            this.clearHighlights();
            final boolean filled = this.placeNumber(value, isNote);
            final boolean panelOpen = GameScreen2.isNumberPanelOpen;
            if ((MainGame.highlightIdenticalNumber && this.cells[this.selectedRow][this.selectedCol].getDigit() == 0) || GameScreen2.isNumberPanelOpen) {
                this.highlightSameNumber(value + 1, false);
            }
            if (!GameScreen2.isNumberPanelOpen || !this.cells[this.selectedRow][this.selectedCol].locked) {
                this.updateCellHighlight(this.selectedRow, this.selectedCol);
            }
            // Buttons are updated before isSolved so a completed digit's button is hidden even on
            // the winning move.
            this.updateDigitButtons();
            // isSolved is called on every placement attempt, including refused ones, so its loss
            // checks run each time.
            final boolean solved = this.isSolved();
            if (filled) {
                if (value + 1 == this.puzzle.candidates[this.selectedRow * 9 + this.selectedCol]) {
                    this.effects.getLoader().play2(4);
                }
                else {
                    this.effects.getLoader().play2(7);
                }
                // Completion ripples are skipped during auto-solve and on the winning move, where
                // the board-clear animation follows instead.
                if (!skipHintEvaluation && !solved) {
                    this.checkCompletedUnits(this.selectedRow, this.selectedCol);
                }
                this.checkAlmostSolved();
            }
            // An empty cell that was just filled gets its background refreshed, unless
            // updateDigitButtons asked to skip it. The skip flag is always reset here so it
            // applies to one call only.
            if (wasEmpty && !this.suppressMarks) {
                this.updateCellBackground(this.selectedRow, this.selectedCol);
            }
            else {
                this.suppressMarks = false;
            }
            // The win sequence needs both a successful placement and a solved board, so it runs
            // once, on the move that completes the grid.
            if (filled && solved) {
                if (GameSettings.pendingRewardEnabled) {
                    GameSettings.pendingRewardShown = true;
                }
                GameSettings.winState = 1;
                GameSettings.hasWon = true;
                // adBackground is brought to the front and made touchable to block input until the
                // finish animation releases it.
                this.screen.adBackground.toFront();
                this.screen.adBackground.setTouchable(Touchable.enabled);
                // The elapsed time is captured once and used for the saved time, the daily record
                // and saveLevelResult (through recordCompletion).
                GameScreen2.lastTimestamp = TimerLabel.getElapsedSeconds();
                this.screen.inputController.gauge.saveProgress();
                if (this.game.hasHistory) {
                    MainGame.gameData.putLong("Dtime", GameScreen2.lastTimestamp);
                }
                else {
                    MainGame.gameData.putBoolean("NgameFinish", true);
                    MainGame.gameData.putLong("time", GameScreen2.lastTimestamp);
                }
                MainGame.gameData.flush();
                if (this.game.hasHistory) {
                    this.game.assetHolder.recordWin(GeneralStatistic.DIFFICULTIES[4], this.screen.inputController.gauge.getShownSeconds());
                }
                else {
                    final int diff = MathUtils.clamp(this.game.getLevelForMode(), 0, 3);
                    this.game.assetHolder.recordWin(GeneralStatistic.DIFFICULTIES[diff], this.screen.inputController.gauge.getShownSeconds());
                }
                // Must run after GameScreen2.lastTimestamp is set, because saveLevelResult reads
                // it.
                this.recordCompletion();
                this.game.deleteSaveFileDebug();
                MainGame.savedDifficulty = 3;
                this.game.saveGame();
                this.clearHighlights();
                // A temporary actor sets isWinPending at once, calls requestFinish after 0.5 s and
                // then removes itself. The win state is therefore set before the finish animation
                // begins.
                final Actor a = new Actor();
                a.addAction(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameSettings.isWinPending = true;
                    }
                }), Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SudokuBoard.this.requestFinish();
                    }
                }), Actions.removeActor()));
                this.screen.getStage().addActor(a);
            }
        }
        else {
            // Without a selection, only the digit highlight changes. Nothing is placed.
            this.clearHighlights();
            if (MainGame.highlightIdenticalNumber) {
                this.highlightSameNumber(value + 1, true);
            }
        }
    }

    /**
     * Switches the number panel to digit value (1-based): stores it 0-based in
     * GameScreen2.selectedCell, rebuilds the same-digit highlights and refreshes the panel
     * buttons.
     */
    public void selectDigitMode(int value) {
        GameScreen2.selectedCell = value - 1;
        this.clearHighlights();
        if (MainGame.highlightIdenticalNumber) {
            this.highlightSameNumber(value, true);
        }
        this.screen.refreshNumberButtons(true);
        this.screen.showHintAt(false);
    }

    /**
     * Passing null clears the current stack and keeps the same object. Any other stack replaces
     * it, and later pushes go to the new stack.
     */
    public void setUndoStack(Stack<BoardSnapshot> stack) {
        if (stack == null) {
            this.undoStack.clear();
        }
        else {
            this.undoStack = stack;
        }
    }

    /**
     * Runs once per reward cycle, guarded by game.isRewardEarned. It logs the leave event for
     * early easy games, plays the intro with an interstitial on completion, and shows the result
     * dialog. isWinPending is cleared on every call.
     */
    public void finishGame() {
        GameSettings.isWinPending = false;
        if (!this.game.isRewardEarned) {
            if (GameSettings.easyFastCount < 9 && GameSettings.deathRecorded == 0) {
                Analytics.logEventCount("Leave", GameSettings.easyFastCount);
            }
            // The interstitial is requested from the intro's completion callback, so it waits for
            // the intro to finish.
            this.screen.playIntro(new SpineGroup.CompletionListener() {
                @Override
                public void onComplete() {
                    AdManager.instance.showInterstitial("finishGame",true);
                }
            });
            this.progress.showDialog(this.game.hasHistory);
            if (!MainGame.firstFinish) this.progress.getSettings();
            this.game.isRewardEarned = true;
        }
    }

    /**
     * Pops one entry and reverts its changes in reverse order of recording. With an empty stack it
     * only plays the sound, and in panel mode it also clears the selected unlocked cell's digit
     * and overlay.
     */
    public void undoMove() {
        if (this.undoStack.size() <= 0) {
            this.effects.getLoader().play2(2);
            if (this.selectedRow > -1 && this.selectedCol > -1 && this.selectedRow < 9 && this.selectedCol < 9 && GameScreen2.isNumberPanelOpen && !this.cells[this.selectedRow][this.selectedCol].locked) {
                this.cells[this.selectedRow][this.selectedCol].setDigit(0);
                this.cells[this.selectedRow][this.selectedCol].setOverlayActor(null);
            }
            return;
        }
        final BoardSnapshot snapshot = this.undoStack.pop();
        if (snapshot.cells != null) {
            this.effects.getLoader().play2(2);
            // Replaying from the last change backward is what lets a placement's peer-mark
            // removals and new digit be undone before its earlier content is restored.
            for (int i = snapshot.cells.size - 1; i >= 0; --i) {
                this.applyMove(snapshot.cells.get(i));
            }
        }
    }

    /**
     * Applies one recorded change. The CellState predicates decide whether it clears the cell,
     * shows digit units, removes pencil mark units or adds it. Locked cells and rows or columns
     * above 8 are skipped.
     */
    void applyMove(final CellState c) {
        if (c.hundreds > 8 || c.tens > 8 || this.cells[c.hundreds][c.tens].locked) {
            return;
        }
        // The selection moves to the changed cell so the highlight and button refreshes below
        // center on it.
        final int selectedRow2 = c.hundreds;
        this.selectedRow = selectedRow2;
        final int selectedCol2 = c.tens;
        this.selectedCol = selectedCol2;
        // This shows digit 0 with style 0, so the cell is drawn empty.
        if (c.isFixedOnly()) {
            this.clearHighlights();
            this.cells[c.hundreds][c.tens].showMarker(0, 0);
            this.updateCellHighlight(c.hundreds, c.tens);
            this.updateDigitButtons();
        }
        else if (c.isBlank()) {
            this.clearHighlights();
            // Wrong digits restored by undo use the same error styles as fillCell and also count
            // as a mistake. Correct ones use styles 4 and 2.
            if (c.units != this.puzzle.candidates[c.hundreds * 9 + c.tens] && MainGame.autoDetectErrors) {
                if (MainGame.isHandheld()) {
                    switch (GameSettings.currentPeriod) {
                        case night: {
                            this.cells[c.hundreds][c.tens].showMarker(c.units, 5);
                            break;
                        }
                        default: {
                            this.cells[c.hundreds][c.tens].showMarker(c.units, 6);
                            break;
                        }
                    }
                }
                else if (GameSettings.isNight) {
                    this.cells[c.hundreds][c.tens].showMarker(c.units, 5);
                }
                else {
                    this.cells[c.hundreds][c.tens].showMarker(c.units, 6);
                }
            }
            else if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night: {
                        this.cells[c.hundreds][c.tens].showMarker(c.units, 4);
                        break;
                    }
                    default: {
                        this.cells[c.hundreds][c.tens].showMarker(c.units, 2);
                        break;
                    }
                }
            }
            else if (GameSettings.isNight) {
                this.cells[c.hundreds][c.tens].showMarker(c.units, 4);
            }
            else {
                this.cells[c.hundreds][c.tens].showMarker(c.units, 2);
            }
            this.updateCellHighlight(c.hundreds, c.tens);
            this.updateDigitButtons();
        }
        else if (c.isFixedFlagged()) {
            this.clearHighlights();
            // Pencil-mark indices above 8 are out of range for the candidate array, so the change
            // is dropped.
            if (c.units > 8) {
                return;
            }
            this.cells[c.hundreds][c.tens].removeCandidate(c.units);
            if (!GameScreen2.isNumberPanelOpen) {
                this.screen.highlightPeers(c.hundreds, c.tens);
                this.selectCell(c.hundreds, c.tens);
            }
        }
        else if (c.isFlaggedOnly()) {
            this.clearHighlights();
            if (c.units > 8) {
                return;
            }
            this.cells[c.hundreds][c.tens].addCandidate(c.units);
            if (!GameScreen2.isNumberPanelOpen) {
                this.screen.highlightPeers(c.hundreds, c.tens);
                this.selectCell(c.hundreds, c.tens);
            }
        }
        // In panel mode the panel digit's highlights are rebuilt after each change. While
        // isLoadingGame is set, the cell's background overlay is also restored.
        if (GameScreen2.isNumberPanelOpen) {
            this.highlightSameNumber(GameScreen2.selectedCell + 1, true);
            if (MainGame.isLoadingGame) {
                this.updateCellBackground(c.hundreds, c.tens);
            }
        }
    }

    /**
     * Chainable helpers that edit cells directly. They move the selection and call the board's
     * methods without recording undo entries, or skip the board logic entirely for pencil marks.
     */
    public class CellActions
    {
        public CellActions() {
            new Array<>();
        }

        /**
         * Erases without recording an undo entry or checking hint availability, and leaves the
         * selection on (row, col).
         */
        public CellActions eraseCell(int row, int col) {
            SudokuBoard.this.selectedRow = row;
            SudokuBoard.this.selectedCol = col;
            SudokuBoard.this.eraseSelectedCell(false, false);
            return this;
        }

        /**
         * isNote true sends placeNumber down its locking path, so the cell gets a locked digit and
         * no undo entry. The number panel is then closed and its buttons and corner animation are
         * reset.
         */
        public CellActions setCellNumber(int row, int col, int value) {
            SudokuBoard.this.selectedRow = row;
            SudokuBoard.this.selectedCol = col;
            SudokuBoard.this.setNumber(value, true, false);
            GameScreen2.isNumberPanelOpen = false;
            SudokuBoard.this.screen.refreshNumberButtons(GameScreen2.isNumberPanelOpen);
            SudokuBoard.this.screen.cornerAnim.setVisible(false);
            return this;
        }

        /**
         * Adds pencil mark index value directly. There is no undo entry, duplicate check or
         * highlight refresh.
         */
        public CellActions setCellMark(int row, int col, int value) {
            SudokuBoard.this.cells[row][col].addCandidate(value);
            return this;
        }

        /**
         * Drops all undo history and leaves the selection untouched, unlike resetSelection.
         */
        public void clearUndo() {
            SudokuBoard.this.undoStack.clear();
        }

        /**
         * Removes pencil mark index value directly, with no undo entry or highlight refresh.
         */
        public CellActions clearCellMark(int row, int col, int value) {
            SudokuBoard.this.cells[row][col].removeCandidate(value);
            return this;
        }
    }
}
