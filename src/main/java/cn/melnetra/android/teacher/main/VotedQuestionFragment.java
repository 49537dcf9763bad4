/*
 * Shows the questions students voted on for one task as a paged list, and shows who voted on a
 * question in a dialog. The host activity must be an OffLineTaskActivity or a
 * HomeworkContentActivity, and onCreateView reads the task id from it. Background jobs do the
 * network work, and their results come back as EventBus events handled on the main thread.
 * Scrolling to the last row queues GetVoteQuestionListJob for the next page, and each
 * GetVoteQuestionListEvent appends to questionInfoList, which backs QuestionAdapter. Tapping a
 * row's vote count queues GetOffLineQuestionDetailJob, whose GetOffLineDetailEvent opens a
 * CustomDialog listing the voters.
 */
package cn.melnetra.android.teacher.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;
import cn.melnetra.android.common.model.domain.OffLineQuestionDetail;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;
import cn.melnetra.android.teacher.main.nets.GetOffLineDetailEvent;
import cn.melnetra.android.teacher.main.nets.GetOffLineQuestionDetailJob;
import cn.melnetra.android.teacher.main.nets.GetVoteQuestionListEvent;
import cn.melnetra.android.teacher.main.nets.GetVoteQuestionListJob;
import cn.melnetra.android.teacher.mark.HomeworkContentActivity;
import cn.melnetra.android.teacher.mark.VoiceExplainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞的题.
 */
public class VotedQuestionFragment extends BaseFragment {
    /**
     * Stays null until the first page event arrives with page 0, so the scroll listener checks it
     * for null before comparing positions.
     */
    private QuestionAdapter adapter;
    private ListView listView;
    /**
     * Keeps at most one page request in flight. A request sets it to true, and a non-empty page or
     * a ThrowableEvent sets it back to false. After an empty later page it stays true, so
     * scrolling sends no more requests.
     */
    private boolean isLoding = false;
    /**
     * Zero-based page number. It is raised before each scroll request, so onEventMainThread can
     * tell from page == 0 that it must create and attach the adapter.
     */
    private int page;
    /**
     * Taken from the host activity in onCreateView and passed to every job and intent. It stays
     * null if the host is neither supported activity.
     */
    private String taskId;
    /**
     * Holds the most recently shown voter dialog so that onResume can dismiss it.
     */
    private CustomDialog customDialog;

    /**
     * Every question received so far, across all pages, in arrival order. The adapter reads this
     * list directly.
     */
    private List<ErrorQuestionItem> questionInfoList = new ArrayList<>();

