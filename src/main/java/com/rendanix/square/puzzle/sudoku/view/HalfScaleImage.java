/*
 * Wraps one TextureRegion in an Image drawn at half scale inside a Group. The Group's own size and
 * position are never set here, so callers must size and place it.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.MainGame;

import java.util.ArrayList;

public class HalfScaleImage extends Group {
	private Image image;
	
public HalfScaleImage(MainGame game, TextureRegion tex) {
	   super();
		
		new ArrayList<Image>();
		
		initImage(game, tex);
	}

public void initImage(MainGame game, TextureRegion tex) {
	image = new Image(tex);
	image.setScale(0.5f);
	addActor(image);
}

}
