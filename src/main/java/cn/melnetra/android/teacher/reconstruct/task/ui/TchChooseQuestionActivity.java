/*
 * Loads the questions of one catalog entry and shows each with its type, its rich-text body and a
 * checkbox. The ticked ids live in chooseIds, which is reloaded from Util.getQuestionIds on every
 * resume. Each tick toggles an id, saves the whole list back and refreshes the count shown by
 * AssignContentDiaglogFragment. Because of that round trip, changes made on other screens show up
 * here when this screen resumes.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.AssignContentDiaglogFragment;
import cn.melnetra.android.teacher.presenter.CatalogQuestionPresenter;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;
import cn.melnetra.android.teacher.view.ICatalogQuestionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of one catalog entry ("CATALOG_ID", from TchBookCatalogActivity).
 * Ticking one adds it to the selection kept through Util.saveQuestionIds, which the bar at the
 * bottom counts and hands on to TchContentConfirmActivity.
 */
public class TchChooseQuestionActivity extends BaseActivity implements ICatalogQuestionView {

    private ListView mListView;
    private CatalogQuestionPresenter presenter;
    private QuestionAdapter adapter;
    /**
     * The adapter reads this list to draw the ticks; onResume replaces it wholesale with the
     * stored list.
     */
    private List<String> chooseIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "CATALOG_ID" extra carries a whole serialized CatalogBean. Its name becomes the
        // title and its id is used for the query.
        CatalogBean catalog = (CatalogBean) getIntent().getSerializableExtra("CATALOG_ID");
        initTitle(catalog.getName());
        setTitleBgWhite();
        mListView = (ListView) findViewById(R.id.list);
        adapter = new QuestionAdapter();
        mListView.setAdapter(adapter);
        presenter = new CatalogQuestionPresenter(this, this);
        // The questions arrive asynchronously through showQuestion.
        presenter.getCatalogQuestionList(catalog.getId(), 0, 1000);
    }

    @Override
    public void showQuestion(List<QuestionBean> questionBeanList) {
        // Replaces the adapter's rows; the ticks are recomputed from chooseIds as each row binds.
        adapter.setList(questionBeanList);
    }

    @Override
    public void onResume() {
        // The selection may have changed on the content screen.
        chooseIds = Util.getQuestionIds(this);
        // Also writes the freshly loaded list straight back to storage, then updates the counter.
        caculateCount();
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Saves the selection first and then shows its size. It needs the fragment with id
     * assignContentDialogFragment to be in this activity's layout.
     */
    public void caculateCount() {
        Util.saveQuestionIds(this, chooseIds);
        AssignContentDiaglogFragment assignContentDiaglogFragment = (AssignContentDiaglogFragment) getSupportFragmentManager()
                .findFragmentById(R.id.assignContentDialogFragment);
        assignContentDiaglogFragment.showCount(chooseIds.size());
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.title_ll_left) {
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_choose_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    private class QuestionAdapter extends ArrayListAdapter<QuestionBean> {

        QuestionAdapter() {
            super(TchChooseQuestionActivity.this);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled, so every view in the row is rebound below, the click listener
            // included.
            if (view == null) {
                view = inflater.inflate(R.layout.add_catalog_item, null);
            }
            final QuestionBean questionBean = getItem(i);
            TextView tvQuestionType = ViewHolder.get(view, R.id.tv_question_type);
            TaskWebRichView questionRichView = ViewHolder.get(view, R.id.question_content);
            ImageView checkImage = ViewHolder.get(view, R.id.iv_question_check);
            tvQuestionType.setText(EnumQuestionType.getType(questionBean.getType()).getName());
            questionRichView.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
            // The yellow tick shows membership in chooseIds, looked up with a linear contains on
            // each bind.
            checkImage.setImageResource(chooseIds.contains(questionBean.getId())
                    ? R.drawable.select_yellow : R.drawable.check_box_catalog_false);
            // A new listener is set on every bind, so a recycled row toggles the question it now
            // shows, not the one it showed before.
            checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A toggle, so a second tap removes the id again; the list therefore never
                    // holds the same id twice.
                    if (chooseIds.contains(questionBean.getId())) {
                        chooseIds.remove(questionBean.getId());
                    } else {
                        chooseIds.add(questionBean.getId());
                    }
                    caculateCount();
                    // Redraws every row so that the tick just changed appears at once.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
