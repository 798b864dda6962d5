/*
 * Mutable state of one board square: value 0 means empty, given marks a puzzle clue, and checked
 * is cleared whenever a board starts.
 */
package com.rendanix.square.puzzle.sudoku.board;

public class Cell {
    public int value;
    public boolean given;
    public boolean checked;
}
