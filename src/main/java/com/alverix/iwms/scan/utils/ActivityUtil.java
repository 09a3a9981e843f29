/*
 * Static helpers shared by screens: they read the saved user, signature and current warehouse,
 * region and area JSON from SharedPreferences to build request parameters, and read the
 * per-warehouse and per-region permission lists stored under composite keys. Other helpers cover
 * blank-string checks, version comparison, device info and ranged string replacement. Most readers
 * pass the preferences in, while getSharedPreferences and isCurrentAreaRecommendEnabled open the
 * app's private preference file themselves.
 */
package com.alverix.iwms.scan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.Contacts;
import com.alverix.iwms.scan.common.MyApplication;

public class ActivityUtil {

    /**
     * 添加基础请求参数：用户、签名、当前仓库/区域/库区（页面已带的仓库/区域/库区不覆盖）
     */
    public static JSONObject putBaseParam(String json, SharedPreferences sp) {
        // An empty or null json starts a fresh object; otherwise the caller's fields are kept and
        // the base fields are added.
        JSONObject param = TextUtils.isEmpty(json) ? new JSONObject() : JSON.parseObject(json);
        // User and signature always overwrite whatever the caller sent, falling back to empty
        // strings when nothing is saved.
        param.put(Contacts.USER, sp.getString(Contacts.USER, ""));
        param.put(Contacts.SIGN, sp.getString(Contacts.SIGN, ""));
        // Warehouse, region and area are filled only when the key is absent, so a page that sets
        // its own warehouse code keeps it.
        putIfAbsent(param, Contacts.WH_CODE, getCurrentWarehouse(sp, Contacts.WH_CODE));
        putIfAbsent(param, Contacts.REGION_CODE, getCurrentRegion(sp, Contacts.REGION_CODE));
        putIfAbsent(param, Contacts.AREA, getCurrentArea(sp, Contacts.AREA));
        return param;
    }

    private static void putIfAbsent(JSONObject json, String key, String value) {
        // containsKey is true even when the stored value is null, so an explicit null from the
        // caller is also kept.
        if (!json.containsKey(key)) {
            json.put(key, value);
        }
    }

    /**
     * 当前仓库（登录/切换库区时保存的JSON）中的字段
     */
    public static String getCurrentWarehouse(SharedPreferences sp, String key) {
        return getCurrentWarehouse(sp, key, "");
    }

    public static String getCurrentWarehouse(SharedPreferences sp, String key, String def) {
        return getByJsonStr(sp.getString(Contacts.CURRENT_WAREHOUSE, ""), key, def);
    }

    public static String getCurrentRegion(SharedPreferences sp, String key) {
        return getByJsonStr(sp.getString(Contacts.CURRENT_REGION, ""), key, "");
    }

    public static String getCurrentArea(SharedPreferences sp, String key) {
        return getByJsonStr(sp.getString(Contacts.CURRENT_AREA, ""), key, "");
    }

    /**
     * 取JSON字符串中的字段，空时返回默认值
     */
    public static String getByJsonStr(String json, String key, String def) {
        // Null or empty JSON returns def without parsing, for example before any warehouse has
        // been chosen.
        if (TextUtils.isEmpty(json)) {
            return def;
        }
        JSONObject obj = JSON.parseObject(json);
        String value = obj == null ? null : obj.getString(key);
        // A missing or empty field falls back to def, so an empty string and an absent key give
        // the same result.
        return TextUtils.isEmpty(value) ? def : value;
    }

    private static JSONArray getAuth(SharedPreferences sp, String key) {
        // Missing keys default to "[]" and a null parse result becomes a new empty array, so
        // callers can always iterate the result.
        JSONArray array = JSON.parseArray(sp.getString(key, "[]"));
        return array == null ? new JSONArray() : array;
    }

    /**
     * 可选择的仓库列表
     */
    public static JSONArray getWarehouseAuth(SharedPreferences sp) {
        return getAuth(sp, Contacts.AUTH_WAREHOUSE_LIST);
    }

    /**
     * 仓库下的区域权限
     */
    public static JSONArray getRegionAuth(SharedPreferences sp, String whCode) {
        return getAuth(sp, Contacts.AUTH_REGION_LIST + whCode);
    }

    /**
     * 当前仓库、区域下的库区权限
     */
    public static JSONArray getAreaAuth(SharedPreferences sp) {
        return getAreaAuth(sp, getCurrentWarehouse(sp, Contacts.WH_CODE), getCurrentRegion(sp, Contacts.REGION_CODE));
    }

