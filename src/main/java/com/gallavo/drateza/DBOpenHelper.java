/*
 * SQLiteOpenHelper for a named database; it creates no tables and only logs version changes, so an
 * upgrade leaves the existing schema and data as they are.
 */
package com.gallavo.drateza;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context, String name, int version) {
        // Passing null selects SQLite's default cursor factory.
        super(context, name, null, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.d("onUpgrade %d, %d", oldVersion, newVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }
}
