/*
 * Shows the query menu and opens the chosen query screen. The page is started with the last area
 * chosen on this menu, plus the area and menu permissions from preferences. When the user picks an
 * entry, the area is saved back under cx_main_change_area and passed to the next screen in a JSON
 * data extra.
 */
package com.alverix.iwms.scan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.utils.ActivityUtil;

public class CxMainActivity extends CommonActivity {
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("IWMS", MODE_PRIVATE);
		
		String selectAreaCode = sp.getString("cx_main_change_area", "");
		JSONObject jsonData = new JSONObject();
    	jsonData.put("cx_main_change_area", selectAreaCode);
    	jsonData.put("areaList_", ActivityUtil.getAreaAuth(sp));
    	jsonData.put("menuList_", ActivityUtil.getMenuAuth(sp));
    	this.onPageFinishedExecuteInitMethod(true, jsonData.toJSONString());
        
        String url = "file:///android_asset/www/cx_main.html";
        this.loadUrl(url);
        appView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toPage(String orderNo, String areaCode) {
            	SharedPreferences.Editor edit = sp.edit();
        		// Saving the area here is what lets onCreate preselect it the next time the menu
        		// opens.
        		edit.putString("cx_main_change_area", ActivityUtil.getByJsonStr(areaCode, "areaCode", null));
        		edit.commit();
        		
            	Intent intent = new Intent();
            	JSONObject data = new JSONObject();
            	data.put("areaCode", ActivityUtil.getByJsonStr(areaCode, "areaCode", null));
            	// KCCX, RWCX and FZWCX select the stock, task and temporary-location screens; only
            	// the task screen also gets HANDOVER_AREA_FLAG.
            	if("KCCX".equals(orderNo)){
            		intent.setClass(CxMainActivity.this, CxKccxActivity.class);
            	} else if("RWCX".equals(orderNo)){
            		intent.setClass(CxMainActivity.this, CxRwcxActivity.class);
            		data.put("HANDOVER_AREA_FLAG", ActivityUtil.getCurrentRegion(sp, "handoverAreaFlag"));
            	} else if("FZWCX".equals(orderNo)) {
            		intent.setClass(CxMainActivity.this, CxFzwcxActivity.class);
            	}
            	// Each of the three target screens parses this extra in onCreate, so it must be
            	// valid JSON.
            	intent.putExtra("data", data.toJSONString());
            	startActivity(intent);
            }
        }, "omadroid");
	}
}
