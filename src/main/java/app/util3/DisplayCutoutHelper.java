/*
 * Assigns the given cutout mode directly onto the passed window layout parameters; nothing is
 * applied to a window here.
 */
package app.util3;

import android.view.WindowManager;

/**
 * 直接设置 android.view.WindowManager.LayoutParams 类的数据成员 layoutInDisplayCutoutMode
 */
public final class DisplayCutoutHelper {

    public static void setDisplayCutoutMode(WindowManager.LayoutParams wmConfig, int layoutInDisplayCutoutMode) {
        wmConfig.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
