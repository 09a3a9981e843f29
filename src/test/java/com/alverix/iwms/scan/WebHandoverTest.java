/*
 * Drives the handover web screens through their JavaScript bridge methods and checks the callbacks
 * each call sends back. Every test starts from outMain, directly or through xdHandover. outMain
 * taps the outbound tile on home and calls toPage with the first area, work area and handover
 * group from the loaded menu page. From there, open moves on to the next screen and asserts which
 * screen and page opened. Answers are checked with answered, which tests the callback name and
 * status, and with rows, which joins one field across the result array. Steps within a test build
 * on one another: scan counts, abnormal lists and server tables changed by earlier calls are read
 * back later in the same test.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.lang.reflect.Method;

/** The handover web screens (交接): from out_main's menu and the out_jj / out_jj_xd screens to each job on the iWMS stand-in. */
public class WebHandoverTest extends AppTest {

    /**
     * JSON arguments a page passes when a task is chosen: PCD1 is the order used by the normal
     * handover screens and PCD2 the one used by the xd screens.
     */
    private static final String PCD1 = "{\"orderNo\":\"PCD2024000001\"}";
    private static final String PCD2 = "{\"orderNo\":\"PCD2024000002\"}";

    /** Home → 出库 → out_main's button type with area 成品一区, 作业一区, 交接一组; the screen with its page loaded. */
    private Activity outMain(String type) {
        // The menu's init data is read only after its page reports loaded, so the three lists
        // exist; toPage gets the first entry of each list as a JSON string, plus an empty array as
        // its last argument.
        Activity main = tapText(home(), "出库");
        JSONObject init = argument(pageLoaded(main));
        call(main, "toPage", type, init.getJSONArray("areaList_").getJSONObject(0).toJSONString(),
                init.getJSONArray("workAreaList_").getJSONObject(0).toJSONString(),
                init.getJSONArray("handoverList_").getJSONObject(0).toJSONString(), "[]");
        // The new top screen is brought to loaded before it is returned, so callers can invoke
        // bridge methods on it straight away.
        pageLoaded(phone.top());
        return phone.top();
    }

    /** The page's toPage(args) opens the screen of the class with its page; returns it loaded. */
    private Activity open(Activity from, Class<?> screen, String page, Object... args) {
        // args become toPage's varargs: the first is the button or mode name and the rest its
        // data, e.g. ("toXdHandover", "") or ("SCAN", PCD1).
        call(from, "toPage", args);
        Activity next = phone.top();
        // Fails the test if toPage opened a different screen class; the URL check below passes the
        // URL as the message, so a failure shows which page actually opened.
        assertEquals(screen, next.getClass());
        assertTrue(lastUrl(next), lastUrl(next).endsWith("/www/" + page));
        pageLoaded(next);
        return next;
    }

    /**
     * Reaches the xd handover screen: out_main's JJ entry, then that screen's toXdHandover with an
     * empty argument.
     */
    private Activity xdHandover() {
        return open(outMain("JJ"), OutJJXdActivity.class, "out_jj_xd.html", "toXdHandover", "");
    }

    /**
     * Asserts js is a call of the named callback and that its status field equals status ("S" or
     * "F" in these tests), then returns the callback's argument for further checks.
     */
    private static JSONObject answered(String js, String callback, String status) {
        assertTrue(js, js.startsWith("javascript:" + callback + "("));
        assertEquals(js, status, argument(js).getString("status"));
        return argument(js);
    }

