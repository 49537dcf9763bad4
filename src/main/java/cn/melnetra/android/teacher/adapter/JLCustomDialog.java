/*
 * A Dialog that inflates a chosen layout, custom_dialog by default, and fills its tv_text and
 * tv_title views from strings set beforehand. An optional custom view can be placed into the
 * layout's container either before or after the dialog is created.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;

/**
 * 通用弹框
 */

public class JLCustomDialog extends Dialog {

    private FrameLayout continer;
    private View contentView;

    private String text;
    private String title;
    private TextView textView;
    private TextView textViewTitle;
    Context context;
    /**
     * Layout passed to setContentView; it must contain tv_text and tv_title, since initView looks
     * both up and sets their text.
     */
    int layoutRes;


    public JLCustomDialog(Context context) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.custom_dialog;
    }

    public JLCustomDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public JLCustomDialog(Context context, int themeResId, int layoutRes) {
        super(context, themeResId);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Text and title are read once during creation, so setText and setCustomTitle only take
        // effect if called before this runs.
        setContentView(layoutRes);
        continer = findViewById(R.id.container);
        // A content view given before creation is added here, once the container exists.
        if (continer != null && contentView != null) {
            continer.removeAllViews();
            continer.addView(contentView);
        }
        initView();
    }

    private void initView() {
        textView = findViewById(R.id.tv_text);
        textView.setText(text);
        textViewTitle = findViewById(R.id.tv_title);
        textViewTitle.setText(title);
    }

    public void setContent(View view) {
        contentView = view;
        // After creation the container exists and the view is swapped in at once; before that it
        // is only stored for onCreate.
        if (continer != null) {
            continer.removeAllViews();
            continer.addView(view);
        }
    }

    public void setText(String s) {
        text = s;

    }

    public void setCustomTitle(String s) {
        title = s;
    }
}
