/*
 * Exercises the outbound web screens through their JavaScript bridges. outMain opens
 * OutMainActivity from Home's 出库 tile and keeps the argument its page was loaded with in
 * outMainInit; open passes that argument's first area, work area and handover entries to toPage to
 * open one screen by type code. Each test then calls bridge methods by name with JSON strings and
 * reads the javascript: call the screen sends back, checking the callback name, the status S or F,
 * the msg or the result rows. Effects are also checked in the server's tables, in shared
 * preferences and in the extras of screens a call opens.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** The CK web screens (出库): from Home's 出库 tile through out_main to each screen's jobs on the iWMS stand-in. */
public class WebCkTest extends AppTest {

    /**
     * Set only by outMain and read by open(Activity, String), so that overload needs outMain
     * earlier in the same test or it throws NullPointerException.
     */
    private JSONObject outMainInit;

    /** Home → 出库 → the out_main page loaded; returns OutMainActivity. */
    private Activity outMain() {
        Activity main = tapText(home(), "出库");
        assertEquals(OutMainActivity.class, main.getClass());
        // pageLoaded gives the javascript: call the page was loaded with, and argument parses its
        // JSON argument; checking the class first makes a wrong screen fail before parsing.
        outMainInit = argument(pageLoaded(main));
        return main;
    }

    /** From out_main, the menu button of type (area 成品一区, 作业一区, 交接一组 as chosen on the page); the screen with its page loaded. */
    private Activity open(String type) {
        return open(outMain(), type);
    }

    private Activity open(Activity main, String type) {
        // The first entry of each list goes across as a JSON string, with an empty array as the
        // fifth argument, as if chosen on the page.
        call(main, "toPage", type, outMainInit.getJSONArray("areaList_").getJSONObject(0).toJSONString(),
                outMainInit.getJSONArray("workAreaList_").getJSONObject(0).toJSONString(),
                outMainInit.getJSONArray("handoverList_").getJSONObject(0).toJSONString(), "[]");
        // toPage starts the screen, so the top activity is the one just opened.
        Activity screen = phone.top();
        pageLoaded(screen);
        return screen;
    }

