/*
 * Keeps a fixed yearly list of dated events and, on updateCurrent, stores the current event and
 * its phase in static state. Each event has windows around its month and day in the current year.
 * PRE covers the two days before the start, RUNNING covers durationDays from the start, and END
 * marks an event that is over. updateCurrent walks the list in registration order and stops at the
 * first event whose window decides the date, so the list must stay in calendar order.
 */
package com.rendanix.square.puzzle.sudoku.common;

import java.util.ArrayList;
import java.util.Calendar;

public class Holiday {

	private static ArrayList<Holiday> holidays;
	private int day;
	private int month;
	private static int currentYear;
	private static long currentTime;
	private static Holiday currentHoliday;
	private static Phase currentPhase;
	public static enum Phase { PRE, RUNNING, END }
	private int durationDays;

	static {
		// Months are zero-based as in Calendar, so 0 is January and 11 is December. New Year runs
		// from Jan 1 00:00 to Jan 8 00:00, with PRE from Dec 30 of the previous year.
		holidays = new ArrayList<Holiday>();

		register(0, 1, 7, "New Year","activity1");
        register(1, 5, 11, "Valentine's Day", "activity1");
		register(1, 19, 7, "Winter Break","activity2");
		register(1, 28, 7, "Home Leisure","activity3");
		register(2, 9, 7, "Spring Break","activity4");
		register(2, 18, 7, "Art Festival","activity5");
		register(2, 27, 7, "Reading Week","activity6");
		register(3, 5, 7, "Easter Day","activity7");
		register(3, 14, 7, "Travel Time","activity8");
		register(3, 23, 7, "Music Day","activity9");
		register(4, 3, 7, "Summer Time","activity10");
		register(4, 12, 7, "Rowing Day","activity11");
		register(4, 21, 7, "Camping Event","activity12");
		register(5, 3, 7, "BBQ Day", "activity1");
        register(5, 12, 7, "Auto Show","activity1");
        register(5, 21, 7, "Father's Day","activity1");
		register(6, 3, 7, "Independence Day","activity1");
        register(7, 10, 7, "Surfing Time","activity1");
		register(8, 4, 7, "Labor Day", "activity1");
        register(9, 10, 7, "Columbus Day","activity1");
		register(10, 22, 7, "Black Friday","activity1");
		register(11, 21, 7, "Christmas Day", "activity1");

	}

	private static void register(int month, int day2, int i, String name,
			String activity) {
		holidays.add(new Holiday(month, day2, i, name, activity));

	}

	private Holiday(int month, int day, int duration, String name, String path) {
		super();
		this.month = month;
		this.day = day;
		this.durationDays = duration;
	}

	private long getEndMillis() {
		Calendar calendar = createCalendar();
		// Relies on Calendar's lenient rollover: Feb 28 plus 7 days becomes Mar 7, or Mar 6 in a
		// leap year.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+durationDays);
		return calendar.getTime().getTime();
	}


	private long getPreStartMillis() {
		Calendar calendar = createCalendar();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)-2);
		return calendar.getTime().getTime();
	}

	/**
	 * Uses today's year with the event's month and day at midnight, so every window is recomputed
	 * against the current year on each call.
	 */
	private Calendar createCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		clearTime(calendar);
		return calendar;
	}

	private long getStartMillis() {
		Calendar calendar = createCalendar();
		return calendar.getTime().getTime();
	}

	private boolean isBeforePreWindow(long millis) {
		return millis < getPreStartMillis();
	}

	private boolean isInPreWindow(long millis) {
		return millis >= getPreStartMillis() && millis < getStartMillis();
	}

	private boolean isInHolidayWindow(long millis) {
		return millis >= getStartMillis() && millis < getEndMillis();
	}

	private static void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	public static void updateCurrent() {
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		clearTime(calendar);
		// currentTime is today at midnight, so an event counts as started for the whole of its
		// start day.
		currentTime = calendar.getTime().getTime();

		for (int i = 0; i < holidays.size(); i++) {
			Holiday holiday = holidays.get(i);
			// Today is before this event's PRE window, so the date falls between events and the
			// previous event is marked END. When that happens at the first event, today's date
			// moved one year on is checked against the last event's window instead.
			if (holiday.isBeforePreWindow(currentTime)) {
				if (i == 0) {
					currentHoliday = holidays.get(holidays.size() - 1);
					calendar.set(Calendar.YEAR, currentYear + 1);
					long checkTime = calendar.getTime().getTime();
					if (currentHoliday.isInHolidayWindow(checkTime)) {
						currentPhase = Phase.RUNNING;
					} else {
						currentPhase = Phase.END;
					}
				} else {
					currentHoliday = holidays.get(i - 1);
					currentPhase = Phase.END;
				}
				break;
			}
			if (holiday.isInPreWindow(currentTime)) {
				currentHoliday = holiday;
				currentPhase = Phase.PRE;
				break;
			}
			if (holiday.isInHolidayWindow(currentTime)) {
				currentHoliday = holiday;
				currentPhase = Phase.RUNNING;
				break;
			}
			if (i == holidays.size()-1) {
				// Past the last holiday: compare against the pre-window of next year's first holiday
				Holiday firstHoliday = holidays.get(0);
				calendar.set(Calendar.YEAR, currentYear + 1);
				calendar.set(Calendar.MONTH, firstHoliday.getMonth());
				calendar.set(Calendar.DAY_OF_MONTH, firstHoliday.getDay());
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)-2);
				if (currentTime < calendar.getTime().getTime()) {
					currentHoliday = holiday;
					currentPhase = Phase.END;
				} else {
					currentHoliday = firstHoliday;
					currentPhase = Phase.PRE;
				}
				break;
			}	
		}
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

}
