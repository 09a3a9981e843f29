/*
 * Drives the 暂存 (ZC) and 转运 (ZY) web screens on the test phone and checks both what the pages are
 * handed and what the server holds afterwards. Each test reaches a module's main page by tapping
 * through Home, then uses call to invoke the page's bridge methods and opens a screen with toPage.
 * It reads the load argument with argument and pageLoaded, and checks a callback's name and S/F
 * flag with answered. The expected numbers rely on the server's seed data, for example order
 * ZC2024000001 having 5 units with SN2001000001 already scanned on it.
 */
package com.alverix.iwms.scan;

import static com.alverix.iwms.scan.WebRkTest.answered;
import static com.alverix.iwms.scan.WebRkTest.first;
import static com.alverix.iwms.scan.WebRkTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** The ZC (暂存) and ZY (转运) web screens: from Home's tile through the module's main page to each screen's jobs. */
public class WebZcZyTest extends AppTest {

    /** Home → 更多 → tile (not on Home by default) → the module's main page loaded, then its button flag with the first area (and dock D01 for ZY). */
    private Activity open(String tile, String flag) {
        // The tile is reached through the 更多 page, so the first tapText result is that page and
        // the second is the module's main activity.
        Activity main = tapText(tapText(home(), "更多"), tile);
        JSONObject init = argument(pageLoaded(main));
        // The area goes to toPage as the JSON text of the whole first area object, not only its
        // code.
        String area = init.getJSONArray("areaList_").getJSONObject(0).toJSONString();
        // 暂存 pages take only the button flag and the area; 转运 pages also take a dock object and
        // two staff-code arrays, here dock D01, staff S1001 and an empty load-staff list.
        if ("暂存".equals(tile)) {
            call(main, "toPage", flag, area);
        } else {
            call(main, "toPage", flag, area, json("dockCode", "D01"), "[\"S1001\"]", "[]");
        }
        // The screen toPage opened is now the phone's top activity; waiting for its page load lets
        // the tests call its methods straight away.
        Activity screen = phone.top();
        pageLoaded(screen);
        return screen;
    }

    @Test
    public void zcMainOpensTempInAndTempOutForTheChosenArea() {
        Activity main = tapText(tapText(home(), "更多"), "暂存");
        assertEquals(ZcMainActivity.class, main.getClass());
        // The seed lists 成品一区 as the first area of the ZC main page.
        assertEquals("成品一区", argument(pageLoaded(main)).getJSONArray("areaList_").getJSONObject(0).getString("areaDesc"));
        // ZCCK opens the temp-out screen, and its load argument carries the chosen areaCode
        // A100102 back, which shows the area is passed through.
        call(main, "toPage", "ZCCK", json("areaCode", "A100102"));
        assertEquals(ZcCkActivity.class, phone.top().getClass());
        assertEquals("A100102", argument(pageLoaded(phone.top())).getString("areaCode"));
        // The temp-out screen is closed and the phone settled before the main page opens the
        // temp-in screen, so phone.top() then returns the new screen.
        phone.top().finish();
        phone.settle();
        call(main, "toPage", "ZCRK", json("areaCode", "A100101"));
        assertEquals(ZcRkActivity.class, phone.top().getClass());
    }

    @Test
    public void tempInScansDeletesAndCompletesAnOrder() {
        Activity rk = open("暂存", "ZCRK");
        String sn = json("orderNo", "ZC2024000001", "sn", "SN2001000002");
        // qty comes back as text ("5"), while scanQty below is read as a number.
        assertEquals("5", first(call(rk, "queryDataByMethod", json("orderNo", "ZC2024000001"), "ZC_RK_TD")).getString("qty"));
        answered(call(rk, "queryDataByMethod", sn, "ZC_RK_SCAN"), "confirmScanCallBack", "S");
        // One SN was already counted on this order, so scanning SN2001000002 gives 1 + 1 = 2.
        // Deleting it brings the count back to 1, and completing the order sets orderStatus to
        // "20".
        assertEquals(2, first(call(rk, "queryDataByMethod", json("orderNo", "ZC2024000001"), "ZC_RK_TD")).getIntValue("scanQty"));
        answered(call(rk, "queryDataByMethod", sn, "ZC_RK_DEL_SCAN"), "delScanCallBack", "S");
        assertEquals(1, first(call(rk, "queryDataByMethod", json("orderNo", "ZC2024000001"), "ZC_RK_TD")).getIntValue("scanQty"));
        answered(call(rk, "queryDataByMethod", json("orderNo", "ZC2024000001"), "ZC_RK_CONFIRM"), "confirmWcCallBack", "S");
        assertEquals("20", first(call(rk, "queryDataByMethod", json("orderNo", "ZC2024000001"), "ZC_RK_TD")).getString("orderStatus"));
    }

