/*
 * Clickable scene2d group built from a nine-patch background, a centered label and a translucent
 * dark overlay shown while pressed. The background is sized 640×120, while the group and label
 * take half of that, 320×60. The overlay is sized at double and scaled by 0.5 to match the group.
 * One click listener runs the stored action on a completed click and, when feedback is enabled,
 * shows the overlay on touch down and hides it on touch up.
 */
package com.rendanix.square.puzzle.sudoku.calendar;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.view.NinePatchActor;

public class LabelButton extends Group {
    private boolean feedbackEnabled = true;
    private Label label;
    private NinePatchActor background;
    private Image pressedOverlay;
    private Runnable onClick;

    public LabelButton(TextureRegion targetRegion, String text, Label.LabelStyle style){
        background = new NinePatchActor(targetRegion, 32, 32, 32, 32);
        background.setSize(640f, 120f);
        // Disabled, so hits land on the group and its listener instead of on the background.
        background.setTouchable(Touchable.disabled);
        label = new Label(text, style);
        label.setAlignment(Align.center);
        label.setSize(background.getWidth()/2f, background.getHeight()/2f);
        // Scales the font to 35/120, about 0.29 of its size, tying the text height to the
        // 120-pixel background height.
        label.setFontScale(35f/120f);
        this.setSize(background.getWidth()/2f, background.getHeight()/2f);
        addActor(background);
        addActor(label);

        pressedOverlay = new Image(new NinePatch(TextureAssets.instance.rectangle, 30, 30, 30, 30));
        // displayed size = natural size × 0.5, so the natural size is doubled to cover the button
        pressedOverlay.setScale(0.5f);
        // For example, 320 / 0.5 = 640 and 60 / 0.5 = 120, which the 0.5 scale shows as 320×60.
        pressedOverlay.setSize(this.getWidth()/pressedOverlay.getScaleX(),
                this.getHeight()/pressedOverlay.getScaleY());
        pressedOverlay.setVisible(false);
        // Black at 10% alpha slightly darkens the button while it is pressed.
        pressedOverlay.setColor(0f, 0f, 0f, 0.1f);
        // Added last, so it draws above the background and the label.
        addActor(pressedOverlay);

        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Without an action set, a click does nothing.
                if (onClick != null) onClick.run();
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (feedbackEnabled) pressedOverlay.setVisible(true);
                // Calling super keeps ClickListener's press tracking, which clicked relies on.
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (feedbackEnabled) pressedOverlay.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });



    }


    public void setOnClick(Runnable action) {
        this.onClick = action;
    }

    /**
     * Affects only the overlay; clicks still run the action.
     */
    public void setFeedbackEnabled(boolean feedbackEnabled){
        this.feedbackEnabled = feedbackEnabled;
    }

    public NinePatchActor getBackground() {
        return background;
    }

    public Label getLabel(){
        return label;
    }


}
