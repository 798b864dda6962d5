/*
 * Holds one hint produced by the solver classes and turns it into text for logging. Each solver
 * fills only the fields its technique needs. skillType and type name the technique and the unit,
 * and row, col and numI give the target cell and its zero-based digit. pos and number carry extra
 * cell codes whose meaning depends on skillType.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.utils.Log;

public class HintResult {
    public PosType type;
    public SkillType skillType;

    /**
     * In the error and alternative checks, row holds the number of entries in pos rather than a
     * row index.
     */
    public int row;
    public int col;
    /**
     * Zero-based digit, one less than the value shown on the board.
     */
    public int numI;
    public int[] pos;

    public ButtonActor[] items;

    public int[] number;

    public void print() {
        Log.d("", toString());
    }

    @Override
    public String toString() {
        String compose = "";
        // row and col are also split as index/9 and index%9. So row=40 would print x=40[4,4],
        // while a plain row index 0..8 prints as [0,row].
        compose += "reslult: " + skillType + "  " + type + "  x=" + row + "[" + row / 9 + "," + row % 9 + "]" + " y=" + col + "[" + col / 9 + "," + col % 9 + "] val=" + numI + "\n";
        if (pos != null) {
            switch (skillType) {
                case HiddenSingle1:
                    compose += "pos:";
                    // The 100/200/300 tag is removed before splitting, so the code 144 prints as
                    // 144[4,8].
                    for (int i = 0; i < pos.length; i++) {
                        // 300+: house conflict, 200+: column conflict, 100+: row conflict
                        if (pos[i] >= 300)
                            compose += pos[i] + "[" + (pos[i] - 300) / 9 + "," + (pos[i] - 300) % 9 + "]  ";
                        else if (pos[i] >= 200)
                            compose += pos[i] + "[" + (pos[i] - 200) / 9 + "," + (pos[i] - 200) % 9 + "]  ";
                        else if (pos[i] >= 100)
                            compose += pos[i] + "[" + (pos[i] - 100) / 9 + "," + (pos[i] - 100) % 9 + "]  ";
                        else compose += pos[i] + "[" + pos[i] / 9 + "," + pos[i] % 9 + "]  ";
                    }
                    compose += "\n";
                    break;
                default:
                    compose += "pos:";
                    for (int i = 0; i < pos.length; i++) {
                        // For codes of the form cell*9+digit, as built by the alternative check,
                        // the bracket reads [cell, digit] rather than [row, col].
                        compose += pos[i] + "[" + pos[i] / 9 + "," + pos[i] % 9 + "]  ";
                    }
                    compose += "\n";
                    break;
            }
        }
        if (number != null) {
            compose += "number: ";
            for (int i = 0; i < number.length; i++) {
                compose += number[i] + "[" + number[i] / 9 + "," + number[i] % 9 + "]  ";
            }
            compose += "\n";
        }
        // items are printed straight to standard output, not into the returned string, and only
        // when the Log flag is on.
        if (items != null && Log.getFlage()) {
            for (int i = 0; i < items.length; i++) {
                System.out.print("(" + items[i].i + "," + items[i].j + ") ");
            }
            System.out.println();
        }

        return compose;
    }
}
