/*
 * Lists the current teacher's custom-recorded questions, and the REGION extra picks how the list
 * behaves. In mode 0 each row's check box toggles the question id in chooseIds, which is stored
 * through Util and counted in AssignContentDiaglogFragment. In mode 1 that fragment is hidden, and
 * a manage toggle lets the teacher tick rows into deleteIds and delete them on the server.
 * onCreate asks TeacherQuestionPresenter for the questions, and the answer comes back through
 * loadQuestion or showError. The adapter reads region, isManager, chooseIds and deleteIds each
 * time a row is drawn, so a change to them only shows after notifyDataSetChanged.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.post.teacher.DeleteQuestionPostBody;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.fragment.AssignContentDiaglogFragment;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.TeacherQuestionPresenter;
import cn.melnetra.android.teacher.reconstruct.record.ui.PhotosRecordProblemActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.RecordSubjectDetailsActivity;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;
import cn.melnetra.android.teacher.view.ITeacherQuestionView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TeacherQuestionActivity extends BaseActivity implements ITeacherQuestionView {

    private TeacherQuestionPresenter presenter;
    /**
     * page is only ever set to 0, so loadQuestion always takes its replace path, and size asks for
     * up to 1000 questions in one request.
     */
    private int page = 0;
    private int size = 1000;
    @Bind(R.id.list) ExtendedListView mListView;

    @Bind(R.id.btn_delete) Button delete;

    @Bind(R.id.tv_title_right) TextView tvManager;
    @Bind(R.id.btn_add_question) Button btnAdd;

    /**
     * Read from the isManagerShow extra; when true, the manage text is hidden after every load and
     * whenever manage mode is left.
     */
    private boolean hideManager = false;


    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.title_ll_left) {
            // Outside mode 1 the stored ids are read and written back before finishing, the same
            // step onBackPressed takes.
            if (region != 1) {
                chooseIds = Util.getQuestionIds(this);
                Util.saveQuestionIds(this, chooseIds);
            }
            finish();
        }

    }

    @Override
    public void updateList() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teacher_question;
    }

    /**
     * Both stay 0 when the teacher has no subject or grade info, and are passed to the presenter
     * as they are.
     */
    private int subjectId;
    private int gradeId;
    private TeacherAddQuestionAdapter adapter;
    private List<QuestionBean> questionList = new ArrayList<>();

    /**
     * Replaced by the stored list on create and resume; in mode 0 each tick is written back at
     * once through saveQuestionIds.
     */
    private List<String> chooseIds = new ArrayList<>();
    private static final int REQUEST_ADD_CODE = 1;

    private int region; // 0是老师录题去选择题目界面，1是从组卷应用题管理。

    private boolean isManager = false; // 应用题管理是否显示选择框

    private List<String> deleteIds = new ArrayList<>(); // 应用题删除的题目Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("自定义录题");
        initTitleBarRightText("");
        setTitleBgWhite();
        region = getIntent().getIntExtra("REGION", 0);
        hideManager = getIntent().getBooleanExtra("isManagerShow", false);
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(this);
        // Returning here leaves presenter null and skips the load, so the screen stays open with
        // an empty list.
        if (teacherDetailBean == null) {
            ToastUtil.showToast("请重新操作");
            return;
        }
        if (teacherDetailBean.getSubjectInfos() != null && teacherDetailBean.getSubjectInfos().size() > 0) {
            // Only the first subject and first grade are used to query questions.
            subjectId = teacherDetailBean.getSubjectInfos().get(0).getId();
        }
        if (teacherDetailBean.getGradeInfos() != null && teacherDetailBean.getGradeInfos().size() > 0) {
            gradeId = teacherDetailBean.getGradeInfos().get(0).getId();
        }
        presenter = new TeacherQuestionPresenter(this, this);
        presenter.getTeacherQuestion(subjectId, gradeId, page, size);
        // Mode 1 hides the count fragment and shows the manage text and add button; any other mode
        // loads the stored ids and shows their count instead.
        if (region == 1) {
            AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.assignContentDialogFragment);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(assignContentDiaglogFragment);
            ft.commit();
            tvManager.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            chooseIds = Util.getQuestionIds(this);
            caculateCount();
        }
    }

    @OnClick(R.id.title_ll_right)
    void manager() {
        // Each tap flips manage mode, and checkIsEdit then swaps the title text, buttons and row
        // check boxes to match.
        isManager = !isManager;

        checkIsEdit();
    }

    @OnClick(R.id.btn_delete)
    void delete() {
        deleteQuestions();

    }

    /**
     * Sends every id in deleteIds in one request. When the server answers true, update() drops
     * those rows locally without reloading. On error only a toast is shown and the ticked ids stay.
     */
    private void deleteQuestions() {
        DeleteQuestionPostBody deleteQuestionPostBody = new DeleteQuestionPostBody(this, null);
        // The post body is turned into form parameters, and the ticked ids travel as a String
        // array sized to deleteIds.
        Map<String, String> params = Util.parseBody(deleteQuestionPostBody);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        String array[] = new String[deleteIds.size()];
        array = deleteIds.toArray(array);
        NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .deleteQuestions(params, array)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Boolean.TRUE.equals treats both false and null as failure, so the list
                        // and the ticks stay as they were.
                        if (Boolean.TRUE.equals(aBoolean)) {
                            update();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Leaving manage mode clears deleteIds, so ticks never carry over between toggles. The up
     * arrow is hidden while managing. hideManager keeps the manage text hidden after exiting.
     */
    private void checkIsEdit() {
        if (isManager) {
            tvManager.setText("取消");
            delete.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            btnAdd.setVisibility(View.GONE);
        } else {
            tvManager.setText("管理");
            deleteIds.clear();
            delete.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            btnAdd.setVisibility(View.VISIBLE);
            if (hideManager) {
                tvManager.setVisibility(View.GONE);
            }
        }
        // adapter is null until the first load arrives, so toggling before then only changes the
        // title bar and buttons.
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_add_question)
    void addQuestion() {
        PhotosRecordProblemActivity.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with REQUEST_ADD_CODE and RESULT_OK reloads, and from page 0, so
        // loadQuestion replaces the whole list.
        if (requestCode == REQUEST_ADD_CODE && resultCode == Activity.RESULT_OK) {
            page = 0;
            presenter.getTeacherQuestion(subjectId, gradeId, page, size);

        }

    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Builds each row from add_catalog_item, reusing the recycled view when one is given and
     * finding children through ViewHolder.get.
     */
    private class TeacherAddQuestionAdapter extends ArrayListAdapter<QuestionBean> {

        public TeacherAddQuestionAdapter(Activity activity) {

            super(activity);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.add_catalog_item, null);
            }
            final QuestionBean questionBean = (QuestionBean) this.getItem(i);
            TextView tvQuestionType = ViewHolder.get(view, R.id.tv_question_type);
            RelativeLayout detailLayout = ViewHolder.get(view, R.id.jl_relative_layout);
            TaskWebRichView questionRichView = ViewHolder.get(view, R.id.question_content);
            ImageView checkImage = ViewHolder.get(view, R.id.iv_question_check);
            RelativeLayout checkLayout = ViewHolder.get(view, R.id.check_layout);
            // The label comes from EnumQuestionType, and the rich view renders the trunk content
            // followed directly by the body, using the question's origin type.
            tvQuestionType.setText(EnumQuestionType.getType(questionBean.getType()).getName());
            questionRichView.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
            // In mode 0 the box always shows, yellow when the id is in chooseIds; in other modes
            // it shows only while managing, yellow when the id is in deleteIds; otherwise it is
            // hidden.
            if (region == 0) {
                checkImage.setVisibility(View.VISIBLE);
                if (chooseIds.contains(questionBean.getId())) {
                    checkImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.select_yellow));
                } else {
                    checkImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.check_box_catalog_false));
                }

            } else if (isManager) {
                checkImage.setVisibility(View.VISIBLE);
                if (deleteIds.contains(questionBean.getId())) {
                    checkImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.select_yellow));
                } else {
                    checkImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.check_box_catalog_false));
                }
            } else {

                checkImage.setVisibility(View.GONE);
            }
            // A new listener is set on every call, because a recycled row must act on the question
            // now shown in it rather than the one it held before.
            checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (region == 0) {
                        // Mode 0 toggle: removing or adding the id, then saveQuestionIds stores
                        // the list and refreshes the fragment's count.
                        if (chooseIds.contains(questionBean.getId())) {
                            chooseIds.remove(questionBean.getId());
                        } else {
                            chooseIds.add(questionBean.getId());
                        }
                        saveQuestionIds();

                    } else if (region == 1) {
                        // Mode 1 toggle: for example, with deleteIds empty, ticking id "a" gives
                        // ["a"] and updateColor turns the delete button red; unticking gives []
                        // and the button turns grey.
                        if (deleteIds.contains(questionBean.getId())) {
                            deleteIds.remove(questionBean.getId());
                            updateColor();
                        } else {
                            deleteIds.add(questionBean.getId());
                            updateColor();
                        }

                    }

                    // Redraws every row so the tapped box picks up its new drawable.
                    TeacherAddQuestionAdapter.this.notifyDataSetChanged();


                }
            });
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside mode 1 the detail screen opens with the four-argument show and the
                    // flags true and false; mode 1 uses the three-argument form with false.
                    if (region != 1) {
                        RecordSubjectDetailsActivity.show(TeacherQuestionActivity.this, questionBean, true, false);
                    } else {
                        RecordSubjectDetailsActivity.show(TeacherQuestionActivity.this, questionBean, false);
                    }

                }
            });

            return view;

        }


    }

    /**
     * The manage text is hidden when the list is empty, or always when hideManager is set. A
     * fresh adapter is built on every load.
     */
    @Override
    public void loadQuestion(List<QuestionBean> lists) {
        // An empty or null result hides the manage text, since there is nothing to manage.
        if (lists == null || lists.size() == 0) {
            tvManager.setVisibility(View.GONE);
        } else {
            tvManager.setVisibility(View.VISIBLE);
        }
        if (hideManager) {
            tvManager.setVisibility(View.GONE);
        }

        // A null result is treated as empty, so the list is cleared and an empty adapter is still
        // attached.
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // Page 0 replaces the shown questions; a later page would append to them.
        if (page == 0) {
            questionList.clear();
            questionList.addAll(lists);
        } else {
            questionList.addAll(lists);
        }

        // A page-0 load attaches the new adapter to the list view; other pages only notify it.
        adapter = new TeacherAddQuestionAdapter(this);
        adapter.setList(questionList);
        if (page == 0) {
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String errorMsg) {
        Util.toastString(this, errorMsg);

    }

    /**
     * Drops the deleted rows locally. The iterator's remove is needed, because removing through
     * the list while looping over it would throw ConcurrentModificationException. For example,
     * rows [a, b, c] with deleteIds [b] leave [a, c]. It then clears the ticks, turns the delete
     * button grey and leaves manage mode.
     */
    private void update() {
        Iterator<QuestionBean> iterator = questionList.iterator();
        while (iterator.hasNext()) {
            QuestionBean questionBean = iterator.next();
            if (deleteIds.contains(questionBean.getId())) {
                iterator.remove();
            }
        }
        deleteIds.clear();
        updateColor();
        isManager = false;
        checkIsEdit();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        // Outside mode 1 the stored ids are read again on each resume, so the ticks and the count
        // match the stored list.
        if (region != 1) {
            chooseIds = Util.getQuestionIds(this);
            caculateCount();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (region != 1) {
            // The stored ids are read and written back before the default back handling closes the
            // screen.
            chooseIds = Util.getQuestionIds(this);
            Util.saveQuestionIds(this, chooseIds);
        }
        super.onBackPressed();
    }

    /**
     * Stores chooseIds, then shows their size in the fragment. The fragment must be in the layout
     * under this id, since the lookup result is used directly.
     */
    public void caculateCount() {
        Util
                .saveQuestionIds(this, chooseIds);
        AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager()
                .findFragmentById(R.id.assignContentDialogFragment);
        assignContentDiaglogFragment.showCount(chooseIds.size());
    }

    /**
     * In mode 0 every tick goes through here, so storing and recounting always happen together.
     */
    private void saveQuestionIds() {
        caculateCount();

    }


    private void updateColor() {
        // The delete button is red while at least one row is ticked and grey when none is.
        if (deleteIds.size() != 0) {
            delete.setBackgroundColor(getResources().getColor(R.color.delete_red));
        } else {
            delete.setBackgroundColor(getResources().getColor(R.color.dividerGray));
        }

    }
}
