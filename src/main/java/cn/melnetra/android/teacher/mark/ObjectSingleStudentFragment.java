/*
 * Shows one objective sub-question for a single student: a chapter line, the question text with
 * its type label, the correct answer with its explanation, and the option the student chose. The
 * sub-question and the chosen option travel in the fragment arguments set by newInstance. The host
 * must be a StudentSingleActivity whose teacherHomework supplies the parent question. All text is
 * built once in onCreateView, and the @Bind fields must be set by the time super.onCreateView
 * returns.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.ActivityUtil;

import java.util.List;

public class ObjectSingleStudentFragment extends BaseFragment {

    @Bind(R.id.contentTexView)
    RichText mContentTexView;

    @Bind(R.id.explainTextView)
    RichText explainTextView;

    private TextView mChapterTexView;
    ObjectiveQuestionStatus status;
    private StudentSingleActivity activity;
    private LinearLayout mBottomLayout;
    private List<SubQuestion> subQuestionList;

    private TextView mChooseOptionTextView;
    private String studentChooseOption;
    SubQuestion subQuestion;// 當前第幾小题的詳情
    private SubQuestion childQuestion;//當前第幾題的小題信息
    /**
     * Also stores the cast host in activity. It throws if the host is another activity type.
     */
    public TeacherHomework getTeacherHomework() {
        activity = (StudentSingleActivity) getActivity();
        return activity.teacherHomework;
    }

    QuestionPath question;

    @Override
    public int setFragmentLayout() {
        return R.layout.fragment_object_single_student;
    }

    /**
     * Stores the sub-question as a Serializable under SUBQUESTION and the chosen option under
     * OPTION, the keys onCreateView reads back. It returns a new fragment, not this one.
     */
    public ObjectSingleStudentFragment newInstance(SubQuestion subQuestion, String chooseOption) {
        Bundle args = new Bundle();
        args.putSerializable("SUBQUESTION", subQuestion);
        args.putString("OPTION",chooseOption);
        ObjectSingleStudentFragment fragment = new ObjectSingleStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        mChapterTexView = (TextView) mainView.findViewById(R.id.chapterTexView);
        mBottomLayout = (LinearLayout) mainView.findViewById(R.id.bottomLayout);
        mChooseOptionTextView = (TextView) mainView.findViewById(R.id.tv_choose_content);



        // The arguments must carry both keys; without SUBQUESTION, childQuestion is null and the
        // calls below throw.
        childQuestion = (SubQuestion) getArguments().getSerializable("SUBQUESTION");
        studentChooseOption = (String) getArguments().get("OPTION");
        activity = (StudentSingleActivity) getActivity();
        subQuestionList = activity.totalSubQuestion;
        Log.e("TAG","size = "+subQuestionList.size());
        Log.e("TAG","Serial = "+childQuestion.getSerial()+"; Index = "+childQuestion.getIndex());


        childQuestion.getIndex();


        // The parent question is found by the sub-question's position in the homework's objective
        // question list.
        question = getTeacherHomework().getObjectiveQuestions().get(childQuestion.getPosition());
        subQuestion = childQuestion;

        // The chapter line is HTML: the source name and a line break, then "(P12) " when the page
        // is 12, then the title of the last cascade entry if there is one. A page of 0 or below
        // adds nothing.
        StringBuffer sb_chapter = new StringBuffer();
        sb_chapter.append(question.gerSourceName()).append("<br/>");
        if (question.getQuestionInfo().getPage() > 0) {
            sb_chapter.append("(P").append(question.getQuestionInfo().getPage()).append(") ");
        }
        if (question.getCascade() != null && question.getCascade().size() > 0) {
            sb_chapter.append(question.getCascade().get(question.getCascade().size() - 1).getTitle());
        }

        mChapterTexView.setText(Html.fromHtml(sb_chapter.toString()));

        String content;
        String subContent = "";

        if (TeacherHomework.getObjectiveSubQuestionCount(question) == 1) {
            content = childQuestion.getBody();
        } else {
            content = childQuestion.getBody();
        }

        StringBuilder sb = new StringBuilder();
        // The header is the question type label in brackets taken from the type lookup, then a
        // break. The question's number follows with two spaces when it has one, then the body.
        sb.append("[").append(Enumeration.questionType.get(childQuestion.getType())).append("] ").append("<br/>");
        if (!TextUtils.isEmpty(question.getQuestionInfo().getNumber())) {
            sb.append(question.getQuestionInfo().getNumber()).append("  ");
        }
        sb.append(content);

        if (!TextUtils.isEmpty(subContent)) {
            sb.append("<br/>").append(childQuestion.getNumber()).append("  ").append(subContent).append("<br/>");
        }
        mContentTexView.setRichText(sb.toString());

        StringBuffer sb_explain = new StringBuffer();
        // The answer and the explanation each get a bracketed heading and line breaks, and are
        // rendered as rich text.
        sb_explain.append("[正确答案]").append("<br/>").append(childQuestion.getAnswer()).append("<br/>").append("[解析]").append("<br/>").append(childQuestion.getExplanation());
        explainTextView.setRichText(sb_explain.toString());
        // Tapping an image in the explanation opens the picture screen with the url of the tapped
        // image.
        explainTextView.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int index) {
                String url = imageUrls.get(index);
                ActivityUtil.gotoShowQuestionPictureActivity(getActivity(), url);
            }
        });
        Log.e("TAG","studentChooseOption = "+studentChooseOption);
        // The student's chosen option is shown as plain text, exactly as passed in.
        mChooseOptionTextView.setText(studentChooseOption);

        return mainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
