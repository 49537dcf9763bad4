/*
 * Homework-marking screen that gives BaseActivity its layout and root view id and sets the action
 * bar title; its click handler is empty.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

public class WrongQuestionMarkActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("批改作业");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wrong_question_mark;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {

    }

}
