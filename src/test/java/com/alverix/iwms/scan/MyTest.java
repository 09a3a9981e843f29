/*
 * Tests for the settings screen and the two statistics screens. They are driven through the
 * helpers AppTest provides: home, tap, enter, server, phone, toast and dialog. The task helper
 * writes records into the server's userTasks table before any screen opens, so the first screen to
 * load reads them. Chart checks pick a data set by index and an entry by its x position. The
 * statistics checks compare counts and rates as the TextViews show them for each period. The other
 * tests step through the version-check, network-test, guide and change-password entries of the
 * settings screen.
 */
package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.common.CommonWebActivity;
import com.alverix.iwms.scan.activitys.data.DataActivity;
import com.alverix.iwms.scan.activitys.data.WorkDataActivity;
import com.alverix.iwms.scan.activitys.my.ChangePasswordActivity;
import com.alverix.iwms.scan.activitys.my.MyActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;

import java.io.File;
import java.time.LocalDate;

/** My (activitys.my.MyActivity) and the statistics screens. */
public class MyTest extends AppTest {

    /**
     * Casts the found view to TextView, so an id that is missing or not a TextView fails the test
     * at this point.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds the view showing this text inside the current dialog's window and taps it. The result
     * is the activity that tap returns after the tap.
     */
    private Activity tapInDialogText(String text) {
        return tap(withText(dialog().getWindow().getDecorView(), text));
    }

    /** A task of the user's (stand-in table userTasks) on a day, at an hour. */
    private void task(LocalDate day, String time, String type, boolean done, int qty) {
        // In fastjson, JSONObject(true) is backed by an ordered map, so the keys stay in the order
        // they are put.
        JSONObject task = new JSONObject(true);
        task.put("userid", "U0001");
        task.put("type", type);
        // LocalDate.toString gives yyyy-MM-dd, so the value reads as the date, a space, then the
        // hour and minute.
        task.put("time", day + " " + time);
        task.put("done", done);
        task.put("qty", qty);
        // Dividing by 4.0 keeps the fraction: 12 pieces give 3.0 and 3 pieces give 0.75.
        task.put("volume", qty / 4.0);
        server.put("userTasks", task);
    }

    /**
     * Entries are read by list position, so x is the hour in the day view and the weekday index in
     * the week view.
     */
    private static float point(Activity screen, int set, int x) {
        LineChart chart = screen.findViewById(R.id.line_chart);
        return ((LineDataSet) chart.getData().getDataSets().get(set)).getEntries().get(x).getY();
    }

