/*
 * Runs when the "loding2" animation that LoadingRunnable starts on GameScreen2 has finished. It
 * marks the intro as pending, asks for the "resume" interstitial and hides the ad animation. It
 * resumes the gauge and fades the dimming background back to transparent. When a popup is open and
 * MainGame.gameSubMode has reached the game's errorLimit, it refreshes that popup.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.board.SceneManager;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.esotericsoftware.spine.AnimationState;

class LoadingCompleteListener extends AnimationState.AnimationStateAdapter {

    final LoadingRunnable runnable;

    LoadingCompleteListener(LoadingRunnable runnable) {
        this.runnable = runnable;

    }

    @Override
    public void complete(AnimationState.TrackEntry track) {
            runnable.screen.isIntroPending = true;

            AdManager.instance.showInterstitial("resume", false);

            runnable.screen.adAnim.setVisible(false);

            // While the board is animating, the background stays touchable and keeps blocking
            // input.
            if(!GameSettings.isBoardAnimating)
                runnable.screen.adBackground.setTouchable(Touchable.disabled);

            runnable.screen.inputController.gauge.resume();

            // The background only becomes transparent; it stays on the stage until something else
            // removes it.
            runnable.screen.adBackground.addAction(Actions.alpha(0f, runnable.screen.fadeDuration, Interpolation.circleOut));
            SceneManager sceneManager = runnable.screen.gameState;
            // The popup is refreshed only when it exists and the error limit has been reached.
            if (sceneManager.popup != null) {
                if (MainGame.gameSubMode >= runnable.game.errorLimit) {
                    sceneManager.refreshPopup();
                    runnable.screen.gameState.getPopup();
                }
            }
    }


}
