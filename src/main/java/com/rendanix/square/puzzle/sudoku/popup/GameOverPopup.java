/*
 * Builds the game-over dialog as a scene2d Group whose layout depends on whether game.videoAdCount
 * is still under GameSettings.videoAdLimit. Under the limit, it adds a second-chance button and
 * fades the ok button in after a delay. At or over the limit, it shows only the ok button, placed
 * lower and styled as the main button. applyTheme then colours everything from the device type and
 * theme settings, checking the same ad condition again to know whether the secondary button
 * exists. Callers get the secondary button through a getter and set the ok button's action with
 * setOkAction.
 */
package com.rendanix.square.puzzle.sudoku.popup;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.view.NinePatchActor;
import com.rendanix.square.puzzle.sudoku.calendar.LabelButton;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;

public class GameOverPopup extends Group{
    
    /**
     * Kept so that applyTheme can read videoAdCount again after the constructor has chosen the
     * layout.
     */
    MainGame game;
    private NinePatchActor background;

    private Image gameOverImage;

    private Label.LabelStyle titleStyle;
    private Label titleLabel;

    private Label.LabelStyle messageStyle;
    private Label messageLabel;

    private Label.LabelStyle okButtonStyle;
    private LabelButton okButton;

    private Label.LabelStyle secondaryButtonStyle;
    /**
     * Only created when the ad count is under the limit. Otherwise it stays null, and
     * getSecondaryButton returns null too.
     */
    private NinePatchButton secondaryButton;

    public GameOverPopup(MainGame game) { 
        this.game = game;
        AssetManager assetManager = game.assetManager;
        this.background = new NinePatchActor(new TextureRegion(game.adManager.newCommonAtlas.findRegion("rectangle_pop_ups")),80,80,80,80);

        gameOverImage = new Image(game.adManager.mainAtlas.findRegion("bg_game_over"));
        gameOverImage.setScale(0.5f);

        titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();
        titleLabel = new Label(StringLoader.GameOverTexts.gameOverTitle, titleStyle);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(1f/2.25f);
        // A 400-wide box with centred alignment centres the title across x 0 to 400, whatever the
        // length of the text.
        titleLabel.setSize(400f, titleLabel.getPrefHeight());
        titleLabel.setPosition(0f, 291f);

        messageStyle = new Label.LabelStyle();
        messageStyle.font = FontCache.getInstance().getSmallFont();
        messageLabel = new Label(StringLoader.GameOverTexts.gameOverMessage, messageStyle);
        messageLabel.setFontScale(0.29166666f);
        messageLabel.setAlignment(Align.center);
        messageLabel.setWrap(true);
        // The width is set before the preferred height is read. With wrapping on, the height comes
        // from the number of lines broken at this 336 width.
        messageLabel.setWidth(336f);
        messageLabel.setHeight(messageLabel.getPrefHeight());

        okButtonStyle = new Label.LabelStyle();
        okButtonStyle.font = FontCache.getInstance().getAccentFont();
        okButton = new LabelButton(game.adManager.newCommonAtlas.findRegion("rectangle"), StringLoader.GameOverTexts.newGameLabel, okButtonStyle);
        okButton.setFeedbackEnabled(false);

        this.addActor(background);
        this.addActor(titleLabel);
        this.addActor(messageLabel);
        this.addActor(okButton);

        // The test is strictly less than. With a limit of 3, counts 0 to 2 get the second-chance
        // layout, and a count of 3 falls to the else branch.
        if(game.videoAdCount < GameSettings.videoAdLimit) {

            background.setSize(800f, 720f);
            // Compared with the single-button layout, the message rises from 169 to 189 and the ok
            // button drops from 28 to 8. This leaves the band at y 64 for the secondary button.
            messageLabel.setPosition(32f, 189f);

            secondaryButtonStyle = new Label.LabelStyle();
            secondaryButtonStyle.font = FontCache.getInstance().getAccentFont();
            secondaryButton = new NinePatchButton(StringLoader.GameOverTexts.secondChanceLabel);
            secondaryButton.setSize(330.67f, 70.67f);
            secondaryButton.setPosition(35f, 64f);

            // the ok button starts hidden and fades in after a short delay
            okButton.setPosition(40f, 8f);
            // Only alpha is zeroed, and the AlphaAction below animates it back up to 1.
            okButton.getColor().a = 0f;
            DelayAction dAction = Actions.action(DelayAction.class);
            dAction.setDuration(1.5f);
            
            AlphaAction action = Actions.action(AlphaAction.class);
            action.setAlpha(1f);
            action.setDuration(.2f);
            // The sequence runs its actions one after another: 1.5 s of waiting, then 0.2 s to
            // full opacity. The button is fully shown 1.7 s after the actions start running.
            SequenceAction seqAct = Actions.action(SequenceAction.class);
            seqAct.addAction(dAction);
            seqAct.addAction(action);
            okButton.addAction(seqAct);

            this.addActor(secondaryButton);
        }else {
            // Same panel size as the other branch. Only the message and ok button move, and no
            // secondary button is created.
            background.setSize(800f, 720f);
            messageLabel.setPosition(32f, 169f);
            okButton.setPosition(40f, 28f);
        }

        // Called after the branch above, so secondaryButton is already set when the condition
        // holds. In the other case, the theme code never touches it.
        applyTheme();

    }

