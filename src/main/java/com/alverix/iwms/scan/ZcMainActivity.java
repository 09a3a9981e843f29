/*
 * Shows the zc_main menu page, initialised with the user's permitted areas and menus and with the
 * area chosen last time. When the page calls toPage, the chosen areaCode is saved under
 * zc_main_change_area, which feeds the page on its next start. The method then opens ZcRkActivity
 * or ZcCkActivity and passes them that areaCode inside the data extra.
 */
package com.alverix.iwms.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;

public class ZcMainActivity extends CommonActivity {

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        JSONObject data = new JSONObject();
        data.put("zc_main_change_area", sp.getString("zc_main_change_area", ""));
        data.put("areaList_", ActivityUtil.getAreaAuth(sp));
        data.put("menuList_", ActivityUtil.getMenuAuth(sp));
        // 页面加载完成，执行init方法初始化数据
        onPageFinishedExecuteInitMethod(true, data.toJSONString());

        loadUrl("file:///android_asset/www/zc_main.html");

        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void toPage(String flag, String areaInfo) {
                // 记录所选地点
                SharedPreferences.Editor editor = sp.edit();
                // areaInfo is a JSON string, and only its areaCode is kept.
                editor.putString("zc_main_change_area", ActivityUtil.getByJsonStr(areaInfo, "areaCode", null));
                editor.commit();

                Intent intent = new Intent();
                JSONObject data = new JSONObject();
                // A flag other than ZCRK or ZCCK leaves the intent without a target class.
                if ("ZCRK".equals(flag)) {
                    intent.setClass(ZcMainActivity.this, ZcRkActivity.class);
                } else if ("ZCCK".equals(flag)) {
                    intent.setClass(ZcMainActivity.this, ZcCkActivity.class);
                }
                // Only areaCode is passed on; the target adds it to each of its requests.
                data.put("areaCode", ActivityUtil.getByJsonStr(areaInfo, "areaCode", null));
                intent.putExtra("data", data.toJSONString());
                startActivity(intent);
            }

        }, "omadroid");

    }

}
