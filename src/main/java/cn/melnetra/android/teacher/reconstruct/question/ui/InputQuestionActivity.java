/*
 * Lists the questions of one catalog page by page and lets the user act on them in one of two
 * modes set by the REGION extra. In region 0 the user selects questions for an assignment: the
 * chosen ids live in chooseIds and are persisted through Util. In region 1 the user picks
 * questions into managerIds, then deletes them, adds them to favorite groups or moves them to
 * another catalog. Every network call builds its body with Util.parseBody, sends the T_TOKEN
 * preference and delivers results on the main thread. Each success handler edits the shared list
 * and redraws it through the single WrongChooseAdapter, which wraps that same list. Other screens
 * report back through onActivityResult, which reloads the page, patches one row or moves the
 * selection.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.ChangeCatalogPostBody;
import cn.melnetra.android.common.post.teacher.DeleteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.GetMyAddQuestionPostBody;
import cn.melnetra.android.common.post.teacher.MoveToTagsPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.FavoriteDialog;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.record.ui.PhotosRecordProblemActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.RecordSubjectDetailsActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchContentConfirmActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputQuestionActivity extends BaseActivity {

    /**
     * Request code for CatalogTreeActivity. onActivityResult also handles request codes 1, 2,
     * RecordSubjectDetailsActivity.REQUEST_CODE and PhotosRecordProblemActivity.REQUEST_CODE.
     */
    private static final int CHOOSE_CATALOG = 3;

    /**
     * These view fields are assigned by InputQuestionActivity$$ViewBinder, which is why they are
     * package-visible rather than private.
     */
    LinearLayout emptyLayout;
    XRecyclerView mRecyclerView;
    TextView manager;
    ImageView inPutButton, ivAdd, ivMove, ivDelete;
    TextView chooseButton, tvEmpty, tvAdd, tvMove, tvDelete;
    RelativeLayout assignContentDialogLayout;
    LinearLayout bottomLayout;

    /**
     * True while region-1 manage mode shows checkboxes and the bottom action bar. The right title
     * button flips it, and a completed delete sets it back to false.
     */
    private boolean isManager = false;
    private List<QuestionBean> list = new ArrayList<>(); // 数据源
    /**
     * Zero-based index of the last requested page. onLoadMore increments it, onRefresh resets it
     * to 0, and a failed later page steps it back one.
     */
    private int page;
    private int size;
    private WrongChooseAdapter mAdapter;
    private String catalogId;
    private int region;

    /**
     * Ids ticked in region-1 manage mode. The list is cleared when manage mode ends, after a
     * successful tag move and after a delete.
     */
    private List<String> managerIds = new ArrayList<>();
    /**
     * Ids chosen in region 0. The list mirrors the copy stored by Util.saveQuestionIds and is
     * re-read from storage on resume, on return from the confirm screen and before leaving.
     */
    private List<String> chooseIds = new ArrayList<>();

    /**
     * Becomes false once a later page comes back empty, which stops further page requests. A
     * refresh sets it back to true.
     */
    private boolean isMore = true; // 加载下一页
    /**
     * Held in a field so the dialog's own button listener can dismiss it once DialogUtils has
     * returned it.
     */
    private Dialog dialog;

    private FavoriteDialog favoriteDialog;
    /**
     * Cached after the first successful fetch, so later favorite taps open the dialog without
     * another request.
     */
    private List<FavoriteGroup> groups;
    /**
     * One listener shared by every FavoriteDialog this activity creates.
     */
    private FavoriteDialog.FavoriteDialogListener listener = new FavoriteDialog.FavoriteDialogListener() {
        @Override
        public void confirm() {
            List<String> tagIds = new ArrayList<>();
            // Only the keys of the chosen-items map are used, as tag ids; the FavoriteGroup values
            // are not read.
            for (Map.Entry<String, FavoriteGroup> item : favoriteDialog.getChoosedItems().entrySet()) {
                tagIds.add(item.getKey());
            }
            moveQuestionsToTags(InputQuestionActivity.this, managerIds, tagIds);
        }

        @Override
        public void cancel() {
            if (favoriteDialog != null) {
                favoriteDialog.dismiss();
            }
        }

        @Override
        public void createGroup(FavoriteGroup group) {

        }
    };
    /**
     * The last question returned from the record or detail screen. If a result carries no data,
     * the previously stored value is passed to update instead.
     */
    private QuestionBean questionBean;


    /**
     * Sends the ticked question ids and chosen tag ids as arrays. On success it closes the dialog,
     * unticks every row and greys the bottom bar. On failure it only shows a toast, so the dialog
     * stays open for another try.
     */
    private void moveQuestionsToTags(Context context, List<String> managerIds, List<String> tagIds) {
        final Map<String, String> body = Util.parseBody(new MoveToTagsPostBody(this));
        final String[] questionIds = managerIds.toArray(new String[managerIds.size()]);
        final String[] tagsId = tagIds.toArray(new String[tagIds.size()]);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).moveToTags(body, questionIds, tagsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> myFavoriteGroupList) {
                        // 添加成功后关闭对话框并清空选中项
                        favoriteDialog.dismiss();
                        // Qualified with the activity because the parameter of the same name
                        // shadows the field here.
                        InputQuestionActivity.this.managerIds.clear();
                        mAdapter.notifyDataSetChanged();
                        updateColor();
                    }
                });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                // In region 0, leaving through the title button re-reads the stored ids and saves
                // them back before finishing, the same way onBackPressed does.
                if (region == 0) {
                    chooseIds = Util.getQuestionIds(this);
                    Util.saveQuestionIds(this, chooseIds);
                }
                finish();
                break;
            case R.id.title_ll_right:
                // The right title button toggles manage mode; checkIsEdit then brings the title,
                // bottom bar and rows in line with the new state.
                isManager = !isManager;
                checkIsEdit();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_input_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the TITLE, CATALOG_ID and REGION extras, with REGION defaulting to 0. Only regions
        // 0 and 1 change visibility; any other value leaves the layout's own defaults.
        initTitle(getIntent().getStringExtra("TITLE"));
        setTitleBgWhite();
        initTitleBarRightTextH5("<font color=\"#51CCBA\">管理</font>");
        catalogId = getIntent().getStringExtra("CATALOG_ID");

        region = getIntent().getIntExtra("REGION", 0);
        // 根据region，判断当前显示状态
        if (region == 0) {
            // 隐藏管理按钮
            manager.setVisibility(View.GONE);
            // 显示底部已选题目栏
            assignContentDialogLayout.setVisibility(View.VISIBLE);

            // 获取缓存中的选中状态
            chooseIds = Util.getQuestionIds(this);
            chooseButton.setText(chooseIds.size() + " 题");
        } else if (region == 1) {
            manager.setVisibility(View.VISIBLE);
            inPutButton.setVisibility(View.VISIBLE);
        }

        // A pull to refresh restarts at page 0 with paging re-armed. Load-more requests the next
        // page only while isMore holds; otherwise it just stops the spinner.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isMore = true;
                page = 0;
                getQuestions(InputQuestionActivity.this, catalogId, page, size);
            }

            @Override
            public void onLoadMore() {
                if (isMore) {
                    page++;
                    getQuestions(InputQuestionActivity.this, catalogId, page, size);
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        // The first load asks for page 0, because the page field starts at 0.
        getQuestions(this, catalogId, page, size);
    }

    /**
     * Fetches on the io scheduler and handles the result on the main thread. The final page
     * parameter shadows the field, so the handlers use the requested page to choose between
     * replacing and appending.
     */
    private void getQuestions(final Context context, String catalogId, final int page, int size) {
        try {
            final Map<String, String> body = Util.parseBody(new GetMyAddQuestionPostBody(context, catalogId, page, size));
            String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
            NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getMyAddQuestion(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseListBean<QuestionBean>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Util.toastString(context, e.getMessage());
                            // Rolls back the increment made by onLoadMore. For example, if a
                            // load-more moved page from 2 to 3 and the request fails, the field
                            // returns to 2, so the next pull asks for page 3 again. A failed page
                            // 0 leaves the field as it is.
                            if (page > 0) {
                                InputQuestionActivity.this.page = page - 1;
                            }
                            mRecyclerView.loadMoreComplete();
                            mRecyclerView.refreshComplete();
                        }

                        @Override
                        public void onNext(BaseListBean<QuestionBean> integerBaseGatewayListDataResult) {
                            List<QuestionBean> mLists = integerBaseGatewayListDataResult.getContent();
                            // A first page rebuilds the screen. An empty result shows the empty
                            // layout with region-specific text. Otherwise the list is refilled and
                            // gets a new layout manager and a new adapter over the same list.
                            if (page == 0) {
                                list.clear();
                                if (mLists.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    if (region == 0) {
                                        tvEmpty.setText("此章节还没有题目");
                                    } else if (region == 1) {
                                        tvEmpty.setText("点击拍照开始录题吧");
                                    }
                                } else {
                                    isMore = true;
                                    list.addAll(mLists);
                                    emptyLayout.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(InputQuestionActivity.this));
                                    mAdapter = new WrongChooseAdapter(InputQuestionActivity.this, list);
                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            } else {
                                // For a later page, an empty result marks the end and switches
                                // load-more off; a non-empty one is appended and redrawn.
                                if (mLists.size() == 0) {
                                    isMore = false;
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                } else {
                                    list.addAll(mLists);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // The spinners are ended only once an adapter exists, so an empty
                            // first page that never created one skips this step.
                            if (mAdapter != null) {
                                mRecyclerView.loadMoreComplete();
                                mRecyclerView.refreshComplete();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the record screen for the current catalog. Its results come back through the
     * PhotosRecordProblemActivity request code.
     */
    void inputQuestion() {
        PhotosRecordProblemActivity.show(this, catalogId, "章节");
    }

    /**
     * Requires at least one ticked question. The positive button runs deleteQuestions and the
     * negative button does nothing. deleteChoosed runs the same flow from the bottom bar's delete
     * entry.
     */
    void delete() {
        if (managerIds.size() == 0) {
            Util.toastString(this, "请选择要删除的题目");
            return;
        }
        new MaterialDialog.Builder(this).content("确定要删除选中的题目？").positiveText("确定").negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
            }
        }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                deleteQuestions();
            }
        }).show();
    }

    /**
     * Opens the confirm screen with request code 2. On RESULT_OK, onActivityResult re-reads the
     * stored ids and refreshes the count.
     */
    void goConfirm() {
        if (chooseIds.size() == 0) {
            Util.toastString(this, "请选择题目");
        } else {
            Intent intent = new Intent(this, TchContentConfirmActivity.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * When no groups are cached yet, the first tap fetches them and getMineGroups shows the
     * dialog. Later taps build a fresh dialog from the cached groups.
     */
    void favoriteQuestion() {
        if (managerIds.size() == 0) {
            Util.toastString(this, "请选择题目");
            return;
        }
        if (groups == null) {
            getMineGroups(this);
        } else {
            favoriteDialog = new FavoriteDialog(this, R.style.dialog).setData(groups).setListener(listener);
            favoriteDialog.show();
        }
    }

    /**
     * On success it caches the groups and shows a dialog only if none has been created yet. On
     * failure it only shows a toast and leaves groups null, so the next tap fetches again.
     */
    public void getMineGroups(Context context) {
        // 获取收藏夹列表并弹出收藏对话框
        Map<String, String> body = Util.parseBody(new GetFavoriteGroupsPostBody(context, 0));
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getFavoriteGroups(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> myFavoriteGroupList) {
                        groups = myFavoriteGroupList;
                        if (favoriteDialog == null) {
                            favoriteDialog = new FavoriteDialog(InputQuestionActivity.this, R.style.dialog).setData(groups).setListener(listener);
                            favoriteDialog.show();
                        }
                    }
                });
    }


    /**
     * Opens the catalog picker with REGION set to -1. The chosen catalog returns under
     * CHOOSE_CATALOG and is passed to moveQuestionCatalog.
     */
    void moveQuestionToChapter() {
        if (managerIds.size() == 0) {
            Util.toastString(this, "请选择题目");
            return;
        }
        Intent intent = new Intent(this, CatalogTreeActivity.class);
        intent.putExtra("REGION", -1);
        startActivityForResult(intent, CHOOSE_CATALOG);
    }

    void deleteChoosed() {
        if (managerIds.size() == 0) {
            Util.toastString(this, "请选择要删除的题目");
            return;
        }
        new MaterialDialog.Builder(this).content("确定要删除选中的题目？").positiveText("确定").negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
            }
        }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                deleteQuestions();
            }
        }).show();
    }

    /**
     * Brings the title button, bottom bar and record button in line with isManager. Leaving manage
     * mode also drops every tick, and the rows are redrawn so their checkboxes appear or
     * disappear.
     */
    private void checkIsEdit() {
        if (isManager) {
            manager.setText("取消");
            manager.setTextColor(Color.parseColor("#999999"));
            bottomLayout.setVisibility(View.VISIBLE);
            inPutButton.setVisibility(View.GONE);
        } else {
            manager.setText("管理");
            manager.setTextColor(Color.parseColor("#51CCBA"));
            managerIds.clear();
            bottomLayout.setVisibility(View.GONE);
            inPutButton.setVisibility(View.VISIBLE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ids in the server's reply are removed from managerIds, so updateList keeps those rows and
     * removes only the ids still ticked. Example: with a, b and c ticked and a reply of [b],
     * managerIds becomes a and c, and only those two rows are removed.
     */
    private void deleteQuestions() {
        Map<String, String> body = Util.parseBody(new DeleteQuestionPostBody(this, null));
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        String[] questionIds = managerIds.toArray(new String[managerIds.size()]);
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).removeBatchs(body, questionIds).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(InputQuestionActivity.this, e.getMessage());
            }


            @Override
            public void onNext(List<String> list) {
                ToastUtil.showToast("删除成功");
                if (list != null && list.size() > 0) {
                    for (String id : list) {
                        if (managerIds.contains(id)) {
                            managerIds.remove(id);
                        }
                    }
                }
                updateList();
            }
        });

    }

    /**
     * Removes the rows whose ids are still ticked, using the iterator so the list can shrink while
     * it is walked. It then clears the selection, greys the bar, leaves manage mode and shows an
     * info dialog.
     */
    private void updateList() {
        Iterator<QuestionBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            QuestionBean questionBean = iterator.next();
            if (managerIds.contains(questionBean.getId())) {
                iterator.remove();
            }
        }
        managerIds.clear();
        updateColor();

        isManager = false;
        checkIsEdit();
        mAdapter.notifyDataSetChanged();

        dialog = DialogUtils.expandAscension(this, false, "删除成功，已布置作业的题目需删除作业后才能被删除。", "", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs after each region-0 toggle: it updates the count label, redraws the rows and persists
     * chooseIds.
     */
    private void saveQuestionIds() {
        chooseButton.setText(chooseIds.size() + " 题");
        mAdapter.notifyDataSetChanged();
        Util.saveQuestionIds(this, chooseIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 and a successful record refetch the current page value: page 0 rebuilds
        // the list, while a later page is appended to it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getQuestions(this, catalogId, page, size);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            chooseIds = Util.getQuestionIds(this);
            chooseButton.setText(chooseIds.size() + " 题");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == CHOOSE_CATALOG && resultCode == RESULT_OK) {
            // This local catalogId is the destination chosen in the picker. It shadows the field,
            // so the field still names the catalog on screen and refreshes keep loading it. data
            // is read without a null check on this path.
            String catalogId = data.getStringExtra("CATALOG_ID");
            //更换目录
            moveQuestionCatalog(this, managerIds, catalogId);
        } else if (requestCode == PhotosRecordProblemActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            getQuestions(this, catalogId, page, size);
        } else if (requestCode == PhotosRecordProblemActivity.REQUEST_CODE && resultCode == 1001) {
            if (data != null) {
                questionBean = (QuestionBean) data.getSerializableExtra("BEAN");
            }
            update(questionBean);
        } else if (requestCode == RecordSubjectDetailsActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                questionBean = (QuestionBean) data.getSerializableExtra("BEAN");
            }
            update(questionBean);
        }
    }

    /**
     * Replaces each row whose id equals the returned id, then redraws. This needs mAdapter, which
     * exists only after a non-empty page has loaded.
     */
    private void update(QuestionBean questionBean) {
        if (questionBean == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(questionBean.getId())) {
                list.set(i, questionBean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * On success, removes every row whose id is in managerIds from the shared list and redraws. A
     * failure only shows a toast and leaves the list unchanged.
     */
    private void moveQuestionCatalog(Context context, List<String> managerIds, String catalogId) {
        final Map<String, String> body = Util.parseBody(new ChangeCatalogPostBody(context, catalogId));
        final String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).moveToOtherCatalog(body, managerIds, catalogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean baseDataResult) {
                        Iterator<QuestionBean> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            QuestionBean questionBean = iterator.next();
                            String id = questionBean.getId();
                            if (managerIds.contains(id)) {
                                iterator.remove();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The bottom bar looks active while any question is ticked and grey when none is. Callers run
     * this after each change to managerIds.
     */
    private void updateColor() {
        if (managerIds.size() != 0) {
            tvAdd.setTextColor(getResources().getColor(R.color.bg_button_blue));
            tvMove.setTextColor(getResources().getColor(R.color.bg_button_blue));
            tvDelete.setTextColor(getResources().getColor(R.color.delete_red));
            ivAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.addlabel_icn));
            ivMove.setBackgroundDrawable(getResources().getDrawable(R.drawable.move_icn));
            ivDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_icn));
        } else {
            tvAdd.setTextColor(getResources().getColor(R.color.shallow_grey));
            tvMove.setTextColor(getResources().getColor(R.color.shallow_grey));
            tvDelete.setTextColor(getResources().getColor(R.color.shallow_grey));
            ivAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.unaddlabel_icn));
            ivMove.setBackgroundDrawable(getResources().getDrawable(R.drawable.unmove_icn));
            ivDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.undelete_icn));
        }
    }

    /**
     * Holds the same list object the activity edits, so additions and removals appear after
     * notifyDataSetChanged. At bind time it reads the enclosing activity's region, isManager,
     * chooseIds and managerIds.
     */
    private class WrongChooseAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<QuestionBean> list;

        // constructor
        public WrongChooseAdapter(Context mContext, List<QuestionBean> list) {
            this.context = mContext;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item layout's root layout params are not applied.
            View view = View.inflate(context, R.layout.add_catalog_item, null);
            return new WrongChooseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WrongChooseViewHolder vh = (WrongChooseViewHolder) holder;
            final QuestionBean questionBean = list.get(position);
            EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
            vh.questionType.setText(type.getName());
            // The badge shows the first character of the type name. An empty name leaves the badge
            // text unchanged.
            if (!TextUtils.isEmpty(type.getName())) {
                vh.tvQuestionPage.setText(type.getName().substring(0, 1));
            }

            // The trunk content and the body are joined into one string and rendered according to
            // the question's origin type.
            vh.questionContent.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
            // 根据不同region判断是否显示选中框，进而判断点击事件
            if (region == 0) {
                vh.check.setVisibility(View.VISIBLE);
                if (chooseIds.contains(questionBean.getId())) {
                    vh.check.setImageResource(R.drawable.select_yellow);
                } else {
                    vh.check.setImageResource(R.drawable.check_box_catalog_false);
                }
            } else {
                if (isManager) {
                    vh.check.setVisibility(View.VISIBLE);
                    if (managerIds.contains(list.get(position).getId())) {
                        vh.check.setImageResource(R.drawable.select_yellow);
                    } else {
                        vh.check.setImageResource(R.drawable.check_box_catalog_false);
                    }
                } else {
                    vh.check.setVisibility(View.GONE);
                }
            }

            // 选中的点击事件
            vh.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (region == 0) {
                        if (chooseIds.contains(questionBean.getId())) {
                            chooseIds.remove(questionBean.getId());
                        } else {
                            chooseIds.add(questionBean.getId());
                        }
                        saveQuestionIds();
                    } else if (region == 1) {
                        if (managerIds.contains(questionBean.getId())) {
                            managerIds.remove(questionBean.getId());
                            updateColor();
                        } else {
                            managerIds.add(questionBean.getId());
                            updateColor();
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            // 点击条目进入详情页
            vh.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Regions other than 1 pass an extra true flag when opening the detail screen.
                    if (region != 1) {
                        RecordSubjectDetailsActivity.show(InputQuestionActivity.this, questionBean, catalogId, true, true);
                    } else {
                        RecordSubjectDetailsActivity.show(InputQuestionActivity.this, questionBean, catalogId, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it always matches the activity's current
            // data.
            return this.list.size();
        }

        class WrongChooseViewHolder extends RecyclerView.ViewHolder {
            private TextView questionType, tvQuestionPage;
            private TaskWebRichView questionContent;
            private ImageView check;
            private JLRelativeLayout relativeLayout;

            public WrongChooseViewHolder(View itemView) {
                super(itemView);
                questionType = itemView.findViewById(R.id.tv_question_type);
                tvQuestionPage = itemView.findViewById(R.id.tv_question_page);
                relativeLayout = itemView.findViewById(R.id.jl_relative_layout);
                questionContent = itemView.findViewById(R.id.question_content);
                check = itemView.findViewById(R.id.iv_question_check);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // As with the title's back button, region 0 re-reads the stored ids and saves them back
        // before leaving.
        if (region == 0) {
            chooseIds = Util.getQuestionIds(this);
            Util.saveQuestionIds(this, chooseIds);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // In region 0, once an adapter exists, this re-reads the stored ids so changes made on
        // other screens show up in the count label and the checkboxes.
        if (region == 0 && mAdapter != null) {
            chooseIds = Util.getQuestionIds(this);
            chooseButton.setText(chooseIds.size() + " 题");
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

}
