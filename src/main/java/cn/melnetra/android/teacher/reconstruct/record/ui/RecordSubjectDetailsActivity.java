/*
 * Shows one recorded question to a teacher. The question arrives as a QuestionBean in the intent,
 * is requested again from the server by id, and its type, stem, answer, page, number and marked
 * knowledge points are rendered. The first title-bar icon shows whether the question sits in any
 * favorite group. choosedGroup holds those groups and is shared by the favorite dialog, the bottom
 * menu and the network callbacks that refill or clear it. Group lists come back from
 * TchQuestionDetailPresenter into savaGroups, which opens the FavoriteDialog, and coming back from
 * the edit screen reloads the question so that leaving returns the edited bean.
 */
package cn.melnetra.android.teacher.reconstruct.record.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QueryMarkedKnowledge;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.RecordQuestionPostBody;
import cn.melnetra.android.common.post.teacher.CancelFavoriteByIdsPostBody;
import cn.melnetra.android.common.post.teacher.MoveToTagsPostBody;
import cn.melnetra.android.common.post.teacher.QueryFavoriteGroups;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.CreateGroupDialog;
import cn.melnetra.android.common.view.CreateGroupDialogListener;
import cn.melnetra.android.common.view.FavoriteDialog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherUtil;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.presenter.TchQuestionDetailPresenter;
import cn.melnetra.android.teacher.ui.BaseBottomDialog;
import cn.melnetra.android.teacher.ui.BottomDialog;
import cn.melnetra.android.teacher.ui.KnowledgeTreeViewActivity;
import cn.melnetra.android.teacher.view.ITchQuestionView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.library.UIButton;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * BottomDialog.ViewListener lets the bottom favorite menu call bindView on this activity;
 * ITchQuestionView receives the presenter's results, such as savaGroups, showCheckStatus and
 * cancelSuccess.
 */
public class RecordSubjectDetailsActivity extends BaseActivity implements BottomDialog.ViewListener, ITchQuestionView {

    /**
     * Request code for KnowledgeTreeViewActivity, matched in onActivityResult to take back the
     * picked knowledge map.
     */
    private static final int REQUEST_KNOWLEDGE_CODE = 2;

    /**
     * These view fields are filled by the view binder; onCreate changes their visibility right
     * after super.onCreate, so they must be bound by then.
     */
    TextView topicType;
    LinearLayout rl_add_reason;
    TextView tv_answer;
    TaskWebRichView titleParsing;
    TaskWebRichView wrongAnswer;
    TagsLayout wrongTag;
    ImageView ivFollow;
    UIButton addTaBtn;
    UIButton setTagBtn;
    TextView tvPage;
    TextView tvNumber;
    RelativeLayout layout_knowledge;
    View v2;

    private String questionId = "";
    /**
     * All favorite groups as last delivered to savaGroups; null until then, so addTagBtn and the
     * move option only start a group fetch while it is null.
     */
    private List<FavoriteGroup> groups;
    /**
     * Groups the question is currently in. It is replaced by the checkQuestionIsFollow result,
     * cleared after a cancel and refilled from the favorite dialog; null or empty means not
     * favorited and drives the icon.
     */
    private List<FavoriteGroup> choosedGroup;
    private TchQuestionDetailPresenter presenter;
    private FavoriteDialog favoriteDialog;
    private Dialog createGroupDialog;
    /**
     * Scratch name lists rebuilt on each dialog open; otherGroup is filled in step with
     * otherGroupName, so a selected index maps back to its group.
     */
    private List<String> allGroupName = new ArrayList<>();
    private List<String> otherGroupName = new ArrayList<>();
    private List<FavoriteGroup> otherGroup = new ArrayList<>();
    /**
     * Set by showCheckStatus; the setTagBtn menu uses its name as the title and its id to leave it
     * out of the move targets.
     */
    private FavoriteGroup currentGroup;
    private String teacherId;
    /**
     * List from the last marked-knowledge query, handed to the edit screen.
     */
    List<KnowledgeTreeBean> knowledgeTags;

    /**
     * The question as returned by getRecordQuestion, not the intent copy; null until the first
     * response arrives.
     */
    private QuestionBean bean;
    private boolean isRevise = false;
    private boolean isShow = false;
    private BaseBottomDialog bottomDialog;
    private String catalogId;
    /**
     * Set to "编辑" once the edit screen reports a change; IsFinish compares against it to decide
     * whether to return the bean.
     */
    private String isFinish = "";


