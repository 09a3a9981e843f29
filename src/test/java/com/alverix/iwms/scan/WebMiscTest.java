/*
 * Exercises the loading, landing scan, LTL sorting, offline collection, attendance, dispatch, dock
 * and quality-testing web screens on the Robolectric phone of AppTest. Each test reaches a
 * module's main page through open, or through the Home tiles directly, and moves to a sub-screen
 * with next. It then invokes the screen's bridge methods by name through call and reads back the
 * javascript URL the screen loaded. answer and ok parse that URL's callback argument, and the test
 * checks it together with rows in the server's tables and values saved in shared preferences.
 * mediaStore must be registered before any test that opens the camera.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The web screens of loading, landing scan, LTL sorting, collection, dispatch, docks and quality testing. */
public class WebMiscTest extends AppTest {

    /** Home → 更多 → the tile (these modules are not on Home by default); the module's page has loaded. */
    private Activity open(String tile) {
        // The second tap's result is the module's main page, and pageLoaded runs on it before it
        // is returned, so every caller starts from a page that has already been loaded.
        Activity menu = tapText(tapText(home(), "更多"), tile);
        pageLoaded(menu);
        return menu;
    }

    /** The module's main page → the screen its button opens; the screen's page has loaded. */
    private Activity next(Activity menu, String method, Object... args) {
        // The new screen is read from phone.top() after the call, so this relies on the bridge
        // method having started an activity; if it did not, the menu itself comes back.
        call(menu, method, args);
        pageLoaded(phone.top());
        return phone.top();
    }

    private static JSONObject answer(String javascript, String callback) {
        // The prefix check pins both the javascript scheme and the exact callback name, e.g.
        // "javascript:queryOrderInfoCallBack(", and the failure message is the whole URL, so a
        // wrong callback shows what was actually sent.
        assertTrue(javascript, javascript.startsWith("javascript:" + callback + "("));
        return argument(javascript);
    }

    private static JSONObject ok(String javascript, String callback) {
        JSONObject answer = answer(javascript, callback);
        // On top of answer, this requires status "S"; the failure message is the full JSON text,
        // so a refusal's msg is visible.
        assertEquals(answer.toJSONString(), "S", answer.getString("status"));
        return answer;
    }

