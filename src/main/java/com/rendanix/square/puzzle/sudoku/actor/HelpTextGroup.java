/*
 * Provides a tooltip bubble made of a nine-patch background, a pointer triangle below it and a
 * text label. reset or resetWithStaticWidth sets the text, sizes the background to the label plus
 * 64 units and centers both horizontally on the group's origin. checkOverEdge then pulls the
 * bubble left if it would pass the right edge of the viewport. show restarts a fade-in, a
 * four-second hold, a fade-out and a hide, and reapplies the theme colors each time.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class HelpTextGroup extends Group {
    private MainGame game;
    private Image triangle;
    private Image background;
    /**
     * Extra margin kept between the bubble's right edge and the viewport edge in checkOverEdge.
     */
    private float padding= 6.0F;
    private Label label;

    public HelpTextGroup(MainGame game) {
        this.game=game;
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = LabelFontsManage.ins().getRegular();
        this.label = new Label((CharSequence)null, style);
        this.label.setAlignment(12);
        this.label.setFontScale(0.5277778F);
        this.addActor(this.label);
        this.background = new Image(new NinePatchDrawable(new NinePatch(game.imagedata.hintBgRegion, 30, 30, 30, 30)));
        this.addActor(this.background);
        // After both toBack calls, the triangle is drawn first, then the background, then the
        // label on top.
        this.background.toBack();
        this.triangle = new Image(game.imagedata.triangleRegion);
        this.triangle.setY(-14.0F);
        this.addActor(this.triangle);
        this.triangle.toBack();
        this.updateColor();
    }
    /**
     * Moves the label together with the background so the label keeps its 32-unit inset; the
     * triangle is not moved.
     */
    public void setTopHalfX(float x) {
        this.background.setX(x);
        this.label.setPosition(this.background.getX() + 32.0F, this.background.getY() + 32.0F);
    }

    public void checkOverEdge() {
        // Only the right edge is checked. Example: group x 400, background x -100, width 300,
        // scale 1, padding 6, world width 480 and Constant.X 0 give overflow 126, so the
        // background moves to x -226 and its right edge plus padding lands exactly on 480.
        float overflow = this.x + (this.background.getX() + this.background.getWidth()) * this.getScaleX() + this.padding - (this.game.stretchViewport.getWorldWidth() + Constant.X);
        if (overflow > 0.0F) {
            this.setTopHalfX(this.background.getX() - overflow / this.getScaleX());
        }

    }

    public void reset(String text) {
        this.label.setText(text);
        this.label.setSize(this.label.getPrefWidth(), this.label.getPrefHeight());
        // The extra 64 units give the label a 32-unit margin on each side, matching the inset used
        // in setTopHalfX.
        this.background.setSize(this.label.getWidth() + 64.0F, this.label.getHeight() + 64.0F);
        // Example: a 100 by 40 label gives a 164 by 104 background placed at x -82, with the label
        // at x -50.
        this.setTopHalfX(-this.background.getWidth() / 2.0F);
        this.triangle.setX(-this.triangle.getWidth() / 2.0F);
    }

    /**
     * Wraps the text at the given width and takes the height from the wrapped preferred height,
     * unlike reset, which keeps a single unwrapped line.
     */
    public void resetWithStaticWidth(String text, float width) {
        this.label.setText(text);
        this.label.setWrap(true);
        this.label.setWidth(width);
        this.label.setHeight(this.label.getPrefHeight());
        this.background.setSize(this.label.getWidth() + 64.0F, this.label.getHeight() + 64.0F);
        this.setTopHalfX(-this.background.getWidth() / 2.0F);
        this.triangle.setX(-this.triangle.getWidth() / 2.0F);
    }

    public void show() {
        // Clearing actions first lets show restart cleanly while an earlier fade sequence is still
        // running.
        this.clearActions();
        this.setVisible(true);
       // Starting at alpha 0 makes the first AlphaAction fade in from fully transparent.
       this.color.a = 0.0F;
        // The actions are configured after being added to the sequence; they start only on the
        // next act, so the values are set before they are used.
        SequenceAction sequence = Actions.action(SequenceAction.class);
        AlphaAction fadeIn = Actions.action(AlphaAction.class);
        DelayAction delay = Actions.action(DelayAction.class);
        AlphaAction fadeOut = Actions.action(AlphaAction.class);
        RunnableAction hide = Actions.action(RunnableAction.class);
        sequence.addAction(fadeIn);
        sequence.addAction(delay);
        sequence.addAction(fadeOut);
        sequence.addAction(hide);
        this.addAction(sequence);
        fadeIn.setAlpha(1.0F);
        fadeIn.setDuration(0.3F);
        fadeIn.setInterpolation(Interpolation.sineOut);
        delay.setDuration(4.0F);
        fadeOut.setAlpha(0.0F);
        fadeOut.setDuration(0.3F);
        fadeOut.setInterpolation(Interpolation.sineOut);
        hide.setRunnable(new Runnable() {
            public void run() {
                HelpTextGroup.this.setVisible(false);
            }
        });
        this.updateColor();
    }

    /**
     * The label's font color goes on its style, while the background and triangle always share one
     * color.
     */
    public void updateColor() {
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    this.label.getStyle().fontColor = new Color(1077955839);
                    this.background.setColor(new Color(-1010578433));
                    this.triangle.setColor(new Color(-1010578433));
                    break;
                case eye:
                    this.label.getStyle().fontColor = new Color(ColorMore.Alabaster);
                    this.background.setColor(new Color(ColorMore.Arsenic));
                    this.triangle.setColor(new Color(ColorMore.Arsenic));
                    break;
                default:
                    this.label.getStyle().fontColor = Color.WHITE;
                    this.background.setColor(new Color(1077955839));
                    this.triangle.setColor(new Color(1077955839));
            }
        } else if (Constant.isNight) {
            this.label.getStyle().fontColor = new Color(1077955839);
            this.background.setColor(new Color(-1010578433));
            this.triangle.setColor(new Color(-1010578433));
        } else {
            this.label.getStyle().fontColor = Color.WHITE;
            this.background.setColor(new Color(1077955839));
            this.triangle.setColor(new Color(1077955839));
        }

    }

    public static enum Direction {
        LEFT,
        TOP,
        BOTTOM;

        private Direction() {
        }
    }
}
