/*
 * Compile-time switches plus the key names used with the app's preferences store. Because every
 * field is a static final primitive or string constant, callers get the values inlined when they
 * compile. Changing one therefore takes effect only after the code that uses it is recompiled.
 * USE_NEW feeds BaseActivity.isUseNew, and ENABLE_CRASH_LOG decides whether ApiConstant takes its
 * base URL from EnvSwitcher. SERVICE_NAME is the name of the preferences file that BaseActivity
 * opens in onCreate. The remaining strings are keys into that file.
 */
package com.alverix.iwms.scan.common;

public class Contacts {
    /**
     * Returned by BaseActivity.isUseNew. While it is true, getHandoverServiceUrl never uses the
     * stored IP and PORT.
     */
    public static final boolean USE_NEW = true; // 网络请求切换
    public static final boolean ENABLE_XLOG = false;
    /**
     * When true, ApiConstant.getIWMSUrl and getFMUrl query EnvSwitcher instead of returning their
     * fixed constants.
     */
    public static final boolean ENABLE_CRASH_LOG = false;

    //保存IP地址和端口号
    public static final String SERVICE_NAME = "IWMS";
    public static final String DEVICE_ID = "deviceId";
    public static final String IP = "IP";
    public static final String PORT = "PORT";
    /**
     * The constant is named COOKIE but its stored key is "envLabel".
     */
    public static final String COOKIE = "envLabel";
    //用户信息
    public static final String USER_ID = "userid";
    public static final String USER = "user";
    public static final String PICK_STAFF = "pickStaffHtml";
    public static final String SHELVE_STAFF = "shelveStaffHtml";
    public static final String CURRENT_VERSION = "currentVersion";
    public static final String CURRENT_ORDER_TYPE = "currentOrderType";
    public static final String CURRENT_RECHECK_ORDER_TYPE = "currentRecheckOrderType";
    public static final String NAME = "name";
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String LOGIN_SUCCESS = "loginSuccess";
    public static final String LOGIN_MSG = "loginMsg";
    public static final String VERSION_TYPE = "versionType";
    public static final String HANDOVER = "handover";

    //授权信息
    public static final String AUTH_WAREHOUSE_LIST = "warehouseList_";
    public static final String AUTH_WORKAREA_LIST = "workAreaList_";
    public static final String AUTH_REGION_LIST = "regionList_";
    public static final String AUTH_AREA_LIST = "areaList_";
    public static final String AUTH_HANDOVER_LIST = "handoverList_";
    public static final String AUTH_DOCK_LIST = "dockList_";
    /**
     * BaseActivity reads this exact key, trailing underscore included, as a JSON object of setting
     * names mapped to booleans.
     */
    public static final String AUTH_SETTING_LIST = "settingList_";
    public static final String AUTH_MENU_LIST = "menuList_";
    //入库审核

    public static final String ORDER_TYPE = "orderType";
    public static final String JH_TYPE = "jhType";
    public static final String WORKAREA = "workarea";
    public static final String REGION_CODE = "regionCode";
    public static final String WORK_TYPE = "workType";
    /**
     * Passed to ActivityUtil.getCurrentArea by BaseActivity.getCurrentAreaCode.
     */
    public static final String AREA = "areaCode";
    public static final String AREA_DESC = "areaDesc";
    public static final String WH_CODE = "whCode";
    /**
     * Read with a default of "10". The values "20", "40" and "70" drive the isFM, isNetPoint and
     * isXD checks, and "20" also selects the FM base URL.
     */
    public static final String WH_TYPE = "whType";
    public static final String REGION_DESC = "regionDesc";
    public static final String WH_NAME = "whName";
    //出货登录
    public static final String VCODE = "vCode";
    public static final String SIGN = "sign";
    //共仓负责人标识
    public static final String IS_PDA = "isPda";
    public static final String GO_MERGE = "goMerge";
    //当前操作标识
    public static final String CURRENT_OPERATE = "currentOperate";
    //当前协作人（交接区）名称
    public static final String CURRENT_HANDOVER_NAME = "currentHandoverName";
    //当前工区名称
    public static final String CURRENT_WORKAREA_NAME = "currentWorkAreaName";
    public static final String CURRENT_REGION = "currentRegion";
    public static final String CURRENT_AREA = "currentArea";
    public static final String CURRENT_WAREHOUSE = "currentWarehouse";
    //扫码返回参数
    public static final String EXTRA_DATA = "data";
    public static final String ORDER_NO = "orderNo";
    public static final String DOCK_STAFF = "loadStaffHtml";
    public static final String DOCK_CODE = "dockCode";
}
