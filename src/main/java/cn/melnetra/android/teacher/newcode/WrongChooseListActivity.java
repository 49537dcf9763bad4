/*
 * Shows a teacher a paged list of questions from TeacherService.getWrongList for the first
 * subject, filtered by a day range and a set of class ids, and lets the teacher tick questions.
 * onCreate reads the range and classes from the intent, builds groupIds and the time strings, then
 * loads page 0. Refresh, load-more, both date pickers and the filter dialog each set page and call
 * getData, whose callback replaces or extends questionList. Ticks go through saveQuestionIds into
 * questionIds, which each row reads to draw its icon.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.post.teacher.GetWrongListPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.BaseBottomDialog;
import cn.melnetra.android.teacher.BottomDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongChooseListActivity extends BaseActivity implements BottomDialog.ViewListener {

    @Bind(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @Bind(R.id.ll_start_time)
    LinearLayout startLayout;
    @Bind(R.id.ll_end_time)
    LinearLayout endLayout;
    @Bind(R.id.tv_start_time)
    TextView startTime;
    @Bind(R.id.tv_end_time)
    TextView endTime;
    @Bind(R.id.btn_choose_count)
    Button button;
    private TimePickerView pwTime;
    private int subjectId;//科目id
    /**
     * After onCreate, s_time and e_time hold a yyyy-MM-dd day plus a time suffix, for example "D
     * 00:00:00" and "D 23:59:59". The pickers parse them back with a date-only format.
     */
    private String s_time;
    private String e_time;
    /**
     * Zero-based page index. Page 0 replaces questionList, and each higher page appends to it.
     */
    private int page;
    private WrongChooseAdapter wrongChooseAdapter;
    private BaseBottomDialog bottomDialog;
    private List<ClazzBean> list;
    /**
     * Each status[i] is the check state of list.get(i) at the last confirmed filter, so cancel can
     * undo unconfirmed toggles.
     */
    private boolean status[];
    private List<String> chooseGroupIds = new ArrayList<>();
    /**
     * Set to false when a later page comes back empty. Every path that sets page to 0 sets it back
     * to true.
     */
    private boolean isMore = true;
    private int size = 20;
    /**
     * The selected question ids. This list is read by the adapter and the confirm button, and only
     * saveQuestionIds changes it.
     */
    private List<String> questionIds;
    /**
     * The same list object is given to WrongChooseAdapter, so clearing or adding here changes what
     * it shows once notified.
     */
    private List<QuestionBean> questionList = new ArrayList<>();
    /**
     * The class ids sent with every request. Only onCreate and the filter confirm rebuild it, both
     * from the checked classes.
     */
    private String[] groupIds;
    /**
     * When true, the next non-empty page is shown on a new adapter. onLoadMore sets it back to
     * false.
     */
    private boolean isReLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startTime, endTime and button are used right after this call, so the @Bind fields must
        // already be set when it returns.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(this);
        // Only the first subject is used, and the teacher must have at least one or get(0) throws.
        subjectId = currentTch.getSubjectInfos().get(0).getId();
        s_time = getIntent().getStringExtra("START_TIME");
        e_time = getIntent().getStringExtra("END_TIME");
        // The intent must carry CLASS_LIST, because list is used below with no null check.
        list = getIntent().getParcelableArrayListExtra("CLASS_LIST");
        status = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                status[i] = true;
            } else {
                status[i] = false;
            }
        }
        //收集默认选中的班级id
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                chooseGroupIds.add(list.get(i).getId());
            }
        }
        //设置默认选择的classList
        groupIds = chooseGroupIds.toArray(new String[chooseGroupIds.size()]);
        startTime.setText(s_time);
        endTime.setText(e_time);
        //加上时分秒
        s_time = s_time + " 00:00:00";
        e_time = e_time + " 23:59:59";
        questionIds = Util.getQuestionIds(this);
        // The button shows the number of questions already chosen, read through
        // Util.getQuestionIds.
        button.setText("已选 " + questionIds.size() + " 题");
        button.setVisibility(View.VISIBLE);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to the first page and allows load-more again.
                page = 0;
                isMore = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Once the server has returned an empty later page, load-more only closes the
                // footer and sends no request.
                if (isMore) {
                    page++;
                    isReLoad = false;
                    getData();
                } else {
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        // The first load uses page 0, the intent's range and the default groupIds.
        getData();
    }

    private void getData() {
        // Each call reads page, size, s_time, e_time and groupIds at call time, so callers set
        // these before calling.
        GetWrongListPostBody postBody = new GetWrongListPostBody(this, subjectId, s_time, e_time, page, size);
        Map<String, String> content = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Observable<BaseListBean<QuestionBean>> wrongList = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getWrongList(content, groupIds);
        // The request runs on the io scheduler, and the callbacks run on the main thread, where
        // touching views is allowed.
        wrongList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page only ends the refresh indicator, while the current
                        // list stays as it was.
                        if (page == 0) {
                            xRecyclerView.refreshComplete();
                        } else {
                            // Undoes onLoadMore's increment, so the next load-more asks for the
                            // same page again. For example, if page 3 fails, page goes back to 2
                            // and the retry requests 3.
                            page--;
                            xRecyclerView.loadMoreComplete();
                        }
                        Util.toastString(WrongChooseListActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> listBean) {
                        List<QuestionBean> wrongQstns = listBean.getContent();
                        // An empty first page clears the list and shows a toast. An empty later
                        // page also stops further load-more.
                        if (wrongQstns.size() == 0) {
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
                                Util.toastString(WrongChooseListActivity.this, "没有更多题目了");
                            }
                        } else {
                            // A non-empty first page replaces the old rows, and a later page adds
                            // to them.
                            if (page == 0) {
                                xRecyclerView.refreshComplete();
                                if (questionList.size() != 0) {
                                    questionList.clear();
                                }
                            } else {
                                xRecyclerView.loadMoreComplete();
                            }

                            // The first non-empty response creates the layout manager and the
                            // adapter over questionList.
                            if (wrongChooseAdapter == null) {
                                questionList.addAll(wrongQstns);
                                xRecyclerView.setLayoutManager(new LinearLayoutManager(WrongChooseListActivity.this));
                                wrongChooseAdapter = new WrongChooseAdapter(WrongChooseListActivity.this, questionList);
                                xRecyclerView.setAdapter(wrongChooseAdapter);
                            } else {
                                // After a date or class filter change, the rows are set on a new
                                // adapter and layout manager rather than only notified.
                                if (isReLoad) {
                                    questionList.addAll(wrongQstns);
                                    xRecyclerView.setLayoutManager(new LinearLayoutManager(WrongChooseListActivity.this));
                                    wrongChooseAdapter = new WrongChooseAdapter(WrongChooseListActivity.this, questionList);
                                    xRecyclerView.setAdapter(wrongChooseAdapter);
                                } else {
                                    // On a normal load-more, the rows are appended and the
                                    // existing adapter is refreshed.
                                    questionList.addAll(wrongQstns);
                                    wrongChooseAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                });
    }

    @OnClick(R.id.btn_choose_count)
    void confirm() {
        // Nothing opens until at least one question is ticked.
        if (questionIds.size() == 0) {
            Util.toastString(this, "请选择题目");
        } else {
            Intent intent = new Intent(this, TchContentConfirmActivity.class);
            // Request code 2 identifies this launch in any result that comes back.
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.ll_start_time)
    void chooseStartTime() {
        // The pattern reads only the day. Parsing s_time or e_time ignores the trailing time,
        // because DateFormat.parse(String) does not require the whole text to be used.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        pwTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //判断开始时间不能大于截止时间
                Date parse = null;
                try {
                    // e_time like "D 23:59:59" parses to day D at 00:00, so time1 is the start of
                    // the end day.
                    parse = sdf.parse(e_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long time1 = parse.getTime();
                long time = date.getTime();
                // A start after the end day's midnight is rejected, and an equal value is
                // accepted. For example, picking the day after D is refused.
                if (time - time1 > 0) {
                    Util.toastString(WrongChooseListActivity.this, "开始时间不能大于截止时间");
                } else {
                    // The box gets the bare day first, and the suffix is added afterwards for the
                    // request.
                    s_time = sdf.format(date);
                    startTime.setText(s_time);
                    page = 0;
                    isMore = true;
                    isReLoad = true;
                    s_time = s_time + " 00:00:00";
                    // e_time is rebuilt from the end box so both bounds carry their suffix before
                    // getData.
                    e_time = endTime.getText().toString() + " 23:59:59";
                    getData();
                }
            }
        });
        // The picker opens on the current start day, parsed from s_time.
        Date parse = null;
        try {
            parse = sdf.parse(s_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pwTime.setTime(parse);
        pwTime.show();
    }

    @OnClick(R.id.ll_end_time)
    void chooseEndTime() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        pwTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //判断截至时间不能大于当前时间
                long currentTimeMillis = System.currentTimeMillis();
                long time1 = date.getTime();
                // An end day later than the current moment is refused before any check against the
                // start.
                if (time1 - currentTimeMillis > 0) {
                    Util.toastString(WrongChooseListActivity.this, "截止时间不能大于当前时间");
                } else {
                    //判断截止时间不能小于开始时间
                    Date parse = null;
                    try {
                        parse = sdf.parse(s_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // parse is the start day at 00:00, so an end on the same day as the start
                    // passes, and an earlier day is refused.
                    if ((time1 - parse.getTime()) < 0) {
                        Util.toastString(WrongChooseListActivity.this, "截止时间不能小于开始时间");

                    } else {
                        e_time = sdf.format(date);
                        endTime.setText(e_time);
                        page = 0;
                        isMore = true;
                        isReLoad = true;
                        // s_time is rebuilt from the start box so the request sends the full pair.
                        s_time = startTime.getText().toString() + " 00:00:00";
                        e_time = e_time + " 23:59:59";
                        getData();
                    }
                }
            }
        });
        Date parse = null;
        try {
            parse = sdf.parse(e_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The picker opens on the current end day.
        pwTime.setTime(parse);
        pwTime.show();
    }

    @OnClick(R.id.tv_filter)
    void filter() {
        // The dialog calls back into bindView with its inflated bottom_filter_layout, where the
        // class grid and its buttons are wired.
        bottomDialog = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.bottom_filter_layout)
                .setViewListener(this)
                .setDimAmount(0.4f)
                .show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wrong_choose_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void bindView(View v) {
        // The grid edits the check flags on list itself, so unconfirmed toggles are kept until
        // cancel or confirm.
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        TextView cancel = (TextView) v.findViewById(R.id.btn_cancel);
        TextView confirm = (TextView) v.findViewById(R.id.btn_confirm);
        final SimpleClassAdapter simpleClassAdapter = new SimpleClassAdapter(this, list);
        gridView.setAdapter(simpleClassAdapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores every class's check flag from status, which undoes the toggles
                // made since the last confirm.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(status[i]);
                }
                simpleClassAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds chooseGroupIds from the flags rather than trusting the toggles
                // in onItemClick, and it records the new snapshot in status.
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
                bottomDialog.dismiss();
                //按照过滤后的list请求数据
                page = 0;
                isMore = true;
                isReLoad = true;
                getData();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the class id in chooseGroupIds and flips the class's check flag.
                // The grid then redraws the highlight.
                if (chooseGroupIds.contains(list.get(position).getId())) {
                    chooseGroupIds.remove(list.get(position).getId());
                } else {
                    chooseGroupIds.add(list.get(position).getId());
                }
                boolean check = list.get(position).isCheck();
                list.get(position).setCheck(!check);
                simpleClassAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws one question per row from the shared questionList, and ticks go through
     * saveQuestionIds.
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
            // Rows are inflated without a parent, so the layout's own root sizes are not applied
            // against the RecyclerView.
            View view = View.inflate(context, R.layout.wrong_choose_item, null);
            return new WrongChooseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WrongChooseViewHolder viewHolder = (WrongChooseViewHolder) holder;
            final QuestionBean questionBean = list.get(position);
            int type = questionBean.getType();
            // The numeric type is mapped through EnumQuestionType, and its name is shown in the
            // row.
            EnumQuestionType questionType = EnumQuestionType.getType(type);
            viewHolder.bookName.setText(questionBean.getBookName());
            viewHolder.questionPage.setText("P" + questionBean.getPage());
            viewHolder.questionNum.setText(questionBean.getNumber());
            viewHolder.questionType.setText(questionType.getName());
            viewHolder.arrangeCount.setText(questionBean.getArrangeCount() + "");
            // The row text is the trunk content followed by the question body, drawn as rich text.
            viewHolder.questionContent.setRichText(questionBean.getTrunk().getContent() + questionBean.getContent().getBody());

            // The icon is redrawn on every bind from questionIds, so a notifyDataSetChanged after
            // a toggle shows the new state.
            if (questionIds.contains(questionBean.getId())) {
                viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_btn));
            } else {
                viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unselected_btn));
            }
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's questionBean, so a recycled holder toggles
                    // the question it was last bound to.
                    saveQuestionIds(questionBean.getId());
                }
            });

            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WrongChooseListActivity.this, TchQuestionDetailActivity.class);
                    // The question is passed to the detail screen as a Serializable extra.
                    intent.putExtra("QUESTION", (Serializable) questionBean);
                    startActivity(intent);
                }
            });
            viewHolder.wrongRate.setText("错误率：" + questionBean.getWrongRate());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class WrongChooseViewHolder extends RecyclerView.ViewHolder {
            private TextView bookName;
            private TextView questionPage;
            private TextView questionNum;
            private TextView questionType;
            private TextView wrongRate;
            private JLRelativeLayout relativeLayout;
            private RichText questionContent;
            private ImageView check;
            private TextView arrangeCount;

            public WrongChooseViewHolder(View itemView) {
                super(itemView);
                bookName = (TextView) itemView.findViewById(R.id.tv_book_name);
                questionPage = (TextView) itemView.findViewById(R.id.tv_question_page);
                questionNum = (TextView) itemView.findViewById(R.id.tv_question_num);
                questionType = (TextView) itemView.findViewById(R.id.tv_question_type);
                wrongRate = (TextView) itemView.findViewById(R.id.tv_wrong_rate);
                relativeLayout = (JLRelativeLayout) itemView.findViewById(R.id.jl_relative_layout);
                questionContent = (RichText) itemView.findViewById(R.id.question_content);
                check = (ImageView) itemView.findViewById(R.id.iv_question_check);
                arrangeCount = (TextView) itemView.findViewById(R.id.tv_wrong_count);
            }
        }
    }

    /**
     * A first tap adds the id and a second tap removes it. The button count, the icons and the
     * saved copy through Util.saveQuestionIds are all updated together.
     */
    private void saveQuestionIds(String id) {
        if (questionIds.contains(id)) {
            questionIds.remove(id);
        } else {
            questionIds.add(id);
        }
        button.setText("已选 " + questionIds.size() + " 题");
        // Requires wrongChooseAdapter to exist, which holds because ticks come only from its rows.
        wrongChooseAdapter.notifyDataSetChanged();
        Util.saveQuestionIds(this, questionIds);
    }

    /**
     * Lists the classes in the filter grid and highlights each one whose check flag is set.
     */
    private class SimpleClassAdapter extends BaseAdapter {
        private Context context;
        private List<ClazzBean> classes;

        public SimpleClassAdapter(Context context, List<ClazzBean> classes) {
            this.context = context;
            this.classes = classes;
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, because the items have no other id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.item_simple_class, null);
            TextView textClassName = (TextView) view.findViewById(R.id.tv_class_name);
            textClassName.setText(classes.get(position).getName());
            // Reads the activity's list, which is the same object passed in as classes from
            // bindView.
            if (list.get(position).isCheck()) {
                textClassName.setTextColor(context.getResources().getColor(R.color.c_white));
                textClassName.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                textClassName.setTextColor(context.getResources().getColor(R.color.c_black));
                textClassName.setBackgroundColor(context.getResources().getColor(R.color.dividerGray));
            }
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the class list with its current check flags as CLASS_LIST, so the caller sees
        // this screen's class choice.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("CLASS_LIST", (ArrayList) list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button takes the same path as back, so it also returns the
                // class list.
                onBackPressed();
                break;
        }
        // Returns true for every menu item, including ones this switch does not handle.
        return true;
    }
}
