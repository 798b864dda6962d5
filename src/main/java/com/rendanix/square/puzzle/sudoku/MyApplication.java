package com.rendanix.square.puzzle.sudoku;

import com.rendanix.square.puzzle.sudoku.common.Analytics2;

import java.util.Locale;

/**
 * App-wide state the launcher reads during start. initLauncherIfSupported runs in onCreate before
 * MainGame is built, because MainGame.create calls Analytics2.logStart on the listener set here.
 */
public class MyApplication {
	/**
	 * Gate of the Firebase ad events and the DDNA events: set only for users in the US.
	 */
	public static boolean ddnaEnabled = false;
	/**
	 * The A/B-test result task. The launcher posts it to the game thread once libGDX is up; null
	 * means there is nothing to run.
	 */
	public static Runnable pendingAbTestTask = null;

	public static void initLauncherIfSupported(AndroidLauncher launcher) {
		ddnaEnabled = "US".equals(Locale.getDefault().getCountry());
		Analytics2.listener = new CombinedLogger(launcher);
		AndroidLauncher.initFlurry(launcher);
		AndroidLauncher.setFlurryEventLogger();
	}
}
