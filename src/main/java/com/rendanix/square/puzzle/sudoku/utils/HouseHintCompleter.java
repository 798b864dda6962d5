/*
 * Runs after a box hint's frame has faded in: it completes page 2 of the hint group, then marks
 * the box's red candidates.
 */
package com.rendanix.square.puzzle.sudoku.utils;

class HouseHintCompleter implements Runnable {
    final HouseHint owner;

    HouseHintCompleter(HouseHint houseHint) {
        this.owner = houseHint;
    }

    @Override
    public void run() {
        HouseHint.hintAnimaGroup().pageComplete(2);
        this.owner.markCandidates.run();
    }
}
