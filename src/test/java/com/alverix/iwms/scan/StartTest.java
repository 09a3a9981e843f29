package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alverix.iwms.scan.activitys.login.LoginActivity;
import com.alverix.iwms.server.IwmsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static IwmsServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = IwmsServer.start(0);
        Phone.useServer(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void freshInstallOpensTheLoginScreenThroughTheSplash() {
        Phone phone = new Phone();
        assertEquals(LoginActivity.class, phone.launch().getClass());
        assertTrue(phone.screen().contains("登录"));
    }
}
