/*
 * Two action kinds, each constant carrying one shared, mutable extra payload.
 */
package com.rendanix.square.puzzle.sudoku.common;

public enum  Action2 {
    AUTO_INPUT_NOTE,
    AWARD;

    public Object extra;
}
