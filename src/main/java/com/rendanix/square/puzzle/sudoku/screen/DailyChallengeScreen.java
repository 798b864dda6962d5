/*
 * Hosts the daily challenge view: one stage holding a DailyChallengeGroup, cleared each frame with
 * a theme-dependent color, then acted and drawn. A back key reaches the group's back() only when
 * neither Utils.mask1 nor Utils.mask2 is set and no actor has keyboard focus. Disposing the screen
 * also clears the game's reference to it through setDailyChallengeScreen(null).
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.group.DailyChallengeGroup;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class DailyChallengeScreen implements Screen
{

	public MySpineGroup guoDuDailyScreenActor;
	public Stage dailyStage;
	public static final SelectedEntry entry = new SelectedEntry();
	private MainGame game;
	public long currentTime;
	public long time = 0;
	public DailyChallengeGroup dailyChallengeGroup;
	public boolean backClik = true;
	public DailyChallengeScreen( final MainGame game )
	{
		this.game = game;
		dailyStage = new Stage( game.stretchViewport, game.polygonSpriteBatch )
		{

			@Override
			public boolean keyDown( int keyCode )
			{
				// Returning false while a mask is set leaves the key unhandled by this stage, so
				// back() cannot fire then.
				if ( Utils.mask1 != null || Utils.mask2 != null )
				{
					return false;
				}
					if ( getKeyboardFocus() == null )
					{
						if ( keyCode == Keys.BACK || keyCode == 131 )
						{
							dailyChallengeGroup.back();
						}
						// With no focused actor, every key is reported as handled, even keys other
						// than back.
						return true;
					}
					else
						return super.keyDown( keyCode );
			}
		};
		// The group is created after the stage, but keyDown reads this field only when a key
		// arrives, so the field is set by then.
		dailyChallengeGroup = new DailyChallengeGroup( game );
		dailyStage.addActor( dailyChallengeGroup );
	}

	@Override
	public void show()
	{
		dailyChallengeGroup.show();
	}

	public static void updateEntryInfo()
	{
		entry.needsUpdate = false;
	}

	public static class SelectedEntry
	{
		boolean needsUpdate;
	}

	@Override
	public void hide()
	{
		Utils.skipAnim( dailyChallengeGroup.getPlayButton() );
	}

	@Override
	public void render( float delta )
	{
		currentTime = ( System.currentTimeMillis() - time ) / 1000;
		// With the color theme, Constant.style picks the clear color; otherwise Constant.isNight
		// decides, choosing between the same two colors.
		if ( MainGame.isColorTheme() )
		{
			switch ( Constant.style )
			{
				case night:
					GL20 gl = Gdx.gl;
					gl.glClearColor( 4 / 255f, 22 / 255f, 52 / 255f, 1 );
					break;
				default:
					GL20 gl1 = Gdx.gl;
					gl1.glClearColor( 190 / 255f, 238 / 255f, 251 / 255f, 1 );
					break;
			}
		}
		else
		{
			if ( Constant.isNight )
			{
				GL20 gl1 = Gdx.gl;
				gl1.glClearColor( 4 / 255f, 22 / 255f, 52 / 255f, 1 );
			}
			else
			{
				GL20 gl1 = Gdx.gl;
				gl1.glClearColor( 190 / 255f, 238 / 255f, 251 / 255f, 1 );
			}
		}
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
		dailyStage.act( delta );
		dailyStage.draw();
	}

	@Override
	public void resize( int width, int height )
	{
		Viewport viewport = game.stretchViewport;
		// Centers the 480 by 800 layout in the world: with a world height of 900, offy is
		// -(900-800)/2 = -50, so the root moves up by 50.
		float offy = -( viewport.getWorldHeight() - 800 ) / 2;
		float offx = -( viewport.getWorldWidth() - 480 ) / 2;
		dailyStage.getRoot().setPosition( -offx, -offy );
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
		dailyStage.dispose();
		game.setDailyChallengeScreen(null);
	}

}
