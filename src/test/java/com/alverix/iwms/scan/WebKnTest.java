/*
 * Drives the stock count, in-warehouse, query and settings web screens through their bridge
 * methods. open taps a Home tile, checks that a *_main.html page loads, and calls its toPage with
 * a menu code and the area, work area and handover JSON. query wraps queryDataByMethod, and answer
 * checks the callback name and status. first takes the first result row, whether result is an
 * array or a single object. Calls within a test depend on earlier ones, and their effects are
 * confirmed through later queries, saved prefs or server tables.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.shelfreplenish.OrderReplenishActivity;

import org.junit.Test;

/**
 * The web screens of stock counts (盘点), in-warehouse work (库内), queries (查询) and settings: from Home's
 * tile through the module's main page to each screen's job on the iWMS stand-in.
 */
public class WebKnTest extends AppTest {

    /**
     * JSON choices passed to toPage after the menu code. In-warehouse screens get all three, while
     * count screens get AREA and WORKAREA and query screens only AREA.
     */
    private static final String AREA = "{\"areaCode\":\"A100101\"}";
    private static final String WORKAREA = "{\"workareaCode\":\"WA101\"}";
    private static final String HANDOVER = "{\"handoverCode\":\"H101\"}";

    /** Home → tile → the main page loaded → its menu button (toPage with the choices); the screen opened. */
    private Activity open(Activity home, String tile, String... toPage) {
        Activity main = tapText(home, tile);
        // The URL is the message so a failure shows the page reached; toPage is called only after
        // the main page reports loaded.
        assertTrue(lastUrl(main), lastUrl(main).endsWith("_main.html"));
        pageLoaded(main);
        // Casting to Object[] makes the String array the varargs array itself, so each string
        // reaches toPage as a separate argument.
        call(main, "toPage", (Object[]) toPage);
        return phone.top();
    }

    private Activity open(String tile, String... toPage) {
        return open(home(), tile, toPage);
    }

    /** The page's queryDataByMethod(json, method) as its button sends it; the callback's answer, checked. */
    private JSONObject query(Activity screen, String method, String json, String callback, String status) {
        // queryDataByMethod takes the JSON first and the method code second, the reverse of
        // query's own parameter order.
        return answer(call(screen, "queryDataByMethod", json, method), callback, status);
    }

    private static JSONObject answer(String js, String callback, String status) {
        assertTrue(js, js.startsWith("javascript:" + callback + "("));
        JSONObject answer = argument(js);
        assertEquals(js, status, answer.getString("status"));
        return answer;
    }

    private static JSONObject first(JSONObject answer) {
        // Some answers return result as an array of rows and others as a single object. Tests call
        // first only where at least one row is expected.
        Object result = answer.get("result");
        return result instanceof JSONArray ? ((JSONArray) result).getJSONObject(0) : (JSONObject) result;
    }

