/*
 * Copies the given GameScreen's board view, its cell views, the highlighter's hint and the board
 * controller into static fields, so every GameState instance and subclass reads the same
 * references after any bind().
 */
package com.rendanix.square.puzzle.sudoku.core;

import com.rendanix.square.puzzle.sudoku.board.SudokuBoard;
import com.rendanix.square.puzzle.sudoku.calendar2.GameScreen;
import com.rendanix.square.puzzle.sudoku.hint.HintResult;
import com.rendanix.square.puzzle.sudoku.view.BoardView;
import com.rendanix.square.puzzle.sudoku.view.CellView;

public class GameState {
    protected static BoardView board;
    protected static CellView[] cells;
    protected static HintResult difficulty;
    protected static SudokuBoard settings;

    protected static GameScreen game;

    public void bind(GameScreen game2, boolean isResetMode) {
        game = game2;
        game2.getContent();
        this.board = game2.getBoardView();
        // board must be assigned first, since the cells come from it.
        cells = this.board.getCellViews();
        difficulty = game2.hintHighlighter.hint;
        settings = game2.assets.boardController;
    }
}
