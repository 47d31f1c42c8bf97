package app.color;

import androidx.core.graphics.ColorUtils;

/**
 * Color helpers of the collection dialogs and the finish screens.
 */
public abstract class ColorUtil {
    /** The color with its alpha forced to 0xff. */
    public static int opaque(int color) {
        return color | 0xff000000;
    }

    /** overlay drawn over base, by the overlay's alpha. */
    public static int mix(int base, int overlay) {
        return ColorUtils.compositeColors(overlay, opaque(base));
    }

    /** A light backdrop of a picture's main color: 80% white over it. */
    public static int toBackgroundColor(int color) {
        return mix(color, 0xccffffff);
    }
}
