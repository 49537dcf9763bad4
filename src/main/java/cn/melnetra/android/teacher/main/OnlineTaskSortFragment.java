/*
 * Fragment whose only addition to BaseFragment is supplying the fg_online_sort layout resource
 * through setFragmentLayout.
 */
package cn.melnetra.android.teacher.main;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

public class OnlineTaskSortFragment extends BaseFragment {
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online_sort;
    }
}
