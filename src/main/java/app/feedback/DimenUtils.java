package app.feedback;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen measures, read once at start. */
public abstract class DimenUtils {
    public static int screenWidth = 1080;
    public static int screenHeight = 1920;
    public static float density = 1f;
    /** Side of the pattern tile, before DeviceProfile's cache size divides it. */
    public static int tileSize = 512;
    /** The screen draws under the status bar. */
    public static boolean edgeToEdge;
    private static int statusBarHeight;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float dp(float dp) {
        return dp * density;
    }

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }
}
