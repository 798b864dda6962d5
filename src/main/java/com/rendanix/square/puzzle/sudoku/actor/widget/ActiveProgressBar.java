/*
 * Draws a bar whose fill width is a fraction of the style's barWidth, and can animate that
 * fraction linearly from a start value to a target value. setActGrowth starts the animation. act
 * moves percent and resizes the fill each frame. draw then runs the one-shot finish callback once
 * growth ends, and runs the full callback whenever percent is exactly 1.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.actor.BaseGroup;

public class ActiveProgressBar extends BaseGroup {

    private boolean growing = false;
    private BarStyle barStyle;
    private float percent;
    private float startPercent;
    private float targetPercent;
    private float duration;
    protected Image bg;
    protected Image bar;
    private boolean finished = false;
    private Runnable finishRunnable;
    private Runnable fullRunnable;
    private boolean fullFired = false;

    public ActiveProgressBar(BarStyle style) {
        super(style);
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        if (growing) {
            // Each frame adds the whole span times the share of duration that elapsed, so the bar
            // moves at a constant rate. With start 0.2, target 0.8 and duration 2, a 0.5 s frame
            // adds 0.15, and four such frames reach the target.
            float remaining = targetPercent - startPercent;
            percent += remaining * (deltaTime / duration);
            // Clamps the last frame's overshoot. A target below start moves the bar down to it.
            if ((remaining >= 0 && percent >= targetPercent) || (remaining < 0 && percent <= targetPercent)) {
                percent = targetPercent;
                growing = false;
                finished = true;
            }
        }
        // The fill never gets narrower than the nine-patch's left plus right insets, so at percent
        // 0 both ends still show. Insets of 6 and 6 keep it 12 wide.
        float width = barStyle.barWidth * percent;
        int minWidth = barStyle.left + barStyle.right;
        bar.setWidth(width > minWidth ? width : minWidth);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The finish callback fires once, on the first draw after growth reaches its target, and
        // is then cleared, so it must be set again for each growth.
        if (finished && finishRunnable != null) {
            finishRunnable.run();
            finishRunnable = null;
            finished = false;
        }
        // This is an exact float comparison. The full callback is kept and runs once until percent
        // leaves 1 again.
        if (percent == 1 && !fullFired) {
            if (fullRunnable != null) {
                fullRunnable.run();
                fullFired = true;
            }
        }
        if (percent != 1) {
            fullFired = false;
        }
    }

    public Image getBar() {
        return bar;
    }

    @Override
    protected void init() {
        super.init();
        // The style given to the constructor must be a BarStyle, or this cast fails. initLayout
        // reads barStyle, so init must run before it.
        barStyle = (BarStyle) style;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        bg = new Image(barStyle.bg);
        addActor(bg);
        bar = new Image(new NinePatch(barStyle.bar, barStyle.left, barStyle.right, barStyle.top, barStyle.bottom));
        bar.setPosition(barStyle.offsetX, barStyle.offsetY);
        addActor(bar);
    }

    /**
     * Restarts growth from start and drops any finish flag that draw has not yet used.
     */
    public void setActGrowth(float start, float target, float duration) {
        growing = true;
        percent = start;
        startPercent = start;
        targetPercent = target;
        this.duration = duration;
        finished = false;
    }

    public void setFinishRun(Runnable runnable) {
        finishRunnable = runnable;
    }

    public void setFullRun(Runnable runnable) {
        fullRunnable = runnable;
    }

    /**
     * Does not stop a running growth: act keeps adding steps from the new value until it reaches
     * the target.
     */
    public void setPercent(float percent) {
        this.percent = percent;
    }

    public static class BarStyle extends Style {
        public TextureRegion bar;
        public int top;
        public int bottom;
        public int left;
        public int right;
        public TextureRegion bg;
        public float barWidth;
        public float offsetX;
        public float offsetY;
    }

}
