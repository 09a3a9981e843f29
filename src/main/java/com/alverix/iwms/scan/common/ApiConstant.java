/*
 * Holds fixed service base URLs and picks which one requests use. Both getters return a production
 * constant unless Contacts.ENABLE_CRASH_LOG is set, in which case they use the URL supplied by
 * EnvSwitcher.
 */
package com.alverix.iwms.scan.common;

public class ApiConstant {

    public static final String IWMS_URL = "http://prod.service.example:10089/"; //正式环境
    public static final String IWMS_TEST_URL = "http://test.service.example:10089/"; //测试环境

    public static final String IWMS_PRE_PROD_URL = "http://10.246.97.8:10086/";

    public static final String TEST_URL = "http://10.190.227.245:10089/"; //异常环境
    public static final String TEST_URL1 = "http://192.168.1.133:10089/"; //异常环境

    public static final String FM_IWMS_URL = "http://branch.service.example:10089/"; //正式环境
    public static final String FM_IWMS_TEST_URL = "http://10.246.1.224:10089/"; //测试环境

    public static String getIWMSUrl() {
        return Contacts.ENABLE_CRASH_LOG ? EnvSwitcher.getServiceUrl() : IWMS_URL;
    }

    public static String getFMUrl() {
        // With the switch on, this returns EnvSwitcher's URL, whose fallback is IWMS_URL rather
        // than FM_IWMS_URL.
        return Contacts.ENABLE_CRASH_LOG ? EnvSwitcher.getServiceUrl() : FM_IWMS_URL;
    }


}