    @Test
    public void workVolumeAndStatisticsCountTheTasksOfThePeriodChosen() {
        // Today holds two in tasks (12 done, 3 not done) and one out task of 20. The other tasks
        // fall last week and two months back.
        LocalDate today = LocalDate.now();
        task(today, "09:10", "in", true, 12);
        task(today, "10:20", "in", false, 3);
        task(today, "14:30", "out", true, 20);
        task(today.minusDays(7), "09:40", "check", true, 5); // the same weekday last week
        task(today.minusMonths(2), "11:00", "trans", true, 4);
        task(today.minusMonths(2), "11:30", "trans", false, 1);

        Activity work = tap(home(), R.id.img_data); // today, per hour
        assertEquals(WorkDataActivity.class, work.getClass());
        LineChart chart = work.findViewById(R.id.line_chart);
        // The first data set is the in series, which is why set 0 at hour 9 carries the 12 done
        // pieces.
        assertEquals("入库", ((LineDataSet) chart.getData().getDataSets().get(0)).getLabel());
        assertEquals(4, chart.getData().getDataSets().size()); // 盘点 and 交接 too at a centre warehouse
        assertEquals(12f, point(work, 0, 9), 0);
        assertEquals(0f, point(work, 0, 10), 0); // not done
        assertEquals(20f, point(work, 1, 14), 0);
        // Set 2 stays zero at hour 9 today, because its only task is dated a week earlier.
        assertEquals(0f, point(work, 2, 9), 0);
        tapText(work, "周");
        tap(work, R.id.img_left); // last week, per weekday
        // getDayOfWeek().getValue() runs from 1 (Monday) to 7, so subtracting 1 gives the entry
        // index from 0 to 6.
        int weekday = today.getDayOfWeek().getValue() - 1;
        assertEquals(5f, point(work, 2, weekday), 0);
        assertEquals(0f, point(work, 0, weekday), 0);
        work.finish();

        Activity data = tap(tap(phone.settle(), R.id.img_settings), R.id.rl_data); // today
        assertEquals(DataActivity.class, data.getClass());
        // Only today's three tasks count, two of them done. 2/3 is shown with two decimals as
        // 66.67.
        assertEquals("3", text(data, R.id.tv_total_task));
        assertEquals("2", text(data, R.id.tv_finished_task));
        assertEquals("66.67", text(data, R.id.tv_finished_rate));
        tapText(data, "月");
        tap(data, R.id.img_left);
        tap(data, R.id.img_left); // two months ago
        assertEquals("2", text(data, R.id.tv_total_task));
        assertEquals("1", text(data, R.id.tv_finished_task));
        // Two tasks two months back with one done gives 1/2, shown as 50.00.
        assertEquals("50.00", text(data, R.id.tv_finished_rate));
        tap(data, R.id.img_left); // three months ago: nothing done
        assertEquals("0", text(data, R.id.tv_total_task));
        // A month with no tasks shows a total of 0 and a rate of 0.00.
        assertEquals("0.00", text(data, R.id.tv_finished_rate));
    }

    @Test
    public void updateCheckOffersANewerBetaWhosePackageTheSignatureCheckRefuses() {
        // Only the second row of the versions table is raised. The first choice therefore reports
        // that the app is up to date, and the second offers 2.8.96-Beta.
        server.table("versions").getJSONObject(1).put("version", "2.8.96");
        Activity my = tap(home(), R.id.img_settings);
        tap(my, R.id.rl_version);
        tapInDialogText("正式版");
        assertEquals("当前已是最新版本。", toast());
        tap(my, R.id.rl_version);
        tapInDialogText("抢先版");
        assertTrue(dialogText(), dialogText().contains("最新版本：2.8.96-Beta，是否现在更新?"));

        // Camera and storage permissions are granted before the update starts, because the
        // download is read back below from the external storage directory.
        allowCameraAndStorage();
        assertEquals(MyActivity.class, tapInDialogText("立即更新").getClass()); // no installer started
        assertTrue(dialogText(), dialogText().contains("安装包签名校验失败"));
        File apk = new File(Environment.getExternalStorageDirectory(), "IWMSScan.apk"); // the download: the offered package
        // Reading the archive shows that the file on disk is the offered package, with the app's
        // package name and the offered version.
        PackageInfo offered = my.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        assertEquals("com.alverix.iwms.scan", offered.packageName);
        assertEquals("2.8.96", offered.versionName);
    }

    @Test
    public void networkTestReachesTheServer() {
        Activity my = tap(home(), R.id.img_settings);
        tap(my, R.id.img_connect);
        // The connection dialog shows the server's host before the test button is pressed.
        assertTrue(dialogText(), dialogText().contains("prod.service.example"));
        tapInDialog(R.id.btn_test);
        assertEquals("链接测试成功！", toast());
    }

    @Test
    public void guideAndChangePasswordOpen() {
        Activity my = tap(home(), R.id.img_settings);
        Activity guide = tap(my, R.id.rl_doc);
        assertEquals(CommonWebActivity.class, guide.getClass());
        assertEquals("https://docs.example/docs/user-guide", lastUrl(guide));
        guide.finish();
        // After the guide finishes, settle brings the settings screen back on top, so the tap
        // lands there.
        assertEquals(ChangePasswordActivity.class, tap(phone.settle(), R.id.rl_password).getClass());
    }
}
