/*
 * Opens a separate database, LakDBLatLongNeighbourhood, with a geofencing table of text lat_long
 * values and a message_send table. The name argument is ignored. onUpgrade only re-runs onCreate,
 * so existing tables and rows survive and only missing tables are created.
 */
package com.info.dbHandl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GpsDBhandler extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "LakDBLatLongNeighbourhood";

	public static final String TABLE_NAME = "geofencingtb";
	public static final String KEY_LAT_LONG = "lat_long";
	public static final String ID = "id";
	/**
	 * Position of the id column in geofencingtb, which is declared first below.
	 */
	public static final int COLUMN_ID = 0;

	public static final String TABLE_MESSAGE_SEND = "message_send";

	public GpsDBhandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DATABASE_NAME, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String createtable_geofencing = "create table IF NOT EXISTS " 
				+ TABLE_NAME
				+ " (" + ID + " INTEGER PRIMARY KEY," + KEY_LAT_LONG + " text)";

		db.execSQL(createtable_geofencing);
		
		// Reuses the ID column name as this table's integer key.
		String createtable_message_send = "create table IF NOT EXISTS "
				+ TABLE_MESSAGE_SEND + " (" + ID + " Integer primary key," + "message" + " text default false)";
		db.execSQL(createtable_message_send);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		onCreate(db);
	}

}
