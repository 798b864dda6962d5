/*
 * A scene2d Group that stacks an optional shadow image, a background image, a centered label and a
 * faint press overlay, and sizes itself to the background's drawn size. Each constructor builds
 * those children, sets the group size, and attaches a ClickListener that shows the overlay while
 * the first pointer is down and runs the stored callback on click. The overriding setSize keeps
 * background, shadow, overlay and label matched to the group size by dividing by each child's
 * scale. IBStyle bundles the regions, nine-patch insets, scale and font scale used by the style
 * constructors, and updateColor hides the shadow under the night style.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class ImageButton extends Group implements ColorChangable {
    private Runnable callback;
    private Image shadow;
    protected Image background;
    protected Label label;
    /**
     * Shown only between a pointer-0 touchDown and the following touchUp; it is added last, or
     * brought to front by addContent, so it draws over every other child.
     */
    private Image clickEffect;
    /**
     * True only when the IBStyle constructor gets no shadow; setSize then gives the label the
     * whole button area instead of the inset one.
     */
    private boolean fullLabel;

    /**
     *
     * @param background 普通状态的背景图
     * @param shadow 阴影图
     * @param text 文本标签内容
     * @param labelStyle 文本标签的样式
     * @param clickEffect 按钮按下的时显示的图
     */
    public ImageButton(NinePatch background, NinePatch shadow, String text, Label.LabelStyle labelStyle, NinePatch clickEffect){
        if(shadow != null) {
            this.shadow = new Image(shadow);
            this.shadow.setScale(0.5f);
            addActor(this.shadow);
        }

        this.background = new Image(background);
        this.background.setScale(0.5f);
        label = new Label(text, labelStyle);
        label.setAlignment(1); // center
        // The label fills the drawn background minus insets of 6 left, 5 right, 8 bottom and 3
        // top; e.g. a 400x120 background at scale 0.5 draws 200x60, giving a 189x49 label at (6,
        // 8).
        label.setSize(this.background.getWidth() * this.background.getScaleX() - 6 - 5, this.background.getHeight() * this.background.getScaleY() - 8 - 3);
        label.setPosition(6, 8);
        // 0.35 / 1.2 is about 0.29 of the font's native size.
        label.setFontScale(0.35f / 1.2f);

        // Add order is draw order: shadow behind, then background, label, and the overlay on top.
        addActor(this.background);
        addActor(label);

        this.clickEffect = new Image(clickEffect);
        this.clickEffect.setScale(0.5f);
        // The overlay takes the background's unscaled size and the same 0.5 scale, so it covers
        // exactly the drawn background.
        this.clickEffect.setSize(this.background.getWidth(), this.background.getHeight());
        // Black at alpha 0.1 darkens the button slightly while pressed.
        this.clickEffect.setColor(0, 0, 0, 0.1f);
        this.clickEffect.setVisible(false);
        addActor(this.clickEffect);

        // Group size equals the background's drawn size; this goes through the overridden setSize,
        // which resizes every child again.
        setSize(this.background.getWidth() * this.background.getScaleX(), this.background.getHeight() * this.background.getScaleY());

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if(callback != null) callback.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer 0 starts a press; returning false for other fingers keeps the
                // listener from tracking them.
                if(pointer != 0) return false;
                ImageButton.this.clickEffect.setVisible(true);
                // ClickListener returns true here, so it receives the touchUp and can decide
                // whether to fire clicked.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Hides the overlay on any release, even outside the button, where clicked does
                // not fire.
                ImageButton.this.clickEffect.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
    /**
     * Variant with no shadow; its overlay is a nine-patch with 30-unit insets tinted white at
     * alpha 0.1, so pressing lightens rather than darkens.
     */
    public ImageButton(TextureRegion background, String text, Label.LabelStyle labelStyle, TextureRegion clickEffect){
        this.background = new Image(background);
        this.background.setScale(0.5f);
        label = new Label(text, labelStyle);
        label.setAlignment(1); // center
        label.setSize(this.background.getWidth() * this.background.getScaleX() - 6 - 5, this.background.getHeight() * this.background.getScaleY() - 8 - 3);
        label.setPosition(6, 8);
        label.setFontScale(0.35f / 1.2f);

        addActor(this.background);
        addActor(label);

        this.clickEffect = new Image(new NinePatch(clickEffect, 30, 30, 30, 30));
        this.clickEffect.setScale(0.5f);
        this.clickEffect.setSize(this.background.getWidth(), this.background.getHeight());
        this.clickEffect.setColor(1, 1, 1, 0.1f);
        this.clickEffect.setVisible(false);
        addActor(this.clickEffect);

        setSize(this.background.getWidth() * this.background.getScaleX(), this.background.getHeight() * this.background.getScaleY());

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if(callback != null) callback.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(pointer != 0) return false;
                ImageButton.this.clickEffect.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ImageButton.this.clickEffect.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
    public ImageButton(String text){
        // IBStyle(text) means shadow on and the standard button textures (type 0).
        this(new IBStyle(text));
    }
    public ImageButton(IBStyle style){
        // Stretched with the style's insets: 70 on each side by default, 23 for the hint type.
        background = new Image(new NinePatch(style.btnRegion, style.patchLeft, style.patchRight, style.patchTop, style.patchBottom));
        background.setScale(style.scale);

        if (style.shadow != null) {
            shadow = new Image(new NinePatch(style.shadow, style.patchLeft, style.patchRight, style.patchTop, style.patchBottom));
            shadow.setScale(style.scale);
            addActor(shadow);
        }

        label = new Label(style.text, style.labelStyle);
        label.setAlignment(1); // center
        // With a shadow the label keeps the inset area used by the other constructors; without one
        // it fills the button and keeps its default (0, 0) position.
        if (style.shadow != null) {
            label.setSize(background.getWidth() * background.getScaleX() - 6 - 5, background.getHeight() * background.getScaleY() - 8 - 3);
            label.setPosition(6, 8);
        } else {
            fullLabel = true;
            label.setSize(background.getWidth() * background.getScaleX(), background.getHeight() * background.getScaleY());
        }
        label.setFontScale(style.fontScale);

        addActor(background);
        addActor(label);

        clickEffect = new Image(new NinePatch(style.clickEffect, style.patchLeft, style.patchRight, style.patchTop, style.patchBottom));
        clickEffect.setScale(style.scale);
        clickEffect.setSize(background.getWidth(), background.getHeight());
        clickEffect.setColor(0, 0, 0, 0.1f);
        clickEffect.setVisible(false);
        addActor(clickEffect);

        setSize(background.getWidth() * background.getScaleX(), background.getHeight() * background.getScaleY());

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if(callback != null) callback.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(pointer != 0) return false;
                clickEffect.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                clickEffect.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
    public void addContent(Actor actor){
        addActor(actor);
        // Keeps the press overlay above content added after construction.
        clickEffect.toFront();
    }

    public Image getBackground() {
        return background;
    }

    public Label getLabel() {
        return label;
    }

    public void setCallback(Runnable callback){
        this.callback = callback;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Dividing by each child's scale makes its drawn size equal the requested size; e.g.
        // setSize(300, 80) at scale 0.5 gives the background 600x160 unscaled, drawn as 300x80.
        background.setSize(width / background.getScaleX(), height / background.getScaleY());

        // The shadow copies the background's unscaled size; each constructor that creates one
        // gives it the same scale as the background.
        if(shadow != null) shadow.setSize(background.getWidth(), background.getHeight());
        clickEffect.setSize(width / clickEffect.getScaleX(), height / clickEffect.getScaleY());
        if (fullLabel) {
            label.setSize(background.getWidth() * background.getScaleX(), background.getHeight() * background.getScaleY());
        } else {
            label.setSize(background.getWidth() * background.getScaleX() - 6 - 5, background.getHeight() * background.getScaleY() - 8 - 3);
        }
    }

    @Override
    public void updateColor() {
        // Outside the color theme the shadow is hidden only when Constant.isNight; in the color
        // theme only when Constant.style is night. Neither branch makes it visible again.
        if(!MainGame.isColorTheme()) {
            if(Constant.isNight) {
                if(shadow != null) shadow.setVisible(false);
            }
        } else {
            switch (Constant.style) {
                case night:
                    if (shadow != null) shadow.setVisible(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 用于控制ImageButton的样式的类
     *
     */
    public static class IBStyle {
        public Label.LabelStyle labelStyle;
        public TextureRegion btnRegion;
        public TextureRegion shadow;
        public TextureRegion clickEffect;
        String text;
        int patchLeft=70;
        int patchRight=70;
        int patchTop=70;
        int patchBottom=70;
        float scale = 0.5f;
        public float fontScale = 0.35f / 1.2f;

        public IBStyle(String text){
            this(text, true);
        }
        /**
         * Passing false leaves shadow null, so the ImageButton gets no shadow image and a
         * full-size label.
         */
        public IBStyle(String text, boolean shadow){
            this(text, shadow, 0);
        }
        /**
         * Type 1 selects the hint-button textures with 23-unit insets; any other value selects the
         * standard button textures with the 70-unit defaults. The overlay reuses the background
         * texture and relies on the constructor's tint.
         */
        public IBStyle(String text, boolean shadow, int type){
            this.text = text;
            // A fresh Color so later changes to this label's color do not alter the shared
            // Color.WHITE constant.
            labelStyle = new Label.LabelStyle(LabelFontsManage.ins().getMedium(), new Color(Color.WHITE));
            if(type == 1) { //作为提示按钮，大小不同
                patchLeft = 23;
                patchRight = 23;
                patchTop = 23;
                patchBottom = 23;
                btnRegion = new TextureRegion(Imagedata.ins.hintBtnBg);
                if (shadow) this.shadow = Imagedata.ins.hintBtnShadow;
                clickEffect = new TextureRegion(Imagedata.ins.hintBtnBg);
            } else {
                btnRegion = new TextureRegion(Imagedata.ins.btnBg);
                if(shadow) this.shadow = Imagedata.ins.btnShadow;
                clickEffect = new TextureRegion(Imagedata.ins.btnBg);
            }
        }
    }
}
