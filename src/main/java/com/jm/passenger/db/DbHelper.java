/*
 * Defines the SQLite database "rrcx" at version 1 and creates its three tables, address, user and
 * orderm, the first time the database is opened.
 */
package com.jm.passenger.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper
{
	private final static String DB_NAME = "rrcx";

	private final static int DB_VERSION = 1;

	public DbHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Coordinates are stored as text, so lookups by latitude and longitude match exact
		// strings; count starts at 0 and id comes from autoincrement.
		String address_sql = "create table address(user_id varchar(30),id integer primary key autoincrement,"
			+ "name varchar(50),addr varchar(60),lati varchar(20),loni varchar(20),type integer,"
			+ "count integer default 0)";
		db.execSQL(address_sql);

		String user_sql = "create table user(id varchar(50) primary key,name varchar(30),sex integer,"
			+ "age integer,phone varchar(20),addr varchar(20),wallect_balance varchar(20),jindou integer)";
		db.execSQL(user_sql);

		String order_sql = "create table orderm(user_id varchar(30),serno varchar(20) primary key,order_status integer)";
		db.execSQL(order_sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
}
