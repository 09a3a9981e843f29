package com.alverix.iwms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alverix.iwms.scan.activitys.common.CommonWebActivity;
import com.alverix.iwms.scan.activitys.data.DataActivity;
import com.alverix.iwms.scan.activitys.data.WorkDataActivity;
import com.alverix.iwms.scan.activitys.my.ChangePasswordActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;

/** My (activitys.my.MyActivity) and the statistics screens. */
public class MyTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity tapInDialogText(String text) {
        return tap(withText(dialog().getWindow().getDecorView(), text));
    }

    @Test
    public void workVolumeShowsTheServersFiguresPerHour() {
        Activity work = tap(home(), R.id.img_data);
        assertEquals(WorkDataActivity.class, work.getClass());
        LineChart chart = work.findViewById(R.id.line_chart);
        LineDataSet in = (LineDataSet) chart.getData().getDataSets().get(0);
        LineDataSet out = (LineDataSet) chart.getData().getDataSets().get(1);
        assertEquals("入库", in.getLabel());
        assertEquals(12f, in.getEntries().get(9).getY(), 0);
        assertEquals(20f, out.getEntries().get(14).getY(), 0);
        assertEquals(4, chart.getData().getDataSets().size()); // 盘点 and 交接 too at a centre warehouse
    }

    @Test
    public void personalStatisticsShowTheTotalsAndTheRate() {
        Activity data = tap(tap(home(), R.id.img_settings), R.id.rl_data);
        assertEquals(DataActivity.class, data.getClass());
        assertEquals("30", text(data, R.id.tv_total_task));
        assertEquals("23", text(data, R.id.tv_finished_task));
        assertEquals("76.67", text(data, R.id.tv_finished_rate));
    }

    @Test
    public void updateCheckOffersANewerBetaAndFindsTheStableCurrent() {
        server.table("versions").getJSONObject(1).put("version", "2.8.96");
        Activity my = tap(home(), R.id.img_settings);
        tap(my, R.id.rl_version);
        tapInDialogText("正式版");
        assertEquals("当前已是最新版本。", toast());
        tap(my, R.id.rl_version);
        tapInDialogText("抢先版");
        assertTrue(dialogText(), dialogText().contains("最新版本：2.8.96-Beta，是否现在更新?"));
    }

    @Test
    public void networkTestReachesTheServer() {
        Activity my = tap(home(), R.id.img_settings);
        tap(my, R.id.img_connect);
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
        assertEquals(ChangePasswordActivity.class, tap(phone.settle(), R.id.rl_password).getClass());
    }
}
