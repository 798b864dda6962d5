/*
 * Contract for objects that refresh their own colors when asked.
 */
package com.rendanix.square.puzzle.sudoku.inter;

public interface ColorChangable {
    public void updateColor();
}
