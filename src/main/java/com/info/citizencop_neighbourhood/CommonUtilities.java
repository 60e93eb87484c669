/*
 * Holds app-wide static settings: service and upload endpoint URLs, preference file and key names,
 * the push sender id and log tag, and mutable session values that start as "0". displayMessage
 * wraps a text in a broadcast with DISPLAY_MESSAGE_ACTION and EXTRA_MESSAGE. Any receiver
 * registered for that action can show the text. No instance state exists; every field is static
 * and shared across the process.
 */
package com.info.citizencop_neighbourhood;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Helper class used to communicate data between activities.
 */
public final class CommonUtilities 
{
	/**
	 * Static and not set here, so one list is shared by whatever code assigns it.
	 */
	public static ArrayList<NameValuePair> postParameters;
	
	public static final String SurveyHandler = "http://api.example/ESurvey.ashx";
	
	public static final String PREFS_NAME = "PFile";
	public static final String PREFS_VALUE = "status";
	public static final String PREFS_HELP = "help";
	// Google project id
	static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCMDemo";

	/**
	 * The action and the extra key on the next lines are used together by displayMessage; a
	 * receiver must register for this action and read EXTRA_MESSAGE.
	 */
	static final String DISPLAY_MESSAGE_ACTION =
			"com.info.traffic.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";
	/**
	 * Unlike the final constants above, these URLs are not final and can be reassigned at run
	 * time.
	 */
	public static String IMAGEURL="http://api.example/ProfileImage/";
	public static String IMAGEURL_PUSH;
	public static String IMAGEURL_NEWS="http://api.example/";
	public static String NewsURL;
	public static String DOWNLOAD_ADD_IMAGEURL="http://api.example/";
	public static String IMAGEURL_TOWNCITY_LOGO="http://api.example/TownCityLogo/";
	
	public static String IMAGEURL_UPLOAD_PROFILE_IMAGE="http://api.example/CorporateProfileImage.ashx";
	public static String IWitnessUplodImage="http://api.example/CorporateUploadImage.ashx";
	public static String IWitnessUplodVideo="http://api.example/CorporateVideo.ashx";
	public static String IWitnessUplodAudio="http://api.example/CorporateAudio.ashx";
	public static String All_URL="http://api.example/CorporateAudio.ashx";
	public static String REGISTER_URL="http://api.example/GCMRegistration.ashx";
	/**
	 * These values are shared by every class that reads them; each starts as "0" until code
	 * elsewhere sets it.
	 */
	public static String TOWNCITY_ID="0";
	public static String TOWN_ALIAS_NAME = "0";
	public static String USER_ID="0";
	public static String ROLE_NAME= "0";
	public static String ROLE_ID="0";

	public static String HandlerGPSURL ="http://tracking.example/tracking/Login.ashx";
	public static String GPSNOWKEY ="GpsNowKey";
	public static String STATUS = "Status";
    public static String USERNAME = "username";
    public static String SENDURL = "http://tracking.example/tracking/GetLocation.aspx";
	
	
	
	/**
	 * Notifies UI to display a message.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// sendBroadcast returns without waiting; delivery to receivers registered for the action
		// happens later.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

}
