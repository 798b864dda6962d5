/*
 * Keeps per-difficulty game statistics in separate libGDX Preferences stores for today, the
 * current week, month, year and all time: started, won and lost counts, best and average time, and
 * win streaks. The singleton GeneralStatistic passes each recordStart, recordWin and recordLoss
 * call to every Period. Each Period first checks whether its stored period marker is still current
 * and zeroes its counters if it is not. Subclasses decide what "current" means and keep their own
 * per-day, per-month or per-year win buckets through initKeys and onWin. SummaryView reads only
 * the all-time store.
 */
package com.rendanix.square.puzzle.sudoku.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class GeneralStatistic {

    /**
     * Base for one statistics store whose keys are "<difficulty>-<stat>", plus subclass bucket
     * keys and, in the dated subclasses, a "-timeId" marker. As a non-static inner class it needs
     * an enclosing GeneralStatistic.
     */
    public abstract class Period {

        protected Preferences prefs;

        /**
         * The expiry check runs here, before the subclass constructor body, so isCurrentPeriod and
         * initKeys can rely only on prefs, not on subclass fields. When no marker has been stored
         * yet, the dated subclasses fail the check and the store starts zeroed.
         */
        public Period(String prefsName) {
            prefs = Gdx.app.getPreferences(prefsName);
            resetIfExpired();
        }

        // Returns false (and stores the new period marker) once the stored period has passed.
        public abstract boolean isCurrentPeriod();

        /**
         * Called at the end of resetStats to zero the subclass's own win buckets; it may read keys
         * that isCurrentPeriod has just written.
         */
        protected abstract void initKeys();

        private void resetIfExpired() {
            if (!isCurrentPeriod()) {
                resetStats();
            }
        }

        public Preferences getPrefs() {
            return prefs;
        }

        /**
         * A loss clears the current streak count and flag but leaves bestWinSteak, then increments
         * lost.
         */
        public void recordLoss(String difficulty) {

            resetIfExpired();

            prefs.putInteger(difficulty + "-winSteak", 0);
            prefs.putBoolean(difficulty + "-isWinSteak", false);
            prefs.putInteger(difficulty + "-lost", prefs.getInteger(difficulty + "-lost", 0) + 1);

            prefs.flush();
        }

        /**
         * Index 4 is "dailyNew", for which only a won counter is zeroed; the other difficulties
         * get all eight keys zeroed, with one flush at the end.
         */
        public void resetStats() {
            for(int i = 0; i < DIFFICULTIES.length; i++) {
                if (i == 4) {
                    prefs.putInteger(DIFFICULTIES[i] + "-won", 0);
                } else {
                    prefs.putInteger(DIFFICULTIES[i] + "-started", 0);
                    prefs.putInteger(DIFFICULTIES[i] + "-won", 0);
                    prefs.putInteger(DIFFICULTIES[i] + "-lost", 0);
                    prefs.putInteger(DIFFICULTIES[i] + "-bestTime", 0);
                    prefs.putInteger(DIFFICULTIES[i] + "-averageTime", 0);
                    prefs.putInteger(DIFFICULTIES[i] + "-winSteak", 0);
                    prefs.putBoolean(DIFFICULTIES[i] + "-isWinSteak", false);
                    prefs.putInteger(DIFFICULTIES[i] + "-bestWinSteak", 0);
                }
            }

            // Runs after the difficulty keys so the subclass buckets are zeroed in the same flush.
            initKeys();

            prefs.flush();
        }

        public void recordStart(String difficulty) {

            // The expiry check comes before the write so a count never lands in a period that has
            // already ended.
            resetIfExpired();

            prefs.putInteger(difficulty + "-started", prefs.getInteger(difficulty + "-started", 0) + 1);
            prefs.flush();
        }

        public void recordWin(String difficulty, int time) {

            resetIfExpired();

            // Missing keys default to 0, so a first win reads as zero starts, zero wins and no
            // best time.
            int started = prefs.getInteger(difficulty + "-started", 0);
            int won = prefs.getInteger(difficulty + "-won", 0);
            int bestTime = prefs.getInteger(difficulty + "-bestTime", 0);
            int averageTime = prefs.getInteger(difficulty + "-averageTime", 0);
            boolean winSteak = prefs.getBoolean(difficulty + "-isWinSteak", false);
            int winSteakInt = prefs.getInteger(difficulty + "-winSteak", 0);
            int bestWinSteak = prefs.getInteger(difficulty + "-bestWinSteak", 0);

            int newWon = won + 1;
            prefs.putInteger(difficulty + "-won", newWon);
            // Keeps started at least equal to won, for example when a win is recorded in a store
            // that was reset after the game's start was counted.
            if (newWon > started) {
                prefs.putInteger(difficulty + "-started", newWon);
            }
            // A stored best time of 0 means none yet, so the first win always sets it; after that
            // only a smaller time replaces it.
            if (bestTime == 0 || bestTime > time) {
                prefs.putInteger(difficulty + "-bestTime", time);
            }
            // Running mean over won + 1 wins with integer division: an average of 100 over 2 wins
            // plus a time of 130 gives (200 + 130) / 3 = 110.
            prefs.putInteger(difficulty + "-averageTime", (averageTime * won + time) / newWon);
            // The flag tells whether the previous result was a win; if it was not, this win starts
            // a new streak of 1.
            if (winSteak) {
                winSteakInt++;
            } else {
                prefs.putBoolean(difficulty + "-isWinSteak", true);
                winSteakInt = 1;
            }
            prefs.putInteger(difficulty + "-winSteak", winSteakInt);
            if (winSteakInt > bestWinSteak) {
                prefs.putInteger(difficulty + "-bestWinSteak", winSteakInt);
            }

            // onWin runs before the flush so the subclass bucket increment is saved in the same
            // write.
            onWin();

            prefs.flush();
        }

        /**
         * Subclasses call this first; it repeats the expiry check before they touch their buckets.
         */
        protected void onWin() {
            resetIfExpired();
        }
    }

    /**
     * All-time store: isCurrentPeriod always returns true, so it is zeroed only by an explicit
     * resetStats call. It counts wins per calendar year between startYear and latestYear.
     */
    public class TotalPeriod extends Period {

        public TotalPeriod() {
            super("total");
            Calendar cal = Calendar.getInstance();
            int startYear = prefs.getInteger("startYear", -1);
            int latestYear = prefs.getInteger("latestYear", -1);
            // -1 marks a year bound that was never stored; both bounds are set to the current year
            // on first creation and kept after that.
            if (startYear == -1) {
                prefs.putInteger("startYear", cal.get(Calendar.YEAR));
            }
            if (latestYear == -1) {
                prefs.putInteger("latestYear", cal.get(Calendar.YEAR));
            }
            prefs.flush();
        }

        @Override
        protected void initKeys() {
            int startYear = prefs.getInteger("startYear", -1);
            int latestYear = prefs.getInteger("latestYear", -1);
            // Zeroes one key per year in the stored range: startYear S and latestYear S + 2 give
            // year-S, year-(S+1) and year-(S+2).
            for (int iYear = 0; iYear < latestYear - startYear + 1; iYear++) {
                String yearKey = "year-" + (iYear + startYear);
                prefs.putInteger(yearKey, 0);
            }
        }

        @Override
        protected void onWin() {
            super.onWin();

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            String yearlyKey = "year-" + year;
            prefs.putInteger(yearlyKey, prefs.getInteger(yearlyKey, 0) + 1);

            // Widens the stored year range so a later initKeys covers the bucket just written.
            if (year < prefs.getInteger("startYear", -1)) {
                prefs.putInteger("startYear", year);
            }
            if (year > prefs.getInteger("latestYear", -1)) {
                prefs.putInteger("latestYear", year);
            }
        }

        @Override
        public boolean isCurrentPeriod() {
            return true;
        }
    }

    /**
     * Store reset when the calendar month changes; it counts wins per day of the month.
     */
    public class MonthlyPeriod extends Period {

        public MonthlyPeriod() {
            super("monthly");
        }

        @Override
        public boolean isCurrentPeriod() {
            Date today = new Date();
            // The marker is the millis of the last reset. Without one it is 0, the epoch, whose
            // year does not match today, so the first check resets the store.
            long prefSavedDateLong = prefs.getLong("-timeId", 0);
            Date prefSavedDate = new Date(prefSavedDateLong);
            if (today.getYear() == prefSavedDate.getYear() && today.getMonth() == prefSavedDate.getMonth()) {
                return true;
            } else {
                prefs.putLong("-timeId", System.currentTimeMillis());
                Calendar cal = Calendar.getInstance();
                // Saved here because initKeys runs right after this returns false, inside
                // resetStats, and needs the new month's length: a 28-day February gives day-1 to
                // day-28.
                prefs.putInteger("month-length", cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                return false;
            }
        }

        @Override
        protected void initKeys() {
            // Falls back to 30 days when month-length was never stored.
            for (int iDay = 0; iDay < prefs.getInteger("month-length", 30); iDay++) {
                String dayKey = "day-" + (iDay + 1);
                prefs.putInteger(dayKey, 0);
            }
        }

        @Override
        protected void onWin() {
            super.onWin();

            // DAY_OF_MONTH is 1-based, matching the day-1 key that initKeys starts from.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            String dailyKey = "day-" + day;
            prefs.putInteger(dailyKey, prefs.getInteger(dailyKey, 0) + 1);
        }
    }

    /**
     * Store reset when the calendar year changes; it counts wins per month.
     */
    public class YearlyPeriod extends Period {

        public YearlyPeriod() {
            super("yearly");
        }

        @Override
        public boolean isCurrentPeriod() {
            Date today = new Date();
            long prefSavedDateLong = prefs.getLong("-timeId", 0);
            Date prefSavedDate = new Date(prefSavedDateLong);
            if (today.getYear() == prefSavedDate.getYear()) {
                return true;
            } else {
                prefs.putLong("-timeId", System.currentTimeMillis());
                return false;
            }
        }

        @Override
        protected void initKeys() {
            for (int iMonth = 0; iMonth < 12; iMonth++) {
                String monthKey = "month-" + (iMonth + 1);
                prefs.putInteger(monthKey, 0);
            }
        }

        @Override
        protected void onWin() {
            super.onWin();

            // Calendar.MONTH is 0-based, so adding 1 maps January to month-1, the first key
            // initKeys zeroes.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            String monthlyKey = "month-" + month;
            prefs.putInteger(monthlyKey, prefs.getInteger(monthlyKey, 0) + 1);
        }
    }

    /**
     * Store reset when the week changes; its marker is a "year-week" string rather than a
     * timestamp.
     */
    public class WeeklyPeriod extends Period {

        public WeeklyPeriod() {
            super("weekly");
        }

        @Override
        public boolean isCurrentPeriod() {
            Calendar cal = new GregorianCalendar();
            int year = cal.get(Calendar.YEAR);
            int week = cal.get(Calendar.WEEK_OF_YEAR);
            // Use the year the week belongs to, so a week spanning January 1 keeps one marker.
            if (week == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
                year++;
            } else if (week >= 52 && cal.get(Calendar.MONTH) == Calendar.JANUARY) {
                year--;
            }
            // The default year 1900 never equals the current week's year, so the first run always
            // resets.
            String prefSavedDate = prefs.getString("-timeId", "1900-1");

            String[] dateParts = prefSavedDate.split("-");

            int savedYear = Integer.parseInt(dateParts[0]);
            int savedWeek = Integer.parseInt(dateParts[1]);
            if (year == savedYear && week == savedWeek) {
                return true;
            } else {
                // Stored before returning false so the next check within the same week returns
                // true.
                prefs.putString("-timeId", year + "-" + week);
                return false;
            }
        }

        @Override
        protected void initKeys() {
            for (int iDay = 0; iDay < 7; iDay++) {
                String dayKey = "day-" + (iDay + 1);
                prefs.putInteger(dayKey, 0);
            }
        }

        @Override
        protected void onWin() {
            super.onWin();

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), the same range initKeys zeroes.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            String dailyKey = "day-" + day;
            prefs.putInteger(dailyKey, prefs.getInteger(dailyKey, 0) + 1);
        }
    }

    /**
     * Store reset when the local date changes; it has no time buckets, so only the difficulty
     * counters are zeroed.
     */
    public class TodayPeriod extends Period {

        public TodayPeriod() {
            super("today");
        }

        @Override
        public boolean isCurrentPeriod() {
            Date today = new Date();
            long prefSavedDateLong = prefs.getLong("-timeId", 0);
            Date prefSavedDate = new Date(prefSavedDateLong);
            // Year, month and day of month are compared together, since the day alone would also
            // match the same date in another month.
            if (today.getYear() == prefSavedDate.getYear() && today.getMonth() == prefSavedDate.getMonth() && today.getDate() == prefSavedDate.getDate()) {
                return true;
            } else {
                prefs.putLong("-timeId", System.currentTimeMillis());
                return false;
            }
        }

        @Override
        protected void initKeys() {}
    }

    /**
     * Periods in the order initPeriods adds them; the record methods walk this order, and each
     * Period flushes its own store.
     */
    private Array<Period> periods;
    /**
     * Keyed by PERIOD_NAMES so callers can pick a store by its display name.
     */
    public HashMap<String, Period> periodsByName;
    public TodayPeriod today;
    public WeeklyPeriod weekly;
    public MonthlyPeriod monthly;
    public YearlyPeriod yearly;
    public TotalPeriod total;
    public static final String[] PERIOD_NAMES = {"Today", "Weekly", "Monthly", "Yearly", "Total"};

    /**
     * Index order matters: resetStats treats index 4 specially and SummaryView totals only indices
     * 0 to 3.
     */
    public static final String[] DIFFICULTIES = {"easy", "normal", "hard", "expert", "dailyNew"};

    private static GeneralStatistic instance;

    public Preferences generalPrefs;

    private GeneralStatistic() {
        generalPrefs = Gdx.app.getPreferences("generalStatisticPref");
        initPeriods();
    }

    /**
     * Creates the instance on the first call; Gdx.app must be ready by then because the
     * constructor opens preferences.
     */
    public static GeneralStatistic getInstance() {
        if (instance == null) {
            instance = new GeneralStatistic();
        }
        return instance;
    }

    public SummaryView createSummary() {
        return new SummaryView();
    }

    public void recordLoss(String difficulty) {
        for (Period period: periods) {
            period.recordLoss(difficulty);
        }
    }

    public void recordStart(String difficulty) {
        for (Period period: periods) {
            period.recordStart(difficulty);
        }
    }

    /**
     * Constructing each Period runs its expiry check and any reset; calling this again builds new
     * Period objects over the same stores.
     */
    public void initPeriods() {
        periods = new Array<Period>();
        periodsByName = new HashMap<String, Period>();
        today = new TodayPeriod();
        weekly = new WeeklyPeriod();
        monthly = new MonthlyPeriod();
        yearly = new YearlyPeriod();
        total = new TotalPeriod();
        periods.add(today);
        periods.add(weekly);
        periods.add(monthly);
        periods.add(yearly);
        periods.add(total);
        periodsByName.put(PERIOD_NAMES[0], today);
        periodsByName.put(PERIOD_NAMES[1], weekly);
        periodsByName.put(PERIOD_NAMES[2], monthly);
        periodsByName.put(PERIOD_NAMES[3], yearly);
        periodsByName.put(PERIOD_NAMES[4], total);
    }

    public void recordWin(String difficulty, int functionTime) {
        for (Period period: periods) {
            period.recordWin(difficulty, functionTime);
        }
    }

    /**
     * Reads only the Total store; difficulty is an index into DIFFICULTIES, so it must be 0 to 4.
     */
    public class SummaryView {

        public int getWon(int difficulty) {
            return periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[difficulty] + "-won", 0);
        }

        public int getLost(int difficulty) {
            return periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[difficulty] + "-lost", 0);
        }

        public int getStarted(int difficulty) {
            return periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[difficulty] + "-started", 0);
        }

        /**
         * Sums indices 0 to 3 and leaves out dailyNew wins.
         */
        public int getTotalWon(){
            return periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[0] + "-won", 0) +
                    periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[1] + "-won", 0) +
                    periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[2] + "-won", 0) +
                    periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[3] + "-won", 0);
        }

        /**
         * Covers the same four difficulties as getTotalWon.
         */
        public int getTotalStarted(){
            return periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[0] + "-started", 0) +
                    periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[1] + "-started", 0) +
                    periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[2] + "-started", 0) +
                    periodsByName.get(PERIOD_NAMES[4]).getPrefs().getInteger(DIFFICULTIES[3] + "-started", 0);
        }
    }
}
