/*
 * Header timer that adds frame deltas to a static seconds counter and shows it as minutes:seconds,
 * with minutes allowed past 99. act adds time only while the timer is neither stopped nor capped.
 * updateElapsed formats the whole seconds and caps them at 39599. setElapsed and saveProgress stop
 * the timer, and resume starts it again. The counter is static, so every instance shares it and it
 * outlives any one label.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

/**
 * Shows play time from the static elapsedSeconds. Counting stops at 659:59.
 */
public class TimerLabel extends Actor {
    private Label label;
    public static float elapsedSeconds;
    private boolean stopped = false;
    private boolean overflowed = false; // set once the timer has reached its upper limit
    /**
     * Minutes and seconds last shown; both hold Integer.MAX_VALUE until the first setTimeText.
     */
    private int[] time = new int[2];

    /**
     * Zero gives the placeholder "--:--"; otherwise 125 gives "02:05" and 6000 gives "100:00".
     */
    public static String formatTime(int secs) {
        int mins = secs / 60;
        int s = secs % 60;

        if ((mins == 0) && (s == 0)) {
            return "--:--";
        } else {
            return String.format("%02d:%02d", mins, s);
        }
    }

    public static int getElapsedSeconds() {
        // Drops the fractional part.
        return (int) elapsedSeconds;
    }

    /**
     * Zero-pads minutes to their digit count, at least 2: 5 minutes gives "05:07" and 123 gives
     * "123:07". The shown values are also recorded in time.
     */
    private void setTimeText(int mins, int secs) {
        long m = mins;
        int digits = 0;
        while (m >= 1) {
            m /= 10;
            digits++;
        }
        if (digits < 2) digits = 2;
        label.setText(String.format("%0" + digits + "d:%02d", mins, secs));
        time[0] = mins;
        time[1] = secs;
    }

    public TimerLabel(MainGame game) {

        for (int i = 0; i < time.length; i++) {
            time[i] = Integer.MAX_VALUE;
        }
        if (MainGame.isHandheld() ) {
            switch (GameSettings.currentPeriod) {

                case night:
                    label = new Label("", FontCache.getInstance().getSmallLabelStyle(26));
                    break;
                default:
                    label = new Label("", FontCache.getInstance().getSmallLabelStyle(25));
                    break;
            }
        } else {
            label = new Label("", FontCache.getInstance().getSmallLabelStyle((!GameSettings.isNight) ? 25 : 26));
        }
        // Left-aligned at x 222.67 on the same header line as ProgressLabel.
        label.setPosition(222.67f, game.viewport.getWorldHeight() + GameSettings.offsetY - 84.7f - GameSettings.extraSpacing + GameSettings.headerTop);
        label.setAlignment(Align.left);
        applyStyle();
        label.setFontScale(0.2638889f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        label.act(delta);
        if (!stopped) {
            if ((!overflowed)) {
                // The float keeps fractions, so short frames add up; only whole seconds are passed
                // on for display.
                elapsedSeconds += delta;
                int ds = (int) elapsedSeconds;
                updateElapsed(ds);
            }
        }
    }

    public int getShownSeconds() {
        // Built from the last shown text, so it never exceeds 39599 and it lags elapsedSeconds by
        // the fraction.
        return time[0] * 60 + time[1];
    }

    public Label getLabel() {
        return label;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The batch colour is copied before tinting so it can be restored after the label draws.
        Color bc = new Color(batch.getColor());
        batch.setColor(getColor());
        label.draw(batch, parentAlpha);
        batch.setColor(bc);
    }

    public boolean isRunning() {
        return (!stopped);
    }

    public void refreshStyle() {
        applyStyle();
        label.setFontScale(0.2638889f);
    }

    public void resume() {
        stopped = false;
    }

    /**
     * Loads a time and clears the cap but leaves the timer stopped; resume() restarts it. Values
     * of 39600 or more are capped again.
     */
    public void setElapsed(int secs) {
        overflowed = false;
        stopped = true;

        float ds = secs;
        elapsedSeconds = ds;
        updateElapsed((int) ds);
    }

    public void saveProgress() {
        // Stores whole elapsed seconds in MainGame.gameMoveCount and stops counting until
        // resume().
        MainGame.gameMoveCount = getElapsedSeconds();
        stopped = true;
    }

    public void applyStyle() {
        // Handheld has three styles: 26 at night, 27 in the eye period, and 25 otherwise.
        // Elsewhere only isNight chooses between 26 and 25.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    label.setStyle(FontCache.getInstance().getSmallLabelStyle(26));
                    break;
                case eye:
                    label.setStyle(FontCache.getInstance().getSmallLabelStyle(27));
                    break;
                default:
                    label.setStyle(FontCache.getInstance().getSmallLabelStyle(25));
                    break;
            }
        } else {
            label.setStyle(FontCache.getInstance().getSmallLabelStyle((!GameSettings.isNight) ? 25 : 26));
        }
    }

    /**
     * Negative input shows as zero. Hours fold into minutes: 3725 s gives secs 125 and 1 hour, so
     * minutes are 60 + 2 = 62. Seconds are then 5, and the text is "62:05".
     */
    public void updateElapsed(int elapsedSeconds) {
        if (elapsedSeconds < 0) elapsedSeconds = 0;
        int secs = elapsedSeconds % 3600;
        int mins = elapsedSeconds / 3600;
        mins = (mins * 60) + (secs / 60);
        // Seconds are recomputed from the full value, giving the same result as secs % 60.
        secs = elapsedSeconds % 60;

        // stop counting once 659:59 is reached
        if (elapsedSeconds >= 39600) {
            // Keeps act from adding time until setElapsed clears the cap.
            overflowed = true;
            // The parameter hides the static field, hence the class prefix. 39599 s is exactly
            // 659:59.
            TimerLabel.elapsedSeconds = 39600 - 1;
            mins = 659;
            secs = 59;
        }
        setTimeText(mins, secs);
    }

}
