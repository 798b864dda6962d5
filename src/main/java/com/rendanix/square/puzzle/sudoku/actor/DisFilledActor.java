/*
 * Shows a short popup bubble above a chosen grid cell, made of a nine-patch background, a pointer
 * triangle and a label. setPos converts the cell's position into this group's coordinate space,
 * then calls flushActor, which sizes the bubble to the label, keeps it inside a 480-wide area,
 * applies theme colors and makes the parts opaque. After 1.2 seconds the three parts are set
 * transparent again. The parts are found by the names "textBg" and "triangleActor", so those names
 * must match the ones given in the constructor.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

public class DisFilledActor extends Group {
    private MainGame game;
    private Label label;
    private Vector2 position;

    public DisFilledActor(MainGame game) {
        this.position = new Vector2();
        this.game = game;
        this.position.set(0.0F, 0.0F);
        // The group spans the whole 480 by 800 world, so child coordinates equal world coordinates
        // inside it.
        this.setBounds(0.0F, 0.0F, 480.0F, 800.0F);
        Actor textBg = new NinePActor(game.imagedata.hintBgRegion, 32, 32, 32, 32);
        textBg.setName("textBg");
        this.addActor(textBg);
        Actor triangle = new TextureActor(game.imagedata.triangleRegion);
        triangle.setName("triangleActor");
        triangle.setScale(0.5F);
        this.addActor(triangle);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = LabelFontsManage.ins().getRegular();
        this.label = new Label(LangaManger.PopUpDialog.disFillText, style);
        this.label.setAlignment(12);
        this.label.setFontScale(0.2638889F);
        this.addActor(this.label);
    }

    public void flushActor(boolean fadeIn) {
        // The bubble is the label's preferred size plus 32 units of padding; offsetX centers it on
        // a 50-unit cell (25 - width / 2).
        float width = this.label.getPrefWidth() + 32.0F;
        float height = this.label.getPrefHeight() + 32.0F;
        float offsetX = width / 2.0F;
        offsetX = 25.0F - offsetX;
        // keep the bubble inside the 480-wide screen
        float shift;
        // Example: position.x = 440 and width = 100 give a right edge of 515, so shift = 480 - 515
        // - 10 = -45. With position.x = 0 and the same width, the left edge is -25, so shift = 25
        // + 10 = 35.
        if (this.position.x + 25.0F + width / 2.0F > 480.0F) {
            shift = (480.0F - (this.position.x + 25.0F + width / 2.0F)) - 10.0F;
        } else if (this.position.x + 25.0F - width / 2.0F < 0.0F) {
            shift = -(this.position.x + 25.0F - width / 2.0F) + 10.0F;
        } else {
            shift = 0.0F;
        }

        Actor textBg = (NinePActor)this.findActor("textBg");
        // The bubble's bottom is placed 51 units above the cell position.
        textBg.setBounds(this.position.x + offsetX + shift, this.position.y + 51.0F, width * 2.0F, height * 2.0F);
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    textBg.setColor(0.7647059F, 0.7647059F, 0.79607844F, 1.0F);
                    break;
                case eye:
                    textBg.setColor(ColorMore.Arsenic);
                    break;
                default:
                    textBg.setColor(0.2509804F, 0.2509804F, 0.29803923F, 1.0F);
            }
        } else if (Constant.isNight) {
            textBg.setColor(0.7647059F, 0.7647059F, 0.79607844F, 1.0F);
        } else {
            textBg.setColor(0.2509804F, 0.2509804F, 0.29803923F, 1.0F);
        }

        Actor triangle = (TextureActor)this.findActor("triangleActor");
        // The triangle sits 6 units below the bubble's bottom at a fixed x offset from the cell,
        // so it stays over the cell even when the bubble is shifted.
        triangle.setPosition(this.position.x + 8.5F, textBg.getY() - 6.0F);
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    triangle.setColor(0.7647059F, 0.7647059F, 0.79607844F, 1.0F);
                    break;
                case eye:
                    triangle.setColor(ColorMore.Arsenic);
                    break;
                default:
                    triangle.setColor(0.2509804F, 0.2509804F, 0.29803923F, 1.0F);
            }
        } else if (Constant.isNight) {
            triangle.setColor(0.7647059F, 0.7647059F, 0.79607844F, 1.0F);
        } else {
            triangle.setColor(0.2509804F, 0.2509804F, 0.29803923F, 1.0F);
        }

        // The label is inset 16 units from the bubble's corner.
        this.label.setPosition(textBg.getX() + 16.0F, textBg.getY() + 16.0F);
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    // The font color is replaced on the label's style object, and the label draws
                    // with it from then on.
                    this.label.getStyle().fontColor = new Color(0.2509804F, 0.2509804F, 0.29803923F, 1.0F);
                    break;
                case eye:
                    this.label.getStyle().fontColor = new Color(ColorMore.Alabaster);
                    break;
                default:
                    this.label.getStyle().fontColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
            }
        } else if (Constant.isNight) {
            this.label.getStyle().fontColor = new Color(0.2509804F, 0.2509804F, 0.29803923F, 1.0F);
        } else {
            this.label.getStyle().fontColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // With fadeIn, each part is made transparent and then returned to full alpha through a new
        // action that replaces its old ones; without it the whole group is hidden.
        if (fadeIn) {
            triangle.getColor().a = 0.0F;
            triangle.clearActions();
            triangle.addAction(Actions.alpha(1.0F, 0.0F, Interpolation.sineIn));
            textBg.getColor().a = 0.0F;
            textBg.clearActions();
            textBg.addAction(Actions.alpha(1.0F, 0.0F, Interpolation.sineIn));
            this.label.getColor().a = 0.0F;
            this.label.clearActions();
            this.label.addAction(Actions.alpha(1.0F, 0.0F, Interpolation.sineIn));
        } else {
            this.setVisible(false);
        }

    }

    public Label getLabel() {
        return this.label;
    }

    /**
     * i and j index MainGame.gameScreen.buttonActor, so gameScreen must be set. The group stays
     * visible after the delayed action; only its three parts become transparent.
     */
    public void setPos(int i, int j) {
        this.position.set(MainGame.gameScreen.getActionGroup().localToParentCoordinates(MainGame.gameScreen.buttonActor[i][j].getPosition()));
        this.flushActor(true);
        this.toFront();
        this.setVisible(true);
        this.clearActions();
        // clearActions above cancels any earlier pending hide, so repeated taps restart the
        // 1.2-second wait.
        this.addAction(Actions.delay(1.2F, Actions.run(new Runnable() {
            public void run() {
                DisFilledActor.this.findActor("textBg").clearActions();
                DisFilledActor.this.findActor("textBg").addAction(Actions.alpha(0.0F, 0.0F, Interpolation.sineOut));
                DisFilledActor.this.findActor("triangleActor").clearActions();
                DisFilledActor.this.findActor("triangleActor").addAction(Actions.alpha(0.0F, 0.0F, Interpolation.sineOut));
                DisFilledActor.this.label.clearActions();
                DisFilledActor.this.label.addAction(Actions.alpha(0.0F, 0.0F, Interpolation.sineOut));
            }
        })));
    }
}
