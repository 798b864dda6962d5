/*
 * Finds an empty cell whose row, column and 3x3 box already hold eight distinct digits, so only
 * one digit is left for it. getHint scans cells row by row and calls findOnlyCandidate for each
 * empty one. That helper refills the shared static usedDigits table, so calls must not run at the
 * same time. A hint stores the cell and the digit as a 0-based index, and with printAll every hint
 * is printed and null is returned.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;

public class SolverNakedSingle1 {
    /**
     * Index k stands for digit k+1, and the table is cleared at the start of every
     * findOnlyCandidate call.
     */
    private static boolean[] usedDigits = new boolean[9];// 记录行、列、小宫格中已出现的数字

    private static int findOnlyCandidate(ButtonActor[][] action, int i, int j) {
        int result = -1; // 唯一候选数，没有则为-1
        // For i=4, j=7 the box starts at row 3, column 6.
        int boxRowStart = i / 3 * 3; //小九宫格的起始行
        int boxColStart = j / 3 * 3; //小九宫格的起始列

        for (int k = 0; k < usedDigits.length; k++) {
            usedDigits[k] = false;
        }

        for (int k = 0; k < 9; k++) {
            //记录当前行
            int num = action[i][k].getNumber();
            if (num > 0) usedDigits[num - 1] = true;
            //记录当前列
            num = action[k][j].getNumber();
            if (num > 0) usedDigits[num - 1] = true;

            //记录当前小宫格
            num = action[k / 3 + boxRowStart][k % 3 + boxColStart].getNumber();
            if (num > 0) usedDigits[num - 1] = true;
        }

        //遍历记录是否只剩一个未使用的数字
        int candidateCount = 0; // 已经使用的数字个数
        int unusedValue = -1;
        for (int k = 0; k < usedDigits.length; k++) {
            if (usedDigits[k]) candidateCount++;
            else unusedValue = k + 1;
        }
        // Eight used digits leave exactly one free; any other count, including all nine used,
        // returns -1.
        if (candidateCount == 8) result = unusedValue;
        return result;
    }

    /**
     * 是否有唯一候选数，是返回实体，否返回null
     * actions为方格数组，printAll为true时打印所有结果并返回null
     */
    public static HintResult getHint(ButtonActor[][] actions, boolean printAll) {
        // 遍历所有方格
        for (int i = 0; i < actions.length; i++) {
            for (int j = 0; j < actions[i].length; j++) {
                //查询空白方格
                if (actions[i][j].getNumber() == 0) {
                    int result = findOnlyCandidate(actions, i, j);
                    if (result != -1) {
                        HintResult hint = new HintResult();
                        hint.skillType = SkillType.NakedSingle1;
                        hint.row = i;
                        hint.col = j;
                        hint.numI = result - 1;
                        if (printAll) hint.print();
                        else return hint;
                    }
                }
            }
        }
        return null;
    }

}
