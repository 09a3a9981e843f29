/*
 * Drives the inbound web screens through their JavaScript bridge. Each test reaches in_main from
 * Home, and open picks an area, a dock and staff to launch one screen. Bridge methods are then
 * called with JSON strings, and the tests check the javascript: callback each returns and the rows
 * the server keeps. inMain stores the in_main init payload in mainInit, which open reads, so open
 * always runs inMain first. Scans, trays and locations carry over between calls within a test, so
 * many assertions depend on the calls made before them.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.instorage.activity.ConfirmJZActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The RK web screens (入库): from Home's 入库 tile through in_main to each screen's jobs on the iWMS stand-in. */
public class WebRkTest extends AppTest {

    /**
     * Order number most tests use. Several tests check its counts against each other: 10 ordered
     * and 4 received on tray XP1201000001 before any scan, so one new SN scan gives 5.
     */
    static final String PCD1 = "PCD2024000001";

    /**
     * Filled by inMain from the init payload. open edits the first entry of its areaList_ in place
     * with putAll before sending it.
     */
    private JSONObject mainInit;

    /** Home → 入库 → in_main loaded; returns InMainActivity. */
    private Activity inMain() {
        Activity main = tapText(home(), "入库");
        assertEquals(InMainActivity.class, main.getClass());
        mainInit = argument(pageLoaded(main));
        return main;
    }

    /** From in_main, the menu button of type with area 成品一区 (fields changed as given), dock D01, shelver S1001 and loader S1002; the screen loaded. */
    private Activity open(String type, JSONObject area) {
        // inMain is called here rather than taken as a parameter, so mainInit is always the
        // payload of this screen.
        Activity main = inMain();
        // Takes the first dock listed for area A100101. Only its JSON text is passed on to the
        // next screen.
        JSONObject dock = argument(call(main, "queryDock", "A100101")).getJSONArray("dockList_").getJSONObject(0);
        JSONObject a = mainInit.getJSONArray("areaList_").getJSONObject(0);
        // Overrides or adds fields on the first area. An empty object leaves it unchanged. For
        // example, {"instorageStrategy":"1"} makes confirmRkWc on SH go straight on to the
        // put-away screen, as the strategy test below checks.
        a.putAll(area);
        // Arguments are menu type, area JSON, dock JSON, then the two staff-code lists as JSON
        // array strings.
        call(main, "toPage", type, a.toJSONString(), dock.toJSONString(), "[\"S1001\"]", "[\"S1002\"]");
        // toPage starts the screen itself, so the new screen is read off the top of the stack
        // rather than returned.
        Activity screen = phone.top();
        pageLoaded(screen);
        return screen;
    }

    /**
     * Same as open(type, area) with no area fields changed.
     */
    private Activity open(String type) {
        return open(type, new JSONObject());
    }

    /**
     * Takes alternating keys and values, so json("orderNo", "X", "qty", "2") gives
     * {"orderNo":"X","qty":"2"}. The ordered JSONObject keeps keys in the order given. An array
     * value such as the trackNos String[] is written as a JSON array. A non-String key throws
     * ClassCastException, and an odd count reads past the end of pairs.
     */
    static String json(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o.toJSONString();
    }

    /** The callback's name is callback and its answer has the status; returns the answer. */
    static JSONObject answered(String js, String callback, String status) {
        // js doubles as the failure message, so a failing check prints the whole URL the screen
        // produced.
        assertTrue(js, js.startsWith("javascript:" + callback + "("));
        assertEquals(js, status, argument(js).getString("status"));
        // The payload is parsed again for the return, after the status check has passed.
        return argument(js);
    }

    /**
     * Fails with an exception, not an assertion, when result is missing or empty, since
     * getJSONArray then gives null or getJSONObject(0) is out of range.
     */
    static JSONObject first(String js) {
        return argument(js).getJSONArray("result").getJSONObject(0);
    }

