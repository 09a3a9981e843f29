/*
 * Shows a settings page built from every BusinessSettings constant, grouped by its classify value.
 * Each option's checked state comes from the JSON saved under "settingList_", or from its default
 * when nothing is saved for it. When the page calls toBack, the page's booleans are merged into
 * that saved JSON and the screen closes.
 */
package com.alverix.iwms.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.common.CommonEnums;

public class SzMainActivity extends CommonActivity {

    private SharedPreferences sp;

    /**
     * 功能：方法调用入口
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp=getSharedPreferences("IWMS", Context.MODE_PRIVATE);

        //已经选中的列表
        JSONObject data = JSONObject.parseObject(sp.getString("settingList_", "{}"));
        //页面初始化数据
        JSONObject list = new JSONObject();
        for (CommonEnums.BusinessSettings bs : CommonEnums.BusinessSettings.values()) {
            // The first setting of a classify creates its array and later ones append to it, so
            // options keep enum order within each group.
            JSONArray classify = (JSONArray) list.get(bs.getClassify());
            if (null == classify) {
                classify = new JSONArray();
            }
            JSONObject option = new JSONObject();
            option.put("optionName", bs.name());
            option.put("optionDesc", bs.getDesc());
            // getBoolean gives null for a name never saved, which selects the default; a saved
            // false is kept.
            option.put("checkStatus", null != data.getBoolean(bs.name()) ? data.getBoolean(bs.name()):bs.getDefaultCheck());
            option.put("checkDefStatus", bs.getDefaultCheck());
            classify.add(option);
            list.put(bs.getClassify(), classify);
        }

        this.onPageFinishedExecuteInitMethod(true, list.toJSONString());

        this.loadUrl("file:///android_asset/www/sz_main.html");
        this.appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toBack(String data) {
                JSONObject param = JSON.parseObject(data);
                // An empty object saves nothing, but the screen still closes.
                if (!param.isEmpty()) {
                    SharedPreferences.Editor configuration = sp.edit();
                    // Starting from the saved JSON keeps any stored names the enum no longer has.
                    JSONObject settingList = JSONObject.parseObject(sp.getString("settingList_", "{}"));
                    for (CommonEnums.BusinessSettings bs : CommonEnums.BusinessSettings.values()) {
                        Boolean status = param.getBoolean(bs.name());
                        // A setting missing from the page's JSON is reset to its default rather
                        // than kept at its saved value.
                        settingList.put(bs.name(), null != status ? status : bs.getDefaultCheck());
                    }
                    configuration.putString("settingList_", settingList.toJSONString());
                    configuration.commit();
                }

                SzMainActivity.this.finish();

            }
        }, "omadroid");
    }
}
