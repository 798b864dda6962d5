/*
 * Draws a nine-patch built from a region and four insets, tinted by the actor colour with its
 * alpha multiplied by the parent's. The insets are kept so setRegion can rebuild the patch with
 * the same borders for a new region. getTextureRegion returns the region last given.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NinePActor extends Actor{

	private NinePatch ninePatch;
	private TextureRegion region;
	
	private int left;
	private int right;
	private int top;
	private int bottom;
	
	public NinePActor(TextureRegion region,int left, int right, int top, int bottom){
		this.left=left;
		this.right=right;
		this.top=top;
		this.bottom=bottom;
		ninePatch=new NinePatch(region,left, right, top, bottom);
		this.region=region;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		Color temp=batch.getColor();
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		// Scale is fixed at 0.5 on both axes whatever the actor's own scale, so a 200x100 actor
		// with origin 0,0 covers 100x50.
		ninePatch.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 0.5f, 0.5f, getRotation());
		
		batch.setColor(temp);
	}
	public TextureRegion getTextureRegion(){
		return region;
	}
	public void setRegion(TextureRegion region){
		ninePatch=new NinePatch(region,left, right, top, bottom);
		this.region=region;
	}
}
