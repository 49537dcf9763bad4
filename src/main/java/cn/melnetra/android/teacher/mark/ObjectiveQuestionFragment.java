/*
 * Shows one objective question for marking, using data from the host ObjectQuestionActivity: its
 * TeacherHomework and its per-option answer statistics. onCreateView fills four parts in order: a
 * source title, the question text, a row of option cells, and the correct answer with its
 * explanation. The fragment is created through newInstance, whose serial argument selects the
 * question and sub-question from TeacherHomework. Each option cell shows its answer rate and
 * student count and highlights the correct answer. Tapping a cell opens a dialog listing the
 * students who chose that option. Image taps in the question or explanation go to
 * ActivityUtil.gotoShowQuestionPictureActivity.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionOptionStatus;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveQuestionFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the serial and onCreateView reads it back.
     */
    public static String SERIAL = "serial";

    @Bind(R.id.chapterTexView)
    TextView chapterTexView;
    @Bind(R.id.contentTexView)
    RichText contentTexView;
    @Bind(R.id.explainTextView)
    RichText explainTextView;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;


    QuestionPath question;
    SubQuestion subQuestion;

    int serial;

    /**
     * Requires the host to be ObjectQuestionActivity; any other activity makes the cast throw
     * ClassCastException. It reads the activity's homework field on every call.
     */
    public TeacherHomework getTeacherHomework() {
        ObjectQuestionActivity activity = (ObjectQuestionActivity) getActivity();
        return activity.teacherHomework;
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_objective_question_content;
    }

    public static ObjectiveQuestionFragment newInstance(int serial) {
        Bundle args = new Bundle();
        args.putInt(SERIAL, serial);
        ObjectiveQuestionFragment fragment = new ObjectiveQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The serial must be set through newInstance: getArguments() is null for a fragment built
        // with the plain constructor, and this line would then throw.
        serial = getArguments().getInt(SERIAL);
        question = getTeacherHomework().getSerialQuestion(serial, true);
        subQuestion = getTeacherHomework().getSerialSubQuestion(serial, true);

        //设置顶部标题
        {
            // The title is HTML: the source name, a line break, an optional page tag, then the
            // title of the last cascade entry. For page 12 it reads "Name<br/>(P12) Title". A page
            // of 0 or less omits the tag, and a null or empty cascade omits the title.
            StringBuffer title = new StringBuffer();
            title.append(question.gerSourceName())
                    .append("<br/>");
            if (question.getQuestionInfo().getPage() > 0) {
                title.append("(P").append(question.getQuestionInfo().getPage()).append(") ");
            }
            if (question.getCascade() != null && question.getCascade().size() > 0)
                title.append(question.getCascade().get(question.getCascade().size() - 1).getTitle());
            chapterTexView.setText(Html.fromHtml(title.toString()));
        }

        //设置题目
        {
            String content;
            String subQuestionContent = "";
            // When the question has a single objective sub-question, that sub-question's own body
            // is shown; otherwise the parent question's body is shown.
            if (TeacherHomework.getObjectiveSubQuestionCount(question) == 1) {
                content = subQuestion.getBody();
            } else {
                content = question.getRunTImeQuestion().getBody();
            }
            StringBuilder questionContent = new StringBuilder();
            // The type label is looked up in Enumeration.questionType by the sub-question's type
            // and shown in brackets, followed by a line break.
            questionContent.append("[")
                    .append(Enumeration.questionType.get(subQuestion.getType()))
                    .append("] ");
            questionContent.append("<br/>");
            if(!TextUtils.isEmpty(question.getQuestionInfo().getNumber())){
                questionContent.append(question.getQuestionInfo().getNumber())
                        .append("  ");
            }
            questionContent.append(content);
            if (!TextUtils.isEmpty(subQuestionContent)) {
                questionContent.append("<br/>").append(subQuestion.getNumber())
                        .append("  ")
                        .append(subQuestionContent).append("<br/>");
            }
            contentTexView.setRichText(questionContent.toString());
            // A tapped image's URL, taken from the content's image list at the tapped position, is
            // passed on to open the picture screen.
            contentTexView.setOnImageClickListener(new RichText.OnImageClickListener() {
                @Override
                public void imageClicked(List<String> imageUrls, int position) {
                    String imageUrl = imageUrls.get(position);
                    ActivityUtil.gotoShowQuestionPictureActivity(getActivity(), imageUrl);
                }
            });
        }

        //设置状态
        {

            QuestionBiz.generateChoiceOptions(subQuestion);
            // Option statistics are looked up from the activity by question id and sub-question
            // index; a null result leaves the option row empty.
            status = ((ObjectQuestionActivity) getActivity()).getQuestionStatus(question.getQuestionInfo().getId(), subQuestion.getIndex());

            setupChoiceView();
        }

        //设置解析
        {
            // The explanation block shows the correct answer under a "[正确答案]" header, then the
            // explanation text under "[解析]", separated by HTML line breaks.
            StringBuffer explain = new StringBuffer();
            explain.append("[正确答案]")
                    .append("<br/>")
                    .append(subQuestion.getAnswer())
                    .append("<br/>")
                    .append("[解析]")
                    .append("<br/>")
                    .append(subQuestion.getExplanation());
            explainTextView.setRichText(explain.toString());
            explainTextView.setOnImageClickListener(new RichText.OnImageClickListener() {
                @Override
                public void imageClicked(List<String> imageUrls, int position) {
                    String imageUrl = imageUrls.get(position);
                    ActivityUtil.gotoShowQuestionPictureActivity(getActivity(), imageUrl);
                }
            });
        }

        return v;
    }

    /**
     * Per-option answer statistics for the current sub-question, set in onCreateView and read by
     * setupChoiceView and getOptionStatus.
     */
    ObjectiveQuestionStatus status;

    /**
     * Linear scan for the option whose text equals the argument. Returns null when there are no
     * statistics or no match. Each option's text must be non-null, since equals is called on it.
     */
    ObjectiveQuestionOptionStatus getOptionStatus(String option) {
        if (status == null || status.getOptions() == null || status.getOptions().size() <= 0) return null;
        for (ObjectiveQuestionOptionStatus s : status.getOptions()) {
            if (s.getOption().equals(option)) return s;
        }
        return null;
    }

    /**
     * Clears the row first so repeated calls do not stack duplicate cells, then adds one cell per
     * option status in list order. With no statistics the row stays empty.
     */
    void setupChoiceView() {
        bottomLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        if (status == null || status.getOptions() == null || status.getOptions().size() <= 0)
            return;
        for (ObjectiveQuestionOptionStatus s : status.getOptions()) {
            bottomLayout.addView(getSelectView(s));
        }

    }

    /**
     * The parameter shadows the status field, so inside this method status means this one option's
     * statistics.
     */
    private View getSelectView(final ObjectiveQuestionOptionStatus status) {
        final String option = status.getOption();
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.objective_choice_item, null,
                false);

        TextView choiceTv = (TextView) layout.findViewById(R.id.choiceTextView);
        choiceTv.setText(option);

        TextView statusTv = (TextView) layout.findViewById(R.id.statusTextView);

        if (status != null) {
            // The rate is scaled to a percentage and trimmed to a short string: text longer than
            // four characters is cut to three, and a trailing dot is dropped. If the product
            // prints as "33.33", it becomes "33." and then "33"; "50.0" keeps all four characters.
            String statusText = "" + status.getAnswerRate() * (float) 100;
            if (statusText.length() > 4)
                statusText = statusText.substring(0, 3);
            if (statusText.endsWith("."))
                statusText = statusText.substring(0, statusText.length() - 1);
            statusTv.setText(statusText + "%   " + status.getStudents().size() + "人");

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the real names of the students who chose this option; the dialog
                    // opens only when at least one name was collected.
                    ArrayList<String> data = new ArrayList<>();
                    for (ObjectiveQuestionOptionStatus.StudentsEntity entity : status.getStudents()) {
                        data.add(entity.getRealName());
                    }
                    if (data.size() > 0)
                        ObjectQuestionChoiceSummaryDialog.newInstance(option, data).show(getActivity().getSupportFragmentManager(), "");
                }
            });
        } else {
            statusTv.setText("0%");
        }

        // Only an option whose text equals the whole answer string gets the blue highlight; every
        // other option uses the plain style.
        if (subQuestion.getAnswer().equals(option)) {
            statusTv.setBackgroundResource(R.drawable.objective_quiz_summmary);
            statusTv.setTextColor(getResources().getColor(R.color.textColorBlue));
            choiceTv.setTextColor(getResources().getColor(R.color.textColorBlue));


        } else {
            statusTv.setBackgroundResource(R.drawable.objective_quiz_no_choice);
            statusTv.setTextColor(getResources().getColor(R.color.textColorSimple));
            choiceTv.setTextColor(getResources().getColor(R.color.textColorSimple));
        }

        return layout;
    }
}
