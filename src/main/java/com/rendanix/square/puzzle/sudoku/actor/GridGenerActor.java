/*
 * Shows one texture region as a half-scale Image inside this group; the constructor passes its
 * arguments to initB, which builds the image and adds it.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.MainGame;

import java.util.ArrayList;

public class GridGenerActor extends Group {
    private Image image;

    public GridGenerActor(MainGame mainGame, TextureRegion textureRegion) {
        new ArrayList<>();
        initB(mainGame,textureRegion);

    }

    /**
     * Each call adds another Image child, and the field keeps only the latest one.
     */
    public void initB(MainGame mainGame, TextureRegion imageRegion) {
        image = new Image(imageRegion);
        image.setScale(0.5F);
        addActor(image);
    }
}
