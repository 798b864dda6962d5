/*
 * Builds a themed dialog as a scene2d Group: a stretched panel with a header image, a title, a row
 * of five star icons, a wrapped message and two buttons, all at fixed coordinates inside the
 * group. The constructor creates every child first, then calls applyTheme to colour them from the
 * device type and the theme settings, and only then adds them to the group. The label styles are
 * shared objects that applyTheme edits after the labels are built. Callers reach the two buttons
 * through the getters.
 */
package com.rendanix.square.puzzle.sudoku.popup;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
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

public class DailyHintPopup extends Group {
    
    private NinePatchActor background;
    private Image hintImage;

    private Label.LabelStyle titleStyle;
    private Label titleLabel;
    private Image star1, star2, star3, star4, star5;
    private Label.LabelStyle messageStyle;
    private Label messageLabel;
    private Label.LabelStyle secondaryButtonStyle;
    private NinePatchButton secondaryButton;
    private Label.LabelStyle okButtonStyle;
    private LabelButton okButton;

    public DailyHintPopup(MainGame game) {
        AssetManager assetManager = game.assetManager;
        this.background = new NinePatchActor(new TextureRegion(game.adManager.newCommonAtlas.findRegion("rectangle_pop_ups")),80,80,80,80);
        this.background.setSize(800f, 880f);

        hintImage = new Image(game.adManager.mainAtlas.findRegion("bg_daily_hint"));
        // Scaling is applied about the actor's origin, which defaults to the lower-left corner, so
        // the image is drawn at half its region size with that corner staying at (0, 345).
        hintImage.setScale(0.5f);
        hintImage.setPosition(0f, 345f);

        titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();
        titleLabel = new Label(StringLoader.RateDialogTexts.rateTitle,titleStyle);
        titleLabel.setAlignment(Align.bottomLeft); 
        titleLabel.setFontScale(1f / 2.25f);
        // Puts the title's left edge at a quarter of the panel width minus half the text width.
        // With the 800-wide panel and a 200-wide title, x = (400 - 200) / 2 = 100, which centres
        // the text within the left 400 units.
        titleLabel.setPosition((background.getWidth() / 2f - titleLabel.getPrefWidth()) / 2f, 371f);
        star1 = new Image(game.adManager.mainAtlas.findRegion("icon_star"));

        star2 = new Image(game.adManager.mainAtlas.findRegion("icon_star"));
        
        star3 = new Image(game.adManager.mainAtlas.findRegion("icon_star"));
        
        star4 = new Image(game.adManager.mainAtlas.findRegion("icon_star"));
        
        star5 = new Image(game.adManager.mainAtlas.findRegion("icon_star"));
        
        // All five stars are drawn at half size. Their x positions step by 68 (35, 103, 171, 239,
        // 307) at a shared y of 255, forming one even row.
        star1.setScale(0.5f);
        star2.setScale(0.5f);
        star3.setScale(0.5f);
        star4.setScale(0.5f);
        star5.setScale(0.5f);
        star1.setPosition(35f, 255f);
        star2.setPosition(103f, 255f);
        star3.setPosition(171f, 255f);
        star4.setPosition(239f, 255f);
        star5.setPosition(307f, 255f);

        messageStyle = new Label.LabelStyle();
        messageStyle.font = FontCache.getInstance().getSmallFont();
        messageLabel = new Label(StringLoader.RateDialogTexts.rateMessage,messageStyle);
        // With wrapping on, the 336 width set below is where lines break.
        messageLabel.setWrap(true);
        messageLabel.setFontScale(0.29166666f);
        messageLabel.setSize(336f, 0f);
        
        messageLabel.setAlignment(Align.top);
        messageLabel.setPosition(32f, 238.67f);
        
        secondaryButtonStyle = new Label.LabelStyle();
        secondaryButtonStyle.font = FontCache.getInstance().getAccentFont();
        secondaryButton = new NinePatchButton(StringLoader.RateDialogTexts.rateNowLabel);
        secondaryButton.setSize(330.67f, 70.67f);
        secondaryButton.setPosition(35f, 64f);
        
        okButtonStyle = new Label.LabelStyle();
        okButtonStyle.font = FontCache.getInstance().getAccentFont();
        okButton = new LabelButton(game.adManager.newCommonAtlas.findRegion("rectangle"), StringLoader.RateDialogTexts.laterLabel, okButtonStyle);
        okButton.setFeedbackEnabled(false);
        okButton.setPosition(40f, 8f);

        // Must run after every child is built, because it colours the background, both buttons and
        // the two label styles. Called any earlier, it would reach fields that are still null.
        applyTheme();

        // Children draw in the order they are added. The background goes first and stays behind,
        // and the secondary button, added last, draws above everything else.
        this.addActor(background);
        this.addActor(hintImage);
        this.addActor(titleLabel);
        this.addActor(star1);
        this.addActor(star2);
        this.addActor(star3);
        this.addActor(star4);
        this.addActor(star5);
        this.addActor(messageLabel);
        this.addActor(okButton);
        this.addActor(secondaryButton);
        // Offsets the whole popup by (40, 180) inside its parent. Every child coordinate above is
        // relative to this group.
        this.setPosition(40f, 180f);

    }

