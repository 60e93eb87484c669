/*
 * Home screen of the neighbourhood app. On creation it copies the saved login data into
 * CommonUtilities, loads the member or staff profile and the town record from local tables, builds
 * an eight-tile feature grid, wires a slide-out side menu and registers the device for GCM push
 * with Google and with the app server. The ishide flag tracks whether the side menu is open, and
 * the menu handlers, the back key and btnBackClick check it first. The menu switches the shake,
 * proximity, power, geofence and GPS-tracking services on and off, and opens survey, profile,
 * sharing and logout flows that share this activity's dialog and bitmap fields.
 */
package com.info.citizencop_neighbourhood;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.BaseRequestListener;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.adapter.CustomGrid;
import com.info.comman.SharedPreference;
import com.info.dbHandl.MemberAccessFunction;
import com.info.dbHandl.StaffAccessFunction;
import com.info.dbHandl.TownCityAccessFunction;
import com.info.dto.AddDto;
import com.info.dto.MemberDto;
import com.info.dto.PledgeDto;
import com.info.dto.SosDto;
import com.info.dto.StaffDto;
import com.info.dto.TownCityDto;
import com.info.quickaction.QuickAction;
import com.info.scroll.ScrollerLinearLayout;
import com.info.service.FencingFunction;
import com.info.service.PowerNeighbourhoodService;
import com.info.service.SosService;
import com.info.shaker.ProximtyNeighbourhoodService;
import com.info.shaker.ShakerNeighbourhoodService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Many dialogs and views are kept as fields because handlers built in one method, such as
 * setMenuButton, showSurveyDialog or liveTracking, use them later. Most of these fields are only
 * assigned once the matching layout or dialog has been built, so the methods that read them depend
 * on that order of calls.
 */
public class NeighbourhoodHomeActivity extends DashBoard {

	private static final int ID_MORE = 2;
	private static final int ID_SETTINGS = 1;
	public static int VERSION_FROM_PLAY_STORE;
	public static String Msg = "";
	public static String Tit = "";
	public static String Img = "";
	/**
	 * Reachable by class name from other screens; onCreate empties it each time this activity is
	 * created.
	 */
	public static ArrayList<AddDto> addList = new ArrayList<AddDto>();
	/**
	 * Device id read from TelephonyManager in onCreate. It is static so that the GCM registration
	 * task and SendDiviceKey can both send it to the server.
	 */
	static String IMEINo = "";
	/**
	 * Passed to the Facebook object that the facebook field creates when the activity is
	 * constructed; loginToFacebook and postToWall both go through that object.
	 */
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID"; // Facebook application id

	/**
	 * True while the side menu is closed. The handlers that open or close the menu call
	 * sideSlideLayout.scroll() and flip this flag together, so the flag and the layout have to
	 * change in the same step.
	 */
	boolean ishide = true;
	LinearLayout places, changelanguage, sharecitizencop, disclaimer;
	private ScrollerLinearLayout sideSlideLayout;
	FrameLayout headerLayout;
	Button btnClose ,btnIAgree ,btnSkip ,btnRemidLater;
	Button btnI, btnsharequestion;
	LinearLayout logout, allcomplaints, changepassword, changeProfileImage, complaintslookup, helpmeTimer;
	LinearLayout profilelayout, userProfile, changecity, userguide, about, developeby, settinglayout, drawrekha,
			farecalculation, gpsnow, survey, vehiclesearch;
	TextView txtHeading,txtPledgeDiscrition,txtPledgeTitle,txtaddress,txtcityname, txtcitizencopHeanding, txtname, txtemail, txtbranchname, txtdesignation, txtMobile, txtDesignationEmp, txtFoundationName,txtauthorityname,txtAdressofLine1,txtAdressofcityState,txtMsg;
	Dialog shareDialog,spinnerDialog;
	ImageView imgprofile, logoImageview , imagCompanyLogo ,imgLogo;
	ImageButton setingsbutton;
	/**
	 * Logs each broadcast it receives and does nothing else.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("in receiver on receieve@@@@@@@@....", "in receiver on receieve@@@@@@@@....");
		}
	};
	/**
	 * progDailog is shared by loginToFacebook, its authorize callback, WallPostListener and
	 * SendDiviceKey. progDailog1 belongs to DownloadImage, which sets it back to null when it is
	 * done.
	 */
	Dialog myDialog , myDialog1 , progDailog ,progDailog1;
	SharedPreferences preferences;
	MemberDto dtoMemberProfile = new MemberDto();
	StaffDto dtoStaffProfile = new StaffDto();
	TownCityDto dtotowncity = new TownCityDto();
	TelephonyManager tMgr;
	/**
	 * Result of the connectivity check in onCreate; it decides whether a first launch may go on.
	 */
	boolean InterNet = true;
	String university_aliasname_sustring = "";
	/**
	 * Preferences stored under CommonUtilities.GPSNOWKEY. The STATUS entry holds the device key
	 * the tracking server accepted, with "0" meaning none is stored, and USERNAME holds the name
	 * returned with that key.
	 */
	SharedPreferences gpspref;
	String roleName = "";
	View surveyView;
	String strfirstName = "";
	String strlastName = "";
	String strEmail = "";
	String strMobile = "";
	String strAddress = "";
	String strprofileImage = "";
	String strtownCityLogo = "";
	String strDesignation = "";
	PowerReceiver mReceiver = null;
	MemberAccessFunction memberaccessFunction = null;
	TownCityAccessFunction townaccessFunction = null;
	StaffAccessFunction staffaccessFunction = null;
	ProgressDialog pg;
	Dialog settingDialog;
	/**
	 * Request code shared by createGpsDisabledAlert(int), its Enable button and onActivityResult,
	 * so a repeated prompt reuses the code of the last alert that was shown.
	 */
	int requestcode;
	LinearLayout searchvehicleLayout;
	String liteversion;
	AlertDialog.Builder ad;
	CustomGrid adapter;
	/**
	 * Shared by ViewProfileCOde, DownloadImage and ShowProfileDialog, and it keeps its last value
	 * between profile views.
	 */
	Bitmap profileBitmap;
	Bitmap signatureBitmap;
	int divServerId;
	Document doc;
	/**
	 * Assigned when liveTracking builds the device-key dialog. SendDiviceKey.onPostExecute reads
	 * it again to store the accepted key, so its text must still be there when the server answers.
	 */
	EditText edtDeviceKey;
	/**
	 * Assigned in liveTracking and in the e-rekha off handler. onActivityResult reads it for
	 * request codes 111 and 112, so it relies on one of those methods having run first.
	 */
	LocationManager locationManager;
	/**
	 * Background task that registers the GCM id with the app server. It clears this field when it
	 * finishes, and onDestroy cancels it if it is still pending.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	GridView mainGrid;
	Node node;
	int pledgeCityId;
	int pledgeContentId;
	String pledgeFromDate;
	int pledgeId;
	String pledgeToDate;
	private PopupWindow pwindo;
	QuickAction quickAction;
	String[] title;
	/**
	 * Makes logoImageview visible on any message, whatever the message holds.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			logoImageview.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Tile titles in a fixed order. OnGridItemClick maps a clicked title to its index here, and
	 * that index picks the branch in setSwitchCaseForGrid.
	 */
	ArrayList<String> gridItems = new ArrayList<String>();
	/**
	 * Titles actually handed to CustomGrid together with iconsId. This list is built in the same
	 * order as gridItems.
	 */
	ArrayList<String> gridTempItems = new ArrayList<String>();
	/**
	 * Filled by parsePledgeResponse through Gson; surveyDialogManager only logs its size.
	 */
	ArrayList<PledgeDto> pledgeList = new ArrayList<PledgeDto>();
	/**
	 * Profile image file name. It is used both as the local cache file name and as the suffix of
	 * the download URL in DownloadImage.
	 */
	String profileImgName = "";
	String authoritysignImageName = "";
	/**
	 * Order matters here. The login preferences are copied into CommonUtilities before
	 * setContentView and initialize, because the heading and the directory tile read
	 * TOWN_ALIAS_NAME; a missing key gives "0". The role then chooses the profile source: "Member"
	 * (in any case) reads the member table, and every other role reads the staff table, which also
	 * supplies a designation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which comes further down in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		tMgr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		IMEINo = tMgr.getDeviceId();
		SharedPreferences loginPrefs = getSharedPreferences("logindata", Context.MODE_APPEND);
		SharedPreferences helpsharepref = getSharedPreferences("help", Context.MODE_APPEND);
		String number = helpsharepref.getString("mobileno", "0");
		Log.e("n", number);
		memberaccessFunction = new MemberAccessFunction(this);
		staffaccessFunction = new StaffAccessFunction(this);
		townaccessFunction = new TownCityAccessFunction(getApplicationContext());
		// set role name
		roleName = loginPrefs.getString("rolename", "0");
		//set towncity id
		loginPrefs.getString("towncityid", "0");
		CommonUtilities.TOWNCITY_ID = loginPrefs.getString("towncityid", "0");
		CommonUtilities.USER_ID = loginPrefs.getString("userid", "0");
		CommonUtilities.TOWN_ALIAS_NAME = loginPrefs.getString("towncityalias", "0");
		CommonUtilities.ROLE_NAME = loginPrefs.getString("rolename", "0");
		
		//get town city logo of respective town city
		dtotowncity = townaccessFunction.getAllTownData();
		strtownCityLogo = dtotowncity.getTownCityLogo();
		
		// user profile dto
		if(roleName.equalsIgnoreCase("Member"))
		{
		dtoMemberProfile = memberaccessFunction.getAllMemberData();
		strfirstName = dtoMemberProfile.getFirstName();
		strlastName = dtoMemberProfile.getLastName();
		strEmail = dtoMemberProfile.getEmail();
		strMobile = dtoMemberProfile.getMobile();
		strAddress = dtoMemberProfile.getAddress();
		strprofileImage = dtoMemberProfile.getProfileImage();
		}else
		{
			dtoStaffProfile = staffaccessFunction.getAllStaffData();
			strfirstName = dtoStaffProfile.getFirstName();
			strlastName = dtoStaffProfile.getLastName();
			strEmail = dtoStaffProfile.getEmail();
			strMobile = dtoStaffProfile.getMobile();
			strAddress = dtoStaffProfile.getAddress();
			strprofileImage = dtoStaffProfile.getProfileImage();
			strDesignation = dtoStaffProfile.getDesignationName();
			
		}
		// The reference passed is a non-null literal, so this check passes.
		// GCMRegistrar.checkDevice and checkManifest then throw if the device cannot use GCM or
		// the manifest lacks the required entries.
		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);
		gpspref = getSharedPreferences(CommonUtilities.GPSNOWKEY, Context.MODE_PRIVATE);
		ad = new AlertDialog.Builder(this);
		// Emptied before the layout is built. The ad download further down runs only when the
		// network is up and Stratscreen.addList is empty.
		addList.clear();
		setContentView(R.layout.main2);
		txtcitizencopHeanding = (TextView) findViewById(R.id.txtCitizenCopHeading);
		txtcitizencopHeanding.setText(CommonUtilities.TOWN_ALIAS_NAME);
		sideSlideLayout = (ScrollerLinearLayout) findViewById(R.id.menu_content_side_slide_layout);
		// Called once at startup without changing ishide, which starts as true. Later calls are
		// paired with flipping the flag.
		sideSlideLayout.scroll();
		setMenuButton();
		// Marks the user as logged in; the Yes button in ConfurmationDialog resets this flag on
		// logout.
		SharedPreference.setLoginStatus(getApplicationContext(), "login_status", true);
		Log.e("===========", "========string sun===" + university_aliasname_sustring);
		headerLayout = (FrameLayout) findViewById(R.id.headerLayout);
		if (haveInternet(this)) {
			if(Stratscreen.addList.size() == 0)
			{
			new DownloadAdd().execute("");
			}
		}
		// initialize looks up the grid, attaches its click handler and fills it through
		// setGridData.
		initialize();
		TimerMethod();
		//set settingbutton code here	
		setingsbutton = (ImageButton)findViewById(R.id.btnsettings);
		setingsbutton.setVisibility(View.VISIBLE);
		// First-run gate. A status of "0" means the app has never opened with a network. With no
		// network the activity shows a toast and finishes; with one, the status becomes "1", so
		// later launches may open offline.
		preferences = getSharedPreferences("PFile", MODE_PRIVATE);
		String check = preferences.getString("status", "0");
		InterNet = haveInternet(this);
		if ("0".equalsIgnoreCase(check)) {
			if (InterNet == false) {

				Toast.makeText(this, "No Internet Connection", 4000).show();
				this.finish();
			} else {
				preferences.edit().putString("status", "1").commit();

			}
		}
		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(this);
		Log.e("regId", regId);
		// Check if regid already presents
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				Log.e("Async task me jane k pahle", "Async task me jane k pahle");
				final Context activity;
				activity = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Register on our server
						boolean registered = ServerUtilities.register(activity, regId, IMEINo);
						Log.e("Server Response For GCM ID....", "" + registered + "");
						// Registration on the app server failed, so unregister the device from GCM
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(null, null, null);
			} else {
				// Try to register again, but not in the UI thread.
				// It's also necessary to cancel the task in onDestroy().
				final Context activity;
				activity = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Register on our server
						boolean registered = ServerUtilities.register(activity, regId, IMEINo);
						Log.e("Server Response For GCM ID", "" + registered + "");
						// Registration on the app server failed, so unregister the device from GCM
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(null, null, null);
			}
		}
		// Runs last, so the survey popup appears over the finished home screen.
		SurveyFunction(); //show survey at home screen
	}

	/**
	 * From Honeycomb on, execute() queues tasks on a single serial thread, so this uses the
	 * thread-pool executor to let the task run alongside others. Older versions already run tasks
	 * in parallel and call execute(). Both branches pass one empty-string parameter.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void startMyTask(AsyncTask asyncTask) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		else
			asyncTask.execute("");
	}

	/**
	 * Returns true when today lies between date1 and date2 inclusive, with both dates written as
	 * dd-MM-yyyy. A parse failure is swallowed and leaves the Date objects null. Parsed dates fall
	 * at midnight while currentDate carries the time of day, so the start day passes through
	 * after(date1Obj), and the end day passes only through the string match with date22. Example:
	 * if both dates equal today, currentDt matches date11 and date22, so the first test sets true.
	 * The second test then fails, but it never clears the flag.
	 */
	@SuppressLint("WrongViewCast")
	public boolean checkDateStatus(String date1, String date2) {
		Log.e("in check date Status", "in check date Status");
		boolean chkstatus = false;
		// get system date
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		Date currentDate = new Date(System.currentTimeMillis());
		Date date1Obj = null, date2Obj = null;
		String date11 = null, date22 = null;
		String currentDt = formatter.format(currentDate);
		// get status date from shared pref and convert it into dd-mm-yyy format
		try {
			date1Obj = formatter.parse(date1);
			date2Obj = formatter.parse(date2);
			date11 = formatter.format(date1Obj);
			date22 = formatter.format(date2Obj);
		} catch (Exception e) {
		}
		Log.e("current date", currentDt);
		Log.e("=======","======="+date11);
		Log.e("=======","======="+date22);
		// date comparison
			if ((currentDt.equals(date11)) || (currentDate.after(date1Obj))) {
				Log.e("first... if","first... if");
				if((currentDt.equals(date22)) || (currentDate.before(date2Obj)))
				{
					Log.e("first... if","second.. inner");
					chkstatus = true;
					Log.e("date in ranage k if me","date in ranage k if me");
				}
				else{
					Log.e("first... if","second else... inner");
				}
				}
				else{
					Log.e("first... if","firstd else... ");
				}
			 // The second test compares Date objects directly. Equality needs an exact millisecond
			 // match, so in practice this branch succeeds only when now is strictly after the
			 // start instant and before the end instant.
			 if(((currentDate.equals(date1Obj)) || (currentDate.after(date1Obj)))
					 && ((currentDate.equals(date2Obj)) || (currentDate.before(date2Obj))))
			{
					Log.e("date in ranage k if me","date in ranage k if me");
					chkstatus = true;
				}else 
			{
					Log.e("date in ranage k if me","date in ranage k if me**else");
				}
		return chkstatus;
	}

