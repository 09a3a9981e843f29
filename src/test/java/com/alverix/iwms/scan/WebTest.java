/*
 * Covers what every web screen shares through CommonActivity: the start payload, loadUrl calls
 * from other threads, and back closing an open page window first. It also covers the login, main,
 * setting and sign pages. open starts a screen from whatever is on top, or from a fresh launch
 * when nothing is, and returns the settled top. Tests call bridge methods, then check the last URL
 * loaded, preferences and server tables.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.HomeActivity;
import com.alverix.iwms.scan.common.CommonActivity;
import com.king.zxing.CaptureActivity;

import org.junit.Test;

/** The web screens' common side (CommonActivity and page.js) and the legacy login, main, setting and sign pages. */
public class WebTest extends AppTest {

    /** Starts a screen from the one on top, as the launcher or a menu does. */
    private Activity open(Class<? extends Activity> screen) {
        // With no activity running, the app is launched first so there is a context to start the
        // screen from.
        Activity top = phone.top() == null ? phone.launch() : phone.top();
        top.startActivity(new Intent(top, screen));
        // settle lets the start finish and returns whatever ends up on top.
        return phone.settle();
    }

    @Test
    public void pageGetsItsStartDataCallsFromAnyThreadAndBackClosesAnOpenWindowFirst() throws InterruptedException {
        CommonActivity login = (CommonActivity) open(LoginActivity.class);
        assertEquals("file:///android_asset/www/login.html", lastUrl(login));
        // With no remembered user, init gets an empty user name.
        assertEquals("javascript:init({\"user\":\"\"})", pageLoaded(login));

        // loadUrl is called from a non-UI thread, as a JavaScript bridge call would be.
        Thread bridge = new Thread(() -> login.loadUrl("javascript:show({\"msg\":\"x\"})"));
        bridge.start();
        bridge.join();
        assertTrue(lastUrl(login).startsWith("javascript:init(")); // posted to the UI thread, not run on the bridge's
        // Only after settling does the posted call run on the UI thread.
        phone.settle();
        assertEquals("javascript:show({\"msg\":\"x\"})", lastUrl(login));

        // The page's window tracker is a JavaScript interface on the WebView; calling it
        // reflectively stands for the page opening and closing a window.
        Object winDoms = shadowOf(webView(login)).getJavascriptInterface("winDoms");
        invoke(winDoms, "open", "win1"); // the page opened a pop-up window
        // Back with a window open asks the page to close it and keeps the screen. Once the page
        // reports it closed, back finishes the screen.
        login.onBackPressed();
        assertEquals("javascript:closeWinDom(\"win1\")", lastUrl(login));
        assertFalse(login.isFinishing());
        invoke(winDoms, "close", "win1");
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    private static void invoke(Object bridge, String method, String arg) {
        try {
            java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
            // setAccessible lets a public method be invoked even when the bridge's class itself is
            // not public.
            m.setAccessible(true);
            m.invoke(bridge, arg);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void legacyLoginRemembersTheUserAndEndsOnHome() {
        Activity login = open(LoginActivity.class);
        pageLoaded(login);
        // remember "on" keeps the user name. The server's sign is saved in preferences, and the
        // next login page starts with that user.
        call(login, "login", "{\"user\":\"test01\",\"pass\":\"123456\",\"remember\":\"on\"}");
        assertEquals(HomeActivity.class, phone.top().getClass());
        assertEquals("SIGN-test01-0001", prefs().getString("sign", null));
        assertEquals("javascript:init({\"user\":\"test01\"})", pageLoaded(open(LoginActivity.class)));
    }

    @Test
    public void emptyUserNameIsRefusedAndTheLoginStays() {
        Activity login = open(LoginActivity.class);
        pageLoaded(login);
        // An empty user name is refused with a dialog, and the login screen stays on top.
        call(login, "login", "{\"user\":\"\",\"pass\":\"123456\",\"remember\":\"\"}");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertTrue(dialogText().contains("用户不存在"));
    }

    @Test
    public void mainPageChoosesWarehouseAndRegionAndOpensAModule() {
        // login() is needed first; the main page's warehouse and menu data depend on a signed-in
        // user.
        login();
        Activity main = open(MainActivity.class);
        assertEquals("file:///android_asset/www/main.html", lastUrl(main));
        JSONObject init = argument(pageLoaded(main));
        assertEquals("青岛中心仓", init.getJSONArray("warehouseList_").getJSONObject(0).getString("whName"));
        assertTrue(init.getString("menuList_").contains("RK"));
        JSONObject regions = argument(call(main, "queryRegion", "W100"));
        assertEquals("R1001", regions.getJSONArray("regionList_").getJSONObject(0).getString("regionCode"));
        // The module code and the chosen warehouse and region entries as JSON strings. The region
        // is kept in preferences under currentRegion.
        call(main, "toPage", "RK", init.getJSONArray("warehouseList_").getString(0), regions.getJSONArray("regionList_").getString(0));
        assertEquals(InMainActivity.class, phone.top().getClass());
        assertTrue(prefs().getString("currentRegion", "").contains("R1001"));
    }

    @Test
    public void mainPageSignsADriverInByTheirQrCode() {
        login();
        Activity main = open(MainActivity.class);
        JSONObject init = argument(pageLoaded(main));
        JSONObject regions = argument(call(main, "queryRegion", "W100"));
        // Permissions are granted first, since SMQD opens the QR scanner.
        allowCameraAndStorage();
        // The text the capture screen hands back, as comma-separated fields.
        CaptureActivity.scannedText = "T001,青岛提货点,鲁B12345,13800000000,王师傅,370200199001011234,C100,F01,R1001,1714550400000";
        call(main, "toPage", "SMQD", init.getJSONArray("warehouseList_").getString(0), regions.getJSONArray("regionList_").getString(0));
        // After scanning, the main page stays on top and the sign-in is sent to the server.
        assertEquals(MainActivity.class, phone.top().getClass());
        JSONObject signIn = server.table("signIns").getJSONObject(0);
        // The sign-in row takes its car number from the scanned text and its warehouse from the
        // chosen warehouse.
        assertEquals("鲁B12345/W100", signIn.getString("carNum") + "/" + signIn.getString("whCode"));
    }

    @Test
    public void settingTestsTheConnectionAndChecksTheVersion() {
        Activity login = open(LoginActivity.class);
        call(login, "toSetting");
        Activity setting = phone.top();
        assertEquals("file:///android_asset/www/setting.html", lastUrl(setting));
        assertEquals("2.8.94", argument(pageLoaded(setting)).getString("version"));
        // A successful connection test saves the address in preferences under IP.
        String conn = call(setting, "connTest", "{\"ip\":\"warehouse.example\",\"port\":\"10089\"}");
        assertTrue(conn, conn.startsWith("javascript:connTestCallBack("));
        assertEquals("链接测试成功！", argument(conn).getString("msg"));
        assertEquals("warehouse.example", prefs().getString("IP", ""));
        // Raising the server's version above the current one makes checkVersion report an update,
        // with remark 1 and the new version.
        server.table("versions").getJSONObject(0).put("version", "2.8.95");
        JSONObject version = argument(call(setting, "checkVersion",
                "{\"ip\":\"warehouse.example\",\"port\":\"10089\",\"currentVersion\":\"2.8.94\",\"versionType\":\"Stable\"}"));
        assertEquals(1, version.getIntValue("remark"));
        assertEquals("2.8.95", version.getString("updateVersion"));
    }

    @Test
    public void staffLooksThemselvesUpClocksOnAndChecksInAtANode() {
        Activity login = open(LoginActivity.class);
        call(login, "toSign");
        Activity sign = phone.top();
        assertEquals("file:///android_asset/www/sign_main.html", lastUrl(sign));
        // The sign page starts with an empty staffId.
        assertEquals("", argument(pageLoaded(sign)).getString("staffId"));
        String found = call(sign, "deposit", "{\"staffId\":\"E001\"}");
        assertTrue(found, found.startsWith("javascript:queryOrderCallSM("));
        assertEquals("王五", argument(found).getString("staffName"));
        assertEquals("S", argument(found).getString("success"));
        // Status "10" clocks the staff member on.
        String onDuty = call(sign, "signJson", "{\"staffId\":\"E001\",\"status\":\"10\",\"staffName\":\"王五\"}");
        assertEquals("签到成功", argument(onDuty).getString("msg"));
        String node = call(sign, "signJsondaKa", "{\"staffId\":\"E001\",\"staffName\":\"王五\",\"firstsNode\":\"1\",\"secondsNode\":\"2\",\"thirdNode\":\"2\"}");
        assertTrue(node, node.startsWith("javascript:queryOrderDaKa("));
        assertEquals("S", argument(node).getString("status"));
        JSONObject checkIn = server.table("nodeAttendance").getJSONObject(0);
        // The stored nodes are not the raw values sent, so the screen converts them before
        // sending.
        assertEquals("RK00/RK02/20", checkIn.getString("firstsNode") + "/" + checkIn.getString("secondsNode") + "/" + checkIn.getString("thirdNode"));
        assertEquals("E001", server.table("attendance").getJSONObject(0).getString("staffId"));
    }
}
