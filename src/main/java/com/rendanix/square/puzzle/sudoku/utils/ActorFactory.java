/*
 * Builds scene2d images already placed and transformed, and tinted masks that cover other actors.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;

public class ActorFactory {

    public static Image newImage(TextureRegion region, float x, float y, float originX, float originY,
                                 float scaleX, float scaleY, float angle) {
        Image image = new Image(region);
        image.setPosition(x, y);
        image.setOrigin(originX, originY);
        image.setScale(scaleX, scaleY);
        image.setRotation(angle);
        return image;
    }

    public static Image newImageMask() {
        // The default mask covers the game area from Constant.X, Constant.Y in black at 70%
        // opacity.
        return newImageMask(Constant.X, Constant.Y, MainGame.width, MainGame.height, new Color(0, 0, 0, 0.7f));
    }

    public static Image newImageMask(float x, float y, float width, float height, Color color) {
        Image mask = new Image(Imagedata.ins.rectBg);
        mask.setSize(width, height);
        mask.setPosition(x, y);
        mask.setColor(color);
        // ClickListener accepts touch-down, so touches that hit the mask are handled by it.
        mask.addListener(new ClickListener());
        return mask;
    }


}
