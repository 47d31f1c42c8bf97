package com.telsaren.colorbook.ui.calendar.widget;

import java.util.Calendar;

/** The calendars' notion of today, refreshed when the main screen comes back so a new day shows. */
public class CollapsibleCalendar {
    public static Calendar today = Calendar.getInstance();

    public static void refreshToday() {
        today = Calendar.getInstance();
    }
}
