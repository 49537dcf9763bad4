/*
 * Final page of marking a subjective question: it shows the totals from the host
 * TchTaskMarkActivity's loadStatus and offers two buttons. The counts are rebuilt in onResume and
 * whenever the page becomes visible again. goPickButton turns the pager to the page jumpToUnMark
 * returns. goNextButton finishes the activity once isFinishMark is true and otherwise loads the
 * next question.
 */
package cn.melnetra.android.teacher.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.reconstruct.mark.ui.TchTaskMarkActivity;

import java.util.Map;

/**
 * 主观题批改的最后一页：汇总本题的批改情况（已提交、对、半对、错、未批改人数），
 * 有未批改时可回到第一个未批改的学生；下一题，最后一题时完成并退出。
 */
public class MarkSummaryFragment extends BaseFragment {
    private TextView infoTextView;
    private Button goPickButton;
    private Button goNextButton;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_mark_summary;
    }

    /**
     * Works only while the host is TchTaskMarkActivity; any other host throws ClassCastException
     * on first use.
     */
    private TchTaskMarkActivity getMarkActivity() {
        return (TchTaskMarkActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        infoTextView = (TextView) view.findViewById(R.id.infoTextView);
        goPickButton = (Button) view.findViewById(R.id.goPickButton);
        goNextButton = (Button) view.findViewById(R.id.goNextButton);
        goPickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMarkActivity().setCurrentItem(getMarkActivity().jumpToUnMark());
            }
        });
        goNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMarkActivity().isFinishMark()) {
                    getActivity().finish();
                } else {
                    getMarkActivity().loadNextQuetion();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // the marks change on the other pages while this one is kept alive
        if (isVisibleToUser && infoTextView != null) {
            showStatus();
        }
    }

    private void showStatus() {
        // -1 未批, 0 错, 1 全部, 50 半对, 100 对
        Map<Integer, Integer> status = getMarkActivity().loadStatus();
        int unMarked = status.get(-1);
        String msg = String.format(getString(R.string.quiz_summary_count_info), status.get(1))
                + "<br/>" + getString(R.string.mark_summary_counts, status.get(100), status.get(50), status.get(0));
        // Example: with -1 mapped to 2, the undone line shows 2 and goPickButton appears; with -1
        // mapped to 0, the all-marked line shows and the button is removed from the layout.
        if (unMarked > 0) {
            msg = msg + "<br/>" + String.format(getString(R.string.quiz_undone), unMarked);
            goPickButton.setVisibility(View.VISIBLE);
        } else {
            msg = msg + "<br/>" + getString(R.string.mark_summary_all_marked);
            goPickButton.setVisibility(View.GONE);
        }
        // The parts are joined with <br/> so that Html.fromHtml renders them as separate lines.
        infoTextView.setText(Html.fromHtml(msg));
        // The label is set from the same isFinishMark check the click uses, so it names what a tap
        // will do.
        goNextButton.setText(getMarkActivity().isFinishMark() ? R.string.quiz_finish_exit : R.string.quiz_go_next);
    }
}