    /**
     * Every show and showAct variant starts this activity with request code 5, so callers can
     * match the result.
     */
    public static final int REQUEST_CODE =5 ;
    /**
     * catalogId is stored as CATALOG_ID, which onCreate reads into the catalogId field.
     */
    public static void show(Activity act, QuestionBean bean, String catalogId, boolean isShow) {
        Intent intent = new Intent(act, RecordSubjectDetailsActivity.class);
        // The bean travels as Serializable under QUESTION; onCreate uses only its id and fetches
        // the full question again.
        intent.putExtra("QUESTION", (Serializable) bean);
        intent.putExtra("CATALOG_ID", catalogId);
        intent.putExtra("isShow", isShow);
        act.startActivityForResult(intent,REQUEST_CODE);
    }

    /**
     * Passes NAME instead of CATALOG_ID, so catalogId stays null and the knowledge picker is
     * opened without CATALOG_ID.
     */
    public static void showAct(Activity act, QuestionBean bean, String name, boolean isShow) {
        Intent intent = new Intent(act, RecordSubjectDetailsActivity.class);
        intent.putExtra("QUESTION", (Serializable) bean);
        intent.putExtra("NAME", name);
        intent.putExtra("isShow", isShow);
        act.startActivityForResult(intent,REQUEST_CODE);
    }

    /**
     * ISREVSISE true makes onCreate hide the second right title image, the entry to the edit
     * screen.
     */
    public static void show(Activity act, QuestionBean bean, String catalogId, boolean isRevise, boolean isShow) {
        Intent intent = new Intent(act, RecordSubjectDetailsActivity.class);
        intent.putExtra("QUESTION", (Serializable) bean);
        intent.putExtra("CATALOG_ID", catalogId);
        intent.putExtra("ISREVSISE", isRevise);
        intent.putExtra("isShow", isShow);
        act.startActivityForResult(intent,REQUEST_CODE);
    }

    /**
     * Variants without catalogId or isRevise leave them unset; onCreate then reads null and false.
     */
    public static void show(Activity act, QuestionBean bean, boolean isShow) {
        Intent intent = new Intent(act, RecordSubjectDetailsActivity.class);
        intent.putExtra("QUESTION", (Serializable) bean);
        intent.putExtra("isShow", isShow);
        act.startActivityForResult(intent,REQUEST_CODE);
    }

    public static void show(Activity act, QuestionBean bean, boolean isRevise, boolean isShow) {
        Intent intent = new Intent(act, RecordSubjectDetailsActivity.class);
        intent.putExtra("QUESTION", (Serializable) bean);
        intent.putExtra("ISREVSISE", isRevise);
        intent.putExtra("isShow", isShow);
        act.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void onClickEvent(View v) {
        // Clicks are dispatched by view id; title-bar ids share this handler with the buttons
        // registered in onCreate.
        switch (v.getId()) {
            case R.id.img_title_right_1:
                // When the question is in no group, the tap fetches groups so savaGroups opens the
                // favorite dialog; otherwise it opens the bottom menu whose buttons are wired in
                // bindView.
                if (choosedGroup == null || choosedGroup.size() == 0) {
                    presenter.getTagGroups();
                } else {
                    bottomDialog = BottomDialog.create(getFragmentManager())
                            .setLayoutRes(R.layout.bottom_dialog_layout)
                            .setViewListener(this)
                            .setDimAmount(0.4f)
                            .show();
                }
                break;
            case R.id.addTagBtn:
                // Without the group list this tap only starts loading it, and savaGroups then
                // shows the favorite dialog rather than this chooser; a later tap, once groups is
                // set, shows the chooser.
                if (groups == null) {
                    presenter.getTagGroups();
                    break;
                }
                allGroupName.clear();
                for (FavoriteGroup g : groups) {
                    allGroupName.add(g.getName());
                }
                // Single-choice list with nothing preselected (-1); which indexes groups directly
                // because allGroupName was filled from groups in the same order.
                new MaterialDialog.Builder(this)
                        .title("选择分组")
                        .items(allGroupName)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                FavoriteGroup group = groups.get(which);
                                presenter.addFavorite(bean.getId(), group.getId());
                                return true;
                            }
                        })
                        .show();
                break;
            case R.id.img_title_right_2:
                // Opens the edit screen with the current knowledge tags; its answer arrives in
                // onActivityResult under PhotosRecordProblemActivity.REQUEST_CODE.
                PhotosRecordProblemActivity.showAct(this, bean, knowledgeTags, catalogId, "编辑");
                break;
            case R.id.title_ll_left:
                // The back arrow and the system back key both go through IsFinish, so an edit
                // result is returned either way.
                IsFinish();
                break;

