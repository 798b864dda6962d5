/*
 * Animates a hint about one row or column. show frames the hint's row (Row hints) or column (any
 * other type), then marks in red each cell of that line outside the hint cell's box that still
 * shows the hinted candidate as a note. With allImmediately the marking runs at once; otherwise
 * LineHintCompleter runs it after the frame fades in.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.actor.MicroButtonActor;
import com.rendanix.square.puzzle.sudoku.actor.PagedHintAnimaGroup;
import com.rendanix.square.puzzle.sudoku.inter.RunnableAnimation;
import com.rendanix.square.puzzle.sudoku.panel.HintDialog;

class LineHint extends RunnableAnimation {
    Runnable markCandidates = new Runnable() {
        @Override
        public void run() {
            int gridI;
            int offset = 0;
            // offset walks line positions 0..8 and jumps by 3 past the block inside the hint
            // cell's box, leaving six cells. For a Col hint it is a row number and the cell is col
            // + offset * 9; otherwise it is a column number and the cell is row * 9 + offset. For
            // a Row hint at row 4, col 7, block 2 is never reached within six steps, so cells 36
            // to 41 are checked.
            for (int i = 0; i < 6; i++) {
                switch (RunnableAnimation.hintResult.type) {
                    case Col:
                        if (offset / 3 == RunnableAnimation.hintResult.row / 3) {
                            offset += 3;
                        }
                        gridI = RunnableAnimation.hintResult.col + (offset * 9) + 0;
                        break;
                    default:
                        if (offset / 3 == RunnableAnimation.hintResult.col / 3) {
                            offset += 3;
                        }
                        gridI = offset + (RunnableAnimation.hintResult.row * 9);
                        break;
                }
                if (RunnableAnimation.grids[gridI].isNoteVisible(RunnableAnimation.hintResult.numI)) {
                    RunnableAnimation.grids[gridI].setBgStatus(MicroButtonActor.BgStatus.RED);
                    RunnableAnimation.grids[gridI].setNoteStatus(RunnableAnimation.hintResult.numI, MicroButtonActor.NoteStatus.RED);
                }
                offset++;
            }
        }
    };

    LineHint() {
    }

    // Lets the completer reach the protected group from outside the subclass
    static PagedHintAnimaGroup hintAnimaGroup() {
        return RunnableAnimation.pagedHintAnimaGroup;
    }

    @Override
    public void show(HintDialog dialog, boolean allImmediately) {
        super.show(dialog, allImmediately);
        final Image frame;
        // Row hints frame by row index; every other type, Col included, frames by column index and
        // passes the hint's own type along.
        switch (RunnableAnimation.hintResult.type) {
            case Row:
                RunnableAnimation.pagedHintAnimaGroup.displayKit.showGridsIntell(RunnableAnimation.hintResult.row, RunnableAnimation.hintResult.type);
                RunnableAnimation.pagedHintAnimaGroup.displayKit.showFrame(RunnableAnimation.hintResult.row, RunnableAnimation.hintResult.type, 1);
                frame = RunnableAnimation.pagedHintAnimaGroup.getFrame(RunnableAnimation.hintResult.row, RunnableAnimation.hintResult.type);
                break;
            default:
                RunnableAnimation.pagedHintAnimaGroup.displayKit.showGridsIntell(RunnableAnimation.hintResult.col, RunnableAnimation.hintResult.type);
                RunnableAnimation.pagedHintAnimaGroup.displayKit.showFrame(RunnableAnimation.hintResult.col, RunnableAnimation.hintResult.type, 1);
                frame = RunnableAnimation.pagedHintAnimaGroup.getFrame(RunnableAnimation.hintResult.col, RunnableAnimation.hintResult.type);
                break;
        }
        if (allImmediately) {
            this.markCandidates.run();
        } else {
            frame.addAction(Actions.sequence(Actions.run(new Runnable() {
                public void run() {
                    // Starting the sequence at alpha 0 turns the 0.4 alpha action into a fade-in
                    // from fully transparent.
                    frame.getColor().a = 0.0f;
                }
            }), Actions.alpha(1.0f, 0.4f), Actions.run(new LineHintCompleter(this))));
        }
    }
}
