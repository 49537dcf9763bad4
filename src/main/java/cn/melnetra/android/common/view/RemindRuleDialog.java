/*
 * Dialog that inflates dialog_remind_rule and wires its two texts to a RemingRuleListener: the
 * see-rules text calls seeRules and the confirm text calls confirm.
 */
package cn.melnetra.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.melnetra.android.common.R;

/**
 * 提示只能取消自己标记的知识点：查看规则 / 知道了
 */
public class RemindRuleDialog extends Dialog {

    private RemingRuleListener remindListener;

    public RemindRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setRemindListener(RemingRuleListener remindListener) {
        this.remindListener = remindListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind_rule);
        // The listener is read at click time, so it may be set before or after show; with no
        // listener the buttons do nothing, and neither button dismisses the dialog, which is left
        // to the listener.
        findViewById(R.id.tv_see_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remindListener != null) {
                    remindListener.seeRules();
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remindListener != null) {
                    remindListener.confirm();
                }
            }
        });
    }
}
