/*
 * Stores staff records from JSON arrays in the local table_staff and reads them back. Rows can be
 * bulk inserted, wiped, copied into one StaffDto, or have their profile image changed. Each method
 * opens its own database through a DBhelper built from the package version code and closes it
 * before returning, so calls share nothing but the Context. AddStaffDetail hands its array to
 * insertMultipleRecords, which inserts all of the array's objects in one transaction.
 */
package com.info.dbHandl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dto.StaffDto;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffAccessFunction {
	Context context;
	
	public StaffAccessFunction(Context context) {
		this.context=context;
	}
	/**
	 * Only inserts, so rows already in table_staff stay; to replace the table, call
	 * deleteAllStaffdata before this.
	 */
	public void AddStaffDetail(JSONArray jsarray) 
	{
		Log.e("add staff data", "add staff data");
		insertMultipleRecords(jsarray, "table_staff");
	}
	
	
	public void deleteAllStaffdata()
	{
		int versionCode=0;
		try {
			// If the package lookup fails, versionCode keeps its 0 and the helper is still built
			// with it.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dbHandler= new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		
		// With null arguments, delete removes all rows and returns how many were removed.
		int deletedRows=db.delete("table_staff", null, null);
		Log.e("Deleted login", "Yes======delete====="+deletedRows);
		
		db.close();
		
	}

	/**
	 * Copies each row of table_staff into the same DTO, so after the loop it holds the last row
	 * read; with no rows, it comes back with no setter called.
	 */
	public StaffDto getAllStaffData()
	{
		StaffDto dto= new StaffDto();
		
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		DBhelper dBhelper = new DBhelper(context, null, null,versionCode);
		SQLiteDatabase db = dBhelper.getReadableDatabase();
		Log.e("======staff data=======", "===GET DATA===");
		String selectQuery = "SELECT * FROM table_staff";
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e("cursor count", "cursor count: "+cursor.getCount());
		// The cursor count is logged before moving; moveToFirst returns false on an empty table
		// and skips the loop.
		if (cursor.moveToFirst()) {
			 
            do {
            	dto.setTownCityId(cursor.getInt(cursor.getColumnIndex("TownCityId")));
            	dto.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
            	dto.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            	dto.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
            	dto.setEmployeeId(cursor.getInt(cursor.getColumnIndex("EmployeeId")));
            	dto.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
            	dto.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
            	Log.e("EmployeeProfileImage", "EmployeeProfileImage "+cursor.getString(cursor.getColumnIndex("ProfileImage")));
            	dto.setProfileImage(cursor.getString(cursor.getColumnIndex("ProfileImage")));
            	dto.setUserId(cursor.getInt(cursor.getColumnIndex("UserId")));
            	dto.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")));
            	dto.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
            	dto.setDepartmentId(cursor.getInt(cursor.getColumnIndex("DepartmentId")));
            	dto.setDesignationId(cursor.getInt(cursor.getColumnIndex("DesignationId")));
            	dto.setDesignationName(cursor.getString(cursor.getColumnIndex("DesignationName")));
            	
            } while (cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return dto;
		
	}
	
	
	/**
	 * Inserts each JSONObject of the array into tblname, using its keys as column names, all in
	 * one transaction. An error on one object is logged and drops only that object, while
	 * setTransactionSuccessful still marks the rest for commit.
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
				// Resets the previous object's bindings, so a key missing from this object does
				// not inherit the last row's value.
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

							// Every value is bound as text; a JSON null arrives as the string
							// "null" and is bound, because only empty strings are skipped.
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
			// Runs after the loop; if something outside the per-object catch throws first, this is
			// skipped and endTransaction rolls back the whole batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// Runs on every path, closing the helper first, then ending the transaction, then
			// closing the database.
			ih.close();
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Updates ProfileImage for all rows whose UserId matches, using bound parameters; a null uid
	 * binds NULL, which equals no row, so nothing changes.
	 */
	public void updateStaffProfileImage(Integer uid,String profileImage)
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
		db.execSQL("UPDATE table_staff SET ProfileImage=? WHERE UserId=?", new Object[]{profileImage, uid});
		db.close();
		
	}
}
