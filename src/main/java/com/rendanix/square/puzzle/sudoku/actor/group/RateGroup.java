/*
 * Builds a rate-the-app popup: an 800x880 nine-patch frame, a header image, a title, a row of five
 * star icons, a wrapped message, a filled rate button and a plain no-thanks text button. All
 * placement uses fixed coordinates, and the group positions itself at (40, 180). applyColorTheme
 * picks colours from MainGame.isColorTheme() with Constant.style, falling back to
 * Constant.isNight, and writes them into the label styles and button backgrounds. Callers reach
 * the two buttons through the getters to attach their handlers.
 */
package com.rendanix.square.puzzle.sudoku.actor.group;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.NinePActor;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.actor.widget.TextButton;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

public class RateGroup extends Group {
    /**
     * Nine-patch frame with 80-unit insets; the title's x is derived from its width.
     */
    private NinePActor popupBackground;
    private Image bgImage;
    private Label.LabelStyle titleStyle;
    private Label titleLabel;

    private Image star1;
    private Image star2;
    private Image star3;
    private Image star4;
    private Image star5;

    // ===== 文案 =====
    private Label.LabelStyle stateStyle;
    private Label stateLabel;

    // ===== 底部按钮 =====
    private Label.LabelStyle rateButtonStyle;
    private ImageButton rateButton;

    private Label.LabelStyle laterButtonStyle;
    private TextButton noThanksButton;

    /**
     * 创建 RateGroup 实例
     */
    public RateGroup(final MainGame game) {
        AssetManager assetManager = game.assetManager;

        // 1. 初始化弹窗背景
        popupBackground = new NinePActor(
            new TextureRegion(game.imagedata.newCommonAtlas.findRegion("rectangle_pop_ups")), 80, 80, 80, 80
        );
        // Sized before the title is positioned, because the title's x is computed from this width.
        popupBackground.setSize(800f,880f);

        // 1′. 初始化背景图（"bg_daily_hint"）
        bgImage = new Image(game.imagedata.newAtlas.findRegion("bg_daily_hint"));
        bgImage.setScale(0.5f);
        bgImage.setPosition(0f, 345f);

        // 2. 初始化 Title Label
        titleStyle = new Label.LabelStyle();
        titleStyle.font = LabelFontsManage.ins().getMedium();
        titleLabel = new Label(LangaManger.RateDialog.titleText, titleStyle);
        titleLabel.setAlignment(Align.bottomLeft);
        titleLabel.setFontScale(80f / 180f);
        // x = (800 / 2 − prefWidth) / 2 centres the title inside a 400-wide span; for example,
        // prefWidth 240 gives x = 80. The font scale is set first, so prefWidth is the scaled
        // width.
        titleLabel.setPosition((popupBackground.getWidth() / 2f - titleLabel.getPrefWidth()) / 2f, 371f);


        //star logo
        star1 = new Image(game.imagedata.newAtlas.findRegion("icon_star"));
        // Five separate Image actors share the icon_star region, since one actor can be placed in
        // a group only once.
        star2 = new Image(game.imagedata.newAtlas.findRegion("icon_star"));
        star3 = new Image(game.imagedata.newAtlas.findRegion("icon_star"));
        star4 = new Image(game.imagedata.newAtlas.findRegion("icon_star"));
        star5 = new Image(game.imagedata.newAtlas.findRegion("icon_star"));

        star1.setScale(0.5f);
        star2.setScale(0.5f);
        star3.setScale(0.5f);
        star4.setScale(0.5f);
        star5.setScale(0.5f);

        // At scale 0.5 the stars sit 68 units apart, from x 35 to 307, all on y 255.
        star1.setPosition(35f, 255f);
        star2.setPosition(103f, 255f);
        star3.setPosition(171f, 255f);
        star4.setPosition(239f, 255f);
        star5.setPosition(307f, 255f);

        //state info
        // 3. 初始化说明文案 Label
        stateStyle = new Label.LabelStyle();
        stateStyle.font = LabelFontsManage.ins().getRegular();
        stateLabel = new Label(
            LangaManger.RateDialog.stateText, stateStyle
        );

        // The 336 width bounds the wrapping, and the height is left at 0.
        stateLabel.setWrap(true);
        stateLabel.setFontScale(21f / 72f);
        stateLabel.setSize(336f, 0);
        stateLabel.setAlignment(Align.top);
        stateLabel.setPosition(32f,238.67f);

        rateButtonStyle = new Label.LabelStyle();
        rateButtonStyle.font = LabelFontsManage.ins().getMedium();
        rateButton = new ImageButton(LangaManger.RateDialog.rateButtonText);
        rateButton.setSize(330.67f, 70.67f);
        // Same size and slot (35, 64) as the video button in the game-over popup, with the text
        // button below at y 8.
        rateButton.setPosition(35f, 64f);

        laterButtonStyle = new Label.LabelStyle();
        laterButtonStyle.font = LabelFontsManage.ins().getMedium();
        noThanksButton = new TextButton(game.imagedata.newCommonAtlas.findRegion("rectangle"), LangaManger.RateDialog.laterButtonText, laterButtonStyle);
        noThanksButton.setHaveClickEffect(false);

        noThanksButton.setPosition(40f, 8f);

        // Must run after both buttons and all label styles exist; adding the actors to the group
        // afterwards does not affect the colours it sets.
        applyColorTheme();

        // Added in draw order: frame first, then header image, title, stars and message, with the
        // two buttons last so they draw on top.
        addActor(popupBackground);
        addActor(bgImage);
        addActor(titleLabel);
        addActor(star1);
        addActor(star2);
        addActor(star3);
        addActor(star4);
        addActor(star5);
        addActor(stateLabel);
        addActor(noThanksButton);
        addActor(rateButton);

        // Unlike the game-over popup, this group places itself within its parent.
        this.setPosition(40f, 180f);
    }

