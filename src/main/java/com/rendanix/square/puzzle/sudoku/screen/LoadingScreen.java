/*
 * Plays a spine loading animation while assets load, then creates the daily challenge screen and
 * asks the game to go to the game screen. Nothing loads until Constant.stopWaitingABTest is set,
 * which render forces after 5 seconds. From then on, render loads resources once and advances
 * elapsedTime. The switch also waits for maxLoadingTime, which the constructor sets from whether a
 * video ad may be offered and render adjusts around that ad's dialog.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.spine.AnimationManager;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.esotericsoftware.spine.AnimationState;

import java.util.Calendar;
import java.util.Date;

public class LoadingScreen implements Screen
{

	private Stage stage;

	private MainGame game;

	/**
	 * Minimum seconds of loading: 7.7 while waiting for a video ad, 4.5 otherwise, 0.2 in desk
	 * debug.
	 */
	private float maxLoadingTime = 7.7f;
	private float elapsedTime = 0;
	private boolean waitingForVideoAd = false;
	private boolean assetsPending = true;
	private int readyCount = 0;
	private boolean screenSwitched = false;
	private int frameCount = 0;
	private float totalTime = 0;
	private boolean resourcesLoaded = false;

	private MySpineGroup spineGroup;

	public LoadingScreen( final MainGame game )
	{
		this.game = game;

		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime( date );
		// Builds a per-day preference key; Calendar.MONTH is zero-based, so the month part runs
		// from 0 to 11.
		String hud = "Hint-" + c.get( Calendar.YEAR ) + "-" + c.get( Calendar.MONTH ) + "-" + c.get( Calendar.DATE );
		// The ad path is taken only for a returning player whose key for today is unset and who
		// has played fewer video ads than Constant.rewardAdLimit.
		if ( MainGame.isNotFirstGame && !MainGame.gameDataPreference.getBoolean( hud, false ) && game.videoAdPlayedNum < Constant.rewardAdLimit )
		{
			waitingForVideoAd = true;
		}
		else
		{
			setMaxLoadingTime( 4.5f );
		}
		if ( game.deskDebug )
		{
			setMaxLoadingTime( 0.2f );
		}
		stage = new Stage( game.stretchViewport, game.polygonSpriteBatch );
		stage.getRoot().setPosition( -Constant.X, -Constant.Y );

		spineGroup = game.animationManager.createSpineGroup( 5 );

		if ( MainGame.isColorTheme() )
		{
			switch ( Constant.style )
			{
				case night:
					spineGroup.setAnimation( "night_1", false );
					break;
				default:
					spineGroup.setAnimation( "1", false );
					break;
			}
		}
		else
		{
			if ( Constant.isNight )
			{
				spineGroup.setAnimation( "night_1", false );
			}
			else
			{
				spineGroup.setAnimation( "1", false );
			}
		}
		spineGroup.getAnimationState().addListener( new AnimationState.AnimationStateAdapter()
		{
			@Override
			public void complete( AnimationState.TrackEntry entry )
			{
				// When an animation whose name ends in 1 completes, the matching looping 2
				// animation follows, chosen by the same theme rule as the constructor.
				if ( entry.getAnimation().getName().endsWith( "1" ) )
				{
					if ( MainGame.isColorTheme() )
					{
						switch ( Constant.style )
						{
							case night:
								spineGroup.setAnimation( "night_2", true );
								break;
							default:
								spineGroup.setAnimation( "2", true );
								break;
						}
					}
					else
					{
						if ( Constant.isNight )
						{
							spineGroup.setAnimation( "night_2", true );
						}
						else
						{
							spineGroup.setAnimation( "2", true );
						}
					}
				}

			}
		} );
		spineGroup.setPosition( 0, 12 );
		spineGroup.setScale( 0.5f, 0.5f );
		stage.addActor( spineGroup );
	}

	@Override
	public void show()
	{
		game.isLoading = true;
	}

	@Override
	public void render( float delta )
	{
		totalTime += delta;
		// After 5 seconds the flag is forced on, so loading starts even if nothing else sets it.
		if ( totalTime > 5 )
		{
			Constant.stopWaitingABTest = true;
		}
		if ( MainGame.isColorTheme() )
		{
			switch ( Constant.style )
			{
				case night:
					GL20 gl = Gdx.gl;
					gl.glClearColor( 0, 0, 0, 1 );
					break;
				default:
					GL20 gl1 = Gdx.gl;
					gl1.glClearColor( 1, 1, 1, 1 );
					break;
			}
		}
		else
		{
			if ( Constant.isNight )
			{
				GL20 gl1 = Gdx.gl;
				gl1.glClearColor( 0, 0, 0, 1 );
			}
			else
			{
				GL20 gl1 = Gdx.gl;
				gl1.glClearColor( 1, 1, 1, 1 );
			}
		}

		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
		if ( Constant.stopWaitingABTest )
		{
			if ( !resourcesLoaded )
			{
				game.getImagedata().loadRes();
				AnimationManager.Instance().initPathMapWithABDiff();
				resourcesLoaded = true;
			}
			elapsedTime += delta;
			if ( waitingForVideoAd )
			{
				// Example: with video ads ready at 4.0 s and loading finished, the limit drops to
				// 4.5. The next check, 4.0 >= 4.0, passes in the same frame, so the dialog check
				// runs and the limit becomes 4.0 + 0.5 = 4.5.
				if ( elapsedTime >= 4 && MainGame.doodleHelper.isVideoAdsReady() )
				{
					setMaxLoadingTime( 4.5f );
				}
				if ( elapsedTime >= ( maxLoadingTime - 0.5f ) && Constant.isLoadFinished )
				{
					game.getUiCenter().checkEventADEncourageDialog();
					// Allows half a second after the dialog check before the switch. Clearing
					// waitingForVideoAd makes this block run once.
					maxLoadingTime = elapsedTime + 0.5f;
					waitingForVideoAd = false;
				}
			}

			// The first four frames of the loading phase skip asset and progress handling.
			if ( ++frameCount > 4 )
			{
				// update returns true when all assets are loaded
				if ( game.assetManager.update() && assetsPending )
				{
					game.getImagedata().LoadFinished();
					Constant.isLoadFinished = true;
					assetsPending = false;
				}

				// Progress follows the slower of time and assets: at 2.25 of 4.5 s with assets at
				// 0.8, it is min(0.5, 0.8) = 0.5.
				float progress = Math.min( this.elapsedTime / this.maxLoadingTime, game.assetManager.getProgress() );
				if ( progress >= 1 )
				{
					readyCount++;
					progress = 1;
				}
				// The switch needs more than three frames at full progress plus the minimum time;
				// screenSwitched prevents a second switch.
				if ( readyCount > 3 && progress >= 1f && elapsedTime >= maxLoadingTime && !screenSwitched )
				{
					this.game.dailyChallengeScreen = new DailyChallengeScreen( this.game );
					this.game.gotoGameScreen();
					screenSwitched = true;
				}
			}

		}
		// Stage.act() without an argument takes its delta from Gdx.graphics, so the animation
		// plays even before loading begins.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize( int width, int height )
	{
		Viewport viewport = game.stretchViewport;
		float offy = -( viewport.getWorldHeight() - 800 ) / 2;
		float offx = -( viewport.getWorldWidth() - 480 ) / 2;
		stage.getRoot().setPosition( -offx, -offy );
	}

	public void setMaxLoadingTime( float maxLoadingTime )
	{
		this.maxLoadingTime = maxLoadingTime;
	}

	@Override
	public void hide()
	{
		Flurry.enterGame();
		dispose();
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
	}

}
