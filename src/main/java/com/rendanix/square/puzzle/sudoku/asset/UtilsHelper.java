/*
 * Counts how many of the first length entries of completed are exactly 1. length must not exceed
 * the array's size.
 */
package com.rendanix.square.puzzle.sudoku.asset;

public class UtilsHelper {
    public static int getCompletedDay(int[] completed, int length) {
        int count=0;
        for(int i = 0; i < length; i++)
        {
            if(completed[i] == 1)
            {
                count++;
            }
        }
        return count;
    }
}
