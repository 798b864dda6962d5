/*
 * Draws a badge of stacked icons with a small counter pill, built from a BadgeStyle. buildChildren
 * creates the layers once and execute recolors them for the current theme. setCount switches the
 * pill between an empty icon and a number, resizing its nine-patch backdrop to fit. The label
 * color starts as an empty Color, so the count stays unreadable until execute runs.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

public class CountBadge extends BaseActor {
    /**
     * Shared by all instances and reset to 0.5 in buildChildren. setCount divides by it to turn
     * the on-screen label width into the backdrop's unscaled width.
     */
    private static float badgeScale = 0.5f;
    private Image backdrop;
    private Image ringIcon;
    private Image frameIcon;
    private Image emptyIcon;
    private Label countLabel;
    private Image highlightIcon;
    private BadgeStyle style;

    public CountBadge(BadgeStyle config) {
        super(config);
    }

    /**
     * Handheld devices pick night, eye or day colors from currentPeriod, while other devices only
     * check isNight. Night hides the frame icon and the other cases show it again.
     */
    @Override
    public void execute() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    frameIcon.setVisible(false);
                    emptyIcon.setColor(ColorPalette.nightBright);
                    ringIcon.setColor(ColorPalette.nightIcon);
                    highlightIcon.setColor(ColorPalette.nightBright);
                    backdrop.setColor(ColorPalette.nightBackdrop);
                    // Changes the label's own style color in place. Each badge builds a fresh
                    // LabelStyle and Color, so this touches only this badge's label.
                    countLabel.getStyle().fontColor.set(ColorPalette.nightBright);
                    break;
                case eye:
                    frameIcon.setVisible(true);
                    emptyIcon.setColor(ColorPalette.eyeText);
                    ringIcon.setColor(ColorPalette.nightAccent);
                    highlightIcon.setColor(ColorPalette.eyeAccentIcon);
                    backdrop.setColor(ColorPalette.eyeBackdrop);
                    countLabel.getStyle().fontColor.set(ColorPalette.eyeText);
                    break;
                default:
                    frameIcon.setVisible(true);
                    emptyIcon.setColor(Color.WHITE);
                    ringIcon.setColor(ColorPalette.dayIcon);
                    highlightIcon.setColor(Color.WHITE);
                    backdrop.setColor(ColorPalette.dayBackdrop);
                    countLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                frameIcon.setVisible(false);
                emptyIcon.setColor(ColorPalette.eyeText);
                ringIcon.setColor(ColorPalette.nightIcon);
                highlightIcon.setColor(ColorPalette.nightText);
                backdrop.setColor(ColorPalette.nightBackdrop);
                countLabel.getStyle().fontColor.set(ColorPalette.nightLabelText);
            } else {
                frameIcon.setVisible(true);
                emptyIcon.setColor(Color.WHITE);
                ringIcon.setColor(ColorPalette.dayIcon);
                highlightIcon.setColor(Color.WHITE);
                backdrop.setColor(ColorPalette.dayBackdrop);
                countLabel.getStyle().fontColor.set(Color.WHITE);
            }
        }
    }

    @Override
    protected void readConfig() {
        super.readConfig();
        // Runs from the BaseActor constructor before buildChildren, which reads the style's
        // regions, font and font scale.
        style = (BadgeStyle) config;
    }

    @Override
    protected void buildChildren() {
        super.buildChildren();
        badgeScale = 0.5f;

        frameIcon = new Image(TextureAssets.instance.autoInputNotesShadow);
        frameIcon.setScale(badgeScale);
        addActor(frameIcon);

        ringIcon = new Image(style.ringRegion);
        ringIcon.setScale(badgeScale);
        addActor(ringIcon);

        highlightIcon = new Image(style.backgroundRegion);
        highlightIcon.setScale(badgeScale);
        addActor(highlightIcon);

        float size = 16f;

        // The pill sits in its own 16-by-16 group at a fixed offset, so the backdrop, empty icon
        // and label share one origin.
        Group container = new Group();
        container.setSize(size, size);
        container.setPosition(77.3f, 45.3f);
        addActor(container);

        // Nine-patch with 13-pixel borders on all four sides, so setCount can stretch the width
        // without distorting the corners.
        backdrop = new Image(new NinePatch(style.frameRegion, 13, 13, 13, 13));
        backdrop.setScale(badgeScale);
        container.addActor(backdrop);

        emptyIcon = new Image(style.iconRegion);
        emptyIcon.setScale(badgeScale);
        container.addActor(emptyIcon);

        // new Color() is transparent black, so the text stays invisible until execute sets
        // fontColor.
        Label.LabelStyle labelStyle = new Label.LabelStyle(style.font, new Color());
        countLabel = new Label("", labelStyle);
        countLabel.setAlignment(Align.center);
        countLabel.setFontScale(style.fontScale);
        container.addActor(countLabel);
    }

    public Image getHighlightIcon() {
        return highlightIcon;
    }

    /**
     * Zero shows the empty icon and fixes the backdrop at 32 unscaled, which is 16 on screen. Any
     * other value, negative included, shows the text and widens the backdrop to the label width
     * plus 8, divided by the scale, with 32 as the minimum. A preferred width of 20 gives (20 + 8)
     * / 0.5 = 56, while a width of 6 gives 28 and falls back to 32.
     */
    public void setCount(int count) {
        if (count == 0) {
            emptyIcon.setVisible(true);
            countLabel.setVisible(false);
            backdrop.setWidth(16f * 2f);
        } else {
            emptyIcon.setVisible(false);
            countLabel.setVisible(true);
            countLabel.setText(String.valueOf(count));

            float labelWidth = countLabel.getPrefWidth();
            float backdropWidth = (labelWidth + 8f) / badgeScale;
            backdrop.setWidth(backdropWidth > 32f ? backdropWidth : 16f * 2f);

            // Sizes the label to the backdrop's on-screen size, so center alignment puts the
            // digits in the middle of the pill.
            countLabel.setSize(backdrop.getWidth() * backdrop.getScaleX(),
                    backdrop.getHeight() * backdrop.getScaleY());
        }
    }

    public static class BadgeStyle extends BaseActor.ActorConfig {
        public BitmapFont font;
        public float fontScale;
        public TextureRegion frameRegion;
        public TextureRegion backgroundRegion;
        public TextureRegion iconRegion;
        public TextureRegion ringRegion;

        /**
         * Fills all four regions from TextureAssets and uses the accent font at one sixth scale.
         * Callers can overwrite the public fields before passing the style in.
         */
        public BadgeStyle() {
            TextureAssets ast = TextureAssets.instance;
            this.backgroundRegion = ast.autoInputNotesFree;
            this.ringRegion = ast.autoInputNotesFreeBg;
            this.frameRegion = ast.autoInputNumBg;
            this.iconRegion = ast.playButtonIcon;
            this.font = FontCache.getInstance().getAccentFont();
            this.fontScale = 2f / 12f;
        }
    }
}
