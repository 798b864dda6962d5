/*
 * Gives a libGDX Screen empty lifecycle methods, a protected stage, and two transition images that
 * go onto that stage when set. Its inner BaseStage routes key presses. While either transition
 * image is set, keys get normal Stage handling. Otherwise, an unfocused back key calls back().
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;

public class BaseScreen implements Screen
{
	protected Stage stage;
	public Image transitIn;
	public Image transitOut;
	
	/**
	 * The stage must already be assigned, because the image is added to it right away.
	 */
	public void setTransitIn( Image transit )
	{
		transitIn = transit;
		stage.addActor( transit );
	}
	
	public void setTransitOut( Image transit )
	{
		transitOut = transit;
		stage.addActor( transit );
	}
	
	public void back()
	{}
	
	public static void getTransmitOut( BaseScreen screen, Color color, Image transitOut )
	{}
	
	public class BaseStage extends Stage
	{

		public BaseStage( Viewport viewport, Batch batch )
		{
			super( viewport, batch );
		}

		@Override
		public boolean keyDown( int keyCode )
		{
			// A non-null transition image sends the key to default Stage handling, so back() is
			// not called while one is set.
			if ( transitIn != null || transitOut != null )
				return super.keyDown( keyCode );
			else
				if ( getKeyboardFocus() == null )
				{
					if ( keyCode == Keys.BACK || keyCode == 131 )
					{
						back();
					}
					
					return true;
				}
				else
					return super.keyDown( keyCode );
		}
	}

	@Override
	public void render( float delta )
	{
	}

	@Override
	public void resize( int width, int height )
	{
	}

	@Override
	public void show()
	{
	}

	@Override
	public void hide()
	{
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
	}

}
