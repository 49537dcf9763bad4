/*
 * Shows one objective question of a task with answer statistics for each option, and lets the
 * teacher see which students chose an option. newInstance packs the task id and question into
 * arguments, and onActivityCreated reads them, fills the header and asks the presenter for the
 * question's mark status. showChoiceStatus then renders the options, as weighted tiles in
 * bottomLayout or, for types 17 and 18, as rows in listV, and switches views by type. Tapping a
 * tile records currentOption and requests the students who chose it. showStudentDialog lists their
 * names in a dialog.
 */
package cn.melnetra.android.teacher.reconstruct.mark.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ChoiceStatus;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.mark.ObjectQuestionChoiceSummaryDialog;
import cn.melnetra.android.teacher.presenter.ObjectiveMarkPresenter;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;
import cn.melnetra.android.teacher.view.IObjectiveMarkView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记客观题
 */
public class ObjectiveMarkFragment extends BaseFragment implements IObjectiveMarkView {

    TextView chapter;//章节
    TextView page;
    TextView number;
    TextView typeTv;
    TextView book_name;//教材
    TaskWebRichView content;//题目
    LinearLayout bottomLayout;
    TaskWebRichView explain;//解析
    AnswerScoreView explain_text;//简答题题干
    AnswerScoreView explain_answer;//简答题答案
    TextView tv_jx;//解析tex
    View v1;

    LinearLayout linear_score;//得分

    ListView listV;


    private ObjectiveMarkPresenter presenter;
    private String taskId;
    private QuestionBean questionBean;
    private String currentOption;


    /**
     * These argument keys must match the ones read in onActivityCreated. The question is stored as
     * a Serializable.
     */
    public static ObjectiveMarkFragment newInstance(String taskId, QuestionBean question) {
        ObjectiveMarkFragment fg = new ObjectiveMarkFragment();
        Bundle param = new Bundle();
        param.putString("TASK_ID", taskId);
        param.putSerializable("QUESTION", question);
        fg.setArguments(param);

        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are read here, so the fragment must be made through newInstance. taskId and
        // questionBean must be set before the presenter call and before any tile can be tapped.
        taskId = bundle.getString("TASK_ID");
        questionBean = (QuestionBean) getArguments().getSerializable("QUESTION");
        String qId = questionBean.getId();
        if (null != questionBean) {
            // The page number gets a "P" prefix, e.g. page 12 shows "P12".
            page.setText("P" + questionBean.getPage());
            number.setText(questionBean.getNumber());
            EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
            // A type with no name leaves typeTv showing its layout text.
            if (type.getName() != null) {
                typeTv.setText(type.getName());
            }
            //获取book_name
            String bookName = questionBean.getBookName();
            book_name.setText(bookName);

        }
        presenter = new ObjectiveMarkPresenter(getActivity(), this);
        // The statistics are rendered later by the showChoiceStatus override, which reads the
        // questionBean set above.
        presenter.getQuestionMarkStatus(taskId, qId);

    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_objective_mark;
    }

    /**
     * 添加选项
     */
    void setupChoiceView(List<ChoiceStatus> options) {

        bottomLayout.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        for (ChoiceStatus s : options) {
            View view = getSelectView(s);
            bottomLayout.addView(view, params);
        }

    }

    /**
     * Builds one option tile. For question type 1, options T and F get fixed labels; any other
     * option shows as it is. The status line joins percent, "%", two spaces, count and "人", so 40
     * and 12 give "40%  12人".
     */
    private View getSelectView(final ChoiceStatus choiceStatus) {
        final String option = choiceStatus.getOption();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.objective_choice_item, null, false);
        TextView choiceTextView = (TextView) relativeLayout.findViewById(R.id.choiceTextView);
        if (TextUtils.equals(option, "T") && questionBean.getType() == 1) {
            choiceTextView.setText("对");
        } else if (TextUtils.equals(option, "F") && questionBean.getType() == 1) {
            choiceTextView.setText("错");
        } else {
            choiceTextView.setText(option);
        }