    /**
     * Sets the panel, text and button colours. Handheld devices pick from
     * GameSettings.currentPeriod and other devices from the GameSettings.isNight flag. Both paths
     * give the same day and night colours.
     */
    private void applyTheme() {

        if(MainGame.isHandheld()) {
            // The default branch handles every period other than night and eye, giving the light
            // scheme.
            switch(GameSettings.currentPeriod) {
                default:
                    background.setColor(1f, 1f, 1f, 1f);
                    // The labels hold these style objects, so assigning fontColor here recolours
                    // the title and message text created earlier.
                    titleStyle.fontColor = new Color(0f, 0f, 0f, .8f);
                    
                    messageStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
                    
                    secondaryButton.getImage().setColor(ColorPalette.dayAccent);
                    secondaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                
                    okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.accent);
                    // The panel colour must be set before this line, because the ok button
                    // background is given the panel's colour as it stands here.
                    okButton.getBackground().setColor(background.getColor());
                    
                    break;
                
                case night:
                    background.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
                    titleStyle.fontColor = new Color(1f, 1f, 1f, .5f);
                    messageStyle.fontColor = new Color(195f / 255f, 195f / 255f, 203f / 255f, 1f);
                
                    secondaryButton.getImage().setColor(ColorPalette.nightAccent);
                    secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                    okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightSecondaryButtonTextColor);
                    okButton.getBackground().setColor(background.getColor());
                    
                    break;

                case eye:
                    // Eye mode uses the eye panel colour, with the night accent on the secondary
                    // button and on the ok button text.
                    background.setColor(ColorPalette.eyePanel);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    messageStyle.fontColor = new Color(ColorPalette.secondaryText);
                
                    secondaryButton.getImage().setColor(ColorPalette.nightAccent);
                    secondaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightAccent);
                    okButton.getBackground().setColor(background.getColor());
                    break;
            }
        }
        else if(GameSettings.isNight) {
            background.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
            titleStyle.fontColor = new Color(1f, 1f, 1f, .5f);
            messageStyle.fontColor = new Color(195f / 255f, 195f / 255f, 203f / 255f, 1f);
        
            secondaryButton.getImage().setColor(ColorPalette.nightAccent);
            secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
            okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightSecondaryButtonTextColor);
            okButton.getBackground().setColor(background.getColor());
            
        }else {
            background.setColor(1f, 1f, 1f, 1f);
            titleStyle.fontColor = new Color(0f, 0f, 0f, .8f);
            
            messageStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
            
            secondaryButton.getImage().setColor(ColorPalette.dayAccent);
            secondaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
        
            okButton.getLabel().getStyle().fontColor = new Color(ColorPalette.accent);
            okButton.getBackground().setColor(background.getColor());
            
        }

    }

    /**
     * Exposes the ok button so the caller can work with it, for example to add listeners.
     */
    public LabelButton getOkButton() {
        return okButton;
    }

    public NinePatchButton getSecondaryButton() {
        return secondaryButton;
    }
}
