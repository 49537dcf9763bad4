/*
 * Activity for the custom tag screen; it only inflates activity_custom_tag and adds no behaviour
 * of its own.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.melnetra.android.teacher.R;

/**
 *@description 自定义标签页面
 */
public class CustomTagActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tag);
    }
}
