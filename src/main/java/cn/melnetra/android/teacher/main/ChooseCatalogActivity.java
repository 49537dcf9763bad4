/*
 * Lets the user pick knowledge points for a wrong question from a multiple-choice list. Points
 * passed in as "LIST" are shown checked; if "QUESTION_ID" is all digits, PullKnowledgePointListJob
 * is queued and the points it posts are appended unchecked. Both sources go through add, which
 * skips ids already shown, and the confirm button returns the checked points under "CUSTOM" with
 * RESULT_OK.
 */
package cn.melnetra.android.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.melnetra.android.common.model.entity.wrong.CatalogBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.PullKnowledgePointListEvent;
import cn.melnetra.android.teacher.main.async.PullKnowledgePointListJob;

/**
 * 知识点: the wrong question's knowledge points ("LIST", checked) and the other points of the
 * question (PullKnowledgePointListJob, unchecked). The checked points go back under "CUSTOM".
 */
public class ChooseCatalogActivity extends BaseActivity {

    private ListView listView;
    /**
     * Parallel to titles: position i in the list view is points.get(i) with the label
     * titles.get(i), so both lists must always grow together.
     */
    private final List<CatalogBean> points = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("知识点");
        listView = (ListView) findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles);
        listView.setAdapter(adapter);
        List<CatalogBean> chosen = getIntent().getParcelableArrayListExtra("LIST");
        add(chosen, true);
        String questionId = getIntent().getStringExtra("QUESTION_ID");
        // A missing, empty or non-digit id queues no job, leaving only the passed-in points.
        if (!TextUtils.isEmpty(questionId) && TextUtils.isDigitsOnly(questionId)) {
            TeacherApplication.getJobManager().addJobInBackground(new PullKnowledgePointListJob(Integer.parseInt(questionId)));
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CatalogBean> result = new ArrayList<>();
                // The checked state lives in the ListView by position, so walking points in order
                // returns the checked ones in display order.
                for (int i = 0; i < points.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        result.add(points.get(i));
                    }
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("CUSTOM", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** Adds the points not listed yet (by id), checked or not. */
    private void add(List<CatalogBean> list, boolean checked) {
        if (list == null) {
            return;
        }
        for (CatalogBean point : list) {
            boolean listed = false;
            for (CatalogBean p : points) {
                // TextUtils.equals treats two null ids as equal, so a later point without an id is
                // skipped when one without an id is already listed.
                listed |= TextUtils.equals(p.getId(), point.getId());
            }
            // Example: LIST holds A and B and the job posts B and C; B is skipped and keeps its
            // check, while C is appended unchecked at position 2.
            if (!listed) {
                points.add(point);
                titles.add(point.getTitle());
                listView.setItemChecked(points.size() - 1, checked);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the points the job posts; a null list adds nothing.
     */
    public void onEventMainThread(PullKnowledgePointListEvent event) {
        add(event.getList(), false);
    }
}
