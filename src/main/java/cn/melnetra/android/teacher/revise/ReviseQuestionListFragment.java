/*
 * Shows a paged list of revise questions for one student, subject and question type. The three
 * filters arrive as fragment arguments and are copied into state-saved fields when the view is
 * created. Whenever the base list asks for a page, they are passed to a background job. A result
 * event is accepted only if all three filters match, and its questions are then passed to
 * onLoadData. Tapping a row that has at least one sub-question opens the detail screen for it.
 */
package cn.melnetra.android.teacher.revise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestionList;
import cn.melnetra.android.common.module.revise.GetReviseQuestionListJob;
import cn.melnetra.android.common.module.revise.OnGetRevisedQuestionList;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseListFragment;
import cn.melnetra.android.teacher.common.util.StringUtils;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import icepick.State;

public class ReviseQuestionListFragment extends BaseListFragment<ReviseQuestionList, ReviseQuestion> {

    public static final String SUBJECT = "subject";
    public static final String TYPE = "type";
    public static final String STUDENT_ID = "studentId";

    @State
    String subject;
    @State
    int type;
    @State
    int studentId;

    /**
     * onCreateView reads these three keys back from getArguments(), so the fragment must be built
     * through this factory or given an equivalent Bundle.
     */
    public static ReviseQuestionListFragment getInstance(String subject, int studentId, int type) {
        Bundle args = new Bundle();
        args.putString(SUBJECT, subject);
        args.putInt(TYPE, type);
        args.putInt(STUDENT_ID, studentId);
        ReviseQuestionListFragment reviseQuestionListFragment = new ReviseQuestionListFragment();
        reviseQuestionListFragment.setArguments(args);
        return reviseQuestionListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The filters are re-read from the arguments every time the view is created, so the
        // argument values replace anything already in these fields.
        subject = getArguments().getString(SUBJECT);
        type = getArguments().getInt(TYPE);
        studentId = getArguments().getInt(STUDENT_ID);
        mAdapter = new QuickAdapter<ReviseQuestion>(getActivity(), R.layout.layout_revise_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ReviseQuestion item) {
                // Only the first sub-question's body is rendered, as HTML. The body is cleared
                // when the sub-question list is null or empty.
                if (item.getQuestion().getSubQuestions() != null && item.getQuestion().getSubQuestions().size() > 0) {
                    TextView tv = (TextView) helper.getView().findViewById(R.id.content);
                    StringUtils.setTextHtml(tv, item.getQuestion().getSubQuestions().get(0).getBody());
                } else {
                    helper.setText(R.id.content, "");
                }
                // The second text is the display name found in Enumeration.questionType for this
                // item's question type code.
                helper.setText(R.id.original, Enumeration.questionType.get(item.getQuestionType()));

            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReviseQuestion rq = (ReviseQuestion) mListView.getAdapter().getItem(position);
                // Rows without sub-questions do nothing when tapped, which matches the empty body
                // that convert shows for them.
                if (rq.getQuestion().getSubQuestions() == null || rq.getQuestion().getSubQuestions().size() <= 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReviseDetailActivity.class);
                // The whole ReviseQuestion is passed as an extra, so its type must be Serializable
                // or Parcelable for putExtra to accept it.
                intent.putExtra("BUNDLE_REVISE", (ReviseQuestion) mListView.getAdapter().getItem(position));
                intent.putExtra("BUNDLE_STUDENT_ID", studentId);
                startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_list;
    }

    @Override
    protected void loadListData() {
        // nextPage is inherited from the base list fragment, and each call queues one request for
        // that page with the current type, subject and student.
        TeacherApplication.getJobManager().addJobInBackground(new GetReviseQuestionListJob(type, nextPage, subject, studentId));
    }

    public void onEventMainThread(OnGetRevisedQuestionList event) {
        // Events carry the filters of their request, so this fragment ignores results meant for
        // any other combination of student, subject and type.
        if (event.getStudentId() == studentId && event.getSubject().equals(subject) && event.getType() == type) {
            onLoadData(event.getResult(), event.getResult().getReviseQuestions());
        }
    }
}
