/*
 * Runs when a SpineGroup animation reports completion: fades the screen overlay, shows the banner
 * ad, resumes the input gauge and has the board check for an almost-solved state, in that order.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;

class ResetListener implements SpineGroup.CompletionListener {
    /**
     * HUD whose screen supplies the overlay, the input gauge and the board.
     */
    final GameHud owner;
    ResetListener(GameHud owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.screen.fadeOverlayOut(null);
        AdManager.instance.showBanner();
        owner.screen.inputController.gauge.resume();
        owner.screen.boardController.checkAlmostSolved();
    }
}
