/*
 * Shows a line chart of the user's completed work counts (inbound, outbound, stock check,
 * handover) for one day, week or month, picked with tabs, arrows or date pickers. Every navigation
 * path first rewrites the shared startDate, endDate and displayStr for the current mode and then
 * reaches queryData through onModeChanged or onDateChanged. queryData posts those dates to the
 * server, and its callback runs refreshUi. refreshUi builds zero-filled series, overlays the
 * server values with process, and hands them to setLineChartData. The switch picks which key
 * prefix process reads, so toggling it re-queries the same period.
 */
package com.alverix.iwms.scan.activitys.data;

import android.app.DatePickerDialog;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.tabs.TabLayout;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.data.formatter.AxisValueFormatter;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.StatisticsUtil;
import com.alverix.iwms.scan.databinding.ActivityWorkDataBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class WorkDataActivity extends CommonViewBindingActivity {
    /**
     * Assigned in getBindingView, and initView and initData dereference it, so getBindingView must
     * run before either of them.
     */
    ActivityWorkDataBinding binding;

    /**
     * Today's day, week and month display strings, captured once in initData; onModeChanged and
     * onDateChanged compare displayStr against them to tell whether the current period is shown.
     */
    private String currentDisplayDay;
    private String currentDisplayWeek;
    private String currentDisplayMonth;
    /**
     * Dash-separated dates whose third field is the day of month, as queryData relies on; in day
     * mode both hold the same day.
     */
    private String startDate;
    private String endDate;
    /**
     * Last year and 1-based month confirmed in the month picker; 0 means none yet, so
     * showYearMonthDialog keeps the dialog's own starting month.
     */
    private int currentMonth;
    private int currentYear;

    /**
     * Text currently shown in tvDate; onDateChanged checks it for equality against the matching
     * current-period snapshot.
     */
    private String displayStr;

    /**
     * Also sent to the server as "dimension" and passed to AxisValueFormatter.getTitles, so these
     * values are shared with both.
     */
    private static final int MODE_DAY = 1;
    private static final int MODE_WEEK = 2;
    private static final int MODE_MONTH = 3;


    private int currentMode = MODE_DAY;


    /**
     * Selects the key prefix in process: "h" for QUERY_TYPE_TAI and "v" for QUERY_TYPE_FANG.
     */
    private final static int QUERY_TYPE_TAI = 1;
    private final static int QUERY_TYPE_FANG = 2;
    private int queryType = QUERY_TYPE_TAI;

    /**
     * One color per series, in the order setLineChartData adds them.
     */
    private final int[] colors = new int[]{ColorTemplate.VORDIPLOM_COLORS[0],
            ColorTemplate.VORDIPLOM_COLORS[1], ColorTemplate.VORDIPLOM_COLORS[2],
            ColorTemplate.VORDIPLOM_COLORS[3]};

    @Override
    public View getBindingView() {
        binding = ActivityWorkDataBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.tvDate.setOnClickListener(v -> {
            // Day and week pick a single date and derive the period from it; month uses the
            // year-month picker instead.
            switch (currentMode) {
                case MODE_DAY:
                case MODE_WEEK:
                    showCalendarDialog();
                    break;
                case MODE_MONTH:
                    showYearMonthDialog();
                    break;
            }
        });

        binding.imgLeft.setOnClickListener(v -> onPrevious());
        binding.imgRight.setOnClickListener(v -> onNext());
        TabLayout tabLayout = binding.tab;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence title = tab.getText();
                // Modes are matched by tab text; a tab with any other text keeps the old mode but
                // still resets the date to the current period.
                if ("日".equals(title)) {
                    currentMode = MODE_DAY;
                    binding.tvLineChartTitle.setText("本天完成任务情况");
                } else if ("周".equals(title)) {
                    currentMode = MODE_WEEK;
                    binding.tvLineChartTitle.setText("本周完成任务情况");
                } else if ("月".equals(title)) {
                    currentMode = MODE_MONTH;
                    binding.tvLineChartTitle.setText("本月完成任务情况");
                }
                onModeChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the prefix changes; the dates stay the same, so the same period is reloaded
                // with the other value set.
                queryType = isChecked ? QUERY_TYPE_FANG : QUERY_TYPE_TAI;
                queryData();
            }
        });

        initLineChart();
    }

    @Override
    public void initData() {
        currentDisplayDay = DateUtil.getCurrentDisplayDay();
        currentDisplayWeek = DateUtil.getCurrentDisplayWeek();
        currentDisplayMonth = DateUtil.getCurrentDisplayMonth();
        // Starts in day mode on today, so the right arrow is disabled because no later period is
        // offered from the current one.
        startDate = endDate = DateUtil.getCurrentDay();
        displayStr = currentDisplayDay;
        binding.tvDate.setText(displayStr);
        binding.imgRight.setEnabled(false);
        binding.imgLeft.setEnabled(true);
        queryData();
    }

    private void initLineChart() {
        binding.lineChart.setDrawGridBackground(false);
        binding.lineChart.getDescription().setEnabled(false);
        binding.lineChart.setDrawBorders(false);

        binding.lineChart.getAxisLeft().setEnabled(true);
        binding.lineChart.getAxisRight().setEnabled(false);

        binding.lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        binding.lineChart.getXAxis().setDrawAxisLine(false);
        binding.lineChart.getXAxis().setDrawGridLines(false);
        binding.lineChart.setTouchEnabled(true);

        binding.lineChart.setDragEnabled(true);
        binding.lineChart.setScaleEnabled(true);
        binding.lineChart.setPinchZoom(true);

        Legend l = binding.lineChart.getLegend();
        l.setDrawInside(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    }

    private void setLineChartData(List<Entry> inDoList, List<Entry> outDoList,
                                  List<Entry> checkDoList, List<Entry> transDoList) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        LineDataSet set1 = new LineDataSet(inDoList, "入库");
        set1.setLineWidth(2.0f);
        set1.setCircleRadius(1.0f);
        set1.setColor(colors[0]);
        set1.setCircleColor(colors[0]);
        dataSets.add(set1);

        LineDataSet set2 = new LineDataSet(outDoList, "出库");
        set2.setLineWidth(2.0f);
        set2.setCircleRadius(1.0f);
        set2.setColor(colors[1]);
        set2.setCircleColor(colors[1]);
        dataSets.add(set2);

        // The stock-check and handover series are only plotted when both flags are false; their
        // lists are built either way and otherwise ignored.
        if (!isNetPoint() && !isXD()) {
            LineDataSet set3 = new LineDataSet(checkDoList, "盘点");
            set3.setLineWidth(2.0f);
            set3.setCircleRadius(1.0f);
            set3.setColor(colors[2]);
            set3.setCircleColor(colors[2]);
            dataSets.add(set3);

            LineDataSet set4 = new LineDataSet(transDoList, "交接");
            set4.setLineWidth(2.0f);
            set4.setCircleRadius(1.0f);
            set4.setColor(colors[3]);
            set4.setCircleColor(colors[3]);
            dataSets.add(set4);
        }

        LineData data = new LineData(dataSets);

        // Axis labels depend on the mode and the first day of the period, so the formatter is
        // rebuilt on each load.
        binding.lineChart.getXAxis().setValueFormatter(new AxisValueFormatter(AxisValueFormatter.getTitles(currentMode, DateUtil.string2Date(startDate))));
        binding.lineChart.setData(data);
        binding.lineChart.invalidate();
        // Initial horizontal zoom per mode: day (24 points) is stretched 2.4x, month 3x, and week
        // (7 points) stays at 1x; the vertical scale is never zoomed.
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        switch (currentMode) {
            case MODE_DAY:
                scaleX = 2.4f;
                break;
            case MODE_WEEK:
                break;
            case MODE_MONTH:
                scaleX = 3f;
                break;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Refreshing with a fresh matrix replaces the touch matrix, so zoom left over from a
        // previous load does not compound.
        binding.lineChart.getViewPortHandler().refresh(matrix, binding.lineChart, false);
        binding.lineChart.animateY(1000);
        binding.lineChart.invalidate();
    }

    private MaterialDatePicker<Long> builder = null;

    /**
     * 选择calendar日期下月日
     */
    private void showCalendarDialog() {
        // Built once and reused; the listener reads currentMode when clicked, so one picker serves
        // both day and week. The validator allows only dates up to now.
        if (builder == null) {
            CalendarConstraints.Builder constraintsBuilder =
                    new CalendarConstraints.Builder()
                            .setValidator(DateValidatorPointBackward.now());
            builder = MaterialDatePicker.Builder.datePicker()
                    .setSelection(System.currentTimeMillis())
                    .setCalendarConstraints(constraintsBuilder.build())
                    .setTitleText("").build();
            builder.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(Long selection) {
                    switch (currentMode) {
                        case MODE_DAY:
                            displayStr = DateUtil.getDisplayDay(selection);
                            // A single day is both ends of the range.
                            startDate = endDate = DateUtil.formatDate(selection);
                            break;
                        case MODE_WEEK:
                            displayStr = DateUtil.getDisplayWeek(selection);
                            // The week range is derived from whichever day was picked, so any day
                            // inside a week selects that whole week.
                            startDate = DateUtil.getFirstDayOfWeek(selection);
                            endDate = DateUtil.getLastDayOfWeek(selection);
                            break;
                        case MODE_MONTH:
                            displayStr = DateUtil.getDisplayMonth(selection);
                            startDate = DateUtil.getFirstDayOfMonth(selection);
                            endDate = DateUtil.getLastDayOfMonth(selection);
                            break;
                    }
                    binding.tvDate.setText(displayStr);
                    onDateChanged();
                }
            });
        }
        builder.show(getSupportFragmentManager(), "DataActivity");
    }

    /**
     * 选择calendar日期下月日
     */
    private MonthYearPickerDialog monthYearPickerDialog;

    private void showYearMonthDialog() {
        // Created lazily with today's year and month; later openings reuse the same instance.
        if (monthYearPickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 makes it 1-based, matching how onDateSet
            // uses monthOfYear.
            int month = calendar.get(Calendar.MONTH) + 1;
            monthYearPickerDialog = new MonthYearPickerDialog(year, month);
            monthYearPickerDialog.setListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear goes straight into the label and the date string as a 1-based
                    // month; the first and last day of that month then become the range.
                    displayStr = year + "年" + monthOfYear + "月";
                    long time = DateUtil.string2Date(year + "-" + monthOfYear + "-" + dayOfMonth).getTime();
                    startDate = DateUtil.getFirstDayOfMonth(time);
                    endDate = DateUtil.getLastDayOfMonth(time);
                    binding.tvDate.setText(displayStr);
                    onDateChanged();
                    // Stored only after the query starts; the next opening of the dialog positions
                    // it on this choice.
                    currentYear = year;
                    currentMonth = monthOfYear;
                }
            });
        }
        // Both must be non-zero, that is, a month has been picked before.
        if (currentYear != 0 && currentMonth != 0) {
            monthYearPickerDialog.setCurrentYear(currentYear, currentMonth);
        }
        monthYearPickerDialog.show(getSupportFragmentManager(), "DataActivity");
    }

    /**
     * Steps one unit forward from startDate and rebuilds the whole range from the result, so in
     * week mode the range always runs from first to last day of the new week. Arrow enabling is
     * recalculated in onDateChanged.
     */
    private void onNext() {
        switch (currentMode) {
            case MODE_DAY:
                long nextDay = DateUtil.getNextDay(startDate);
                displayStr = DateUtil.getDisplayDay(nextDay);
                startDate = endDate = DateUtil.formatDate(nextDay);
                break;
            case MODE_WEEK:
                long nextWeek = DateUtil.getNextWeek(startDate);
                displayStr = DateUtil.getDisplayWeek(nextWeek);
                startDate = DateUtil.getFirstDayOfWeek(nextWeek);
                endDate = DateUtil.getLastDayOfWeek(nextWeek);
                break;
            case MODE_MONTH:
                long nextMonth = DateUtil.getNextMonth(startDate);
                displayStr = DateUtil.getDisplayMonth(nextMonth);
                startDate = DateUtil.getFirstDayOfMonth(nextMonth);
                endDate = DateUtil.getLastDayOfMonth(nextMonth);
                break;
        }
        binding.tvDate.setText(displayStr);
        onDateChanged();
    }

    /**
     * Mirror of onNext, stepping one unit back from startDate.
     */
    private void onPrevious() {
        switch (currentMode) {
            case MODE_DAY:
                long previousDay = DateUtil.getPreviousDay(startDate);
                displayStr = DateUtil.getDisplayDay(previousDay);
                startDate = endDate = DateUtil.formatDate(previousDay);
                break;
            case MODE_WEEK:
                long previousWeek = DateUtil.getPreviousWeek(startDate);
                displayStr = DateUtil.getDisplayWeek(previousWeek);
                startDate = DateUtil.getFirstDayOfWeek(previousWeek);
                endDate = DateUtil.getLastDayOfWeek(previousWeek);
                break;
            case MODE_MONTH:
                long previousMonth = DateUtil.getPreviousMonth(startDate);
                displayStr = DateUtil.getDisplayMonth(previousMonth);
                startDate = DateUtil.getFirstDayOfMonth(previousMonth);
                endDate = DateUtil.getLastDayOfMonth(previousMonth);
                break;
        }
        binding.tvDate.setText(displayStr);
        onDateChanged();
    }

    /**
     * Every mode switch jumps back to the current period of the new mode, so the right arrow is
     * disabled and the left enabled.
     */
    private void onModeChanged() {
        switch (currentMode) {
            case MODE_DAY:
                startDate = endDate = DateUtil.getCurrentDay();
                displayStr = currentDisplayDay;
                break;
            case MODE_WEEK:
                startDate = DateUtil.getFirstDayOfWeek(System.currentTimeMillis());
                endDate = DateUtil.getLastDayOfWeek(System.currentTimeMillis());
                displayStr = currentDisplayWeek;
                break;
            case MODE_MONTH:
                startDate = DateUtil.getFirstDayOfMonth(System.currentTimeMillis());
                endDate = DateUtil.getLastDayOfMonth(System.currentTimeMillis());
                displayStr = currentDisplayMonth;
                break;
        }
        binding.imgRight.setEnabled(false);
        binding.imgLeft.setEnabled(true);
        binding.tvDate.setText(displayStr);
        queryData();
    }

    /**
     * The left arrow is always enabled; the right one is enabled only when displayStr differs from
     * the snapshot for the current mode. The default branch is taken only when currentMode holds
     * none of the three mode values.
     */
    private void onDateChanged() {
        String currentDisplayStr;
        switch (currentMode) {
            case MODE_DAY:
                currentDisplayStr = currentDisplayDay;
                break;
            case MODE_WEEK:
                currentDisplayStr = currentDisplayWeek;
                break;
            case MODE_MONTH:
                currentDisplayStr = currentDisplayMonth;
                break;
            default:
                currentDisplayStr = "";
                break;
        }
        if (currentDisplayStr.equals(displayStr)) {
            binding.imgLeft.setEnabled(true);
            binding.imgRight.setEnabled(false);
        } else {
            binding.imgLeft.setEnabled(true);
            binding.imgRight.setEnabled(true);
        }
        queryData();
    }

    private int daysOfMonth;

    private void queryData() {
        // Sent to StatisticsUtil before the data request is built, on every query.
        new StatisticsUtil().post(getServiceUrl(AsyncTaskEnums.QUERY_OPERATION_CONTENT.getServiceUrl()));
        if (currentMode == MODE_MONTH) {
            // Day count of the month range from the day fields: a range from day 01 to day 30
            // gives 30 - 1 + 1 = 30. It is only recomputed in month mode, and refreshUi reads it
            // only in month mode.
            daysOfMonth = Integer.parseInt(endDate.split("-")[2]) - Integer.parseInt(startDate.split("-")[2]) + 1;
        }
        JSONObject object = new JSONObject();
        object.put("userid", getString("userid", ""));
        object.put("startTime", startDate);
        object.put("endTime", endDate);
        // The mode value (1, 2 or 3) tells the server how to bucket the counts.
        object.put("dimension", currentMode);

        makeRequest(ActivityUtil.putBaseParam(object.toJSONString(), mSP), AsyncTaskEnums.QUERY_OPERATION_CONTENT, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject responseObject, String result) {
                JSONObject resultObject = responseObject.getJSONObject("result");
                // Without a "result" object only a toast is shown and the chart keeps its previous
                // data.
                if (resultObject == null) {
                    Toast.makeText(WorkDataActivity.this, "请求数据出错", Toast.LENGTH_SHORT).show();
                    return;
                }
                refreshUi(resultObject);
            }

            @Override
            public void onFailed(String result, String desc, Integer type) {

            }
        });
    }


    /**
     * Overlays server values onto the zero-filled list. A key such as "h5" with value "12", in
     * QUERY_TYPE_TAI mode, becomes Entry(5, 12) at index 5. Keys with the other prefix are
     * skipped, indexes at or beyond the list size are ignored, and an empty value counts as 0. A
     * key whose remainder after the prefix is not an integer makes parseInt throw.
     */
    private void process(List<Entry> list, JSONObject jsonObject) {
        Set<String> keySet = jsonObject.keySet();

        java.util.Iterator<String> iomIt = keySet.iterator();
        while (iomIt.hasNext()) {
            String key = (String) iomIt.next();
            // Recomputed each pass, but queryType is the same for the whole call.
            String pre = queryType == QUERY_TYPE_TAI ? "h" : "v";
            if (key.startsWith(pre)) {
                int pos = Integer.parseInt(key.replace(pre, ""));
                if (pos < list.size()) {
                    String val = jsonObject.getString(key);
                    val = TextUtils.isEmpty(val) ? "0" : val;
                    // The entry is replaced, not modified, because refreshUi puts the same Entry
                    // object into all four lists.
                    list.set(pos, new Entry(pos, Float.parseFloat(val)));
                }
            }
        }
    }

    private void refreshUi(JSONObject jsonObject) {

        // Number of points: 24 hours per day, 7 days per week, or the month's day count computed
        // in queryData.
        int total = currentMode == MODE_DAY ? 24 : (currentMode == MODE_WEEK ? 7 : daysOfMonth);


        List<Entry> inDoList = new ArrayList<>();
        List<Entry> outDoList = new ArrayList<>();
        List<Entry> checkDoList = new ArrayList<>();
        List<Entry> transDoList = new ArrayList<>();


        for (int index = 0; index < total; index++) {
            // Each index shares one zero Entry across all four series; writing into that object
            // instead of replacing it would change every series at once.
            Entry entry = new Entry(index, 0);
            inDoList.add(entry);
            outDoList.add(entry);
            checkDoList.add(entry);
            transDoList.add(entry);
        }

        // 入库单量
        JSONArray jsonArray_rk = jsonObject.getJSONArray("rkList");
        if (jsonArray_rk != null && jsonArray_rk.size() > 0) {
            process(inDoList, jsonArray_rk.getJSONObject(0));
        }

        // 出库单量
        JSONArray jsonArray_ck = jsonObject.getJSONArray("ckList");
        if (jsonArray_ck != null && jsonArray_ck.size() > 0) {
            process(outDoList, jsonArray_ck.getJSONObject(0));
        }

        // 盘点单量
        JSONArray jsonArray_pd = jsonObject.getJSONArray("pdList");
        if (jsonArray_pd != null && jsonArray_pd.size() > 0) {
            process(checkDoList, jsonArray_pd.getJSONObject(0));
        }

        // 交接单量
        JSONArray jsonArray_jj = jsonObject.getJSONArray("jjList");
        if (jsonArray_jj != null && jsonArray_jj.size() > 0) {
            process(transDoList, jsonArray_jj.getJSONObject(0));
        }

        setLineChartData(inDoList, outDoList, checkDoList, transDoList);
    }


}
