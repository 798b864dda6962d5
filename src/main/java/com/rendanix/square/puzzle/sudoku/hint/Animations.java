/*
 * Static helpers for the hint screens: full-screen tinted overlays that fade in (cover) or out
 * (reveal) over 0.2 s, run a callback, then remove themselves on the next frame; click binding
 * with press scaling; digit bitmasks for rows, columns and boxes of the candidate grid; and
 * fast-forwarding of running actions. Two static fields hold the overlay in progress of each kind,
 * and while one is set, another request of that kind gets a placeholder actor that removes itself.
 * The cover path hides the ad banner and the reveal path shows it again after its fade, so the two
 * are meant to be used in pairs.
 */
package com.rendanix.square.puzzle.sudoku.hint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.ButtonFactory;
import com.rendanix.square.puzzle.sudoku.common.ClickRunBuilder;
import com.rendanix.square.puzzle.sudoku.common.CoinManager;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

public class Animations {
    /**
     * Box 0 to 8 of each row and column, counted across the bands; for example row 4, column 7
     * gives box 5.
     */
    public static int[][] boxIndex = new int[][]{
            {0, 0, 0, 1, 1, 1, 2, 2, 2},
            {0, 0, 0, 1, 1, 1, 2, 2, 2},
            {0, 0, 0, 1, 1, 1, 2, 2, 2},
            {3, 3, 3, 4, 4, 4, 5, 5, 5},
            {3, 3, 3, 4, 4, 4, 5, 5, 5},
            {3, 3, 3, 4, 4, 4, 5, 5, 5},
            {6, 6, 6, 7, 7, 7, 8, 8, 8},
            {6, 6, 6, 7, 7, 7, 8, 8, 8},
            {6, 6, 6, 7, 7, 7, 8, 8, 8},
    };

    /**
     * On handhelds the color follows the current period through createStyle(true); elsewhere only
     * night or the default background is chosen.
     */
    public static Actor cover(Runnable exit) {
        if (MainGame.isHandheld()) {
            return coverWithStyle(createStyle(true), exit);
        } else {
            return coverWithStyle(GameSettings.isNight?ColorPalette.panelNight:ColorPalette.background, exit);
        }
    }

    /**
     * The handheld branch picks the same colors as createStyle(true).
     */
    public static Actor reveal(Runnable exit) {
        if (MainGame.isHandheld()) {
            Color clr;
            switch (GameSettings.currentPeriod) {
                case night:
                    clr = ColorPalette.panelNight;
                    break;
                case eye:
                    clr = ColorPalette.eyeBackground;
                    break;
                default:
                    clr = ColorPalette.background;
                    break;
            }
            return revealWithStyle(clr, exit);
        } else {
            return revealWithStyle(GameSettings.isNight?ColorPalette.panelNight:ColorPalette.background, exit);
        }
    }

    /**
     * Scales are computed from the scale captured at bind time, not the current one; with an
     * original scale of 1 and pressScale 0.9, touch down animates to 0.9 and touch up to scale,
     * each over 0.1 s. A null actor is returned as null with nothing bound.
     */
    public static Actor bindClickScaled(Actor actor, float pressScale, float scale, Runnable runnable) {
        if (actor == null) {
            return null;
        }
        float ori_scaleX = actor.getScaleX();
        float ori_scaleY = actor.getScaleY();
        // The actor must be touchable, or the listener never receives the touch events.
        actor.setTouchable(Touchable.enabled);
        actor.addListener(ClickRunBuilder.create().
                setOnTouchDown(() -> {
                    float px = ori_scaleX * pressScale;
                    float py = ori_scaleY * pressScale;
                    actor.addAction(Actions.scaleTo(px, py, 0.1f));
                }).
                setOnTouchUp(() -> {
                    float px = ori_scaleX * scale;
                    float py = ori_scaleY * scale;
                    actor.addAction(Actions.scaleTo(px, py, 0.1f));
                }).
                setOnClick(runnable).getListener());
        return actor;
    }

