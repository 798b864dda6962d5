/*
 * Finds pencil-mark problems in every unfilled cell of the 9x9 grid and gathers the positions to
 * highlight, using the row, column and box bit masks in HintEngine, which must be current before
 * the call. A cell with no marks at all gets every digit index whose bit is clear in all three
 * masks. A cell with marks gets each marked digit whose bit is set in any of those masks, plus the
 * solution digit if the user has unmarked it. Each position packs row*81 + column*9 + digit index.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.board.BoardController;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class CheckAlternativeFinder {

    public static HintResult find(CandidateCell mat[][],BoardController boardController){

        Array<Integer> posArray = new Array<>();

        for(int i = 0; i < 9; ++i){

            for(int j = 0; j < 9; ++j){
                // A digit of zero or less means the cell is unfilled; filled cells are never
                // examined.
                if(mat[i][j].getDigit() <= 0){

                    // A zero mask means the user has marked nothing here.
                    if(mat[i][j].getCandidateMask() == 0){
                        for(int k = 0; k < 9; ++k){
                            if(((HintEngine.rowMasks[i] & (1 << k)) == 0)
                                    && ((HintEngine.colMasks[j] & (1 << k)) == 0)
                                    && ((HintEngine.boxMasks[Animations.boxIndex[i][j]] & (1 << k)) == 0)){

                                // the 1000 offset marks a candidate that should be shown
                                int pos = (i)*81+1000 + ((j)*9 + k);
                                posArray.add(pos);

                            }
                        }
                    }else{

                        for(int k = 0; k < 9; ++k){

                            // A marked candidate whose bit is already set in the row, column or
                            // box conflicts, so it is stored without the 1000 offset.
                            if(mat[i][j].candidates[k] == true
                                && (((HintEngine.rowMasks[i] & (1 << k)) != 0)
                                || ((HintEngine.colMasks[j] & (1 << k)) != 0)
                                || ((HintEngine.boxMasks[Animations.boxIndex[i][j]] & (1 << k)) != 0)
                            )){

                                System.out.println("......"+"Unkown Alternative");
                                // Example: row 2, column 3, digit index 4 gives 2*81 + 3*9 + 4 =
                                // 193; the largest value, 728, stays below 1000, so the offset
                                // never collides.
                                int pos = (i)*81 + ((j)*9 + k);
                                posArray.add(pos);
                            }
                        }

                        // If the user removed the correct candidate, show it as well.
                        int digit = boardController.candidates[i*9+j]-1;
                        if( !mat[i][j].candidates[digit ]  )
                        {
                            int pos = (i)*81+1000 + ((j)*9 + digit);
                            posArray.add(pos);
                        }

                    }

                }
            }
        }

        // Returning null tells the caller that nothing needs checking.
        if(posArray.size==0)
        {
            return null;
        }


        HintResult res = new HintResult();
        res.technique = Technique.CheckAlternative;
        // Here x holds the number of positions, not a coordinate.
        res.x = (posArray.size);
        res.positions = new int[posArray.size];
        for( int i = 0; i < posArray.size; ++i)
        {
            res.positions[i] = posArray.get(i);
        }
        return res;
    }



}
