/*
 * Modal dialog that asks for a group name and passes it to a CreateGroupDialogListener. The
 * builder-style setters only store values, and initView applies them after onCreate inflates the
 * layout. They must therefore be called before the dialog is first shown. Confirm hands over the
 * text field contents and cancel only notifies the listener. Neither button dismisses the dialog
 * here, so dismissal is left to the listener.
 */
package cn.melnetra.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.R;

/**
 * 创建分组 Dialog
 */
public class CreateGroupDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private Button cancel, confirm;
    private String title, positiveName, negativeName, hint;
    private CreateGroupDialogListener listener;
    private TextView createView;
    private ListView mListView;
    private EditText editText;


    public CreateGroupDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CreateGroupDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected CreateGroupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_create_layout);
        // Outside taps are ignored, so the dialog ends through its buttons or the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }


    public CreateGroupDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CreateGroupDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CreateGroupDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public CreateGroupDialog setListener(CreateGroupDialogListener listener) {
        this.listener = listener;
        return this;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        createView = (TextView) findViewById(R.id.tv_create_group);
        mListView = (ListView) findViewById(R.id.group_listView);
        editText = (EditText) findViewById(R.id.et_group_name);
        cancel = (Button) findViewById(R.id.btn_cancel);
        confirm = (Button) findViewById(R.id.btn_confirm);
        // A null or empty label keeps the layout's default text. The same rule applies to the
        // title and hint below.
        if (!TextUtils.isEmpty(positiveName)) {
            confirm.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancel.setText(negativeName);
        }

        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(title);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any button is tapped, since it is called without
                // a null check.
                listener.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is passed exactly as typed, without trimming, so an empty or
                // whitespace-only string can reach the listener.
                String groupName = editText.getText().toString();
                listener.confirm(groupName);
            }

        });

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

    }


    /**
     * Like the other setters, this only stores the value. initView applies it once, so calling
     * this after the dialog has been created has no effect.
     */
    public CreateGroupDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }
}
