package app.util3;

import com.telsaren.colorbook.release.R;

/**
 * Layout ids of the view bindings (ui/binding) and the promo dialogs.
 */
public abstract class Layouts {
    public static final int b = R.layout.activity_draw;
    public static final int c = R.layout.activity_auto_draw;
    public static final int d = R.layout.activity_draw_new_progress;
    public static final int e = R.layout.activity_draw_new;
    public static final int ratioDialog = R.layout.dialog_ratio;
    public static final int confirmDialog = R.layout.dialog_confirm;
}
