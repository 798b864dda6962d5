/*
 * Picks the next hint for the player by running solver strategies in a fixed order and returning
 * the first non-null HintResult. Cells flagged by SolverCheckError first have their numbers saved
 * and set to 0, then the shared row, column and house masks are rebuilt from that grid, and every
 * exit path puts the saved numbers back through applyHint. SolverCheckAlternative chooses between
 * the standard chain and a short alternative chain. isNeedNote reuses the same masks and
 * alternative check.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.sudoku.HintLogic;

import java.util.LinkedList;
import java.util.List;

public class SudokuSolver {

    // эти переменные нужно  вынести в отдельный класс
    public static int[] rowMasks = new int[9];
    public static int[] colMasks = new int[9];
    public static int[] houMasks = new int[9];
    /**
     * Replaced with the return value of Utils.UpdateMasks on every calcMasks call, while the three
     * mask arrays above are passed in and never reassigned.
     */
    public static int[] emptyGrids;

    /**
     * Puts back the numbers getHint cleared: hint.row is the cell count, hint.pos the cell
     * indexes, and saveAnswer the old numbers in the same order, so it must get the same errorHint
     * and list the clearing loop used; a null hint does nothing.
     */
    private static void applyHint(ButtonActor[][] grid, HintResult hint, List<Integer> saveAnswer){
        if(hint != null) {
            //восстановить клетки.
            for (int i = 0; i < hint.row; i++) {
                int row = hint.pos[i] / 9;
                int col = hint.pos[i] % 9;
                grid[row][col].setNumber(saveAnswer.get(i));
            }
        }
    }

    public static void calcMasks(ButtonActor[][] grid){
        //получить массивы
        emptyGrids = Utils.UpdateMasks(rowMasks, colMasks, houMasks, grid);
    }

    /**
     * The hint returned comes from a strategy; the error hint is only printed and used to decide
     * which cells are cleared.
     */
    public static HintResult getHint(MainGame mainGame, ButtonActor[][] grid, HintLogic hint){

        // проверить на ошибки.
        HintResult errorHint = SolverCheckError.getHint(grid, hint.struct);
        // Stays null when there are no errors; applyHint then returns before reading it.
        List<Integer> saveAnswer=null;
        //если есть подсказка, то убрать с поля ответы.
        if(errorHint  !=null){
            errorHint.print();
            saveAnswer = new LinkedList<Integer>();
            // Example: errorHint.row 2 with pos {10, 40} saves the numbers at (1,1) and (4,4),
            // then sets both to 0, so the masks and strategies below work on those cells as empty.
            for (int i=0;i<errorHint.row;i++){
                int row = errorHint.pos[i] / 9;
                int col = errorHint.pos[i] % 9;

                saveAnswer.add(grid[row][col].getNumber());
                grid[row][col].setNumber(0);
            }
        }
        //получить массивы
        calcMasks(grid);

        //проверить одноквадратные
        HintResult hintResult = SolverFullHouse.getHint(grid, false, hint.struct);
        if(hintResult != null){
            hintResult.print();
            applyHint(grid, errorHint, saveAnswer);
            return hintResult;
        }

        // A null result selects the standard chain, tried in order until one strategy gives a
        // hint; otherwise two alternative strategies are tried and the alternative hint itself is
        // the fallback.
        HintResult alternativeHint = SolverCheckAlternative.getHint(grid, hint.struct);
        if(alternativeHint==null){
            hintResult = SolverNakedSingle2.getHint(grid, hint.struct, false);
            if (hintResult != null) {
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
            hintResult = SolverHiddenSingle2.getHint(grid, false);
            if(hintResult !=null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
            hintResult = SolverLockedPair.getHint(grid, false);
            if(hintResult !=null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
            hintResult = SolverLockedTriple.getHint(grid, false);
            if(hintResult !=null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
            hintResult = SolverLockedCanditates1.getHint(grid, false);
            if(hintResult != null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
            hintResult = SolverLockedCanditates2.getHint(grid, false);
            if(hintResult != null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
            hintResult = SolverHiddenPair.getHint(grid, false);
            if(hintResult != null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
            hintResult = SolverHiddenTriple.getHint(grid, false);
            if(hintResult != null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }

            hintResult = SolverXWing.getHint(grid, false);
            if(hintResult != null){
                hintResult.print();
                applyHint(grid, errorHint, saveAnswer);
                return hintResult;
            }
        }else {
            /*----- ALTERNATIVE алгоритмы -----*/
            hintResult = SolverHiddenSingle1.getHint(grid, false);
            if(hintResult !=null){hintResult.print();applyHint(grid, errorHint, saveAnswer);return hintResult;}

            hintResult = SolverNakedSingle1.getHint(grid, false);
            if(hintResult != null){hintResult.print();applyHint(grid, errorHint, saveAnswer);return hintResult;}

            alternativeHint.print();
            applyHint(grid, errorHint, saveAnswer);
            return alternativeHint;
        }
        // Reached only when the standard chain finds nothing, so this returns null once the
        // cleared cells are restored.
        applyHint(grid, errorHint, saveAnswer);
        return hintResult;
    }

    /**
     * Rebuilds the masks from the grid as it is, with no error clearing, and returns true only
     * when the alternative check gives a hint with a pos entry above 1000; no hint, or no entry
     * above 1000, gives false.
     */
    public static boolean isNeedNote(ButtonActor[][] grid, HintLogic hint){
        //получить массивы
        calcMasks(grid);
        HintResult hintResult = SolverCheckAlternative.getHint(grid, hint.struct);
        if (hintResult!=null){
            //хотя бы одно число за гранью досмтупа.
            for (int numI=0;numI<hintResult.pos.length;numI++) {
                if(hintResult.pos[numI]>1000){
                    return true;
                }
            }
        }

        //они есть - можно заполнять!
        return false;
    }
}
