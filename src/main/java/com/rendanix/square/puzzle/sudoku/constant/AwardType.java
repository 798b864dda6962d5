/*
 * Lists three award kinds: HINT, AUTOINPUT and NONE.
 */
package com.rendanix.square.puzzle.sudoku.constant;

public enum AwardType {
    HINT,
    AUTOINPUT,
    NONE,
}
