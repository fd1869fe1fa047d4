/*
 * Stand-in for ActiveAndroid's Select query (the ORM is served by no registry here): a small
 * working replacement on Android's own SQLite, written from this app's callers.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT over one model's table: new Select().from(type).where(...).orderBy(...).execute().
 */
public final class Select {

    private Class<? extends Model> type;
    private String where;
    private String[] args = new String[0];
    private String orderBy;

    /**
     * In ActiveAndroid, from returns a separate From builder; here one Select object carries the
     * whole query.
     */
    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    /**
     * The clause's ? placeholders take the values, passed to SQLite as parameters.
     */
    public Select where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String sql = "SELECT * FROM " + Model.getTableName(type)
                + (where == null ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy);
        List<T> rows = new ArrayList<T>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /**
     * The first row, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
