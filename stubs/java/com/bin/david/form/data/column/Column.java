package com.bin.david.form.data.column;

import java.lang.reflect.Field;

/** Stand-in for SmartTable's Column: one table column, its header name and the model field it shows. */
public class Column<T> {
    private final String columnName;
    private final Field field;

    public Column(String columnName, Field field) {
        this.columnName = columnName;
        this.field = field;
    }



    /** The cell text of this column for an item ("" for null). */
    public String format(T t) {
        try {
            Object v = field.get(t);
            return v == null ? "" : String.valueOf(v);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
