package cn.melnetra.android.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

/**
 * Shows a web page under the title bar: the "url" extra, titled by the "title" extra. Without a
 * url, "REGION" 1 opens the help page and any other region the knowledge-marking rules.
 */
public class WebViewActivity extends BaseActivity {
    public static final String HELP_URL = "http://app.example/help_teacher.html";
    public static final String MARK_RULE_URL = "http://app.example/knowledge_mark_rule.html";

    private WebView webView;
    private ProgressBar progress;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getIntExtra("REGION", 0) == 1 ? HELP_URL : MARK_RULE_URL;
        }
        initTitle(title);
        setTitleBgWhite();
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.title_ll_left) {
            onBackPressed();
        }
    }

    /** Back goes back through the pages visited here before it closes the screen. */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
