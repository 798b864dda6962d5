package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rendanix.square.puzzle.sudoku.core.Callback;

/**
 * Base class that keeps an actor for subclasses. execute does nothing until overridden.
 */
public abstract class ActorColorAdapter implements Callback {

    public Actor actor;

    public ActorColorAdapter(Actor actor) {
        this.actor = actor;
    }

    @Override
    public void execute() {

    }
}
