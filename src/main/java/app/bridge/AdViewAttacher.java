/*
 * Task that adds an overlay view to a container, filling it in both directions, and then registers
 * a layout-change listener on that container.
 */
package app.bridge;

import android.view.ViewGroup;

public final class AdViewAttacher extends AsyncTask {
    public final ViewGroup container;
    public final OverlayView view;
    public final ContainerLayoutListener layoutListener;

    public AdViewAttacher(ViewGroup container, OverlayView view, ContainerLayoutListener layoutListener) {
        this.container = container;
        this.view = view;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void execute() {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used here for both width and height.
        this.container.addView(this.view, new ViewGroup.LayoutParams(-1, -1));
        // Removing the listener before adding it keeps it registered only once, even if this runs
        // again for the same container.
        this.container.removeOnLayoutChangeListener(this.layoutListener);
        this.container.addOnLayoutChangeListener(this.layoutListener);
    }
}
