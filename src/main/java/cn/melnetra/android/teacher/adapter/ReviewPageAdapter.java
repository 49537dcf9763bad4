package cn.melnetra.android.teacher.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The review pages of one student's corrections, one fragment per question in the given order;
 * each page carries its question and student in its own arguments. Tabs are titled by number.
 */
public class ReviewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public ReviewPageAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String userId) {
        // The pages rely on setUserVisibleHint (ReviewFragment sets up its recorder when shown).
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position + 1);
    }
}
