/*
 * Builds one scene2d Label through chained calls and hands it out bare or wrapped in a group that
 * keeps it centred. A builder comes from one of the two static Builder factories, using the given
 * font or the regular font from LabelFontsManage. The text, scale, alignment and colour calls then
 * change that same label before label() or group() returns it.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;

public class LabelBuilder {

    private Label labelView;

    private LabelBuilder(BitmapFont bitmapFont){
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = bitmapFont;
        // A fresh Color copy, so the color calls below change this style's own colour and not the
        // shared WHITE constant.
        labelStyle.fontColor = new Color(Color.WHITE);
        labelView = new Label("",labelStyle);
        // With zero size and centre alignment the text is laid out around the label's position
        // point, which lets BaseLabelGroup centre it by position alone.
        labelView.setSize(0,0);
        labelView.setAlignment(Align.center);

    }

    public static LabelBuilder Builder(BitmapFont bitmapFont){
        return new LabelBuilder(bitmapFont);
    }

    public  class BaseLabelGroup extends Group {
        private Label label;
        public Label getLabel(){
            return  label;
        }

        @Override
        protected void sizeChanged() {
            super.sizeChanged();
            // Keeps the label on the group's midpoint; e.g. a 200x80 group puts it at (100, 40).
            label.setPosition(getWidth() / 2, getHeight() / 2);
        }

        private BaseLabelGroup(Label label){
            this.label = label;
            addActor(label);
        }
    }

    public LabelBuilder alignment(int align){
        labelView.setAlignment(align);
        return this;
    }
    public LabelBuilder color(int color){
        // Color.set reads the int as RGBA8888, e.g. 0xFF0000FF gives opaque red.
        labelView.getStyle().fontColor.set(color);
        return  this;
    }
    /**
     * Each call wraps the same label, and adding it to a new group moves it out of any earlier
     * one.
     */
    public BaseLabelGroup group(){
        return  new BaseLabelGroup(labelView);
    }
    public  Label label(){
        return  labelView;
    }
    public LabelBuilder scale(float fontScale){
        labelView.setFontScale(fontScale);
        return  this;
    }

    public LabelBuilder text(String txt){
        labelView.setText(txt);
        return  this;
    }

    public static LabelBuilder Builder(){
        return  new LabelBuilder(LabelFontsManage.ins().getRegular());
    }

    public LabelBuilder color(Color color) {
        labelView.getStyle().fontColor.set(color);
        return  this;
    }
}
