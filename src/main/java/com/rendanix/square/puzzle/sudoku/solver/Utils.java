package com.rendanix.square.puzzle.sudoku.solver;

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
import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.utils.ActorFactory;
import com.rendanix.square.puzzle.sudoku.utils.ClickRunBuilder;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.HintManager;
import com.rendanix.square.puzzle.sudoku.utils.RSManager;

public class Utils {
    /**
     * Maps a cell (row, column) to its 3x3 box index 0..8, row-major by box; for example row 4,
     * column 7 is box 5.
     */
    public static int[][] gongMap = new int[][]{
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

    public static Actor getTransmitMask1(Runnable exit) {
        if (MainGame.isColorTheme()) {
            return getTransmitMask1(getTransmitColor(true), exit);
        } else {
            return getTransmitMask1(Constant.isNight?ColorMore.Eerie_Black:ColorMore.Ghost_White, exit);
        }
    }

    public static Actor getTransmitMask2(Runnable exit) {
        if (MainGame.isColorTheme()) {
            Color clr;
            switch (Constant.style) {
                case night:
                    clr = ColorMore.Eerie_Black;
                    break;
                case eye:
                    clr = ColorMore.Alabaster;
                    break;
                default:
                    clr = ColorMore.Ghost_White;
                    break;
            }
            return getTransmitMask2(clr, exit);
        } else {
            return getTransmitMask2(Constant.isNight?ColorMore.Eerie_Black:ColorMore.Ghost_White, exit);
        }
    }

    /**
     * The pressed and released scales are multiples of the scale the actor has when this is
     * called. A later setScale is not picked up and is overwritten on the next press. A null actor
     * yields null.
     */
    public static Actor buttonActor(Actor actor, float pressScale, float scale, Runnable runnable) {
        if (actor == null) {
            return null;
        }
        float ori_scaleX = actor.getScaleX();
        float ori_scaleY = actor.getScaleY();
        actor.setTouchable(Touchable.enabled);
        actor.addListener(ClickRunBuilder.Builder().
                down(() -> {
                    float px = ori_scaleX * pressScale;
                    float py = ori_scaleY * pressScale;
                    actor.addAction(Actions.scaleTo(px, py, 0.1f));
                }).
                up(() -> {
                    float px = ori_scaleX * scale;
                    float py = ori_scaleY * scale;
                    actor.addAction(Actions.scaleTo(px, py, 0.1f));
                }).
                click(runnable).build());
        return actor;
    }

    /**
     * Rebuilds one bitmask per row, column and box, where bit n-1 set means digit n is already
     * placed there. All three arrays need at least 9 entries and buttons must be 9x9.
     */
    public static int[] UpdateMasks(int[] rows, int[] cols, int[] houses, ButtonActor[][] buttons) {
        // locations[0] holds the count of empty cells, followed by their indices
        int[] locations = new int[100];
        locations[0] = 0;
        for (int r = 0; r < 9; r++) {
            // The masks are built with OR below, so stale bits from an earlier call must be
            // cleared first.
            rows[r] = cols[r] = houses[r] = 0;
        }
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                int num = buttons[r][c].getNumber();
                // Any value of 0 or less counts as an empty cell.
                if (num > 0) {
                    num--;
                    rows[r] |= 1 << num;
                    cols[c] |= 1 << num;
                    // For example digit 5 at row 2, column 4 sets bit 4 in rows[2], cols[4] and
                    // houses[1].
                    houses[gongMap[r][c]] |= 1 << num;
                } else {
                    // Empty cells are stored as 9*r+c after the count; at most 81 fit, so 100
                    // slots are enough.
                    locations[++locations[0]] = 9 * r + c;
                }
            }
        }
        if (Utils.debug) {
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

    public static Actor buttonActor(Actor actor, Runnable down, Runnable up, Runnable click) {
        if (actor == null) {
            return null;
        }
        actor.setTouchable(Touchable.enabled);
        actor.addListener(ClickRunBuilder.Builder().down(down).up(up).click(click).build());
        return actor;

    }

    public static Actor buttonActor(Actor actor, Runnable click) {
        if (actor == null) {
            return null;
        }
        actor.setTouchable(Touchable.enabled);
        actor.addListener(ClickRunBuilder.Builder().click(click).build());
        return actor;

    }

    public static boolean arrayContain(int[] data, int v) {
        if (data == null) {
            return false;
        }
        return arrayContain(data, data.length, v);
    }

    /**
     * Only the first min(cnt, data.length) entries are searched, so a cnt of 0 or less always
     * gives false.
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

    public static void skipAnim(Actor actor) {
        if (actor == null) {
            return;
        }
        for (Action action : actor.getActions()) {
            skipAction(action);
        }
    }

    public static Image mask1;
    public static Image mask2;

    /**
     * Forward gives the eye style Alabaster, while backward gives it Ghost_White like the default
     * style.
     */
    public static Color getTransmitColor(boolean forward) {
        if (forward) {
            Color clr;
            switch (Constant.style) {
                case night:
                    clr = ColorMore.Eerie_Black;
                    break;
                case eye:
                    clr = ColorMore.Alabaster;
                    break;
                default:
                    clr = ColorMore.Ghost_White;
                    break;
            }
            return clr;
        } else {
            Color clr;
            switch (Constant.style) {
                case night:
                    clr = ColorMore.Eerie_Black;
                    break;
                case eye:
                default:
                    clr = ColorMore.Ghost_White;
                    break;
            }
            return clr;
        }
    }

    /**
     * While a fade-in is still running, a second call returns a throwaway actor that removes
     * itself on its first act. Callers can add the result to a stage without a null check, and no
     * second mask is stacked.
     */
    public static Actor getTransmitMask1(Color color, Runnable exit) {
        if (mask1 != null) {
            Actor actor = new Actor();
            actor.addAction(Actions.removeActor());
            return actor;
        }
        // The banner is hidden for the transition; getTransmitMask2 shows it again once its
        // fade-out ends.
        PlatformManager.instance.closeBannerAds();
        mask1 = ActorFactory.newImageMask();
        mask1.setColor(color);
        // The mask starts fully transparent and reaches full opacity after 0.2s, so exit runs
        // while the screen is covered.
        mask1.getColor().a = 0;
        mask1.addAction(Actions.sequence(
                Actions.alpha(1, 0.2f),
                Actions.run(() -> {
                    if (exit != null) {
                        exit.run();
                    }
                    // The mask is removed from a posted runnable, not inside its own running
                    // action. mask1 stays non-null until then, so calls made in the meantime get
                    // the placeholder.
                    Gdx.app.postRunnable(()->{
                        // Removed on the next frame
                        mask1.remove();
                        mask1 = null;
                    });
                })));
        return mask1;
    }

    public static Actor getTransmitMask2(Color color, Runnable exit) {
        if (mask2 != null) {
            Actor actor = new Actor();
            actor.addAction(Actions.removeActor());
            return actor;
        }
        mask2 = ActorFactory.newImageMask();
        mask2.setColor(color);
        // This mask starts opaque and fades out to reveal the new screen.
        mask2.getColor().a = 1;
        mask2.addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.run(() -> {
                    if (exit != null) {
                        exit.run();
                    }
                    Gdx.app.postRunnable(()->{
                        // Removed on the next frame
                        mask2.remove();
                        mask2 = null;
                        PlatformManager.instance.showBannerAds();
                    });
                })));
        return mask2;
    }

    public static String animSuffix(boolean dark) {
        return dark ? "dark" : "light";
    }

    public static void arrayPrint(int[] data) {
        // data must not be null; the two-argument form clips end to the array length.
        arrayPrint(data, 0, data.length);
    }

    public static void arrayPrint(int[] data, int start, int end) {
        for (int i = start; i < end && i < data.length; i++) {
            System.out.print(data[i] + " ");
        }
        System.out.println();
    }

    /**
     * Only hintTotal is written to preferences here; hintCount is changed in memory only.
     */
    public static void hintUsed(int type) {
        MainGame.hintCount++;
        HintManager.hintUsed();
        MainGame.hintTotal++;
        MainGame.gameDataPreference.putInteger("hintTotal", MainGame.hintTotal).flush();
        RSManager.instance.itemUsed(type);
    }

    /**
     * Values are halved: SMALL 0.425, BIG 0.575, otherwise 0.5.
     */
    public static float getFontScale() {
        switch (Constant.fontSize) {
            case SMALL:
                return 0.85f / 2f;
            case BIG:
                return 1.15f / 2f;
            default:
                return 1 / 2f;
        }
    }

    /**
     * Argument order is min, max, value; for example ClampInt(0, 8, 12) returns 8.
     */
    public static int ClampInt(int min, int max, int value) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Sequences are finished child by child. Other actions get one act with Float.MAX_VALUE, which
     * ends any timed action in a single step.
     */
    public static void skipAction(Action action) {
        if (action instanceof SequenceAction) {
            for (Action a : ((SequenceAction) action).getActions()) {
                skipAction(a);
            }
        } else if (action instanceof RepeatAction) {
            RepeatAction ra = (RepeatAction) action;
            // A forever repeat would never report completion, so only its inner action is skipped
            // once.
            if (ra.getCount() == RepeatAction.FOREVER) {
                skipAction(ra.getAction());
            } else {
                // A finite repeat is stepped with zero delta until it reports that all its
                // repetitions are done.
                while (!ra.act(0)) {
                    skipAction(ra.getAction());
                }
            }
        } else {
            action.act(Float.MAX_VALUE);
        }
    }

    private static boolean debug = false;
}
