/*
 * Lists one catalog's questions page by page and lets the teacher add each one to, or remove it
 * from, the shared assignment cart. The catalog id comes from the hosting
 * CatalogQuestionListActivity. loadListData queues a background job for that id and nextPage, and
 * the matching OnGetCatalogQuestionList event passes the result to the base list through
 * onLoadData. Each row's checkbox reflects and edits the cart and tells the host activity to
 * update its count. An OnAssignCartChangeEvent redraws the rows, and tapping a row opens the
 * question detail screen.
 */
package cn.melnetra.android.teacher.assign.catalog;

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
import cn.melnetra.android.common.model.result.QuestionList;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.AssignCartBaseActivity;
import cn.melnetra.android.teacher.assign.async.OnAssignCartChangeEvent;
import cn.melnetra.android.teacher.assign.catalog.async.GetCatalogQuestionListJob;
import cn.melnetra.android.teacher.assign.catalog.async.OnGetCatalogQuestionList;
import cn.melnetra.android.teacher.common.BaseListFragment;
import cn.melnetra.android.teacher.common.ShowQuestionActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class CatalogQuestionListFragment extends BaseListFragment<QuestionList, Question> {

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Requires the host to be a CatalogQuestionListActivity, since the cast throws for any other
     * activity.
     */
    public int getCatalogId() {
        return ((CatalogQuestionListActivity) getActivity()).catalogId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initView() {
        // The adapter is created only once and then kept, so a recreated view reattaches the same
        // adapter along with its loaded rows.
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<Question>(getActivity(), R.layout.layout_choose_question_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Question item) {
                    TextView txtQuestionType = (TextView) (helper.getView().findViewById(R.id.txtQuestionType));
                    final CheckBox selector = (CheckBox) (helper.getView().findViewById(R.id.selector));
                    TextView content = (TextView) (helper.getView().findViewById(R.id.content));
                    // A row is filled only when it has sub-questions. Its first sub-question
                    // supplies the type label and the body, and its index plus the question id
                    // identifies the entry in the cart.
                    if (item.getSubQuestions() != null && item.getSubQuestions().size() > 0) {
                        String questionType = item.getSubQuestions().get(0).getType();
                        txtQuestionType.setText(Enumeration.questionType.get(questionType));
                        StringUtils.setTextHtml(content, item.getSubQuestions().get(0).getBody());
                        selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    // The source "CATALOG" and the catalog id record where the
                                    // question was picked from.
                                    TeacherApplication.getTeacherAssignCart().addQuestion("CATALOG", getCatalogId(), item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                                } else {

                                    TeacherApplication.getTeacherAssignCart().removeQuestion(item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                                }
                                // dispatchMessage handles the count update on this thread at once
                                // instead of queueing it. The cast requires the adapter's context
                                // to be an AssignCartBaseActivity.
                                Message message = Message.obtain();
                                message.what = AssignCartBaseActivity.ACTION_UPDATE_COUNT;
                                ((AssignCartBaseActivity) context).handler.dispatchMessage(message);
                            }
                        });
                        // The listener is attached before setChecked, so if this call changes the
                        // box's state, the listener runs with this row's item.
                        boolean hasQuestion = TeacherApplication.getTeacherAssignCart().checkContainsQuestion(item.getQuestionId(), item.getSubQuestions().get(0).getIndex());
                        selector.setChecked(hasQuestion);
                    }
                }
            };
        }
        mListView.setAdapter(mAdapter);
        mListView.setItemsCanFocus(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity().getBaseContext(), ShowQuestionActivity.class);
                // These extras use the same source, catalog id, question id and sub-question index
                // that the cart entries are keyed by.
                it.putExtra("SOURCE", "CATALOG");
                it.putExtra("RELATED_ID", getCatalogId());
                it.putExtra("QUESTION_ID", mAdapter.getItem(position).getQuestionId());
                // The detail screen opens at the row's first sub-question, or index 0 if it has none.
                Question question = mAdapter.getItem(position);
                int questionIndex = 0;
                if (question.getSubQuestions() != null && question.getSubQuestions().size() > 0) {
                    questionIndex = question.getSubQuestions().get(0).getIndex();
                }
                it.putExtra("QUESTION_INDEX", questionIndex);
                startActivity(it);
            }
        });
    }

    @Override
    protected void loadListData() {
        TeacherApplication.getJobManager().addJobInBackground(new GetCatalogQuestionListJob(getCatalogId(), nextPage));
    }

    public void onEventMainThread(OnGetCatalogQuestionList event) {
        // Each event carries a catalog id, and only results for this catalog are used.
        if (event.getCatalogId() == this.getCatalogId()) {
            onLoadData(event.getResult(), event.getResult().getQuestions());
        }
    }

    public void onEventMainThread(OnAssignCartChangeEvent event) {
        // Redraws the rows so each checkbox matches the cart again.
        mAdapter.notifyDataSetChanged();
    }
}
