/*
 * Called once a line hint's frame has faded in: it completes page 2 of the hint group, then marks
 * the line's red candidates.
 */
package com.rendanix.square.puzzle.sudoku.utils;

class LineHintCompleter implements Runnable {
    final LineHint owner;

    LineHintCompleter(LineHint lineHint) {
        this.owner = lineHint;
    }

    @Override
    public void run() {
        LineHint.hintAnimaGroup().pageComplete(2);
        this.owner.markCandidates.run();
    }
}
