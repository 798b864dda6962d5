/*
 * Captures today's date as a yyyy-MM-dd string and its split parts, and offers day, month, year
 * and weekday lookups plus a table of days per month. flushDate, which the constructor calls, must
 * run before the day and month getters read strings. getMonthForDays adjusts the February entry of
 * monthForDay for a given year.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Date {
    private SimpleDateFormat dateFormat;
    public String currentDate;
    public String[] strings;
    /**
     * Indexed from 0 for January; index 1 is rewritten by getMonthForDays.
     */
    public int[] monthForDay = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public Date() {
        flushDate();
    }

    /**
     * True when the year is divisible by 400, or by 4 but not by 100.
     */
    private boolean isLeapYear(int year) {
        return ((year % 400) == 0 || (year % 4 == 0 && (year % 100 != 0)));
    }

    /**
     * Maps Calendar's Sunday=1..Saturday=7 onto a Monday=1..Sunday=7 scale, so Sunday gives 7 and
     * Wednesday (4) gives 3. If parsing fails, the stack trace is printed and the calendar keeps
     * the current time.
     */
    public int dayForWeek(String inputDate) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayForWeek;
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeek;
    }

    public void flushDate() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = dateFormat.format(new java.util.Date());
        strings = currentDate.split("-");
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public int getCurrentDay() {
        int iday = Integer.parseInt(strings[2]);
        return iday;
    }

    public int getCurrentMonth() {
        int imonth = Integer.parseInt(strings[1]);
        // Month values below 1 fall back to 1.
        return imonth >= 1 ? imonth : 1;
    }

    /**
     * Formats the current time afresh instead of reading strings, so it can differ from
     * currentDate when flushDate has not run since the year changed.
     */
    public int getCurrentYear() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new java.util.Date());
        String currentyear = date.split("-")[0];
        int iyear = Integer.parseInt(currentyear);
        return iyear;
    }

    /**
     * Writes index 1 of the shared table: 29 for a year divisible by 400, or by 4 but not by 100,
     * and 28 otherwise, including years divisible by 100 but not 400.
     */
    public void getMonthForDays(int year) {
        if (isLeapYear(year)) {
            monthForDay[1] = 29;
        } else {
            monthForDay[1] = 28;
        }
    }
}
