/*
 * Hooks that SelectorGroup2 calls: onSelect and onDeselect on selection changes, the state pair
 * from updateStates.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface SelectionListener {

    void onSelectedState(Actor item);

    void onSelect(Actor item);

    void onDeselect(Actor item);

    void onUnselectedState(Actor item);
}
