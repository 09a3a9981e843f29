/*
 * Launching on a fresh install goes through the splash and leaves LoginActivity on top, with 登录
 * shown on its screen.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alverix.iwms.scan.activitys.login.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void freshInstallOpensTheLoginScreenThroughTheSplash() {
        assertEquals(LoginActivity.class, phone.launch().getClass());
        assertTrue(phone.screen().contains("登录"));
    }
}
