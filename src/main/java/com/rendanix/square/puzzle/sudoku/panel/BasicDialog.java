/*
 * Template group whose constructor calls init, initLayout and initEventProcessing in that order.
 * Calling remove triggers onRemove, and show reapplies colors through updateColor.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;

public class BasicDialog extends Group implements ColorChangable {

    public BasicDialog(MainGame mainGame) {
        init();
        initLayout();
        initEventProcessing();

    }

    protected void init() {

    }

    protected void initLayout() {

    }

    protected void initEventProcessing() {

    }

    @Override
    public boolean remove() {
        boolean result = super.remove();
        // onRemove runs even when super.remove returned false because the group had no parent.
        onRemove();
        return result;
    }

    protected void onRemove() {

    }

    @Override
    public void updateColor() {

    }

    public void show() {
        updateColor();
    }

    public void close() {
    }
}
