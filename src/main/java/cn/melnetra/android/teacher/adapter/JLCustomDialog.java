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

    private String text;
    private String title;
    private TextView textView;
    private TextView textViewTitle;
    Context context;
    /**
     * This layout is passed to setContentView in onCreate. It must contain the tv_text and
     * tv_title views.
     */
    int layoutRes;


    public JLCustomDialog(Context context) {
        super(context);
        this.context = context;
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

        setContentView(layoutRes);
        initView();
    }

    private void initView() {
        textView = findViewById(R.id.tv_text);
        textView.setText(text);
        textViewTitle = findViewById(R.id.tv_title);
        textViewTitle.setText(title);
    }

    public void setContent(View view) {
        View inflate = View.inflate(context, R.layout.custom_dialog, null);
        continer = inflate.findViewById(R.id.container);
        continer.removeAllViews();
        continer.addView(view);
    }

    /**
     * Text and title are applied only in onCreate. Set them before the dialog is first shown, or
     * the change will not appear.
     */
    public void setText(String s) {
        text = s;

    }

    public void setCustomTitle(String s) {
        title = s;
    }
}
