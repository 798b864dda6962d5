/*
 * Looks for a row, column or 3x3 box that has exactly one empty cell, so that only one digit can
 * go there. The three passes run in order: rows, then columns, then boxes. Each pass counts the
 * filled cells in a house and remembers the last empty cell it meets. When the count is 8, that
 * cell's row and column go into x and y, and value is its 0-based solution digit. When findAll is
 * false, the first house found is returned.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.rendanix.square.puzzle.sudoku.board.BoardController;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class FullHouseFinder
{
    /**
     * When true, each result is written to the debug log as it is built.
     */
    private static boolean verbose = false;

    public static HintResult find(CandidateCell mat[][], boolean findAll, BoardController boardController)
    {
        // x and y are not reset for each house; they are only read when sum is 8, and then they
        // always hold that house's single empty cell.
        int sum, x = 0, y = 0;
        // first pass for rows
        for (int r = 0; r < 9; r++)
        {
            sum = 0;
            for (int c = 0; c < 9; c++)
            {
                if (mat[r][c].getDigit() == 0)
                {
                    x = r;
                    y = c;
                } else ++sum;
            }
            if (sum == 8)
            {
                HintResult result = new HintResult();
                result.technique = Technique.FullHouse;
                result.houseType = HouseType.Row;
                result.x = x;
                result.y = y;

                // value is 0-based: a solution digit of 7 is stored as 6.
                result.value = boardController.candidates[x*9+y]-1;

                if (verbose) result.log();

                if (!findAll) return result;
            }
        }

        // second pass for columns
        for (int c = 0; c < 9; c++)
        {
            sum = 0;
            for (int r = 0; r < 9; r++)
            {
                if (mat[r][c].getDigit() == 0)
                {
                    x = r;
                    y = c;
                } else ++sum;
            }
            if (sum == 8)
            {
                HintResult result = new HintResult();
                result.technique = Technique.FullHouse;
                result.houseType = HouseType.Col;
                result.x = x;
                result.y = y;

                result.value = boardController.candidates[x*9+y]-1;

                if (verbose) result.log();

                if (!findAll) return result;
            }
        }

        // 3rd pass for houses
        for (int h = 0; h < 9; h++)
        {
            // Box h has its top-left cell at row (h/3)*3 and column (h%3)*3; example: h=5 gives
            // row 3, column 6.
            int ho = (h / 3) * 3;
            int ve = (h % 3) * 3;
            sum = 0;
            for (int i = 0; i < 9; i++)
            {
                // Index i walks the box row by row: for box 5, i=4 gives r=4, c=7.
                int r = i / 3 + ho;
                int c = i % 3 + ve;
                if (mat[r][c].getDigit() == 0)
                {
                    x = r;
                    y = c;
                } else ++sum;
            }
            if (sum == 8)
            {
                HintResult result = new HintResult();
                result.technique = Technique.FullHouse;
                result.houseType = HouseType.House;
                result.x = x;
                result.y = y;

                result.value = boardController.candidates[x*9+y]-1;

                if (verbose) result.log();

                if (!findAll) return result;
            }
        }
        return null;
    }
}
