/*
 * Image actor that draws a TextureRegion through a TextureRegionDrawable passed to BaseImageActor;
 * the Texture constructor first wraps the whole texture in a region.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class RegionImageActor extends BaseImageActor{

    public RegionImageActor(TextureRegion region)
    {
        super(new TextureRegionDrawable(region));
    }

    public RegionImageActor(Texture texture) {
        this(new TextureRegion(texture));
    }
}
