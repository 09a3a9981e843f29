/*
 * Lets the user pick a month and a year in a Material alert dialog built from two NumberPickers,
 * then hands the choice to a DatePickerDialog.OnDateSetListener. The constructor fixes both the
 * starting selection and the "current" month and year used as an upper limit. onCreateDialog
 * creates the pickers from the selected values and maxYear. So setListener should be called before
 * the dialog is shown, and setCurrentYear only after it exists. The OK button blocks a month later
 * than the current one in the current year.
 */
package com.alverix.iwms.scan.activitys.data;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.alverix.iwms.scan.R;

import java.util.Calendar;

/**
 * 选择年月dialog
 **/
public class MonthYearPickerDialog extends DialogFragment {
    /**
     * The year picker spans MIN_YEAR to maxYear; maxYear stays 2099 unless setListener lowers it
     * to the calendar year.
     */
    private static final int MIN_YEAR = 2000;
    private int maxYear = 2099;
    private DatePickerDialog.OnDateSetListener listener;
    /**
     * currentYear and currentMonth keep the constructor values and are never changed later, so the
     * OK check compares against them, not against the live selection.
     */
    private int currentSelectedYear;
    private int currentYear;
    /**
     * 已选中月
     **/
    private int currentSelectedMonth;
    /**
     * 当前月
     **/
    private int currentMonth;

    /**
     * Uses today's year and Calendar.MONTH, which is zero-based (0 = January), matching the month
     * picker's 0..11 range.
     */
    public MonthYearPickerDialog() {
        this(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));
    }

    public MonthYearPickerDialog(int year, int month) {
        this.currentSelectedYear = year;
        this.currentYear = year;
        this.currentSelectedMonth = month;
        this.currentMonth = month;
    }

    /**
     * Stores the callback and also caps the selectable year at the year in effect when it is
     * called.
     */
    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
        Calendar calendar = Calendar.getInstance();
        maxYear = calendar.get(Calendar.YEAR);//最大“当前年”选择，已选中时间在onCreateDialog中设置
    }

    //更新已选中时间
    public void setCurrentYear(int year, int month) {
        this.currentSelectedYear = year;
        this.currentSelectedMonth = month;
        // The pickers are only assigned in onCreateDialog, so this needs the dialog to have been
        // created.
        yearPicker.setValue(year);
        monthPicker.setValue(month);
    }

    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.date_picker_dialog, null);
        monthPicker = dialogView.findViewById(R.id.picker_month);
        yearPicker = dialogView.findViewById(R.id.picker_year);

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setValue(currentSelectedMonth);

        yearPicker.setMinValue(MIN_YEAR);

        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(currentSelectedYear);

        builder.setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        int year = yearPicker.getValue();
                        int month = monthPicker.getValue();
                        // A month after currentMonth in currentYear is rejected. With currentMonth
                        // 5, picking the same year and month 7 shows the toast and skips the
                        // listener, while month 5 or any earlier year passes.
                        if (year == currentYear && month > currentMonth) {
                            Toast.makeText(getActivity(), "查询时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (listener != null) {
                            // Passes a null view and day 0, so receivers must use only year and
                            // the zero-based month.
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancels through the fragment's dialog, which fires its cancel handling
                        // instead of a plain dismiss.
                        MonthYearPickerDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }
}
