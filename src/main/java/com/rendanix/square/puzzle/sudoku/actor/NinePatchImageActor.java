/*
 * An image actor backed by a nine-patch drawable that also keeps the patch itself, so its borders
 * can change after construction.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class NinePatchImageActor extends BaseImageActor {

    protected NinePatch ninePatch;
    protected NinePatchImageActor(NinePatch ninePatch){
        super(new NinePatchDrawable(ninePatch));
        this.ninePatch=ninePatch;
    }


    public void setLeft(float left){
        // Changes the left border width, then resets the actor width to the patch's total width
        // (left plus middle plus right), so the actor grows or shrinks with the border.
        ninePatch.setLeftWidth(left);
        setWidth(ninePatch.getTotalWidth());

    }
    public NinePatchImageActor(TextureRegion region, int left, int right, int top, int bottom){
        this(new NinePatch(region,left,right,top,bottom));
    }
}
