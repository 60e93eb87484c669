/*
 * Keeps a local SQLite copy of member records in table_member. JSON arrays are inserted row by
 * row, and the table can be wiped, read back into a single MemberDto, or have one column updated.
 * Each public method builds its own DBhelper from the app's version code, opens the database, does
 * one operation and closes it, so nothing is held between calls except the Context.
 * AddMemberDetail hands its array to insertMultipleRecords, which writes all of the array's
 * objects inside one transaction. Both readers copy each row into the same DTO, so the DTO ends up
 * holding the last row returned.
 */
package com.info.dbHandl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dto.MemberDto;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberAccessFunction {
	/**
	 * Set once in the constructor and used only to read the package version code and to build the
	 * database helper.
	 */
	Context context;
	
	public MemberAccessFunction(Context context) {
		this.context=context;
	}
	/**
	 * Only inserts and never deletes, so rows already in table_member stay; to replace the data,
	 * call deleteAllMemberdata before this.
	 */
	public void AddMemberDetail(JSONArray jsarray) 
	{
		Log.e("add emp data.... ", "add emp data.......");
		
		insertMultipleRecords(jsarray, "table_member");
	}
	
	
	public void deleteAllMemberdata()
	{
		int versionCode=0;
		try {
			// The installed version code is passed to the helper as its version; if the package
			// lookup fails, versionCode keeps its 0 and that is still passed on.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dbHandler= new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		
		// A null where clause deletes every row; the returned count is only logged.
		int deletedRows=db.delete("table_member", null, null);
		Log.e("Deleted login", "Yes======delete====="+deletedRows);
		
		db.close();
		
	}

	/**
	 * Reads every row of table_member and copies each one into the same DTO, so with rows A then B
	 * the result holds B's fields; an empty table returns a DTO on which no setter was called.
	 */
	public MemberDto getAllMemberData()
	{
		MemberDto dto= new MemberDto();
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dBhelper = new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dBhelper.getReadableDatabase();
		Log.e("==========company id=========", "===GET DATA===");
		String selectQuery = "SELECT * FROM table_member";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// moveToFirst returns false for an empty result, which skips the loop; the do-while then
		// visits each remaining row in turn.
		if (cursor.moveToFirst()) {
			 
            do {
            	// Columns are looked up by name, so the order of columns in the table does not
            	// matter here.
            	dto.setMemberId(cursor.getInt(cursor.getColumnIndex("MemberId")));
            	dto.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
            	dto.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            	dto.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
            	dto.setTownCityId(cursor.getInt(cursor.getColumnIndex("TownCityId")));
            	dto.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
            	dto.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
            	Log.e("memberProfileImage", "memberProfileImage "+cursor.getString(cursor.getColumnIndex("ProfileImage")));
            	dto.setProfileImage(cursor.getString(cursor.getColumnIndex("ProfileImage")));
            	dto.setUserId(cursor.getInt(cursor.getColumnIndex("UserId")));
            	dto.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")));
            	dto.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
            	dto.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
            	
            } while (cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return dto;
		
	}
	
	/**
	 * Does the same copy as getAllMemberData, but only for rows whose TownCityId and MemberId
	 * equal the two arguments, which are passed as bound parameters; if several rows match the
	 * last one wins, and no match gives an untouched DTO.
	 */
	public MemberDto getAllMemberDtoData(String townCityId,String memberId)
	{
		MemberDto dto= new MemberDto();
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dBhelper = new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dBhelper.getReadableDatabase();
		Log.e("==========company id=========", "===database==="+townCityId+"==="+memberId);
		String selectQuery = "SELECT * FROM table_member where TownCityId=? AND MemberId=?";
		// String.valueOf turns a null argument into the text "null" before it is bound.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(townCityId), String.valueOf(memberId)});
		Log.e("==========cursor ========", "===count====="+cursor.getCount());
		if (cursor.moveToFirst()) {
			 
            do {
            	dto.setMemberId(cursor.getInt(cursor.getColumnIndex("MemberId")));
            	dto.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
            	dto.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            	dto.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
            	dto.setTownCityId(cursor.getInt(cursor.getColumnIndex("TownCityId")));
            	dto.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
            	dto.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
            	dto.setProfileImage(cursor.getString(cursor.getColumnIndex("ProfileImage")));
            	dto.setUserId(cursor.getInt(cursor.getColumnIndex("UserId")));
            	dto.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")));
            	dto.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
            	dto.setUpdatedDate(cursor.getString(cursor.getColumnIndex("UpdatedDate")));
            	
            } while (cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return dto;
		
	}
	
	/**
	 * Writes each JSONObject of jsarray as one row of tblname, binding each key to the column of
	 * that name. All rows run in one transaction and are committed together at endTransaction; a
	 * failure while building or executing one object is caught and logged inside the loop, so only
	 * that object is lost and the rest still commit.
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
				// Clears the bindings left by the previous object so that values don't carry over
				// from one row to the next.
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

							// toString turns numbers and booleans into text and a JSON null into
							// the text "null", so every value is bound as a string.
							String value = jsObject.get(columnName).toString();
							
							Log.e("===========", "===column name=="+columnName+"==value=="+value);
							
							// Empty strings are skipped, which leaves that column unbound for this
							// row.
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
					// Runs the insert with whatever was bound; the row id it returns is not used.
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
			// Reached only when the loop finishes without an exception escaping it; without this
			// mark, endTransaction would roll back every insert made by this call.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// The insert helper is closed before the transaction ends, and the database is closed
			// last, on both the normal path and the exception path.
			ih.close();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Sets ProfileImage on every row whose UserId equals uid, with both values bound as
	 * parameters; if no row matches, nothing changes, and the number of changed rows is not
	 * reported.
	 */
	public void updateMemberProfileImage(Integer uid,String profileImage)
	{
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		
		Log.e("update profile", "update profile");
		DBhelper dbHandler= new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		db.execSQL("UPDATE table_member SET ProfileImage=? WHERE UserId=?", new Object[]{profileImage, uid});
		db.close();
		
	}
}
