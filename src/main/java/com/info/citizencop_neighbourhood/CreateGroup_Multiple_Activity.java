/*
 * Shows the device's close groups and lets the user create a group, join one with an admin key, or
 * delete one, each through a SOAP call to the group service. onCreate starts CheckGroupAvailable,
 * whose background call checkGroupAvailableRequest returns a JSON string that
 * parseCheckGroupAvailableResponse turns into the shared static groupListFromServer for the list
 * adapter. Create, join and delete follow the same path: a dialog collects input into fields, an
 * AsyncTask shows the shared progress dialog pg, runs a request method off the main thread, parses
 * the "Result" field and posts a numbered message to handler1, which updates the UI. Each request
 * method overwrites the shared SOAP_ACTION and METHOD_NAME fields before building its request.
 */
package com.info.citizencop_neighbourhood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.adapter.CheckGroupAvailableListAdapter;
import com.info.comman.ParameterUtil;
import com.info.comman.SharedPreference;
import com.info.dto.CreateGroupAvailableDto;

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
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Registered as a LocationListener, but its callbacks are empty, so a position comes only from the
 * last-known-location reads in GetLocation and getLocationByNetwork.
 */
public class CreateGroup_Multiple_Activity extends  DashBoard implements LocationListener {
	Button btnBack;
	Button btnGenerateKey;
	Button btnJoinGroup;
	ListView lstGroups;
	EditText edtGroupName, edtKey, edtNickName;

