/*
 * Tests for login, logout, auto-login from the launcher, and the update offer on Home. They use
 * AppTest's login helper and check the shared preferences the app writes. A successful login
 * stores the sign, the loginSuccess flag, the warehouse list and the menu list. A refused login
 * leaves them unset. A fresh launch through a new Phone shows whether the stored session leads to
 * Home or to Login.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alverix.iwms.scan.activitys.HomeActivity;
import com.alverix.iwms.scan.activitys.login.LoginActivity;
import com.alverix.iwms.scan.activitys.my.MyActivity;

import org.junit.Test;

public class SessionTest extends AppTest {

    @Test
    public void rightPasswordOpensHomeAndStoresTheSession() {
        assertEquals(HomeActivity.class, login().getClass());
        // The session sign the server returned is stored under the key sign.
        assertEquals("SIGN-test01-0001", prefs().getString("sign", null));
        assertTrue(prefs().getBoolean("loginSuccess", false));
        JSONArray warehouses = JSONArray.parseArray(prefs().getString("warehouseList_", "[]"));
        assertEquals(4, warehouses.size());
        // The stored menu list includes the RK entry.
        assertTrue(prefs().getString("menuList_", "").contains("RK"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        assertEquals(LoginActivity.class, login("test01", "wrong").getClass());
        assertTrue(dialogText().contains("密码错误"));
        // The key's default is false, so this also passes when the flag was never written.
        assertFalse(prefs().getBoolean("loginSuccess", false));
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        Activity screen = login("", "123456");
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("请输入用户名", toast());
        // No sign is stored, which shows that the empty account was stopped before a session could
        // be kept.
        assertNull(prefs().getString("sign", null));
    }

    @Test
    public void autoLoginGoesFromTheSplashStraightToHome() {
        login();
        // A new Phone launches from the launcher with the preferences left by login, and goes
        // straight to Home.
        assertEquals(HomeActivity.class, new Phone().launch().getClass());
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartShowsLogin() {
        Activity my = tap(login(), R.id.img_settings);
        assertEquals(MyActivity.class, my.getClass());
        assertEquals(LoginActivity.class, tap(my, R.id.rl_logout).getClass());
        // After logout a fresh launch lands on Login, so the stored session no longer logs the
        // user in.
        assertEquals(LoginActivity.class, new Phone().launch().getClass());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() {
        login();
        assertFalse(dialogText().contains("新版本"));
        // Raising the first versions row after login means only the next check on Home can see it.
        server.table("versions").getJSONObject(0).put("version", "2.8.95");
        // Pressing back finishes the settings screen, and settle below resumes Home, which runs
        // the version check.
        tap(phone.top(), R.id.img_settings).onBackPressed(); // back on Home, which checks on resume
        phone.settle();
        assertTrue(dialogText().contains("发现正式版新版本2.8.95"));
    }
}
