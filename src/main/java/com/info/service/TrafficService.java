/*
 * Stores and reads two SQLite tables of image records, ImageTable and complaint, through
 * MyDbHandeler. Each method looks up the app's versionCode (0 if the lookup fails), builds a new
 * handler with it, opens the database, does one insert, query or delete and closes it again, so no
 * connection stays open between calls. Complaint rows carry a Complaintid and are listed per user
 * with the newest first, while ImageTable rows are listed in full.
 */
package com.info.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.info.dbHandl.MyDbHandeler;
import com.info.dto.ImageDto;

import java.util.ArrayList;

public class TrafficService {

	/**
	 * Shared by both list methods and reassigned on each call.
	 */
	Cursor cursor;
	Context context;

	public TrafficService(Context context) {
		this.context = context;

	}

	public void Add(ImageDto imgDto) {

		// Passed as the fourth argument to MyDbHandeler; it stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();

		ContentValues values = new ContentValues();

		// Column names must match the table; VideoName comes from getVedioName and AudioName from
		// getAudioPath.
		values.put("Description", imgDto.getDescription());
		values.put("CorpDate", imgDto.getCorpDate());
		values.put("CorpTime", imgDto.getCorpTime());
		values.put("lat", imgDto.getLat());
		values.put("longi", imgDto.getLongi());
		values.put("ImageName", imgDto.getImageName());
		values.put("ContactInfo", imgDto.getContactInfo());
		values.put("VideoName", imgDto.getVedioName());
		values.put("CateId", imgDto.getCateID());
		values.put("AudioName", imgDto.getAudioPath());
		values.put("UserId", imgDto.getUserId());
		values.put("TownCityId", imgDto.getTownCityId());
		// SQLiteDatabase.insert returns the new row id or -1 on error, which is only logged.
		long i = db.insert("ImageTable", null, values);
		Log.e("Insert!", i + "");
		db.close();
	}

	/**
	 * Returns every ImageTable row with no filter or order; an empty table gives an empty list.
	 */
	public ArrayList<ImageDto> ListCorp() {

		ArrayList<ImageDto> imgArrayList = new ArrayList<ImageDto>();
		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();

		cursor = db.query("ImageTable", null, null, null, null, null, null);
		// Both the count check and moveToFirst must pass before any row is read.
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {

					ImageDto imgDto = new ImageDto();
					imgDto.setId(cursor.getInt(cursor.getColumnIndex("id")));
					imgDto.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					imgDto.setCorpDate(cursor.getString(cursor.getColumnIndex("CorpDate")));
					imgDto.setCorpTime(cursor.getString(cursor.getColumnIndex("CorpTime")));
					imgDto.setLat(cursor.getString(cursor.getColumnIndex("lat")));
					imgDto.setLongi(cursor.getString(cursor.getColumnIndex("longi")));
					imgDto.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
					imgDto.setContactInfo(cursor.getString(cursor.getColumnIndex("ContactInfo")));
					imgDto.setVedioName(cursor.getString(cursor.getColumnIndex("VideoName")));
					imgDto.setAudioPath(cursor.getString(cursor.getColumnIndex("AudioName")));
					imgDto.setCateID(cursor.getString(cursor.getColumnIndex("CateId")));
					imgDto.setUserId(cursor.getString(cursor.getColumnIndex("UserId")));
					imgDto.setTownCityId(cursor.getString(cursor.getColumnIndex("TownCityId")));
					imgArrayList.add(imgDto);
				} while (cursor.moveToNext());
			}
		}
		db.close();
		cursor.close();
		return imgArrayList;
	}

	/**
	 * Deletes the row whose id matches; an unknown id deletes nothing and logs 0.
	 */
	public void DeleteCorp(int id) {
		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();
		long i = db.delete("ImageTable", "id=?", new String[] { id + "" });
		Log.e("Deleted!", i + "");
		db.close();
	}

	public void DeleteAllCorp() {
		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();
		// A null where clause removes every row, and the returned count is the number deleted.
		long count = db.delete("ImageTable", null, null);
		Log.e("no. of deleted records", count + "");
		db.close();
	}

	/**
	 * Same columns as Add plus Complaintid, written to the complaint table.
	 */
	public void AddComplaint(ImageDto imgDto) {

		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("Description", imgDto.getDescription());
		values.put("CorpDate", imgDto.getCorpDate());
		values.put("CorpTime", imgDto.getCorpTime());
		values.put("lat", imgDto.getLat());
		values.put("longi", imgDto.getLongi());
		values.put("ImageName", imgDto.getImageName());
		values.put("ContactInfo", imgDto.getContactInfo());
		values.put("VideoName", imgDto.getVedioName());
		values.put("CateId", imgDto.getCateID());
		values.put("AudioName", imgDto.getAudioPath());
		values.put("Complaintid", imgDto.getComplaintid());
		values.put("UserId", imgDto.getUserId());
		values.put("TownCityId", imgDto.getTownCityId());
		long i = db.insert("complaint", null, values);
		Log.e("Insert! complaint", i + "");
		db.close();
	}

	/**
	 * Lists one user's complaints by UserId in descending id order, so ids 3, 7 and 5 come back as
	 * 7, 5, 3.
	 */
	public ArrayList<ImageDto> ListSendedComplaint(String userid) {

		ArrayList<ImageDto> imgArrayList = new ArrayList<ImageDto>();


		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		SQLiteDatabase db = handeler.getReadableDatabase();
    	String selectQuery = "SELECT * FROM complaint where UserId =? ORDER BY id DESC";

		Log.e("select Query for EmpId", selectQuery);
		// The user id is bound as a parameter rather than joined into the SQL.
		cursor =  db.rawQuery(selectQuery, new String[] { String.valueOf(userid) });
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {

					ImageDto imgDto = new ImageDto();
					imgDto.setId(cursor.getInt(cursor.getColumnIndex("id")));
					imgDto.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
					imgDto.setCorpDate(cursor.getString(cursor.getColumnIndex("CorpDate")));
					imgDto.setCorpTime(cursor.getString(cursor.getColumnIndex("CorpTime")));
					imgDto.setLat(cursor.getString(cursor.getColumnIndex("lat")));
					imgDto.setLongi(cursor.getString(cursor.getColumnIndex("longi")));
					imgDto.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
					imgDto.setContactInfo(cursor.getString(cursor.getColumnIndex("ContactInfo")));
					imgDto.setVedioName(cursor.getString(cursor.getColumnIndex("VideoName")));
					imgDto.setAudioPath(cursor.getString(cursor.getColumnIndex("AudioName")));
					imgDto.setCateID(cursor.getString(cursor.getColumnIndex("CateId")));
					imgDto.setComplaintid(cursor.getString(cursor.getColumnIndex("Complaintid")));
					imgDto.setUserId(cursor.getString(cursor.getColumnIndex("UserId")));
					imgDto.setTownCityId(cursor.getString(cursor.getColumnIndex("TownCityId")));
					imgArrayList.add(imgDto);
				} while (cursor.moveToNext());
			}
		}
		db.close();
		cursor.close();
		return imgArrayList;
	}

	/**
	 * Removes one complaint by id; the id is logged before the delete.
	 */
	public void DeleteSendedComplaint(int id) {

		int versionCode = 0;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.e("============","=======delete id====="+id);
		MyDbHandeler handeler = new MyDbHandeler(this.context, null, null, versionCode);
		SQLiteDatabase db = handeler.getWritableDatabase();
		long i = db.delete("complaint", "id=?", new String[] { id + "" });
		Log.e("Deleted!", i + "");
		db.close();
	}

}
