/*
 * Pauses play behind a full-screen tap area. Show suspends the timer, reveals the pause badge and
 * hides all 81 grid cells along with the pause icon state. A tap anywhere plays a sound, runs
 * dibanImagefunc to restore the background colour, hide the badge and close the dialog, and then
 * resumes the timer. Hide makes the cells visible again, resumes ads when they are ready and
 * clears the UI centre's stopDialog reference. initDialog must run first, because Show and the
 * colour methods use the actors it creates.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.TextureActor;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class StopDialog extends BaseDialog implements ColorChangable {
	
	private Image pauseBg;
	private Image pauseIcon;
	private TextureActor touchArea;
	private TextureActor background;
	private Group pauseGroup;
	/**
	 * The background colour saved by fedin and restored by fedout; it is null until fedin has run.
	 */
	private Color savedColor;

	public StopDialog(MainGame _mainGame) {
		super(_mainGame);
	}
	/**
	 * Assumes gameScreen.buttonActor is at least 9x9 and hides every cell so the puzzle cannot be
	 * seen while paused.
	 */
	public void HidButtonActor() {
		for (int i = 0; i <9; i++) {
			for (int j = 0; j < 9; j++) {

				gameScreen.buttonActor[i][j].setVisible(false);
			}
		}
		gameScreen.newButton.setPauseImageRegion(false);
	}
	/**
	 * Cells are made visible again only after the base Hide, and the stopDialog reference is
	 * cleared last.
	 */
	@Override
	public void Hide() {
		super.Hide();
		if(PlatformManager.instance.hasAdsReady())
			gameScreen.resumeAds.run();

		ShowButtonActor();
		uiCenter.stopDialog=null;

	}
	@Override
	public void Show() {
		gameScreen.newButton.timeActor.suspendTime();
		pauseGroup.setVisible(true);
		HidButtonActor();
	}
	public void ShowButtonActor() {
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {

				gameScreen.buttonActor[i][j].setVisible(true);
			}
		}
		gameScreen.newButton.setPauseImageRegion(true);
	}
	public void back() {
		dibanImagefunc();
	}
	/**
	 * Closes the pause screen in a fixed order: restore the background, hide the badge, run Hide,
	 * then restart the timer.
	 */
	public void dibanImagefunc(){

		pauseGroup.setVisible(true);
		fedout();
		pauseGroup.setVisible(false);
		Hide();

		gameScreen.newButton.timeActor.runTime();
	}
	/**
	 * Saves the current background colour, then makes the background fully transparent white and
	 * fades it in over 0.2667 seconds.
	 */
	public void fedin() {
		savedColor = new Color(background.getColor());
		background.setColor(1, 1, 1, 0);
		background.addAction(Actions.fadeIn(0.2667f));
	}
	/**
	 * Restores the colour saved by fedin, so fedin must have run before this is called.
	 */
	public void fedout() {
		Color cBackdGround = background.getColor();
		background.addAction(Actions.sequence(Actions.fadeIn(0.2667f)));
		background.setColor(savedColor);
	}
	@Override
	public void initDialog() {
		background=new TextureActor(Imagedata.ins.commontAtlas.findRegion(name));
		// Spans the screen between the side margins, with the height reduced by the status-bar
		// offset, the top inset and a third of Constant.Y.
		background.setBounds(Constant.X,Constant.Y,480-2*Constant.X,731-Constant.statusBArOffsetY1-Constant.Y-Constant.Y/3);
		addActor(background);
		fedin();
		pauseGroup=new Group();
		pauseGroup.setPosition(240, mainGame.stretchViewport.getWorldHeight()+Constant.Y-337-Constant.ThirRedunY+Constant.NonIdealMiddleAdjust);
		pauseGroup.setVisible(false);
		addActor(pauseGroup);

		pauseBg = new Image(Imagedata.ins.pauseRegion1Bg);
		pauseBg.setPosition(0,0, Align.center);
		pauseBg.setOrigin(Align.center);
		pauseBg.setScale(0.5f);
		pauseGroup.addActor(pauseBg);
		pauseIcon = new Image(Imagedata.ins.pauseRegion1);
		pauseIcon.setPosition(0,0, Align.center);
		pauseIcon.setOrigin(Align.center);
		pauseIcon.setScale(0.5f);
		pauseGroup.addActor(pauseIcon);
		touchArea = new TextureActor(null);
		// A 960x1600 area catches a tap anywhere on screen to leave the pause.
		touchArea.setBounds(0,22-Constant.statusBArOffsetY1,960,1600);
		touchArea.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				imagedata.GetMusicAssert().GetUIButtonsound();
				dibanImagefunc();
				gameScreen.kuangVisableBeforeSuspend=false;
			}
		});
		addActor(touchArea);
		// pauseGroup is already a child, so adding it again moves it above touchArea in the draw
		// order.
		addActor(pauseGroup);
		updateColor();
	}
	@Override
	public void updateColor() {
		// The color-theme night and eye styles share the same blue badge with a light icon; the
		// default style and plain day mode use a brighter blue with a white icon.
		if (MainGame.isColorTheme()) {
			switch (Constant.style) {
				case night: {
					pauseBg.setColor(ColorMore.Star_Command_Blue);
					pauseIcon.setColor(ColorMore.Beau_Blue);
					break;
				}
				case eye: {
					pauseBg.setColor(ColorMore.Star_Command_Blue);
					pauseIcon.setColor(ColorMore.Beau_Blue);
					break;
				}
				default:
					pauseBg.setColor(ColorMore.Vivid_Cerulean);
					pauseIcon.setColor(Color.WHITE);
					break;
			}
		} else {
			if (Constant.isNight) {
				pauseBg.setColor(ColorMore.Star_Command_Blue);
				pauseIcon.setColor(ColorMore.Beau_Blue);
			} else {
				pauseBg.setColor(ColorMore.Vivid_Cerulean);
				pauseIcon.setColor(Color.WHITE);

			}
		}
	}
}
