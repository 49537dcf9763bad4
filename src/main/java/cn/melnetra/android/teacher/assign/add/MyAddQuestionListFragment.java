/*
 * Shows the teacher question list fetched by GetMyAddQuestionListJob, with a checkbox on each row
 * that adds or removes the question's first sub-question in the shared assign cart. Results of
 * that background job arrive as OnGetMyAddQuestionListEvent. That handler passes the rows to the
 * base list and then starts GetUsedCountJob, whose counts come back as OnGetUseCountEvent and are
 * drawn into each row. Tapping a row opens ShowQuestionActivity and records the position, so a
 * later OnDeleteTeacherQuestionEvent removes that row. Cart changes made elsewhere arrive as
 * OnAssignCartChangeEvent and trigger a redraw.
 */
package cn.melnetra.android.teacher.assign.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.question.QuestionBean;
import cn.melnetra.android.common.model.entity.question.TeacherQuestion;
import cn.melnetra.android.common.model.result.QuestionList;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;
import cn.melnetra.android.teacher.assign.add.async.GetMyAddQuestionListJob;
import cn.melnetra.android.teacher.assign.add.async.OnGetMyAddQuestionListEvent;
import cn.melnetra.android.teacher.assign.async.GetUsedCountJob;
import cn.melnetra.android.teacher.assign.async.OnAssignCartChangeEvent;
import cn.melnetra.android.teacher.assign.async.OnDeleteTeacherQuestionEvent;
import cn.melnetra.android.teacher.assign.async.OnGetUseCountEvent;
import cn.melnetra.android.teacher.common.BaseListFragment;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAddQuestionListFragment extends BaseListFragment<QuestionList, Question> {
    private List<QuestionBean> list;
    private QuestionList result;
    private List<Question> questions;
    private int idx;
    /**
     * Usage counts from the latest OnGetUseCountEvent. This is null until one arrives, and while
     * it is null convert leaves each row's count text as it was.
     */
    private List<TeacherQuestion> usedCountList;
    /**
     * Request code checked in onActivityResult for the ShowQuestionActivity launched by a row tap.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Adapter position of the last tapped row; OnDeleteTeacherQuestionEvent removes the item at
     * this position.
     */
    private int clickPosition;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is built only once, so rows already loaded survive when the view is
        // recreated and are attached to the new list view below.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<Question>(getActivity(), R.layout.layout_add_question_item) {
                @Override
                protected void convert(final BaseAdapterHelper helper, final Question item) {

                    TextView txtQuestionType = (TextView) helper.getView().findViewById(R.id.txtQuestionType);
                    CheckBox selector = (CheckBox) helper.getView().findViewById(R.id.selector);
                    TextView content = (TextView) helper.getView().findViewById(R.id.content);
                    TextView usedCount = (TextView) helper.getView().findViewById(R.id.usedcount);
                    final TextView view = (TextView) helper.getView().findViewById(R.id.delete);
                    // Row views are recycled, so the previous item's listener is detached before
                    // anything below changes the checkbox. Otherwise restoring the checked state
                    // could add or remove the previous item in the cart.
                    selector.setOnCheckedChangeListener(null);

                    // Rows whose question has no sub-questions are cleared. Type, body and
                    // cart key all come from the first sub-question.
                    if (item.getSubQuestions() != null && item.getSubQuestions().size() > 0) {
                        String questionType = item.getSubQuestions().get(0).getType();
                        txtQuestionType.setText(Enumeration.questionType.get(questionType));
                        StringUtils.setTextHtml(content, item.getSubQuestions().get(0).getBody());

                        // The text ends as the matching entry's usedCount, or 0 when no entry
                        // matches. Each non-matching entry passed sets 0, and the loop stops at
                        // the first match: with entries for ids 7 then 9 and an item with id 9,
                        // the text goes to 0, then to 9's count.
                        if (usedCountList != null) {
                            if (usedCountList.size() == 0) {
                                usedCount.setText("出题" + 0 + "次");
                            } else {
                                for (int i = 0; i < usedCountList.size(); i++) {
                                    if (item.getQuestionId() == usedCountList.get(i).getQuestionId()) {
                                        usedCount.setText("出题" + usedCountList.get(i).getUsedCount() + "次");
                                        break;

                                    } else {
                                        usedCount.setText("出题" + 0 + "次");
                                    }
                                }
                            }

                        }

                        selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking adds a TEACHER-sourced entry keyed by teacher id,
                                // question id and first sub-question index. Unchecking removes the
                                // entry by question id and index. Either way the hosting activity
                                // is told to refresh its cart count.
                                if (isChecked) {
                                    TeacherApplication.getTeacherAssignCart().addQuestion("TEACHER", TeacherApplication.getCurrentTeacher().getId(), item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                                } else {
                                    TeacherApplication.getTeacherAssignCart().removeQuestion(item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                                }
                                // dispatchMessage runs the handler synchronously on this thread
                                // rather than queueing the message. The adapter's context must be
                                // an AssignCartBaseActivity, or the cast throws
                                // ClassCastException.
                                Message message = Message.obtain();
                                message.what = AssignCartBaseActivity.ACTION_UPDATE_COUNT;
                                ((AssignCartBaseActivity) context).handler.dispatchMessage(message);
                            }
                        });
                        // The checkbox mirrors cart membership for this question and index, so
                        // each redraw resyncs it with the cart.
                        boolean contains = TeacherApplication.getTeacherAssignCart().checkContainsQuestion(item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                        selector.setChecked(contains);

                    } else {
                        // A row with no sub-questions has no index to put in the cart, so it gets
                        // no listener and its checkbox is just cleared.
                        txtQuestionType.setText("");
                        content.setText("");
                        usedCount.setText("");
                        selector.setChecked(false);
                    }


                }
            };
        }
        mListView.setAdapter(mAdapter);
        // Allows focusable children such as the checkbox to take focus inside rows.
        mListView.setItemsCanFocus(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row's first sub-question index is sent, or 0 if it has none. clickPosition
                // records the tapped row so a later delete event can drop it.
                Question question = mAdapter.getItem(position);
                // The extras identify the question by source, owner id, question id and
                // sub-question index for ShowQuestionActivity.
                Intent intent = new Intent(getActivity().getBaseContext(), ShowQuestionActivity.class);
                intent.putExtra("SOURCE", "TEACHER");
                intent.putExtra("RELATED_ID", TeacherApplication.getCurrentTeacher().getId());
                intent.putExtra("QUESTION_ID", mAdapter.getItem(position).getQuestionId());
                intent.putExtra("QUESTION_INDEX", question.getSubQuestions() != null && question.getSubQuestions().size() > 0
                        ? question.getSubQuestions().get(0).getIndex() : 0);
                clickPosition = position;
                // Started for a result so that onActivityResult can redraw when that screen
                // returns RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE);
            }

        });
        return v;
    }

    @Override
    protected void loadListData() {
        // nextPage is passed as is, and the job falls back to index 0 and page size 20 when it is
        // null. The rows come back through OnGetMyAddQuestionListEvent.
        TeacherApplication.getJobManager().addJobInBackground(new GetMyAddQuestionListJob(nextPage));
    }

    /**
     * EventBus calls this on the main thread. The new page goes to onLoadData first, so the loop
     * below walks every row the adapter holds, not only this page. It builds one QuestionBean from
     * each question id together with idx.
     */
    public void onEventMainThread(OnGetMyAddQuestionListEvent event) {
        questions = event.getResult().getQuestions();
        result = event.getResult();
        onLoadData(event.getResult(), event.getResult().getQuestions());
        list = new ArrayList<QuestionBean>();
        result = event.getResult();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).getSubQuestions() != null)
                mAdapter.getItem(i).getSubQuestions().size();
            list.add(new QuestionBean(mAdapter.getItem(i).getQuestionId(), idx));

        }
        // All beans go as one JSON string to GetUsedCountJob, and its answer arrives as
        // OnGetUseCountEvent.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        Util.loge("tester", json);

        TeacherApplication.getJobManager().addJobInBackground(new GetUsedCountJob(json));

    }

    public void onEventMainThread(OnAssignCartChangeEvent event) {
        // convert reads the cart on every bind, so a redraw is enough to resync each checkbox.
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(OnGetUseCountEvent event) {
        // The counts are replaced as a whole. The null check covers an event that arrives before
        // the adapter exists.
        usedCountList = event.getUsedCountList();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

    }

    /**
     * Removes the entry at the last tapped position and redraws the list.
     */
    public void onEventMainThread(OnDeleteTeacherQuestionEvent event) {
        // Does nothing if the adapter was never built. Otherwise clickPosition must still be a
        // valid position, because getItem is called with it directly.
        if (mAdapter != null) {
            mAdapter.remove(mAdapter.getItem(clickPosition));
            mAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The deleted row has already been taken out by OnDeleteTeacherQuestionEvent.
            mAdapter.notifyDataSetChanged();

        }
    }


}
