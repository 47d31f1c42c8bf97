package app.tabs.adapter;

import android.view.View;

import java.util.List;

/**
 * The mark under the current title; it follows the pager while it scrolls.
 */
public interface TabIndicator {
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
