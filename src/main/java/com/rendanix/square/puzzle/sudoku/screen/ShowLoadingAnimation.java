/*
 * Covers the game screen with a touch mask fading to 0.7 alpha and plays loding2 above it once,
 * with ResumeAnimationListener handling its completion.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rendanix.square.puzzle.sudoku.MainGame;

class ShowLoadingAnimation implements Runnable
{
	final GameScreen screen;
	final MainGame game;
	
	ShowLoadingAnimation( GameScreen screen, MainGame game )
	{
		this.screen = screen;
		this.game = game;
	}

	@Override
	public void run()
	{
		screen.touchMaskActor.getColor().a = 0f;
		screen.touchMaskActor.clearActions();
		screen.touchMaskActor.addAction( Actions.alpha( 0.7f, screen.colorChangeCoefficient ) );
		
		// Adding an actor that is already on the stage moves it to the end, so the mask and then
		// the ad draw over everything else.
		screen.stage.addActor( screen.touchMaskActor );
		screen.ad.remove();
		screen.stage.addActor( screen.ad );
		screen.ad.setScale( 0.5f );
		screen.ad.setVisible( true );

		screen.ad.getAnimationState().clearListeners();
		screen.ad.setAniFollByTrack( "loding2", false ).setListener( new ResumeAnimationListener( this ) );
	}
	
}
