/*
 * Screen for entering one question from photos or typed text, with a rich-text stem editor, an
 * answer and question-type widget, and a row of knowledge-point tags. Callers start it through the
 * static show methods, which pass a TYPE mode and optional catalog, question and point-list
 * extras. onCreate reads these extras before initView fills the widgets. Tapping the add-reason
 * row opens KnowledgeMarkedActivity, and its result replaces pointList and redraws the tags.
 * Saving validates the input and calls the presenter method for the current mode; the presenter
 * reports back through isResults, which sets the result and closes. Leaving compares the current
 * content with the starting state and asks for confirmation before discarding changes.
 */
package cn.melnetra.android.teacher.reconstruct.record.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.GradeInfo;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherUtil;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.ui.RichEditScratchableView;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.presenter.PhotosRecordProblemPresenter;
import cn.melnetra.android.teacher.reconstruct.knowledge.ui.KnowledgeMarkedActivity;
import cn.melnetra.android.teacher.ui.ItemTopicView;
import cn.melnetra.android.teacher.view.IPhotosRecordProblemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拍照录题
 */
public class PhotosRecordProblemActivity extends BaseActivity implements IPhotosRecordProblemView {

    /**
     * Request code that onActivityResult matches to recognise the knowledge-point picker's result.
     */
    private static final int REQUEST_REASON_CODE = 1;              //读取知识点
    /**
     * Every show variant starts this screen for a result with this code, so callers can match the
     * result it returns.
     */
    public final static int REQUEST_CODE = 30;
    private static final int REQUECT_CODE_PHOTO = 3;                //拍照

    private QuestionBean bean;
    RichEditScratchableView richEditScratchableView;
    private String catalogId;   //章节id
    private List<KnowledgeTreeBean> pointList;
    /**
     * A toString snapshot of the point list passed in. back() compares it with the current list to
     * detect tag edits. It stays null when no list was passed.
     */
    private String pointListFirst = null;
    private Dialog dialog;

    /**
     * Stays 0 when the teacher has no subject infos; the autonomous save sends it as it is.
     */
    private int subjectId = 0;
    int gradeId = 0;

    LinearLayout rl_add_reason;
    TagsLayout tagLayout;
    ItemTopicView item_topic;

    /**
     * The TYPE mode. "章节", "自主" and "编辑" each select a save call and a result. Any other value,
     * including the empty default, makes a save do nothing after validation.
     */
    private String type = "";

