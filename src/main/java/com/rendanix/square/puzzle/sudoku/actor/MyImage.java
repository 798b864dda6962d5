/*
 * An actor that draws a TextureRegion at its own texture coordinates rather than at the actor's
 * position. It tints the region with the actor colour and restores the batch colour afterwards.
 * setRegion takes the texture size from the region, and the setters place the actor bounds
 * relative to that texture.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyImage extends Actor {

    private TextureRegion region;
    private float textureX;
    private float textureY;
    private float textureWidth;
    private float textureHeight;

    public MyImage(TextureRegion region) {
        setRegion(region);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color temp = batch.getColor();
        batch.setColor(color);
        if (region != null || !isVisible()) {
            // The region is stretched one pixel wider and taller than its size and drawn at
            // textureX/textureY with the actor's origin, scale and rotation.
            batch.draw(region, textureX, textureY,
                    getOriginX(), getOriginY(), textureWidth + 1, textureHeight + 1,
                    getScaleX(), getScaleY(), getRotation());
        }

        batch.setColor(temp);
    }

    public float getTextureHeight() {
        return textureHeight;
    }

    public TextureRegion getTextureRegion() {
        return region;
    }

    public float getTextureWidth() {
        return textureWidth;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
        if (region != null) {
            textureWidth = region.getRegionWidth();
            textureHeight = region.getRegionHeight();
        }
    }

    public void setTexturePosition(float x, float y) {
        // Centres the actor box on the texture box: with actor width 100, texture width 60 and x
        // 10, the actor x becomes 10 - 20 = -10.
        setPosition(x - (getWidth() - textureWidth) / 2, y - (getHeight() - textureHeight) / 2);
        textureX = x;
        textureY = y;

    }

    public void setTextureSize(float width, float height, int imgWidth, int imgHeight) {
        // imgWidth -1 sizes the actor at twice width and height; otherwise imgWidth and imgHeight
        // are used as given.
        if (imgWidth == -1)
            setSize(width * 2, height * 2);
        else
            setSize(imgWidth, imgHeight);
    }

    public void setTexturePosition(float x, float y, float originX, float originY) {
        setPosition(x, y);
        textureX = x;
        textureY = y;
    }
}