    /**
     * Sets colours from the device type and theme. Handheld devices follow
     * GameSettings.currentPeriod; other devices follow GameSettings.isNight.
     */
    private void applyTheme() {
        if(MainGame.isHandheld()) {
            switch(GameSettings.currentPeriod) {
                default:
                    background.setColor(1f, 1f, 1f, 1f);
                    titleStyle.fontColor = new Color(0f, 0f, 0f, .8f);
                    messageStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
                    
                    // The same condition as in the constructor decides the branch, so
                    // secondaryButton is only dereferenced when it was created.
                    if(game.videoAdCount < GameSettings.videoAdLimit) {
                        secondaryButton.getImage().setColor(ColorPalette.dayAccent);
                        secondaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                        okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.accent);
                        // The ok button takes the panel colour set at the top of this case, so it
                        // must stay after that assignment.
                        okButton.getBackground().setColor(background.getColor());
                    }else {
                        // With no secondary button, the ok button is filled with the accent colour
                        // and given white text instead of matching the panel.
                        okButton.getBackground().setColor(new Color(ColorPalette.dayAccent));
                        okButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    }
                    
                    break;
                
                case night:
        
                    background.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
                    // The palette colour is copied first, so lowering its alpha to 0.8 on the next
                    // line leaves the shared ColorPalette.mutedText unchanged.
                    titleStyle.fontColor = new Color(ColorPalette.mutedText);
                    titleStyle.fontColor.a = .8f;
                    messageStyle.fontColor = new Color(ColorPalette.accentText);

                    if(game.videoAdCount < GameSettings.videoAdLimit) {
                        secondaryButton.getImage().setColor(ColorPalette.nightAccent);
                        secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                        okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightSecondaryButtonTextColor);
                        okButton.getBackground().setColor(background.getColor());
                    }else {
                        okButton.getBackground().setColor(new Color(ColorPalette.nightAccent));
                        okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                    }
                    break;

                case eye:
                    // Eye mode uses the night accent for both buttons, over the eye panel colour.
                    background.setColor(ColorPalette.eyePanel);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    messageStyle.fontColor = new Color(ColorPalette.secondaryText);

                    if(game.videoAdCount < GameSettings.videoAdLimit) {
                        secondaryButton.getImage().setColor(ColorPalette.nightAccent);
                        secondaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                        okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightAccent);
                        okButton.getBackground().setColor(background.getColor());
                    }else {
                        okButton.getBackground().setColor(new Color(ColorPalette.nightAccent));
                        okButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    }
                    break;
            }
        }
        else if(GameSettings.isNight) {
            
            // Non-handheld night matches the handheld night case, including the 0.8 title alpha.
            background.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
            titleStyle.fontColor = new Color(ColorPalette.mutedText);
            titleStyle.fontColor.a = .8f;
            messageStyle.fontColor = new Color(ColorPalette.accentText);

            if(game.videoAdCount < GameSettings.videoAdLimit) {
                secondaryButton.getImage().setColor(ColorPalette.nightAccent);
                secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightSecondaryButtonTextColor);
                okButton.getBackground().setColor(background.getColor());
            }else {
                okButton.getBackground().setColor(new Color(ColorPalette.nightAccent));
                okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
            }
        }else {
            background.setColor(1f, 1f, 1f, 1f);
            titleStyle.fontColor = new Color(0f, 0f, 0f, .8f);
            messageStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
            
            if(game.videoAdCount < GameSettings.videoAdLimit) {
                secondaryButton.getImage().setColor(ColorPalette.dayAccent);
                secondaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.accent);
                okButton.getBackground().setColor(background.getColor());
            }else {
                okButton.getBackground().setColor(new Color(ColorPalette.dayAccent));
                okButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
            }
        }

    }

    /**
     * Returns null when the popup was built at or over the video ad limit.
     */
    public NinePatchButton getSecondaryButton() {
        return secondaryButton;
    }

    /**
     * Hands the callback to the ok button. Nothing in this class runs it directly.
     */
    public void setOkAction(Runnable onClick) {
        okButton.setOnClick(onClick);
    }
}
