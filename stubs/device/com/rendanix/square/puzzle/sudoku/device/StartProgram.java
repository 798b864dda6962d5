package com.rendanix.square.puzzle.sudoku.device;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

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
		Game game = new DeviceDriver().start().waitPastLoading();
		Screen screen = game.getScreen();
		System.out.println("Screen: " + screen.getClass().getName());
		print(stageOf(screen).getRoot(), "");
	}

	static Stage stageOf(Screen screen) throws Exception {
		try {
			return (Stage) screen.getClass().getMethod("getStage").invoke(screen);
		} catch (NoSuchMethodException e) {
			// HintScreen and the home screen keep theirs in a field.
		}
		for (java.lang.reflect.Field field : screen.getClass().getDeclaredFields())
			if (Stage.class.isAssignableFrom(field.getType())) {
				field.setAccessible(true);
				return (Stage) field.get(screen);
			}
		throw new IllegalStateException("no stage in " + screen);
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
