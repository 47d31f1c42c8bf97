/*
 * Callback pair for a view becoming shown and a view becoming hidden.
 */
package app.bridge;

import android.view.View;

/**
 * Listener.
 */
public interface ViewVisibilityListener {
    void onViewShown(View view);

    void onViewHidden(View view);
}
