/*
 * Shows a teacher's favorite questions for one favorite tag in a paged pull-to-refresh list, with
 * a popup for switching tags and a manage mode for removing checked questions from the current
 * tag. onCreate wires the list and the presenter and asks for page 0; the presenter answers
 * through loadQuestion or showError. The fields page, currentTagId, isMore, data and questionIds
 * carry state between the loading listener, the tag popup, the row adapter and the cancel request.
 * The REGION extra switches behavior: in region 3 the tag manager and manage button appear, while
 * other regions store the checked ids and push their count to the assign fragment.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.CancelFavoriteByIdsPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteByTagPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.AssignContentDiaglogFragment;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.FavoritePresenter;
import cn.melnetra.android.teacher.view.IFavoriteView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteQuestionListActivity extends BaseActivity implements
        IFavoriteView {
    XRecyclerView xRecyclerView;
    /**
     * Backing list of the row adapter; a page-0 result replaces this reference and builds a new
     * adapter around it, while later pages append to it in place.
     */
    private List<QuestionBean> data = new ArrayList<QuestionBean>();
    private ChooseQuestionItemAdapter mAdapter;
    /**
     * From the REGION extra, 0 when missing; 1, 2 and 3 select the special cases below.
     */
    private int region;
    /**
     * Zero-based page sent to the presenter; loadQuestion treats 0 as "replace the list" and any
     * other value as "append".
     */
    private int page;
    private FavoritePresenter presenter;
    private int subjectId;
    /**
     * Ids of checked questions, shared by the row adapter, the cancel request and, outside region
     * 3, stored through Util so the selection survives leaving the screen.
     */
    private List<String> questionIds = new ArrayList<String>();
    private int size = 20;
    TextView pageTitle;
    /**
     * Most recent tag popup; reassigned on each showPopWindow and dismissed through hidePopWindow
     * or jumpTagManager.
     */
    private PopupWindow window;
    View view;
    TextView tvManager;
    TextView tvDelete;
    LinearLayout layout_delete;
    /**
     * Manage mode flag; updateStatus toggles it and exitManageModel forces it off.
     */
    private boolean isManager;
    LinearLayout layout_finish;
    /**
     * Colors the delete button red while at least one question is checked and grey at zero; called
     * from row clicks, updateStatus and exitManageModel.
     */
    private CommentInterface.IChooseQuestionItemListener chooseItemListener = new CommentInterface.IChooseQuestionItemListener() {
        @Override
        public void chooseQuestion(int chooseSize) {
            if (chooseSize > 0) {
                tvDelete.setBackgroundResource(R.drawable.shape_btn_bg_red);
            } else {
                tvDelete.setBackgroundResource(R.drawable.shape_btn_bg_grey);
            }

        }
    };
    /**
     * False after an empty page, which stops onLoadMore from advancing page, so the same page is
     * requested again.
     */
    private boolean isMore = true;
    /**
     * Tag id sent with each list request; starts as "-1" until a tag is picked in the popup, and
     * the popup highlights the row whose id equals it.
     */
    private String currentTagId = "-1";

    @Override
    public void onClickEvent(View view) {
        int id = view.getId();
        // Only layout_finish is handled, by closing the screen; other ids do nothing.
        switch (id) {
            case R.id.layout_finish:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which takes the default branches: no title change, assign
        // fragment left visible, check boxes always shown.
        region = getIntent().getIntExtra("REGION", 0);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {


            @Override
            public void onRefresh() {
                // Resetting to 0 makes loadQuestion replace the shown list with the first page.
                page = 0;
                presenter.getTagQuestionList(subjectId, currentTagId, page, size);
            }

            @Override
            public void onLoadMore() {
                //网络请求
                if (region == 3) {
                    // When the previous page was empty the index stays put, e.g. page 2 returned
                    // nothing, so the next load-more asks for page 2 again.
                    if (isMore) {
                        page = page + 1;
                    }
                    presenter.getTagQuestionList(subjectId, currentTagId, page, size);
                } else {
                    if (isMore) {
                        page = page + 1;
                    }
                    presenter.getTagQuestionList(subjectId, currentTagId, page, size);
                }

            }
        });
        presenter = new FavoritePresenter(this, this);
        // subjectId comes from the teacher's first subject and stays 0 when the teacher has none.
        TeacherDetailBean tch = TeacherUserBiz.getCurrentTch(this);

        if (tch.getSubjectInfos() != null && tch.getSubjectInfos().size() > 0) {
            subjectId = tch.getSubjectInfos().get(0).getId();
        }
        // Only regions 2 and 3 set the title; every region loads the current page of the current
        // tag.
        if (region == 3 || region == 2) {
            pageTitle.setText("我的收藏");
            loadQuestionByTagId();
        } else {
            loadQuestionByTagId();
        }
        if (region == 1 || region == 3) {
            // The fragment must be in this layout, or the hide transaction gets a null fragment;
            // other regions keep it shown for caculateCount.
            AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager().findFragmentById(R.id.assignContentDialogFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(assignContentDiaglogFragment);
            transaction.commit();
        }
        layout_finish.setOnClickListener(this);
    }

    private void loadQuestionByTagId() {
        // Callers set page before calling; from onCreate it is still 0, so the result replaces the
        // list.
        presenter.getTagQuestionList(subjectId, currentTagId, page, size);
    }

    public void loadQuestion() {
        // Requests favorites by page and size only, without subjectId or the tag id.
        presenter.getFavoriteQuesiton(page, size);
    }

    /**
     * Bound to the rl_favorite click. The popup appears only after the group request succeeds; on
     * error only a toast is shown.
     */
    void showPop() {
        getMineGroups(this);
    }


    /**
     * Fetches the teacher's favorite groups using the token stored under T_TOKEN and opens the
     * popup with them on the main thread.
     */
    public void getMineGroups(final Context context) {
        GetFavoriteGroupsPostBody body = new GetFavoriteGroupsPostBody(context, 1);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(FavoriteQuestionListActivity.this, "T_TOKEN"))
                .create(TeacherService.class)
                .getFavoriteGroups(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears; no popup is shown.
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> favoriteGroups) {
                        showPopWindow(context, favoriteGroups);
                    }
                });
    }

    public void showPopWindow(final Context context, final List<FavoriteGroup> favoriteGroups) {
        // Opening the popup leaves manage mode, which clears the checked ids and greys the delete
        // button.
        if (isManager) {
            updateStatus();
        }
        int statusBarHeight = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //可以看见的区域
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Status bar height is derived as full display height minus the visible frame height, e.g.
        // 1920 − 1845 = 75 px.
        statusBarHeight = displayMetrics.heightPixels - rect.height();
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_tag, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        LinearLayout layout_ppw = (LinearLayout) contentView.findViewById(R.id.layout_ppw);
        LinearLayout ll_tag_manager = (LinearLayout) contentView.findViewById(R.id.ll_tag_manager);
        // Rows show each group with its question count and mark the group matching currentTagId.
        SimClassAdapter simClassAdapter = new SimClassAdapter(context, favoriteGroups);
        listView.setAdapter(simClassAdapter);
        // A tap on the popup's background layout closes it.
        layout_ppw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null) {
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                page = 0;
                // The selected group's id becomes the tag id for this and all later list requests,
                // including refresh and load-more.
                currentTagId = favoriteGroups.get(position).getId();
                // Loads the first page of the tag's questions through the presenter; page 0
                // replaces the shown list.
                loadQuestionByTagId();
                hidePopWindow();
                pageTitle.setText(favoriteGroups.get(position).getName());
                // Leaves manage mode if still on, dropping checks that belonged to the previous
                // tag.
                if (isManager) {
                    updateStatus();
                }
            }
        });
        // The tag manager entry is offered only in region 3.
        if (region != 3) {
            ll_tag_manager.setVisibility(View.GONE);
        } else {
            ll_tag_manager.setVisibility(View.VISIBLE);
        }
        ll_tag_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTagManager(favoriteGroups);
            }
        });
        //得到控件距离顶部的高度
        int y = (int) view.getY();
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight()-y-statusBarHeight; //屏幕高度减去控件位置和状态栏高度

        window = new PopupWindow(contentView, width, height);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22222222")));
        // Focusable plus outside-touchable with a background set lets a tap outside the popup or
        // Back dismiss it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(view, 0, 0);
    }

    private void jumpTagManager(List<FavoriteGroup> favoriteGroups) {
        if (window != null) {
            window.dismiss();
        }
        Intent intent = new Intent(getApplicationContext(), TagManagerActivity.class);
        // The cast needs the received list to be an ArrayList of Parcelable groups, or it throws
        // ClassCastException; the groups travel under "FAVORITE".
        intent.putParcelableArrayListExtra("FAVORITE", (ArrayList<? extends Parcelable>) favoriteGroups);
        startActivity(intent);
    }

    /**
     * List adapter for the tag popup, reading currentTagId from the activity on every row build so
     * the selection mark follows the current tag.
     */
    private class SimClassAdapter extends BaseAdapter {

        private Context context;
        private List<FavoriteGroup> list;

        public SimClassAdapter(Context context, List<FavoriteGroup> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_tag_name);
            ImageView img = (ImageView) view.findViewById(R.id.iv_select);
            // Label is the name plus the count, e.g. "Algebra" with 12 gives "Algebra  (12题)".
            String name = String.format("%s  (%s题)", list.get(position).getName(), list.get(position).getQuestionCount());
            if (currentTagId.equals(list.get(position).getId())) {
                tvName.setTextColor(Color.parseColor("#51CCBA"));
                img.setVisibility(View.VISIBLE);
            } else {
                tvName.setTextColor(Color.parseColor("#000000"));
                img.setVisibility(View.GONE);
            }

            tvName.setText(name);
            return view;
        }


    }

    /**
     * Loads one tag's questions in a single unpaged request, replaces data in place and closes the
     * popup; the adapter is created on first use, otherwise notified.
     */
    private void updateData(final Context context, String tagId) {
        GetFavoriteByTagPostBody body = new GetFavoriteByTagPostBody(context, tagId);
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(FavoriteQuestionListActivity.this, "T_TOKEN"))
                .create(TeacherService.class)
                .getFavoriteQuestion(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<QuestionBean> questionByTagBeanBaseListBean) {
                        try {
                            List<QuestionBean> list = questionByTagBeanBaseListBean.getContent();
                            // Clearing and refilling in place keeps the existing adapter, which
                            // holds this same list, in sync with a plain notify.
                            data.clear();
                            data.addAll(list);
                            if (mAdapter == null) {
                                mAdapter = new ChooseQuestionItemAdapter(FavoriteQuestionListActivity.this, data, chooseItemListener);
                                xRecyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            hidePopWindow();

                        } catch (Exception e) {
                            Util.toastString(context, e.getMessage());
                        }
                    }
                });
    }

    private void hidePopWindow() {
        // Does nothing before the first popup exists.
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Presenter callback for a tag page. An empty page disables load-more until a page with
     * questions comes and hides the manage button; an empty page 0 also empties the shown list.
     * Page 0 replaces list and adapter; later pages append.
     */
    @Override
    public void loadQuestion(List<QuestionBean> list) {
        hideLoading();
        if (list.size() == 0) {
            isMore = false;
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
            // Load-more stays off until a non-empty page turns it back on below.
            xRecyclerView.setLoadingMoreEnabled(false);
            tvManager.setVisibility(View.GONE);
            if (page == 0) {
                // An empty first page installs an empty list and adapter, so the previous tag's
                // rows disappear instead of lingering.
                data = new ArrayList<>();
                mAdapter = new ChooseQuestionItemAdapter(this, data, chooseItemListener);
                xRecyclerView.setAdapter(mAdapter);
            }
        } else {
            tvManager.setVisibility(View.VISIBLE);
            isMore = true;
            xRecyclerView.setLoadingMoreEnabled(true);
            // Overrides the VISIBLE set above: the manage button appears only in region 3.
            if (region != 3) {
                tvManager.setVisibility(View.GONE);
            }
            if (page == 0) {
                xRecyclerView.refreshComplete();
                // A fresh list and adapter for page 0 drop all earlier rows, e.g. after a refresh
                // or a tag switch.
                data = new ArrayList<>();
                data.addAll(list);
                mAdapter = new ChooseQuestionItemAdapter(this, data, chooseItemListener);
                xRecyclerView.setAdapter(mAdapter);
            } else {
                xRecyclerView.loadMoreComplete();
                // Appends to the same list the adapter holds, so a notify is enough.
                data.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(String error) {
        hideLoading();
        // Stops both loading indicators so the user can retry; page keeps its current value.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        Util.toastString(this, error);
    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void moveSuccess() {

    }

    /**
     * Binds question rows; each row's check image toggles its id in the activity's shared
     * questionIds and reports the new count.
     */
    class ChooseQuestionItemAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<QuestionBean> list;
        private CommentInterface.IChooseQuestionItemListener listener;

        public ChooseQuestionItemAdapter(Context context, List<QuestionBean> list, CommentInterface.IChooseQuestionItemListener listener) {
            this.context = context;
            this.list = list;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.question_favorite_item, null);
            return new QuestionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
            // Page number is shown with a "P" prefix, e.g. page 34 gives "P34".
            viewHolder.questionPage.setText("P" + list.get(position).getPage());
            viewHolder.bookName.setText(list.get(position).getBookName());
            EnumQuestionType questionType = EnumQuestionType.getType(list.get(position).getType());
            // getName is called on the result of getType without a null check, so the type code
            // must map to a known question type.
            viewHolder.questionType.setText(questionType.getName());
            String mQuestionNumber = list.get(position).getNumber();
            if (TextUtils.isEmpty(mQuestionNumber)) {
                viewHolder.questionNumber.setVisibility(View.GONE);
            } else {
                viewHolder.questionNumber.setVisibility(View.VISIBLE);
                viewHolder.questionNumber.setText(mQuestionNumber);
            }
            // In regions 1 and 3 check boxes show only in manage mode; other regions always show
            // them.
            if (region == 1 || region == 3) {
                if (isManager) {
                    viewHolder.check.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.check.setVisibility(View.GONE);
                }
            } else {
                viewHolder.check.setVisibility(View.VISIBLE);
            }
            // Check state is recomputed from questionIds on each bind, so recycled holders show
            // the right state.
            if (questionIds.contains(list.get(position).getId())) {//处理checkbox
                viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_true));
            } else {
                viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_false));
            }
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership, e.g. checking an unchecked row adds its id and the count
                    // goes from 2 to 3.
                    if (questionIds.contains(list.get(position).getId())) {
                        questionIds.remove(list.get(position).getId());
                        viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_false));
                    } else {
                        questionIds.add(list.get(position).getId());
                        viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_true));
                    }
                    if (questionIds != null) {

                        listener.chooseQuestion(questionIds.size());
                    }
                    // Outside region 3 every toggle stores the ids and updates the assign
                    // fragment's count.
                    if (region != 3) {
                        caculateCount();
                    }

                }
            });
            viewHolder.questionContent.setVisibility(View.VISIBLE);
            // getContent must be non-null here, since getBody is called on it directly.
            viewHolder.questionContent.setTaskDetail(list.get(position).getOriginType(), list.get(position).getContent().getBody());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetailActivity(list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up each row's views once per holder so binds only set values.
         */
        class QuestionViewHolder extends RecyclerView.ViewHolder {
            private TextView questionType;
            private JLRelativeLayout relativeLayout;
            private TaskWebRichView questionContent;
            private ImageView check;
            private RelativeLayout checkLaout;
            private TextView questionPage;
            private TextView questionNumber;
            private TextView bookName;

            public QuestionViewHolder(View itemView) {
                super(itemView);
                questionType = (TextView) itemView.findViewById(R.id.tv_question_type);
                relativeLayout = (JLRelativeLayout) itemView.findViewById(R.id.jl_relative_layout);
                questionContent = (TaskWebRichView) itemView.findViewById(R.id.question_content);
                check = (ImageView) itemView.findViewById(R.id.iv_question_check);
                checkLaout = (RelativeLayout) itemView.findViewById(R.id.check_layout);
                questionPage = (TextView) itemView.findViewById(R.id.tv_question_page);
                questionNumber = (TextView) itemView.findViewById(R.id.tv_question_number);
                bookName = (TextView) itemView.findViewById(R.id.tv_book_name);

            }
        }
    }

    private void gotoDetailActivity(QuestionBean bean) {
        Intent intent = new Intent(this, TchQuestionDetailActivity.class);
        // The cast requires QuestionBean to be Serializable; the detail screen receives it under
        // "QUESTION".
        intent.putExtra("QUESTION", (Serializable) bean);
        startActivity(intent);
    }

    /**
     * Outside region 3, persists the selection on back, after the superclass call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (region != 3) {
            Util.saveQuestionIds(this, questionIds);
        }
    }

    void manager() {
        // Triggered by the tvManager click; toggles manage mode.
        updateStatus();
    }

    private void updateStatus() {
        // Entering manage mode rebinds rows so check boxes show in regions 1 and 3; leaving clears
        // the selection.
        isManager = !isManager;
        if (isManager) {
            tvManager.setText("取消");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            layout_delete.setVisibility(View.VISIBLE);
        } else {
            tvManager.setText("管理");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            layout_delete.setVisibility(View.GONE);
            // The ids are cleared before reporting, so the delete button turns grey for zero.
            questionIds.clear();
            chooseItemListener.chooseQuestion(questionIds.size());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_favorite_questionlist;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    void cancelFavorite() {
        // Sends the checked ids together with the current tag id.
        cancelFavoriteByTagIds(this, questionIds, currentTagId);
    }

    private void cancelFavoriteByTagIds(final Context context, final List<String> questionIds, String tagId) {
        CancelFavoriteByIdsPostBody body = new CancelFavoriteByIdsPostBody(this, tagId);
        Map<String, String> map = Util.parseBody(body);
        // An empty selection sends an empty id array.
        String[] ids = new String[questionIds.size()];
        ids = questionIds.toArray(ids);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(FavoriteQuestionListActivity.this, "T_TOKEN"))
                .create(TeacherService.class)
                .cancelFavoriteByIds(map, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // On success the removal is applied to the local list; the list is not
                        // reloaded from the server.
                        exitManageModel();
                    }
                });
    }

    private void exitManageModel() {
        // Removes rows whose id was checked, using the iterator's remove so the list can change
        // during the loop.
        Iterator<QuestionBean> it = data.iterator();
        while (it.hasNext()) {
            QuestionBean bean = it.next();
            if (questionIds.contains(bean.getId())) {
                it.remove();
            }
        }
        // Ids are cleared only after filtering, because the filter reads them.
        questionIds.clear();
        chooseItemListener.chooseQuestion(questionIds.size());
        isManager = false;
        tvManager.setText("管理");
        // mAdapter must exist here.
        mAdapter.notifyDataSetChanged();
        layout_delete.setVisibility(View.GONE);
    }

    public void caculateCount() {
        // Stores the ids first, then shows their count; the assign fragment must be in this
        // layout, or findFragmentById returns null.
        Util.saveQuestionIds(this, questionIds);
        AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager().findFragmentById(R.id.assignContentDialogFragment);
        assignContentDiaglogFragment.showCount(questionIds.size());
    }

    @Override
    public void onResume() {
        // Outside region 3, reloads the stored selection saved by caculateCount or onBackPressed,
        // refreshes the fragment count and redraws check marks, all before super.onResume.
        if (region != 3) {
            questionIds = Util.getQuestionIds(this);
            caculateCount();
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }
}
