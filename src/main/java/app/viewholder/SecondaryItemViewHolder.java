/*
 * Hands its view to RefreshWrapper and implements ItemClickListener, declaring nothing beyond this
 * constructor.
 */
package app.viewholder;

import android.view.View;

import app.listener.ItemClickListener;
import app.refresh.RefreshWrapper;

public class SecondaryItemViewHolder extends RefreshWrapper implements ItemClickListener {
    public SecondaryItemViewHolder(View view) {
        super(view);
    }
}
