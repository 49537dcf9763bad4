/*
 * Cart review screen that reuses the base cart bar, relabels its send text to the confirm string,
 * and sends a tap on the bar to MakeConfirmActivity.
 */
package cn.melnetra.android.teacher.assign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.melnetra.android.teacher.R;

public class AssignCartContentActivity extends AssignCartBaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_assign_cart_content;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must come first because it assigns assignContentCartDialogFragment, and
        // textSend must already be bound for this call not to throw. The listener set next
        // replaces the one from the fragment's onCreateView, which would otherwise start
        // AssignCartContentActivity again.
        assignContentCartDialogFragment.textSend.setText(R.string.assign_confirm_send);
        assignContentCartDialogFragment.assignContentDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssignCartContentActivity.this, MakeConfirmActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
