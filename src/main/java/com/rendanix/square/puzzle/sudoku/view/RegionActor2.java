/*
 * Actor that draws one texture region with its own position, origin, size, scale, rotation and
 * tint, multiplying alpha by the parent's. setRegion resizes the actor to the region's pixel size,
 * so a later setSize must follow it. A null region draws nothing.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RegionActor2 extends Actor {
    private TextureRegion region;

    public RegionActor2(TextureRegion region) {
        setRegion(region);
    }

    /**
     * Reads the region, not the actor, so setSize and scale have no effect here; a null region
     * throws.
     */
    public float getRegionHeight()
    {
        return region.getRegionHeight();
    }

    public float getRegionWidth()
    {
        return region.getRegionWidth();
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
        if (region != null) {
            setSize(region.getRegionWidth(), region.getRegionHeight());
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (region != null) {
            Color bc;
            bc = batch.getColor();
            // Alpha is multiplied by parentAlpha so the region fades with its group.
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(bc);
        }
    }
}
