/*
 * Holds a shared hint position, null until assigned.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.math.Vector2;

public class RSHelper {
    /** 提示的位置 */
    public static Vector2 hintPos = null;

}
