/*
 * Shows one of two views of a question, chosen by the int extra "Value". With 1 it hides the rich
 * text, queues GetOffLineQuestionDetailJob with the string extras TaskId, QuestionId and Index,
 * and fills the list from the GetOffLineDetailEvent that answers it. Any other value, a missing
 * extra included, hides the list and renders QUESTION_CONTENT as rich text.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.melnetra.android.common.model.domain.OffLineQuestionDetail;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.nets.GetOffLineDetailEvent;
import cn.melnetra.android.teacher.main.nets.GetOffLineQuestionDetailJob;

/**
 * A page the homework's question lists open, by "Value": 1 the votes a question got (who and
 * what, GetOffLineQuestionDetailJob for TaskId, QuestionId, Index); 3 the question's text
 * (QUESTION_CONTENT).
 */
public class CommonActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_common;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RichText content = (RichText) findViewById(R.id.rich_text_content);
        listView = (ListView) findViewById(R.id.listview);
        if (getIntent().getIntExtra("Value", 0) == 1) {
            getSupportActionBar().setTitle("投票详情");
            content.setVisibility(View.GONE);
                TeacherApplication.getJobManager().addJobInBackground(new GetOffLineQuestionDetailJob(
                    getIntent().getStringExtra("TaskId"), getIntent().getStringExtra("QuestionId"),
                    getIntent().getStringExtra("Index")));
        } else {
            getSupportActionBar().setTitle("题目详情");
            listView.setVisibility(View.GONE);
            content.setRichText(getIntent().getStringExtra("QUESTION_CONTENT"));
        }
    }

    public void onEventMainThread(GetOffLineDetailEvent event) {
        List<String> rows = new ArrayList<>();
        OffLineQuestionDetail detail = event.getOffLineQuestionDetail();
        if (detail != null && detail.getVoteDetailList() != null) {
            for (OffLineQuestionDetail.VoteBean vote : detail.getVoteDetailList()) {
                rows.add(vote.getName() + "：" + vote.getContent());
            }
        }
        // A fresh adapter replaces the old one on each event; a null detail or a null vote list
        // leaves the list empty. Each row reads as the voter's name, a full-width colon, then the
        // vote's content.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
