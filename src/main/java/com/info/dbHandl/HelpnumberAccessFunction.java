/*
 * Reads and writes help_number_Table through MyDbHandeler, which each method opens with the app's
 * versionCode as the database version and closes before returning. AddhelpDetail hands a JSON
 * array to insertMultipleRecords, which maps every object key to a column of the same name.
 * getList returns the HelpMaster_ID, HelpNo and HelpTypeName of the rows for one TownCityId, and
 * deleteAllhelpdata empties the table.
 */
package com.info.dbHandl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dto.HelpNumberDto;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpnumberAccessFunction {

	Context context;

	public HelpnumberAccessFunction(Context context) {
		this.context = context;

	}

	public void deleteAllhelpdata() {
		// Stays 0 if the package lookup fails; otherwise the app's versionCode becomes the
		// database version.
		int VERSION = 0;

		try {
			VERSION = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		MyDbHandeler dbHandler = new MyDbHandeler(context, null, null, VERSION);

		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// A null where clause deletes every row; the count removed is only logged.
		int deletedRows = db.delete("help_number_Table",
				null, null);
		Log.e("Deleted login", "Yes======delete=====" + deletedRows);
		db.close();

	}

	public void AddhelpDetail(JSONArray jsarray) {

		Log.e("add help data.... ", "add help data.......");
		insertMultipleRecords(jsarray, "help_number_Table");

	}

	public ArrayList<HelpNumberDto> getList(int TownCityId) {
		ArrayList<HelpNumberDto> list = new ArrayList<HelpNumberDto>();

		int VERSION = 0;
		try {
			VERSION = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		Log.e("add emp data.... ", "help get list.......");

		MyDbHandeler dbHandler = new MyDbHandeler(context, null, null, VERSION);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// The id is concatenated as an int, so no quoting is needed; 12 gives "SELECT * FROM
		// help_number_Table where TownCityId=12".
		String selectQuery = "SELECT * FROM "
				+ "help_number_Table" + " where "
				+ "TownCityId" + "=" + TownCityId;

		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e("add emp data.... ", "help get list....count..." + cursor.getCount());
		// With no matching rows, the empty list is returned, never null.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					HelpNumberDto hnumberdto = new HelpNumberDto();
					hnumberdto
							.setHelpMaster_ID(cursor.getInt(cursor
									.getColumnIndex("HelpMaster_ID")));
					hnumberdto.setHelpNo(cursor.getString(cursor
							.getColumnIndex("HelpNo")));
					hnumberdto.setHelpTypeName(cursor.getString(cursor
							.getColumnIndex("HelpTypeName")));
					
					list.add(hnumberdto);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return list;
	}

	public void insertMultipleRecords(JSONArray jsarray, String tableName) {
		int VERSION = 0;
		try {
			VERSION = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler dbHandler = new MyDbHandeler(context, null, null, VERSION);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// A single transaction wraps all rows, so they are committed together or not at all.
		db.beginTransaction();

		DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, tableName);

		try {
			for (int i = 0; i < jsarray.length(); i++) {
				// Clears the previous row's bindings, so a column this object has no key for is
				// inserted as NULL.
				ih.prepareForInsert();

				// a failing row is logged and skipped
				try {
					JSONObject jsObject = jsarray.getJSONObject(i);
					for (Iterator<String> iter = jsObject.keys(); iter.hasNext();) {
						String columnName = iter.next();
						try {
							// toString turns numbers and nested JSON into text, so 5 is stored as
							// "5" and JSONObject.NULL as "null".
							String value = jsObject.get(columnName).toString();
							Log.e("===========", "===column name==" + columnName
									+ "==value==" + value);
							if (value != null && !value.equals("")) {

								// InsertHelper.getColumnIndex throws IllegalArgumentException for
								// an unknown column. The outer catch then drops the whole row, not
								// only that key.
								ih.bind(ih.getColumnIndex(columnName), value);
							}
						} catch (JSONException e1) {
							Log.e("Exception", e1.toString());
						}

					}
					// The returned row id, -1 on failure, is ignored.
					ih.execute();
				} catch (Exception e1) {
					Log.e("Exception", e1.toString());
				}

			}
			// Per-row failures are caught inside the loop, so they do not stop this commit mark.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			// any other failure leaves the transaction uncommitted
		} finally {
			ih.close();
			// Commits only if setTransactionSuccessful ran; otherwise every row inserted in this
			// call is rolled back.
			db.endTransaction();
			db.close();
		}
	}

}
