/*
 * Header label that shows either the daily-challenge date (month name and day) or the difficulty
 * name of the current level. Its font style follows the day or night setting. The inner Label is
 * not added to any group, so act and draw forward to it, and draw tints the batch with this
 * actor's colour. applyStyle reselects the style from the current settings and, unlike the
 * constructor, also handles the eye period.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

public class ProgressLabel extends Actor {

    private Label label;
    private MainGame game;

    public ProgressLabel(MainGame game) {
        this.game = game;
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {


                case night:
                    label = new Label("", FontCache.getInstance().getSmallLabelStyle(26));
                    break;
                default:
                    label = new Label("", FontCache.getInstance().getSmallLabelStyle(25));
                    break;
            }
        } else {
            label = new Label("", FontCache.getInstance().getSmallLabelStyle((!GameSettings.isNight) ? 25 : 26));
        }
        // Right-aligned at x 474 (741 - 267) on the header line set by the GameSettings offsets,
        // the same line TimerLabel uses.
        label.setPosition(741 - 267, game.viewport.getWorldHeight() + GameSettings.offsetY - 84.7f - GameSettings.extraSpacing + GameSettings.headerTop);
        label.setFontScale(0.2638889f);
        label.setAlignment(Align.right);
        applyStyle();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        label.act(delta);
    }

    public Label getLabel() {
        return label;
    }


    public void applyStyle() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    label.setStyle(FontCache.getInstance().getSmallLabelStyle(26));
                    break;
                case eye:
                    label.setStyle(FontCache.getInstance().getSmallLabelStyle(27));
                    break;
                default:
                    label.setStyle(FontCache.getInstance().getSmallLabelStyle(25));
                    break;
            }
        } else {
            label.setStyle(FontCache.getInstance().getSmallLabelStyle((!GameSettings.isNight) ? 25 : 26));
        }
    }

    public void updateText() {
        if (game.hasHistory) {
            // historyMonth is 1-based; values below 1 are written back as 1 so that
            // monthNames[historyMonth - 1] stays in range.
            if (MainGame.historyMonth < 1) MainGame.historyMonth = 1;
            // historyDay is shown plus one: historyDay 4 shows day 5.
            int day = MainGame.historyDay + 1;

            label.setText(StringLoader.DailyChallengeTexts.monthNames[MainGame.historyMonth - 1] + " " + day);
            game.getLevelForMode();
        } else {
            game.getLevelForMode();
            // The returned level indexes difficultyNames directly.
            label.setText(StringLoader.DailyChallengeTexts.difficultyNames[(game.getLevelForMode())]);
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color bc = batch.getColor();
        // This actor's colour, including alpha from any fade action, tints the label.
        batch.setColor(getColor());
        label.draw(batch, parentAlpha);
        batch.setColor(bc);
    }
}
