/*
 * Lists every filled cell whose value differs from the stored answer. The indices i*9+j go into
 * HintResult.pos with their count in row; for example, a wrong value at (1,4) adds 13. When
 * nothing differs it returns null.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.sudoku.GameStruct;
import com.rendanix.square.puzzle.sudoku.utils.Position;

import java.util.ArrayList;

public class SolverCheckError {

    public static HintResult getHint(ButtonActor[][] tiles, GameStruct answerData) {
        ArrayList<Position> posarray = new ArrayList<>();

        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                int value = tiles[i][j].getNumber();
                // Zero means empty, so blank cells are never reported.
                if (value != 0) {
                    if (value != answerData.answerarray[i * 9 + j]) { //错误
                        posarray.add(new Position(i, j));
                    }
                }
            }
        }
        if (posarray.size() > 0) {
            int len = posarray.size();
            HintResult result = new HintResult();
            result.skillType = SkillType.CheckError;
            result.pos = new int[result.row = len];
            for (int i = 0; i < len; i++) {
                result.pos[i] = posarray.get(i).x * 9 + posarray.get(i).y;
            }

            return result;
        }
        return null;
    }
}
