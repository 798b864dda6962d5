/*
 * Draws a nine-patch at the actor's bounds with the actor's own origin, scale and rotation, tinted
 * by the actor colour, and restores the batch colour afterwards. The insets are kept so setRegion
 * can build a new patch with the same borders.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NinePActorRS extends Actor {

    private NinePatch ninePatch;


    private int left;
    private int right;
    private int top;
    private int bottom;

    public NinePActorRS(TextureRegion region, int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        ninePatch = new NinePatch(region, left, right, top, bottom);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        Color temp = batch.getColor();
        // The actor colour is used as is, without multiplying in the parent's alpha.
        batch.setColor(color);
        ninePatch.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        batch.setColor(temp);
    }

    public void setRegion(TextureRegion region) {
        ninePatch = new NinePatch(region, left, right, top, bottom);
    }
}
