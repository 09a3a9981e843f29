/*
 * Shows a web page in a WebView, taking the page address and header title from the url and title
 * intent extras. The base onCreate calls getBindingView first, so binding is set before initView
 * configures the WebView and initData loads the page.
 */
package com.alverix.iwms.scan.activitys.common;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alverix.iwms.scan.databinding.ActivityCommonWebBinding;

public class CommonWebActivity extends CommonViewBindingActivity {

    ActivityCommonWebBinding binding;
    @Override
    public void initView() {
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setAppCacheEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the default user agent and appends "app" directly to its end, with no separator.
        binding.webView.getSettings().setUserAgentString(binding.webView.getSettings().getUserAgentString()+"app");
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.clearCache(true);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Missing or empty extras are skipped: no page is loaded, or the header keeps the title it
        // already has.
        if(!TextUtils.isEmpty(url)){
            binding.webView.loadUrl(url);
        }
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            binding.header.setTitle(title);
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityCommonWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
