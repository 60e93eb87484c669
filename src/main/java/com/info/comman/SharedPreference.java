/*
 * Wraps a single SharedPreferences file named by CITIZEN_COP_FILE and declares the key names
 * stored in it. Strings go through setSharedPrefer and getSharedPrefer, and booleans through
 * setAvailable/isAvailable or setLoginStatus/getLoginStatus. Because every method opens the same
 * file, all keys share one namespace. A key written as one type and read as the other makes the
 * platform getter throw ClassCastException. The parseInt-based helpers turn stored version strings
 * into ints and compare them, with 0 standing for missing or unreadable.
 */
package com.info.comman;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreference {
	
	/**
	 * Key names passed as the which argument below; several later ones are not final, so
	 * reassigning one redirects every later read and write.
	 */
	public static final String LOGIN_PREF = "login_pref";
	public static final String LOGIN_STATUS = "login_status";
	public static final String USER_DETAIL = "user_detail";

	public static final String LOCATION_STATUS_PREFERENCE = "location_status_preference";
	public static final String TIME_BEFORE_POWER_OFF = "time_before_power_off";
	public static final String LOCATION_TIME_PREFERENCE = "location_time_preference";
	public static final String LATITUDE_PREFERENCE = "latitude_preference";
	public static final String LONGITUDE_PREFERENCE = "longitude_preference";

	public static final String CITIZEN_COP_FILE = "citizen_cop";
	public static final String LITE_VERSION_MSG = "lite_version_msg";
	public static final String ISLITEVERSION = "isliteversion";
	public static final String SELECTED_CITY_ID = "selected_city_id";

	public static final String HELP_ME_TIMER_VALUE = "help_me_timer_value";
	public static final String ADMIN_GENERATED_KEY = "admin_generated_key";
	public static final String ADMIN_GROUP_NAME = "admin_group_name";
	public static final String IS_ALARM_SET = "is_alarm_set";
	public static final String ADMIN_MEMBER_COUNT = "admin_member_count";
	public static final String ACCESS_CLOSE_GROUP_LOCATION = "access_close_group_location";
	public static String ASSIGNED_SURVEY_TOWNCITY_ID = "assign_survey_towncity_id";
	public static String SURVEY_STATUS_PREF="assign_survey_status_pref";
	public static String IS_CATEGORY_UPDATED="is_category_update";
	public static String IS_PROFILE_UPDATE ="is_profile_update";
	
	public static String IS_SURVEY_ASSIGNED = "is_survey_assign";
	public static String ASSIGNED_SURVEY_AUDIT_ID = "assign_survey_audit_id";
	public static String ASSIGNED_SURVEY_TO_DATE = "assign_survey_to_date";
	public static String ASSIGNED_SURVEY_FROM_DATE = "assign_survey_from_date";
	public static final String Cat1 = "ABC1" ;
	public static final String Cat2 = "ABC2" ;
	public static final String Cat3 = "ABC3" ;
	public static final String Cat4 = "ABC4" ;
	public static final String Cat5 = "ABC5" ;
	public static final String Cat6 = "ABC6" ;
	public static final String Cat7 = "ABC7" ;
	
	public static final String USER_NAME = "user_name";
	public static final String USER_PASSWORD = "password";
	
	public static final String IsEmergencyNo = "IsEmergencyNo";
	public static final String IsArticleLost = "IsArticleLost";
	public static final String IsPledge = "IsPledge";
	public static final String IsPledgeAccept = "IsPledgeAccept";
	public static final String PLEDGE_DOWNLOAD_PREFERENCE = "pledge_download_preference";
	
	public static final String SWACHHTA_PLEDGE_PREF = "swachhta_pledge_pref";
	/**
	 * Holds the same string as PLEDGE_DOWNLOAD_PREFERENCE, so both constants address one stored
	 * entry.
	 */
	public static final String PLEDGE_STORE_PREFERENCE = "pledge_download_preference";

	
	// fare calculation params
	public static final String FARE_CALCULATION = "FARE_CALCULATION";
	public static final String FARE_CALCULATION_STATUS = "FARE_CALCULATION_STATUS";

	/**
	 * function to set value in shared preference
	 * 
	 * @param context
	 * @param which
	 * @param value
	 */
	public static void setSharedPrefer(Context context, String which,
			String value) {
		// The same file is opened here and in every other accessor, so values written by any
		// method are visible to the others under the same key.
		SharedPreferences preference = context.getSharedPreferences(
				CITIZEN_COP_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor ed = preference.edit();
		ed.putString(which, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored, so
		// a failed write goes unnoticed.
		ed.commit();
	}

	/**
	 * function to get value from shared preference
	 * 
	 * @param context
	 * @param which
	 * @return the stored value, or "0" if none is stored
	 */
	public static String getSharedPrefer(Context context, String which) {
		SharedPreferences preference = context.getSharedPreferences(
				CITIZEN_COP_FILE, Context.MODE_APPEND);
		// A missing key returns "0", which callers cannot tell apart from a stored "0";
		// isShowProgress relies on this to treat never-stored as first run.
		return preference.getString(which, "0");
	}

	/**
	 * Returns true only when the new version parses to a positive number above the old one. For
	 * example, ("3","5") gives true and ("5","5") gives false. ("abc","2") gives true because old
	 * parses to 0, and ("2","x") gives false because newv is 0.
	 */
	public static boolean isDownload(String oldverion, String newversion) {
		boolean status = false;
		int old = parseInt(oldverion);
		int newv = parseInt(newversion);
		if (newv > 0) {
			if (old < newv) {
				status = true;
			}
		}
		return status;
	}

	public static boolean isAvailable(Context context, String which) {
		SharedPreferences preference = context.getSharedPreferences(
				CITIZEN_COP_FILE, Context.MODE_APPEND);
		// Defaults to false when the key was never written.
		boolean isAvailable = preference.getBoolean(which, false);
		return isAvailable;
	}

	public static void setAvailable(Context context, String which,
			boolean value) {
		SharedPreferences preference = context.getSharedPreferences(
				CITIZEN_COP_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor ed = preference.edit();
		ed.putBoolean(which, value);
		ed.commit();
	}

	/**
	 * Trims and strips all spaces before parsing, so " 1 2 " becomes 12; non-numeric text yields
	 * 0. A null argument throws NullPointerException, since only NumberFormatException is caught.
	 */
	public static int parseInt(String s) {
		int i = 0;
		try {
			i = Integer.parseInt(s.trim().replace(" ", ""));
		} catch (NumberFormatException nfe) {
		}
		return i;
	}

	public static boolean isShowProgress(String old) {
		boolean status = false;
		int oldVersion = parseInt(old);
		// 0 covers both an unparseable string and the "0" default from getSharedPrefer, so either
		// case counts as needing progress.
		if (oldVersion == 0) {
			status = true;
		}
		return status;
	}
	
	
	public static void setLoginStatus(Context context, String which, boolean value) {
		// Logs the value at error level on every call.
		Log.e("===========", "************sheeprefrebce=====" + value);
		SharedPreferences preference = context.getSharedPreferences(
				CITIZEN_COP_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor ed = preference.edit();
		// Stores exactly as setAvailable does, so getLoginStatus and isAvailable on the same key
		// return the same value.
		ed.putBoolean(which, value);
		ed.commit();
	}
	
	public static boolean getLoginStatus(Context context, String which) {
		SharedPreferences preference = context.getSharedPreferences(
				CITIZEN_COP_FILE, Context.MODE_APPEND);
		boolean isAvailable = preference.getBoolean(which, false);
		return isAvailable;
	}

}
