/*
 * Builds a button tile of shadow, button background and button image with a small badge in its
 * corner that shows either a number or an icon, and recolors every part for the active theme. init
 * casts the style to AIStyle before initLayout reads its regions, an order the BaseGroup
 * constructor keeps. newObject is the factory that also applies colors, since construction alone
 * leaves them at their defaults. setNum then switches the badge between icon and number and
 * stretches its background to fit.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class AutoInputGroup extends BaseGroup {
    /**
     * Static, so all instances share it; initLayout resets it to 0.5, and setNum divides by it to
     * turn the label's on-screen width back into unscaled background width.
     */
    private static float scale = 0.5f;
    private AIStyle aiStyle;
    private Image shadow;
    private Image buttonBg;
    private Image button;
    private Image footNote;
    private Image footNoteAd;
    private Label numLabel;

    /**
     * Gathers the button and badge regions and the font from Imagedata and LabelFontsManage, so a
     * default-constructed AIStyle is ready to pass to the constructor.
     */
    public static class AIStyle extends Style {
        public TextureRegion buttonRegion;
        public TextureRegion buttonBgRegion;
        public TextureRegion footNoteBg;
        public TextureRegion footNoteAd;
        public BitmapFont labelFont;
        public float fontScale;
        public AIStyle() {
            Imagedata imagedata = Imagedata.ins;
            buttonRegion = imagedata.autoInputRegion;
            buttonBgRegion = imagedata.autoInputBgRegion;
            footNoteBg = imagedata.numBgRegion;
            footNoteAd = imagedata.icPlay;

            labelFont = LabelFontsManage.ins().getMedium();
            fontScale = 0.16666667F;

        }
    }

    public AutoInputGroup(AIStyle style) {
        super(style);
    }


    @Override
    protected void init() {
        super.init();
        aiStyle = (AIStyle) style;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        //非分辨率差异性的缩放量
        scale = 0.5f;
        //背景阴影
        shadow = new Image(Imagedata.ins.autoInputShadow);
        shadow.setScale(0.5f);
        addActor(shadow);

        //按钮背景
        buttonBg = new Image(aiStyle.buttonBgRegion);
        buttonBg.setScale(0.5f);
        addActor(buttonBg);

        //主按钮
        button = new Image(aiStyle.buttonRegion);
        button.setScale(0.5f);
        addActor(button);

        //创建剩余提示分组，方便整块得动画
        Group footNoteGroup = new Group();
        footNoteGroup.setSize(16, 16);
        footNoteGroup.setPosition(77.3f, 45.3f);
        addActor(footNoteGroup);

        //脚注-背景
        footNote = new Image(new NinePatch(aiStyle.footNoteBg, 13, 13, 13, 13));
        footNote.setScale(scale);
        footNoteGroup.addActor(footNote);

        //脚注-ad
        footNoteAd = new Image(aiStyle.footNoteAd);
        footNoteAd.setScale(0.5f);
        footNoteGroup.addActor(footNoteAd);
        //脚注-label
        Label.LabelStyle footNoteLabelStyle = new Label.LabelStyle(aiStyle.labelFont, new Color());
        numLabel = new Label("", footNoteLabelStyle);
        numLabel.setAlignment(Align.center);
        numLabel.setFontScale(aiStyle.fontScale);
        footNoteGroup.addActor(numLabel);
    }

    public static AutoInputGroup newObject(AIStyle style) {
        AutoInputGroup group = new AutoInputGroup(style);
        group.updateColor();
        return group;
    }
    /**
     * 设置自动推荐数
     */
    public void setNum(int num) {
        // Widths here are in the background's unscaled units; 32 shows as 16 after the 0.5 scale.
        // For 0 the icon replaces the label at the minimum width. Otherwise the text's preferred
        // width plus 8 of padding is divided by scale and kept at 32 or more: a preferred width of
        // 6 gives 28, raised to 32, while 20 gives 56.
        float width = 32;
        if (num == 0) {
            footNoteAd.setVisible(true);
            numLabel.setVisible(false);
            footNote.setWidth(width);
        } else {
            footNoteAd.setVisible(false);
            numLabel.setVisible(true);
            numLabel.setText(String.valueOf(num));
            width = (numLabel.getPrefWidth() + 8) / scale;
            footNote.setWidth(width > 32 ? width : 32);
            // Sizing the label to the scaled background lets its center alignment put the digits
            // in the middle of the badge.
            numLabel.setSize(footNote.getWidth() * footNote.getScaleX(), footNote.getHeight() * footNote.getScaleY());
        }
    }

    @Override
    public void updateColor() {
        // The color theme switches on Constant.style, otherwise Constant.isNight decides; only the
        // night branches hide the shadow.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    shadow.setVisible(false);
                    footNoteAd.setColor(ColorMore.Soap);
                    buttonBg.setColor(ColorMore.Liberty);
                    button.setColor(ColorMore.Soap);
                    footNote.setColor(ColorMore.China_Rose2);
                    numLabel.getStyle().fontColor.set(ColorMore.Soap);
                    break;
                case eye:
                    shadow.setVisible(true);
                    footNoteAd.setColor(ColorMore.Platinum3);
                    buttonBg.setColor(ColorMore.Star_Command_Blue);
                    button.setColor(ColorMore.Platinum4);
                    footNote.setColor(ColorMore.Copper_Red);
                    numLabel.getStyle().fontColor.set(ColorMore.Platinum3);
                    break;
                default:
                    shadow.setVisible(true);
                    footNoteAd.setColor(Color.WHITE);
                    buttonBg.setColor(ColorMore.United_Nations_Blue);
                    button.setColor(Color.WHITE);
                    footNote.setColor(ColorMore.Portland_Orange);
                    numLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
            }
        }else {
            if (Constant.isNight) {
                shadow.setVisible(false);
                footNoteAd.setColor(ColorMore.Platinum3);
                buttonBg.setColor(ColorMore.Liberty);
                button.setColor(ColorMore.Beau_Blue);
                footNote.setColor(ColorMore.China_Rose2);
                numLabel.getStyle().fontColor.set(ColorMore.Columbia_Blue);
            } else {
                shadow.setVisible(true);
                footNoteAd.setColor(Color.WHITE);
                buttonBg.setColor(ColorMore.United_Nations_Blue);
                button.setColor(Color.WHITE);
                footNote.setColor(ColorMore.Portland_Orange);
                numLabel.getStyle().fontColor.set(Color.WHITE);
            }
        }


    }

    public Image getButton() {
        return button;
    }
}
