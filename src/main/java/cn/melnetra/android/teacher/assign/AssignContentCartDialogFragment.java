/*
 * Cart bar fragment that shows the cart count and opens AssignCartContentActivity when tapped.
 * Host activities call showCount and toggle its visibility. Because the layout and send text are
 * protected fields, a host can relabel the text or replace the tap listener.
 */
package cn.melnetra.android.teacher.assign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

public class AssignContentCartDialogFragment extends BaseFragment {
    @Bind(R.id.assignCartCountTextView)
    TextView assignCartCountTextView;
    @Bind(R.id.assignContentDialogLayout)
    protected RelativeLayout assignContentDialogLayout;
    @Bind(R.id.textSend)
    protected TextView textSend;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields are read only after super.onCreateView returns, and that call must have
        // filled them for the next line not to throw.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        assignContentDialogLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goToContentConfirm();
            }
        });
        return v;
    }

    public int setFragmentLayout() {
        return R.layout.fg_assign_content_dialog;
    }


    public void showCount(int count) {
        // Appending to "" turns the number into text. Passing the int alone would pick the setText
        // overload that treats it as a string resource id.
        assignCartCountTextView.setText(count + "");
    }

    //跳转到布置内容列表
    protected void goToContentConfirm() {
        Intent intent = new Intent(getActivity(), AssignCartContentActivity.class);
        startActivity(intent);
    }

}
