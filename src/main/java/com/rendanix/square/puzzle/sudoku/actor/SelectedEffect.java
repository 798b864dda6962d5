/*
 * Callbacks that select or deselect an actor and refresh its selected or normal look.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface SelectedEffect {

     void select(Actor actor);

     void cancelSelect(Actor actor);

     void updateSelectAppearance(Actor actor);

     void updateNormalAppearance(Actor actor);
}
