/*
 * A scrolling row of tab titles drawn over an indicator view. setAdapter rebuilds the titles and
 * the indicator, then shows page 0. Pager callbacks then call onPageScrolled, which moves the
 * indicator and scrolls the row, and onPageSelected, which recolours the titles. The adapter's
 * title views and indicator are cast to View and TabTitleView, so they must be both. setAdapter
 * must run before any scroll callback, because onPageScrolled uses the indicator.
 */
package app.tabs.navigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.tabs.adapter.TabIndicator;
import app.tabs.adapter.TabNavigatorAdapter;
import app.tabs.adapter.TabTitleView;

/**
 * A horizontally scrolling row of titles with an indicator drawn behind them. While the pager
 * scrolls, the row keeps the current title at scrollPivotX of its width (0.5 = centred).
 */
public class TabNavigator extends HorizontalScrollView {
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<View> titles = new ArrayList<>();
    private TabIndicator indicator;
    private float scrollPivotX = 0.5f;

    public TabNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // Stretches the content to the full width when the titles are narrower than the view.
        setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow past the view so it can scroll. The FrameLayout
        // lets the indicator sit behind the titles.
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(TabNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        titles.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            titleContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Removes the old indicator so repeated setAdapter calls do not stack indicators.
        if (indicator != null) content.removeView((View) indicator);
        indicator = adapter.getIndicator(getContext());
        // Index 0 puts the indicator first in draw order, so the titles draw over it.
        content.addView((View) indicator, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The titles were just added and have not been laid out yet, so their positions may still
        // read 0 here.
        onPageScrolled(0, 0);
        onPageSelected(0);
    }

    public void setLeftPadding(int leftPadding) {
        titleContainer.setPadding(leftPadding, 0, titleContainer.getPaddingRight(), 0);
    }

    public void setRightPadding(int rightPadding) {
        titleContainer.setPadding(titleContainer.getPaddingLeft(), 0, rightPadding, 0);
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /** Titles react to selection only, so skimming over pages has nothing to show. */
    public void setSkimOver(boolean skimOver) {
    }

    public void onPageScrolled(int position, float positionOffset) {
        // Positions outside the title list are ignored.
        if (position < 0 || position >= titles.size()) return;
        indicator.onPageScrolled(titles, position, positionOffset);
        View current = titles.get(position);
        View next = position + 1 < titles.size() ? titles.get(position + 1) : current;
        // The title box is interpolated toward the next title, and the row scrolls so its centre
        // sits at scrollPivotX of the view. For example, left 200 and width 100 moving to left 300
        // and width 140 at offset 0.5 give a centre of 310, which a 400-px view with pivot 0.5
        // turns into a scroll of 110.
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        float width = current.getWidth() + (next.getWidth() - current.getWidth()) * positionOffset;
        smoothScrollTo((int) (left + width / 2 - getWidth() * scrollPivotX), 0);
    }

    public void onPageSelected(int position) {
        // Every title is told whether it is selected and how many titles there are.
        for (int i = 0; i < titles.size(); i++) {
            TabTitleView title = (TabTitleView) titles.get(i);
            if (i == position) title.onSelected(i, titles.size());
            else title.onDeselected(i, titles.size());
        }
    }
}
