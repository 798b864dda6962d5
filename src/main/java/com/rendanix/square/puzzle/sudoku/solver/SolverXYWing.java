/*
 * Finds an XY-Wing: three unsolved bi-value cells where a pivot {X,Y} shares X with one wing {X,C}
 * and Y with another wing {Y,C}, so C can be removed from cells that see both wings. A first pass
 * pairs two bi-value cells of one box and looks along the row and column of each for the third
 * cell outside the box, collecting eliminations in the static pos buffer. A second pass takes a
 * pivot anywhere, a wing in its column and a wing in its row, and checks only the fourth corner of
 * that rectangle. getHintResult packs cells, marks and buffer into a HintResult.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.utils.Log;

import java.util.Arrays;

public class SolverXYWing {

    /**
     * Flags, by cell index 0-8 inside the box being scanned, which cells are unsolved with exactly
     * two marks; cleared at the start of each box and read by the pair loops below.
     */
    private static boolean[] hasMask = new boolean[9];
    // [0] - count of found cells, then their indexes (row * 9 + col)
    private static int[] pos = new int[10];

    /**
     * Builds the XY-Wing hint: row, col and numI carry the three marks as passed, number holds the
     * three cell indexes (row * 9 + col), and pos copies entries 1..pos[0] of the static buffer,
     * so the caller must fill that buffer first. Callers pass the eliminated mark as markC and the
     * pivot either as actA, whose two marks are then markA and markB so the swap below moves it to
     * number[1], or as actB, which is already second.
     */
    private static HintResult getHintResult(int markA, int markB, int markC, ButtonActor actA, ButtonActor actB, ButtonActor actC) {
        HintResult hint = new HintResult();
        hint.skillType = SkillType.XY_Wing;
        hint.type = PosType.House;
        hint.row = markA;
        hint.col = markB;
        hint.numI = markC;
        hint.number = new int[3];
        hint.number[0] = actA.i * 9 + actA.j;
        hint.number[1] = actB.i * 9 + actB.j;
        hint.number[2] = actC.i * 9 + actC.j;
        if (actA.mark[markA] && actA.mark[markB]) {
            // the cell holding marks A and B goes second
            hint.number[0] = actB.i * 9 + actB.j;
            hint.number[1] = actA.i * 9 + actA.j;
        }
        // With an empty buffer hint.pos is not assigned here; the second pass of getHint resets
        // the count to 0 and sets pos itself afterwards.
        if (pos[0] > 0) {
            hint.pos = new int[pos[0]];
            for (int i = 0; i < pos[0]; i++) {
                hint.pos[i] = pos[i + 1];
            }
        }
        return hint;
    }

    /**
     * XY-Wing
     */
    public static HintResult getHint(ButtonActor[][] grid, boolean debugMode) {
        // Outside debug mode the first XY-Wing that removes at least one mark is returned; with
        // debugMode set each found hint is printed and the scan goes on, so the method then always
        // ends at the final return null.
        Log.d("", "\n\nSkill XY Wing");

        //pairs of bi-value cells inside one box
        for (int house = 0; house < 9; house++) {
            //2d coordinate for 1-Box
            int rowM = house / 3;
            // Box number to band and stack: box 5 gives rowM 1 and colM 2, covering rows 3-5 and
            // columns 6-8.
            int colM = house % 3;

            // hasMask and actMask are rebuilt for every box; actMask keeps all nine cells while
            // hasMask flags only the bi-value ones.
            Arrays.fill(hasMask, false);
            ButtonActor[] actMask = new ButtonActor[9];
            int countMask = 0;
            //find
            for (int pos = 0; pos < 9; pos++) {
                //2d coordinate for 1 cell
                int row = rowM * 3 + pos / 3;
                // Cell index inside the box to grid position: pos 7 in box 5 is row 3 + 7 / 3 = 5,
                // column 6 + 7 % 3 = 7.
                int col = colM * 3 + pos % 3;
                actMask[pos] = grid[row][col];

                if (actMask[pos].getNumber() == 0 && actMask[pos].calcMarkCount() == 2) {
                    countMask++;
                    hasMask[pos] = true;
                }
            }
            // A pair needs at least two bi-value cells in the box.
            if (countMask < 2) {
                continue;
            }

            //all couples
            for (int pos = 0; pos < 9; pos++) {
                //if not bi-value cell
                if (!hasMask[pos]) {
                    continue;
                }

                //coordinate inside the box
                int row = pos / 3;
                int col = pos % 3;
                // posB starts after pos below, so each unordered pair of bi-value cells in the box
                // is visited once.
                ButtonActor actA = actMask[pos];

                int[] marksA = actA.getMarks();
                int markX = marksA[0];
                int markY = marksA[1];
                //for other cells of the box
                for (int posB = pos + 1; posB < 9; posB++) {
                    //if not bi-value cell
                    if (!hasMask[posB]) {
                        continue;
                    }

                    //coordinate inside the box
                    ButtonActor actB = actMask[posB];
                    int rowB = posB / 3;
                    int colB = posB % 3;

                    // Only pairs in different rows and different columns of the box go on; the
                    // searches below treat A's line and B's line as two separate lines.
                    if (row == rowB || col == colB) {
                        continue;
                    }

                    // B must share exactly one mark with A: sharing none is skipped here, and
                    // since both cells hold only two marks, sharing both means the same pair,
                    // which is skipped next.
                    if (!actB.mark[markX] && !actB.mark[markY]) {
                        continue;
                    }

                    //same pair
                    if (actB.mark[markX] && actB.mark[markY]) {
                        continue;
                    }

                    //X - shared mark, Y - other mark of A, C - other mark of B
                    int[] marksB = actB.getMarks();
                    int markA = marksB[0];
                    int markB = marksB[1];
                    int markC;
                    // Relabels so markX is the shared mark: A {2,7} with B marks [4,7] fails the
                    // first three tests, matches markY == markB, sets markC = 4 and swaps to markX
                    // = 7, markY = 2. The swap stays for later B cells of the same A, which does
                    // not matter because the tests compare against both marks.
                    if (markX == markA) {
                        markC = markB;
                    } else if (markX == markB) {
                        markC = markA;
                    } else if (markY == markA) {
                        markC = markB;

                        //swap X
                        markX = markX ^ markY;
                        markY = markX ^ markY;
                        markX = markX ^ markY;
                    } else if (markY == markB) {
                        markC = markA;

                        //swap X
                        markX = markX ^ markY;
                        markY = markX ^ markY;
                        markX = markX ^ markY;
                    } else {
                        markC = -1;
                    }

                    //find to wing
                    for (int j = 0; j < 9; j++) {
                        // j scans a whole row or column and boxJ is its box index along that line;
                        // the part of the line inside the current box is skipped because the third
                        // cell must lie outside it.
                        int boxJ = j / 3;
                        //wing in a row, outside the box
                        if (boxJ != colM) {
                            // Pivot A with wings B (same box) and actX (same row as A); C is the
                            // mark both wings hold, so C is what gets removed.
                            ButtonActor actX = grid[actA.i][j];
                            //if exist mark
                            if (actX.getNumber() == 0 && actX.calcMarkCount() == 2) {
                                if (actX.mark[markY] && actX.mark[markC]) {
                                    // The loop counter pos shadows the static buffer inside this
                                    // method, so the buffer is always written as SolverXYWing.pos;
                                    // the count is reset before each candidate wing so one search
                                    // never leaks cells into the next.
                                    SolverXYWing.pos[0] = 0;

                                    // Cells seeing both wings: B's row inside actX's box, plus A's
                                    // row inside the current box except A. Example: A at (3,6), B
                                    // at (4,8), actX at (3,1) gives (4,0), (4,1), (4,2), (3,7) and
                                    // (3,8); each unsolved one holding mark C is recorded.
                                    for (int k = 0; k < 3; k++) {
                                        ButtonActor actD = grid[actB.i][boxJ * 3 + k];
                                        if (actD.getNumber() == 0 && actD.mark[markC]) {
                                            SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                            SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                        }
                                        if (k != actA.j % 3) {
                                            actD = grid[actA.i][colM * 3 + k];
                                            if (actD.getNumber() == 0 && actD.mark[markC]) {
                                                SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                                SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                            }
                                        }
                                    }
                                    //exist position
                                    if (SolverXYWing.pos[0] > 0) {
                                        // The swap in getHintResult makes number [B, A, actX] with
                                        // the pivot second; row is the shared mark X, col is Y,
                                        // numI is C.
                                        HintResult hint = getHintResult(markX, markY, markC, actA, actB, actX);
                                        if (!debugMode) {
                                            return hint;
                                        }
                                        hint.print();
                                    }
                                }
                            }

                            // Here B is the pivot: A holds X and Y, B holds X and C, actY in B's
                            // row holds Y and C, so Y is removed from A's row inside actY's box
                            // and from B's row inside the current box except B.
                            ButtonActor actY = grid[actB.i][j];
                            if (actY.getNumber() == 0 && actY.calcMarkCount() == 2) {
                                if (actY.mark[markY] && actY.mark[markC]) {
                                    SolverXYWing.pos[0] = 0;

                                    for (int k = 0; k < 3; k++) {
                                        ButtonActor actD = grid[actA.i][boxJ * 3 + k];
                                        if (actD.getNumber() == 0 && actD.mark[markY]) {
                                            SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                            SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                        }
                                        if (k != actB.j % 3) {
                                            actD = grid[actB.i][colM * 3 + k];
                                            if (actD.getNumber() == 0 && actD.mark[markY]) {
                                                SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                                SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                            }
                                        }
                                    }
                                    //exist position
                                    if (SolverXYWing.pos[0] > 0) {
                                        // A has no mark C, so no swap happens and number is [A, B,
                                        // actY] with pivot B second; numI is Y, the removed mark.
                                        HintResult hint = getHintResult(markX, markC, markY, actA, actB, actY);
                                        if (!debugMode) {
                                            return hint;
                                        }
                                        hint.print();
                                    }
                                }
                            }
                        }

                        //wing in a column, outside the box
                        if (boxJ != rowM) {
                            // Same two searches along columns: actX in A's column and actY in B's
                            // column, in rows outside the box's band, with eliminations taken from
                            // the matching columns.
                            ButtonActor actX = grid[j][actA.j];
                            //if exist mark
                            if (actX.getNumber() == 0 && actX.calcMarkCount() == 2) {
                                if (actX.mark[markY] && actX.mark[markC]) {
                                    SolverXYWing.pos[0] = 0;

                                    for (int k = 0; k < 3; k++) {
                                        ButtonActor actD = grid[boxJ * 3 + k][actB.j];
                                        if (actD.getNumber() == 0 && actD.mark[markC]) {
                                            SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                            SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                        }
                                        if (k != actA.i % 3) {
                                            actD = grid[rowM * 3 + k][actA.j];
                                            if (actD.getNumber() == 0 && actD.mark[markC]) {
                                                SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                                SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                            }
                                        }
                                    }
                                    //exist position
                                    if (SolverXYWing.pos[0] > 0) {
                                        HintResult hint = getHintResult(markX, markY, markC, actA, actB, actX);
                                        if (!debugMode) {
                                            return hint;
                                        }
                                        hint.print();
                                    }
                                }
                            }

                            ButtonActor actY = grid[j][actB.j];
                            if (actY.getNumber() == 0 && actY.calcMarkCount() == 2) {
                                if (actY.mark[markY] && actY.mark[markC]) {
                                    SolverXYWing.pos[0] = 0;

                                    for (int k = 0; k < 3; k++) {
                                        ButtonActor actD = grid[boxJ * 3 + k][actA.j];
                                        if (actD.getNumber() == 0 && actD.mark[markY]) {
                                            SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                            SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                        }
                                        if (k != actB.i % 3) {
                                            actD = grid[rowM * 3 + k][actB.j];
                                            if (actD.getNumber() == 0 && actD.mark[markY]) {
                                                SolverXYWing.pos[0] = SolverXYWing.pos[0] + 1;
                                                SolverXYWing.pos[SolverXYWing.pos[0]] = actD.i * 9 + actD.j;
                                            }
                                        }
                                    }
                                    //exist position
                                    if (SolverXYWing.pos[0] > 0) {
                                        HintResult hint = getHintResult(markX, markC, markY, actA, actB, actY);
                                        if (!debugMode) {
                                            return hint;
                                        }
                                        hint.print();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //pivot with one wing in its column and one in its row
        for (int pos = 0; pos < 9 * 9; pos++) {
            // Second pass over all 81 cells: pivot A, wing B in A's column, wing actX in A's row;
            // the three cells need not share a box.
            int row = pos / 9;
            int col = pos % 9;
            //if not bi-value cell
            ButtonActor actA = grid[row][col];
            if (actA.getNumber() > 0 || actA.calcMarkCount() != 2) {
                continue;
            }

            int[] marksA = actA.getMarks();
            int markX = marksA[0];
            int markY = marksA[1];
            //for other cells of the column
            for (int rowB = 0; rowB < 9; rowB++) {
                ButtonActor actB = grid[rowB][col];
                //if exist mark for B
                if (rowB == row || actB.getNumber() > 0 || actB.calcMarkCount() != 2) {
                    continue;
                }

                if (!actB.mark[markX] && !actB.mark[markY]) {
                    continue;
                }

                //same pair
                if (actB.mark[markX] && actB.mark[markY]) {
                    continue;
                }

                //X - shared mark, Y - other mark of A, C - other mark of B
                int[] marksB = actB.getMarks();
                int markA = marksB[0];
                int markB = marksB[1];
                int markC;
                if (markX == markA) {
                    markC = markB;
                } else if (markX == markB) {
                    markC = markA;
                } else if (markY == markA) {
                    markC = markB;
                    //swap X
                    markX = markX ^ markY;
                    markY = markX ^ markY;
                    markX = markX ^ markY;
                } else if (markY == markB) {
                    markC = markA;
                    //swap X
                    markX = markX ^ markY;
                    markY = markX ^ markY;
                    markX = markX ^ markY;
                } else {
                    markC = -1;
                }

                //find to wing
                for (int colX = 0; colX < 9; colX++) {
                    if (colX == col) {
                        continue;
                    }
                    ButtonActor actX = grid[row][colX];
                    //if exist mark
                    if (actX.getNumber() <= 0 && actX.calcMarkCount() == 2) {
                        if (actX.mark[markY] && actX.mark[markC]) {
                            //C is a candidate in the 4th corner
                            if (grid[rowB][colX].getNumber() == 0 && grid[rowB][colX].mark[markC]) {
                                // The count is reset so getHintResult copies nothing stale from
                                // the buffer; pos is then set to the single corner cell and type
                                // to Row.
                                SolverXYWing.pos[0] = 0;
                                HintResult hint = getHintResult(markX, markY, markC, actA, actB, actX);
                                hint.type = PosType.Row;
                                hint.pos = new int[1];
                                hint.pos[0] = rowB * 9 + colX;

                                if (!debugMode) {
                                    return hint;
                                }
                                hint.print();
                            }
                        }
                    }
                }
            }
        }
        // Reached when no pattern qualifies, and always in debug mode.
        return null;
    }

    public static void setDebug(boolean bil) {

    }
}
