/*
 * Shared state for hint animations: show reads the dialog's text group, its paged animation group
 * with its grid buttons, the hint result and the game logic, and stores them in protected static
 * fields for subclasses.
 */
package com.rendanix.square.puzzle.sudoku.inter;

import com.rendanix.square.puzzle.sudoku.actor.MicroButtonActor;
import com.rendanix.square.puzzle.sudoku.actor.PagedHintAnimaGroup;
import com.rendanix.square.puzzle.sudoku.panel.HintDialog;
import com.rendanix.square.puzzle.sudoku.solver.HintResult;
import com.rendanix.square.puzzle.sudoku.sudoku.SuduLogic;

public class RunnableAnimation {
      protected static HintDialog hintDialog;
      protected static HintDialog.HintTextGroup hintTextGroup;
      protected static PagedHintAnimaGroup pagedHintAnimaGroup;
      protected static MicroButtonActor[] grids;
      protected static HintResult hintResult;
      protected static SuduLogic suduLogic;

    /**
     * The fields are static, so each call replaces them for every instance at once; call show
     * before any code reads them.
     */
    public void show(HintDialog dialog, boolean fromDialog) {
        hintDialog = dialog;
        hintTextGroup = dialog.getHintTextGroup();
        pagedHintAnimaGroup = dialog.getPagedAnimaGroup();
        grids = pagedHintAnimaGroup.getGrids();
        hintResult = dialog.hintLogic.hintResult;
        suduLogic = dialog.gameScreen.suduLogic;
    }
}
