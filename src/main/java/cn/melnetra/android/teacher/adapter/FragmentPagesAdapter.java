package cn.melnetra.android.teacher.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager made of the given fragments, in order, titled by the matching entry of
 * titles (no titles: untitled pages, as for a pager without tabs).
 */
public class FragmentPagesAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public FragmentPagesAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    @SuppressWarnings("deprecation")
    public FragmentPagesAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // The pages rely on setUserVisibleHint, which this behaviour keeps calling.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
