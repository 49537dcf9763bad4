/*
 * Supplies only the offline task layout to the base fragment and adds no behaviour of its own.
 */
package cn.melnetra.android.teacher.fragment;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

public class OfflineTaskFragment extends BaseFragment{
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_offline;
    }
}
