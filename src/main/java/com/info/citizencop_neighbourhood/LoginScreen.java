/*
 * Signs a user in by sending the typed username, the password and a device identifier to a SOAP
 * login operation, then caches the returned profile on the device. A login button click reads and
 * validates the two fields and starts CheckLoginAsyncTask. That task's background call returns
 * either the service's JSON text or the sentinel "fail", and onPostExecute passes the JSON to
 * parseLoginResponse on the UI thread. Parsing replaces the cached member or staff rows and town
 * rows, saves role, user and town values to preferences and CommonUtilities, handles GCM
 * registration and opens the home screen. Errors reach the user through the handler's message
 * codes.
 */
package com.info.citizencop_neighbourhood;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.comman.ParameterUtil;
import com.info.comman.SharedPreference;
import com.info.dbHandl.MemberAccessFunction;
import com.info.dbHandl.StaffAccessFunction;
import com.info.dbHandl.TownCityAccessFunction;
import com.info.dto.MemberDto;
import com.info.dto.StaffDto;
import com.info.dto.TownCityDto;
import com.info.service.TrafficService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The login click relies on haveInternet, which this class inherits rather than defines.
 */
public class LoginScreen extends DashBoard {
	// UI References
	Button btnLogin, btnCancel, btnenquiry1;
	EditText edtUserName, edtPassword;
	TextView txtEnquire, txtLoginMessage, txtforgotPassword;
	CheckBox check_Save;
	ProgressDialog pg;
	TelephonyManager tMgr;
	/**
	 * Holds the GCM server-registration task while it runs, and is reset to null when it finishes.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * strUsername and strPassword are filled by getFormData and then read by checkValidation and
	 * passed to the login task.
	 */
	String res = "", strUsername = "", strPassword = "";
	String userName, password;
	/**
	 * These three access helpers are created in initialize, and parseLoginResponse uses them to
	 * replace or clear the cached rows.
	 */
	TownCityAccessFunction towncityaccessFunction = null;
	MemberAccessFunction memberaccessFunction = null;
	StaffAccessFunction staffaccessFunction = null;

	// Form Parameters
	String roleId = "", roleName = "";
	String userid = "", universityid = "", university_alias_name = "",
			collegeid = "";

