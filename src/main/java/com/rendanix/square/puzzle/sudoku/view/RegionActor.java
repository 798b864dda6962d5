/*
 * Draws one TextureRegion at its native pixel size, scaled and rotated by the actor's settings and
 * tinted with its colour. The draw coordinates are kept separately from the actor position and are
 * set together with it through setDrawPosition.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RegionActor extends Actor {
    private TextureRegion region;
    private float regionWidth;
    private float regionHeight;
    private float drawX;
    private float drawY;

    public RegionActor(TextureRegion atlasRegion) {
        setRegion(atlasRegion);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public float getRegionHeight() {
        return regionHeight;
    }

    public float getRegionWidth() {
        return regionWidth;
    }

    /**
     * A null region clears what is drawn but keeps the previous width and height, so the getters
     * still report the last non-null region's size.
     */
    public void setRegion(TextureRegion atlasRegion) {
        this.region = atlasRegion;

        if (atlasRegion != null) {
            regionWidth = region.getRegionWidth();
            regionHeight = region.getRegionHeight();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        Color c = batch.getColor();
        batch.setColor(this.getColor());

        if (region != null) {
            if (isVisible()) {
                // Each side is drawn one pixel larger than the region. For example, a 16x16 region
                // covers 17x17, scaled around the origin.
                batch.draw(region, drawX, drawY, getOriginX(), getOriginY(),
                        regionWidth + 1, regionHeight + 1, getScaleX(), getScaleY(), getRotation());
            }
        }

        batch.setColor(c);
    }

    /**
     * Both the scene2d position and the draw coordinates are set to (x, y). width and height do
     * not affect what is drawn.
     */
    public void setDrawPosition(float x, float y, float width, float height) {
        setPosition(x, y);
        drawX = x;
        drawY = y;
    }
}
