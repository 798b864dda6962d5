/*
 * Keeps per-level game statistics in five libGDX Preferences stores: one each for today, the
 * current week, month and year, and one all-time total. A single shared instance, from ins(),
 * builds the five period objects in update(), and started, won and lost pass each event to all
 * five in turn. Before every read or write, a period object checks its stored time id against the
 * clock. In a new period that check stores the new id, and refresh() zeroes that store's counters
 * and bar data and flushes. The manager reads only the total store, and the bar-chart arrays come
 * from win counts per day, month or year.
 */
package com.rendanix.square.puzzle.sudoku.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class StatisticDataCenter {
	public Preferences generalStatisticPref = Gdx.app.getPreferences("generalStatisticPref");
	
	/**
	 * Level names used as key prefixes. Index 4 is handled apart: refresh only zeroes its won
	 * count, and the manager's totals add up indices 0 to 3 only.
	 */
	public static final String[] levels = {
		"easy",
		"normal",
		"hard",
		"expert",
		"dailyNew"
	};
	
	/**
	 * Map keys for the period objects, in the same order as statisticDataList; span[4] selects the
	 * total store that the manager reads.
	 */
	public final static String[] span = new String[]{"Today", "Weekly", "Monthly", "Yearly", "Total"};
	
	/**
	 * Fan-out order for started, won and lost; it holds the same objects as statisticDataMap.
	 */
	private Array<BaseStatisticData> statisticDataList;
	/**
	 * Returns a fresh manager on each call. It holds no state and reads through statisticDataMap,
	 * so it sees objects replaced by a later update().
	 */
	public StatisticDataManager getManager() {
		return new StatisticDataManager();
	}
	public class StatisticDataManager{
		/**
		 * Reads the total store only, with missing keys giving 0; levelIndex must be 0 to 4 or the
		 * array lookup throws.
		 */
		public int getLevelStartCount(int levelIndex){
			return statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[levelIndex] + "-started", 0);
		}
		public int getLevelCmpltCount(int levelIndex){
			return statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[levelIndex] + "-won", 0);
		}
		public int getLevelFailedCount(int levelIndex){
			return statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[levelIndex] + "-lost", 0);
		}
		
		/**
		 * Sums the started counts of levels 0 to 3 and leaves out levels[4]; for example, counts
		 * 3, 5, 0 and 1 give 9.
		 */
		public int getTotalStartCount(){
			int total = 0;
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[0] + "-started", 0);
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[1] + "-started", 0);
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[2] + "-started", 0);
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[3] + "-started", 0);
			return total;
		}
		/**
		 * Same sum as getTotalStartCount, but over the won counters.
		 */
		public int getTotalCompleteCount(){
			int total = 0;
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[0] + "-won", 0);
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[1] + "-won", 0);
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[2] + "-won", 0);
			total += statisticDataMap.get(span[4]).getPreferences()
					.getInteger(levels[3] + "-won", 0);
			return total;
		}
		
	}
	
	public HashMap<String, BaseStatisticData> statisticDataMap;
	
	public  TodayStatisticData 		todayStatisticData;
	public WeeklyStatisticData 		weeklyStatisticData;
	public MonthlyStatisticData 		monthlyStatisticData;
	public YearlyStatisticData 		yearlyStatisticData;
	public TotalStatisticData 		totalStatisticData;
	
	

	private static StatisticDataCenter instance;
	private StatisticDataCenter(){
		update();
	}
	
	/**
	 * Created on the first call. The constructor runs update(), so each period store is checked,
	 * and reset if its period has passed, at that point.
	 */
	public static StatisticDataCenter ins() {
		if(instance==null){
			instance = new StatisticDataCenter();
		}
		return instance;
	}
	
	
	/**
	 * Replaces all five period objects; each constructor opens its own store and resets it if
	 * stale. The list and the map must hold the same objects, so that events recorded through the
	 * list show up in map reads.
	 */
	public void update() {
		statisticDataList = new Array<BaseStatisticData>();
		
		statisticDataMap = new HashMap<String, BaseStatisticData>();
		todayStatisticData = new TodayStatisticData();
		weeklyStatisticData = new WeeklyStatisticData();
		monthlyStatisticData = new MonthlyStatisticData();
		yearlyStatisticData = new YearlyStatisticData();
		totalStatisticData = new TotalStatisticData();
		
		statisticDataList.add(todayStatisticData);
		statisticDataList.add(weeklyStatisticData);
		statisticDataList.add(monthlyStatisticData);
		statisticDataList.add(yearlyStatisticData);
		statisticDataList.add(totalStatisticData);
		
		statisticDataMap.put(span[0], todayStatisticData);
		statisticDataMap.put(span[1], weeklyStatisticData);
		statisticDataMap.put(span[2], monthlyStatisticData);
		statisticDataMap.put(span[3], yearlyStatisticData);
		statisticDataMap.put(span[4], totalStatisticData);
	}
	/**
	 * Passes the event to all five periods in list order; each one flushes its own store.
	 */
	public void started(String level){
		for(BaseStatisticData statisticData: statisticDataList){
			statisticData.startGame(level);
		}
	}
	public void won(String level, int completionTime){
		for(BaseStatisticData statisticData: statisticDataList){
			statisticData.winGame(level, completionTime);
		}
	}
	public void lost(String level){
		for(BaseStatisticData statisticData: statisticDataList){
			statisticData.loseGame(level);
		}
	}
	
	
	/**
	 * Shared counter logic for one period. Each instance owns one Preferences store whose keys are
	 * a level name plus a suffix, and subclasses decide what counts as the current period and how
	 * bar data is laid out.
	 */
	public abstract class BaseStatisticData{
		protected Preferences preferences;
		public static final String startedSuffix 		= "-started";
		public static final String wonSuffix 			= "-won";
		public static final String bestTimeSuffix 		= "-bestTime";
		public static final String averageTimeSuffix 	= "-averageTime";
		public static final String lostSuffix 	 		= "-lost";
		public static final String isWinSteakSuffix 	= "-isWinSteak";
		public static final String winSteakSuffix 		= "-winSteak";
		public static final String bestWinSteakSuffix 	= "-bestWinSteak";
		public static final String timeIdKey 			= "-timeId";
		/**
		 * 
		 * @param prefrName Preference name
		 */
		public BaseStatisticData(String prefrName) {
			// The period check runs here, so a store left from an earlier period is zeroed as soon
			// as the object is built.
			preferences = Gdx.app.getPreferences(prefrName);
			if(!isCurrentDataAndOverwriteOld()){
				refresh();
			}
		}
		
		/**
		 * Runs the period check for its reset side effect and returns null; subclasses call it
		 * first and then build their own arrays.
		 */
		public int[] getBarChartData(){
			if(!isCurrentDataAndOverwriteOld()){
				refresh();
			}
			return null;
		}
		
		/**
		 * Returns won counts in the order of levelNames, with 0 for any level never won, after
		 * resetting a stale period.
		 */
		public int[] getWonTime(String[] levelNames){
			if(!isCurrentDataAndOverwriteOld()){
				refresh();
			}
			int[] wonTimes = new int[levelNames.length];
			for (int i = 0; i < levelNames.length; i++) {
				wonTimes[i] = preferences.getInteger(levelNames[i] + wonSuffix, 0);
			}
			return wonTimes;
		}
		/**
		 * Checks whether the stored time id belongs to the current period. If it does not,
		 * the current time id is stored instead.
		 * @return true if the stored data belongs to the current period
		 */
		public abstract boolean isCurrentDataAndOverwriteOld();
		
		protected abstract boolean isDailyValid(int year, int month, int day);
		
		/**
		 * Zeroes the per-level counters of this period, then the bar data, then flushes. The flush
		 * also persists the time id that the period check just stored. Lost counts are zeroed
		 * as well.
		 */
		public void refresh(){
			// i tracks the position in levels so that index 4 can be told apart; for that level
			// only the won counter is zeroed.
			int i = 0;
			for (String level : levels) {
				if(i!= 4) {
				preferences.putInteger(level + startedSuffix, 0);
				preferences.putInteger(level + wonSuffix, 0);
				preferences.putInteger(level + lostSuffix, 0);
				
				preferences.putInteger(level + bestTimeSuffix, 0);
				preferences.putInteger(level + averageTimeSuffix, 0);
				
				preferences.putInteger(level + winSteakSuffix, 0);
				preferences.putBoolean(level + isWinSteakSuffix, false);
				preferences.putInteger(level + bestWinSteakSuffix, 0);
				}
				else {
					preferences.putInteger(level + wonSuffix, 0);
				}
				i++;
			}
			// Bar data is zeroed before the flush, so both resets are written by one flush.
			refreshBarData();
			preferences.flush();
		}
		protected abstract void refreshBarData();
		public Preferences getPreferences(){
			return preferences;
		}
		
		/**
		 * The period check comes first, so a game started in a new period is counted in a zeroed
		 * store.
		 */
		public void startGame(String level){
			if(!isCurrentDataAndOverwriteOld()){
				refresh();
			}
			int startedCount = preferences.getInteger(level + startedSuffix, 0);
			startedCount++;
			preferences.putInteger(level + startedSuffix, startedCount);
			preferences.flush();
		}
		
		
		protected void writeBarChartWinData(){
			if(!isCurrentDataAndOverwriteOld()){
				refresh();
			}
		};
		
		public void winGame(String level, int completionTime){
			if(!isCurrentDataAndOverwriteOld()){
				refresh();
			}
			int startedGameCount = preferences.getInteger(level + startedSuffix, 0);
			int wonGameCount = preferences.getInteger(level + wonSuffix, 0);
			int bestCompletionTime = preferences.getInteger(level + bestTimeSuffix, 0);
			int averageCompletionTime = preferences.getInteger(level + averageTimeSuffix, 0);
			boolean isWinSteak = preferences.getBoolean(level + isWinSteakSuffix, false);
			int winSteakCount = preferences.getInteger(level + winSteakSuffix, 0);
			int bestWinSteakCount = preferences.getInteger(level + bestWinSteakSuffix, 0);
			
			
			// Won is incremented first, and if it then exceeds started, started is raised to
			// match. For example, a store reset between a start and a win has started 0 and won 1,
			// so started becomes 1.
			preferences.putInteger(level + wonSuffix, ++wonGameCount);
			if(wonGameCount > startedGameCount)
				preferences.putInteger(level + startedSuffix, wonGameCount);
			
			// A best time of 0 means none is set yet, so the first win always sets it.
			if(bestCompletionTime == 0 || bestCompletionTime > completionTime)
				preferences.putInteger(level + bestTimeSuffix, completionTime);
			
			// Running mean in integer arithmetic, using the count already incremented: an average
			// of 100 over 2 wins plus a new time of 131 gives (200 + 131) / 3 = 110, with the
			// fraction dropped.
			averageCompletionTime = ((averageCompletionTime * (wonGameCount-1)) + completionTime) / wonGameCount;
			preferences.putInteger(level + averageTimeSuffix, averageCompletionTime);
			
			// A false flag means the last result was a loss or the store was reset, so the streak
			// restarts at 1 and the flag is set.
			if(isWinSteak)
				winSteakCount++;
			else{
				winSteakCount = 1;
				preferences.putBoolean(level + isWinSteakSuffix, true);
			}
			
			preferences.putInteger(level + winSteakSuffix, winSteakCount);
			if(winSteakCount > bestWinSteakCount)
				preferences.putInteger(level + bestWinSteakSuffix, winSteakCount);
			
			// The subclass hook adds one to the current day, month or year bar. Its own period
			// check finds the id stored or confirmed above, so within the same period it does not
			// reset again.
			writeBarChartWinData();
				
			preferences.flush();
		}
		
		/**
		 * A loss clears the streak and its flag before adding to the lost count; the best streak
		 * is kept.
		 */
		public void loseGame(String level){
			if(!isCurrentDataAndOverwriteOld()){
				refresh();
			}
			preferences.putInteger(level + winSteakSuffix, 0);
			preferences.putBoolean(level + isWinSteakSuffix, false);
			
			int lostGameCount = preferences.getInteger(level + lostSuffix, 0);
			preferences.putInteger(level + lostSuffix, ++lostGameCount);
			
			preferences.flush();
		}

		/**
		 * Throws and catches an exception, prints its trace and ends the process with
		 * System.exit(0); in the shown code only TotalStatisticData overrides it.
		 */
		public String[] getXCoordinate() {
			try {
				throw new Exception("This method haven't implemented");
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(0);
			}
			return null;
		}
		
	} // End Base STATISTIC DATA
	
	public class TodayStatisticData extends BaseStatisticData{
		
		public TodayStatisticData() {
			super("today");
		}

		@Override
		public boolean isCurrentDataAndOverwriteOld() {
			// Date getters give the year minus 1900, a 0-based month and the day of month in local
			// time, and all three must match. A stored id of 0 reads as the epoch, so a store
			// never written resets on first use.
			Date currentDate = new Date();
			long loadedTimeId = preferences.getLong(timeIdKey, 0);
			Date loadedDate = new Date(loadedTimeId);
			if(currentDate.getYear() == loadedDate.getYear()
			&& currentDate.getMonth() == loadedDate.getMonth()
			&& currentDate.getDate() == loadedDate.getDate()){
				return true;
			}
			preferences.putLong(timeIdKey, System.currentTimeMillis());
			return false;
		}

		@Override
		protected void refreshBarData() {
			
		}

		@Override
		protected boolean isDailyValid(int year, int month, int day) {
			return false;
		}

	}
	/**
	 * x-axis is a week
	 * y-axis is int array
	 *
	 */
	public class WeeklyStatisticData extends BaseStatisticData{
		public WeeklyStatisticData() {
			super("weekly");
		}
		
		@Override
		public int[] getBarChartData() {
			super.getBarChartData();
			// Seven slots read from day-1 to day-7, the same numbering as Calendar.DAY_OF_WEEK,
			// where 1 is Sunday.
			int[] data = new int[7];
			
			for (int i = 0; i < data.length; i++) {
				String key = "day-"+(i+1);
				data[i] = preferences.getInteger(key, 0);
			}
			return data;
		}

		@Override
		public boolean isCurrentDataAndOverwriteOld() {
			// WEEK_OF_YEAR can belong to the neighbouring year: late-December days may fall in
			// week 1, and early-January days in week 52 or 53. Shifting currYear keeps the pair in
			// week-based terms, so a late-December day in week 1 is stored with the next year.
			Calendar cal = new GregorianCalendar();
			int currWeek = cal.get(Calendar.WEEK_OF_YEAR);
			int currYear = cal.get(Calendar.YEAR);
			if(currWeek == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER){
				currYear++;
			} else if(currWeek >= 52 && cal.get(Calendar.MONTH) == Calendar.JANUARY){
				currYear--;
			}
			
			// The weekly id is a year-week string, unlike the millisecond ids of the other
			// periods. The default 1900-1 matches no current week, so a new store resets.
			String val = preferences.getString(timeIdKey, "1900-1");
			String[] labels = val.split("-");
			int year = Integer.parseInt(labels[0]);
			int week = Integer.parseInt(labels[1]);
			
			if(currYear != year 
			|| currWeek != week){
				preferences.putString(timeIdKey, currYear+"-"+currWeek);
				return false;
			}
			return true;
		}

		@Override
		protected boolean isDailyValid(int year, int month, int day) {
			
			// The Date constructor takes the year minus 1900 and a 0-based month, so callers pass
			// a 1-based month. The result is true when that date shares YEAR and WEEK_OF_YEAR with
			// now in the default calendar.
			Date loadedDate = new Date(year-1900, month-1, day);
			loadedDate.setYear(year-1900);
			loadedDate.setMonth(month-1);
			loadedDate.setDate(day);
			
			Calendar loaded_cal = Calendar.getInstance();
			loaded_cal.setTime(loadedDate);
			
			Calendar check_cal = Calendar.getInstance();
			
			if(loaded_cal.get(Calendar.YEAR)==check_cal.get(Calendar.YEAR)
			&& loaded_cal.get(Calendar.WEEK_OF_YEAR)==check_cal.get(Calendar.WEEK_OF_YEAR)){
				return true;
			}
			
			return false;
		}

		@Override
		protected void refreshBarData() {
			// Clears the seven day slots that getBarChartData reads.
			for (int i = 0; i < 7; i++) {
				String key = "day-"+(i+1);
				preferences.putInteger(key, 0);
			}
		}
		
		@Override
		protected void writeBarChartWinData() {
			super.writeBarChartWinData();
			Calendar cal = Calendar.getInstance();
			// DAY_OF_WEEK is 1 to 7, so this hits one of the seven keys cleared and read above.
			String todayKey = "day-" + cal.get(Calendar.DAY_OF_WEEK);
			int dailyWon = preferences.getInteger(todayKey, 0);
			preferences.putInteger(todayKey, ++dailyWon);
		}
	}
	/**
	 * x-axis is a month
	 * y-axis is int array
	 *
	 */
	public class MonthlyStatisticData extends BaseStatisticData{
		public MonthlyStatisticData() {
			super("monthly");
		}

		@Override
		public int[] getBarChartData() {
			super.getBarChartData();
			// The length comes from month-length, stored at the last month change; it is 30 if
			// never stored.
			int[] data = new int[preferences.getInteger("month-length", 30)];
			for (int i = 0; i < data.length; i++) {
				String key = "day-"+(i+1);
				data[i] = preferences.getInteger(key, 0);
			}
			return data;
		}

		@Override
		public boolean isCurrentDataAndOverwriteOld() {
			Date currentDate = new Date();
			long timeId = preferences.getLong(timeIdKey, 0);
			Date loadedDate = new Date(timeId);
			
			if(currentDate.getYear() == loadedDate.getYear()
			&& currentDate.getMonth() == loadedDate.getMonth()){
				return true;
			}
			// In a new month, the day count is stored along with the id before refresh() runs.
			// refreshBarData then clears exactly that many slots: 28 for a 28-day February, 31 for
			// a 31-day month.
			preferences.putLong(timeIdKey, System.currentTimeMillis());
			Calendar cal = Calendar.getInstance();
			preferences.putInteger("month-length", cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			return false;
		}

		@Override
		protected boolean isDailyValid(int year, int month, int day) {
			Calendar cal = Calendar.getInstance();
			if(cal.get(Calendar.YEAR)==year
			&& cal.get(Calendar.MONTH)+1==month){
				return true;
			}
			return false;
		}

		@Override
		protected void refreshBarData() {
			for (int i = 0; 
					i < preferences.getInteger("month-length", 30); 
					i++) {
				String key = "day-"+(i+1);
				preferences.putInteger(key, 0);
			}
		}

		@Override
		protected void writeBarChartWinData() {
			super.writeBarChartWinData();
			Calendar cal = Calendar.getInstance();
			// DAY_OF_MONTH runs from 1 to the month's length, matching the day-N keys.
			String todayKey = "day-" + cal.get(Calendar.DAY_OF_MONTH);
			int dailyWon = preferences.getInteger(todayKey, 0);
			preferences.putInteger(todayKey, ++dailyWon);
		}
	}
	/**
	 * x-axis is the months of a year
	 * y-axis is int array
	 *
	 */
	public class YearlyStatisticData extends BaseStatisticData{
		public YearlyStatisticData() {
			super("yearly");
		}

		@Override
		public int[] getBarChartData() {
			super.getBarChartData();
			// Twelve slots, read from month-1 to month-12.
			int[] data = new int[12];
			for (int i = 0; i < data.length; i++) {
				String key = "month-"+(i+1);
				data[i] = preferences.getInteger(key, 0);
			}
			return data;
		}

		@Override
		public boolean isCurrentDataAndOverwriteOld() {
			Date currentDate = new Date();
			long timeId = preferences.getLong(timeIdKey, 0);
			Date loadedDate = new Date(timeId);
			
			// Only the year is compared; a stored id of 0 gives the epoch year, so a new store
			// resets on first use.
			if(currentDate.getYear() == loadedDate.getYear()){
				return true;
			}
			preferences.putLong(timeIdKey, System.currentTimeMillis());
			return false;
		}

		@Override
		protected boolean isDailyValid(int year, int month, int day) {
			Calendar cal = Calendar.getInstance();
			if(cal.get(Calendar.YEAR)==year){
				return true;
			}
			return false;
		}

		@Override
		protected void refreshBarData() {
			for (int i = 0; i < 12; i++) {
				String key = "month-"+(i+1);
				preferences.putInteger(key, 0);
			}
		}
		@Override
		protected void writeBarChartWinData() {
			super.writeBarChartWinData();
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH is 0-based, so January is written to month-1.
			String todayKey = "month-" + (cal.get(Calendar.MONTH) + 1);
			int dailyWon = preferences.getInteger(todayKey, 0);
			preferences.putInteger(todayKey, ++dailyWon);
		}
	}
	public class TotalStatisticData extends BaseStatisticData{

		/**
		 * super() runs first, and because the total check always reports current data, the base
		 * constructor never resets this store. The year range is then set to the current year
		 * wherever it is unset (-1), and flushed.
		 */
		public TotalStatisticData() {
			super("total");
			Calendar cal = Calendar.getInstance();
			int startYear = preferences.getInteger("startYear", -1);
			int latestYear = preferences.getInteger("latestYear", -1);
			if(startYear == -1){
				preferences.putInteger("startYear", cal.get(Calendar.YEAR));
			}
			if(latestYear == -1){
				preferences.putInteger("latestYear", cal.get(Calendar.YEAR));
			}
			preferences.flush();
		} 

		@Override
		public int[] getBarChartData() {
			super.getBarChartData();
			int startYear = preferences.getInteger("startYear", -1);
			int latestYear = preferences.getInteger("latestYear", -1);
			
			// One slot per year from startYear to latestYear inclusive: a range of S to S+2 gives
			// three slots, read from year-S to year-(S+2).
			int[] data = new int[latestYear - startYear + 1];
			for (int i = 0; i < data.length; i++) {
				String key = "year-"+(i+startYear);
				data[i] = preferences.getInteger(key, 0);
			}
			return data;
		}

		@Override
		public boolean isCurrentDataAndOverwriteOld() {
			// There is no boundary for total statistic data
			return true;
		}

		@Override
		protected boolean isDailyValid(int year, int month, int day) {
			// There is no boundary for total statistic data
			return true;
		}

		@Override
		protected void refreshBarData() {
			int startYear = preferences.getInteger("startYear", -1);
			int latestYear = preferences.getInteger("latestYear", -1);
			// Zeroes the same inclusive year range that getBarChartData reads.
			for (int i = 0; i < latestYear - startYear + 1; i++) {
				String key = "year-"+(i+startYear);
				preferences.putInteger(key, 0);
			}
		}
		
		@Override
		public String[] getXCoordinate() {
			int startYear = preferences.getInteger("startYear", -1);
			int latestYear = preferences.getInteger("latestYear", -1);
			// Labels match getBarChartData slot by slot, with index i being year startYear + i.
			String[] data = new String[latestYear - startYear + 1];
			
			for (int i = 0; i < data.length; i++) {
				data[i] = String.valueOf(i + startYear);
			}
			return data;
		}
		@Override
		protected void writeBarChartWinData() {
			super.writeBarChartWinData();
			Calendar cal = Calendar.getInstance();
			
			// The year count is added before the range is widened. Widening matters only when the
			// clock year falls outside the stored range: a later year raises latestYear, so the
			// next bar array gets a slot for it.
			String todayKey = "year-" + cal.get(Calendar.YEAR);
			int dailyWon = preferences.getInteger(todayKey, 0);
			preferences.putInteger(todayKey, ++dailyWon);
			
			if(cal.get(Calendar.YEAR) < preferences.getInteger("startYear", -1)){
				preferences.putInteger("startYear", cal.get(Calendar.YEAR));
			}
			if(cal.get(Calendar.YEAR) > preferences.getInteger("latestYear", -1)){
				preferences.putInteger("latestYear", cal.get(Calendar.YEAR));
			}
		}
		
	} // End Total class
} // End StatisticDataCenter
