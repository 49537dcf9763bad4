/*
 * An abstract pager base that only passes its FragmentManager on; subclasses supply the pages and
 * their count.
 */
package cn.melnetra.android.common.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 页面不可见时只保留状态、释放 Fragment 的分页适配器
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The one-argument super constructor keeps calling setUserVisibleHint on pages.
     */
    public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
