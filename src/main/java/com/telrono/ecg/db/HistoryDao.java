/*
 * Saves and loads HistoryRecord rows in the history table through EcgOpenHelper. insert flattens a
 * record and its HeartStats into one row and packs the point-length list into a single string.
 * loadAll reverses this by parsing the integer columns and splitting that string, and returns the
 * newest rows first. Each method opens the database and closes it again before returning, so no
 * connection is shared between calls.
 */
package com.telrono.ecg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrono.ecg.model.HeartStats;
import com.telrono.ecg.model.HistoryRecord;

import java.util.ArrayList;

public class HistoryDao {
	private EcgOpenHelper dbHelper;

	public HistoryDao(Context context) {
		// The file name and version are fixed here; raising the version makes
		// EcgOpenHelper.onUpgrade run on the next open.
		dbHelper = new EcgOpenHelper(context, "ECG.DB", null, 2);
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails. Both
	 * record.getStats() and its point list must be non-null, or this throws before anything is
	 * written.
	 */
	public Long insert(HistoryRecord record) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		HeartStats stat = record.getStats();
		values.put(EcgOpenHelper.HIS_DAY, record.getDay());
		values.put(EcgOpenHelper.HIS_HOUR, record.getHour());
		values.put(EcgOpenHelper.HIS_HEARTNUM, record.getHeartNum());
		values.put(EcgOpenHelper.HIS_MIN, record.getMin());
		values.put(EcgOpenHelper.HIS_AVG, record.getAvg());
		values.put(EcgOpenHelper.HIS_MAX, record.getMax());
		values.put(EcgOpenHelper.HIS_STARTLINELENGTH, stat.getStartLineLength());
		values.put(EcgOpenHelper.HIS_LEN, stat.getLen());
		values.put(EcgOpenHelper.HIS_POINTS, stat.getPoints());
		// A list [12, 30, 7] is stored as the text "12;30;7".
		values.put(EcgOpenHelper.HIS_POINTLENS, this.joinPoints(stat.getPointLens()));
		Long id = db.insert(EcgOpenHelper.HIS_TABLE_NAME, null, values);
		db.close();
		return id;
	}

	public ArrayList loadAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Sorting by id descending puts the most recently inserted record first in the returned
		// list.
		Cursor cursor = db.query(EcgOpenHelper.HIS_TABLE_NAME,
				new String[] { "*" }, null, null, null, null,
				EcgOpenHelper.HIS_ID + " desc");
		ArrayList recordsList = new ArrayList();
		while (cursor.moveToNext()) {
			String day = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_DAY));
			String hour = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_HOUR));
			String heartNum = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_HEARTNUM));
			String min = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_MIN));
			String avg = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_AVG));
			String max = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_MAX));
			String startLineLength = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_STARTLINELENGTH));
			String strLen = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_LEN));
			String strPoints = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_POINTS));
			String strPointLens = cursor.getString(cursor
					.getColumnIndex(EcgOpenHelper.HIS_POINTLENS));

			HistoryRecord record = new HistoryRecord();
			record.setDay(day);
			record.setHour(hour);
			record.setHeartNum(heartNum);
			record.setMin(min);
			record.setAvg(avg);
			record.setMax(max);
			HeartStats stats = new HeartStats();
			// Integer.parseInt throws NumberFormatException if a stored value is not plain integer
			// text; rows written by insert come from int getters, so they parse back.
			stats.setStartLineLength(Integer.parseInt(startLineLength));
			stats.setLen(Integer.parseInt(strLen));
			stats.setPoints(Integer.parseInt(strPoints));
			stats.setPointLens(this.splitPoints(strPointLens));
			record.setStats(stats);
			recordsList.add(record);
		}
		cursor.close();
		db.close();
		return recordsList;
	}

	/**
	 * Returns how many rows were removed; with a null where clause, every row of the table is
	 * deleted.
	 */
	public int deleteAll() {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		int rows = db.delete(EcgOpenHelper.HIS_TABLE_NAME, null, null);
		db.close();
		return rows;
	}

	/**
	 * An empty list becomes the marker "-1" rather than an empty string, and splitPoints
	 * recognises that marker.
	 */
	private String joinPoints(ArrayList pointLenList) {
		int len = pointLenList.size();
		if (len != 0) {
			StringBuilder builder = new StringBuilder();

			for (int i = 0; i < len; i++) {
				builder.append(String.valueOf(pointLenList.get(i)));
				if (i < len - 1) {
					builder.append(";");
				}
			}
			return builder.toString();
		}
		return "-1";
	}

	/**
	 * Inverse of joinPoints: "12;30;7" gives [12, 30, 7] and "-1" gives an empty list. As a
	 * result, a one-element list [-1] also reads back as empty.
	 */
	private ArrayList splitPoints(String strPointLens) {
		ArrayList pointLens = new ArrayList();
		if (!strPointLens.equals("-1")) {
			String[] temp = strPointLens.split(";");
			for (int i = 0; i < temp.length; i++) {
				pointLens.add(Integer.valueOf(temp[i]));
			}
			return pointLens;
		}
		return pointLens;
	}
}
