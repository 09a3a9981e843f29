/*
 * Drives Home and the screens it opens through the AppTest helpers, against the test server's
 * tables. Each test puts its extra rows with server.put before calling home(), then acts by taps,
 * Enter on the order box and spinner choices. It checks which activity ends on top, the extras and
 * "data" JSON that screen received, and the texts of phone.screen(). A child screen is finished
 * and phone.settle() called before Home is used again, so the next step finds Home on top. choose,
 * refreshed, resume, tapIn and drag carry the gestures that several tests share.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.HomeActivity;
import com.alverix.iwms.scan.common.CommonActivity;
import com.alverix.iwms.scan.activitys.area.AreaManagerActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageSimplifyActivity;
import com.alverix.iwms.scan.activitys.login.LoginActivity;
import com.alverix.iwms.scan.activitys.menu.MenuManagerActivity;
import com.alverix.iwms.scan.activitys.outstorage.OutStorageActivity;
import com.alverix.iwms.scan.activitys.tasklist.NotDeliveryDetailActivity;
import com.alverix.iwms.scan.activitys.tasklist.NotDeliveryListActivity;
import com.alverix.iwms.scan.activitys.tasklist.NotInStorageDetailActivity;
import com.alverix.iwms.scan.activitys.tasklist.NotInStorageListActivity;
import com.alverix.iwms.scan.activitys.warning.WarningDetailActivity;
import com.alverix.iwms.scan.widget.draggablegridview.DynamicGridView;
import com.king.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.time.Duration;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Home (activitys.HomeActivity) and what it opens: area, tiles, warnings, order lists, tasks, quick in/out, QR sign-in.
 * On a handheld's screen (360 x 640 dp): below that the task list under the order box gets no height.
 */
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest extends AppTest {

    /**
     * Casts the view to TextView, so the id must name a TextView that the screen holds, or the
     * call throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks an entry of a NiceSpinner as the user does: tap it, tap the entry in its list. */
    private Activity choose(Activity activity, int id, String entry) {
        // The tap opens the spinner's entries as an AlertDialog, and the latest such dialog is
        // read as that list, so no other dialog may open between the two steps.
        tap(activity, id);
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The entry must equal an item exactly. For "D02-2号月台" its index is found and clicked, and
        // the list closes on that choice.
        int index = Arrays.asList(list.getItems()).indexOf(entry);
        assertTrue("no entry " + entry, index >= 0);
        list.clickOnItem(index);
        return phone.settle();
    }

    /** A list screen pulls its first page a moment after it opens (SmartRefreshLayout's auto refresh). */
    private Activity refreshed() {
        // Two seconds of main-looper time let the delayed auto refresh fire. settle then runs the
        // load it started and returns the screen on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return phone.settle();
    }

    static JSONObject data(Activity activity) {
        // The screens opened from Home get their parameters as one JSON string under the "data"
        // extra, and the tests read fields such as areaCode, workarea or handover from it.
        return JSON.parseObject(activity.getIntent().getStringExtra("data"));
    }

    @Test
    public void chooseWarehouseRegionAndAreaByTabsAndBySearch() {
        Activity areas = tap(login(), R.id.ll_area);
        assertEquals(AreaManagerActivity.class, areas.getClass());
        // Warehouse, region and area are tapped in that order, as home() does.
        tapText(areas, "青岛中心仓");
        tapText(areas, "R1002备件库");
        Activity home = tapText(areas, "A100201备件一区");
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("A100201备件一区", text(home, R.id.tv_area_name));
        // The chosen area is stored in the IWMS preferences as a JSON object, and the assert reads
        // its areaCode.
        assertEquals("A100201", JSON.parseObject(prefs().getString("currentArea", "")).getString("areaCode"));
        assertEquals("A100201备件一区", text(new Phone().launch(), R.id.tv_area_name)); // stored for the next start

        areas = tap(home, R.id.ll_area);
        type(areas, R.id.edt_search, "网点二区");
        // settle lets the screen handle the typed search text before its result row is tapped.
        phone.settle();
        home = tapText(areas, "A400102网点二区"); // the search result, above the tabs
        assertEquals("A400102网点二区", text(home, R.id.tv_area_name));
        assertEquals("40", JSON.parseObject(prefs().getString("currentWarehouse", "")).getString("whType"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_edit).getVisibility()); // a net point's Home
        // A fresh Phone starts the app again, and tapping its order-type spinner opens the list
        // whose items are joined below.
        tap(new Phone().launch(), R.id.spinner_type); // the next start offers the net point's order types
        String types = String.join(",", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertTrue(types, types.contains("面签单号") && !types.contains("交货单"));

        areas = tap(home, R.id.ll_area); // from a net point's two tabs: a centre's region by search, then its area
        type(areas, R.id.edt_search, "备件库");
        phone.settle();
        // The region tap returns the area screen, still on top, so the second tapText picks the
        // area within it.
        home = tapText(tapText(areas, "R1002备件库"), "A100201备件一区");
        assertEquals("A100201备件一区", text(home, R.id.tv_area_name));
    }

    /**
     * Builds a JSON row from key and value pairs: row("whCode", "W100", "qty", 4) gives
     * {"whCode":"W100","qty":4}. An odd number of arguments throws at fields[i + 1], and a key
     * that is not a String throws on the cast.
     */
    static JSONObject row(Object... fields) {
        // true keeps the keys in the order they are put.
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return row;
    }

    @Test
    public void dashboardTilesShowTheCountsAndAWarningOpensItsTable() {
        // one more overdue order (two lines) at the centre, one at another warehouse
        server.put("reminderLines", row("whCode", "W100", "type", "1", "orderNo", "PCD2024000009", "productCode", "M1001", "qty", 4));
        server.put("reminderLines", row("whCode", "W100", "type", "1", "orderNo", "PCD2024000009", "productCode", "M1003", "qty", 3));
        // The W900 rows belong to another warehouse and must not show in the centre's warning or
        // totals.
        server.put("reminderLines", row("whCode", "W900", "type", "1", "orderNo", "PCD9000000001", "productCode", "M1001", "qty", 9));
        // Gives the overdue order a centre order row of 10 units, 4 of them scanned.
        server.put("centreOrders", row("whCode", "W100", "inOut", "RK", "orderNo", "PCD2024000009", "carNo", "鲁B10003", "arrived", "0", "qty", 10, "scanQty", 4, "bookQty", 0));
        server.put("centreOrders", row("whCode", "W900", "inOut", "RK", "orderNo", "PCD9000000001", "carNo", "鲁B90001", "arrived", "0", "qty", 100, "scanQty", 0, "bookQty", 0));
        // the tiles count the lists' orders of the warehouse and its areas' open stock counts
        server.put("notInStorage", row("whCode", "W100", "orderNo", "PCD2024000009", "qty", 7, "areaCode", "A100101"));
        server.put("notDelivery", row("whCode", "W400", "regionCode", "R4001", "areaCode", "A400101", "orderNo", "TD400001", "qty", 1));
        server.put("pdSheets", row("pddno", "PD0002", "areaCode", "A100102", "status", "盘点中"));
        server.put("pdSheets", row("pddno", "PD0003", "areaCode", "A100101", "status", "已完成"));
        // The rows are already in the tables when home() loads the tiles and the warning.
        Activity home = home();
        String screen = phone.screen();
        // Each tile's title and count appear as adjacent lines of the screen text.
        assertTrue(screen, screen.contains("未入库\n4\n未出库\n2\n未盘点\n2"));
        assertTrue(screen.contains("有3张入库单超时未收货"));
        Activity warning = tap(home, R.id.tip_view);
        // The warning table fills only after its auto refresh, so the screen is read after
        // refreshed().
        refreshed();
        assertEquals(WarningDetailActivity.class, warning.getClass());
        screen = phone.screen();
        // Three orders and 22 units count the centre's rows, including the two PCD2024000009 lines
        // of 4 and 3.
        assertTrue(screen, screen.contains("入库超时未收货") && screen.contains("单号量：3") && screen.contains("总台数：22"));
        assertTrue(screen.contains("PCD2024000005\nM1002\n5") && screen.contains("PCD2024000009\nM1003\n3"));
        // Neither the other warehouse's order nor the empty-list text may appear.
        assertFalse(screen.contains("PCD9000000001") || screen.contains("暂无数据"));
        // Finishing the table returns to Home, and the settle below yields it for the next tap.
        warning.finish();

        Activity manager = tap(phone.settle(), R.id.img_edit); // the centre's figures as tiles
        tap(manager, R.id.btn_manager);
        for (String tile : new String[]{"入库未扫", "未到车", "未配车"}) {
            // With edit mode on, the add mark of each named tile in the all-tiles grid is tapped.
            tapIn(manager.findViewById(R.id.grid_all), tile, R.id.img_add);
        }
        // The second tap on the manager button ends edit mode and returns to Home with the new
        // tiles.
        tap(manager, R.id.btn_manager);
        screen = phone.screen();
        // The added tiles follow 未盘点 in the order they were added.
        assertTrue(screen, screen.contains("未盘点\n2\n入库未扫\n46\n未到车\n2\n未配车\n1"));
    }

    @Test
    public void notReceivedAndNotShippedOrdersWithTheirDetails() {
        server.put("notInStorage", row("whCode", "W100", "orderNo", "PCD2024000009", "qty", 7, "areaCode", "A100101"));
        server.put("notInStorage", row("whCode", "W400", "orderNo", "PCD400001", "qty", 5, "areaCode", "A400101"));
        // The tile's title is tapped as text, and its clickable ancestor opens the list.
        Activity list = tapText(home(), "未入库");
        assertEquals(NotInStorageListActivity.class, list.getClass());
        refreshed();
        assertTrue(phone.screen().contains("PCD2024000005\n3\nA100101\n详情"));
        assertTrue(phone.screen(), phone.screen().contains("总单量：4") && phone.screen().contains("总台数：23")); // counted from its rows
        assertFalse(phone.screen().contains("暂无数据")); // only an empty list shows it
        Activity detail = tapText(list, "详情");
        assertEquals(NotInStorageDetailActivity.class, detail.getClass());
        refreshed();
        assertTrue(phone.screen(), phone.screen().contains("洗衣机XQG-80\nM1003\n正品\n4"));
        assertFalse(phone.screen().contains("暂无数据"));
        // The detail is finished before the list so that Home is on top again for the 未出库 tile.
        detail.finish();
        list.finish();

        list = tapText(phone.settle(), "未出库");
        assertEquals(NotDeliveryListActivity.class, list.getClass());
        refreshed();
        assertTrue(phone.screen().contains("TD2024000002\n6\nA100101\nH101\n2024-05-01 18:00\n详情"));
        detail = tapText(list, "详情");
        assertEquals(NotDeliveryDetailActivity.class, detail.getClass());
        refreshed();
        assertTrue(phone.screen(), phone.screen().contains("交接组：H101") && phone.screen().contains("空调KFR-35\nL01-01\nM2001"));
    }

    /** Scrolls the task list to the order's row and taps its arrow. */
    private Activity resume(Activity home, String orderNo) {
        RecyclerView tasks = home.findViewById(R.id.rv_task);
        for (int p = 0; p < tasks.getAdapter().getItemCount(); p++) {
            // A RecyclerView holds child views only for the rows on screen, so each position is
            // scrolled into view and the visible children are searched. p is an adapter position,
            // while i indexes the visible children.
            tasks.scrollToPosition(p);
            phone.settle();
            for (int i = 0; i < tasks.getChildCount(); i++) {
                View row = tasks.getChildAt(i);
                if (orderNo.equals(((TextView) row.findViewById(R.id.tv_order)).getText().toString())) {
                    return tap(row.findViewById(R.id.img_next));
                }
            }
        }
        // Reached when no row, at any scroll position, shows the order number.
        throw new AssertionError("no task " + orderNo);
    }

    @Test
    public void unfinishedTasksResumeInTheScreenOfTheirTypeAndWarehouse() {
        // One more scan for PCD2024000001, which its task row's counts then include.
        server.put("rkScans", row("orderNo", "PCD2024000001", "sn", "SN1001000014", "productCode", "P1001", "qty", 1));
        Activity home = home();
        assertTrue(phone.screen(), phone.screen().contains("PCD2024000001\n入库\n10\n5")); // the scans so far
        Activity rk = resume(home, "PCD2024000001");
        // A centre inbound task resumes in InShActivity, with the order type and the area passed
        // along.
        assertEquals(InShActivity.class, rk.getClass());
        assertEquals("PCD", rk.getIntent().getStringExtra("orderType"));
        assertEquals("A100101", data(rk).getString("areaCode"));
        rk.finish();
        // settle returns Home once the inbound screen is finished.
        Activity ck = resume(phone.settle(), "TD2024000002");
        assertEquals(OutJhActivity.class, ck.getClass());
        assertEquals("WA101", data(ck).getString("workarea"));
        assertEquals("H101", data(ck).getString("handover"));
        ck.finish();

        phone.settle();
        // Switching to the net point's warehouse changes which tasks are listed and which screen a
        // task opens.
        Activity areas = tap(phone.top(), R.id.ll_area);
        tapText(areas, "城阳网点仓");
        Activity net = resume(tapText(areas, "A400101网点一区"), "YD2024000003");
        // At the net point the same arrow opens the native inbound screen, with the order number
        // as an extra.
        assertEquals(InStorageActivity.class, net.getClass());
        assertEquals("YD2024000003", net.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void quickInboundAndOutboundByOrderNumber() {
        // The dock and then the order type are chosen before Enter, and the inbound screen
        // receives both.
        Activity home = choose(home(), R.id.spinner_dock, "D02-2号月台");
        choose(home, R.id.spinner_type, "运单");
        Activity in = enter(home, R.id.edt_order, "YD2024000100");
        assertEquals(InShActivity.class, in.getClass());
        assertEquals("YD", in.getIntent().getStringExtra("orderType"));
        // The dock entry "D02-2号月台" is passed as its code D02.
        assertEquals("D02", data(in).getString("dockCode"));
        in.finish();

        // With the operation set to 出库, the order box opens the picking screen instead.
        home = choose(phone.settle(), R.id.spinner_operate, "出库");
        choose(home, R.id.spinner_workarea, "WA102作业二区");
        Activity out = enter(home, R.id.edt_order, "TD2024000200");
        assertEquals(OutJhActivity.class, out.getClass());
        assertEquals("WA102", data(out).getString("workarea"));
        out.finish();

        // Moving to the R1002 area gives the handover choice whose code, H202, goes into data.
        home = tapText(tapText(tap(phone.settle(), R.id.ll_area), "R1002备件库"), "A100201备件一区");
        choose(home, R.id.spinner_handover, "H202交接三组");
        out = enter(home, R.id.edt_order, "TD2024000300");
        assertEquals(OutJhActivity.class, out.getClass());
        assertEquals("H202", data(out).getString("handover"));
        out.finish();

        home = choose(phone.settle(), R.id.spinner_operate, "入库");
        home = tapText(tapText(tap(home, R.id.ll_area), "R1001成品库"), "A100102推荐上架区");
        // In the A100102 area, an inbound order opens the simplified inbound screen.
        assertEquals(InStorageSimplifyActivity.class, enter(home, R.id.edt_order, "PCD2024000400").getClass());
    }

    @Test
    public void netPointOrdersOpenTheNativeScreensAndSeveralInboundOrdersMerge() {
        Activity home = home("城阳网点仓", null, "A400101网点一区");
        Activity in = enter(home, R.id.edt_order, "PCD2024000500");
        assertEquals(InStorageActivity.class, in.getClass());
        assertEquals("PCD", in.getIntent().getStringExtra("orderType"));
        in.finish();
        home = choose(phone.settle(), R.id.spinner_operate, "出库");
        Activity out = enter(home, R.id.edt_order, "TD2024000600");
        assertEquals(OutStorageActivity.class, out.getClass());
        out.finish();

        home = choose(phone.settle(), R.id.spinner_operate, "入库");
        type(home, R.id.edt_order, "PCD2024000500");
        // The merge button opens inbound with goMerge set and a popup for more orders.
        Activity merge = tap(home, R.id.btn_merge);
        assertEquals(InStorageActivity.class, merge.getClass());
        assertTrue(merge.getIntent().getBooleanExtra("goMerge", false));
        EditText more = dialog().findViewById(R.id.edt_order); // the merge popup, holding Home's order
        more.setText("PCD2024000501");
        // Only the key-down of Enter is sent here, and the confirm button then closes the popup.
        more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        tapInDialog(R.id.btn_confirm);
        // The merged orders show in the order box joined by a comma, Home's order first.
        assertEquals("PCD2024000500,PCD2024000501", text(merge, R.id.edt_order));
    }

    @Test
    public void xdOutboundByPhoneTailLetsTheUserPickTheDriver() {
        Activity home = choose(home("黄岛XD仓", null, "A700101XD一区"), R.id.spinner_operate, "出库");
        // Four digits in an XD outbound box count as a phone's last digits: Home stays on top and
        // a dialog lists the matching drivers.
        assertEquals(HomeActivity.class, enter(home, R.id.edt_order, "5678").getClass());
        assertTrue(dialogText().contains("李师傅"));
        // The driver's label lies inside its row, so its parent is tapped to select that driver.
        tap((View) withText(dialog().getWindow().getDecorView(), "李师傅：").getParent()); // the driver's row
        Activity out = tapInDialog(R.id.btn_confirm);
        assertEquals(OutStorageActivity.class, out.getClass());
        // The whole phone number is passed as the order number, with order type TEL.
        assertEquals("13900005678", out.getIntent().getStringExtra("orderNo"));
        assertEquals("TEL", out.getIntent().getStringExtra("orderType"));
    }

    @Test
    public void harmlessMistakesInTheOrderBox() {
        Activity home = home("黄岛XD仓", null, "A700101XD一区");
        assertEquals(HomeActivity.class, enter(home, R.id.edt_order, "").getClass()); // empty: nothing happens
        choose(home, R.id.spinner_operate, "出库");
        assertEquals(HomeActivity.class, enter(home, R.id.edt_order, "0000").getClass()); // no driver with that tail
        // An earlier dialog may still exist, so the check only requires that none is showing.
        assertFalse(dialog() != null && dialog().isShowing());
        Activity out = enter(home, R.id.edt_order, "567"); // not 4 digits: an order number, not a phone
        assertEquals(OutStorageActivity.class, out.getClass());
        assertEquals("PCD", out.getIntent().getStringExtra("orderType"));
    }

    private void drag(DynamicGridView grid, int from, int to) {
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        // Presses 2 px inside the first tile's top-left, moves to the same point of the target
        // tile and lifts there, all three events with one time stamp. from and to index the grid's
        // visible children.
        long t = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 2, a.getTop() + 2, 0));
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, b.getLeft() + 2, b.getTop() + 2, 0));
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b.getLeft() + 2, b.getTop() + 2, 0));
        phone.settle();
    }

    /** Taps the add/delete mark of a tile in edit mode. */
    private static void tapIn(View grid, String title, int id) {
        // Climbs from the title's text view to the grid's direct child, the tile, and clicks that
        // tile's own add or delete mark. A title missing from the grid leaves tile null and
        // throws.
        View tile = withText(grid, title);
        while (tile.getParent() != grid) {
            tile = (View) tile.getParent();
        }
        tile.findViewById(id).performClick();
    }

    @Test
    public void customizedTilesAndMenuAreSavedForTheUserAndShownNextTime() {
        Activity manager = tap(home(), R.id.img_edit);
        assertEquals(MenuManagerActivity.class, manager.getClass());
        tap(manager, R.id.btn_manager);
        tapIn(manager.findViewById(R.id.grid_all), "方量", R.id.img_add);
        tapIn(manager.findViewById(R.id.grid_top), "未盘点", R.id.img_delete);
        phone.settle();
        // Dragging the first top tile onto the second swaps them, so 未出库 comes before 未入库.
        drag(manager.findViewById(R.id.grid_top), 0, 1);
        Activity home = tap(manager, R.id.btn_manager); // 完成
        // The removed 未盘点 is gone, and 方量 shows its figure after the swapped pair.
        assertTrue(phone.screen(), phone.screen().contains("未出库\n2\n未入库\n3\n方量\n12.5"));

        manager = tapText(home, "更多");
        tap(manager, R.id.btn_manager);
        // Removing 查询 leaves five entries. Adding 暂存 makes six, and the next add, 转运, is refused
        // with the toast.
        tapIn(manager.findViewById(R.id.grid_top), "查询", R.id.img_delete); // six default entries: one out, one in
        phone.settle();
        tapIn(manager.findViewById(R.id.grid_all), "暂存", R.id.img_add);
        phone.settle();
        tapIn(manager.findViewById(R.id.grid_all), "转运", R.id.img_add);
        assertEquals("最多可添加6个", toast());
        tap(manager, R.id.btn_manager);

        // A fresh Phone starts the app again, and its Home must show what was saved.
        String screen = Phone.texts(new Phone().launch().getWindow().getDecorView()); // the next start
        assertTrue(screen, screen.contains("A100101成品一区") && screen.contains("未出库\n2\n未入库\n3\n方量"));
        assertTrue(screen, screen.contains("复核\n暂存\n更多") && !screen.contains("查询") && !screen.contains("未盘点"));
    }

    /** 更多 → 管理 → the entry's delete mark → 完成. */
    private Activity removeFromMenu(Activity home, String entry) {
        Activity manager = tapText(home, "更多");
        tap(manager, R.id.btn_manager);
        tapIn(manager.findViewById(R.id.grid_top), entry, R.id.img_delete);
        phone.settle();
        return tap(manager, R.id.btn_manager);
    }

    @Test
    public void theChosenAreaOutlivesCustomizingTheMenu() {
        Activity home = removeFromMenu(home(), "查询"); // Home's user row was loaded before the area was chosen
        assertEquals("A100101成品一区", text(new Phone().launch(), R.id.tv_area_name));

        Activity tiles = tap(home, R.id.img_edit);
        tap(tiles, R.id.btn_manager);
        home = tap(tiles, R.id.btn_manager); // the tiles' 完成 reloads the row: it holds A100101 now
        home = tapText(tapText(tap(home, R.id.ll_area), "R1002备件库"), "A100201备件一区");
        removeFromMenu(home, "库内");
        assertEquals("A100201备件一区", text(new Phone().launch(), R.id.tv_area_name));
    }

    @Test
    public void autoLoginShowsTickedAndUntickedTheNextStartAsksForTheLogin() {
        Activity login = phone.launch();
        CheckBox box = login.findViewById(R.id.checkbox);
        assertTrue(box.isChecked()); // as it is: the next start logs in by itself (SessionTest)
        // Tapping the box unticks auto login before the login.
        tap(box);
        type(login, R.id.edt_account, "test01");
        type(login, R.id.edt_pwd, "123456");
        assertEquals(HomeActivity.class, tap(login, R.id.btn_login).getClass());
        // With auto login off, a fresh start stops at the login screen.
        assertEquals(LoginActivity.class, new Phone().launch().getClass());
    }

    static String qrCode(String url) throws Exception {
        // Encrypts with AES in ECB mode with PKCS5 padding under the 16 UTF-8 bytes of the key
        // string, then Base64-encodes the cipher text, the form the sign-in expects from a scan.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void driverQrSignInShowsTruckDriverVolumeAndUnits() throws Exception {
        Activity home = home();
        allowCameraAndStorage(); // allowed on an earlier scan
        // CaptureActivity.scannedText is what the capture screen hands back as its scan, here the
        // encrypted sign-in URL.
        CaptureActivity.scannedText = qrCode("http://ptd.service.example/ptd/driverSign?id=T001");
        Activity check = tapText(tapText(home, "更多"), "扫码签到"); // not among the six default entries
        // Up to 100 settles, each returning the screen on top, wait for the sign-in's thread to
        // open the check screen.
        for (int i = 0; i < 100 && !(check instanceof ScanCheckActivity); i++) {
            check = phone.settle(); // the sign-in runs on the app's own thread
        }
        assertEquals(ScanCheckActivity.class, check.getClass());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("PC2024001") && screen.contains("鲁B12345") && screen.contains("王师傅")
                && screen.contains("35.6") && screen.contains("42"));
        // The same instant formatted in the local time zone, as the screen shows it.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1714550400000L), text(check, R.id.tv_timstamp));
        // The server records the sign-in with the plate and the time in milliseconds as text.
        JSONObject signIn = server.table("signIns").getJSONObject(0);
        assertEquals("鲁B12345", signIn.getString("carNum"));
        assertEquals("1714550400000", signIn.getString("time"));
        Activity manager = tap(check, R.id.btn_confirm);
        assertEquals(MenuManagerActivity.class, manager.getClass());
        // stillRuns settles up to 50 times, each time looking for a live thread whose class is
        // nested in MenuManagerActivity.
        assertFalse(stillRuns(MenuManagerActivity.class)); // the sign-in's thread ends with it

        // A reply that is not JSON must also end the thread, and it shows the error toast.
        CaptureActivity.scannedText = qrCode("http://prod.service.example:10089/rf/androidVersion?model=android"); // answers no JSON
        tapText(manager, "扫码签到");
        assertFalse(stillRuns(MenuManagerActivity.class));
        assertEquals("扫码获取数据出错", toast());
    }

    @Test
    public void everyWebModuleOpensFromItsTile() {
        // Each pair is a tile title and the simple class name of the screen it opens, and the
        // title also serves as the assertion message.
        String[][] modules = {{"入库", "InMainActivity"}, {"出库", "OutMainActivity"}, {"库内", "KnMainActivity"},
                {"盘点", "PdMainActivity"}, {"查询", "CxMainActivity"}};
        Activity home = home();
        for (String[] m : modules) {
            Activity web = tapText(home, m[0]);
            assertEquals(m[0], m[1], web.getClass().getSimpleName());
            assertTrue(web instanceof CommonActivity);
            web.finish();
            // Finishing the web screen and settling brings Home back for the next tile.
            home = phone.settle();
        }
        String[][] more = {{"暂存", "ZcMainActivity"}, {"转运", "ZyMainActivity"}, {"装卸", "ZxMainActivity"},
                {"落扫", "LsMainActivity"}, {"零担", "LdMainActivity"}, {"采集", "CjMainActivity"},
                {"派工", "PgMainActivity"}, {"月台查询任务", "DockMainActivity"}, {"质检", "QualityTestingMainActivity"}};
        // The further modules open from the menu screen, which settle returns after each one is
        // finished.
        Activity manager = tapText(home, "更多");
        for (String[] m : more) {
            Activity web = tapText(manager, m[0]);
            assertEquals(m[0], m[1], web.getClass().getSimpleName());
            assertTrue(web instanceof CommonActivity);
            web.finish();
            manager = phone.settle();
        }
    }
}
