/*
 * Enumerates the three assist choices: HINT, AUTOINPUT and NONE.
 */
package com.rendanix.square.puzzle.sudoku.assist;

public enum AssistType {
    HINT, AUTOINPUT, NONE
}
