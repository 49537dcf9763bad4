/*
 * Fragment whose only behaviour is supplying the fg_offline layout resource to BaseFragment.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

public class OfflineTaskFragment extends BaseFragment {
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_offline;
    }
}
