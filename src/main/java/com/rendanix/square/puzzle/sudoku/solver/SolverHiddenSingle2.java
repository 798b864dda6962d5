/*
 * Finds a hidden single from pencil marks. For each unit number 0..8 it scans that row, then that
 * column, then that house, and reports the smallest digit that is not placed in the unit and is
 * marked in exactly one empty cell. lastSeen is shared scratch state; it is reset before each unit
 * scan and read afterwards by firstCandidate. With onlyFindOne false, the first hit is returned.
 * With it true, each hit is only logged, and the method ends by returning null.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;

public class SolverHiddenSingle2 {
    /**
     * One slot per zero-based digit: -1 means not seen yet, 0..8 is the position in the unit of
     * its only marked cell, and a value below -1 means the digit is placed or was marked twice.
     */
    private static int[] lastSeen = new int[9];

    /**
     * @return the first number with exactly one candidate cell in the unit, or -1
     */
    private static int firstCandidate() {
        int candidate = -1;
        for (int i = 0; i < 9; i++) {
            if (lastSeen[i] >= 0) {
                candidate = i;
                break;
            }
        }
        return candidate;
    }

    /**
     * reset candidates
     */
    private static void resetCandidates() {
        for (int unitNumber = 0; unitNumber < 9; unitNumber++) {
            lastSeen[unitNumber] = -1;
        }
    }


    public static HintResult getHint(ButtonActor[][] tiles, boolean onlyFindOne) {
        for (int unitNumber = 0; unitNumber < 9; unitNumber++) {
            resetCandidates();

            // Row: record the single candidate cell of each number, -2 if placed or ambiguous.
            for (int j = 0; j < 9; j++) {
                if (tiles[unitNumber][j].getNumber() > 0) {
                    // A placed digit is forced negative. Any later mark of it also yields -2,
                    // since only -1 accepts a position, so the digit can never be reported.
                    lastSeen[tiles[unitNumber][j].getNumber() - 1] = -2;
                } else {
                    for (int cand = 0; cand < 9; cand++) {
                        if (tiles[unitNumber][j].mark[cand]) {
                            // The first mark records the position; a second mark finds a value
                            // other than -1 and rules the digit out.
                            if (lastSeen[cand] == -1) {
                                lastSeen[cand] = j;
                            } else {
                                lastSeen[cand] = -2;
                            }
                        }
                    }
                }
            }
            int number = firstCandidate();
            if (number != -1) {
                HintResult result = new HintResult();
                result.skillType = SkillType.HiddenSingle2;
                result.type = PosType.Row;
                result.row = unitNumber;
                result.col = lastSeen[number];
                result.numI = number;
                if (onlyFindOne)
                    result.print();
                else return result;
            }

            resetCandidates();

            for (int i = 0; i < 9; i++) {
                if (tiles[i][unitNumber].getNumber() > 0) {
                    lastSeen[tiles[i][unitNumber].getNumber() - 1] = -2;
                } else {
                    for (int cand = 0; cand < 9; cand++) {
                        if (tiles[i][unitNumber].mark[cand]) {
                            if (lastSeen[cand] == -1) {
                                lastSeen[cand] = i;
                            } else {
                                lastSeen[cand] = -2;
                            }
                        }
                    }
                }
            }
            number = firstCandidate();
            if (number != -1) {
                HintResult result = new HintResult();
                result.skillType = SkillType.HiddenSingle2;
                result.type = PosType.Col;
                result.row = lastSeen[number];
                result.col = unitNumber;
                result.numI = number;
                if (onlyFindOne)
                    result.print();
                else return result;
            }
            resetCandidates();
            for (int c = 0; c < 9; c++) {
                int r = (unitNumber / 3) * 3 + (c / 3);
                int j = (unitNumber % 3) * 3 + c % 3;
                if (tiles[r][j].getNumber() > 0) {
                    // The house scan stores -3 for placed digits instead of -2. firstCandidate
                    // treats both alike, since it only accepts values of 0 or more.
                    lastSeen[tiles[r][j].getNumber() - 1] = -3;
                } else {
                    for (int cand = 0; cand < 9; cand++) {
                        if (tiles[r][j].mark[cand]) {
                            if (lastSeen[cand] == -1) {
                                lastSeen[cand] = c;
                            } else {
                                lastSeen[cand] = -2;
                            }
                        }
                    }
                }
            }
            number = firstCandidate();
            if (number != -1) {
                HintResult result = new HintResult();
                result.skillType = SkillType.HiddenSingle2;
                result.type = PosType.House;
                // The position within the house maps back to the board. For example, unit 7 with
                // lastSeen 5 gives row 6+5/3 = 7 and column 3+5%3 = 5.
                result.row = (unitNumber / 3) * 3 + lastSeen[number] / 3;
                result.col = (unitNumber % 3) * 3 + lastSeen[number] % 3;
                result.numI = number;
                if (onlyFindOne)
                    result.print();
                else return result;
            }
        }
        return null;
    }

}
