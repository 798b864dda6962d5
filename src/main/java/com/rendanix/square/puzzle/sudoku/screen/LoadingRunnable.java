/*
 * Puts GameScreen2's dimming background and ad animation on top of the stage and fades the
 * background to 70% opacity. It then plays "loding2" once, with a LoadingCompleteListener that
 * undoes this when the animation ends.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

class LoadingRunnable implements Runnable {

    final GameScreen2 screen;
    final MainGame game;

    LoadingRunnable(GameScreen2 screen, MainGame game) {
        this.screen = screen;
        this.game = game;
    }

    @Override
    public void run() {

        // Resetting alpha and clearing actions makes every fade start from transparent, even if an
        // earlier fade is still running.
        screen.adBackground.getColor().a = 0;

        screen.adBackground.clearActions();
        screen.adBackground.addAction(Actions.alpha(0.7f, screen.fadeDuration));

        screen.stage.addActor(screen.adBackground);

        // Removing and re-adding the animation moves it to the top of the draw order, above the
        // background just added.
        screen.adAnim.remove();
        screen.stage.addActor(screen.adAnim);
        screen.adAnim.setScale(0.5f);
        screen.adAnim.setVisible(true);

        // Removes listeners left on the animation state from earlier runs; completion is then
        // handled by the track listener set below.
        screen.adAnim.getAnimationState().clearListeners();

        TrackEntry t = screen.adAnim.playAnimation("loding2", false);
        t.setListener(new LoadingCompleteListener(this));
    }
}