    @Test
    public void countBySheetOnTheOldPage() {
        // PTPD with the PD_NEW setting off opens the old pd_ptpd page, and its init carries the
        // chosen area.
        Activity pd = open("盘点", "PTPD", AREA, WORKAREA);
        assertEquals(PdPtpdActivity.class, pd.getClass());
        assertTrue(lastUrl(pd).endsWith("/pd_ptpd.html"));
        JSONObject init = argument(pageLoaded(pd));
        assertEquals("A100101", init.getString("areaCode"));
        assertFalse(init.getBooleanValue("PD_NEW"));
        assertEquals("PD0001", first(query(pd, "PD_PT_LIST", "{}", "queryDataByAllCallBack", "S")).getString("pddno"));
        query(pd, "PD_PT_PDDNO", "{\"pddno\":\"PD0001\"}", "queryDataByPddNoCallBack", "S");
        // Choosing the sheet stores its number under pd_ptpd_pddno.
        assertEquals("PD0001", prefs().getString("pd_ptpd_pddno", null));
        // The JSON is left unclosed so it can be closed with "}" or extended with productCode and
        // qty, as in the PD_PT_SCAN call below.
        String loc = "{\"pddno\":\"PD0001\",\"locCode\":\"L-01-01\"";
        // The location starts as 未盘. After scanning qty 2 of P1001 and finishing the location, its
        // line has countQty "2" and status 已盘.
        assertEquals("未盘", first(query(pd, "PD_PT_LOC", loc + "}", "queryDataByLocCallBack", "S")).getString("status"));
        query(pd, "PD_PT_PRODUCT", "{\"productCode\":\"P1001\"}", "queryDataByProductCallBack", "S");
        query(pd, "PD_PT_SCAN", loc + ",\"productCode\":\"P1001\",\"qty\":\"2\"}", "queryDataByScanCallBack", "S");
        query(pd, "PD_PT_LOC_FINISH", loc + "}", "queryDataByLocFinishCallBack", "S");
        JSONObject line = first(query(pd, "PD_PT_LOC", loc + "}", "queryDataByLocCallBack", "S"));
        assertEquals("2", line.getString("countQty"));
        assertEquals("已盘", line.getString("status"));
        query(pd, "PD_PT_ALL_FINISH", "{\"pddno\":\"PD0001\"}", "queryDataByAllFinishCallBack", "S");
        // After PD_PT_ALL_FINISH the sheet's own status becomes 已完成.
        assertEquals("已完成", first(query(pd, "PD_PT_PDDNO", "{\"pddno\":\"PD0001\"}", "queryDataByPddNoCallBack", "S")).getString("status"));
    }

    @Test
    public void newCountSwitchedOnInSettingsOpensTheNewPage() {
        Activity home = home();
        // Settings opens through img_settings and then rl_setting. Row 1 of the init's 盘点设置 group
        // is the PD_NEW option, unchecked.
        Activity sz = tap(tap(home, R.id.img_settings), R.id.rl_setting);
        assertEquals(SzMainActivity.class, sz.getClass());
        assertTrue(lastUrl(sz).endsWith("/sz_main.html"));
        JSONObject pdNew = argument(pageLoaded(sz)).getJSONArray("盘点设置").getJSONObject(1);
        assertEquals("PD_NEW", pdNew.getString("optionName"));
        assertFalse(pdNew.getBooleanValue("checkStatus"));
        // toBack saves the given options and finishes the settings screen.
        call(sz, "toBack", "{\"PD_NEW\":true,\"PD_QTY_NEXT_PRO\":true}");
        assertTrue(sz.isFinishing());
        // Going back from the screen under settings returns to Home, which phone.settle() returns.
        phone.top().onBackPressed(); // 我的 → Home
        Activity pd = open(phone.settle(), "盘点", "PTPD", AREA, WORKAREA);
        // With PD_NEW saved, the same PTPD entry opens pd_ptpd_new.html. PD_FIRST_QTY_HINT stays
        // false because toBack's JSON did not include it.
        assertTrue(lastUrl(pd).endsWith("/pd_ptpd_new.html"));
        JSONObject init = argument(pageLoaded(pd));
        assertTrue(init.getBooleanValue("PD_NEW") && init.getBooleanValue("PD_QTY_NEXT_PRO"));
        assertFalse(init.getBooleanValue("PD_FIRST_QTY_HINT"));
        query(pd, "PD_PT_PDDNO", "{\"pddno\":\"PD0001\"}", "queryDataByPddNoCallBack", "S");
    }

    @Test
    public void adHocCountWithoutSheet() {
        Activity sj = open("盘点", "SJPD", AREA, WORKAREA);
        assertEquals(PdSjpdActivity.class, sj.getClass());
        assertTrue(lastUrl(sj).endsWith("/pd_sjpd.html"));
        query(sj, "PD_SJ_PRODUCT", "{\"productCode\":\"P1002\"}", "queryDataByProductCallBack", "S");
        query(sj, "PD_SJ_PRO_STATUS", "{\"productCode\":\"P1002\"}", "queryDataByProStatusCallBack", "S");
        query(sj, "PD_SJ_SCAN", "{\"locCode\":\"L-01-02\",\"productCode\":\"P1002\",\"qty\":\"1\"}", "queryDataByScanCallBack", "S");
        query(sj, "PD_SJ_FINISH", "{\"locCode\":\"L-01-02\"}", "queryDataByFinishCallBack", "S");
        // The ad hoc count writes row 1 of pdLines: qty 1 scanned at L-01-02, then the location
        // finished.
        JSONObject line = server.table("pdLines").getJSONObject(1);
        assertEquals("1", line.getString("countQty"));
        assertEquals("已盘", line.getString("status"));
    }

