/*
 * Shows one sub-question of a question to a teacher: its source path, the body with the
 * sub-question text, and the answer with its explanation. It also offers controls to file the
 * question under a tag, move or remove it, delete it, or report an error. onCreate takes
 * questionId, index, source and relatedId from the intent. onResume reads the question and its
 * path from the caches or enqueues jobs to fetch them, and the onEventMainThread handlers render
 * the results. The tag handler sets currentTag, which the dialogs then read; currentTag and q
 * survive recreation through the Icepick injector.
 */
package cn.melnetra.android.teacher.common;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.Enumeration;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.common.model.entity.question.QuestionInfo;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;
import cn.melnetra.android.common.module.cache.CacheQuestionPathHelper;
import cn.melnetra.android.common.module.homework.GetQuestionPathJob;
import cn.melnetra.android.common.module.homework.GetQuestionTagJob;
import cn.melnetra.android.common.module.homework.OnGetQuestionPathEvent;
import cn.melnetra.android.common.module.homework.OnGetQuestionTagEvent;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.async.DeleteTeacherQuestionJob;
import cn.melnetra.android.teacher.assign.async.OnDeleteTeacherQuestionEvent;
import cn.melnetra.android.teacher.assign.tag.TagHeler;
import cn.melnetra.android.teacher.assign.tag.async.OnRemoveTagInQuestionEvent;
import cn.melnetra.android.teacher.assign.tag.async.OnSetQuestionTagEvent;
import cn.melnetra.android.teacher.assign.tag.async.RemoveQuestionInTagJob;
import cn.melnetra.android.teacher.assign.tag.async.SetQuestionInTagJob;
import cn.melnetra.android.teacher.common.util.ActivityUtil;
import cn.melnetra.android.teacher.main.async.GetQuestionContentEvent;
import cn.melnetra.android.teacher.main.async.GetQuestionContentJob;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.library.UIButton;

