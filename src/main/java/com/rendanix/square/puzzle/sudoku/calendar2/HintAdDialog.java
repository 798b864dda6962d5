/*
 * Shows a daily hint offer over the game board. setup builds a black overlay that fades to 70%
 * opacity and a DailyHintDialog, whose action button either starts a rewarded video or calls
 * MainGame.adOverlay.getAd(), depending on GDPR consent. show records a per-day preference flag
 * and hides the banner. act hides the number-button circles once the game screen exists. dismiss
 * undoes that, brings back the banner or refocuses a waiting popup, and frees the overlay texture.
 * The close button and onNoThanks both end in dismiss.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;
import com.rendanix.square.puzzle.sudoku.popup.DailyHintDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog that offers watching a video ad for a hint.
 */
public class HintAdDialog extends BaseDialog {

    /** Semi-transparent full-screen overlay */
    RegionActor2 adOverlay;

    /**
     * Set once the nine number-button circles have been hidden, so act hides them only on the
     * first frame where the game screen exists, not on every frame.
     */
    private boolean overlayHidden = false;

    /** Texture backing the overlay, released when the dialog is dismissed. */
    private Texture overlayTexture;

    /**
     * Creates a new hint ad dialog.
     *
     * @param app reference to the main game instance
     */
    public HintAdDialog(MainGame app) {
        super(app);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Hide these once the game screen is available
        if (MainGame.gameScreen != null && !overlayHidden) {
            for (int i = 0; i < 9; i++) {
                MainGame.gameScreen.numberButtons[i].getCircle().setVisible(false);
            }
            overlayHidden = true;
        }
    }

    @Override
    public void dismiss() {
        // dismiss assumes MainGame.gameScreen is non-null, unlike act, which waits for it.
        this.dialogStack.preview = null;

        for (int i = 0; i < 9; i++) {
            MainGame.gameScreen.numberButtons[i].getCircle().setVisible(true);
        }

        MainGame.gameScreen.show();
        // The gauge resumes only if no other dialog in the stack is still showing.
        if (!this.dialogStack.isShowing()) {
            MainGame.gameScreen.inputController.gauge.resume();
        }

        // With no popup waiting, the banner hidden in show comes back. Otherwise the game screen's
        // fade overlay is set to 0.7 alpha and keyboard input goes to that popup.
        if(this.dialogStack.popup == null) {
            AdManager.instance.showBanner();
        } else {
            MainGame.gameScreen.fadeOverlay.getColor().a = 0.7f;
            MainGame.gameScreen.getStage().setKeyboardFocus(this.dialogStack.popup);
        }

        // The texture is disposed after remove(), once the overlay is no longer on stage. Nulling
        // it makes a second dismiss skip the dispose.
        remove();
        if (overlayTexture != null) {
            overlayTexture.dispose();
            overlayTexture = null;
        }
    }

    @Override
    public void show() {
        // Mark today's hint as shown
        Date currentDate = new Date();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);
        // Calendar.MONTH is zero-based, so January yields 0 in the key. Any code that reads this
        // flag must build the key the same way.
        String dialogKey = "Hint-" + currentCalendar.get(Calendar.YEAR) + "-" + currentCalendar.get(Calendar.MONTH) + "-" + currentCalendar.get(Calendar.DAY_OF_MONTH);
        MainGame.gameData.putBoolean(dialogKey, true).flush();

        Analytics.logAdEncourage_Shown("Show");

        AdManager.instance.hideBanner();
    }

    /**
     * Builds and configures all UI elements of the dialog.
     */
    @Override
    public void setup() {
        Texture texture;
        // A 4x4 solid white pixmap. Tinting the actor gives its colour, so setColor(0, 0, 0, …)
        // makes the overlay black. The pixmap is disposed right after the Texture has taken its
        // pixels.
        Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        pixmap.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        pixmap.fill();
        texture = new Texture(pixmap);
        pixmap.dispose();
        overlayTexture = texture;

        // Semi-transparent full-screen overlay
        adOverlay = new RegionActor2(new TextureRegion(texture));
        adOverlay.setColor(0, 0, 0, 0f);
        // The bounds overhang every edge of the world area by 100 units, so the width is
        // worldWidth + 200 and the height is worldHeight + 200.
        adOverlay.setBounds(GameSettings.offsetX - 100.0f, GameSettings.offsetY - 100.0f, MainGame.worldWidth + 200.0f, MainGame.worldHeight + 200.0f);

        // The overlay starts fully transparent and fades to 0.7 alpha over 0.3 seconds.
        adOverlay.getColor().a = 0.0f;
        adOverlay.addAction(Actions.alpha(0.7f, 0.3f));
        addActor(adOverlay);

        // Main dialog window
        final DailyHintDialog hintDialog = new DailyHintDialog(app);
        addActor(hintDialog);

        // Watch video button
        hintDialog.getActionButton().setAction(new Runnable() {
            @Override
            public void run() {
                sound.getLoader().playGeneric();
                // Without GDPR consent no video is requested: MainGame.adOverlay.getAd() runs
                // instead and the dim overlay is cleared at once. pendingReward is set only on the
                // consent path.
                if (MainGame.fileStore.isGdprAccepted()) {
                    AdManager.instance.showVideo(false, "adEncourage");
                    GameSettings.pendingReward = true;
                    Analytics.logAdShow("Ads_Daily");
                } else {
                    MainGame.adOverlay.getAd();
                    adOverlay.getColor().a = 0.0f;
                }
                Analytics.logAdEncourage_Shown("Clicked_Ads");
            }
        });

        // Close button
        hintDialog.getCloseButton().setOnClick(new Runnable() {
            @Override
            public void run() {
                sound.getLoader().playGeneric();
                // The inner dialog is hidden before dismiss, which then removes the whole group.
                hintDialog.setVisible(false);
                onNoThanks();
                Analytics.logAdEncourage_Shown("No_Thanks");
            }
        });
    }

    /**
     * Called when the player presses the "No Thanks" button.
     */
    public void onNoThanks() {
        this.dismiss();
    }

    /**
     * Updates the background animation based on current theme (day/night/eye).
     */
    public void refreshHintBackground() {
        // Returns quietly when no descendant named adEncourage exists.
        SpineGroup hintSpine = (SpineGroup) this.findActor("adEncourage");
        if (hintSpine == null) return;

        // On handheld devices the eye theme falls into the default branch and shows day2.
        // Elsewhere only GameSettings.isNight decides.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    hintSpine.setAnimation("night2", true);
                    break;
                case day:
                default:
                    hintSpine.setAnimation("day2", true);
            }
        } else {
            hintSpine.setAnimation(GameSettings.isNight ? "night2" : "day2", true);
        }
    }
}
