/*
 * Compares the pencil marks in every empty cell with the placed digits and the known answer, and
 * collects one code per problem. A marked digit that is set in the cell's row, column or house
 * mask gives the code cell*9+k. A missing mark for the answer digit gives the same code plus 1000.
 * In a cell with no marks at all, every digit free of the three masks gets a plus-1000 code. The
 * codes go into HintResult.pos with their count in row, and null is returned when there are none.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.sudoku.GameStruct;

public class SolverCheckAlternative {

    public static HintResult getHint(ButtonActor[][] tiles, GameStruct answerData) {
        Array<Integer> posarray = new Array<>();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (tiles[i][j].getNumber() <= 0) {  // 空格?
                    if (tiles[i][j].getAllPenNumber() != 0) {   // 笔记
                        for (int k = 0; k < 9; k++) {
                            if (tiles[i][j].mark[k]) {    // 有备择数字
                                if ((SudokuSolver.rowMasks[i] & (1 << k)) != 0 || (SudokuSolver.colMasks[j] & (1 << k)) != 0 || (SudokuSolver.houMasks[Utils.gongMap[i][j]] & (1 << k)) != 0) {  // 与 行，列，宫冲突
                                    System.out.println("......Unkown Alternative");
                                    // i*81+j*9+k equals (i*9+j)*9+k. For example, cell (2,3) with
                                    // k=4 gives 193, and the largest possible code is 728, so
                                    // these codes stay below the 1000 offset.
                                    posarray.add(i * 81 + j * 9 + k);
                                }
                            }
                        }
                        // Answer values are one-based, so subtracting 1 gives the zero-based index
                        // into mark.
                        int kv = answerData.answerarray[i * 9 + j] - 1;
                        if (!tiles[i][j].mark[kv]) { // 备择数字缺失
                            posarray.add(i * 81 + 1000 + j * 9 + kv);
                        }
                    } else {                      // 没有笔记
                        for (int k = 0; k < 9; k++) {
                            if ((SudokuSolver.rowMasks[i] & (1 << k)) != 0 || (SudokuSolver.colMasks[j] & (1 << k)) != 0 || (SudokuSolver.houMasks[Utils.gongMap[i][j]] & (1 << k)) != 0) {
                            } else {
                                posarray.add(i * 81 + 1000 + j * 9 + k);
                            }
                        }
                    }

                }
            }
        }
        if (posarray.size == 0) return null;
        HintResult result = new HintResult();
        result.skillType = SkillType.CheckAlternative;
        result.pos = new int[result.row = posarray.size];
        for (int i = 0; i < posarray.size; i++) {
            result.pos[i] = posarray.get(i);
        }
        return result;
    }
}