public class ShowQuestionActivity extends BaseActivity {
    /**
     * These are the intent extra keys; the question id and index are passed on to
     * ReportQuestionErrorActivity under its own constants.
     */
    public static final String QUESTION_ID = "QUESTION_ID";
    public static final String RELATED_ID = "RELATED_ID";
    public static final String SOURCE = "SOURCE";
    public static final String QUESTION_INDEX = "QUESTION_INDEX";
    /**
     * The HTML line break joins the parts of the rich text and of the chapter title, which
     * Html.fromHtml renders.
     */
    public static final String BR = "<br/>";
    @Bind(R.id.chapterTexView)
    TextView chapterTexView;
    @Bind(R.id.explainTextView)
    RichText explainTextView;
    @Bind(R.id.contentTexView)
    RichText contentTexView;
    @Bind(R.id.setTagBtn)
    UIButton setTagBtn;
    @Bind(R.id.tagInfo)
    TextView tagInfo;
    @Bind(R.id.addTagBtn)
    UIButton addTagBtn;
    /**
     * Position of the shown sub-question in the question's sub-question list; showQuestionData
     * needs it to be below that list's size.
     */
    int index;
    int questionId;
    int relatedId;
    String source;
    /**
     * Null while the question has no tag. Only the tag event handler sets it, and only in that
     * case does it show setTagBtn, whose dialog reads its title.
     */
    @State
    Tag currentTag;//记录当前添加的标签
    /**
     * Replaced on every showPathData call, so it reflects the cache as of the last render.
     */
    @State
    QuestionPath q;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_question_content;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This method runs each time the menu is prepared; the check on the delete item keeps the
        // menu from being inflated twice and its items duplicated.
        if (menu.findItem(R.id.delete) == null) {
            this.getMenuInflater().inflate(R.menu.menu_add_tag, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.delete:
                Log.e("TAG", "questionId = " + questionId);
                // Deletion completes in OnDeleteTeacherQuestionEvent, which returns RESULT_OK and
                // closes this screen.
                TeacherApplication.getJobManager().addJobInBackground(new DeleteTeacherQuestionJob(questionId));
                break;
            case R.id.report_error:
                Intent jump = new Intent(this, ReportQuestionErrorActivity.class);
                jump.putExtra(ReportQuestionErrorActivity.QUESTION_ID, questionId);
                jump.putExtra(ReportQuestionErrorActivity.QUESTION_INDEX, index);
                startActivity(jump);
                overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent int extras default to 0, and a missing SOURCE leaves source null; all four values
        // are passed on to the caches and jobs.
        index = getIntent().getIntExtra(QUESTION_INDEX, 0);
        questionId = getIntent().getIntExtra(QUESTION_ID, 0);
        source = getIntent().getStringExtra(SOURCE);
        relatedId = getIntent().getIntExtra(RELATED_ID, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume already runs on the main thread, so the runnable executes immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tag state and path are requested again on every resume, so changes made
                // elsewhere appear when returning to this screen.
                initTag();
                showPathData(true);

                Question question = CacheQuestionHelper.getQuestionFromCache(questionId);
                // A cached question counts only if it carries sub-questions, since
                // showQuestionData indexes into them.
                if (question != null && question.getSubQuestions() != null) {
                    showQuestionData(question);
                } else {
                    Integer[] ids = {questionId};
                    TeacherApplication.getJobManager().addJobInBackground(new GetQuestionContentJob(ids));
                }
            }
        });
    }

    public void onEventMainThread(GetQuestionContentEvent event) {
        // Takes the first result, which matches the single id requested in onResume.
        showQuestionData(event.getRemoteResult().get(0));
    }

    public void onEventMainThread(ThrowableEvent event) {
        String string = event.getReason();

        Util.toastString(this, string);
    }

    /**
     * An empty result intent with RESULT_OK tells the caller the question was deleted.
     */
    public void onEventMainThread(OnDeleteTeacherQuestionEvent event){
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
        Util.toastString(ShowQuestionActivity.this, "删除成功");
    }

    /**
     * The misspelled name is kept as is; addTag and setTag index this list with the dialog
     * position.
     */
    public List<Tag> getOhterTags() {
        return TagHeler.getOtherTags(currentTag);
    }

    /**
     * Titles come out in the same order as getOhterTags returns tags, so dialog position n maps to
     * tag n; both calls must see the same tag list.
     */
    public String[] getOtherChoice() {
        List<Tag> tags = TagHeler.getOtherTags(currentTag);
        ArrayList<String> tagArray = new ArrayList<String>();
        for (Tag t : tags) {
            tagArray.add(t.getTitle());
        }
        return tagArray.toArray(new String[0]);
    }

    @OnClick(R.id.addTagBtn)
    void addTag() {
        // The preselection of -1 opens the list with nothing checked. The choice files the
        // question under the picked tag, and OnSetQuestionTagEvent then refreshes the display.
        new MaterialDialog.Builder(this)
                .title("选择分组")
                .items(getOtherChoice())
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        Tag t = getOhterTags().get(which);
                        TeacherApplication.getInstance();
                        TeacherApplication.getJobManager().addJob(new SetQuestionInTagJob(source, relatedId, questionId, t.getId()));
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.setTagBtn)
    void setTag() {
        new MaterialDialog.Builder(this)
                .title(currentTag.getTitle())
                .items("移动分组", "取消收藏")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Position 0 moves the question to another tag using the same flow as
                        // addTag; position 1 asks for confirmation before removing it from its
                        // tag.
                        switch (which) {
                            case 0:
                                new MaterialDialog.Builder(ShowQuestionActivity.this)
                                        .title("选择分组")
                                        .items(getOtherChoice())
                                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                Tag t = getOhterTags().get(which);

                                                TeacherApplication.getInstance();
                                                TeacherApplication.getJobManager().addJob(new SetQuestionInTagJob(source, relatedId, questionId, t.getId()));
                                                return true;
                                            }
                                        })
                                        .show();
                                break;
                            case 1:
                                new MaterialDialog.Builder(ShowQuestionActivity.this)
                                        .title("取消收藏")
                                        .content("确认取消本题的收藏")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Ordinal 0 of DialogAction is the positive button,
                                                // so only the confirm button removes the tag; onAny
                                                // also fires for the negative button, which does
                                                // nothing.
                                                if (which.ordinal() == 0) {
                                                    TeacherApplication.getInstance();
                                                    TeacherApplication.getJobManager().addJob(new RemoveQuestionInTagJob(questionId));
                                                }
                                            }
                                        })
                                        .show();
                                break;
                        }
                    }
                })
                .show();
    }

    public void onEventMainThread(OnSetQuestionTagEvent event) {
        Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();

        // Re-queries the tag so currentTag and the button visibility follow the new state.
        initTag();
    }

    public void onEventMainThread(OnRemoveTagInQuestionEvent event) {
        Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();

        initTag();
    }

    void showQuestionData(Question question) {
        // Only the sub-question at index is shown, together with the shared question body.
        SubQuestion subQuestion = question.getSubQuestions().get(index);
        String content = question.getBody();
        String subQuestionContent = subQuestion.getBody();

        StringBuilder questionContent = new StringBuilder();

        // The header is the type name in brackets, looked up from the sub-question's type,
        // followed by a break and the question body.
        questionContent.append("[").append(Enumeration.questionType.get(subQuestion.getType())).append("]").append(" ");
        questionContent.append(BR);
        questionContent.append(content);
        // The numbered sub-question line is added only when its body is non-empty, so a
        // single-part question shows just the header and body.
        if (!TextUtils.isEmpty(subQuestionContent)) {
            questionContent.append(BR).append(subQuestion.getNumber()).append("  ").append(subQuestionContent).append(BR);
        }
        contentTexView.setRichText(questionContent.toString());
        // Tapping an image opens it full screen, using the URL at the tapped position.
        contentTexView.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                String imageUrl = imageUrls.get(position);

                ActivityUtil.gotoShowQuestionPictureActivity(ShowQuestionActivity.this, imageUrl);
            }
        });

        // Joins the answer and the explanation under their headings, one break after each heading.
        StringBuffer explain = new StringBuffer();

        explain.append("[正确答案]");
        explain.append(BR);
        explain.append(subQuestion.getAnswer());
        explain.append(BR);
        explain.append("[解析]");
        explain.append(BR);
        explain.append(subQuestion.getExplanation());

        explainTextView.setRichText(explain.toString());
        explainTextView.setOnImageClickListener(new RichText.OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                String imageUrl = imageUrls.get(position);

                ActivityUtil.gotoShowQuestionPictureActivity(ShowQuestionActivity.this, imageUrl);
            }
        });

        // The action bar title repeats the type name used in the header.
        getSupportActionBar().setTitle(Enumeration.questionType.get(subQuestion.getType()));
    }

    void showPathData(boolean needFetch) {
        // This lookup runs first in both the fetch and the render paths.
        q = CacheQuestionPathHelper.getQuestionPathFromCache(source, relatedId, questionId);

        // needFetch is false when called after a path fetch, so a second cache miss does not queue
        // the job again.
        if (q == null && needFetch) {
            QuestionInfo info = new QuestionInfo(source, relatedId, questionId);
            List<QuestionInfo> data = new ArrayList<>();

            data.add(info);

            TeacherApplication.getJobManager().addJobInBackground(new GetQuestionPathJob(questionId, data));
        } else {
            StringBuffer title = new StringBuffer();

            // With page 12 and cascade [A, B], the title becomes "《 name 》<br/>(P12) B", so only
            // the last cascade entry is shown.
            title.append("《 ").append(q.gerSourceName()).append(" 》").append(BR);

            if (q.getQuestionInfo().getPage() > 0) title.append("(P").append(q.getQuestionInfo().getPage()).append(")").append(" ");

            if (q.getCascade().size() > 0) title.append(q.getCascade().get(q.getCascade().size() - 1).getTitle());

            chapterTexView.setText(Html.fromHtml(title.toString()));
        }
    }

    void initTag() {
        TeacherApplication.getJobManager().addJobInBackground(new GetQuestionTagJob(questionId));
    }

    public void onEventMainThread(OnGetQuestionPathEvent event) {
        // The path job is created with questionId as its serial, which lets a result for another
        // question be ignored.
        if (event.getSerial() == questionId) {
           // Passing false re-reads the cache without starting another fetch.
           showPathData(false);
        }
    }

    public void onEventMainThread(OnGetQuestionTagEvent event) {
        // Results for other questions are ignored.
        if (event.getQuestionId() == questionId) {
            if (event.isTagged()) {
                // A fresh Tag holds only the id and name from the event.
                currentTag = new Tag();
                currentTag.setId(event.getInfo().getTagId());
                currentTag.setTitle(event.getInfo().getTagName());

                tagInfo.setText("已添加至 [" + currentTag.getTitle() + "] 分组");
                // Tagged questions show the tag info and the move or remove button instead of the
                // add button; the else branch reverses this.
                addTagBtn.setVisibility(View.GONE);
                setTagBtn.setVisibility(View.VISIBLE);
                tagInfo.setVisibility(View.VISIBLE);
            } else {
                currentTag = null;
                addTagBtn.setVisibility(View.VISIBLE);
                setTagBtn.setVisibility(View.GONE);
                tagInfo.setVisibility(View.GONE);
            }
        }
    }
}