    @Test
    public void replenishmentOpensTheNativeScreenWhereTheAreaSaysSo() {
        // This home is built from three choices whose area list has three entries and
        // handoverAreaFlag "10".
        Activity main = tapText(home("青岛中心仓", "R1001成品库", "A100103按单补货区"), "库内");
        assertTrue(lastUrl(main).endsWith("/kn_main.html"));
        JSONObject init = argument(pageLoaded(main));
        assertEquals(3, init.getJSONArray("areaList_").size());
        assertEquals("10", init.getString("handoverAreaFlag"));
        // ZLBH with area A100103 opens the native OrderReplenishActivity rather than the kn_zlbh
        // page opened with AREA in replenishmentTaskInAnOrdinaryArea. The chosen area is saved
        // under kn_main_change_area.
        call(main, "toPage", "ZLBH", "{\"areaCode\":\"A100103\"}", WORKAREA, HANDOVER);
        assertEquals(OrderReplenishActivity.class, phone.top().getClass());
        assertEquals("A100103", prefs().getString("kn_main_change_area", null));
    }

    @Test
    public void stockChangeChosenFromTheOrderList() {
        Activity bg = open("库内", "KNBG", AREA, WORKAREA, HANDOVER);
        assertEquals(KnBgActivity.class, bg.getClass());
        assertTrue(lastUrl(bg).endsWith("/kn_bg.html"));
        // queryDataByList with KCBG opens the order list on cx_ykcx.html. Its querySnList then
        // reopens a change screen whose init carries the chosen order BG0001.
        call(bg, "queryDataByList", "KCBG");
        Activity list = phone.top();
        assertEquals(Cx_bhrwActivity.class, list.getClass());
        assertTrue(lastUrl(list).endsWith("/cx_ykcx.html"));
        answer(call(list, "toPageData", "{\"orderType\":\"KCBG\",\"currentPage\":1}"), "queryStockCallBack", "S");
        call(list, "querySnList", "{\"orderNo\":\"BG0001\"}");
        bg = phone.top();
        assertEquals("BG0001", argument(pageLoaded(bg)).getString("kn_bg_order_no"));
        String order = "{\"orderNo\":\"BG0001\"";
        assertEquals("残品", first(query(bg, "KN_BG_TD", order + "}", "queryDataByTdCallBack", "S")).getString("toStatus"));
        query(bg, "KN_BG_QUERY_SN", "{\"sn\":\"SN1001A\"}", "queryDataBySnCallBack", "S");
        // Scanning SN1001A with toStatus 残品 changes the SN's own status. Posting the order then
        // sets the order status to 已记账.
        query(bg, "KN_BG_SCAN", order + ",\"sn\":\"SN1001A\",\"toStatus\":\"残品\"}", "queryDataByScanCallBack", "S");
        assertEquals("残品", first(query(bg, "KN_BG_QUERY_SN", "{\"sn\":\"SN1001A\"}", "queryDataBySnCallBack", "S")).getString("status"));
        query(bg, "KN_BG_POST", order + "}", "queryDataByPostCallBack", "S");
        assertEquals("已记账", first(query(bg, "KN_BG_TD", order + "}", "queryDataByTdCallBack", "S")).getString("status"));
    }