    public static void show(Activity activity, String id, String type) {
        Intent intent = new Intent(activity, PhotosRecordProblemActivity.class);
        intent.putExtra("CATALOG_ID", id);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Without extras, type becomes empty and catalogId is null, so the knowledge row is hidden and
     * saving sends no request.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, PhotosRecordProblemActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void show(Activity activity, String type) {
        Intent intent = new Intent(activity, PhotosRecordProblemActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens with an existing question and its points. Both are cast to Serializable, so the
     * objects passed must implement it at runtime.
     */
    public static void showAct(Activity activity, QuestionBean questionBean, List<KnowledgeTreeBean> tr, String id, String type) {
        Intent intent = new Intent(activity, PhotosRecordProblemActivity.class);
        intent.putExtra("QUESTION", (Serializable) questionBean);
        intent.putExtra("CATALOG_ID", id);
        intent.putExtra("TYPE", type);
        intent.putExtra("LIST", (Serializable) tr);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private PhotosRecordProblemPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("拍照录题");
        initTitleBarLeftIcon();
        initTitleBarRightText("保存");
        setTitleBgWhite();
        getPermission(Manifest.permission.CAMERA);

        type = getIntent().getStringExtra("TYPE");
        // Normalised to an empty string because a switch on a null String, as in setSubmit and
        // isResults, throws NullPointerException.
        if (type == null) type = "";
        // The first grade and, when present, the first subject of the logged-in teacher are what
        // autonomous saves send.
        gradeId = ((GradeInfo) TeacherUserBiz.getCurrentTch(this).getGradeInfos().get(0)).getId();
        if (TeacherUserBiz.getCurrentTch(this).getSubjectInfos() != null) {
            if (TeacherUserBiz.getCurrentTch(this).getSubjectInfos().size() > 0) {
                subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0)).getId();
            }
        }
        presenter = new PhotosRecordProblemPresenter(this, this);

        bean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        catalogId = getIntent().getStringExtra("CATALOG_ID");
        // With no catalog id, the add-reason row and view v1 are hidden, so the knowledge picker
        // cannot be opened.
        if (TextUtils.isEmpty(catalogId)) {
            rl_add_reason.setVisibility(View.GONE);
            findViewById(R.id.v1).setVisibility(View.GONE);
        }
        item_topic.setClearEditHint("拍照上传答案或在输入框输入答案（选填）");

        pointList = (List<KnowledgeTreeBean>) getIntent().getSerializableExtra("LIST");
        if (pointList != null)
            pointListFirst = pointList.toString();

        // Runs last because it reads pointList and bean, which are set just above.
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {

        // A passed list is rendered as tags. Otherwise an empty list is created so the clear, add
        // and size calls in onActivityResult, setSubmit and back never meet null.
        if (pointList != null)
            TeacherUtil.loadPointV2(pointList, this, tagLayout);
        else {
            pointList = new ArrayList<>();
        }
        richEditScratchableView.setType(2);
        richEditScratchableView.setClearEditHint("拍照上传题目题干或在输入框中输入题目题干");

        // An edit pre-fills the stem from the question's content body and the answer widget from
        // the bean. A new question instead gets setImgeSize(8).
        if (bean != null) {
            richEditScratchableView.setRichText(bean.getContent().getBody());
            item_topic.setData(bean);
        } else {
            richEditScratchableView.setImgeSize(8);
        }

        rl_add_reason.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                isFinish();
                break;
            case R.id.title_ll_right:   //保存
                setSubmit();
                break;
            // The current points go to the picker as a Parcelable list, so each element must be
            // Parcelable at runtime. Catalog and question ids are added only when present.
            case R.id.rl_add_reason://添加知识点
                Intent intent = new Intent(PhotosRecordProblemActivity.this, KnowledgeMarkedActivity.class);
                if (!TextUtils.isEmpty(catalogId)) {
                    intent.putExtra("CATALOG_ID", catalogId);
                }
                if (bean != null) {
                    intent.putExtra("QUESTION_ID", bean.getId());
                }
                intent.putExtra("REGION", 3);
                intent.putParcelableArrayListExtra("KNOWLEDGE_MARKED", (ArrayList<? extends
                        Parcelable>) pointList);
                startActivityForResult(intent, REQUEST_REASON_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker is handled; a cancel leaves the points and tags as
        // they were. The map's values replace pointList in place, in the map's iteration order.
        if (requestCode == REQUEST_REASON_CODE && resultCode == RESULT_OK) {
            Map<Integer, KnowledgeTreeBean> map = (Map<Integer, KnowledgeTreeBean>) data.getSerializableExtra(Constants.Map);
            pointList.clear();
            for (Map.Entry<Integer, KnowledgeTreeBean> entry : map.entrySet()) {
                KnowledgeTreeBean l = entry.getValue();
                pointList.add(l);
            }
            TeacherUtil.loadPointV2(pointList, this, tagLayout);
        }
    }

    /**
     * 点击保存
     */
    private void setSubmit() {

        // An empty editor string blocks saving before any answer check.
        if (TextUtils.isEmpty(richEditScratchableView.getCount())) {
            ToastUtil.showToast("内容不能全部为空!");
            return;
        }
        // Question types 8 and 5 may be saved without an answer; every other type needs one.
        if (item_topic.getQuestionType() != 8 && item_topic.getQuestionType() != 5) {
            if (TextUtils.isEmpty(item_topic.getAnswer())) {
                ToastUtil.showToast("答案不能为空");
                return;
            }
        }

        // Point ids are collected into a String[] for the presenter; an empty pointList gives an
        // empty array.
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < pointList.size(); i++) {
            strList.add(pointList.get(i).getId());
        }
        String[] id = new String[strList.size()];
        id = strList.toArray(id);

        String questionBody = richEditScratchableView.getCount();

        int type1;
        int options;
        String answer;
        type1 = item_topic.getQuestionType();
        options = item_topic.getOptionsSize();
        answer = item_topic.getAnswer();

        // Chapter mode sends the catalog id, options as a string, and point ids. Autonomous mode
        // sends the teacher's subject and grade and no point ids. Edit mode sends the bean id and
        // point ids. Other types send nothing.
        switch (type) {
            case "章节":
                presenter.addQuestionV2(catalogId, questionBody, type1,
                        options + "", answer, id);
                break;
            case "自主":
                presenter.submitNoOption(subjectId, gradeId, questionBody, type1, options, answer);
                break;
            // Reads bean.getId(), so edit mode relies on a question having been passed through
            // showAct.
            case "编辑":
                presenter.updateRecordQuestion(questionBody, type1, options, answer, bean.getId(), id);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        isFinish();
    }

    /**
     * 判断内容是否为空
     */
    private boolean back() {
        // A new question counts as unchanged when the stem is empty, item_topic.isData() holds and
        // there are no points. An edit counts as unchanged when richEditScratchableView.isCount()
        // and isData() hold and the point list's toString equals the snapshot. For example, adding
        // one tag during an edit changes the string, so leaving asks for confirmation.
        if (bean == null)
            return TextUtils.isEmpty(richEditScratchableView.getCount().toString()) && item_topic.isData() && pointList.size() == 0;
        else
            return richEditScratchableView.isCount() && item_topic.isData() && TextUtils.equals(pointListFirst, pointList.toString());
    }

    /**
     * 确认返回dialog
     */
    private void isFinish() {
        // Unchanged content closes at once. Otherwise the same confirmation dialog is built in
        // both branches: any button dismisses it, and only tv_right finishes the screen.
        if (back()) {
            finish();
        } else if (TextUtils.equals(type, "编辑")) {
            dialog = DialogUtils.generalDialog(this, true,
                    "你的错题还未保存,确认返回将丢失未保存的内容",
                    "取消", "确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog field is assigned when generalDialog returns, before any
                            // click can reach this listener.
                            dialog.dismiss();
                            if (v.getId() == R.id.tv_right) {
                                finish();
                            }
                        }
                    });
        } else {
            dialog = DialogUtils.generalDialog(this, true,
                    "你的错题还未保存,确认返回将丢失未保存的内容",
                    "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (v.getId() == R.id.tv_right) {
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void isResults(boolean isResult) {
        // Chapter and autonomous saves report RESULT_OK. An edit returns code 1001 with
        // QUESTION_ID in its extras. Every success path finishes, and an unknown type finishes
        // without setting a result.
        if (isResult) {//请求成功
            Intent intent = new Intent();
            switch (type) {
                case "章节":
                    setResult(Activity.RESULT_OK);
                    ToastUtil.showToast("录题成功");
                    break;
                case "自主":
                    setResult(Activity.RESULT_OK);
                    ToastUtil.showToast("录题成功");
                    break;
                case "编辑":
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("QUESTION_ID", bean.getId());
                    intent.putExtras(bundle);
                    ToastUtil.showToast("编辑成功");
                    setResult(1001, intent);
                    break;
            }

            finish();
        } else {
            // On failure the screen stays open with its content, so the user can save again.
            ToastUtil.showToast("请重新操作！");
        }
    }

    @Override
    protected int getLayoutResource() {
        // Supplies BaseActivity with the layout to inflate; the bound view ids must exist in it.
        return R.layout.activity_photo_record;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
