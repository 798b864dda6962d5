/*
 * Horizontal row of items with at most one selected, laid out left to right in the order added. A
 * click selects the item whose x span contains it and runs that item's callback. All styling goes
 * through the SelectionListener. The first item added is selected at once, and its callback runs.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class SelectorGroup2 extends Group {


    /**
     * Parallel to items: entry i runs when item i is selected with fire true; it may be null.
     */
    private Array<Runnable> callbacks;
    protected Array<Actor> items;
    protected Actor selected;
    private SelectionListener listener;

    public SelectorGroup2(SelectionListener listener) {
        this.listener = listener;
        callbacks = new Array<Runnable>();
        items = new Array<Actor>();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                int index = indexAt(x);
                if (index >= 0) {
                    select(index, true);
                }
            }
        });
    }


    private void runCallback(int index) {
        Runnable callback = callbacks.get(index);
        if (callback != null) {

            callback.run();
        }
    }

    private int indexAt(float x) {
        for (int i = 0; i < items.size; i++) {
            Actor item = items.get(i);
            // Only x is tested and both edges are exclusive, so a click exactly on a boundary
            // selects nothing.
            if (x > item.getX() && x < item.getX() + item.getWidth()) {
                return i;
            }
        }
        return -1;
    }

    public void updateStates() {
        for (int i = 0; i < items.size; i++) {

            Actor item = items.get(i);

            if (item != selected) {
                listener.onUnselectedState(item);
            } else {
                listener.onSelectedState(item);
            }
        }
    }


    public void addItem(final Actor item, Runnable callback) {

        items.add(item);
        callbacks.add(callback);

        if (items.size == 1) {
            // The first item keeps its own x; the group's width runs from 0 to its right edge.
            setWidth(item.getX() + item.getWidth());
        } else {
            // Later items are placed flush after the current width, overriding their own x.
            item.setX(getWidth());
            setWidth(getWidth() + item.getWidth());
        }

        if (getHeight() < item.getHeight()) {
            setHeight(item.getHeight());
        }
        addActor(item);


        // Runs after addActor, so the first callback finds the item already in the group.
        if (items.size == 1) {
            select(0, true);
        }
    }

    /**
     * Reselecting the current item still calls onDeselect and then onSelect on it. fire false
     * changes the selection without running the callback. An index out of range throws from
     * items.get.
     */
    public void select(int index, boolean fire) {
        Actor newItem = items.get(index);

        if (selected != null) {
            listener.onDeselect(selected);
        }

        this.selected = newItem;
        listener.onSelect(selected);

        if (fire) {

            runCallback(index);
        }
    }
}