    /** The values of field in the rows of the answer's result. */
    private static String rows(String js, String field) {
        // An empty result gives "", which tests use to assert that a list has emptied; two rows
        // with sn SN301 and SN302 give "SN301,SN302".
        JSONArray rows = argument(js).getJSONArray("result");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            out.append(i == 0 ? "" : ",").append(rows.getJSONObject(i).getString(field));
        }
        return out.toString();
    }

    /** The user picks a photo through the page's file input; the camera/gallery returns it as the chooser's result. */
    private static void pickPhoto(Activity screen) throws Exception {
        // onActivityResult is protected on Activity, so it is looked up on Activity.class and
        // opened with setAccessible; the reflective call still dispatches to the screen's own
        // override.
        Intent picked = photo(screen);
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Request code 1 and RESULT_OK hand the picked intent over as a successful chooser result;
        // calling pickPhoto twice queues two photos for one upload, as
        // eachPhotoUploadedIsAnsweredWithItsOwnName shows.
        result.invoke(screen, 1, Activity.RESULT_OK, picked);
    }

    /**
     * File name the upload answers with for the first picked photo; a second photo in the same
     * upload gets the same name with /1/ replaced by /2/.
     */
    private static final String PHOTO_URL = "http://prod.service.example:10089/files/1/damage.png";

    @Test
    public void handoverApplyListsTheGroupsTasksAndChoosesOneForHandover() {
        Activity apply = outMain("btnHandoverApply");
        assertEquals(HandoverApplyActivity.class, apply.getClass());
        // The apply screen's URL carries a JSON argument whose displayChooseBtn must be true when
        // it is reached from out_main.
        assertTrue(argument(lastUrl(apply)).getBooleanValue("displayChooseBtn"));
        assertEquals("PCD2024000001", rows(call(apply, "toPageData", "{\"currentPage\":1}"), "orderNo"));
        // Querying an order that is not in the list still answers status S.
        answered(call(apply, "queryHandoverApply", "{\"orderNo\":\"PCD2024000009\"}"), "handOverApplyQueryCallBack", "S");
        // Choosing the task with CK_JJ_TD stores its order number under out_jj_orderNo, and the
        // out_jj screen opened next receives it in its URL argument.
        answered(call(apply, "queryDataByMethod", PCD1, "CK_JJ_TD"), "queryInfoCallBack", "S");
        assertEquals("PCD2024000001", prefs()
                .getString("out_jj_orderNo", null));
        Activity jj = open(apply, OutJJActivity.class, "out_jj.html", "pageToOutJj", PCD1);
        assertEquals("PCD2024000001", argument(lastUrl(jj)).getString("out_jj_orderNo"));
    }

    @Test
    public void aTaskChosenForHandoverIsTheOrderOutJjScansAndItsDetailShowsTheScan() {
        Activity apply = outMain("btnHandoverApply");
        JSONObject task = argument(call(apply, "toPageData", "{\"currentPage\":1}")).getJSONArray("result").getJSONObject(0);
        // Before scanning, the task has qty 2 and scanQty 1; after SN302 is scanned through
        // CK_JJ_SCAN, the last line of this test expects scanQty 2.
        assertEquals("PCD2024000001 2 1", task.getString("orderNo") + " " + task.getString("qty") + " " + task.getString("scanQty"));
        Activity jj = open(apply, OutJJActivity.class, "out_jj.html", "pageToOutJj", PCD1);
        answered(call(jj, "queryDataByMethod", PCD1, "CK_JJ_TD"), "queryInfoCallBack", "S");
        answered(call(jj, "queryDataByMethod", "{\"orderNo\":\"PCD2024000001\",\"sn\":\"SN302\"}", "CK_JJ_SCAN"), "confirmScanCallBack", "S");
        // Finishing out_jj and settling leaves the apply screen on top, which phone.settle()
        // returns for the next open.
        jj.finish();
        Activity scan = open(phone.settle(), HandoverScanActivity.class, "handover_scan.html", "SCAN", PCD1);
        // After SN302 is scanned, status code "10" lists no lines and "20" lists both. Compare
        // handoverScanListsATasksLinesByStatus, where "10" still shows SN302 before any scan.
        assertEquals("", rows(call(scan, "queryHandoverScan", "10"), "sn"));
        assertEquals("SN301,SN302", rows(call(scan, "queryHandoverScan", "20"), "sn"));
        scan.finish();
        // The apply list reflects the scan made on out_jj, so both screens read the same task
        // state.
        assertEquals("2", argument(call(phone.settle(), "toPageData", "{\"currentPage\":1}")).getJSONArray("result").getJSONObject(0).getString("scanQty"));
    }

    @Test
    public void handoverScanListsATasksLinesByStatus() {
        // In a fresh run no scan has happened, so the full list has both lines and status "10"
        // still contains SN302.
        Activity scan = open(outMain("btnHandoverApply"), HandoverScanActivity.class, "handover_scan.html", "SCAN", PCD1);
        assertEquals("SN301,SN302", rows(call(scan, "toPageData", "{\"currentPage\":1}"), "sn"));
        assertEquals("SN302", rows(call(scan, "queryHandoverScan", "10"), "sn"));
        answered(call(scan, "queryDataByMethod", PCD1, "CK_JJ_LJ_QUERY"), "queryLjCallBack", "S");
    }

    @Test
    public void xdApplyListsTheSmallApplianceTasksAndTheirLines() {
        // The xd apply screen opens from the normal apply screen through its XdApply mode with an
        // empty JSON object.
        Activity apply = open(outMain("btnHandoverApply"), HandoverApplyXdActivity.class, "handover_apply_xd.html", "XdApply", "{}");
        assertEquals("PCD2024000002", rows(call(apply, "toPageData", "{\"currentPage\":1}"), "orderNo"));
        assertEquals("PCD2024000002", rows(call(apply, "queryHandoverApply", PCD2), "orderNo"));
        Activity scan = open(apply, HandoverScanXdActivity.class, "handover_scan_xd.html", "SCAN", PCD2);
        assertEquals("SN401", rows(call(scan, "toPageData", "{\"currentPage\":1}"), "sn"));
        // The xd scan screen's queryHandoverScan takes a JSON object with a status field, not the
        // bare code the normal scan screen takes.
        assertEquals("", rows(call(scan, "queryHandoverScan", "{\"status\":\"20\"}"), "sn"));
    }

    @Test
    public void xdApplyOpensFromTheXdHandover() {
        // The same xd apply screen also opens from the xd handover screen's btnHandoverApply, and
        // there an empty query lists PCD2's order.
        Activity apply = open(xdHandover(), HandoverApplyXdActivity.class, "handover_apply_xd.html", "btnHandoverApply", "");
        assertEquals("PCD2024000002", rows(call(apply, "queryHandoverApply", "{}"), "orderNo"));
    }

    @Test
    public void abnormalEntryFindsTheCarAndOpensEachException() {
        Activity jj = outMain("JJ");
        Activity entry = open(jj, HandoverAbnormalEntryActivity.class, "handover_abnormal_entry.html", "btnException", "");
        // The callback here has the same name as the method, and the answer is read without a
        // status check.
        String js = call(entry, "queryCarNos", "0001");
        assertTrue(js, js.startsWith("javascript:queryCarNos("));
        assertEquals("鲁B12345", rows(js, "carNo"));
        String[][] pages = {{"btnChange", "handover_entry_change.html"}, {"btnLack", "handover_entry_lack.html"},
                {"btnDamage", "handover_entry_damage.html"}, {"btnFull", "handover_entry_full.html"}};
        Class<?>[] screens = {HandoverEntryChangeActivity.class, HandoverEntryLackActivity.class,
                HandoverEntryDamageActivity.class, HandoverEntryFullActivity.class};
        // Each of the four exception screens is opened from the same entry screen, and each must
        // get the same data extra as the JJ screen, so the handover context carries through.
        for (int i = 0; i < pages.length; i++) {
            Activity screen = open(entry, screens[i], pages[i][1], pages[i][0], "PCD2024000001");
            assertEquals(jj.getIntent().getStringExtra("data"), screen.getIntent().getStringExtra("data"));
            // Finishing and settling puts the entry screen back on top, which the next open needs
            // because it calls toPage on entry and then checks the top screen.
            screen.finish();
            phone.settle();
        }
    }

    @Test
    public void xdAbnormalEntryOpensEachException() {
        Activity entry = open(xdHandover(), HandoverAbnormalEntryXdActivity.class, "xdHandover_abnormal_entry.html", "btnException", "");
        // Between opens, each exception screen is finished and the stack settled so the entry
        // screen is back on top; the last one is left open.
        open(entry, HandoverEntryChangeXdActivity.class, "xdHandover_entry_change.html", "btnChange", "PCD2024000002").finish();
        phone.settle();
        open(entry, HandoverEntryLackXdActivity.class, "xdHandover_entry_lack.html", "btnLack", "PCD2024000002").finish();
        phone.settle();
        open(entry, HandoverEntryDamageXdActivity.class, "xdHandover_entry_damage.html", "btnDamage", "PCD2024000002");
    }

    @Test
    public void exchangeConfirmsTheNewSnAndTheLineLeavesTheList() {
        Activity entry = open(outMain("JJ"), HandoverAbnormalEntryActivity.class, "handover_abnormal_entry.html", "btnException", "");
        Activity change = open(entry, HandoverEntryChangeActivity.class, "handover_entry_change.html", "btnChange", "PCD2024000001");
        // Before the exchange both SN302 and SN303 are abnormal. SN999 is not in the list and is
        // refused with F, while SN302 succeeds and drops out, leaving only SN303.
        assertEquals("SN302,SN303", rows(call(change, "queryAbnormalList"), "sn"));
        answered(call(change, "confirmChangeSn", "{\"orderNo\":\"PCD2024000001\",\"sn\":\"SN999\",\"newSn\":\"SN399\"}"), "handoverEntryChangeCallBack", "F");
        answered(call(change, "confirmChangeSn", "{\"orderNo\":\"PCD2024000001\",\"sn\":\"SN302\",\"newSn\":\"SN399\"}"), "handoverEntryChangeCallBack", "S");
        assertEquals("SN303", rows(call(change, "queryAbnormalList"), "sn"));
    }

    @Test
    public void xdExchangeConfirmsTheNewSn() {
        Activity entry = open(xdHandover(), HandoverAbnormalEntryXdActivity.class, "xdHandover_abnormal_entry.html", "btnException", "");
        Activity change = open(entry, HandoverEntryChangeXdActivity.class, "xdHandover_entry_change.html", "btnChange", "PCD2024000002");
        // The xd exchange works the same way on PCD2's lines: confirming SN402 leaves only SN403.
        assertEquals("SN402,SN403", rows(call(change, "queryAbnormalList"), "sn"));
        answered(call(change, "confirmChangeSn", "{\"orderNo\":\"PCD2024000002\",\"sn\":\"SN402\",\"newSn\":\"SN499\"}"), "handoverEntryChangeCallBack", "S");
        assertEquals("SN403", rows(call(change, "queryAbnormalList"), "sn"));
    }

    @Test
    public void damageUploadsAPhotoAndConfirmsTheDamagedBox() throws Exception {
        Activity entry = open(outMain("JJ"), HandoverAbnormalEntryActivity.class, "handover_abnormal_entry.html", "btnException", "");
        Activity damage = open(entry, HandoverEntryDamageActivity.class, "handover_entry_damage.html", "btnDamage", "PCD2024000001");
        // A photo must be picked before uploadFile, so the upload has a file to send.
        pickPhoto(damage);
        String js = call(damage, "uploadFile", "{\"inOrderNo\":\"PCD2024000001\",\"inProductCode\":\"P1001\",\"inSn\":\"SN303\",\"orderType\":\"PCD\"}");
        // The upload callback is checked by its message and returned file name rather than by a
        // status field.
        assertTrue(js, js.startsWith("javascript:uploadFilesCallBack("));
        assertEquals("上传成功", argument(js).getString("msg"));
        assertEquals(PHOTO_URL, argument(js).getString("fileName"));
        // The confirm passes the file name the upload returned; afterwards SN303 is gone from the
        // damage list and row 1 of hoAbnormal holds that name.
        answered(call(damage, "confirmDamage", "{\"sn\":\"SN303\",\"fileName\":\"" + PHOTO_URL + "\"}"), "handoverConfirmDamageCallback", "S");
        assertEquals("SN302", rows(call(damage, "queryList"), "sn"));
        assertEquals(PHOTO_URL, server.table("hoAbnormal").getJSONObject(1).getString("fileName"));
    }

    @Test
    public void eachPhotoUploadedIsAnsweredWithItsOwnName() throws Exception {
        Activity entry = open(outMain("JJ"), HandoverAbnormalEntryActivity.class, "handover_abnormal_entry.html", "btnException", "");
        Activity damage = open(entry, HandoverEntryDamageActivity.class, "handover_entry_damage.html", "btnDamage", "PCD2024000001");
        // Two picks before one upload: the answer joins the names in pick order with a comma and
        // counts two successful URLs.
        pickPhoto(damage);
        pickPhoto(damage);
        JSONObject uploaded = argument(call(damage, "uploadFile", "{\"inOrderNo\":\"PCD2024000001\",\"inProductCode\":\"P1001\",\"inSn\":\"SN303\",\"orderType\":\"PCD\"}"));
        assertEquals(PHOTO_URL + "," + PHOTO_URL.replace("/1/", "/2/"), uploaded.getString("fileName"));
        assertEquals(2, uploaded.getIntValue("successUrlSize"));
    }

    @Test
    public void xdDamageUploadsAPhotoAndConfirms() throws Exception {
        Activity entry = open(xdHandover(), HandoverAbnormalEntryXdActivity.class, "xdHandover_abnormal_entry.html", "btnException", "");
        Activity damage = open(entry, HandoverEntryDamageXdActivity.class, "xdHandover_entry_damage.html", "btnDamage", "PCD2024000002");
        // The xd damage screen follows the same pick, upload and confirm order; confirming SN403
        // leaves SN402 in its list.
        pickPhoto(damage);
        String js = call(damage, "uploadFile", "{\"inOrderNo\":\"PCD2024000002\",\"inProductCode\":\"P2001\",\"inSn\":\"SN403\",\"orderType\":\"PCD\"}");
        assertEquals(PHOTO_URL, argument(js).getString("fileName"));
        answered(call(damage, "confirmDamage", "{\"sn\":\"SN403\",\"fileName\":\"" + PHOTO_URL + "\"}"), "handoverConfirmDamageCallback", "S");
        assertEquals("SN402", rows(call(damage, "queryList"), "sn"));
    }

    @Test
    public void stockOutAndLeaveBehindConfirmLinesOffTheList() {
        Activity entry = open(outMain("JJ"), HandoverAbnormalEntryActivity.class, "handover_abnormal_entry.html", "btnException", "");
        Activity lack = open(entry, HandoverEntryLackActivity.class, "handover_entry_lack.html", "btnLack", "PCD2024000001");
        // Confirming SN304 on the lack screen removes it from the list the full screen shows.
        // Re-confirming SN304 there answers F, SN305 succeeds, and the list empties.
        assertEquals("SN304,SN305", rows(call(lack, "queryStockOutOrdersList", "{}"), "sn"));
        answered(call(lack, "doStockOutAndUnholdConfirm", "{\"orderNo\":\"PCD2024000001\",\"sn\":\"SN304\"}"), "doStockOutAndUnholdCallback", "S");
        lack.finish();
        Activity full = open(phone.settle(), HandoverEntryFullActivity.class, "handover_entry_full.html", "btnFull", "PCD2024000001");
        assertEquals("SN305", rows(call(full, "queryStockOutOrdersList", "{}"), "sn"));
        answered(call(full, "doStockOutAndUnholdConfirm", "{\"orderNo\":\"PCD2024000001\",\"sn\":\"SN304\"}"), "doStockOutAndUnholdCallback", "F");
        answered(call(full, "doStockOutAndUnholdConfirm", "{\"orderNo\":\"PCD2024000001\",\"sn\":\"SN305\"}"), "doStockOutAndUnholdCallback", "S");
        assertEquals("", rows(call(full, "queryStockOutOrdersList", "{}"), "sn"));
    }

    @Test
    public void xdStockOutConfirmsALine() {
        Activity entry = open(xdHandover(), HandoverAbnormalEntryXdActivity.class, "xdHandover_abnormal_entry.html", "btnException", "");
        Activity lack = open(entry, HandoverEntryLackXdActivity.class, "xdHandover_entry_lack.html", "btnLack", "PCD2024000002");
        // The xd lack screen lists its lines through queryChangeList rather than
        // queryStockOutOrdersList.
        assertEquals("SN404", rows(call(lack, "queryChangeList", "{}"), "sn"));
        answered(call(lack, "doStockOutAndUnholdConfirm", "{\"orderNo\":\"PCD2024000002\",\"sn\":\"SN404\"}"), "doStockOutAndUnholdCallback", "S");
        assertEquals("", rows(call(lack, "queryChangeList", "{}"), "sn"));
    }

    @Test
    public void deliverConfirmsAllOrdersAndOpensTheExceptions() {
        Activity deliver = outMain("btnDeliverConfirm");
        assertEquals(HandoverDeliverConfirmActivity.class, deliver.getClass());
        // One allDeliverConfirm confirms both listed orders at once. Calling it again with nothing
        // left answers F.
        assertEquals("TH2024000001,TH2024000002", rows(call(deliver, "queryHandoverDeliver", "{}"), "orderNo"));
        answered(call(deliver, "allDeliverConfirm", "{}"), "handoverDeliverUpdateCallback", "S");
        assertEquals("", rows(call(deliver, "queryHandoverDeliver", "{}"), "orderNo"));
        answered(call(deliver, "allDeliverConfirm", "{}"), "handoverDeliverUpdateCallback", "F");
        open(deliver, HandoverErrorConfirmActivity.class, "handover_error.html", "ERROR", "{}");
    }

    @Test
    public void errorConfirmTakesAReasonOrAcceptsTheRest() {
        Activity error = open(outMain("btnDeliverConfirm"), HandoverErrorConfirmActivity.class, "handover_error.html", "ERROR", "{}");
        // E1 is confirmed alone with a reason. E2 and E3 are confirmed together by passing a JSON
        // array string as handoverScanID with an empty reason.
        assertEquals("E1,E2,E3", rows(call(error, "queryHandoverError", "{}"), "handoverScanID"));
        answered(call(error, "errorConfirm", "{\"handoverScanID\":\"E1\",\"reason\":\"司机确认破损\"}"), "handoverErrorConfirmCallback", "S");
        assertEquals("E2,E3", rows(call(error, "queryHandoverError", "{}"), "handoverScanID"));
        answered(call(error, "errorConfirm", "{\"handoverScanID\":\"[\\\"E2\\\",\\\"E3\\\"]\",\"reason\":\"\"}"), "handoverErrorConfirmCallback", "S");
        assertEquals("", rows(call(error, "queryHandoverError", "{}"), "handoverScanID"));
        // Reads the confirm field of every hoErrors row in table order: the reasoned confirm
        // stored "30" and the two reasonless ones "20". get() would fail on an empty table.
        assertEquals("30,20,20", server.table("hoErrors").stream().map(e -> ((JSONObject) e).getString("confirm")).reduce((a, b) -> a + "," + b).get());
    }

    @Test
    public void photoShowsAnExceptionsPhotosAndGoesBack() {
        Activity error = open(outMain("btnDeliverConfirm"), HandoverErrorConfirmActivity.class, "handover_error.html", "ERROR", "{}");
        Activity photo = open(error, HandoverPhotoActivity.class, "handover_photo.html", "PHOTO", "{\"handoverScanID\":\"E1\"}");
        String url = "http://prod.service.example:10089/files/e1.png";
        // The photo screen gives the same file name through toPageData's callback and through a
        // direct CK_YCZP_QUERY.
        assertEquals(url, answered(call(photo, "toPageData", "{}"), "handoverErrorPhotoCallback", "S").getJSONObject("result").getString("fileName"));
        assertEquals(url, argument(call(photo, "queryDataByMethod", "{\"handoverScanID\":\"E1\"}", "CK_YCZP_QUERY")).getJSONObject("result").getString("fileName"));
        // fhym is given the screen's own data extra and must return to the error confirm screen.
        call(photo, "fhym", photo.getIntent().getStringExtra("data"));
        assertEquals(HandoverErrorConfirmActivity.class, phone.top().getClass());
    }

    @Test
    public void pickingReportsADamagedBoxWithAPhotoOnce() throws Exception {
        // Reached from out_main's JH entry with an order and a box barcode instead of an SN.
        Activity damage = open(outMain("JH"), HandoverOutJhDamageActivity.class, "handover_out_jh_damage.html",
                "outDamagePage", "{\"orderNo\":\"TD2024000002\",\"barcode\":\"BOX01\"}");
        pickPhoto(damage);
        // The picking damage upload is sent with an empty orderType.
        String js = call(damage, "uploadFile", "{\"inOrderNo\":\"TD2024000002\",\"inProductCode\":\"P1001\",\"inSn\":\"BOX01\",\"orderType\":\"\"}");
        assertEquals(PHOTO_URL, argument(js).getString("fileName"));
        String report = "{\"productCode\":\"P1001\",\"qty\":\"1\",\"fileName\":\"" + PHOTO_URL + "\"}";
        // The first report of a box succeeds; reporting the same box again answers F with a
        // message, and the stored report's source is "WMS".
        answered(call(damage, "outstorageDamage", report), "outstorageDamageCallBack", "S");
        assertEquals("该箱已上报破损", answered(call(damage, "outstorageDamage", report), "outstorageDamageCallBack", "F").getString("msg"));
        assertEquals("WMS", server.table("hoJhDamages").getJSONObject(0).getString("source"));
    }

    @Test
    public void xdDamageReportJoinsTheXdDamageList() throws Exception {
        // A box reported from the xd handover screen is confirmed with handoverConfirmDamage.
        Activity xd = xdHandover();
        Activity damage = open(xd, XdHandoverOutJhDamageActivity.class, "xd_handover_out_jh_damage.html",
                "outDamagePage", "{\"orderNo\":\"PCD2024000002\",\"barcode\":\"BOX02\"}");
        pickPhoto(damage);
        String js = call(damage, "uploadFile", "{\"inOrderNo\":\"PCD2024000002\",\"inProductCode\":\"P2001\",\"inSn\":\"BOX02\",\"orderType\":\"PCD\"}");
        assertEquals(PHOTO_URL, argument(js).getString("fileName"));
        answered(call(damage, "handoverConfirmDamage", "{\"productCode\":\"P2001\",\"qty\":\"1\",\"fileName\":\"" + PHOTO_URL + "\"}"),
                "handoverConfirmDamageCallback", "S");
        damage.finish();
        Activity entry = open(phone.settle(), HandoverAbnormalEntryXdActivity.class, "xdHandover_abnormal_entry.html", "btnException", "");
        Activity list = open(entry, HandoverEntryDamageXdActivity.class, "xdHandover_entry_damage.html", "btnDamage", "PCD2024000002");
        // The confirmed box then appears at the end of the xd damage list after PCD2's existing
        // lines SN402 and SN403.
        assertEquals("SN402,SN403,BOX02", rows(call(list, "queryList"), "sn"));
    }
}
