/*
 * Shows a single question passed in the intent (stem, body, answer, explanation, page, number and
 * type) and lets a teacher favorite it into named groups, open the typical-example editor, and
 * view or edit the knowledge points marked on it. Favorite and typical work goes through the
 * presenter, which answers through the ITchQuestionView callbacks showCheckStatus, savaGroups,
 * addSuccess, cancelSuccess, updateIcon and creatGroupCallBack. The marked-knowledge query runs
 * here directly with RxJava. currentGroup is the shared favorite state: a null id means the
 * question is not favorited, and the follow icon and every favorite dialog branch on it. The
 * knowledge map and a marked flag are returned to the caller when the screen is left by back or
 * the home button.
 */
package cn.melnetra.android.teacher.newcode;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QueryMarkedKnowledge;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.CreateGroupDialog;
import cn.melnetra.android.common.view.CreateGroupDialogListener;
import cn.melnetra.android.common.view.GroupChooseDialog;
import cn.melnetra.android.common.view.GroupChooseListener;
import cn.melnetra.android.teacher.BaseBottomDialog;
import cn.melnetra.android.teacher.BottomDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherUtil;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.presenter.TchQuestionDetailPresenter;
import cn.melnetra.android.teacher.view.ITchQuestionView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.library.UIButton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 题目详情页
 * </p>
 */
