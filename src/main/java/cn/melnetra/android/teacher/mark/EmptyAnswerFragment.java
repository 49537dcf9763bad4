/*
 * Fragment that supplies the fg_no_answer layout through BaseFragment's setFragmentLayout hook;
 * its FragmentLifecycle resume and pause callbacks do nothing.
 */
package cn.melnetra.android.teacher.mark;

import cn.melnetra.android.common.view.FragmentLifecycle;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

public class EmptyAnswerFragment extends BaseFragment implements FragmentLifecycle {

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_no_answer;
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onPauseFragment() {

    }

}
