/*
 * Serves as the common base for the app's screens: onCreate inflates the subclass's layout, hands
 * the activity to the application object, binds views, restores saved fields and subscribes to the
 * default EventBus, and onDestroy unsubscribes. The title bar helpers look up fixed view ids in
 * the subclass layout and set this activity as their click listener. Those clicks pass through
 * onClick, which calls Util.setButtonUnenable3s on the view and then onClickEvent. There are two
 * loading indicators held here: a lazily built circular dialog in loadingDialog and a
 * MaterialDialog in progressDialog. DialogUtils keeps a third one of its own. Permission results
 * are reduced to a single flag that isPermission reports.
 */
package cn.melnetra.android.teacher.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.melnetra.android.common.async.ErrorEvent;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.DisplayUtil;
import cn.melnetra.android.common.ui.ErrorHandleUtil;
import cn.melnetra.android.common.util.LoadingDialog;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.BaseView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.util.DialogUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import easypermission.davidinchina.com.easylibrary.EasyPermission;

import icepick.Icepick;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Subclasses supply the layout and the id of its root view. Both are read once in onCreate, before
 * any title helper can run.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, View.OnClickListener {
    /**
     * Passed to setContentView before anything else in onCreate, so every findViewById in this
     * class searches this layout.
     */
    protected abstract int getLayoutResource();

    /**
     * Must name a view inside the layout, because onCreate uses the found view at once without a
     * null check.
     */
    protected abstract int getRootViewId();

    /**
     * Gets every click routed through onClick. Subclasses tell the sources apart by view id.
     * Screens that route no click here keep this empty one.
     */
    public void onClickEvent(View view) {
    }

    /**
     * mark.SubjectQuestionActivity and assign.ChooseSourceActivity turn off closing by a swipe from
     * the screen's edge. No screen here closes by a swipe (only by the back key or the bar's arrow),
     * so there is nothing to turn off.
     */
    protected void setSwipeBackEnable(boolean enable) {
    }

    /**
     * Null when the layout has no view with id toolbar, in which case onCreate skips the action
     * bar setup.
     */
    protected Toolbar toolbar;

    /**
     * Also serves as the anchor that handleError passes to ErrorHandleUtil.
     */
    public View rootView;
    /**
     * Built on the first showLoading or showLoadingCantCancel call and reused after that, so
     * hideLoading only dismisses it and never drops it.
     */
    private Dialog loadingDialog;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be set before ButterKnife.bind and the lookups below, because they all
        // search this layout.
        setContentView(getLayoutResource());
        TeacherApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);

        // Restores the fields that onSaveInstanceState saved. savedInstanceState is null on a
        // first launch.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Subscribes to the bus so that onEventMainThread(ErrorEvent) is called. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);


        rootView = findViewById(getRootViewId());
