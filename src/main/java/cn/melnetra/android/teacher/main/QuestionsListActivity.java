/*
 * Shows a teacher one paged list of wrong-answer questions, chosen by the integer LIST_TYPE extra:
 * by label, chapter, section or knowledge point within a class, by student split into revised and
 * unrevised, or a student's offline list for a task. onCreate sends the page-0 request through
 * getWrongListByType and then attaches a scroll listener that requests the next page of the same
 * kind when the last row shows. Each result handler appends to the shared questionInfoList and
 * calls checkLoadingMore, which creates the adapter on page 0 and refreshes it afterwards. Tapping
 * a row's content opens QuestionDetailActivity with the item plus the taskId, studentId and
 * clickType fields set while loading.
 */
package cn.melnetra.android.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.nets.GetOffLineListByStuEvent;
import cn.melnetra.android.teacher.main.nets.GetOffLineListByStuJob;
import cn.melnetra.android.teacher.main.nets.GetWrongListByChapterEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongListByChapterJob;
import cn.melnetra.android.teacher.main.nets.GetWrongListByKpEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongListByKpJob;
import cn.melnetra.android.teacher.main.nets.GetWrongListByLabelEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongListByLabelJob;
import cn.melnetra.android.teacher.main.nets.GetWrongListBySectionEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongListBySectionJob;
import cn.melnetra.android.teacher.main.nets.GetWrongListByStuEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongListByStuJob;

import java.util.ArrayList;
import java.util.List;

public class QuestionsListActivity extends BaseActivity {
    private ListView listView;
    /**
     * Sent as the page-size parameter to every paged job except the offline list job, which takes
     * no size.
     */
    private static final String PAGE_SIZE = "20";
    private String subject;
    /**
     * Zero-based page number, starting at the int default 0; checkLoadingMore uses 0 to tell the
     * first response from later ones.
     */
    private int page;
    private QuestionAdapter questionAdapter;
    /**
     * Guards the scroll listener: set true when a next page is requested and set back to false
     * only when a non-empty page arrives, so an empty page stops further paging for the rest of
     * the screen's life.
     */
    private boolean isLoding = false;
    private String taskId;
    private String studentId;
    /**
     * Intent extra key whose value picks one of the TYPE_ constants below; a missing value reads
     * as 0, which matches no case, so nothing is requested.
     */
    public static String TYPE = "LIST_TYPE";
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_CHAPTER = 2;
    public static final int TYPE_SECTION = 3;
    public static final int TYPE_KP = 4;
    public static final int TYPE_STU = 5;
    public static final int TYPE_REVISED = 6;
    public static final int TYPE_UNREVISE = 7;
    public static final int TYPE_TEACHER = 8;

    /**
     * Holds every item received so far across all pages; the adapter reads it directly, so
     * appending here and then notifying is how new rows appear.
     */
    private List<ErrorQuestionItem> questionInfoList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_questions_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is captured by the scroll listener below, so later pages use the same kind of
        // request as the first.
        int type = getIntent().getIntExtra(TYPE, 0);
        getWrongListByType(type);