    @Test
    public void inMainChoosesAreaDockAndStaffAndOpensEachScreen() {
        // inMain already asserts the class and fills mainInit, which the next lines read.
        Activity main = inMain();
        assertTrue(lastUrl(main).startsWith("javascript:init("));
        assertEquals("A100101", mainInit.getString("in_main_change_area"));
        // Index 1 is the second dock for the area; open always uses index 0.
        assertEquals("2号月台", argument(call(main, "queryDock", "A100101")).getJSONArray("dockList_").getJSONObject(1).getString("userDefined1"));
        assertEquals("张三", first(call(main, "queryStaff", "{}")).getString("staffName"));
        String area = mainInit.getJSONArray("areaList_").getJSONObject(0).toJSONString();
        // Each row is the menu type sent to toPage, the simple class name of the screen it must
        // open, and the asset page that screen loads.
        String[][] screens = {{"SH", "InShActivity", "in_sh.html"}, {"SJ", "InSjActivity", "in_sj.html"}, {"HT", "InHtActivity", "in_ht.html"},
                {"CT", "InCtActivity", "in_ct.html"}, {"CX", "InCxActivity", "in_cx.html"}, {"MQ", "InVisaActivity", "in_visa.html"},
                {"JSCJ", "InJscjActivity", "in_jscj.html"}, {"LXDC", "HandoverReverseWareHouseActivity", "handover_reverse.html"}};
        for (String[] s : screens) {
            // A dock object with only dockCode and an empty loader list are enough for every
            // screen to open.
            call(main, "toPage", s[0], area, json("dockCode", "D02"), "[\"S1001\"]", "[]");
            Activity screen = phone.top();
            assertEquals(s[1], screen.getClass().getSimpleName());
            // lastUrl is checked with endsWith because the page load is the last URL before
            // pageLoaded would post init.
            assertTrue(lastUrl(screen).endsWith(s[2]));
            assertEquals("A100101", JSONObject.parseObject(screen.getIntent().getStringExtra("data")).getString("areaCode"));
            // Finishing and settling puts in_main back on top, so the next toPage in the loop
            // starts from it.
            screen.finish();
            phone.settle();
        }
        // The dock of the last toPage is remembered in preferences under in_main_change_dock.
        assertEquals("D02", prefs().getString("in_main_change_dock", ""));
    }

    @Test
    public void coWorkerPickerReturnsTheTickedStaffToTheCaller() {
        Activity main = inMain();
        // The whole staff list is handed to the picker, which the page shows for ticking.
        JSONArray staff = argument(call(main, "queryStaff", "{}")).getJSONArray("result");
        // The caller passes its button id, and the picker's init reports it back as textId
        // "shelve".
        call(main, "toMdStaffPage", "shelveBtn", staff.toJSONString());
        Activity picker = phone.top();
        assertEquals(MdStaffActivity.class, picker.getClass());
        JSONObject init = argument(pageLoaded(picker));
        assertEquals("shelve", init.getString("textId"));
        // Ticks only the second staff member (subList(1, 2)). Returning closes the picker and
        // calls back into in_main.
        call(picker, "toInMainPage", "shelve", new JSONArray(staff.subList(1, 2)).toJSONString());
        assertEquals(main, phone.top());
        JSONObject back = argument(lastUrl(main));
        assertTrue(lastUrl(main).startsWith("javascript:queryCheckStaffCallBack("));
        // S1002 is the code of that second staff entry, so the callback carries exactly the ticked
        // rows.
        assertEquals("S1002", back.getJSONArray("checkTrList").getJSONObject(0).getString("staffCode"));
    }

    @Test
    public void receivingScansSnAndParentCodeOntoANewTrayAndDeletesOne() {
        Activity sh = open("SH");
        // SH's init carries the dock and shelver chosen by open.
        JSONObject init = argument(lastUrl(sh));
        assertEquals("D01", init.getString("dockCode"));
        assertEquals("[\"S1001\"]", init.getJSONArray("shelveStaffCode").toJSONString());
        // queryInfoByOrderNo takes the query JSON and the order number as a separate string.
        assertEquals("10", first(call(sh, "queryInfoByOrderNo", json("orderNo", PCD1, "orderType", "PCD", "areaCode", "A100101"), PCD1)).getString("qty"));
        assertEquals("P1001", first(call(sh, "queryProByBarcode", json("barcode", "6901001000016"))).getString("productCode"));
        // An empty argument asks for a fresh tray. The answer has a new XP tray number with
        // reCreate set.
        JSONObject tray = answered(call(sh, "queryTray", ""), "queryTrayInfoCallBack", "S");
        String trackNo = tray.getString("trackNo");
        assertTrue(trackNo.startsWith("XP") && tray.getBooleanValue("reCreate"));
        // The SN is validated first, then scanned with confirmSm onto the new tray.
        answered(call(sh, "queryInStorageUploadSnValidate", json("orderNo", PCD1, "sn", "SN1001000002")), "confirmSnValidateCallBack", "S");
        String scan = json("orderNo", PCD1, "orderType", "PCD", "productCode", "P1001", "trackNo", trackNo, "sn", "SN1001000002");
        // 4 received before, plus this SN, gives 5.
        assertEquals(5, first(call(sh, "confirmSm", scan)).getIntValue("ysQty"));
        // Scanning parent code MC1001 with qty 2 adds two more: 5 + 2 = 7.
        assertEquals(7, first(call(sh, "confirmSmParent", json("orderNo", PCD1, "trackNo", trackNo, "parentCode", "MC1001", "qty", "2"))).getIntValue("ysQty"));
        String detail = call(sh, "queryInStorageDetail", json("orderNo", PCD1));
        assertTrue(detail, detail.startsWith("javascript:queryInStorageDetailInfoCallBack(") && detail.contains("SN1001000002") && detail.contains("MC1001"));
        // Deleting the single SN (snflag "1") takes one off: 7 − 1 = 6, which the summary query
        // confirms.
        answered(call(sh, "delSm", json("orderNo", PCD1, "sn", "SN1001000002", "snflag", "1")), "delSmInfoCallBack", "S");
        assertEquals(6, first(call(sh, "queryInStorageHz", json("orderNo", PCD1))).getIntValue("ysQty"));
        assertTrue(!call(sh, "queryInStorageDetail", json("orderNo", PCD1)).contains("SN1001000002"));
    }

