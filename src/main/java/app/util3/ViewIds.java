/*
 * Integer view id constants copied from the generated R class, used to look up views of the
 * drawing screens and the dialogs by short names.
 */
package app.util3;

import com.telsaren.colorbook.release.R;

/**
 * View ids of the drawing screens and the promo dialogs, under the names their bindings use.
 */
public abstract class ViewIds {
    /**
     * Each short name carries nothing beyond the R.id value on its right, so check that id before
     * changing a lookup that uses it.
     */
    public static final int A = R.id.right_panel;
    public static final int C = R.id.share_button;
    public static final int F = R.id.banner_container;
    public static final int G = R.id.counter_text;
    public static final int H = R.id.donut_progress;
    public static final int I = R.id.long_hold_hint;
    public static final int J = R.id.hint_text;
    public static final int M = R.id.status_view;
    public static final int N = R.id.draw_surface;
    public static final int O = R.id.progress_label;
    public static final int a = R.id.back_image;
    public static final int b = R.id.action_button;
    public static final int e = R.id.ad_container;
    public static final int f = R.id.toolbar;
    public static final int g = R.id.undo_button;
    public static final int h = R.id.redo_button;
    public static final int i = R.id.erase_image;
    public static final int j = R.id.brush_image;
    public static final int k = R.id.color_image;
    public static final int n = R.id.color_button;
    public static final int p = R.id.save_image;
    public static final int q = R.id.palettes;
    public static final int s = R.id.bottom_bar;
    public static final int u = R.id.title_text;
    public static final int v = R.id.banner_frame;
    public static final int w = R.id.save_button;
    public static final int x = R.id.divider;
    public static final int y = R.id.counter_label;
    /**
     * These four are the confirm and cancel buttons of the two dialogs.
     */
    public static final int confirmOk = R.id.confirm_ok;
    public static final int confirmCancel = R.id.confirm_cancel;
    public static final int ratioCancel = R.id.ratio_cancel;
    public static final int ratioConfirm = R.id.ratio_confirm;
}