    /**
     * 应用当前配色主题/夜间模式到所有子 Actor
     */
    private void applyColorTheme() {
        // Same priority as elsewhere: the colour-theme style first, then Constant.isNight, then
        // the light palette. Label colours are written into the style objects the labels hold, so
        // they take effect when the labels are next drawn.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    popupBackground.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
                    // The night title is white at half alpha.
                    titleStyle.fontColor = new Color(1f, 1f, 1f, 0.5f);
                    stateStyle.fontColor = new Color(195f / 255f, 195f / 255f, 203f / 255f, 1f);

                    rateButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    rateButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Rich_Electric_Blue);
                    // The no-thanks background takes the popup's colour, so only its blue text
                    // stands out against the frame.
                    noThanksButton.getBg().setColor(popupBackground.getColor());
                    break;
                case eye:
                    popupBackground.setColor(ColorMore.Alabaster2);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    stateStyle.fontColor = new Color(ColorMore.Arsenic);

                    rateButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    rateButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Star_Command_Blue);
                    noThanksButton.getBg().setColor(popupBackground.getColor());
                    break;
                // Any style other than night or eye uses the light palette, identical to the final
                // else branch.
                default:
                    popupBackground.setColor(1f, 1f, 1f, 1f);
                    titleStyle.fontColor = new Color(0f, 0f, 0f, 0.8f);
                    stateStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);

                    rateButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                    rateButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Ocean_Boat_Blue);
                    noThanksButton.getBg().setColor(popupBackground.getColor());
                    break;
            }
        } else if (Constant.isNight) {
            // Same night palette as the colour-theme night case.
            popupBackground.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
            titleStyle.fontColor = new Color(1f, 1f, 1f, 0.5f);
            stateStyle.fontColor = new Color(195f / 255f, 195f / 255f, 203f / 255f, 1f);

            rateButton.getBackground().setColor(ColorMore.Star_Command_Blue);
            rateButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
            noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Rich_Electric_Blue);
            noThanksButton.getBg().setColor(popupBackground.getColor());
        } else {
            popupBackground.setColor(1f, 1f, 1f, 1f);
            titleStyle.fontColor = new Color(0f, 0f, 0f, 0.8f);
            stateStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);

            rateButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
            rateButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
            noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Ocean_Boat_Blue);
            noThanksButton.getBg().setColor(popupBackground.getColor());
        }
    }

    /**
     * Exposes the no-thanks TextButton so callers can attach its handler.
     */
    public TextButton getNoThanksButton() {
        return noThanksButton;
    }

    /**
     * Returns the rate ImageButton so callers can attach its handler.
     */
    public ImageButton getWatchVideoButton() {
        return rateButton;
    }
}
