/*
 * Actor placement where position and scale are set together.
 */
package com.rendanix.square.puzzle.sudoku.inter;

public interface ScaledActor {
    public void setScaledPosition(float x, float y, float scaleX, float scaleY);

    public float getScaledX();

    public float getScaledY();
}
