/*
 * Gives fragments shared layout inflation and view binding, an animated replace helper, and title
 * bar helpers that search a root view passed in by the caller. Its BaseView methods forward to the
 * host by casting getActivity() to BaseActivity, so the host must extend it and the fragment must
 * be attached when they are called. The exception is the progress dialog, which goes straight to
 * DialogUtils. onEventMainThread hides the loading dialog and hands Retrofit errors to the
 * activity's handler.
 */
package cn.melnetra.android.teacher.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.melnetra.android.common.async.ErrorEvent;
import cn.melnetra.android.common.view.BaseView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.util.DialogUtils;

import retrofit.RetrofitError;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * The layout id that onCreateView inflates.
     */
    public abstract int setFragmentLayout();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(setFragmentLayout(), container, false);

        // Binds the annotated views from this root. onDestroy unbinds them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    //    ////////////////////////////////////////fragment跳转//////////////////////////////////////
    protected void jumpToFragment(Fragment jumpToFragment, int location, boolean addBackStack) {
//        横向切换动画。
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // The first two animations are the enter and exit for this transaction. The last two are
        // used when it is popped from the back stack.
        transaction.setCustomAnimations(R.anim.horizontal_open_in_anim,
                R.anim.horizontal_open_out_anim,
                R.anim.horizontal_close_in_anim,
                R.anim.horizontal_close_out_anim);
        // location is a container view id in the host activity, and replace removes the fragments
        // already in it.
        transaction.replace(location, jumpToFragment);
        if (addBackStack) {
            // With a null name, pressing back pops this transaction and brings back the previous
            // fragment.
            transaction.addToBackStack(null);
        }
        // commit runs asynchronously and throws IllegalStateException if the host has already
        // saved its state.
        transaction.commit();

    }


    public void initTitle(View mRootview, String title) {
        TextView tv_title = (TextView) mRootview.findViewById(R.id.tv_title);
        tv_title.setText(title);   //标题内容


    }

    public void setTitleBgWhite(View mRootview) {
        RelativeLayout reLayout = (RelativeLayout) mRootview.findViewById(R.id.title);
        reLayout.setBackgroundColor(Color.WHITE);

        ImageView img_title_left = (ImageView) mRootview.findViewById(R.id.img_title_left);
        img_title_left.setImageResource(R.drawable.new_left_back);
        TextView tv_title = (TextView) mRootview.findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.BLACK);
        TextView tv_title_left = (TextView) mRootview.findViewById(R.id.tv_title_left);
        tv_title_left.setTextColor(Color.BLACK);
        TextView tv_title_right = (TextView) mRootview.findViewById(R.id.tv_title_right);
        int myColor = getResources().getColor(R.color.colorAccent);
        tv_title_right.setTextColor(myColor);
    }


    public void initTitleBarRightIcon(View mRootview, int iconId) {
        ImageView img_right_view = (ImageView) mRootview.findViewById(R.id.img_title_right_1);
        LinearLayout ll_left = (LinearLayout) mRootview.findViewById(R.id.title_ll_left);
        // Copies the icon's current size into new params with a 24 px right margin, and hides the
        // left area.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(img_right_view.getLayoutParams());
        layoutParams.setMargins(0, 0, 24, 0);
       img_right_view.setLayoutParams(layoutParams);
        ll_left.setVisibility(View.GONE);
        img_right_view.setVisibility(View.VISIBLE);
        img_right_view.setImageResource(iconId);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * 加载提示进度条
     */
    @Override
    public void showLoading() {
        ((BaseActivity)getActivity()).showLoading();
    }

    @Override
    public void hideLoading() {

        ((BaseActivity)getActivity()).hideLoading();
    }

    public void dismissProgressDialog(){
        DialogUtils.dismissDialog();
    }
    /**
     * Goes to DialogUtils directly rather than through the host activity.
     */
    public void showProgressDialog(){
        DialogUtils.showLoadingDialog(getActivity());
    }

    @Override
    public void handleError(RetrofitError e) {

        ((BaseActivity)getActivity()).handleError(e);

    }

    @Override
    public void showError(int errorString) {
        ((BaseActivity)getActivity()).showError(errorString);

    }
    public void onEventMainThread(ErrorEvent event) {
        hideLoading();

        // Only Retrofit errors are shown. Any other exception just hides the loading dialog.
        if (event.getException() instanceof RetrofitError) {
            handleError((RetrofitError) event.getException());
        }
    }
}
