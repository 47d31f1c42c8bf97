package app.tabs.adapter;

import android.content.Context;

/**
 * Supplies the titles and the indicator of a TabNavigator.
 */
public abstract class TabNavigatorAdapter {
    public abstract int getCount();

    public abstract TabIndicator getIndicator(Context context);

    public abstract TabTitleView getTitleView(Context context, int index);
}
