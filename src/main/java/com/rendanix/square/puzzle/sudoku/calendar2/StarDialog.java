/*
 * Overlay that plays a star animation flying from the emblem of a result board onto a day cell of
 * a month calendar, then records that day's bit. The constructor places the spine actor at the
 * emblem, finds the target cell through updateStar(true) and picks a day or night skin.
 * playStarAnimation then moves the last translate key of the star bone to that target. When the
 * animation completes, it stores the day's bit, refreshes the calendar and dismisses.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.math.Vector2;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.render.ActorFactory;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.calendar.CalendarView;
import com.rendanix.square.puzzle.sudoku.popup.DailyChallengeDialog;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;

public class StarDialog extends BaseDialog implements Callback {
    private com.badlogic.gdx.scenes.scene2d.ui.Image backdrop;
    private com.rendanix.square.puzzle.sudoku.render.SpineGroup starAnimation;
    /**
     * Stage position of the target day cell, set by updateStar(true). playStarAnimation converts
     * it to local coordinates in place.
     */
    private com.badlogic.gdx.math.Vector2 starPosition = new com.badlogic.gdx.math.Vector2();
    private DayRef dayRef;

    public StarDialog(com.rendanix.square.puzzle.sudoku.MainGame game, DayRef dayRef) {
        super(game);
        this.dayRef = dayRef;
        buildView();
        execute();
    }

    private void markDayStarred() {
        updateStar(true);
    }

    private void buildView() {
        backdrop = new com.badlogic.gdx.scenes.scene2d.ui.Image(sound.boardBg);
        // Alpha 0 makes the backdrop an invisible tap catcher over the whole world area.
        backdrop.getColor().a = 0.0f;
        backdrop.setBounds(GameSettings.offsetX, GameSettings.offsetY, com.rendanix.square.puzzle.sudoku.MainGame.worldWidth, com.rendanix.square.puzzle.sudoku.MainGame.worldHeight);
        backdrop.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener());
        addActor(backdrop);

        com.badlogic.gdx.math.Vector2 position = dayRef.board.getEmblemScreenPosition();
        starAnimation = ActorFactory.getInstance().createSpine(99);
        starAnimation.setScale(0.5f);
        starAnimation.setPosition(position.x, position.y);
        addActor(starAnimation);
        markDayStarred();
    }

    private void updateStar(boolean mark) {
        DailyChallengeDialog selector = dayRef.store;
        CalendarView calendar = selector.calendarView;
        // One int per day of the month, indexed by the zero-based day in dayRef.index.
        int[] bitmap = DailyStore.loadBits(dayRef.year, dayRef.month);
        if (mark) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.set(java.util.Calendar.YEAR, dayRef.year);
            // java.util.Calendar months start at 0, while dayRef.month starts at 1.
            cal.set(java.util.Calendar.MONTH, dayRef.month - 1);
            cal.set(java.util.Calendar.DATE, 1);
            // Read the day's cell position with its bit cleared; the bit is set for good when the animation ends
            bitmap[dayRef.index] = 0;
            DailyStore.saveBits(bitmap, dayRef.year, dayRef.month);
            // index + 1 turns the zero-based index into a day of the month.
            calendar.setDate(dayRef.year, dayRef.month, dayRef.index + 1);
            starPosition = calendar.getSelectedDayPosition();
            bitmap[dayRef.index] = 1;
            DailyStore.saveBits(bitmap, dayRef.year, dayRef.month);
            // getActualMaximum gives the number of days in the month, for example 30 for a 30-day
            // month, so the last day is selected.
            calendar.setDate(dayRef.year, dayRef.month, cal.getActualMaximum(java.util.Calendar.DATE));
            // The stored bit ends at 0 until the animation completes and the else branch sets it
            // to 1.
            bitmap[dayRef.index] = 0;
            DailyStore.saveBits(bitmap, dayRef.year, dayRef.month);
            calendar.refreshGrid();
        } else {
            bitmap[dayRef.index] = 1;
            DailyStore.saveBits(bitmap, dayRef.year, dayRef.month);
            calendar.refreshGrid();
        }
    }

    @Override
    public void execute() {
        // Handheld devices follow currentPeriod; other devices follow the isNight flag.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    starAnimation.getSkeleton().setSkin("night");
                    break;
                default:
                    starAnimation.getSkeleton().setSkin("day");
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                starAnimation.getSkeleton().setSkin("night");
            } else {
                starAnimation.getSkeleton().setSkin("day");
            }
        }
    }

    public void playStarAnimation() {
        int bone = starAnimation.getSkeleton().findBone("all_star").getData().getIndex();
        AnimationState.TrackEntry entry = starAnimation.playAnimation("star_down", false);
        entry.setListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                updateStar(false);
                dismiss();
            }
        });
        Animation animation = entry.getAnimation();
        Animation.TranslateTimeline timeline = null;
        for (Animation.Timeline candidate : animation.getTimelines()) {
            if (candidate instanceof Animation.TranslateTimeline && ((Animation.TranslateTimeline) candidate).getBoneIndex() == bone) {
                timeline = (Animation.TranslateTimeline) candidate;
                break;
            }
        }
        int numFrames = timeline.getFrameCount();
        float[] frames = timeline.getFrames();
        // TranslateTimeline frames hold three floats per key (time, x, y). This reads the time of
        // the last key so that setFrame keeps it unchanged.
        float currentX = frames[(numFrames - 1) * 3];
        Vector2 transformed = starAnimation.stageToLocalCoordinates(starPosition);
        // Only the end point of the last key moves: it becomes the target in the spine's local
        // coordinates, shifted by -1 in x and +7 in y.
        timeline.setFrame(numFrames - 1, currentX, transformed.x + -1, transformed.y + 7);
    }

    /**
     * Identifies the day to star: year, month counted from 1, zero-based day index, the dialog
     * whose calendarView is updated, and the board that supplies the emblem position.
     */
    public static class DayRef {
        public int year;
        public int month;
        public int index;
        public DailyChallengeDialog store;
        public ResultScreen board;
    }
}
