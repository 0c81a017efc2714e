/* Stand-in for the maker's com.library module (not in the tree): open-count singleton over one SQLiteOpenHelper. */
package com.library.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
    private static DatabaseManager instance;
    private final SQLiteOpenHelper helper;
    private int openCount;
    private SQLiteDatabase db;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) instance = new DatabaseManager(helper);
    }

    public static synchronized boolean isInit() {
        return instance != null;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager not initialized: call initializeInstance first");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        if (openCount == 1 || db == null || !db.isOpen()) db = helper.getWritableDatabase();
        return db;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0) openCount--;
        if (openCount == 0 && db != null) {
            db.close();
            db = null;
        }
    }
}