    @Test
    public void oneClickChangeChangesTheTickedStockRows() {
        Activity bg = open("库内", "KNBG", AREA, WORKAREA, HANDOVER);
        pageLoaded(bg);
        query(bg, "KN_BG_TD", "{\"orderNo\":\"BG0001\"}", "queryDataByTdCallBack", "S");
        String stock = "{\"orderNo\":\"BG0001\",\"productCode\":\"P1001\",\"zrArea\":\"A100101\"}";
        JSONArray rows = query(bg, "KN_BG_KC_LIST", stock, "queryDataByStockCallBack", "S").getJSONArray("result");
        // Only row 1 of the stock rows is ticked and committed. Afterwards row 0 (SN1001A) keeps
        // 正品 and row 1 (SN1001B) shows 残品.
        JSONArray ticked = new JSONArray();
        ticked.add(rows.getJSONObject(1));
        answer(call(bg, "yjbgCommit", ticked.toJSONString()), "yjbgCallBack", "S");
        rows = query(bg, "KN_BG_KC_LIST", stock, "queryDataByStockCallBack", "S").getJSONArray("result");
        assertEquals("SN1001A 正品,SN1001B 残品", rows.getJSONObject(0).getString("sn") + " " + rows.getJSONObject(0).getString("status")
                + "," + rows.getJSONObject(1).getString("sn") + " " + rows.getJSONObject(1).getString("status"));
    }

    @Test
    public void normalMoveOfAnSn() {
        Activity move = open("库内", "PTYK", AREA, WORKAREA, HANDOVER);
        assertEquals(KnMoveActivity.class, move.getClass());
        assertTrue(lastUrl(move).endsWith("/kn_move.html"));
        pageLoaded(move);
        query(move, "KN_PTYK_QUERY_LOC", "{\"locCode\":\"L-01-02\"}", "queryInfoByLocCallBack", "S");
        query(move, "KN_PTYK_QUERY_SN", "{\"sn\":\"SN1002A\"}", "queryInfoBySnCallBack", "S");
        // Moving SN1002A from L-01-02 to L-02-01 makes it the first row at L-02-01 and leaves
        // L-01-02 with an empty result.
        query(move, "KN_PTYK_MOVE_FINISH", "{\"locCode\":\"L-01-02\",\"sn\":\"SN1002A\",\"toLocCode\":\"L-02-01\"}", "moveFinishCallBack", "S");
        assertEquals("SN1002A", first(query(move, "KN_PTYK_QUERY_LOC", "{\"locCode\":\"L-02-01\"}", "queryInfoByLocCallBack", "S")).getString("sn"));
        assertTrue(query(move, "KN_PTYK_QUERY_LOC", "{\"locCode\":\"L-01-02\"}", "queryInfoByLocCallBack", "S").getJSONArray("result").isEmpty());
        // toStorage with a product and area opens the stock query screen.
        call(move, "toStorage", "{\"productCode\":\"P1002\",\"areaCode\":\"A100101\"}");
        assertEquals(CxKccxActivity.class, phone.top().getClass());
    }

    @Test
    public void anUnknownLocationIsRefusedAndNothingMoves() {
        Activity move = open("库内", "PTYK", AREA, WORKAREA, HANDOVER);
        pageLoaded(move);
        // An unknown source location is refused with F. A move to an unknown target is refused
        // too, and SN1002A is still found at L-01-02.
        assertEquals("库位不存在", query(move, "KN_PTYK_QUERY_LOC", "{\"locCode\":\"L-99-99\"}", "queryInfoByLocCallBack", "F").getString("msg"));
        assertEquals("目标库位不存在", query(move, "KN_PTYK_MOVE_FINISH",
                "{\"locCode\":\"L-01-02\",\"sn\":\"SN1002A\",\"toLocCode\":\"L-99-99\"}", "moveFinishCallBack", "F").getString("msg"));
        assertEquals("SN1002A", first(query(move, "KN_PTYK_QUERY_LOC", "{\"locCode\":\"L-01-02\"}", "queryInfoByLocCallBack", "S")).getString("sn"));
    }

