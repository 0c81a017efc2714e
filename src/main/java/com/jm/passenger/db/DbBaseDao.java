/*
 * Gives each table-bound DAO subclass insert, update, delete and query on one SQLite table,
 * through a shared DatabaseManager built from DbHelper. Each write opens the database and runs
 * only if it is open. It then closes the database and returns -1 when it did not run. query
 * returns an open Cursor and leaves the database open, so callers read and close the cursor and
 * then call closeDb, as AddressDao does.
 */
package com.jm.passenger.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.library.utils.DatabaseManager;

public class DbBaseDao
{
	private SQLiteDatabase db;

	protected String tableName;

	protected Context context;

	private DatabaseManager manger;

	public DbBaseDao(Context context, String tableName)
	{
		this.tableName = tableName;
		this.context = context;
		initDbManger(context);
	}

	private void initDbManger(Context context)
	{
		// The manager is initialized only by the first DAO constructed; later DAOs reuse the same
		// instance.
		if (!DatabaseManager.isInit())
		{
			DatabaseManager.initializeInstance(new DbHelper(context));
		}
		manger = DatabaseManager.getInstance();
	}

	protected long insert(String nullColumnHack, ContentValues values)
	{
		// -1 stays as the result when the database is not open; SQLite's insert also returns -1 on
		// failure and otherwise returns the new row id.
		long i = -1;
		db = manger.openDatabase();
		if (db.isOpen())
		{
			i = db.insert(tableName, nullColumnHack, values);
		}
		closeDb();
		return i;
	}

	protected int update(ContentValues values, String whereClause, String[] whereArgs)
	{
		int i = -1;
		db = manger.openDatabase();
		if (db.isOpen())
		{
			i = db.update(tableName, values, whereClause, whereArgs);
		}
		closeDb();
		return i;
	}

	protected int del(String whereClause, String[] whereArgs)
	{
		int i = -1;
		db = manger.openDatabase();
		if (db.isOpen())
		{
			i = db.delete(tableName, whereClause, whereArgs);
		}
		closeDb();
		return i;
	}

	protected Cursor query(String[] columns, String selection, String[] selectionArgs, String order)
	{
		db = manger.openDatabase();
		Cursor cursor = db.query(tableName, columns, selection, selectionArgs, null, null, order);
		return cursor;
	}

	public void closeDb()
	{
		manger.closeDatabase();
	}
}
