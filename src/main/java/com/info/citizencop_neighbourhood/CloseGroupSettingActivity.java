/*
 * Lets a user switch close-group location sharing on or off and fetch the list of groups they can
 * leave, calling a SOAP web service from AsyncTasks. The toggle keeps its state in the shared
 * preference access_close_group_location, where "0" shows on_btn. Tapping either image flips the
 * views and writes the preference first, then UploadOnOffStatus reads that preference back to
 * decide between "on" and "off". Task results go through handler1 by message code: it reverts the
 * toggle, shows toasts or starts LeaveGroupListInSettingActivity. The fetched list sits in the
 * static leaveListFromServer so the handler can pass it on.
 */
package com.info.citizencop_neighbourhood;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.comman.ParameterUtil;
import com.info.comman.SharedPreference;
import com.info.dto.LeaveGroupDTO;
import com.info.dto.LeaveGroupDataWrapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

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

public class CloseGroupSettingActivity extends DashBoard
{
	LinearLayout closegrouplocation,rejectgrouprequest,memberListLayout;
	double mLatitude=0;
	double mLongitude=0;
	String IMEI_No,lat="",lon="";
	Location location;
	Button btnhelpicon;
	TextView txttitle,txtdialogtitle;
	Dialog spinnerDialog;
	EditText edtNickName,edtKey;
	ImageView on_btn,off_btn;
	ProgressDialog pg;
	/**
	 * One list shared by every instance of this activity; parseLeaveGroupResp replaces it whenever
	 * Result is "True", and handler message 7 reads it.
	 */
	static ArrayList<LeaveGroupDTO> leaveListFromServer = new ArrayList<LeaveGroupDTO>();

	private final String NAMESPACE = "http://api.example/";
	private final String URL = "https://api.example/NeighbourhoodService.asmx?WSDL";

	/**
	 * Both SOAP methods assign SOAP_ACTION and METHOD_NAME before building a request, since they
	 * share these two fields; the starting values match the on/off call.
	 */
	private String SOAP_ACTION = "http://api.example/UpdateOnOffSettingMultipleCloseGroup";
	private String METHOD_NAME = "UpdateOnOffSettingMultipleCloseGroup";

