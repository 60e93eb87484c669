/*
 * Caches town and city records in table_towncity. JSON arrays are bulk inserted, the table can be
 * cleared, a single name can be looked up by id, or rows can be read into a TownCityDto. Every
 * method opens a fresh database through a DBhelper built from the package version code and closes
 * it before returning, so the only shared state is the Context. AddTownDetail passes its array to
 * insertMultipleRecords, which inserts all objects in one transaction. The readers copy each
 * matching row into one DTO, so the last row read is the one returned.
 */
package com.info.dbHandl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dto.TownCityDto;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TownCityAccessFunction {
	Context context;
	
	public TownCityAccessFunction(Context context) {
		this.context=context;
	}
	/**
	 * Appends rows only and deletes nothing first; when replacing the data, clear the table with
	 * deleteAllTowndata before this.
	 */
	public void AddTownDetail(JSONArray jsarray) 
	{
		Log.e("add emp data.... ", "add emp data.......");
		insertMultipleRecords(jsarray, "table_towncity");
	}

	public void deleteAllTowndata()
	{
		int versionCode=0;
		try {
			// If the package is not found, versionCode stays 0 and that value still reaches the
			// helper.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		DBhelper dbHandler= new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dbHandler.getWritableDatabase();

		// A null where clause deletes every row; the count is only logged.
		int deletedRows=db.delete("table_towncity", null, null);
		Log.e("Deleted login", "Yes======delete====="+deletedRows);

		db.close();

	}
	
	/**
	 * Returns TownCityName of the matching row, or of the last one if several match, or null when
	 * none matches.
	 */
	public String getTownName(String selectedTownid)
	{
		String townName=null;
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dBhelper = new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dBhelper.getReadableDatabase();
		// Integer.valueOf parses the id before it is put into the SQL text, so "12" gives
		// TownCityId=12, while null or non-numeric input throws NumberFormatException before the
		// query runs.
		String selectQuery = "SELECT * FROM table_towncity where TownCityId="+Integer.valueOf(selectedTownid);
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			 
            do {
            	townName=cursor.getString(cursor.getColumnIndex("TownCityName"));	

            } while (cursor.moveToNext());
		}
		
		db.close();
		cursor.close();
		
		return townName;
	}


	/**
	 * Reads every row of table_towncity into one DTO. Each row overwrites the fields set by the
	 * previous one, so two rows A and B leave B's values, and an empty table gives a DTO with no
	 * setter called.
	 */
	public TownCityDto getAllTownData()
	{
		TownCityDto dto= new TownCityDto();
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dBhelper = new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dBhelper.getReadableDatabase();
		Log.e("==========company id=========", "===GET DATA===");
		String selectQuery = "SELECT * FROM table_towncity";
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {

			do {
				dto.setTownCityId(cursor.getInt(cursor.getColumnIndex("TownCityId")));
				dto.setAddressLine(cursor.getString(cursor.getColumnIndex("AddressLine")));
				dto.setCity(cursor.getString(cursor.getColumnIndex("City")));
				dto.setCountry(cursor.getString(cursor.getColumnIndex("Country")));
				dto.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
				dto.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
				dto.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")));
				dto.setPhone(cursor.getString(cursor.getColumnIndex("Phone")));
				dto.setState(cursor.getString(cursor.getColumnIndex("State")));
				dto.setTownCityAlias(cursor.getString(cursor.getColumnIndex("TownCityAlias")));
				dto.setTownCityLogo(cursor.getString(cursor.getColumnIndex("TownCityLogo")));
				dto.setTownCityName(cursor.getString(cursor.getColumnIndex("TownCityName")));

				dto.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
				dto.setZipCode(cursor.getString(cursor.getColumnIndex("ZipCode")));

			} while (cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return dto;

	}

	/**
	 * Works like getAllTownData but only for rows whose TownCityId equals the bound argument; the
	 * match count is logged, and no match returns an untouched DTO.
	 */
	public TownCityDto getAllTownDtoData(String towncityid)
	{
		TownCityDto dto= new TownCityDto();
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dBhelper = new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dBhelper.getReadableDatabase();
		Log.e("==========company id=========", "===database==" + towncityid);
		String selectQuery = "SELECT * FROM table_towncity where TownCityId=?";
		// The id is bound as a parameter rather than placed in the SQL text; a null argument
		// becomes the text "null".
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(towncityid)});
		Log.e("==========cursor ========", "===count====="+cursor.getCount());
		if (cursor.moveToFirst()) {

			do {
				dto.setTownCityId(cursor.getInt(cursor.getColumnIndex("TownCityId")));
				dto.setAddressLine(cursor.getString(cursor.getColumnIndex("AddressLine")));
				dto.setCity(cursor.getString(cursor.getColumnIndex("City")));
				dto.setCountry(cursor.getString(cursor.getColumnIndex("Country")));
				dto.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
				dto.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
				dto.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")));
				dto.setPhone(cursor.getString(cursor.getColumnIndex("Phone")));
				dto.setState(cursor.getString(cursor.getColumnIndex("State")));
				dto.setTownCityAlias(cursor.getString(cursor.getColumnIndex("TownCityAlias")));
				dto.setTownCityLogo(cursor.getString(cursor.getColumnIndex("TownCityLogo")));
				dto.setTownCityName(cursor.getString(cursor.getColumnIndex("TownCityName")));

				dto.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
				dto.setZipCode(cursor.getString(cursor.getColumnIndex("ZipCode")));

			} while (cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return dto;

	}
	
	/**
	 * Inserts each JSONObject of jsarray into tblname, one row per object, using the JSON keys as
	 * column names, all in a single transaction. A failure on one object is caught and logged
	 * inside the loop, so the remaining objects are still inserted and committed together.
	 */
	public void insertMultipleRecords(JSONArray jsarray,String tblname) {

		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		
		DBhelper dbHandler= new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		
		db.beginTransaction();
		DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, tblname);

		try {
			for (int i = 0; i < jsarray.length(); ++i) 
			{
				// Clears the bindings from the previous row; without this, a key absent from this
				// object would reuse the last value.
				ih.prepareForInsert();
				try {
					JSONObject jsObject = jsarray.getJSONObject(i);
					Iterator<String> iter = jsObject.keys();
					// each JSON key is bound to the column of the same name
					while (iter.hasNext()) 
					{
						String columnName = iter.next();
						try
						{
							// Numbers, booleans and JSON null are all turned into text here, with
							// null becoming "null"; only an empty string is left unbound.
							String value = jsObject.get(columnName).toString();
							Log.e("===========", "===column name=="+columnName+"==value=="+value);
				
							if(value != null && !(value.equals("")))
							{

								ih.bind(ih.getColumnIndex(columnName), value);
								
							}
						}
						catch (JSONException e) 
						{
							Log.e("Exception", e.toString());
						}
					}
					// Inserts the row using the bound values; the returned row id is discarded.
					ih.execute();
				} 
				catch (Exception e) 
				{
					try
					{
						Log.e("Exception", e.toString());
					}
					catch (Exception e1) 
					{
					}
				}

			}
			// Marks the batch for commit; an exception outside the per-object catch skips this
			// line, and endTransaction then rolls back all inserts made by the call.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// Always runs: it closes the insert helper, ends the transaction (which commits or
			// rolls back), and then closes the database.
			ih.close();
			db.endTransaction();
			db.close();
		}
	}
	
}
