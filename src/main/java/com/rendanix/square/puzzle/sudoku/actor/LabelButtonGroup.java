/*
 * A tappable button made of a tinted nine-patch background with a centred text label on top. The
 * constructor builds both actors and the click listener. initSize must then be called to size the
 * background and the group and to centre the label and the scale origin; until then the group has
 * zero size. A press grows the whole group to 105% and release restores it, and a click plays the
 * UI button sound before running the optional onClick action.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;

public class LabelButtonGroup extends Group {

    private Label label;

    private NinePatchImageActor background;
    public Label getLabelText(){
        return  label;
    }

    public LabelButtonGroup(MainGame game, String txt, BitmapFont bitmapFont, int bgColor, float fontScale, Runnable onClick){
        label = LabelBuilder.Builder(bitmapFont).text(txt)
                .scale(fontScale).label();
        background = new NinePatchImageActor(game.imagedata.baiDiRegion,1,1,1,1);
        addActor(background);
        addActor(label);
        // bgColor is read as RGBA8888 and tints the background.
        background.getColor().set(bgColor);
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getImagedata().GetMusicAssert().GetUIButtonsound();
                if(null!=onClick){
                    onClick.run();
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer starts a press; returning false for other fingers keeps
                // them from scaling or clicking the button.
                if(event.getPointer() >0 ){
                    return  false;
                }
                // setScale resolves to the enclosing group, not the listener, and scales about the
                // centre origin that initSize sets.
                setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                setScale(1.0f);
            }
        });
    }

    public void initSize(float w,float h){
        background.setSize(w,h);
        setSize(w,h);
        setOrigin(Align.center);
        // The label has zero size, so placing it at the midpoint centres its text on the button.
        label.setPosition(getWidth()/2,getHeight()/2);
    }

}
