/*
 * Builds a themed popup group: an 800 by 880 nine-patch panel, a title, an image, a message line,
 * a claim button and a second button with its own text and background. The group is placed at (40,
 * 180). Colours are chosen once in the constructor from the handheld period or the night flag. No
 * click handling is attached here; callers reach both buttons through the getters.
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
import com.rendanix.square.puzzle.sudoku.view.NinePatchActor;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;
import com.rendanix.square.puzzle.sudoku.calendar.LabelButton;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

public class DailyHintDialog extends Group {
    private NinePatchActor background;
    private Label titleLabel;
    private Label hintLabel;
    private NinePatchButton actionButton;
    private LabelButton closeButton;
    private Image hintImage, threeHintsImage;
    /**
     * Each style is given colours by applyTheme; the two button styles are reached through the
     * buttons' labels rather than these fields.
     */
    private Label.LabelStyle titleStyle, hintStyle, buttonStyle, closeStyle;

    public DailyHintDialog(MainGame game) {
        super();

        AssetManager assets = game.assetManager;
        background = new NinePatchActor(
            new TextureRegion(game.adManager.newCommonAtlas.findRegion("rectangle_pop_ups")),
            80, 80, 80, 80
        );
        background.setSize(800, 880);
        hintImage = new Image(game.adManager.mainAtlas.findRegion("bg_daily_hint"));
        hintImage.setScale(0.5f);
        hintImage.setPosition(0, 345);


        titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();
        titleLabel = new Label(StringLoader.DailyHintTexts.dailyHintTitle, titleStyle);
        titleLabel.setAlignment(Align.bottomLeft);
        titleLabel.setFontScale(32f / 72f);
        // x is (400 - prefWidth) / 2, where 400 is half the panel width, so a 240-wide title
        // starts at 80. prefWidth is read after setFontScale, so it reflects the scaled size.
        titleLabel.setPosition(((background.getWidth() / 2f) - titleLabel.getPrefWidth()) / 2f, 371f);

        threeHintsImage = new Image(game.adManager.textAtlas.findRegion("daily_3hints"));
        threeHintsImage.setScale(0.5f);
        threeHintsImage.setPosition(60, 231);

        hintStyle = new Label.LabelStyle();
        hintStyle.font = FontCache.getInstance().getSmallFont();
        hintLabel = new Label(StringLoader.DailyHintTexts.dailyHintMessage, hintStyle);
        hintLabel.setFontScale(21f / 72f);
        hintLabel.setAlignment(Align.bottomLeft);
        // Uses the same half-width centring as the title, computed after the 21/72 font scale is
        // applied.
        hintLabel.setPosition(((background.getWidth() / 2f) - hintLabel.getPrefWidth()) / 2f, 189f);

        buttonStyle = new Label.LabelStyle();
        buttonStyle.font = FontCache.getInstance().getAccentFont();
        actionButton = new NinePatchButton(StringLoader.DailyHintTexts.claimLabel);
        actionButton.setSize(330.67f, 70.67f);
        actionButton.setPosition(35, 64);

        closeStyle = new Label.LabelStyle();
        closeStyle.font = FontCache.getInstance().getAccentFont();
        closeButton = new LabelButton(
            game.adManager.newCommonAtlas.findRegion("rectangle"),
            StringLoader.DailyHintTexts.noThanksLabel,
            closeStyle);
        closeButton.setFeedbackEnabled(false);
        // Feedback is turned off and the button sits at y 8, below the claim button at y 64.
        closeButton.setPosition(40, 8);

        // Must run after every themed part exists, since it writes to the panel, both label styles
        // and both buttons; it runs before the actors are added, which does not affect the result.
        applyTheme();
        addActor(background);
        addActor(titleLabel);
        addActor(threeHintsImage);
        addActor(hintLabel);
        addActor(closeButton);
        addActor(actionButton);

        // The group's origin is offset, so every child position above is relative to (40, 180).
        setPosition(40, 180);
    }

    /**
     * Each branch assigns fresh Color objects instead of calling set, so setting the night title
     * alpha to 0.8 changes a copy and leaves ColorPalette.mutedText untouched.
     */
    private void applyTheme() {

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    // Handheld night uses the same values as the non-handheld night branch, and
                    // the default case matches the non-handheld day branch.
                    background.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
                    titleStyle.fontColor = new Color(ColorPalette.mutedText);
                    titleStyle.fontColor.a = 0.8f;
                    hintStyle.fontColor = new Color(ColorPalette.accentText);
                    actionButton.getImage().setColor(ColorPalette.nightAccent);
                    actionButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                    closeButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightSecondaryButtonTextColor);
                    // Actor.setColor copies the panel colour, so the close button's background
                    // matches the panel in every theme.
                    closeButton.getBackground().setColor(background.getColor());
                    break;
                case eye:
                    // Eye mode uses the eye background, a black title, secondaryText for the
                    // message, and nightAccent for both the claim fill and the close text.
                    background.setColor(ColorPalette.eyeBackground);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    hintStyle.fontColor = new Color(ColorPalette.secondaryText);
                    actionButton.getImage().setColor(ColorPalette.nightAccent);
                    actionButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    closeButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightAccent);
                    closeButton.getBackground().setColor(background.getColor());
                    break;
                default:
                    background.setColor(1, 1, 1, 1f);
                    titleStyle.fontColor = new Color(0f, 0f, 0f, 0.8f);
                    hintStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
                    actionButton.getImage().setColor(ColorPalette.dayAccent);
                    actionButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    closeButton.getLabel().getStyle().fontColor = new Color(ColorPalette.accent);
                    closeButton.getBackground().setColor(background.getColor());
                    break;
            }

        } else {
            if (GameSettings.isNight) {
                background.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
                titleStyle.fontColor = new Color(ColorPalette.mutedText);
                titleStyle.fontColor.a = 0.8f;
                hintStyle.fontColor = new Color(ColorPalette.accentText);
                actionButton.getImage().setColor(ColorPalette.nightAccent);
                actionButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                closeButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightSecondaryButtonTextColor);
                closeButton.getBackground().setColor(background.getColor());
            } else {
                background.setColor(1, 1, 1, 1f);
                titleStyle.fontColor = new Color(0f, 0f, 0f, 0.8f);
                hintStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
                actionButton.getImage().setColor(ColorPalette.dayAccent);
                actionButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                closeButton.getLabel().getStyle().fontColor = new Color(ColorPalette.accent);
                closeButton.getBackground().setColor(background.getColor());
            }
        }
    }

    /**
     * The close button is exposed so callers can attach its click handling, which this class does
     * not add.
     */
    public LabelButton getCloseButton() {
        return closeButton;
    }

    /**
     * The claim button is exposed for the same reason; only its colours are set here.
     */
    public NinePatchButton getActionButton() {
        return actionButton;
    }
}
