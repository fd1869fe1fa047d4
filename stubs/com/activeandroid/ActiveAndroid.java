/*
 * Stand-in for ActiveAndroid (the ORM is served by no registry here): a small working replacement
 * on Android's own SQLite, written from this app's callers.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the app's one database and its transactions.
 */
public final class ActiveAndroid {

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Opens (or creates) the database; the tables are made on first use of each model class.
     */
    public static void initialize(Context context) {
        // ActiveAndroid creates every model's table at startup; this stub only forgets known
        // tables, so each is made on first use.
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        Model.clearTables();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }
}
