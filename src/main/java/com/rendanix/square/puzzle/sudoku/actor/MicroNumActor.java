/*
 * Builds a 44x60 copy of a NumberActor tile: a nine-patch frame and the tile's digit, both drawn
 * at half scale. copyNumActor, the only way to build one, places the copy at the source's position
 * and tints the digit Iris.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;

public class MicroNumActor extends Group {

    public static final float width = 44.0f, height = 60.0f;
    private Image numImage;
    private Image frameImage;

    private MicroNumActor(int number, TextureRegion numRegion,
                          TextureRegion frameRegion) {
        setSize(width, height);
        frameImage = new Image(new NinePatch(frameRegion, 15, 15, 15, 15));
        frameImage.setScale(0.5f);
        // The frame is drawn at half scale, so it is sized at twice the group, 88x120, to cover
        // 44x60 once scaled.
        frameImage.setSize(width / frameImage.getScaleX(), height / frameImage.getScaleY());
        addActor(frameImage);
        numImage = new Image(numRegion);
        numImage.setOrigin(Align.center);
        numImage.setScale(0.5f);
        // The group still sits at 0,0 here, so its centre (22,30) is also the centre in local
        // coordinates, where the digit is placed.
        numImage.setPosition(getX(Align.center), getY(Align.center), Align.center);
        addActor(numImage);
    }

    public static MicroNumActor copyNumActor(NumberActor numberActor) {
        MicroNumActor actor = new MicroNumActor(numberActor.getNum(), numberActor.getNumRegion(), numberActor.getNumBgRegion());
        actor.getNum().setColor(ColorMore.Iris);
        actor.setPosition(numberActor.getX(), numberActor.getY());
        return actor;
    }

    public Image getNum() {
        return numImage;
    }
}
