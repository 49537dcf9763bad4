/*
 * Lists a task's questions with how many students got each wrong, loads them page by page, and
 * shows the names of those students in a dialog. The host, either OffLineTaskActivity or
 * HomeworkContentActivity, supplies taskId in onCreateView. changeOrderModel resets paging and
 * queues page 0; scrolling to the last row queues the next page, and isLoding blocks further
 * scroll requests until a result or error arrives. GetHomeworkQuestionListEvent appends results to
 * questionInfoList, which QuestionAdapter reads directly. Tapping a row's vote area queues a
 * detail job whose GetOffLineDetailEvent opens CustomDialog with the names.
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
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;
import cn.melnetra.android.teacher.main.nets.GetHomeworkQuestionListEvent;
import cn.melnetra.android.teacher.main.nets.GetHomeworkQuestionListJob;
import cn.melnetra.android.teacher.main.nets.GetOffLineDetailEvent;
import cn.melnetra.android.teacher.main.nets.GetOffLineQuestionDetailJob;
import cn.melnetra.android.teacher.main.nets.GetVoteQuestionListJob;
import cn.melnetra.android.teacher.mark.HomeworkContentActivity;
import cn.melnetra.android.teacher.mark.VoiceExplainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeworkFragment extends BaseFragment {

    /**
     * Returns the host only when it is one of the two supported activity types, otherwise null;
     * callers test the result with instanceof, so null simply matches neither branch.
     */
    public Activity getBelongActivity() {
        Activity activity;
        if (getActivity() instanceof OffLineTaskActivity) {
            activity = (OffLineTaskActivity) this.getActivity();
        } else if (getActivity() instanceof HomeworkContentActivity) {
            activity = (HomeworkContentActivity) this.getActivity();
        } else {
            return null;
        }

        return activity;
    }


    /**
     * Created on the first list event and replaced whenever a page-0 event arrives.
     */
    private QuestionAdapter adapter;
    private int type = 0;
    /**
     * Set before a scroll-triggered request and cleared by a non-empty page or an error; it is
     * left true after an empty page, so no further pages are requested until changeOrderModel
     * resets it.
     */
    private boolean isLoding = false;
    /**
     * Accumulates every page received; changeOrderModel swaps in a new empty list when the sort
     * mode changes.
     */
    private List<ErrorQuestionItem> questionInfoList = new ArrayList<>();

    private ListView listView_question, listView_question_sort;

    private CustomDialog customDialog;

    /**
     * Zero-based page index, incremented before each scroll request and reset to 0 by
     * changeOrderModel.
     */
    private int page;
    /**
     * Sort mode sent with every page request, as last set by changeOrderModel.
     */
    private int order;
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View view = View.inflate(getActivity(), R.layout.fg_list_homework, null);
        initView(view);
        // For any other host getBelongActivity returns null, and taskId stays null.
        if (getBelongActivity() instanceof OffLineTaskActivity) {
            taskId = ((OffLineTaskActivity) getBelongActivity()).taskId;
        } else if (getBelongActivity() instanceof HomeworkContentActivity) {
            // Appending "" turns the host's task id into text for the jobs and intents.
            taskId = ((HomeworkContentActivity) getBelongActivity()).taskId + "";
        }
        initListener();

        return view;
    }

    private void initListener() {
    }



    private void initView(View view) {
        listView_question = (ListView) view.findViewById(R.id.listview_question);

        listView_question.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on any scroll state change while the last row is visible. Example: with 20
                // rows loaded, last visible position 19 equals getCount() - 1, so page goes from 0
                // to 1 and page 1 is requested with the current order.
                if (adapter != null && listView_question.getLastVisiblePosition() == (adapter.getCount() - 1) && !isLoding) {
                    page++;
                    isLoding = true;
                    TeacherApplication.getJobManager().addJobInBackground(
                            new GetHomeworkQuestionListJob(taskId, page + "", order + ""));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * On a job error, shows the reason and clears isLoding so scrolling can queue a request again;
     * page keeps its incremented value.
     */
    public void onEventMainThread(ThrowableEvent event) {
        Util.toastString(getActivity(), event.getReason());
        isLoding = false;
    }

    /**
     * Appends the page to questionInfoList before deciding what to do with the adapter. Page 0
     * always gets a fresh adapter bound to the list; for later pages an empty result sets isLoding
     * to stop further requests and shows a no-more-data toast, otherwise the existing adapter is
     * notified.
     */
    public void onEventMainThread(GetHomeworkQuestionListEvent event) {
        event.getOrder();

        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        questionInfoList.addAll(list);

        if (adapter == null) {
            adapter = new QuestionAdapter();
            listView_question.setAdapter(adapter);
        }
        if (page == 0) {
            adapter = new QuestionAdapter();
            listView_question.setAdapter(adapter);
        } else {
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_list_homework;
    }


    /**
     * Restarts loading in a new sort mode: page, order and isLoding are reset and a new empty list
     * replaces the old one, so the page-0 event fills it and rebuilds the adapter. Only 0 and 1
     * queue a request; both branches send the same job with the mode converted to text.
     */
    public void changeOrderModel(int isOrder) {
        page = 0;
        order = isOrder;
        isLoding = false;
        questionInfoList = new ArrayList<>();
        if (isOrder == 0) {

            TeacherApplication.getJobManager()
                    .addJobInBackground(new GetHomeworkQuestionListJob(taskId, page + "", isOrder + ""));
        } else if (isOrder == 1) {

            TeacherApplication.getJobManager()
                    .addJobInBackground(new GetHomeworkQuestionListJob(taskId, page + "", isOrder + ""));
        }

    }

    /**
     * Only queues the detail job for the row's question id and idx; the names are shown by the
     * GetOffLineDetailEvent handler when the result arrives.
     */
    private void showDetailDialog(int position) {
        String questionId = questionInfoList.get(position).getId() + "";
        String questionIdx = questionInfoList.get(position).getIdx() + "";
        TeacherApplication.getJobManager()
                .addJobInBackground(new GetOffLineQuestionDetailJob(taskId, questionId, questionIdx));

    }

    /**
     * Acts only while the host's ViewPager shows this fragment's page, item 1 in
     * OffLineTaskActivity and item 2 in HomeworkContentActivity. The first host joins names with
     * "、" and the second with line breaks, with no separator after the last; for example
     * ["A","B","C"] gives "A、B、C", and an empty list gives empty text.
     */
    public void onEventMainThread(GetOffLineDetailEvent event) {
        if (getBelongActivity() instanceof OffLineTaskActivity &&
                ((OffLineTaskActivity) getBelongActivity()).viewPager.getCurrentItem() == 1) {
            event.getOffLineQuestionDetail().getVoteDetailList();
            List<String> wrongName = event.getOffLineQuestionDetail().getWrongNames();
            StringBuilder wrongNameStr = new StringBuilder();
            for (int i = 0; i < wrongName.size(); i++) {
                if (i == wrongName.size() - 1) {
                    wrongNameStr.append(wrongName.get(i));
                } else {
                    wrongNameStr.append(wrongName.get(i)).append("、");
                }
            }
            // A new dialog is built for each event; setText must come before show, because
            // onCreate copies the stored text into its TextView.
            customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
            customDialog.setText(wrongNameStr.toString());
            customDialog.show();
        } else if (getBelongActivity() instanceof HomeworkContentActivity
                && ((HomeworkContentActivity) getBelongActivity()).viewPager.getCurrentItem() == 2) {
            event.getOffLineQuestionDetail().getVoteDetailList();
            List<String> wrongName = event.getOffLineQuestionDetail().getWrongNames();
            StringBuilder wrongNameStr = new StringBuilder();
            for (int i = 0; i < wrongName.size(); i++) {
                if (i == wrongName.size() - 1) {
                    wrongNameStr.append(wrongName.get(i));
                } else {
                    wrongNameStr.append(wrongName.get(i)).append("\n");
                }
            }
            customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
            customDialog.setText(wrongNameStr.toString());
            customDialog.show();
        }
    }

    /**
     * Closes any dialog still open when the fragment resumes, for example after returning from
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Caches a row's views so a recycled row skips the findViewById lookups.
     */
    class QuestionViewHolder {
        TextView questionPage, questionNum, questionType, bookName;
        LinearLayout linearLayout;
        RichText content;
        LinearLayout voteLayout;
        TextView voteCount;
        TextView textWrong, textMeasure;
        ImageView audioButton;
    }

    /**
     * 自定义弹框，显示一段文本
     */
    class CustomDialog extends Dialog {
        /**
         * Context kept for inflating in setContent.
         */
        Context context;
        int layoutRes;//布局文件
        private String text;
        private FrameLayout continer;
        private TextView textView;


        public CustomDialog(Context context) {
            super(context);
            this.context = context;
        }

        public CustomDialog(Context context, int resLayout) {
            super(context);
            this.context = context;
            layoutRes = resLayout;
        }

        /**
         * The form used here, with the customDialog style and the custom_dialog layout.
         */
        public CustomDialog(Context context, int theme, int resLayout) {
            super(context, theme);
            this.context = context;
            this.layoutRes = resLayout;
        }


        /**
         * Runs when the dialog is first shown, so only text set before show appears; later setText
         * calls do not update the view.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(layoutRes);
            initView();
        }

        private void initView() {
            textView = (TextView) findViewById(R.id.tv_text);
            textView.setText(text);
        }

        public void setContent(View content) {
            continer = (FrameLayout) View.inflate(context, R.layout.custom_dialog, null).findViewById(R.id.container);

            continer.removeAllViews();
            continer.addView(content);
        }


        /**
         * Only stores the text; initView applies it during onCreate.
         */
        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Reads questionInfoList on each call, so replacing that field in changeOrderModel changes
     * what this adapter shows.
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

        /**
         * Reuses convertView through QuestionViewHolder. A new row looks up its views and sets the
         * fixed labels once; a recycled row keeps those but rebinds the wrong count and all three
         * click listeners, since each listener captures the position it was created for and would
         * otherwise act on the row's previous item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuestionViewHolder holder;
            if (convertView == null) {
                holder = new QuestionViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.wrongquestion_item, null);

                //题目页码
                holder.questionPage = (TextView) convertView.findViewById(R.id.tv_question_page);
                //题目序号
                holder.questionNum = (TextView) convertView.findViewById(R.id.tv_question_number);
                //题目类型
                holder.questionType = (TextView) convertView.findViewById(R.id.tv_question_type);
                //书名
                holder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
                //题目条目布局
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_question_item);

                // The vote block is made visible here, as is the voice button below, for this
                // list.
                holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.ll_vote_count);
                holder.voteLayout.setVisibility(View.VISIBLE);
                //“错”
                holder.textWrong = (TextView) convertView.findViewById(R.id.tv_quesiton_wrong);
                holder.textWrong.setText("错");
                //“人”
                holder.textMeasure = (TextView) convertView.findViewById(R.id.tv_measure_word);
                holder.textMeasure.setText("人");

                holder.voteCount = (TextView) convertView.findViewById(R.id.tv_vote_count);
                holder.voteCount.setText(questionInfoList.get(position).getWrongCount() + "");
                //内容
                holder.content = (RichText) convertView.findViewById(R.id.richText_content);
                // Opens QuestionDetailActivity in WRONG mode for the first sub item; rows with a
                // null or empty sub item list do nothing.
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questionInfoList.get(position).getSubItems() == null || questionInfoList.get(position).getSubItems().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                        intent.putExtra("TYPE", QuestionDetailActivity.WRONG);
                        intent.putExtra("QUESTION_ID", questionInfoList.get(position).getId() + "");
                        intent.putExtra("QUESTION_IDX", questionInfoList.get(position).getSubItems().get(0).getIndex() + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });

                // Loads the names of students who got this question wrong; they appear later in
                // CustomDialog.
                holder.voteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDetailDialog(position);
                    }
                });


                //声音播放按钮
                holder.audioButton = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.audioButton.setVisibility(View.VISIBLE);
                // Opens VoiceExplainActivity with TYPE 4, the first sub item, and the ids as
                // strings; does nothing without sub items.
                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questionInfoList.get(position).getSubItems() == null || questionInfoList.get(position).getSubItems().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int questionId = questionInfoList.get(position).getId();
                        int index = questionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem subItem = questionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM",subItem);

                        intent.putExtra("TYPE",4);
                        intent.putExtra("ID",questionId+"");
                        intent.putExtra("INDEX",index+"");
                        intent.putExtra("TASK_ID",taskId);
                        startActivity(intent);
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (QuestionViewHolder) convertView.getTag();
                holder.voteCount.setText(questionInfoList.get(position).getWrongCount() + "");
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questionInfoList.get(position).getSubItems() == null || questionInfoList.get(position).getSubItems().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                        intent.putExtra("TYPE", QuestionDetailActivity.WRONG);
                        intent.putExtra("QUESTION_ID", questionInfoList.get(position).getId() + "");
                        intent.putExtra("QUESTION_IDX", questionInfoList.get(position).getSubItems().get(0).getIndex() + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });
                holder.voteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDetailDialog(position);
                    }
                });

                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questionInfoList.get(position).getSubItems() == null || questionInfoList.get(position).getSubItems().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int questionId = questionInfoList.get(position).getId();
                        int index = questionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem subItem = questionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM",subItem);
                        intent.putExtra("TYPE",4);
                        intent.putExtra("ID",questionId+"");
                        intent.putExtra("INDEX",index+"");
                        intent.putExtra("TASK_ID",taskId);
                        startActivity(intent);
                    }
                });
            }
            // Any exception while binding the texts is printed, and the row is still returned with
            // whatever was set.
            try {
                //设置数据

                holder.questionPage.setText("P" + questionInfoList.get(position).getPage());
                holder.questionNum.setText(questionInfoList.get(position).getNumber());
                holder.questionType.setText(questionInfoList.get(position).getType());
                holder.bookName.setText(questionInfoList.get(position).getBookName());
                // With no sub items, the content is cleared.
                if (questionInfoList.get(position).getSubItems() != null && questionInfoList.get(position).getSubItems().size() != 0) {
                    holder.content.setRichText(questionInfoList.get(position).getSubItems().get(0).getBody());
                } else {
                    holder.content.setRichText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

}
