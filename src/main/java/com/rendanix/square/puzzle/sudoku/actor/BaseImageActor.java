/*
 * Image whose origin moves back to its center each time its size changes, so scaling and rotation
 * act around its middle.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class BaseImageActor extends Image {
    protected BaseImageActor(Drawable drawable) {
        super(drawable);

    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        //根据大小重置默认的原点
        setOrigin(Align.center);
    }
}
