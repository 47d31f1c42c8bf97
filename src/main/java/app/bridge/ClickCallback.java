/*
 * Callback for a view click. It receives the ViewInfo listener and the clicked view.
 */
package app.bridge;

import android.view.View;

public interface ClickCallback {
    void onClick(ViewInfo info, View view);
}
