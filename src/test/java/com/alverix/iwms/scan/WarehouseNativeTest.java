/*
 * Robolectric UI tests on a tall screen for the shelf replenishment, barcode query and difference
 * collection screens, driven through helpers inherited from AppTest. Each test starts at the home
 * screen and opens its screen by tapping labels or calling the page's toPage entry. It then types,
 * scans (through CaptureActivity.scannedText) or taps, and checks on-screen text, toasts and the
 * rows left in the server's tables. Some tests seed the server with extra rows first.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.shelfreplenish.OrderReplenishActivity;
import com.king.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** In-warehouse and query screens: shelf replenishment, SN / face-sign query, difference collection. */
@Config(qualifiers = "w360dp-h1400dp") // a tall screen: the lists under the scan fields get room for their rows
public class WarehouseNativeTest extends AppTest {

    /** A pulled-to-refresh list loads after its animation: let the screen's time run on. */
    private void refreshed() {
        // Advances the main looper's clock by two seconds so that delayed tasks, such as the end
        // of the refresh animation, run before settle is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.settle();
    }

    private static String text(Activity a, int id) {
        // A missing id gives null from findViewById, so getText throws NullPointerException. A
        // view that is not a TextView throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity replenish() {
        // Picks warehouse, store and area on home, then opens the "库内" menu.
        Activity kn = tapText(home("青岛中心仓", "R1001成品库", "A100103按单补货区"), "库内");
        // The area code matches the area chosen on home. The test uses whatever activity ends up
        // on top as the replenishment screen.
        call(kn, "toPage", "ZLBH", "{\"areaCode\":\"A100103\"}", "{}", "{}"); // the page's 补货
        return phone.top();
    }

    /** The camera icon at the end of a scan field, as a phone shows it (a tap would reach a hidden one too). */
    private static View endIcon(Activity a, int layout) {
        // Looks up the Material end icon only inside the given layout. isShown also requires every
        // ancestor to be visible, so a hidden icon fails the test instead of being tapped.
        View icon = a.findViewById(layout).findViewById(com.google.android.material.R.id.text_input_end_icon);
        assertTrue("no camera icon", icon.isShown());
        return icon;
    }

    private long stockAt(String locCode) {
        // Counts rows, not quantities. Equality is called on the argument, so rows with no locCode
        // simply don't match. For example, two stock rows at L-TGT1 give 2.
        return server.table("locStock").stream().filter(r -> locCode.equals(((JSONObject) r).getString("locCode"))).count();
    }

    @Test
    public void replenishATaskToTheEmptyLocationItNamesThenNeitherIsOfferedAgain() {
        Activity rep = replenish();
        assertEquals(OrderReplenishActivity.class, rep.getClass());
        // Choosing the task from the list fills the source location from that task.
        Activity tasks = tap(rep, R.id.ll_task_select);
        refreshed();
        tapText(tasks, "单号：BH0001");
        rep = tap(tasks, R.id.btn_confirm);
        assertEquals("L-SRC1", text(rep, R.id.edt_yckw));
        Activity empty = tap(rep, R.id.ll_null_query);
        refreshed();
        tapText(empty, "库位号：L-TGT1");
        rep = tap(empty, R.id.btn_confirm);
        assertEquals("L-TGT1", text(rep, R.id.edt_yrkw));
        tap(rep, R.id.btn_finish);
        // Waits at most 100 settles for the two moved rows to arrive, so a move that never
        // completes fails the assertions below instead of hanging.
        for (int i = 0; i < 100 && stockAt("L-TGT1") < 2; i++) {
            phone.settle(); // the moves run on the screen's own thread
        }
        assertEquals(2, stockAt("L-TGT1"));
        assertEquals(0, stockAt("L-SRC1"));
        // After the move, the filled target drops out of the empty-location list while L-ZJ01 is
        // still offered.
        empty = tap(rep, R.id.ll_null_query);
        refreshed();
        assertFalse(phone.screen().contains("库位号：L-TGT1"));
        assertTrue(phone.screen().contains("库位号：L-ZJ01"));
        empty.onBackPressed();
        // Back on the replenishment screen, the finished task is no longer listed.
        tap(phone.settle(), R.id.ll_task_select);
        refreshed();
        assertFalse(phone.screen().contains("单号：BH0001"));
    }

