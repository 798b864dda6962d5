/*
 * Builds a tappable button from a background image, an optional press mask and a centred label,
 * all sized to w by h and stacked in that order. One ClickListener shows the mask while a touch is
 * held and runs the callback on click. updateColor is an empty hook.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;

public class GeneralButton extends Group implements ColorChangable {
    protected Image bg;
    protected Label label;
    protected Image mask;
    private Runnable callback;

    public GeneralButton(TextureRegion bg, TextureRegion mask, String str, Label.LabelStyle labelStyle, float w, float h) {
        setSize(w, h);
        this.bg = new Image(bg);
        this.bg.setSize(w, h);
        addActor(this.bg);

        // With no mask region, the button gives no visual feedback when pressed.
        if (mask != null) {
            this.mask = new Image(mask);
            this.mask.setColor(Color.BLACK);
            // The mask is tinted black at alpha 0.1, so while held it lightly darkens the whole
            // button.
            this.mask.getColor().a = 0.1f;
            this.mask.setSize(w, h);
            this.mask.setVisible(false);
            addActor(this.mask);
        }

        label = new Label(str, labelStyle);
        label.setAlignment(Align.center);
        label.setSize(w, h);
        addActor(label);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (GeneralButton.this.mask != null) {
                    GeneralButton.this.mask.setVisible(true);
                }
                // Returning the parent result keeps ClickListener's press tracking, which is what
                // later delivers touchUp and clicked.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The mask hides on every release, including one outside the button.
                if (GeneralButton.this.mask != null) {
                    GeneralButton.this.mask.setVisible(false);
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    public Image getBg() {
        return bg;
    }

    public Label getLabel() {
        return label;
    }

    /**
     * A null runnable makes clicks do nothing.
     */
    public void setCallback(Runnable runnable) {
        callback = runnable;
    }

    @Override
    public void updateColor() {

    }

    public void setLabelFontScale(float scale) {
        label.setFontScale(scale);
    }
}
