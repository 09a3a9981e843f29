/*
 * Shows the zx_main menu page and opens ZxWcActivity for the entry the page picks, passing ZW in
 * the data extra for flag ZHWC and XW for XHWC. Any other flag opens it with no data extra.
 */
package com.alverix.iwms.scan;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alverix.iwms.scan.common.CommonActivity;

public class ZxMainActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadUrl("file:///android_asset/www/zx_main.html");

        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void toPage(String flag) {
                Intent intent = new Intent();
                if ("ZHWC".equals(flag)) {
                    intent.putExtra("data", "ZW");
                } else if ("XHWC".equals(flag)) {
                    intent.putExtra("data", "XW");
                }
                intent.setClass(ZxMainActivity.this, ZxWcActivity.class);
                startActivity(intent);
            }

        }, "omadroid");

    }

}
