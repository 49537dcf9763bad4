/*
 * Lets a teacher pick or type a wrong-answer reason or a knowledge point and returns the created
 * item to the calling screen. The REGION extra chooses the mode, and onCreate reads that mode's
 * extras and asks TchAddTagPresenter for suggestions, which come back through showRecommendReason
 * or showRecommendPoint into recommends. Typing filters the suggestions into resultList for the
 * list, tapping a suggestion copies it into the field, and the editor action sends the text to the
 * presenter. The presenter's success callback puts the new bean into the result intent and
 * finishes.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.StringListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.TchAddTagPresenter;
import cn.melnetra.android.teacher.view.ITchAddTagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TchAddTagActivity extends BaseActivity implements ITchAddTagView {

    @Bind(R.id.et_search_content)
    EditText searchEdit;

    @Bind(R.id.btn_cancle_search)
    Button btnCancel;

    @Bind(R.id.listview)
    ListView mListView;

    //是否是知识点还是错因
    private int region;


    private TchAddTagPresenter presenter;

    /**
     * Suggestions matching the current text; replaced on each text change and read by the item
     * click handler, so its positions line up with the list on screen.
     */
    private List<String> resultList;

    /**
     * Suggestions delivered by the presenter; null until a callback arrives, and search adds
     * nothing while it is null.
     */
    private List<String> recommends;

    private String name = "知识点（蔚炊）";

    private int source = 20;

    private int seq = 0;

    /**
     * Default only; both modes overwrite it from the SUBJECT_ID extra, which gives 0 if the extra
     * is missing.
     */
    private int subjectId = 2;

    private int refType = 2;
    //如果是错因需要的参数,知识点不需要
    private int depth = 1;

    private int refId = 10;
    //如果是错因需要的参数
    private String parentId;
    //如果是知识点需要的参数
    private String questionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new TchAddTagPresenter(this, this);

        //区分是知识点还是错因(1、为错因,2、为知识点)
        region = getIntent().getIntExtra("REGION", 0);

        // Any REGION other than 1 or 2 (0 when the extra is absent) sets no hint and loads no
        // suggestions, and the editor action then sends nothing.
        if (region == 1) {
            searchEdit.setHint("错因");
            parentId = getIntent().getStringExtra("PARENT_ID");
            subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
            depth = getIntent().getIntExtra("DEPTH", 0);
            presenter.getRecommendReason(parentId, subjectId);
        } else if (region == 2) {
            questionId = getIntent().getStringExtra("QUESTION_ID");
            subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
            searchEdit.setHint("知识点");
            presenter.getRecommendPoint(questionId, subjectId);

        }


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new list on each change, so the item positions always match the adapter built
                // below.
                resultList = new ArrayList<String>();

                // Empty text shows an empty list rather than every suggestion.
                if (s.length() >= 1) {

                    search(s.toString());

                    StringListAdapter stringListAdapter = new StringListAdapter(resultList,
                            TchAddTagActivity.this);
                    mListView.setAdapter(stringListAdapter);
                } else {
                    StringListAdapter stringListAdapter = new StringListAdapter(resultList,
                            TchAddTagActivity.this);
                    mListView.setAdapter(stringListAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An editor action, or the key down of a hardware key, submits the current non-empty text
        // as it is. Returning true consumes the action.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                String content = searchEdit.getText().toString();
                if (content.length() == 0) {
                    return true;
                }
                // Both requests send the typed text unchanged; region 1 also needs depth, parentId
                // and refId, and region 2 needs questionId.
                if (region == 1) {
                    //错因
                    presenter.addWrongReason(content, depth, source, seq, subjectId, parentId, refId);
                } else if (region == 2) {
                    presenter.addknowledge(content, source, seq, subjectId, questionId);
                }
                return true;
            }


        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires onTextChanged, which rebuilds resultList for the chosen
                // string; the value is read before that happens.
                searchEdit.setText(resultList.get(position));
            }
        });
    }


    //模糊查询
    public void search(String keyword) {
        // Suggestions may not have arrived from the presenter yet.
        if (recommends == null) {
            return;
        }
        for (int i = 0; i < recommends.size(); i++) {
            // contains is a case-sensitive substring test, so typing "ab" keeps "cab" but drops
            // "AB".
            if (recommends.get(i).contains(keyword)) {
                //添加到集合
                resultList.add(recommends.get(i));
            }
        }
    }

    @OnClick(R.id.btn_cancle_search)
    void cancel() {
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tcb_add_tag;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void showRecommendReason(List<String> wrongReasons) {
        // Only stores the suggestions; the list updates on the next text change.
        this.recommends = wrongReasons;
    }

    @Override
    public void addWrongReasonSuccess(WrongReasonBean wrongReason) {
        Intent intent = new Intent();
        // The new reason goes back as a Serializable under REASON with RESULT_OK, so the caller
        // gets it in its activity result.
        intent.putExtra("REASON", (Serializable) wrongReason);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showRecommendPoint(List<String> points) {
        recommends = points;
    }


    @Override
    public void addKnowledgeSuccess(KnowleageBean knowleageBean) {
        Intent intent = new Intent();
        // Same hand-back as for a reason, but under the KNOWLEDGE key.
        intent.putExtra("KNOWLEDGE", (Serializable) knowleageBean);
        setResult(RESULT_OK, intent);
        finish();
    }

}
