/*
 * Defines the SQLite helper for the database named TrafficNeighbourhood and the schema of six
 * tables: images, complaints, SOS and quick-call numbers, emergency contacts, and help numbers.
 * The constructor ignores its name argument and always opens DATABASE_NAME at the version it is
 * given. onCreate builds every table with IF NOT EXISTS, which lets onUpgrade call it again after
 * dropping only the image table.
 */
package com.info.dbHandl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDbHandeler extends SQLiteOpenHelper{
	
	
	//*************emergency symbol ***********************
	public static final String TABLE_NAME="SOS_Table";
	public static final String TABLE_QUICK_CALL="Quick_call_Table";
	/**
	 * These column names are used only by the emergency contact table built in onCreate.
	 */
	public static final String KEY_SEQ_NO="SeqNo";
	public static final String KEY_CONTACT_NO="ContactNo";
	public static final String KEY_CONTACT_ID="ContactId";
	public static final String KEY_TOWNCITY_ID="TownCityId";
	public static final String KEY_DESIGNATION="Designation";
	public static final String KEY_CONTACT_NAME="Name";
	
	public static final String KEY_ID="Id";
	
	
	public static final String  TABLE_HELP_NUMBER="help_number_Table";
	
	
	public static final String DATABASE_Image_TABLE="ImageTable";
	public static final String DATABASE_NAME="TrafficNeighbourhood";
	//*****complaint *****
	public static final String TABLE_COMPLAINT="complaint";
		//**********university contact directory******************
	public static final String TABLE_EMERGENCY_CONTACT="table_university_contact_directory";
	Context context;
	public MyDbHandeler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The name parameter is not passed on; DATABASE_NAME is used instead, so every instance
		// opens the same database file.
		super(context, DATABASE_NAME, factory, version);
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String createemergencyContact_Detail="create table IF NOT EXISTS "+TABLE_EMERGENCY_CONTACT+" ("+KEY_ID+" INTEGER PRIMARY KEY,"+KEY_CONTACT_ID+" integer,"+KEY_CONTACT_NAME+" text,"+KEY_CONTACT_NO+" text,"+KEY_TOWNCITY_ID+" integer,"+KEY_DESIGNATION+" text,"+KEY_SEQ_NO+" integer)";

		
		//Image Table Creation......
		String createImage_Detail="create table IF NOT EXISTS "+DATABASE_Image_TABLE+" ( id INTEGER PRIMARY KEY ,Description text,CorpDate text,CorpTime text,lat text,longi text," +
				"ImageName text,ContactInfo text,VideoName text,AudioName text,UserId text," +
				"TownCityId text,CateId text)";
					
		// Has the same columns as the image table plus Complaintid, which defaults to 0 when an
		// insert leaves it out.
		String createComplaint_Detail="create table IF NOT EXISTS "+TABLE_COMPLAINT+" ( id INTEGER PRIMARY KEY ,Description text,CorpDate text,CorpTime text,lat text,longi text," +
		"ImageName text,ContactInfo text,VideoName text,AudioName text,UserId text," +
		"TownCityId text,CateId text,Complaintid text default 0)";
		
		String create_SOS_Tables="create table IF NOT EXISTS "+TABLE_NAME+" (id Integer primary key,contactNo text)";	
		String create_Quick_call_Tabley="create table IF NOT EXISTS "+TABLE_QUICK_CALL+" (id Integer primary key,contactNo text)";	
		
		String create_help_number= "create table IF NOT EXISTS "+TABLE_HELP_NUMBER+" (HelpMaster_ID INTEGER PRIMARY KEY,UserId INTEGER,HelpNo text,TownCityId INTEGER,HelpTypeName text)";
		
		
		
		db.execSQL(createImage_Detail);
		db.execSQL(createComplaint_Detail);
		
		db.execSQL(create_SOS_Tables);
		
		db.execSQL(createemergencyContact_Detail);
		db.execSQL(create_Quick_call_Tabley);
		db.execSQL(create_help_number);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the image table is dropped, so its rows are lost on an upgrade; the other tables
		// already exist and keep their rows, because onCreate's IF NOT EXISTS skips them.
		db.execSQL("DROP TABLE IF EXISTS "+DATABASE_Image_TABLE);
		onCreate(db);
	}

}