	/**
	 * The namespace, endpoint, action and method name together select the remote operation that
	 * checkLoginDetailFromServer calls.
	 */
	private final String NAMESPACE = "http://api.example/";
	private final String URL = "https://api.example/Service.asmx?WSDL";
	private final String SOAP_ACTION = "http://api.example/CheckUserLoginWithImeiNo";
	private final String METHOD_NAME = "CheckUserLoginWithImeiNo";
	/**
	 * This is static and set once in onCreate, and both the login request and the GCM registration
	 * task send it.
	 */
	static String IMEINo = "";
	TrafficService service = null;
	/**
	 * Holds the text chosen by checkValidation, which the button handler shows in an about box.
	 */
	String msg = "";

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.login_screen);

		// get IMEI No.
		tMgr = (TelephonyManager) getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// When the device reports no ID, the hardware serial is used instead, so IMEINo is not
		// null for the request.
		IMEINo = tMgr.getDeviceId();
		if (IMEINo == null) {
			IMEINo = Build.SERIAL;
			Log.e("Build.serial", IMEINo);
		}

		// bind the views and data helpers of this activity
		initialize();
		// The service is used only in parseLoginResponse, to delete corp data when the server
		// rejects the device.
		service = new TrafficService(LoginScreen.this);

		txtEnquire = (TextView) findViewById(R.id.txtEnquiry);
		txtforgotPassword = (TextView) findViewById(R.id.txtforgotPassword);
		// Both links get underlined by OR-ing the underline flag into txtEnquire's current paint
		// flags.
		txtforgotPassword.setPaintFlags(txtEnquire.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		txtEnquire.setPaintFlags(txtEnquire.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		txtEnquire.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						EnquiryActivity.class);
				startActivity(i);
			}
		});

		txtforgotPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						ForgotPasswordActivity.class);
				startActivity(i);
			}
		});

	}

	// when click on login then set all the data in field to the variable
	public void getFormData() {

		// Trimming means input made only of spaces counts as empty in checkValidation.
		strUsername = edtUserName.getText().toString().trim();
		strPassword = edtPassword.getText().toString().trim();

	}

	// returns true only when username and password are filled in; otherwise
	// sets the message to show.
	public boolean checkValidation() {
		boolean isValidUser = false;
		// The username is checked first, so when both fields are empty only the username message
		// is shown.
		if ((strUsername.toString().equalsIgnoreCase(""))) {
			msg = "Username Required!";
		} else if ((strPassword.toString().equalsIgnoreCase(""))) {
			msg = "Password required!";
		} else {
			isValidUser = true;
		}
		return isValidUser;
	}

	// binds the views and data helpers
	public void initialize() {
		// The helpers must exist before any login response is parsed, because parsing writes
		// through them.
		memberaccessFunction = new MemberAccessFunction(this);
		towncityaccessFunction = new TownCityAccessFunction(this);
		staffaccessFunction = new StaffAccessFunction(this);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		edtUserName = (EditText) findViewById(R.id.edtUserName);

		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtPassword.setTransformationMethod(new PasswordTransformationMethod());
		// One listener class serves both buttons and picks the action by view id.
		btnCancel.setOnClickListener(new OnButtonClick());
		btnLogin.setOnClickListener(new OnButtonClick());
		check_Save = (CheckBox) findViewById(R.id.check_Save);

	}

	// parsing login string response//
	public void parseLoginResponse(String resp) {
		// Expects a JSON object with Result and DeviceStatus, and on success also Role, Member or
		// Staff, and TownCity, each read as text and reparsed as a JSON array.
		ArrayList<MemberDto> member_listfromserver = new ArrayList<MemberDto>();
		// Fresh DTOs act as fallbacks, so when a server array is empty the user and town values
		// come from unpopulated objects.
		MemberDto memberdto = new MemberDto();

		TownCityDto towndto = new TownCityDto();

		StaffDto staffdto = new StaffDto();
		try {
			JSONObject job = new JSONObject(resp);
			String resultStatus = job.getString("Result");
			Log.e("==========", "=======result******" + resultStatus);
	          
			String deviceStatus = job.getString("DeviceStatus");
			
			Log.e("==========", "=======result******" + resultStatus);
			
			
			// DeviceStatus is checked before Result, so a "false" device wipes the member, town
			// and corp data whatever Result says.
			if (deviceStatus.equalsIgnoreCase("false")) {

				Toast.makeText(
						LoginScreen.this,
						getResources().getString(R.string.invalid_login_message),
						5000).show();
				memberaccessFunction.deleteAllMemberdata();
				towncityaccessFunction.deleteAllTowndata();
				service.DeleteAllCorp();

			} else if (resultStatus.equalsIgnoreCase("True")) {

				// /////////////////////Role Convert in
				// json///////////////////////////////////
				int userid=0;
				String role = job.getString("Role");
				JSONArray roleList = new JSONArray(role);
				// Only the first role entry is used; an empty Role array throws JSONException,
				// which ends up as message 0.
				roleId = roleList.getJSONObject(0).getString("RoleId");
				roleName = roleList.getJSONObject(0).getString("RoleName");
				

				// /////////////////////Who's Login Member or Staff Member Goes
				// inside
				// if////////////////////////
				if (roleName.equalsIgnoreCase("Member")) {
					String member = job.getString("Member");
					JSONArray jsBeanList1 = new JSONArray(member);
					Log.e("", "======jsBeanList==" + jsBeanList1.length());
					// Converting through Gson and back means the rows stored by AddMemberDetail
					// carry only the fields MemberDto declares.
					member_listfromserver = (ArrayList<MemberDto>) new Gson()
							.fromJson(jsBeanList1.toString(),
									new TypeToken<List<MemberDto>>() {
									}.getType());
					Log.e("login list size...!",
							"" + member_listfromserver.size());
					JSONArray arryAfterConvert1 = new JSONArray(new Gson()
							.toJson(member_listfromserver));
					// Old rows are deleted only when the new list is non-empty, so an empty server
					// array keeps the previous cache.
					if (member_listfromserver.size() > 0) {
						memberaccessFunction.deleteAllMemberdata();
						memberaccessFunction
								.AddMemberDetail(arryAfterConvert1);
						// The first array entry becomes the logged-in user's record.
						JSONObject jsUserDTO = jsBeanList1.getJSONObject(0);
						memberdto = new Gson().fromJson(jsUserDTO.toString(),
								MemberDto.class);
					} 
					
					userid = memberdto.getUserId();

				} else {

					String staff = job.getString("Staff");
					JSONArray jsBeanList1 = new JSONArray(staff);
					Log.e("", "======jsBeanList==" + jsBeanList1.length());
					ArrayList<StaffDto> stafflistfromserver = (ArrayList<StaffDto>) new Gson()
							.fromJson(jsBeanList1.toString(),
									new TypeToken<List<StaffDto>>() {
									}.getType());
					Log.e("login list size...!",
							"" + member_listfromserver.size());
					JSONArray arryAfterConvert1 = new JSONArray(new Gson()
							.toJson(stafflistfromserver));
					if (stafflistfromserver.size() > 0) {
						staffaccessFunction.deleteAllStaffdata();
						staffaccessFunction.AddStaffDetail(arryAfterConvert1);
						JSONObject jsUserDTO = jsBeanList1.getJSONObject(0);
						staffdto = new Gson().fromJson(jsUserDTO.toString(),
								StaffDto.class);
					}

					userid = staffdto.getUserId();
				}

				// ////////////////////Town & City in
				// json/////////////////////////////////
				String townCity = job.getString("TownCity");
				JSONArray jsBeanList2 = new JSONArray(townCity);
				Log.e("", "======jsBeanList==" + jsBeanList2.length());
				ArrayList<TownCityDto> town_listfromserver = (ArrayList<TownCityDto>) new Gson()
						.fromJson(jsBeanList2.toString(),
								new TypeToken<List<TownCityDto>>() {
								}.getType());
				Log.e("login list size...!", "" + town_listfromserver.size());
				JSONArray arryAfterConvert = new JSONArray(new Gson()
						.toJson(town_listfromserver));
				// The town cache follows the same rule: it is replaced only when at least one town
				// arrives, and the first entry is used.
				if (town_listfromserver.size() > 0) {
					towncityaccessFunction.deleteAllTowndata();
					// add data in town db
					towncityaccessFunction.AddTownDetail(arryAfterConvert);
					JSONObject jsUserDTO = jsBeanList2.getJSONObject(0);
					towndto = new Gson().fromJson(jsUserDTO.toString(),
							TownCityDto.class);
				}

				SharedPreference.setSharedPrefer(this,
						"login_pref", "1");

				// This must run after the role and town parsing above, because it reads userid and
				// towndto from them.
				setEmpPrefereces(roleId, roleName, userid, towndto);
				// GCM registration Event register to server.........................................................//
				
				
				String regId = GCMRegistrar.getRegistrationId(LoginScreen.this);
				// An empty registration ID means the device is not registered with GCM yet, so it
				// registers; otherwise the existing ID is sent to the app server.
				Log.e("regId", regId);
				if (regId.equals("")) {
					// registers the application with GCM
					GCMRegistrar.register(LoginScreen.this, "YOUR_GCM_SENDER_ID");
				} else {
					final String regIdUpdated = GCMRegistrar.getRegistrationId(LoginScreen.this);
					final Context screen=LoginScreen.this;
					Log.e("Async task me jane k pahle",
							"Async task me jane k pahle");
					// Registration with the app server is a network call, so it runs on a
					// background thread.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server

							boolean registered =ServerUtilities.register(screen,regIdUpdated,IMEINo);		
							Log.e("Server Response For GCM ID....", ""+registered);
							// registration with the app server failed, so
							// unregister the device from GCM
							if (!registered) {
								// When the app server refuses the ID, GCM is unregistered too, so
								// the next login takes the register path again.
								GCMRegistrar.unregister(screen);
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};
					mRegisterTask.execute(null, null, null);
				}//GCM Event end
				
				Intent intent = new Intent(getApplicationContext(),
						SplashScreenHome.class);
				// Stratscreen.addList is cleared before the home screen opens, and finish removes
				// the login screen from the back stack.
				Stratscreen.addList.clear();
				startActivity(intent);
				finish();
			} else if (resultStatus.equalsIgnoreCase("False")) {
				// A Result of "False" means bad credentials (message 1), and any other unexpected
				// value gives message 0.
				handler.sendEmptyMessage(1);
			}

			else {
				handler.sendEmptyMessage(0);
			}

		} catch (JSONException e) {
			Log.e("exception in parse login", "" + e.toString());
			// Missing keys or malformed JSON end up here and are shown as "try again".
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			Log.e("Exception", "" + e.toString());
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Built as a field of the activity, so its messages are handled on the UI thread; code 0 asks
	 * to retry, and codes 1 and 2 report invalid credentials.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(getApplicationContext(), "Please try again later!", 1000).show();
				
			}
			if (msg.what == 1) {
				Toast.makeText(getApplicationContext(), "Invalid Username or Password!", 1000).show();
			}
			if (msg.what == 2) {
				Toast.makeText(getApplicationContext(), "Invalid Username or Password!", 1000).show();
			}
			
		};
	};

	// /////////////////////////////////check Login Detail from
	// server////////////////////////
	public class CheckLoginAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog ends up cancelable, because cancelDownloading runs after
			// setCancelable(false) and needs pg already set.
			pg = new ProgressDialog(LoginScreen.this);
			pg.show();
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			cancelDownloading();
		}

		@Override
		protected String doInBackground(String... params) {
			// The parameters arrive in the order given to execute: username, then password.
			String unm = params[0];
			String pwd = params[1];
			Log.e("unm", unm);
			String loginStutus = checkLoginDetailFromServer(unm, pwd);
			return loginStutus;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pg != null) {
				try {
					pg.dismiss();
				} catch (Exception e) {
				}

			}

			Log.e("login resp from server", result);
			// The "fail" sentinel from checkLoginDetailFromServer is reported as message 0, and
			// any other text is parsed as JSON.
			if (!result.toString().trim().contains("fail")) {
				parseLoginResponse(result);
				Log.e("================", "====login==userdto=size====");
			} else
				handler.sendEmptyMessage(0);
		}

		public void cancelDownloading() {
			pg.setCancelable(true);
			pg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					// Backing out of the dialog cancels the task and closes the screen.
					CheckLoginAsyncTask.this.cancel(true);
					finish();
				}
			});
		}
	}

	// //////////////////////onbackpressed////////////////////////
	public void onBackPressed() {

		super.onBackPressed();
		finish();

	}

	// At the time of Click of to the login button.
	public class OnButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.btnLogin) {
				getFormData();
				// Without a connection no login is tried, and the toast appears only when the
				// stored login_status is false.
				if (haveInternet(getApplicationContext())) {
					if (checkValidation()) {
						CheckLoginAsyncTask checkLoginAsyncTask = new CheckLoginAsyncTask();
						checkLoginAsyncTask.execute(strUsername, strPassword);
					} else {
						CommanFunction.AboutBox(msg, LoginScreen.this);
					}
				} else {
					boolean login_status = SharedPreference.getLoginStatus(
							getApplicationContext(),
							"login_status");
					if (!login_status) {
						Toast.makeText(LoginScreen.this,
								"Internet Connection is required !!",
								Toast.LENGTH_SHORT).show();
					}

				}

			}

			if (v.getId() == R.id.btnCancel) {
				finish();
			}
		}
	}

	// check login detail from server//
	public String checkLoginDetailFromServer(String unm, String pwd) {
		// The request carries three properties whose names come from ParameterUtil: username,
		// password and device identifier.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo UserName = new PropertyInfo();
		UserName.setName(ParameterUtil.UserName);
		UserName.setValue(unm);
		request.addProperty(UserName);

		PropertyInfo Password = new PropertyInfo();
		Password.setName(ParameterUtil.Password);
		Password.setValue(pwd);
		request.addProperty(Password);
		
		PropertyInfo imeiNo = new PropertyInfo();
		imeiNo.setName(ParameterUtil.ImeiNo);
		imeiNo.setValue(IMEINo);

		request.addProperty(imeiNo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// With dotNet set, ksoap2 formats the envelope the way ASP.NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE se = new HttpTransportSE(URL);
		String response;

		try {
			se.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			// The operation returns a single string, which is the JSON text that
			// parseLoginResponse reads.
			SoapPrimitive resp1 = (SoapPrimitive) envelope.getResponse();
			response = resp1.toString();

			Log.e("Response", response + "");
			return response;
		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}
		// Only IOException and XmlPullParserException are turned into "fail".
		return "fail";

	}

	// ///////////////////SAVE VALUES IN SHARED
	// PREFERENCE/////////////////////////
	private void setEmpPrefereces(String role_id, String role_name,
			int userId, TownCityDto townDto) {

		// The values go under "logindata", and commit writes them synchronously before the static
		// copies below are set.
		SharedPreferences loginPrefs = getSharedPreferences("logindata",
				Context.MODE_APPEND);
		SharedPreferences.Editor ed1 = loginPrefs.edit();
		ed1.putString("roleid", "" + role_id);
		ed1.putString("rolename", "" + role_name);
		// towndto may be the unpopulated fallback when the server sent no towns.
		ed1.putString("towncityid", String.valueOf(townDto.getTownCityId()));
		ed1.putString("userid", String.valueOf(userId));
		ed1.putString("towncityalias", "" + townDto.getTownCityAlias());
		ed1.commit();
		
		// The static copies let other screens read the session values without going to
		// preferences.
		CommonUtilities.USER_ID = String.valueOf(userId);
		CommonUtilities.TOWNCITY_ID = String.valueOf(townDto.getTownCityId());
		CommonUtilities.TOWN_ALIAS_NAME = ""+townDto.getTownCityAlias();
		CommonUtilities.ROLE_NAME = ""+role_name;
		CommonUtilities.ROLE_ID = ""+role_id;
		
	}
	
}
