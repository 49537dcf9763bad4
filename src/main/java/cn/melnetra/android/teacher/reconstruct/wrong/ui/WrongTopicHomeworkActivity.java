/*
 * Shows a paged list of a class's wrong-answer questions for one tag and lets the teacher pick
 * questions to take into a confirmation screen. onCreate reads the filter values from the intent,
 * restores the saved selection and starts the first load. getData asks the presenter method chosen
 * by region, and results arrive in loadQuestion, which replaces the list on page 0 and appends on
 * later pages. Each item tap toggles a question id in dataList and saves it, and the floating
 * counter opens TchContentConfirmActivity. The load, load-more and error paths all share page and
 * loadMore.
 */
package cn.melnetra.android.teacher.reconstruct.wrong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.DividerItemDecoration;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.ReasonQuestionListPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.WrongTopicHomeworkAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.GetQuestionListPresenter;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchContentConfirmActivity;
import cn.melnetra.android.teacher.view.IGetQuestionListView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class WrongTopicHomeworkActivity extends BaseActivity implements XRecyclerView.LoadingListener, CommentInterface.IRadioBtnOnclickListener, IGetQuestionListView {

    /**
     * Values for the REGION extra. getData acts only on FROM_REASON through FROM_POINT (1 to 4),
     * so any other value, including the default 0, sends no request.
     */
    public static final int FROM_REASON = 1; //按错因
    public static final int FROM_CHAPTER = 2;
    public static final int FROM_SECTION = 3; //按章节
    public static final int FROM_POINT = 4; //按考点
    public static final int FROM_NO_REVISE = 5; //未订正
    public static final int FROM_HAS_REVISE = 6; //已订正
    public static final int FROM_OFF_LINE = 7;
    public static final int FROM_ON_LINE = 8;
    public static final int FROM_TCH_FAVORITE = 9;

    /**
     * Holds the loaded questions. The first page's result sets it, later pages extend it with
     * addAll, and OnItemClicked indexes it by the tapped position.
     */
    private List<QuestionBean> questionBeans;
    private WrongTopicHomeworkAdapter adapter;

    /**
     * These view fields are assigned by the generated view binder.
     */
    XRecyclerView recyclerView;
    View no_data;
    TextView tv_empty;
    TextView tv_select;
    RelativeLayout relat_select;

    /**
     * Zero-based page index sent with each request. onLoadMore raises it before loading, and
     * showError lowers it if a later page fails, so the next load-more asks for the same page
     * again.
     */
    private int page = 0;
    /**
     * Cleared once a later page comes back empty. onLoadMore then stops requesting pages, and
     * nothing shown here sets it back to true.
     */
    private boolean loadMore = true;
    private int size = 20;

    /**
     * One of the FROM_ constants, taken from the REGION extra; it picks which presenter call
     * getData makes.
     */
    private int region;
    private GetQuestionListPresenter presenter;

    private String tagId;
    private String classId;
    private int subjectId;
    private String title;

    private String studentId;
    private String taskId;

    /**
     * Ids of the selected questions. onCreate replaces this empty list with the saved ids, and
     * every toggle writes the list back through Util.
     */
    private List<String> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarLeftIcon();
        setTitleBgWhite();

        // All extras are read before init, because the first request in getData uses them.
        tagId = getIntent().getStringExtra("RELATED");
        classId = getIntent().getStringExtra("CLASS_ID");
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        title = getIntent().getStringExtra("TITLE");
        studentId = getIntent().getStringExtra("STUDENT_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        region = getIntent().getIntExtra("REGION", 0);
        initTitle(title);
        relat_select.setOnClickListener(this);

        // The counter is shown only when saved ids exist; with 3 ids it shows the count 3 on the
        // line below its label.
        dataList = Util.getWRONGQuestionIds(this);
        if (dataList.size() > 0) {
            tv_select.setText(Html.fromHtml("已选<br />" + dataList.size() + "题"));
            relat_select.setVisibility(View.VISIBLE);
        } else {
            relat_select.setVisibility(View.GONE);
        }
        init();
    }

    private void init() {
        // Pull-to-refresh is disabled, so more data is requested only through the load-more
        // callback.
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        // The activity implements IGetQuestionListView, whose loadQuestion and showError receive
        // the presenter's results.
        presenter = new GetQuestionListPresenter(this, this);
        getData();
    }

    /**
     * Requests the current page using the intent's filters. A region outside these four cases
     * makes no call, so no list or empty view appears.
     */
    private void getData() {
        switch (region) {
            case FROM_REASON:
                presenter.getReasonQuestionList(classId, subjectId, tagId, page, size);
                break;
            case FROM_POINT:
                presenter.getPointQuestionList(classId, subjectId, tagId, page, size);
                break;
            case FROM_SECTION:
                presenter.getSectionQuestionList(classId, subjectId, tagId, page, size);
                break;
            case FROM_CHAPTER:
                presenter.getChapterQuestionList(classId, subjectId, tagId, page, size);
                break;
        }
    }

    /**
     * Loads reason-filtered questions straight from TeacherService instead of the presenter, using
     * the token stored under T_TOKEN, and handles the response on the main thread. The handling
     * mirrors loadQuestion, but onNext branches on the activity's page field.
     */
    public void getReasonQuestionList(String classId, int subjectId, String tagId, int page, int size){
        // The post body is flattened into a string map that becomes the request's parameters.
        Map<String, String> map = Util.parseBody(new ReasonQuestionListPostBody(this, classId, subjectId, tagId, page, size));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                .getReasonQuestionList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go through showError, which rolls page back when a later page
                        // failed.
                        showError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> bean) {
                        List<QuestionBean> questionBeans = bean.getContent();
                        // Null content shows a retry toast and leaves the current list untouched.
                        if (questionBeans == null) {
                            ToastUtil.showToast("数据加载失败,请重新加载");
                            return;
                        }
                        // The first page either shows the empty view or installs a fresh adapter
                        // over the new list.
                        if (page == 0) {
                            if (questionBeans.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                                tv_empty.setText(Html.fromHtml("还没有错题哦"));
                                recyclerView.setVisibility(View.GONE);
                                return;
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            WrongTopicHomeworkActivity.this.questionBeans = questionBeans;
                            // This path also adds a divider decoration, which loadQuestion does
                            // not do.
                            recyclerView.addItemDecoration(new DividerItemDecoration(WrongTopicHomeworkActivity.this, 1));
                            adapter = new WrongTopicHomeworkAdapter(WrongTopicHomeworkActivity.this, WrongTopicHomeworkActivity.this.questionBeans, dataList, WrongTopicHomeworkActivity.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // An empty later page marks the end of the data, so load-more is
                            // switched off.
                            if (questionBeans.size() == 0) {
                                loadMore = false;
                                recyclerView.setLoadingMoreEnabled(false);
                            } else {
                                WrongTopicHomeworkActivity.this.questionBeans.addAll(questionBeans);
                                adapter.notifyDataSetChanged();
                            }
                            // loadMoreComplete runs on both branches so the footer leaves its
                            // loading state.
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wrong_homework;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * The title's left button closes the screen. The counter opens the confirmation screen with
     * TYPE set to WRONG_HOMEWORK and request code 2.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.relat_select:
                Intent intent = new Intent(this, TchContentConfirmActivity.class);
                intent.putExtra("TYPE", "WRONG_HOMEWORK");
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Asks for page 0 of the reason-filtered list directly through the service call.
        getReasonQuestionList(classId, subjectId, tagId, 0, size);
    }

    @Override
    public void onLoadMore() {
        // Example: after the first page (page 0), the first load-more sets page to 1 and requests
        // 20 more questions.
        if (loadMore) {
            page++;
            getData();
        }
    }

    @Override
    public void OnItemClicked(int position) {
        // Tapping toggles the question's id: an id already selected is removed, any other is
        // added, and the updated list is saved immediately.
        if (dataList.contains(questionBeans.get(position).getId())) {
            dataList.remove(questionBeans.get(position).getId());
        } else {
            dataList.add(questionBeans.get(position).getId());
        }
        Util.saveWrongTopicQuestionIds(this, dataList);

        // Same counter refresh as in onCreate; the counter hides when the last id is removed.
        if (dataList.size() > 0) {
            tv_select.setText(Html.fromHtml("已选<br />" + dataList.size() + "题"));
            relat_select.setVisibility(View.VISIBLE);
        } else {
            relat_select.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message. If a later page failed, page steps back one and the loading footer is
     * released, while a failed first page only shows the toast.
     */
    @Override
    public void showError(String error) {
        ToastUtil.showToast(error);
        if (page > 0) {
            page--;
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void loadQuestion(List<QuestionBean> questionBeans) {
        if (questionBeans == null) {
            ToastUtil.showToast("数据加载失败,请重新加载");
            return;
        }
        if (page == 0) {
            if (questionBeans.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                tv_empty.setText(Html.fromHtml("还没有错题哦"));
                recyclerView.setVisibility(View.GONE);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            this.questionBeans = questionBeans;
            adapter = new WrongTopicHomeworkAdapter(this, this.questionBeans, dataList, this);
            recyclerView.setAdapter(adapter);
        } else {
            if (questionBeans.size() == 0) {
                loadMore = false;
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                this.questionBeans.addAll(questionBeans);
                adapter.notifyDataSetChanged();
            }
            recyclerView.loadMoreComplete();
        }
    }
}
