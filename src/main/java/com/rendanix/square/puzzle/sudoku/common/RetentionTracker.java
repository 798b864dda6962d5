/*
 * Counts a user's first active days and early replays in the "LocalRecord" preferences and raises
 * tracking events from them. start must run first: on first use it seeds firstTime, lastTime and
 * dayTh, then caches them along with the current time. onEvent ignores everything before start,
 * and everything once 30 days from firstTime have passed. A "login" event adds at most one active
 * day per instance, up to 5. A "played" event counts games per active day while dayCount is 0 to
 * 2.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;

/**
 * Implements user retention event tracking for the first 5 days after a user's
 * install.
 */
public class RetentionTracker {
    public static class DayKeys {
        public static String dayKey(int i) {
            return "day_" + i;
        }
    }

    private boolean started = false;
    private boolean rewardChecked = false;

    private Preferences prefs;
    private Calendar calendar;
    private long firstTime, lastTime;
    private long now;
    private int dayCount;

    private void recordDailyLogin() {
        if (rewardChecked) return;

        rewardChecked = true;
        long nowDays = now / (1000 * 24 * 3600);
        long lastTimeDays = lastTime / (1000 * 24 * 3600);
        // update daily login record
        if (nowDays - lastTimeDays >= 1 && dayCount < 5) {
            // lastTime starts at 0, so the first login always counts: dayCount goes from 0 to 1
            // and active_day_1 is sent. Only the stored lastTime moves; the cached value is never
            // read again, because rewardChecked blocks a second pass.
            dayCount++;
            prefs.putLong("lastTime", now);
            prefs.putInteger("dayTh", dayCount);
            prefs.flush();
            trackEvent("active_day_" + dayCount);
        }
    }

    private void recordReplay() {
        if (dayCount > 2) return;

        String key = DayKeys.dayKey(dayCount);
        prefs.putInteger(key, prefs.getInteger(key, 0) + 1);
        prefs.flush();

        if (dayCount == 2) {
            int lastDayCount = prefs.getInteger(DayKeys.dayKey(dayCount - 1), 0);
            // This local shadows the field: it holds today's game count, not the day index.
            int dayCount = prefs.getInteger(DayKeys.dayKey(this.dayCount), 0);
            float gamePerDay = 0.5f;
            if (dayCount == 1) {
                trackEvent("replayrate_0");
            }
            // Example: 5 games on day 1 give ceil(2.5) = 3, so replayrate_05 fires on the third
            // game of day 2. With 1 game on day 1, both events fire on the first game of day 2.
            // With 0 games, this event never fires.
            if (dayCount == Math.ceil(gamePerDay * lastDayCount)) {
                trackEvent("replayrate_05");
            }
        }
    }

    public void start() {
        calendar = Calendar.getInstance();
        prefs = Gdx.app.getPreferences("LocalRecord");

        // start recording for the first time
        if (!prefs.contains("firstTime")) {
            prefs.putLong("firstTime", calendar.getTimeInMillis());
        }
        if (!prefs.contains("lastTime")) {
            prefs.putLong("lastTime", 0);
        }
        if (!prefs.contains("dayTh")) {
            prefs.putInteger("dayTh", 0);
        }
        prefs.flush();

        firstTime = prefs.getLong("firstTime");
        lastTime = prefs.getLong("lastTime");
        now = calendar.getTimeInMillis();
        dayCount = prefs.getInteger("dayTh");

        started = true;
    }

    /** event tracking is only available in the first 30 days after install */
    public boolean isWithinTrial() {
        // In terms of days
        return now / (24 * 3600 * 1000l) - firstTime / (24 * 3600 * 1000l) < 30l;
    }

    // only login and played needs to be record
    public void onEvent(String event) {
        if (!started) {
            return;
        }
        if (!isWithinTrial()) return;

        switch (event) {
            case "login":
                recordDailyLogin();
                break;
            case "played":
                recordReplay();
                break;
        }
    }

    protected void trackEvent(String event) {
        throw null;
    }
}
