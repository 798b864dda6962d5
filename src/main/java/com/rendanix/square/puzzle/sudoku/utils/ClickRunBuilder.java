/*
 * Fluent builder that wires optional Runnable callbacks into one scene2d ClickListener per
 * builder. Each setter stores its Runnable and returns the builder. build() returns the same
 * listener every time, and because the listener reads the fields when an event arrives, setters
 * called after build() still take effect. Drag-in and drag-out fire only when the pressed state
 * flips. Touches from secondary pointers are ignored unless multipoint() is called.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ClickRunBuilder {
    private Runnable clickAction;
    private Runnable dragInAction;
    private Runnable dragOutAction;
    private Runnable downAction;

    private Runnable upAction;
    private Runnable dragAction;

    private boolean debugEnabled = false;

    private boolean multipoint = false;

    public static ClickRunBuilder Builder() {
        return new ClickRunBuilder();
    }

    private final ClickListener listener = new ClickListener() {
        // Pressed state seen at the last touch-down or drag, used to detect when a drag crosses
        // the actor's edge.
        private boolean wasPressed = true;

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (clickAction != null) {
                clickAction.run();
            }
            if (debugEnabled) {
                // Logs only when debug(true) was set, and output also depends on the application's
                // log level.
                Gdx.app.debug("ClickRunBuilder", "clicked");
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning false refuses the touch, so no callbacks run for it and the listener gets
            // no drag or up events from that pointer.
            if(!multipoint && event.getPointer()>0){
                return false;
            }
            boolean value = super.touchDown(event, x, y, pointer, button);
            // ClickListener sets pressed on an accepted touch-down, so this records the starting
            // state for the drag comparison.
            wasPressed = isPressed();
            if (downAction != null) {
                downAction.run();
            }
            if (debugEnabled) {
                Gdx.app.debug("ClickRunBuilder", "touchDown"+System.currentTimeMillis());
            }
            return value;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);
            if (dragAction != null) {
                dragAction.run();
            }
            if (debugEnabled) {
                Gdx.app.debug("ClickRunBuilder", "touchDragged");
            }
            // During a drag the base class recomputes pressed from whether the pointer is still
            // over the actor, so a change means the pointer left (dragOut) or came back (dragIn).
            if (isPressed() != wasPressed) {
                wasPressed = isPressed();
                if (isPressed()) {
                    if (dragInAction != null) {
                        dragInAction.run();
                    }
                    if (debugEnabled) {
                        Gdx.app.debug("ClickRunBuilder", "draggedIn");
                    }
                } else {
                    if (dragOutAction != null) {
                        dragOutAction.run();
                    }
                    if (debugEnabled) {
                        Gdx.app.debug("ClickRunBuilder", "draggedOut");
                    }
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The base touchUp fires clicked() when the release is over the actor, so clickAction
            // runs before upAction.
            super.touchUp(event, x, y, pointer, button);
            if (upAction != null) {
                upAction.run();
            }
            if (debugEnabled) {
                Gdx.app.debug("ClickRunBuilder", "touchUp");
            }
        }
    };

    public ClickListener build() {
        return listener;
    }

    public ClickRunBuilder click(Runnable action) {
        this.clickAction = action;

        return this;
    }

    public ClickRunBuilder debug(boolean debug) {
        this.debugEnabled = debug;

        return this;
    }

    public ClickRunBuilder down(Runnable downAction) {
        this.downAction = downAction;

        return this;
    }

    public ClickRunBuilder drag(Runnable dragAction) {
        this.dragAction = dragAction;

        return this;
    }

    public ClickRunBuilder dragIn(Runnable action) {
        this.dragInAction = action;

        return this;
    }

    public ClickRunBuilder dragOut(Runnable action) {
        this.dragOutAction = action;

        return this;
    }

    public ClickRunBuilder multipoint() {
        this.multipoint = true;

        return this;
    }

    public ClickRunBuilder up(Runnable upAction) {
        this.upAction = upAction;

        return this;
    }

    private ClickRunBuilder() {
    }
}
