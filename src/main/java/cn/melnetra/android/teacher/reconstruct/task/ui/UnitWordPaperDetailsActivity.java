/*
 * Shows one question in detail. A caller starts it through show with a number, a question name and
 * content. onCreate reads those three intent extras, puts the number and name into text views and
 * passes the content to a TaskWebRichView. The title bar's left area closes the screen.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

public class UnitWordPaperDetailsActivity extends BaseActivity {

    private String number;
    private String name;
    private String content;

    TextView tvQuestionNumber;
    TextView tvQuestionType;
    TaskWebRichView webRichViewContent;

    /**
     * These extra keys must match the getStringExtra keys read in onCreate; an extra that was
     * never put is read back as null.
     */
    public static void show(Activity activity, String number, String questionName, String content) {
        Intent intent = new Intent(activity, UnitWordPaperDetailsActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("questionName", questionName);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("题目详情");
        setTitleBgWhite();
        number = getIntent().getStringExtra("number");
        name = getIntent().getStringExtra("questionName");
        content = getIntent().getStringExtra("content");
        // The views are already bound when onCreate runs here, because BaseActivity's
        // super.onCreate handles the layout and binding before these lines.
        tvQuestionNumber.setText(number);
        tvQuestionType.setText(name);
        webRichViewContent.setTaskDetail(4, content);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.question_detail_wordpaper;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }
}
