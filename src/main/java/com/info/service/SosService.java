package com.info.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbHandl.MyDbHandeler;
import com.info.dto.SosDto;

import java.util.ArrayList;

/**
 * SQLite access for the Help Me (SOS) contact numbers in SOS_Table (id, contactNo), or another
 * table of that shape; each
 * method opens its own handler and database and closes it before returning.
 */
public class SosService {

	Context context;
	String table;

	public SosService(Context context) {
		this(context, MyDbHandeler.TABLE_NAME);
	}

	protected SosService(Context context, String table) {
		this.context = context;
		this.table = table;
	}

	private SQLiteDatabase open() {
		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		return handeler.getWritableDatabase();
	}

	/**
	 * All rows in the order they were saved; a missing number comes back as "".
	 */
	public ArrayList<SosDto> getList() {
		ArrayList<SosDto> list = new ArrayList<SosDto>();
		SQLiteDatabase db = open();
		Cursor cursor = db.query(table, null, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			SosDto dto = new SosDto();
			dto.setId(cursor.getInt(cursor.getColumnIndex("id")));
			String contactNo = cursor.getString(cursor.getColumnIndex("contactNo"));
			dto.setContactNo(contactNo == null ? "" : contactNo);
			list.add(dto);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Appends one number; the id is given by the database.
	 */
	public void Add(SosDto dto) {
		SQLiteDatabase db = open();
		ContentValues values = new ContentValues();
		values.put("contactNo", dto.getContactNo());
		long i = db.insert(table, null, values);
		Log.e("Insert!", i + "");
		db.close();
	}

	/**
	 * Deletes every row.
	 */
	public void delet() {
		SQLiteDatabase db = open();
		long count = db.delete(table, null, null);
		Log.e("no. of deleted records", count + "");
		db.close();
	}
}
