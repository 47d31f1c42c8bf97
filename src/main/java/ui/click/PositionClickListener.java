/*
 * Binds a fixed position to a click handler, so one callback can serve many views and learn from
 * each click which position and view were tapped.
 */
package ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final OnPositionClickCallback callback;
    final int position;

    public PositionClickListener(OnPositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onPositionClick(position, v);
    }

    public interface OnPositionClickCallback {
        void onPositionClick(int position, View view);
    }
}