    @Test
    public void wholeLocationMove() {
        Activity total = open("库内", "ZKWYK", AREA, WORKAREA, HANDOVER);
        assertEquals(KnTotalActivity.class, total.getClass());
        assertTrue(lastUrl(total).endsWith("/kn_total.html"));
        pageLoaded(total);
        // The whole contents of L-03-01 move to L-02-01. hqwl at the target then lists P1003, and
        // querying L-03-01 again answers F.
        answer(call(total, "YCKW", "{\"locCode\":\"L-03-01\"}"), "queryOrderInfoyckw", "S");
        answer(call(total, "ykwc", "{\"locCode\":\"L-03-01\",\"toLocCode\":\"L-02-01\"}"), "queryOrderInfoykwc", "S");
        JSONObject moved = answer(call(total, "hqwl", "{\"locCode\":\"L-02-01\"}"), "queryOrderInfohqwl", "S");
        assertEquals("P1003", moved.getJSONArray("transferProductList").getJSONObject(0).getString("productCode"));
        answer(call(total, "YCKW", "{\"locCode\":\"L-03-01\"}"), "queryOrderInfoyckw", "F");
    }

    @Test
    public void wholeLocationMoveTakesTheSnsTheStockQueryShows() {
        Activity total = open("库内", "ZKWYK", AREA, WORKAREA, HANDOVER);
        pageLoaded(total);
        answer(call(total, "ykwc", "{\"locCode\":\"L-03-01\",\"toLocCode\":\"L-02-01\"}"), "queryOrderInfoykwc", "S");
        // tioazhuan with product P1003 and area A100101 opens the stock query screen. After the
        // whole-location move, both of P1003's SNs show location L-02-01.
        call(total, "tioazhuan", "P1003", "A100101");
        Activity stock = phone.top();
        assertEquals(CxKccxActivity.class, stock.getClass());
        pageLoaded(stock);
        JSONArray sns = answer(call(stock, "querySnList", "{\"productCode\":\"P1003\"}"), "queryStockSnCallBack", "S").getJSONArray("result");
        assertEquals("SN1003A L-02-01,SN1003B L-02-01", sns.getJSONObject(0).getString("sn") + " " + sns.getJSONObject(0).getString("locCode")
                + "," + sns.getJSONObject(1).getString("sn") + " " + sns.getJSONObject(1).getString("locCode"));
    }

    @Test
    public void guidedTaskMove() {
        Activity task = open("库内", "RWYK", AREA, WORKAREA, HANDOVER);
        assertEquals(KnRwykActivity.class, task.getClass());
        assertTrue(lastUrl(task).endsWith("/kn_rwyk.html"));
        pageLoaded(task);
        // The task list's first task is YK0001, and choosing it with KN_RWYK_TD saves its number
        // under kn_rwyk_order_no.
        assertEquals("YK0001", first(query(task, "KN_RWYK_RW_LIST", "{}", "queryDataByListCallBack", "S")).getString("orderNo"));
        String order = "{\"orderNo\":\"YK0001\"";
        query(task, "KN_RWYK_TD", order + "}", "queryDataByTdCallBack", "S");
        assertEquals("YK0001", prefs().getString("kn_rwyk_order_no", null));
        // The guided target location comes from KN_RWYK_LOC and is fed into the scan. Once
        // finished, the task shows 已完成 and P1002's stock is at L-02-01.
        String in = first(query(task, "KN_RWYK_LOC", order + "}", "queryDataByGuideInLocCallBack", "S")).getString("locCodeIn");
        query(task, "KN_RWYK_SCAN", order + ",\"sn\":\"SN1002A\",\"locCodeIn\":\"" + in + "\"}", "queryDataByScanCallBack", "S");
        query(task, "KN_RWYK_FINISH", order + "}", "queryDataByFinishCallBack", "S");
        assertEquals("已完成", first(query(task, "KN_RWYK_RW_LIST", "{}", "queryDataByListCallBack", "S")).getString("status"));
        assertEquals("L-02-01", first(query(task, "KN_RWYK_KC_LIST", "{\"productCode\":\"P1002\"}", "queryDataByStockCallBack", "S")).getString("locCode"));
    }

