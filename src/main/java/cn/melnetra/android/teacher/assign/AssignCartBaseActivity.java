/*
 * Base for screens that show a floating cart bar whose visibility and number follow the size of
 * the application-wide assign cart. onCreate finds the bar fragment in the layout. setCart runs on
 * every resume and whenever the handler receives ACTION_UPDATE_COUNT. It reads the cart count and
 * shows the bar with that number when the count is above zero, or hides it with 0 otherwise.
 */
package cn.melnetra.android.teacher.assign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;

public abstract class AssignCartBaseActivity extends BaseActivity {


    /**
     * Assigned in onCreate from the fragment with id assignContentDialogFragment. It stays null if
     * a subclass layout has no such fragment, and setCart would then throw.
     */
    protected AssignContentCartDialogFragment assignContentCartDialogFragment;
    public static int ACTION_UPDATE_COUNT = 2;

    /**
     * Created with the activity, so messages are handled on the main thread. Any code holding it
     * can send what == ACTION_UPDATE_COUNT to refresh the bar; every other what value is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_UPDATE_COUNT) {
                setCart();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assignContentCartDialogFragment = (AssignContentCartDialogFragment) getSupportFragmentManager().findFragmentById(R.id.assignContentDialogFragment);
    }


    @Override
    public void onResume() {
        super.onResume();
        setCart();
    }

    void setCart() {
        int count = TeacherApplication.getTeacherAssignCart().getCount();
        if (count > 0) {
            showAssignFragment(true);
            assignContentCartDialogFragment.showCount(count);
        } else {
            showAssignFragment(false);
            assignContentCartDialogFragment.showCount(0);
        }
    }


    void showAssignFragment(boolean show) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (show) {
            ft.show(assignContentCartDialogFragment);
        } else {
            ft.hide(assignContentCartDialogFragment);
        }
        // commitAllowingStateLoss lets setCart run after the state has been saved, for example
        // from a late handler message, without an IllegalStateException. The show or hide may then
        // be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }
}
