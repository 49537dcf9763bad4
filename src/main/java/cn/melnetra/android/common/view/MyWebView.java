/*
 * Turns on JavaScript and DOM storage, feeds load progress to an optional ProgressBar, and relays
 * a page's android.goBack() call to the setBack callback on the UI thread. Both targets are read
 * only when events arrive, so they may be set after construction. dimessWebvie releases the view
 * at the end.
 */
package cn.melnetra.android.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.melnetra.android.common.listener.CommentInterface;

/**
 * 显示 H5 报告的 WebView：加载进度显示在给定的进度条上，页面里的返回（JS 调用 android.goBack()）交给 setBack 的回调。
 */
public class MyWebView extends WebView {

    private ProgressBar progressBar;
    private CommentInterface.setBack back;

    public MyWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar hides once progress reaches 100 and shows again when a new load
                    // reports less than 100.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // The object is exposed to page scripts as window.android, and only methods marked
        // @JavascriptInterface can be called from the page.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void goBack() {
                // Bridge methods run on a WebView background thread, so the callback is posted to
                // the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (back != null) {
                            back.goBack();
                        }
                    }
                });
            }
        }, "android");
    }

    public void setProgress(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setBack(CommentInterface.setBack back) {
        this.back = back;
    }

    /** 页面关闭时释放 */
    public void dimessWebvie() {
        // Loading stops first, then the child views are removed, then destroy frees the WebView;
        // the view must not be used after this.
        stopLoading();
        removeAllViews();
        destroy();
    }
}