    @Test
    public void replenishmentTaskInAnOrdinaryArea() {
        Activity bh = open("库内", "ZLBH", AREA, WORKAREA, HANDOVER);
        assertEquals(KnZlbhActivity.class, bh.getClass());
        assertTrue(lastUrl(bh).endsWith("/kn_zlbh.html"));
        pageLoaded(bh);
        assertEquals("BH0001", first(query(bh, "KN_ZLBH_LIST", "{}", "queryDataByListCallBack", "S")).getString("orderNo"));
        String order = "{\"orderNo\":\"BH0001\"";
        query(bh, "KN_ZLBH_TD", order + "}", "queryDataByTdCallBack", "S");
        // Scanning SN1001A to L-02-01 marks the task 已补货 and moves row 0 of knStock to L-02-01.
        query(bh, "KN_ZLBH_SCAN", order + ",\"sn\":\"SN1001A\",\"toLocCode\":\"L-02-01\"}", "queryDataByScanCallBack", "S");
        assertEquals("已补货", first(query(bh, "KN_ZLBH_TD", order + "}", "queryDataByTdCallBack", "S")).getString("status"));
        assertEquals("L-02-01", server.table("knStock").getJSONObject(0).getString("locCode"));
    }

    @Test
    public void anUnknownSnIsRefusedAndTheReplenishmentStaysOpen() {
        Activity bh = open("库内", "ZLBH", AREA, WORKAREA, HANDOVER);
        pageLoaded(bh);
        String task = "{\"orderNo\":\"BH0001\"";
        // An unknown SN is refused with F, and the task status stays 未补货.
        assertEquals("条码不存在", query(bh, "KN_ZLBH_SCAN", task + ",\"sn\":\"SN999\",\"toLocCode\":\"L-02-01\"}", "queryDataByScanCallBack", "F").getString("msg"));
        assertEquals("未补货", first(query(bh, "KN_ZLBH_TD", task + "}", "queryDataByTdCallBack", "S")).getString("status"));
        // Finishing the screen and settling returns the kn main page, whose toPage is called
        // directly to open JDBH with the same choices.
        bh.finish();
        call(phone.settle(), "toPage", "JDBH", AREA, WORKAREA, HANDOVER);
        Activity jd = phone.top();
        pageLoaded(jd);
        String order = "{\"orderNo\":\"JD0001\",\"orderType\":\"LBX\"";
        assertEquals("条码不存在", query(jd, "KN_JDBH_SCAN", order + ",\"sn\":\"SN999\",\"toLocCode\":\"L-02-01\"}", "queryDataByScanCallBack", "F").getString("msg"));
        assertEquals("未补货", first(query(jd, "KN_JDBH_TD", order + "}", "queryDataByTdCallBack", "S")).getString("status"));
    }

    @Test
    public void rejectedOrderReplenishment() {
        Activity jd = open("库内", "JDBH", AREA, WORKAREA, HANDOVER);
        assertEquals(KnJdbhActivity.class, jd.getClass());
        assertTrue(lastUrl(jd).endsWith("/kn_jdbh.html"));
        // The JDBH page's init carries order type LBX, which every JSON sent below repeats
        // alongside the order number.
        assertEquals("LBX", argument(pageLoaded(jd)).getString("kn_jdbh_order_type"));
        String order = "{\"orderNo\":\"JD0001\",\"orderType\":\"LBX\"";
        query(jd, "KN_JDBH_TD", order + "}", "queryDataByTdCallBack", "S");
        query(jd, "KN_JDBH_LIST", order + "}", "queryDataByListCallBack", "S");
        query(jd, "KN_JDBH_SCAN", order + ",\"sn\":\"SN1002A\",\"toLocCode\":\"L-02-01\"}", "queryDataByScanCallBack", "S");
        // The stock check here sends the KN_BG_KC_LIST method code from the JDBH screen and gets
        // P1002's new location, L-02-01.
        assertEquals("L-02-01", first(query(jd, "KN_BG_KC_LIST", "{\"productCode\":\"P1002\"}", "queryDataByStockCallBack", "S")).getString("locCode"));
        assertEquals("已补货", first(query(jd, "KN_JDBH_TD", order + "}", "queryDataByTdCallBack", "S")).getString("status"));
    }

