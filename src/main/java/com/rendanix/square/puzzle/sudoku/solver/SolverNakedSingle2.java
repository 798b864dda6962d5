/*
 * Offers a hint for an empty cell whose pencil marks contain a single digit, but only when that
 * digit matches the stored solution in current.answerarray. Unlike the row, column and box scan in
 * SolverNakedSingle1, this relies on the player's marks, so a lone mark that disagrees with the
 * solution yields no hint.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.sudoku.GameStruct;

public class SolverNakedSingle2 {
    public static HintResult getHint(ButtonActor[][] actions, GameStruct current, boolean printAll) {
        // 遍历所有方格
        for (int i = 0; i < actions.length; i++) {
            for (int j = 0; j < actions[i].length; j++) {
                // 1.查询空白方格
                if (actions[i][j].getNumber() == 0) {
                    // -1 means no mark seen yet; the first set mark k stores digit k+1, and a
                    // second set mark sets -2 and stops the loop, so only a value above zero is a
                    // lone candidate.
                    int result = -1;
                    //2.判断是否只有一个候选数
                    for (int k = 0; k < 9; k++) {
                        if (!actions[i][j].mark[k]) continue;
                        if (result == -1) result = k + 1;
                        else {
                            result = -2;
                            break;
                        }
                    }

                    //3. 判断result的值和答案数组是否一致，是返回。否则不找
                    if (result > 0) {
                        if (result == current.answerarray[i * 9 + j]) {
                            HintResult hint = new HintResult();
                            hint.skillType = SkillType.NakedSingle2;
                            hint.row = i;
                            hint.col = j;
                            hint.numI = result - 1;
                            if (printAll) hint.print();
                            else return hint;
                        }
                    }
                }
            }
        }
        return null;
    }
}