    @Test
    public void tempInRefusesAnUnknownOrderAndAnSnScannedTwice() {
        Activity rk = open("暂存", "ZCRK");
        // An unknown order number is refused through queryInfoCallBack with flag F and the message
        // 单号不存在.
        assertEquals("单号不存在", answered(call(rk, "queryDataByMethod", json("orderNo", "ZC404"), "ZC_RK_TD"), "queryInfoCallBack", "F").getString("msg"));
        // SN2001000001 is already counted on order ZC2024000001 in the seed, so scanning it again
        // is refused.
        assertEquals("SN已扫描", answered(call(rk, "queryDataByMethod", json("orderNo", "ZC2024000001", "sn", "SN2001000001"), "ZC_RK_SCAN"),
                "confirmScanCallBack", "F").getString("msg"));
    }

    @Test
    public void tempOutScansAStoredSnOutOnce() {
        Activity ck = open("暂存", "ZCCK");
        String sn = json("orderNo", "ZCO2024000001", "sn", "SN2001000001");
        // The temp-out order expects exactly 1 unit.
        assertEquals("1", first(call(ck, "queryDataByMethod", json("orderNo", "ZCO2024000001"), "ZC_CK_TD")).getString("qty"));
        answered(call(ck, "queryDataByMethod", sn, "ZC_CK_SCAN"), "confirmScanCallBack", "S");
        // A second scan of the same SN is refused as already out, and an SN that was never
        // temp-stored is refused with a different message.
        assertEquals("SN已出库", answered(call(ck, "queryDataByMethod", sn, "ZC_CK_SCAN"), "confirmScanCallBack", "F").getString("msg"));
        assertEquals("SN未暂存入库", answered(call(ck, "queryDataByMethod", json("orderNo", "ZCO2024000001", "sn", "SN404"), "ZC_CK_SCAN"),
                "confirmScanCallBack", "F").getString("msg"));
    }

    @Test
    public void tempOutRefusesAnUnknownOrderKeepsAnSnOnItsOrderAndCountsTheScans() {
        Activity ck = open("暂存", "ZCCK");
        // The order check comes before any SN check, because a known, stored SN is still refused
        // on an unknown order.
        assertEquals("单号不存在", answered(call(ck, "queryDataByMethod", json("orderNo", "ZCO404", "sn", "SN2001000001"), "ZC_CK_SCAN"),
                "confirmScanCallBack", "F").getString("msg"));
        answered(call(ck, "queryDataByMethod", json("orderNo", "ZCO2024000001", "sn", "SN2001000001"), "ZC_CK_SCAN"), "confirmScanCallBack", "S");
        // Once an SN has gone out on one order, scanning it on another order is refused. The
        // server's first tempScans row keeps the first order as outOrderNo, and only that order's
        // scanQty rises (1 against 0).
        assertEquals("SN已出库", answered(call(ck, "queryDataByMethod", json("orderNo", "ZCO2024000002", "sn", "SN2001000001"), "ZC_CK_SCAN"),
                "confirmScanCallBack", "F").getString("msg"));
        assertEquals("ZCO2024000001", server.table("tempScans").getJSONObject(0).getString("outOrderNo"));
        assertEquals(1, first(call(ck, "queryDataByMethod", json("orderNo", "ZCO2024000001"), "ZC_CK_TD")).getIntValue("scanQty"));
        assertEquals(0, first(call(ck, "queryDataByMethod", json("orderNo", "ZCO2024000002"), "ZC_CK_TD")).getIntValue("scanQty"));
    }

    @Test
    public void zyMainChoosesDockAndStaffAndOpensTransitReceivingAndPutAway() {
        Activity main = tapText(tapText(home(), "更多"), "转运");
        assertEquals(ZyMainActivity.class, main.getClass());
        JSONObject init = argument(pageLoaded(main));
        // queryDock answers the docks of the area code given, here A100101 with D01 first.
        assertEquals("D01", argument(call(main, "queryDock", "A100101")).getJSONArray("dockList_").getJSONObject(0).getString("dockCode"));
        assertEquals("张三", first(call(main, "queryStaff", "{}")).getString("staffName"));
        call(main, "toMdStaffPage", "loadBtn", "[]");
        assertEquals(MdStaffActivity.class, phone.top().getClass());
        phone.top().finish();
        phone.settle();
        String area = init.getJSONArray("areaList_").getJSONObject(0).toJSONString();
        // Passing dock D02 and load staff S1002 lets the receiving screen's load argument be
        // checked for exactly those values.
        call(main, "toPage", "ZYSH", area, json("dockCode", "D02"), "[\"S1001\"]", "[\"S1002\"]");
        assertEquals(ZyShActivity.class, phone.top().getClass());
        JSONObject data = argument(pageLoaded(phone.top()));
        assertEquals("D02", data.getString("dockCode"));
        assertEquals("S1002", data.getJSONArray("loadStaffCode").getString(0));
        phone.top().finish();
        phone.settle();
        // Put-away opens even with an empty dock object and empty staff lists.
        call(main, "toPage", "ZYSJ", area, "{}", "[]", "[]");
        assertEquals(ZySjActivity.class, phone.top().getClass());
    }

