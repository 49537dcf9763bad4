/*
 * Shows the teacher's self-entered questions as a paged list, with a manage mode for
 * batch-deleting the selected questions or filing them into favorite groups. onCreate reads the
 * first subject and grade of the current teacher and asks TeacherQuestionPresenter for page 0.
 * Results and failures come back through loadQuestion and showError, and load-more asks for the
 * next page. The deleteIds list is handed to the adapter together with a listener that receives
 * the selection count, and both the delete call and the favorite dialog read that list. Results
 * from child screens either reload from page 0 or replace one edited row.
 */
package cn.melnetra.android.teacher.reconstruct.record.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.DeleteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.MoveToTagsPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.FavoriteDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.CustomQuestionsAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.TeacherQuestionPresenter;
import cn.melnetra.android.teacher.view.ITeacherQuestionView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 自定义录题列表
 */

public class CustomQuestionsActivity extends BaseActivity implements ITeacherQuestionView {

    @Bind(R.id.recyclerView)
    XRecyclerView recyclerView;
    @Bind(R.id.btn_add_question)
    ImageView btnAdd;
    @Bind(R.id.linear_label)
    LinearLayout linear_label;
    @Bind(R.id.tv_delete_selected)
    TextView tv_delete_selected;
    @Bind(R.id.ll_delete)
    LinearLayout ll_delete;
    @Bind(R.id.tv_bookmark)
    TextView tv_bookmark;
    @Bind(R.id.title_ll_right)
    LinearLayout title_ll_right;
    @Bind(R.id.ll_favorite)
    LinearLayout ll_favorite;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * Zero-based page index sent to the presenter. loadQuestion treats page 0 as a fresh list and
     * any higher value as an appended page, and showError steps it back after a failed load-more.
     */
    private int page = 0;
    /**
     * Page size passed with every request; nothing in this class changes it.
     */
    private int size = 20;
    /**
     * Set from the isManagerShow intent extra. When true, the title-bar manage button is hidden
     * again whenever loadQuestion runs or manage mode is left.
     */
    private boolean hideManager = false;

    /**
     * Rows given to the adapter. The page-0 result replaces it and later pages are appended to it.
     */
    private List<QuestionBean> questionList = new ArrayList<>();
    private CustomQuestionsAdapter mAdapter;

    /**
     * True while in manage mode, where the label bar with the delete and favorite actions is
     * visible and the add button is hidden.
     */
    private boolean isManager = false;
    /**
     * Ids of the questions selected in manage mode. The same list object is passed to the adapter,
     * so it is cleared in place and never reassigned.
     */
    private List<String> deleteIds = new ArrayList<>();

    /**
     * Stays 0 when the teacher has no subject info; gradeId likewise stays 0 without grade info.
     */
    private int subjectId;
    private int gradeId;
    private TeacherQuestionPresenter presenter;
    /**
     * Notice shown after a batch delete, kept in a field so that its button handler can dismiss
     * it.
     */
    private Dialog dialog;
    /**
     * Turns false once a later page comes back empty; after that, load-more stops requesting
     * until the list is reloaded from page 0.
     */
    private boolean hasMore = true;
    private QuestionBean questionBean;
    /**
     * Favorite groups, set only by getMineGroups. While it is null, a favorite click fetches the
     * groups instead of opening the dialog directly.
     */
    private List<FavoriteGroup> groups;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_question_custom;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("自定义录题");
        initTitleBarLeftIcon();
        initTitleBarRightText("管理");
        setTitleBgWhite();

        hideManager = getIntent().getBooleanExtra("isManagerShow", false);

        TeacherDetailBean bean = TeacherUserBiz.getCurrentTch(this);
        // Without a teacher the method returns before the presenter, the click listeners and the
        // list are set up, so the screen stays empty.
        if (bean == null) {
            ToastUtil.showToast("请重新操作");
            return;
        }
        // Only the first subject and the first grade are used for the query.
        if (bean.getSubjectInfos() != null && bean.getSubjectInfos().size() > 0) {
            subjectId = bean.getSubjectInfos().get(0).getId();
        }
        if (bean.getGradeInfos() != null && bean.getGradeInfos().size() > 0) {
            gradeId = bean.getGradeInfos().get(0).getId();
        }

