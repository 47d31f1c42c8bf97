package app.tabs.adapter;

/**
 * A title of the tab bar, told when its page becomes or stops being the current one.
 */
public interface TabTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
