/*
 * Shows a paged list of questions for one task inside either an OffLineTaskActivity or a
 * HomeworkContentActivity, and switches between two homework lists (type 0 and 1) and a 叮题 list
 * (type 2). Each list request goes to TeacherApplication's job manager as a background job. Its
 * result comes back as an EventBus event handled on the main thread, which appends rows and then
 * creates or refreshes the matching adapter. The scroll listener, the event handlers and
 * onItemClick share page, isLoding and type to drive paging. Tapping a row's count area fetches
 * question detail, and the detail event opens a CustomDialog listing students or 叮题 records.
 * EventBus is registered in onCreateView, before onActivityCreated sends the first request, and
 * unregistered in onDestroy.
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
import cn.melnetra.android.teacher.main.nets.GetHomeworkQuestionListEvent;
import cn.melnetra.android.teacher.main.nets.GetHomeworkQuestionListJob;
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
 * 任务中的各个Fragment
 *
 */
public class TaskQuestionFragment extends BaseFragment implements OffLineTaskActivity.OnPopClickListener {
    /**
     * One ListView serves every list type; its adapter is swapped between adapter and voteAdapter
     * whenever page 0 of a list arrives.
     */
    private ListView mListview;
    /**
     * Null until the first homework page arrives; the scroll listener checks it before paging.
     */
    private QuestionAdapter adapter;
    /**
     * Null until the first 叮题 page arrives; it is rebuilt each time page 0 of the vote list comes
     * back.
     */
    private VoteQuestionAdapter  voteAdapter;
    /**
     * 滑到哪页
     */
    private int page;

    /**
     * 当前Activity,因为这个Fragment同时用于OffLineTask任务和作业记录中,
     * 所以需要区分
     */
    public Activity getBelongActivity() {
        // Returns the host only when it is one of the two known activity types, otherwise null;
        // callers then fail both instanceof checks and do nothing.
        if (getActivity() instanceof OffLineTaskActivity) {
            return (OffLineTaskActivity) getActivity();
        } else if (getActivity() instanceof HomeworkContentActivity) {
            return (HomeworkContentActivity) getActivity();
        } else {
            return null;
        }
    }
    /**
     * The same layout that onCreateView inflates directly.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_question_list;
    }

    /**
     * 滑到是否在正在滑动(以免多次发送请求)
     */
    private boolean isLoding = false;
    /**
     * Kept as a string for the jobs; the HomeworkContentActivity value is turned into a string
     * with + "", and it stays null if the host is neither activity.
     */
    private String taskId;
    /**
     * Overwritten by every homework list event and read by QuestionAdapter; the value "0" hides
     * the wrong-count area of each row.
     */
    private String order;

    /**
     * 是否是叮题列表
     */
    private boolean isVote = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        final View view = View.inflate(getActivity(), R.layout.fg_question_list, null);
        mListview = (ListView) view.findViewById(R.id.lv_question);

        // onCreateView can run again for the same fragment instance, so this guard avoids a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // taskId must be set here because onActivityCreated, which runs after this method, already
        // sends it in the first request.
        if (getBelongActivity() instanceof OffLineTaskActivity) {
            taskId = ((OffLineTaskActivity) getBelongActivity()).taskId;
        } else if (getBelongActivity() instanceof HomeworkContentActivity) {
            taskId = ((HomeworkContentActivity) getBelongActivity()).taskId + "";
        }

