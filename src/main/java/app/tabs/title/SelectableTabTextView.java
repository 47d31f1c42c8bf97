/*
 * A centred, single-line text title, cut off with an ellipsis at the end, that switches between
 * two text colours when the navigator selects or deselects its page.
 */
package app.tabs.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import app.tabs.adapter.TabTitleView;

/**
 * A text title in the normal colour, or the selected colour while its page is current.
 */
public class SelectableTabTextView extends TextView implements TabTitleView {
    private int normalColor;
    private int selectedColor;

    public SelectableTabTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Both colours start as 0, which is a fully transparent colour, so set them before the first
     * selection or the text will not show.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
