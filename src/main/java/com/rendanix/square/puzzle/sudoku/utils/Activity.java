/*
 * Keeps a fixed yearly list of themed events and works out, from the device clock, which event is
 * current and in which phase. Each entry has a two-day PRE window before its start date, then
 * RUNNING for dayLast days, and otherwise counts as END. update() takes today's local midnight and
 * walks the list in order, stopping at the first entry whose window holds today or still lies
 * ahead. It stores the result and the date parts in static fields. The static getters only read
 * those fields, so update() must run before them and again whenever the date may have changed.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import java.util.ArrayList;
import java.util.Calendar;

public class Activity {
    public enum ActivityState {
        PRE, RUNNING, END
    }

    /**
     * Entries must stay in date order: update() takes the entry before the first one still ahead,
     * and wraps between the last and first entries at the year's end.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();

    static {
        // Arguments are month (0-based), start day of month, length in days, theme and asset base
        // name; several entries share one asset.
        register(0, 1, 7, "New Year","activity1");
        register(1, 5, 11, "Valentine's Day", "activity1");
        register(1, 19, 7, "Winter Break", "activity2");
        register(1, 28, 7, "Home Leisure", "activity3");
        register(2, 9, 7, "Spring Break", "activity4");
        register(2, 18, 7, "Art Festival", "activity5");
        register(2, 27, 7, "Reading Week", "activity6");
        register(3, 5, 7, "Easter Day", "activity7");
        register(3, 14, 7, "Travel Time", "activity8");
        register(3, 23, 7, "Music Day", "activity9");
        register(4, 3, 7, "Summer Time", "activity10");
        register(4, 12, 7, "Rowing Day", "activity11");
        register(4, 21, 7, "Camping Event", "activity12");
        register(5, 3, 7, "BBQ Day", "activity1");
        register(5, 12, 7, "Auto Show", "activity1");
        register(5, 21, 7, "Father's Day", "activity1");
        register(6, 3, 7, "Independence Day", "activity1");
        register(7, 10, 7, "Surfing Time", "activity1");
        register(8, 4, 7, "Labor Day", "activity1");
        register(9, 10, 7, "Columbus Day", "activity1");
        register(10, 22, 7, "Black Friday", "activity1");
        register(11, 21, 7, "Christmas Day", "activity1");
    }
    /**
     * Written only by update(); currentTimeMillis is today's local midnight, so differences from
     * it to other midnights are whole days.
     */
    private static Activity currentActivity;
    private static ActivityState currentState;
    private static int currentYear;
    private static int currentMonth;
    private static int currentHour;
    private static long currentTimeMillis;

    private int day;
    /**
     * Number of days the RUNNING phase lasts, counted from the start day.
     */
    private int dayLast;
    // 0-based, as in Calendar.MONTH
    private int month;
    private String assetName;
    private String theme;

    private Activity(int month, int day, int dayLast, String theme, String assetName) {
        this.month = month;
        this.day = day;
        this.dayLast = dayLast;
        this.theme = theme;
        this.assetName = assetName;

    }

    private static void register(int month, int day, int dayLast, String theme, String assetName) {
        Activity a = new Activity(month, day, dayLast, theme, assetName);
        activities.add(a);
    }

    /**
     * Converts milliseconds to whole days, minus one.
     */
    private static int toDays(long mill) {
        // Rounding absorbs spans that are not exact multiples of 24 hours, such as across a
        // daylight-saving change: 72 hours gives 3 - 1 = 2, and so does 71 hours.
        return (int) (Math.round(mill / (1000.0 * 3600 * 24)) - 1);
    }

    /**
     * Matches only an exact month and start day; any other pair falls back to the current
     * activity, which is null until update() has run.
     */
    public static Activity getActivity(int m, int d) {
        for (Activity a : activities) {
            if (a.getMonth() == m && a.getDay() == d) {
                return a;
            }
        }
        // invalid.
        return currentActivity;
    }
    private long getEndTimeMillis() {
        Calendar calendar = createCalendar();
        // Calendar is lenient by default, so the day overflows into the next month: month 0, day
        // 28 plus 7 gives day 35, which resolves to the 4th of month 1.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + dayLast);
        return calendar.getTime().getTime();

    }
    private long getPreStartMillis() {
        Calendar calendar = createCalendar();
        // For a start on day 1 of month 0 this gives day -1, which rolls back to the 30th of
        // December of the previous year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 2);
        return calendar.getTime().getTime();
    }

    private Calendar createCalendar() {
        // Always uses the current year, so every window is built from this year's dates at local
        // midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        clearTimeOfDay(calendar);
        return calendar;
    }

    private long getStartMillis() {
        Calendar calendar = createCalendar();
        return calendar.getTime().getTime();
    }

    /**
     * @param time in millis
     * @return is current is before this activity pre-start time.
     */
    private boolean isBeforePreWindow(long time) {
        return time < getPreStartMillis();
    }

    public static int getActivityRestHours() {
        // Whole hours left today, e.g. 23 - 14 = 9 at any time from 14:00 to 14:59.
        return 23 - currentHour;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static ActivityState getCurrentState() {
        return currentState;
    }

    public static int getCurrentYear() {
        return currentYear;
    }

    public static int getPreRestDays() {
        if (currentState == ActivityState.PRE) {
            // A start already past while in PRE means update() wrapped to the first entry of next
            // year, so the count targets that date one year ahead.
            if (currentActivity.getStartMillis() < currentTimeMillis) {
                // next start time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, currentYear + 1);
                calendar.set(Calendar.MONTH, currentActivity.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, currentActivity.getDay());
                clearTimeOfDay(calendar);
                return toDays(calendar.getTime().getTime() - currentTimeMillis);

            } else {
                return toDays(currentActivity.getStartMillis() - currentTimeMillis);
            }
        }
        return 0;
    }

    public static String getRestTimeStr() {
        return getRunningRestDays() + "days " + getActivityRestHours() + "hours";
    }

    public static int getRunningRestDays() {
        if (currentState == ActivityState.RUNNING) {
            // In January with a December entry running, the end date is built in the previous year
            // from start day plus length.
            if (currentMonth == 0 && currentActivity.getMonth() == 11) {
                // activity started in the previous year
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, currentYear - 1);
                calendar.set(Calendar.MONTH, currentActivity.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, currentActivity.getDay() + currentActivity.getDayLast());
                clearTimeOfDay(calendar);
                return toDays(calendar.getTime().getTime() - currentTimeMillis);
            } else {
                return toDays(currentActivity.getEndTimeMillis() - currentTimeMillis);
            }
        }
        return 0;
    }

    /**
     * @param time in millis
     * @return is current is in pre-time
     */
    private boolean isInPreWindow(long time) {
        // Half-open range that ends exactly where the running window begins, so a time falls in at
        // most one of the two.
        return time >= getPreStartMillis() && time < getStartMillis();
    }

    /**
     * @param time in millis
     * @return is current in running window.
     */
    private boolean isInRunningWindow(long time) {
        return time >= getStartMillis() && time < getEndTimeMillis();
    }

    public static boolean isShowActivityButton() {
        return currentState != ActivityState.END;
    }

    private static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void update() {

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The hour is read before clearing; the cleared calendar is reused below with only the
        // year or date changed.
        clearTimeOfDay(calendar);
        currentTimeMillis = calendar.getTime().getTime();

        for (int i = 0; i < activities.size(); i++) {
            Activity a = activities.get(i);
            if (a.isBeforePreWindow(currentTimeMillis)) {
                if (i == 0) {
                    // at beginning of year. bind to last one.
                    currentActivity = activities.get(activities.size() - 1);
                    // The test point is today's date one year ahead, checked against the last
                    // entry's window in this year.
                    calendar.set(Calendar.YEAR, currentYear + 1);
                    long nextYearFirstDayMill = calendar.getTime().getTime();
                    if (currentActivity.isInRunningWindow(nextYearFirstDayMill)) {
                        currentState = ActivityState.RUNNING;
                    } else {
                        currentState = ActivityState.END;
                    }
                } else {
                    currentActivity = activities.get(i - 1);
                    currentState = ActivityState.END;
                }

                break;
            } else if (a.isInPreWindow(currentTimeMillis)) {
                currentActivity = a;
                currentState = ActivityState.PRE;
                break;
            } else if (a.isInRunningWindow(currentTimeMillis)) {
                currentActivity = a;
                currentState = ActivityState.RUNNING;
                break;
            } else {
                // end state
                if (i == activities.size() - 1) {
                    // check next year.
                    Activity nextYearFirst = activities.get(0);
                    calendar.set(Calendar.YEAR, currentYear + 1);
                    calendar.set(Calendar.MONTH, nextYearFirst.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, nextYearFirst.getDay());
                    // DATE is the same field as DAY_OF_MONTH, so this moves back the two days of
                    // the PRE window.
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 2);
                    long nextYearFirstDayMillis = calendar.getTime().getTime();
                    if ((currentTimeMillis < nextYearFirstDayMillis)) {
                        // between last end point and next first pre point
                        currentActivity = a;
                        currentState = ActivityState.END;
                    } else {
                        currentActivity = nextYearFirst;
                        currentState = ActivityState.PRE;
                    }
                    break;
                }
            }
        }

    }

    public String getActivityTexturePath(int type) {
        // Type -1 selects the base image; any other value is appended, e.g. asset activity3 with
        // type 2 gives activeAssets/activity3_2.png.
        if (type == -1) {
            return "activeAssets/" + assetName + ".png";
        }
        return "activeAssets/" + assetName + "_" + type + ".png";
    }

    public int getDay() {
        return day;
    }

    public int getDayLast() {
        return dayLast;
    }

    public int getMonth() {
        return month;
    }

    public String getTheme() {
        return theme;
    }
}
