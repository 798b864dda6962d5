package com.rendanix.square.puzzle.sudoku.board;

import com.rendanix.square.puzzle.sudoku.render.SpineGroup;

/**
 * Runs when the exit transition ends: leaves the daily game for the home screen.
 */
class ExitCompletionListener implements SpineGroup.CompletionListener {
    final GameHud owner;
    ExitCompletionListener(GameHud owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.onExitConfirmed();
    }
}
