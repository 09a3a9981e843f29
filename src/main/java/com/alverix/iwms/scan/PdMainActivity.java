/*
 * Shows the stocktaking main page and routes the user to one of two stocktaking screens. onCreate
 * gives the page the last chosen area and work area, plus the area, work-area and menu permission
 * lists. The page's toPage call caches the new choice and starts PdPtpdActivity or PdSjpdActivity
 * with the chosen codes in the data extra.
 */
package com.alverix.iwms.scan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;

/**
 * 盘点功能:主页
 */

public class PdMainActivity extends CommonActivity {

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取参数
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        //定义缓存参数
        JSONObject param = new JSONObject();
        // These keys are written back by toPage, so the page reopens on the previous selection;
        // each is an empty string before the first choice.
        param.put("pd_main_change_area", sp.getString("pd_main_change_area", ""));
        param.put("pd_main_change_workarea", sp.getString("pd_main_change_workarea", ""));
        param.put("areaList_", ActivityUtil.getAreaAuth(sp));

        param.put("workAreaList_", ActivityUtil.getWorkareaAuth(sp));
        param.put("menuList_", ActivityUtil.getMenuAuth(sp));

        //页面加载成功后执行的方法(必须)
        onPageFinishedExecuteInitMethod(true, param.toJSONString());
        //页面加载
        loadUrl("file:///android_asset/www/pd_main.html");
        //提供给h5调用的方法
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void toPage(String tabby, String area, String worklist) {
                //保存缓存数据
                SharedPreferences.Editor edit = sp.edit();
                // area and worklist arrive as JSON strings from the page; only the values
                // getByJsonStr reads for areaCode and workareaCode are cached and forwarded.
                edit.putString("pd_main_change_area", ActivityUtil.getByJsonStr(area, "areaCode", null));
                edit.putString("pd_main_change_workarea", ActivityUtil.getByJsonStr(worklist, "workareaCode", null));
                edit.commit();
                //跳转到对应的页面
                Intent intent = new Intent();
                JSONObject param = new JSONObject();
                // PTPD opens PdPtpdActivity and SJPD opens PdSjpdActivity; the workarea value sent
                // below becomes workAreaCode in PdPtpdActivity's PD_PT_PDDNO request.
                if ("PTPD".equals(tabby)) {
                    //普通盘点
                    intent.setClass(PdMainActivity.this, PdPtpdActivity.class);
                } else if ("SJPD".equals(tabby)) {
                    intent.setClass(PdMainActivity.this, PdSjpdActivity.class);
                }
                param.put("areaCode", ActivityUtil.getByJsonStr(area, "areaCode", null));
                param.put("workarea", ActivityUtil.getByJsonStr(worklist, "workareaCode", null));
                intent.putExtra("data", param.toJSONString());
                startActivity(intent);
            }

        }, "omadroid");
    }

}