    /**
     * For each placed digit d, bit d - 1 is set in rows[r], cols[c] and houses[box]; digit 5 at
     * row 2, column 4 sets bit 4 in rows[2], cols[4] and houses[1]. The three arrays are reset
     * first, so they must hold at least 9 entries. Empty cells are listed as 9 * r + c in
     * row-major order; at most 81 of them follow the count, which fits in 100.
     */
    public static int[] computeMasks(int[] rows, int[] cols, int[] houses, CandidateCell[][] buttons) {
        // locations[0] holds the count of empty cells, followed by their indices
        int[] locations = new int[100];
        locations[0] = 0;
        for (int r = 0; r < 9; r++) {
            rows[r] = cols[r] = houses[r] = 0;
        }
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                int num = buttons[r][c].getDigit();
                if (num > 0) {
                    num--;
                    rows[r] |= 1 << num;
                    cols[c] |= 1 << num;
                    houses[boxIndex[r][c]] |= 1 << num;
                } else {
                    locations[++locations[0]] = 9 * r + c;
                }
            }
        }
        // Prints each mask as nine 0/1 characters, bit index = digit - 1.
        if (Animations.debug) {
            for (int r = 0; r < 9; r++) {
                System.out.print("row=" + r + ": ");
                for (int c = 0; c < 9; c++) {
                    System.out.print(((rows[r] & (1 << c)) == 0 ? 0 : 1) + "");
                }
            }
            for (int c = 0; c < 9; c++) {
                System.out.print("\ncol=" + c + ": ");
                for (int r = 0; r < 9; r++) {
                    System.out.print(((cols[c] & (1 << r)) == 0 ? 0 : 1) + "");
                }
            }
            for (int r = 0; r < 9; r++) {
                System.out.print("\nhou=" + r + ": ");
                for (int c = 0; c < 9; c++) {
                    System.out.print(((houses[(r / 3) * 3 + r % 3] & (1 << c)) == 0 ? 0 : 1) + "");
                }
            }
            System.out.println();
        }
        return locations;
    }

    public static Actor bindClick(Actor actor, Runnable down, Runnable up, Runnable click) {
        if (actor == null) {
            return null;
        }
        actor.setTouchable(Touchable.enabled);
        actor.addListener(ClickRunBuilder.create().setOnTouchDown(down).setOnTouchUp(up).setOnClick(click).getListener());
        return actor;

    }

    /**
     * Same as the four-argument form with no touch down or up handlers.
     */
    public static Actor bindClick(Actor actor, Runnable click) {
        if (actor == null) {
            return null;
        }
        actor.setTouchable(Touchable.enabled);
        actor.addListener(ClickRunBuilder.create().setOnClick(click).getListener());
        return actor;

    }

    public static boolean arrayContain(int[] data, int v) {
        if (data == null) {
            return false;
        }
        return arrayContain(data, data.length, v);
    }

    /**
     * Only the first min(cnt, data.length) entries are searched; for {3, 7, 9} with cnt 2, looking
     * for 9 gives false.
     */
    public static boolean arrayContain(int[] data, int cnt, int v) {
        if (data == null) {
            return false;
        }
        for (int i = 0; i < data.length && i < cnt; i++) {
            if (data[i] == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drives every action of the actor to its end through skipAction, so an overlay fade completes
     * and its run step executes at once.
     */
    public static void releaseOverlay(Actor actor) {
        if (actor == null) {
            return;
        }
        for (Action action : actor.getActions()) {
            skipAction(action);
        }
    }

    /**
     * Overlays of cover and reveal in progress, null when none; each is cleared in the runnable
     * posted after its fade.
     */
    public static Image activePopup;
    public static Image activeOverlay;

    /**
     * Forward gives the eye style eyeBackground, while backward gives it background like the
     * default style.
     */
    public static Color createStyle(boolean forward) {
        if (forward) {
            Color clr;
            switch (GameSettings.currentPeriod) {
                case night:
                    clr = ColorPalette.panelNight;
                    break;
                case eye:
                    clr = ColorPalette.eyeBackground;
                    break;
                default:
                    clr = ColorPalette.background;
                    break;
            }
            return clr;
        } else {
            Color clr;
            switch (GameSettings.currentPeriod) {
                case night:
                    clr = ColorPalette.panelNight;
                    break;
                case eye:
                default:
                    clr = ColorPalette.background;
                    break;
            }
            return clr;
        }
    }

    /**
     * The caller has to add the returned actor to a stage for the fade to run; the placeholder
     * returned while a cover is active removes itself on its first act.
     */
    public static Actor coverWithStyle(Color color, Runnable exit) {
        if (activePopup != null) {
            Actor actor = new Actor();
            actor.addAction(Actions.removeActor());
            return actor;
        }
        // The banner is hidden for the transition; revealWithStyle shows it again once its
        // fade-out ends.
        AdManager.instance.hideBanner();
        activePopup = ButtonFactory.createDimOverlay();
        activePopup.setColor(color);
        // setColor copies the palette color into the image's own color, so zeroing alpha here
        // leaves the palette constant untouched and the fade always starts fully transparent.
        activePopup.getColor().a = 0;
        // Fade to opaque, then run exit while the screen is covered.
        activePopup.addAction(Actions.sequence(
                Actions.alpha(1, 0.2f),
                Actions.run(() -> {
                    if (exit != null) {
                        exit.run();
                    }
                    // The mask is removed from a posted runnable, not inside its own running
                    // action. activePopup stays non-null until then, so calls made in the meantime get
                    // the placeholder.
                    Gdx.app.postRunnable(()->{
                        // Removed on the next frame
                        activePopup.remove();
                        activePopup = null;
                    });
                })));
        return activePopup;
    }

    /**
     * Starts opaque and fades to transparent over 0.2 s; exit runs after the fade, then on the
     * next frame the overlay is removed, the field cleared and the banner shown.
     */
    public static Actor revealWithStyle(Color color, Runnable exit) {
        if (activeOverlay != null) {
            Actor actor = new Actor();
            actor.addAction(Actions.removeActor());
            return actor;
        }
        activeOverlay = ButtonFactory.createDimOverlay();
        activeOverlay.setColor(color);
        activeOverlay.getColor().a = 1;
        activeOverlay.addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.run(() -> {
                    if (exit != null) {
                        exit.run();
                    }
                    Gdx.app.postRunnable(()->{
                        // Removed on the next frame
                        activeOverlay.remove();
                        activeOverlay = null;
                        // Showing the banner only after removal keeps it hidden for the whole
                        // cover-and-reveal transition.
                        AdManager.instance.showBanner();
                    });
                })));
        return activeOverlay;
    }

    public static String animSuffix(boolean dark) {
        return dark ? "dark" : "light";
    }

    public static void arrayPrint(int[] data) {
        arrayPrint(data, 0, data.length);
    }

    public static void arrayPrint(int[] data, int start, int end) {
        // The end is bounded by the array length, so an end past it prints up to the last entry.
        for (int i = start; i < end && i < data.length; i++) {
            System.out.print(data[i] + " ");
        }
        System.out.println();
    }

    /**
     * Only totalHints is written to preferences here; gameErrorCount is changed in memory only.
     */
    public static void adjustCoins(int type) {
        // Each call counts a hint as an error, spends a coin, increments the hint total, persists
        // that total under "hintTotal" with an immediate flush, and logs the hint type.
        MainGame.gameErrorCount++;
        CoinManager.spendCoin();
        MainGame.totalHints++;
        MainGame.gameData.putInteger("hintTotal", MainGame.totalHints).flush();
        Analytics2.instance.logHintDefault(type);
    }

    /**
     * Half of the board-size factor: SMALL gives 0.425, BIG 0.575, any other size 0.5.
     */
    public static float getDigitScale() {
        switch (GameSettings.boardSize) {
            case SMALL:
                return 0.85f / 2f;
            case BIG:
                return 1.15f / 2f;
            default:
                return 1 / 2f;
        }
    }

    /**
     * Argument order is min, max, value; for example clamp(0, 8, 12) returns 8.
     */
    public static int clamp(int min, int max, int value) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Recurses so that nested actions finish: a sequence skips each child, and any other leaf
     * action is acted with a huge delta so a timed action reaches its end.
     */
    public static void skipAction(Action action) {
        if (action instanceof SequenceAction) {
            for (Action a : ((SequenceAction) action).getActions()) {
                skipAction(a);
            }
        } else if (action instanceof RepeatAction) {
            RepeatAction ra = (RepeatAction) action;
            // A forever repeat never reports completion, so only its inner action is skipped once
            // instead of looping.
            if (ra.getCount() == RepeatAction.FOREVER) {
                skipAction(ra.getAction());
            } else {
                // A counted repeat is stepped with a zero delta while its inner action is finished
                // each round, until the repeat reports all its iterations done; with a count of 3
                // the inner action is skipped three times.
                while (!ra.act(0)) {
                    skipAction(ra.getAction());
                }
            }
        } else {
            action.act(Float.MAX_VALUE);
        }
    }

    /**
     * Enables the mask dump in computeMasks.
     */
    private static boolean debug = false;
}
