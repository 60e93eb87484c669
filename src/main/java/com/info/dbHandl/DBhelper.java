/*
 * Opens the SQLite database DBLatLongNeighbourhood and creates six independent tables in it: SMS
 * contacts, category, a last-time value, member, town/city and staff. The constructor ignores its
 * name argument, so every instance uses DATABASE_NAME. The caller's version decides whether the
 * platform runs onUpgrade. onUpgrade drops only the SMS contact table, may reset a survey flag in
 * SharedPreference, and then re-runs onCreate. Because onCreate uses IF NOT EXISTS, that run
 * recreates only the dropped table, empty, and leaves every other table and its rows as they were.
 */
package com.info.dbHandl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.info.comman.SharedPreference;

public class DBhelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "DBLatLongNeighbourhood";
	public static final int VERSION_NO = 1;
	public static final String TABLE_CATEGORY = "category";
	/**
	 * Each table's INTEGER PRIMARY KEY is SQLite's rowid, so an insert that omits it gets the next
	 * id, while an insert repeating an existing id is rejected as a constraint violation.
	 */
	public static final String CATEGORY_ID = "CategoryId";
	public static final String CATEGORY_NAME = "CategoryName";
	public static final String CATEGORY_CREATED_DATE = "CreatedDate";
	public static final String CATEGORY_IS_ACTIVE = "IsActive";
	/**
	 * Used only as the key column of table_last_time_val.
	 */
	public static final String ID = "id";

	public static final String LAST_TIME_VAL = "last_time_val";
	public static final String TABLE_LAST_TIME_VAL = "table_last_time_val";

	public static final String KEY_CON_ID = "key_con_id";
	public static final String KEY_CON_NO = "key_con_no";
	public static final String KEY_CON_NAME = "key_con_name";
	public static final String TABLE_MEMBER = "table_member";
	public static final String TABLE_CONTACT_FOR_SMS = "table_contact_for_sms";

	// Town/City Table
	public static final String TABLE_TOWNCITY = "table_towncity";
	/**
	 * Serves as the primary key of the town/city table and as a plain integer column in the member
	 * and staff tables. Rows link to a town only by equal values, since no foreign key is
	 * declared.
	 */
	public static final String TOWNCITY_ID = "TownCityId";
	public static final String KEY_TOWNCITY_NAME = "TownCityName";
	public static final String KEY_TOWN_PHONE = "Phone";
	public static final String KEY_TOWN_EMAIL = "Email";
	public static final String KEY_TOWN_ADDRESS_LINE = "AddressLine";
	public static final String KEY_TOWN_CITY = "City";
	public static final String KEY_TOWN_ZIP = "ZipCode";
	public static final String KEY_TOWN_STATE = "State";
	public static final String KEY_TOWN_COUNTREY = "Country";
	public static final String KEY_TOWN_LOGO = "TownCityLogo";
	public static final String KEY_TOWN_CREATED_DATE = "CreatedDate";
	public static final String KEY_TOWN_UPDATED_DATE = "UpdatedDate";
	public static final String KEY_IS_ACTIVE_TOWN = "IsActive";
	public static final String KEY_TOWN_ALIAS = "TownCityAlias";
	// Member Table
	public static final String MEMBER_ID = "MemberId";
	public static final String KEY_MEMBER_FIRST_NAME = "FirstName";
	public static final String KEY_MENBER_LAST_NAME = "LastName";
	public static final String KEY_MEMBER_ADDRESS = "Address";
	public static final String KEY_MEMBER_PHONE = "Mobile";
	public static final String KEY_MEMBER_EMAIL = "Email";
	public static final String KEY_MEMBER_CREATED_DATE = "CreatedDate";
	public static final String KEY_MEMBER_UPDATED_DATE = "UpdatedDate";
	public static final String KEY_IS_ACTIVE_MEMBER = "IsActive";
	public static final String USER_ID = "UserId";
	public static final String KEY_MEMBER_PROFILEIMAGE = "ProfileImage";

	// Employee/Staff Details Table
	public static final String TABLE_STAFF = "table_staff";
	public static final String EMP_ID = "EmployeeId";
	public static final String KEY_EMP_FIRST_NAME = "FirstName";
	public static final String KEY_EMP_LAST_NAME = "LastName";
	public static final String KEY_EMP_EMAIL = "Email";
	public static final String KEY_EMP_PHONE_NO = "Mobile";
	public static final String KEY_EMP_ADDRESS = "Address";
	/**
	 * The staff table's date column is "CreateDate", unlike the "CreatedDate" used by the
	 * category, town and member tables, so queries must use the matching constant.
	 */
	public static final String KEY_CREATED_DATE = "CreateDate";
	public static final String KEY_IS_ACTIVE = "IsActive";
	public static final String KEY_EMP_DESIGNATION_ID = "DesignationId";
	public static final String KEY_EMP_DEPARTMRNT_ID = "DepartmentId";
	public static final String KEY_EMP_DESIGNATION_NAME = "DesignationName";
	public static final String KEY_EMP_IMEINo = "ImeiNo";
	public static final String KEY_EMP_PROFILE_IMAGE = "ProfileImage";

	/**
	 * Kept so onUpgrade can write to SharedPreference.
	 */
	Context con;

	public DBhelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name argument is not passed on; DATABASE_NAME is always used.
		super(context, DATABASE_NAME, factory, version);
		con = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every statement uses IF NOT EXISTS so that onCreate can run again from onUpgrade without
		// failing on tables that already exist.
		String createtable_category = "create table IF NOT EXISTS "
				+ TABLE_CATEGORY + " (" + CATEGORY_ID
				+ " INTEGER PRIMARY KEY," + CATEGORY_NAME + " text,"
				+ CATEGORY_CREATED_DATE + " text," + CATEGORY_IS_ACTIVE
				+ " text)";

		String createtable_time_val = "create table IF NOT EXISTS "
				+ TABLE_LAST_TIME_VAL + " (" + ID + " INTEGER PRIMARY KEY,"
				+ LAST_TIME_VAL + " text)";

		String createtable_towncity_Detail = "create table IF NOT EXISTS "
				+ TABLE_TOWNCITY + " (" + TOWNCITY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_TOWNCITY_NAME + " text," + KEY_TOWN_PHONE + " text,"
				+ KEY_TOWN_EMAIL + " text," + KEY_TOWN_ADDRESS_LINE + " text,"
				+ KEY_TOWN_CITY + " text," + KEY_TOWN_STATE + " text,"
				+ KEY_TOWN_ZIP + " text," + KEY_TOWN_COUNTREY + " text,"
				+ KEY_TOWN_LOGO + " text," + KEY_TOWN_CREATED_DATE + " text,"
				+ KEY_TOWN_UPDATED_DATE + " text," + KEY_IS_ACTIVE_TOWN
				+ " text," + KEY_TOWN_ALIAS + " text)";

		// Dates, IsActive and phone numbers are stored as text; only the keys and the TownCityId
		// and UserId links are integers.
		String createtable_member_Detail = "create table IF NOT EXISTS "
				+ TABLE_MEMBER + " (" + MEMBER_ID + " INTEGER PRIMARY KEY,"
				+ KEY_MEMBER_FIRST_NAME + " text," + KEY_MENBER_LAST_NAME
				+ " text," + KEY_MEMBER_ADDRESS + " text," + KEY_MEMBER_PHONE
				+ " text," + KEY_MEMBER_EMAIL + " text,"
				+ KEY_MEMBER_CREATED_DATE + " text," + KEY_MEMBER_UPDATED_DATE
				+ " text," + KEY_IS_ACTIVE_MEMBER + " text," + TOWNCITY_ID
				+ " integer," + KEY_MEMBER_PROFILEIMAGE + " text," + USER_ID
				+ " integer)";

		String createtable_staff_Detail = "create table IF NOT EXISTS "
				+ TABLE_STAFF + " (" + EMP_ID + " INTEGER PRIMARY KEY,"
				+ KEY_EMP_FIRST_NAME + " text," + KEY_EMP_LAST_NAME + " text,"
				+ KEY_EMP_EMAIL + " text," + KEY_EMP_PHONE_NO + " text,"
				+ KEY_EMP_ADDRESS + " text," + KEY_CREATED_DATE + " text,"
				+ KEY_EMP_PROFILE_IMAGE + " text," + KEY_EMP_DESIGNATION_ID
				+ " integer," + KEY_EMP_DEPARTMRNT_ID + " integer,"
				+ KEY_EMP_DESIGNATION_NAME + " text," + KEY_EMP_IMEINo
				+ " text," + KEY_IS_ACTIVE + " text," + TOWNCITY_ID
				+ " integer," + USER_ID + " integer)";

		String createtable_ContactNo = "create table IF NOT EXISTS "
				+ TABLE_CONTACT_FOR_SMS + " (" + KEY_CON_ID + " INTEGER PRIMARY KEY,"
				+ KEY_CON_NO + " text," + KEY_CON_NAME + " text)";

		// The tables have no references to each other, so their creation order does not matter.
		// SQLiteOpenHelper runs onCreate inside a transaction, so if any statement throws, none of
		// the tables are kept.
		db.execSQL(createtable_ContactNo);
		db.execSQL(createtable_category);
		db.execSQL(createtable_time_val);
		db.execSQL(createtable_member_Detail);
		db.execSQL(createtable_towncity_Detail);
		db.execSQL(createtable_staff_Detail);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade discards all rows of the SMS contact table; onCreate below recreates it
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT_FOR_SMS);
		// Upgrading from any version below 8 stores the string "false" under IS_SURVEY_ASSIGNED.
		// For example, 5 to 9 resets it, while 8 to 9 leaves it as it was.
		if(oldVersion < 8){			
			SharedPreference.setSharedPrefer(con, SharedPreference.IS_SURVEY_ASSIGNED, "false");							
		}
		// Existing tables other than the dropped one are skipped by IF NOT EXISTS, so a column
		// added to their DDL never reaches a database created earlier.
		onCreate(db);
	}

}
