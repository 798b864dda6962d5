/*
 * libGDX screen whose stage holds a single DailyChallengeDialog. The stage filters key presses:
 * while an Animations popup or overlay is open they are ignored, and with no keyboard focus a Back
 * or keycode 131 press goes to board.onBack. render clears to a night or day colour, then acts and
 * draws the stage. show calls board.onHide, hide releases the overlay on the start button, and
 * dispose frees the stage and clears the game's home screen.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.popup.DailyChallengeDialog;
import com.rendanix.square.puzzle.sudoku.hint.Animations;

public class GameScreen implements Screen
{
	public Stage stage;
	public DailyChallengeDialog board;
	private MainGame game;

	public long startTime = 0;

	public GameScreen(MainGame game)
	{
		this.game = game;

		stage = new Stage(game.viewport, game.batch)
		{
			@Override
			public boolean keyDown(int keyCode)
			{
				// Returning false reports the key as unhandled, so nothing on the stage reacts
				// while a popup or overlay is open.
				if (Animations.activePopup != null || Animations.activeOverlay != null)
					return false;

				if (getKeyboardFocus() == null)
				{
					if (keyCode == Keys.BACK || keyCode == 131/*Menu*/)
					{
						board.onBack();
					}

					// With no focused actor, every key is consumed here, not only Back and Menu.
					return true;
				}
				return super.keyDown(keyCode);
			}
		};

		board = new DailyChallengeDialog(game);
		stage.addActor(board);
	}

	@Override
	public void resize(int width, int height)
	{
		// Centres a 480x800 layout in the world; example: a world height of 900 gives uiMargin
		// -50, which moves the root up by 50.
		float uiMargin = -(game.viewport.getWorldHeight() - 800f) / 2f;
		float uiLeftMargin = -(game.viewport.getWorldWidth() - 480f) / 2f;

		stage.getRoot().setPosition(-uiLeftMargin, -uiMargin);
	}

	@Override
	public void show()
	{
		board.onHide();
	}

	@Override
	public void render(float delta)
	{
		long dt = ( System.currentTimeMillis() - startTime) / 1000;

		// Handheld devices follow the current period, and others follow the isNight setting.
		// Both paths use the same two clear colours.
		if (MainGame.isHandheld()) {
			switch (GameSettings.currentPeriod) {
				case night:
					Gdx.gl.glClearColor(4 / 255.0f, 22 / 255.0f, 52 / 255.0f, 1); //Night
					break;
				default:
					Gdx.gl.glClearColor(190 / 255.0f, 238 / 255.0f, 251 / 255.0f, 1);
					break;
			}
		} else if (GameSettings.isNight) {
			Gdx.gl.glClearColor(4 / 255.0f, 22 / 255.0f, 52 / 255.0f, 1);

		} else {
			Gdx.gl.glClearColor(190 / 255.0f, 238 / 255.0f, 251 / 255.0f, 1);

		}

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void hide()
	{
		Animations.releaseOverlay(board.getStartButton() );
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		stage.dispose();
		// Passing null tells the game this screen is no longer its home screen.
		game.setHomeScreen(null);
	}
}
