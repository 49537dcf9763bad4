/*
 * Shows marking progress for one subjective question and lets the teacher move on. On each resume,
 * or when it becomes visible, it copies four answer counts from the host SubjectQuestionActivity,
 * turns them into rounded percentages for the pie chart, and writes how many answers were
 * submitted and how many remain unmarked. onCreateView decides once whether a next serial exists,
 * and goNext uses that choice to reopen the activity or only go back.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.view.FragmentLifecycle;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.library.UIButton;

public class SubjectQuestionGoNextFragment extends BaseFragment implements FragmentLifecycle {
    @Bind(R.id.goNextButton)
    UIButton goNextButton;
    @Bind(R.id.goPickButton)
    UIButton goPickButton;
    /**
     * Serial to open next, or -1 when the current one is the last; saved with the fragment state
     * so goNext keeps its target.
     */
    @State
    int nextSerial;
    @Bind(R.id.infoTextView)
    TextView infoTextView;
    @Bind(R.id.my_arc_progress)
    PipeChartView mPieChart;
    /**
     * Copies of the host activity's four answer counts, refreshed by getAnswerStatus, with their
     * sum kept in totalCount.
     */
    private int count1, count2, count3, count4;
    private List<ValueColorEntity> mDatas;
    private int totalCount;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_subject_quiz_next;
    }

    public TeacherHomework getTeacherHomework() {
        SubjectQuestionActivity activity = (SubjectQuestionActivity) getActivity();
        return activity.teacherHomework;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public List<StudentAnswerAndMark> getSingleQuestion() {
        SubjectQuestionActivity activity = (SubjectQuestionActivity) getActivity();
        return activity.marks;

    }
    public void getAnswerStatus(){
        SubjectQuestionActivity activity = (SubjectQuestionActivity) getActivity();
        count1 = activity.count1;
        count2 = activity.count2;
        count3 = activity.count3;
        count4 = activity.count4;
        totalCount = count1 + count2 + count3 + count4;
        Log.e("TAG", "count1 = " + count1 + "count2 = " + count2 + "count3 = " + count3 + "count4 = " + count4);

    }
    /**
     * Builds four chart slices in count order, each with its own colour, and needs getAnswerStatus
     * to have run first. Counts 3, 1, 0, 0 give 75, 25, 0, 0; counts 1, 1, 1, 0 give 33 each, so
     * the shares need not sum to 100.
     */
    public void initData() {
        // Each share is rounded to the nearest whole percent.
        mDatas = new ArrayList<>();
        // Percentages are zero when there is nothing to count
        int count1Rate = totalCount > 0 ? Math.round(count1 * 100f / totalCount) : 0;
        int count2Rate = totalCount > 0 ? Math.round(count2 * 100f / totalCount) : 0;
        int count3Rate = totalCount > 0 ? Math.round(count3 * 100f / totalCount) : 0;
        int count4Rate = totalCount > 0 ? Math.round(count4 * 100f / totalCount) : 0;

        mDatas.add(new ValueColorEntity(count1Rate, getResources().getColor(R.color.my_order_completed)));
        mDatas.add(new ValueColorEntity(count2Rate, getResources().getColor(R.color.my_order_handling)));
        mDatas.add(new ValueColorEntity(count3Rate, getResources().getColor(R.color.my_order_handled)));
        mDatas.add(new ValueColorEntity(count4Rate, getResources().getColor(R.color.my_order_unhandled)));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Serial 4 with subjectiveCount 5 gives nextSerial 5 and the go-next label; serial 5 gives
        // -1 and the finish label.
        int maxSerial = getTeacherHomework().subjectiveCount;
        int currentSerial = ((SubjectQuestionActivity) getActivity()).serial;
        if (currentSerial + 1 <= maxSerial) {
            nextSerial = currentSerial + 1;
            goNextButton.setText(R.string.quiz_go_next);
        } else {
            nextSerial = -1;
            goNextButton.setText(R.string.quiz_finish_exit);
        }


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData(){

        // Counts first, then percentages from them, then the text and chart that show the
        // percentages.
        getAnswerStatus();
        initData();
        initView();
        Log.e("TAG", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("TAG", "onPause");

    }


    void initView() {

        // Any exception here is printed and leaves the views as they were.
        try {

            int unmarkedCount = ((SubjectQuestionActivity) getActivity()).caculateUnmarkCount();
            String msg = getResources().getString(R.string.quiz_summary_count_info);
            // The parts are joined with HTML line breaks because the text is rendered through
            // Html.fromHtml.
            msg = String.format(msg, ((SubjectQuestionActivity) getActivity()).getSubmittedCount());


            // With answers still unmarked the pick button is shown; otherwise it is hidden and a
            // fixed line replaces the unmarked count.
            if (unmarkedCount > 0) {
                String markCountMsg = getResources().getString(R.string.quiz_undone);
                markCountMsg = String.format(markCountMsg, unmarkedCount);
                msg = msg + "<br/>";
                msg = msg + markCountMsg;
                goPickButton.setText("批改余下学生");
                goPickButton.setVisibility(View.VISIBLE);
                mPieChart.setData(mDatas);
            } else {
                msg = msg + "<br/>";
                msg = msg + "已全部批改完成";
                goPickButton.setVisibility(View.GONE);
                mPieChart.setData(mDatas);

            }
            infoTextView.setText(Html.fromHtml(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

    }

    @OnClick(R.id.goPickButton)
    void goPick() {
        ((SubjectQuestionActivity) getActivity()).jump2Unmark();
    }

    @OnClick(R.id.goNextButton)
    void goNext() {
        // A positive nextSerial means a later question exists: the current screen is closed and a
        // new SubjectQuestionActivity is opened on that serial with the same homework. Otherwise
        // the screen is only closed.
        if (nextSerial > 0) {
            getActivity().onBackPressed();
            Intent i = new Intent(getActivity(), SubjectQuestionActivity.class);
            i.putExtra(SubjectQuestionActivity.BUNDLE_SERIAL, nextSerial);
            i.putExtra("BUNDLE_TEACHER_HOME_WORK", getTeacherHomework());
            startActivity(i);
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // mPieChart is null until views are bound, so an early visibility hint skips the
            // refresh and onResume loads the data instead.
            if (mPieChart!=null) {
                getAnswerStatus();
                initData();
                initView();
                mPieChart.invalidate();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