    /**
     * Returns null for any other host. Callers test the result with instanceof, which is false for
     * null, so their branches are skipped.
     */
    public Activity getBelongActivity() {
        return getActivity()instanceof OffLineTaskActivity ? (OffLineTaskActivity) getActivity():getActivity()instanceof HomeworkContentActivity ?(HomeworkContentActivity)getActivity():null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard prevents a second registration when the view is rebuilt on the same fragment
        // instance, because unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view=View.inflate(getActivity(),R.layout.fg_question_vote,null);
        initView(view);

        // Both host types expose a public taskId. HomeworkContentActivity's taskId is turned into
        // a String by concatenating an empty string.
        if (getBelongActivity()instanceof OffLineTaskActivity){
            taskId=((OffLineTaskActivity)getBelongActivity()).taskId;
        }else if (getBelongActivity()instanceof HomeworkContentActivity){
            taskId = ((HomeworkContentActivity) getBelongActivity()).taskId + "";
        }
        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_vote_question);
        //滑到底部时加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll-state change. With 20 rows loaded and row 19 visible, page
                // goes from 0 to 1 and page "1" is requested.
                if (adapter != null && listView.getLastVisiblePosition() == adapter.getCount() - 1 && !isLoding) {
                    page = page + 1;
                    isLoding = true;
                    TeacherApplication.getJobManager().addJobInBackground(new GetVoteQuestionListJob(taskId, page + ""));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    /**
     * Shows the failure reason and clears the loading flag, so the next scroll to the bottom can
     * send another request.
     */
    public void onEventMainThread(ThrowableEvent event){
        Util.toastString(getActivity(), event.getReason());
        isLoding = false;
    }
    public void onEventMainThread(GetVoteQuestionListEvent event) {
        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        // Results are appended, so questionInfoList holds every page received so far; page 0 sets
        // a new adapter and later pages refresh it in place.
        questionInfoList.addAll(list);
        // Page 0 needs a new adapter because none exists yet. Later pages only notify the existing
        // adapter.
        if (page == 0) {
            adapter = new QuestionAdapter();
            listView.setAdapter(adapter);
        } else {
            // An empty later page means there is nothing more to load. The flag stays true so the
            // scroll listener stops queuing jobs.
            if (list.size() == 0) {
                isLoding = true;
                Util.toastString(getActivity(), "没有更多的数据了...");
            } else {
                isLoding = false;
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView. Events posted after this point no longer reach
        // the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setFragmentLayout() {
        // The same layout that onCreateView inflates directly.
        return R.layout.fg_question_vote;
    }
    public void onEventMainThread(GetOffLineDetailEvent event) {
        // EventBus sends this event to every registered subscriber. The check on the pager's
        // current item means the dialog opens only while this fragment's tab is showing: tab 2 in
        // OffLineTaskActivity and tab 3 in HomeworkContentActivity.
        if (getBelongActivity()instanceof OffLineTaskActivity && ((OffLineTaskActivity)getBelongActivity()).viewPager.getCurrentItem()==2) {
            List<OffLineQuestionDetail.VoteBean> voteDetailList = event.getOffLineQuestionDetail().getVoteDetailList();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < voteDetailList.size(); i++) {
                // Writes one line per voter, for example two voters give "A : x\nB : y\n".
                stringBuilder.append(voteDetailList.get(i).getName() + " : ").append(voteDetailList.get(i).getContent());
                stringBuilder.append("\n");
            }
            // The text and title must be set before show(), because CustomDialog copies them into
            // its views in onCreate, which runs when the dialog is first shown.
            customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
            customDialog.setText(stringBuilder.toString());
            customDialog.setCustomTitle("叮题学生");
            customDialog.show();
        }else if (getBelongActivity() instanceof HomeworkContentActivity && ((HomeworkContentActivity) getBelongActivity()).viewPager.getCurrentItem() == 3) {
            List<OffLineQuestionDetail.VoteBean> voteDetailList = event.getOffLineQuestionDetail().getVoteDetailList();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < voteDetailList.size(); i++) {
                stringBuilder.append(voteDetailList.get(i).getName() + " : ").append(voteDetailList.get(i).getContent());
                stringBuilder.append("\n");
            }
            customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
            customDialog.setText(stringBuilder.toString());
            customDialog.setCustomTitle("叮题学生");
            customDialog.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a voter dialog that is still open when the fragment resumes.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * The count and items come straight from questionInfoList, and the item id is simply the row
     * position.
     */
    class QuestionAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return questionInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuestionViewHolder holder;
            // A new row finds its views once and keeps them in a QuestionViewHolder stored with
            // setTag. The vote layout and the voice button are made visible here.
            if (convertView == null) {
                holder = new QuestionViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.wrongquestion_item, null);
                holder.questionPage = (TextView) convertView.findViewById(R.id.tv_question_page);
                holder.questionNum = (TextView) convertView.findViewById(R.id.tv_question_number);
                holder.questionType = (TextView) convertView.findViewById(R.id.tv_question_type);
                holder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
                holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.ll_question_item);
                holder.voteLayout=(LinearLayout)convertView.findViewById(R.id.ll_vote_count);
                holder.voteLayout.setVisibility(View.VISIBLE);
                holder.voteCount=(TextView)convertView.findViewById(R.id.tv_vote_count);
                // The vote count is set here for new rows and again in the recycled branch, so a
                // reused row shows the count of its new position.
                holder.voteCount.setText(questionInfoList.get(position).getDingCount()+"");
                holder.content = (RichText) convertView.findViewById(R.id.richText_content);


                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
            /*利用 findViewById 的方式获取一个和 RichText 的引用，
            再在其 OnClick 事件里做处理。
             */
                        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                        intent.putExtra("TYPE", QuestionDetailActivity.VOTE);
                        // The whole item is passed as an extra, so ErrorQuestionItem must be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("SUBITEM", questionInfoList.get(position));
                        intent.putExtra("QUESTION_ID",questionInfoList.get(position).getId()+ "");
                        intent.putExtra("QUESTION_IDX",questionInfoList.get(position).getIdx()+ "");
                        intent.putExtra("TASK_ID",taskId);
                        startActivity(intent);

                    }
                });
                holder.voteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String questionId = questionInfoList.get(position).getId()+ "";
                        String questionIdx=questionInfoList.get(position).getIdx()+ "";
                        // The result comes back as a GetOffLineDetailEvent, which opens the voter
                        // dialog in onEventMainThread.
                        TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(taskId,questionId, questionIdx));
                    }
                });
                holder.audioButton = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.audioButton.setVisibility(View.VISIBLE);
                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int questionId = questionInfoList.get(position).getId();
                        // Returns early when the question has no sub-items, so the voice screen
                        // opens only when there is a first sub-item to send.
                        if (questionInfoList.get(position).getSubItems() == null || questionInfoList.get(position).getSubItems().isEmpty()) {
                            return;
                        }
                        int index = questionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem errorQuestionSubItem = questionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM", errorQuestionSubItem);
                        intent.putExtra("TYPE", 4);
                        intent.putExtra("ID", questionId + "");
                        intent.putExtra("INDEX", index + "");
                        intent.putExtra("TASK_ID",taskId);
                        startActivity(intent);
                    }
                });
                convertView.setTag(holder);
            } else {
                // A recycled row keeps listeners that captured its old position. All three
                // listeners are set again so that clicks act on the current position.
                holder = (QuestionViewHolder) convertView.getTag();
                holder.voteCount.setText(questionInfoList.get(position).getDingCount() + "");
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
            /*利用 findViewById 的方式获取一个和 RichText 的引用，
            再在其 OnClick 事件里做处理。
             */
                        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                        intent.putExtra("TYPE", QuestionDetailActivity.VOTE);
                        intent.putExtra("SUBITEM", questionInfoList.get(position));
                        intent.putExtra("QUESTION_ID", questionInfoList.get(position).getId()+ "");
                        intent.putExtra("QUESTION_IDX",questionInfoList.get(position).getIdx()+ "");
                        intent.putExtra("TASK_ID",taskId);
                        startActivity(intent);

                    }
                });
                holder.voteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String questionId = questionInfoList.get(position).getId()+ "";
                        String questionIdx=questionInfoList.get(position).getIdx()+ "";
                        // Queues the same detail job as a new row, using the current position's id
                        // and idx.
                        TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(taskId,  questionId, questionIdx));
                    }
                });
                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int questionId = questionInfoList.get(position).getId();
                        // Stops early on a missing or empty sub-item list, the same as for new
                        // rows.
                        if (questionInfoList.get(position).getSubItems() == null || questionInfoList.get(position).getSubItems().isEmpty()) {
                            return;
                        }
                        int index = questionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem errorQuestionSubItem = questionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM", errorQuestionSubItem);
                        intent.putExtra("TYPE", 4);
                        intent.putExtra("ID", questionId + "");
                        intent.putExtra("INDEX", index + "");
                        intent.putExtra("TASK_ID",taskId);
                        startActivity(intent);
                    }
                });

            }

            //拼装显示题
            try {
                // Puts a "P" before the page number, so page 12 shows as "P12".
                holder.questionPage.setText("P" + questionInfoList.get(position).getPage());
                holder.questionNum.setText(questionInfoList.get(position).getNumber());
                holder.questionType.setText(questionInfoList.get(position).getType());
                holder.bookName.setText(questionInfoList.get(position).getBookName());

                // Only the first sub-item's body is rendered, and only when at least one sub-item
                // exists.
                if (questionInfoList.get(position).getSubItems() != null && questionInfoList.get(position).getSubItems().size() != 0) {
                    holder.content.setRichText(questionInfoList.get(position).getSubItems().get(0).getBody());
                }
            } catch (Exception e) {
                // Any exception while filling the row is printed, and the row is still returned.
                e.printStackTrace();
            }

            return convertView;
        }
    }

    class QuestionViewHolder {

        /**
         * Holds the row's views, found once when the row is created and reused through the view's
         * tag.
         */
        TextView questionPage;
        TextView questionNum;
        TextView questionType;
        TextView bookName;
        RichText content;
        TextView voteCount;
        LinearLayout voteLayout;
        LinearLayout linearLayout;
        ImageView audioButton;

    }
    //自定义dialog的样式
    class CustomDialog extends Dialog {
        /**
         * The setters only store the text and title. initView copies them into the views during
         * onCreate, so calls made after the dialog has been created do not change what it shows.
         */
        Context context;
        int layoutRes;
        private TextView textView;
        private String text;
        private TextView textViewTitle;
        private String title;

        private FrameLayout continer;

        public CustomDialog(Context context) {
            super(context);
            this.context = context;
        }

        public CustomDialog(Context context, int resLayout) {
            super(context);
            this.context = context;
            this.layoutRes = resLayout;
        }

        /**
         * The constructor the fragment uses: it applies a theme and the layout to inflate in
         * onCreate.
         */
        public CustomDialog(Context context, int theme, int resLayout) {
            super(context, theme);
            this.context = context;
            this.layoutRes = resLayout;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The content view must be set before initView, because initView looks up tv_text and
            // tv_title inside this layout.
            setContentView(layoutRes);
            initView();
        }


        private void initView() {
            textView = (TextView) findViewById(R.id.tv_text);
            textView.setText(text);
            textViewTitle = (TextView) findViewById(R.id.tv_title);
            textViewTitle.setText(title);
        }

        public void setContent(View view) {
            // Inflates a separate copy of custom_dialog, clears that copy's container and adds the
            // given view to it.
            continer = (FrameLayout) View.inflate(context, R.layout.custom_dialog, null).findViewById(R.id.container);
            continer.removeAllViews();
            continer.addView(view);
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setCustomTitle(String title) {
            this.title = title;
        }
    }


}
