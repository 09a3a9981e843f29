package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal 3.x org.litepal.crud.LitePalSupport: base class of the stored entities.
 * Keeps the row's "id"; save() inserts a new row or updates the row with that id, delete() removes it.
 */
public class LitePalSupport {

    private long id;

    public boolean save() {
        if (id > 0) {
            LitePal.getDatabase().update(LitePal.tableName(getClass()), LitePal.values(this),
                    "id = ?", new String[]{String.valueOf(id)});
        } else {
            id = LitePal.getDatabase().insert(LitePal.tableName(getClass()), null, LitePal.values(this));
        }
        return id > 0;
    }

    public int delete() {
        int rows = LitePal.getDatabase().delete(LitePal.tableName(getClass()), "id = ?", new String[]{String.valueOf(id)});
        id = 0;
        return rows;
    }
}
