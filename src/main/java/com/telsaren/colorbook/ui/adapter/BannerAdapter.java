/*
 * Supplies banner fragments to a pager from a list set through setItem; when CBApp.loopBanner is
 * on, the count is Integer.MAX_VALUE and positions wrap around the list.
 */
package com.telsaren.colorbook.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.o;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.page.banner.ScrollBannerFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends o {

    private List<ScrollBannerFragment> fragments = new ArrayList<>();
    private List<ScrollItem> mList;

    public BannerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public int getCount() {
        if (CBApp.loopBanner)
            return Integer.MAX_VALUE;
        else return mList.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Positions wrap by modulo, so with 3 items position 7 shows item 1; the list must be set
        // and non-empty first. The raw position and the real size are both passed to the fragment.
        ScrollItem item = mList.get(i % mList.size());
        Fragment framgent = ScrollBannerFragment.newInstance(item.key, item.navType, item.smallTitle, i, mList.size());
        return framgent;
    }

    public int getRealCount() {
        return mList.size();
    }

    public void setItem(List<ScrollItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public static class ScrollItem implements Serializable {
        public ScrollItem() {
        }

        public String key;
        public String navType = "";
        public String bigTitle;
        public String smallTitle;
    }
}
