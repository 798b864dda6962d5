/*
 * Implements the game's platform hooks on Android by forwarding to the launcher activity,
 * DoodleAds and the two tracker classes. File helpers resolve names inside the activity's private
 * files directory, and the device check weighs screen size, free memory and graphics support.
 */
package com.rendanix.square.puzzle.sudoku;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.ads.DdnaEvents;
import com.rendanix.square.puzzle.sudoku.ads.PlatformCallbacks;
import com.doodlemobile.helper.DoodleAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

/**
 * Android implementation of PlatformCallbacks. Each override forwards to the launcher activity, to
 * DoodleAds, or to a tracker.
 */
public class LauncherPlatform extends PlatformCallbacks {
	private AndroidLauncher launcher;
	public LauncherPlatform(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void rateApp() {
		try {
			// The store intent is started on the activity's UI thread. This catch only covers
			// failures to post the Runnable, because openStore handles its own.
			launcher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openStore();
				}		
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void openStore() {
		try {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id="+launcher.getPackageName()));
		    launcher.startActivityForResult(intent, 304174129);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	@Override
	public File getFile(String string) {
		// Only resolves the path and does not create the file.
		return new File(launcher.getFilesDir(),string);
	}

	@Override
	public void showAd() {
		launcher.refreshKeepScreenOn();
	}

	@Override
	public boolean isAdEnabled() {
		return DoodleAds.isInterstitialReady();
	}

	@Override
	public void showLoading() {
		launcher.handleBackPress();
	}

	@Override
	public Boolean isHighEndDevice() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		// availMem is in bytes, so 100,000,000 bytes gives 95 MB, which passes the 80 MB floor.
		long memoryMB = memoryInfo.availMem / (1024 * 1024);
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		int area = width * height;
		// Every condition must hold. An 800x600 screen has area 480000 and passes, while 720x600
		// gives exactly 432000 and fails the strict check. On Android the version must also be at
		// least 9, and an OpenGL ES 2.0 context must exist.
		if (width > 400 && height > 240 && area > 432000 && (!Gdx.app.getType().equals(Application.ApplicationType.Android) || Gdx.app.getVersion() >= 9)
				&& Gdx.gl20 != null && memoryMB >= 80) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public DdnaEvents getConfig() {
		return launcher.helper;
	}

	@Override
	public File getOrCreateFile(String string) {
		File f = new File(launcher.getFilesDir(), string);
		try {
			// A failed creation is only printed, and the File is returned whether or not it
			// exists.
			if (!f.exists()) f.createNewFile();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return f;
	}

	@Override
	public void pauseGame() {
		launcher.requestReview();
	}

	@Override
	public void initFirebase() {
		// FirebaseTracker.init ignores repeat calls, so only the first call here has any effect.
		FirebaseTracker.init(FirebaseAnalytics.getInstance(launcher));
	}

	@Override
	public void initAppsFlyer() {
		AppsFlyerTracker.init(launcher);
	}

	@Override
	public boolean isGdprAccepted() {
		return DoodleAds.isVideoReady();
	}

	@Override
	public void clearData() {
		DoodleAds.showInterstitial();
	}

	@Override
	public void setSoundEnabled(boolean enabled) {
		DoodleAds.setBannerVisibility(enabled);
	}
	@Override
	public void showPrivacy() {
		DoodleAds.showVideo();
	}
}
