/*
 * Chooses the first screen after the splash layout is inflated. initData opens the home screen
 * only when the AUTO_LOGIN and LOGIN_SUCCESS flags both read true, each defaulting to false;
 * otherwise it opens the login screen. It then finishes itself, so it leaves the back stack.
 */
package com.alverix.iwms.scan;

import android.content.Intent;
import android.view.View;

import com.alverix.iwms.scan.activitys.HomeActivity;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.login.LoginActivity;
import com.alverix.iwms.scan.common.Contacts;
import com.alverix.iwms.scan.databinding.ActivitySplashBinding;

/**
 * 启动页：已自动登录且登录成功时进入首页，否则进入登录页
 */
public class SplashActivity extends CommonViewBindingActivity {

    @Override
    public View getBindingView() {
        return ActivitySplashBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        boolean loggedIn = getBoolean(Contacts.AUTO_LOGIN, false) && getBoolean(Contacts.LOGIN_SUCCESS, false);
        startActivity(new Intent(this, loggedIn ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
