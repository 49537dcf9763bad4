/*
 * Lists questions in a pull-to-refresh, load-more view: either the teacher's favorites or, for
 * region 2 or 3, the questions under a tag passed in the intent. Both sources go through the
 * presenter with page and size. Results come back through loadQuestion(List), which replaces the
 * rows on page 0 and appends them otherwise. questionIds is loaded from Util storage and toggled
 * by each row's selector; caculateCount saves it again and shows its count in the assign fragment.
 * A long press offers to move the question to another favorite group or to cancel its favorite,
 * both carried out by the presenter.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.AssignContentDiaglogFragment;
import cn.melnetra.android.teacher.listener.ChooseQuestionItemListener;
import cn.melnetra.android.teacher.listener.ConenectionListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.model.MineQuestionModel;
import cn.melnetra.android.teacher.presenter.FavoritePresenter;
import cn.melnetra.android.teacher.view.IFavoriteView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteQuestionlistActivity extends BaseActivity implements IFavoriteView {
    /**
     * choices holds the group names in the same order as list, so an index picked in the dialog
     * maps straight to a FavoriteGroup.
     */
    private String[] choices;
    private List<FavoriteGroup> list;
    private List<String> questionIds;
    private List<QuestionBean> data;
    @Bind(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    /**
     * Zero-based page of the current request; reset to 0 on refresh.
     */
    private int page = 0;
    private int subjectId;
    private String tagId;
    private int size = 20;
    private String title = "我的收藏";
    private FavoritePresenter presenter;
    /**
     * Intent value REGION, 0 when absent: 2 and 3 load by tag, while 1 and 3 hide the assign
     * fragment and the row selectors.
     */
    private int region;

    /**
     * Null until the first non-empty page arrives; recreated on every page-0 result.
     */
    private ChooseQuestionItemAdapter mAdapter;
    private ChooseQuestionItemListener chooseItemListener = new ChooseQuestionItemListener() {
    };
    /**
     * Cleared when a page comes back empty, so load-more stops advancing page.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        region = getIntent().getIntExtra("REGION", 0);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 0, which makes loadQuestion(List) rebuild the adapter
                // instead of appending.
                page = 0;
                if (region == 3 || region == 2) {
                    presenter.getTagQuestionList(subjectId, tagId, page, size);
                } else {
                    presenter.getFavoriteQuesiton(page, size);
                }
            }

            @Override
            public void onLoadMore() {
                if (region == 3 || region == 2) {
                    // After an empty page isMore is false, so load-more repeats the same page; for
                    // example, if page 2 returns nothing, the next pull asks for page 2 again.
                    if (isMore) {
                        page++;
                    }
                    presenter.getTagQuestionList(subjectId, tagId, page, size);
                } else {
                    if (isMore) {
                        page++;
                    }
                    presenter.getFavoriteQuesiton(page, size);
                }
            }
        });
        // The saved selection is restored and its count shown before any question loads;
        // caculateCount also writes it back.
        questionIds = Util.getQuestionIds(this);
        caculateCount();
        // The presenter must exist before the loads below; the loading listener reads it only when
        // a pull happens.
        presenter = new FavoritePresenter(this, this);
        if (region == 3 || region == 2) {
            Util.loge("jiang", "region = " + region);
            // This local title sets the page heading; the field title is used as the long-press
            // dialog's title.
            String title = getIntent().getStringExtra("TITLE");
            TeacherDetailBean tch = TeacherUserBiz.getCurrentTch(this);
            // Tag questions are requested for the teacher's first subject.
            subjectId = tch.getSubjectInfos().get(0).getId();
            tagId = getIntent().getStringExtra("TAG_ID");
            pageTitle.setText(title);
            loadQuestionByTagId();
        } else {
            loadQuestion();
        }
        if (region == 1 || region == 3) {
            // Regions 1 and 3 hide the assign fragment; caculateCount above has already given it a
            // count.
            AssignContentDiaglogFragment fragment = (AssignContentDiaglogFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.assignContentDialogFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();

        }
    }

    private void loadQuestionByTagId() {
        // The loading indicator shows only on the first load, before any adapter exists.
        if (mAdapter == null) showLoading();
        presenter.getTagQuestionList(subjectId, tagId, page, size);
    }

    public void loadQuestion() {
        if (mAdapter == null) showLoading();
        presenter.getFavoriteQuesiton(page, size);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_favorite_questionlist;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    private void showMaterialDialog(final Context context, final QuestionBean item) {
        new MaterialDialog.Builder(this)
                .title(title)
                .items("移动分组", "取消收藏")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Item 0 moves the question to a group; item 1 asks to cancel the
                        // favorite.
                        switch (which) {
                            case 0:
                                getMineGroups(context, item);
                                break;
                            case 1:
                                showCancleDialog(context, item);
                                break;
                        }

                    }
                }).show();
    }

    /**
     * Loads the teacher's groups into list and their names into choices, in the same order, then
     * offers them for the move.
     */
    private void getMineGroups(final Context context, final QuestionBean item) {
        MineQuestionModel model = new MineQuestionModel(context);
        model.setListener(new ConenectionListener<List<FavoriteGroup>>() {
            @Override
            public void onSuccess(List<FavoriteGroup> favoriteGroups, BasePostBody body) {
                list = favoriteGroups;
                choices = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    choices[i] = list.get(i).getName();
                }
                showChooseGroupDialog(context, item);
            }

            @Override
            public void onFail(Context context, String errorMessage) {
                Util.toastString(context, errorMessage);
            }

            @Override
            public void onFail(String errorMessage) {
                Util.toastString(context, errorMessage);
            }
        });
        // The request is asynchronous: the group dialog opens only from onSuccess, and either
        // failure just shows the message as a toast.
        model.getMineGroups();
    }

    private void showChooseGroupDialog(final Context context, final QuestionBean item) {

        new MaterialDialog.Builder(context)
                .title("选择分组")
                .items(choices)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        FavoriteGroup favoriteGroup = list.get(which);
                        presenter.moveToGroup(item.getId(), favoriteGroup.getId());
                        return true; // allow selection
                    }
                })
                .show();
    }

    private void showCancleDialog(final Context context, final QuestionBean item) {
        new MaterialDialog.Builder(context)
                .title("取消收藏")
                .content("确认取消本题的收藏")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // onAny fires for every button, so the action is filtered; only the
                        // DialogAction with ordinal 0 cancels the favorite.
                        if (which.ordinal() == 0) {
                            presenter.cancelFavorite(item.getId());
                        }
                    }
                })
                .show();
    }

    @Override
    public void moveSuccess() {

    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void loadQuestion(List<QuestionBean> list) {
        hideLoading();
        // An empty page ends both the refresh and the load-more indicators, since either kind of
        // request may have produced it.
        if (list.size() == 0) {
            isMore = false;
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
            Util.toastString(this, "没有更多数据了...");
        } else {
            isMore = true;
            // Page 0 builds a new data list and adapter, replacing the old rows; later pages
            // append, so 20 rows followed by 5 more gives 25.
            if (page == 0) {
                xRecyclerView.refreshComplete();
                data = new ArrayList<>();
                data.addAll(list);
                mAdapter = new ChooseQuestionItemAdapter(this, data, chooseItemListener);
                xRecyclerView.setAdapter(mAdapter);
            } else {
                xRecyclerView.loadMoreComplete();
                data.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showError(String error) {
        // Both indicators are stopped because the failed request could have been a refresh or a
        // load-more.
        hideLoading();
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        Util.toastString(this, error);
    }

    private void gotoDetailActivity(QuestionBean item) {
        Intent intent = new Intent(this, TchQuestionDetailActivity.class);
        intent.putExtra("QUESTION", (Serializable) item);
        startActivity(intent);
    }

    class ChooseQuestionItemAdapter extends RecyclerView.Adapter {

        private List<QuestionBean> list;
        private Context context;
        private ChooseQuestionItemListener listener;

        public ChooseQuestionItemAdapter(Context context, List<QuestionBean> list, ChooseQuestionItemListener chooseItemListener) {
            this.context = context;
            this.list = list;
            this.listener = chooseItemListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.layout_tag_question_selector_item, null);
            return new ChooseQuestionItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ChooseQuestionItemViewHolder viewHolder = (ChooseQuestionItemViewHolder) holder;

            // Rows show the page as P plus its number, the book name and the rich-text body; the
            // plain content view stays hidden.
            viewHolder.page.setText("P" + list.get(position).getPage());
            viewHolder.bookName.setText(list.get(position).getBookName());
            viewHolder.content.setVisibility(View.GONE);
            //区域 1 和 3 不显示选择框
            if (region == 1 || region == 3 ) {
                viewHolder.selector.setVisibility(View.GONE);
            } else {
                viewHolder.selector.setVisibility(View.VISIBLE);
            }
            // The checkbox image is set from whether this question's id is in the shared
            // questionIds, so each bind redraws it from the selection.
            if (questionIds.contains(list.get(position).getId())) {
                viewHolder.selector.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_on_background));
            } else {
                viewHolder.selector.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_off_background));
            }
            viewHolder.selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the id in the shared selection and swaps the image, then
                    // caculateCount saves the list and updates the count. The listener uses the
                    // position captured when the row was bound.
                    if (questionIds.contains(list.get(position).getId())) {
                        questionIds.remove(list.get(position).getId());
                        viewHolder.selector.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_off_background));
                    } else {
                        questionIds.add(list.get(position).getId());
                        viewHolder.selector.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_on_background));
                    }
                    caculateCount();

                }
            });
            viewHolder.richText.setVisibility(View.VISIBLE);
            viewHolder.richText.setRichText(list.get(position).getContent().getBody());

            // A tap opens the question detail; a long press opens the move or cancel dialog and
            // returns true to consume the event.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDetailActivity(list.get(position));
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMaterialDialog(FavoriteQuestionlistActivity.this, list.get(position));
                    return true;
                }
            });

        }

        class ChooseQuestionItemViewHolder extends RecyclerView.ViewHolder {
            private TextView txtQuestionType;
            private TextView page;
            private TextView bookName;
            private ImageView selector;
            private TextView content;
            private RichText richText;

            /**
             * Looks up every child view once per holder, so binding only sets values.
             */
            public ChooseQuestionItemViewHolder(View itemView) {
                super(itemView);
                txtQuestionType = (TextView) itemView.findViewById(R.id.txtQuestionType);
                page = (TextView) itemView.findViewById(R.id.page);
                bookName = (TextView) itemView.findViewById(R.id.txtSource);
                selector = (ImageView) itemView.findViewById(R.id.selector);
                content = (TextView) itemView.findViewById(R.id.content);
                richText = (RichText) itemView.findViewById(R.id.richText);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the data list handed in, which later pages append to in place.
            return list.size();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The selection is saved again on leaving, so it is kept after this screen closes.
        Util.saveQuestionIds(this, questionIds);
    }

    /**
     * Persists questionIds and shows how many are selected in the assign fragment. The layout must
     * contain that fragment, because it is looked up by id on every call, including the one in
     * onCreate.
     */
    public void caculateCount() {
        Util.saveQuestionIds(this, questionIds);
        AssignContentDiaglogFragment fragment = (AssignContentDiaglogFragment) getSupportFragmentManager()
                .findFragmentById(R.id.assignContentDialogFragment);
        fragment.showCount(questionIds.size());

    }
}
