/*
 * Shows the questions of one task as a list and lets the teacher tag each question with knowledge
 * points and abilities. The presenter fetches questions by task id and reports them back through
 * getQuestionDetails, and the adapter calls back into addKnowledge, addAbility and the delete
 * methods. Each tag change is cached per question id in knowledgeHashMap or abilityHashMap and
 * sent to the presenter. updateWordPaper later copies those maps into the loaded beans so the list
 * redraws without a refetch. Knowledge selection runs in SearchKnowledgeActivity and comes back
 * through onActivityResult with request code 1.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.bean.WordPaperDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.WordPaperDetailAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.WordPaperDetailPresenter;
import cn.melnetra.android.teacher.view.IWordPaperDetailView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WordPaperDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener, IWordPaperDetailView, CommentInterface.IUnitTestAssociatedLisinter {

    RecyclerView recyclerView;
    View no_data;
    TextView tv_empty;
    private String title;

    private WordPaperDetailPresenter presenter;
    /**
     * Question whose ability dialog is open; set in addAbility and read by the dialog callback,
     * because getAllAbility receives no question id.
     */
    private String questionId;
    private String taskId;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<WordPaperDetailBean> wordPaperDetailBeans = new ArrayList<>();
    private WordPaperDetailAdapter wordAdapter;
    private Dialog dialog;
    /**
     * Abilities already bound to that question, passed to the dialog as the current selection.
     */
    private List<SearchKnowledgeBean> abilitys = new ArrayList<>();
    /**
     * Latest tag selection per question id string, kept in insertion order; entries are only ever
     * put, so they override matching beans on every later updateWordPaper.
     */
    private LinkedHashMap<String, List<SearchKnowledgeBean>> knowledgeHashMap = new LinkedHashMap<>();
    private LinkedHashMap<String, List<SearchKnowledgeBean>> abilityHashMap = new LinkedHashMap<>();

    /**
     * TITLE and TASK_ID are the extras read back in initView.
     */
    public static void show(Activity activity, String title, String taskId) {
        Intent intent = new Intent(activity, WordPaperDetailActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TASK_ID", taskId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activiy_word_paper_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("TITLE");
        taskId = getIntent().getStringExtra("TASK_ID");
        initTitle(title);
        setTitleBgWhite();
        presenter = new WordPaperDetailPresenter(this, this);
        presenter.getQuestions(taskId);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the knowledge picker; without data the whole question list is reloaded from
        // the server instead.
        if (requestCode == 1 && resultCode == RESULT_OK) {//知识点
            if (data != null) {
                List<SearchKnowledgeBean> selectedList = (List<SearchKnowledgeBean>) data.getSerializableExtra("LIST");
                //将数据存储
                String questionId = data.getStringExtra("QUESTION_ID");
                knowledgeHashMap.put(questionId, selectedList);
                updateWordPaper();
            } else {
                presenter.getQuestions(taskId);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        // The title bar's left button closes the screen.
        if (v.getId() == R.id.title_ll_left) {
            finish();
        }
    }

    @Override
    public void getQuestionDetails(List<WordPaperDetailBean> dataList) {

        wordPaperDetailBeans.clear();
        wordPaperDetailBeans.addAll(dataList);
        if (wordPaperDetailBeans == null) {
            ToastUtil.showToast("数据加载失败 请重新请求");
            return;
        }
        // The adapter is created on the first result only; later results just notify it, since it
        // holds the same list object.
        if (wordAdapter == null) {
            wordAdapter = new WordPaperDetailAdapter(this, wordPaperDetailBeans, this);
            recyclerView.setAdapter(wordAdapter);
        } else {
            wordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pushQuestionDetails() {
        // Called through the view interface; reapplies the cached tag maps to the beans and
        // redraws.
        updateWordPaper();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void getAllAbility(List<SearchKnowledgeBean> selList) {

        // The dialog is kept in a field so its own callback can dismiss it. A non-null selection
        // is serialized to JSON with Gson and sent, and also cached under questionId for
        // updateWordPaper; a null selection sends nothing but still closes the dialog.
        dialog = DialogUtils.abilityTag(this, selList, abilitys, new CommentInterface.abilityTagLisinter() {
            @Override
            public void abilityTagId(List<SearchKnowledgeBean> selectedList) {
                if (selectedList != null) {
                    String json = new Gson().toJson(selectedList);
                    abilityHashMap.put(questionId, selectedList);
                    presenter.addAbility(questionId, json);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void addKnowledge(String questionId, String catalogId, List<SearchKnowledgeBean> selList) {
        SearchKnowledgeActivity.show(this, questionId, catalogId, selList);

    }

    @Override
    public void addAbility(String questionId, List<SearchKnowledgeBean> selList) {
        // The id and the current abilities are stored first because the presenter's answer arrives
        // in getAllAbility without them.
        this.questionId = questionId;
        abilitys.clear();
        abilitys.addAll(selList);
        presenter.getAllAbility(questionId);
    }

    @Override
    public void deleteKnowledgeTag(String questionId, List<SearchKnowledgeBean> resultList) {
        // Builds the remaining knowledge ids as strings for the presenter; a null resultList
        // yields an empty id array.
        List<String> ids = new ArrayList<>();
        if (resultList != null) {
            for (SearchKnowledgeBean bean : resultList) {
                ids.add(bean.getId() + "");
            }
        }
        String[] knowledgeIds = ids.toArray(new String[ids.size()]);
        knowledgeHashMap.put(questionId, resultList);
        presenter.setKnowledge(questionId, knowledgeIds);
    }

    @Override
    public void deleteAbilibyTag(String questionId, String abilityId, List<SearchKnowledgeBean> resultList) {
        // The cache takes the full remaining list, while the server is told only the one removed
        // ability id.
        abilityHashMap.put(questionId, resultList);
        presenter.deleteAbility(questionId, abilityId);
    }


    /**
     * Replaces the contents of each bean's bound knowledge and ability lists with the cached list
     * whose key equals the bean id as a string, then redraws. For example, with knowledgeHashMap
     * holding "12" mapped to [A, B], the bean with id 12 ends up bound to exactly [A, B] and the
     * other beans are untouched. With no beans loaded it falls back to fetching the questions.
     */
    private void updateWordPaper() {
        if (wordPaperDetailBeans != null && wordPaperDetailBeans.size() > 0) {
            for (int i = 0; i < wordPaperDetailBeans.size(); i++) {
                //根据questionId 取出更新的数据


                if (knowledgeHashMap.containsKey(wordPaperDetailBeans.get(i).getId() + "")) {
                    wordPaperDetailBeans.get(i).getBoundedKnowledgeList().clear();
                    wordPaperDetailBeans.get(i).getBoundedKnowledgeList().addAll(knowledgeHashMap.get(wordPaperDetailBeans.get(i).getId()+""));
                }

                if (abilityHashMap.containsKey(wordPaperDetailBeans.get(i).getId() + "")) {
                    wordPaperDetailBeans.get(i).getBoundedAbilityAttainmentList().clear();
                    wordPaperDetailBeans.get(i).getBoundedAbilityAttainmentList().addAll(abilityHashMap.get(wordPaperDetailBeans.get(i).getId() + ""));
                }

            }
            wordAdapter.notifyDataSetChanged();
        } else {
            presenter.getQuestions(taskId);
        }

    }
}
