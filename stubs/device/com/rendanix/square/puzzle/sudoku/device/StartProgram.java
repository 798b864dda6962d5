package com.rendanix.square.puzzle.sudoku.device;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.screen.HintScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start on this machine (README): runs AndroidLauncher under Robolectric through the
 * DeviceDriver, draws frames until the loading screen has handed over, and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
	@Test
	public void start() throws Exception {
		DeviceDriver device = new DeviceDriver().start();
		Game game = (Game) Gdx.app.getApplicationListener();
		for (int i = 0; i < 2000 && (game.getScreen() == null || game.getScreen() instanceof HintScreen); i++)
			device.frame();
		device.frames(120);
		Screen screen = game.getScreen();
		System.out.println("Screen: " + screen.getClass().getName());
		print(stageOf(screen).getRoot(), "");
	}

	static Stage stageOf(Screen screen) throws Exception {
		try {
			return (Stage) screen.getClass().getMethod("getStage").invoke(screen);
		} catch (NoSuchMethodException e) {
			return (Stage) screen.getClass().getField("stage").get(screen);
		}
	}

	static void print(Actor actor, String indent) {
		if (!actor.isVisible())
			return;
		String text = actor instanceof Label ? " \"" + ((Label) actor).getText() + "\"" : "";
		System.out.printf("%s%s%s (%.0f,%.0f %.0fx%.0f)%s%n", indent, actor.getClass().getSimpleName(),
				actor.getName() == null ? "" : " " + actor.getName(), actor.getX(), actor.getY(),
				actor.getWidth(), actor.getHeight(), text);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				print(child, indent + "  ");
	}
}
