/*
 * Provides static helpers that compare calendars by date only, step or set a date in place, and
 * test a collection for null or empty.
 */
package app.util;

import java.util.Calendar;
import java.util.Collection;

public abstract class CalendarUtils {

    /**
     * Time of day is ignored, and the result's sign orders the dates: March 5 against March 9
     * gives a negative value.
     */
    public static int compareDates(Calendar cal1, Calendar cal2) {
        if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
            return 1;
        } else if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
            if (cal1.get(Calendar.MONTH) > cal2.get(Calendar.MONTH)) {
                return 1;
            } else if (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
                return Integer.compare(cal1.get(Calendar.DAY_OF_MONTH), cal2.get(Calendar.DAY_OF_MONTH));
            }
        }
        // Reached whenever cal1's year, or its month within the same year, is lower.
        return -1;
    }

    public static void previousDay(Calendar calendar) {
        calendar.add(Calendar.DATE, -1);
    }

    public static void setDate(Calendar calendar, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, so January is 0.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
