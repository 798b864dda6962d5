/*
 * Animates a hint about one 3x3 box. show frames the box that holds the hint cell, then marks in
 * red each box cell still showing the hinted candidate as a note, except cells in the hint's
 * column (Col hints) or row (other types). With allImmediately the marking runs at once; otherwise
 * HouseHintCompleter runs it after the frame fades in.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.actor.MicroButtonActor;
import com.rendanix.square.puzzle.sudoku.actor.PagedHintAnimaGroup;
import com.rendanix.square.puzzle.sudoku.inter.RunnableAnimation;
import com.rendanix.square.puzzle.sudoku.panel.HintDialog;
import com.rendanix.square.puzzle.sudoku.solver.PosType;

class HouseHint extends RunnableAnimation {
    Runnable markCandidates = new Runnable() {
        @Override
        public void run() {
            int gridNumber = 0;
            // num and num2 are the top row and left column of the hint cell's box, so the box's
            // first cell is num * 9 + num2 in the 81-cell grid.
            int num = RunnableAnimation.hintResult.row / 3 * 3;
            int num2 = RunnableAnimation.hintResult.col / 3 * 3;
            // gridNumber walks the box cells 0..8 (box row gridNumber / 3, box column gridNumber %
            // 3), and the skips leave six cells. For a Row hint at row 4, col 7, the box starts at
            // 33 and box row 1 is jumped, so cells 33, 34, 35, 51, 52 and 53 are checked.
            for (int i = 0; i < 6; i++) {
                int gridI;
                switch (RunnableAnimation.hintResult.type) {
                    case Col:
                        if (gridNumber % 3 == RunnableAnimation.hintResult.col % 3) {
                            gridNumber++;
                        }
                        gridI = ((num * 9) + num2) + (((gridNumber / 3) * 9) + (gridNumber % 3));
                        break;
                    default:
                        if (gridNumber / 3 == RunnableAnimation.hintResult.row % 3) {
                            gridNumber += 3;
                        }
                        gridI = ((num * 9) + num2) + (((gridNumber / 3) * 9) + (gridNumber % 3));
                        break;
                }
                if (RunnableAnimation.grids[gridI].isNoteVisible(RunnableAnimation.hintResult.numI)) {
                    RunnableAnimation.grids[gridI].setBgStatus(MicroButtonActor.BgStatus.RED);
                    RunnableAnimation.grids[gridI].setNoteStatus(RunnableAnimation.hintResult.numI, MicroButtonActor.NoteStatus.RED);
                }
                gridNumber++;
            }
        }
    };

    HouseHint() {
    }

    // Lets the completer reach the protected group from outside the subclass
    static PagedHintAnimaGroup hintAnimaGroup() {
        return RunnableAnimation.pagedHintAnimaGroup;
    }

    @Override
    public void show(HintDialog dialog, boolean allImmediately) {
        super.show(dialog, allImmediately);
        // Box index 0..8 counted row by row: row 4, col 7 gives 1 * 3 + 2 = 5.
        int number = (RunnableAnimation.hintResult.row / 3 * 3) + (RunnableAnimation.hintResult.col / 3);
        RunnableAnimation.pagedHintAnimaGroup.displayKit.showGridsIntell(number, PosType.House);
        RunnableAnimation.pagedHintAnimaGroup.displayKit.showFrame(number, PosType.House, 1);
        final Image frame = RunnableAnimation.pagedHintAnimaGroup.getFrame(number, PosType.House);
        if (allImmediately) {
            this.markCandidates.run();
        } else {
            frame.addAction(Actions.sequence(Actions.run(new Runnable() {
                public void run() {
                    // Zeroing alpha when the sequence starts lets alpha(1, 0.4) fade the frame in
                    // from fully transparent.
                    frame.getColor().a = 0.0f;
                }
            }), Actions.alpha(1.0f, 0.4f), Actions.run(new HouseHintCompleter(this))));
        }
    }
}
