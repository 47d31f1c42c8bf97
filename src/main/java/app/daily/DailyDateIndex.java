/*
 * Static, process-wide index from string keys to long ids that takes writes only between
 * enableCache and clearCache; lookups after clearCache return false or null rather than throwing.
 */
package app.daily;

import java.util.HashMap;

public abstract class DailyDateIndex {

    private static HashMap dateKeyMap = new HashMap<String, Long>();
    private static boolean enabled = false;
    private static long maxDateKey = 0;

    public static void enableCache() {
        dateKeyMap = new HashMap<String, Long>(4000);
        enabled = true;
    }

    public static void clearCache() {
        enabled = false;
        dateKeyMap = null;
    }

    public static boolean isEnabled() {
        return enabled && dateKeyMap != null;
    }

    public static void putDateKey(String key, long dateKey) {
        if (enabled) {
            dateKeyMap.put(key, dateKey);
            // Keeps the latest stored id, not a running maximum; it equals the largest only when
            // ids arrive in rising order, and clearCache leaves it as is.
            maxDateKey = dateKey;
        }
    }

    public static boolean containsDateKey(String key) {
        if (dateKeyMap == null) {
            return false;
        }

        return dateKeyMap.containsKey(key);
    }

    public static Long getDateKey(String key) {
        if (dateKeyMap == null) {
            return null;
        }

        return (Long) dateKeyMap.get(key);
    }

    public static long getMaxDateKey() {
        return maxDateKey;
    }

}
