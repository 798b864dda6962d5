package com.rendanix.square.puzzle.sudoku.device;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.rendanix.square.puzzle.sudoku.AndroidLauncher;
import com.rendanix.square.puzzle.sudoku.screen.HintScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the device's GL thread: the caller's thread draws the frames, so their exceptions reach
 * the caller. Touches and keys go through the real Android views to libGDX's input.
 */
public class DeviceDriver {
	public static final int WIDTH = 480, HEIGHT = 800;
	public final Object gl = StubGL.create();
	public ActivityController<AndroidLauncher> controller;
	public AndroidLauncher launcher;
	public AndroidGraphics graphics;

	/** Runs onCreate to onResume, then the first surface change, which creates the game. */
	public DeviceDriver start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A device has an Android id; the ad library reads it.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e0d1e2c3b4a5968");
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		graphics = (AndroidGraphics) launcher.getGraphics();
		graphics.setGL20((GL20) gl);
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
		return this;
	}

	/** One frame 16 ms after the last: the UI thread's due tasks, then on the GL thread posted runnables,
	 * input events and render. */
	public void frame() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		ShadowLooper.idleMainLooper();
		graphics.onDrawFrame((GL10) gl);
	}

	/** Draws frames until the loading screen has handed over. Assets load on libGDX's loader thread in
	 * real time, while each frame advances the clock 16 ms, so frames are spaced out in real time too. */
	public Game waitPastLoading() throws InterruptedException {
		Game game = (Game) Gdx.app.getApplicationListener();
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
				&& (game.getScreen() == null || game.getScreen() instanceof HintScreen); Thread.sleep(5))
			frame();
		frames(120);
		return game;
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Screen coordinates, y down. The first frame delivers the touch, the second runs what it posted. */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x, y, 0));
		frames(2);
	}

	/** Through the activity, which hands the key to the focused GL view, where libGDX's input takes it. */
	public void back() {
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/** Returns once the game's pause() has run on the real GL thread. */
	public void pause() throws InterruptedException {
		controller.pause();
		CountDownLatch latch = new CountDownLatch(1);
		((GLSurfaceView) graphics.getView()).queueEvent(latch::countDown);
		latch.await(5, TimeUnit.SECONDS);
	}

	/** The frame after onResume runs the game's resume(). */
	public void resume() {
		controller.resume();
		frame();
	}
}