    @Test
    public void transitReceivingScansFinishesTheTrayAndPostsTheOrder() {
        Activity sh = open("转运", "ZYSH");
        String order = json("orderNo", "PCD2024000005", "orderType", "PCD");
        assertEquals("空调KFR-35", first(call(sh, "queryInfoByOrderNo", order, "PCD2024000005")).getString("productName"));
        // resettingTrackNo hands out a fresh tray number (prefix XP), and every scan and the
        // finish below use that same tray.
        String trackNo = argument(call(sh, "resettingTrackNo")).getString("trackNo");
        assertTrue(trackNo.startsWith("XP"));
        for (String sn : new String[] {"SN3001000001", "SN3001000002"}) { // both pieces of the order
            answered(call(sh, "confirmSm", json("orderNo", "PCD2024000005", "productCode", "P1002", "trackNo", trackNo, "sn", sn)),
                    "confirmSmInfoCallBack", "S");
        }
        assertTrue(call(sh, "queryInStorageDetail", json("orderNo", "PCD2024000005")).contains("SN3001000001"));
        // qty "2" matches the two SNs scanned; after the finish the tray reports trackQty "2",
        // booking answers 记账成功, and the order summary shows orderStatus "30".
        answered(call(sh, "confirmRkWc", json("orderNo", "PCD2024000005", "productCode", "P1002", "trackNo", trackNo, "qty", "2")),
                "confirmRkWcInfoCallBack", "S");
        assertEquals("2", argument(call(sh, "queryTray", json("orderNo", "PCD2024000005", "trackNo", trackNo))).getString("trackQty"));
        assertEquals("记账成功", answered(call(sh, "confirmRkJz", order), "confirmRkJzInfoCallBack", "S").getString("msg"));
        assertEquals("30", first(call(sh, "queryInStorageHz", order)).getString("orderStatus"));
    }

    @Test
    public void aRefusedFinishIsShownInARecommendationArea() {
        Activity main = tapText(tapText(home(), "更多"), "转运");
        // The second area of the list is used here instead of the first one that open() picks.
        String area = argument(pageLoaded(main)).getJSONArray("areaList_").getJSONObject(1).toJSONString(); // A100102
        call(main, "toPage", "ZYSH", area, json("dockCode", "D01"), "[\"S1001\"]", "[]");
        Activity sh = phone.top();
        pageLoaded(sh);
        String trackNo = argument(call(sh, "resettingTrackNo")).getString("trackNo");
        // Finishing an empty tray with qty 0 is refused with flag F, and the receiving screen
        // stays on top.
        answered(call(sh, "confirmRkWc", json("orderNo", "PCD2024000005", "productCode", "P1002", "trackNo", trackNo, "qty", "0")),
                "confirmRkWcInfoCallBack", "F"); // nothing on the tray yet
        assertEquals(ZyShActivity.class, phone.top().getClass());
    }

    @Test
    public void transitReceivingCallsTheDockQueue() {
        Activity sh = open("转运", "ZYSH");
        // callNum answers the next car of the dock queue under result. After overUnload succeeds,
        // the first dockQueue row's queueStatus is "2".
        assertEquals("鲁B12345", argument(call(sh, "callNum")).getJSONObject("result").getString("carNum"));
        assertEquals("D01", argument(call(sh, "queryDock")).getJSONArray("list").getJSONObject(0).getString("dockCode"));
        answered(call(sh, "overUnload"), "overUnloadCallBack", "S");
        assertEquals("2", server.table("dockQueue").getJSONObject(0).getString("queueStatus"));
    }

    @Test
    public void transitPutAwayConfirmsATrayOnAnEmptyLocation() {
        Activity sj = open("转运", "ZYSJ");
        assertEquals("SA01", first(call(sj, "queryShelfArea")).getString("shelfArea"));
        // Looking up tray XP1201000002 gives its suggested location L01-01-02, which is the
        // location confirmed below.
        assertEquals("L01-01-02", argument(call(sj, "queryTrayByNo", json("trayNo", "XP1201000002"))).getJSONArray("putwayLoadList").getJSONObject(0).getString("suggestLoc"));
        assertEquals(2, argument(call(sj, "queryTrayListWsj", "{}")).getJSONArray("result").size());
        answered(call(sj, "cnfirmTray", json("trayNo", "XP1201000002", "locCode", "L01-01-02")), "confirmTrayInfoCallBack", "S");
        // Confirming the tray fills one of the two empty locations, so queryNullLocCode drops from
        // 2 results to 1.
        assertEquals(1, argument(call(sj, "queryNullLocCode", "{}")).getJSONArray("result").size());
    }

    @Test
    public void transitPutAwayOfAnUnknownTrayShowsTheRefusalAndLeavesTheLocationFree() {
        Activity sj = open("转运", "ZYSJ");
        // The server's refusal text, code included ("500-托盘不存在"), reaches the callback's msg
        // unchanged. Both empty locations remain, which shows nothing was put away.
        JSONObject refused = answered(call(sj, "cnfirmTray", json("trayNo", "XP404", "locCode", "L01-01-01")), "confirmTrayInfoCallBack", "F");
        assertEquals("500-托盘不存在", refused.getString("msg"));
        assertEquals(2, argument(call(sj, "queryNullLocCode", "{}")).getJSONArray("result").size());
    }
}
