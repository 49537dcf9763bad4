/*
 * Shows one question to a teacher and manages its favourite groups, typical-example flag and
 * knowledge-point tags. onCreate reads the question from the Intent, chooses one of two view sets
 * depending on whether the type is 17, and starts the lookups for favourite state, typical state
 * and, when REGION is 1, marked knowledge points. Favouriting works through choosedGroup: follow()
 * either opens the bottom sheet or asks the presenter for groups. savaGroups then opens
 * FavoriteDialog, whose confirm or cancel calls updateTags, and each network reply redraws
 * ivFollow through checkIsFollow. Results from the example editor and the knowledge marker come
 * back in onActivityResult, and onBackPressed returns the knowledge state to the caller.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QueryMarkedKnowledge;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.CancelFavoriteByIdsPostBody;
import cn.melnetra.android.common.post.teacher.MoveToTagsPostBody;
import cn.melnetra.android.common.post.teacher.QueryFavoriteGroups;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.common.view.CreateGroupDialog;
import cn.melnetra.android.common.view.CreateGroupDialogListener;
import cn.melnetra.android.common.view.FavoriteDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherUtil;
import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.presenter.TchQuestionDetailPresenter;
import cn.melnetra.android.teacher.reconstruct.knowledge.ui.KnowledgeMarkedActivity;
import cn.melnetra.android.teacher.ui.BaseBottomDialog;
import cn.melnetra.android.teacher.ui.BottomDialog;
import cn.melnetra.android.teacher.view.ITchQuestionView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.library.UIButton;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity：题目详情
 */
public class TchQuestionDetailActivity extends BaseActivity implements ITchQuestionView, BottomDialog.ViewListener {
    /**
     * These view fields have package access and no lookup of their own.
     * TchQuestionDetailActivity$$ViewBinder fills them in bind and nulls them in unbind.
     */
    TaskWebRichView contentRich;
    TaskWebRichView explainRich;
    UIButton changGroupBtn;
    UIButton addGroupBtn;
    TextView tagInfo;
    ImageView ivTypical;
    ImageView ivFollow;
    TagsLayout knowledgeTagsLayout;
    LinearLayout knowledgeLayout;
    ImageView gotoMarked;
    TextView tvQuestionPage;
    TextView tvQuestionNumber;
    TextView tv_book_name;
    TextView tvQuestionType;
    TaskWebRichView explainContent;
    AnswerScoreView answer_score;
    AnswerScoreView tv_answerscore;
    AnswerScoreView explain_answerscore;
    LinearLayout bottomLayout;
    LinearLayout linearTop;
    LinearLayout title_left;

    private String taskId;
    /**
     * Read from the QUESTION extra and dereferenced with no null check throughout, so the
     * launching Intent must carry it.
     */
    private QuestionBean questionBean;
    /**
     * Set only in showCheckStatus. changeGroup and getOtherGroup call methods on it, so they need
     * that callback to have run first.
     */
    private FavoriteGroup currentGroup; // 当前分组
    /**
     * Stays empty until queryFavoriteGroups answers, and a failed request leaves it empty. follow()
     * treats empty as not favourited; confirm() refills it with the groups chosen in the dialog.
     */
    private List<FavoriteGroup> choosedGroup = new ArrayList<>(); // 已选择的分组
    /**
     * Created at the start of onCreate, before the typical-state check and every later presenter
     * call that depends on it.
     */
    private TchQuestionDetailPresenter presenter;
    /**
     * otherGroup and otherGroupName are appended together in getOtherGroup, so position which in
     * the move-group list picks otherGroup.get(which).
     */
    private List<FavoriteGroup> otherGroup = new ArrayList<>(); // 除当前分组外的其他分组
    /**
     * Assigned in follow(). cancelSuccess dismisses it without a null check, so that callback
     * relies on the sheet having been opened.
     */
    private BaseBottomDialog bottomDialog; // 取消收藏/更换分组提示框
    /**
     * Built from groups in the same order in savaGroups, so addGroup can map a chosen index
     * straight back to groups.get(which).
     */
    private List<String> allGroupName = new ArrayList<>(); // 所有分组名称列表
    private List<String> otherGroupName = new ArrayList<>();  // 其他分组名称列表