    @Test
    public void stockQueryAndItsSnList() {
        Activity stock = open("查询", "KCCX", AREA);
        assertEquals(CxKccxActivity.class, stock.getClass());
        assertTrue(lastUrl(stock).endsWith("/cx_kccx.html"));
        assertEquals("A100101", argument(pageLoaded(stock)).getString("areaCode"));
        // KCCX opens with only the area. P1001 has two stock rows, and row 1 of its SN list at
        // L-01-01 is SN1001B.
        assertEquals(2, answer(call(stock, "toPageData", "{\"productCode\":\"P1001\",\"currentPage\":1}"), "queryStockCallBack", "S")
                .getJSONArray("result").size());
        assertEquals("SN1001B", answer(call(stock, "querySnList", "{\"productCode\":\"P1001\",\"locCode\":\"L-01-01\"}"), "queryStockSnCallBack", "S")
                .getJSONArray("result").getJSONObject(1).getString("sn"));
    }

    @Test
    public void taskQueryListsTasksAndOpensPicking() {
        Activity tasks = open("查询", "RWCX", AREA);
        assertEquals(CxRwcxActivity.class, tasks.getClass());
        assertTrue(lastUrl(tasks).endsWith("/cx_rwcx.html"));
        // The task query's init carries HANDOVER_AREA_FLAG "10"; the change and move lists return
        // BG0001 and YK0001 first.
        assertEquals("10", argument(pageLoaded(tasks)).getString("HANDOVER_AREA_FLAG"));
        query(tasks, "CX_RWCX_PTCK_QUERY_LIST", "{\"taskRange\":\"1\"}", "queryListCallBack", "S");
        assertEquals("BG0001", first(query(tasks, "CX_RWCX_KCBG_QUERY_LIST", "{\"orderType\":\"KCBG\"}", "queryListCallBack", "S")).getString("orderNo"));
        assertEquals("YK0001", first(query(tasks, "CX_RWCX_YK_QUERY_LIST", "{\"taskRange\":\"1\"}", "queryListCallBack", "S")).getString("orderNo"));
        // toWorkPage with an order JSON and mode PTCK opens the picking screen and saves the order
        // number under out_jh_orderNo.
        call(tasks, "toWorkPage", "{\"orderNo\":\"TD2024000002\",\"orderType\":\"TD\",\"areaCode\":\"A100101\","
                + "\"workarea\":\"WA101\",\"handoverAreaFlag\":\"10\"}", "PTCK");
        assertEquals(OutJhActivity.class, phone.top().getClass());
        assertEquals("TD2024000002", prefs().getString("out_jh_orderNo", null));
    }

    @Test
    public void taskQueryListsTheReplenishmentTasks() {
        Activity tasks = open("查询", "RWCX", AREA);
        pageLoaded(tasks);
        // An empty orderNo lists BH0001, while an unknown order answers S with an empty result
        // rather than F.
        assertEquals("BH0001", first(query(tasks, "CX_RWCX_BH_QUERY_LIST", "{\"orderNo\":\"\",\"orderType\":\"BH\"}", "queryListCallBack", "S")).getString("orderNo"));
        assertTrue(query(tasks, "CX_RWCX_BH_QUERY_LIST", "{\"orderNo\":\"BH0009\",\"orderType\":\"BH\"}", "queryListCallBack", "S").getJSONArray("result").isEmpty());
    }

    @Test
    public void tempLocationQueryAndBack() {
        Activity temp = open("查询", "FZWCX", AREA);
        assertEquals(CxFzwcxActivity.class, temp.getClass());
        assertTrue(lastUrl(temp).endsWith("/cx_fzwcx.html"));
        pageLoaded(temp);
        // fzwcx answers with the temporary location FZW-01 for order YC0001. fhym, called with no
        // argument, returns to the query main screen.
        assertEquals("FZW-01", first(answer(call(temp, "fzwcx", "{\"orderNo\":\"YC0001\"}"), "queryOrderCallfzwcx", "S")).getString("tempLoc"));
        call(temp, "fhym");
        assertEquals(CxMainActivity.class, phone.top().getClass());
    }
}
