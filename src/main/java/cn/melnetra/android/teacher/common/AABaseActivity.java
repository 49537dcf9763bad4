/*
 * Base activity that hooks each screen into app-wide bookkeeping and gives subclasses shared UI
 * helpers. onCreate and onDestroy add and remove the activity in TeacherApplication's list.
 * onStart and onStop report visibility to AppForegroundStateManager, and onResume and onPause
 * forward to MobclickAgent analytics. It holds two dialogs: a small spinner reused by showLoading
 * and hideLoading, and a MaterialDialog progress dialog rebuilt on every showProgress. Error
 * messages appear as Snackbars anchored on rootView.
 */
package cn.melnetra.android.teacher.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.ErrorHandleUtil;
import cn.melnetra.android.common.util.AppForegroundStateManager;
import cn.melnetra.android.common.view.BaseView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 基类
 */

public abstract class AABaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Rebuilt on each showProgress; hideProgress dismisses it but keeps the reference.
     */
    private MaterialDialog progressDialog;
    /**
     * Built on the first showLoading and reused after that.
     */
    private Dialog loadingDialog;
    /**
     * Anchor for Snackbars and Retrofit error display; when still null, checkRootView fills it
     * from the view with id mainLayout, so the layout needs that id unless a subclass assigns this
     * first.
     */
    protected View rootView;

    @Override
    protected void onStart() {
        super.onStart();
        AppForegroundStateManager.getInstance().onActivityVisible(this);
    }

    @Override
    protected void onStop() {
        // Reported before super.onStop, mirroring onStart, which reports after super.onStart.
        AppForegroundStateManager.getInstance().onActivityNotVisible(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with finishActivity in onDestroy, so the application's list holds only activities
        // not yet destroyed.
        TeacherApplication.getInstance().addActivity(this);
    }

    /**
     * FINISH周围动画
     */
    protected void onFinishAnimation() {
        // Must run right after finish() so these animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.horizontal_close_in_anim,
                R.anim.horizontal_close_out_anim);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar Up/home button closes this screen with the close animation and consumes
            // the event; every other item goes to the default handling.
            case android.R.id.home:
                this.finish();
                onFinishAnimation();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public Dialog createLoadingDialog(Context context) {
        // Inflated without a parent, so its size comes only from the params given to
        // setContentView below.
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        CircleProgressBar tv = (CircleProgressBar) v.findViewById(R.id.progressBar);
        tv.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The dialog content is a fixed 80dp square, converted to pixels for this screen's
        // density.
        int dp80 = DisplayUtil.dip2px(this, 80);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(dp80, dp80));// 设置布局
        return loadingDialog;

    }

    public void handleError(Throwable error) {
        if (error instanceof RetrofitError) {
            RetrofitError re = (RetrofitError) error;
            // The static type is RetrofitError here, so this resolves to the RetrofitError
            // overload rather than calling this method again.
            handleError(re);
        } else {
            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void showLoading() {
        // Created lazily on the first call.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }
        loadingDialog.show();
    }


    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示进度对话框
     */
    public void showProgress(boolean cancelable, String... content) {
        String title = "请稍候";
        String message = "正在加载";
        // The varargs give the title first and the message second, and extra values are ignored;
        // showProgress(false, "上传中") keeps the default message 正在加载.
        if (content != null) {
            if (content.length > 0) {
                title = content[0];
            }
            if (content.length > 1) {
                message = content[1];
            }
        }
        // Each call dismisses any dialog still shown before replacing the reference, so only one
        // progress dialog is on screen at a time.
        hideProgress();
        progressDialog = null;
        // progress(true, 0) makes an indeterminate spinner; cancelable decides whether back or an
        // outside tap can close it.
        progressDialog = new MaterialDialog.Builder(this)
                .cancelable(cancelable)
                .title(title)
                .content(message).progress(true, 0)
                .build();
        progressDialog.show();
    }

    /**
     * 隐藏进度对话框
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeacherApplication.getInstance().finishActivity(this);
    }

    @Override
    public void handleError(RetrofitError error) {
        // Resolves the anchor before ErrorHandleUtil shows the error against it.
        checkRootView();
        ErrorHandleUtil.handleRetrofitErrorAndDisplay(error, rootView);
    }

    private void checkRootView() {
        // The lookup runs once, and later calls reuse the cached view.
        if (rootView == null) {
            rootView = this.findViewById(R.id.mainLayout);
        }
    }

    @Override
    public void showError(int message) {
        checkRootView();
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    public void showError(String message) {
        checkRootView();
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        // The view only supplies a window token, so any view in the keyboard's window works.
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