    /**
     * The two request codes let onActivityResult tell the typical-example editor apart from the
     * knowledge marker.
     */
    private final static int REQUEST_TYPICAL_CODE = 0x01;
    /**
     * Set by updateIcon or by the editor's result, and passed back to EditExampleActivity as the
     * TYPICAL extra.
     */
    private boolean isTypical;
    private String teacherId;
    /**
     * Null until savaGroups runs. addGroup, getOtherGroup and the create-group cancel all iterate
     * it or index into it.
     */
    private List<FavoriteGroup> groups;
    private Dialog createGroupDialog;

    private List<KnowledgeTreeBean> knowledgeTags;
    private final static int REQUEST_KNOWLEDGE_CODE = 0x02;
    /**
     * Returned to the caller in onBackPressed. It stays false unless KnowledgeMarkedActivity
     * reports otherwise.
     */
    private boolean knowledgeMarked;
    /**
     * Keyed by knowledge id; the LinkedHashMap keeps insertion order, so tags are drawn in the
     * order they arrived. A result from KnowledgeMarkedActivity replaces the whole map.
     */
    private Map<String, KnowledgeTreeBean> knowledgeTreeBeanMap = new LinkedHashMap<>();

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource(){return R.layout.activity_tch_question_detail;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below reads the view fields, so they must already be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // A missing REGION extra gives 0, and only the value 1 turns on the knowledge section
        // below.
        int region = getIntent().getIntExtra("REGION",0);
        presenter = new TchQuestionDetailPresenter(this, this);
        taskId = getIntent().getStringExtra("TASK_ID");


        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");

        // Type 17 is drawn by AnswerScoreView in place of the rich web view, and the bottom bar
        // and top row are hidden. The stem is trunk content followed by body, so trunk "A" and
        // body "B" display as "AB".
        if (questionBean.getType() == 17){
            bottomLayout.setVisibility(View.GONE);
            answer_score.setVisibility(View.VISIBLE);
            contentRich.setVisibility(View.GONE);
            linearTop.setVisibility(View.GONE);
            answer_score.setTopic(questionBean.getTrunk().getContent() + questionBean.getContent().getBody(),false);
        }else {
            bottomLayout.setVisibility(View.VISIBLE);
            answer_score.setVisibility(View.GONE);
            contentRich.setVisibility(View.VISIBLE);
            contentRich.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody(), questionBean.getType());
        }



