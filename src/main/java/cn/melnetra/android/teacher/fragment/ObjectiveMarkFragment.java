/*
 * Shows one choice question from a marking task, with how many students picked each option, and
 * lists who picked an option when its row is tapped. newInstance stores the task id and the
 * question in the arguments. onActivityCreated reads them back, creates the presenter and asks it
 * for the per-option status. The presenter answers through showChoiceStatus, which builds one row
 * per option and fills in the chapter, body and explanation. Tapping a row records its option and
 * asks the presenter for that option's students, whose names arrive in showStudentDialog.
 */
package cn.melnetra.android.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.ChoiceStatus;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.mark.ObjectQuestionChoiceSummaryDialog;
import cn.melnetra.android.teacher.presenter.ObjectiveMarkPresenter;
import cn.melnetra.android.teacher.view.IObjectiveMarkView;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveMarkFragment extends BaseFragment implements IObjectiveMarkView {

    @Bind(R.id.contentTexView)RichText content;
    @Bind(R.id.bottomLayout) LinearLayout bottomLayout;
    @Bind(R.id.chapterTexView)TextView chapter;
    @Bind(R.id.explainTextView)RichText explain;

    private String currentOption;
    private String taskId;
    private QuestionBean questionBean;
    private ObjectiveMarkPresenter presenter;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_objective_mark;
    }

    public static ObjectiveMarkFragment newInstance(String taskId,QuestionBean item){
        Bundle args = new Bundle();
        ObjectiveMarkFragment fragment=new ObjectiveMarkFragment();
        args.putString("TASK_ID",taskId);
        args.putSerializable("QUESTION",item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the keys written by newInstance, so the fragment must be created through that
        // factory.
        taskId=getArguments().getString("TASK_ID");
        questionBean = (QuestionBean) getArguments().getSerializable("QUESTION");
        String questionId = questionBean.getId();

        // The presenter is created here, so rows only become clickable after this point; their
        // listeners call presenter, taskId and questionBean.
        presenter=new ObjectiveMarkPresenter(getActivity(),this);
        presenter.getQuestionMarkStatus(taskId,questionId);

    }

    /**
     * Removing all views first means a repeated status result replaces the rows instead of adding
     * a second set.
     */
    void setupChoiceView(List<ChoiceStatus> list) {
        bottomLayout.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        for(ChoiceStatus item : list) {
            bottomLayout.addView(getSelectView(item));
        }
    }


    /**
     * Inflates one option row and fills it from status. For a percent of "40" and a count of 12,
     * the status text reads "40%  12人". Only rows built from a non-null status get a click
     * handler.
     */
    private View getSelectView(ChoiceStatus status){
        final String option=status.getOption();
        RelativeLayout relativeLayout= (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.objective_choice_item,null,false);
        TextView textView= (TextView) relativeLayout.findViewById(R.id.choiceTextView);
        textView.setText(option);
        TextView textView2 = (TextView) relativeLayout.findViewById(R.id.statusTextView);
        if (status!=null){
            String statusText=status.getPercent();
            textView2.setText(statusText+"%"+"  "+status.getOptionCount()+"人");

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers which option was tapped so showStudentDialog can title its dialog
                    // with it when the answer arrives.
                    currentOption=option;
                    presenter.getStudents(taskId,questionBean.getId(),option);
                }
            });
        }else {
            textView2.setText("0%");
        }
        // The row turns blue only when the option string equals the question's answer exactly. For
        // example, with answer "B", only the B row is highlighted and every other row gets the
        // plain style.
        if (questionBean.getContent().getAnswer().equals(option)) {
            textView2.setBackgroundResource(R.drawable.objective_quiz_summmary);
            textView2.setTextColor(getResources().getColor(R.color.textColorBlue));
            textView.setTextColor(getResources().getColor(R.color.textColorBlue));
        } else {
            textView2.setBackgroundResource(R.drawable.objective_quiz_no_choice);
            textView2.setTextColor(getResources().getColor(R.color.textColorSimple));
            textView.setTextColor(getResources().getColor(R.color.textColorSimple));
        }
        return relativeLayout;
    }

    @Override
    public void showError(String error) {
        Util.toastString(getActivity(),error);
    }

    @Override
    public void showChoiceStatus(List<ChoiceStatus> list) {

        // The rows are rebuilt before the text fields are filled, and all four values come from
        // the question passed in at creation, not from the status list.
        setupChoiceView(list);
        chapter.setText(questionBean.getCatalogName());
        content.setRichText(questionBean.getContent().getBody());
        explain.setRichText(questionBean.getContent().getExplanation());
    }

    /**
     * Collects each student's real name in list order.
     */
    @Override
    public void showStudentDialog(List<StudentBean> list) {
        ArrayList<String> data=new ArrayList<>();

        for (StudentBean studentBean:list){
            data.add(studentBean.getRealName());
        }
        // With no students the method does nothing. Otherwise the dialog shows the names under the
        // last tapped option.
        if (data.size()>0){
            ObjectQuestionChoiceSummaryDialog.newInstance(currentOption, data) .show(getActivity().getSupportFragmentManager(),"");
        }
    }
}
