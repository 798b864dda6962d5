/*
 * Looks for a row, then a column, then a 3x3 house with exactly eight filled cells, and reports
 * its one empty cell with the digit read from the answer. The three scans share num, z_row and
 * z_col. With onlyFindOne false, the first match is returned. With it true, each match is built
 * and printed only when verbose is on, the scan runs on, and the method returns null.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.sudoku.GameStruct;

/**
 * 唯余法
 * 一行、列或宫中只剩一个空格时，剩余空格一定是该数
 */
public class SolverFullHouse {
    /**
     * Debug switch; when true, each hint found is logged through HintResult.print.
     */
    private static boolean verbose = false;

    public static HintResult getHint(ButtonActor[][] tiles, boolean onlyFindOne, GameStruct answerData) {
        int num, z_row = 0, z_col = 0;
        for (int i = 0; i < 9; i++) {
            num = 0;
            for (int j = 0; j < 9; j++) {
                if (tiles[i][j].getNumber() == 0) {
                    // When num reaches 8, exactly one cell of this unit was empty, so z_row and
                    // z_col were set within this unit and never carry a value left over from an
                    // earlier one.
                    z_row = i;
                    z_col = j;
                } else {
                    num++;
                }
            }
            if (num == 8) {
                HintResult result = new HintResult();
                result.skillType = SkillType.FullHouse;
                result.type = PosType.Row;
                result.row = z_row;
                result.col = z_col;
                // Answer values are one-based, while numI is zero-based.
                result.numI = answerData.answerarray[z_row * 9 + z_col] - 1;
                if (verbose)
                    result.print();
                if (!onlyFindOne)
                    return result;
            }
        }

        for (int j = 0; j < 9; j++) {
            num = 0;
            for (int i = 0; i < 9; i++) {
                if (tiles[i][j].getNumber() == 0) {
                    z_row = i;
                    z_col = j;
                } else {
                    num++;
                }
            }
            if (num == 8) {
                HintResult result = new HintResult();
                result.skillType = SkillType.FullHouse;
                result.type = PosType.Col;
                result.row = z_row;
                result.col = z_col;
                result.numI = answerData.answerarray[z_row * 9 + z_col] - 1;
                if (verbose)
                    result.print();
                if (!onlyFindOne)
                    return result;
            }
        }
        for (int g = 0; g < 9; g++) {
            num = 0;
            // House g starts at row (g/3)*3 and column (g%3)*3. For example, g=5 covers rows 3..5
            // and columns 6..8, which mm walks row by row, left to right.
            int i_start = (g / 3) * 3;
            int j_start = (g % 3) * 3;
            for (int mm = 0; mm < 9; mm++) {
                int i = i_start + (mm / 3);
                int j = j_start + (mm % 3);
                if (tiles[i][j].getNumber() == 0) {
                    z_row = i;
                    z_col = j;
                } else {
                    num++;
                }
            }
            if (num == 8) {
                HintResult result = new HintResult();
                result.skillType = SkillType.FullHouse;
                result.type = PosType.House;
                result.row = z_row;
                result.col = z_col;
                result.numI = answerData.answerarray[z_row * 9 + z_col] - 1;
                if (verbose)
                    result.print();
                if (!onlyFindOne)
                    return result;
            }
        }
        return null;
    }

}
