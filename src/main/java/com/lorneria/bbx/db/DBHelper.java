/*
 * Keeps one SQLiteOpenHelper per process over the database file bbx.db at schema version 1. Its
 * single info table holds name/value rows. add appends a row on every call, so a repeated name
 * gives separate rows.
 */
package com.lorneria.bbx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, "bbx.db", null, 1);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the static instance does
            // not hold an activity alive.
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE info (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(String name, String value) {
        // Values are bound as arguments, not spliced into the SQL text; a null name or value is
        // stored as SQL NULL.
        getWritableDatabase().execSQL("INSERT INTO info (name, value) VALUES (?, ?)", new Object[]{name, value});
    }
}
