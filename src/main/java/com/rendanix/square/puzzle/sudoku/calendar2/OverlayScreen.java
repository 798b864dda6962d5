/*
 * Shows a full-width board picture that fades in over the puzzle, with a small two-layer tip image
 * centred above it, while the 9x9 cells are hidden, and closes when its full-screen touch catcher
 * is tapped. setup builds the actors once and colours them through execute. show saves the gauge
 * progress, reveals the tip group and hides the cells. A tap plays a sound and runs closeOverlay,
 * which starts the picture's fade, hides the tip group, calls dismiss to restore the cells, then
 * resumes the gauge, after which input is unlocked.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;

public class OverlayScreen extends BaseDialog implements Callback {
    private RegionActor2 touchCatcher;
    /**
     * Copy of the picture's colour taken in fadeInBoard before it is made transparent;
     * fadeOutBoard puts it back, so it is null until fadeInBoard has run.
     */
    private Color savedColor;
    private RegionActor2 boardImage;
    private Group overlayGroup;
    private Image tipImage;
    private Image tipShadow;

    public OverlayScreen(MainGame app) {
        super(app);
    }

    @Override
    public void execute() {
        // Handheld devices pick by time period, and eye and night give the same dark colours;
        // other devices choose only between night and day by the flag.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case eye:
                    tipImage.setColor(ColorPalette.nightAccent);
                    tipShadow.setColor(ColorPalette.nightText);
                break;
                case night:
                    tipImage.setColor(ColorPalette.nightAccent);
                    tipShadow.setColor(ColorPalette.nightText);
                break;
                default:
                    tipImage.setColor(ColorPalette.dayAccent);
                    tipShadow.setColor(Color.WHITE);
                break;
            }
            return;
        }
        if (GameSettings.isNight) {
            tipImage.setColor(ColorPalette.nightAccent);
            tipShadow.setColor(ColorPalette.nightText);
        } else {
            tipImage.setColor(ColorPalette.dayAccent);
            tipShadow.setColor(Color.WHITE);
        }
    }

    @Override
    public void dismiss() {
        // pendingAction runs only when an interstitial can show. The board cells hidden in show()
        // are restored either way.
        super.dismiss();
        if (AdManager.instance.canShowInterstitial()) {
            assets.exitAction.run();
        }
        showBoard();
        dialogStack.info = null;
    }

    @Override
    public void show() {
        // Paired with gauge.resume in closeOverlay, which runs after the tap that ends this
        // overlay.
        assets.inputController.gauge.saveProgress();
        overlayGroup.setVisible(true);
        hideBoard();
    }

    @Override
    public void setup() {

        boardImage = new RegionActor2(TextureAssets.instance.commonAtlas.findRegion(getName()));
        // Fills the world width minus both side margins. For example, with offsetX 20 the width is
        // 440, and with offsetY 30 the height is 731 minus the status bar inset minus 30 minus 10.
        boardImage.setBounds(GameSettings.offsetX, GameSettings.offsetY, 480 - GameSettings.offsetX * 2, 731 - GameSettings.titleY - GameSettings.offsetY - (GameSettings.offsetY / 3));
        addActor(boardImage);
        fadeInBoard();

        overlayGroup = new Group();
        // x 240 is half of the 480-unit width used for the picture, so the group origin, and the
        // tip images centred on it, sit on the horizontal middle.
        overlayGroup.setPosition(240, app.viewport.getWorldHeight() + GameSettings.offsetY - 337 - GameSettings.extraSpacing + GameSettings.headerTop);
        overlayGroup.setVisible(false);
        addActor(overlayGroup);

        tipImage = new Image(
                TextureAssets.instance.playOneBg);
        // Each image is centred on the group origin and scaled by half around its own centre, so
        // both layers overlap exactly.
        tipImage.setPosition(0, 0, Align.center);
        tipImage.setOrigin(Align.center);
        tipImage.setScale(.5f);
        overlayGroup.addActor(tipImage);

        tipShadow = new Image(
                TextureAssets.instance.playOneIcon);
        tipShadow.setPosition(0, 0, Align.center);
        tipShadow.setOrigin(Align.center);
        tipShadow.setScale(.5f);
        overlayGroup.addActor(tipShadow);

        touchCatcher = new RegionActor2(null);
        // Sized well past the 480-wide world so taps across the whole screen reach its listener.
        touchCatcher.setBounds(0, 22 - GameSettings.titleY, 960, 1600);
        touchCatcher.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sound.getLoader().playGeneric();
                closeOverlay();
                assets.inputLocked = false;
            }
        });
        addActor(touchCatcher);

        // overlayGroup is already a child; adding it again moves it to the end of the child list,
        // so the tip draws above the touch catcher.
        addActor(overlayGroup);
        this.execute();
    }

    public void hideBoard() {
        // Needs assets.cells to be at least 9 by 9; showBoard walks the same range to undo this.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                assets.cells[i][j].setVisible(false);
            }
        }
        assets.inputController.setLeftIconState(false);
    }

    public void showBoard() {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                assets.cells[i][j].setVisible(true);
            }
        }
        assets.inputController.setLeftIconState(true);
    }

    public void dismiss2() {
        closeOverlay();
    }

    public void closeOverlay() {
        overlayGroup.setVisible(true);
        fadeOutBoard();
        overlayGroup.setVisible(false);
        dismiss();
        assets.inputController.gauge.resume();
    }

    public void fadeInBoard() {
        savedColor = new Color(boardImage.getColor());
        boardImage.setColor(1, 1, 1, 0);
        // Alpha is forced to 0 first so the 0.2667-second fade starts from transparent, whatever
        // colour the picture had.
        boardImage.addAction(Actions.fadeIn(0.2667f));
    }

    public void fadeOutBoard() {
        Color color = boardImage.getColor();
        boardImage.addAction(Actions.sequence(Actions.fadeOut(0.2667f)));
        boardImage.setColor(savedColor);
    }
}
