package com.rendanix.square.puzzle.sudoku.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM has no EGL to ask, so AndroidGraphics is told GL ES 2.0 is there and builds its
 * GLSurfaceView as on a device.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