    @Test
    public void aZeroPickTaskIsLabelledSoAndMovesToAZeroPickLocationOfTheUsersChoice() {
        // Seeds task BH0002 with moveType and add1 both "20", plus one stock row at L-SRC2 for it
        // to move.
        server.put("replenishTasks", JSONObject.parseObject("{\"areaCode\":\"A100103\",\"moveType\":\"20\",\"orderNo\":\"BH0002\","
                + "\"guideLocOut\":\"L-SRC2\",\"guideLocIn\":\"L-TGT1\",\"add1\":\"20\"}"));
        server.put("locStock", JSONObject.parseObject("{\"areaCode\":\"A100103\",\"locCode\":\"L-SRC2\",\"storageLocId\":\"S3\",\"productCode\":\"P001\",\"qty\":1}"));
        Activity rep = replenish();
        enter(rep, R.id.edt_bhdh, "BH0002");
        assertEquals("零拣库位", text(rep, R.id.tv_tjku));
        // The label follows the source location. L-SRC1 switches it to the other label, and L-SRC2
        // switches it back.
        enter(rep, R.id.edt_yckw, "L-SRC1");
        assertEquals("高速缓存库位", text(rep, R.id.tv_tjku));
        enter(rep, R.id.edt_yckw, "L-SRC2");
        assertEquals("零拣库位", text(rep, R.id.tv_tjku));
        type(rep, R.id.edt_yrkw, "L-ZJ01");
        tap(rep, R.id.btn_finish);
        // The screen finishes once the move's thread ends, so no waiting loop is needed before
        // reading the stock.
        assertFalse(stillRuns(OrderReplenishActivity.class)); // the move's thread ends with it
        assertEquals(1, stockAt("L-ZJ01"));
        assertEquals("A100103移库完成", toast());
    }

    @Test
    public void replenishOnAPhoneTakesBothLocationsFromTheCamera() {
        Activity rep = replenish();
        enter(rep, R.id.edt_bhdh, "BH0001");
        allowCameraAndStorage();
        // The value set just before each icon tap is the one that location field is expected to
        // hold.
        CaptureActivity.scannedText = "L-SRC1";
        tap(endIcon(rep, R.id.layout_yckw));
        CaptureActivity.scannedText = "L-TGT1";
        tap(endIcon(rep, R.id.layout_yrkw));
        assertEquals("L-TGT1", text(rep, R.id.edt_yrkw));
        tap(rep, R.id.btn_finish);
        // Same bounded wait as in the first replenishment test.
        for (int i = 0; i < 100 && stockAt("L-TGT1") < 2; i++) {
            phone.settle(); // the moves run on the screen's own thread
        }
        assertEquals(2, stockAt("L-TGT1"));
    }

    @Test
    public void anUnknownSourceLocationFindsNoTaskAndTheOrderNoFindsItsLocation() {
        Activity rep = replenish();
        // An unknown source location finds no task and toasts. Entering the order number still
        // fills the source location afterwards.
        enter(rep, R.id.edt_yckw, "L-NONE");
        assertEquals("没有查询到数据，请稍后再试", toast());
        enter(rep, R.id.edt_bhdh, "BH0001");
        assertEquals("L-SRC1", text(rep, R.id.edt_yckw));
    }

    @Test
    public void snQueryShowsOrderCarOrderRouteAndStatus() {
        Activity q = tapText(home("黄岛XD仓", null, "A700101XD一区"), "条码查询");
        // One SN lookup fills order, car order, route and status. An unknown SN only toasts.
        enter(q, R.id.edt_order, "SN7001");
        assertEquals("TD7000001", text(q, R.id.tv_no));
        assertEquals("PCD7000001", text(q, R.id.tv_p_no));
        assertEquals("黄岛-胶州线", text(q, R.id.tv_rode));
        assertEquals("已出库", text(q, R.id.tv_status));
        enter(q, R.id.edt_order, "SN0000");
        assertEquals("未查询到该条码", toast());
    }

