/*
 * Treats a device as a tablet when its smallest screen width is 600dp or more.
 */
package app.feedback;

import android.content.Context;

public abstract class ScreenInfo {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
