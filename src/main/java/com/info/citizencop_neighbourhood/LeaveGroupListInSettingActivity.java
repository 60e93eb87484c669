/*
 * Lists the groups held in CloseGroupSettingActivity.leaveListFromServer and lets the user leave
 * one. Tapping a row copies that group's IMEI, name and generate key into fields and opens a
 * confirmation dialog. Confirming, when haveInternet passes, sets lat/lon and acceptanceStatus
 * "No", then runs SendJoinGroupRequest, whose background step calls uploadJoinGroupRequest to post
 * these fields to the InsertMembersMultipleCloseGroup SOAP operation. onPostExecute passes the
 * reply through parseJoinGroupResponse and sends a code to handler1, which shows the outcome and
 * closes the screen on success or an earlier leave. The click and dialog must set the shared
 * fields before the task reads them.
 */
package com.info.citizencop_neighbourhood;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.adapter.LeaveGroupListInSettingAdapter;
import com.info.comman.ParameterUtil;
import com.info.dto.LeaveGroupDTO;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LeaveGroupListInSettingActivity extends DashBoard {
	TextView txtSubtitle;
	TextView txttitle;
	Button btnhelpicon;
	ListView listviewpropery;
	
	LeaveGroupListInSettingAdapter adapter;
	/**
	 * Static and assigned straight from CloseGroupSettingActivity.leaveListFromServer in onCreate,
	 * so the adapter shows that same list object, not a copy.
	 */
	static ArrayList<LeaveGroupDTO> leavegroupList;
	
	LeaveGroupDTO leaveDto;
	
	double mLatitude=0;
	double mLongitude=0;
	/**
	 * Coordinates as text, sent to the server; set to "0.0" when no location is held, then
	 * replaced by the last network fix if one exists.
	 */
	String lat ="",lon="";
	
	/**
	 * Filled from the tapped row; member_GroupName feeds the dialog text and member_GenrateKey is
	 * sent as AdminGenerateKey.
	 */
	String member_IMEI,member_GroupName,member_GenrateKey;
	
	ProgressDialog pg;
	String imei_no;
	/**
	 * Set to "No" when the user confirms, and sent as AcceptanceStatus.
	 */
	String acceptanceStatus = "";
	/**
	 * Read when the user confirms; if null, the coordinates fall back to the network provider.
	 */
	Location location;
	
	private final String NAMESPACE = "http://api.example/";
	private final String URL = "https://api.example/NService.asmx?WSDL";
	/**
	 * Non-final; uploadJoinGroupRequest resets both before each call.
	 */
	private String SOAP_ACTION = "http://api.example/InsertMembersMultipleCloseGroup";
	private String METHOD_NAME = "InsertMembersMultipleCloseGroup";
			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//hide keyboard on loading activity
		setContentView(R.layout.new_page_n);
		
		TimerMethod();
		leaveDto = new LeaveGroupDTO();
		
		imei_no=getIMEINo(this);
		
		btnhelpicon = (Button) findViewById(R.id.btnhelpicon);
		btnhelpicon.setVisibility(View.INVISIBLE);
		txttitle = (TextView) findViewById(R.id.txttitle);
		txttitle.setText("Settings");
	
		txtSubtitle = (TextView) findViewById(R.id.txtSubtitle);
		txtSubtitle.setText("Leave Group");
		
		listviewpropery=(ListView)findViewById(R.id.listViewNews);
		
		// The list must already be loaded by CloseGroupSettingActivity; this screen does not fetch
		// it.
		leavegroupList=CloseGroupSettingActivity.leaveListFromServer;
		Log.e("member List size", ""+leavegroupList.size());
		adapter = new LeaveGroupListInSettingAdapter(this,leavegroupList);
		listviewpropery.setAdapter(adapter);
		
		listviewpropery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> parent, View view,
		            int position, long id) {
				// position indexes leavegroupList, the same list the adapter was built with, so
				// the tapped row and the DTO match.
				leaveDto = leavegroupList.get(position);
				member_IMEI = leaveDto.getImeiNo();
				member_GroupName = leaveDto.getGroupName();
				member_GenrateKey = leaveDto.getGenerateKey();
				
				ConfurmationDialog("Are you Sure you want to leave  Group-'"+member_GroupName+"'?", LeaveGroupListInSettingActivity.this);
				
			}
		});
	}
	
	public void btnBackClick(View v){
		finish();
	}
	//Confirmation dialog for leaving a group
	public void ConfurmationDialog(String msg,Context con) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
			       .setTitle(con.getResources().getString(R.string.alert))
			       .setCancelable(false)
			       .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   // Without a connection only a toast is shown and no request starts.
			        	   if(haveInternet(LeaveGroupListInSettingActivity.this))
							{
			        	   acceptanceStatus = "No";
							// With no location, "0.0" stays only if the network provider has no
							// cached fix; for example, a cached fix of 22.7, 75.8 replaces it
							// before the task starts.
							if(location != null){
								lat = String.valueOf(location.getLatitude());
								lon = String.valueOf(location.getLongitude());
							}
							else{
								lat = "0.0";
								lon = "0.0";
								Log.e("Lat Long Before ", lat+" "+lon);
								getLocationByNetwork();
								Log.e("Lat Long After ", lat+" "+lon);
							}
			            	// The task reads lat, lon, acceptanceStatus and member_GenrateKey from
			            	// fields, so they are set above before execute.
			            	SendJoinGroupRequest sendJoinGroupRequest = new SendJoinGroupRequest();
			        		sendJoinGroupRequest.execute("");
			            	dialog.cancel();
			            	  
							}
							else
							{
								Toast.makeText(LeaveGroupListInSettingActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
							}
			            	   dialog.cancel();
			           }
			       });
			       builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			
			        	dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
	}
	
	/**
	 * getLastKnownLocation returns a cached fix without requesting a new one; when it is null, lat
	 * and lon keep their earlier values.
	 */
	public void getLocationByNetwork() {     
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Location l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if(l != null) {
        		lat = String.valueOf(l.getLatitude());
        		lon = String.valueOf(l.getLongitude());
        }
   }
	
	
	/**
	 * Expects a JSON object and returns its "Result" string; if result is not JSON (such as the
	 * "fail" from uploadJoinGroupRequest) or has no Result, "fail" is returned.
	 */
	public String parseJoinGroupResponse(String result){
		String key = "fail";
		JSONObject jObj;
		Log.e("result at parse",result);
		try{
			jObj = new JSONObject(result);
			key = jObj.getString("Result");
			if(key.equalsIgnoreCase("fail")){
				
			}
		}
		catch(Exception e){
			Log.e("inner Exception ", e.toString());
		}
		Log.e("key value at parse",key);
		return key;
	}
	
	/**
	 * Runs on the task's worker thread and sends nine named parameters, with group name, nickname,
	 * on/off setting and location type as empty strings. Returns the server's primitive reply as
	 * text, or "fail" on a network or XML parse error.
	 */
	public String uploadJoinGroupRequest(){
		Log.e("in download key", "in download key");
		String res = "fail";
		SOAP_ACTION = "http://api.example/InsertMembersMultipleCloseGroup";
		METHOD_NAME = "InsertMembersMultipleCloseGroup";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo imeino = new PropertyInfo();
		imeino.setName(ParameterUtil.ImeiNo);
		// The ImeiNo parameter takes IMEI_Number; the row's member_IMEI is not sent.
		imeino.setValue(IMEI_Number);
		request.addProperty(imeino);

		PropertyInfo groupname = new PropertyInfo();
		groupname.setName(ParameterUtil.GroupName);
		groupname.setValue("");
		request.addProperty(groupname);
		
		PropertyInfo admingenratekey = new PropertyInfo();
		admingenratekey.setName(ParameterUtil.AdminGenerateKey);
		admingenratekey.setValue(member_GenrateKey);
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
		nickname.setValue("");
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
		// Makes ksoap2 encode the parameters in the form an ASMX (.NET) service expects.
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			
			Log.e("Response","IN TRY");
			// The operation is expected to answer with one primitive value, the JSON text read by
			// parseJoinGroupResponse.
			SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
			res = response.toString();
			Log.e("Response",res);
			
		} catch (IOException e) {
			Log.e("IOException",e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception",e.toString());
		}
		Log.e("resp at download key", res);
		return res;
	}
	
	/**
	 * Created on the main thread with the default constructor, so handleMessage runs on the UI
	 * thread. Codes 1 and 2 close the activity; code 3 keeps it open so the user can try again.
	 */
	Handler handler1 = new Handler()
    {
         @Override
         public void handleMessage(Message msg) {
                              if(msg.what==1)
                              {
                                  	 Toast.makeText(LeaveGroupListInSettingActivity.this, "You Already Left Group !", Toast.LENGTH_SHORT).show();
                                  	 finish();
                              }
                              if(msg.what==2)
                              {
                                  	 Toast.makeText(LeaveGroupListInSettingActivity.this, "Your Successfully Removed from Group !", Toast.LENGTH_SHORT).show();
                                  	finish();
                              }
                              
                              if(msg.what==3)
                              {
                                  	 Toast.makeText(LeaveGroupListInSettingActivity.this, "Something went wrong Please try later !", Toast.LENGTH_SHORT).show();
                              }
                    }  
         
    };
    
    
	class SendJoinGroupRequest extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Each request shows a new non-cancelable dialog, stored in pg so onPostExecute can
			// dismiss it.
			pg = new ProgressDialog(LeaveGroupListInSettingActivity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
		}
		@Override
		protected String doInBackground(String... params) {
			return uploadJoinGroupRequest();
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try{
				// Dismissed first so the dialog closes even when the reply matches no code.
				pg.dismiss();
				
				Log.e("join group key resp", result);
				//parse data here
				String key = parseJoinGroupResponse(result);
				Log.e("key value after parse in post", key);
				// These checks are case-sensitive; the lower-case "fail" that
				// parseJoinGroupResponse returns on an error is checked with the server's "Fail".
				if(key.contains("Successfully Save"))
				{
					handler1.sendEmptyMessage(2);
				}
				
				if(key.contains("AllReady Exist"))
				{
					handler1.sendEmptyMessage(1);
				}
				
				if(key.contains("Fail") || key.equals("fail"))
				{
					handler1.sendEmptyMessage(3);
				}
			}
			catch(Exception e){
				
			}
		}
	}
	
}
