/*
 * Shows one user's task statistics for a chosen day, week or month as a line chart, a pie chart
 * and three totals, and lets the user move between periods. The mode, the start and end date
 * strings and the display label are fields shared by all handlers. The tab, arrow and date-picker
 * handlers rewrite these fields, then call onModeChanged or onDateChanged, which set the arrow
 * buttons and call queryData. queryData sends the range and mode to the server, and its success
 * callback hands the parsed rows to refreshUi, which totals them and redraws both charts. Chart
 * styling is applied once in initView; each query only replaces the chart data.
 */
package com.alverix.iwms.scan.activitys.data;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.data.formatter.AxisValueFormatter;
import com.alverix.iwms.scan.activitys.data.formatter.PercentFormatter;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.StatisticsUtil;
import com.alverix.iwms.scan.databinding.ActivityDataBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataActivity extends CommonViewBindingActivity {

    /**
     * Mode values double as the dimension parameter sent to the server, so 1, 2 and 3 mean day,
     * week and month in requests as well as in the switches below.
     */
    private static final int MODE_DAY = 1;
    private static final int MODE_WEEK = 2;
    private static final int MODE_MONTH = 3;

    ActivityDataBinding binding;
    private int currentMode = MODE_DAY;//默认按天
    /**
     * Labels for today's day, week and month, captured once in initData; onDateChanged compares
     * the shown label with these to tell whether the user is on the current period.
     */
    private String currentDisplayDay;
    private String currentDisplayWeek;
    private String currentDisplayMonth;
    private String displayStr;
    /**
     * startDate and endDate are the strings sent as startTime and endTime. In day mode both hold
     * the same day; in week and month mode they are the first and last day of the period. The
     * arrow handlers step from startDate.
     */
    private String startDate;
    private String endDate;
    /**
     * These are the first four VORDIPLOM colours, one per task series. setPieChartData starts its
     * own colour list with the same four, so each task kind gets the same colour in both charts.
     */
    private final int[] colors = new int[]{
            ColorTemplate.VORDIPLOM_COLORS[0],
            ColorTemplate.VORDIPLOM_COLORS[1],
            ColorTemplate.VORDIPLOM_COLORS[2],
            ColorTemplate.VORDIPLOM_COLORS[3]
    };

    /**
     * Created lazily on first use and then reused, so the listener attached at creation stays in
     * effect.
     */
    private MonthYearPickerDialog monthYearPickerDialog;
    private MaterialDatePicker<Long> builder = null;
    /**
     * Last year and month picked in the month dialog. Months are 1-based there, so 0 in either
     * field means nothing has been picked yet.
     */
    private int currentYear;
    private int currentMonth;

    @Override
    public View getBindingView() {
        // The binding is stored here; every other method reaches the views through it.
        binding = ActivityDataBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {

        //弹窗
        binding.tvDate.setOnClickListener(v -> {
            // Day and week share the calendar picker, whose listener reads currentMode when a date
            // is confirmed. Month mode uses the year-month picker instead.
            switch (currentMode) {
                case MODE_DAY:
                case MODE_WEEK:
                    showCalendarDialog();
                    break;
                case MODE_MONTH:
                    showYearMonthDialog();
                    break;
                default:
                    break;
            }
        });

        //向前
        binding.imgLeft.setOnClickListener(v -> {
            onPrevious();
        });

        //向后
        binding.imgRight.setOnClickListener(v -> {
            onNext();
        });

        //选择按日/月/周
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence text = tab.getText();
                // Modes are chosen by the tab's visible text. A tab whose text matches none of the
                // three leaves currentMode unchanged, but onModeChanged still resets the range to
                // the current period of that mode.
                if ("日".equals(text)) {
                    currentMode = MODE_DAY;
                    binding.tvLineChartTitle.setText("本天完成任务情况");
                    binding.tvPieChartTitle.setText("本天任务分布情况");
                } else if ("周".equals(text)) {
                    currentMode = MODE_WEEK;
                    binding.tvLineChartTitle.setText("本周完成任务情况");
                    binding.tvPieChartTitle.setText("本周任务分布情况");
                } else if ("月".equals(text)) {
                    currentMode = MODE_MONTH;
                    binding.tvLineChartTitle.setText("本月完成任务情况");
                    binding.tvPieChartTitle.setText("本月任务分布情况");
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
        initLineChart();
        initPieChart();
    }

    @Override
    public void initData() {
        currentDisplayDay = DateUtil.getCurrentDisplayDay();
        currentDisplayWeek = DateUtil.getCurrentDisplayWeek();
        currentDisplayMonth = DateUtil.getCurrentDisplayMonth();
        // Starts in day mode on today with the next arrow disabled, since the current period is
        // the latest one shown.
        startDate = endDate = DateUtil.getCurrentDay();
        displayStr = currentDisplayDay;
        binding.tvDate.setText(displayStr);
        binding.imgRight.setEnabled(false);
        binding.imgLeft.setEnabled(true);
        queryData();
    }

    /**
     * 任务完成情况折线图
     */
    private void initLineChart() {
        // Only the left axis is drawn, and the x axis sits at the bottom without an axis line or
        // grid. Dragging and scaling stay on so the zoomed day and month views can be panned.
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
        binding.lineChart.setPinchZoom(false);

        Legend l = binding.lineChart.getLegend();
        l.setDrawInside(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    }

    /**
     * Replaces the chart data with four new series on each query. The x-axis formatter is replaced
     * too, because its titles depend on the current mode and start date.
     */
    private void setLineChartData(List<Entry> inDoList, List<Entry> outDoList, List<Entry> checkDoList, List<Entry> transDoList) {

        List<ILineDataSet> dataSets = new ArrayList<>();

        // The four series come in a fixed order, each coloured by its index in colors; their
        // labels become the legend entries.
        LineDataSet inLineDataSet = new LineDataSet(inDoList, "入库");
        inLineDataSet.setLineWidth(2f);
        inLineDataSet.setCircleRadius(4f);
        inLineDataSet.setColor(colors[0]);
        inLineDataSet.setCircleColor(colors[0]);
        dataSets.add(inLineDataSet);

        LineDataSet outLineDataSet = new LineDataSet(outDoList, "出库");
        outLineDataSet.setLineWidth(2f);
        outLineDataSet.setCircleRadius(4f);
        outLineDataSet.setColor(colors[1]);
        outLineDataSet.setCircleColor(colors[1]);
        dataSets.add(outLineDataSet);

        LineDataSet checkLineDataSet = new LineDataSet(checkDoList, "盘点");
        checkLineDataSet.setLineWidth(2f);
        checkLineDataSet.setCircleRadius(4f);
        checkLineDataSet.setColor(colors[2]);
        checkLineDataSet.setCircleColor(colors[2]);
        dataSets.add(checkLineDataSet);

        LineDataSet transLineDataSet = new LineDataSet(transDoList, "移库");
        transLineDataSet.setLineWidth(2f);
        transLineDataSet.setCircleRadius(4f);
        transLineDataSet.setColor(colors[3]);
        transLineDataSet.setCircleColor(colors[3]);
        dataSets.add(transLineDataSet);

        LineData lineData = new LineData(dataSets);
        // Entry x values are row indices from refreshUi, so the formatter turns index 0, 1, 2 ...
        // into titles built from the mode and the parsed start date.
        binding.lineChart.getXAxis().setValueFormatter(new AxisValueFormatter(AxisValueFormatter.getTitles(currentMode, DateUtil.string2Date(startDate))));
        binding.lineChart.setData(lineData);

        binding.lineChart.invalidate();

        // Despite its name, posY is the horizontal zoom factor for each mode. A day is drawn 4
        // times wider than the chart and a month 5.5 times, leaving the rest to be reached by
        // dragging, while a week fits at scale 1.
        float posY = 1f;
        switch (currentMode) {
            case MODE_DAY:
                posY = 4f;
                break;
            case MODE_WEEK:
                posY = 1f;
                break;
            case MODE_MONTH:
                posY = 5.5f;
                break;
        }

        binding.lineChart.invalidate();
        // A fresh matrix sets the zoom to exactly this factor on each refresh, rather than
        // multiplying it onto the user's earlier zoom or pan.
        Matrix matrix = new Matrix();
        matrix.postScale(posY, 1f);
        binding.lineChart.getViewPortHandler().refresh(matrix, binding.lineChart, false);

        // The one-second vertical animation replays every time new data arrives.
        binding.lineChart.animateY(1000);
    }

    /**
     * 任务占比饼图
     */
    private void initPieChart() {
        //隐藏描述文本
        binding.pieChart.setUsePercentValues(true);
        binding.pieChart.getDescription().setEnabled(false);
        // With percent values on, each slice's value is drawn as its share of the four counts
        // rather than as the raw count; the PercentFormatter set in setPieChartData then formats
        // that share.
        binding.pieChart.setExtraOffsets(5, 10, 5, 5);

        binding.pieChart.setDragDecelerationFrictionCoef(0.95f);

        binding.pieChart.setDrawHoleEnabled(true);
        binding.pieChart.setHoleColor(Color.WHITE);

        binding.pieChart.setTransparentCircleColor(Color.WHITE);
        binding.pieChart.setTransparentCircleAlpha(110);
        // The hole at 58 and the semi-transparent circle at 61 percent of the radius leave a thin
        // translucent ring around the centre.
        binding.pieChart.setHoleRadius(58f);
        binding.pieChart.setTransparentCircleRadius(61f);

        binding.pieChart.setDrawCenterText(true);

        binding.pieChart.setRotationAngle(0);
        binding.pieChart.setRotationEnabled(true);
        binding.pieChart.setHighlightPerTapEnabled(true);

        // This entry animation starts at setup time; setPieChartData does not start another one.
        binding.pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = binding.pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        binding.pieChart.setEntryLabelColor(Color.WHITE);
        binding.pieChart.setEntryLabelTextSize(12f);
    }

    /**
     * Builds four slices from the done-counts summed in refreshUi, in the same order as the line
     * series.
     */
    private void setPieChartData(int inDoNum, int outDoNum, int chekDoNum, int transDoNum, float finishRate) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(inDoNum, "入库"));
        entries.add(new PieEntry(outDoNum, "出库"));
        entries.add(new PieEntry(chekDoNum, "盘点"));
        entries.add(new PieEntry(transDoNum, "移库"));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // This local list shadows the colors field. It starts with the same four VORDIPLOM
        // colours, and with only four slices the later template colours are not reached.
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        binding.pieChart.setData(data);

        // undo all highlights
        binding.pieChart.highlightValues(null);

        binding.pieChart.invalidate();

    }

    private void showCalendarDialog() {
        // The picker is built once, so its initial selection is the moment it was first built. The
        // validator allows only dates up to the current moment, so a future day or week cannot be
        // picked here.
        if (builder == null) {
            CalendarConstraints.Builder calendarConstraintBuilder =
                    new CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now());
            builder = MaterialDatePicker.Builder.datePicker()
                    .setSelection(System.currentTimeMillis())
                    .setCalendarConstraints(calendarConstraintBuilder.build())
                    .setTitleText("")
                    .build();
            builder.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(Long selection) {
                    // The mode is read when the user confirms, not when the picker was built, so
                    // one picker instance serves every mode. Week and month picks are widened to
                    // their first and last day.
                    switch (currentMode) {
                        case MODE_DAY:
                            displayStr = DateUtil.getDisplayDay(selection);
                            startDate = endDate = DateUtil.formatDate(selection);
                            break;
                        case MODE_WEEK:
                            displayStr = DateUtil.getDisplayWeek(selection);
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

    private void showYearMonthDialog() {
        if (monthYearPickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            // Calendar.MONTH counts from 0, so 1 is added. The picker and its listener use 1-based
            // months, which is why displayStr uses month directly: month 3 shows as 3月 and is
            // parsed as year-3-dayOfMonth.
            monthYearPickerDialog = new MonthYearPickerDialog(year, month + 1);
            monthYearPickerDialog.setListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    displayStr = year + "年" + month + "月";
                    // The chosen day only places a timestamp inside the month; the range is then
                    // widened to that month's first and last day.
                    long date = DateUtil.string2Date(year + "-" + month + "-" + dayOfMonth).getTime();
                    startDate = DateUtil.getFirstDayOfMonth(date);
                    endDate = DateUtil.getLastDayOfMonth(date);
                    binding.tvDate.setText(displayStr);
                    onDateChanged();
                    // Saved only after a pick so the next opening of the dialog shows it;
                    // onDateChanged has already started the query by then.
                    currentYear = year;
                    currentMonth = month;
                }
            });
        }

        //记忆上次选择
        if (currentYear != 0 && currentMonth != 0) {
            monthYearPickerDialog.setCurrentYear(currentYear, currentMonth);
        }
        monthYearPickerDialog.show(getSupportFragmentManager(), "DataActivity");
    }

    private void onNext() {
        // Steps from startDate, which in week and month mode is the period's first day, so one
        // step always lands in the next period. The new range and label are then rebuilt from the
        // resulting timestamp.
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

    private void onPrevious() {
        // Mirrors onNext. The previous arrow is enabled on every path in this class, so there is
        // no lower bound on how far back the user can go.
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

    private void onModeChanged() {
        // Switching mode always returns to the period that contains the current time. For display
        // it uses the labels captured in initData, which also keeps the next arrow's check in
        // onDateChanged consistent.
        switch (currentMode) {
            case MODE_DAY:
                startDate = endDate = DateUtil.getCurrentDay();
                displayStr = currentDisplayDay;
                break;
            case MODE_WEEK:
                long weekTime = System.currentTimeMillis();
                startDate = DateUtil.getFirstDayOfWeek(weekTime);
                endDate = DateUtil.getLastDayOfWeek(weekTime);
                displayStr = currentDisplayWeek;
                break;
            case MODE_MONTH:
                long time = System.currentTimeMillis();
                startDate = DateUtil.getFirstDayOfMonth(time);
                endDate = DateUtil.getLastDayOfMonth(time);
                displayStr = currentDisplayMonth;
                break;
        }
        //切换不能往后
        binding.imgRight.setEnabled(false);
        binding.imgLeft.setEnabled(true);
        binding.tvDate.setText(displayStr);
        queryData();
    }

    private void onDateChanged() {
        // Starts empty so that an unknown mode never matches displayStr and leaves both arrows
        // enabled.
        String currentDate = "";
        switch (currentMode) {
            case MODE_DAY:
                currentDate = currentDisplayDay;
                break;
            case MODE_WEEK:
                currentDate = currentDisplayWeek;
                break;
            case MODE_MONTH:
                currentDate = currentDisplayMonth;
                break;
        }
        //不能超过当前日期
        if (currentDate.equals(displayStr)) {
            // Equal labels mean the shown period is the current one, so only going back is
            // allowed; any other label enables both arrows.
            binding.imgLeft.setEnabled(true);
            binding.imgRight.setEnabled(false);
        } else {
            binding.imgLeft.setEnabled(true);
            binding.imgRight.setEnabled(true);
        }
        queryData();
    }

    private void queryData() {
        //发送统计信息
        StatisticsUtil statisticsUtil = new StatisticsUtil();
        // The statistics post is sent on every query, before the data request, with the same
        // service URL.
        statisticsUtil.post(getServiceUrl(AsyncTaskEnums.QUERY_TASK_DATA.getServiceUrl()));

        JSONObject param = new JSONObject();
        param.put("userid", getString("userid", ""));
        param.put("startTime", startDate);
        param.put("endTime", endDate);
        // dimension carries the raw mode value 1, 2 or 3, so the server answers with rows for the
        // matching granularity.
        param.put("dimension", currentMode);

        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.QUERY_TASK_DATA, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String responseMsg) {
                // A missing or empty result array leaves list empty. refreshUi still runs and
                // shows zero totals and empty series instead of the previous period's figures.
                JSONArray response = result.getJSONArray("result");
                List<TaskDataModel> list = new ArrayList<>();
                if (response != null) {
                    if (response.size() > 0) {
                        Gson g = new Gson();
                        list = g.fromJson(response.toJSONString(), new TypeToken<List<TaskDataModel>>() {
                        }.getType());
                    }
                }
                refreshUi(list);
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {

            }
        });

    }

    private void refreshUi(List<TaskDataModel> list) {
        List<Entry> inDoEntryList = new ArrayList<>();
        List<Entry> outDoEntryList = new ArrayList<>();
        List<Entry> checkDoEntryList = new ArrayList<>();
        List<Entry> transEntryList = new ArrayList<>();

        int inDoNum = 0;
        int outDoNum = 0;
        int chekDoNum = 0;
        int transDoNum = 0;
        int allTaskNum = 0;

        // Each row becomes one point per series at x equal to its position, so row order decides
        // the order along the axis.
        for (int i = 0; i < list.size(); i++) {
            TaskDataModel taskDataModel = list.get(i);
            inDoEntryList.add(new Entry(i, taskDataModel.getInDoNum()));
            outDoEntryList.add(new Entry(i, taskDataModel.getOutDoNum()));
            checkDoEntryList.add(new Entry(i, taskDataModel.getCheckDoNum()));
            transEntryList.add(new Entry(i, taskDataModel.getTransDoNum()));

            inDoNum += taskDataModel.getInDoNum();
            outDoNum += taskDataModel.getOutDoNum();
            chekDoNum += taskDataModel.getCheckDoNum();
            transDoNum += taskDataModel.getTransDoNum();

            // The total counts every task across the four kinds, done or not, whereas the four
            // sums above count only done tasks.
            allTaskNum += taskDataModel.getInAllNum() + taskDataModel.getOutAllNum() + taskDataModel.getCheckAllNum() + taskDataModel.getTransAllNum();
        }

        int finishTaskNum = inDoNum + outDoNum + chekDoNum + transDoNum;

        binding.tvTotalTask.setText(String.valueOf(allTaskNum));
        binding.tvFinishedTask.setText(String.valueOf(finishTaskNum));

        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 3 done out of 8 gives 3 / 8 * 100 = 37.5, shown as 37.50. With no tasks at all
        // the rate shows 0.00 instead of dividing by zero.
        binding.tvFinishedRate.setText(df.format(allTaskNum == 0 ? 0f : finishTaskNum * 1f / allTaskNum * 100f));

        setLineChartData(inDoEntryList, outDoEntryList, checkDoEntryList, transEntryList);
        setPieChartData(inDoNum, outDoNum, chekDoNum, transDoNum, finishTaskNum);
    }
}
