/*
 * Draws a bar whose fill grows or shrinks with a progress fraction, over a background image made
 * from the same region. startAnimation sets up a linear tween, and act advances it each frame,
 * clamps it at its end and resizes the fill to width times progress. After a tween ends, draw runs
 * the one-shot finish callback. It also runs the full callback once each time progress sits at
 * exactly 1. readConfig must set config2 before buildChildren, which reads the region, borders and
 * offsets from it.
 */
package com.rendanix.square.puzzle.sudoku.calendar;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.view.BaseActor;

public class AnimatedBar extends BaseActor {

    private Runnable fullAction;
    private boolean fullFired = false;

    /**
     * Holds the texture and the nine-patch borders for the bar; width is the fill's width at
     * progress 1, and offsetX/offsetY place the fill inside the background.
     */
    public static class BarConfig extends ActorConfig {

        public TextureRegion region;
        public int left, right, bottom, top;
        public float width;
        public float offsetX, offsetY;
    }

    private boolean animating = false;
    /**
     * Set when a tween reaches its end; draw consumes it to run finishAction.
     */
    private boolean finished = false;
    private float startValue;
    private float endValue;
    private float duration;
    /**
     * Fraction of the config width that the fill covers; setProgress may set it outside a tween.
     */
    private float progress;

    protected Image background;
    protected Image fill;

    private BarConfig config2;
    private Runnable finishAction;

    public AnimatedBar(BarConfig config) {
        super(config);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animating) {
            // Progress moves linearly: from 0.2 to 0.8 over 2 seconds it adds 0.3 per second. An
            // end below the start moves progress down towards endValue.
            float diff = endValue - startValue;
            float progressDelta = diff * (delta / duration);

            progress += progressDelta;

            // Testing the direction lets the overshoot check work for both rising and falling
            // tweens.
            if ((diff >= 0 && progress >= endValue) || (diff < 0 && progress <= endValue)) {
                progress = endValue;
                animating = false;
                finished = true;
            }

        }

        // the fill never shrinks below its nine-patch side borders
        float newWidth = config2.width * progress;
        // For example, with width 300 and borders of 20 plus 20, progress 0.1 gives 30, so the
        // fill is held at 40.
        float minWidth = config2.left + config2.right;
        fill.setWidth(newWidth > minWidth ? newWidth : minWidth);

    }

    @Override
    protected void readConfig() {
        super.readConfig();
        config2 = (BarConfig) config;
    }

    @Override
    protected void buildChildren() {
        super.buildChildren();

        addActor(background = new Image(config2.region));

        // NinePatch takes left, right, top and bottom in that order, which differs from the order
        // the fields are declared in.
        fill = new Image(new NinePatch(config2.region, config2.left, config2.right, config2.top, config2.bottom));
        fill.setPosition(config2.offsetX, config2.offsetY);
        addActor(fill);
    }

    public Image getFill() {
        return fill;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);



        // Clearing finishAction makes the callback one-shot; a new one must be set before each
        // tween that needs it.
        if (finished && finishAction != null) {
            finishAction.run();
            finishAction = null;
            finished = false;
        }

        // Exact equality only holds after a clamp to an endValue of 1f or setProgress(1f). It then
        // fires once until progress leaves 1f again.
        if(progress == 1f && fullAction != null && !fullFired) {
            fullAction.run();
            fullFired = true;
        }
        if (progress != 1f) {
            fullFired = false;
        }
    }

    /**
     * Restarts from startProgress at once, replacing any running tween and dropping a finish that
     * draw has not yet consumed.
     */
    public void startAnimation(float startProgress, float endProgress, float duration) {
        animating = true;
        this.progress = startProgress;
        this.startValue = startProgress;
        this.endValue = endProgress;
        this.duration = duration;
        finished = false;
    }

    public void setFinishAction(Runnable finishAction) {
        this.finishAction = finishAction;
    }

    public void setFullAction(Runnable fullAction ){
        this.fullAction = fullAction;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
