/*
 * Lays the table out as rows of TextViews inside nested scroll views, where the library's
 * SmartTable is a View that draws its header and cells itself.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for SmartTable's core.SmartTable view: setData(list) shows a header row with the
 * {@link SmartColumn} names (ordered by id) and one row of TextViews per item; tapping a data cell
 * calls the TableData's OnItemClickListener with that cell's column, text, item, col and row.
 */
public class SmartTable<T> extends ScrollView {

    private final LinearLayout rows;
    private TableData<T> tableData;

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(rows);
        addView(horizontal);
    }

    public void setData(List<T> data) {
        final TableData<T> table = new TableData<>();
        tableData = table;
        rows.removeAllViews();
        if (data.isEmpty()) return;
        List<Column<T>> columns = new ArrayList<>();
        List<Field> fields = new ArrayList<>();
        for (Field f : data.get(0).getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(SmartColumn.class)) fields.add(f);
        }
        fields.sort(Comparator.comparingInt(f -> f.getAnnotation(SmartColumn.class).id()));
        LinearLayout header = new LinearLayout(getContext());
        for (Field f : fields) {
            f.setAccessible(true);
            columns.add(new Column<T>(f.getAnnotation(SmartColumn.class).name(), f));
            TextView name = cell(f.getAnnotation(SmartColumn.class).name());
            name.setTypeface(null, Typeface.BOLD);
            header.addView(name);
        }
        rows.addView(header);
        for (int row = 0; row < data.size(); row++) {
            final T t = data.get(row);
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < columns.size(); col++) {
                final Column<T> column = columns.get(col);
                final String value = column.format(t);
                final int c = col, r = row;
                TextView cell = cell(value);
                cell.setOnClickListener(v -> {
                    if (table.getOnItemClickListener() != null) {
                        table.getOnItemClickListener().onClick(column, value, t, c, r);
                    }
                });
                line.addView(cell);
            }
            rows.addView(line);
        }
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setMinWidth(pad * 10);
        view.setText(text);
        return view;
    }
}
