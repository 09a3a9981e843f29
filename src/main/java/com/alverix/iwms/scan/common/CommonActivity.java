/*
 * onCreate builds the WebView and the root FrameLayout, so loadUrl and setLoadingScreen work only
 * after it has run. The settings from onPageFinishedExecuteInitMethod are read each time a page
 * finishes loading. The winDoms list, filled from JavaScript, decides what the back key does.
 */
package com.alverix.iwms.scan.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alverix.iwms.scan.base.BaseActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网页界面的基类：页面放在 appView 里，通过 "omadroid" 接口与 Java 交互。
 * 页面加载完成后执行 init(data)；页面打开/关闭弹窗时调用 winDoms.open(id)/winDoms.close(id)，
 * 有弹窗时返回键执行页面的 closeWinDom(id)。
 */
public class CommonActivity extends BaseActivity {

    protected WebView appView;

    private FrameLayout rootView;
    private ImageView loadingView;
    private boolean executeInit;
    private String initData;
    /**
     * CopyOnWriteArrayList is used because the JavaScript interface methods run on a WebView
     * background thread, while onBackPressed reads the list on the UI thread.
     */
    private final List<String> winDoms = new CopyOnWriteArrayList<>();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appView = new WebView(this);
        WebSettings settings = appView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        appView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked on every page finish, so while executeInit is true each new page load
                // calls init again with the same data. Set it before the page loads, or the first
                // call is missed.
                if (executeInit) {
                    // 页面加载完成，执行init方法初始化数据（非JSON的入参按字符串传入）
                    String arg = initData != null && (initData.startsWith("{") || initData.startsWith("["))
                            ? initData : JSON.toJSONString(initData);
                    // Example: initData abc is quoted to "abc", giving init("abc"); {"a":1} is
                    // passed unchanged; null becomes init(null).
                    view.loadUrl("javascript:init(" + arg + ")");
                }
                // loadingView stays null unless setLoadingScreen was called.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
        appView.setWebChromeClient(new WebChromeClient());
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void open(String id) {
                // Duplicate ids are kept, so opening the same id twice needs two close calls.
                winDoms.add(id);
            }

            @JavascriptInterface
            public void close(String id) {
                // remove(Object) drops only the first matching entry, and an unknown id changes
                // nothing.
                winDoms.remove(id);
            }
        }, "winDoms");
        rootView = new FrameLayout(this);
        rootView.addView(appView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
    }

    /**
     * 设置加载此Activity加载的URL（页面地址或 javascript:），可在任意线程调用
     */
    public void loadUrl(final String url) {
        // Posted to the UI thread because WebView methods must run on the thread that created the
        // view.
        runOnUiThread(() -> appView.loadUrl(url));
    }

    /**
     * 页面加载成功后执行的方法：execute 为 true 时，页面加载完成后执行 init(initData)
     */
    public void onPageFinishedExecuteInitMethod(boolean execute, String initData) {
        this.executeInit = execute;
        this.initData = initData;
    }

    /**
     * 页面当前打开的弹窗
     */
    public List<String> getWinDoms() {
        // Returns the live list, not a copy.
        return winDoms;
    }

    /**
     * 页面加载完成前显示的图片
     */
    public void setLoadingScreen(int drawableRes) {
        // Needs rootView from onCreate. The image is added after appView, so it covers the page
        // until onPageFinished hides it. Each call adds another image, and only the last one gets
        // hidden.
        loadingView = new ImageView(this);
        loadingView.setBackgroundColor(Color.WHITE);
        loadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loadingView.setImageResource(drawableRes);
        rootView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBackPressed() {
        if (winDoms.isEmpty()) {
            super.onBackPressed();
        } else {
            // Example: after open("a") and then open("b"), back runs closeWinDom("b"). The id
            // stays in the list until the page calls winDoms.close, so repeated presses send the
            // same call again.
            loadUrl("javascript:closeWinDom(" + JSON.toJSONString(winDoms.get(winDoms.size() - 1)) + ")");
        }
    }
}
