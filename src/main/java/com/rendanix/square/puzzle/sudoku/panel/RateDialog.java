/*
 * Shows a rating prompt over the game screen. Show fades the game screen, pauses its timer and
 * hides the banner. initDialog adds the shared dialog backdrop and a RateGroup whose rate button
 * opens the in-app review when available and the external rating page otherwise. The other
 * button's callback runs Hide, which fades the screen back, clears the UI centre's reference and
 * removes the dialog.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.group.RateGroup;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;

public class RateDialog extends BaseDialog{
	private RateGroup rateGroup;
	public RateDialog(MainGame _mainGame) {
		super(_mainGame);
	}

	@Override
	public void Hide() {
		MainGame.gameScreen.fadeOut(null);
		mainGame.getUiCenter().rateDialog=null;
		dispose();
		remove();
	}
	public void dispose() {
	}

	@Override
	public void Show() {
		MainGame.gameScreen.fadeIn();
		MainGame.gameScreen.newButton.timeActor.suspendTime();
		PlatformManager.instance.closeBannerAds();
	}

	@Override
	public void initDialog() {
		// The game screen's shared backdrop actor is moved into this dialog; in scene2d, adding it
		// here detaches it from its previous parent.
		addActor(MainGame.gameScreen.dialogBackgroudActor);
		rateGroup = new RateGroup(mainGame);
		rateGroup.getWatchVideoButton().setCallback(new Runnable() {
			@Override
			public void run() {
				mainGame.getImagedata().GetMusicAssert().GetUIButtonsound();
				if (MainGame.isAppInternalRateAvailable) {
					PlatformManager.instance.inAppRate();
				}else{
					// Marked before leaving for the external rating page so the game can tell that
					// the rating page was opened.
					mainGame.intoRate=true;
					PlatformManager.instance.gotoRate();
				}
			}
		});
		rateGroup.getNoThanksButton().setNewgameCallback(new Runnable() {
			@Override
			public void run() {
				mainGame.getImagedata().GetMusicAssert().GetUIButtonsound();
				Hide();
			}
		});
		addActor(rateGroup);
	}

}
