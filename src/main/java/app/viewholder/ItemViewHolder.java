/*
 * Hands its view to RefreshWrapper and implements ItemActionListener, declaring nothing beyond
 * this constructor.
 */
package app.viewholder;

import android.view.View;

import app.listener.ItemActionListener;
import app.refresh.RefreshWrapper;

public class ItemViewHolder extends RefreshWrapper implements ItemActionListener {
    public ItemViewHolder(View view) {
        super(view);
    }
}