    @Test
    public void receivingRefusesAnUnknownOrderAndAnSnScannedTwice() {
        Activity sh = open("SH");
        // An unknown order answers F with a message rather than an empty result.
        assertEquals("单号不存在", answered(call(sh, "queryInfoByOrderNo", json("orderNo", "PCD404", "orderType", "PCD"), "PCD404"),
                "queryOrderInfoCallBack", "F").getString("msg"));
        // SN1001000001 is already on the order, so validation refuses it.
        assertEquals("SN已扫描", answered(call(sh, "queryInStorageUploadSnValidate", json("orderNo", PCD1, "sn", "SN1001000001")),
                "confirmSnValidateCallBack", "F").getString("msg"));
        String again = json("orderNo", PCD1, "productCode", "P1001", "trackNo", "XP1201000001", "sn", "SN1001000001");
        // confirmSm answers status C, not F, when the SN was already scanned.
        assertEquals("SN已扫描", answered(call(sh, "confirmSm", again), "confirmSmInfoCallBack", "C").getString("msg"));
    }

    @Test
    public void receivingBindsASignSheet() {
        Activity sh = open("SH");
        // bindStatus is "0" before binding; after confirmMq the sheet carries the order number.
        assertEquals("0", first(call(sh, "queryMq", json("mqCode", "MQ20241201001"))).getString("bindStatus"));
        answered(call(sh, "confirmMq", json("mqCode", "MQ20241201001", "orderNo", PCD1)), "confirmMqInfoCallBack", "S");
        assertEquals(PCD1, first(call(sh, "queryMq", json("mqCode", "MQ20241201001"))).getString("orderNo"));
    }

    @Test
    public void receivingFinishesTheOpenTrayAndPutsTraysAwayInBatch() {
        Activity sh = open("SH");
        // With an order number, queryTray returns the order's open tray holding 4, instead of
        // creating one.
        JSONObject tray = answered(call(sh, "queryTray", json("orderNo", PCD1)), "queryTrayInfoCallBack", "S");
        assertEquals("XP1201000001", tray.getString("trackNo"));
        assertEquals("4", tray.getString("trackQty"));
        // Finishing the tray with its full quantity of 4 makes it ready for batch put-away.
        answered(call(sh, "confirmRkWc", json("orderNo", PCD1, "productCode", "P1001", "trackNo", "XP1201000001", "qty", "4")),
                "confirmRkWcInfoCallBack", "S");
        // Two trays now wait for put-away: the one just finished and XP1201000002.
        assertEquals(2, argument(call(sh, "queryBatchSjList", "{}")).getJSONArray("result").size());
        // Both trays go to one location in a single call; the message reports 2 succeeded and 0
        // failed.
        JSONObject batch = answered(call(sh, "confirmBatchSj", json("trackNos", new String[] {"XP1201000001", "XP1201000002"}, "batchSjLoc", "L01-01-02")),
                "confirmBatchSjCallBack", "S");
        assertEquals("上架-成功2个,失败0个。", batch.getString("msg"));
        // Every tray row ends with status "30" at the batch location. The loop checks nothing if
        // the table is empty.
        for (Object t : server.table("trays")) {
            assertEquals("30", ((JSONObject) t).getString("status"));
            assertEquals("L01-01-02", ((JSONObject) t).getString("locCode"));
        }
    }