        listView = (ListView) findViewById(R.id.listview_question);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback; the adapter null check holds off paging until the
                // page-0 response has created it, and isLoding stops duplicate requests while one
                // is pending. Example: after page 0 returns 20 items, showing row 19 (count 20
                // minus 1) requests page 1.
                if (questionAdapter != null && listView.getLastVisiblePosition() == questionAdapter.getCount() - 1 && !isLoding) {
                    // Incremented before the request so that checkLoadingMore sees a non-zero page
                    // when the response arrives.
                    page = page + 1;
                    isLoding = true;

                    if (type == TYPE_LABEL) {
                        // Each branch rereads the same intent extras that getWrongListByType used
                        // and passes ids and page as strings, e.g. LABEL_ID 7 on page 2 sends "7"
                        // and "2".
                        int label_id = getIntent().getIntExtra("LABEL_ID", 0);
                        String class_id = getIntent().getStringExtra("CLASS_ID");
                        TeacherApplication.getJobManager().addJobInBackground(
                                new GetWrongListByLabelJob(subject, "" + label_id, class_id, "" + page, PAGE_SIZE));
                    } else if (type == TYPE_CHAPTER) {
                        int chater_id = getIntent().getIntExtra("CHAPTER_ID", 0);
                        String class_id = getIntent().getStringExtra("CLASS_ID");
                        TeacherApplication.getJobManager().addJobInBackground(
                                new GetWrongListByChapterJob(subject, "" + chater_id, class_id, "" + page, PAGE_SIZE));
                    } else if (type == TYPE_SECTION) {
                        int section_id = getIntent().getIntExtra("SECTION_ID", 0);
                        String class_id = getIntent().getStringExtra("CLASS_ID");
                        TeacherApplication.getJobManager().addJobInBackground(
                                new GetWrongListBySectionJob(subject, "" + section_id, class_id, "" + page, PAGE_SIZE));
                    } else if (type == TYPE_KP) {
                        int kp_id = getIntent().getIntExtra("KP_ID", 0);
                        String class_id = getIntent().getStringExtra("CLASS_ID");
                        TeacherApplication.getJobManager().addJobInBackground(
                                new GetWrongListByKpJob(subject, "" + kp_id, class_id, "" + page, PAGE_SIZE));
                    } else if (type == TYPE_STU) {
                    } else if (type == TYPE_REVISED) {
                        studentId = getIntent().getStringExtra("STU_ID");
                        // The last argument, "1" here and "0" for TYPE_UNREVISE, is the only
                        // difference between the revised and unrevised requests.
                        TeacherApplication.getJobManager().addJobInBackground(
                                new GetWrongListByStuJob(subject, studentId, "" + page, PAGE_SIZE, "1"));
                    } else if (type == TYPE_UNREVISE) {
                        studentId = getIntent().getStringExtra("STU_ID");
                        TeacherApplication.getJobManager().addJobInBackground(
                                new GetWrongListByStuJob(subject, studentId, "" + page, PAGE_SIZE, "0"));
                    } else if (type == TYPE_TEACHER) {
                        studentId = getIntent().getStringExtra("STU_ID");
                        taskId = getIntent().getStringExtra("TASK_ID");
                        // The offline list request takes the task id, student id and page, but no
                        // page size.
                        TeacherApplication.getJobManager().addJobInBackground(
                                new GetOffLineListByStuJob(taskId, studentId, "" + page));
                    }
                }
            }
        });

    }

    /**
     * Set to the list type in each branch that loads, and passed on to the detail screen as
     * CLICK_TYPE; it stays 0 for TYPE_STU and unknown types.
     */
    private int clickType = 0;

    /**
     * Reads the teacher's subject, which every paged job needs, including the later scroll
     * requests; then sets the action bar title from the matching name extra and queues the first
     * request while page is still 0.
     */
    private void getWrongListByType(int type) {
        subject = TeacherApplication.getCurrentTeacher().getSubject();
        // CLASS_ID is read once here for the four class-scoped types; the student and teacher
        // types do not use it.
        String class_id = getIntent().getStringExtra("CLASS_ID");
        switch (type) {
            case TYPE_LABEL:
                int label_id = getIntent().getIntExtra("LABEL_ID", 0);
                String labelName = getIntent().getStringExtra("LABEL_NAME");
                clickType = TYPE_LABEL;
                getSupportActionBar().setTitle(labelName);
                TeacherApplication.getJobManager().addJobInBackground(
                        new GetWrongListByLabelJob(subject, "" + label_id, class_id, "" + page, PAGE_SIZE));
                break;
            case TYPE_CHAPTER:
                int chater_id = getIntent().getIntExtra("CHAPTER_ID", 0);
                String chapter_name = getIntent().getStringExtra("CHAPTER_NAME");
                clickType = TYPE_CHAPTER;
                getSupportActionBar().setTitle(chapter_name);
                TeacherApplication.getJobManager().addJobInBackground(
                        new GetWrongListByChapterJob(subject, "" + chater_id, class_id, "" + page, PAGE_SIZE));
                break;
            case TYPE_SECTION:
                int section_id = getIntent().getIntExtra("SECTION_ID", 0);
                String setction_name = getIntent().getStringExtra("SECTION_NAME");
                clickType = TYPE_SECTION;
                getSupportActionBar().setTitle(setction_name);
                TeacherApplication.getJobManager().addJobInBackground(
                        new GetWrongListBySectionJob(subject, "" + section_id, class_id, "" + page, PAGE_SIZE));
                break;
            case TYPE_KP:
                int kp_id = getIntent().getIntExtra("KP_ID", 0);
                String kp_name = getIntent().getStringExtra("KP_NAME");
                clickType = TYPE_KP;
                getSupportActionBar().setTitle(kp_name);
                TeacherApplication.getJobManager().addJobInBackground(
                        new GetWrongListByKpJob(subject, "" + kp_id, class_id, "" + page, PAGE_SIZE));
                break;
            case TYPE_STU:
                break;
            case TYPE_REVISED:
                String stuId = getIntent().getStringExtra("STU_ID");
                studentId = stuId;
                String stuName = getIntent().getStringExtra("STU_NAME");
                clickType = TYPE_REVISED;
                getSupportActionBar().setTitle(stuName);
                TeacherApplication.getJobManager().addJobInBackground(
                        new GetWrongListByStuJob(subject, stuId, "" + page, PAGE_SIZE, "1"));
                break;
            case TYPE_UNREVISE:
                String stu_Id = getIntent().getStringExtra("STU_ID");
                studentId = stu_Id;
                String stu_Name = getIntent().getStringExtra("STU_NAME");
                clickType = TYPE_UNREVISE;
                getSupportActionBar().setTitle(stu_Name);
                TeacherApplication.getJobManager().addJobInBackground(
                        new GetWrongListByStuJob(subject, stu_Id, "" + page, PAGE_SIZE, "0"));
                break;
            case TYPE_TEACHER:
                // This type clears the action bar title and shows the student's name in the
                // layout's tv_stu_name view instead.
                getSupportActionBar().setTitle("");
                TextView textView = (TextView) findViewById(R.id.tv_stu_name);
                String stu_id = getIntent().getStringExtra("STU_ID");
                studentId = stu_id;
                // Kept in the field: the row click passes it on as TASKID.
                taskId = getIntent().getStringExtra("TASK_ID");
                String stu_name = getIntent().getStringExtra("STU_NAME");
                clickType = TYPE_TEACHER;
                textView.setText(stu_name);
                TeacherApplication.getJobManager().addJobInBackground(
                        new GetOffLineListByStuJob(taskId, stu_id, "" + page));
                break;
        }
    }

    /**
     * Each result handler appends the received page to questionInfoList before checkLoadingMore
     * looks at the same batch to decide how to refresh.
     */
    public void onEventMainThread(GetWrongListByLabelEvent event) {
        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        questionInfoList.addAll(list);
        checkLoadingMore(list);
    }

    /**
     * Decides how to show a response only from the current page number and the size of the newly
     * received batch.
     */
    private void checkLoadingMore(List<ErrorQuestionItem> list) {
        if (page == 0) {
            // The first response builds the adapter, so listView gets one even when page 0 comes
            // back empty.
            questionAdapter = new QuestionAdapter();
            listView.setAdapter(questionAdapter);
        } else {
            if (list.size() == 0) {
                // An empty later page leaves isLoding true, so the scroll listener never asks
                // again, and the toast tells the user there is no more data.
                isLoding = true;
                Util.toastString(this, "没有更多的数据了...");
            } else {
                // Re-enables paging only after a non-empty page; e.g. page 1 bringing 5 items
                // grows the list from 20 to 25 rows and allows a page-2 request once row 24 shows.
                isLoding = false;
                questionAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(GetWrongListByChapterEvent event) {
        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        questionInfoList.addAll(list);
        checkLoadingMore(list);
    }

    public void onEventMainThread(GetWrongListBySectionEvent event) {
        List<ErrorQuestionItem> list = event.getQuestionItemList();
        questionInfoList.addAll(list);
        checkLoadingMore(list);
    }

    public void onEventMainThread(GetWrongListByKpEvent event) {
        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        questionInfoList.addAll(list);
        checkLoadingMore(list);
    }

    public void onEventMainThread(GetWrongListByStuEvent event) {
        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        questionInfoList.addAll(list);
        checkLoadingMore(list);
    }

    public void onEventMainThread(GetOffLineListByStuEvent event) {
        List<ErrorQuestionItem> list = event.getQuestionInfoList();
        questionInfoList.addAll(list);
        checkLoadingMore(list);
    }

    /**
     * Adapter over questionInfoList; row ids are simply positions.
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
            if (convertView == null) {
                holder = new QuestionViewHolder();
                // Inflating with a null parent means the row layout's own layout parameters are
                // not resolved against the ListView.
                convertView = LayoutInflater.from(QuestionsListActivity.this).inflate(R.layout.wrongquestion_item, null);
                holder.questionPage = (TextView) convertView.findViewById(R.id.tv_question_page);
                holder.questionNum = (TextView) convertView.findViewById(R.id.tv_question_number);
                holder.questionType = (TextView) convertView.findViewById(R.id.tv_question_type);
                holder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_question_item);
                holder.audioButton = (ImageView) convertView.findViewById(R.id.iv_voice);
                holder.content = (RichText) convertView.findViewById(R.id.richText_content);
                // The click listener captures position, so it has to be created again for every
                // row that is bound.
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuestionsListActivity.this, QuestionDetailActivity.class);
                        intent.putExtra("SUBITEM", questionInfoList.get(position));
                        intent.putExtra("TASKID", taskId);
                        intent.putExtra("STUDENTID", studentId);
                        intent.putExtra("CLICK_TYPE", clickType);
                        startActivity(intent);
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (QuestionViewHolder) convertView.getTag();
                // Recycled views get a new listener here because the one attached at creation
                // still holds the earlier row's position; without it a tap would open a different
                // question.
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuestionsListActivity.this, QuestionDetailActivity.class);
                        intent.putExtra("SUBITEM", questionInfoList.get(position));
                        intent.putExtra("TASKID", taskId);
                        intent.putExtra("STUDENTID", studentId);
                        intent.putExtra("CLICK_TYPE", clickType);
                        startActivity(intent);
                    }
                });
            }

            // Any exception while filling the row is printed and the view is returned as far as it
            // was filled, so one bad item does not stop the list from drawing.
            try {
                // Page numbers show with a P prefix, e.g. page 12 as "P12".
                holder.questionPage.setText("P" + questionInfoList.get(position).getPage());
                holder.questionNum.setText(questionInfoList.get(position).getNumber());
                holder.questionType.setText(questionInfoList.get(position).getType());
                holder.bookName.setText(questionInfoList.get(position).getBookName());
                // Only the first sub-item's body is shown as rich text; items with a null or empty
                // sub-item list leave the content view as it was.
                if (questionInfoList.get(position).getSubItems() != null) {
                    if (questionInfoList.get(position).getSubItems().size() != 0) {
                        String bodyString = questionInfoList.get(position).getSubItems().get(0).getBody();
                        holder.content.setRichText(bodyString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Holds a row's views so recycled rows skip findViewById; it is stored as the row view's tag.
     */
    class QuestionViewHolder {
        TextView questionPage;
        TextView questionNum;
        TextView questionType;
        TextView bookName;
        LinearLayout linearLayout;
        ImageView audioButton;
        RichText content;
    }

}