        /**
         * 满足条件时发起请求
         */
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Paging starts on any scroll-state change, including the change to idle, when the
                // last visible row is the adapter's last row. For example, with 20 rows loaded, a
                // last visible position of 19 equals 20 - 1 and asks for the next page.
                if (adapter != null && type != 2) {
                    if (mListview.getLastVisiblePosition() == adapter.getCount() - 1) {
                        // isLoding stops a repeated scroll-state change from sending the same page
                        // twice. It is cleared when page 0 or a later non-empty page comes back, and
                        // it stays true after an empty page so that scrolling stops asking for more.
                        if (!isLoding) {
                            // page is bumped before the job is built, so after page 0 the request
                            // asks for "1".
                            page += 1;
                            isLoding = true;
                        } else {
                            return;
                        }
                        // Both homework types use the same job and differ only in the third
                        // argument, "0" or "1", which matches the value onItemClick sends for that
                        // type.
                        if (type == 0) {
                            String random = "0";
                            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionListJob(taskId, page + "", random));
                        }else if (type == 1){
                            String random = "1";
                            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionListJob(taskId, page + "", random));
                        }

                    }

                }

                // Only the block matching the current type runs, so page is bumped only when a
                // request is sent.
                if (voteAdapter != null && type == 2) {
                    // Same end-of-list test as above, but measured against the vote adapter and
                    // the vote list.
                    if (mListview.getLastVisiblePosition() == voteAdapter.getCount() - 1) {
                        if (!isLoding) {
                            page += 1;
                            isLoding = true;
                        } else {
                            return;
                        }
                        if (type == 2) {
                            TeacherApplication.getJobManager().addJobInBackground(new GetVoteQuestionListJob(taskId, page + ""));
                        }
                    }

                }


            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        return view;
    }

    /**
     * Only delegates to the base class; visibility changes trigger no loading here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 当前列表类型: 0、1 为作业题目列表, 2 为叮题列表
     */
    private int type = 0;

    /**
     * The first request is always the type 0 homework list at page 0, using the taskId that
     * onCreateView read from the host.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String random = "0";
        TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionListJob(taskId, page + "", random));
    }

    /**
     * Called by the host's popup with position 0, 1 or 2; any other position does nothing. Each
     * branch resets page to 0 so that the response handler builds a fresh adapter, clears only the
     * list for the chosen type, and records isVote so that the detail handler can pick which
     * dialog to show. isLoding is not touched here; the page-0 response clears it.
     */
    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            isVote = false;
            page =  0;
            type = 0;
            questionInfoList.clear();
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionListJob(taskId, page + "", "0"));
        } else if (position == 1) {
            isVote = false;
            page =  0;
            type = 1;
            questionInfoList.clear();
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionListJob(taskId, page + "", "1"));
        } else if (position == 2) {
            isVote = true;
            page=  0;
            type = 2;
            voteQuestionInfoList.clear();
            TeacherApplication.getJobManager().addJobInBackground(new GetVoteQuestionListJob(taskId, page + ""));
        }
    }

    /**
     * Dismisses a detail dialog still showing when the fragment resumes, for example after
     * returning from another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Pairs with the registration in onCreateView so that this fragment stops receiving list,
     * detail and error events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Backs QuestionAdapter and showDetailDialog; row positions index straight into this list.
     */
    private List<ErrorQuestionItem> questionInfoList = new ArrayList<>();

    /**
     * EventBus delivers this handler on the main thread, so touching the ListView and adapter here
     * is allowed. order is stored before the adapter is created, so QuestionAdapter never reads it
     * before it has been set.
     */
    public void onEventMainThread(GetHomeworkQuestionListEvent event) {
        order = event.getOrder();
        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        // Pages accumulate in questionInfoList. Only onItemClick clears it; page 0 sets a new
        // adapter and later pages refresh it in place.
        questionInfoList.addAll(list);
        // page == 0 marks the first response after a new selection. Example: choosing position 1
        // sets page 0 and clears the list; 15 rows arrive and a new adapter shows 15 rows;
        // scrolling to row 14 requests page 1; if that page is empty, the toast shows and isLoding
        // stays true.
        if (page == 0) {
            isLoding = false;
            adapter = new QuestionAdapter();
            mListview.setAdapter(adapter);
        } else if (list.size() == 0) {
            isLoding = true;
            Util.toastString(getActivity(), "没有更多的数据了...");
        } else {
            // 再次更新进入此事件时需要false
            isLoding = false;
            // The adapter exists here because a later page can only be requested after page 0 has
            // created it, which the scroll listener checks.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Backs VoteQuestionAdapter; cleared only when position 2 is chosen in onItemClick.
     */
    private List<ErrorQuestionItem> voteQuestionInfoList = new ArrayList<>();
    /**
     * Mirrors the homework handler for the 叮题 list; it has no order value to store.
     */
    public void onEventMainThread(GetVoteQuestionListEvent event) {

        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        voteQuestionInfoList.addAll(list);

        // page 0 means a fresh 叮题 selection, so a new adapter replaces whatever the ListView was
        // showing.
        if (page == 0) {
            isLoding = false;
            voteAdapter = new VoteQuestionAdapter();
            mListview.setAdapter(voteAdapter);
        } else if (list.size() == 0) {
            isLoding = true;
            Util.toastString(getActivity(), "没有更多的数据了...");
        } else {
            // 再次更新进入此事件时需要false
            isLoding = false;
            voteAdapter.notifyDataSetChanged();
        }

    }




    /**
     * Any failed job ends up here: the reason is shown and isLoding is cleared, so the next
     * bottom-of-list scroll can send again. page keeps its bumped value, so that scroll asks for
     * the page after the one that failed.
     */
    public void onEventMainThread(ThrowableEvent event) {
        Util.toastString(getActivity(), event.getReason());
        isLoding = false;
    }

    /**
     * Requests detail for a homework row. This passes 1 as the job's last argument, and the detail
     * handler below acts only on events whose type is 1; vote rows use the three-argument job
     * instead.
     */
    private void showDetailDialog(int position) {
        String id = questionInfoList.get(position).getId()+ "";
        String idx = questionInfoList.get(position).getIdx() + "";
        TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(taskId, id, idx,1));
    }

    /**
     * True only for a non-null, non-empty sub-item list; click handlers check it before calling
     * getSubItems().get(0).
     */
    private boolean hasSubItem(ErrorQuestionItem item) {
        return item.getSubItems() != null && item.getSubItems().size() != 0;
    }

    /**
     * Holds the most recently shown detail dialog; each detail event replaces it, and onResume
     * dismisses it.
     */
    private CustomDialog customDialog;
    /**
     * Acts only when the host's ViewPager is on page 1 in OffLineTaskActivity or on page 2 in
     * HomeworkContentActivity. isVote then chooses between the wrong-student names and the 叮题
     * records of the detail.
     */
    public void onEventMainThread(GetOffLineDetailEvent event) {
        if (event.getType() == 1) {

            if (getBelongActivity() instanceof OffLineTaskActivity) {
                if (((OffLineTaskActivity) getBelongActivity()).viewPager.getCurrentItem() == 1 && !isVote) {
                    event.getOffLineQuestionDetail().getVoteDetailList();
                    List<String> wrongStudentsList = event.getOffLineQuestionDetail().getWrongNames();
                    StringBuilder nameList = new StringBuilder();
                    // Joins the names with "、" and no trailing separator, so [A, B, C] becomes
                    // "A、B、C".
                    for (int i = 0; i < wrongStudentsList.size(); i++) {
                        if (i == wrongStudentsList.size() - 1) {
                            nameList.append(wrongStudentsList.get(i));
                        } else {
                            nameList.append(wrongStudentsList.get(i)).append("、");
                        }
                    }

                    // The empty-list toast also requires isVisible(). An empty list while not
                    // visible shows nothing.
                    if (wrongStudentsList.size() == 0) {
                        if (isVisible()) {
                            Util.toastString(getActivity(), "没有错题学生");
                        }
                    } else {
                        customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
                        customDialog.setText(nameList.toString());
                        customDialog.setCustomTitle("错题学生");
                        customDialog.show();
                    }
                }else if (((OffLineTaskActivity) getBelongActivity()).viewPager.getCurrentItem() == 1 && isVote) {
                    List<OffLineQuestionDetail.VoteBean> list = event.getOffLineQuestionDetail().getVoteDetailList();
                    StringBuilder nameList = new StringBuilder();
                    // Each record becomes one "name : content" line ending in a newline, so two
                    // records give "A : x\nB : y\n".
                    for (int i = 0; i < list.size(); i++) {
                        nameList.append(list.get(i).getName()).append(" : ").append(list.get(i).getContent());
                       nameList.append("\n");
                    }
                    if (list.size() == 0) {
                        Util.toastString(getActivity(),"没有叮题记录");
                    } else {
                        customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
                        customDialog.setText(nameList.toString());
                        customDialog.setCustomTitle("叮题学生");
                        customDialog.show();
                    }
                }
            }else if (getBelongActivity() instanceof HomeworkContentActivity) {
                // Same wrong-student dialog as the offline-task branch, but the names are
                // separated by newlines instead of "、".
                if(((HomeworkContentActivity) getBelongActivity()).viewPager.getCurrentItem() == 2 && !isVote){
                    event.getOffLineQuestionDetail().getVoteDetailList();
                    List<String> wrongStudentsList = event.getOffLineQuestionDetail().getWrongNames();
                    StringBuilder nameList = new StringBuilder();
                    for (int i = 0; i < wrongStudentsList.size(); i++) {
                        if (i == wrongStudentsList.size() - 1) {
                            nameList.append(wrongStudentsList.get(i));
                        } else {
                            nameList.append(wrongStudentsList.get(i)).append("\n");
                        }                    }
                    // Unlike the offline-task branch, this toast does not check isVisible().
                    if (wrongStudentsList.size() == 0) {
                        Util.toastString(getActivity(), "没有错题学生");
                    } else {
                        customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
                        customDialog.setText(nameList.toString());
                        customDialog.setCustomTitle("错题学生");
                        customDialog.show();
                    }
                }else if (((HomeworkContentActivity) getBelongActivity()).viewPager.getCurrentItem() == 2 && isVote) {
                    List<OffLineQuestionDetail.VoteBean> list = event.getOffLineQuestionDetail().getVoteDetailList();
                    StringBuilder nameList = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        nameList.append(list.get(i).getName()).append(" : ").append(list.get(i).getContent());
                        nameList.append("\n");
                    }
                    if (list.size() == 0) {
                        Util.toastString(getActivity(), "没有叮题记录");
                    } else {
                        customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
                        customDialog.setText(nameList.toString());
                        customDialog.setCustomTitle("叮题学生");
                        customDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Shows voteQuestionInfoList in the shared wrongquestion_item layout, with the count area
     * showing each question's 叮题 count.
     */
    class VoteQuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return voteQuestionInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return voteQuestionInfoList.get(position);
        }

        /**
         * Row ids are simply positions, so they change whenever the list is cleared and reloaded.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuestionViewHolder holder = null;

            // A new row finds its views once and stores the holder in the tag. Recycled rows in
            // the else branch reset the count and every listener, because each listener captures
            // position as a final value and would otherwise act on the row the view showed before.
            if (convertView == null) {
                holder = new QuestionViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.wrongquestion_item, null);

                holder.questionPage = (TextView) convertView.findViewById(R.id.tv_question_page);
                holder.questionNum = (TextView) convertView.findViewById(R.id.tv_question_number);
                holder.questionType = (TextView) convertView.findViewById(R.id.tv_question_type);
                holder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_question_item);
                holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.ll_vote_count);
                holder.voteLayout.setVisibility(View.VISIBLE);
                holder.voteCount = (TextView) convertView.findViewById(R.id.tv_vote_count);
                holder.voteCount.setText(voteQuestionInfoList.get(position).getDingCount() + "");
                holder.content = (RichText) convertView.findViewById(R.id.richText_content);
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                        // Passes the whole item as SUBITEM, so ErrorQuestionItem must be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("TYPE", QuestionDetailActivity.VOTE);
                        intent.putExtra("SUBITEM", voteQuestionInfoList.get(position));
                        intent.putExtra("QUESTION_ID", voteQuestionInfoList.get(position).getId() + "");
                        intent.putExtra("QUESTION_IDX", voteQuestionInfoList.get(position).getIdx() + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });
                holder.voteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = voteQuestionInfoList.get(position).getId()+ "";
                        String idx =  voteQuestionInfoList.get(position).getIdx() + "";
                        // Uses the three-argument detail job, without the type argument that
                        // showDetailDialog passes.
                        TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(taskId, id, idx));
                    }
                });


                holder.audioButton = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.audioButton.setVisibility(View.VISIBLE);
                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The voice screen needs at least one sub-item; only the first sub-item,
                        // its index and TYPE 4 are sent.
                        if (!hasSubItem(voteQuestionInfoList.get(position))) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int id = voteQuestionInfoList.get(position).getId();
                        int index = voteQuestionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem subItem = voteQuestionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM", subItem);
                        intent.putExtra("TYPE", 4);
                        intent.putExtra("ID", id + "");
                        intent.putExtra("INDEX", index + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });
                convertView.setTag(holder);
            } else {
                // The holder's views come from the tag; only the count and the listeners are
                // refreshed here.
                holder = (QuestionViewHolder) convertView.getTag();
                holder.voteCount.setText(voteQuestionInfoList.get(position).getDingCount() + "");
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                        intent.putExtra("TYPE", QuestionDetailActivity.VOTE);
                        intent.putExtra("SUBITEM", voteQuestionInfoList.get(position));
                        intent.putExtra("QUESTION_ID", voteQuestionInfoList.get(position).getId() + "");
                        intent.putExtra("QUESTION_IDX", voteQuestionInfoList.get(position).getIdx() + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });
                holder.voteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = voteQuestionInfoList.get(position).getId()+ "";
                        String idx = voteQuestionInfoList.get(position).getIdx() + "";
                        TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(taskId, id, idx));
                    }
                });
                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasSubItem(voteQuestionInfoList.get(position))) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int id = voteQuestionInfoList.get(position).getId();
                        int index = voteQuestionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem subItem = voteQuestionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM", subItem);
                        intent.putExtra("TYPE", 4);
                        intent.putExtra("ID", id + "");
                        intent.putExtra("INDEX", index + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });
            }
            // 以下为数据填充
            try {
                // Shows the page with a "P" prefix, so page 12 shows "P12". Any exception thrown
                // while filling the row is printed and leaves the row partly filled. Only the
                // first sub-item's body is rendered, and setRichText is not called when there is
                // none.
                holder.questionPage.setText("P" + voteQuestionInfoList.get(position).getPage());
                holder.questionNum.setText(voteQuestionInfoList.get(position).getNumber());// number
                holder.questionType.setText(voteQuestionInfoList.get(position).getType());// type
                holder.bookName.setText(voteQuestionInfoList.get(position).getBookName());
                if (voteQuestionInfoList.get(position).getSubItems() != null) {
                    if (voteQuestionInfoList.get(position).getSubItems().size() != 0) {
                        holder.content.setRichText(voteQuestionInfoList.get(position).getSubItems().get(0).getBody());
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }
    }
    /**
     * Shows questionInfoList, with the count area labelled "错" and "人" and showing each question's
     * wrong count.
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
            final QuestionViewHolder holder;

            if (convertView == null) {
                holder = new QuestionViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.wrongquestion_item, null);

                holder.questionPage = (TextView) convertView.findViewById(R.id.tv_question_page);
                holder.questionNum = (TextView) convertView.findViewById(R.id.tv_question_number);
                holder.questionType = (TextView) convertView.findViewById(R.id.tv_question_type);
                holder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_question_item);
                holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.ll_vote_count);
                holder.voteLayout.setVisibility(View.VISIBLE);

                holder.textWrong = (TextView) convertView.findViewById(R.id.tv_quesiton_wrong);
                holder.textWrong.setText("错");
                holder.textMeasure = (TextView) convertView.findViewById(R.id.tv_measure_word);
                holder.textMeasure.setText("人");
                holder.voteCount = (TextView) convertView.findViewById(R.id.tv_vote_count);
                // Set here only for new rows; recycled rows set the count in the else branch.
                holder.voteCount.setText(questionInfoList.get(position).getWrongCount() + "");
                holder.content = (RichText) convertView.findViewById(R.id.richText_content);
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // QUESTION_IDX here is the first sub-item's index, whereas the vote
                        // adapter sends the item's own idx.
                        if (!hasSubItem(questionInfoList.get(position))) {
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
                    public void onClick(View view) {
                        // The detail request is sent only while the count area is shown, since
                        // order "0" sets it to GONE.
                        if (holder.voteLayout.getVisibility() != View.GONE) {
                            showDetailDialog(position);
                        }
                    }
                });

                holder.audioButton = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.audioButton.setVisibility(View.VISIBLE);
                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasSubItem(questionInfoList.get(position))) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int id = questionInfoList.get(position).getId();
                        int index = questionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem subItem = questionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM", subItem);
                        intent.putExtra("TYPE", 4);
                        intent.putExtra("ID", id + "");
                        intent.putExtra("INDEX", index + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });
                convertView.setTag(holder);
            } else {
                // Recycled row: the views come from the tag, and the count and all three listeners
                // are rebound to the current position.
                holder = (QuestionViewHolder) convertView.getTag();
                holder.voteCount.setText(questionInfoList.get(position).getWrongCount() + "");
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!hasSubItem(questionInfoList.get(position))) {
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
                    public void onClick(View view) {
                        if (holder.voteLayout.getVisibility() != View.GONE) {
                            showDetailDialog(position);
                        }
                    }
                });
                holder.audioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasSubItem(questionInfoList.get(position))) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), VoiceExplainActivity.class);
                        int id = questionInfoList.get(position).getId();
                        int index = questionInfoList.get(position).getSubItems().get(0).getIndex();
                        ErrorQuestionItem.ErrorQuestionSubItem subItem = questionInfoList.get(position).getSubItems().get(0);
                        intent.putExtra("SUBITEM", subItem);
                        intent.putExtra("TYPE", 4);
                        intent.putExtra("ID", id + "");
                        intent.putExtra("INDEX", index + "");
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                    }
                });
            }

            // With order "0" the count area and its labels are hidden. Nothing in this method sets
            // them back to VISIBLE; only new rows start with voteLayout visible.
            if (order.equals("0")) {
                holder.textWrong.setVisibility(View.GONE);
                holder.textMeasure.setVisibility(View.GONE);
                holder.voteCount.setVisibility(View.GONE);
                holder.voteLayout.setVisibility(View.GONE);
            }

            // 以下为数据填充
            try {
                // Same fill as the vote adapter: "P" plus the page, and the first sub-item body
                // only when one exists; exceptions are printed and swallowed.
                holder.questionPage.setText("P" + questionInfoList.get(position).getPage());
                holder.questionNum.setText(questionInfoList.get(position).getNumber());// number
                holder.questionType.setText(questionInfoList.get(position).getType());// type
                holder.bookName.setText(questionInfoList.get(position).getBookName());
                if (questionInfoList.get(position).getSubItems() != null) {
                    if (questionInfoList.get(position).getSubItems().size() != 0) {
                        holder.content.setRichText(questionInfoList.get(position).getSubItems().get(0).getBody());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;

        }
    }

    /**
     * Caches a row's views in its tag. textWrong and textMeasure are set only by QuestionAdapter,
     * so they stay null in vote rows.
     */
    class QuestionViewHolder {
        RichText content;
        TextView questionPage;
        TextView questionNum;
        TextView questionType;
        TextView bookName;
        LinearLayout linearLayout;
        LinearLayout voteLayout;
        TextView voteCount;
        TextView textWrong;
        TextView textMeasure;
        ImageView audioButton;
    }

    /**
     * Text and title are stored by the setters and copied into the views in onCreate, which runs
     * when show() is first called. Each detail event builds a new dialog and calls both setters
     * before show(), so the values are in place when the views are filled.
     */
    class CustomDialog extends Dialog {
        Context context;
        int layoutRes;
        private TextView textView;
        private TextView textViewTitle;
        private FrameLayout continer;
        private String text;
        private String title;

        public CustomDialog(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * This overload does not pass a theme to Dialog.
         */
        public CustomDialog(Context context, int resLayout) {
            super(context);
            this.context = context;
            layoutRes = resLayout;
        }

        /**
         * The constructor used by the detail handler; the theme goes to Dialog and the layout is
         * set in onCreate.
         */
        public CustomDialog(Context context, int theme, int resLayout) {
            super(context, theme);
            this.context = context;
            layoutRes = resLayout;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setContentView must run before initView, because findViewById searches the content
            // view that this call installs.
            setContentView(layoutRes);
            initView();
        }

        /**
         * The layout must contain tv_text and tv_title; a null text or title simply shows empty.
         */
        private void initView() {
            textView = (TextView) findViewById(R.id.tv_text);
            textView.setText(text);
            textViewTitle = (TextView) findViewById(R.id.tv_title);
            textViewTitle.setText(title);
        }


        public void setContent(View view) {
            continer = (FrameLayout) View.inflate(context,
                    R.layout.custom_dialog, null).findViewById(R.id.container);
            continer.removeAllViews();
            continer.addView(view);
        }
        /**
         * Takes effect only if called before the first show(), because initView reads text once.
         */
        public void setText(String s) {
            text = s;
        }

        /**
         * Like setText, the title is copied into the view only in initView.
         */
        public void setCustomTitle(String string) {
            title = string;
        }
    }
}
