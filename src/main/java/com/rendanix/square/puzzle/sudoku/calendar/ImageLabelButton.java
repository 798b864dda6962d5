/*
 * Stacks a full-size image, an optional dark highlight and a centred label in one fixed-size
 * group. A single click listener shows the highlight while a press is held, hides it on release
 * and runs the stored action on click. The execute callback does nothing here.
 */
package com.rendanix.square.puzzle.sudoku.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.core.Callback;

public class ImageLabelButton extends Group implements Callback {

    private Runnable action;

    @Override
    public void execute() {
    }

    protected Image image;
    protected Label label;
    protected Image highlight;

    public ImageLabelButton(TextureRegion region, TextureRegion label_bg, String text, Label.LabelStyle labelStyle, float width, float height) {
        setSize(width, height);
        image = new Image(region);
        image.setSize(width, height);
        addActor(image);

        // Without label_bg there is no highlight, and the touch handlers skip it through their
        // null checks.
        if (label_bg != null) {
            highlight = new Image(label_bg);
            // Black at 10% alpha darkens the button while it is pressed; getColor returns the
            // image's own color, so the alpha change sticks.
            highlight.setColor(Color.BLACK);
            highlight.getColor().a = 0.1f;
            highlight.setSize(width, height);
            highlight.setVisible(false);
            addActor(highlight);
        }


        label = new Label(text, labelStyle);
        label.setAlignment(Align.center);
        label.setSize(width, height);

        addActor(label);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (action != null)
                    action.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (highlight != null)
                    highlight.setVisible(true);
                // The ClickListener result, passed through, decides whether this listener keeps
                // receiving the up and click events of this touch.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (highlight != null)
                    highlight.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });


    }

    public Image getImage() {
        return image;
    }

    public Label getLabel() {
        return label;
    }
}
