/*
 * Wraps the platform WebView with a fixed set of settings and a progress-tracking chrome client.
 * Only the two-argument constructor applies initWebViewSettings; the one-argument constructor only
 * sets a background colour. The caller supplies the progress bar through setProgressBar and
 * installs chromeClient itself.
 */
package com.lorrilia.where.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class X5WebView extends WebView {

    /**
     * Must be set through setProgressBar before chromeClient receives any progress, since
     * onProgressChanged uses it without a null check.
     */
    ProgressBar progressBar;

    private static final String TAG = "X5WebView";

    TextView title;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        @SuppressLint("WrongConstant")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden instead of filled; earlier values such as 40 just move the
            // bar.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);

        }
    };


    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebViewSettings();
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void initWebViewSettings(){
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // 允许使用js开启窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowFileAccess(false); // 禁用文件访问
        getSettings().setSupportZoom(false); // 不支持缩放
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true);
        // A 240 dpi screen gets FAR and a 160 dpi screen gets MEDIUM; any other density, for
        // example 320, falls through to CLOSE.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mDensity = dm.densityDpi;
        if (mDensity == 240) {
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        this.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Log.e("############","UserAgent"+webSetting.getUserAgentString());
    }

}
