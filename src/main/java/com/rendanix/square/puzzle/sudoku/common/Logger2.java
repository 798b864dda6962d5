/*
 * Gates debug output behind a static flag and sends it to Gdx.app under "Sudoku " plus the tag.
 * setEnabled always raises the libGDX log level to debug, even when disabling.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * 日志输出
 */
public class Logger2 {
	private static boolean enabled;

	public static void debug(String tag, String message) {
		if (isEnabled())
			Gdx.app.debug("Sudoku " + tag, message);
	}

	public static final boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		Logger2.enabled = enabled;
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
	}

}