    @Test
    public void receivingWithPutAwayStrategyFinishesTheTrayOnThePutAwayScreen() {
        // With instorageStrategy "1" on the area, finishing a tray opens the put-away screen
        // instead of answering on SH.
        Activity sh = open("SH", JSONObject.parseObject(json("instorageStrategy", "1")));
        call(sh, "confirmRkWc", json("orderNo", PCD1, "productCode", "P1001", "trackNo", "XP1201000001", "qty", "4"));
        Activity sj = phone.top();
        assertEquals(InSjActivity.class, sj.getClass());
        // The put-away screen starts with the finished tray's number.
        assertEquals("XP1201000001", argument(pageLoaded(sj)).getString("trayNo"));
        // The method name cnfirmTray is spelled as the bridge defines it.
        JSONObject done = answered(call(sj, "cnfirmTray", json("trayNo", "XP1201000001", "locCode", "L01-01-01")), "confirmTrayInfoCallBack", "S");
        assertTrue(done.getBooleanValue("toBack"));
        // toBack in the answer tells the page to call toBackPage, which closes put-away and asks
        // SH to create a new tray.
        call(sj, "toBackPage", true);
        assertEquals(sh, phone.top());
        assertEquals("javascript:reCreateTrayMethod(true)", lastUrl(sh));
    }

