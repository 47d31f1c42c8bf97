/*
 * Holds a year, month and day set once in the constructor with no range checks, so any int values
 * are stored as given.
 */
package com.telsaren.colorbook.ui.calendar.data;

/**
 * A calendar day; month is zero-based as in java.util.Calendar.
 */
public class Day {
    private final int year;
    private final int month;
    private final int day;

    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
