/*
 * Bottom dialog that shares a ParamShareBean to one of three targets. show stores the bean,
 * inflates a fresh layout, pins the window to the bottom at screen width and displays it. Tapping
 * a target dismisses the dialog and hands the bean to ShareUtils with one shared callback. That
 * callback shows a toast for the result and, on success, notifies the ShareListeners that show
 * added and removeListener has not yet taken out.
 */
package cn.melnetra.android.teacher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.melnetra.android.common.ui.DensityUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ShareUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.video.ParamShareBean;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomShareBoard extends Dialog implements View.OnClickListener {

    /**
     * The activity the dialog was built with, used for inflating the layout and for the screen
     * width.
     */
    private Activity mActivity;
    private ParamShareBean bean;

    /**
     * A single listener serves all three targets and reports each outcome as a toast; success is
     * also passed to the registered ShareListeners.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.showToast("分享成功");
            if (listeners != null) {
                // Iterates over a copy, so a listener that calls removeListener from its callback
                // does not disturb the loop; null entries are skipped.
                for (ShareListener listener : new ArrayList<>(listeners)) {
                    if (listener != null) {
                        listener.onShareBoardShareSuccess();
                    }
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.showToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.showToast("分享取消");
        }
    };


    public CustomShareBoard(Activity context) {
        super(context, R.style.mycustom_dialog);
        mActivity = context;
    }

    /**
     * The listener is added after show() and is never removed here, so each call adds another
     * entry; the same listener passed twice is notified twice per success.
     */
    public CustomShareBoard show(ShareListener listener, ParamShareBean bean) {
        this.bean = bean;
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(mActivity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.mystyle); //设置窗口弹出动画

        show();
        addListener(listener);
        return this;
    }

    /**
     * Same setup as the other show but adds no listener; listeners added earlier still receive
     * success.
     */
    public CustomShareBoard show(ParamShareBean bean) {
        this.bean = bean;
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(mActivity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.mystyle); //设置窗口弹出动画

        show();
        return this;
    }

    /**
     * Inflates without a parent, so the root element's layout params are not applied; bottom
     * gravity and width are set on the window in show instead.
     */
    private void initView() {
        View inflate = LayoutInflater.from(mActivity).inflate(
                R.layout.dialog_share, null);
        inflate.findViewById(R.id.rl_menu_cancle).setOnClickListener(this);

        inflate.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        inflate.findViewById(R.id.ll_share_pyq).setOnClickListener(this);
        inflate.findViewById(R.id.ll_share_qq).setOnClickListener(this);

        setContentView(inflate);
    }

    public interface ShareListener {
        void onShareBoardShareSuccess();
    }

    /**
     * Starts empty; addListener creates a new list if it is ever null.
     */
    private ArrayList<ShareListener> listeners = new ArrayList<>();

    private void addListener(ShareListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Removes only the first matching entry, so a listener added twice stays registered once.
     */
    public void removeListener(ShareListener listener) {
        if (listeners != null && listeners.size() > 0) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_menu_cancle:
                dismiss();
                break;

            case R.id.ll_share_wechat:
                // Dismisses before sharing, so the dialog closes whatever the outcome; the result
                // arrives later through platformActionListener.
                dismiss();
                ShareUtils.shareWechat(bean, platformActionListener);
                break;
            case R.id.ll_share_pyq:
                dismiss();
                ShareUtils.sharepyq(bean, platformActionListener);
                break;
            case R.id.ll_share_qq:
                dismiss();
                ShareUtils.shareQQ(bean, platformActionListener);
                break;
            default:
                break;
        }
    }

}
