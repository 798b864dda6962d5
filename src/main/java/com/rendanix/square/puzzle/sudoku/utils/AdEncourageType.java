/*
 * Ad reward kinds; each constant carries one shared, mutable info object.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public enum AdEncourageType {
    // auto input note
    AUTO_INPUT_NOTE,
    AWARD,

    ;

    public Object info;
}
