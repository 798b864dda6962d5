/*
 * Draws a right-aligned header label at the same height as the timer label. It shows either the
 * daily challenge date or the current level's name. The style choice matches the timer:
 * updataColor picks style 26 for night, 27 for the eye theme and 25 otherwise. The text starts
 * empty until updateLabelText fills it in.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

public class WordActor extends Actor {
	private Label label;
	private MainGame game;

	public WordActor(MainGame mainGame) {
		this.game = mainGame;
		if (MainGame.isColorTheme()){
			switch (Constant.style){
				case night:
					label = new Label("", LabelFontsManage.ins().getNewLabelStyle(26));
					break;
				default:
					label = new Label("", LabelFontsManage.ins().getNewLabelStyle(25));
					break;
			}
		}else{
			label = new Label("", LabelFontsManage.ins().getNewLabelStyle(Constant.isNight ? 26 : 25));
		}
		label.setPosition(474.0f, mainGame.stretchViewport.getWorldHeight() + Constant.Y - 84.7f - Constant.ThirRedunY + Constant.NonIdealMiddleAdjust);
		label.setFontScale(0.2638889f);
		label.setAlignment(Align.right);
		updataColor();

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		label.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = batch.getColor();
		// Tints the batch with the actor colour while the label draws, then restores the previous
		// colour.
		batch.setColor(this.color);
		label.draw(batch, parentAlpha);
		batch.setColor(color);
	}

	public Label getDifficultTypeLabel() {
		return label;

	}

	public void updataColor() {
		if (MainGame.isColorTheme()){
			switch (Constant.style){
				case night:
					label.setStyle(LabelFontsManage.ins().getNewLabelStyle(26));
					break;
				case eye:
					label.setStyle(LabelFontsManage.ins().getNewLabelStyle(27));
					break;
				default:
					label.setStyle(LabelFontsManage.ins().getNewLabelStyle(25));
					break;
			}
		}else{
			label.setStyle(LabelFontsManage.ins().getNewLabelStyle(Constant.isNight ? 26 : 25));
		}

	}

	public void updateLabelText() {
		if (game.isDailyChalleng) {
			// The month is one-based and read as month[dailyMonth - 1], so values below 1 are
			// raised to 1 to keep the index non-negative.
			if (MainGame.dailyMonth < 1)
				MainGame.dailyMonth = 1;
			// dailyDay is shown plus one, so dailyMonth 3 and dailyDay 14 read as month[2]
			// followed by " 15".
			int day = MainGame.dailyDay + 1;
			label.setText(LangaManger.GameScreen.month[MainGame.dailyMonth - 1] + " " + day);
			game.getCurrentLevel();
		} else {
			game.getCurrentLevel();
			// The current level index selects the name from levels directly, so it must lie within
			// that array.
			label.setText(LangaManger.GameScreen.levels[game.getCurrentLevel()]);
		}
	}


}
