/*
 * Draws one TextureRegion using the actor's position, origin, size, scale and rotation, tinted by
 * the actor colour with its alpha multiplied by the parent alpha. Setting a non-null region
 * resizes the actor to the region's pixel size.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextureActor extends Actor {
	private TextureRegion region;
	public TextureActor(TextureRegion region){
		setRegion(region);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region != null) {
			// The batch colour is saved here and restored after drawing, so the tint does not
			// carry over to later draws.
			Color color = batch.getColor();
			batch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
					getScaleY(), getRotation());
			batch.setColor(color);
		}
		
	}
	public TextureRegion getRegion() {
		return region;
	}

	public float getRegionHeight () {
		return region.getRegionHeight();
	}

	public float getRegionWidth () {
		return region.getRegionWidth();
	}

	/** Returns the region's texture. */
	public Texture getTexture () {
		return region.getTexture();
	}
	public void setRegion(TextureRegion region) {
		this.region = region;
		// A null region leaves the size unchanged and makes draw skip; the region getters then
		// fail.
		if (region != null) 
			setSize(region.getRegionWidth(), region.getRegionHeight());
	}


}
