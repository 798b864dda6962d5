/*
 * Tracks a player's first 30 days in the libGDX Preferences "LocalRecord": distinct login days up
 * to five, and games played on each early day. It reports milestones by name through logEvent,
 * which subclasses override. init must run first; it fixes the current time that all later checks
 * use, and trigger ignores calls made before it.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;

public class LocalRecordHelper {

  public static class Keys {
    public static final String logIn = "login";
    public static final String played = "played";
  }

  public static class PrefKeys {
    public static final String firstTimeKey = "firstTime";
    public static final String lastTimeKey = "lastTime";
    public static final String dayThKey = "dayTh";

    /** 第几天的游戏次数 key */
    public static String getTimeKey(int dayTh) {
      return "day_" + dayTh;
    }
  }

  private long firstTimeMillis;
  private long lastTimeMillis;
  private long currentTimeMillis;
  private int dayCount; // 第几天登陆

  private Preferences preferences;
  private Calendar calendar;

  /** 是否初始化成功 */
  private boolean initialized = false;
  /** 是否检查过活跃天数 */
  private boolean dailyChecked = false;

  /**
   * Defaults are written only when a key is missing, so the first-start time is kept from the very
   * first run. A lastTime of 0 makes the first login count.
   */
  public void init() {
    calendar = Calendar.getInstance();
    preferences = Gdx.app.getPreferences("LocalRecord");
    if (!preferences.contains(PrefKeys.firstTimeKey)) {
      preferences.putLong(PrefKeys.firstTimeKey, calendar.getTimeInMillis());
    }

    if (!preferences.contains(PrefKeys.lastTimeKey)) {
      preferences.putLong(PrefKeys.lastTimeKey, 0);
    }

    if (!preferences.contains(PrefKeys.dayThKey)) {
      preferences.putInteger(PrefKeys.dayThKey, 0);
    }

    preferences.flush();

    firstTimeMillis = preferences.getLong(PrefKeys.firstTimeKey);
    lastTimeMillis = preferences.getLong(PrefKeys.lastTimeKey);
    currentTimeMillis = calendar.getTimeInMillis();
    dayCount = preferences.getInteger(PrefKeys.dayThKey);

    initialized = true;
  }

  /**
   * 30 天以内算新玩家
   */
  public boolean isNewPlayer() {
    // Days count from the epoch in UTC: a first start on day 100 keeps a player new through day
    // 129.
    int oneDay = 24 * 60 * 60 * 1000;
    long daysBetween = (currentTimeMillis / oneDay) - (firstTimeMillis / oneDay);
    return daysBetween < 30;
  }

  public void trigger(String key) {
    if (!initialized) {
      return;
    }
    // 只处理30天内的新玩家
    if (!isNewPlayer()) {
      return;
    }

    switch (key) {
      case Keys.logIn:
        checkActiveDay();
        break;
      case Keys.played:
        recordReplay();
        break;
    }
  }

  /**
   * Runs once per instance. If init fell on a later UTC day than the last counted login, dayCount
   * rises and is saved, so dayCount 1 becomes 2 and logs active_day_2. At 5 it stops changing.
   */
  private void checkActiveDay() {
    if (dailyChecked) {
      return;
    }
    dailyChecked = true;

    int oneDay = 24 * 60 * 60 * 1000;

    long currTimeInDays = currentTimeMillis / oneDay;
    long lastTimeInDays = lastTimeMillis / oneDay;

    long diffInDays = currTimeInDays - lastTimeInDays;
    if (diffInDays >= 1) {
      if (dayCount < 5) {
        dayCount += 1;

        // save
        preferences.putLong(PrefKeys.lastTimeKey, currentTimeMillis);
        preferences.putInteger(PrefKeys.dayThKey, dayCount).flush();

        // log
        logEvent("active_day_" + dayCount);
      }
    }
  }

  /**
   * Counts games under day_N for days 0 to 2. On day 2 the first game logs replayrate_0, and
   * replayrate_05 fires when the count reaches half of day 1's count rounded up: with 5 games on
   * day 1, that is the third game.
   */
  private void recordReplay() {
    if (dayCount > 2) {
      return;
    }
    int numberPlayed =
        preferences.getInteger(PrefKeys.getTimeKey(dayCount), 0);
    numberPlayed += 1;
    preferences.putInteger(PrefKeys.getTimeKey(dayCount), numberPlayed).flush();

    if (dayCount == 2) {
      int prevDayPlayed = preferences.getInteger(PrefKeys.getTimeKey(1), 0);
      int todayPlayed = preferences.getInteger(PrefKeys.getTimeKey(2), 0);

      if (todayPlayed == 1) {
        logEvent("replayrate_0");
      }

      if (todayPlayed == Math.ceil((float) prevDayPlayed / 2)) {
        logEvent("replayrate_05");
      }
    }
  }

  protected void logEvent(String eventName) {
    // overriding
  }
}