    private static String json(String... pairs) {
        // The true flag makes fastjson keep keys in insertion order, so json("orderNo", "X",
        // "orderType", "TD") gives {"orderNo":"X","orderType":"TD"}; an odd number of strings
        // throws ArrayIndexOutOfBoundsException at the last key.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put(pairs[i], pairs[i + 1]);
        }
        return o.toJSONString();
    }

    private static void answered(String js, String callback, String status) {
        // The whole js string is the assertion message, so a failure shows the callback and
        // payload actually sent.
        assertTrue(js, js.startsWith("javascript:" + callback + "("));
        assertEquals(js, status, argument(js).getString("status"));
    }

    private static JSONArray rows(String js) {
        // The result array of the callback's argument, or null when the argument has no result;
        // tests take its size or read fields of its rows.
        return argument(js).getJSONArray("result");
    }

    private static String data(Activity screen) {
        // The data extra the screen was started with, as a JSON string.
        return screen.getIntent().getStringExtra("data");
    }

    /**
     * The order key many picking calls take, in the field order json gives it.
     */
    private static final String TD2 = json("orderNo", "TD2024000002", "orderType", "TD");

    private static String sn(String orderNo, String sn) {
        return json("orderNo", orderNo, "orderType", "TD", "sn", sn);
    }

    @Test
    public void outMainOffersTheAreasAndStaffAndOpensPicking() {
        Activity main = outMain();
        // out_main is loaded with an init call whose argument carries the area, work area and
        // handover lists and handoverAreaFlag 10.
        assertTrue(lastUrl(main).startsWith("javascript:init("));
        assertEquals("A100101", outMainInit.getJSONArray("areaList_").getJSONObject(0).getString("areaCode"));
        assertEquals("WA101", outMainInit.getJSONArray("workAreaList_").getJSONObject(0).getString("workareaCode"));
        assertEquals("10", outMainInit.getString("handoverAreaFlag"));
        answered(call(main, "queryStaff", json("staffName", "")), "queryStaffCallBack", "S");
        Activity jh = open(main, "JH");
        assertEquals(OutJhActivity.class, jh.getClass());
        // The picking page gets the chosen area and work area, while handover comes through empty
        // although a handover group was passed; the chosen area is also kept in preferences under
        // out_main_change_area.
        JSONObject init = argument(lastUrl(jh));
        assertEquals("A100101", init.getString("areaCode"));
        assertEquals("WA101", init.getString("workarea"));
        assertEquals("", init.getString("handover"));
        assertEquals("A100101", prefs().getString("out_main_change_area", null));
    }

    @Test
    public void pickingLoadsScansDeletesFinishesAndPosts() {
        Activity jh = open("JH");
        // Scanning SN001 adds one detail row and deleting it removes it; scanning parent code
        // MC001 then adds two rows at once.
        answered(call(jh, "queryInfoByTd", TD2), "queryInfoCallBack", "S");
        answered(call(jh, "confirmScan", sn("TD2024000002", "SN001")), "confirmScanCallBack", "S");
        assertEquals(1, rows(call(jh, "JHMX", TD2)).size());
        answered(call(jh, "delScan", sn("TD2024000002", "SN001")), "delScanCallBack", "S");
        assertEquals(0, rows(call(jh, "JHMX", TD2)).size());
        answered(call(jh, "confirmScanParentCode", json("orderNo", "TD2024000002", "parentCode", "MC001")), "confirmScanCallBack", "S");
        assertEquals(2, rows(call(jh, "JHMX", TD2)).size());
        // Finishing the pick comes before posting with JZWC, after which the order reads 已记账 and
        // its number is kept in preferences.
        answered(call(jh, "pickTaskFinish", TD2), "confirmWcCallBack", "S");
        answered(call(jh, "JZWC", TD2), "confirmJzCallBack", "S");
        assertEquals("已记账", rows(call(jh, "queryInfoByTd", TD2)).getJSONObject(0).getString("status"));
        assertEquals("TD2024000002", prefs().getString("out_jh_orderNo", null));
    }

    @Test
    public void pickingRefusesAnSnNotOnTheOrderAndAnSnScannedTwice() {
        Activity jh = open("JH");
        // An SN not on the order is refused with its own msg, and a second scan of SN003 is
        // refused without adding a row, leaving one.
        String js = call(jh, "confirmScan", sn("TD2024000002", "SN999"));
        answered(js, "confirmScanCallBack", "F");
        assertEquals("条码不在单据上", argument(js).getString("msg"));
        answered(call(jh, "confirmScan", sn("TD2024000002", "SN003")), "confirmScanCallBack", "S");
        js = call(jh, "confirmScan", sn("TD2024000002", "SN003"));
        answered(js, "confirmScanCallBack", "F");
        assertEquals("条码已扫描", argument(js).getString("msg"));
        assertEquals(1, rows(call(jh, "JHMX", TD2)).size());
    }

    @Test
    public void pickingQuickLoadsTheOrderAHomeTaskOpens() {
        Activity home = home();
        // Started directly, with orderNo, orderType and the area data as extras instead of through
        // out_main.
        home.startActivity(new android.content.Intent(home, OutJhActivity.class).putExtra("orderNo", "TD2024000002").putExtra("orderType", "TD")
                .putExtra("data", "{\"areaCode\":\"A100101\",\"workarea\":\"WA101\",\"handover\":\"H101\",\"userDefined6\":\"-1\"}"));
        Activity jh = phone.settle();
        assertEquals(OutJhActivity.class, jh.getClass());
        // The order number reaches the page in its load argument as out_jh_orderNo, and the page's
        // onCreated call then loads that order's rows.
        assertEquals("TD2024000002", argument(pageLoaded(jh)).getString("out_jh_orderNo"));
        String js = call(jh, "onCreated");
        answered(js, "queryInfoCallBack", "S");
        assertEquals("冰箱BCD-215", rows(js).getJSONObject(0).getString("productName"));
    }

    @Test
    public void pickingMergesQueriesInterceptsTasksAndRecordsExceptions() {
        Activity jh = open("JH");
        // Merging TD2024000005 into the pick succeeds, and the ljcx query for the merged order
        // gives reason 客户取消.
        answered(call(jh, "pickNoComb", json("orderNo", "TD2024000002", "combOrderNo", "TD2024000005")), "pickNoCombCallBack", "S");
        assertEquals("客户取消", rows(call(jh, "ljcx", json("orderNo", "TD2024000005"))).getJSONObject(0).getString("reason"));
        // With taskRange 1 both the task list and its detail for TD2024000002 give three rows, and
        // JHRW for product P1002 finds TD2024000005 first.
        assertEquals(3, rows(call(jh, "rwcx", json("taskRange", "1"))).size());
        assertEquals(3, rows(call(jh, "rwcxDetail", json("taskRange", "1", "orderNo", "TD2024000002"))).size());
        assertEquals("TD2024000005", rows(call(jh, "JHRW", json("productCode", "P1002"))).getJSONObject(0).getString("orderNo"));
        // An exception with outStockFlag T answers with pickStop true; the lack report then leaves
        // the ckExceptions row at index 1 with errorType 20.
        String js = call(jh, "confirmException", json("orderNo", "TD2024000002", "outStockFlag", "T", "remark", "库位无货"));
        answered(js, "queryExceptionCallBack", "S");
        assertTrue(argument(js).getBooleanValue("pickStop"));
        answered(call(jh, "confirmLack", json("orderNo", "TD2024000002", "productCode", "P1001", "lackQty", "1")), "outStorageLackCallBack", "S");
        assertEquals("20", server.table("ckExceptions").getJSONObject(1).getString("errorType"));
        // toPage with a bare order number opens OutThActivity with that order in its data.
        call(jh, "toPage", "TD2024000005");
        assertEquals(OutThActivity.class, phone.top().getClass());
        assertEquals("TD2024000005", JSON.parseObject(data(phone.top())).getString("orderNo"));
    }

    @Test
    public void pickingChecksABoxTakesATempLocationSealsAndReportsTheDamage() {
        Activity jh = open("JH");
        // BOX01 passes the damage check, two temporary locations are offered, and the seal number
        // QF001 then shows on the order's first row.
        answered(call(jh, "checkDamage", "BOX01"), "checkDamageCallback", "S");
        assertEquals(2, rows(call(jh, "queryTempLoc")).size());
        answered(call(jh, "doLeadSealing", json("orderNo", "TD2024000002", "sealNo", "QF001")), "leadSealingCallBack", "S");
        assertEquals("QF001", rows(call(jh, "queryInfoByTd", TD2)).getJSONObject(0).getString("sealNo"));
        // outDamagePage opens HandoverOutJhDamageActivity, whose data holds barcode BOX01 from the
        // JSON passed.
        call(jh, "toPage", "outDamagePage", json("orderNo", "TD2024000002", "barcode", "BOX01"));
        assertEquals(HandoverOutJhDamageActivity.class, phone.top().getClass());
        assertEquals("BOX01", JSON.parseObject(data(phone.top())).getString("barcode"));
    }

    @Test
    public void pickingLooksUpStockAndChoosesStaff() {
        Activity jh = open("JH");
        answered(call(jh, "queryStaff", json("staffName", "")), "queryStaffCallBack", "S");
        answered(call(jh, "queryCollaborator", "{}"), "queryCollaboratorCallBack", "S");
        // The page passes the button id pickStaffBtn and MdStaffActivity receives textId
        // pickStaff, without the Btn ending; finishing it and settling returns to picking before
        // the stock query opens CxKccxActivity for P1001.
        call(jh, "toMdStaffPage", "pickStaffBtn", "[]");
        assertEquals(MdStaffActivity.class, phone.top().getClass());
        assertEquals("pickStaff", JSON.parseObject(data(phone.top())).getString("textId"));
        phone.top().finish();
        phone.settle();
        call(jh, "queryKcByProCode", "P1001");
        assertEquals(CxKccxActivity.class, phone.top().getClass());
        assertEquals("P1001", JSON.parseObject(data(phone.top())).getString("productCode"));
    }

    @Test
    public void pickingBindsASignSheetToAnSn() {
        Activity jh = open("JH");
        // tzmq opens OutBdmqActivity with the SN in its load argument; binding a sign sheet to
        // SN999 fails, to SN001 succeeds.
        call(jh, "tzmq", json("sn", "SN001", "userName", "test01", "tdno", "TD2024000002", "product_code", "P1001"));
        Activity bdmq = phone.top();
        assertEquals(OutBdmqActivity.class, bdmq.getClass());
        assertEquals("SN001", argument(pageLoaded(bdmq)).getString("sn"));
        answered(call(bdmq, "MQSM", json("sn", "SN999", "signNo", "MQ001", "tdno", "TD2024000002")), "queryOrderCallJHMQ", "F");
        answered(call(bdmq, "MQSM", json("sn", "SN001", "signNo", "MQ001", "tdno", "TD2024000002")), "queryOrderCallJHMQ", "S");
        // The back key makes the screen call queryOrderfh(2) on its page; toBackPage then returns
        // to picking, which gets reCreateTrayMethod().
        bdmq.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        phone.settle();
        assertEquals("javascript:queryOrderfh(2)", lastUrl(bdmq));
        call(bdmq, "toBackPage");
        assertEquals(jh, phone.top());
        assertEquals("javascript:reCreateTrayMethod()", lastUrl(jh));
        assertEquals("MQ001", rows(call(jh, "JZBD", json("tdno", "TD2024000002"))).getJSONObject(0).getString("signNo"));
        // MQSM on the picking screen answers with a JZBD() reload instead of a status callback,
        // and the second binding MQ002 follows MQ001 in the list.
        assertEquals("javascript:JZBD();", call(jh, "MQSM", json("sn", "SN002", "signNo", "MQ002", "tdno", "TD2024000002")));
        assertEquals("MQ002", rows(call(jh, "JZBD", json("tdno", "TD2024000002"))).getJSONObject(1).getString("signNo"));
    }

    @Test
    public void pickingTakesAMergedOrderIntoTheLoadAndTheScans() {
        Activity jh = open("JH");
        // Merging fast-out order KS2024000001 adds 空调KFR-35 as the order's second row, and that
        // order's SN201 can then be scanned on TD2024000002.
        answered(call(jh, "pickNoComb", json("orderNo", "TD2024000002", "combOrderNo", "KS2024000001")), "pickNoCombCallBack", "S");
        assertEquals("空调KFR-35", rows(call(jh, "queryInfoByTd", TD2)).getJSONObject(1).getString("productName"));
        answered(call(jh, "confirmScan", sn("TD2024000002", "SN201")), "confirmScanCallBack", "S");
        assertEquals("SN201", rows(call(jh, "JHMX", TD2)).getJSONObject(0).getString("sn"));
    }

    @Test
    public void finishingPickingRecordsThePlacementThatTheOrderQueryAndConfluenceRead() {
        Activity jh = open("JH");
        answered(call(jh, "confirmScan", sn("TD2024000002", "SN001")), "confirmScanCallBack", "S");
        // Finishing with locCode ZC-02 records it as the order's temporary location; confluence
        // then refuses HL01 for this order, which confluenceChecksTheLocationAndFinishes accepts,
        // and accepts ZC-02.
        answered(call(jh, "pickTaskFinish", json("orderNo", "TD2024000002", "orderType", "TD", "locCode", "ZC-02")), "confirmWcCallBack", "S");
        assertEquals("ZC-02", argument(call(jh, "queryTempLocByOrderNo", TD2)).getJSONObject("result").getString("locCode"));
        jh.finish();
        // After finish, settle gives back OutMainActivity, and open reuses the outMainInit this
        // test loaded.
        Activity hl = open(phone.settle(), "HL");
        answered(call(hl, "queryCheckLocCode", json("orderNo", "TD2024000002", "locCode", "HL01")), "pickConfluenceCheckLocCodeCallBack", "F");
        answered(call(hl, "queryCheckLocCode", json("orderNo", "TD2024000002", "locCode", "ZC-02")), "pickConfluenceCheckLocCodeCallBack", "S");
    }

    @Test
    public void rejectionUnpicksAnSnOnce() {
        Activity th = open("TH");
        assertEquals(OutThActivity.class, th.getClass());
        // Two rows before rejection, one after; a second rejection of SN102 is refused as 条码未拣货.
        assertEquals(2, rows(call(th, "getInfoByOrderNo", "TD2024000005")).size());
        answered(call(th, "confirmTh", sn("TD2024000005", "SN102")), "confirmInfoCallBack", "S");
        assertEquals(1, rows(call(th, "getInfoByOrderNo", "TD2024000005")).size());
        String js = call(th, "confirmTh", sn("TD2024000005", "SN102"));
        answered(js, "confirmInfoCallBack", "F");
        assertEquals("条码未拣货", argument(js).getString("msg"));
    }

    @Test
    public void packingPutsSnsIntoABoxAndConfirms() {
        Activity zx = open("ZX");
        assertEquals(OutZxActivity.class, zx.getClass());
        String order = json("orderNo", "TD2024000005", "orderType", "TD");
        String box = json("orderNo", "TD2024000005", "boxNo", "BOX01");
        // Each packing action goes through queryDataByMethod with a method code as the second
        // argument and answers with its own callback name.
        answered(call(zx, "queryDataByMethod", order, "CK_ZX_TD"), "queryInfoByTdCallBack", "S");
        answered(call(zx, "queryDataByMethod", box, "CK_ZX_BOX_NUM"), "queryCodeInfoCallBack", "S");
        answered(call(zx, "queryDataByMethod", json("orderNo", "TD2024000005", "boxNo", "BOX01", "sn", "SN102"), "CK_ZX_SCAN"), "scanCallBack", "S");
        assertEquals(1, rows(call(zx, "queryDataByMethod", box, "CK_ZX_BOX_DETAIL")).size());
        // Deleting SN102 with an empty boxNo empties the box; confirming SN102 afterwards is
        // refused while SN101 is accepted.
        answered(call(zx, "queryDataByMethod", json("orderNo", "TD2024000005", "sn", "SN102", "boxNo", ""), "CK_ZX_DEL"), "delCallBack", "S");
        assertEquals(0, rows(call(zx, "queryDataByMethod", box, "CK_ZX_BOX_DETAIL")).size());
        answered(call(zx, "queryDataByMethod", sn("TD2024000005", "SN102"), "CK_ZX_CONFIRM_LJ"), "confirmLjCallBack", "F");
        answered(call(zx, "queryDataByMethod", sn("TD2024000005", "SN101"), "CK_ZX_CONFIRM_LJ"), "confirmLjCallBack", "S");
        // The box list then has one row, and finishing keeps the order number in preferences under
        // ck_zx_orderNo.
        assertEquals(1, rows(call(zx, "queryDataByMethod", order, "CK_ZX_BOX_LIST")).size());
        answered(call(zx, "queryDataByMethod", order, "CK_ZX_FINISH"), "finishCallBack", "S");
        assertEquals("TD2024000005", prefs().getString("ck_zx_orderNo", null));
    }

    @Test
    public void signSheetBindingBindsToAnOrder() {
        Activity visa = open("MQBD");
        // MQBD loads out_visa.html; binding MQ009 to unknown order TD0 fails, and to TD2024000002
        // stores it as the first ckSigns row.
        assertTrue(lastUrl(visa).endsWith("out_visa.html"));
        answered(call(visa, "deposit", json("tdno", "TD0", "signNo", "MQ009")), "queryStockCallBack", "F");
        answered(call(visa, "deposit", json("tdno", "TD2024000002", "signNo", "MQ009")), "queryStockCallBack", "S");
        assertEquals("MQ009", server.table("ckSigns").getJSONObject(0).getString("signNo"));
    }

    @Test
    public void handoverLoadsADispatchOrderScansAndCompletes() {
        Activity jj = open("JJ");
        assertEquals(OutJJActivity.class, jj.getClass());
        String pcd = json("orderNo", "PCD2024000001");
        String sn = json("orderNo", "PCD2024000001", "sn", "SN301");
        // Handover loads the dispatch order, refuses SN999 in the SN query, scans SN301 and then
        // reports handover H101 for it.
        answered(call(jj, "queryDataByMethod", pcd, "CK_JJ_TD"), "queryInfoCallBack", "S");
        answered(call(jj, "queryDataByMethod", json("orderNo", "PCD2024000001", "sn", "SN999"), "CK_JJ_SN_QUERY"), "queryBySnCallBack", "F");
        answered(call(jj, "queryDataByMethod", sn, "CK_JJ_SCAN"), "confirmScanCallBack", "S");
        assertEquals("H101", rows(call(jj, "queryDataByMethod", sn, "CK_JJ_SN_QUERY")).getJSONObject(0).getString("handover"));
        answered(call(jj, "queryDataByMethod", pcd, "CK_JJ_LJ_QUERY"), "queryLjCallBack", "S");
        // queryCarNos answers through a queryCarNos javascript call rather than a status callback,
        // listing car 鲁B12345 for the text 0001.
        String js = call(jj, "queryCarNos", "0001");
        assertTrue(js.startsWith("javascript:queryCarNos("));
        assertEquals("鲁B12345", rows(js).getJSONObject(0).getString("carNo"));
        // Completing the handover sets the order status 交接完成 and keeps its number in preferences.
        answered(call(jj, "handoverComplete", pcd), "handoverCompleteCallBack", "S");
        assertEquals("交接完成", rows(call(jj, "queryDataByMethod", pcd, "CK_JJ_TD")).getJSONObject(0).getString("status"));
        assertEquals("PCD2024000001", prefs().getString("out_jj_orderNo", null));
    }

    @Test
    public void handoverSubmitsScansConfirmsResetsAndOpensThePlacement() {
        Activity jj = open("JJ");
        String pcd = json("orderNo", "PCD2024000001");
        answered(call(jj, "handoverSubmitNew", pcd), "querySubmitInfoCallBack", "S");
        answered(call(jj, "handoverScanNew", json("orderNo", "PCD2024000001", "sn", "SN301")), "handoverScanCommitCallBack", "S");
        // checkXdOrder answers N for PCD2024000001; a one-step confirm with a car number marks the
        // first ckDispatch row 交接完成, and a reset puts it back to 待交接.
        assertEquals("N", argument(call(jj, "checkXdOrder", pcd)).getString("result"));
        answered(call(jj, "onceConfirm", json("orderNo", "PCD2024000001", "carNo", "鲁B12345")), "onceConfirmCallback", "S");
        assertEquals("交接完成", server.table("ckDispatch").getJSONObject(0).getString("status"));
        answered(call(jj, "btnReset", json("orderNo", "PCD2024000001", "phone", "13800000000")), "btnRwczCallback", "S");
        assertEquals("待交接", server.table("ckDispatch").getJSONObject(0).getString("status"));
        // With an empty order number btnFZW only toasts; with one it opens FzwActivity with
        // orderType PCD in its data.
        call(jj, "btnFZW", "");
        assertEquals("请扫描配车单", toast());
        call(jj, "btnFZW", "PCD2024000001");
        assertEquals(com.alverix.iwms.scan.activitys.FzwActivity.class, phone.top().getClass());
        assertEquals("PCD", JSON.parseObject(data(phone.top())).getString("orderType"));
    }

    @Test
    public void smallApplianceHandoverFromTheHandoverScreen() {
        // toXdHandover opens OutJJXdActivity, whose page is loaded before the calls; it refuses
        // PCD2024000001, accepts PCD2024000002, and completing the whole car marks the second
        // ckDispatch row 交接完成.
        call(open("JJ"), "toPage", "toXdHandover", "");
        Activity xd = phone.top();
        assertEquals(OutJJXdActivity.class, xd.getClass());
        pageLoaded(xd);
        answered(call(xd, "handoverSubmitNew", json("orderNo", "PCD2024000001")), "querySubmitInfoCallBack", "F");
        answered(call(xd, "handoverSubmitNew", json("orderNo", "PCD2024000002")), "querySubmitInfoCallBack", "S");
        answered(call(xd, "checkXdOrder", json("orderNo", "PCD2024000002")), "querySubmitInfoCallBack", "S");
        answered(call(xd, "handoverScanNew", json("orderNo", "PCD2024000002", "sn", "SN401")), "handoverScanCommitCallBack", "S");
        answered(call(xd, "checkDamage", "BOX01"), "checkDamageCallback", "S");
        answered(call(xd, "handoverComplete", json("orderNo", "PCD2024000002")), "handoverCompleteCallBack", "S");
        answered(call(xd, "handoverCompleteAll", json("carNo", "鲁B67890")), "carHandoverCompleteCallBack", "S");
        assertEquals("交接完成", server.table("ckDispatch").getJSONObject(1).getString("status"));
    }

    @Test
    public void exchangeReplacesAnSn() {
        Activity hh = open("HH");
        assertEquals(OutHhActivity.class, hh.getClass());
        // After SN201 is replaced by SN202, the lookup fails for the old SN and succeeds for the
        // new one.
        answered(call(hh, "getInfoBySn", "SN201"), "querySnInfoCallBack", "S");
        answered(call(hh, "confirmHh", json("sn", "SN201", "newSn", "SN202")), "confirmInfoCallBack", "S");
        answered(call(hh, "getInfoBySn", "SN201"), "querySnInfoCallBack", "F");
        answered(call(hh, "getInfoBySn", "SN202"), "querySnInfoCallBack", "S");
    }

    @Test
    public void fastOutLoadsScansDeletesAndPostsAndRemembersTheOrder() {
        Activity ksck = open("KSCK");
        // With no order remembered yet, init gets an empty string.
        assertEquals("javascript:init(\"\")", lastUrl(ksck));
        String order = json("orderNo", "KS2024000001");
        answered(call(ksck, "queryInfo", order, "KS2024000001"), "queryInfoCallBack", "S");
        answered(call(ksck, "confirmSm", sn("KS2024000001", "SN201")), "confirmScanCallBack", "S");
        // A second delete of the same SN fails, so SN201 is scanned again before posting; the post
        // marks the ckOrders row at index 2 已记账.
        answered(call(ksck, "delScan", sn("KS2024000001", "SN201")), "delScanCallBack", "S");
        answered(call(ksck, "delScan", sn("KS2024000001", "SN201")), "delScanCallBack", "F");
        answered(call(ksck, "confirmSm", sn("KS2024000001", "SN201")), "confirmScanCallBack", "S");
        answered(call(ksck, "confirmKsJz", order), "confirmKsJzCallBack", "S");
        assertEquals("已记账", server.table("ckOrders").getJSONObject(2).getString("status"));
        ksck.finish();
        Activity main = phone.settle();
        // Reopening KSCK from out_main passes the posted order number into init; here toPage gets
        // a hand-written area instead of outMainInit.
        call(main, "toPage", "KSCK", "{\"areaCode\":\"A100101\"}", "{}", "{}", "[]");
        assertEquals("javascript:init(\"KS2024000001\")", pageLoaded(phone.top()));
    }

    @Test
    public void relabelReplacesAnOutboundSn() {
        Activity tztm = open("TZTM");
        assertEquals(OutTztmActivity.class, tztm.getClass());
        answered(call(tztm, "queryDataByMethod", json("sn", "SN101"), "CK_TZTM_QUERY"), "querySn", "S");
        // Replacing SN101 with SN109 makes the query for SN109 show operator test01.
        answered(call(tztm, "queryDataByMethod", json("sn", "SN101", "newSn", "SN109"), "CK_TZTM_HC"), "replaceSnRtn", "S");
        assertEquals("test01", rows(call(tztm, "queryDataByMethod", json("sn", "SN109"), "CK_TZTM_QUERY")).getJSONObject(0).getString("operator"));
    }

    @Test
    public void confluenceChecksTheLocationAndFinishes() {
        Activity hl = open("HL");
        assertEquals(OutHlActivity.class, hl.getClass());
        answered(call(hl, "queryInfoByTd", TD2), "queryInfoCallBack", "S");
        // HL02 is refused and HL01 accepted for this order; finishing sets status 汇流完成, and toPage
        // with the order opens OutThActivity.
        answered(call(hl, "queryCheckLocCode", json("orderNo", "TD2024000002", "locCode", "HL02")), "pickConfluenceCheckLocCodeCallBack", "F");
        answered(call(hl, "queryCheckLocCode", json("orderNo", "TD2024000002", "locCode", "HL01")), "pickConfluenceCheckLocCodeCallBack", "S");
        answered(call(hl, "pickConfluenceFinish", TD2), "pickConfluenceFinishCallBack", "S");
        assertEquals("汇流完成", rows(call(hl, "queryInfoByTd", TD2)).getJSONObject(0).getString("status"));
        call(hl, "toPage", "TD2024000002");
        assertEquals(OutThActivity.class, phone.top().getClass());
    }

    @Test
    public void postingBeforePickingIsDoneGetsItsOwnRefusal() {
        Activity jh = open("JH");
        // Posting before the pick is finished is refused with its own msg, and the order stays
        // 待拣货.
        String js = call(jh, "JZWC", TD2);
        answered(js, "confirmJzCallBack", "F");
        assertEquals("未拣货完成，不能记账", argument(js).getString("msg"));
        assertEquals("待拣货", rows(call(jh, "queryInfoByTd", TD2)).getJSONObject(0).getString("status"));
    }
}
