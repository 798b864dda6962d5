/*
 * Shows the game-over panel, pausing the game timer and closing banner ads while it is up. The
 * constructor moves the game screen's shared dimming actor into this dialog and wires the panel's
 * buttons through creatSpanActor. The rewarded-video button hands off to the platform ad flow. The
 * new-game button calls back, which either ends today's daily challenge or opens the new-game
 * dialog. Hide undoes the pause and the dimming and clears uiCenter's reference.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.group.GameOverGroup;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.RSManager;

import java.io.File;

public class GameOverDialog
	extends BaseDialog
{

	private GameScreen gameScreen;
	private GameOverGroup overGroup;

	public GameOverDialog(MainGame mainGame)
	{
		super(mainGame);
		mainGame.GetGameScreen().newButton.timeActor.suspendTime();
		gameScreen = mainGame.GetGameScreen();
		// Detaching the dimming actor from its current parent before adding it here moves the one
		// shared instance behind this dialog's panel.
		gameScreen.dialogBackgroudActor.remove();
		addActor(gameScreen.dialogBackgroudActor);
		overGroup = new GameOverGroup(mainGame);
		overGroup.setOrigin(overGroup.getWidth() / 2, overGroup.getHeight() / 2);

		// Fixed placement of the panel in world units.
		overGroup.setPosition(40, 220);

		addActor(overGroup);

		creatSpanActor();

		PlatformManager.instance.closeBannerAds();//关闭bannerAds

	}

	@Override
	public void Hide()
	{
		// Resumes the timer and fades out the dimming before the game screen is shown again.
		gameScreen.fadeOut(null);
		gameScreen.newButton.timeActor.runTime();
		uiCenter.gameOverDialog = null;
		MainGame.gameScreen.show();
		this.remove();
	}

	@Override
	public void Show()
	{
		gameScreen.newButton.timeActor.suspendTime();
		PlatformManager.instance.closeBannerAds();//关闭bannerAds
		// Disables the game screen's touch mask and enables this panel's touch input.
		gameScreen.touchMaskActor.setTouchable(Touchable.disabled);
		overGroup.setTouchable(Touchable.enabled);
		gameScreen.newFadeIn();
        //如果激励弹窗存在
        if(uiCenter.adEncourageDialog != null){
                    // A reward dialog that is already open is brought above this dialog, and the
                    // dimming is faded out again.
                    uiCenter.adEncourageDialog.toFront();
                    gameScreen.fadeOut(null);
        }
	}

	public void back()
	{
		// For a daily challenge, the result is saved as history and that day's save file is
		// deleted, so reopening the day won't resume the lost board. The level is reported as not
		// completed, and the series counter is reset to 0.
		if (mainGame.isDailyChalleng)
		{
			mainGame.saveCurrentAsHistory();
			File file = MainGame.doodleHelper.createFileVariable(FileManager.getDailyFileName(MainGame.dailyYear, MainGame.dailyMonth, MainGame.dailyDay));
			if (file.exists())
			{
				file.delete();
			}
			RSManager.instance.levelComplete(false);
			Hide();
			mainGame.setDailyChangesScreen();
			mainGame.seriesFinishDsilyChang = 0;
		}
		else
		{
			gotoDialogNew();
		}
	}

	public void creatSpanActor()
	{
		// The rewarded-video button is wired only while fewer videos than Constant.rewardAdLimit
		// have been played.
		if(mainGame.videoAdPlayedNum < Constant.rewardAdLimit){
                    overGroup.getWatchVideoButton().setCallback(new Runnable()
                    {
                            @Override
                            public void run()
                            {
                                    imagedata.GetMusicAssert().GetUIButtonsound();

                                    // With an ad ready, touch on the panel is disabled while the
                                    // video shows. Without one, a bad-network dialog opens and the
                                    // panel stays touchable. Both paths log the event and set
                                    // isDeath.
                                    if(PlatformManager.instance.isRewaedVideoReady()){
                                            MainGame.videoState=0;
                                            PlatformManager.instance.showRewardedVideoAds(true,"gameOver");
                                            overGroup.setTouchable(Touchable.disabled);
                                    }else{
                                            uiCenter.getBadNetworkDialog();
                                            gameScreen.fadeOut(null);
                                            overGroup.setTouchable(Touchable.enabled);
                                    }
                                    Flurry.view("Ads Restart");
                                    mainGame.isDeath = true;
                            }
                    });
		}

		overGroup.setNewGameButtonCallback(new Runnable()
		{
			@Override
			public void run()
			{
				imagedata.GetMusicAssert().GetUIButtonsound();
				back();
			}
		});
	}

	public void gotoDialogNew()
	{
		uiCenter.getNewDialog();
	}
}
