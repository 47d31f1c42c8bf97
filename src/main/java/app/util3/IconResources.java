package app.util3;

import com.telsaren.colorbook.release.R;

/**
 * The drawables the renderers paint with: the canvas patterns chosen by the flag count and the
 * watermark stamped on saved pictures.
 */
public abstract class IconResources {
    public static final int patternDefault = R.drawable.pattern_default;
    public static final int patternAlt1 = R.drawable.pattern_alt1;
    public static final int patternAlt2 = R.drawable.pattern_alt2;
    public static final int watermark = R.drawable.watermark;
}
