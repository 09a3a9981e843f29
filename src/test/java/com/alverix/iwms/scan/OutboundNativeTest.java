/*
 * Tests for the native outbound screens. Each test drives a screen through scan fields and taps,
 * then checks the expected and done counters, the toasts and, after booking, the server's
 * order-line rows. netPointOutbound opens Home for a net-point warehouse and chooses outbound in
 * the operation spinner. popup finds the dialog in front while skipping a list's progress dialog.
 * refreshed advances the main looper's clock so that pulled lists load. endIcon makes sure a
 * camera icon is visible before a test taps it. line reads one field of a server order line, and
 * the tests use it to confirm that booking set activeFlag.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.FzwActivity;
import com.alverix.iwms.scan.activitys.outstorage.OutStorageActivity;
import com.alverix.iwms.scan.activitys.recheck.ReCheckDetailActivity;
import com.king.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Outbound on native screens: pick and ship at a net point, reverse outbound, recheck, staging locations. */
@Config(qualifiers = "w360dp-h1400dp") // a tall screen: the lists under the scan fields get room for their rows
public class OutboundNativeTest extends AppTest {

    /**
     * Opens Home for the net-point warehouse and area, with null as the middle argument.
     */
    private Activity netPointOutbound() {
        Activity home = home("城阳网点仓", null, "A400101网点一区");
        tap(home, R.id.spinner_operate);
        // The spinner lists its entries in an AlertDialog, so the list view is clicked directly at
        // position 1 with id 1, passing no view.
        ListView items = ((AlertDialog) dialog()).getListView();
        items.performItemClick(null, 1, 1); // 出库
        // Settling lets the selection change the screen before the order field is used.
        phone.settle();
        return home;
    }

    /** A pulled-to-refresh list loads after its animation: let the screen's time run on. */
    private void refreshed() {
        // idleFor moves the main looper's clock on by two seconds and runs every message due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.settle();
    }

