/*
 * Stores and reads local SQLite data for SMS contacts, categories and one saved time value. Every
 * public method builds its own DBhelper with the app's version code, runs one operation and closes
 * the database. None of them keeps a connection between calls. insertMultipleRecords copies JSON
 * objects straight onto table columns inside one transaction, and addcategory sends it the
 * category table. getLastTimeVal reads only the first row returned, so keeping just one stored
 * value needs deleteLastTimeVal before AddLastTime.
 */
package com.info.citizencop_neighbourhood;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbHandl.DBhelper;
import com.info.dto.CategoryDto;
import com.info.dto.Contact_DTO;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCityStateFunction {

	/**
	 * Used both for the package-manager version lookup and as the DBhelper context in every
	 * method.
	 */
	Context context;
	public ChangeCityStateFunction(Context context) {
		this.context = context;
	}
	
	/**
	 * Column names come from the JSON keys of each object, so they must match the category table's
	 * columns (see insertMultipleRecords).
	 */
	public void addcategory(JSONArray jsarray){
		
		insertMultipleRecords(jsarray, "category");
	}
	
	public void AddContactForSMS(Contact_DTO cdto){
		String strName = "", strNo = "";
		// A null name or number, or the literal text "null", is stored as an empty string rather
		// than skipped.
		if(cdto.getName() != null && !cdto.getName().equals("null")){
			strName = cdto.getName();
		}
		if(cdto.getNumber() != null && !cdto.getNumber().equals("null")){
			strNo = cdto.getNumber();
		}
		// The version code is passed to DBhelper as the database version; if the package lookup
		// fails, 0 is used.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
	
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("key_con_no", strNo);
		cValues.put("key_con_name", strName);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure; that result is only
		// logged.
		long i = db.insert("table_contact_for_sms", null, cValues);
		Log.e("Insert ContactNo", i+"");
		db.close();
		
	}
	
	/**
	 * Returns true when at least one row has exactly this number in key_con_no.
	 */
	public boolean isContactAlreadyAdded(String scontactNO){
		boolean bcontact = false;
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		String selectQuerty = "select * from table_contact_for_sms where key_con_no=?";
		Log.e("selectQuerty isAlreadyAdded", selectQuerty);
		// String.valueOf turns a null argument into the text "null", which is then matched
		// literally.
		Cursor cursor = db.rawQuery(selectQuerty, new String[] { String.valueOf(scontactNO) });
		
		if(cursor == null || cursor.getCount() == 0){
			bcontact = false;
			db.close();
			cursor.close();
		}else{
			bcontact = true;
			Log.e("data already present", "data already present");
			db.close();
			cursor.close();
		}
		
		return bcontact;
	}
	
	// inserts each JSON object as a row, using its keys as column names
	public void insertMultipleRecords(JSONArray jsarray,String table_name){
		// Each element of jsarray is inserted as one row of table_name, and its keys are used as
		// the column names.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		
		// No row becomes permanent until setTransactionSuccessful runs, so all rows commit
		// together or none do.
		db.beginTransaction();
		
		DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, table_name);
	
		try {
				for(int recordCnt = 0; recordCnt < jsarray.length(); recordCnt++){ 
					
					try{
						// Returning here still runs the finally block, but the transaction was
						// never marked successful, so rows inserted earlier in this call roll
						// back.
						inserter.prepareForInsert();
					}catch(Exception e){
						return;
					}
					
					try{
						JSONObject jsObject = jsarray.getJSONObject(recordCnt);
						// Example: {"CategoryId":3,"CategoryName":"Fire"} binds "3" to CategoryId
						// and "Fire" to CategoryName, because every value is bound as its toString
						// text.
						Iterator<String> iter = jsObject.keys();
					
						while (iter.hasNext()) {
						  String columnName = iter.next();
						  String columnValue = null; 
						  Object columnObject = null;
						
						  try{
							  columnObject = jsObject.get(columnName);
							  columnValue = columnObject.toString();
					
							// An empty string leaves the column unbound for this row;
							// JSONObject.NULL is not skipped, because its text is "null".
							if(columnValue != null && !columnValue.equals("")){
								// A key with no matching column makes getColumnIndex throw; the
								// catch below then skips this object without executing it, and the
								// loop goes on to the next one.
								int bindPosition = inserter.getColumnIndex(columnName);			  
								inserter.bind(bindPosition, columnValue);
							}else{
								// empty values are not bound
								continue;
							}
						 }catch (JSONException je){
							 Log.e("Exception", je.toString());
						  }
					  }
						
					// Runs only after every key of this object has been handled; a failure here
					// drops this one row but keeps the batch.
					inserter.execute();
					}catch (Exception je){
						Log.e("Exception", je.toString());
					}	
				}
					
					// Reached even when some objects failed, so the rows that did insert are
					// committed.
					db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				// Closes the helper, then ends the transaction, which commits or rolls back, then
				// closes the database, on every exit path.
				inserter.close();
				db.endTransaction();
				db.close();
			}
		}
	
	public void deleteAllContactForSMS(){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
	
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// A null where-clause deletes every row; the count is only logged.
		int intDeleted = db.delete("table_contact_for_sms", null, null);
		Log.e("Deleted contact", "Yes"+intDeleted);
		db.close();
	}

	
	public void deleteContactForSMS(Contact_DTO dto){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
	
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// Removes only rows whose number exactly equals the DTO's number.
		int intDeleted = db.delete("table_contact_for_sms", "key_con_no = ?", new String[] { dto.getNumber() });
		Log.e("Deleted contact", "Yes"+intDeleted);
		db.close();
	}
	

	
	public void deleteAllCategory(){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
	
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// Empties the category table; both log lines report the same count.
		int intDeleted = db.delete("category", null, null);
		Log.e("Deleted", "Yes"+intDeleted);
		
		Log.e("Deleted Subcategory", "Yes"+intDeleted);
		
		db.close();
	}
	
	/**
	 * Returns one Contact_DTO per row in cursor order; an empty table gives an empty list.
	 */
	public ArrayList<Contact_DTO> getAllContact(){

		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
				
		ArrayList<Contact_DTO> selectedList = new ArrayList<Contact_DTO>();
		DBhelper dbmgr = new DBhelper(context, null, null, versionCode);
		SQLiteDatabase db = dbmgr.getReadableDatabase();
		String selectQuery = "SELECT * FROM table_contact_for_sms";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// moveToFirst is false for an empty result, so the loop body never runs.
		if (cursor.moveToFirst()) {
			do {
				Contact_DTO contactDto = new Contact_DTO();
				
				contactDto.setName(cursor.getString(cursor.getColumnIndex("key_con_name")));
				contactDto.setNumber(cursor.getString(cursor.getColumnIndex("key_con_no")));
				
				selectedList.add(contactDto);
				
			} while (cursor.moveToNext());
		}
			
		db.close();
		cursor.close();
		
		Log.e("List Size in getallContact", selectedList.size()+"");
		
		return selectedList;
	}
	
	/**
	 * Returns true when TABLE_NAME has at least one row.
	 */
	public boolean isRecordAvailable(String TABLE_NAME) {
		
		boolean isAvailable = false;
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbmgr = new DBhelper(context, null, null, versionCode);
		
		SQLiteDatabase db = dbmgr.getReadableDatabase();

		// The name is joined directly into the SQL, so it must be a plain table identifier.
		String selectQuery = "select * from "+ TABLE_NAME;
		
		Log.e("isRecordAvailable", TABLE_NAME);
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor != null && cursor.getCount() != 0){
			isAvailable = true;
		}else{
			isAvailable = false;
			db.close();
			cursor.close();
		}
		// if returns true meaning table has record
		
		return isAvailable;
	}
	
	/**
	 * Reads every category row and maps the CategoryId, CategoryName, CreatedDate and IsActive
	 * columns by name.
	 */
	public ArrayList<CategoryDto> getAllcategoryByCompany(){
		
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ArrayList<CategoryDto> selectedList = new ArrayList<CategoryDto>();
		DBhelper dbmgr = new DBhelper(context, null, null, versionCode);
		SQLiteDatabase db = dbmgr.getReadableDatabase();
		String selectQuery = "SELECT * FROM category";
		Log.e("SQL :", selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		Log.e("cursor.size for subcategory", cursor.getColumnCount()+"");
		
		if (cursor.moveToFirst()) {
			do {
				CategoryDto dto = new CategoryDto();
				
				dto.setCategoryId(cursor.getInt(cursor.getColumnIndex("CategoryId")));
				dto.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
				dto.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
				dto.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")));
				
				selectedList.add(dto);
				
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		Log.e("List Size in getall state", selectedList.size()+"");
		return selectedList;
	}
	
	/**
	 * Returns the number of rows in the category table.
	 */
	public int getAllcategoryCount(){
		
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbmgr = new DBhelper(context, null, null, versionCode);
		SQLiteDatabase db = dbmgr.getReadableDatabase();
		String selectQuery = "SELECT * FROM category";
		Log.e("SQL :", selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);
		int count = cursor.getCount();
		
		Log.e("cursor.size for subcategory", cursor.getCount()+"");
		
		return count;
	}
	
	public void deleteLastTimeVal(){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
	
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// Clears every stored time value, leaving the table empty for the next AddLastTime.
		int intDeleted = db.delete("table_last_time_val", null, null);
		Log.e("Deleted Last Time", "Yes"+intDeleted);
		db.close();
	}
	
	
	/**
	 * Adds a new row without removing existing ones; call deleteLastTimeVal first to keep a single
	 * value.
	 */
	public void AddLastTime(long ltimeVal){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.e("time val at insert", ltimeVal+"");
		DBhelper dbHandler = new DBhelper(context, null, null, versionCode);
	
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("last_time_val", ltimeVal);
		long i = db.insert("table_last_time_val", null, cValues);
		Log.e("Insert LastTime Val", i+"");
		
		
		String selectQuery = "SELECT * FROM table_last_time_val";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()){
		
			String stimeVal = cursor.getString(cursor.getColumnIndex("last_time_val"));
		
		}
		cursor.close();
		db.close();
		Log.e("call for Last time.... ", "call for Last time.....");
	}
	
	/**
	 * Returns 0 when the table is empty; otherwise it returns the first row's value.
	 */
	public long getLastTimeVal(){
		long ltimeVal = 0;
		
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		DBhelper dbmgr = new DBhelper(context, null, null, versionCode);
		SQLiteDatabase db = dbmgr.getReadableDatabase();
		String selectQuery = "SELECT * FROM table_last_time_val";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor != null){
			if(cursor.getCount() == 0){
				Log.e("cursor ==null me", "cursor ==null me");
			}else{
				
				if(cursor.moveToFirst()){
					Log.e("cursor.move(0)me", "cursor.move(0)me");
					
					String stimeVal = cursor.getString(cursor.getColumnIndex("last_time_val"));
					// The value is read as text and parsed; a stored value that is not numeric
					// makes parseLong throw out of this method.
					ltimeVal = Long.parseLong(stimeVal);
					
					Log.e("time val at get..", ltimeVal+"" );
				}
				
				Log.e("cursor.getcount.. for lasttimeval", cursor.getCount()+"" );
				cursor.close();
				db.close();
			}
		}
		
		return ltimeVal;
	}
}
