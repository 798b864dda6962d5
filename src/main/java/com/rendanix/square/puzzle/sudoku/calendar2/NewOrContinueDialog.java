/*
 * Asks a first-time player whether they are new or have played before, and records the answer.
 * buildUi runs in the constructor and stacks two full-world backdrops, a nine-patch panel and two
 * MenuButtons in a group. The new-game button dismisses at once and then calls onChoice(NEW). The
 * continue button starts the intro through openSavedGame, which dismisses and shows the board only
 * when the intro completes, and it calls onChoice(PLAYED) right away, before that. onChoice sets
 * global player flags, restores the session and persists the flags.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.common.ProgressState;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

public class NewOrContinueDialog extends BaseDialog {

    private Image dimBackground;
    private Image overlayTint;
    private Group dialogGroup;
    private Image panelImage;
    private MenuButton newGameButton;
    private MenuButton continueButton;

    public NewOrContinueDialog(MainGame app) {
        super(app);
        new Array<>(10);
        this.buildUi();
    }

    /**
     * Any state other than PLAYED is treated as a new player. Only the PLAYED branch resumes the
     * gauge, whose elapsed time show has set to zero.
     */
    private void onChoice(ProgressState state) {
        switch (state) {
            case PLAYED: // player with progress
                GameSettings.isExpertPlayer = true;
                Analytics2.instance.logScreen("good");
                MainGame.gameState = ProgressState.PLAYED;
                this.assets.inputController.gauge.resume();
                break;
            default: // new player
                GameSettings.isExpertPlayer = false;
                Analytics2.instance.logScreen("played");
                MainGame.gameState = ProgressState.NEW;
        }

        // restoreSession runs after GameSettings.isExpertPlayer and MainGame.gameState are
        // assigned, so anything it reads from them already holds the choice.
        this.assets.restoreSession();

        MainGame.notFirstGame = true;
        // The four puts are written together by the single flush that follows.
        MainGame.gameData.putBoolean("isNotFirstGame", MainGame.notFirstGame);
        MainGame.gameData.putBoolean("isExpertPlayer", GameSettings.isExpertPlayer);
        MainGame.gameData.putString(PrefKeys.userTypeKey, MainGame.gameState.name());
        MainGame.gameData.flush();
    }

    private void openSavedGame() {
        // Dismissal and opening the board wait for the transition to complete. showBoard() is
        // skipped when getGameScreen() returns null.
        this.assets.playIntro(new SpineGroup.CompletionListener() {
            @Override
            public void onComplete() {
                NewOrContinueDialog.this.dialogStack.tutorial = null;
                NewOrContinueDialog.this.dismiss();
                if (NewOrContinueDialog.this.app.getGameScreen() != null) {
                    NewOrContinueDialog.this.assets.showBoard();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Resets the gauge's elapsed time to zero each time the dialog is shown.
        this.assets.inputController.gauge.setElapsed(0);
    }

    public void buildUi() {
        (this.dimBackground = new Image(this.sound.rectangleBackground)).setPosition(GameSettings.offsetX, GameSettings.offsetY);
        this.dimBackground.setSize(MainGame.worldWidth, MainGame.worldHeight);
        this.addActor(this.dimBackground);
        (this.overlayTint = new Image(this.sound.rectangleBackground)).setPosition(GameSettings.offsetX, GameSettings.offsetY);
        this.overlayTint.setSize(MainGame.worldWidth, MainGame.worldHeight);
        this.overlayTint.setColor(Color.BLACK);
        // The second backdrop is black at 0.7 alpha and draws over the first, which keeps the
        // region's own colour.
        this.overlayTint.getColor().a = 0.7f;
        this.addActor(this.overlayTint);
        (this.dialogGroup = new Group()).setPosition(40.0f, 229.330002f);
        this.addActor(this.dialogGroup);
        (this.panelImage = new Image(new NinePatch(this.app.adManager.newCommonAtlas.findRegion("rectangle_pop_ups"), 80, 80, 80, 80))).setScale(0.5f);
        // The size is divided by the 0.5 scale so the drawn panel matches its target. 800 / 0.5 /
        // 2 = 800 unscaled, drawn 400 wide. 680 / 0.5 / 2 = 680 unscaled, drawn 340 high.
        this.panelImage.setSize(800.0f / this.panelImage.getScaleX() / 2.0f, 680.0f / this.panelImage.getScaleY() / 2.0f);
        this.dialogGroup.addActor(this.panelImage);
        this.newGameButton = new MenuButton(this.sound.levelOne, StringLoader.PlayExperience.notPlayedLabel, new Color(Color.BLACK));
        Animations.bindClickScaled(this.newGameButton, 1.12f, 1.0f, new Runnable() {
            public void run() {
                NewOrContinueDialog.this.sound.getLoader().playGeneric();
                // The tutorial reference is cleared and the dialog dismissed before getBanner and
                // onChoice(NEW) run.
                NewOrContinueDialog.this.dialogStack.tutorial = null;
                NewOrContinueDialog.this.dismiss();
                NewOrContinueDialog.this.dialogStack.getBanner();
                NewOrContinueDialog.this.onChoice(ProgressState.NEW);
            }
        });
        // Centre x is 336 / 2 + 32 = 200, half the 400-wide drawn panel. Centre y is 80 / 2 + 180
        // = 220. The continue button sits 100 lower, at 120.
        this.newGameButton.setPosition(this.newGameButton.getWidth() / 2.0f + 32.0f, this.newGameButton.getHeight() / 2.0f + 180.0f, Align.center);
        this.dialogGroup.addActor(this.newGameButton);
        this.continueButton = new MenuButton(this.sound.levelThree, StringLoader.PlayExperience.playedLabel, new Color(Color.BLACK));
        Animations.bindClickScaled(this.continueButton, 1.12f, 1.0f, new Runnable() {
            public void run() {
                NewOrContinueDialog.this.sound.getLoader().playGeneric();
                // openSavedGame only registers the intro callback, so onChoice(PLAYED) runs while
                // the dialog is still on screen.
                NewOrContinueDialog.this.openSavedGame();
                NewOrContinueDialog.this.onChoice(ProgressState.PLAYED);
            }
        });
        this.continueButton.setPosition(this.continueButton.getWidth() / 2.0f + 32.0f, this.continueButton.getHeight() / 2.0f + 80.0f, Align.center);
        this.dialogGroup.addActor(this.continueButton);
    }

    /**
     * A 336x80 button made of a tinted background, a right-arrow at x 284, a half-scale icon at
     * (18, 18) and a wrapped, centred caption.
     */
    private class MenuButton extends Group {
        private Image background;
        private Image iconBackground;
        private Image icon;
        private Label caption;

        public MenuButton(final TextureRegion iconRegion, final String captionText, final Color fontColor) {
            this.setSize(336.0f, 80.0f);
            // The origin is at the centre, so the 1.12 press scale from bindClickScaled grows the
            // button around its middle.
            this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            (this.background = new Image(NewOrContinueDialog.this.app.adManager.newGameBg)).setColor(ColorPalette.background);
            this.background.setScale(0.5f);
            this.addActor(this.background);
            (this.iconBackground = new Image(NewOrContinueDialog.this.app.adManager.arrowRightAlt)).setScale(0.5f);
            this.iconBackground.setPosition(284.0f, 24.0f);
            this.addActor(this.iconBackground);
            (this.icon = new Image(iconRegion)).setScale(0.5f);
            this.icon.setPosition(18.0f, 18.0f);
            this.addActor(this.icon);
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = FontCache.getInstance().getSmallFont();
            style.fontColor = fontColor;
            (this.caption = new Label(captionText, style)).setX(76.0f);
            this.caption.setFontScale(0.29166666f);
            this.caption.setWrap(true);
            // The caption spans x 76 to 270, between the icon and the arrow. It takes the full 80
            // height, so centre alignment puts the text in the vertical middle.
            this.caption.setSize(194.0f, this.getHeight());
            this.caption.setAlignment(Align.center);
            this.addActor(this.caption);
        }
    }
}
