/*
 * Plays a star animation that flies from the result dialog's star to the day just solved in the
 * daily challenge calendar, and marks that day complete when it lands. During construction it
 * writes the day's status as 0 in the month's status file and reads the target cell's center from
 * the calendar. It also applies the theme skin. show then starts "star_down" and rewrites the
 * final key of the all_star bone so the star ends on that cell. On completion the status becomes
 * 1, the calendar refreshes and the dialog hides.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.group.DailyChallengeGroup;
import com.rendanix.square.puzzle.sudoku.actor.widget.DailyChallengeCalendar;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.spine.AnimationManager;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;

import java.util.Calendar;

public class JieSuanAnimDialog extends BaseDialog implements ColorChangable {
    private MySpineGroup starAnim;
    private Image completedBg;
    private JieSuanAnimSetting setting;
    private Vector2 starTarget = new Vector2();

    public JieSuanAnimDialog(MainGame mainGame, JieSuanAnimSetting setting) {
        super(mainGame);
        this.setting = setting;
        initLayout();
        updateColor();
    }

    /**
     * With isAnim, the day is written as 0 and selected, and its cell center is captured in
     * starTarget; calendar days are 1-based, so index dailyDay is day dailyDay + 1. It is then
     * briefly written as 1 while the selection moves to the month's last day. Finally it is
     * written back as 0 and the calendar refreshed, so the stored status stays 0 until the
     * animation ends. Without isAnim, the day is written as 1 and the calendar refreshed.
     */
    private void updateDailyStatus(boolean isAnim) {
        DailyChallengeCalendar dcc = setting.dailyChallengeGroup.dailyChallengeCalendar;
        int[] dailyLevelFileStatus = FileManager.getDailyStatus(setting.dailyYear, setting.dailyMonth);
        if (isAnim) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, setting.dailyYear);
            cal.set(Calendar.MONTH, setting.dailyMonth - 1);
            // Day 1 is set before asking for the month's length so that a current day past the end
            // of the target month cannot roll the date into the next month. Calendar months are
            // 0-based, hence dailyMonth − 1.
            cal.set(Calendar.DATE, 1);

            dailyLevelFileStatus[setting.dailyDay] = 0;
            FileManager.setDailyChangeFileStatus(dailyLevelFileStatus, setting.dailyYear, setting.dailyMonth);
            dcc.setSelectedDate(setting.dailyYear, setting.dailyMonth, setting.dailyDay + 1);
            starTarget = dcc.getSelectedCenter();

            dailyLevelFileStatus[setting.dailyDay] = 1;
            FileManager.setDailyChangeFileStatus(dailyLevelFileStatus, setting.dailyYear, setting.dailyMonth);
            dcc.setSelectedDate(setting.dailyYear, setting.dailyMonth, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

            dailyLevelFileStatus[setting.dailyDay] = 0;
            FileManager.setDailyChangeFileStatus(dailyLevelFileStatus, setting.dailyYear, setting.dailyMonth);
            dcc.update();
        } else {
            dailyLevelFileStatus[setting.dailyDay] = 1;
            FileManager.setDailyChangeFileStatus(dailyLevelFileStatus, setting.dailyYear, setting.dailyMonth);
            dcc .update();
        }
    }

    private void init() {
        updateDailyStatus(true);
    }

    private void initLayout() {
        completedBg = new Image(imagedata.completedBg);
        completedBg.getColor().a = 0;
        completedBg.setBounds(Constant.X, Constant.Y, MainGame.width, MainGame.height);
        completedBg.addListener(new ClickListener());
        addActor(completedBg);

        Vector2 starV2 = setting.jieSuanDialog.getStarCenter();
        starAnim = AnimationManager.Instance().createSpineGroup(99);
        starAnim.setScale(0.5f);
        starAnim.setPosition(starV2.x, starV2.y);
        addActor(starAnim);

        init();
    }

    public void show() {
        int pos = starAnim.getSkeleton().findBone("all_star").getData().getIndex();
        AnimationState.TrackEntry trackEntry = starAnim.setAniFollByTrack("star_down", false);
        trackEntry.setListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                updateDailyStatus(false);
                Hide();
            }
        });

        Animation animation = trackEntry.getAnimation();
        Array<Animation.Timeline> tt = animation.getTimelines();
        Animation.TranslateTimeline yy = null;
        for (Animation.Timeline ps : tt) {
            if (ps instanceof Animation.TranslateTimeline) {
                Animation.TranslateTimeline pp = (Animation.TranslateTimeline) ps;
                if (pp.getBoneIndex() == pos) {
                    yy = pp;
                    break;
                }
            }
        }
        // The search above expects a translate timeline for the all_star bone. Its frames are
        // stored as three floats per key (time, x, y), so (count − 1) * 3 is the time of the last
        // key. That key keeps its time, but its position is replaced by the target point in the
        // star group's local space, with a small fixed offset.
        int count = yy.getFrameCount();
        float[] row = yy.getFrames();
        float f = row[(count - 1) * 3];

        //目标点转换
        Vector2 sv = starAnim.stageToLocalCoordinates(starTarget);
        yy.setFrame(count - 1, f, sv.x - 1, sv.y + 7);
    }

    @Override
    public void updateColor() {
        // With a color theme active, the skin follows Constant.style: night for the night style
        // and day for every other. Otherwise Constant.isNight decides.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    starAnim.getSkeleton().setSkin("night");
                    break;
                default:
                    starAnim.getSkeleton().setSkin("day");
                    break;
            }
        } else {
            if (Constant.isNight) {
                starAnim.getSkeleton().setSkin("night");
            } else {
                starAnim.getSkeleton().setSkin("day");
            }
        }
    }

    /**
     * dailyMonth is 1-based, and dailyDay is a 0-based index into the month's status array.
     */
    public static class JieSuanAnimSetting {
        public JieSuanDialog jieSuanDialog;
        public DailyChallengeGroup dailyChallengeGroup;
        public int dailyYear, dailyMonth, dailyDay;
    }
}
