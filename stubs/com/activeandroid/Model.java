/*
 * Stand-in for ActiveAndroid's Model (the ORM is served by no registry here): a small working
 * replacement on Android's own SQLite, written from this app's callers.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A row of the table named after the model's class: an "Id" key column and one column per
 * {@link Column} field. A field whose type is a Model holds the other row's id.
 */
public abstract class Model {

    /** Model classes whose table exists in the open database. */
    private static final Set<Class<?>> TABLES = ConcurrentHashMap.newKeySet();

    private Long id;

    public final Long getId() {
        return id;
    }

    /**
     * Inserts the row, or updates it once it has an id.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Model) {
                    values.put(column, ((Model) value).getId());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = getTableName(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[] {id.toString()});
        }
    }

    /**
     * Rows of the given class whose column holds this row's id.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", id).execute();
    }

    /**
     * Fills the fields from the cursor's current row; a Model field loads the row it refers to.
     */
    public final void loadFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : columns(getClass())) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                if (cursor.isNull(index)) {
                    field.set(this, null);
                } else if (Model.class.isAssignableFrom(field.getType())) {
                    field.set(this, new Select().from(field.getType().asSubclass(Model.class))
                            .where("Id = ?", cursor.getLong(index)).executeSingle());
                } else {
                    field.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The table's name, made on first use.
     */
    public static String getTableName(Class<? extends Model> type) {
        // ActiveAndroid takes the table name from the class's @Table annotation and does not
        // create tables here; this stub uses the simple class name and runs CREATE TABLE on the
        // first call.
        String table = type.getSimpleName();
        if (!TABLES.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(Model.class.isAssignableFrom(field.getType()) ? " INTEGER" : " TEXT");
            }
            ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
            TABLES.add(type);
        }
        return table;
    }

    static void clearTables() {
        TABLES.clear();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