    /**
     * The phone's media store: the app (target SDK 29) hands the camera a file Uri, which Android scans
     * through the media provider before starting the camera; the camera keeps the file.
     */
    private static void mediaStore() {
        // Only call() does anything: it wraps arg, taken as a file path, into a file Uri under
        // EXTRA_STREAM; every query, insert, delete and update returns null or 0.
        ContentProvider media = new ContentProvider() {
            @Override
            public Bundle call(String authority, String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // The provider is attached with the MediaStore authority and then registered with
        // ShadowContentResolver, so resolver requests for that authority reach this object instead
        // of failing to find a provider.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    // ---- ZX loading / unloading

    @Test
    public void loadingMenuOpensUnloadingDone() {
        Activity menu = open("装卸");
        // The module's main page is the bundled zx_main.html; toPage with the code XHWC then has
        // to open ZxWcActivity, whose header comes from the page's start argument.
        assertTrue(lastUrl(menu).endsWith("www/zx_main.html"));
        Activity done = next(menu, "toPage", "XHWC");
        assertEquals(ZxWcActivity.class, done.getClass());
        assertEquals("装卸-卸货完成", argument(lastUrl(done)).getString("header"));
    }

    /** The photo goes to the file service (https, outside the iWMS stand-in): here its upload answers an error. */
    @Test
    public void loadingDoneFindsTheDispatchOrderAndTakesThePhoto() throws Exception {
        // Registered first, because openCamera goes through the media provider before the camera
        // starts.
        mediaStore();
        Activity done = next(open("装卸"), "toPage", "ZHWC");
        assertEquals("装卸-装货完成", argument(lastUrl(done)).getString("header"));
        // queryOrderInfo must answer status S, and its result array is passed unchanged to
        // openCamera; the order number is also expected in preferences under zx_zhwc_orderNo.
        JSONArray orders = ok(call(done, "queryOrderInfo", "{\"orderNo\":\"PC26001\"}", "PC26001"),
                "queryOrderInfoCallBack").getJSONArray("result");
        assertEquals("PC26001", prefs().getString("zx_zhwc_orderNo", null));
        call(done, "openCamera", orders.toJSONString());
        // The camera result carries no data Intent, so the screen can only find the photo on disk;
        // the file must exist before receiveResult. Its four bytes are the start of the PNG
        // signature.
        Files.write(new File(Environment.getExternalStorageDirectory(), "temp.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(done).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // settle lets the upload and the node send that follows it finish before the final URL is
        // read.
        phone.settle();
        JSONObject taken = answer(lastUrl(done), "openCameraCallBack");
        assertEquals("[02]-拍照成功。", taken.getString("msg")); // uploaded, then the OMS node sent
        assertEquals("https://app.upload.example/files/1/temp.png", taken.getString("url"));
        // A non-empty omsNodes table shows the node was sent after the photo.
        assertFalse(server.table("omsNodes").isEmpty());
    }

    @Test
    public void aCancelledPhotoUploadsNothing() {
        mediaStore();
        Activity done = next(open("装卸"), "toPage", "ZHWC");
        call(done, "queryOrderInfo", "{\"orderNo\":\"PC26001\"}", "PC26001");
        call(done, "openCamera", "[{\"pcdNo\":\"PC26001\",\"listSub\":[]}]");
        // RESULT_CANCELED with no data stands for the user backing out of the camera.
        shadowOf(done).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        phone.settle();
        // The last URL is still the queryOrderInfo answer, so no openCameraCallBack was loaded
        // after the cancel.
        answer(lastUrl(done), "queryOrderInfoCallBack");
        assertTrue(server.table("omsNodes").isEmpty());
    }

    // ---- LS landing scan, LD LTL sorting, CJ offline collection

    @Test
    public void landingScanLoadsTheOrderScansDeletesAndCompletes() {
        Activity ls = open("落扫");
        assertTrue(lastUrl(ls).endsWith("www/ls_main.html"));
        String order = "{\"orderNo\":\"LS26001\"}", scan = "{\"orderNo\":\"LS26001\",\"sn\":\"SN-LS-1\"}";
        // The order lookup must succeed, and its first result row carries productCode P100.
        assertEquals("P100", ok(call(ls, "queryLsInfoByOrderNo", order, "LS26001"), "querylandingScanningTdCallBack")
                .getJSONArray("result").getJSONObject(0).getString("productCode"));
        ok(call(ls, "confirmSm", scan), "confirmLSSmInfoCallBack");
        // Deleting the scan just confirmed must leave lsScans empty; the same SN is then accepted
        // again, so a deleted scan does not count as a duplicate.
        ok(call(ls, "delSm", scan), "delLSSmInfoCallBack");
        assertTrue(server.table("lsScans").isEmpty());
        ok(call(ls, "confirmSm", scan), "confirmLSSmInfoCallBack");
        // Delivery sets the order's status to 30 and leaves the order number in preferences under
        // ls_main_orderNo.
        ok(call(ls, "deliverySm", order, "LS26001"), "deliveryLSSmInfoCallBack");
        assertEquals("30", server.table("lsOrders").getJSONObject(0).getString("status"));
        assertEquals("LS26001", prefs().getString("ls_main_orderNo", null));
    }

    @Test
    public void landingScanRefusesAnUnknownOrderAndAnSnScannedTwice() {
        Activity ls = open("落扫");
        // LS26009 has no order on the server, so the scan is refused with the message checked
        // here.
        assertEquals("单号不存在", answer(call(ls, "confirmSm", "{\"orderNo\":\"LS26009\",\"sn\":\"SN-LS-1\"}"), "confirmLSSmInfoCallBack").getString("msg"));
        String scan = "{\"orderNo\":\"LS26001\",\"sn\":\"SN-LS-1\"}";
        ok(call(ls, "confirmSm", scan), "confirmLSSmInfoCallBack");
        // A second confirm of the same SN is refused and adds no row, so exactly one scan remains.
        assertEquals("条码已扫描", answer(call(ls, "confirmSm", scan), "confirmLSSmInfoCallBack").getString("msg"));
        assertEquals(1, server.table("lsScans").size());
    }

    @Test
    public void ltlSortingLoadsTheOrderScansShowsTheDetailAndCompletes() {
        // The tiles are tapped directly instead of through open, because the start argument
        // returned by pageLoaded is needed: its defaults are ld_jhlx RK00 and ld_orderType PCD.
        Activity ld = tapText(tapText(home(), "更多"), "零担");
        JSONObject start = argument(pageLoaded(ld));
        assertEquals("RK00", start.getString("ld_jhlx"));
        assertEquals("PCD", start.getString("ld_orderType"));
        String order = "{\"orderNo\":\"LD26001\",\"orderType\":\"PCD\"}", scan = "{\"orderNo\":\"LD26001\",\"sn\":\"SN-LD-1\"}";
        ok(call(ld, "queryLdInfoByOrderNo", order, "LD26001"), "queryLtlTdCallBack");
        ok(call(ld, "confirmSm", scan), "confirmLtlScanCallBack");
        // Replacing "LD-1" gives a second SN, SN-LD-2; deleting SN-LD-1 afterwards leaves SN-LD-2
        // as the first detail row.
        ok(call(ld, "confirmSm", scan.replace("LD-1", "LD-2")), "confirmLtlScanCallBack");
        ok(call(ld, "delSm", scan), "odsLtlScanDelCallBack");
        assertEquals("SN-LD-2", ok(call(ld, "ltlDetail", order), "ltlDetailCallBack").getJSONArray("result").getJSONObject(0).getString("sn"));
        ok(call(ld, "deliverySm", order), "odsLtlScanDeliveryCallBack");
        // Delivery records the scans with workType 10 and sets the order's status to 30.
        assertEquals("10", server.table("ldScans").getJSONObject(0).getString("workType"));
        assertEquals("30", server.table("ldOrders").getJSONObject(0).getString("status"));
        // After going back and tapping the tile again, the new start argument carries ld_orderNo
        // LD26001, so the order is remembered across a reopen.
        ld.onBackPressed();
        assertEquals("LD26001", argument(pageLoaded(tapText(phone.settle(), "零担"))).getString("ld_orderNo"));
    }

    @Test
    public void offlineCollectionWritesTheFileAndDeletesIt() throws Exception {
        // The external storage state is set to mounted before the collection screen writes its
        // file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity cj = open("采集");
        String js = call(cj, "cjInfo", "[{\"orderNo\":\"O1\",\"sn\":\"S1\"},{\"orderNo\":\"O1\",\"sn\":\"S2\"}]", "RK");
        // The file path is the text between the first and last single quote of the callback's
        // argument.
        File file = new File(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')));
        assertTrue(js.startsWith("javascript:cjInfoCallBack('") && file.getPath().endsWith("IWMS/download/LiXianCaiJi.txt"));
        // Each row is written as type,orderNo,sn and ends with CRLF; the type is the second
        // argument of cjInfo, e.g. RK,O1,S1.
        assertEquals("RK,O1,S1\r\nRK,O1,S2\r\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        call(cj, "deleteInfo");
        assertFalse(file.exists());
    }

    // ---- attendance (reached from the legacy login page)

    @Test
    public void attendanceRefusesAnUnknownEmployeeAndFinishesANodeByItsCodes() {
        // The login screen is started by Intent, and toSign is expected to put SignActivity on
        // top.
        Activity login = phone.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        call(login, "toSign");
        Activity sign = phone.top();
        assertEquals(SignActivity.class, sign.getClass());
        pageLoaded(sign);
        JSONObject unknown = answer(call(sign, "deposit", "{\"staffId\":\"E999\"}"), "queryOrderCallSM");
        // For E999, who is unknown, success is F, and the message is compared together with it in
        // one string.
        assertEquals("F 当前用户不存在,请维护!", unknown.getString("success") + " " + unknown.getString("resultMsg"));
        // 节点完成 on CK00 / CK02: the page sends the codes, which wanchengle posts as they are
        ok(call(sign, "wanchengle", "{\"staffId\":\"E001\",\"staffName\":\"王五\",\"firstsNode\":\"CK00\",\"secondsNode\":\"CK02\",\"thirdNode\":\"20\"}"),
                "queryOrderwanchengle");
        // The saved attendance row must hold the three node codes exactly as the page sent them,
        // joined here as CK00/CK02/20.
        JSONObject done = server.table("nodeAttendance").getJSONObject(0);
        assertEquals("CK00/CK02/20", done.getString("firstsNode") + "/" + done.getString("secondsNode") + "/" + done.getString("thirdNode"));
    }

    // ---- PG dispatch

    @Test
    public void dispatchMenuOffersTheAreasAndRemembersTheChosenOne() {
        Activity menu = tapText(tapText(home(), "更多"), "派工");
        JSONObject start = argument(pageLoaded(menu));
        // The dispatch menu's start argument lists the areas in areaList_, with A100101 first.
        assertEquals("A100101", start.getJSONArray("areaList_").getJSONObject(0).getString("areaCode"));
        // toPage takes the dispatch code and the area followed by two empty arguments; ZCPG opens
        // PgOutActivity with pg_type 30 and stores the area under pg_main_change_area.
        Activity out = next(menu, "toPage", "ZCPG", "A100101", "", "");
        assertEquals(PgOutActivity.class, out.getClass());
        JSONObject data = argument(lastUrl(out));
        assertEquals("装车派工", data.getString("pg_tit"));
        assertEquals("30", data.getString("pg_type"));
        assertEquals("A100101", prefs().getString("pg_main_change_area", null));
    }

    @Test
    public void putAwayDispatchAssignsAWorker() {
        Activity in = next(open("派工"), "toPage", "SJPG", "A100101", "", "");
        assertEquals(PgInActivity.class, in.getClass());
        assertEquals("上架派工", argument(lastUrl(in)).getString("pg_tit"));
        // Two staff are expected for pgType 10.
        assertEquals(2, ok(call(in, "queryStaff", "{\"pgType\":\"10\"}"), "queryStaffCallBack").getJSONArray("result").size());
        ok(call(in, "confirmDispatch", "{\"orderNo\":\"PCD26001\",\"orderType\":\"PCD\",\"pgType\":\"10\",\"staffCode\":\"S01\"}"),
                "confirmDispatchCallBack");
        // The confirm payload holds no areaCode, yet the stored assignment has A100101, so the
        // area comes from the one chosen in the menu.
        JSONObject assigned = server.table("staffAssigns").getJSONObject(0);
        assertEquals("A100101", assigned.getString("areaCode"));
        assertEquals("S01", assigned.getString("staffCode"));
    }

    @Test
    public void pickingDispatchAssignsAWorkerAndRemembersTheGroup() {
        Activity out = next(open("派工"), "toPage", "JHPG", "A100101", "", "");
        assertEquals("拣货派工", argument(lastUrl(out)).getString("pg_tit"));
        ok(call(out, "confirmDispatch", "{\"orderNo\":\"PCD26002\",\"orderType\":\"PCD\",\"pgType\":\"20\",\"staffCode\":\"S02\","
                + "\"workArea\":\"WA101\",\"handoverGroup\":\"H101\"}"), "confirmDispatchCallBack");
        // The assignment keeps pgType 20 from the payload, and the workArea and order number are
        // saved under pg_main_change_workarea and pg_in_orderNo.
        assertEquals("20", server.table("staffAssigns").getJSONObject(0).getString("pgType"));
        assertEquals("WA101", prefs().getString("pg_main_change_workarea", null));
        assertEquals("PCD26002", prefs().getString("pg_in_orderNo", null));
    }

    // ---- DOCK

    @Test
    public void dockMenuListsTheAreasDocksAndRemembersTheArea() {
        Activity menu = open("月台查询任务");
        // Before any area is chosen, the saved area passed to the page is the empty string.
        assertEquals("", argument(lastUrl(menu)).getString("dq_main_change_area"));
        JSONArray docks = answer(call(menu, "queryDock", "A100101"), "queryDockCallBack").getJSONArray("dockList_");
        assertEquals("D01", docks.getJSONObject(0).getString("dockCode"));
        // toPage with dockTaskQuery takes the area and the dock as JSON strings and opens
        // DockStatusActivity.
        assertEquals(DockStatusActivity.class, next(menu, "toPage", "dockTaskQuery", "{\"areaCode\":\"A100101\"}", "{\"dockCode\":\"D01\"}").getClass());
        // The first back closes the status screen and the second closes the menu, so tapping the
        // tile again starts the menu afresh, and that fresh start must carry the saved area.
        phone.top().onBackPressed();
        phone.settle().onBackPressed();
        assertEquals("A100101", argument(pageLoaded(tapText(phone.settle(), "月台查询任务"))).getString("dq_main_change_area"));
    }

    @Test
    public void dockMenuOffersNoDockOfAnotherArea() {
        // An extra dock D03 is added for area A100102 through userDefined3, so the two areas get
        // different dock lists.
        server.put("docks", JSONObject.parseObject("{\"whCode\":\"W100\",\"regionCode\":\"R1001\",\"dockCode\":\"D03\",\"userDefined1\":\"3号月台\",\"userDefined3\":\"A100102\"}"));
        Activity menu = open("月台查询任务");
        assertEquals("D01,D02", docks(call(menu, "queryDock", "A100101")));
        assertEquals("D01,D02,D03", docks(call(menu, "queryDock", "A100102")));
    }

    private static String docks(String javascript) {
        JSONArray docks = answer(javascript, "queryDockCallBack").getJSONArray("dockList_");
        // The dock codes are joined in the order returned, e.g. "D01,D02"; an empty list gives "".
        return docks.stream().map(d -> ((JSONObject) d).getString("dockCode")).reduce((a, b) -> a + "," + b).orElse("");
    }

    @Test
    public void dockStatusShowsTheVehiclesQueuingAtTheChosenDock() {
        Activity status = next(open("月台查询任务"), "toPage", "dockTaskQuery", "{\"areaCode\":\"A100101\"}", "{\"dockCode\":\"D01\"}");
        assertTrue(lastUrl(status).endsWith("www/dock_status.html"));
        // The car query is sent with an empty JSON object, and the first queued vehicle's carNo is
        // checked.
        assertEquals("鲁B12345", ok(call(status, "queryDockCarData", "{}"), "queryDockCarDataCallBack")
                .getJSONArray("result").getJSONObject(0).getString("carNo"));
    }

    // ---- Quality testing

    @Test
    public void qualityMenuOpensExchangeForTheChosenArea() {
        Activity menu = open("质检");
        // The quality menu's start argument has whType 10.
        assertEquals("10", argument(lastUrl(menu)).getString("whType"));
        // The area is passed as a JSON string and must reach the exchange screen's start argument
        // as areaCode.
        Activity hh = next(menu, "toPage", "ZJHH", "{\"areaCode\":\"A100101\"}");
        assertEquals(QualityTestingHhActivity.class, hh.getClass());
        assertEquals("A100101", argument(lastUrl(hh)).getString("areaCode"));
    }

    @Test
    public void qualityInStorageScansUnscansAndCompletesTheOrder() {
        Activity rk = next(open("质检"), "toPage", "ZJRK", "{\"areaCode\":\"A100101\"}");
        assertEquals(QualityTestingRkActivity.class, rk.getClass());
        assertEquals("ZJ-01", ok(call(rk, "testingInQueryLocation", "{}"), "initLocationCallBack").getJSONObject("result").getString("locCode"));
        // Camera and storage permission are granted, and CaptureActivity.scannedText is preset, so
        // openScan returns the scanned order as a setOrder call straight away.
        allowCameraAndStorage();
        CaptureActivity.scannedText = "ZJ26001";
        assertEquals("javascript:setOrder(\"ZJ26001\")", call(rk, "openScan", "1"));
        ok(call(rk, "testingInExtractOrder", "{\"orderNo\":\"ZJ26001\"}"), "testingInExtractOrderCallBack");
        String scan = "{\"orderNo\":\"ZJ26001\",\"sn\":\"SN-QC-9\",\"locCode\":\"ZJ-01\"}";
        ok(call(rk, "testingInScanSn", scan), "testingInScanSnCallBack");
        // Revoking SN-QC-9 and then scanning SN-QC-8 leaves one row in the split detail.
        ok(call(rk, "testingInRevocationScanSn", scan), "testingInRevocationScanSnCallBack");
        ok(call(rk, "testingInScanSn", scan.replace("QC-9", "QC-8")), "testingInScanSnCallBack");
        assertEquals(1, ok(call(rk, "testingInQuerySplitDetail", "{\"orderNo\":\"ZJ26001\"}"), "testingInQuerySplitDetailCallBack")
                .getJSONArray("result").size());
        ok(call(rk, "testingInComplete", "{\"orderNo\":\"ZJ26001\"}"), "testingInCompleteCallBack");
        // Completion sets the quality order's status to 30.
        assertEquals("30", server.table("qcOrders").getJSONObject(0).getString("status"));
    }

    @Test
    public void qualityOutStorageFindsTheSnAndPutsItOnALocation() {
        Activity ck = next(open("质检"), "toPage", "ZJCK", "{\"areaCode\":\"A100101\"}");
        assertEquals(QualityTestingCkActivity.class, ck.getClass());
        assertEquals("SA01", ok(call(ck, "queryShelfArea"), "queryShelfAreaInfoCallBack").getJSONArray("result")
                .getJSONObject(0).getString("shelfArea"));
        JSONObject sn = ok(call(ck, "queryInfoByOldSn", "SN-QC-1"), "queryInfoBySnCallBack").getJSONArray("result").getJSONObject(0);
        // The commit takes the SN, the target location, and order2 and productCode from the SN
        // lookup; the stock row then has that location and status OUT.
        ok(call(ck, "commitQualityTestingCk", "SN-QC-1", "L-01-01", sn.getString("order2"), sn.getString("productCode")),
                "commitQualityTestingCkCallback");
        JSONObject stock = server.table("qcStock").getJSONObject(0);
        assertEquals("L-01-01", stock.getString("locCode"));
        assertEquals("OUT", stock.getString("status"));
    }

    @Test
    public void qualityExchangeSwapsTheSnAndGoesOnToOutStorage() {
        Activity hh = next(open("质检"), "toPage", "ZJHH", "{\"areaCode\":\"A100101\"}");
        assertEquals("P100", ok(call(hh, "queryInfoByOldSn", "SN-QC-1"), "listByOldSnCallBack")
                .getJSONArray("result").getJSONObject(0).getString("productCode"));
        // The arguments are the new SN, the old SN and the product; a matching product answers
        // status S.
        ok(call(hh, "queryInfoBySn", "SN-NEW-1", "SN-QC-1", "P100"), "queryInfoBySnCallback");
        ok(call(hh, "commitQualityTestingHh", "SN-QC-1", "SN-NEW-1", "P100"), "commitQualityTestingHhCallBack");
        assertEquals("SN-NEW-1", server.table("qcStock").getJSONObject(0).getString("newSn"));
        // After the commit, toPage with the new SN opens the out-storage screen with that SN in
        // its start argument.
        Activity ck = next(hh, "toPage", "SN-NEW-1");
        assertEquals(QualityTestingCkActivity.class, ck.getClass());
        assertEquals("SN-NEW-1", argument(lastUrl(ck)).getString("sn"));
    }

    @Test
    public void qualityExchangeRefusesANewSnOfAnotherProduct() {
        Activity hh = next(open("质检"), "toPage", "ZJHH", "{\"areaCode\":\"A100101\"}");
        // SN-OTHER-1 belongs to another product than P100, so the check answers status F with the
        // mismatch message.
        JSONObject answer = answer(call(hh, "queryInfoBySn", "SN-OTHER-1", "SN-QC-1", "P100"), "queryInfoBySnCallback");
        assertEquals("F", answer.getString("status"));
        assertEquals("新条码与原条码物料不一致", answer.getString("msg"));
    }
}