	/**
	 * spinnerDialog holds the join dialog, spinnerDialog1 the create-group dialog and
	 * spinnerDialog2 the delete menu; handler1 dismisses them through these fields, so each must
	 * have been shown before its matching message arrives.
	 */
	Dialog spinnerDialog,spinnerDialog1,spinnerDialog2;
	Document doc;
	NodeList nodes;
	String strKey;
	/**
	 * Static and filled in onCreate from getIMEINo; every request sends it to identify the device,
	 * and the list click passes it on to the member screen.
	 */
	public static String IMEI_Number = "";
	Location location;
	int subCategoryid;
	double mLatitude = 0;
	double mLongitude = 0;
	/**
	 * Coordinates kept as strings for the join request; set to "0.0" when no fix is held, then
	 * overwritten by the network provider's last fix if one exists.
	 */
	String lat = "";
	String lon = "";
	LocationManager locationManager;
	String admin_key = "";
	String acceptanceStatus = "";
	String nick_name = "";
	String group_name="";
	/**
	 * Static, so it outlives a recreated activity; parseCheckGroupAvailableResponse replaces it
	 * with a new list, and the adapter, the list clicks and delete message 12 all index into it by
	 * row position.
	 */
	static ArrayList<CreateGroupAvailableDto> groupListFromServer=new ArrayList<CreateGroupAvailableDto>();
	CheckGroupAvailableListAdapter adapter;
	/**
	 * Row chosen by a long press; message 12 removes this index after a successful delete and then
	 * resets it to 0.
	 */
	int grouplistposition = 0;
	TextView txtCitizenCopHeading,txtNoOfGroups;
	LinearLayout fotterLayout,imageLayout;
	/**
	 * Shared by all four tasks: each onPreExecute assigns a new dialog here, and each
	 * onPostExecute dismisses whatever dialog this field holds at that moment.
	 */
	ProgressDialog pg;
	ImageButton btnSettings;
	ArrayList<String> performActionOnGroup;
	private final String NAMESPACE = "http://groups-service.example/";
	private final String URL = "https://groups-service.example/GroupService.asmx?WSDL";
	/**
	 * Not final because each request method writes its own operation into both fields before
	 * building the request; these starting values match checkGroupAvailableRequest.
	 */
	private String SOAP_ACTION = "http://groups-service.example/CheckGroupAvailableMultipleCloseGroup";
	private String METHOD_NAME = "CheckGroupAvailableMultipleCloseGroup";
	String groupName = "";
	/**
	 * Set as a side effect of parseAdminKeyResponse from the "GroupName" and "Status" fields, and
	 * read afterwards by DownloadAdminKey.onPostExecute.
	 */
	String groupNameAfterResp = "";
	String groupStatusAfterResp = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why the window setup
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.create_group_multiple_layout);
		TimerMethod();
		btnBack = (Button) findViewById(R.id.btnBack);
		txtNoOfGroups = (TextView) findViewById(R.id.txtNoOfGroups);
		txtCitizenCopHeading = (TextView)findViewById(R.id.txtCitizenCopHeading);
		txtCitizenCopHeading.setText("My Close Group");
		btnSettings = (ImageButton) findViewById(R.id.btnsettings);
		imageLayout = (LinearLayout)findViewById(R.id.imageLayout);
		btnSettings.setImageResource(R.drawable.settingline);
		btnJoinGroup = (Button) findViewById(R.id.btnJoinGroup);
		btnJoinGroup.setOnClickListener(new OnButtonClick());
		lstGroups = (ListView) findViewById(R.id.lstGroups);
		Log.e("my close group activity", "my close group activity");

		btnGenerateKey = (Button) findViewById(R.id.btnGenerateKey);
		btnGenerateKey.setOnClickListener(new OnButtonClick());
		// The IMEI has to be read before the group check starts, because
		// checkGroupAvailableRequest sends it.
		IMEI_Number = getIMEINo(this);

		// The group list is loaded only when a connection exists; otherwise an about box is shown
		// and the list stays empty.
		if (haveInternet(this))
		{
			CheckGroupAvailable checkGroupAvailable = new CheckGroupAvailable();
			checkGroupAvailable.execute("");
		} else {
			CommanFunction.AboutBox("Internet Connection Required!", this);
		}

		hideFooter();
		// Tapping a row opens the member list for that group, passing its key, name, creation date
		// and row position, all read from groupListFromServer at the same index as the adapter
		// row.
		lstGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent i = new Intent(CreateGroup_Multiple_Activity.this, GroupMemberListActivityNew.class);
						i.putExtra("IEMINo", IMEI_Number);
						i.putExtra("groupkey",groupListFromServer.get(position).getGenerateKey());
						i.putExtra("GROUPNAME",groupListFromServer.get(position).getGroupName());
						i.putExtra("CREATEDDATE",groupListFromServer.get(position).getCreatedDate());
						i.putExtra("POSITION",position);
						startActivity(i);
		}
		});
		
		// A long press stores the row and its group name in fields that the delete menu, the
		// confirmation text and deleteGroupFromServer all read later; returning true consumes the
		// press, so no normal click follows.
		lstGroups.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v,int index, long arg3) {
				Log.e("in onLongClick", "==");
				grouplistposition = index;
				group_name=groupListFromServer.get(index).getGroupName();
				ShowDeleteGroupDailog("Delete Group");
				return true;
			}
		});
		
	}
	


	// Hides the footer while the soft keyboard takes up the screen
	@Override
	public void hideFooter() {

		fotterLayout = (LinearLayout) findViewById(R.id.fotterLayout);
		final View activityRootView = findViewById(R.id.headLinearLayout);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					public void onGlobalLayout() {
						Rect r = new Rect();
						activityRootView.getWindowVisibleDisplayFrame(r);
						// Runs on every layout pass and compares the root view's height with the
						// visible window frame; a difference above 100 px is taken to mean the
						// soft keyboard is open. Example: root 1920 high with a frame from 0 to
						// 1100 gives 820, so the footer is hidden; a frame bottom of 1880 gives
						// 40, so it shows.
						int heightDiff = activityRootView.getRootView()
								.getHeight()
								- (r.bottom - r.top);
						if (heightDiff > 100) {
							fotterLayout.setVisibility(View.GONE);

						} else {
							fotterLayout.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Opens the close group settings screen; the public View-parameter form matches a click
	 * handler wired from the layout, as btnBackClick does.
	 */
	public void BtnClick(View view) {
		Intent i = new Intent(CreateGroup_Multiple_Activity.this,
				CloseGroupSettingActivity.class);
		startActivity(i);
		
	}


	public void btnBackClick(View V)
	{
		finish();
	}
	/**
	 * Builds the join dialog; edtKey and edtNickName are kept as fields because the Join click
	 * reads them.
	 */
	public void showJoinGroupDialog(String title) {
		spinnerDialog = new Dialog(this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.join_group_dialog_layout);
		Button btnReject = (Button) spinnerDialog.findViewById(R.id.btnReject);
		Button btnJoin = (Button) spinnerDialog.findViewById(R.id.btnJoin);
		Button btnClose = (Button) spinnerDialog.findViewById(R.id.btnClose);
		edtKey = (EditText) spinnerDialog.findViewById(R.id.edtkey);
		edtNickName = (EditText) spinnerDialog.findViewById(R.id.edtNickname);
		
		spinnerDialog.show();
		
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				spinnerDialog.dismiss();
			}
		});
		btnReject.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				spinnerDialog.dismiss();
			}
		});
		btnJoin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are trimmed, so input of only spaces counts as empty and shows the
				// toast instead of sending a request.
				admin_key = edtKey.getText().toString().trim();
				nick_name = edtNickName.getText().toString().trim();
				

				if (admin_key.equalsIgnoreCase("")
						|| nick_name.equalsIgnoreCase("")) {

					Toast.makeText(CreateGroup_Multiple_Activity.this,
							"Please Enter a key or Nick Name!", 1000).show();

				} else {
					// Joining always sends acceptance "Yes"; the Reject button only closes the
					// dialog without contacting the server.
					acceptanceStatus = "Yes";

					
					// The location field is preferred; otherwise both strings start as "0.0" and
					// getLocationByNetwork overwrites them if the network provider has a last fix,
					// so the request always carries some value.
					if (location != null) {
						lat = location.getLatitude() + "";
						lon = location.getLongitude() + "";
					} else {
						lat = 0.0 + "";
						lon = 0.0 + "";
						Log.e("Lat Long Before ", lat + " " + lon);
						getLocationByNetwork();
						Log.e("Lat Long After ", lat + " " + lon);

					}
					String status_onoff = SharedPreference.getSharedPrefer(
							CreateGroup_Multiple_Activity.this,
							"access_close_group_location");
					Log.e("status of btn......", "*********"
							+ status_onoff);

					// Runs uploadJoinGroupRequest in the background; the dialog stays open until
					// handler1 handles message 5, 6 or 7.
					SendJoinGroupRequest sendJoinGroupRequest = new SendJoinGroupRequest();
					sendJoinGroupRequest.execute("");

				}

			}
		});
	}

	class SendJoinGroupRequest extends AsyncTask<String, String, String> {

		/**
		 * onPreExecute runs on the main thread before the request, so the non-cancelable dialog
		 * blocks input for the length of the call.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			pg = new ProgressDialog(CreateGroup_Multiple_Activity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
		}

		protected String doInBackground(String... params) {
			return uploadJoinGroupRequest();
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				pg.dismiss();
				Log.e("join group key resp", result);
				// parseJoinGroupResponse returns "fail" when the result is not JSON with a
				// "Result" field, so a failed call maps to message 6.
				String key = parseJoinGroupResponse(result);
				Log.e("key value after parse in post", key);

				// The three checks are separate substring tests, not else-if: "Successfully Save"
				// posts 5, "AllReady Exist" posts 7, and any text containing "Fail" posts 6; a
				// result matching none of them posts nothing and leaves the join dialog open.
				if (key.contains("Successfully Save"))

				{

					handler1.sendEmptyMessage(5);

				}
				if (key.contains("AllReady Exist"))

				{

					handler1.sendEmptyMessage(7);

				}
				if (key.contains("Fail") || key.equals("fail"))

				{

					handler1.sendEmptyMessage(6);

				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Sends the join request and returns the raw service string, or "fail" when the call throws
	 * IOException or XmlPullParserException.
	 */
	public String uploadJoinGroupRequest() {
		Log.e("in download key", "in download key");
		String res = "fail";
		// The shared action and method are overwritten first, since the SoapObject takes
		// METHOD_NAME when it is constructed.
		SOAP_ACTION = "http://groups-service.example/InsertMembersMultipleCloseGroup";
		METHOD_NAME = "InsertMembersMultipleCloseGroup";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo imeino = new PropertyInfo();
		imeino.setName(ParameterUtil.ImeiNo);
		imeino.setValue(IMEI_Number);
		request.addProperty(imeino);

		PropertyInfo groupname = new PropertyInfo();
		groupname.setName(ParameterUtil.GroupName);
		// Group name, on/off setting and location type are sent as empty strings; in this request
		// the group is named only through the admin key.
		groupname.setValue("");
		request.addProperty(groupname);
		PropertyInfo admingenratekey = new PropertyInfo();
		admingenratekey.setName(ParameterUtil.AdminGenerateKey);
		admingenratekey.setValue(admin_key);
		request.addProperty(admingenratekey);

		PropertyInfo latt = new PropertyInfo();
		latt.setName(ParameterUtil.Lat);
		latt.setValue(lat);
		request.addProperty(latt);

		PropertyInfo lng = new PropertyInfo();
		lng.setName(ParameterUtil.Lng);
		lng.setValue(lon);
		request.addProperty(lng);

		PropertyInfo acceptancestatus = new PropertyInfo();
		acceptancestatus.setName(ParameterUtil.AcceptanceStatus);
		acceptancestatus.setValue(acceptanceStatus);
		request.addProperty(acceptancestatus);

		PropertyInfo nickname = new PropertyInfo();
		nickname.setName(ParameterUtil.NickName);
		nickname.setValue(nick_name);
		request.addProperty(nickname);

		PropertyInfo onoffsetting = new PropertyInfo();
		onoffsetting.setName(ParameterUtil.OnOffSetting);
		onoffsetting.setValue("");
		request.addProperty(onoffsetting);

		PropertyInfo locationtype = new PropertyInfo();
		locationtype.setName(ParameterUtil.LocationType);
		locationtype.setValue("");
		request.addProperty(locationtype);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode the request in the style an ASP.NET .asmx service expects;
		// VER11 selects SOAP 1.1.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		@SuppressWarnings("deprecation")
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");

			// The service's reply is read as a simple string, which here is JSON text parsed later
			// on the main thread.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			res = response.toString();
			Log.e("Response", res + "");
		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}
		Log.e("resp at download key", res);
		return res;
	}

	/**
	 * Loads the group list when the activity starts.
	 */
	class CheckGroupAvailable extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			pg = new ProgressDialog(CreateGroup_Multiple_Activity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
			// cancelDownloading runs after setCancelable(false) and sets it back to true, so this
			// dialog can be cancelled with back; cancelling stops the task and closes the
			// activity.
			cancelDownloading();
		}

	

		protected String doInBackground(String... params) {
			return checkGroupAvailableRequest();
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				pg.dismiss();
				Log.e("chek available group", result);
				// Three outcomes from the parser: "ok" shows the list and count; any other value
				// except "fail", in practice "No Group Available!", shows imageLayout; "fail" or
				// an exception posts message 8, an error box for which the activity is passed.
				String key = parseCheckGroupAvailableResponse(result);
				Log.e("key value after parse in post", key);
				if (key.equalsIgnoreCase("ok")) {
					lstGroups.setVisibility(View.VISIBLE);
					// The adapter is created after parsing because the parser replaces
					// groupListFromServer with a new list object; an adapter made earlier would
					// still hold the old one.
					adapter = new CheckGroupAvailableListAdapter(
							CreateGroup_Multiple_Activity.this,
							groupListFromServer);
					lstGroups.setAdapter(adapter);
					Log.e("==========","====groupListFromServer1.size()==="+ groupListFromServer.size());
					txtNoOfGroups.setText(String.valueOf(groupListFromServer.size()));
				}
				else if(!key.equalsIgnoreCase("fail")){
					imageLayout.setVisibility(View.VISIBLE);
				}
				
				else {
					handler1.sendEmptyMessage(8);
				}
			} catch (Exception e) {
				handler1.sendEmptyMessage(8);
			}
		}
		public void cancelDownloading() {
			pg.setCancelable(true);
			pg.setOnCancelListener(new OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					// cancel(true) interrupts the background thread if it is running, and finish
					// then leaves the screen since no list will be shown.
					CheckGroupAvailable.this.cancel(true);
					finish();

				}
			});
		}

	}

	/**
	 * Asks the service for the groups tied to IMEI_Number; returns the raw string, or "fail" on
	 * IOException or XmlPullParserException.
	 */
	public String checkGroupAvailableRequest() {
		Log.e("in checkGroupAvailable", "in checkgroupAvailable");
		
		String res = "fail";
		SOAP_ACTION = "http://groups-service.example/CheckGroupAvailableMultipleCloseGroup";
		METHOD_NAME = "CheckGroupAvailableMultipleCloseGroup";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo imeino = new PropertyInfo();
		imeino.setName(ParameterUtil.imeino);
		imeino.setValue(IMEI_Number);
		request.addProperty(imeino);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		@SuppressWarnings("deprecation")
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			res = response.toString();
			Log.e("Response", res + "");
		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}
		return res;
	}

	/**
	 * Expects {"Result":..., "Admin":[...]}. Result "True" with a non-empty Admin array gives "ok"
	 * and a new groupListFromServer built by Gson; "True" with an empty array gives "No Group
	 * Available!"; any other Result, or malformed JSON, keeps "fail".
	 */
	public String parseCheckGroupAvailableResponse(String result) {
		String status = "fail";
		try {
			JSONObject jsonObject = new JSONObject(result);
			String keystatus = jsonObject.getString("Result");
			Log.e("==========", "=======result******" + keystatus);
			if (keystatus.equalsIgnoreCase("True")) {
				String members = jsonObject.getString("Admin");
				final JSONArray jsonarrymember = new JSONArray(members);

				// Gson maps each array element to CreateGroupAvailableDto by field name; the
				// assignment to an ArrayList field works because Gson builds an ArrayList for a
				// List type.
				groupListFromServer = new Gson().fromJson(
						jsonarrymember.toString(),
						new TypeToken<List<CreateGroupAvailableDto>>() {
						}.getType());
				Log.e("Member List size..!..", groupListFromServer.size() + "");

				new JSONArray(new Gson().toJson(groupListFromServer));
				if (groupListFromServer.size() > 0) {
					status = "ok";
					// The loop only logs each group's IMEI, name, creation date and key.
					for (int i = 0; i < groupListFromServer.size(); i++) {

						Log.e("Group List----->", i + "");
						Log.e("imei no=====>", groupListFromServer.get(i)
								.getImeiNo());
						Log.e("group name=====>", groupListFromServer.get(i)
								.getGroupName());
						Log.e("CreatedDate=====>",
								groupListFromServer.get(i).getCreatedDate()
										+ "dd");
						Log.e("GenerateKey=====>",
								groupListFromServer.get(i).getGenerateKey()
										+ "dd");

					}
				} else {
					status = "No Group Available!";
				}
			}

		} catch (JSONException e) {
			Log.e("exception in parse Member resp", e.toString());
		}
		return status;

	}

	/**
	 * Returns the "Result" string of the join response, or "fail" for any parse error, including
	 * when the request method itself returned "fail".
	 */
	public String parseJoinGroupResponse(String result) {
		String key = "fail";
		Log.e("result at parse", result);
		try {
			JSONObject jsonObj = new JSONObject(result);
			key = jsonObj.getString("Result");
		} catch (Exception e) {
			Log.e("inner Exception ", e.toString());
		}
		Log.e("key value at parse", key);
		return key;
	}
	/**
	 * Takes the network provider's last known fix without waiting for a new one; when none exists,
	 * lat and lon keep their earlier values. The local location variable shadows the field, so the
	 * field is left as it was.
	 */
	public void getLocationByNetwork() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			lat = location.getLatitude() + "";
			lon = location.getLongitude() + "";

		}
	}

	/**
	 * Create-group dialog; the title goes into txtdialogtitle, and the submitted name is stored in
	 * groupName, which downloadkey sends.
	 */
	public void showGroupNameDialog(String title) {
		spinnerDialog1 = new Dialog(this);
		spinnerDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog1.setContentView(R.layout.admin_group_name_dialog);
		Button btnSubmit = (Button) spinnerDialog1
				.findViewById(R.id.btnSubmit);
		Button btnClose = (Button) spinnerDialog1
				.findViewById(R.id.btnClose);
		TextView txtTitle=(TextView)spinnerDialog1.findViewById(R.id.txtdialogtitle);
		txtTitle.setText(""+title);
		edtGroupName = (EditText) spinnerDialog1.findViewById(R.id.edtGroupname);
	
		spinnerDialog1.show();

		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				spinnerDialog1.dismiss();
			}
		});

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				groupName = edtGroupName.getText().toString().trim();

				// An empty or whitespace-only name shows a toast; otherwise connectivity is
				// checked before DownloadAdminKey starts, and the dialog stays open until handler1
				// dismisses it.
				if (!groupName.equalsIgnoreCase("")) {

					if (haveInternet(CreateGroup_Multiple_Activity.this)) {
						DownloadAdminKey downLoadKey = new DownloadAdminKey();
						downLoadKey.execute("");
					} else {
						CommanFunction.AboutBox("Internet Connection Required!",
								CreateGroup_Multiple_Activity.this);
					}

				} else {
					Toast.makeText(CreateGroup_Multiple_Activity.this,
							"Please Enter Group Name!", 1000).show();
				}

			}
		});
	}

	class DownloadAdminKey extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			pg = new ProgressDialog(CreateGroup_Multiple_Activity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
		}

		

		protected String doInBackground(String... params) {
			return downloadkey();
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				pg.dismiss();
				Log.e("download key resp", result);
				// parseAdminKeyResponse also fills groupNameAfterResp and groupStatusAfterResp, so
				// those fields are read only after this call.
				String key = parseAdminKeyResponse(result);
				Log.e("================", "********Admin*key******"
						+ key);

				// For any key other than "fail": status "Already Exists" posts 2; otherwise the
				// key and the name echoed by the server are stored in shared preferences under
				// "admin_generated_key" and "admin_group_name", and message 1 restarts the screen
				// so the new group is loaded.
				if (!key.equalsIgnoreCase("fail")) {
					
					if(groupStatusAfterResp.equalsIgnoreCase("Already Exists"))
					{
						handler1.sendEmptyMessage(2);
					}
					else
					{
						SharedPreference.setSharedPrefer(CreateGroup_Multiple_Activity.this, "admin_generated_key", key);
					 String keyVal=	SharedPreference.getSharedPrefer(CreateGroup_Multiple_Activity.this, "admin_generated_key");

					 SharedPreference.setSharedPrefer(CreateGroup_Multiple_Activity.this, "admin_group_name", groupNameAfterResp);
					Log.e("key value from preference after parse", keyVal);
					Log.e("group name from preference after parse", groupNameAfterResp);
					
					
					handler1.sendEmptyMessage(1);
					}
					
				}

				else {
					handler1.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				Log.e("exception", e.toString());
			}

		}
	}

	/**
	 * Reads Result, GroupName and Status in that order; if a later field is missing, the exception
	 * is caught after the earlier ones are set, so a key can be returned while the status fields
	 * keep values from a previous call.
	 */
	public String parseAdminKeyResponse(String result) {
		String key = "fail";
		Log.e("result at parse", result);
		try {
			JSONObject jsonObj = new JSONObject(result);
			key = jsonObj.getString("Result");
			groupNameAfterResp = jsonObj.getString("GroupName");
			groupStatusAfterResp=jsonObj.getString("Status");
		} catch (Exception e) {
			Log.e("inner Exception ", e.toString());
		}
		Log.e("key value at parse=========", key);
		return key;
	}

	/**
	 * Creates a group named groupName for this device; returns the raw service string, or "fail"
	 * on IOException or XmlPullParserException.
	 */
	public String downloadkey() {
		Log.e("in download key", "in download key");
		String res = "fail";
		SOAP_ACTION = "http://groups-service.example/InsertAdminMultipleCloseGroup";
		METHOD_NAME = "InsertAdminMultipleCloseGroup";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo imeino = new PropertyInfo();
		imeino.setName(ParameterUtil.imeino);
		imeino.setValue(IMEI_Number);
		request.addProperty(imeino);

		PropertyInfo groupname = new PropertyInfo();
		groupname.setName(ParameterUtil.GroupName);
		groupname.setValue(groupName);
		request.addProperty(groupname);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		@SuppressWarnings("deprecation")
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			res = response.toString();
			Log.e("Response", res + "");
		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}
		Log.e("resp at download key", res);
		return res;
	}
	

	 /**
	  * Created on the main thread, so every message is handled there. Codes: 1 and 5 restart the
	  * activity, 2, 4 and 6 report create or join problems, 7 means already a member, 8 is a load
	  * failure, and 12 and 13 are delete results; each code has its own if block.
	  */
	 Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				spinnerDialog1.dismiss();
				// Starting a fresh copy of this activity and finishing the current one reloads the
				// group list from the server.
				Intent intent = new Intent(CreateGroup_Multiple_Activity.this,
						CreateGroup_Multiple_Activity.class);
				startActivity(intent);
				finish();
			}
			
			if (msg.what == 2) {
				spinnerDialog1.dismiss();
				Toast.makeText(CreateGroup_Multiple_Activity.this,
						"Group Already Exists!", 1000).show();
			}
			if (msg.what==4)
			{
				spinnerDialog1.dismiss();
				
				CommanFunction.AboutBox( "Sorry, Something went Wrong. Please Try Again.", CreateGroup_Multiple_Activity.this);
			}
			
			if (msg.what == 7) {
				Toast.makeText(CreateGroup_Multiple_Activity.this,
						"You are Already Member of this group", 1000).show();
				spinnerDialog.dismiss();
			}
			if (msg.what == 5) {

				Toast.makeText(CreateGroup_Multiple_Activity.this,
						"Your Status Submitted Successfully!", 1000).show();
				 spinnerDialog.dismiss();
				Intent intent = new Intent(CreateGroup_Multiple_Activity.this,
						CreateGroup_Multiple_Activity.class);
				startActivity(intent);
				finish();
			}
			if (msg.what==8)
			{
				
				CommanFunction.AboutBoxWithFinishActivity( "Sorry, Something went Wrong. Please Try Again.", CreateGroup_Multiple_Activity.this);
			}
			
			if (msg.what == 6) {
				spinnerDialog.dismiss();
				CommanFunction.AboutBox(
						"Sorry, Something went Wrong. Please Try Again.",
						CreateGroup_Multiple_Activity.this);
			}
			if (msg.what==12)
			{
				// Removes the row chosen by the long press from the shared list, then refreshes
				// the adapter and the count; the server deleted by group_name taken from that same
				// row.
				groupListFromServer.remove(grouplistposition);
				adapter.notifyDataSetChanged();
				txtNoOfGroups.setText(String.valueOf(groupListFromServer.size()));
				Toast.makeText(CreateGroup_Multiple_Activity.this, "Successfully deleted!", 1000).show();
				grouplistposition = 0;
				group_name = "";
			}
			if (msg.what==13)
			{
				Toast.makeText(CreateGroup_Multiple_Activity.this, "Please Try Later", 1000).show();
			}

		}
	};

	/**
	 * Empty callbacks that the LocationListener interface requires.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Registers for GPS updates every 2000 ms with no minimum distance, prompts when GPS is off,
	 * then copies the last known GPS fix, which may be null, into location.
	 */
	private void GetLocation() {
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				2000, 0, this);
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			createGpsDisabledAlert();
		}
		location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

	}
	/**
	 * Non-cancelable alert: "Enable GPS" opens the location settings, and "No Thanks" only closes
	 * the alert.
	 */
	private void createGpsDisabledAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("GPS is disabled! Would you like to enable it?")
				.setCancelable(false)
				.setPositiveButton("Enable GPS",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								showGpsOptions();
							}
						});
		builder.setNegativeButton("No Thanks",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showGpsOptions() {
		Intent gpsOptionsIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Opens the system location settings with request code 12345.
		startActivityForResult(gpsOptionsIntent, 12345);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * On returning to this screen, the rows are redrawn from the shared static list, unless the
	 * empty-state image is showing or no adapter exists yet.
	 */
	@Override
    protected void onRestart()
    {
        super.onRestart();
   
        if (imageLayout.getVisibility()!= View.VISIBLE )
        {
        	if(adapter!=null)
        	{
        		adapter.notifyDataSetChanged();
        	}
        }
      
    }
	
		/**
		 * Menu dialog with a single entry naming the long-pressed group; tapping it checks
		 * connectivity and then moves on to the confirmation dialog.
		 */
		public void ShowDeleteGroupDailog(String title) {
			spinnerDialog2 = new Dialog(this);
			spinnerDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			spinnerDialog2.setContentView(R.layout.spinercustom);
			spinnerDialog2.show();
			
			ListView spinnerListview = (ListView) spinnerDialog2
					.findViewById(R.id.spinneritemlist);
			
			TextView txtdialogtitle = (TextView) spinnerDialog2
					.findViewById(R.id.txtdialogtitle);
			txtdialogtitle.setText(title);
			
			performActionOnGroup = new ArrayList<String>();
			performActionOnGroup.add("Group: "+group_name);
			
					
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
					getApplicationContext(), R.layout.spinner_style,
					performActionOnGroup);
			spinnerListview.setAdapter(spinnerAdapter);
			
			spinnerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					if (haveInternet(CreateGroup_Multiple_Activity.this)) {
					spinnerDialog2.dismiss();
					ConfurmationDialog("Are you Sure you want to delete "+group_name+" ?", CreateGroup_Multiple_Activity.this);
					}
					else
					{
						Toast.makeText(
								CreateGroup_Multiple_Activity.this,
								"No Internet Connection!", 1000)
								.show();
						spinnerDialog2.dismiss();
					}
					
				}
			});
		}
		
		/**
		 * Confirmation alert; OK checks connectivity again before starting DeleteGroupAsynctask,
		 * and both buttons close the alert.
		 */
		public void ConfurmationDialog(String msg, Context con) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setTitle(con.getResources().getString(R.string.alert))
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									
									if (haveInternet(CreateGroup_Multiple_Activity.this)) {
										
										DeleteGroupAsynctask deleteGroupAsynctask = new DeleteGroupAsynctask();
										deleteGroupAsynctask.execute("");
										
										
										}
									else
									{
										Toast.makeText(CreateGroup_Multiple_Activity.this, 
												"No Internet Connection!",
												1000).show();
									}
									

									dialog.cancel();
								}
							});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}


		/**
		 * Deletes by device IMEI plus group_name, so the name picked by the long press identifies
		 * the group; returns the raw string, or "fail" on a transport or parse error.
		 */
		public String deleteGroupFromServer() {
			Log.e("in delete Group",
					"in delte Group");
			String res = "fail";
			SOAP_ACTION = "http://groups-service.example/DeleteGroupMultipleCloseGroup";
			METHOD_NAME = "DeleteGroupMultipleCloseGroup";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo imeino = new PropertyInfo();

			imeino.setName(ParameterUtil.ImeiNo);
			imeino.setValue(IMEI_Number);
			request.addProperty(imeino);
		
			PropertyInfo groupname = new PropertyInfo();
			groupname.setName(ParameterUtil.GroupName);
			groupname.setValue(group_name);
			request.addProperty(groupname);


			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			@SuppressWarnings("deprecation")
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Log.e("Response", "IN TRY");

				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				res = response.toString();
				Log.e("Response delete", res + "");
			} catch (IOException e) {
				Log.e("IOException", e.toString());
			} catch (XmlPullParserException e) {
				Log.e("Exception", e.toString());
			}
			Log.e("resp at delete  key", res);
			return res;
		}
		class DeleteGroupAsynctask extends AsyncTask<String, String, String> {
			
			@Override
			protected void onPreExecute() {
				pg = new ProgressDialog(CreateGroup_Multiple_Activity.this);
				pg.setCancelable(false);
				pg.setMessage("Please Wait...");
				pg.show();
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				return deleteGroupFromServer();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// status starts empty, so a response that is not JSON, including "fail", falls
				// through to message 13.
				String status = "";
				pg.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(result);

					 status = jsonObject.getString("Result");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.e("status value.....", status);

				// Only a "Result" of "ok", in any case, removes the row locally.
				if (status.equalsIgnoreCase("ok")) {
					handler1.sendEmptyMessage(12);

				}
				else
				{
					handler1.sendEmptyMessage(13);
				}

				
			}
			
		}

	/**
	 * One click handler for both main buttons, dispatching on the view id to the create or join
	 * dialog.
	 */
	class OnButtonClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnGenerateKey) {
				showGroupNameDialog("Create Group");
			}
			if (v.getId() == R.id.btnJoinGroup) {
				showJoinGroupDialog("Accept/Reject Group Request");
			}
		}
	}
	
}
