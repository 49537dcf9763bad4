/*
 * Lets a teacher page through questions that students got wrong, filtered by a date range and a
 * set of classes, and tick questions into a selection kept through Util.getQuestionIds and
 * Util.saveQuestionIds. onCreate reads the dates and class list from the Intent, derives groupIds
 * from the checked classes and fetches page 0. getData sends subjectId, the time range, page and
 * size to getWrongList and either replaces or appends to questionList. Grid taps in the drawer
 * only edit class check flags; the confirm button turns them into groupIds and reloads, and the
 * restore button rolls the flags back to the status snapshot. Back returns the class list to the
 * caller.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.post.teacher.GetWrongListPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.AssignContentDiaglogFragment;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;

import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生错题选择
 */
public class WrongChooseListActivity extends BaseActivity {


    XRecyclerView xRecyclerView;

    LinearLayout startLayout;

    LinearLayout endLayout;

    TextView startTime;

    TextView endTime;

    DrawerLayout drawerLayout;

    LinearLayout rightDrwaer;

    GridView gridview;

    TextView xtRestorDefault;

    TextView xtDefault;

    /**
     * Working set of class ids, toggled by grid taps and rebuilt from the check flags when the
     * filter is confirmed.
     */
    private List<String> chooseGroupIds = new ArrayList<>();
    /**
     * Zero-based page index: 0 means the result replaces the list, and higher values append to it.
     */
    private int page;
    private int subjectId;
    /**
     * Cleared once a later page comes back empty, which stops onLoadMore from requesting more.
     */
    private boolean isMore = true;
    /**
     * After onCreate this holds the day plus " 00:00:00", and e_time holds its day plus "
     * 23:59:59", which is the form sent in the request.
     */
    private String s_time;
    private String e_time;
    /**
     * Class ids sent with every request; only onCreate and the confirm button change it, so grid
     * taps alone do not alter results.
     */
    private String[] groupIds;
    private int size = 20;
    private WrongChooseAdapter wrongChooseAdapter;
    /**
     * Ids of ticked questions, reloaded from Util storage in onResume and written back after each
     * toggle.
     */
    private List<String> questionIds;
    private TimePickerView pwTime;
    private SimpleClassAdapter simpleClassAdapter;
    private List<ClazzBean> list;
    /**
     * Check flags per class position as of the last confirm or onCreate, in the same order and
     * length as list; the restore button copies them back.
     */
    private boolean[] status;
    private List<QuestionBean> questionList = new ArrayList<>();
    /**
     * When true, a non-empty result builds a new adapter instead of appending; filter changes set
     * it and load-more clears it.
     */
    private boolean isReLoad = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wrong_choose_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.drawer_layout;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // Reloads the stored question ids and saves them back before closing; unlike
            // onBackPressed, no result Intent is set.
            case R.id.title_ll_left:
                questionIds = Util.getQuestionIds(this);
                Util.saveQuestionIds(this, questionIds);
                finish();
                break;
            case R.id.title_ll_right:
                drawerLayout.openDrawer(rightDrwaer);
                break;
            // Puts every class check flag back to the last confirmed snapshot without reloading
            // data.
            case R.id.xtRestorDefault:
                drawerLayout.closeDrawers();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(status[i]);
                }
                simpleClassAdapter.notifyDataSetChanged();
                break;
            // Rebuilds chooseGroupIds from the check flags and updates the snapshot. For example,
            // flags true,false,true give groupIds of classes 0 and 2 and status {true,false,true}.
            // It then restarts paging from page 0 with a fresh adapter.
            case R.id.xtDefault:
                drawerLayout.closeDrawers();
                chooseGroupIds.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        chooseGroupIds.add(list.get(i).getId());
                        status[i] = true;
                    } else {
                        status[i] = false;
                    }
                }
                groupIds = chooseGroupIds.toArray(new String[chooseGroupIds.size()]);
                page = 0;
                isMore = true;
                xRecyclerView.setLoadingMoreEnabled(true);
                isReLoad = true;
                getData();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("学生错题");
        setTitleBgWhite();
        initTitleBarRightTextH5("<font color=\"#FF51CCBA\">筛选</font>");
        TeacherDetailBean t = TeacherUserBiz.getCurrentTch(this);
        List<SubjectInfosBean> subjectInfos = t.getSubjectInfos();
        // subjectId comes from the teacher's first subject and stays 0 when there is none.
        if (subjectInfos != null && t.getSubjectInfos().size() > 0) {
            subjectId = ((SubjectInfosBean) t.getSubjectInfos().get(0)).getId();
        }
        xtRestorDefault.setOnClickListener(this);
        xtDefault.setOnClickListener(this);
        s_time = getIntent().getStringExtra("START_TIME");
        e_time = getIntent().getStringExtra("END_TIME");
        // CLASS_LIST must be present, because its size sizes status right away.
        list = getIntent().getParcelableArrayListExtra("CLASS_LIST");
        status = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                status[i] = true;
            } else {
                status[i] = false;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                chooseGroupIds.add(list.get(i).getId());
            }
        }
        // The initial filter is every class that arrives checked.
        groupIds = chooseGroupIds.toArray(new String[chooseGroupIds.size()]);
        startTime.setText(s_time);
        endTime.setText(e_time);
        // The views show only the day; the request strings widen it to cover the whole start and
        // end days.
        s_time = s_time + " 00:00:00";
        e_time = e_time + " 23:59:59";
        // Loads any saved selection before the count is shown and before rows are rendered against
        // it.
        questionIds = Util.getQuestionIds(this);
        caculateCount();
        simpleClassAdapter = new SimpleClassAdapter(this, list);
        gridview.setAdapter(simpleClassAdapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 but leaves isReLoad as it is, so an existing
                // adapter is kept and its list replaced.
                page = 0;
                isMore = true;
                xRecyclerView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                // When no more pages exist, the load-more spinner is closed at once without a
                // request.
                if (isMore) {
                    page++;
                    isReLoad = false;
                    getData();
                } else {
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        getData();
    }

    /**
     * Opens a day picker preset to the current start day; a picked day after the end day is
     * rejected, otherwise the list reloads from page 0.
     */
    void chooseStartTime() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        pwTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Date e = null;
                try {
                    // DateFormat.parse reads the leading yyyy-MM-dd and ignores the time suffix,
                    // so this is midnight of the end day.
                    e = dateFormat.parse(e_time);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                long t3 = e.getTime();
                long t1 = date.getTime();
                if ((t1 - t3) > 0) {
                    Util.toastString(WrongChooseListActivity.this, "开始时间不能大于截止时间");
                    return;
                }
                // The picked date is reduced to its day before the suffix is added back for the
                // request.
                s_time = dateFormat.format(date);
                startTime.setText(s_time);
                page = 0;
                isMore = true;
                xRecyclerView.setLoadingMoreEnabled(true);
                isReLoad = true;
                // e_time already carries its time-of-day suffix
                s_time = s_time + " 00:00:00";
                getData();
            }
        });
        Date s = null;
        try {
            // s_time still carries its " 00:00:00" suffix here, which parse skips.
            s = dateFormat.parse(s_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pwTime.setTime(s);
        pwTime.show();
    }

    /**
     * Opens a day picker preset to the current end day; the pick must not be in the future or
     * before the start day, and a valid pick reloads from page 0.
     */
    void chooseEndTime() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        pwTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked time is compared with the device clock, so any later moment is
                // refused.
                long t2 = System.currentTimeMillis();
                long t1 = date.getTime();
                if ((t1 - t2) > 0) {
                    Util.toastString(WrongChooseListActivity.this, "截止时间不能大于当前时间");
                    return;
                }
                Date s = null;
                try {
                    s = dateFormat.parse(s_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The start is parsed to midnight of its day, so choosing the same day as the
                // start is allowed.
                if ((t1 - s.getTime()) < 0) {
                    Util.toastString(WrongChooseListActivity.this, "截止时间不能小于开始时间");
                    return;
                }
                e_time = dateFormat.format(date);
                endTime.setText(e_time);
                page = 0;
                isMore = true;
                xRecyclerView.setLoadingMoreEnabled(true);
                isReLoad = true;
                // s_time already carries its time-of-day suffix
                e_time = e_time + " 23:59:59";
                getData();
            }
        });
        Date e = null;
        try {
            e = dateFormat.parse(e_time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        pwTime.setTime(e);
        pwTime.show();
    }

    /**
     * Builds the request from the current subjectId, time range, page, size and groupIds; it runs
     * on the io scheduler and its callbacks run on the main thread, so the views can be updated
     * directly.
     */
    private void getData() {
        GetWrongListPostBody postBody = new GetWrongListPostBody(this,
                subjectId, s_time, e_time, page, size);
        Map<String, String> map = Util.parseBody(postBody);
        NewApi.getCommonAdapterWithToken(
                SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                .getWrongList(map, groupIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a failed load-more, page is stepped back to undo the increment from
                // onLoadMore, so the next attempt asks for the same page.
                if (page == 0) {
                    xRecyclerView.refreshComplete();
                } else {
                    page--;
                    xRecyclerView.loadMoreComplete();
                }
                Util.toastString(WrongChooseListActivity.this, e.getMessage());
            }

            @Override
            public void onNext(BaseListBean<QuestionBean> re) {
                List<QuestionBean> questionBeanList = re.getContent();
                // An empty first page means no matches and clears the list; an empty later page
                // means the end was reached, so further load-more is turned off.
                if (questionBeanList.size() == 0) {
                    if (page == 0) {
                        xRecyclerView.refreshComplete();
                        questionList.clear();
                        if (wrongChooseAdapter != null) {
                            wrongChooseAdapter.notifyDataSetChanged();
                        }
                        Util.toastString(WrongChooseListActivity.this, "未查询到题目");
                    } else {
                        xRecyclerView.loadMoreComplete();
                        isMore = false;
                        xRecyclerView.setLoadingMoreEnabled(false);
                    }
                } else {
                    // A non-empty first page replaces the old rows; a later page is appended after
                    // them.
                    if (page == 0) {
                        xRecyclerView.refreshComplete();
                        if (questionList.size() != 0) {
                            questionList.clear();
                        }
                    } else {
                        xRecyclerView.loadMoreComplete();
                    }
                    // The first result creates the layout manager and adapter over the shared
                    // questionList; the adapter is recreated when isReLoad is set, and otherwise
                    // the new rows are appended and the existing adapter is notified.
                    if (wrongChooseAdapter == null) {
                        questionList.addAll(questionBeanList);
                        xRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(WrongChooseListActivity.this));
                        wrongChooseAdapter = new WrongChooseAdapter(WrongChooseListActivity.this, questionList);
                        xRecyclerView.setAdapter(wrongChooseAdapter);
                    } else if (isReLoad) {
                        questionList.addAll(questionBeanList);
                        xRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(WrongChooseListActivity.this));
                        wrongChooseAdapter = new WrongChooseAdapter(WrongChooseListActivity.this, questionList);
                        xRecyclerView.setAdapter(wrongChooseAdapter);
                    } else {
                        questionList.addAll(questionBeanList);
                        wrongChooseAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Renders questionList rows. It holds the activity's list instance, so rows appended by
     * getData appear once it is notified.
     */
    private class WrongChooseAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<QuestionBean> list;

        public WrongChooseAdapter(Context context, List<QuestionBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.wrong_choose_item, null);
            WrongChooseViewHolder holder = new WrongChooseViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WrongChooseViewHolder viewHolder = (WrongChooseViewHolder) holder;
            final QuestionBean questionBean = list.get(position);
            // The question's type code is mapped to EnumQuestionType and its display name is
            // shown.
            final EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
            viewHolder.bookName.setText(questionBean.getBookName());
            viewHolder.questionPage.setText("P" + questionBean.getPage());
            viewHolder.questionNum.setText(questionBean.getNumber());
            viewHolder.questionType.setText(type.getName());
            viewHolder.arrangeCount.setText("出过" + questionBean.getArrangeCount() + "次");
            // The rich view gets the trunk content followed by the body as one string, rendered
            // according to the question's origin type.
            viewHolder.questionContent.setTaskDetail(questionBean.getOriginType(),questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
            // The tick icon reflects whether the question's id is in the activity's current
            // selection.
            if (questionIds.contains(questionBean.getId())) {
                viewHolder.check.setImageResource(R.drawable.select_yellow);
            } else {
                viewHolder.check.setImageResource(R.drawable.check_box_catalog_false);
            }
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the tick toggles this question in the selection and redraws all
                    // rows.
                    saveQuestionIds(questionBean.getId());
                }
            });
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row opens the question detail screen, passing the bean as a
                    // Serializable extra.
                    Intent intent = new Intent(WrongChooseListActivity.this, TchQuestionDetailActivity.class);
                    intent.putExtra("QUESTION", (Serializable) questionBean);
                    startActivity(intent);
                }
            });
            // Html.fromHtml colours only the rate value red after the plain label.
            viewHolder.wrongRate.setText(Html.fromHtml("错误率<font color=\"#FF5252\">" + questionBean.getWrongRate() + "</font>"));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Finds each row view once when the row is inflated, so binding only sets values.
         */
        class WrongChooseViewHolder extends RecyclerView.ViewHolder {
            private TextView bookName;
            private TextView questionPage;
            private TextView questionNum;
            private TextView questionType;
            private TextView wrongRate;
            private JLRelativeLayout relativeLayout;
            private TaskWebRichView questionContent;
            private ImageView check;
            private TextView arrangeCount;

            public WrongChooseViewHolder(View itemView) {
                super(itemView);
                bookName = (TextView) itemView.findViewById(R.id.tv_book_name);
                questionPage = (TextView) itemView.findViewById(R.id.tv_question_page);
                questionNum = (TextView) itemView.findViewById(R.id.tv_question_number);
                questionType = (TextView) itemView.findViewById(R.id.tv_question_type);
                wrongRate = (TextView) itemView.findViewById(R.id.tv_wrong_rate);
                relativeLayout = (JLRelativeLayout) itemView.findViewById(R.id.jl_relative_layout);
                questionContent = (TaskWebRichView) itemView.findViewById(R.id.question_content);
                check = (ImageView) itemView.findViewById(R.id.iv_question_check);
                arrangeCount = (TextView) itemView.findViewById(R.id.tv_wrong_count);
            }
        }
    }

    /**
     * Saves the selection and then shows its size in the fragment with id
     * assignContentDialogFragment, which must be in this layout.
     */
    public void caculateCount() {
        Util.saveQuestionIds(this, questionIds);
        final AssignContentDiaglogFragment df = (AssignContentDiaglogFragment) getSupportFragmentManager()
                .findFragmentById(R.id.assignContentDialogFragment);
        df.showCount(questionIds.size());
    }

    /**
     * Toggles one id in the selection. For example, with ids [a, b], tapping b leaves [a] and the
     * shown count becomes 1.
     */
    private void saveQuestionIds(String questionId) {
        if (questionIds.contains(questionId)) {
            questionIds.remove(questionId);
        } else {
            questionIds.add(questionId);
        }
        // Only called from adapter rows, so wrongChooseAdapter already exists at this point.
        wrongChooseAdapter.notifyDataSetChanged();
        caculateCount();
    }

    /**
     * Returns the class list with its current check flags, including taps that were not confirmed
     * or restored, and keeps the saved question selection.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("CLASS_LIST", (ArrayList<? extends Parcelable>) list);
        setResult(RESULT_OK, intent);
        questionIds = Util.getQuestionIds(this);
        Util.saveQuestionIds(this, questionIds);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like back; the method reports every item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        // The selection is reloaded before super.onResume so the count and the tick icons match
        // what storage holds.
        questionIds = Util.getQuestionIds(this);
        caculateCount();
        if (wrongChooseAdapter != null) {
            wrongChooseAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Grid of class names in the drawer; a tap toggles the class's id in chooseGroupIds and flips
     * its check flag, but results change only when the filter is confirmed.
     */
    private class SimpleClassAdapter extends BaseAdapter {
        private Context context;
        private List<ClazzBean> names;

        public SimpleClassAdapter(Context context, List<ClazzBean> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int i) {
            return names.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v = View.inflate(context, R.layout.item_simple_class, null);
            TextView textView = (TextView) v.findViewById(R.id.tv_class_name);
            // An empty or null name is set as it is; names longer than 5 characters are cut to the
            // first 5, so "Class Seven" shows as "Class".
            if (TextUtils.isEmpty(names.get(position).getName())) {
                textView.setText(names.get(position).getName());
            } else {
                if (names.get(position).getName().length() > 5) {
                    textView.setText(names.get(position).getName().substring(0, 5));
                } else {
                    textView.setText(names.get(position).getName());
                }
            }
            // The check flag is read from the activity's list, the same list instance passed in as
            // names, and picks the selected or unselected colours.
            if (list.get(position).isCheck()) {
                textView.setTextColor(context.getResources().getColor(R.color.c_white));
                textView.setBackgroundResource(R.drawable.shape_dialog_right);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.c_black));
                textView.setBackgroundResource(R.drawable.shape_task_question_grey);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chooseGroupIds.contains(list.get(position).getId())) {
                        chooseGroupIds.remove(list.get(position).getId());
                    } else {
                        chooseGroupIds.add(list.get(position).getId());
                    }
                    // The flag is flipped after the id set so the grid redraw shows the new state.
                    boolean flag = list.get(position).isCheck();
                    list.get(position).setCheck(!flag);
                    simpleClassAdapter.notifyDataSetChanged();
                }
            });
            return v;
        }
    }
}