        String simpleStr = questionBean.getContent().getExplanation();
        String simple = questionBean.getContent().getAnswer();
        if (!TextUtils.isEmpty(simpleStr)){// 简析
        }
        // An empty answer is replaced with "略", so the answer view always gets some text.
        if (TextUtils.isEmpty(simple)){// 全解
            simple = "略";

        }
        // The same type-17 split applies to the answer and the explanation: two AnswerScoreViews,
        // or the two rich views for every other type.
        if (questionBean.getType() == 17){
            tv_answerscore.setVisibility(View.VISIBLE);
            explain_answerscore.setVisibility(View.VISIBLE);
            explainRich.setVisibility(View.GONE);
            explainContent.setVisibility(View.GONE);
            tv_answerscore.setTopic(simple.toString(),false);
            explain_answerscore.setTopic(questionBean.getContent().getExplanation(),false);
        }else {
            tv_answerscore.setVisibility(View.GONE);
            explain_answerscore.setVisibility(View.GONE);
            explainRich.setVisibility(View.VISIBLE);
            explainContent.setVisibility(View.VISIBLE);
            explainRich.setTaskDetail(questionBean.getOriginType(), simple, questionBean.getType());
            explainContent.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation(), questionBean.getType());
        }

        // The explanation heading, divider and block are hidden when the explanation is empty, for
        // every type.
        if (TextUtils.isEmpty(questionBean.getContent().getExplanation())){
            findViewById(R.id.tv_simple).setVisibility(View.GONE);
            findViewById(R.id.v1).setVisibility(View.GONE);
            findViewById(R.id.layout_explain).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_simple).setVisibility(View.VISIBLE);
            findViewById(R.id.v1).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_explain).setVisibility(View.VISIBLE);
        }

		// Fills choosedGroup from the server; this list decides what follow() does on the next
		// tap.
		checkQuestionIsFollow(this,questionBean.getId());
        teacherId = SharedPrefsUtils.getStringPreference(this, "UID");
        // The answer arrives through updateIcon, which sets isTypical and the icon.
        presenter.checkTypical(teacherId, questionBean.getId());
        // Only sources 2 and below show the typical-example button.
        if (questionBean.getSource() <= 2 ) {
            ivTypical.setVisibility(View.VISIBLE);
        } else {
            ivTypical.setVisibility(View.GONE);
        }
        if (questionBean.getEnableMarkKnowledge() == 0) { // 不可标注知识点
            gotoMarked.setVisibility(View.GONE);
        } else {
            gotoMarked.setVisibility(View.VISIBLE);
        }
        int page = questionBean.getPage();
        // The page is shown with a "P" prefix, so page 12 reads "P12".
        tvQuestionPage.setText("P" + page);
        String number = questionBean.getNumber();
        // An empty number hides the label, but its text is still set on the next line.
        if (TextUtils.isEmpty(number)) {
            tvQuestionNumber.setVisibility(View.GONE);
        } else {
            tvQuestionNumber.setVisibility(View.VISIBLE);
        }
        tvQuestionNumber.setText(number);
        // The book name is only ever hidden here. A non-empty name keeps the visibility the layout
        // gives it.
        if (TextUtils.isEmpty(questionBean.getBookName())) {
            tv_book_name.setVisibility(View.GONE);
        }
        tv_book_name.setText(questionBean.getBookName());
        String name = EnumQuestionType.getType(questionBean.getType()).getName();
        tvQuestionType.setText(name);
        // The knowledge tags are requested only for region 1. For any other region the layout
        // keeps its default visibility and no request is made.
        if (region == 1){
            knowledgeLayout.setVisibility(View.VISIBLE);
            queryTeacherMarkedKnowledge(this,questionBean.getId());
        }
        // A tap is handled by onClickEvent, which finishes the activity for title_left.
        title_left.setOnClickListener(this);
    }
    /**
     * 题目是否已关注
     */
    private void checkQuestionIsFollow(Context context, String id) {
        // The request body is built from QueryFavoriteGroups and sent with the stored T_TOKEN.
        // Work runs on the io scheduler and results come back on the main thread, so onNext can
        // touch ivFollow.
        Map<String, String> map = Util.parseBody(new QueryFavoriteGroups(context, id));// 获取map
        NewApi.getCommonAdapterWithToken(
                SharedPrefsUtils.getStringPreference(TchQuestionDetailActivity.this,"T_TOKEN")).create(TeacherService.class).queryFavoriteGroups(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<FavoriteGroup>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Util.toastString(TchQuestionDetailActivity.this, e.getMessage());
                }

                @Override
                public void onNext(List<FavoriteGroup> favoriteGroups) {
                    // The field now points at the list the server returned. Later clear and add
                    // calls change that list, not the empty one created at construction.
                    choosedGroup = favoriteGroups ;
                    checkIsFollow(choosedGroup);
                }
            });
    }
    /**
     * A null or empty list shows the unfilled icon and any other list shows the filled one. The
     * placeholder group "0" therefore counts as favourited.
     */
    private void checkIsFollow (List<FavoriteGroup> favoriteGroups){
        if (favoriteGroups == null || favoriteGroups.size() == 0 ) { // 未被关注
            this.ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collectionfront_btn));
        } else { // 已关注
            this.ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collectionafter_btn));
        }
    }



    /**
     * 查询已标记过的知识点列表
     * @param context
     * @param id
     */
    private void queryTeacherMarkedKnowledge(final Context context, String id){
        // onNext adds each returned tag to knowledgeTreeBeanMap by id, so a repeated id keeps the
        // last bean. It then draws the list into knowledgeTagsLayout. The map is not cleared
        // first.
        Map<String,String> map = Util.parseBody(new QueryMarkedKnowledge(context,id));
        NewApi.getCommonAdapterWithToken(
                SharedPrefsUtils.getStringPreference(TchQuestionDetailActivity.this,"T_TOKEN")).create(TeacherService.class).queryMarkdKnowledge(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                     Util.toastString(context,e.getMessage());

                }

                @Override
                public void onNext(List<KnowledgeTreeBean> knowledgeTreeBeen) {
                    knowledgeTags = knowledgeTreeBeen;
                    for (KnowledgeTreeBean knowledgeTreeBean: knowledgeTreeBeen ) {
                        knowledgeTreeBeanMap.put(knowledgeTreeBean.getId(),knowledgeTreeBean);
                    }
                    TeacherUtil.loadKnowledge(knowledgeTags,TchQuestionDetailActivity.this,knowledgeTagsLayout);
                }
            });
    }
    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }

    /**
     * A group with a null id means not favourited. Any id, including "0", shows the filled icon.
     */
    @Override
    public void showCheckStatus(FavoriteGroup checkIsFollowResult) {
        this.currentGroup = checkIsFollowResult;
        checkFollow(currentGroup);
    }

    private void checkFollow(FavoriteGroup currentGroup) {
        if (currentGroup.getId() == null) { // 未被关注
            this.ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collectionfront_btn));
        } else { // 已关注
            this.ivFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.collectionafter_btn));
        }
    }

    /**
     * When choosedGroup has entries, the bottom sheet opens and its buttons are wired in bindView.
     * Otherwise the presenter's groups come back through savaGroups, which opens the selection
     * dialog.
     */
    void follow() { // 收藏按钮点击事件
        if (choosedGroup != null && choosedGroup.size() != 0){
            bottomDialog = BottomDialog.create(getFragmentManager())
                .setLayoutRes(R.layout.bottom_dialog_layout)
                .setViewListener(this)
                .setDimAmount(0.4f)
                .show();
        }else {
            presenter.getTagGroups();
        }
    }






    /**
     * The editor receives the question, task id and current flag, and its reply comes back under
     * REQUEST_TYPICAL_CODE.
     */
    void goToEdit() { /*ivtypical对应的事件*/
         Intent intent = new Intent(this, EditExampleActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TYPICAL", isTypical);
        startActivityForResult(intent, REQUEST_TYPICAL_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TYPICAL_CODE && resultCode == RESULT_OK) { // 典型例题回调
            // If the TYPICAL extra is missing the default is true, so the filled icon is shown.
            isTypical = data.getBooleanExtra("TYPICAL", true);
            if (isTypical) {
                this.ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typicalafter_btn));
            } else {
                this.ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typical_front_btn));
            }
        } else if (requestCode == REQUEST_KNOWLEDGE_CODE && resultCode == RESULT_OK) {// 知识点返回回调
            // This local knowledgeTags hides the field of the same name. The field keeps the
            // server list while the layout is redrawn from the returned map in its iteration
            // order.
            knowledgeMarked = data.getBooleanExtra("KNOWLEDGE_MARKED", false);
            knowledgeTreeBeanMap = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            List<KnowledgeTreeBean> knowledgeTags = new ArrayList<KnowledgeTreeBean>();
            for(Map.Entry<String, KnowledgeTreeBean> entry : knowledgeTreeBeanMap.entrySet()) {
                KnowledgeTreeBean v = entry.getValue();
                knowledgeTags.add(v);
            }
            TeacherUtil.loadKnowledge(knowledgeTags, TchQuestionDetailActivity.this, knowledgeTagsLayout);
        }
    }

    /**
     * allGroupName is cleared before it is rebuilt, so calling this again does not duplicate
     * names. Every call builds a new FavoriteDialog with the current choosedGroup already ticked.
     */
    @Override
    public void savaGroups(List<FavoriteGroup> groups) { // 获取所有分组列表
        this.groups = groups;
        allGroupName.clear();
        for (FavoriteGroup group : groups) {
            allGroupName.add(group.getName());
        }
        groups.size();
        favoriteDialog = new FavoriteDialog(this, R.style.dialog)
                .setData(this.groups)
                .setChoosed(choosedGroup)
                .setListener(favoriteListener);
        favoriteDialog.show();
    }
    /**
     * Kept so the listener and updateTags can dismiss it. updateTags is reached only from this
     * dialog's buttons, so the field is set by then.
     */
    private FavoriteDialog favoriteDialog;
    private FavoriteDialog.FavoriteDialogListener favoriteListener = new FavoriteDialog.FavoriteDialogListener() {
        @Override
        public void createGroup(FavoriteGroup group) {
            if (favoriteDialog != null) {
                favoriteDialog.dismiss();
            }
            createGroupDialog = new CreateGroupDialog(TchQuestionDetailActivity.this, R.style.dialog).setTitle("创建分组").setListener(listener);
            createGroupDialog.show();
        }

        @Override
        public void confirm() {
            // The ticked items are keyed by group id, and choosedGroup is rebuilt from them. With
            // nothing ticked the id "0" is sent, the same id the create-group cancel uses for an
            // ungrouped favourite. Ticking groups "5" and "9" sends ["5","9"] in the map's
            // iteration order.
            String[] questionIds = new String[]{questionBean.getId()};
            Map<String, FavoriteGroup> choosedItems= (Map<String, FavoriteGroup>) favoriteDialog.getChoosedItems();
            List<String> idList = new ArrayList<>();
            Set<Map.Entry<String, FavoriteGroup>> entries = choosedItems.entrySet();
            choosedGroup.clear();
            for (Map.Entry<String, FavoriteGroup> entry:entries) {
                String str = entry.getKey();
                idList.add(str);
                choosedGroup.add(choosedItems.get(str));
            }
            if (idList.size() == 0){
                idList.add("0");
            }
            updateTags(TchQuestionDetailActivity.this,questionIds,idList);
        }

        @Override
        public void cancel() {
            // With no group chosen, closing the dialog still sends the single tag "0" before
            // dismissing.
            if(choosedGroup.size() == 0) {
                String[] questionIds = new String[]{questionBean.getId()};
                List<String> idList = new ArrayList<>();
                idList.add("0");
            updateTags(TchQuestionDetailActivity.this,questionIds,idList);
            }
            favoriteDialog.dismiss();
        }
    };

    /**
     * 移动题目到树标签
     * @param questionIds
     */
    private void updateTags(final Context context, String[] questionIds, List<String> tagsIds) {
        // The common fields come from MoveToTagsPostBody, and the question ids and tag ids are
        // sent as arrays. A success with an empty choosedGroup adds a FavoriteGroup("0")
        // placeholder, so the icon turns filled and the next follow() tap opens the bottom sheet.
        Map<String, String> map = Util.parseBody(new MoveToTagsPostBody(this));// 获取map
        String[] idList = (String[]) tagsIds.toArray(new String[tagsIds.size()]);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(TchQuestionDetailActivity.this, "T_TOKEN")).create(TeacherService.class).setTags(map,questionIds,idList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Util.toastString(context,e.getMessage());
                }

                @Override
                public void onNext(Boolean aBoolean) {

                    favoriteDialog.dismiss();
                    if (choosedGroup.size() == 0) {
                        choosedGroup.add(new FavoriteGroup("0"));
                    }
                    checkIsFollow(choosedGroup);
                }
            });
    }

    private CreateGroupDialogListener listener = new CreateGroupDialogListener() {

        @Override
        public void confirm(String gname) {
            // An empty name only shows a toast and keeps the dialog open. Otherwise the group is
            // created through the presenter, whose replies close the dialog.
            if(TextUtils.isEmpty(gname)) {
                Util.toastString(TchQuestionDetailActivity.this, "请输入分组名称");
            } else {
                presenter.addFavoriteGroup(gname, 0);
            }
        }

        @Override
        public void cancel() {
            // 判断是否存在分组
            if(groups.size() != 0) { // 若存在分组则关闭创建分组框
                createGroupDialog.dismiss();
            } else { // 不存在分组则直接收藏（不分组）
                presenter.addFavorite(questionBean.getId(), "0");
            }
        }
    };

    @Override
    public void addSuccess(FavoriteGroup favoriteGroup) {
        if(createGroupDialog != null) {
            createGroupDialog.dismiss();
        }
    }

    /**
     * Clears local favourite state after the presenter's cancel succeeds. bottomDialog is
     * dismissed without a null check, so this relies on follow() having opened it.
     */
    @Override
    public void cancelSuccess() {
        choosedGroup.clear();
        bottomDialog.dismiss();
        checkIsFollow(choosedGroup);
    }

    @Override
    public void updateIcon(boolean isTypical) {
        this.isTypical = isTypical;
        if (this.isTypical) {
            this.ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typicalafter_btn));
        } else {
            this.ivTypical.setBackgroundDrawable(getResources().getDrawable(R.drawable.typical_front_btn));
        }
    }

    /**
     * Only reached after createGroup has built the dialog, so the field is not null here.
     */
    @Override
    public void creatGroupCallBack() {
        createGroupDialog.dismiss();
    }

    /**
     * The title uses currentGroup, which must have been set by showCheckStatus. Item 0 lists
     * otherGroupName, and the chosen index picks the same position in otherGroup, which is filled
     * only by getOtherGroup. Item 1 asks for confirmation. In material-dialogs
     * DialogAction.POSITIVE is the first constant, so ordinal 0 means the 确认 button. Returning
     * true accepts the pick.
     */
    void changeGroup() {
        new MaterialDialog.Builder(TchQuestionDetailActivity.this)
                .title(currentGroup.getName())
                .items("移动分组", "取消收藏")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0: // 移动分组
                                new MaterialDialog.Builder(TchQuestionDetailActivity.this)
                                        .title("选择分组")
                                        .items(otherGroupName)
                                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                FavoriteGroup favoriteGroup = otherGroup.get(which);
                                                presenter.addFavorite(questionBean.getId(),favoriteGroup.getId());
                                                return true;
                                            }
                                        })
                                        .show();
                                break;
                            case 1: // 取消收藏
                                new MaterialDialog.Builder(TchQuestionDetailActivity.this)
                                        .title("取消收藏")
                                        .content("确认取消本题的收藏")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                if(which.ordinal() == 0) { // 确认
                                                    presenter.cancelFavorite(questionBean.getId());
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
     * allGroupName and groups are built together in savaGroups, so which indexes both lists.
     * Before savaGroups runs, the list is empty and groups is null.
     */
    void addGroup() {
        new MaterialDialog.Builder(TchQuestionDetailActivity.this)
                .title("选择分组")
                .items(allGroupName)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        FavoriteGroup favoriteGroup = groups.get(which);
                        presenter.addFavorite(questionBean.getId(),favoriteGroup.getId());
                        return true;
                    }
                })
                .show();
    }

    /**
     * 知识点标记提示
     */
    void gotoTips() {
          Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "错误知识点标记规则");
        startActivity(intent);
    }

    /**
     * 标记知识点点击事件
     */
    void gotoMarked() {
         Intent intent = new Intent(this,KnowledgeMarkedActivity.class);
        intent.putExtra("QUESTION_ID",questionBean.getId());
        intent.putExtra("REGION",0);
        startActivityForResult(intent, REQUEST_KNOWLEDGE_CODE);
    }

    /**
     * Adds every group whose id differs from currentGroup's id, keeping names and groups in step.
     * Both groups and currentGroup must be set. Each call appends without clearing.
     */
    public void getOtherGroup() {

        for(FavoriteGroup group : groups) {
            if(!group.getId().equals(currentGroup.getId())) { // 当前分组以外的其他分组
                otherGroup.add(group);
                otherGroupName.add(group.getName());
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.title_left :
                finish();
                break;
        }
    }

    /**
     * Called with the inflated bottom_dialog_layout once follow() shows the sheet: one action to
     * change groups, one to unfavourite, one to close.
     */
    @Override
    public void bindView(View v) {
        TextView tvChooseGroup = (TextView) v.findViewById(R.id.tv_choose_group); // 选择分组
        TextView tvCancelFollow = (TextView) v.findViewById(R.id.tv_cancel_follow); // 取消关注
        TextView tvDismiss = (TextView) v.findViewById(R.id.tv_dissmiss); // 取消
        tvChooseGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first, then the group list is fetched again, and savaGroups
                // reopens the selection dialog.
                bottomDialog.dismiss();
                presenter.getTagGroups();
            }

        });
        tvCancelFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> questionIds = new ArrayList<>();
                questionIds.add(questionBean.getId());
                // The tag id "-1" is sent to remove this question's favourite.
                cancelFavoriteByTagIds(TchQuestionDetailActivity.this,questionIds,"-1");
            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 根据树标签id取消收藏
     */
    private void cancelFavoriteByTagIds(final Context context, List<String> questionIds, String tagsId) {
        // The body is built from CancelFavoriteByIdsPostBody with the tag id, and the question ids
        // are sent as an array. On success choosedGroup is emptied, the sheet is closed if
        // present, and the icon reverts.
        Map<String, String> map = Util.parseBody(new CancelFavoriteByIdsPostBody(this, tagsId));// 获取map
        String[] idList = (String[]) questionIds.toArray(new String[questionIds.size()]);

        NewApi.getCommonAdapterWithToken(
                SharedPrefsUtils.getStringPreference(TchQuestionDetailActivity.this,"T_TOKEN")).create(TeacherService.class).cancelFavoriteByIds(map,idList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Util.toastString(context,e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    choosedGroup.clear();
                    if (bottomDialog != null )bottomDialog.dismiss();
                    checkIsFollow(choosedGroup);
                }
            });
    }
    /**
     * The result is always RESULT_OK and carries the knowledge-marked flag and the current
     * id-to-tag map. That map is the server's, or the one KnowledgeMarkedActivity last returned.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("KNOWLEDGE_MARKED", knowledgeMarked);
        intent.putExtra(Constants.Map, (Serializable) knowledgeTreeBeanMap);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so the caller gets the same result as with the
        // back key. Every item reports as handled.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return true;
    }


}