    @Test
    public void differenceCollectionCollectsRetractsConfirmsAndFinishes() {
        Activity dc = tapText(tapText(home(), "更多"), "差异采集");
        // The screen opens with an order number already filled in.
        assertEquals("PDCJ-20261210-A100101", text(dc, R.id.edt_order));
        type(dc, R.id.edt_bsw, "L01");
        enter(dc, R.id.edt_barCode, "SN5001");
        assertEquals("库位已采：1", text(dc, R.id.btn_bsw_yi));
        // Entering an SN already collected brings up a dialog. Confirming it retracts the scan,
        // and the location count drops back from 1 to 0.
        enter(dc, R.id.edt_sn, "SN5001"); // again: the app offers to retract it
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        assertEquals("库位已采：0", text(dc, R.id.btn_bsw_yi));
        enter(dc, R.id.edt_sn, "SN5002");
        assertEquals("本次已采：1", text(dc, R.id.tv_bc_yi));
        tap(dc, R.id.btn_confirm);
        assertEquals("采集确认成功", toast());
        // Finishing clears the order field and leaves collectStatus "30" on the server's first
        // diff order.
        tap(dc, R.id.btn_collect_finish);
        assertEquals("", text(dc, R.id.edt_order));
        assertEquals("30", server.table("diffOrders").getJSONObject(0).getString("collectStatus"));
    }

    @Test
    public void snQueryFindsAnSnJustShipped() {
        Activity home = home("黄岛XD仓", null, "A700101XD一区");
        tap(home, R.id.spinner_operate);
        // Item 1 is the second entry in the spinner's dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 出库
        // Ships SN7002 on car order PCD7000002. The barcode query later shows that order, its
        // route and a non-empty time.
        Activity out = enter(phone.settle(), R.id.edt_order, "PCD7000002");
        enter(out, R.id.edt_sn, "SN7002");
        assertEquals("记账成功！", toast());
        out.onBackPressed();
        Activity q = tapText(phone.settle(), "条码查询");
        enter(q, R.id.edt_order, "SN7002");
        assertEquals("PCD7000002", text(q, R.id.tv_no));
        assertEquals("黄岛-胶州线", text(q, R.id.tv_rode));
        assertEquals("已出库", text(q, R.id.tv_status));
        assertFalse(text(q, R.id.tv_time).isEmpty());
    }

    @Test
    public void differenceCollectionCountsQuantitiesAndRetractsAMaterialAlreadyConfirmed() {
        Activity dc = tapText(tapText(home(), "更多"), "差异采集");
        type(dc, R.id.edt_bsw, "L02");
        tap(dc, R.id.spinner_collect_type);
        // Item 1 switches collection to quantities, so entered numbers add up: 5 plus 3 gives 8,
        // both for this session and for the location.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 数量采集
        enter(phone.settle(), R.id.edt_sku, "P001");
        assertEquals("冰箱BCD-218", text(dc, R.id.tv_sku_desc));
        enter(dc, R.id.edt_sn, "5");
        enter(dc, R.id.edt_sn, "3");
        assertEquals("本次已采：8", text(dc, R.id.tv_bc_yi));
        assertEquals("库位已采：8", text(dc, R.id.btn_bsw_yi));
        tap(dc, R.id.btn_confirm);
        assertEquals("采集确认成功", toast());
        // After confirmation, entering the same material at the same location offers a retraction.
        // Confirming it empties the diffScans table.
        enter(dc, R.id.edt_sku, "P001"); // the same material at the same location: the app offers to retract it
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        assertEquals("物料P001已经退扫成功", toast());
        assertEquals(0, server.table("diffScans").size());
    }

    @Test
    public void differenceCollectionCameraScanFillsTheFieldItWasFor() {
        Activity dc = tapText(tapText(home(), "更多"), "差异采集");
        type(dc, R.id.edt_bsw, "L01");
        allowCameraAndStorage();
        CaptureActivity.scannedText = "SN5001";
        // The icon is found directly here rather than through endIcon, so its visibility is not
        // checked. Scanning an SN fills its material P001 and counts one at the location.
        tap(dc.findViewById(R.id.layout_choice).findViewById(com.google.android.material.R.id.text_input_end_icon));
        assertEquals("P001", text(dc, R.id.edt_sku));
        assertEquals("库位已采：1", text(dc, R.id.btn_bsw_yi));
    }

    @Test
    public void differenceCollectionRefusesAnUnknownSn() {
        Activity dc = tapText(tapText(home(), "更多"), "差异采集");
        type(dc, R.id.edt_bsw, "L01");
        // An unknown SN toasts and leaves the material field empty.
        enter(dc, R.id.edt_barCode, "SN0000");
        assertEquals("SN不存在", toast());
        assertEquals("", text(dc, R.id.edt_sku));
    }
}
