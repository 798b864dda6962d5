package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.device.DeviceDriver;
import com.rendanix.square.puzzle.sudoku.device.FreshSandboxRunner;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;

import org.junit.runner.RunWith;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Starts the launcher as a device does and taps the puzzle screen where a player would. */
@RunWith(FreshSandboxRunner.class)
public abstract class GameTestBase {
	protected DeviceDriver device;
	protected MainGame game;
	protected GameScreen2 screen;

	/** Launches into the puzzle screen; the first-run question is still open. */
	protected void startGame() throws Exception {
		device = new DeviceDriver().start();
		game = (MainGame) device.waitPastLoading();
		screen = (GameScreen2) game.getScreen();
	}

	/** Launches and answers the first-run question, which leaves the board to play. */
	protected void startPlaying() throws Exception {
		startGame();
		tapText("I've played Sudoku");
		device.frames(120);
	}

	/** Draws frames until the ad library has its ads ready: the ads load on the UI thread, which the
	 * frames run, after a bidder token from a background thread. */
	protected void waitFor(BooleanSupplier ready) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !ready.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
			device.frame();
		assertTrue(ready.getAsBoolean());
	}

	/** Taps the middle of an actor through the touch screen. */
	protected void tap(Actor actor) {
		tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/** Taps a point given in the actor's own coordinates. */
	protected void tap(Actor actor, float x, float y) {
		Vector2 point = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
		device.tap(point.x, point.y);
		device.frames(60);
	}

	protected void tapCell(int row, int column) {
		tap(screen.cells[row][column]);
	}

	/** Digit 1..9 on the number row: its touch area starts 4 px left of the button and is 52 wide. */
	protected void tapNumber(int digit) {
		tap(screen.numberButtons[digit - 1], 22, 30);
	}

	/** The visible label whose text is this, anywhere on the stage. */
	protected Label label(String text) {
		Label label = (Label) find(screen.getStage().getRoot(), labelText(text));
		assertNotNull("no label " + text, label);
		return label;
	}

	protected void tapText(String text) {
		tap(label(text));
	}

	protected static Predicate<Actor> labelText(String text) {
		return a -> a instanceof Label && ((Label) a).getText().toString().equals(text);
	}

	/** The topmost visible actor that passes the test: the actor itself or one inside it. */
	protected static Actor find(Actor actor, Predicate<Actor> test) {
		if (!actor.isVisible())
			return null;
		if (test.test(actor))
			return actor;
		if (actor instanceof Group)
			for (int i = ((Group) actor).getChildren().size - 1; i >= 0; i--) {
				Actor found = find(((Group) actor).getChildren().get(i), test);
				if (found != null)
					return found;
			}
		return null;
	}
}
