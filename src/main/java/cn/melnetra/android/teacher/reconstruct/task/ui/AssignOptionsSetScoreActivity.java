/*
 * Screen for setting each question's answer and score, working in one of two modes chosen by the
 * ISREVSISE extra. Without it, the question ids and an optional map come in by intent, and the
 * edited map goes back to the caller through setResult. With it, the task's current answers are
 * fetched by task id and kept as a JSON snapshot in jsonAnswer. Saving in that mode first blocks
 * incomplete questions, then asks for confirmation when a non-option score changed, and finally
 * sends every bean as JSON to presenter.setAnswerAndScore. The adapter holds the edits, so each
 * check first refreshes assignMap from adapter.getScoreAndAnswerMap(), and the presenter answers
 * through the IAssignOptionsSetScoreView callbacks.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionScoreAndAnswerBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.AssignOptionsSetScoreAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.AssignOptionsSetScorePresenter;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;
import cn.melnetra.android.teacher.view.IAssignOptionsSetScoreView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssignOptionsSetScoreActivity extends BaseActivity implements IAssignOptionsSetScoreView,
        CommentInterface.IAssignOptionsListener {
    /**
     * Package-private so the generated ViewBinder can assign them.
     */
    RecyclerView myRecycleView;
    TextView tvScore;

    private AssignOptionsSetScorePresenter presenter;
    private AssignOptionsSetScoreAdapter adapter;
    /**
     * True when editing an existing task's answers by task id; false when building the settings
     * for a new assignment.
     */
    private boolean isConfirm = false;
    /**
     * Insertion order decides the order in which entries are summed and sent.
     */
    private Map<String, QuestionScoreAndAnswerBean> assignMap = new LinkedHashMap<>(); //题目ID到分值和答案的map
    /**
     * Stays null in task mode until the answers arrive, then comes from the map's keys.
     */
    private String[] questionIds = null; //题目ID列表
    /**
     * Result code returned together with the edited map by saveAssignOptionsScore.
     */
    private static final int ASSIGN_OPTIONS_CODE = 0x1f;
    private Dialog dialog;
    private String taskId = null;
    /**
     * Snapshot of the answers as first loaded. If it is still empty, Gson parses it to null and
     * both change checks find nothing.
     */
    private String jsonAnswer = "";//原始答案json串

    /**
     * Task mode: starts a plain activity, so no result comes back to the caller.
     */
    public static void show(Activity activity, String taskId, boolean isConfirm) {
        Intent intent = new Intent(activity, AssignOptionsSetScoreActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("ISREVSISE", isConfirm);
        activity.startActivity(intent);
    }

    /**
     * Assignment mode: the map is cast to Serializable, so it has to be a serializable
     * implementation such as LinkedHashMap. The screen is started with request code 100.
     */
    public static void show(Activity activity, boolean isConfirm, String[] questionIds, Map<String, QuestionScoreAndAnswerBean> map) {
        Intent intent = new Intent(activity, AssignOptionsSetScoreActivity.class);
        intent.putExtra("LIST", questionIds);
        intent.putExtra(Constants.Map, (Serializable) map);
        intent.putExtra("ISREVSISE", isConfirm);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initTitle("设置答案和分值");
        initTitleBarRightText("保存");
        setTitleBgWhite();
        presenter = new AssignOptionsSetScorePresenter(this, this);
        isConfirm = getIntent().getBooleanExtra("ISREVSISE", false);
        myRecycleView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // In task mode the adapter is created only later, in getQuestionsScoreAndAnswer.
        if (isConfirm) {
            taskId = getIntent().getStringExtra("TASK_ID");
            presenter.taskAnswerAndScore(taskId);
        } else {
            assignMap = (Map<String, QuestionScoreAndAnswerBean>) getIntent().getSerializableExtra(Constants.Map);
            if (assignMap == null) {
                assignMap = new LinkedHashMap<>();
            }
            questionIds = getIntent().getStringArrayExtra("LIST");
            // A non-empty map is a set of earlier edits passed back in and is shown directly;
            // otherwise the defaults for the ids are fetched.
            if (assignMap != null && assignMap.size() > 0) {
                setScoreAndAnswer(assignMap);
                adapter = new AssignOptionsSetScoreAdapter(AssignOptionsSetScoreActivity.this, assignMap, new ArrayList<String>(Arrays.asList(questionIds)), this);
                myRecycleView.setAdapter(adapter);
            } else {
                presenter.questionListByScoreAndAnswer(questionIds);//调用批量返回答案和分值的接口
            }
        }
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                goBack();
                break;
            case R.id.title_ll_right:
                // Assignment mode needs no checks; the map just goes back to the caller.
                if (!isConfirm) {
                    saveAssignOptionsScore();
                } else {
                    // For example, an option question with score 5 but no answer counts as one and
                    // blocks the save.
                    int noCount = noScoreOrAnswerCount();
                    if (noCount > 0) {
                        ToastUtil.showToast("共有" + noCount + "道题未设置分值或答案,请设置后再布置");
                        return;
                    }
                    // Only score changes on non-option questions produce a question number here,
                    // and those need a confirmation before saving.
                    String questionNo = getChangeAnswer();
                    if (TextUtils.isEmpty(questionNo)) {
                        setAnswerAndScore();
                    } else {
                        dialog = DialogUtils.generalDialog(AssignOptionsSetScoreActivity.this, true,
                                "修改" + questionNo + "题分值将需要重新批阅,确定修改？", "取消", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        if (v.getId() == R.id.tv_right) {
                                            setAnswerAndScore();
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    private void setAnswerAndScore() {
        // The adapter's map wins once it exists; before that, the current map is used as is.
        assignMap = adapter != null ? adapter.getScoreAndAnswerMap() : assignMap;
        // Only the values are sent, since each bean carries its own questionId.
        List<Object> listAllMap = new ArrayList<>();
        for (Map.Entry<String, QuestionScoreAndAnswerBean> entry : assignMap.entrySet()) {
            Object value = entry.getValue();
            listAllMap.add(value);
        }
        presenter.setAnswerAndScore(taskId, new Gson().toJson(listAllMap));
    }

    private void saveAssignOptionsScore() {
        assignMap = adapter != null ? adapter.getScoreAndAnswerMap() : assignMap;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.Map, (Serializable) assignMap);
        intent.putExtras(bundle);
        // The caller receives this in onActivityResult only when the screen was started for a
        // result, as the map-taking show() does.
        setResult(ASSIGN_OPTIONS_CODE, intent);
        finish();
    }

    /**
     * Counts questions that are not ready. A question of a type for which Util.isHasOptions is
     * true needs both a non-empty answer and a non-zero score; any other question needs only a
     * non-zero score. So a text question with score 0 counts as 1.
     */
    private int noScoreOrAnswerCount() {
        assignMap = adapter != null ? adapter.getScoreAndAnswerMap() : assignMap;
        int noScoreOrAnswerCount = 0;
        for (Map.Entry<String, QuestionScoreAndAnswerBean> entry : assignMap.entrySet()) {
            QuestionScoreAndAnswerBean value = entry.getValue();
            boolean noScoreOrAnswer = Util.isHasOptions(value.getType()) ?
                    TextUtils.isEmpty(value.getAnswer()) || value.getScore() == 0 : value.getScore() == 0;
            if (noScoreOrAnswer) {
                noScoreOrAnswerCount++;
            }
        }
        return noScoreOrAnswerCount;
    }


    @Override
    public void getQuestionsScoreAndAnswer(List<QuestionScoreAndAnswerBean> list) {
        // A null or empty list leaves both jsonAnswer and the map unchanged.
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            jsonAnswer = gson.toJson(list);
            for (QuestionScoreAndAnswerBean bean : list) {
                // An entry with the same id as one that came in by intent is replaced.
                assignMap.put(bean.getQuestionId(), bean);
            }
        }
        if (questionIds == null) {
            // A task's answers (ISREVSISE): its questions are the ones the answers are for.
            questionIds = assignMap.keySet().toArray(new String[0]);
        }
        // The total is refreshed before the adapter is built from the same map.
        setScoreAndAnswer(assignMap);
        adapter = new AssignOptionsSetScoreAdapter(AssignOptionsSetScoreActivity.this, assignMap, new ArrayList<String>(Arrays.asList(questionIds)), this);
        myRecycleView.setAdapter(adapter);
    }

    @Override
    public void getQuestionBean(QuestionBean bean) {
        Intent intent = new Intent(AssignOptionsSetScoreActivity.this, TchQuestionDetailActivity.class);
        intent.putExtra("QUESTION", (Serializable) bean);
        startActivity(intent);
    }

    @Override
    public void successTaskAnswerAndScore(Boolean success) {
        // The screen closes whether or not the save succeeded; only success shows a toast.
        if (success) {
            ToastUtil.showToast("设置答案和分值成功");
        }
        finish();
    }

    @Override
    public void setQuestionBean(String QUID) {
        // Step one of opening a question's detail; the presenter's reply arrives in
        // getQuestionBean, which starts TchQuestionDetailActivity.
        presenter.getQuestionBean(QUID);
    }

    @Override
    public void setScoreAndAnswer(Map<String, QuestionScoreAndAnswerBean> map) {
        // Sums the raw scores and shows the total divided by 100; for example, scores of 250 and
        // 150 show as Util.doubleTrans(4.0). The question count is the map size.
        double score = 0;
        for (Map.Entry<String, QuestionScoreAndAnswerBean> entry : map.entrySet()) {
            QuestionScoreAndAnswerBean value = entry.getValue();
            score += value.getScore();
        }
        tvScore.setText(Html.fromHtml("总分值:  <font color=\"#ff5252\">" + Util.doubleTrans(score / 100d) + "</font>分      总题数：<font color=\"#ff5252\">" + map.size() + "</font>题"));
    }

    private void goBack() {
        // In assignment mode leaving always hands the map back, so back never drops the edits.
        if (!isConfirm) {
            saveAssignOptionsScore();
        } else {
            // With unsaved edits, the left button discards them and the right button runs the same
            // checks as the title bar's save.
            if (isChangeScoreOrAnswer()) {
                dialog = DialogUtils.generalDialog(AssignOptionsSetScoreActivity.this, true,
                        "保存已设置的分值合答案?", "不保存", "保存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                switch (v.getId()) {
                                    case R.id.tv_left:
                                        finish();
                                        break;
                                    case R.id.tv_right:
                                        // On a blocking count the toast returns here, and the
                                        // outer dialog is already dismissed, so the user stays on
                                        // the screen to fix the questions.
                                        String questionNo = getChangeAnswer();
                                        int noCount = noScoreOrAnswerCount();
                                        if (noCount > 0) {
                                            ToastUtil.showToast("共有" + noCount + "道题未设置分值或答案,请设置后再布置");
                                            return;
                                        }
                                        if (TextUtils.isEmpty(questionNo)) {
                                            setAnswerAndScore();
                                        } else {
                                            dialog = DialogUtils.generalDialog(AssignOptionsSetScoreActivity.this, true,
                                                    "修改" + questionNo + "题分值将需要重新批阅,确定修改？", "取消", "确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                            }
                                                            if (v.getId() == R.id.tv_right) {
                                                                setAnswerAndScore();
                                                            }
                                                        }
                                                    });
                                        }
                                        break;
                                }
                            }
                        });
            } else {
                finish();
            }
        }
    }


    /**
     * Compares current scores with the snapshot for non-option questions only and joins the
     * question numbers of changed ones through Util.listToString. If question "3" went from 5 to
     * 8, it is listed; answer changes and option questions never are. An empty result means no
     * confirmation is needed.
     */
    private String getChangeAnswer() {
        Gson gson = new Gson();
        List<QuestionScoreAndAnswerBean> beanList = gson.fromJson(jsonAnswer,
                new TypeToken<List<QuestionScoreAndAnswerBean>>() {
                }.getType());
        assignMap = adapter != null ? adapter.getScoreAndAnswerMap() : assignMap;
        List<String> list = new ArrayList<>();
        if (beanList != null && beanList.size() > 0)
            for (QuestionScoreAndAnswerBean bean : beanList) {
                boolean isOption = Util.isHasOptions(bean.getType());
                if (!isOption) {
                    int scoreCur = assignMap.get(bean.getQuestionId()).getScore();
                    int scoreJson = bean.getScore();
                    if (scoreCur != scoreJson) {//分值修改过
                        list.add(bean.getQuestionNumber());
                    }
                }
            }
        return Util.listToString(list);
    }

    /**
     * Unlike getChangeAnswer, checks every snapshot question on score, missed-selection score and
     * answer, and returns true at the first difference.
     */
    private boolean isChangeScoreOrAnswer() {
        Gson gson = new Gson();
        List<QuestionScoreAndAnswerBean> beanList = gson.fromJson(jsonAnswer, new TypeToken<List<QuestionScoreAndAnswerBean>>() {
        }.getType());
        assignMap = adapter != null ? adapter.getScoreAndAnswerMap() : assignMap;
        if (beanList != null && beanList.size() > 0)
            for (QuestionScoreAndAnswerBean bean : beanList) {
                int scoreCur = assignMap.get(bean.getQuestionId()).getScore();
                int scoreJson = bean.getScore();
                int missScoreCur = assignMap.get(bean.getQuestionId()).getMissSelectedScore();
                int missScoreJson = bean.getMissSelectedScore();
                String answerCur = assignMap.get(bean.getQuestionId()).getAnswer();
                String answerJson = bean.getAnswer();
                if (scoreCur != scoreJson ||
                        missScoreCur != missScoreJson ||
                        !TextUtils.equals(answerCur, answerJson)) {//分值或答案修改过
                    return true;
                }
            }
        return false;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_assign_potions;
    }
}