    public static JSONArray getAreaAuth(SharedPreferences sp, String whCode, String regionCode) {
        // The key combines list prefix, warehouse and region, for example whCode W01 and
        // regionCode R1 give AUTH_AREA_LIST + "W01_R1"; with no current warehouse or region the
        // parts are empty, leaving "_" alone.
        return getAuth(sp, Contacts.AUTH_AREA_LIST + whCode + "_" + regionCode);
    }

    public static JSONArray getWorkareaAuth(SharedPreferences sp) {
        return getAuth(sp, Contacts.AUTH_WORKAREA_LIST + getCurrentWarehouse(sp, Contacts.WH_CODE) + "_" + getCurrentRegion(sp, Contacts.REGION_CODE));
    }

    public static JSONArray getHandoverAuth(SharedPreferences sp) {
        return getAuth(sp, Contacts.AUTH_HANDOVER_LIST + getCurrentWarehouse(sp, Contacts.WH_CODE) + "_" + getCurrentRegion(sp, Contacts.REGION_CODE));
    }

    /**
     * 权限菜单
     */
    public static JSONArray getMenuAuth(SharedPreferences sp) {
        return getAuth(sp, Contacts.AUTH_MENU_LIST);
    }

    /**
     * 业务配置：把该类型的业务开关（未设置时取默认值）放入页面初始化数据
     */
    public static void putSetting(SharedPreferences sp, JSONObject data, String type) {
        JSONObject settings = JSON.parseObject(sp.getString(Contacts.AUTH_SETTING_LIST, "{}"));
        for (CommonEnums.BusinessSettings bs : CommonEnums.BusinessSettings.values()) {
            // Only settings whose activity type equals the given type are copied; a stored Boolean
            // wins, and an unset one or a missing settings object falls back to the enum default.
            if (bs.getActivityTypes().equals(type)) {
                Boolean check = settings == null ? null : settings.getBoolean(bs.name());
                data.put(bs.name(), check == null ? bs.getDefaultCheck() : check);
            }
        }
    }

    public static SharedPreferences getSharedPreferences() {
        return MyApplication.getContext().getSharedPreferences(Contacts.SERVICE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前库区开启推荐（一件入库）
     */
    public static boolean isCurrentAreaRecommendEnabled() {
        String area = getSharedPreferences().getString(Contacts.CURRENT_AREA, "");
        // Both area fields must hold exactly these string values; a missing field returns null,
        // which never equals either string, so the result is false.
        return "2".equals(getByJsonStr(area, "userDefined20", null))
                && "1".equals(getByJsonStr(area, "instorageStrategy", null));
    }

    public static boolean isBack(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBack(String str) {
        return !isBack(str);
    }

    /**
     * 比较版本号：0 无需更新，1 有新版本（末位不同），2 强制更新（主/次版本号不同）
     */
    public static int vetifyVersion(String current, String remote) {
        // Quotes are stripped only from the remote string; any part that is not a number throws
        // NumberFormatException.
        String[] c = current.trim().split("\\.");
        String[] r = remote.replace("\"", "").trim().split("\\.");
        // Missing parts count as 0, so "1.2" and "1.2.0" compare equal and return 0.
        for (int i = 0; i < Math.max(c.length, r.length); i++) {
            int a = i < c.length ? Integer.parseInt(c[i]) : 0;
            int b = i < r.length ? Integer.parseInt(r[i]) : 0;
            if (a != b) {
                // The first differing part decides: remote lower gives 0; a difference in the
                // first or second part gives 2, as with "1.2.3" against "1.3.0"; a later part
                // gives 1, as with "1.2.3" against "1.2.5".
                return b < a ? 0 : (i < 2 ? 2 : 1);
            }
        }
        return 0;
    }

    /**
     * 手持设备号（mac）和设备名
     */
    public static JSONObject getDeviceSN(String mac) {
        JSONObject info = new JSONObject();
        info.put("deviceSn", mac);
        info.put("deviceName", Build.MANUFACTURER + " " + Build.MODEL);
        return info;
    }

    /**
     * 替换 src 中 [fromIndex, toIndex) 范围内的 target，toIndex 为 null 时到末尾
     */
    public static String replace(String src, String target, String replacement, int fromIndex, Integer toIndex) {
        // With src "a-b-c", target "-", replacement "+", fromIndex 2 and toIndex null, end is 5
        // and the result is "a-b+c"; indexes outside the string throw
        // StringIndexOutOfBoundsException.
        int end = toIndex == null ? src.length() : toIndex;
        return src.substring(0, fromIndex) + src.substring(fromIndex, end).replace(target, replacement) + src.substring(end);
    }
}
