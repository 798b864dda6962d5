/*
 * Compares each filled cell with the 1-based solution digit in boardController.candidates and
 * reports every mismatch as a CheckError hint. It stores the cell index row*9 + column in
 * positions and the count in x, or returns null when every filled cell matches.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.board.BoardController;
import com.rendanix.square.puzzle.sudoku.common.Cell;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

import java.util.ArrayList;

public class CheckErrorFinder {

    public static HintResult find(CandidateCell mat[][], BoardController boardController)
    {
        ArrayList<Cell> res = new ArrayList<>();
        for (int r = 0; r < 9; r++)
        {
            for (int c = 0; c < 9; c++)
            {
                int d = mat[r][c].getDigit();
                // Zero means an empty cell, which is not counted as an error.
                if (d==0) continue;

                if (d != boardController.candidates[r * 9 + c]) res.add(new Cell(r, c));
            }
        }

        if (res.size() > 0)
        {
            int size = res.size();

            HintResult result = new HintResult();
            result.technique = Technique.CheckError;
            result.x = size;
            result.positions = new int[size];

            for (int i = 0; i < result.positions.length; ++i)
            {
                // Example: row 4, column 7 is stored as 4*9 + 7 = 43.
                result.positions[i] = res.get(i).row * 9 + res.get(i).column;
            }
            return result;
        }
        return null;
    }
}
