/*
 * A Label whose text follows its actor scale: every scale setter also sets the font scale to the
 * same values, so scaling the label, through actions too, resizes the drawn glyphs.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MyLabel extends Label{


	public MyLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}
	
	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		setFontScale(scaleX, scaleY);
	}
	
	@Override
	public void setScale (float scaleXY) {
		super.setScale(scaleXY);
		setFontScale(scaleXY);
	}
	
	@Override
	public void setScaleX (float scaleX) {
		super.setScaleX(scaleX);
		// Only one axis changes, so the other font axis is taken from the current actor scale.
		setFontScale(scaleX, getScaleY());
	}
	@Override
	public void setScaleY (float scaleY) {
		super.setScaleY(scaleY);
		setFontScale(getScaleX(), scaleY);
	}
}
