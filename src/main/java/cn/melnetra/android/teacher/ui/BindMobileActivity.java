/*
 * Screen for binding a mobile number. onCreate sets the layout, looks up the inputs, layouts and
 * buttons, and then wires the send-code and bind buttons, each of which only shows a toast.
 */
package cn.melnetra.android.teacher.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;

public class BindMobileActivity extends AppCompatActivity {
    private EditText editNumber, editCode;
    private LinearLayout bindLayout, successLayout;
    private TextView sendCode;
    private Button bindMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        // initView must run before initListener, because the listeners are attached to sendCode
        // and bindMobile, which stay null until initView has found them.
        initView();
        initListener();

    }

    private void initListener() {
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.toastString(BindMobileActivity.this, "发送验证码");
            }
        });
        bindMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.toastString(BindMobileActivity.this, "绑定手机号");
            }
        });
    }

    private void initView() {
        // Each lookup is cast to the widget type expected at that id, so a different widget type
        // in the layout throws ClassCastException here.
        editNumber = (EditText) findViewById(R.id.et_mobile_number);
        editCode = (EditText) findViewById(R.id.et_yanzhengma);
        bindLayout = (LinearLayout) findViewById(R.id.ll_bind_layout);
        successLayout = (LinearLayout) findViewById(R.id.ll_bind_success);
        sendCode = (TextView) findViewById(R.id.tv_send_code);
        bindMobile = (Button) findViewById(R.id.btn_to_bind);
    }


    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * activity; handleMessage only passes to the base class.
     */
    Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage (Message msg)
        {   //此方法在ui线程运行
            super.handleMessage(msg);
        }
    };
}