//        设置白色背景
        rootView.setBackgroundResource(R.color.c_white);
        // The lookup returns null when the layout has no toolbar, and then the block below is
        // skipped.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        createLog();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Shows the up arrow. Its press arrives in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.c_black));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the annotated fields after the superclass has written its own state. This pairs
        // with the restore in onCreate.
        Icepick.saveInstanceState(this, outState);
    }

    //    协助实现动画过程
    protected void onFinishAnimation() {
        // Called right after finish, so the closing screen uses the close animations, the reverse
        // of the open pair in goToActivity.
        overridePendingTransition(R.anim.horizontal_close_in_anim,
                R.anim.horizontal_close_out_anim);
    }


    protected void getPermission(String ... permission){
        // Always uses request code 100. The answer arrives in onRequestPermissionsResult, which
        // ignores the code.
        EasyPermission.with(this)
                .code(100)
                .permissions(permission)
                .request();

    }

    protected void setActionBarIcon(int backgroundId) {
        // Needs a toolbar in the layout, because the toolbar field is null otherwise.
        toolbar.setNavigationIcon(backgroundId);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The up arrow closes the screen and plays the close animation. Every other item goes to
        // the superclass.
        if (menuId == android.R.id.home) {
            finish();
            onFinishAnimation();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a new dialog on each call. Only showLoading and showLoadingCantCancel cache the
     * result, in the field that this local variable shadows.
     */
    public Dialog createLoadingDialog(Context context) {

        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog,
                null);// 得到加载view
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        CircleProgressBar progressBar = (CircleProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Both sides are 80 dp, which DisplayUtil.dip2px converts into pixels for this screen.
        int width = DisplayUtil.dip2px(this, 80);
        int hight = DisplayUtil.dip2px(this, 80);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(width,
                hight));

        return loadingDialog;
    }


    /**
     * Starts true and reflects only the most recent permission result.
     */
    private boolean mIsPermission = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();

        // A single denied entry makes the whole request count as denied, so granting two of three
        // permissions leaves the flag false. An empty grantResults, which Android gives when a
        // request is interrupted, counts as granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            mIsPermission = false;

        } else {
            mIsPermission = true;
        }

    }
    public boolean isPermission(){
        return mIsPermission;

    }


    @Override
    public void onResume() {
        // Analytics resume and pause calls, paired with the one in onPause.
        MobclickAgent.onResume(this);

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 加载提示进度条
     */
    @Override
    public void showLoading() {
        // Built lazily and then reused. setCancelable is applied again on each call, because
        // showLoadingCantCancel may have changed it on the same dialog.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }

        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Holds the MaterialDialog from showPregress so that hideProgress can dismiss it. It is
     * separate from loadingDialog.
     */
    private MaterialDialog progressDialog;
    public LoadingDialog showProgressDialog(){
        // Delegates to DialogUtils, which keeps its own dialog. dismissProgressDialog is the
        // counterpart.
        return DialogUtils.showLoadingDialog(this);
    }

    public void  dismissProgressDialog(){
        DialogUtils.dismissDialog();
    }

    /**
     * mes gives an optional title and then optional content, and missing entries keep the
     * defaults. For example, showPregress(false, "Saving") shows the title Saving with the default
     * content, and the user cannot cancel it.
     */
    public void showPregress(boolean cancel2,String ...mes){
        String title = "请稍候";
        String content = "正在加载";
        if(mes != null){
            if(mes.length > 0) title = mes[0];
            if(mes.length > 1)content = mes[1];
        }
        // Any dialog still shown is dismissed before a new one is built, so only one is on screen.
        hideProgress();
        progressDialog = null;
        // progress(true, 0) makes an indeterminate spinner, so no progress value is ever updated.
        progressDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .build();
        progressDialog.setCancelable(cancel2);
        progressDialog.show();

    }
    public void hideProgress(){
        // The reference stays set, so a second call only dismisses the same dialog again.
        if(progressDialog != null)progressDialog.dismiss();
    }


    public void showLoadingCantCancel(){
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }

        // The back key and taps outside do not close it. Only hideLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    @Override
    public void hideLoading() {
        // Does nothing if no loading dialog has been built yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void createLog() {
        // getClass() gives the concrete subclass, so each screen logs its own name.
        LogUtil.log(this.getClass().getName());
    }


    public void setTitleText(String title) {
        // This helper and the title helpers below need the shared title bar ids in the layout,
        // because each found view is used without a null check.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * Switches the title bar to a light look: white background, a dark back icon, black title and
     * left text, and accent-coloured right text.
     */
    public void setTitleBgWhite() {
        RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.title);
        reLayout.setBackgroundColor(Color.WHITE);
        ImageView img_title_left = (ImageView) findViewById(R.id.img_title_left);
        img_title_left.setImageResource(R.drawable.new_left_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.BLACK);
        TextView tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setTextColor(Color.BLACK);
        TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        int myColor = getResources().getColor(R.color.colorAccent);
        tv_title_right.setTextColor(myColor);
    }

    public void initTitle(String title) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            // A title longer than 8 characters is cut to its first 8 plus "...". For example, a
            // 10-character title shows 8 characters and then the dots. A null or empty title is
            // set unchanged.
            if (title.length() > 8) {
                tv_title.setText(title.substring(0, 8) + "...");
            } else {
                tv_title.setText(title);
            }
        } else {
            tv_title.setText(title);
        }

        // Clicks on the left area go through onClick to onClickEvent, so subclasses must handle
        // going back there.
        findViewById(R.id.title_ll_left).setOnClickListener(this);
    }

    public void initTitle(String title, final CommentInterface.OnTitleClickListener listener) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener does not go through onClick, so it disables the view itself before
                // calling the listener. With a null listener it only disables the view.
                Util.setButtonUnenable3s(v);
                if (listener != null) {
                    listener.onTitleClickListener();
                }
            }
        });
    }


    public void GoneRight2Img() {
        findViewById(R.id.img_title_right_2).setVisibility(View.GONE);
    }

    /**
     * 右边两张图片
     *
     * @param rightImgId1 0 则为隐藏右边图标
     * @param rightImgId2 0 则为隐藏右边图标
     */
    public void setTitleBarRightAllImages(int rightImgId1, int rightImgId2) {
        findViewById(R.id.title_ll_right).setVisibility(View.VISIBLE);
        ImageView img_right_imgview1 = (ImageView) findViewById(R.id.img_title_right_1);
        ImageView img_right_imgview2 = (ImageView) findViewById(R.id.img_title_right_2);
        // Both icons route clicks to onClickEvent, where subclasses tell them apart by
        // img_title_right_1 and img_title_right_2.
        img_right_imgview1.setOnClickListener(this);
        img_right_imgview2.setOnClickListener(this);

        if (rightImgId1 == 0) {
            img_right_imgview1.setVisibility(View.GONE);
        } else {
            img_right_imgview1.setImageResource(rightImgId1);
            img_right_imgview1.setVisibility(View.VISIBLE);
        }
        if (rightImgId2 == 0) {
            img_right_imgview2.setVisibility(View.GONE);
        } else {
            img_right_imgview2.setImageResource(rightImgId2);
            img_right_imgview2.setVisibility(View.VISIBLE);
        }
    }

    public void initTitleBarLeftText(String str_left) {
        TextView tv_title_text_left = (TextView) findViewById(R.id.tv_title_left);
        // The text is parsed as HTML, so markup in it is styled. The left image is hidden so the
        // text takes its place.
        tv_title_text_left.setText(Html.fromHtml(str_left));
        tv_title_text_left.setVisibility(View.VISIBLE);

        ImageView img_left_imgview = (ImageView) findViewById(R.id.img_title_left);
        img_left_imgview.setVisibility(View.GONE);

        findViewById(R.id.title_ll_left).setOnClickListener(this);
    }

    public void initTitleBarLeftText2(String str_left) {
        // Unlike initTitleBarLeftText, this uses the second left text view with plain text and
        // keeps the back image visible beside it.
        TextView tv_title_text_left = (TextView) findViewById(R.id.tv_title_left2);
        tv_title_text_left.setText(str_left);
        tv_title_text_left.setVisibility(View.VISIBLE);

        ImageView img_left_imgview = (ImageView) findViewById(R.id.img_title_left);
        img_left_imgview.setVisibility(View.VISIBLE);

        findViewById(R.id.title_ll_left).setOnClickListener(this);
    }

    public void initTitleImageGone(String title, int resId,final CommentInterface.OnTitleClickListener listener) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView mTitleImg = (ImageView) findViewById(R.id.titleImg);
        LinearLayout titleLineay =(LinearLayout) findViewById(R.id.linear_title);
        // Makes the title image visible. A resId of 0 keeps the image the layout already has.
        mTitleImg.setVisibility(View.VISIBLE);
        if(resId!=0){
            mTitleImg.setImageResource(resId);
        }

        tv_title.setText(title);
        // The click is set on the whole title row and disables the row through Util before calling
        // the listener.
        titleLineay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.setButtonUnenable3s(v);
                if (listener != null) {
                    listener.onTitleClickListener();
                }
            }
        });
    }

    public void initTitleRightImageGone(String content, int resId) {
        TextView tv_title_right_text = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right_text.setText(content);
        tv_title_right_text.setVisibility(View.VISIBLE);
        // A click anywhere in the right area reaches onClickEvent with the id title_ll_right.
        findViewById(R.id.title_ll_right).setOnClickListener(this);

        // This is the second right icon, img_title_right_2, shown beside the text with 5 px of
        // right padding. A resId of 0 keeps its current image.
        ImageView img_left_imgview = (ImageView) findViewById(R.id.img_title_right_2);
        img_left_imgview.setVisibility(View.VISIBLE);
        img_left_imgview.setPadding(0,0,5,0);
        if(resId!=0){
            img_left_imgview.setImageResource(resId);
        }
    }

    /**
     * 标题最右侧 文字 Set Right Text
     *
     * @param text
     */
    public void initTitleBarRightText(String text) {
        TextView tv_title_text_right = (TextView) findViewById(R.id.tv_title_right);
        // Does the same steps as initTitleBarRightTextH5: it parses the text as HTML, shows it,
        // and routes clicks on the right area to onClickEvent.
        tv_title_text_right.setText(Html.fromHtml(text));
        tv_title_text_right.setVisibility(View.VISIBLE);
        findViewById(R.id.title_ll_right).setOnClickListener(this);
    }

    public void initTitleBarRightTextH5(String text) {
        TextView tv_title_text_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_text_right.setText(Html.fromHtml(text));
        tv_title_text_right.setVisibility(View.VISIBLE);
        findViewById(R.id.title_ll_right).setOnClickListener(this);
    }

    public void initTitleBarRightGone() {
        TextView tv_title_text_right = (TextView) findViewById(R.id.tv_title_right);
        // Hides only the text. The right icons and the area's click listener stay as they are.
        tv_title_text_right.setVisibility(View.GONE);
    }

    public void initTitleBarRightImgGone() {
        // Hides both right icons and leaves the right text unchanged.
        findViewById(R.id.img_title_right_1).setVisibility(View.GONE);
        findViewById(R.id.img_title_right_2).setVisibility(View.GONE);

    }

    public void initTitleBarLeftIcon() {

        // Only sets the click listener. The area's visibility is not changed.
        findViewById(R.id.title_ll_left).setOnClickListener(this);
    }

    public void initTitleBarLeftIconGone() {

        findViewById(R.id.title_ll_left).setVisibility(View.GONE);
    }

    public void initTitleBarLeftIcon(boolean flag) {
        // Only toggles visibility. No click listener is set here.
        if (flag) {
            findViewById(R.id.title_ll_left).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_ll_left).setVisibility(View.GONE);
        }


    }


    public void initTitleBarRightIcon(int iconId) {
        // The listener is on the whole right area, not the icon, so onClickEvent sees
        // title_ll_right.
        findViewById(R.id.title_ll_right).setOnClickListener(this);
        ImageView img_right_view = (ImageView) findViewById(R.id.img_title_right_1);
        img_right_view.setVisibility(View.VISIBLE);
        img_right_view.setImageResource(iconId);

    }

    public void initTitleBarRightIcon(int iconId1, int iconId2) {
        // Each icon gets its own listener here, so onClickEvent sees the icon ids rather than
        // title_ll_right.
        ImageView img_right_view1 = (ImageView) findViewById(R.id.img_title_right_1);
        ImageView img_right_view2 = (ImageView) findViewById(R.id.img_title_right_2);
        img_right_view1.setVisibility(View.VISIBLE);
        img_right_view1.setImageResource(iconId1);
        img_right_view1.setOnClickListener(this);
        img_right_view2.setVisibility(View.VISIBLE);
        img_right_view2.setImageResource(iconId2);
        img_right_view2.setOnClickListener(this);

    }

    /**
     * 最右侧的内容，三个参数：文字、图标1、图标2
     *
     * @param text
     * @param righticon
     * @param righticon2
     */
    public void setTitleRightContent(String text, int righticon, int righticon2) {
        findViewById(R.id.title_ll_right).setVisibility(View.VISIBLE);
        TextView tv_title_text_right = (TextView) findViewById(R.id.tv_title_right);
        // Each of the three parts is shown only if it is given, and empty text or an icon id of 0
        // hides it. For example, (null, R.drawable.a, 0) shows only the first icon. Each part that
        // is shown routes clicks to onClickEvent under its own id.
        if (Util.isNullOrEmpty(text)) {
            tv_title_text_right.setVisibility(View.GONE);
        } else {
            tv_title_text_right.setVisibility(View.VISIBLE);
            tv_title_text_right.setText(text);
            tv_title_text_right.setOnClickListener(this);
        }
        ImageView img_right_view1 = (ImageView) findViewById(R.id.img_title_right_1);
        if (righticon == 0) {
            img_right_view1.setVisibility(View.GONE);
        } else {
            img_right_view1.setVisibility(View.VISIBLE);
            img_right_view1.setImageResource(righticon);
            img_right_view1.setOnClickListener(this);
        }
        ImageView img_right_view2 = (ImageView) findViewById(R.id.img_title_right_2);
        if (righticon2 == 0) {
            img_right_view2.setVisibility(View.GONE);
        } else {
            img_right_view2.setVisibility(View.VISIBLE);
            img_right_view2.setImageResource(righticon2);
            img_right_view2.setOnClickListener(this);
        }


    }


    @Override
    protected void onDestroy() {
        // The unregister call is wrapped so that a failure is only logged and super.onDestroy
        // still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Util.loge("tag","e = "+e.getMessage());
        }

        super.onDestroy();
    }


    public void handleException(Throwable error) {
        // Shows the same generic toast whatever the error is. The error itself is not used.
        Toast.makeText(this,"发生错误",Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing here. BaseFragment forwards its showError calls to this method.
     */
    @Override
    public void showError(int errorString) {

    }

    @Override
    public void handleError(RetrofitError e) {
        // Shows the Retrofit error against rootView, which onCreate has set.
        ErrorHandleUtil.handleRetrofitErrorAndDisplay(e, rootView);
    }


    /**
     * 关闭键盘事件
     */
    public void hideKeyboard(View view) {
        // The view only supplies the window token, so any view attached to this window works.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides only the circular loading dialog. progressDialog and the DialogUtils dialog stay open.
     */
    public void onEventMainThread(ErrorEvent event) {

        hideLoading();
    }

    /**
     * 唤起键盘事件
     */
    public void showKeyboard() {
        // Sets the window's soft input mode to visible instead of asking the input method
        // directly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void goToActivity(Class activityClass) {

        // The open animations are applied right after startActivity, which is when
        // overridePendingTransition takes effect.
        startActivity(new Intent(this, activityClass));
        overridePendingTransition(R.anim.horizontal_open_in_anim,
                R.anim.horizontal_open_out_anim);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here is passed to Util.setButtonUnenable3s before the subclass sees
        // it in onClickEvent.
        Util.setButtonUnenable3s(v);
        onClickEvent(v);
    }


    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu(){
           //隐藏虚拟按键，并且全屏
           if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                   // On API 12 to 18 the navigation bar can only be hidden, and it comes back on
                   // the next touch. On API 11 and below nothing happens.
                   View v = this.getWindow().getDecorView();
                   v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
              } else if (Build.VERSION.SDK_INT >= 19) {
                   //for new api versions.
                   View decorView = getWindow().getDecorView();
                   // From API 19, fullscreen plus sticky immersive mode keeps the bars hidden, and
                   // they show only briefly after a swipe from the edge.
                   int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                           | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                   decorView.setSystemUiVisibility(uiOptions);
           }

     }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The switch has only a default branch, so every key gets the superclass's handling.
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);//调用系统的处理方法
        }

    }

}
