/*
 * Wraps a DailyHintPopup in a dialog that fades the game screen's shared overlay in on show and
 * out on dismiss, saving the gauge progress and hiding the banner while it is open. Its OK button
 * plays a sound and dismisses; the secondary button plays a sound and either refreshes the ad in
 * debug mode or marks testing and preloads a video.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.popup.DailyHintPopup;

public class StartScreen extends BaseDialog {

    private DailyHintPopup content;

    public StartScreen(MainGame app) {
        super(app);
    }

    @Override
    public void dismiss() {
        MainGame.gameScreen.fadeOverlayOut(null);
        app.getAdOverlay().settings = null;
        onDismissed();
        remove();
    }

    @Override
    public void show() {
        MainGame.gameScreen.fadeOverlayIn();
        MainGame.gameScreen.inputController.gauge.saveProgress();
        AdManager.instance.hideBanner();
    }

    @Override
    public void setup() {
        addActor(MainGame.gameScreen.fadeOverlay);
        content = new DailyHintPopup(app);
        content.getSecondaryButton().setAction(new Runnable() {
            @Override
            public void run() {
                app.getAdManager().getLoader().playGeneric();
                if (MainGame.debugMode) {
                    AdManager.instance.refreshAd();
                } else {
                    app.isTesting = true;
                    AdManager.instance.preloadVideo();
                }
            }
        });

        content.getOkButton().setOnClick(new Runnable() {
            @Override
            public void run() {
                app.getAdManager().getLoader().playGeneric();
                dismiss();
            }
        });
        addActor(content);
    }

    /**
     * Empty hook run by dismiss before remove; subclasses can override it.
     */
    public void onDismissed() {
    }
}
