package app.ui;

import android.graphics.drawable.ColorDrawable;

/**
 * The light grey placeholder shown while a picture loads.
 */
public class RippleHelper extends ColorDrawable {
    public RippleHelper() {
        super(0xFFEEEEEE);
    }
}
