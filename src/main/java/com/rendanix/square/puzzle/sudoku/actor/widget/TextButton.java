/*
 * A button Group of a nine-patch background, a centered label and a dark press overlay, running
 * the stored callback on click. The background is laid out at 640x120 while the group and label
 * are set to half of that, 320x60. The listener shows the overlay while pressed unless
 * setHaveClickEffect(false) turns that off.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.rendanix.square.puzzle.sudoku.actor.NinePActor;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;

public class TextButton extends Group {
    private Runnable newgameCallback;

    /**
     * When false, presses show no overlay but clicks still run the callback.
     */
    private boolean haveClickEffect=true;
    private NinePActor bg;
    private Label label;
    private Image clickEffect;



    public TextButton(TextureRegion background, String text, Label.LabelStyle labelStyle){
        bg=new NinePActor(background,32, 32, 32, 32);
        bg.setSize(640, 120);
        label = new Label(text, labelStyle);
        label.setAlignment(1); // center
        // Half the background size: 320x60.
        label.setSize(bg.getWidth()/2, bg.getHeight()/2);
        label.setFontScale(0.35f / 1.2f);

        setSize(bg.getWidth()/2, bg.getHeight()/2);

        addActor(bg);
        addActor(label);

        clickEffect = new Image(new NinePatch(Imagedata.ins.rect, 30, 30, 30, 30));
        clickEffect.setScale(0.5f);
        // Dividing by the 0.5 scale gives an unscaled 640x120, so the overlay draws at the group's
        // 320x60.
        clickEffect.setSize(getWidth() / clickEffect.getScaleX(), getHeight() / clickEffect.getScaleY());
        clickEffect.setVisible(false);
        clickEffect.setColor(0, 0, 0, 0.1f);
        addActor(clickEffect);


        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if(newgameCallback != null) newgameCallback.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike ImageButton there is no pointer check, so any finger shows the overlay.
                if(haveClickEffect)   clickEffect.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(haveClickEffect)  clickEffect.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    public NinePActor getBg() {
        return bg;
    }
    public Label getLabel() {
        return label;
    }
    public void setHaveClickEffect(boolean haveClickEffect) {
        this.haveClickEffect = haveClickEffect;
    }

    /**
     * Run by clicked; with null a click does nothing.
     */
    public void setNewgameCallback(Runnable newgameCallback){
        this.newgameCallback = newgameCallback;
    }

}
