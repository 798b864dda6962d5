/*
 * Builds tinted rectangle images from the shared rectangle texture at a given position and size.
 * createDimOverlay covers the world area from the GameSettings offsets with black at 70% opacity.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

public class ButtonFactory {
	
	public static Image createDimOverlay() {
		return createImage(GameSettings.offsetX, GameSettings.offsetY, MainGame.worldWidth, MainGame.worldHeight, new Color(0 / 255f, 0 / 255f, 0 / 255f, 0.7f));
	}

	public static Image createImage(float x, float y, float w, float h, Color color) {
		Image image = new Image(TextureAssets.instance.rectangleBackground);
		image.setSize(w, h);
		image.setPosition(x,y);
		image.setColor(color);
		// An empty ClickListener, so touches on the image are handled by the image itself.
		image.addListener(new ClickListener());
		return image;
	}

}
