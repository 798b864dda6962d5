/*
 * Finds a hidden single from placed digits alone. For each digit it checks every house, then every
 * row, then every column that still lacks the digit, and succeeds when exactly one empty cell is
 * not blocked by that digit in its other two units. Bit num of the SudokuSolver masks marks digit
 * num+1 as present. The other empty cells are returned in number, and pos gives, at the same
 * position, the placed digit ruling each out, tagged 100 for row, 200 for column and 300 for
 * house.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;

public class SolverHiddenSingle1 {

    /**
     * Scratch list reused for every unit and every call. candidates[0] holds the count, and
     * entries 1..count are the positions within the unit of the blocked empty cells, so ten slots
     * cover nine cells.
     */
    private static int candidates[] = new int[10];
    /**
     * Indexed by the same position within the unit, it records which other unit blocked that cell.
     */
    private static PosType posType[] = new PosType[9];

    public static HintResult getHint(ButtonActor[][] tiles, boolean onlyFindOne) {
        int pos;
        for (int num = 0; num < 9; num++) {
            //house
            for (int g = 0; g < 9; g++) {
                if ((SudokuSolver.houMasks[g] & (1 << num)) != 0) continue;   //宫中存在数字num

                int i_start = (g / 3) * 3;
                int j_start = (g % 3) * 3;

                // pos stays -1 when no empty cell can take num, becomes that cell's position when
                // exactly one can, and turns -2 once a second one appears.
                pos = -1;
                candidates[0]=0;
                for (int mm = 0; mm < 9; mm++) {
                    int i = i_start + (mm / 3);
                    int j = j_start + (mm % 3);
                    if (tiles[i][j].getNumber() > 0) continue; //非空格
                    // The row check comes first, so a cell blocked by both its row and its column
                    // is tagged Row.
                    if ((SudokuSolver.rowMasks[i] & (1 << num)) != 0) { //行中有, 没有候选
                        posType[mm] = PosType.Row;
                        candidates[++candidates[0]] = mm;
                        continue;
                    }
                    if ((SudokuSolver.colMasks[j] & (1 << num)) != 0) { //列中有, 没有候选
                        posType[mm] = PosType.Col;
                        candidates[++candidates[0]] = mm;
                        continue;
                    }
                    if (pos == -1) {
                        pos = mm;
                        continue;
                    }
                    pos = -2;
                }

                // A negative pos skips this unit: either the digit has no free cell here, or it
                // has two or more, so it is not a single.
                if (pos < 0) continue;   //找不到 或者找到>1

                HintResult result = new HintResult();
                result.skillType = SkillType.HiddenSingle1;
                result.type = PosType.House;
                // Position pos maps back to the board as row i_start+pos/3 and column
                // j_start+pos%3.
                result.row = i_start + (pos / 3);
                result.col = j_start + (pos % 3);
                result.numI = num;
                result.pos = new int[candidates[0]];
                result.number = new int[candidates[0]];
                for (int i = 1; i <= candidates[0]; i++) {
                    int p_m = candidates[i];
                    int p_i = i_start + (p_m / 3);
                    int p_j = j_start + (p_m % 3);
                    // For example, in house 4 with num 6, cell (4,3) blocked by a 7 at (4,8) gives
                    // the number entry 39 and the pos entry 100+4*9+8 = 144.
                    result.number[i - 1] = p_i * 9 + p_j;
                    if (posType[p_m] == PosType.Row) {
                        for (int j = 0; j < 9; j++) { //行冲突
                            if (tiles[p_i][j].getNumber() > 0 && tiles[p_i][j].getNumber() == num + 1) {
                                result.pos[i - 1] = 100 + p_i * 9 + j;
                                break;
                            }
                        }
                    } else {
                        for (int ti = 0; ti < 9; ti++) { //列冲突
                            if (tiles[ti][p_j].getNumber() > 0 && tiles[ti][p_j].getNumber() == num + 1) {
                                result.pos[i - 1] = 200 + ti * 9 + p_j;
                                break;
                            }
                        }
                    }
                }
                if (onlyFindOne) result.print();
                // The method returns at the first hint whatever onlyFindOne says; onlyFindOne only
                // adds logging. So a lower digit in any unit wins over a higher one, and for the
                // same digit, houses come before rows and rows before columns.
                return result;
            }

            //row
            for (int i = 0; i < 9; i++) {
                if ((SudokuSolver.rowMasks[i] & (1 << num)) != 0) continue;   //行中存在数字num

                pos = -1;
                candidates[0]=0;
                for (int j = 0; j < 9; j++) {
                    if (tiles[i][j].getNumber() > 0) continue; //非空格
                    // In the row and column scans the house check comes first, so a cell blocked
                    // by both is tagged House.
                    if ((SudokuSolver.houMasks[Utils.gongMap[i][j]] & (1 << num)) != 0) { //宫中有, 没有候选
                        posType[j] = PosType.House;
                        candidates[++candidates[0]] = j;
                        continue;
                    }
                    if ((SudokuSolver.colMasks[j] & (1 << num)) != 0) { //列中有, 没有候选
                        posType[j] = PosType.Col;
                        candidates[++candidates[0]] = j;
                        continue;
                    }
                    if (pos == -1) {
                        pos = j;
                        continue;
                    }
                    pos = -2;
                }

                if (pos < 0) continue;   //找不到 或者找到>1

                HintResult result = new HintResult();
                result.skillType = SkillType.HiddenSingle1;
                result.type = PosType.Row;
                result.row = i;
                result.col = pos;
                result.numI = num;
                result.pos = new int[candidates[0]];
                result.number = new int[candidates[0]];
                for (int i_result = 1; i_result <= candidates[0]; i_result++) {
                    int j = candidates[i_result];
                    result.number[i_result - 1] = i * 9 + j;
                    if (posType[j] == PosType.Col) {
                        for (int ti = 0; ti < 9; ti++) { //列冲突
                            if (tiles[ti][j].getNumber() > 0 && tiles[ti][j].getNumber() == num + 1) {
                                result.pos[i_result - 1] = 200 + ti * 9 + j;
                                break;
                            }
                        }
                    } else {
                        // Walks the house of cell (i,j) from its top-left corner (i/3*3, j/3*3).
                        // Unlike the row and column searches it does not stop at a match, so the
                        // last matching cell is kept.
                        for (int mm = 0; mm < 9; mm++) { //宫冲突
                            int p_i = i / 3 * 3 + mm / 3;
                            int p_j = j / 3 * 3 + mm % 3;
                            if (tiles[p_i][p_j].getNumber() > 0 && tiles[p_i][p_j].getNumber() == num + 1) {
                                result.pos[i_result - 1] = 300 + p_i * 9 + p_j;
                            }
                        }
                    }
                }
                if (onlyFindOne) result.print();
                return result;
            }

            //col
            for (int j = 0; j < 9; j++) {
                if ((SudokuSolver.colMasks[j] & (1 << num)) != 0) continue;   //列中存在数字num

                pos = -1;
                candidates[0]=0;
                for (int i = 0; i < 9; i++) {
                    if (tiles[i][j].getNumber() > 0) continue; //非空格
                    if ((SudokuSolver.houMasks[Utils.gongMap[i][j]] & (1 << num)) != 0) { //宫中有, 没有候选
                        posType[i] = PosType.House;
                        candidates[++candidates[0]] = i;
                        continue;
                    }
                    if ((SudokuSolver.rowMasks[i] & (1 << num)) != 0) { //行中有, 没有候选
                        posType[i] = PosType.Row;
                        candidates[++candidates[0]] = i;
                        continue;
                    }
                    if (pos == -1) {
                        pos = i;
                        continue;
                    }
                    pos = -2;
                }

                if (pos < 0) continue;   //找不到 或者找到>1

                HintResult result = new HintResult();
                result.skillType = SkillType.HiddenSingle1;
                result.type = PosType.Col;
                result.row = pos;
                result.col = j;
                result.numI = num;
                result.pos = new int[candidates[0]];
                result.number = new int[candidates[0]];
                for (int i_result = 1; i_result <= candidates[0]; i_result++) {
                    // Here the stored position is the row index, so the cell index is i*9+j.
                    int i = candidates[i_result];
                    result.number[i_result - 1] = i * 9 + j;
                    if (posType[i] == PosType.Row) {
                        for (int ti = 0; ti < 9; ti++) { //行冲突
                            if (tiles[i][ti].getNumber() > 0 && tiles[i][ti].getNumber() == num + 1) {
                                result.pos[i_result - 1] = 100 + i * 9 + ti;
                                break;
                            }
                        }
                    } else {
                        for (int mm = 0; mm < 9; mm++) { //宫冲突
                            int p_i = i / 3 * 3 + mm / 3;
                            int p_j = j / 3 * 3 + mm % 3;
                            if (tiles[p_i][p_j].getNumber() > 0 && tiles[p_i][p_j].getNumber() == num + 1) {
                                result.pos[i_result - 1] = 300 + p_i * 9 + p_j;
                            }
                        }
                    }
                }
                if (onlyFindOne) result.print();
                return result;
            }
        }

        return null;
    }

}
