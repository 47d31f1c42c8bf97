/*
 * Formats English month names for a zero-based year and month, reads the current year, and tests
 * whether two epoch-millisecond times fall on the same calendar day in the default time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class DateUtils {
    /**
     * This one instance is reused and overwritten on every getCurrentYear call.
     */
    private static Calendar sharedCalendar = Calendar.getInstance();

    public static String getFullMonthName(int year, int month) {
        // Locale.US keeps the names in English whatever the device locale, so month 0 gives
        // "January".
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.US);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // The day is forced to 1 so that a current day such as 31 cannot roll the date into the
        // following month when getTime computes it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return monthFormat.format(calendar.getTime());
    }

    public static String getShortMonthName(int year, int month) {
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return monthFormat.format(calendar.getTime());
    }

    public static int getCurrentYear() {
        long timeInMillis = System.currentTimeMillis();
        sharedCalendar.setTimeInMillis(timeInMillis);
        return sharedCalendar.get(Calendar.YEAR);
    }

    public static boolean isSameDay(long dateA, long dateB) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(dateA);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(dateB);

        // Both the day of year and the year must match, so 23:59 on one day and 00:01 on the next
        // give false.
        return calendarA.get(Calendar.DAY_OF_YEAR) == calendarB.get(Calendar.DAY_OF_YEAR)
                && calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR);
    }
}
