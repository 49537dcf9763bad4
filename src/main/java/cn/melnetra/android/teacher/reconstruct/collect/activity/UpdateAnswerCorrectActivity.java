/*
 * Lets a teacher change, question by question, the scores recorded for one student's submission in
 * a task, and then save them. The launcher passes the task id, the student's answer info and a map
 * from question id to score. The grid adapter shows that map and calls editor when a question is
 * tapped. editor changes entries of the shared map. The save button turns every map entry into a
 * JSON list, sends it to the server, and closes the screen when the server returns true.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.AnswerCorrectBean;
import cn.melnetra.android.common.bean.GetAnswerInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.getPaperStatusPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.CollectStuDetailsAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @描述 批改资源提交进来的学生修改答对
 */
public class UpdateAnswerCorrectActivity extends BaseActivity implements CommentInterface.IEditorScoreLinstener {
    RecyclerView recyclerView;
    LinearLayout layoutSave;
    private CollectStuDetailsAdapter cAdapter;
    /**
     * Maps question id to current score. The map is shared with the adapter, so changes here show
     * once notifyDataSetChanged runs.
     */
    private HashMap<Integer, Integer> answerMap;
    private GetAnswerInfoBean answerInfoBean;
    private AnswerCorrectBean answerCorrectBean;
    private String taskId, studentId;
    private Dialog dialog;
    private List<AnswerCorrectBean> beans;

    public static void show(Activity activity, String taskId, GetAnswerInfoBean bean, HashMap<Integer, Integer> answerMap) {
        Intent intent = new Intent(activity, UpdateAnswerCorrectActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra(Constants.Map, answerMap);
        intent.putExtra("BEAN", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_update_answer_correct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getIntent().getStringExtra("TASK_ID");
        answerInfoBean = (GetAnswerInfoBean) getIntent().getSerializableExtra("BEAN");
        answerMap = (HashMap<Integer, Integer>) getIntent().getSerializableExtra(Constants.Map);
        // Without the answer bean the screen stays blank: no title, no student id, and no click or
        // adapter wiring.
        if (answerInfoBean == null) {
            return;
        }
        initTitle(answerInfoBean.getStudentName());
        studentId = answerInfoBean.getStudentId() + "";
        initTitleBarLeftIcon();
        setTitleBgWhite();
        initView();
    }

    private void initView() {
        answerCorrectBean = new AnswerCorrectBean();
        layoutSave.setOnClickListener(this);
        // The five-column grid is set up only when both the answer list and the score map exist;
        // otherwise it stays empty.
        if (answerInfoBean.getAnswerInfos() != null && answerMap != null) {
            cAdapter = new CollectStuDetailsAdapter(this, answerInfoBean.getAnswerInfos(), answerMap, this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            recyclerView.setAdapter(cAdapter);
        }
    }

    private void updateAnswerCorrect(String body) {
        // The request carries the task id, the student id, and the JSON score list as the body.
        Map<String, String> params = Util.parseBody(new getPaperStatusPostBody(this, taskId,
                studentId, body));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this,
                "T_TOKEN")).create(TeacherService.class).updateAnswerCorrect(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false reply leaves the screen open with no message. Only true shows
                        // the success toast and closes the screen.
                        if (aBoolean) {
                            ToastUtil.showToast("更新成功");
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.layout_save:
                // A fresh list is built on each click, with one bean per map entry, so every
                // question in the map is sent whether changed or not. For {7→5, 9→0}, two entries
                // are sent. This step requires answerMap to be non-null.
                beans = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : answerMap.entrySet()) {
                    Integer key = entry.getKey();
                    Integer value = entry.getValue();
                    answerCorrectBean = new AnswerCorrectBean();
                    answerCorrectBean.setQuestionId(key);
                    answerCorrectBean.setScore(value);
                    beans.add(answerCorrectBean);
                }
                String s = new Gson().toJson(beans);
                updateAnswerCorrect(s);
                break;
            // The left title-bar button closes the screen without saving.
            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @Override
    protected int getRootViewId() {
        return R.id.activity_main;
    }

    @Override
    public void editor(int position, final Integer questionId, int questionType, final int score, final int total) {
        if (questionType == 0) {
            dialog = DialogUtils.updateSubjectiveScore(this, 1
                    , score, total, new CommentInterface.subjectiveScoreLinstener() {
                        @Override
                        public void getScore(int i) {
                            if (answerMap.containsKey(questionId)) {
                                answerMap.put(questionId, score - i);
                            }
                            // The dialog answers after editor has returned, so the grid must be
                            // refreshed here as well as at the end of editor.
                            cAdapter.notifyDataSetChanged();
                        }
                    });
        } else {
            if (answerMap.containsKey(questionId)) {
                if (answerMap.get(questionId) > 0) {
                    answerMap.put(questionId, 0);
                } else {
                    answerMap.put(questionId, score);
                }
            }
        }
        // Redraws at once for the toggle case; in the dialog case nothing has changed yet.
        cAdapter.notifyDataSetChanged();
    }
}
