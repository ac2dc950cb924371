/*
 * Defines the SQLite schema for a single history table of heart readings and creates it when the
 * database is first opened. The twelve public constants name the table and its eleven columns, and
 * HistoryDao uses them so that reads and writes agree on names. Apart from the autoincrementing
 * integer id, every column is declared TEXT NOT NULL.
 */
package com.telrono.ecg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EcgOpenHelper extends SQLiteOpenHelper {
	public static final String HIS_TABLE_NAME = "historynew";
	public static final String HIS_ID = "Historynew_id";
	public static final String HIS_DAY = "Historynew_Day";
	public static final String HIS_HOUR = "Historynew_Hour";
	public static final String HIS_HEARTNUM = "Historynew_heartNum";
	public static final String HIS_MIN = "Historynew_Min";
	public static final String HIS_AVG = "Historynew_Avg";
	public static final String HIS_MAX = "Historynew_Max";
	public static final String HIS_STARTLINELENGTH = "Historynew_startLineLength";
	public static final String HIS_LEN = "Historynew_len";
	public static final String HIS_POINTS = "Historynew_points";
	/**
	 * Holds the point-length list as one ';'-joined string, or "-1" when the list is empty (see
	 * HistoryDao.joinPoints).
	 */
	public static final String HIS_POINTLENS = "Historynew_pointLens";

	public EcgOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Numeric values such as min, len and points are also stored as TEXT, so HistoryDao must
		// parse them back into ints when loading.
		String sql = "create table " + HIS_TABLE_NAME + "(" + HIS_ID
				+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," + HIS_DAY
				+ " TEXT NOT NULL," + HIS_HOUR + " TEXT NOT NULL," + HIS_HEARTNUM
				+ " TEXT NOT NULL," + HIS_MIN + " TEXT NOT NULL," + HIS_AVG
				+ " TEXT NOT NULL," + HIS_MAX + " TEXT NOT NULL,"
				+ HIS_STARTLINELENGTH + " TEXT NOT NULL," + HIS_LEN
				+ " TEXT NOT NULL," + HIS_POINTS + " TEXT NOT NULL,"
				+ HIS_POINTLENS + " TEXT NOT NULL" + ");";
		db.execSQL(sql);
	}

	/**
	 * This is called by SQLiteOpenHelper when the version passed to the constructor is higher than
	 * the stored one, as with version 2 in HistoryDao.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			// This runs the same statement as onCreate without dropping anything first, so this
			// column list must be kept identical to the one in onCreate.
			String sql = "create table " + HIS_TABLE_NAME + "(" + HIS_ID
					+ " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ HIS_DAY + " TEXT NOT NULL," + HIS_HOUR + " TEXT NOT NULL,"
					+ HIS_HEARTNUM + " TEXT NOT NULL," + HIS_MIN + " TEXT NOT NULL,"
					+ HIS_AVG + " TEXT NOT NULL," + HIS_MAX + " TEXT NOT NULL,"
					+ HIS_STARTLINELENGTH + " TEXT NOT NULL," + HIS_LEN
					+ " TEXT NOT NULL," + HIS_POINTS + " TEXT NOT NULL,"
					+ HIS_POINTLENS + " TEXT NOT NULL" + ");";
			db.execSQL(sql);
		}
	}
}
