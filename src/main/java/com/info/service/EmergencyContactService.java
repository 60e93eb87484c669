/*
 * Stores and reads contact-directory rows in table_university_contact_directory through a
 * MyDbHandeler database. Each method looks up the app's versionCode, builds a new handler with it
 * as the database version, opens a writable database, runs one operation and closes it, so no
 * connection is held between calls. AddContact bulk-inserts a JSON array whose keys name the
 * columns, delet removes one town or city's rows, and the two read methods map rows filtered by
 * TownCityId into ThanaContactDto lists, the search also matching a substring of Name or
 * ContactNo.
 */
package com.info.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbHandl.MyDbHandeler;
import com.info.dto.ThanaContactDto;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyContactService 
{
	/**
	 * Holds only the latest query's result; each read method reassigns it and closes it before
	 * returning.
	 */
	Cursor cursor;
    Context context;

	public EmergencyContactService(Context context) {
        this.context = context;
	}

	public void AddContact(JSONArray jsarray) 
	{
		Log.e("Company id in add method  ", "js array===" + jsarray);	
		
		insertMultipleRecords(jsarray, "table_university_contact_directory");
	}

	public void delet(int towncityId) 
	{
        Log.e("Company id in delete ", ""+towncityId);
		
    	// Stays 0 if the package lookup fails, and that 0 is then passed on as the database
    	// version.
    	int version = 0;
        try 
        {
      	  version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) 
      	{
      			e.printStackTrace();
      	}
		MyDbHandeler dbHandler = new MyDbHandeler(context, null, null, version);
		SQLiteDatabase db = dbHandler.getWritableDatabase();

		// The int id is written into the where clause as digits, so no quoting is needed; count is
		// the number of rows removed, 0 when none match.
		int count = db.delete("table_university_contact_directory", "TownCityId="+towncityId, null);

		Log.e("Deleted", "Yes" + count);
		db.close();
	}

	public ArrayList<ThanaContactDto> ListContact(int towncityId) 
	{
		ArrayList<ThanaContactDto> list = new ArrayList<ThanaContactDto>();
		
		
    	int version = 0;
        try 
        {
      	  version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) 
      	{
      			e.printStackTrace();
      	}
		MyDbHandeler handeler = new MyDbHandeler(context, null, null, version);
		SQLiteDatabase db = handeler.getWritableDatabase();
		
		
		// For towncityId 7 the query ends in "where TownCityId=7".
		String selectQuerty = "select * from table_university_contact_directory where TownCityId=" + towncityId;
		Log.e("select query", selectQuerty);
		cursor = db.rawQuery(selectQuerty, null);

		Log.e("" + cursor.getCount(), cursor.getCount() + " in Thana contact service from database :"
		        + "table_university_contact_directory");
		
		// An empty result skips the loop, so the caller gets an empty list rather than null.
		if (cursor.getCount() > 0 ) 
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					ThanaContactDto dto = new ThanaContactDto();
					
					// Each named column must exist in the result, since getColumnIndex returns -1
					// for an unknown name.
					dto.setContactId(cursor.getInt(cursor.getColumnIndex("ContactId")));
					dto.setContactNo(cursor.getString(cursor.getColumnIndex("ContactNo")));
					dto.setName(cursor.getString(cursor.getColumnIndex("Name")));
					dto.setDesignation(cursor.getString(cursor.getColumnIndex("Designation")));
					dto.setSeqNo(cursor.getInt(cursor.getColumnIndex("SeqNo")));
					dto.setTownCityId(cursor.getInt(cursor.getColumnIndex("TownCityId")));
					
					list.add(dto);

				} 
				while (cursor.moveToNext());
			}
		}
		db.close();
		cursor.close();
		Log.e("List size of dto of objects of emerconservice is:", " ----" + list.size());
		
		return list;
	}
	
	
	public ArrayList<ThanaContactDto> searchLikeThisContact(int towncityId, String likethis) 
	{
		ArrayList<ThanaContactDto> list = new ArrayList<ThanaContactDto>();
		
		
    	int version = 0;
        try 
        {
      	  version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) 
      	{
      			e.printStackTrace();
      	}
		MyDbHandeler handeler = new MyDbHandeler(context, null, null, version);
		SQLiteDatabase db = handeler.getWritableDatabase();
		
		
		String selectQuerty = "select * from table_university_contact_directory where TownCityId=" + towncityId+" AND (Name LIKE ? OR ContactNo LIKE ?)";
		// The term is wrapped in % on both sides, so "98" matches any Name or ContactNo containing
		// 98, such as 0998123; the term goes in as a bound argument, so quotes in it cannot break
		// the SQL, but % or _ typed by the user still act as wildcards.
		String pattern = "%" + likethis + "%";
		cursor = db.rawQuery(selectQuerty, new String[] { pattern, pattern });
		
		if (cursor.getCount() > 0 ) 
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					ThanaContactDto dto = new ThanaContactDto();
					
					dto.setContactId(cursor.getInt(cursor.getColumnIndex("ContactId")));
					dto.setContactNo(cursor.getString(cursor.getColumnIndex("ContactNo")));
					dto.setName(cursor.getString(cursor.getColumnIndex("Name")));
					dto.setDesignation(cursor.getString(cursor.getColumnIndex("Designation")));
					dto.setSeqNo(cursor.getInt(cursor.getColumnIndex("SeqNo")));
					dto.setTownCityId(cursor.getInt(cursor.getColumnIndex("TownCityId")));
					
					list.add(dto);

				} 
				while (cursor.moveToNext());
			}
		}
		db.close();
		cursor.close();
		Log.e("List size of dto of objects of ThanaContactDto in thana contact service is:", " ----" + list.size());
		
		return list;
	}
	
	
	/**
	 * Inserts every object of the array as one row inside a single transaction, binding each JSON
	 * key to the column of the same name. A row that fails after preparation is logged and
	 * skipped, while a failure in prepareForInsert returns at once; because
	 * setTransactionSuccessful is then never reached, the finally block rolls back every row
	 * already inserted.
	 */
	public void insertMultipleRecords(JSONArray jsarray, String tableName)
    {
		int version = 0;
        try
        {
      	  version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
      	{
      			e.printStackTrace();
      	}
		
		MyDbHandeler dbHandler = new MyDbHandeler(context, null, null, version);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		db.beginTransaction();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, tableName);
        try
        {
            for (int i = 0; i < jsarray.length(); i++)
            {
                try
                {
                    ih.prepareForInsert();
                }
                catch (Exception e)
                {
                    return;
                }

                try
                {
                    JSONObject jsObject = jsarray.getJSONObject(i);

                    // Each JSON key is used as the column name of the row
                    for (Iterator<String> iter = jsObject.keys(); iter.hasNext(); )
                    {
                        String columnName ="";
                        String value="";

                        columnName = iter.next();
                        try
                        {
                            // JSON null becomes the text "null" and nested objects become their
                            // JSON text; an empty string is not bound, so for
                            // {"Name":"A","Designation":""} only Name gets a value in that row.
                            value = jsObject.get(columnName).toString();
                            Log.e("===========", "===column name=="+columnName+"==value=="+value);
                            if (value != null && !value.equals(""))
                            {
                                // Any exception here other than JSONException skips execute for
                                // this object, so the whole row is dropped and the loop moves to
                                // the next one.
                                ih.bind(ih.getColumnIndex(columnName),value);
                            }
                        }
                        catch (JSONException e1) 	
                        {
                            Log.e("Exception", e1.toString());
                        }
                    }
                    ih.execute();
                }
                catch (Exception e)
                {
                    Log.e("Exception", e.toString());
                }
            }
            // Reached only when the loop finishes without returning, which is what lets
            // endTransaction commit instead of roll back.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            // Runs on every path, the early returns included, so the helper, the transaction and
            // the database are always closed.
            ih.close();
            db.endTransaction();
            db.close();
        }
    }

}