        presenter = new TeacherQuestionPresenter(CustomQuestionsActivity.this, CustomQuestionsActivity.this);

        ll_delete.setOnClickListener(this);
        btnAdd.setVisibility(View.VISIBLE);
        ll_favorite.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        initView();
    }

    private void initView() {
        // The first page is requested before the list view is configured. Its result arrives
        // through loadQuestion, which creates and sets the adapter.
        presenter.getTeacherQuestion(subjectId, gradeId, page, size);

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // Only load-more paging is used, and onRefresh is left empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // For example, with page 1 loaded, reaching the end sets page to 2 and requests
                // it. Once hasMore is false, load-more is switched off instead.
                if (hasMore) {
                    page++;
                    presenter.getTeacherQuestion(subjectId, gradeId, page, size);
                    return;
                }
                recyclerView.setLoadingMoreEnabled(false);
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_right:
                // Each tap flips between browse mode and manage mode. checkIsEdit then updates the
                // title bar, the label bar and the adapter.
                isManager = !isManager;
                checkIsEdit();
                break;
            case R.id.ll_delete:
                deleteQuestions();
                break;
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.ll_favorite:
                // Moving questions into favorite groups needs at least one selected question.
                if (deleteIds.size() == 0) {
                    Util.toastString(this, "请选择题目");
                    return;
                }
                // The first tap fetches the groups and getMineGroups opens the dialog. Later taps
                // build a fresh dialog from the stored groups.
                if (groups == null)
                    getMineGroups(this);
                else {
                    favoriteDialog = new FavoriteDialog(this, R.style.dialog).setData(groups).setListener(listener);
                    favoriteDialog.show();
                }
                break;
            case R.id.btn_add_question:
                PhotosRecordProblemActivity.show(this, "自主");
                break;
        }
    }

    private FavoriteDialog.FavoriteDialogListener listener = new FavoriteDialog.FavoriteDialogListener() {
        @Override
        public void confirm() {
            // The keys of the chosen-items map are used as the group ids. The question ids come
            // from the current selection in deleteIds.
            List<String> gIds = new ArrayList<>();
            Map<String, FavoriteGroup> choosedItems = favoriteDialog.getChoosedItems();
            for (Map.Entry<String, FavoriteGroup> entry : choosedItems.entrySet()) {
                gIds.add(entry.getKey());
            }

            moveQuestionsToTags(CustomQuestionsActivity.this, deleteIds, gIds);
        }

        @Override
        public void createGroup(FavoriteGroup bean) {
        }

        @Override
        public void cancel() {
            // Cancel only dismisses the dialog; the selection and manage mode stay as they were.
            if (favoriteDialog != null)
                favoriteDialog.dismiss();
        }
    };

    /**
     * Sends the question ids and the group ids as two arrays along with the parsed body, using the
     * token stored under T_TOKEN. The call runs on the io scheduler, and its result is handled on
     * the main thread.
     */
    private void moveQuestionsToTags(final Context context, List<String> qIds, List<String> gIds) {
        MoveToTagsPostBody body = new MoveToTagsPostBody(this);
        Map<String, String> bodys = Util.parseBody(body);
        String[] ids = qIds.toArray(new String[qIds.size()]);
        String[] gids = gIds.toArray(new String[gIds.size()]);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .moveToTags(bodys, ids, gids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog stays open and the selection is kept.
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> result) {
                        // Success closes the dialog, clears the selection and leaves manage mode.
                        // The list rows themselves are not changed.
                        favoriteDialog.dismiss();
                        deleteIds.clear();
                        isManager = false;
                        checkIsEdit();
                    }
                });
    }

    private FavoriteDialog favoriteDialog;

    /**
     * Loads the teacher's favorite groups and stores them in groups. It creates and shows the
     * dialog only when no dialog object exists yet.
     */
    public void getMineGroups(final Context context) {
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Map<String, String> bodys;
        GetFavoriteGroupsPostBody body = new GetFavoriteGroupsPostBody(context, 0);
        bodys = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class)
                .getFavoriteGroups(bodys)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failure groups is still null, so the next favorite click fetches
                        // again.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> favoriteGroups) {
                        groups = favoriteGroups;
                        if (favoriteDialog == null) {
                            favoriteDialog = new FavoriteDialog(CustomQuestionsActivity.this, R.style.dialog).setData(groups).setListener(listener);
                            favoriteDialog.show();
                        }
                    }
                });

    }


    private void checkIsEdit() {
        // Entering manage mode swaps the title text and hides the add button. Leaving it clears
        // the selection and resets the delete and favorite actions to their inactive icons and
        // grey text.
        if (isManager) {
            initTitleBarRightText("取消");
            linear_label.setVisibility(View.VISIBLE);
            initTitleBarLeftIcon(false);
            btnAdd.setVisibility(View.GONE);
        } else {
            initTitleBarRightText("管理");
            deleteIds.clear();
            initTitleBarLeftIcon(true);
            linear_label.setVisibility(View.GONE);
            iv_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.unaddlabel_icn));
            iv_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.undelete_icn));
            tv_bookmark.setTextColor(getResources().getColor(R.color.shallow_grey));
            tv_delete_selected.setTextColor(getResources().getColor(R.color.shallow_grey));
            btnAdd.setVisibility(View.VISIBLE);

            // When the screen was opened with hideManager, leaving manage mode hides the title
            // button again.
            if (hideManager) {
                title_ll_right.setVisibility(View.GONE);
            }
        }
        // The adapter is null until the first page arrives. Once it exists, it is given the
        // current mode and redrawn.
        if (mAdapter != null) {
            mAdapter.setManager(isManager);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 批量删除
     */
    private void deleteQuestions() {

        // An empty selection only shows a prompt, and no request is sent.
        if (deleteIds.size() == 0) {
            ToastUtil.showToast("请勾选题目");
            return;
        }
        Map<String, String> bodys = null;

        DeleteQuestionPostBody body = new DeleteQuestionPostBody(this, null);
        bodys = Util.parseBody(body);

        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        // The selected ids go as an array next to the parsed body, sent with the token stored
        // under T_TOKEN.
        String[] ids = deleteIds.toArray(new String[deleteIds.size()]);

        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).
                removeBatchs(bodys, ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        ToastUtil.showToast("删除成功");
                        // Ids in the reply are dropped from the selection, so update removes only
                        // the selected rows that the reply did not name. For example, selecting a,
                        // b and c with a reply of [b] leaves a and c in deleteIds, so rows a and c
                        // disappear and b stays.
                        if (strings != null && strings.size() > 0) {
                            for (String id : strings) {
                                if (deleteIds.contains(id)) {
                                    deleteIds.remove(id);
                                }
                            }
                        }
                        update();
                    }
                });
    }

    private void update() {
        // An Iterator is used so that rows can be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<QuestionBean> iterator = questionList.iterator();
        while (iterator.hasNext()) {
            QuestionBean b = iterator.next();
            if (deleteIds.contains(b.getId())) {
                iterator.remove();
            }
        }

        // Clearing the selection and leaving manage mode also redraws the adapter through
        // checkIsEdit.
        deleteIds.clear();
        this.isManager = false;
        checkIsEdit();

        // The notice says that questions already used in homework can only be deleted after that
        // homework is deleted.
        dialog = DialogUtils.expandAscension(this, false, "删除成功，已生成作业的题目需删除作业后才能被删除。", "", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void loadQuestion(List<QuestionBean> beans) {
        // The manage button shows only when a list came back. hideManager overrides this and
        // keeps it hidden.
        if (beans == null) {
            title_ll_right.setVisibility(View.GONE);
        } else {
            title_ll_right.setVisibility(View.VISIBLE);
        }
        if (hideManager) {
            title_ll_right.setVisibility(View.GONE);
        }

        // Page 0 replaces the list and builds a new adapter bound to the current deleteIds. A null
        // result becomes an empty list.
        if (page == 0) {
            questionList = beans != null ? beans : new ArrayList<QuestionBean>();
            recyclerView.refreshComplete();
            // The listener receives the number of selected rows. A count of 0 greys the favorite
            // and delete actions, and any other count shows their active icons and colors.
            mAdapter = new CustomQuestionsAdapter(this, questionList, deleteIds, new CommentInterface.ISendIdsSumListener() {
                @Override
                public void deleteIds(int sum) {
                    if (sum == 0) {
                        iv_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.unaddlabel_icn));
                        iv_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.undelete_icn));
                        tv_bookmark.setTextColor(getResources().getColor(R.color.shallow_grey));
                        tv_delete_selected.setTextColor(getResources().getColor(R.color.shallow_grey));
                    } else {
                        iv_add.setBackgroundDrawable(getResources().getDrawable(R.drawable.addlabel_icn));
                        iv_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icn));
                        tv_bookmark.setTextColor(getResources().getColor(R.color.bg_button_blue));
                        tv_delete_selected.setTextColor(Color.parseColor("#FF5252"));
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            // An empty or null later page ends paging. A non-empty one is appended to the list
            // before the adapter is redrawn.
            recyclerView.loadMoreComplete();
            if (beans == null || beans.size() == 0) {
                hasMore = false;
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                questionList.addAll(beans);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(message);
        // A failed later page steps page back so that the next load-more asks for the same page
        // again. For example, a failure while loading page 3 leaves page at 2, and the next scroll
        // requests 3 again. A failure on page 0 changes nothing here.
        if (page > 0) {
            page--;
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Request code that, together with RESULT_OK, triggers a full reload from page 0.
     */
    private static final int REQUEST_ADD_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request 1 or PhotosRecordProblemActivity.REQUEST_CODE reloads from page 0.
        // That code with result 1001, and RecordSubjectDetailsActivity.REQUEST_CODE with
        // RESULT_OK, replace a single edited row in place.
        if (requestCode == REQUEST_ADD_CODE && resultCode == RESULT_OK) {
            page = 0;
            // hasMore and load-more are reset because an earlier empty page may have switched them
            // off.
            hasMore = true;
            recyclerView.setLoadingMoreEnabled(true);
            presenter.getTeacherQuestion(subjectId, gradeId, page, size);
        } else if (requestCode == PhotosRecordProblemActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            page = 0;
            hasMore = true;
            recyclerView.setLoadingMoreEnabled(true);
            presenter.getTeacherQuestion(subjectId, gradeId, page, size);
        } else if (requestCode == PhotosRecordProblemActivity.REQUEST_CODE && resultCode == 1001) {
            if (data != null) {
                questionBean = (QuestionBean) data.getSerializableExtra("BEAN");
            }
            update(questionBean);
        } else if (requestCode == RecordSubjectDetailsActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                questionBean = (QuestionBean) data.getSerializableExtra("BEAN");
                update(questionBean);
            }
        }
    }

    /**
     * 更新编辑过后的数据
     *
     * @param bean 编辑后回传回来的bean
     */
    private void update(QuestionBean bean) {
        // A missing bean leaves the list unchanged.
        if (bean == null) {
            return;
        }
        for (int i = 0; i < questionList.size(); i++) {
            // Every row whose id equals the edited bean's id is replaced; the loop does not stop
            // at the first match.
            if (questionList.get(i).getId().equals(bean.getId())) {
                questionList.set(i, bean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateList() {

    }
}
