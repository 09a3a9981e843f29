/*
 * Holds a single login flag string, read and written without checks.
 */
package com.alverix.iwms.scan.activitys.home;

public class LoginUpdateBean {

    private String loginFlag;

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }
}