	String admin_key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.close_group_settings);

		btnhelpicon=(Button) findViewById(R.id.btnhelpicon);
		btnhelpicon.setVisibility(View.GONE);

		txttitle=(TextView) findViewById(R.id.txttitle);
		txttitle.setText("Setting");
		
		// Only logged here; initialize reads the preference again to set the buttons.
		String status=SharedPreference.getSharedPrefer(this, "access_close_group_location");

		IMEI_No= getIMEINo(this);
		Log.e("imei no......", IMEI_No);
		
		Log.e("================","======closegroupActivity======^^^66^^");
		Log.e("on/off button preference",status);

		initialize();
	}

	public void initialize()
	{
		TimerMethod();
		closegrouplocation = (LinearLayout) findViewById(R.id.closegrouplocation);
		rejectgrouprequest=(LinearLayout) findViewById(R.id.rejectgrouprequest);

		on_btn = (ImageView) findViewById(R.id.ron_btn1);
		off_btn = (ImageView) findViewById(R.id.roff_btn1);

		rejectgrouprequest.setOnClickListener(new OnLayoutClick());

		String status=SharedPreference.getSharedPrefer(this, "access_close_group_location");
		
		Log.e("status of btn......",status);
		
		// Precondition: the stored value must be non-null because equalsIgnoreCase is called on
		// it. "0" shows on_btn, and any other value shows off_btn.
		if (status.equalsIgnoreCase("0")) 
		{
			on_btn.setVisibility(View.VISIBLE);
			off_btn.setVisibility(View.GONE);
		} 
		else
		{
			on_btn.setVisibility(View.GONE);
			off_btn.setVisibility(View.VISIBLE);
		}

		on_btn.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if (haveInternet(CloseGroupSettingActivity.this))
				{
					on_btn.setVisibility(View.GONE);
					off_btn.setVisibility(View.VISIBLE);
					// The preference is written before the upload starts because uploadOnOffStatus
					// reads the preference rather than a parameter; "yes" is not "0", so the
					// request sends "off".
					SharedPreference.setSharedPrefer(CloseGroupSettingActivity.this, "access_close_group_location", "yes");

					UploadOnOffStatus uploadButtonStatus=new UploadOnOffStatus(CloseGroupSettingActivity.this);
					uploadButtonStatus.execute("");
				}
				else
				{
					Toast.makeText(CloseGroupSettingActivity.this, "Internet Connection Required!", 1000).show();
				}
			}
		});

		off_btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (haveInternet(CloseGroupSettingActivity.this))
				{
					on_btn.setVisibility(View.VISIBLE);
					off_btn.setVisibility(View.GONE);
					Boolean serviceRunning=isMyServiceRunning("com.info.service.TemporaryAllDataServerice");
					Log.e("==========", "===========B=== oN btn==" +serviceRunning);
					// Storing "0" makes the upload that follows send "on".
					SharedPreference.setSharedPrefer(CloseGroupSettingActivity.this, "access_close_group_location", "0");
					
					UploadOnOffStatus uploadButtonStatus=new UploadOnOffStatus(CloseGroupSettingActivity.this);
					uploadButtonStatus.execute("");
				}
				else
				{
					Toast.makeText(CloseGroupSettingActivity.this, "Internet Connection Required!", 1000).show();
				}
			}
		});
	}

	public void btnBackClick(View v)
	{
		finish();
	}

	class OnLayoutClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Only rejectgrouprequest is given this listener in initialize, so the
			// closegrouplocation branch below only logs.
			if (v.getId() == R.id.rejectgrouprequest) 
			{
				Log.e("==========", "=============leave group****");
				
				if (haveInternet(CloseGroupSettingActivity.this))
				{
					DownloadLeaveGroupAsyncTask downloadLeaveGroupAsyncTask = new DownloadLeaveGroupAsyncTask();
					downloadLeaveGroupAsyncTask.execute("");
				} 
				else 
				{
					Toast.makeText(CloseGroupSettingActivity.this, "Internet Connection Required!", 1000).show();
				}
			}

			if (v.getId() == R.id.closegrouplocation) 
			{
				Log.e("==========", "=============show my locatio****");
			}
		}
	
	}

	/**
	 * When the network provider has no last fix, lat and lon keep their earlier values, "" at
	 * first; mLatitude and mLongitude are not touched.
	 */
	public void getLocationByNetwork()

	{
		LocationManager locationManager = (LocationManager)  this.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) 
		{
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
		}
	}

	/**
	 * Returns the "Result" string of a JSON object, or "fail" when the text is not JSON or lacks
	 * that key; for example, {"Result":"Ok"} gives "Ok".
	 */
	public String parseJoinGroupResponse(String result)
	{
		String key = "fail";
		Log.e("result at parse", result);
		try 
		{
			JSONObject jObject = new JSONObject(result);
			key = jObject.getString("Result");
		}
		catch (Exception e1) 
		{
			Log.e("inner Exception ", e1.toString());

		}
		Log.e("key value at parse", key);
		return key;
	}

	class UploadOnOffStatus extends AsyncTask<String, String, String> 
	{

		/**
		 * The task does not hold the activity strongly while the request runs; only the branch for
		 * results other than Ok and NA checks whether it is still there.
		 */
		private final WeakReference<CloseGroupSettingActivity> closeGroupSettingDataRef;

		public UploadOnOffStatus(CloseGroupSettingActivity veh) 
		{
			closeGroupSettingDataRef = new WeakReference<CloseGroupSettingActivity>(veh);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			return SendOnOffStatus();
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			String status = "";
			try
			{
				// An empty result, which is the default when the SOAP call throws, is not valid
				// JSON, so status stays "" and falls into the last branch.
				status = new JSONObject(result).getString("Result");

			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			Log.e("status after on off",status);

			// "Ok" means the server took the setting, so the toggle that was already flipped stays
			// as it is.
			if (status.equalsIgnoreCase("Ok"))
			{

			}

			else if (status.equalsIgnoreCase("NA"))
			{
				// "NA" reverts the toggle and shows a members-only message, which finishes the activity.
				handler1.sendEmptyMessage(4);
				handler1.sendEmptyMessage(9);
			} 
			else 
			{
				// Only revert the toggle while the activity is still alive
				if (closeGroupSettingDataRef.get() == null
						|| closeGroupSettingDataRef.get().isFinishing()) 
				{
					return;
				}
				else
				{
					// Message 4 flips the toggle and the preference back, undoing the change made
					// before the upload.
					handler1.sendEmptyMessage(4);	
				}
			}

		}
	}

	public String SendOnOffStatus()
	{
		return uploadOnOffStatus();
	}

	/**
	 * Runs on the task's background thread. It maps the stored preference to the value sent ("0"
	 * becomes "on", anything else "off") and returns the raw SOAP response text, or "" if the call
	 * throws IOException or XmlPullParserException.
	 */
	public String uploadOnOffStatus() 
	{

		String status;
		status = SharedPreference.getSharedPrefer(this, "access_close_group_location");
		
		if (status.equalsIgnoreCase("0"))
		{
			status = "on";
		} 
		else 
		{
			status = "off";
		}


		String res = "";
		SOAP_ACTION = "http://api.example/UpdateOnOffSettingMultipleCloseGroup";
		METHOD_NAME = "UpdateOnOffSettingMultipleCloseGroup";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo imeino = new PropertyInfo();
		imeino.setName(ParameterUtil.ImeiNo);
		imeino.setValue(IMEI_No);
		request.addProperty(imeino);

		PropertyInfo OnOffSetting = new PropertyInfo();
		OnOffSetting.setName(ParameterUtil.OnOffSetting);
		OnOffSetting.setValue(status);
		request.addProperty(OnOffSetting);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// The dotNet flag makes ksoap2 format the envelope the way ASMX services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			// Expects a single primitive reply; callers parse its text as JSON.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			res = response.toString();
			Log.e("Response onoffStatus==", "" +res);
		} 
		catch (IOException e) 
		{
			Log.e("IOException", e.toString());
		} 
		catch (XmlPullParserException e) 
		{
			Log.e("Exception", e.toString());
		}
		return res;
	}
	
	/**
	 * Runs on the thread that created the activity. Message codes: 1 or 2 show a toast and finish,
	 * 3 means invalid key, 4 reverts the toggle, 7 opens the leave-group list, 9 shows
	 * members-only, 11 means no group, 8 shows why the leave-group list could not be had.
	 */
	Handler handler1 = new Handler() 
	{
		public void handleMessage(Message msg)
		{

			if (msg.what == 1) 
			{
				Toast.makeText(CloseGroupSettingActivity.this, "You Already Left Group !", 1000).show();
				finish();
				spinnerDialog.dismiss();
			}

			if (msg.what == 2) 
			{
				Toast.makeText(CloseGroupSettingActivity.this, "Your Successfully Removed from Group !", 1000).show();
				finish();
				spinnerDialog.dismiss();
			}

			if (msg.what == 3) 
			{
				Toast.makeText(CloseGroupSettingActivity.this, "Invalid Key !", 1000).show();
			}

			if (msg.what == 4) 
			{
				
				{
					// The random id from 0 to 99 serves as both the notification id and the
					// PendingIntent request code; two reverts that draw the same number replace
					// each other.
					double num = Math.random();
					int Random_Number = (int)(num * 100);
					playAudio();

					displayRevertNotification(getApplicationContext(), "Your Settings Not Updated Properly Please Reset." ,Random_Number);

					// Flips whichever button is showing and stores the matching value, the same
					// pairs the click handlers use; if neither pattern holds, nothing changes.
					if (on_btn.getVisibility() == View.VISIBLE	&& off_btn.getVisibility() == View.GONE) 
					{
						SharedPreference.setSharedPrefer(CloseGroupSettingActivity.this, "access_close_group_location", "yes");
						Log.e("visibility check", "visibility check");

						on_btn.setVisibility(View.GONE);
						off_btn.setVisibility(View.VISIBLE);

					}
					else if (off_btn.getVisibility() == View.VISIBLE && on_btn.getVisibility() == View.GONE)
					{
						SharedPreference.setSharedPrefer(CloseGroupSettingActivity.this, "access_close_group_location", "0");
						Log.e("visibility check", "visibility check");

						on_btn.setVisibility(View.VISIBLE);
						off_btn.setVisibility(View.GONE);
					}

				}
			}
			int what = msg.what;

			if (msg.what == 7)
			{
				Log.e("member list size", "" + leaveListFromServer.size());

				Intent intent_show_profile = new Intent(CloseGroupSettingActivity.this, LeaveGroupListInSettingActivity.class);
				intent_show_profile.putExtra("MemberDataWrapper", new LeaveGroupDataWrapper(leaveListFromServer));
				startActivity(intent_show_profile);
			}

			if (msg.what == 8) 
			{
				Toast.makeText(getApplicationContext(), responseMessage, Toast.LENGTH_SHORT).show();
			}

			if (msg.what == 11) 
			{
				Toast.makeText(getApplicationContext(), "Group is not Available !", Toast.LENGTH_SHORT).show();
			}

			int what1 = msg.what;

			if (msg.what == 9) 
			{
				CommanFunction.AboutBoxWithFinishActivity("This setting can only be used by group members.", CloseGroupSettingActivity.this);
			}

		}

	};

	public void playAudio() 
	{
		try 
		{
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}
	
	private void displayRevertNotification(Context context, String msg, int id)
	{
		NotificationManager notificationManager;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = context.getString(R.string.app_name);

		android.app.Notification notifyDetails = new android.app.Notification(R.drawable.icon_neighbourhood, "Alert!", System.currentTimeMillis());
		Intent notifyIntent1;
		// Tapping opens Gcm_demo_clientActivity with the full text in "revertMsg", so the message
		// survives the title truncation below.
		notifyIntent1 = new Intent(this, Gcm_demo_clientActivity.class);

		notifyIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notifyIntent1.putExtra("revertMsg", msg);
		String titleHead = "";

		// A message over 30 characters becomes its first 29 characters plus "..."; a shorter one
		// leaves titleHead empty and the notification text blank. The one caller passes a longer
		// message.
		if (msg.length() > 30) 
		{
			titleHead = msg.substring(0, 29) + "...";
		}
		android.app.PendingIntent pendingIntent = PendingIntent.getActivity(context, id, notifyIntent1, PendingIntent.FLAG_ONE_SHOT);

		notifyDetails.setLatestEventInfo(context, from, titleHead, pendingIntent);
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notifyDetails.flags = notifyDetails.flags | android.app.Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(id, notifyDetails);

	}
	
	// A fetch that ends after the screen is gone then finds its dialog already dismissed.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (pg != null)
			pg.dismiss();
	}

	String responseMessage = "";
	String acceptanceStatus = "";

	class DownloadLeaveGroupAsyncTask extends AsyncTask<String, String, String> 
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			pg = new ProgressDialog(CloseGroupSettingActivity.this);
			// Not cancelable, so the screen is blocked during the fetch until onPostExecute or
			// onDestroy dismisses it.
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();

		}

		@Override
		protected String doInBackground(String... params) 
		{
			return downloadLeaveGroupDetail();
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);

			pg.dismiss();
			// responseMessage is a field because message 8 shows it in a toast; it is set before
			// that message is posted.
			responseMessage = parseLeaveGroupResp(result);

			if (responseMessage.equalsIgnoreCase("ok")) 
			{
				handler1.sendEmptyMessage(7);

			}
			else if (responseMessage.equalsIgnoreCase("No member available!")) 
			{
				handler1.sendEmptyMessage(11);
			} 
			else 
			{
				// Every other outcome, including the default "please try again later", is shown as
				// a toast through message 8.
				handler1.sendEmptyMessage(8);

			}
		}
	}

	public String downloadLeaveGroupDetail()
	{
		// If the call throws, "fail" is returned; it is not JSON, so parseLeaveGroupResp falls
		// back to its default message.
		String res = "fail";
		SOAP_ACTION = "http://api.example/GetMemberConnectedWhichAdminMultipleCloseGroup";
		METHOD_NAME = "GetMemberConnectedWhichAdminMultipleCloseGroup";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo imeino = new PropertyInfo();
		imeino.setName(ParameterUtil.imeino);
		// Sends IMEI_Number, not the IMEI_No read in onCreate, under the name
		// ParameterUtil.imeino.
		imeino.setValue(IMEI_Number);
		request.addProperty(imeino);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			res = response.toString();
			Log.e("Response", "" + res);
		} 
		catch (IOException e) 
		{
			Log.e("IOException", e.toString());
		} 
		catch (XmlPullParserException e) 
		{
			Log.e("Exception", e.toString());
		}

		Log.e("resp at download member", res);
		return res;
	}
	
	/**
	 * Result "True" with a non-empty "Admin" array gives "ok"; "True" with an empty array gives
	 * "No member available!". Any other Result, or any JSON error, leaves "please try again
	 * later". "Admin" is read as text and parsed again as an array.
	 */
	public String parseLeaveGroupResp(String resp) 
	{
		String status = "please try again later";

		try 
		{
			JSONObject jsonObject = new JSONObject(resp);
			String booleanStatus = jsonObject.getString("Result");

			if (booleanStatus.equalsIgnoreCase("True")) 
			{	
				String members = jsonObject.getString("Admin");
				JSONArray arry = new JSONArray(members);
				Gson gson = new Gson();
				Type founderlist = new TypeToken<ArrayList<LeaveGroupDTO>>() 
				{}.getType();
				leaveListFromServer = gson.fromJson(arry.toString(), founderlist);
				Log.e("Member List size..!..", "" + leaveListFromServer.size());
				Type memberFields = new TypeToken<ArrayList<LeaveGroupDTO>>() {}.getType();

				new JSONArray( gson.toJson(leaveListFromServer, memberFields));

				if (leaveListFromServer.size() > 0) 
				{
					status = "ok";

					for (int i = 0; i < leaveListFromServer.size(); i++)
					{
						Log.e("imei no=====>", leaveListFromServer.get(i).getImeiNo());
						Log.e("group name=====>",leaveListFromServer.get(i).getGroupName());
						Log.e("CreatedDate=====>",leaveListFromServer.get(i).getCreatedDate() + "dd");

					}

				} 
				else
				{
					status = "No member available!";
				}


			}
		} 
		catch (JSONException e1) 
		{
			Log.e("exception in parse Member resp", e1.toString());
		}

		return status;
	}
	
}
