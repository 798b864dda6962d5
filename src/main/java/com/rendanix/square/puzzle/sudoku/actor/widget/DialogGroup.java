/*
 * Shows a speech-bubble tooltip with a text label over a nine-patch background at half scale, and
 * a triangle pointer hanging below the group's origin. reset sizes the label to its text plus
 * padding, sizes the background to match, and centres both over the origin. checkOverEdge then
 * slides the bubble sideways to stay inside a horizontal band, and leaves the triangle in place.
 * show keeps the bubble visible. showActive fades it out and hides it. updateColor picks one of
 * two palettes from the theme flags.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class DialogGroup extends Group {
    private  float edgeMargin = 6f;

    private Image background;
    private Label label;
    private float paddingY = 16;
    private float paddingX = 16;
    private Image triangleImage;

    public DialogGroup(TextureRegion bgRegion, TextureRegion triangleRegion) {

        // The stretchable centre is only a few pixels wide, so the rounded corners keep their
        // shape. A 40-wide region gets insets of 18 on each side, which leaves a middle strip of
        // 4.
        int offset = bgRegion.getRegionWidth() / 2 - 2;
        int offsetY = bgRegion.getRegionHeight() / 2 - 2;
        background = new Image(new NinePatchDrawable(new NinePatch(bgRegion, offset, offset, offsetY, offsetY)));
        background.setScale(0.5f);
        addActor(background);

        triangleImage = new Image(triangleRegion);
        triangleImage.setScale(0.5f);
        // Places the scaled triangle just below the origin, overlapping the bubble by one unit so
        // no seam shows. A 20-high region sits at y = -9.
        triangleImage.setY(-triangleImage.getHeight() * triangleImage.getScaleY() + 1);
        addActor(triangleImage);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = LabelFontsManage.ins().getRegular();
        label = new Label(null, labelStyle);
        label.setAlignment(Align.center);
        addActor(label);
        setVisible(false);
    }

    private void setTopHalfX(float x) {
        background.setX(x);
        // The label is not scaled and has the same size as the scaled background, so placing it at
        // the background's corner centres the text in the bubble.
        label.setPosition(background.getX(), background.getY());
    }

    public void checkOverEdge(float width) {
        // Uses the group's own x plus the background's local x, in the parent's coordinates, and
        // checks both edges against Constant.X with edgeMargin kept clear on each side.
        boolean overEdgeLeft = x + background.getX() < Constant.X + edgeMargin;
        boolean overEdgeRight = x + background.getX() + background.getWidth() * background.getScaleX() > Constant.X + width - edgeMargin;
        if (overEdgeLeft || overEdgeRight) {
            float len = 0;
            if (overEdgeLeft) {
                // len is negative when the bubble is past the left edge and positive when it is
                // past the right, so subtracting it moves the bubble back inside. With Constant.X
                // 0, width 360 and a right edge at 370, len is 370 - 354 = 16, and the bubble
                // moves 16 to the left. If both edges are exceeded, only the left one is
                // corrected.
                len = x + background.getX() - (Constant.X + edgeMargin);
            } else {
                len = x + background.getX() + background.getWidth() * background.getScaleX() - (Constant.X + width - edgeMargin);
            }
            setTopHalfX(background.getX() - len);
        }
    }

    public Image getTriangleImage() {
        return triangleImage;
    }

    public void reset(String content) {
        label.setText(content);
        // Text with a preferred width of 10 gives 42. Empty text is held at the 32 floor.
        float width = label.getPrefWidth() + paddingX * 2;
        width = width > 32 ? width : 32;
        label.setSize(width, label.getPrefHeight() + paddingY * 2);
        // Sizes are divided by the 0.5 scale, so an 84-wide background draws 42 wide, matching the
        // label.
        background.setSize(label.getWidth() / background.getScaleX(), label.getHeight() / background.getScaleX());

        // Reads the current padding and font scale, so setMargin and setFontScale take effect only
        // through a later call to reset.
        setTopHalfX(-background.getWidth() * background.getScaleX() / 2);
        triangleImage.setX(-triangleImage.getWidth() * triangleImage.getScaleX() / 2);
    }

    public void setFontScale(float scale) {
        label.setFontScale(scale);
    }

    public void setMargin(float x, float y) {
        paddingX = x;
        paddingY = y;
    }

    public void show(Group targetGroup) {
        targetGroup.addActor(this);
        // Cancels any fade from an earlier showActive, so the bubble then stays visible until
        // something hides it.
        clearActions();
        setVisible(true);

        updateColor();
    }

    public void showActive(Group targetGroup) {
        targetGroup.addActor(this);
        clearActions();
        setVisible(true);

        // Starts transparent. The sequence sets alpha to 1 at once, waits 4 seconds, runs an alpha
        // action towards 0, and then hides the group. The actions are taken from the scene2d
        // action pools.
        color.a = 0;
        SequenceAction sequenceAction = Actions.action(SequenceAction.class);
        AlphaAction alphaAction = Actions.action(AlphaAction.class);
        DelayAction delayAction = Actions.action(DelayAction.class);
        AlphaAction alphaAction2 = Actions.action(AlphaAction.class);
        RunnableAction runnableAction = Actions.action(RunnableAction.class);
        sequenceAction.addAction(alphaAction);
        sequenceAction.addAction(delayAction);
        sequenceAction.addAction(alphaAction2);
        sequenceAction.addAction(runnableAction);
        addAction(sequenceAction);

        alphaAction.setAlpha(1);
        alphaAction.setDuration(0);
        alphaAction.setInterpolation(Interpolation.sineOut);
        delayAction.setDuration(4);
        alphaAction2.setAlpha(0);
        alphaAction2.setAlpha(0);
        alphaAction2.setInterpolation(Interpolation.sineOut);

        runnableAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        });

        updateColor();
    }

    /**
     * Both branches use the same two palettes. With the colour theme on, the night style selects
     * the first palette. With it off, Constant.isNight selects it.
     */
    public void updateColor() {
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    label.getStyle().fontColor = new Color(0x40404cff);
                    background.setColor(new Color(0xc3c3cbff));
                    triangleImage.setColor(new Color(0xc3c3cbff));
                    break;
                default:
                    label.getStyle().fontColor = Color.WHITE;
                    background.setColor(new Color(0x40404cff));
                    triangleImage.setColor(new Color(0x40404cff));
                    break;
            }

        } else {
            if (Constant.isNight) {
                label.getStyle().fontColor = new Color(0x40404cff);

                background.setColor(new Color(0xc3c3cbff));
                triangleImage.setColor(new Color(0xc3c3cbff));
            } else {
                label.getStyle().fontColor = Color.WHITE;

                background.setColor(new Color(0x40404cff));
                triangleImage.setColor(new Color(0x40404cff));
            }
        }
    }
}