    @Test
    public void postingAPartlyReceivedOrderAsksTheReasonOnConfirmJz() {
        Activity sh = open("SH");
        String order = json("orderNo", PCD1, "orderType", "PCD");
        // An order not fully received answers M, with the order lines the confirm screen needs.
        JSONObject partial = answered(call(sh, "confirmRkJz", order), "confirmRkJzInfoCallBack", "M");
        // The order and the M answer both go to the native confirm screen.
        call(sh, "goConfirmJZPage", order, partial.toJSONString());
        Activity jz = phone.top();
        assertEquals(ConfirmJZActivity.class, jz.getClass());
        // Tapping the reason row opens a choice dialog; its positive button picks the reason
        // before confirming.
        tap(jz, R.id.ll_reason);
        tap(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        tap(jz, R.id.btn_confirm);
        assertEquals(sh, phone.top());
        // Confirming closes the native screen and posts the success callback to SH, and the order
        // becomes status "30".
        assertEquals("记账成功", answered(lastUrl(sh), "confirmRkJzInfoCallBack", "S").getString("msg"));
        assertEquals("30", first(call(sh, "queryInfoByOrderNo", order, PCD1)).getString("orderStatus"));
    }

    @Test
    public void receivingUploadsADamagePhoto() throws ReflectiveOperationException, IOException {
        Activity sh = open("SH");
        ((InShActivity) sh).onActivityResult(2, Activity.RESULT_OK, photo(sh));
        // uploadFile sends the photo delivered to the screen just above through onActivityResult;
        // the answer reports the upload as done.
        String js = call(sh, "uploadFile", json("inOrderNo", PCD1, "inProductCode", "P1001", "inSn", "SN1001000001", "orderType", "PCD"));
        assertTrue(js, js.startsWith("javascript:uploadPhotoCallBack("));
        assertEquals("上传成功", argument(js).getString("msg"));
    }

    @Test
    public void receivingCallsTheDockQueueAndMovesAnOrderToAnotherDock() {
        Activity sh = open("SH");
        // Calling the queue returns the next truck waiting at the dock.
        assertEquals("鲁B12345", argument(call(sh, "callNum", "1")).getJSONObject("result").getString("carNum"));
        // With one queued truck, the next call finds none left and answers F.
        assertEquals("无排队车辆", answered(call(sh, "callNum", "0"), "callNumCallBack", "F").getString("msg"));
        answered(call(sh, "overUnload", "鲁B12345"), "overUnloadCallBack", "S");
        // Unloading can be finished once; a second finish for the same truck answers F.
        assertEquals("无卸货车辆", answered(call(sh, "overUnload", "鲁B12345"), "overUnloadCallBack", "F").getString("msg"));
        answered(call(sh, "distributeDock", json("orderType", "PCD", "orderNo", PCD1, "newDockCode", "D02")), "distributeDockCallBack", "S");
        // distributeDock moves the order to D02, which the order query then reports.
        assertEquals("D02", first(call(sh, "queryInfoByOrderNo", json("orderNo", PCD1, "orderType", "PCD"), PCD1)).getString("dockCode"));
        // With no area, queryDock answers under "list" rather than "dockList_", and both docks
        // come back.
        assertEquals(2, argument(call(sh, "queryDock", "")).getJSONArray("list").size());
    }

    @Test
    public void callingTheDockQueueCallsOnlyTheNextTruck() {
        // Adds a second truck queued at D01 behind the existing one, before the screen opens.
        server.put("dockQueue", JSONObject.parseObject(json("dockCode", "D01", "carNum", "鲁B67890", "queueStatus", "0")));
        Activity sh = open("SH");
        assertEquals("鲁B12345", argument(call(sh, "callNum", "1")).getJSONObject("result").getString("carNum"));
        // Calling the first truck leaves the added row's queueStatus as it was.
        assertEquals("0", server.table("dockQueue").getJSONObject(1).getString("queueStatus"));
        assertEquals("鲁B67890", argument(call(sh, "callNum", "0")).getJSONObject("result").getString("carNum"));
        // The next call takes the added truck and its row's queueStatus changes.
        assertEquals("1", server.table("dockQueue").getJSONObject(1).getString("queueStatus"));
    }

    @Test
    public void receivingLooksUpLoadCapacityCollaboratorsAndTrainNumbers() {
        Activity sh = open("SH");
        assertEquals("20", argument(call(sh, "queryLoadCapacity", "P1001")).getJSONObject("result").getString("loadCapacity"));
        assertEquals("李四", argument(call(sh, "queryCollaborator", "{}")).getJSONArray("result").getJSONObject(1).getString("staffName"));
        assertEquals("CC2024120101", first(call(sh, "instorageCchList", "{}")).getString("cchNo"));
    }

    @Test
    public void putAwayConfirmsATrayOnAnEmptyLocation() {
        Activity sj = open("SJ");
        // Shelf areas come from queryShelfArea, which takes no argument.
        assertEquals("SA01", first(call(sj, "queryShelfArea")).getString("shelfArea"));
        // The tray's suggested location is L01-01-02, one of the two empty locations.
        assertEquals("L01-01-02", argument(call(sj, "queryTrayByNo", json("trayNo", "XP1201000002"))).getJSONArray("putwayLoadList").getJSONObject(0).getString("suggestLoc"));
        answered(call(sj, "queryTrayByShelfArea", json("trayNo", "XP1201000002", "shelfArea", "SA02")), "queryChangeShelfAreaCallBack", "S");
        assertEquals(2, argument(call(sj, "queryNullLocCode", "{}")).getJSONArray("result").size());
        // Confirming on L01-01-02 fills it, so only L01-01-01 stays empty afterwards.
        JSONObject done = answered(call(sj, "cnfirmTray", json("trayNo", "XP1201000002", "locCode", "L01-01-02", "shelfArea", "SA02")), "confirmTrayInfoCallBack", "S");
        assertEquals("200-上架成功", done.getString("msg"));
        assertEquals("L01-01-01", first(call(sj, "queryNullLocCode", "{}")).getString("locCode"));
        assertEquals(1, argument(call(sj, "queryNullLocCode", "{}")).getJSONArray("result").size());
        assertEquals(1, argument(call(sj, "queryTrayListWsj", "{}")).getJSONArray("result").size()); // XP1201000002 is put away
    }

    @Test
    public void reversalCancelsAnOrdersReceipt() {
        Activity cx = open("CX");
        // Reversal moves the order from status "20" to "90". The order number is kept in
        // preferences under in_cx_orderNo.
        assertEquals("20", first(call(cx, "numbers", json("orderNo", PCD1))).getString("orderStatus"));
        answered(call(cx, "confirmCx", json("orderNo", PCD1)), "confirmCxCallBack", "S");
        assertEquals("90", first(call(cx, "numbers", json("orderNo", PCD1))).getString("orderStatus"));
        assertEquals(PCD1, prefs().getString("in_cx_orderNo", ""));
    }

    @Test
    public void splitTrayMovesAnSnOffTheTray() {
        Activity ct = open("CT");
        // XP1201000001 holds 4 before the split.
        assertEquals("4", argument(call(ct, "rkct", json("trayNo", "XP1201000001"))).getJSONArray("putwayLoadList").getJSONObject(0).getString("qty"));
        String split = json("trayNo", "XP1201000001", "sn", "SN1001000001", "newTrayNo", "XP1201000009");
        // Moving SN1001000001 to the new tray succeeds once. The same request then answers F
        // because the SN has left the source tray.
        answered(call(ct, "rkctsn", split), "queryOrderInfoCallSM", "S");
        assertEquals("SN不在该托盘上", answered(call(ct, "rkctsn", split), "queryOrderInfoCallSM", "F").getString("msg"));
        // fhym closes the split screen and returns to in_main.
        call(ct, "fhym");
        assertEquals(InMainActivity.class, phone.top().getClass());
    }

    @Test
    public void mergeTraysMovesAnSnOntoTheOtherTray() {
        Activity ht = open("HT");
        // The source and target trays are loaded by different bridge methods, each with its own
        // callback name.
        answered(call(ht, "rkct", json("trayNo", "XP1201000001")), "queryOrderInfoCallBack", "S");
        answered(call(ht, "rkcts", json("trayNo", "XP1201000002")), "queryOrderInfoCallBacks", "S");
        answered(call(ht, "rkctsn", json("trayNo", "XP1201000001", "sn", "SN1001000001", "newTrayNo", "XP1201000002")), "queryOrderInfoCallSM", "S");
        // The moved SN's scan row now points at the target tray.
        assertEquals("XP1201000002", server.table("rkScans").getJSONObject(0).getString("trackNo"));
    }

    @Test
    public void signSheetScreenBindsASheetToAnOrder() {
        Activity visa = open("MQ");
        // Binding through deposit answers on queryStockCallBack; an unknown sheet answers F with a
        // message.
        answered(call(visa, "deposit", json("orderNo", PCD1, "mqCode", "MQ20241201001")), "queryStockCallBack", "S");
        assertEquals("面签不存在", answered(call(visa, "deposit", json("orderNo", PCD1, "mqCode", "MQ404")), "queryStockCallBack", "F").getString("msg"));
        // The sheet row is marked bound.
        assertEquals("1", server.table("signSheets").getJSONObject(0).getString("bindStatus"));
    }

    @Test
    public void rejectionCaptureSubmitsAnSnWithReasonAndPhoto() throws ReflectiveOperationException, IOException {
        Activity jscj = open("JSCJ");
        ((InJscjActivity) jscj).onActivityResult(1, Activity.RESULT_OK, photo(jscj));
        // The photo is delivered through onActivityResult just above, and rejectPhotoCommit
        // returns its stored path between single quotes.
        String files = call(jscj, "rejectPhotoCommit");
        assertTrue(files, files.startsWith("javascript:getFileUrlCallBack('") && files.contains("damage.png"));
        // Takes the text between the first and last quote, which is the path passed back as
        // fileUrl.
        String path = files.substring(files.indexOf('\'') + 1, files.lastIndexOf('\''));
        // One rejection row: SN, reason code and name, photo path and order.
        JSONArray rows = JSONArray.parseArray("[" + json("fileUrl", path, "rejectReason", "01", "rejectReasonName", "破损", "sn", "SN1001000001",
                "orderNo", PCD1, "orderType", "PCD") + "]");
        answered(call(jscj, "rejectCollectSubmit", rows.toJSONString()), "rejectCollectSubmitCallBack", "S");
        // The server keeps the request body under _body, which the bridge sends as an array of
        // rows.
        JSONObject sent = server.table("rejects").getJSONObject(0).getJSONArray("_body").getJSONObject(0);
        assertEquals("SN1001000001", sent.getString("sn"));
        // ossUrlList holds the address the photo was uploaded to, not the local path sent in
        // fileUrl.
        assertEquals("http://oss.example/reject/1/damage.png", sent.getJSONArray("ossUrlList").getString(0));
    }

    @Test
    public void tallySignOffLoadsAWaybillAndSavesTheSignature() {
        home();
        // The screen is started directly, with the same "data" extra the menu screens receive but
        // carrying only areaCode.
        Activity sign = phone.start(new Intent(RuntimeEnvironment.getApplication(), InSignActivity.class).putExtra("data", json("areaCode", "A100101")));
        pageLoaded(sign);
        // numbers loads the waybill, and queryInfoByOrderNo returns its related order number.
        answered(call(sign, "numbers", json("orderNo", "YD2024000010")), "queryInSignTdCallBack", "S");
        assertEquals("SO2024000010", argument(call(sign, "queryInfoByOrderNo", json("orderNo", "YD2024000010"))).getJSONObject("result").getString("order3No"));
        // After confirmSign with signQty 3, the waybill reports signStatus "1".
        answered(call(sign, "confirmSign", json("orderNo", "YD2024000010", "signQty", "3")), "queryInSignConfirmCallBack", "S");
        assertEquals("1", first(call(sign, "numbers", json("orderNo", "YD2024000010"))).getString("signStatus"));
    }

    /** Home → 出库 → 合同签收 (YY) for the first area; returns InSignActivity1 with its page loaded. */
    private Activity contractSignOff() {
        // The outbound menu passes area, work area and handover entries rather than a dock and
        // staff.
        Activity out = tapText(home(), "出库");
        JSONObject init = argument(pageLoaded(out));
        String area = init.getJSONArray("areaList_").getJSONObject(0).toJSONString();
        // Uses the first area, work area and handover entry, with an empty last list.
        call(out, "toPage", "YY", area, init.getJSONArray("workAreaList_").getJSONObject(0).toJSONString(),
                init.getJSONArray("handoverList_").getJSONObject(0).toJSONString(), "[]");
        Activity sign1 = phone.top();
        assertEquals(InSignActivity1.class, sign1.getClass());
        assertEquals("A100101", argument(pageLoaded(sign1)).getString("areaCode"));
        return sign1;
    }

    @Test
    public void contractSignOffPagesTheAreasContracts() {
        Activity sign1 = contractSignOff();
        // Page 1 with no filter starts with contract HT2024001.
        assertEquals("HT2024001", first(call(sign1, "toPageData", json("currentPage", 1))).getString("contractNo"));
    }

    @Test
    public void contractSignOffFindsTheTypedContract() {
        Activity sign1 = contractSignOff();
        // A typed contract number narrows the page to that one contract.
        JSONArray found = argument(call(sign1, "toPageData", json("contractNo", "HT2024002", "currentPage", 1))).getJSONArray("result");
        assertEquals(1, found.size());
        assertEquals("HT2024002", found.getJSONObject(0).getString("contractNo"));
        // An empty contractNo is treated as no filter, so both contracts come back.
        assertEquals(2, argument(call(sign1, "toPageData", json("contractNo", "", "currentPage", 1))).getJSONArray("result").size());
    }

    @Test
    public void reverseArrivalListsOrdersAndRecordsWhyOneWasNotReceived() {
        Activity reverse = open("LXDC");
        // Page 1 lists the reverse orders, starting with NX2024000001.
        assertEquals("NX2024000001", first(call(reverse, "toPageData", json("currentPage", 1))).getString("tdNo"));
        assertEquals("单号不存在", answered(call(reverse, "queryHandoverReverse", "NX404"), "handoverReverseQueryCallBack", "F").getString("msg"));
        // toPage "REASON" opens the reason page for one order, with area and order in its start
        // data.
        call(reverse, "toPage", "REASON", json("areaCode", "A100101", "tdNo", "NX2024000001"));
        Activity reason = phone.top();
        assertEquals(HandoverReasonActivity.class, reason.getClass());
        assertEquals("NX2024000001", argument(pageLoaded(reason)).getString("tdNo"));
        // Records reason code 02 for the order.
        answered(call(reason, "insertHandoverReason", json("tdNo", "NX2024000001", "reasonCode", "02", "reasonName", "在途")),
                "insertHandoverReasonCallBack", "S");
        // fhym goes back with area and region. The reverse screen reloads, so it must be settled
        // with pageLoaded before querying.
        call(reason, "fhym", json("areaCode", "A100101", "regionCode", "R1001"));
        Activity back = phone.top();
        assertEquals(HandoverReverseWareHouseActivity.class, back.getClass());
        pageLoaded(back);
        // The reason recorded on the other page now appears on the order row.
        assertEquals("在途", first(call(back, "queryHandoverReverse", "NX2024000001")).getString("reasonName"));
    }

    @Test
    public void reverseArrivalQueriesTheTypedOrderAfterTheReasonPage() {
        Activity reverse = open("LXDC");
        call(reverse, "toPage", "REASON", json("areaCode", "A100101", "tdNo", "NX2024000001"));
        Activity reason = phone.top();
        // The start data holds area and region from the reverse page; they are reused for going
        // back.
        JSONObject start = argument(pageLoaded(reason));
        // 返回 hands back what the reverse page sent: its area and region, not the order asked about
        call(reason, "fhym", json("areaCode", start.getString("areaCode"), "regionCode", start.getString("regionCode")));
        Activity back = phone.top();
        assertEquals(HandoverReverseWareHouseActivity.class, back.getClass());
        pageLoaded(back);
        // The query uses the order typed on the reverse page, not NX2024000001 from the reason
        // page.
        JSONArray found = argument(call(back, "queryHandoverReverse", "NX2024000002")).getJSONArray("result");
        assertEquals(1, found.size());
        assertEquals("NX2024000002", found.getJSONObject(0).getString("tdNo"));
    }

    @Test
    public void postingWorksOutFromTheCountsWhetherTheOrderIsAllReceived() {
        Activity sh = open("SH");
        String done = json("orderNo", "PCD2024000003", "orderType", "PCD"); // 2 of 2 received
        // An order with every line received posts straight away with S and becomes status "30".
        assertEquals("记账成功", answered(call(sh, "confirmRkJz", done), "confirmRkJzInfoCallBack", "S").getString("msg"));
        assertEquals("30", first(call(sh, "queryInStorageHz", done)).getString("orderStatus"));
        // One more SN on PCD1 gives 5 of 10 received, so posting answers M.
        answered(call(sh, "confirmSm", json("orderNo", PCD1, "productCode", "P1001", "trackNo", "XP1201000001", "sn", "SN1001000002")),
                "confirmSmInfoCallBack", "S");
        JSONObject partial = answered(call(sh, "confirmRkJz", json("orderNo", PCD1, "orderType", "PCD")), "confirmRkJzInfoCallBack", "M");
        JSONObject line = partial.getJSONArray("orderInfo").getJSONObject(0);
        // The M answer lists the order lines with ordered and received counts, here 10 and 5.
        assertEquals("10/5", line.getString("qty") + "/" + line.getString("ysQty"));
    }

    @Test
    public void ordersMergedInAnyOrderArePulledAsTheListAndScannedOnTheirOwnOrder() {
        Activity sh = open("SH");
        // The page sends a merged order as an array of order numbers, and queryInfoByOrderNo gets
        // them comma-joined as its second argument.
        String merged = json("orderType", "PCD", "orderNo", new String[] {"PCD2024000005", PCD1}); // 合单 as the page sends it
        assertEquals(2, argument(call(sh, "queryInfoByOrderNo", merged, "PCD2024000005," + PCD1)).getJSONArray("result").size());
        // The scan's orderNo is the comma-joined list; the SN is for product P1002 on a new tray.
        String scan = json("orderNo", "PCD2024000005," + PCD1, "productCode", "P1002", "trackNo", "XP1201000009", "sn", "SN3001000009");
        answered(call(sh, "confirmSm", scan), "confirmSmInfoCallBack", "S");
        // The SN counts only against PCD2024000005 (0 to 1). PCD1 stays at its 4.
        assertEquals(1, first(call(sh, "queryInStorageHz", json("orderNo", "PCD2024000005"))).getIntValue("ysQty"));
        assertEquals(4, first(call(sh, "queryInStorageHz", json("orderNo", PCD1))).getIntValue("ysQty"));
    }

    @Test
    public void aTrayIsOpenedByItsScansAndFinishedOnceWithItsQuantityAndAFreeLocation() {
        Activity sh = open("SH");
        // A fresh tray with no scans yet.
        String trackNo = answered(call(sh, "queryTray", ""), "queryTrayInfoCallBack", "S").getString("trackNo");
        String finish = json("orderNo", PCD1, "productCode", "P1001", "trackNo", trackNo, "qty", "1");
        // Finishing a tray with nothing scanned on it is refused.
        assertEquals("托盘未收货", answered(call(sh, "confirmRkWc", finish), "confirmRkWcInfoCallBack", "F").getString("msg"));
        answered(call(sh, "confirmSm", json("orderNo", PCD1, "productCode", "P1001", "trackNo", trackNo, "sn", "SN1001000002")),
                "confirmSmInfoCallBack", "S");
        // After one SN scan the tray reports a quantity of 1.
        assertEquals("1", answered(call(sh, "queryTray", json("orderNo", PCD1, "trackNo", trackNo)), "queryTrayInfoCallBack", "S").getString("trackQty"));
        // Putting XP1201000002 on L01-01-01 fills that location, so the next free one is
        // L01-01-02.
        call(sh, "confirmBatchSj", json("trackNos", new String[] {"XP1201000002"}, "batchSjLoc", "L01-01-01")); // L01-01-01 taken
        answered(call(sh, "confirmRkWc", finish), "confirmRkWcInfoCallBack", "S");
        // A second finish with only the tray number still answers S and changes nothing.
        answered(call(sh, "confirmRkWc", json("trackNo", trackNo)), "confirmRkWcInfoCallBack", "S"); // finished again
        JSONObject tray = answered(call(sh, "queryTray", json("orderNo", PCD1, "trackNo", trackNo)), "queryTrayInfoCallBack", "S");
        // Quantity stays 1 after both finishes, and the suggested location skips the filled
        // L01-01-01.
        assertEquals("1", tray.getString("trackQty"));
        assertEquals("L01-01-02", tray.getString("suggestLoc"));
    }

    @Test
    public void splittingAnSnOffATrayMovesItsQuantityToTheNewTray() {
        Activity ct = open("CT");
        // Moving one SN off XP1201000001 shifts one unit: 4 − 1 = 3 left, 1 on XP1201000009.
        answered(call(ct, "rkctsn", json("trayNo", "XP1201000001", "sn", "SN1001000001", "newTrayNo", "XP1201000009")), "queryOrderInfoCallSM", "S");
        assertEquals("3", argument(call(ct, "rkct", json("trayNo", "XP1201000001"))).getJSONArray("putwayLoadList").getJSONObject(0).getString("qty"));
        assertEquals("1", argument(call(ct, "rkct", json("trayNo", "XP1201000009"))).getJSONArray("putwayLoadList").getJSONObject(0).getString("qty"));
    }

    @Test
    public void putAwayOfAnUnknownTrayShowsTheRefusalAndLeavesTheLocationFree() {
        Activity sj = open("SJ");
        // The refusal message carries its code prefix "500-", as success carries "200-" on this
        // screen.
        JSONObject refused = answered(call(sj, "cnfirmTray", json("trayNo", "XP404", "locCode", "L01-01-01")), "confirmTrayInfoCallBack", "F");
        assertEquals("500-托盘不存在", refused.getString("msg"));
        // Both empty locations remain, so a refused put-away leaves the location free.
        assertEquals(2, argument(call(sj, "queryNullLocCode", "{}")).getJSONArray("result").size());
    }
}
