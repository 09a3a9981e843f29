/*
 * Shows the kn_main.html menu and routes the user to the chosen function. onCreate sends the page
 * the last selected area, work area and handover codes, plus the area, work area, handover and
 * menu authority lists from preferences. When the page calls toPage, the chosen codes are saved
 * for the next visit. They are then passed on as the "data" extra to the activity picked by the
 * menu key. For ZLBH, the current area's settings decide between two replenishment screens.
 */
package com.alverix.iwms.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.shelfreplenish.OrderReplenishActivity;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;

public class KnMainActivity extends CommonActivity {

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);

        JSONObject initData = new JSONObject();
        // Restores selections saved by toPage; each is empty when nothing was saved.
        initData.put("kn_main_change_area", sp.getString("kn_main_change_area", ""));
        initData.put("kn_main_change_workarea", sp.getString("kn_main_change_workarea", ""));
        initData.put("kn_main_change_handover", sp.getString("kn_main_change_handover", ""));
        initData.put("areaList_", ActivityUtil.getAreaAuth(sp));
        initData.put("workAreaList_", ActivityUtil.getWorkareaAuth(sp));
        initData.put("handoverList_", ActivityUtil.getHandoverAuth(sp));
        initData.put("menuList_", ActivityUtil.getMenuAuth(sp));
        initData.put("handoverAreaFlag", ActivityUtil.getCurrentRegion(sp, "handoverAreaFlag"));

        onPageFinishedExecuteInitMethod(true, initData.toJSONString());
        loadUrl("file:///android_asset/www/kn_main.html");

        appView.addJavascriptInterface(new Object() {

            // areaJson, workareaJson and handoverJson are JSON strings from which the code fields
            // are read, with null as the default when a field is absent.
            @JavascriptInterface
            public void toPage(String key, String areaJson, String workareaJson, String handoverJson) {
                // Saved before branching, so the selections persist whichever key is chosen.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("kn_main_change_area", ActivityUtil.getByJsonStr(areaJson, "areaCode", null));
                editor.putString("kn_main_change_workarea", ActivityUtil.getByJsonStr(workareaJson, "workareaCode", null));
                editor.putString("kn_main_change_handover", ActivityUtil.getByJsonStr(handoverJson, "handoverCode", null));
                editor.commit();

                Intent intent = new Intent();
                JSONObject object = new JSONObject();

                // The keys KNBG, PTYK, ZKWYK, RWYK, ZLBH and JDBH each select one target activity.
                if ("KNBG".equals(key)) {
                    intent.setClass(KnMainActivity.this, KnBgActivity.class);
                }
                else if ("PTYK".equals(key)) {
                    intent.setClass(KnMainActivity.this, KnMoveActivity.class);
                }
                else if ("ZKWYK".equals(key)) {
                    intent.setClass(KnMainActivity.this, KnTotalActivity.class);
                }
                else if ("RWYK".equals(key)) {
                    intent.setClass(KnMainActivity.this, KnRwykActivity.class);
                }
                else if ("ZLBH".equals(key)) {//补货操作
                    // Area settings are stored per warehouse and region: whCode W1 and regionCode
                    // R1 read the key areaList_W1_R1.
                    String menuListKey = "areaList_" + ActivityUtil.getCurrentWarehouse(sp, "whCode")
                            + "_" + ActivityUtil.getCurrentRegion(sp, "regionCode");
                    JSONArray jsonArray = JSONArray.parseArray(getString(menuListKey, ""));
                    String need = "";
                    String sourceShelf = "";
                    // Stops at the first entry whose areaCode matches the current area; with no
                    // match, need and sourceShelf stay empty and the plain KnZlbhActivity is
                    // chosen.
                    for(int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(!jsonObject.getString("areaCode").equals(getCurrentAreaCode()))continue;
                        need = jsonObject.getString("userDefined4");//userDefined4==50，需要补货
                        sourceShelf = jsonObject.getString("userDefined21");//userDefined21==1,选择源货架
                        break;
                    }
                    // If the matched entry lacks either field, getString returns null and equals
                    // throws, and the catch falls back to KnZlbhActivity; userDefined4 "50" with
                    // userDefined21 "0" also gives KnZlbhActivity.
                    try {
                        if(need.equals("50") && sourceShelf.equals("1"))
                        intent.setClass(KnMainActivity.this, OrderReplenishActivity.class);
                        else
                            intent.setClass(KnMainActivity.this, KnZlbhActivity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.setClass(KnMainActivity.this, KnZlbhActivity.class);
                    }

                }
                else if ("JDBH".equals(key)) {
                    intent.setClass(KnMainActivity.this, KnJdbhActivity.class);
                }

                // These three fields form the payload each target reads: KnBgActivity uses
                // areaCode, and KnRwykActivity uses all three.
                object.put("areaCode", ActivityUtil.getByJsonStr(areaJson, "areaCode", null));
                object.put("workarea", ActivityUtil.getByJsonStr(workareaJson, "workareaCode", null));
                object.put("handover", ActivityUtil.getByJsonStr(handoverJson, "handoverCode", null));
                intent.putExtra("data", object.toJSONString());
                startActivity(intent);
            }

        }, "omadroid");
    }

}
