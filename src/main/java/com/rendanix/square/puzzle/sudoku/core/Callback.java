/*
 * Single-method callback; implementers put their action in execute().
 */
package com.rendanix.square.puzzle.sudoku.core;

public interface Callback {
    void execute();
}
