package cn.melnetra.android.teacher.assign.add;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;

/**
 * 我的录题: the questions the teacher entered (MyAddQuestionListFragment), to put in the assign
 * cart, with the cart's bar.
 */
public class MyAddQuestionListActivity extends AssignCartBaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_my_add_question_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
