package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchContentConfirmActivity;

/**
 * The bar under the question pickers: how many questions are chosen (the host saves them through
 * Util.saveQuestionIds and calls showCount), and a tap opens TchContentConfirmActivity on
 * that selection. The host's layout holds it as the fragment assignContentDialogFragment.
 */
public class AssignContentDiaglogFragment extends BaseFragment {
    private TextView countTextView;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_assign_content_dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        countTextView = (TextView) v.findViewById(R.id.assignCartCountTextView);
        v.findViewById(R.id.assignContentDialogLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TchContentConfirmActivity.class));
            }
        });
        return v;
    }

    public void showCount(int count) {
        countTextView.setText(count + "");
    }
}
