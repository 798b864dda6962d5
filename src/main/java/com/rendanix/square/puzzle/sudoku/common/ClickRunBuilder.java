/*
 * Wraps one ClickListener whose touch callbacks run optional Runnables set through chained setters
 * after create(). getListener returns that same listener to attach to an actor. Each callback runs
 * the ClickListener behaviour first, then its Runnable if one is set. touchDown and touchDragged
 * share the pressed flag to report when a drag moves the touch off or back onto the actor.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ClickRunBuilder {
    private Runnable onClick;

    private Runnable onTouchUp;
    private Runnable onDragged;
    private Runnable onDraggedIn;
    private Runnable onDraggedOut;
    private Runnable onTouchDown;
    private boolean multiTouch = false;
    private boolean debug = false;

    private final ClickListener listener = new ClickListener() {

		// Last isPressed() value seen; touchDragged compares against it, so draggedIn and
		// draggedOut fire only on a change, not on every move.
		private boolean pressed = true;

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (onClick != null) { onClick.run(); }
            if (debug) {Gdx.app.debug("ClickRunBuilder", "clicked");}
        }

        @Override
		public boolean touchDown(InputEvent event, float x,
				float y, int pointer, int button) {
        	// With multiTouch off, touches from any pointer after the first are rejected.
        	// Returning false means this listener gets no further drag or up events for that
        	// touch.
        	if (!multiTouch) {
        		if (event.getPointer() > 0) {
        			return false;
        		}
        	}
			boolean returnValue = super.touchDown(event, x, y, pointer, button);
        	pressed = isPressed();
			if (onTouchDown != null) {onTouchDown.run();}
            if (debug) {Gdx.app.debug("ClickRunBuilder", "touchDown" + System.currentTimeMillis());}
			
			return returnValue;
        }

        @Override
		public void touchDragged(InputEvent event, float x,
				float y, int pointer) {
        	// super.touchDragged updates isPressed() as the touch leaves or re-enters the actor,
        	// so it must run before the comparison below.
        	super.touchDragged(event, x, y, pointer);
        	if (onDragged != null) { onDragged.run(); }
            if (debug) {Gdx.app.debug("ClickRunBuilder", "touchDragged");}
            boolean nextPressed = isPressed();
        	if (nextPressed != pressed) {
        		pressed = isPressed();
        		if (isPressed()) {
        			if (onDraggedIn != null) { onDraggedIn.run(); }
                    if (debug) {Gdx.app.debug("ClickRunBuilder", "draggedIn");}
        		} else {
        			if (onDraggedOut != null) { onDraggedOut.run(); }
                    if (debug) {Gdx.app.debug("ClickRunBuilder", "draggedOut");}
        		}
        	}
        }

        @Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
        	super.touchUp(event, x, y, pointer, button);
        	if (onTouchUp != null) { onTouchUp.run(); }
            if (debug) {Gdx.app.debug("ClickRunBuilder", "touchUp");}
        }

    };

    private ClickRunBuilder() {}

    public static ClickRunBuilder create() {
        return new ClickRunBuilder();
    }

    public ClickListener getListener() {
        return this.listener;
    }

    @SuppressWarnings("UnusedDeclaration")
    public ClickRunBuilder setOnClick(Runnable onClick) {
        this.onClick = onClick;
        return this;
    }

    @SuppressWarnings("UnusedDeclaration")
	public ClickRunBuilder setOnTouchDown(Runnable onTouchDown) {
		this.onTouchDown  = onTouchDown;
		return this;
	}

    @SuppressWarnings("UnusedDeclaration")
	public ClickRunBuilder setOnTouchUp(Runnable onTouchUp) {
		this.onTouchUp  = onTouchUp;
		return this;
	}

}
