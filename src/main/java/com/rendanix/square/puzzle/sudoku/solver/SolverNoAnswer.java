/*
 * Picks a random empty cell and reveals its solution digit from current.answerarray as a hint.
 * Cells are packed as i*9+j, so 43 decodes to row 4, column 7.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.sudoku.GameStruct;

import java.util.Random;

public class SolverNoAnswer {
    public static HintResult getHint(ButtonActor[][] actions, GameStruct current, boolean printAll) {
        int[] temps = new int[81];//保存满足条件的方格
        int index = 0; //满足条件的方格数量
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (actions[i][j].getNumber() > 0) continue;
                if (actions[i][j].calcMarkCount() >= 10) continue;
                temps[index] = i * 9 + j;
                index++;
                // The break leaves the row after its first qualifying cell, so at most one cell
                // per row is collected and temps holds at most nine entries.
                break;
            }
        }

        //判断结果:index==0 ——返回null，否则返回随机一个
        if (index == 0) return null;
        Random rand = new Random();
        int hint = rand.nextInt(index);
        int i = temps[hint] / 9;
        int j = temps[hint] % 9;
        HintResult result = new HintResult();
        result.skillType = SkillType.NoAnswer;
        result.row = i;
        result.col = j;
        hint = current.answerarray[i * 9 + j];
        // numI is stored 0-based, so the 1-based value from answerarray is shifted down by one.
        result.numI = hint - 1;
        // With printAll the hint is printed and null is returned instead.
        if (printAll) result.print();
        else return result;
        return null;
    }
}
