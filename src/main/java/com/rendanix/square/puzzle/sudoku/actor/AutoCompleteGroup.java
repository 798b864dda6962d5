/*
 * Builds a three-layer tile of a shadow, a background and a region image, each at half scale, and
 * recolors them for the active theme. The images are created by initLayout, which the BaseGroup
 * constructor runs, so updateColor works only after construction; getBg hands the background image
 * to callers.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class AutoCompleteGroup extends BaseGroup {
    private Image shadow;
    private Image region;

    private Image bg;

    @Override
    protected void initLayout() {
        //背景阴影
        shadow = new Image(Imagedata.ins.autoCompleteShadow);
        shadow.setScale(0.5f);
        // Added first, so it is drawn beneath the background and region; the order of addActor
        // calls sets the drawing order.
        addActor(shadow);

        //背景
        bg = new Image(Imagedata.ins.autoCompleteBgRegion);
        bg.setScale(0.5f);
        addActor(bg);

        //区块显示
        region = new Image(Imagedata.ins.autoCompleteRegion);
        region.setScale(0.5f);
        addActor(region);
    }



    /**
     * Construction only builds the images; they keep their default colors until updateColor is
     * called.
     */
    public AutoCompleteGroup(Style style) {
        super(style);
    }

    @Override
    public void updateColor() {
        super.updateColor();
        // With the color theme on, Constant.style picks one of three palettes and night hides the
        // shadow; otherwise Constant.isNight chooses between the same night and default palettes.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    shadow.setVisible(false);
                    bg.setColor(ColorMore.Liberty);
                    region.setColor(ColorMore.Beau_Blue);
                    break;
                case eye:
                    shadow.setVisible(true);
                    bg.setColor(ColorMore.Star_Command_Blue);
                    region.setColor(ColorMore.Platinum4);
                    break;
                default:
                    shadow.setVisible(true);
                    bg.setColor(ColorMore.United_Nations_Blue);
                    region.setColor(Color.WHITE);
                    break;
            }
        }else {
            if (Constant.isNight) {
                shadow.setVisible(false);
                bg.setColor(ColorMore.Liberty);
                region.setColor(ColorMore.Beau_Blue);
            } else {
                shadow.setVisible(true);
                bg.setColor(ColorMore.United_Nations_Blue);
                region.setColor(Color.WHITE);
            }
        }
    }

    public Image getBg() {
        return bg;
    }
}