public class TchQuestionDetailActivity extends BaseActivity implements ITchQuestionView, BottomDialog.ViewListener {
    /**
     * These views are filled from their layout ids by the generated view binder, using the layout
     * returned by getLayoutResource.
     */
    @Bind(R.id.contentTexView)
    RichText contentRich;
    @Bind(R.id.explainTextView)
    RichText explainRich;
    @Bind(R.id.setTagBtn)
    UIButton changGroupBtn;
    @Bind(R.id.addTagBtn)
    UIButton addGroupBtn;
    @Bind(R.id.tagInfo)
    TextView tagInfo;
    @Bind(R.id.iv_typical)
    ImageView ivTypical;
    @Bind(R.id.iv_follow)
    ImageView ivFollow;
    @Bind(R.id.tag_knowledge)
    TagsLayout knowledgeTagsLayout;
    @Bind(R.id.ll_knowledge_layout)
    LinearLayout knowledgeLayout;
    @Bind(R.id.iv_go_marked)
    ImageView gotoMarked;
    @Bind(R.id.tv_question_page)
    TextView tvQuestionPage;
    @Bind(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @Bind(R.id.tv_question_type)
    TextView tvQuestionType;
    @Bind(R.id.explainContent)
    RichText explainContent;
    /**
     * Request codes that let onActivityResult tell the typical-example editor's result apart from
     * the knowledge marking screen's result.
     */
    private static final int REQUEST_TYPICAL_CODE = 1;
    private static final int REQUEST_KNOWLEDGE_CODE = 2;
    private TchQuestionDetailPresenter presenter;
    private QuestionBean questionBean;
    private Dialog chooseDialog;
    /**
     * Set both by the presenter through updateIcon and by the editor's result, and forwarded to
     * the editor so it opens in the matching state.
     */
    private boolean isTypical;
    private String teacherId;
    private Dialog createGroupDialog;
    /**
     * Null until the presenter answers checkIsFollow. Until then follow ignores taps; afterwards a
     * null id on it means not favorited.
     */
    private FavoriteGroup currentGroup;
    /**
     * The last list delivered to savaGroups. allGroupName is rebuilt in the same order, so
     * addGroup can use a chosen index directly on this list.
     */
    private List<FavoriteGroup> groups;
    /**
     * otherGroup and otherGroupName are filled in parallel by getOtherGroup, so index which in the
     * move dialog selects the matching group.
     */
    private List<FavoriteGroup> otherGroup = new ArrayList<>();
    private List<String> allGroupName = new ArrayList<>();
    private List<String> otherGroupName = new ArrayList<>();
    private BaseBottomDialog bottomDialog;
    /**
     * Callbacks for the create-group dialog. On cancel, a question that is already in a group only
     * closes the dialog, while an unfavorited one is favorited with group id "0" instead.
     */
    private CreateGroupDialogListener listener = new CreateGroupDialogListener() {
        @Override
        public void cancel() {
            if (currentGroup.getId() != null) {
                createGroupDialog.dismiss();
            } else {
                presenter.addFavorite(questionBean.getId(), "0");
            }
        }
        

        @Override
        public void confirm(String groupName) {
            // An empty name only shows a toast and leaves the dialog open. Otherwise the presenter
            // creates the group, and creatGroupCallBack then closes this dialog and reloads the
            // groups.
            if (TextUtils.isEmpty(groupName)) {
                Util.toastString(TchQuestionDetailActivity.this, "请输入分组名称");
            } else {
                presenter.addFavoriteGroup(groupName, 0);
            }

        }
    };
    /**
     * Callbacks for the choose-group dialog. confirm favorites the question into the picked tag
     * id, and cancel follows the same favorited/unfavorited split as the create dialog.
     */
    private GroupChooseListener groupChooseListener = new GroupChooseListener() {
        @Override
        public void confirm(String tagId) {
            presenter.addFavorite(questionBean.getId(), tagId);
        }

        @Override
        public void cancel() {
            if (currentGroup.getId() == null) {
                presenter.addFavorite(questionBean.getId(), "0");
            } else {
                chooseDialog.dismiss();
            }
        }


        // Replaces the choose dialog with a create dialog that reuses listener, so confirming or
        // cancelling there follows the create-group rules.
        @Override
        public void showCreateDialog() {
            chooseDialog.dismiss();
            createGroupDialog = new CreateGroupDialog(TchQuestionDetailActivity.this, R.style.dialog)
                    .setTitle("创建分组")
                    .setListener(listener);
            createGroupDialog.show();
        }
    };
    /**
     * knowledgeTags holds the server's list, and knowledgeTreeBeanMap keys the same beans by id.
     * The LinkedHashMap keeps insertion order, which sets the tag order when the list is rebuilt
     * from the map.
     */
    private List<KnowledgeTreeBean> knowledgeTags;
    private String taskId;
    private Map<String, KnowledgeTreeBean> knowledgeTreeBeanMap = new LinkedHashMap<>();
    /**
     * Taken from the knowledge marking screen's result and handed back to the caller in
     * onBackPressed.
     */
    private boolean knowledgeMarked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The QUESTION extra must be present, since its trunk and content are dereferenced
        // straight away. The displayed stem is the trunk content followed directly by the body.
        super.onCreate(savedInstanceState);
        int region = getIntent().getIntExtra("REGION", 0);
        getSupportActionBar().setTitle("");
        presenter = new TchQuestionDetailPresenter(this, this);
        taskId = getIntent().getStringExtra("TASK_ID");
        questionBean = ((QuestionBean) getIntent().getSerializableExtra("QUESTION"));
        contentRich.setRichText(questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
        String explain = questionBean.getContent().getExplanation();
        String answer = questionBean.getContent().getAnswer();
        if (TextUtils.isEmpty(explain)) {
        }
        // A missing or empty answer is replaced by a fixed fallback text, so the answer block is
        // never blank.
        if (TextUtils.isEmpty(answer)) {
            answer = "略";
        }
        // The answer block is a label, an HTML line break, then the answer, rendered as rich text
        // by explainRich.
        StringBuilder sb = new StringBuilder();
        sb.append("[正确答案]").append("<br/>")
                .append(answer);

        explainRich.setRichText(sb.toString());
        explainContent.setRichText(questionBean.getContent().getExplanation());
        // These two presenter calls answer asynchronously through showCheckStatus and updateIcon,
        // which set the follow and typical icons.
        presenter.checkIsFollow(questionBean.getId());
        teacherId = SharedPrefsUtils.getStringPreference(this, "UID");
        presenter.checkTypical(teacherId, questionBean.getId());
        // The typical button is shown only for a source value of 2 or less; for example source 1
        // shows it and source 3 hides it.
        if (questionBean.getSource() <= 2) {
            ivTypical.setVisibility(View.VISIBLE);

        } else {

            ivTypical.setVisibility(View.GONE);

        }
        // The marking entry is hidden only when enableMarkKnowledge is exactly 0; any other value
        // shows it.
        if (questionBean.getEnableMarkKnowledge() == 0) {
            gotoMarked.setVisibility(View.GONE);
        } else {
            gotoMarked.setVisibility(View.VISIBLE);
        }
        int page = questionBean.getPage();
        // For example, page 12 is shown as "P12".
        tvQuestionPage.setText("P" + page);
        String number = questionBean.getNumber();
        tvQuestionNumber.setText(number);
        String type = EnumQuestionType.getType(questionBean.getType()).getName();
        tvQuestionType.setText(type);
        // REGION defaults to 0 when the extra is absent, in which case the knowledge section is
        // not made visible here and no query is sent.
        if (region == 1) {
            knowledgeLayout.setVisibility(View.VISIBLE);
            queryTeacherMarkedKnowledge(this, questionBean.getId());
        }

    }

    /**
     * Builds the request map from a QueryMarkedKnowledge object, runs the service call on the io
     * scheduler and delivers results on the main thread. onNext stores the list, indexes it by id
     * (a repeated id keeps the later bean) and renders the tags. An error only shows its message
     * as a toast.
     */
    private void queryTeacherMarkedKnowledge(final Context context, String questionId) {
        QueryMarkedKnowledge queryMarkedKnowledge = new QueryMarkedKnowledge(context, questionId);
        Map<String, String> map = Util.parseBody(queryMarkedKnowledge);
        Observable<List<KnowledgeTreeBean>> observable = NewApi.getBaseRestAdapter().create(TeacherService.class).queryMarkdKnowledge(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> knowledgeTreeBeen) {
                        TchQuestionDetailActivity.this.knowledgeTags = knowledgeTreeBeen;
                        for (KnowledgeTreeBean bean : knowledgeTreeBeen) {
                            TchQuestionDetailActivity.this.knowledgeTreeBeanMap.put(bean.getId(), bean);
                        }
                        TeacherUtil.loadKnowledge(TchQuestionDetailActivity.this.knowledgeTags, TchQuestionDetailActivity.this, knowledgeTagsLayout);
                    }
                });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_question_detail;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }

    /**
     * Presenter callback for checkIsFollow. From this point follow responds to taps.
     */
    @Override
    public void showCheckStatus(FavoriteGroup favoriteGroup) {
        currentGroup = favoriteGroup;

        checkFollow(currentGroup);
    }

    /**
     * The icon follows currentGroup's id, not the argument: no id shows the not-favorited drawable
     * and an id shows the favorited one.
     */
    private void checkFollow(final FavoriteGroup favoriteGroup) {
        if (currentGroup.getId() == null) {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collectionfront_btn));

        } else {
            ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collectionafter_btn));


        }
    }

    /**
     * Not favorited: fetch the groups, which opens a create or choose dialog through savaGroups.
     * Favorited: open the bottom sheet, whose rows are wired in bindView.
     */
    @OnClick(R.id.iv_follow)
    void follow() {
        if (currentGroup == null) {
            return;
        }
        if (currentGroup.getId() == null) {

            presenter.getTagGroups();

        } else {

            bottomDialog = BottomDialog.create(getFragmentManager())
                    .setLayoutRes(R.layout.bottom_dialog_layout)
                    .setViewListener(TchQuestionDetailActivity.this)
                    .setDimAmount(0.4f)
                    .show();
        }
    }

    /**
     * Passes the question, the task id and the current typical flag to the editor; its answer
     * comes back under REQUEST_TYPICAL_CODE.
     */
    @OnClick(R.id.iv_typical)
    void goToEdit() {
        Intent intent = new Intent(this, EditExampleActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TYPICAL", isTypical);
        startActivityForResult(intent, REQUEST_TYPICAL_CODE);
    }

    /**
     * Both branches act only on RESULT_OK. A typical result whose extra is missing counts as
     * typical. A knowledge result replaces the whole map, rebuilds the tag list in map order and
     * redraws the tags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TYPICAL_CODE && resultCode == RESULT_OK) {
            isTypical = data.getBooleanExtra("TYPICAL", true);
            if (isTypical) {
                ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typicalafter_btn));

            } else {
                ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typical_front_btn));

            }
        } else if (requestCode == REQUEST_KNOWLEDGE_CODE && resultCode == RESULT_OK) {
            knowledgeMarked = data.getBooleanExtra("KNOWLEDGE_MARKED", false);
            knowledgeTreeBeanMap = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            List<KnowledgeTreeBean> knowledgeList = new ArrayList<>();
            for (Map.Entry<String, KnowledgeTreeBean> entry : knowledgeTreeBeanMap.entrySet()) {
                KnowledgeTreeBean pointBean = entry.getValue();
                knowledgeList.add(pointBean);
            }
            TeacherUtil.loadKnowledge(knowledgeList, this, knowledgeTagsLayout);
        }
    }

    /**
     * Rebuilds allGroupName in the same order as data. With no groups the teacher goes straight to
     * the create dialog; otherwise the choose dialog opens with the current group id preselected.
     */
    @Override
    public void savaGroups(List<FavoriteGroup> data) {
        groups = data;
        allGroupName.clear();
        for (FavoriteGroup group : data) {
            allGroupName.add(group.getName());
        }

        if (data.size() == 0) {
            createGroupDialog = new CreateGroupDialog(this, R.style.dialog)
                    .setTitle("创建分组").setListener(listener);
            createGroupDialog.show();
        } else {
            chooseDialog = new GroupChooseDialog(this, R.style.dialog)
                    .setTitle("选择分组")
                    .setData(data)
                    .setTagId(currentGroup.getId())
                    .setListener(groupChooseListener);
            chooseDialog.show();
        }

    }


    /**
     * The returned group becomes the current one. Each dialog is closed only if it was ever
     * created, since the flow may have opened just one of them.
     */
    @Override
    public void addSuccess(FavoriteGroup favoriteGroup) {
        currentGroup = favoriteGroup;
        checkFollow(currentGroup);
        if (createGroupDialog != null) {
            createGroupDialog.dismiss();
        }
        if (chooseDialog != null) {
            chooseDialog.dismiss();
        }

    }

    /**
     * Clears the id rather than the object, so currentGroup stays non-null and follow keeps
     * reacting, now on the not-favorited path.
     */
    @Override
    public void cancelSuccess() {
        currentGroup.setId(null);
        checkFollow(currentGroup);
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }

    }

    /**
     * Uses the same pair of drawables as the typical branch of onActivityResult.
     */
    @Override
    public void updateIcon(boolean isTypical) {
        this.isTypical = isTypical;
        if (isTypical) {
            ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typicalafter_btn));
        } else {
            ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typical_front_btn));
        }
    }

    /**
     * Reloading the groups makes savaGroups open the choose dialog again, now including the new
     * group.
     */
    @Override
    public void creatGroupCallBack() {
        createGroupDialog.dismiss();
        presenter.getTagGroups();
    }

    /**
     * A menu titled with the current group's name. Item 0 moves the question to another group and
     * item 1 asks for confirmation before removing the favorite.
     */
    @OnClick(R.id.setTagBtn)
    void changeGroup() {
        new MaterialDialog.Builder(this)
                .title(currentGroup.getName())
                .items("移动分组", "取消收藏")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                // Both lists are cleared first because getOtherGroup only appends
                                // to them.
                                otherGroup.clear();
                                otherGroupName.clear();
                                // groups is null until savaGroups has run; the lists then stay
                                // empty and the move dialog shows no choices.
                                if (groups != null) {
                                    getOtherGroup();
                                }
                                new MaterialDialog.Builder(TchQuestionDetailActivity.this)
                                        .title("选择分组")
                                        .items(otherGroupName)
                                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                FavoriteGroup favoriteGroup = otherGroup.get(which);
                                                presenter.addFavorite(questionBean.getId(), favoriteGroup.getId());
                                                return true;
                                            }
                                        })
                                        .show();
                                break;
                            case 1:
                                new MaterialDialog.Builder(TchQuestionDetailActivity.this)
                                        .title("取消收藏")
                                        .content("确认取消本题的收藏")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // In DialogAction the positive button comes first,
                                                // so only the confirm button removes the favorite
                                                // and the other buttons do nothing.
                                                switch (which.ordinal()) {
                                                    case 0:

                                                        presenter.cancelFavorite(questionBean.getId());

                                                        break;

                                                }
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }
                })
                .show();

    }

    /**
     * Relies on allGroupName and groups sharing one order, so which indexes the same group in both
     * lists.
     */
    @OnClick(R.id.addTagBtn)
    void addGroup() {
        new MaterialDialog.Builder(this)
                .title("选择分组")
                .items(allGroupName)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        FavoriteGroup favoriteGroup = groups.get(which);
                        presenter.addFavorite(questionBean.getId(), favoriteGroup.getId());
                        return true;
                    }
                })
                .show();

    }

    /**
     * Opens the web view with only a title extra.
     */
    @OnClick(R.id.iv_show_tip)
    void gotoTips() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "知识点标记规则");
        startActivity(intent);
    }

    /**
     * Opens the marking screen with REGION 0; its result returns under REQUEST_KNOWLEDGE_CODE and
     * replaces the knowledge map.
     */
    @OnClick(R.id.iv_go_marked)
    void gotoMarked() {
        Intent intent = new Intent(this, KnowledgeMarkedActivity.class);
        intent.putExtra("QUESTION_ID", questionBean.getId());
        intent.putExtra("REGION", 0);
        startActivityForResult(intent, REQUEST_KNOWLEDGE_CODE);
    }


    /**
     * Appends every group whose id differs from the current one; for groups A (id 1) and B (id 2)
     * with current id 2, only A is added. Each group id must be non-null.
     */
    public void getOtherGroup() {
        for (FavoriteGroup data : groups) {
            if (!data.getId().equals(currentGroup.getId())) {
                otherGroup.add(data);
                otherGroupName.add(data.getName());
            }
        }
    }

    /**
     * Wires the bottom sheet's rows. Choosing a group closes the sheet and reloads the groups.
     * Cancelling the follow waits for cancelSuccess to close the sheet. The last row only closes
     * it.
     */
    @Override
    public void bindView(View view) {
        TextView tvChooseGroup = (TextView) view.findViewById(R.id.tv_choose_group);
        TextView tvCancelFollow = (TextView) view.findViewById(R.id.tv_cancel_follow);
        TextView tvDissmiss = (TextView) view.findViewById(R.id.tv_dissmiss);
        tvChooseGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

                presenter.getTagGroups();

            }
        });


        tvCancelFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelFavorite(questionBean.getId());
            }
        });
        tvDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * Always returns RESULT_OK with the marked flag and the current map, even if nothing changed,
     * and finishes directly instead of calling super.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("KNOWLEDGE_MARKED", knowledgeMarked);
        intent.putExtra(Constants.Map, (Serializable)knowledgeTreeBeanMap);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The home arrow takes the same path as back, so the caller still receives the result. True is
     * returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;

            default:
                break;
        }
        return true;
    }
}