    /** The popup on top of the screen (the list's progress dialog showed after it). */
    private static Dialog popup() {
        // getShownDialogs keeps dialogs in the order they were shown. Walking backwards therefore
        // finds the newest dialog that is still showing and is not a ProgressDialog, or null when
        // there is none.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static boolean popupShows(String text) {
        // A null popup here ends in a NullPointerException, so callers use this only while a popup
        // is open.
        return withText(popup().getWindow().getDecorView(), text) != null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The camera icon at the end of a scan field, as a phone shows it (a tap would reach a hidden one too). */
    private static View endIcon(Activity a, int layout) {
        // isShown checks the icon and every ancestor for visibility, so a camera icon inside a
        // hidden layout fails this assert.
        View icon = a.findViewById(layout).findViewById(com.google.android.material.R.id.text_input_end_icon);
        assertTrue("no camera icon", icon.isShown());
        return icon;
    }

    private String line(String orderNo, int rowId, String key) {
        // The rows are scanned in order and the first one matching both order number and rowId is
        // returned, or null if none matches.
        for (Object o : server.table("xdOutLines")) {
            JSONObject r = (JSONObject) o;
            // fastjson's getIntValue returns 0 when the field is missing, so only rowIds other
            // than 0 tell rows apart reliably.
            if (orderNo.equals(r.getString("orderNo")) && rowId == r.getIntValue("rowId")) {
                return r.getString(key);
            }
        }
        return null;
    }

    @Test
    public void pickAndShipCountsTheScansMarksThemInTheDetailAndBooksWhenNoLineIsLeft() {
        Activity out = enter(netPointOutbound(), R.id.edt_order, "PCD4000001");
        assertEquals(OutStorageActivity.class, out.getClass());
        // The order has three pieces to ship (tv_zying) and none shipped yet (tv_zyi).
        assertEquals("3", text(out, R.id.tv_zying));
        assertEquals("0", text(out, R.id.tv_zyi));
        enter(out, R.id.edt_sn, "SN4001");
        assertEquals("冰箱BCD-218", text(out, R.id.tv_product_desc));
        assertEquals("1", text(out, R.id.tv_zyi));
        // Both an SN and a face-sign code count as one scan each.
        enter(out, R.id.edt_sn, "+MF4002"); // face-sign code
        assertEquals("2", text(out, R.id.tv_zyi));
        // With two of the three pieces scanned, nothing has been booked yet.
        assertNotEquals("记账成功！", toast());
        tap(out, R.id.ll_detail);
        refreshed();
        String detail = Phone.texts(popup().getWindow().getDecorView()); // the rows the popup has room for
        assertTrue(detail.contains("条码：SN4001\n状态：已扫"));
        assertTrue(detail.contains("面签：+MF4002\n状态：已扫"));
        popup().dismiss();
        enter(out, R.id.edt_order, "PCD4000001"); // pulled again: what was scanned stays counted
        assertEquals("2", text(out, R.id.tv_zyi));
        tap(out, R.id.ll_choose); // the task list holds what is left
        refreshed();
        assertTrue(popupShows("条码：SN4003"));
        // Confirming the task list takes the piece that is left. That completes the order and
        // triggers booking.
        tap(popup().findViewById(R.id.btn_confirm));
        assertEquals("记账成功！", toast());
        assertEquals("3", text(out, R.id.tv_zyi));
        // Row 3 of the order is the line marked active once the order is booked.
        assertEquals("1", line("PCD4000001", 3, "activeFlag"));
    }

    @Test
    public void pickAndShipOnAPhoneTakesTheOrderAndTheSnFromTheCamera() {
        Activity out = enter(netPointOutbound(), R.id.edt_order, "PCD4000001");
        allowCameraAndStorage();
        // Set before each icon tap, so that the scan coming back from the camera carries the text
        // the assertions expect.
        CaptureActivity.scannedText = "SN4001";
        tap(endIcon(out, R.id.layout_sn));
        assertEquals("1", text(out, R.id.tv_zyi));
        assertEquals("1", line("PCD4000001", 1, "activeFlag"));
        // The order field is emptied first, so the camera result is what fills it.
        type(out, R.id.edt_order, "");
        CaptureActivity.scannedText = "PCD4000001";
        tap(endIcon(out, R.id.layout_order));
        assertEquals("PCD4000001", text(out, R.id.edt_order)); // pulled again
        // Pulling the order again keeps the SN already scanned counted as 1.
        assertEquals("1", text(out, R.id.tv_zyi));
    }

    @Test
    public void unknownOrderForeignSnAndRepeatedScanAreRefused() {
        Activity out = enter(netPointOutbound(), R.id.edt_order, "PCD4009999");
        // An order number the server does not know is refused with a toast, and the screen stays
        // open.
        assertEquals("订单不存在", toast());
        enter(out, R.id.edt_order, "PCD4000001");
        enter(out, R.id.edt_sn, "SN9999");
        assertEquals("SN不属于此订单", toast());
        enter(out, R.id.edt_sn, "SN4001");
        // The second scan of the same SN is refused, so the count stays as it was after the first
        // scan.
        enter(out, R.id.edt_sn, "SN4001");
        assertEquals("已扫描，请勿重复扫描", toast());
    }

    @Test
    public void reverseOutboundTakesTheDeliveryCodeAndBooksAfterTheLastSn() {
        Activity rev = tapText(home("城阳网点仓", null, "A400101网点一区"), "逆向出库");
        enter(rev, R.id.edt_order, "TD4000002");
        assertEquals("2", text(rev, R.id.tv_zying));
        // The delivery code is entered after the order and before any SN.
        enter(rev, R.id.edt_code, "DC4002");
        enter(rev, R.id.edt_sn, "SN4101");
        assertEquals("1", text(rev, R.id.tv_zyi));
        // One SN of two does not book; the second SN books and brings the done count to 2.
        assertNotEquals("记账成功！", toast());
        enter(rev, R.id.edt_sn, "SN4102");
        assertEquals("记账成功！", toast());
        assertEquals("2", text(rev, R.id.tv_zyi));
        assertEquals("1", line("TD4000002", 5, "activeFlag"));
    }

    @Test
    public void recheckCountsEachSnOnceCompletesAnOrderOfTwoPiecesThenTheDetail() {
        Activity rc = tapText(home(), "复核");
        enter(rc, R.id.edt_loc, "TL01");
        // The location lists its orders, with counters summed over the whole location: 3 expected
        // and 0 done.
        assertTrue(phone.screen().contains("PCD1000002"));
        assertTrue(phone.screen().contains("应复核：3\n已复核：0"));
        enter(rc, R.id.edt_order, "PCD1000001");
        enter(rc, R.id.edt_sn, "SN1001");
        // Scanning an SN fills in its parent order number.
        assertEquals("TD1000001", text(rc, R.id.tv_p_order_no));
        enter(rc, R.id.edt_sn, "SN1001"); // the same SN again
        assertEquals("此SN已复核，请勿重复扫描", toast());
        // The repeated SN was refused, so the location's done count stays at 1.
        assertTrue(phone.screen().contains("应复核：3\n已复核：1"));
        enter(rc, R.id.edt_sn, "SN1003");
        enter(rc, R.id.edt_order, "PCD1000001"); // the list came back from the server with it done
        // SN1001 and SN1003 make up PCD1000001's two pieces, so selecting it again reports it
        // finished.
        assertEquals("此单已完成", toast());
        enter(rc, R.id.edt_order, "PCD1000002");
        enter(rc, R.id.edt_sn, "SN1002");
        // SN1002 needs a face sign, so the sign field is enabled once that SN is in.
        assertTrue(rc.findViewById(R.id.edt_sign).isEnabled());
        enter(rc, R.id.edt_sign, "F1002");
        assertEquals("一致", text(rc, R.id.tv_bind_desc));
        // With the three SNs of both orders rechecked, the location shows 3 of 3.
        assertTrue(phone.screen().contains("应复核：3\n已复核：3"));
        Activity detail = tap(rc, R.id.tv_info);
        assertEquals(ReCheckDetailActivity.class, detail.getClass());
        assertTrue(phone.screen().contains("SN1001"));
        assertTrue(phone.screen().contains("已复核"));
    }

    @Test
    public void recheckTakesTheLocationAndTheSnFromTheCamera() {
        Activity rc = tapText(home(), "复核");
        allowCameraAndStorage();
        CaptureActivity.scannedText = "TL01";
        tap(endIcon(rc, R.id.layout_loc));
        enter(rc, R.id.edt_order, "PCD1000002");
        CaptureActivity.scannedText = "SN1002";
        tap(endIcon(rc, R.id.layout_sn));
        enter(rc, R.id.edt_sign, "F1002"); // the face sign is checked against the SN taken
        assertEquals("一致", text(rc, R.id.tv_bind_desc));
    }

    @Test
    public void recheckRefusesAnUnknownLocationAForeignOrderAndAForeignSn() {
        Activity rc = tapText(home(), "复核");
        enter(rc, R.id.edt_loc, "TL99");
        // A location with no recheck tasks is refused before any order is taken.
        assertEquals("该放置位没有复核任务", toast());
        enter(rc, R.id.edt_loc, "TL01");
        enter(rc, R.id.edt_order, "PCD9999999");
        assertEquals("此单不在此放置位", toast());
        enter(rc, R.id.edt_order, "PCD1000001");
        enter(rc, R.id.edt_sn, "SN1002");
        // An SN from another order is refused against PCD1000001.
        assertEquals("SN不属于此单", toast());
    }

    @Test
    public void stagingLocationsOfACarOrderAreWherePickingPlacedItsSns() {
        server.put("ckDispatch", JSONObject.parseObject("{\"orderNo\":\"PCD2024000003\",\"handoverCode\":\"H101\"}"));
        for (String sn : new String[] {"SN001", "SN002", "SN003"}) { // a car order of our own, with the SNs of TD2024000002
            server.put("ckDispatchSns", JSONObject.parseObject("{\"orderNo\":\"PCD2024000003\",\"sn\":\"" + sn + "\"}"));
        }
        Activity main = tapText(home(), "出库");
        // The same area and handover JSON are passed to both pages, so the handover page finds the
        // H101 dispatch seeded above.
        String area = "{\"areaCode\":\"A100101\"}", handover = "{\"handoverCode\":\"H101\"}";
        call(main, "toPage", "JH", area, "{}", handover, "[]"); // 拣货: two of its three SNs, placed at ZC-02
        // phone.top is the page that toPage opened.
        Activity jh = phone.top();
        call(jh, "confirmScan", "{\"orderNo\":\"TD2024000002\",\"orderType\":\"TD\",\"sn\":\"SN001\"}");
        call(jh, "confirmScan", "{\"orderNo\":\"TD2024000002\",\"orderType\":\"TD\",\"sn\":\"SN002\"}");
        // Finishing the pick at ZC-02 places only the two SNs confirmed above.
        call(jh, "pickTaskFinish", "{\"orderNo\":\"TD2024000002\",\"orderType\":\"TD\",\"locCode\":\"ZC-02\"}");
        jh.finish();
        // After the pick page finishes, settle returns the outbound screen, which then opens the
        // handover page.
        call(phone.settle(), "toPage", "JJ", area, "{}", handover, "[]"); // 交接: its 放置位 button
        call(phone.top(), "btnFZW", "PCD2024000003");
        Activity fzw = phone.top();
        assertEquals(FzwActivity.class, fzw.getClass());
        tapText(fzw, "放置位：ZC-02");
        // The location's total is 2: the third SN was never picked, so it is not there.
        assertTrue(phone.screen().contains("总数量：2"));
        assertTrue(phone.screen().contains("物料名称：冰箱BCD-215"));
    }
}
