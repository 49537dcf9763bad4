/*
 * Shows, for one task, a list of questions with their vote counts, and opens detail, vote and
 * voice screens from each row. newInstance stores the task id under the "TASKID" argument;
 * onCreateView reads it back, registers with EventBus and queues a GetQuestionDingListJob in the
 * background. When the matching GetDingQuestionEvent arrives on the main thread, its list is kept
 * in questionList and a fresh QuestionAdapter is set, so the list view stays empty until that
 * event. The subscription ends in onDestroy.
 */
package cn.melnetra.android.teacher.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.teacher.DingQuestionItem;
import cn.melnetra.android.common.model.entity.wrong.SubItem;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.async.GetDingQuestionEvent;
import cn.melnetra.android.teacher.main.async.GetQuestionDingListJob;
import cn.melnetra.android.teacher.mark.VoiceExplainActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class DingCaseFragment extends BaseFragment {
    ListView listView;
    private String taskId;
    /**
     * Passes the task id through the fragment arguments so it is restored with the fragment;
     * onCreateView reads the same "TASKID" key.
     */
    public static DingCaseFragment newInstance(String taskId) {
        Bundle args = new Bundle();
        args.putString("TASKID", taskId);
        DingCaseFragment fragment = new DingCaseFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Holds the list from the latest GetDingQuestionEvent; it stays null until then, and
     * QuestionAdapter is only created after it is set.
     */
    private List<DingQuestionItem> questionList;

    /**
     * Task id read from the arguments in onCreateView; it is sent with the load job and added as
     * an extra when a row opens another screen.
     */
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check keeps a repeated onCreateView on the same instance from
        // registering a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View view = View.inflate(getActivity(), R.layout.fg_ding_case, null);
        listView = (ListView) view.findViewById(R.id.listview);
        id = getArguments().getString("TASKID");
        // The result comes back asynchronously as a GetDingQuestionEvent, handled by
        // onEventMainThread below.
        TeacherApplication.getJobManager().addJobInBackground(new GetQuestionDingListJob(id));
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread; each event replaces the whole list and installs a new
     * adapter instead of notifying the old one.
     */
    public void onEventMainThread(GetDingQuestionEvent event) {
        Log.e("devlog", "event");
        questionList = event.getList();
        listView.setAdapter(new QuestionAdapter(getActivity()));
    }


    @Override
    public int setFragmentLayout() {
        return R.layout.fg_ding_case;
    }

    /**
     * Reads the enclosing fragment's questionList on every call rather than keeping its own copy.
     */
    class QuestionAdapter extends BaseAdapter {
        private Context context;

        public QuestionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call without reusing convertView. Each row uses only sub
         * item 0 of its question, for the rich-text body and for the type name from QuestionBiz,
         * so every question is expected to have at least one sub item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.item_question_ding, null);
            TextView tvPage = (TextView) view.findViewById(R.id.tv_question_page);
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_question_number);
            TextView tvType = (TextView) view.findViewById(R.id.tv_question_type);
            TextView tvDetail = (TextView) view.findViewById(R.id.tv_question_detail);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_ding_count);
            RichText richText = (RichText) view.findViewById(R.id.rich_text);
            ImageView ivVoice = (ImageView) view.findViewById(R.id.iv_voice);

            String body = questionList.get(position).getQuestion().getSubItems().get(0).getBody();
            String voteCount = questionList.get(position).getVoteCount();
            LinearLayout voteLayout = (LinearLayout) view.findViewById(R.id.linearLayout_ding);
            String type = (questionList.get(position).getQuestion().getSubItems().get(0).getType());
            String typeName = QuestionBiz.getQuestionTypeName(type);
            tvType.setText(typeName);

            richText.setRichText(body);
            tvCount.setText(voteCount + "");
            // The vote area opens CommonActivity with Value 1 plus task id, question id and sub
            // item index; the listeners capture position and read the list only when clicked.
            voteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CommonActivity.class);
                    String questionId = questionList.get(position).getQuestion().getId();
                    String index = questionList.get(position).getQuestion().getSubItems().get(0).getIndex();
                    intent.putExtra("TaskId", id);
                    intent.putExtra("QuestionId", questionId);
                    intent.putExtra("Index", index);
                    intent.putExtra("Value", 1);
                    startActivity(intent);
                }
            });

            // The detail text opens CommonActivity with Value 3 and only the first sub item's body
            // as QUESTION_CONTENT.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CommonActivity.class);
                    intent.putExtra("QUESTION_CONTENT", questionList.get(position).getQuestion().getSubItems().get(0).getBody());
                    intent.putExtra("Value", 3);
                    startActivity(intent);
                }
            });

            // The voice icon opens VoiceExplainActivity with TYPE 3, the first sub item, its
            // question id and index, and the task id from the arguments.
            ivVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                    String questionId = questionList.get(position).getQuestion().getId();
                    String index = questionList.get(position).getQuestion().getSubItems().get(0).getIndex();
                    QuestiontListActivity activity = (QuestiontListActivity) getActivity();
                    String taskId = activity.taskId;
                    SubItem subItem = questionList.get(position).getQuestion().getSubItems().get(0);
                    // The cast selects the Serializable overload of putExtra for the sub item.
                    intent.putExtra("SUBITEM", (Serializable) subItem);

                    intent.putExtra("TYPE",3);
                    intent.putExtra("ID",questionId);
                    intent.putExtra("INDEX",index);
                    intent.putExtra("TASK_ID",id);

                    startActivity(intent);
                }
            });

            return view;
        }
    }

}
