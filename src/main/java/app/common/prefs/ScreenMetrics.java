/*
 * Measures the display and derives layout sizes from it. createMetrics takes the window size and
 * passes it to the constructor, which computes dp values, the static panel and grid sizes and
 * CBApp.isTablet; createMetrics then sets the aspect flags. getInstance builds the shared instance
 * once, while initForActivity replaces it and adds status-bar and cutout data. getCurrent returns
 * whichever was stored last, or null before either ran.
 */
package app.common.prefs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;

import app.util3.ColoringFacade;

import java.util.Objects;

public class ScreenMetrics {
    private static ScreenMetrics instance;

    public static int bottomPanelHeight;
    public float density;
    public int heightDp;
    public boolean hasDisplayCutout;
    public boolean isCompactAspect;
    public boolean isLongScreen;

    public int longSide;
    public int shortSide;
    public int statusBarHeight;
    public int widthDp;
    public static int panelWidth;
    public static int panelHeight;
    public static int topPanelOffset;
    public static int topMargin;
    public static float widthRatio = 0.45f;
    public static float heightRatio = 0.6166667f;
    public static int gridWidth;
    public static int gridSpacing;

    public int dpToPixels(float f) {
        return (int) (f * this.density);
    }

    private ScreenMetrics(int i, int i2, float f) {
        // The only caller passes the short side first, so widthDp is the short side in dp even in
        // landscape. Static fields are overwritten by each new instance.
        this.shortSide = Math.min(i, i2);
        this.longSide = Math.max(i, i2);
        this.density = f;
        this.widthDp = (int) (i / f);
        this.heightDp = (int) (i2 / f);
        panelWidth = (int) (i * widthRatio);
        panelHeight = (int) (i * heightRatio);
        // Example: 1080 by 2340 px at density 2.75 gives widthDp 392 and heightDp 850. topMargin
        // is (392-48)*138/312 = 152, plus 20 = 172 dp, or 473 px. topPanelOffset is then 335+473 =
        // 808 and bottomPanelHeight 170+473 = 643.
        topMargin = dpToPixelsInt((int) (((this.widthDp - 48) * 138.0f) / 312.0f) + 20);
        topPanelOffset = dpToPixelsInt(122) + topMargin;
        bottomPanelHeight = dpToPixelsInt(62) + topMargin;
        // A short side of at least 600 dp counts as a tablet, which divides by three with 46 dp
        // removed instead of by two with 36. The example gives (392-36)/2 = 178 dp, or 489 px.
        CBApp.isTablet = this.widthDp >= 600;
        if (CBApp.isTablet) {
            gridWidth = dpToPixelsInt((this.widthDp - 46) / 3);
        } else {
            gridWidth = dpToPixelsInt((this.widthDp - 36) / 2);
        }
        if (CBApp.isTablet) {
            gridSpacing = dpToPixelsInt((this.widthDp - 46) / 3);
        } else {
            gridSpacing = dpToPixelsInt((this.widthDp - 36) / 2);
        }
    }

    public static ScreenMetrics getCurrent() {
        return instance;
    }

    public static ScreenMetrics getInstance(Context context) {
        if (instance == null) {
            synchronized (CBDatabase.class) {
                if (instance == null) {
                    ScreenMetrics createMetrics = createMetrics(context);
                    instance = createMetrics;
                    return createMetrics;
                }
            }
        }
        return instance;
    }

    private static ScreenMetrics createMetrics(Context context) {
        int i = context.getResources().getDisplayMetrics().widthPixels;
        int i2 = context.getResources().getDisplayMetrics().heightPixels;
        // On API 30 and later the current window bounds replace the display metrics, unless either
        // side is zero.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = ((WindowManager) context.getSystemService("window")).getCurrentWindowMetrics().getBounds();
            if (bounds.height() != 0 && bounds.width() != 0) {
                i = bounds.width();
                i2 = bounds.height();
            }
        }
        float min = Math.min(i, i2);
        float max = Math.max(i, i2);
        ScreenMetrics screenMetrics = new ScreenMetrics((int) min, (int) max, context.getResources().getDisplayMetrics().density);
        float f = max / min;
        // A long screen needs an aspect ratio above 11:6 and at least 200 dp left after
        // subtracting the width and 142 dp. The example has 2340/1080 ≈ 2.17 and 850-392-142 =
        // 316, so it is long; below 5:3 counts as compact.
        screenMetrics.isLongScreen = f > 1.8333333333333333 && screenMetrics.heightDp - screenMetrics.widthDp - 142 >= 200;
        screenMetrics.isCompactAspect = f < 1.6666666f;
        return screenMetrics;
    }

    public static void initForActivity(Activity activity) {
        instance = createMetrics(activity);
        // An identifier of 0 means the platform status-bar dimen was not found, and the height
        // becomes 0.
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            instance.statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
        } else {
            instance.statusBarHeight = 0;
        }
        DisplayCutout displayCutout = null;
        // API 30 and later read the cutout from the window metrics. API 28 and 29 read it from the
        // decor view's root insets, which are null before the view is attached.
        if (Build.VERSION.SDK_INT >= 30) {
            displayCutout = activity.getWindow().getWindowManager().getCurrentWindowMetrics().getWindowInsets().getDisplayCutout();
        } else if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                displayCutout = rootWindowInsets.getDisplayCutout();
            }
        }
        if (displayCutout != null) {
            instance.hasDisplayCutout = true;
            ColoringFacade.setRecording(true);
            if (Build.VERSION.SDK_INT >= 29) {
                displayCutout.getSafeInsetTop();
                displayCutout.getSafeInsetBottom();
                displayCutout.getSafeInsetLeft();
                displayCutout.getSafeInsetRight();
                Objects.toString(displayCutout.getBoundingRects());
                int i = instance.statusBarHeight;
                // On API 29 and later the safe top inset replaces the status-bar height and is
                // passed to ColoringFacade.setScale; on API 28 the resource height is kept.
                instance.statusBarHeight = displayCutout.getSafeInsetTop();
                ColoringFacade.setScale(displayCutout.getSafeInsetTop());
                return;
            }
            return;
        }
        instance.hasDisplayCutout = false;
    }

    public int dpToPixelsInt(int i) {
        // Truncates toward zero, so 62 dp at density 2.75 gives 170 px, not 171.
        return (int) (i * this.density);
    }
}
