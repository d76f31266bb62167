/*
 * Shows a web page inside the app. Callers launch it through goIntent with a title and URL.
 * initData reads the extras, rejects an empty URL with a toast and finish, defaults the title to
 * the URL, shows a loading dialog and starts the load; the chrome client hides the dialog at full
 * progress. title and back are read in initData and used by initTitle, and the back key walks web
 * history before leaving.
 */
package com.seltetix.jisuqd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.IntentUtils;
import com.seltetix.jisuqd.utils.ToastUtil;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";
    /**
     * goIntent does not set this, so those launches use the default 1 and show the back button.
     */
    private static final String EXTRA_BACK = "extra_back";

    @BindView(R.id.web_view) WebView mWebView;

    private String title;
    /**
     * 0 hides the navigation back button (INVISIBLE); any other value shows it.
     */
    private int back = 1;

    private final WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Intermediate progress leaves the loading dialog up; it closes only on reaching 100.
            if (newProgress == 100) {
                hiddenDialog();
            }
        }
    };

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView() {
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With no cache, each load goes to the network instead of reusing stored pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        //设置WebView可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that IntentUtils resolves to an app screen are consumed here; all others
                // load in this same WebView.
                if(IntentUtils.goAppActivity(WebViewActivity.this, url)){
                    return true;
                }
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        back = getIntent().getIntExtra(EXTRA_BACK, 1);
        // Covers both a missing extra (null) and an empty string.
        if(TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "参数错误");
            finish();
            return;
        }
        // Only a null title falls back to the URL; an empty title is kept as is.
        title = (null == title) ? url : title;

        // The dialog opens before loading and is closed by the chrome client when progress reaches
        // 100.
        showDialog();
        mWebView.loadUrl(url);
    }

    @Override
    protected void initTitle() {
        final NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle(title);
        // The navigation button closes the whole page, unlike the hardware back key, which steps
        // through web history.
        builder.setNavigationClickListener(v -> {
            WebViewActivity.this.finish();
        });
        builder.showBack(back == 0 ? View.INVISIBLE : View.VISIBLE);
        builder.builder();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while any history exists; only after that does the
        // default handling leave the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Detaching the chrome client first stops late progress callbacks from calling
        // hiddenDialog while the activity is being torn down.
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * A null title is allowed; initData then shows the URL as the title.
     */
    public static void goIntent(final Context context, final String title, final String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

}
