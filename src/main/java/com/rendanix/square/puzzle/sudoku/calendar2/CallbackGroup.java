/*
 * Group base whose constructor runs three overridable hooks in a fixed order, state, then
 * listeners, then views, and which calls onRemoved() after every remove().
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.core.Callback;

public class CallbackGroup extends Group implements Callback {
    /**
     * The hooks run from this constructor, so subclass field initializers have not run yet when
     * they execute.
     */
    public CallbackGroup(MainGame app) {
        initState();
        initListeners();
        initViews();
    }

    protected void initState() {

    }

    protected void initViews() {
    }

    protected void initListeners() {

    }

    public void runAction() {
        execute();
    }

    @Override
    public boolean remove() {
        boolean removed = super.remove();
        onRemoved();
        return removed;
    }

    protected void onRemoved() {

    }

    @Override
    public void execute() {
        throw null;
    }
}