	/**
	 * Current date as month/day/year. In SimpleDateFormat any year pattern other than two letters
	 * prints the full year, so "yyy" gives four digits for current years.
	 */
	public String formatDate() {
		Date strDate = null;
		// get current date time with Date()
		strDate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyy");
		String currentDate = "";
		try {
			currentDate = sdf.format(strDate);
		} catch (Exception e) {
		}

		return currentDate;
	}

	

	
	
	/**
	 * Parses the Pledge record upload response from server
	 */
	public String parseUploadPledgeResponse(String resp1) {
		String resp = "fail", strResponse = "";
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(resp1);
			strResponse = jObj.getString("Result");
			if (strResponse.equalsIgnoreCase("Successfully Save")) {
				resp = "ok";
			} else {
				resp = "fail";
			}

		} catch (JSONException e) {
			Log.e("parse exception", e.toString());
		}
		return resp;

	}

	/**
	 * Needs setContentView to have run. The listener is attached before setGridData sets the
	 * adapter, and onResume calls setGridData again.
	 */
	public void initialize() {
		mainGrid = (GridView) findViewById(R.id.grid_view);
		mainGrid.setOnItemClickListener(new OnGridItemClick());
		setGridData();

	}

	/**
	 * Rebuilt on every call, including each onResume, so the titles follow the current resources
	 * and town alias. The title array fixes the indices 0 to 7 that setSwitchCaseForGrid switches
	 * on. gridTempItems and iconsId must follow the same order so each tile shows its own icon,
	 * which means adding or moving a tile requires changing all three. Example: the directory tile
	 * is index 1 and opens TabViewActivity.
	 */
	public void setGridData() {
		gridItems.clear();
		gridTempItems.clear();
		// set grid items here
		String report = getResources().getString(R.string.report_an_incidence_inner);
		getResources().getString(R.string.call_police_new);
		getResources().getString(R.string.call_administrative_new);
		// The town alias and a space come before the directory string, so the tile title changes
		// with the logged-in town.
		String corporatedirectory = CommonUtilities.TOWN_ALIAS_NAME+" "+getResources().getString(R.string.directory);
		String helpme = getResources().getString(R.string.help_me_new);
		String elakshmanrekha = getResources().getString(R.string.e_laxman_rekha);
		String newsupdate = getResources().getString(R.string.news_updates);
		String mobile_search = getResources().getString(R.string.lost_mobile_search);
		String useful_resources = getResources().getString(R.string.society_event);
		String near_by_citizen_cop = getResources().getString(R.string.my_Close_group);
		String title[] = { report, corporatedirectory, helpme, elakshmanrekha, newsupdate, near_by_citizen_cop, mobile_search,useful_resources };
		gridItems = new ArrayList<String>(Arrays.asList(title));
		ArrayList<Integer> iconsId = new ArrayList<Integer>();
		gridTempItems.add(report);
		iconsId.add(R.drawable.report_an_incident);
		gridTempItems.add(corporatedirectory);
		iconsId.add(R.drawable.corporate_directory);
		gridTempItems.add(helpme);
		iconsId.add(R.drawable.help_me);
		gridTempItems.add(elakshmanrekha);
		iconsId.add(R.drawable.e_laxman);
		gridTempItems.add(newsupdate);
		iconsId.add(R.drawable.corporatenews);
		gridTempItems.add(near_by_citizen_cop);
		iconsId.add(R.drawable.my_close_group);
		gridTempItems.add(mobile_search);
		iconsId.add(R.drawable.report_lost_article);
		gridTempItems.add(useful_resources);
		iconsId.add(R.drawable.society_icon);
		// Two columns, so the eight tiles form four rows.
		mainGrid.setNumColumns(2);
		adapter = new CustomGrid(getApplicationContext(), gridTempItems, iconsId, 1);
		mainGrid.setAdapter(adapter);
	}

	/**
	 * Handles the header back button. If the menu is open, a press only closes it. Otherwise the
	 * timer is purged, cancelled and dropped; on Froyo or older a GPS_ENABLED_CHANGE broadcast
	 * with enabled=false is sent; then the activity finishes. onKeyDown repeats this for the
	 * hardware back key, so a change here belongs in both places.
	 */
	public void btnBackClick(View v) {

		if (ishide == false) {
			sideSlideLayout.scroll();
			ishide = true;
		} else {
			if (timer != null) {
				timer.purge();
				timer.cancel();
				timer = null;
			}
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				Intent i = new Intent("android.location.GPS_ENABLED_CHANGE");
				i.putExtra("enabled", false);
				sendBroadcast(i);
			}
			this.finish();
		}
	}

	/**
	 * Cancels a GCM app-server registration that is still running, so its work does not outlive
	 * the activity. When the task finishes normally it sets the field to null itself.
	 */
	@Override
	protected void onDestroy() {

		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}

		super.onDestroy();
	}

	/**
	 * Throws NullPointerException with a fixed message when reference is null.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException("Please set the %1$s constant and recompile the app.");
		}
	}

	/**
	 * Refreshes the grid titles and re-reads the town id, user id and alias from the login
	 * preferences, so values saved by other screens show when the user returns. ROLE_NAME is not
	 * re-read here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setGridData();
		SharedPreferences loginPrefs = getSharedPreferences("logindata", Context.MODE_APPEND);
		CommonUtilities.TOWNCITY_ID = loginPrefs.getString("towncityid", "0");
		CommonUtilities.USER_ID = loginPrefs.getString("userid", "0");
		CommonUtilities.TOWN_ALIAS_NAME = loginPrefs.getString("towncityalias", "0");
		loginPrefs.getString("towncityid", "0");
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Settings button handler; it only acts while the menu is closed. With the menu open a press
	 * does nothing, and closing is left to the slide button, the back key or a menu item. Before
	 * opening the menu, it shows the survey entry and its divider only when a survey is assigned
	 * ("true"), today lies within the survey dates and the survey town matches TOWNCITY_ID.
	 * SurveyFunction applies the same test plus a status check.
	 */
	public void BtnClick(View v) {
		if (v.getId() == R.id.btnsettings) {
			if (ishide == false )
			{
			}
			else{

				String isSurvey = SharedPreference.getSharedPrefer(getApplicationContext(),SharedPreference.IS_SURVEY_ASSIGNED);
				Log.e(" isSurvey "," isSurvey : "+isSurvey);
				if(isSurvey.equalsIgnoreCase("true"))
				{
					String surveyFromDate = SharedPreference.getSharedPrefer(this,SharedPreference.ASSIGNED_SURVEY_FROM_DATE);
					String surveyToDate = SharedPreference.getSharedPrefer(this,SharedPreference.ASSIGNED_SURVEY_TO_DATE);
					String surveyTownCityId = SharedPreference.getSharedPrefer(this,SharedPreference.ASSIGNED_SURVEY_TOWNCITY_ID);
					SharedPreference.getSharedPrefer(this,SharedPreference.SURVEY_STATUS_PREF);

					// Date coversion to (dd-MM-yyyy)
					try {
						DateFormat srcDf = new SimpleDateFormat("dd/MM/yyyy");
						// parse the date string into Date object
						Date from = srcDf.parse(surveyFromDate);
						Date to = srcDf.parse(surveyToDate);
						DateFormat destDf = new SimpleDateFormat("dd-MM-yyyy");
						// format the date into another format
						String fromDate = destDf.format(from);
						String toDate = destDf.format(to);
						surveyFromDate = fromDate;
						surveyToDate = toDate;

					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					
					// date conditions for showing the survey menu entry
					boolean isOnRange = checkDateStatus(surveyFromDate, surveyToDate);
					if (isOnRange && surveyTownCityId.equalsIgnoreCase(CommonUtilities.TOWNCITY_ID)
							) {
						Log.e("Three condition if", "Three condition if");
						// show survey menu entry
						survey.setVisibility(View.VISIBLE);
						surveyView.setVisibility(View.VISIBLE);
					}else{
						survey.setVisibility(View.GONE);
						surveyView.setVisibility(View.GONE);
					}
				}else{
					survey.setVisibility(View.GONE);
					surveyView.setVisibility(View.GONE);
				}
				sideSlideLayout.scroll();
				ishide = false;
			}
		}
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Asks ActivityManager to kill the named package's background processes. This needs the
	 * KILL_BACKGROUND_PROCESSES permission and does not touch foreground processes.
	 */
	public static void killThisPackageIfRunning(final Context context, final String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(packageName);
	}

	/**
	 * Back with the menu open closes the menu and consumes the event without finishing. Otherwise
	 * back runs the same cleanup as btnBackClick and finishes. That event, like every other key,
	 * is then passed to the superclass, whose result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ishide == false) {
				sideSlideLayout.scroll();
				ishide = true;
				return returnVal;
			}
			if (timer != null) {
				timer.purge();
				timer.cancel();
				timer = null;
			}
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				Intent i = new Intent("android.location.GPS_ENABLED_CHANGE");
				i.putExtra("enabled", false);
				sendBroadcast(i);
			}
			this.finish();
		}
		returnVal = super.onKeyDown(keyCode, event);
		return returnVal;
	}

	/**
	 * Reports only whether an active network is connected, not whether any server can be reached.
	 * Having no active network counts as offline.
	 */
	public static boolean haveInternet(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			return false;
		}
		return true;
	}

	/**
	 * Prompt that cannot be cancelled. Enable GPS opens the location settings with request code
	 * 111, and No Thanks closes the dialog and finishes the activity.
	 */
	private void createGpsDisabledAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("GPS is disabled! Would you like to enable it?").setCancelable(false)
				.setPositiveButton("Enable GPS", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						showGpsOptions();
					}
				});
		builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Uses the fixed request code 111, which onActivityResult treats as the GPS-tracking path.
	 */
	private void showGpsOptions() {
		Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(gpsOptionsIntent, 111);
	}

	/**
	 * Update prompt: OK calls accessURl, and Not Now only dismisses. setCancelable(false) is
	 * applied to the dialog returned by show(), so the back key and taps outside cannot close it.
	 */
	public void UpdateAppVersionDialog(String Msg, final Context con) {

		new AlertDialog.Builder(con).setTitle(con.getResources().getString(R.string.update_app_title)).setMessage(Msg)
				.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(con.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						accessURl();
					}
				}).show().setCancelable(false);

	}

	/**
	 * Opens the store listing for this package with ACTION_VIEW; whichever app handles that link
	 * takes over.
	 */
	public void accessURl() {

		String url = "https://play.google.com/store/apps/details?id="
				+ "com.info.citizencop_neighbourhood";

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	/**
	 * Reads AppVersionId from every Table element of the XML response and keeps the last one; for
	 * example, two tables holding 5 and 7 return 7. No tables returns 0. A parse or number error
	 * is logged, and the value reached so far is returned, or 0 if there is none.
	 */
	public int parseGooglePlayVersionResponse(String resp) {
		int depttypecount = 0;
		try {
			doc = XMLfunctions.XMLfromString(resp.toString());
			nodes = doc.getElementsByTagName("Table");
			Log.e("nodes.length in parse deptType", nodes.getLength() + "");
			for (int i = 0; i < nodes.getLength(); i++) {
				depttypecount = Integer.parseInt(XMLfunctions.getValue((Element) nodes.item(i), "AppVersionId"));
			}

		} catch (Exception e) {
			Log.e("exception", e.toString());
		}

		return depttypecount;
	}

	/**
	 * Returns this package's versionCode, or 0 if the package manager cannot find the package.
	 */
	public int getAppVersionProgramatically() {
		int version = 0;
		String app_ver;
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String packageName = info.packageName;
			version = info.versionCode;
			app_ver = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * Parses the pledge list and stores the raw response in shared preferences
	 */
	public String parsePledgeResponse(String result) {
		Log.e("in parse pledge record", "in download pledge record");
		String response = "fail";
		JSONObject o;
		int i = 0;
		try {
			// create json object from string
			o = new JSONObject(result);
			String resultmsg = o.getString("Result");
			if (resultmsg.equals("fail")) {
				Log.e("pledge response fail check me", "pledge response fail check  me");
				response = "fail";
			} else {
				// get pledge json array
				JSONArray a = o.getJSONArray("Pledge");
				if (a != null && a.length() > 0) {
					Gson gson = new Gson();
					pledgeList = gson.fromJson(a.toString(), new TypeToken<List<PledgeDto>>() {
					}.getType());
					for (i = 0; i < pledgeList.size(); i++) {
						Log.e("pledge id", pledgeList.get(i).getPledgeContentId() + "");
						Log.e("Pledge Title", pledgeList.get(i).getPledgeTitle());
						Log.e("Pledge Discription", pledgeList.get(i).getPledge());
						Log.e("Pledge fromDate", pledgeList.get(i).getFromDate());
						Log.e("Pledge toDate", pledgeList.get(i).getToDate());
						Log.e("Pledge iconname", pledgeList.get(i).getPledgeIcon());
						Log.e("Pledge logoname", pledgeList.get(i).getPledgeLogo());
					}
					//Set the Pledge result in string pref
					SharedPreference.setSharedPrefer(this, "pledge_download_preference",result);
					
					response = "ok";
				} else {
					response = "norecord";
				}
			}

		} catch (JSONException e) {
			Log.e("parse pledge exception", e.toString());

		}
		Log.e("pledge response in parse", "pledge response in parse" + response);
		return response;

	}
	


	/**
	 * First decodes only the image bounds, then picks the largest power-of-two sample size that
	 * keeps both sides at 90 pixels or more. Example: 1000x800 halves to 500x400, 250x200 and
	 * 125x100, then stops because 62 is below 90; that gives inSampleSize 8 and an image of about
	 * 125x100. Any error is printed and null is returned.
	 */
	private Bitmap decodeUriSmall(Uri selectedImage) throws FileNotFoundException {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

			// The new size we want to scale to
			final int REQUIRED_SIZE = 90;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Downloads the pledge related images (icon & logo )
	 */
	Bitmap downloadFileForPledge(String fileUrl, int pos, String name) {
		Log.e("download imag file", "download imag file");
		Log.e("download image url", fileUrl);
		URL myFileUrl = null;
		Bitmap bmImg = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();

			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();
			// get file location
			File file = CommanFunction.getFileLocation(this, name);
			bmImg = BitmapFactory.decodeStream(is);
			try {
				OutputStream fOut = new FileOutputStream(file);
				bmImg.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
				fOut.flush();
				fOut.close();
			} catch (Exception e2) {
				Log.e("exception in image download",e2.toString());
			}

		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return bmImg;
	}
	/**
	 * Rewrites a cached image at 300x300. It decodes the file, scales it without keeping the
	 * aspect ratio, deletes the original and saves the scaled copy under the same name through
	 * CommanFunction.saveBitmap. If the file does not exist nothing happens, and any exception is
	 * swallowed.
	 */
	public void getfile(String image2)
	{
		try{
			File imagefile = CommanFunction.getFileLocation(getApplicationContext(), image2);
			if (imagefile.exists())
			{
				Bitmap myBitmap = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
				Bitmap output = Bitmap.createScaledBitmap(myBitmap,300, 300, true);
				imagefile.delete();
				CommanFunction.saveBitmap(output, getApplicationContext(), image2);	 
			}
		}catch(Exception e)
		{
			
		}
	}
	/**
	 * Entry point for GPS tracking. With GPS off it shows the enable prompt under request code
	 * 111, and onActivityResult carries on from there. With GPS on and a key stored, it goes
	 * straight to the on/off dialog. Otherwise it asks for a device key: Submit with blank text
	 * only shows a toast; a non-blank key is sent by SendDiviceKey, which stores it on success,
	 * and the dialog closes. The link text opens the tracking portal in a browser.
	 */
	public void liveTracking() {
		String DiviceKey = gpspref.getString(CommonUtilities.STATUS, "0");
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (!"0".equalsIgnoreCase(DiviceKey)) {
				GpsYesNoDialog();
			} else {
				final Dialog alert = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.getWindow().setContentView(R.layout.gpsnowkeypage);
				TextView txtUrl = (TextView) alert.getWindow().findViewById(R.id.txtUrl);
				edtDeviceKey = (EditText) alert.getWindow().findViewById(R.id.edtDeviceKey);
				Button btnSubmit = (Button) alert.getWindow().findViewById(R.id.btnSubmit);
				Button btnCancel = (Button) alert.getWindow().findViewById(R.id.btnReject);
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// read the key entered by the user at submit time
						String devicekey = edtDeviceKey.getText().toString().trim();
						if (devicekey == null || devicekey.equalsIgnoreCase("")) {
							Toast.makeText(NeighbourhoodHomeActivity.this, "Please Enter Device Key!", 1000).show();
						} else {
							SendDiviceKey sDiviceK = new SendDiviceKey();
							sDiviceK.execute(edtDeviceKey.getText().toString());
							alert.dismiss();
						}
					}
				});
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alert.dismiss();
					}
				});
				txtUrl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tracking-portal.example"));
						startActivity(browserIntent);
					}
				});
				alert.show();
			}
		} else {
			createGpsDisabledAlert(111);
		}
	}

	/**
	 * Selects radio0 when SendGpsDataService is running and radio1 otherwise; picking radio0
	 * starts the service and radio1 stops it. The selection is made before the listener is
	 * attached, so it does not itself start or stop the service.
	 */
	private void GpsYesNoDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setContentView(R.layout.gps_yes_no);
		final RadioGroup radioGroup = (RadioGroup) dialog.getWindow().findViewById(R.id.radioGGpsYesNo);
		if (isMyServiceRunning()) {
			radioGroup.check(R.id.radio0);
		} else {
			radioGroup.check(R.id.radio1);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio0) {
					startService(new Intent(NeighbourhoodHomeActivity.this, SendGpsDataService.class));
				} else {
					stopService(new Intent(NeighbourhoodHomeActivity.this, SendGpsDataService.class));
				}
			}
		});
		dialog.show();
	}

	/**
	 * Scans the running services for SendGpsDataService by its fully qualified class name, so
	 * renaming or moving that class means changing this string too.
	 */
	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.info.citizencop_neighbourhood.SendGpsDataService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Handles the return from the location settings. For 111, the tracking path, GPS now on opens
	 * the on/off dialog only when a key is stored; with no key nothing more happens until the menu
	 * item is tapped again. For 112, the e-rekha path, GPS on starts
	 * LakshmanRekhaNeighbourhoodService. In both cases GPS still off shows the prompt again with
	 * the code held in requestcode, which repeats until GPS is on or No Thanks finishes the
	 * activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111) {
			String DiviceKey = gpspref.getString(CommonUtilities.STATUS, "0");
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				if (!"0".equalsIgnoreCase(DiviceKey)) {
					GpsYesNoDialog();
				}
			} else {
				createGpsDisabledAlert(requestcode);
			}
		} else if (requestCode == 112) {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				Log.e("Service result Not Running LakshmanRekhaService", " Not Running");
				startService(new Intent(NeighbourhoodHomeActivity.this, LakshmanRekhaNeighbourhoodService.class));
				Log.e("Service Not Running LakshmanRekhaService", "Running");
			} else {
				createGpsDisabledAlert(requestcode);
			}
		}
	}

	/**
	 * Stores the request in requestcode before building the dialog, and the Enable button reads
	 * that field when pressed, so the settings result comes back under the same code. No Thanks
	 * finishes the whole activity, not just the dialog.
	 */
	private void createGpsDisabledAlert(int request) {
		requestcode = request;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("GPS is disabled! Would you like to enable it?").setCancelable(false)
				.setPositiveButton("Enable GPS", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						showGpsOptions(requestcode);
					}

				});
		builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}

		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Opens the location settings under the given code, so onActivityResult can tell the tracking
	 * path (111) from the e-rekha path (112).
	 */
	private void showGpsOptions(int requestcode) {
		Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(gpsOptionsIntent, requestcode);
	}

	/**
	 * when tab click the side slide menu will visible or not , according to
	 * this method called
	 */
	private void setMenuButton() {
		// The slide button only closes an open menu; the settings button opens it through
		// BtnClick.
		ImageButton menuButton = (ImageButton) findViewById(R.id.btn_slide);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ishide == false) {
					sideSlideLayout.scroll();
					ishide = true;
				}
			}
		});
		// Each feature has an on image and an off image, and one of each pair is visible. The
		// visible one is first chosen from the running-service list below; clicking it swaps the
		// pair and starts or stops the matching service.
		final ImageView on_shake = (ImageView) findViewById(R.id.on_btn1);
		final ImageView off_shake = (ImageView) findViewById(R.id.off_btn1);
		final ImageView on_proximity = (ImageView) findViewById(R.id.ron_btn1);
		final ImageView off_proximity = (ImageView) findViewById(R.id.roff_btn1);
		final ImageView on_rekha = (ImageView) findViewById(R.id.on_rekha);
		final ImageView off_rekha = (ImageView) findViewById(R.id.off_rekha);

		final ImageView on_power = (ImageView) findViewById(R.id.on_power);
		final ImageView off_power = (ImageView) findViewById(R.id.off_power);

		// facebook is set up with its field declaration, which runs before onCreate, so it is
		// ready here.
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		logout = (LinearLayout) findViewById(R.id.logout);
		allcomplaints = (LinearLayout) findViewById(R.id.allcomplaints);
		complaintslookup = (LinearLayout) findViewById(R.id.complaints_lookup);
		places = (LinearLayout) findViewById(R.id.nearbyplaces);
		gpsnow = (LinearLayout) findViewById(R.id.gpsnow);
		changeProfileImage = (LinearLayout) findViewById(R.id.changeProfileImage);
		userProfile = (LinearLayout) findViewById(R.id.userprofile);
		helpmeTimer = (LinearLayout) findViewById(R.id.helpmeTimer);
		disclaimer = (LinearLayout) findViewById(R.id.disclaimer);
		changelanguage = (LinearLayout) findViewById(R.id.changelanguage);
		changepassword = (LinearLayout) findViewById(R.id.changePassword);
		changecity = (LinearLayout) findViewById(R.id.changecity);
		sharecitizencop = (LinearLayout) findViewById(R.id.sharecitizencop);
		userguide = (LinearLayout) findViewById(R.id.userguide);
		about = (LinearLayout) findViewById(R.id.about);
		developeby = (LinearLayout) findViewById(R.id.developeby);
		drawrekha = (LinearLayout) findViewById(R.id.drawrekha);
		survey = (LinearLayout) findViewById(R.id.survey);
		// BtnClick decides the visibility of the survey entry and its divider each time the menu
		// opens.
		surveyView = (View) findViewById(R.id.surveyView);
		helpmeTimer.setOnClickListener(new OnLayoutClick());
		logout.setOnClickListener(new OnLayoutClick());
		changepassword.setOnClickListener(new OnLayoutClick());
		allcomplaints.setOnClickListener(new OnLayoutClick());
		complaintslookup.setOnClickListener(new OnLayoutClick());
		changeProfileImage.setOnClickListener(new OnLayoutClick());
		changelanguage.setOnClickListener(new OnLayoutClick());
		sharecitizencop.setOnClickListener(new OnLayoutClick());
		userguide.setOnClickListener(new OnLayoutClick());
		about.setOnClickListener(new OnLayoutClick());
		developeby.setOnClickListener(new OnLayoutClick());
		userProfile.setOnClickListener(new OnLayoutClick());
		disclaimer.setOnClickListener(new OnLayoutClick());
		survey.setOnClickListener(new OnLayoutClick());
		places.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Menu items close the menu before starting the next screen, so the menu is closed
				// when the user comes back.
				if (ishide == false) {
					sideSlideLayout.scroll();
					ishide = true;
				}
				Intent intent = new Intent(getApplicationContext(), NearByPlaceItem.class);
				startActivity(intent);
			}
		});

		// GPS Now Code
		gpsnow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ishide == false) {
					sideSlideLayout.scroll();
					ishide = true;
				}
				liveTracking();
			}

		});
		// check if service running at startup or not
		boolean ServiceAns = isMyServiceRunning("com.info.shaker.ShakerNeighbourhoodService");

		if (ServiceAns) {
			on_shake.setVisibility(View.VISIBLE);
			off_shake.setVisibility(View.GONE);

		} else {
			on_shake.setVisibility(View.GONE);
			off_shake.setVisibility(View.VISIBLE);

		}
		ServiceAns = isMyServiceRunning("com.info.shaker.ProximtyNeighbourhoodService");
		Log.e("Service", ServiceAns + "");

		if (ServiceAns) {
			on_proximity.setVisibility(View.VISIBLE);
			off_proximity.setVisibility(View.GONE);

		} else {
			on_proximity.setVisibility(View.GONE);
			off_proximity.setVisibility(View.VISIBLE);

		}
		ServiceAns = isMyServiceRunning("com.info.service.PowerNeighbourhoodService");
		Log.e("Service", ServiceAns + "");

		if (ServiceAns) {
			on_power.setVisibility(View.VISIBLE);
			off_power.setVisibility(View.GONE);

		} else {
			on_power.setVisibility(View.GONE);
			off_power.setVisibility(View.VISIBLE);

		}

		// drawaing option
		drawrekha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ishide == false) {
					sideSlideLayout.scroll();
					ishide = true;
				}
				Intent intent = new Intent(getApplicationContext(), DrawGeoFencing.class);
				startActivity(intent);
			}
		});
		ServiceAns = isMyServiceRunning("com.info.citizencop_neighbourhood.LakshmanRekhaNeighbourhoodService");
		Log.e("Service", ServiceAns + "");

		if (ServiceAns) {
			on_rekha.setVisibility(View.VISIBLE);
			off_rekha.setVisibility(View.GONE);

		} else {
			on_rekha.setVisibility(View.GONE);
			off_rekha.setVisibility(View.VISIBLE);

		}

		// Turning e-rekha off swaps the images first, then stops LakshmanRekhaNeighbourhoodService
		// if it is running; if it is not running, the handler only logs.
		on_rekha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				on_rekha.setVisibility(View.GONE);
				off_rekha.setVisibility(View.VISIBLE);
				boolean ServiceAns = isMyServiceRunning("com.info.citizencop_neighbourhood.LakshmanRekhaNeighbourhoodService");
				if (ServiceAns) {
					Log.e("Service Not Running LakshmanRekhaService", "Running");
					stopService(new Intent(NeighbourhoodHomeActivity.this, LakshmanRekhaNeighbourhoodService.class));
					Log.e("Service Not Running LakshmanRekhaService", "not Running");
				} else {
					Log.e("Service Running Hai LakshmanRekhaService ", "Service Already Running hain");
				}
			}
		});
		// Turning e-rekha on needs a saved geofence: an empty value from
		// FencingFunction.getFencingToDraw opens showExitDialog and leaves the switch off.
		// Otherwise the switch flips and a toast warns when no Help Me contacts exist, though the
		// service still starts. The service starts at once if GPS is on; with GPS off the prompt
		// uses code 112, and onActivityResult starts the service once the user returns with GPS
		// enabled.
		off_rekha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FencingFunction ff = new FencingFunction(getApplicationContext());

				if (ff.getFencingToDraw().equals("")) {
					showExitDialog();
				} else {
					off_rekha.setVisibility(View.GONE);
					on_rekha.setVisibility(View.VISIBLE);

					SosService service = new SosService(NeighbourhoodHomeActivity.this);
					ArrayList<SosDto> list = service.getList();
					if (list.size() == 0) {
						Toast.makeText(NeighbourhoodHomeActivity.this, "First Add Number in Help Me Contact Section",
								1000).show();
					}
					boolean ServiceAns = isMyServiceRunning("com.info.citizencop_neighbourhood.LakshmanRekhaNeighbourhoodService");
					if (!ServiceAns) {
						locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
						if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
							Log.e("Service Not Running LakshmanRekhaService", " Not Running");
							startService(new Intent(NeighbourhoodHomeActivity.this, LakshmanRekhaNeighbourhoodService.class));
							Log.e("Service Not Running LakshmanRekhaService", "Running");
						} else {
							requestcode = 112;
							createGpsDisabledAlert(requestcode);
						}
					} else {
						Log.e("Service Running Hai LakshmanRekhaService ", "Service Already Running hain");
					}
				}
			}
		});

		// power code

		on_power.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Power switch: the images swap first. The on image stops
				// PowerNeighbourhoodService only if it is running, and the off image starts it
				// only if it is not.
				on_power.setVisibility(View.GONE);
				off_power.setVisibility(View.VISIBLE);
				boolean ServiceAns = isMyServiceRunning("com.info.service.PowerNeighbourhoodService");
				if (ServiceAns) {
					stopService(new Intent(NeighbourhoodHomeActivity.this, PowerNeighbourhoodService.class));

				} else {

				}
			}
		});

		off_power.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				off_power.setVisibility(View.GONE);
				on_power.setVisibility(View.VISIBLE);
				boolean ServiceAns = isMyServiceRunning("com.info.service.PowerNeighbourhoodService");
				if (ServiceAns) {

				} else {
					startService(new Intent(NeighbourhoodHomeActivity.this, PowerNeighbourhoodService.class));

				}
			}
		});

		// city change

		new ChangeCityStateFunction(getApplicationContext());
		
		// on ,  off shaker services
		on_shake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as the power switch for the shake service. A tap never calls
				// startService on a running service or stopService on a stopped one.
				on_shake.setVisibility(View.GONE);
				off_shake.setVisibility(View.VISIBLE);
				boolean ServiceAns = isMyServiceRunning("com.info.shaker.ShakerNeighbourhoodService");
				if (ServiceAns) {
					stopService(new Intent(NeighbourhoodHomeActivity.this, ShakerNeighbourhoodService.class));

				} else {

				}
			}
		});

		off_shake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				off_shake.setVisibility(View.GONE);
				on_shake.setVisibility(View.VISIBLE);
				boolean ServiceAns = isMyServiceRunning("com.info.shaker.ShakerNeighbourhoodService");
				if (ServiceAns) {

				} else {
					startService(new Intent(NeighbourhoodHomeActivity.this, ShakerNeighbourhoodService.class));

				}
			}
		});
		
		// on and off prxomity services 
		
		on_proximity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Proximity switch. The off handler also fetches the LocationManager before
				// starting the service, but it does not check whether GPS is enabled.
				on_proximity.setVisibility(View.GONE);
				off_proximity.setVisibility(View.VISIBLE);
				boolean ServiceAns = isMyServiceRunning("com.info.shaker.ProximtyNeighbourhoodService");
				if (ServiceAns) {
					Log.e("Service Not Running ProximtyService", "Running");
					stopService(new Intent(NeighbourhoodHomeActivity.this, ProximtyNeighbourhoodService.class));
					Log.e("Service Not Running ProximtyService", "==not Running==");

				} else {
					Log.e("Service Running Hai ProximtyService ", "Service Already Running hain");
				}
			}
		});

		off_proximity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				off_proximity.setVisibility(View.GONE);
				on_proximity.setVisibility(View.VISIBLE);
				boolean ServiceAns = isMyServiceRunning("com.info.shaker.ProximtyNeighbourhoodService");
				if (ServiceAns) {

				} else {
					locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					Log.e("Service Not Running ProximtyService", " Not Running");
					startService(new Intent(NeighbourhoodHomeActivity.this, ProximtyNeighbourhoodService.class));
					Log.e("Service Not Running ProximtyService", "==Running===");

				}
			}
		});
	}

	/**
	 * shows dialog of share option.
	 */
	public void ShowShareDailog(String title) {
		// The list order fixes the switch below: position 0 starts the Facebook flow and 1 opens
		// the generic share chooser. The dialog is dismissed after either choice.
		String language[] = { "Facebook", "Other" };
		shareDialog = new Dialog(this);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.setContentView(R.layout.spinercustom);
		shareDialog.show();
		ListView spinnerListview = (ListView) shareDialog.findViewById(R.id.spinneritemlist);
		TextView txtdialogtitle = (TextView) shareDialog.findViewById(R.id.txtdialogtitle);
		txtdialogtitle.setText(title);
		ArrayAdapter<String> spinnerAdapter = null;
		spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style, language);
		spinnerListview.setAdapter(spinnerAdapter);
		spinnerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					loginToFacebook();
					break;
				case 1:
					shareApplication();
					break;
				default:
					break;
				}
				shareDialog.dismiss();
			}

		});
	}

	/**
	 * A token saved in this activity's private preferences is applied and posted at once under a
	 * progress dialog. The saved expiry is applied after that. If the session is still not valid,
	 * the Facebook login dialog runs, and on success the new token and expiry are saved and the
	 * photo is posted. The cancel and error callbacks do nothing.
	 */
	public void loginToFacebook() {
		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);
			String downloading = getResources().getString(R.string.sharing);
			String pleasewait = getResources().getString(R.string.please_wait);
			progDailog = ProgressDialog.show(this, downloading, pleasewait, true);
			postToWall();
			Log.d("FB Sessions", "" + facebook.isSessionValid());
		}

		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		if (!facebook.isSessionValid()) {
			facebook.authorize(this, new String[] { "email", "publish_stream" }, new Facebook.DialogListener() {

				@Override
				public void onCancel() {
					// Function to handle cancel event
				}

				@Override
				public void onComplete(Bundle values) {
					// Edit Preferences and update facebook acess_token
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires", facebook.getAccessExpires());
					editor.commit();
					String downloading = getResources().getString(R.string.sharing);
					String pleasewait = getResources().getString(R.string.please_wait);
					progDailog = ProgressDialog.show(NeighbourhoodHomeActivity.this, downloading, pleasewait, true);
					postToWall();
				}

				@Override
				public void onError(DialogError error) {
					// Function to handle error
				}

				@Override
				public void onFacebookError(FacebookError fberror) {
					// Function to handle Facebook errors
				}

			});
		}
	}

	/**
	 * Fields declared down here still initialise before onCreate, so facebook and mRunOnUi exist
	 * when setMenuButton and WallPostListener use them.
	 */
	private SharedPreferences mPrefs;
	private Facebook facebook = new Facebook(APP_ID);
	private AsyncFacebookRunner mAsyncRunner;
	String FILENAME = "AndroidSSO_data";

	/**
	 * onComplete runs on the Facebook runner's background thread, so it passes the dialog
	 * dismissal and the toast to mRunOnUi. That Handler was created with the activity on the main
	 * thread.
	 */
	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {
			mRunOnUi.post(new Runnable() {
				@Override
				public void run() {
					if (progDailog != null)
						progDailog.dismiss();
					Toast.makeText(NeighbourhoodHomeActivity.this,
							"Citizen COP App Successfully shared with your Facebook..",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		public void onFacebookError(FacebookError e, final Object state) {

		}
	}

	private Handler mRunOnUi = new Handler();

	/*
	 * Posts the share message with the app image to the user's Facebook photos.
	 */
	public void postToWall() {
		// Sends the message, the caption and the bundled postcitizencop image, as PNG bytes, in
		// one POST to me/photos. The request runs asynchronously, and WallPostListener reports
		// when it completes.
		Bundle params = new Bundle();
		params.putString("message", getResources().getString(R.string.SHARE_MESSAGE));
		params.putString("caption", "Citizen COP");

		final Resources resources = getResources();
		Drawable drawable = resources.getDrawable(R.drawable.postcitizencop);
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] bitmapdata = stream.toByteArray();

		params.putByteArray("photo", bitmapdata);
		mAsyncRunner.request("me/photos", params, "POST", new WallPostListener(), null);
	}

	/*
	 * Function to handle sharing on different application beside facebook
	 */
	private void shareApplication() {

		// Plain-text ACTION_SEND carrying the share message, wrapped in a chooser. If starting it
		// throws, the exception is logged and nothing is shown.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getApplicationContext().getString(R.string.SHARE_MESSAGE));
		try {
			startActivity(Intent.createChooser(share, "Share Citizen COP App"));
		} catch (Exception e) {
			Log.e("Exception in share", e.toString());
		}

	}

	/**
	 * Shown when the e-rekha switch is turned on with no saved geofence. OK opens DrawGeoFencing
	 * through OnDialogButtonClick, and Cancel closes the dialog.
	 */
	private void showExitDialog() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle(getResources().getString(R.string.e_laxman_rekha));
		helpBuilder.setMessage(getResources().getString(R.string.please_create));
		helpBuilder.setPositiveButton(getResources().getString(R.string.ok), new OnDialogButtonClick());
		helpBuilder.setNegativeButton(getResources().getString(R.string.cancel), new OnDialogButtonClick());
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	class OnDialogButtonClick implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// OK opens the geofence drawing screen.
			case DialogInterface.BUTTON_POSITIVE:
				Intent in = new Intent(getApplicationContext(), DrawGeoFencing.class);
				startActivity(in);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * ======Code For My Profile starts here=========
	 */
	public void ViewProfileCOde() {
		// Reloads the profile from the table chosen by role, so edits saved elsewhere show. With a
		// stored image name, a non-empty cached file is decoded at reduced size, stretched to
		// 90x90 and the dialog opens. A zero-length or missing file, or a missing directory,
		// starts DownloadImage when online, and its onPostExecute opens the dialog; offline, only
		// a toast appears. With no image name the dialog opens at once and shows whatever
		// profileBitmap held from an earlier call.
		if(roleName.equalsIgnoreCase("Member"))
		{
			dtoMemberProfile = memberaccessFunction.getAllMemberData();
			strfirstName = dtoMemberProfile.getFirstName();
			strlastName = dtoMemberProfile.getLastName();
			strEmail = dtoMemberProfile.getEmail();
			strMobile = dtoMemberProfile.getMobile();
			strAddress = dtoMemberProfile.getAddress();
			strprofileImage = dtoMemberProfile.getProfileImage();
			}else
			{
				dtoStaffProfile = staffaccessFunction.getAllStaffData();
				strfirstName = dtoStaffProfile.getFirstName();
				strlastName = dtoStaffProfile.getLastName();
				strEmail = dtoStaffProfile.getEmail();
				strMobile = dtoStaffProfile.getMobile();
				strAddress = dtoStaffProfile.getAddress();
				strprofileImage = dtoStaffProfile.getProfileImage();
				strDesignation = dtoStaffProfile.getDesignationName();
				
			}
		if(!CommanFunction.checkString(strprofileImage, "").equals(""))
		{
			profileImgName = strprofileImage;
		
	CommanFunction.getFileLocation(NeighbourhoodHomeActivity.this,CommanFunction.directoryName);
	File dir = new File(Environment.getExternalStorageDirectory() + "/" +CommanFunction. directoryName);
	Log.e("before profile dialog call", "before profile dialog call***"+strprofileImage);
	if(dir.exists() && dir.isDirectory())
	{
		File file = new File(dir, profileImgName);
		if(file.exists())
		{
			if(file.length() > 0)
			{
				Log.e("file exists K if me", "file exists K if me 1** sdcard");
				BitmapFactory.decodeFile(file.getAbsolutePath());
				try {
					// decodeUri samples the image down to no less than 50 pixels per side before
					// the stretch to 90x90, which keeps the decoded bitmap small.
					profileBitmap = scaleBitmap(decodeUri(Uri.fromFile(file)), 90, 90);
					ShowProfileDialog();
				} catch (FileNotFoundException e2) {
					e2.printStackTrace();
					Log.e("profile ke paahle ka exception", e2.toString());
				}
			}else{
				if(!haveInternet(getApplicationContext()))
				{
					Toast.makeText(NeighbourhoodHomeActivity.this, "Internet Connection Required Download Your Profile Image",4000).show();
				}else{
				Log.e("file exists K if me", "file** ka else sdcard");
				new DownloadImage(NeighbourhoodHomeActivity.this).execute(profileImgName);
				}
			}
		}
		else{
			Log.e("file exists K else me", "file exists K else me**");
			if(!haveInternet(getApplicationContext()))
			{
				Toast.makeText(NeighbourhoodHomeActivity.this, "Internet Connection Required",4000).show();
			}else{
			new DownloadImage(NeighbourhoodHomeActivity.this).execute(profileImgName);}
		}
	}
	else
	{
		Log.e("directory k else me", "directory ke else me after");
		if(!haveInternet(getApplicationContext()))
		{
			Toast.makeText(NeighbourhoodHomeActivity.this, "Internet Connection Required",4000).show();
		}
		else{
		new DownloadImage(NeighbourhoodHomeActivity.this).execute(profileImgName);}
	}
		}else{
			Log.e("profile image else", "profile image else");
			ShowProfileDialog();
		}

	}
	/**
	 * Holds the activity weakly, so an activity that is gone or finishing gets no dialog. The
	 * background work still writes the activity's profileBitmap field.
	 */
	class DownloadImage extends AsyncTask<String, String, String> {
		private final WeakReference<NeighbourhoodHomeActivity> activityRef;
		public DownloadImage(NeighbourhoodHomeActivity activity) {
			activityRef = new WeakReference<NeighbourhoodHomeActivity>(activity);
		}
	@Override
	protected String doInBackground(String... params) {
		try{
			// The downloaded image lands in the shared profileBitmap field, which ShowProfileDialog
			// reads. It is then saved as JPEG quality 85 under the same name. Any failure is
			// silently ignored.
			profileBitmap=downloadFile((CommonUtilities.IMAGEURL+""+params[0]));
			String extStorageDirectory=Environment.getExternalStorageDirectory().toString()+"/"+CommanFunction.directoryName;
			File file = new File(extStorageDirectory,params[0]);
			OutputStream outStream = null;
			outStream = new FileOutputStream(file);
			profileBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outStream);
			outStream.flush();
			outStream.close();
			}catch(Exception e)
		{

		}
		return null;
	}

		@Override 
		protected void onPreExecute() {
			// The progress dialog is kept in progDailog1 so onPostExecute can dismiss it. That
			// dismissal sits in a try block that ignores any exception.
			String  downloading = getResources().getString(R.string.loading);
			String  pleasewait = getResources().getString(R.string.please_wait);
			progDailog1 = ProgressDialog.show( NeighbourhoodHomeActivity.this,
					downloading, pleasewait, true);  
			progDailog1.show();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				progDailog1.dismiss();
				progDailog1 = null;
			}catch(Exception e)
			{

			}

			// Only an activity that still exists and is not finishing opens the profile dialog,
			// even after a failed download. In that case downloadFile has returned null, so the
			// dialog shows no photo.
			if(activityRef.get() != null && !activityRef.get().isFinishing())
			{
				Log.e("=========", "==on post=====profile image");
				ShowProfileDialog();
			}
		
			super.onPostExecute(result);
		}
	}
	/**
	 * Builds a new profile dialog on each call from the profile strings and profileBitmap. An
	 * empty designation becomes "Member" and is written back to strDesignation. The town logo
	 * comes from the cached file named strtownCityLogo in the logo subdirectory when that file
	 * exists and is non-empty; otherwise the layout's default image stays. No logo download is
	 * tried here.
	 */
	public void ShowProfileDialog() {
		Log.e("in show profile Dialog", "in show profile Dialog");
		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.profile_new);
		txtname = (TextView) myDialog1.findViewById(R.id.txtname);
		txtMobile = (TextView) myDialog1.findViewById(R.id.txtMobileNo);
		txtDesignationEmp = (TextView) myDialog1.findViewById(R.id.txtDesignationEmp);
		txtemail = (TextView) myDialog1.findViewById(R.id.txtEmail);
		txtAdressofLine1 = (TextView) myDialog1.findViewById(R.id.txtAdressofLine1);
		txtAdressofcityState = (TextView) myDialog1.findViewById(R.id.txtAdressofcityState);
		imgprofile = (ImageView) myDialog1.findViewById(R.id.profileimage);
		imagCompanyLogo = (ImageView) myDialog1.findViewById(R.id.imageView1);
		txtname.setText(strfirstName+" "+strlastName);
		txtMobile.setText(strMobile);
		txtemail.setText(strEmail);
		txtAdressofLine1.setText(strAddress);
		if(strDesignation.equalsIgnoreCase(""))
		{
			strDesignation = "Member";
		}
		txtDesignationEmp.setText(strDesignation);
	if (profileBitmap != null) {
			imgprofile.setImageBitmap(profileBitmap);
		}
	//Company Logo
	CommanFunction.getFileLocationCompanyLogo(NeighbourhoodHomeActivity.this,CommanFunction.subDirectoryName);
	File dir = new File(Environment.getExternalStorageDirectory() + "/" +CommanFunction. directoryName+"/"+CommanFunction. subDirectoryName);
	Log.e("before profile dialog call", "before profile dialog call");
	Log.e("=====companylogoname====", "=strtownCityLogo"+strtownCityLogo);
	String companylogoname = strtownCityLogo;
	if(dir.exists() && dir.isDirectory())
	{
		File file = new File(dir, companylogoname);
		if(file.exists())
		{
			if(file.length() > 0)
			{
				Log.e("file exists K if me", "file exists K if me 1** sdcard");
				Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				imagCompanyLogo.setImageBitmap(myBitmap);
			}
		}
	}
		myDialog1.show();
	}

	/** ======Code for my profile ends here======== **/
	Bitmap downloadFile(String fileUrl) {
		// Fetches and decodes one image. Any failure, whether a malformed URL, a network error or
		// data that cannot be decoded, ends in a null return.
		URL myFileUrl = null;
		Bitmap bmImg = null;
		Log.e("========file======","========"+fileUrl);
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmImg = BitmapFactory.decodeStream(is);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return bmImg;
	}

	// bitmap scaled image
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Same power-of-two sampling as decodeUriSmall, but with a 50-pixel floor. Example:
		// 1000x800 halves four times to 62x50 (50 is not below 50), then stops at 31, so
		// inSampleSize is 16. Unlike decodeUriSmall, a missing file throws FileNotFoundException
		// to the caller.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
		// The new size we want to scale to
		final int REQUIRED_SIZE = 50;
		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
	}

	/**
	 * Resizes to exactly newWidth by newHeight with separate x and y factors, so the aspect ratio
	 * is not kept. Example: a 62x50 input gets factors of about 1.45 and 1.8 and comes out 90x90.
	 * A null input returns null, and filtering is on.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
		if (bitmapToScale == null)
			return null;
		// get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(newWidth / width, newHeight / height);
		// recreate the new Bitmap and set it back
		return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
	}

	class OnButtonClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
							}
	}
	/**
	 * Records the answer to the survey popup in SURVEY_STATUS_PREF. I Agree stores "yes" and opens
	 * BeginSurveyActivity, and Skip stores "no"; after either, SurveyFunction stops showing the
	 * popup. Remind Later stores the survey_status_remind_later string, so the popup can return on
	 * a later start. Close only dismisses and leaves the stored status unchanged. Each button has
	 * its own listener instance, but they all dismiss the shared spinnerDialog.
	 */
	class OnDialogSurveyBtnClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			Log.e("==========","=========click===click event");

			String survey_status = SharedPreference.getSharedPrefer(NeighbourhoodHomeActivity.this,SharedPreference.SURVEY_STATUS_PREF);
			Log.e("survey pref at survey dialog btnclick",survey_status);
			if(survey_status.equalsIgnoreCase(getResources().getString(R.string.survey_status_none)))
			{
			}
			if(v.getId() == R.id.btnIAgree )
			{
				getResources().getString(R.string.survey_status_yes);
				survey_status = "yes";
				spinnerDialog.dismiss();
				SharedPreference.setSharedPrefer(NeighbourhoodHomeActivity.this, SharedPreference.SURVEY_STATUS_PREF, survey_status);
				Intent i = new Intent(NeighbourhoodHomeActivity.this,BeginSurveyActivity.class);
				startActivity(i);
			}
			if(v.getId() == R.id.btnSkip )
			{
				survey_status = "no";
				spinnerDialog.dismiss();
				SharedPreference.setSharedPrefer(NeighbourhoodHomeActivity.this, SharedPreference.SURVEY_STATUS_PREF, survey_status);
			}
			if(v.getId() == R.id.btnRemindLater)
			{
				survey_status = getResources().getString(R.string.survey_status_remind_later);
				SharedPreference.setSharedPrefer(NeighbourhoodHomeActivity.this, SharedPreference.SURVEY_STATUS_PREF, survey_status);
				spinnerDialog.dismiss();
			}
			if(v.getId() == R.id.btnClose)
			{
			spinnerDialog.dismiss();
			}
			
		}
	}

	class OnGridItemClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// map the clicked title back to its fixed index in gridItems
			String selectedItem = mainGrid.getItemAtPosition(position).toString();
			int pos = gridItems.indexOf(selectedItem);
			Log.e("position", position + "");
			setSwitchCaseForGrid(pos);
		}

		/**
		 * The indices follow the title array in setGridData: 0 report, 1 directory, 2 help me, 3
		 * e-rekha, 4 news, 5 close group, 6 lost mobile, 7 society events.
		 */
		public void setSwitchCaseForGrid(int pos) {
			switch (pos) {
			case 0:
				Intent intent = new Intent(NeighbourhoodHomeActivity.this, IWitnessActivity.class);
				startActivity(intent);
				break;
			case 1:
				Intent intentemergencyContact = new Intent(getApplicationContext(), TabViewActivity.class);
				startActivity(intentemergencyContact);
				break;
			case 2:
				Intent helpIntent = new Intent(NeighbourhoodHomeActivity.this, SOSActivity.class);
				startActivity(helpIntent);
				break;
			case 3:
				Intent elaxmanIntent = new Intent(getApplicationContext(), DrawGeoFencing.class);
				startActivity(elaxmanIntent);
				break;
			case 4:
				Intent newsIntent = new Intent(NeighbourhoodHomeActivity.this, NewsActivity.class);
				startActivity(newsIntent);
				break;
			case 5:
				SharedPreference.getSharedPrefer(NeighbourhoodHomeActivity.this, "admin_generated_key");
				Intent nearbyCitizenCopIntent = new Intent(getApplicationContext(), CreateGroup_Multiple_Activity.class);
				startActivity(nearbyCitizenCopIntent);
				break;
			case 6:
				Intent mobileSearchIntent = new Intent(NeighbourhoodHomeActivity.this, LostMobileSearchActivity.class);
				startActivity(mobileSearchIntent);
				break;
			case 7:
				Intent resourceIntent = new Intent(NeighbourhoodHomeActivity.this, SocietyEventActivity.class);
				startActivity(resourceIntent);
				break;
			default:
				break;
			}
		}
	}


	private void logoutFunction() {
		Log.e("=========", "====logout===");
		ConfurmationDialog("Do you want to logout?", getApplicationContext());
	}

	/**
	 * Cannot be cancelled. Yes clears the saved login flag, login status, user name and password,
	 * deletes the local member, town and staff rows, then opens LoginScreen and finishes this
	 * activity, so the next start needs a fresh login. The context argument only supplies the
	 * title string.
	 */
	public void ConfurmationDialog(String msg, final Context con) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setTitle(con.getResources().getString(R.string.alert)).setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SharedPreference.setSharedPrefer(NeighbourhoodHomeActivity.this, "login_pref", "0");
						SharedPreference.setLoginStatus(getApplicationContext(), "login_status", false);
						SharedPreference.setSharedPrefer(getApplicationContext(), "user_name", "");
						SharedPreference.setSharedPrefer(getApplicationContext(), "password", "");
						// delete all dto data from table
						memberaccessFunction.deleteAllMemberdata();
						townaccessFunction.deleteAllTowndata();
						staffaccessFunction.deleteAllStaffdata();
						Intent i = new Intent(NeighbourhoodHomeActivity.this, LoginScreen.class);
						startActivity(i);
						dialog.cancel();
						finish();
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();

		alert.show();

	}

	/**
	 * One listener class for every side-menu item. It first closes the menu if it is open, then
	 * runs the action whose id matches the clicked view; since a view has one id, each click
	 * matches one branch at most.
	 */
	class OnLayoutClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			if (ishide == false)
			{
				sideSlideLayout.scroll();
				ishide = true;
			}
			if(v.getId() == R.id.logout)
			{
			logoutFunction();
			}
			if(v.getId() == R.id.allcomplaints)
			{
				Intent intent = new Intent(getApplicationContext(),ShowAllComplaint.class);
				startActivity(intent);
			}
			if(v.getId() == R.id.complaints_lookup)
			{
				Intent intent = new Intent(getApplicationContext(),ComplaintLookup.class);
				startActivity(intent);
			}
			if(v.getId() == R.id.userprofile)
			{
				ViewProfileCOde();
			}
			v.getId();
			if(v.getId() == R.id.changePassword)
			{
				Intent intent = new Intent(getApplicationContext(),ChangePasswordActivity.class);
				startActivity(intent);
			}
			if(v.getId() == R.id.changeProfileImage)
			{
					Intent intent = new Intent(getApplicationContext(),RequestChangeImageActivity.class);
				startActivity(intent);
			}
			// The Help Me timer needs at least one saved contact. With none, SOSActivity opens
			// with from=HelpTimer so contacts can be added; otherwise the timer screen opens with
			// empty revertMsg and status extras.
			if(v.getId() == R.id.helpmeTimer)
			{
				SosService service = new SosService(NeighbourhoodHomeActivity.this);
				ArrayList<SosDto> list = service.getList();
				if(list.size() == 0)
				{
					Intent  intent = new Intent(NeighbourhoodHomeActivity.this,SOSActivity.class);
					intent.putExtra("from", "HelpTimer");
					startActivity(intent);
					Toast.makeText(NeighbourhoodHomeActivity.this, "Save Contact Before Using Timer",1500).show();
				}else{
				Intent intentTimer = new Intent(getApplicationContext(),HelpMeTimerActivityNhood.class);
                intentTimer.putExtra("revertMsg","");
                intentTimer.putExtra("status","");
				startActivity(intentTimer);
			}
			}

			if(v.getId() == R.id.userguide)
			{
					Intent intent = new Intent(getApplicationContext(),Help_Slides_Activity.class);
					startActivity(intent);
			}
			
			if(v.getId() == R.id.sharecitizencop)
			{
				shareApplication();
			}
			// The which extra is 0 for developed-by, 1 for about and 2 for disclaimer, and all
			// three open AboutActivity.
			if(v.getId() == R.id.developeby)
			{
				Intent intent = new Intent(getApplicationContext(),AboutActivity.class);
				intent.putExtra("which", 0);
				startActivity(intent);
			}
			if(v.getId() == R.id.about)
			{
				Intent intentabout = new Intent(getApplicationContext(),AboutActivity.class);
				intentabout.putExtra("which", 1);
				startActivity(intentabout);
			}
			if(v.getId() == R.id.disclaimer)
			{
				Intent intentdeclimer = new Intent(getApplicationContext(),AboutActivity.class);
				intentdeclimer.putExtra("which", 2);
				startActivity(intentdeclimer);
			}
			if (v.getId() == R.id.survey)
			{
				Intent intent = new Intent(getApplicationContext(), BeginSurveyActivity.class);
				startActivity(intent);
			}
		}
	}
	/**
	 * Registers this device with the tracking server using the entered key.
	 * CommonUtilities.postParameters is replaced with dkey, imei and key=updateimei before the
	 * POST, and any exception becomes the marker "NetExp".
	 */
	class SendDiviceKey extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progDailog = ProgressDialog.show(NeighbourhoodHomeActivity.this, "Authenticating", "please wait....", true);
		}

		@Override
		protected String doInBackground(String... params) {

			String responsMsg;
			CommonUtilities.postParameters = new ArrayList<NameValuePair>();
			CommonUtilities.postParameters.add(new BasicNameValuePair("dkey", params[0]));
			CommonUtilities.postParameters.add(new BasicNameValuePair("imei", IMEINo));
			CommonUtilities.postParameters.add(new BasicNameValuePair("key", "updateimei"));
			try {
				responsMsg = CustomHttpClient.executeHttpPost(CommonUtilities.HandlerGPSURL, CommonUtilities.postParameters);
			} catch (Exception e) {
				e.printStackTrace();
				responsMsg = "NetExp";
			}
			return responsMsg;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progDailog.dismiss();
			if ("NetExp".equalsIgnoreCase(result)) {
				ad.setTitle("Error!");
				ad.setMessage("Network Error");
				ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				ad.show();
			} else {
				if (result.contains("OK")) {
					gpspref.edit().putString(CommonUtilities.STATUS, edtDeviceKey.getText().toString()).commit();
					String USerNAme = result.split(" ")[1].toString().trim();
					gpspref.edit().putString(CommonUtilities.USERNAME, USerNAme).commit();
					GpsYesNoDialog();
				} else if (result.contains("Already Registered with this device")) {
					gpspref.edit().putString(CommonUtilities.STATUS, edtDeviceKey.getText().toString()).commit();
					String USerNAme = result.split(" ")[5].toString().trim();
					Toast.makeText(NeighbourhoodHomeActivity.this, USerNAme + " now Registerd Press menu again ", Toast.LENGTH_LONG).show();
					gpspref.edit().putString(CommonUtilities.USERNAME, USerNAme).commit();
					
				} else {
					ad.setTitle("Error!");
					ad.setMessage(result + "");
					ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					ad.show();
				}
			}

		}
	}

	/** SurveyFunction */
	private void SurveyFunction() {
		// read the assigned survey details from shared pref
		String surveyFromDate = SharedPreference.getSharedPrefer(this, SharedPreference.ASSIGNED_SURVEY_FROM_DATE);
		// Called at the end of onCreate. The popup appears only when a survey is assigned ("true",
		// ignoring case), today falls within its dates, its town matches TOWNCITY_ID and the
		// stored status equals the remind-later string. The dates are first converted from
		// dd/MM/yyyy to the dd-MM-yyyy form that checkDateStatus parses. A stored "yes" or "no"
		// keeps the popup away until that status changes.
		String surveyToDate = SharedPreference.getSharedPrefer(this, SharedPreference.ASSIGNED_SURVEY_TO_DATE);
		String surveyTownCityId = SharedPreference.getSharedPrefer(this, SharedPreference.ASSIGNED_SURVEY_TOWNCITY_ID);
		String is_assigned_survey = SharedPreference.getSharedPrefer(this, SharedPreference.IS_SURVEY_ASSIGNED);
		String pref = SharedPreference.getSharedPrefer(this, SharedPreference.SURVEY_STATUS_PREF);

		if (is_assigned_survey.equalsIgnoreCase("true")) {
			// Date coversion to (dd-MM-yyyy)
			try {
				DateFormat srcDf = new SimpleDateFormat("dd/MM/yyyy");
				// parse the date string into Date object
				Date from = srcDf.parse(surveyFromDate);
				Date to = srcDf.parse(surveyToDate);

				DateFormat destDf = new SimpleDateFormat("dd-MM-yyyy");
				// format the date into another format
				String fromDate = destDf.format(from);
				String toDate = destDf.format(to);
				surveyFromDate = fromDate;
				surveyToDate = toDate;

			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// date condition for showing popup
			boolean isOnRange = checkDateStatus(surveyFromDate, surveyToDate);
			if (isOnRange && surveyTownCityId.equalsIgnoreCase(CommonUtilities.TOWNCITY_ID)
					&& pref.equalsIgnoreCase(getResources().getString(R.string.survey_status_remind_later))) {
				Log.e("Three condition if", "Three condition if");
				// show survey popup
				surveyDialogManager();
			}

		}

	}
	/**
	 * Re-reads the status itself, so it can be called on its own. Only the remind-later value
	 * opens the dialog; the "no" branch just logs.
	 */
	public void surveyDialogManager() {
		String str_survey_pref = SharedPreference.getSharedPrefer(this,
				SharedPreference.SURVEY_STATUS_PREF);
		Log.e("pledge pref val at dialogmanager.........", str_survey_pref);
		// Show the survey dialog only when it was postponed
		if (str_survey_pref.trim().equalsIgnoreCase(
				getResources().getString(R.string.survey_status_no))) {
			Log.e("if no", "if no");
		}
		if (str_survey_pref.trim().equalsIgnoreCase(
				getResources().getString(R.string.survey_status_remind_later))) {
			Log.e("if remindlater", "if remindlater");
			showSurveyDialog();
			Log.e("pledgelist size at dialog manager000000", pledgeList.size()
					+ "");
		}
	}

	/**
	 * Shows the survey dialog
	 */
	public void showSurveyDialog() {
		// A new dialog is built on each call and stored in spinnerDialog, which
		// OnDialogSurveyBtnClick dismisses. The title and description views are looked up but keep
		// the layout's text.
		String str_survey_pref = SharedPreference.getSharedPrefer(this,SharedPreference.SURVEY_STATUS_PREF);
		Log.e("show survey dialog", str_survey_pref);
		spinnerDialog = new Dialog(this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.survey_dialog_layout);

		btnClose = (Button) spinnerDialog.findViewById(R.id.btnClose);
		btnIAgree = (Button) spinnerDialog.findViewById(R.id.btnIAgree);
		btnSkip = (Button) spinnerDialog.findViewById(R.id.btnSkip);
		btnRemidLater = (Button) spinnerDialog.findViewById(R.id.btnRemindLater);
		txtPledgeTitle = (TextView) spinnerDialog.findViewById(R.id.txtPledgeTitle);
		txtPledgeDiscrition = (TextView) spinnerDialog.findViewById(R.id.txtPledgeDiscription);

		btnClose.setOnClickListener(new OnDialogSurveyBtnClick());
		btnRemidLater.setOnClickListener(new OnDialogSurveyBtnClick());
		btnSkip.setOnClickListener(new OnDialogSurveyBtnClick());
		btnIAgree.setOnClickListener(new OnDialogSurveyBtnClick());
		spinnerDialog.show();
	}
}
