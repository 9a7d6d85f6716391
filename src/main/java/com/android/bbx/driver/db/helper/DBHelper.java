/*
 * Opens the app's SQLite database with an order_list and a msg_list table, each row keeping an
 * autoincrement key, id and status columns and a JSON text column. The schema version is fixed at
 * 12 in the constructor. Any upgrade from a lower version drops both tables and recreates them
 * empty, so stored orders and messages are discarded rather than migrated.
 */
package com.android.bbx.driver.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.bbx.driver.db.DBComm;
import com.android.bbx.driver.interfaces.comm.CommValues;

public class DBHelper extends SQLiteOpenHelper implements CommValues, DBComm{

	public DBHelper(Context context, String uid) {
		super(context, "driver_order_official", null, 12);	
		Log.e("instance","---------DBHelper-------"+uid);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CreateIfNotExists(db);
	}
	/**
	 * IF NOT EXISTS lets this run both on first creation and after the drops in onUpgrade without
	 * failing.
	 */
	public void CreateIfNotExists(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS order_list(db_id integer primary key autoincrement,order_id varchar(25),order_status varchar(25),order_json text);");
		db.execSQL("CREATE TABLE IF NOT EXISTS msg_list(db_id integer primary key autoincrement,msg_id varchar(25),msg_type varchar(25),msg_isread varchar(25),msg_isshow varchar(25),msg_createtime varchar(25),msg_json text);");

	}
	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			dropTable("order_list", db);
			dropTable("msg_list", db);
			CreateIfNotExists(db);
		}
	}
	
	/**
	 * Removes every row but keeps the table, using its own writable database handle.
	 */
	public void deletedAll(String T_name) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "delete from " + T_name;
		db.execSQL(sql);
	}
	
	public void dropTable(String T_name,SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS " + T_name;
		db.execSQL(sql);
	}
}
