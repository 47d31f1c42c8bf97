package app.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Fragment pages for a LazyViewPager. Only the current page is resumed, so a page fragment loads
 * its data in onResume the first time its page is shown.
 */
public abstract class FragmentPagerAdapterBase extends FragmentPagerAdapter {

    /** A page fragment that loads its content only when its page is shown. */
    public interface Callback {
    }

    private ViewGroup container;

    public FragmentPagerAdapterBase(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public Fragment getItem(int position) {
        return getItem(container, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.container = container;
        return super.instantiateItem(container, position);
    }
}
