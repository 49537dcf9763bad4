/*
 * Screen for binding a mobile number. onCreate inflates the layout, then initView looks up the
 * views, and only after that initListener attaches the click handlers. Each of the two handlers
 * shows a toast.
 */
package cn.melnetra.android.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.util.Util;

public class BindMobileActivity extends AppCompatActivity {

    private LinearLayout bindLayout;
    private LinearLayout successLayout;

    private TextView sendCode;
    private Button bindMobile;
    private EditText editNumber;
    private EditText editCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);

        // initView must run before initListener. The listeners are set on sendCode and bindMobile,
        // which stay null until initView assigns them, so swapping the two calls throws
        // NullPointerException.
        initView();
        initListener();
    }

    private void initListener() {
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toastString(BindMobileActivity.this, "发送验证码");
            }
        });

        bindMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toastString(BindMobileActivity.this, "绑定手机号");
            }
        });
    }

    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private void initView() {
        // Each lookup casts to the widget class expected for that id. If the layout gives the id
        // to another widget class, the activity fails with ClassCastException while it is being
        // created.
        editNumber = ((EditText)findViewById(R.id.et_mobile_number));
        editCode = ((EditText)findViewById(R.id.et_yanzhengma));

        bindLayout = ((LinearLayout) findViewById(R.id.ll_bind_layout));
        successLayout = ((LinearLayout) findViewById(R.id.ll_bind_success));
        
        sendCode = ((TextView) findViewById(R.id.tv_send_code));
        bindMobile = ((Button) findViewById(R.id.btn_to_bind));
    }
}
