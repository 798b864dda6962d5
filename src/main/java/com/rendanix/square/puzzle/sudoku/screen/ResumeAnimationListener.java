/*
 * Finishes the sequence that ShowLoadingAnimation starts. When the loding2 track completes, the
 * listener restores back handling, requests a small full-screen ad, hides the animation actor,
 * calls runTime on the time actor and fades the touch mask out.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.sudoku.UiCenter;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.esotericsoftware.spine.AnimationState;

class ResumeAnimationListener extends AnimationState.AnimationStateAdapter
{
	final ShowLoadingAnimation animation;

	ResumeAnimationListener( ShowLoadingAnimation animation )
	{
		this.animation = animation;
	}

	@Override
	public void complete( AnimationState.TrackEntry entry )
	{
		this.animation.screen.backClik = true;
		PlatformManager.instance.showFullScreenSmall( "resume", false );
		this.animation.screen.ad.setVisible( false );
		// While Constant.isAnim3ing is set, the mask stays touchable during its fade.
		if ( !Constant.isAnim3ing )
			this.animation.screen.touchMaskActor.setTouchable( Touchable.disabled );
		this.animation.screen.newButton.timeActor.runTime();
		this.animation.screen.touchMaskActor.addAction( Actions.alpha( 0f, this.animation.screen.colorChangeCoefficient, Interpolation.circleOut ) );
		UiCenter uiCenter = this.animation.screen.uiCenter;
		if ( uiCenter.gameOverDialog != null )
		{
			// An existing game-over dialog is closed and rebuilt only once the error count has
			// reached the limit.
			if ( MainGame.errorCount >= this.animation.game.errorLimitNum )
			{
				uiCenter.disDialogGameOver();
				this.animation.screen.uiCenter.getDialogGameOver();
			}
		}
	}
}
