/*
 * Shows the dispatch main page and opens the matching dispatch screen. onCreate gives the page the
 * last chosen area together with the area and menu permission lists. toPage caches the newly
 * chosen area and starts PgInActivity or PgOutActivity. It passes a title, a type code, and the
 * work-area and handover permission lists.
 */
package com.alverix.iwms.scan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;

public class PgMainActivity extends CommonActivity {

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取参数
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        //定义缓存参数
        JSONObject param = new JSONObject();
        // Written by toPage, so the page reopens on the last area; empty string before the first
        // choice.
        param.put("pg_main_change_area", sp.getString("pg_main_change_area", ""));
        param.put("areaList_", ActivityUtil.getAreaAuth(sp));
        param.put("menuList_", ActivityUtil.getMenuAuth(sp));

        //页面加载成功后执行的方法(必须)
        onPageFinishedExecuteInitMethod(true, param.toJSONString());
        //页面加载
        loadUrl("file:///android_asset/www/pg_main.html");
        //提供给h5调用的方法
        appView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void toPage(String tabby, String areaCode, String workArea, String handover) {
                //保存缓存数据
                SharedPreferences.Editor edit = sp.edit();
                // areaCode arrives as a plain code, not a JSON string, so it is stored and
                // forwarded as is.
                edit.putString("pg_main_change_area", areaCode);
                edit.commit();
                //跳转到对应的页面
                Intent intent = new Intent();
                JSONObject param = new JSONObject();
                // These lists are read at click time and travel in the intent, and the target
                // screens pass their data on as the page's init data.
                param.put("workAreaList_", ActivityUtil.getWorkareaAuth(sp));
                param.put("handoverList_", ActivityUtil.getHandoverAuth(sp));

                param.put("areaCode", areaCode);
                // Tab mapping: SJPG (type 10) and XCPG (40) go to PgInActivity, while JHPG (20)
                // and ZCPG (30) go to PgOutActivity; pg_type carries the code and pg_tit the
                // title.
                if ("SJPG".equals(tabby)) {
                    param.put("pg_tit", "上架派工");                //标题
                    param.put("pg_type", "10");                     //类型
                    intent.setClass(PgMainActivity.this, PgInActivity.class);
                } else if ("XCPG".equals(tabby)) {
                    param.put("pg_tit", "卸车派工");                //标题
                    param.put("pg_type", "40");                     //类型
                    intent.setClass(PgMainActivity.this, PgInActivity.class);
                } else if ("JHPG".equals(tabby)) {
                    param.put("pg_tit", "拣货派工");                //标题
                    param.put("pg_type", "20");                     //类型
                    intent.setClass(PgMainActivity.this, PgOutActivity.class);
                } else if ("ZCPG".equals(tabby)) {
                    param.put("pg_tit", "装车派工");                //标题
                    param.put("pg_type", "30");                     //类型
                    intent.setClass(PgMainActivity.this, PgOutActivity.class);
                }

                // The whole param object becomes the data extra that the target activity parses in
                // its onCreate.
                intent.putExtra("data", param.toJSONString());
                startActivity(intent);
            }

        }, "omadroid");
    }

}