        TextView tv_quiz = (TextView) relativeLayout.findViewById(R.id.statusTextView);
        if (choiceStatus != null) {
            tv_quiz.setText(choiceStatus.getPercent() + "%" + "  " + choiceStatus.getOptionCount() + "人");
            // The option is saved before the student request so showStudentDialog can pass along
            // the option that was tapped.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentOption = option;
                    presenter.getStudents(taskId, questionBean.getId(), option);
                }
            });
        } else {
            tv_quiz.setText("0%");
        }
        // The raw option, not the display label, is compared with the answer. The matching tile
        // gets the blue styling and every other tile the simple one.
        if (questionBean.getContent().getAnswer().equals(option)) {
            tv_quiz.setBackgroundResource(R.drawable.objective_quiz_summmary);
            tv_quiz.setTextColor(getResources().getColor(R.color.textColorBlue));
            choiceTextView.setTextColor(getResources().getColor(R.color.textColorBlue));
        } else {
            tv_quiz.setBackgroundResource(R.drawable.objective_quiz_no_choice);
            tv_quiz.setTextColor(getResources().getColor(R.color.textColorSimple));
            choiceTextView.setTextColor(getResources().getColor(R.color.textColorSimple));
        }

        return relativeLayout;
    }

    @Override
    public void showError(String error) {
        Util.toastString(getActivity(), error);
    }

    /**
     * Recreated on every showChoiceStatus call and attached to listV only for types 17 and 18.
     */
    ObjectiveMarkFragment.ChoiceStatusAdapter adapter;

    @Override
    public void showChoiceStatus(List<ChoiceStatus> choiceStatus) {
        adapter = new ChoiceStatusAdapter(getActivity());
        // Types 17 and 18 list options in listV; every other type gets tiles through
        // setupChoiceView.
        if (questionBean.getType() == 17 || questionBean.getType() == 18) {
            adapter.setList(choiceStatus);
            listV.setAdapter(adapter);
        } else {
            setupChoiceView(choiceStatus);
        }
        chapter.setText(questionBean.getCatalogName());
        // Type 17 shows the body and explanation in the two AnswerScoreViews and hides the web
        // views. Type 18 and all other types use the web views with originType. They differ only
        // in showing the score area (type 18) or the option tiles (others).
        if (questionBean.getType() == 17) {
            linear_score.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            explain_text.setVisibility(View.VISIBLE);
            explain_answer.setVisibility(View.VISIBLE);
            explain.setVisibility(View.GONE);
            explain_text.setTopic(questionBean.getContent().getBody(), false);
            explain_answer.setTopic(questionBean.getContent().getExplanation(), false);
        } else if (questionBean.getType() == 18) {
            linear_score.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            explain_text.setVisibility(View.GONE);
            explain_answer.setVisibility(View.GONE);
            explain.setVisibility(View.VISIBLE);
            content.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
            explain.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            linear_score.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            explain_text.setVisibility(View.GONE);
            explain_answer.setVisibility(View.GONE);
            explain.setVisibility(View.VISIBLE);
            content.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
            explain.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
        }

        // A null or empty explanation hides the tv_jx heading and the v1 view together.
        if (TextUtils.isEmpty(questionBean.getContent().getExplanation())) {
            tv_jx.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
        } else {
            tv_jx.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showStudentDialog(List<StudentBean> students) {
        ArrayList<String> studentStringList = new ArrayList<>();
        for (StudentBean s : students) {
            studentStringList.add(s.getRealName());
        }
        if (studentStringList.size() > 0) {
            ObjectQuestionChoiceSummaryDialog objectQuestionChoiceSummaryDialog = ObjectQuestionChoiceSummaryDialog.newInstance(currentOption, studentStringList);
            objectQuestionChoiceSummaryDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * 查看每个选项提交数量adapter
     */
    class ChoiceStatusAdapter extends ArrayListAdapter<ChoiceStatus> {
        private List<ChoiceStatus> list = new ArrayList<>();
        private Activity context;

        public ChoiceStatusAdapter(Activity context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused when one is passed in; otherwise item_choicestatus is
            // inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_choicestatus, null);
            }
            ChoiceStatus bean = (ChoiceStatus) getItem(position);
            TextView nameView = (TextView) ViewHolder.get(convertView, R.id.tv_name);
            // Both branches write the same text, e.g. option X with 25 and 3 gives "X  25%   3人".
            // Only the color differs: green when the option equals "正确", red otherwise.
            if (TextUtils.equals(bean.getOption(), "正确")) {
                nameView.setText(bean.getOption() + "  " + bean.getPercent() + "%" + "   " + bean.getOptionCount() + "人");
                nameView.setTextColor(Color.GREEN);
            } else {
                nameView.setText(bean.getOption() + "  " + bean.getPercent() + "%" + "   " + bean.getOptionCount() + "人");
                nameView.setTextColor(Color.RED);
            }

            return convertView;
        }
    }

}
