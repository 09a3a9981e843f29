/*
 * Robolectric tests of the inbound screens, driven as a handheld user would drive them: choose
 * warehouse and area, type an order, scan SNs or quantities with Enter, tap buttons and fill
 * popups. Each test runs against the IwmsServer that AppTest starts fresh before it. Assertions
 * check both the screen's counters and toasts and the records the server holds, looked up with
 * record(). The helpers here deal with timing: scan() waits and clears the screen's debounce, and
 * refreshed() lets the pull-to-refresh run. List rows are found by their visible text.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.handover.ArrangeCarOrderDetailActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageReverseActivity;
import com.alverix.iwms.scan.activitys.instorage.MiDamageActivity;
import com.alverix.iwms.scan.activitys.instorage.activity.ConfirmJZActivity;
import com.google.android.material.tabs.TabLayout;
import com.alverix.iwms.scan.activitys.instorage.InStorageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class InboundNativeTest extends AppTest {

    /** Net point 城阳网点仓, the order typed on Home with 入库 chosen. */
    private Activity receive(String orderNo) {
        // Enter on the home screen's order field pulls the order; passing null as the region skips
        // that step of home().
        return enter(home("城阳网点仓", null, "A400101网点一区"), R.id.edt_order, orderNo);
    }

    /** A scan on the SN field, a while after the last one (the screen's 500 ms debounce reads the wall clock). */
    private Activity scan(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        try {
            // getDeclaredField looks only at the activity's own class, so a lastTime declared in a
            // superclass counts as no debounce here.
            Field last = a.getClass().getDeclaredField("lastTime");
            last.setAccessible(true);
            // Zero makes any earlier scan look old enough to pass the check.
            last.setLong(a, 0);
        } catch (NoSuchFieldException e) {
            // no debounce on this screen
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return enter(a, R.id.edt_sn, text);
    }

    /** The list's pull-to-refresh loads after its animation: let the screen's time run on. */
    private void refreshed() {
        // Two seconds of looper time covers the refresh animation before the list's load runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.settle();
    }

    /** The list row holding the view. */
    private static View row(View view) {
        // The view must lie inside a RecyclerView row; otherwise the walk reaches a parent that is
        // not a View and the cast throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The user scrolls the screen's list to the row at position. */
    private void scrollTo(Activity a, int position) {
        ((RecyclerView) a.findViewById(R.id.rv_list)).scrollToPosition(position);
        // RecyclerView has children only for the rows it has laid out, so a row must be scrolled
        // into view before withText or inRow can reach it.
        phone.settle();
    }

    /** The view id of the list row showing the text. */
    private static View inRow(Activity a, String rowText, int id) {
        // Matches the first visible TextView whose text equals rowText exactly, then looks the id
        // up only within that row, so views with the same id in other rows are never hit.
        return row(withText(a.getWindow().getDecorView(), rowText)).findViewById(id);
    }

    /** Scan + Enter on a field of the popup on top. */
    private void enterInDialog(int id, String text) {
        EditText field = dialog().findViewById(id);
        field.setText(text);
        // Enter down and then up is what ends a scanner's input, as AppTest.enter sends it, but
        // here it goes to the popup's field.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        phone.settle();
    }

    /** The texts of every dialog and popup shown so far. */
    private static String dialogs() {
        StringBuilder out = new StringBuilder();
        // The shown dialogs include ones already dismissed, so texts from earlier popups stay
        // searchable, such as a summary shown after commit.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            out.append(Phone.texts(d.getWindow().getDecorView()));
        }
        return out.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JSONObject record(String table, String key, String value) {
        // Finds the first record whose value under key, read as a string, equals value; it returns
        // null when there is none, and a later getString on the result then throws.
        for (Object o : server.table(table)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void receiveACarOrderBySnAndFaceSignSubmitsAndHandsItOver() {
        // PCD400001 expects 2: one SN raises the line to 1, and the +MFS code brings the order
        // total to 2. Commit then shows a 2-of-2 summary, marks the order done and sets the car
        // order's jjStatus to 30.
        Activity in = receive("PCD400001");
        assertEquals(InStorageActivity.class, in.getClass());
        assertEquals("总应：2", text(in, R.id.tv_zongying));
        scan(in, "SN400001");
        assertEquals("已入：1", text(in, R.id.tv_yiru));
        scan(in, "+MFS400001");
        assertEquals("总已：2", text(in, R.id.tv_zongyi));
        assertEquals("已扫：2", text(in, R.id.tv_p_scanned));
        tap(in, R.id.ll_detail);
        assertTrue(dialogText().contains("数据明细"));
        // Closing the popup lets the commit tap reach the screen beneath it.
        dialog().dismiss();
        tap(in, R.id.btn_commit);
        assertTrue(dialogs().contains("应扫：2\n已扫：2"));
        assertEquals("1", record("inOrders", "orderNo", "PCD400001").getString("done"));
        assertEquals("30", record("carOrders", "order4", "PCD400001").getString("jjStatus"));
    }

    @Test
    public void quantitiesAreEnteredAndANegativeOneRetracts() {
        // Numbers on the SN field are quantities: 3 goes in, -1 takes one back to 2, and 9 is
        // refused as over the line's maximum.
        Activity in = receive("PCD400002");
        scan(in, "3");
        assertEquals("已入：3", text(in, R.id.tv_yiru));
        scan(in, "-1");
        assertEquals("已入：2", text(in, R.id.tv_yiru));
        scan(in, "9");
        assertTrue(ShadowToast.showedToast("超出最大数量"));
        tap(in, R.id.tv_td); // pulled again: the server counts what was entered
        assertEquals("总已：2", text(in, R.id.tv_zongyi));
    }

    @Test
    public void unknownOrderUnknownSnAndASecondScanAreCaught() {
        // An unknown order toasts, and a valid one is then typed on the same screen. An unknown SN
        // toasts. The same SN scanned twice asks whether to retract it, and confirming takes the
        // count back to 0.
        Activity in = receive("PCD499999");
        assertEquals("单号不存在", toast());
        in = enter(in, R.id.edt_order, "PCD400001");
        scan(in, "SN499999");
        assertEquals("SN不存在", toast());
        scan(in, "SN400001");
        scan(in, "SN400001");
        assertTrue(dialogs().contains("该SN已扫描，是否退扫？"));
        tap(withText(dialog().getWindow().getDecorView(), "确定")); // retract it
        assertEquals("已入：0", text(in, R.id.tv_yiru));
    }

    @Test
    public void damageBySnWithThreePhotosIsReported() throws IOException {
        // takeThreePhotos hands three PNG files to the picker's listener, and the damage record's
        // comma-separated file names must hold three distinct names.
        Activity in = receive("PCD400001");
        scan(in, "SN400001");
        tap(in, R.id.ll_report_sun);
        tap(takeThreePhotos(R.id.btn_take).findViewById(R.id.btn_confirm));
        JSONObject damage = record("damages", "barcode", "SN400001");
        assertEquals(3, new HashSet<>(Arrays.asList(damage.getString("fileName").split(","))).size()); // a name per photo
        assertEquals("货损上报成功：已保存", toast());
    }

    @Test
    public void shortageIsReportedForAnOpenLine() {
        // At this warehouse, opening the shortage popup and confirming it stores errorType 20,
        // while the damage reports in other tests store 10.
        Activity in = enter(home("黄岛XD仓", null, "A700101XD一区"), R.id.edt_order, "PCD700001");
        tap(in, R.id.ll_report_cha);
        assertTrue(dialogText().contains("货差上报"));
        tapInDialog(R.id.btn_confirm);
        assertEquals("20", record("shortages", "orderNo", "PCD700001").getString("errorType"));
    }

    @Test
    public void damageByQuantityPicksTheOrderLineAndSendsTheQuantity() throws IOException {
        // The popup lists the car order's customer orders. Picking TD400003 with quantity 1 gives
        // a record with orderType TD, qty 1 and errorType 10.
        Activity in = receive("PCD400002");
        tap(in, R.id.ll_report_sun);
        tap(row(withText(dialog().getWindow().getDecorView(), "TD400003"))); // a customer order of the car order in InShNumberPopup
        tapInDialog(R.id.btn_confirm);
        ((EditText) dialog().findViewById(R.id.et_num)).setText("1");
        tap(takeThreePhotos(R.id.btn_take).findViewById(R.id.btn_confirm));
        JSONObject damage = record("damages", "orderNo", "TD400003");
        assertEquals("TD", damage.getString("orderType"));
        assertEquals("1", damage.getString("qty"));
        assertEquals("10", damage.getString("errorType"));
    }

    @Test
    public void xiaomiLinesAreFilteredByFaceSignRetractedAndReportedDamaged() throws IOException {
        // PCD700001 starts with 2 counted. The face-sign filter narrows the Xiaomi list to one
        // row. Retracting +MXM700002 sets that line's orderNo to 已退扫, and the filter then still
        // shows one row. +MXM700001 is reported damaged with source XIAOMI and three files, and a
        // new pull back on the inbound screen counts 1.
        Activity in = enter(home("黄岛XD仓", null, "A700101XD一区"), R.id.edt_order, "PCD700001");
        assertEquals("总已：2", text(in, R.id.tv_zongyi));
        Activity mi = tap(in, R.id.ll_mi);
        assertEquals(MiDamageActivity.class, mi.getClass());
        enter(mi, R.id.edt_order, "+MXM700002");
        assertEquals(1, ((RecyclerView) mi.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        tapText(mi, "小米面签：+MXM700002");
        tap(mi, R.id.btn_ts);
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        assertEquals("已退扫", record("miLines", "barCode", "+MXM700002").getString("orderNo"));
        assertEquals(1, ((RecyclerView) mi.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(phone.screen().contains("小米面签：+MXM700001"));
        tapText(mi, "小米面签：+MXM700001");
        tap(mi, R.id.btn_hs);
        tap(takeThreePhotos(R.id.btn_take).findViewById(R.id.btn_confirm));
        JSONObject damage = record("damages", "barcode", "+MXM700001");
        assertEquals("XIAOMI", damage.getString("businessSource"));
        assertEquals(3, damage.getString("fileName").split(",").length);
        mi.finish();
        phone.settle();
        tap(in, R.id.tv_td); // pulled again: the retracted face sign no longer counts
        assertEquals("总已：1", text(in, R.id.tv_zongyi));
    }

    @Test
    public void carOrdersAreHandedOverSealedAndShownInDetail() {
        Activity cars = tap(receive("PCD400002"), R.id.btn_handover);
        // The handover list loads through pull-to-refresh, so its rows appear only after
        // refreshed().
        refreshed();
        assertTrue(phone.screen().contains("配车单号：PCD400001"));
        tap(inRow(cars, "配车单号：PCD400001", R.id.img_select));
        tap(cars, R.id.btn_confirm); // 交接
        assertEquals("30", record("carOrders", "order4", "PCD400001").getString("jjStatus"));
        assertTrue(!phone.screen().contains("配车单号：PCD400001")); // the list shows the new state
        ((TabLayout) cars.findViewById(R.id.tab)).getTabAt(1).select(); // 待盖章
        phone.settle();
        assertTrue(phone.screen().contains("配车单号：PCD400001"));
        // Two signers are added beside 13800000001, which the server already holds; only the one
        // in this area, A400101, may appear in the popup.
        server.put("signers", HomeTest.row("areaCode", "A400101", "accountName", "李签", "phone", "13800000002"));
        server.put("signers", HomeTest.row("areaCode", "A400102", "accountName", "赵签", "phone", "13800000003"));
        tap(inRow(cars, "配车单号：PCD400001", R.id.btn_gz));
        String signers = dialogText(); // the area's signers
        assertTrue(signers, signers.contains("13800000001") && signers.contains("13800000002") && !signers.contains("13800000003"));
        // No signer is tapped, so confirming records 13800000001 on the car order.
        tapInDialog(R.id.btn_confirm); // the signer chosen: the CA page opens
        assertEquals("13800000001", record("carOrders", "order4", "PCD400001").getString("signer"));
        // Closes the page that the confirmation opened, then refreshes the list before the tab
        // switch.
        phone.top().finish();
        phone.settle();
        refreshed();
        ((TabLayout) cars.findViewById(R.id.tab)).getTabAt(2).select(); // 已盖章
        phone.settle();
        Activity detail = tap(inRow(cars, "配车单号：PCD400001", R.id.btn_info));
        assertEquals(ArrangeCarOrderDetailActivity.class, detail.getClass());
        assertTrue(phone.screen().contains("P4001"));
    }

    @Test
    public void mergedOrdersArePulledTogether() {
        // PCD400003 is typed and PCD400004 is added in the merge popup, and both are pulled as one
        // comma-joined order. Their lines expect 3 in all, and a quantity of 3 fills them.
        Activity home = home("城阳网点仓", null, "A400101网点一区");
        type(home, R.id.edt_order, "PCD400003");
        Activity in = tap(home, R.id.btn_merge);
        enterInDialog(R.id.edt_order, "PCD400004");
        tapInDialog(R.id.btn_confirm);
        assertEquals("PCD400003,PCD400004", text(in, R.id.edt_order));
        assertEquals("总应：3", text(in, R.id.tv_zongying));
        scan(in, "3");
        assertEquals("已入：3", text(in, R.id.tv_yiru));
    }

    @Test
    public void reverseInboundTakesTheReturnReportsDamageAndSubmits() throws IOException {
        // The scanned TD400005_S01 turns into order RTD400005 on the reverse screen. The damage
        // record carries errorType 10, and commit marks RTD400005 done.
        Activity reverse = tapText(home("城阳网点仓", null, "A400101网点一区"), "逆向入库");
        assertEquals(InStorageReverseActivity.class, reverse.getClass());
        enter(reverse, R.id.edt_order, "TD400005_S01");
        assertEquals("RTD400005", text(reverse, R.id.edt_order));
        scan(reverse, "SN400005");
        assertEquals("已入：1", text(reverse, R.id.tv_yiru));
        tap(reverse, R.id.ll_report_sun);
        tap(takeThreePhotos(R.id.btn_take).findViewById(R.id.btn_confirm));
        JSONObject damage = record("damages", "barcode", "SN400005");
        assertEquals("海尔", damage.getString("add1"));
        assertEquals("10", damage.getString("errorType"));
        tap(reverse, R.id.btn_commit);
        assertEquals("1", record("inOrders", "orderNo", "RTD400005").getString("done"));
    }

    @Test
    public void partialAccountingIsConfirmedWithAReasonPerLine() {
        Activity web = enter(home(), R.id.edt_order, "PCD2024000001");
        // The answer from confirmRkJz is passed back to goConfirmJZPage as the page would pass it,
        // and that call opens the native confirmation screen.
        JSONObject answer = argument(call(web, "confirmRkJz", "{\"orderNo\":\"PCD2024000001\",\"orderType\":\"PCD\"}")); // partly received
        call(web, "goConfirmJZPage", "{\"orderNo\":\"PCD2024000001\"}", answer.toJSONString());
        Activity confirm = phone.top();
        assertEquals(ConfirmJZActivity.class, confirm.getClass());
        // Confirming with no reason picked is refused; after a reason is picked, the order's
        // status becomes 30 and the page receives the info callback.
        tap(confirm, R.id.btn_confirm);
        assertEquals("请选择异常原因", toast());
        tap(inRow(confirm, "PCD2024000001", R.id.ll_reason));
        tap(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE)); // 数量差异
        tap(confirm, R.id.btn_confirm);
        assertEquals("30", record("rkOrders", "orderNo", "PCD2024000001").getString("orderStatus"));
        assertTrue(lastUrl(web).startsWith("javascript:confirmRkJzInfoCallBack("));
    }

    @Test
    public void aRefusedEntryLeavesTheSnFieldOpenForTheNextScan() {
        // A scan before any pull is refused with a toast. After a pull, neither an empty Enter nor
        // a refused 9 blocks the next scan of 2.
        Activity in = receive("PCD499999");
        scan(in, "SN400001"); // before a pull
        assertEquals("请先提单", toast());
        in = enter(in, R.id.edt_order, "PCD400002");
        scan(in, ""); // Enter on an empty field
        scan(in, "9");
        assertEquals("超出最大数量", toast());
        scan(in, "2");
        assertEquals("已入：2", text(in, R.id.tv_yiru));
    }

    @Test
    public void eachLineOfATwoMaterialOrderCountsItsOwnScansAndAPullShowsThem() {
        // PCD400006 expects 4 over two materials. An SN counts 1 on P4001, and ll_sn moves to
        // P4002, where 2 is entered, for 3 in all, and a new pull keeps that total. The detail
        // pairs 1/1 and 3/2 fit expected/entered per line: 1+3 = 4 and 1+2 = 3.
        Activity in = receive("PCD400006");
        assertEquals("总应：4", text(in, R.id.tv_zongying));
        scan(in, "SN400061");
        assertEquals("P4001", text(in, R.id.tv_product_code));
        assertEquals("已入：1", text(in, R.id.tv_yiru));
        tap(in, R.id.ll_sn); // the material still open: P4002, counted by quantity
        tapInDialog(R.id.btn_confirm);
        scan(in, "2");
        assertEquals("P4002", text(in, R.id.tv_product_code));
        assertEquals("已入：2", text(in, R.id.tv_yiru));
        assertEquals("总已：3", text(in, R.id.tv_zongyi));
        tap(in, R.id.tv_td); // pulled again
        assertEquals("总已：3", text(in, R.id.tv_zongyi));
        tap(in, R.id.ll_detail);
        assertTrue(dialogText(), dialogText().contains("1/1") && dialogText().contains("3/2"));
    }

    @Test
    public void aFaceSignScanIsReportedDamagedUnderTheSnBoundToIt() throws IOException {
        // The face-sign scan is bound to SN400002, so the damage record lands under that SN, with
        // its material P4001.
        Activity in = receive("PCD400001");
        scan(in, "+MFS400001");
        tap(in, R.id.ll_report_sun);
        tap(takeThreePhotos(R.id.btn_take).findViewById(R.id.btn_confirm));
        assertEquals("P4001", record("damages", "barcode", "SN400002").getString("productCode"));
        assertEquals("货损上报成功：已保存", toast());
    }

    @Test
    public void twoCarOrdersAreHandedOverTogetherAndSealedInOneBatch() {
        // Two car orders are chosen, the second after scrolling to it, and handed over together.
        // They are then chosen again on the second tab and stamped in one batch: both get
        // stampStatus 20, while PCD400009, never chosen, keeps 10.
        Activity cars = tap(receive("PCD400002"), R.id.btn_handover);
        refreshed();
        tap(inRow(cars, "配车单号：PCD400001", R.id.img_select));
        scrollTo(cars, 1);
        tap(inRow(cars, "配车单号：PCD400006", R.id.img_select));
        tap(cars, R.id.btn_confirm); // 交接
        assertEquals("30", record("carOrders", "order4", "PCD400001").getString("jjStatus"));
        assertEquals("30", record("carOrders", "order4", "PCD400006").getString("jjStatus"));
        ((TabLayout) cars.findViewById(R.id.tab)).getTabAt(1).select(); // 待盖章
        phone.settle();
        scrollTo(cars, 1);
        Activity detail = tap(inRow(cars, "配车单号：PCD400006", R.id.btn_info));
        // The detail of a car order that was handed over shows only the done state.
        assertTrue(phone.screen(), phone.screen().contains("交接完成") && !phone.screen().contains("未交接"));
        detail.finish();
        phone.settle();
        // Scrolling back binds the first row again, so it can be selected.
        scrollTo(cars, 0);
        tap(inRow(cars, "配车单号：PCD400001", R.id.img_select));
        scrollTo(cars, 1);
        tap(inRow(cars, "配车单号：PCD400006", R.id.img_select));
        tap(cars, R.id.btn_confirm); // 批量盖章
        tapInDialog(R.id.btn_confirm); // the signer
        assertEquals("20", record("carOrders", "order4", "PCD400001").getString("stampStatus"));
        assertEquals("20", record("carOrders", "order4", "PCD400006").getString("stampStatus"));
        assertEquals("10", record("carOrders", "order4", "PCD400009").getString("stampStatus"));
    }
}
