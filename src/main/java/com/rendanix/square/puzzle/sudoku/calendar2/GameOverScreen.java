/*
 * A game-over dialog that takes the game screen's fade overlay and places a GameOverPopup over it,
 * with a rewarded-video button and an OK button. Creating it saves the gauge's progress, wires
 * both buttons through setupAdCallbacks and hides the banner. OK either ends a daily game and
 * returns home, or opens the status dialog through continueGame. dismiss undoes the takeover: it
 * fades the overlay out, resumes the gauge, clears dialogStack.popup and shows the game screen
 * again.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.popup.GameOverPopup;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;

import java.io.File;

public class GameOverScreen extends BaseDialog {

    private GameScreen2 gameBoard;

    private GameOverPopup adPanel;

    public GameOverScreen(MainGame game) {
        super(game);
        game.getGameScreen().inputController.gauge.saveProgress();
        gameBoard = game.getGameScreen();
        // The overlay is detached from the game screen and re-added here before adPanel, so it
        // draws under the popup and moves with this dialog.
        gameBoard.fadeOverlay.remove();
        addActor(gameBoard.fadeOverlay);
        adPanel = new GameOverPopup(game);
        adPanel.setOrigin(adPanel.getWidth() / 2, adPanel.getHeight() / 2);
        adPanel.setPosition(40, 220);
        addActor(adPanel);
        setupAdCallbacks();
        AdManager.instance.hideBanner();
    }

    @Override
    public void dismiss() {
        // The overlay fades out with no completion callback, and the gauge resumes before the game
        // screen is shown again.
        gameBoard.fadeOverlayOut(null);
        gameBoard.inputController.gauge.resume();
        dialogStack.popup = null;
        MainGame.gameScreen.show();
        remove();
    }

    @Override
    public void show() {
        gameBoard.inputController.gauge.saveProgress();
        AdManager.instance.hideBanner();
        // The game screen's ad background stops taking taps. When a preview dialog exists, it is
        // raised above everything and the overlay fades out so it is visible.
        gameBoard.adBackground.setTouchable(Touchable.disabled);
        gameBoard.resume();
        Actor topLayer = dialogStack.preview;
        if (topLayer != null) {
            topLayer.toFront();
            gameBoard.fadeOverlayOut(null);
        }

    }

    /**
     * Only in a daily game does OK end the game: it saves, deletes the save file for the history
     * date, logs the end, dismisses and returns home with mode 0. Otherwise it just hides all
     * dialogs.
     */
    public void resetGame() {
        if (app.hasHistory) {
            app.saveGame();
            // The save file is keyed by the history date, so deleting it drops that day's game
            // save.
            File savedGame = MainGame.fileStore.getFile(DailyStore.sudokuKey(MainGame.historyYear, MainGame.historyMonth, MainGame.historyDay));
            if (savedGame.exists()) {
                savedGame.delete();
            }

            Analytics2.instance.logGameEnd(false);
            dismiss();
            app.showHomeScreen();
            // The mode is reset only after the home screen has been requested.
            app.mode = 0;
        } else
            continueGame();

    }

    public void setupAdCallbacks() {
        // The video action is attached only while videoAdCount is below GameSettings.videoAdLimit;
        // otherwise the button keeps whatever action it already had.
        if (app.videoAdCount < GameSettings.videoAdLimit) {
            adPanel.getSecondaryButton().setAction(new Runnable() {
                @Override
                public void run() {
                    sound.getLoader().playGeneric();
                    if (AdManager.instance.isAdOpen()) {
                        // The reward state is reset to 0 before the video is requested with the
                        // "gameOver" placement.
                        MainGame.videoRewardState = 0;
                        AdManager.instance.showVideo(true, "gameOver");
                        adPanel.setTouchable(Touchable.disabled);
                    } else {
                        // When no ad is open, dialogStack.getAd takes over instead and the overlay
                        // fades out.
                        dialogStack.getAd();
                        gameBoard.fadeOverlayOut(null);
                    }
                    adPanel.setTouchable(Touchable.enabled);
                    Analytics.logAdShow("Ads Restart");
                    app.isAdShowing = true;
                }
            });
        }

        adPanel.setOkAction(new Runnable() {
            @Override
            public void run() {
                sound.getLoader().playGeneric();
                resetGame();
            }
        });
    }

    public void continueGame() {
        // Opens the status dialog through dialogStack. This dialog is not dismissed here.
        dialogStack.getStatus();
    }
}
