/*
 * Tests for the simplified receiving screen, opened from Home with an order in a warehouse area
 * that has recommendation on. Scans and popup choices are made on the screen. Results are then
 * checked in its TextViews, and in server tables through record, which returns the first row whose
 * field equals a value. choose picks a spinner entry by walking the list dialog's items. The local
 * tapText climbs from a text to its nearest clickable ancestor, because a row's label is often not
 * the view that takes the click. refreshed gives list screens time to pull their first page. The
 * tests cover recommended and changed locations, put-away and posting with a reason, train, dock
 * and staff popups, face-sign binding, stock and empty-location lookups, orders mixing quantity
 * and SN lines, merged orders, and retracting a repeated SN.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.instorage.EmptyKWQueryActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageSimplifyActivity;
import com.alverix.iwms.scan.activitys.instorage.activity.ConfirmJZActivity;
import com.alverix.iwms.scan.activitys.instorage.activity.QueryStockActivity;
import com.alverix.iwms.scan.activitys.instorage.activity.RecommendDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

public class SimplifyReceivingTest extends AppTest {

    /** 青岛中心仓 / R1001成品库 / A100102推荐上架区 (recommendation on), the order typed on Home with 入库. */
    private Activity receive(String orderNo) {
        return enter(home("青岛中心仓", "R1001成品库", "A100102推荐上架区"), R.id.edt_order, orderNo);
    }

    /** A list screen pulls its first page a moment after it opens. */
    private Activity refreshed() {
        // Moves the main looper's clock on by two seconds, so the delayed first page load runs
        // before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return phone.settle();
    }

    /** Picks the entry of a spinner on a popup (the spinner lists its entries in a dialog). */
    private void choose(Dialog popup, int id, String entry) {
        tap(popup.findViewById(id));
        // The latest alert dialog is the list the spinner just opened.
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int i = 0;
        // The items are searched by their text. An entry that is not there runs the index past the
        // end and fails with ArrayIndexOutOfBoundsException.
        while (!entry.equals(list.getItems()[i].toString())) {
            i++;
        }
        // Clicking the item selects it, and settle lets the popup react.
        list.clickOnItem(i);
        phone.settle();
    }

    private void tapText(Dialog popup, String text) {
        android.view.View view = withText(popup.getWindow().getDecorView(), text);
        // Climbs parents until one is clickable. A text that is missing makes withText's result
        // null and fails here.
        while (!view.isClickable()) {
            view = (android.view.View) view.getParent();
        }
        tap(view);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JSONObject record(String table, String key, String value) {
        for (Object o : server.table(table)) {
            // Compares as strings, so a numeric field matches its decimal text.
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void aScanGetsARecommendedLocationThatIsChangedPutAwayAndPosted() {
        Activity in = receive("PCD2024000102");
        assertEquals(InStorageSimplifyActivity.class, in.getClass());
        // The order expects three pieces in total.
        assertEquals("总应：3", text(in, R.id.tv_zongying));
        enter(in, R.id.edt_sn, "SN1020000001");
        assertEquals("已入：1", text(in, R.id.tv_yiru));
        // One SN received, and the server recommends L02-01-01 for it.
        assertEquals("L02-01-01", text(in, R.id.tv_tjkw));

        Activity detail = tap(in, R.id.tv_detail);
        assertEquals(RecommendDetailActivity.class, detail.getClass());
        refreshed();
        // Choosing another location on the detail screen and confirming returns it to the
        // receiving screen as the recommendation.
        tapText(detail, "L02-01-02");
        tap(detail, R.id.btn_confirm);
        assertEquals("L02-01-02", text(in, R.id.tv_tjkw));

        tap(in, R.id.btn_change);
        Dialog change = dialog();
        ((EditText) change.findViewById(R.id.edt_sjkw)).setText("L02-01-03");
        choose(change, R.id.spinner_change_reason, "库位不可用");
        tap(change.findViewById(R.id.btn_confirm));
        // The reason is stored on the recommendation row of tray TP2024000103, and the put-away
        // field takes the new location.
        assertEquals("库位不可用", record("recommends", "trayNo", "TP2024000103").getString("changeReason"));
        assertEquals("L02-01-03", text(in, R.id.edt_sjkw));

        tap(in, R.id.btn_sj_or_wc);
        JSONObject tray = record("trays", "trayNo", "TP2024000103");
        // Put-away sets the tray's status to 30 and its location to the changed one.
        assertEquals("30", tray.getString("status"));
        assertEquals("L02-01-03", tray.getString("locCode"));

        tap(in, R.id.tv_re_td); // pulled again: the server counts the scan
        assertEquals("总已：1", text(in, R.id.tv_zongyi));
        Activity jz = tap(in, R.id.btn_jz); // 1 of 3 received: the difference needs a reason
        assertEquals(ConfirmJZActivity.class, jz.getClass());
        assertEquals("3", text(jz, R.id.tv_product_nums));
        // Product count 3 against an accounted count of 1: the shortfall is why a reason is asked
        // for.
        assertEquals("1", text(jz, R.id.tv_account_nums));
        tap(jz, R.id.ll_reason);
        // The positive button accepts the reason dialog's current choice. The text it leaves on
        // screen is read so it can be compared with what the server stored.
        tap(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        String reason = text(jz, R.id.tv_reason);
        tap(jz, R.id.btn_confirm);
        // Confirming finishes the posting screen and returns to receiving.
        assertEquals(in, phone.top());
        JSONObject order = record("rkOrders", "orderNo", "PCD2024000102");
        assertEquals("30", order.getString("orderStatus"));
        // The posted order has status 30 and carries the chosen reason in add8.
        assertTrue(!reason.isEmpty() && reason.equals(order.getString("add8")));
    }

    @Test
    public void trainsDockCoWorkersFaceSignSummaryAndDetailPopups() {
        Activity in = receive("PCD2024000102");
        tap(in, R.id.ll_query_cch);
        Dialog trains = dialog();
        // Querying with an empty train field fills the list, which is then scrolled so the last
        // row is laid out and its text can be found.
        tap(trains.findViewById(R.id.btn_query));
        RecyclerView list = trains.findViewById(R.id.rv_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls to the train
        phone.settle();
        tapText(trains, "整车");
        tap(trains.findViewById(R.id.btn_confirm));
        // Taking the train keeps the order's expected total at 3.
        assertEquals("总应：3", text(in, R.id.tv_zongying));

        tap(in, R.id.ll_distribute_dock);
        Dialog dock = dialog();
        choose(dock, R.id.spinner_dock, "D02-2号月台");
        tap(dock.findViewById(R.id.btn_confirm));
        // The dock is chosen by its label, and the server records only its code, D02.
        assertEquals("D02", record("rkOrders", "orderNo", "PCD2024000102").getString("dockCode"));

        tap(in, R.id.ll_staff);
        Dialog staff = dialog();
        tapText(staff, "姓名：张三");
        tap(staff.findViewById(R.id.btn_confirm));
        // A worker is chosen by name, and the staff field takes that worker's code.
        assertEquals("S1001", text(in, R.id.edt_shelve_staff));

        enter(in, R.id.edt_sn, "SN1020000009"); // an SN with a face sign to bind
        EditText sign = null; // the binding popup (the recommendation's loading showed after it)
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The loop keeps the last showing dialog that has the sign field. Because shown
            // dialogs are in show order, that is the binding popup.
            sign = shown.isShowing() && shown.findViewById(R.id.edt_sign_id) != null ? shown.findViewById(R.id.edt_sign_id) : sign;
        }
        sign.setText("MQ2024120200001");
        // Enter submits the face sign, and settle lets the bind request finish.
        sign.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        phone.settle();
        // The bind is stored for the SN with bindStatus 1.
        assertEquals("1", record("signBinds", "sn", "SN1020000009").getString("bindStatus"));
        tap(in, R.id.ll_mx); // the scan's row: its line's expected/received pieces and the material
        // The row popup shows material code, description, customer and expected/received as 3/1.
        assertTrue(dialogText(), dialogText().contains("P1001\n冰箱BCD-216\nC001\n3/1"));
        dialog().dismiss();
        tap(in, R.id.ll_hz);
        // The summary popup shows the same 3/1 for the order.
        assertTrue(dialogText().contains("3/1"));
    }

    @Test
    public void stockAndEmptyLocationsAreLookedUp() {
        Activity in = receive("PCD2024000102");
        Activity stock = tap(in, R.id.tv_query_stock);
        assertEquals(QueryStockActivity.class, stock.getClass());
        refreshed();
        // The stock list includes the location recommended earlier.
        assertTrue(phone.screen().contains("L02-01-01"));
        tap(stock, R.id.btn_confirm);

        Activity empty = tap(in, R.id.tv_query_empty_kw);
        assertEquals(EmptyKWQueryActivity.class, empty.getClass());
        refreshed();
        tapText(empty, "库位号：L02-01-03");
        tap(empty, R.id.btn_confirm);
        // Confirming an empty location fills the receiving screen's put-away field.
        assertEquals("L02-01-03", text(in, R.id.edt_sjkw));
    }

    @Test
    public void unknownOrderAndASecondScanOfAnSnAreCaught() {
        Activity in = receive("PCD2024999999");
        // An unknown order is refused with a toast before any scan.
        assertEquals("单号不存在", toast());
        in = enter(in, R.id.edt_order, "PCD2024000102");
        enter(in, R.id.edt_sn, "SN1020000001");
        enter(in, R.id.edt_sn, "SN1020000001");
        assertEquals("SN已扫描", toast());
        // The repeated SN is reported and not counted again, so received stays at 1.
        assertEquals("已入：1", text(in, R.id.tv_yiru));
    }

    @Test
    public void finishingTheTrayRecordsTheQuantityReceivedOnIt() {
        Activity in = receive("PCD2024000102");
        enter(in, R.id.edt_sn, "SN1020000001");
        tap(in, R.id.btn_sj_or_wc);
        assertEquals("TP2024000102", record("rkScans", "sn", "SN1020000001").getString("trackNo")); // the quantity sent went onto the tray
    }

    @Test
    public void theDockCallUnloadingRecommendationAndPhotoButtonsWork() throws IOException {
        Activity in = receive("PCD2024000102");
        tap(in, R.id.ll_call_num);
        // Calling the car sets its queue status to 1, and finishing unloading sets it to 2.
        assertEquals("1", record("dockQueue", "carNum", "鲁B12345").getString("queueStatus"));
        tap(in, R.id.ll_over_unload);
        assertEquals("2", record("dockQueue", "carNum", "鲁B12345").getString("queueStatus"));
        tap(in, R.id.ll_recommend);
        // Asking for a recommendation with no scan yet still shows L02-01-01.
        assertEquals("L02-01-01", text(in, R.id.tv_tjkw));
        tap(in, R.id.ll_images);
        tap(takeThreePhotos(R.id.btn_take).findViewById(R.id.btn_confirm));
        assertEquals("上传成功", toast());
        // Confirming after three photos uploads each one, giving three rows in uploads.
        assertEquals(3, server.table("uploads").size());
    }

    @Test
    public void anSnTypedAsTheMaterialFindsItsMaterialAndIsReceived() {
        Activity in = receive("PCD2024000102");
        enter(in, R.id.edt_product_code, "SN1020000002");
        // An SN typed into the material field is moved into the SN field and received as a scan.
        assertEquals("SN1020000002", text(in, R.id.edt_sn));
        assertEquals("已入：1", text(in, R.id.tv_yiru));
    }

    @Test
    public void quantityAndSnLinesOfAnOrderCountApartUntilItIsReceived() {
        Activity in = receive("PCD2024000103"); // 2 pieces by quantity (P1002) and 1 by SN (P1003)
        assertEquals("总应：3", text(in, R.id.tv_zongying));
        enter(in, R.id.edt_product_code, "P1002");
        // A quantity line takes the amount typed: 2 pieces counted at once.
        enter(in, R.id.edt_amt, "2");
        assertEquals("已入：2", text(in, R.id.tv_yiru));
        enter(in, R.id.edt_product_code, "P1003");
        // Switching to the SN material shows that line's own received count, 0, not the order's.
        assertEquals("已入：0", text(in, R.id.tv_yiru));
        enter(in, R.id.edt_sn, "SN1030000001");
        // The last SN completes 2 + 1 = 3 pieces, and the order success toast was shown at some
        // point, not necessarily last.
        assertTrue(ShadowToast.showedToast("订单PCD2024000103入库成功"));
        tap(in, R.id.tv_re_td); // pulled again: each line has what was scanned on it
        // After pulling again, the order total is 3 received.
        assertEquals("总已：3", text(in, R.id.tv_zongyi));
        tap(in, R.id.ll_hz);
        assertTrue(dialogText().contains("P1002") && dialogText().contains("2/2")); // the quantity line has its own 2, not 3
    }

    @Test
    public void ordersMergedInAnyOrderArePulledAndScannedTogether() {
        Activity in = receive("PCD2024000103");
        tap(in, R.id.tv_more_order_no);
        EditText more = dialog().findViewById(R.id.edt_order);
        more.setText("PCD2024000102");
        more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        tapInDialog(R.id.btn_confirm);
        // Merged orders are joined with a comma in the order they were entered.
        assertEquals("PCD2024000103,PCD2024000102", text(in, R.id.edt_order));
        // Each order expects 3 pieces, so the merged total is 6.
        assertEquals("总应：6", text(in, R.id.tv_zongying));
        enter(in, R.id.edt_product_code, "P1001");
        enter(in, R.id.edt_sn, "SN1020000001");
        assertEquals("已入：1", text(in, R.id.tv_yiru));
        // The scan is recorded against the order that owns the SN, not the first order in the
        // field.
        assertEquals("PCD2024000102", record("rkScans", "sn", "SN1020000001").getString("orderNo"));
    }

    @Test
    public void anSnScannedAgainIsRetractedThroughTheDialog() {
        Activity in = receive("PCD2024000102");
        enter(in, R.id.edt_sn, "SN1020000001");
        enter(in, R.id.edt_sn, "SN1020000001");
        // A second scan of the same SN opens a dialog instead of counting it.
        assertTrue(dialogText().contains("SN已扫描"));
        tapText(dialog(), "确定");
        assertEquals("已入：0", text(in, R.id.tv_yiru));
        // Confirming removes the scan from the server and drops the received count back to 0.
        assertEquals(null, record("rkScans", "sn", "SN1020000001"));
        tap(in, R.id.tv_re_td);
        // After pulling again, the server's total is 0 as well.
        assertEquals("总已：0", text(in, R.id.tv_zongyi));
    }

    @Test
    public void aTrayPutAwayKeepsItsRecommendationCustomerAndStatusAndTheNextScanIsRecommendedAnew() {
        Activity in = receive("PCD2024000103");
        enter(in, R.id.edt_product_code, "P1002");
        enter(in, R.id.edt_amt, "1");
        // One piece of P1002 is recommended L02-02-01.
        assertEquals("L02-02-01", text(in, R.id.tv_tjkw));
        tap(in, R.id.btn_sj_or_wc); // 上架 on the recommended location
        JSONObject tray = record("trays", "trayNo", "TP2024000104");
        assertEquals("30", tray.getString("status"));
        // The tray keeps the recommended location, customer C002 and product status 20 alongside
        // status 30.
        assertEquals("L02-02-01", tray.getString("suggestLoc"));
        assertEquals("C002", tray.getString("cusCode"));
        assertEquals("20", tray.getString("productStatus"));
        // The recommendation row is marked put away with putAwayStatus 1.
        assertEquals("1", record("recommends", "trayNo", "TP2024000104").getString("putAwayStatus"));
        enter(in, R.id.edt_amt, "1");
        // The next piece gets a new recommendation, L02-02-02, rather than the location just used.
        assertEquals("L02-02-02", text(in, R.id.tv_tjkw));
    }

    @Test
    public void theTrainListShowsTheTrainNumberTyped() {
        Activity in = receive("PCD2024000102");
        tap(in, R.id.ll_query_cch);
        Dialog trains = dialog();
        RecyclerView list = trains.findViewById(R.id.rv_list);
        ((EditText) trains.findViewById(R.id.edt_cch)).setText("PCD2024000102");
        tap(trains.findViewById(R.id.btn_query));
        // Filtering by the order number finds exactly one train.
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) trains.findViewById(R.id.edt_cch)).setText("CC404");
        tap(trains.findViewById(R.id.btn_query));
        // A train number that matches nothing leaves the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
