/*
 * Shows md_staff.html with the JSON from the caller's "data" extra. When the page calls
 * toInMainPage, it returns textId and the parsed checkTrList to the caller with result code 1 and
 * closes.
 */
package com.alverix.iwms.scan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;

public class MdStaffActivity extends CommonActivity {

    private SharedPreferences sp;
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/md_staff.html");
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toInMainPage(String textId, String checkTrList){
                Intent intent = new Intent();
                JSONObject data = new JSONObject();
                data.put("textId", textId);
                // checkTrList is parsed first, so the caller receives it as nested JSON, not as an
                // escaped string.
                data.put("checkTrList", JSONObject.parse(checkTrList));
                intent.putExtra("data", data.toJSONString());
                setResult(1, intent);
                finish();
            }
        }, "omadroid");

    }
}
