/*
 * Formats the current instant as a UTC timestamp string with millisecond precision.
 */
package time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Clock {
    private Clock() {
    }

    /**
     * Now in UTC, as yyyy-MM-dd HH:mm:ss.SSS.
     */
    public static String currentTimestamp() {
        // Locale.US keeps the digits Western whatever the device's default locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
