/*
 * Shows answer statistics for one objective question of a marking task, one row per option, and
 * lets the teacher list the students who chose an option. newInstance puts the task id and
 * question into the arguments. onActivityCreated reads them back, fills the header and asks
 * ObjectiveMarkPresenter for the option statuses. showChoiceStatus fills the list and shows the
 * question body. Tapping a row stores its option in currentOption before asking the presenter for
 * students, and showStudentDialog later passes that stored option and the names to the hosting
 * TchTaskMarkActivity.
 */
package cn.melnetra.android.teacher.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.ObjectiveMarkPresenter;
import cn.melnetra.android.teacher.reconstruct.mark.ui.TchTaskMarkActivity;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;
import cn.melnetra.android.teacher.view.IObjectiveMarkView;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveMarkFragment2 extends BaseFragment implements IObjectiveMarkView {
    TextView page;
    TextView number;
    TextView typeTv;
    TextView book_name;
    TaskWebRichView content;
    AnswerScoreView explain_text;
    ListView listV;

    private String taskId;
    private QuestionBean questionBean;
    private ObjectiveMarkPresenter presenter;
    private Dialog dialog;
    ChoiceStatusAdapter adapter;
    /**
     * Holds the option of the most recently tapped row. It is set before getStudents so that
     * showStudentDialog can label the names it receives.
     */
    private String currentOption;

    /**
     * The TASK_ID and QUESTION keys must match the ones read in onActivityCreated.
     */
    public static ObjectiveMarkFragment2 newInstance(String taskId, QuestionBean questionBean) {
        ObjectiveMarkFragment2 fragment = new ObjectiveMarkFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskId);
        bundle.putSerializable("QUESTION", questionBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on the arguments that newInstance set.
        taskId = getArguments().getString("TASK_ID");
        questionBean = (QuestionBean) getArguments().getSerializable("QUESTION");
        String questionId = questionBean.getId();
        if (questionBean != null) {
            // The page is prefixed with P, so page 12 reads P12.
            page.setText("P" + questionBean.getPage());
            number.setText(questionBean.getNumber());
            EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
            // When the type has no name, the label keeps whatever text the layout gave it.
            if (type.getName() != null) {
                typeTv.setText(type.getName());
            }
            book_name.setText(questionBean.getBookName());
        }
        // The presenter is kept in a field because row clicks later reuse it for getStudents.
        presenter = new ObjectiveMarkPresenter(getActivity(), this);
        presenter.getQuestionMarkStatus(taskId, questionId);
    }

    @Override
    public void showError(String info) {
        // Errors are only shown as a toast, and the rest of the screen is left as it was.
        Util.toastString(getActivity(), info);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fragment_object_mark;
    }

    @Override
    public void showChoiceStatus(List<ChoiceStatus> choiceStatuses) {
        // A new adapter is built on every call, so earlier rows are replaced rather than merged.
        adapter = new ChoiceStatusAdapter(getActivity());
        adapter.setList(choiceStatuses);
        listV.setAdapter(adapter);
        // Exactly one of the two body views ends up visible. Type 17 renders the body through the
        // AnswerScoreView, and every other type renders it through the web view together with the
        // question's origin type.
        if (questionBean.getType() == 17) {
            content.setVisibility(View.GONE);
            explain_text.setVisibility(View.VISIBLE);
            explain_text.setTopic(questionBean.getContent().getBody(), false);
        } else if (questionBean.getType() == 18) {
            content.setVisibility(View.VISIBLE);
            explain_text.setVisibility(View.GONE);
            content.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
        } else {
            content.setVisibility(View.VISIBLE);
            explain_text.setVisibility(View.GONE);
            content.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
        }
    }

    /**
     * Draws one row per ChoiceStatus. It reads questionBean, presenter, taskId and currentOption
     * from the enclosing fragment, so it is only usable after onActivityCreated has set them.
     */
    class ChoiceStatusAdapter extends ArrayListAdapter<ChoiceStatus> {
        private Activity context;
        private List<ChoiceStatus> list;

        public ChoiceStatusAdapter(Activity context) {
            super(context);
            list = new ArrayList<>();
            this.context = context;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A passed-in view is reused, so every text, colour and listener below is set again on
            // each call to avoid values left over from another option.
            if (view == null) {
                view = inflater.inflate(R.layout.item_choicestatus, null);
            }
            final ChoiceStatus bean = (ChoiceStatus) getItem(position);
            String optionString;
            // Type 1 questions show the T/F options as 对/错
            if (questionBean.getType() == 1) {
                if (TextUtils.equals(bean.getOption(), "T")) {
                    optionString = "对";
                } else if (TextUtils.equals(bean.getOption(), "F")) {
                    optionString = "错";
                } else optionString = "";
            } else {
                // For every other type, the option string is shown unchanged.
                optionString = bean.getOption();
            }

            TextView option = ViewHolder.get(view, R.id.tv_name);
            TextView percent = ViewHolder.get(view, R.id.tv_score);
            TextView count = ViewHolder.get(view, R.id.tv_sum);

            option.setText(optionString);
            // Units are appended, so a percent of 25 and a count of 3 display as 25% and 3人.
            percent.setText(bean.getPercent() + "%");
            count.setText(bean.getOptionCount() + "人");
            // A row is highlighted only when its option equals the stored answer exactly. All
            // other rows are set back to c_black, which matters when the view is reused.
            if (questionBean.getContent().getAnswer().equals(bean.getOption())) {
                option.setTextColor(Color.parseColor("#FFFDBE38"));
                percent.setTextColor(Color.parseColor("#FFFDBE38"));
                count.setTextColor(Color.parseColor("#FFFDBE38"));
            } else {
                option.setTextColor(getResources().getColor(R.color.c_black));
                percent.setTextColor(getResources().getColor(R.color.c_black));
                count.setTextColor(getResources().getColor(R.color.c_black));
            }


            // A new listener is set each time, so it holds the bean for the current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentOption = bean.getOption();
                    presenter.getStudents(taskId, questionBean.getId(), bean.getOption());
                }
            });
            return view;
        }
    }

    @Override
    public void showStudentDialog(List<StudentBean> students) {
        // Only the real names are passed on. When there are no students, a toast is shown and no
        // dialog opens.
        ArrayList<String> names = new ArrayList<>();
        for (StudentBean bean : students) {
            names.add(bean.getRealName());
        }
        if (names.size() > 0) {
            getTaskMarkActivity().showStudents(currentOption, names);
        } else {
            ToastUtil.showToast("没有学生答错");
        }
    }

    /**
     * Casts the host activity, so this fragment must sit in a TchTaskMarkActivity or the cast
     * throws ClassCastException.
     */
    public TchTaskMarkActivity getTaskMarkActivity() {
        return (TchTaskMarkActivity) getActivity();
    }
}
