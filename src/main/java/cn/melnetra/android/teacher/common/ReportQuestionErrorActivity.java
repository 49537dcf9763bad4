/*
 * Lets a teacher report errors in one question. onCreate reads the question id and sub-question
 * index from the intent and fills the tag view with one tag per label in texts. Tapping a tag
 * toggles it in selectedText and restyles it. onSubmit maps the selected labels to the server
 * codes in values and enqueues a ReprotQuestionErrorJob with the free-text description, then
 * closes the screen without waiting for the job.
 */
package cn.melnetra.android.teacher.common;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.module.homework.ReprotQuestionErrorJob;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class ReportQuestionErrorActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_report_question_error;
    }

    public static final String QUESTION_ID = "QUESTION_ID";
    public static final String QUESTION_INDEX = "QUESTION_INDEX";
    @Bind(R.id.tagview)
    TagView tagview;
    @Bind(R.id.description)
    EditText description;
    static String[] texts = {"题干有误", "答案有误", "解析有误", "页码错误", "其它错误"};
    // Server-side codes, index-aligned with texts
    static String[] values = {"BODY","ANSWER","DESC","PAGE","OTHER"};
    /**
     * Holds label strings in tap order, not indexes; the toggle in onTagClick keeps each label in
     * it at most once.
     */
    List<String> selectedText = new ArrayList<>();
    int index;
    int questionId;
    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, so the report would be sent for question 0.
        index = getIntent().getIntExtra(QUESTION_INDEX,0);
        questionId = getIntent().getIntExtra(QUESTION_ID,0);
        // tagview must already be bound after super.onCreate, since it is used here directly.
        for(String str:texts){
            Tag t = generateTag(str);
            tagview.addTag(t);
        }
        tagview.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // The label text itself decides the state: present means selected, so a second tap
                // clears it.
                if(selectedText.contains(tag.text)){
                    setTagNormal(tag);
                    selectedText.remove(tag.text);
                } else {
                    setTagSelected(tag);
                    selectedText.add(tag.text);
                }
                // Style changes go into the Tag objects' fields, so the view is redrawn to show
                // them.
                tagview.drawTags();
            }
        });
    }

    private Tag generateTag(String text){
        Tag t = new Tag(text);
        setTagNormal(t);
        return t;
    }

    private void setTagNormal(Tag t){
        t.layoutBorderSize = 2.0f;
        t.layoutBorderColor = getResources().getColor(R.color.colorPrimary);
        t.layoutColor = getResources().getColor(R.color.c_white);
        t.layoutColorPress = getResources().getColor(R.color.colorPrimaryDark);
        t.tagTextColor = getResources().getColor(R.color.colorPrimary);
    }

    /**
     * Differs from setTagNormal only in fill and text colour: selected tags are filled with the
     * primary colour and use white text.
     */
    private void setTagSelected(Tag t){
        t.layoutBorderSize = 2.0f;
        t.layoutBorderColor = getResources().getColor(R.color.colorPrimary);
        t.layoutColor = getResources().getColor(R.color.colorPrimary);
        t.layoutColorPress = getResources().getColor(R.color.colorPrimaryDark);
        t.tagTextColor = getResources().getColor(R.color.textColorWhite);
    }

    @OnClick(R.id.btnSubmit)
    void onSubmit(){
        // With nothing selected, a toast is shown and the screen stays open.
        if(selectedText.size() == 0) {
            Toast.makeText(this,"请选择错误分类",Toast.LENGTH_SHORT).show();
        } else {
            String desc = description.getText().toString();
            List<String> value = new ArrayList<>();
            // Codes follow tap order; selecting the second label and then the first gives
            // ["ANSWER", "BODY"].
            for(String str:selectedText){
                for(int i=0;i<texts.length;i++){
                    if(texts[i].equals(str)){
                        value.add(values[i]);
                    }
                }
            }
            // The job runs in the background and the screen finishes at once, so the toast only
            // confirms queuing, not delivery.
            TeacherApplication.getJobManager().addJobInBackground(new ReprotQuestionErrorJob(questionId, index, desc, value));
            Toast.makeText(this,"已提交报错信息", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
