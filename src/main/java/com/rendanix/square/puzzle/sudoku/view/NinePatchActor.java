/*
 * Wraps a libGDX NinePatch as a scene2d actor, so the patch is drawn with the actor's bounds,
 * origin, rotation and colour, always at half scale.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NinePatchActor extends Actor {
    private NinePatch ninePatch;

    /**
     * The four insets are handed to NinePatch in the order received, as border sizes that do not
     * stretch. SelectorGroup passes 15 for all four.
     */
    public NinePatchActor(TextureRegion atlasRegion, int pt, int pr, int pb, int pl){
        ninePatch = new NinePatch(atlasRegion, pt, pr, pb, pl);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        super.draw(batch, parentAlpha);

        Color c = batch.getColor();
        // The actor's alpha is multiplied by parentAlpha, so fading a parent group also fades the
        // patch.
        batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a*parentAlpha);

        // Scale is fixed at 0.5 around the origin, ignoring the actor's own scale. For example,
        // the 88x120 bounds SelectorGroup gives its frame with origin (0, 0) are drawn as 44x60
        // from the frame's position.
        ninePatch.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                getHeight(), .5f, .5f, getRotation());

        batch.setColor(c);
    }
}