            case R.id.setTagBtn:

                // currentGroup must already be set by showCheckStatus, since its name becomes the
                // dialog title.
                new MaterialDialog.Builder(this)
                        .title(currentGroup.getName())
                        .items("移动分组", "取消收藏")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                switch (position) {
                                    case 0:
                                        if (groups == null) {
                                            presenter.getTagGroups();
                                            break;
                                        }
                                        // Keeps every group except currentGroup, e.g. groups A, B,
                                        // C with current B gives A and C at indexes 0 and 1 of
                                        // both lists.
                                        otherGroupName.clear();
                                        otherGroup.clear();
                                        for (FavoriteGroup g : groups) {
                                            if (!TextUtils.equals(g.getId(), currentGroup.getId())) {
                                                otherGroup.add(g);
                                                otherGroupName.add(g.getName());
                                            }
                                        }
                                        new MaterialDialog.Builder(RecordSubjectDetailsActivity.this)
                                                .title("选择分组")
                                                .items(otherGroupName)
                                                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                    @Override
                                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                        FavoriteGroup group = otherGroup.get(which);
                                                        // A move is sent as addFavorite with the newly
                                                        // chosen group id.
                                                        presenter.addFavorite(bean.getId(), group.getId());
                                                        return true;
                                                    }
                                                })
                                                .show();
                                        break;
                                    case 1:
                                        new MaterialDialog.Builder(RecordSubjectDetailsActivity.this)
                                                .title("取消收藏")
                                                .content("确认取消本题的收藏")
                                                .positiveText("确认").negativeText("取消")
                                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        // Only the action whose ordinal is 0 leads to
                                                        // cancelFavorite; any other button leaves the
                                                        // favorite as it is.
                                                        if (which.ordinal() == 0) {
                                                            presenter.cancelFavorite(bean.getId());
                                                        }
                                                    }
                                                })
                                                .show();
                                        break;
                                }
                            }
                        }).show();

                break;
            case R.id.rl_add_reason:
                // Opens the knowledge picker for this question; CATALOG_ID is added only when
                // non-empty, QUESTION_ID only once bean is loaded, and REGION is always 4.
                Intent intent = new Intent(this, KnowledgeTreeViewActivity.class);
                if (!TextUtils.isEmpty(catalogId)) {
                    intent.putExtra("CATALOG_ID", catalogId);
                }
                if (bean != null) {
                    intent.putExtra("QUESTION_ID", bean.getId());
                }
                intent.putExtra("REGION", 4);
                startActivityForResult(intent, REQUEST_KNOWLEDGE_CODE);
                break;

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_record_subject_details;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("题目详情");
        initTitleBarLeftIcon();
        setTitleBgWhite();
        // Teacher id from the UID preference, passed to checkTypical.
        teacherId = SharedPrefsUtils.getStringPreference(this, "UID");

        catalogId = getIntent().getStringExtra("CATALOG_ID");
        setTitleBarRightAllImages(R.drawable.collectionfront_btn, R.drawable.editor_wrong);

        // This local bean comes from the intent; the field bean stays null until getRecordQuestion
        // responds, so handlers that read the field depend on that response.
        QuestionBean bean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        if (bean != null) {
            questionId = bean.getId();
        }
        isRevise = getIntent().getBooleanExtra("ISREVSISE", false);
        getIntent().getStringExtra("NAME");
        isShow = getIntent().getBooleanExtra("isShow", false);
        // isShow toggles the knowledge area and its divider v2; initView later reads
        // layout_knowledge's visibility to decide whether the add-reason row shows.
        if (isShow == false) {
            layout_knowledge.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else {
            layout_knowledge.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        }
        presenter = new TchQuestionDetailPresenter(this, this);

        // The favorite check, the typical check and the question fetch run side by side, so their
        // callbacks may arrive in any order.
        checkQuestionIsFollow(this, bean.getId());
        presenter.checkTypical(teacherId, bean.getId());
        addTaBtn.setOnClickListener(this);
        rl_add_reason.setOnClickListener(this);
        setTagBtn.setOnClickListener(this);
        tv_answer.setText("答案");
        if (isRevise) {
            GoneRight2Img();
        }
        getRecordQuestion(bean.getId());
    }

    private void initView() {
        // Needs the field bean set; it is called only from the getRecordQuestion response.
        EnumQuestionType enumType = EnumQuestionType.getType(bean.getType());
        topicType.setText(enumType.getName());
        // The stem is the trunk content followed directly by the body, e.g. "A" and "B" render as
        // "AB" in one view.
        titleParsing.setTaskDetail(bean.getOriginType(), bean.getTrunk().getContent() + bean.getContent().getBody());
        titleParsing.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> strings, int position) {
                ArrayList<String> sList = new ArrayList<String>();
                for (String s : strings) {
                    sList.add(s);
                }
                // The photo viewer opens at the tapped image.
                StringUtils.showPhotoActivity(RecordSubjectDetailsActivity.this, sList, position);
            }
        });

        // The answer view also receives the question type, unlike the stem view.
        wrongAnswer.setTaskDetail(bean.getOriginType(), bean.getContent().getAnswer(), bean.getType());
        wrongAnswer.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> strings, int position) {
                ArrayList<String> sList = new ArrayList<String>();
                for (String s : strings) {
                    sList.add(s);
                }
                StringUtils.showPhotoActivity(RecordSubjectDetailsActivity.this, sList, position);
            }
        });

        // With no answer, the answer title and view are hidden and the add-reason row with divider
        // v1 follows the knowledge area, hidden when isShow was false. With an answer,
        // rl_add_reason keeps its layout visibility.
        if (TextUtils.isEmpty(bean.getContent().getAnswer())) {
            wrongAnswer.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
            if (layout_knowledge.getVisibility() == View.GONE) {
                rl_add_reason.setVisibility(View.GONE);
                findViewById(R.id.v1).setVisibility(View.GONE);
            } else {
                rl_add_reason.setVisibility(View.VISIBLE);
                findViewById(R.id.v1).setVisibility(View.VISIBLE);
            }
        } else {
            tv_answer.setVisibility(View.VISIBLE);
            wrongAnswer.setVisibility(View.VISIBLE);
        }

        // Page gets a "P" prefix, e.g. page 12 shows "P12".
        tvPage.setText("P" + bean.getPage());
        if (TextUtils.isEmpty(bean.getNumber())) {
            tvNumber.setVisibility(View.GONE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(bean.getNumber());
        }
        // Marked knowledge is requested only after the question has loaded, using the loaded id.
        queryTeacherMarkedKnowledge(this, bean.getId());
    }

    /**
     * Fetches the question with the T_TOKEN token and delivers on the main thread. A result
     * replaces the field bean and redraws through initView, so a second call after an edit
     * refreshes every view. A null result only shows a toast and keeps the previous bean.
     */
    private void getRecordQuestion(String questionId) {
        Map<String, String> params = Util.parseBody(new RecordQuestionPostBody(this, questionId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(StudentService.class)
                .recordTtuQuestion(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(QuestionBean o) {
                        if (o == null) {
                            ToastUtil.showToast("数据异常 请重新操作");
                            return;
                        }
                        RecordSubjectDetailsActivity.this.bean = o;
                        initView();
                    }
                });
    }


    /**
     * The returned list becomes knowledgeTags and is also put into knowledgeTreeBeanMap by id; the
     * map is not cleared first, and a repeated id keeps one entry holding the later bean. The tags
     * are then drawn into wrongTag.
     */
    private void queryTeacherMarkedKnowledge(final Context context, String questionId) {
        Map<String, String> params = Util.parseBody(new QueryMarkedKnowledge(context, questionId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .queryMarkdKnowledge(params)
                .subscribeOn(Schedulers.io())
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
                    public void onNext(List<KnowledgeTreeBean> beans) {
                        knowledgeTags = beans;
                        for (KnowledgeTreeBean treeBean : beans) {
                            knowledgeTreeBeanMap.put(treeBean.getId(), treeBean);
                        }
                        TeacherUtil.loadKnowledge(knowledgeTags, RecordSubjectDetailsActivity.this, wrongTag);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two results are handled: the knowledge picker with RESULT_OK, and the edit screen with
        // result code 1001 and non-null data.
        if (requestCode == REQUEST_KNOWLEDGE_CODE && resultCode == RESULT_OK) {
            // The picker's map replaces the local one wholesale and the tags are redrawn in its
            // iteration order; knowledgeTags is left as it was, so the edit screen still receives
            // the last queried list.
            knowledgeTreeBeanMap = (Map<String, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            List<KnowledgeTreeBean> knowledgeTagList = new ArrayList<>();
            for (Map.Entry<String, KnowledgeTreeBean> entry : knowledgeTreeBeanMap.entrySet()) {
                knowledgeTagList.add(entry.getValue());
            }
            TeacherUtil.loadKnowledge(knowledgeTagList, this, wrongTag);
        } else if (requestCode == PhotosRecordProblemActivity.REQUEST_CODE && resultCode == 1001 && data != null) {
            String questionId = null;
            if (data != null) {
                // Marking isFinish makes a later exit return the bean; the reload then uses the
                // QUESTION_ID sent back by the edit screen.
                isFinish = "编辑";
                questionId = data.getStringExtra("QUESTION_ID");
            }
            getRecordQuestion(questionId);
        }
    }

    private void IsFinish() {
        // After an edit the current bean is returned under BEAN with RESULT_OK; otherwise the
        // activity finishes without setting a result.
        if (TextUtils.equals("编辑", isFinish)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BEAN", bean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
     finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; IsFinish finishes the activity itself.
        IsFinish();
    }

    @Override
    public void bindView(View view) {
        // Wires the bottom menu: choose dismisses it and fetches groups so savaGroups opens the
        // favorite dialog, cancel removes this question from its groups, and the third only
        // dismisses.
        TextView choose = (TextView) view.findViewById(R.id.tv_choose_group);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel_follow);
        TextView dismiss = (TextView) view.findViewById(R.id.tv_dissmiss);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                presenter.getTagGroups();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                ids.add(bean.getId());
                // The single question id is sent with tag id "-1"; on success
                // cancelFavoriteByTagIds clears choosedGroup and resets the icon.
                cancelFavoriteByTagIds(RecordSubjectDetailsActivity.this, ids, "-1");
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        Util.toastString(this, errorMsg);
    }

    @Override
    public void showCheckStatus(FavoriteGroup group) {
        // The icon here reflects only whether the group's id is null, not choosedGroup.
        currentGroup = group;
        checkFollow(currentGroup);
    }

    private void checkFollow(FavoriteGroup currentGroup) {

        if (currentGroup.getId() == null) {
            ivFollow.setImageResource(R.drawable.collectionfront_btn);
        } else {
            ivFollow.setImageResource(R.drawable.collectionafter_btn);
        }
    }

    private FavoriteDialog.FavoriteDialogListener favoriteListener = new FavoriteDialog.FavoriteDialogListener() {
        @Override
        public void createGroup(FavoriteGroup group) {
            // The favorite dialog closes before the create-group dialog opens; that dialog reports
            // to listener below.
            if (favoriteDialog != null) {
                favoriteDialog.dismiss();
            }
            createGroupDialog = new CreateGroupDialog(RecordSubjectDetailsActivity.this, R.style.dialog).setTitle("创建分组").setListener(listener);
            createGroupDialog.show();
        }

        @Override
        public void confirm() {

            String[] ids = new String[]{bean.getId()};

            // Chosen ids become tagIds and choosedGroup is refilled to match, e.g. picking groups
            // 3 and 7 sends ["3","7"]; picking none sends ["0"].
            Map<String, FavoriteGroup> map = favoriteDialog.getChoosedItems();
            List<String> tagIds = new ArrayList<>();
            choosedGroup.clear();
            for (Map.Entry<String, FavoriteGroup> entry : map.entrySet()) {
                String id = entry.getKey();
                tagIds.add(id);
                // choosedGroup is refilled with the chosen groups.
                choosedGroup.add(map.get(id));
            }
            if (tagIds.size() == 0) {
                tagIds.add("0");
            }
            updateTags(RecordSubjectDetailsActivity.this, ids, tagIds);
        }

        @Override
        public void cancel() {
            // With no current groups, cancelling still sends tag "0" for this question before the
            // dialog closes.
            if (choosedGroup.size() == 0) {
                String[] ids = new String[]{bean.getId()};
                List<String> tagIds = new ArrayList<>();
                tagIds.add("0");
                updateTags(RecordSubjectDetailsActivity.this, ids, tagIds);
            }
            favoriteDialog.dismiss();
        }
    };

    private CreateGroupDialogListener listener = new CreateGroupDialogListener() {
        @Override
        public void cancel() {
            // With existing groups the dialog just closes; with an empty group list the question
            // is added with group id "0".
            if (groups.size() != 0) createGroupDialog.dismiss();
            else
                presenter.addFavorite(bean.getId(), "0");
        }

        @Override
        public void confirm(String name) {
            if (TextUtils.isEmpty(name)) {
                Util.toastString(RecordSubjectDetailsActivity.this, "请输入分组名称");
            } else {
                // A non-empty name creates a group through the presenter; addSuccess or
                // creatGroupCallBack then closes this dialog.
                presenter.addFavoriteGroup(name, 0);
            }
        }
    };

    /**
     * Initialised with the activity, before onCreate, so the knowledge query can add to it at
     * once; a LinkedHashMap keeps insertion order for redrawing.
     */
    private Map<String, KnowledgeTreeBean> knowledgeTreeBeanMap = new LinkedHashMap<>();

    @Override
    public void savaGroups(List<FavoriteGroup> groups) {
        this.groups = groups;
        if (choosedGroup == null) {
            choosedGroup = new ArrayList<>();
        }
        favoriteDialog = new FavoriteDialog(this, R.style.dialog).setData(this.groups).setChoosed(choosedGroup).setListener(favoriteListener);
        favoriteDialog.show();
    }

    @Override
    public void addSuccess(FavoriteGroup group) {
        if (createGroupDialog != null) {
            createGroupDialog.dismiss();
        }
    }

    @Override
    public void cancelSuccess() {
        // bottomDialog is dismissed only when it was opened.
        choosedGroup.clear();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        checkIsFollow(choosedGroup);
    }

    @Override
    public void creatGroupCallBack() {
        createGroupDialog.dismiss();
    }

    @Override
    public void updateIcon(boolean isTyical) {

    }

    /**
     * Null or empty shows the unfavorited drawable; any entry shows the favorited one.
     */
    private void checkIsFollow(List<FavoriteGroup> groups) {
        if (groups == null || groups.size() == 0) {
            ivFollow.setImageResource(R.drawable.collectionfront_btn);
        } else {
            ivFollow.setImageResource(R.drawable.collectionafter_btn);
        }
    }

    /**
     * The question ids and the tag ids are sent as separate arrays.
     */
    private void updateTags(final Context context, String[] questionIds, List<String> tagIdList) {
        // The body comes from MoveToTagsPostBody and the tag list is sent as an array. On success
        // the favorite dialog closes and, if choosedGroup is empty, a group with id "0" is added,
        // so confirming with no choice still leaves the favorited icon.
        Map<String, String> params = Util.parseBody(new MoveToTagsPostBody(this));
        String[] tagIds = tagIdList.toArray(new String[tagIdList.size()]);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .setTags(params, questionIds, tagIds)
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
                    public void onNext(Boolean aBoolean) {
                        favoriteDialog.dismiss();
                        if (choosedGroup.size() == 0) {
                            FavoriteGroup group = new FavoriteGroup("0");
                            choosedGroup.add(group);
                        }
                        checkIsFollow(choosedGroup);
                    }
                });
    }

    /**
     * Sends the question ids as an array with tagId in the body. On success choosedGroup is
     * cleared, the bottom menu closes if it exists and the icon switches to unfavorited; errors
     * only show a toast.
     */
    private void cancelFavoriteByTagIds(final Context context, List<String> ids, String tagId) {
        Map<String, String> params = Util.parseBody(new CancelFavoriteByIdsPostBody(this, tagId));
        String[] array = ids.toArray(new String[ids.size()]);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .cancelFavoriteByIds(params, array)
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
                        choosedGroup.clear();
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        checkIsFollow(choosedGroup);
                    }
                });
    }

    /**
     * 获取 分组
     */
    private void checkQuestionIsFollow(final Context context, String resourceId) {
        // The groups holding resourceId replace choosedGroup wholesale and set the icon; onError
        // does nothing, so after a failure choosedGroup keeps its earlier value, null on first
        // load.
        Map<String, String> params = Util.parseBody(new QueryFavoriteGroups(context, resourceId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .queryFavoriteGroups(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FavoriteGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<FavoriteGroup> groups) {
                        choosedGroup = groups;
                        checkIsFollow(choosedGroup);
                    }
                });

    }
}
