/*
 * Shows one close group's members as a list or as map markers, and lets the group's owner rename
 * the group, remove a member or go on to invite contacts. On start it reads the owner's IMEI and
 * the group name from the launching intent. It fetches the members over SOAP in a background task
 * and parses the JSON reply into the shared static member list. It then reverse-geocodes each
 * member's coordinates so the list rows can show addresses. Renames and removals follow the same
 * order of dialog, background SOAP call and JSON Result check, then update this screen and the
 * group list held by CreateGroup_Multiple_Activity, while a shared timer rotates ad banners
 * through a Handler on the main thread.
 */
package com.info.citizencop_neighbourhood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.adapter.GroupMemberListAdapter;
import com.info.comman.ParameterUtil;
import com.info.comman.ScalableImageView;
import com.info.dto.GroupMemberDto;
import com.info.quickaction.ActionItem;
import com.info.quickaction.QuickAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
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

public class GroupMemberListActivityNew extends FragmentActivity implements OnMapLongClickListener {
	
	SupportMapFragment fm;
	int subCategoryid;
	LinearLayout llmap,llgroup,llmember,llinvitemember;
	TextView txtCreatedDate,txtGroupName,txtAddress,txtLastSeen;
	/**
	 * Action ids for the view switcher. ID_DOWN selects the list layout and ID_UP the map layout,
	 * as matched in setQuickActionMenu.
	 */
	private static final int ID_UP = 1;
	private static final int ID_DOWN = 2;
	QuickAction quickAction;
	Button btnchangeview;
	GoogleMap map;
	public static ArrayList<String> addresslst = new ArrayList<String>();
	GroupMemberListAdapter adapter;
	ListView listviewpropery;
	/**
	 * Static, so the list outlives any one instance of this screen; parseGroupMemberResp replaces
	 * it wholesale. Row i of the list view, entry i of urls and entry i of the geocoded addresses
	 * all refer to element i here.
	 */
	static ArrayList<GroupMemberDto> memberListFromServer = new ArrayList<GroupMemberDto>();
	ArrayList<String> addressList = null;
	/**
	 * The owner's device id and the current group name, filled from the launching intent in
	 * onCreate and sent with every SOAP request. GroupName also changes after a confirmed rename.
	 */
	public static String IMEI_Number = "";
	public static String GroupName = "";
	public static String createdDate = "";
	public String groupKey="";
	/**
	 * Index of this group in CreateGroup_Multiple_Activity.groupListFromServer, so renames and
	 * member-count changes can be written back to that list.
	 */
	int listPosition=0;
	/**
	 * One progress dialog field shared by all three background tasks. Each onPreExecute assigns a
	 * new dialog here, and the matching onPostExecute dismisses whatever this field holds at that
	 * moment.
	 */
	ProgressDialog pg;
	String Address1="";
	String Address2="";
	String City="";  
	String State="";
	String Country="";
	String County="";
	String PIN="";
	TextView txtNofMembers;
	ImageView btnEditGroupName;
	Button btnInviteMember,btnJoinGroup;
	
	/**
	 * Receives one point per member each time latLongListForMap runs, including 0,0 for members
	 * without coordinates.
	 */
	List<LatLng> points = new ArrayList<LatLng>();
	 
	
	/**
	 * Target of the pending removal, copied from the long-pressed row and read later by the
	 * dialogs and by removeMemberFromGroup on a background thread.
	 */
	String member_IMEI="";
	String member_NickName="";
	ArrayList<String> performActionOnmember;
	Dialog spinnerDialog,spinnerDialog1;
	Document doc;
	NodeList nodes;
	public static Timer timer;
	String key1="";
	String responseMessage="";
	ScalableImageView imagCompanybanner;
	
	
	
	String newGroupName="";
	String groupNameEditResp="";
	int memberlistposition=0; // store the current list position for removing the member from list.....
	EditText edtGroupName;
	
	
	//Values  for LatLong----------------------........
	ArrayList<LatLng> LatLongListForAddress;
    /**
     * Geocoding URLs in member order. DownloadTask reads this field rather than its execute
     * argument.
     */
    ArrayList<String> urls;
	/**
	 * Maps each placed marker back to its member, so the info window can show that member's
	 * details.
	 */
	Map<Marker, GroupMemberDto> MemberMap;
	//-------------------------------------------------.
	
	
	
	private final String NAMESPACE = "http://n.service.example/";
	private final  String URL = "https://n.service.example/AppNService.asmx?WSDL";
	/**
	 * Overwritten by each SOAP method just before it builds its request, so every call sets both
	 * values itself rather than relying on earlier ones.
	 */
	private String SOAP_ACTION = "http://n.service.example/GetMultipleCloseGroupMembers"; 
	private String METHOD_NAME = "GetMultipleCloseGroupMembers"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.member_list_layout);
		
		
		// Starts the banner rotation. The first banner update reaches handler about two seconds
		// later: the timer waits one second and the message is posted one second later again.
		TimerMethod();	
		btnchangeview=(Button)findViewById(R.id.btnchangeview);
		btnchangeview.setOnClickListener(new OnButtonClick());
		listviewpropery =(ListView)findViewById(R.id.propertylist); 
		
		MemberMap=new HashMap<Marker, GroupMemberDto>();
		 
		llmap=(LinearLayout)findViewById(R.id.llmap);
	    llgroup=(LinearLayout)findViewById(R.id.linearLayoutGroup);
		llmember=(LinearLayout)findViewById(R.id.linearLayoutMember);
		llinvitemember=(LinearLayout)findViewById(R.id.linearLayoutInviteMembers);
		
		
		// Each of these four extras must be present in the launching intent, because toString is
		// called on the returned value directly and a missing extra throws.
		IMEI_Number=getIntent().getStringExtra("IEMINo").toString();
		GroupName=getIntent().getStringExtra("GROUPNAME").toString();
		createdDate=getIntent().getStringExtra("CREATEDDATE").toString();
		 
		groupKey=getIntent().getStringExtra("groupkey").toString();
		Log.e("group key>>>",groupKey+"");
		// Falls back to 0 when the caller passes no position.
		listPosition=getIntent().getIntExtra("POSITION", 0);
		
		btnInviteMember = (Button)findViewById(R.id.btnInviteMembers);
		
		btnInviteMember.setOnClickListener(new OnButtonClick());
		
	 
		
		
		txtGroupName =(TextView)findViewById(R.id.txt_groupName);
		 
		txtGroupName.setText(GroupName);
		
		
		txtNofMembers =(TextView)findViewById(R.id.txtNoOfMembers);
		
		
		txtCreatedDate =(TextView)findViewById(R.id.txtCreatedDate);
		txtCreatedDate.setText("Created Date:"+createdDate);
		
		btnEditGroupName= (ImageView) findViewById(R.id.img_EditGruopName);
		 
		btnEditGroupName.setOnClickListener(new OnButtonClick());
	
		
		// Members are fetched only when online. Offline, no adapter is ever set, so the list shows
		// nothing and no message appears.
		if(DashBoard.haveInternet(GroupMemberListActivityNew.this))
		{
			DownloadCloseMemberAsyncTask closeMemberAsyncTask = new DownloadCloseMemberAsyncTask();
			closeMemberAsyncTask.execute();
		}
		
		
		  // Listener for show a single member location on the Map.....
		listviewpropery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg, View arg1, int index,
					long arg3) {
				
				ArrayList<GroupMemberDto> memberListtemp = new ArrayList<GroupMemberDto>();
				
				memberListtemp.add(memberListFromServer.get(index));
				// Only the tapped member is handed to MembersLocationOnMapActivity. The index
				// matches because the adapter wraps memberListFromServer.
				GroupMemberDto dto = memberListFromServer.get(index);
				
				Intent i = new Intent(GroupMemberListActivityNew.this,MembersLocationOnMapActivity.class);
				i.putExtra("MemberDto", dto);
				startActivity(i);
				
			}
		});
		 
		
		//Long click Listener for showing the remove option for a member......
		listviewpropery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v,
					int index, long arg3) {
				
				Log.e("in onLongClick", "==");
				
				// Position and identity are kept in fields because the removal goes through two
				// dialogs and a background task, long after this callback has returned.
				memberlistposition=index;
				
				member_IMEI=memberListFromServer.get(index).getImeiNo();
				member_NickName=memberListFromServer.get(index).getNickName();
				
				ShowPerformActionOnMemberDailog("Remove Member");
				
				// Returning true consumes the long press, so the normal item click does not also
				// open the map screen.
				return true;
			}
			
		});
		
	}
	
	
	/**
	 * Builds one reverse-geocoding request URL per coordinate pair and keeps the input order, so
	 * entry i belongs to member i. For example, a point at latitude 12.5 and longitude 77.25
	 * yields a URL ending in latlng=12.5,77.25.
	 */
	public ArrayList<String> createUrlListFromLatLongList(ArrayList<LatLng> lst) {

		
		ArrayList<String> urlList = new ArrayList<String>();

		for (int i = 0; i < lst.size(); i++) {

			LatLng lng = lst.get(i);

			String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
					+ lst.get(i).latitude + "," + lst.get(i).longitude;

			urlList.add(url);

		}

		return urlList;
	}
	
	
	// Get Lat Long list from Group Member list...........
	public ArrayList<LatLng> getLatLongListFromMemberList(ArrayList<GroupMemberDto> list){
		
		// Converts each member's string coordinates to a LatLng in list order. An empty string
		// becomes 0, so lat "" with lng "77.4" gives (0.0, 77.4). A non-numeric string makes
		// parseDouble throw NumberFormatException, and an empty input list returns an empty list.
		ArrayList<LatLng> latLongPairList = new ArrayList<LatLng>();
	
		if(list.size()>0){
	
			for(int i=0; i<list.size(); i++){
			
				
				String lat = list.get(i).getLat();
			
				String lng = list.get(i).getLng();
			
				if(lat.equalsIgnoreCase("")){
					
					lat="0";
				}
				if(lng.equalsIgnoreCase("")){
					
					lng="0";
				}
				
				latLongPairList.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
			}
			
			return latLongPairList;
		
		}
		
		return latLongPairList;
	}

	/**
	 * Called from OnButtonClick before every popup, so each press of the change-view button builds
	 * a fresh QuickAction with the same two items.
	 */
	public void setQuickActionMenu() {


		
		ActionItem nextItem      = new ActionItem(ID_DOWN, "ListView", getResources().getDrawable(R.drawable.listviewicon));
        ActionItem prevItem      = new ActionItem(ID_UP, "MapView", getResources().getDrawable(R.drawable.mapviewicon));
      
       	prevItem.setSticky(false);
        nextItem.setSticky(false);
        quickAction = new QuickAction(this,QuickAction.VERTICAL);
        quickAction.addActionItem(nextItem);
        quickAction.addActionItem(prevItem);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {				
				 
				ActionItem actionItem = quickAction.getActionItem(pos);
				// The button label follows the chosen item, so after picking MapView the button
				// reads MapView.
				btnchangeview.setText(actionItem.getTitle());
				
				// List mode hides the map panel and shows the group, member, invite and list
				// panels. Map mode does the reverse and then plots the members.
				if (actionId == ID_DOWN) {
					llmap.setVisibility(View.GONE);
				    llgroup.setVisibility(View.VISIBLE);
					llmember.setVisibility(View.VISIBLE);
					llinvitemember.setVisibility(View.VISIBLE);
					listviewpropery.setVisibility(View.VISIBLE);
				} else {
					if (actionId == ID_UP) {
						llmap.setVisibility(View.VISIBLE);
					    llgroup.setVisibility(View.GONE);
						llmember.setVisibility(View.GONE);
						llinvitemember.setVisibility(View.GONE);
						listviewpropery.setVisibility(View.GONE);
						
						// showMap sets map only when Play services are available. Otherwise map
						// can still be null here, and plotting is skipped.
						showMap();
						if (map != null)
							latLongListForMap(memberListFromServer);
					 
						
					}
				}
			}
		});
                
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
			@Override
			public void onDismiss() {
				 
			}
		});
    }
	
	public void latLongListForMap(ArrayList<GroupMemberDto> list){
		
		// Plots every member whose latitude and longitude are both nonzero as a rose marker,
		// titled with its IMEI, with its group name as the snippet. A member at (0.0, 77.4) is
		// skipped because one coordinate is zero. Each marker is recorded in MemberMap for the
		// info window.
		for(int i=0; i<list.size(); i++){
			
			MarkerOptions markerOptions = new MarkerOptions(); 
			GroupMemberDto dto = list.get(i);
			
			String name ="";
			String groupname="";
			
			String lat = dto.getLat();
			
			String lng = dto.getLng();
			
			// Empty coordinates become "0" here as in getLatLongListFromMemberList, which then
			// excludes that member from the markers below.
			if(lat.equalsIgnoreCase("")){
				
				lat="0";
			}
			if(lng.equalsIgnoreCase("")){
				
				lng="0";
			}
				
			points.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
			
			
		
			double latD = Double.parseDouble(lat);
			double lngD = Double.parseDouble(lng);
			if(latD != 0.0 && lngD != 0.0){
				
				name ="" +dto.getImeiNo();
				groupname=dto.getGroupName();
				
				LatLng latLng = new LatLng(latD, lngD);
				markerOptions.position(latLng);
				markerOptions.title(name);
				markerOptions.snippet(groupname);
				markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));

				// The camera animates to every placed marker in turn at zoom 10, so it ends on the
				// last member that was plotted.
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) 10.0));
				 
				
				// The same adapter type is set again for each marker. The map keeps only the most
				// recent adapter.
				map.setInfoWindowAdapter(new WindowInfoAdaper());
				Marker m =map.addMarker(markerOptions);
				
				MemberMap.put(m, dto);
			}
		}
		
	}
	
	
	
	public void showMap(){
		
		// Any status other than SUCCESS shows the Play services error dialog and leaves map as it
		// was.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		 if(status!=ConnectionResult.SUCCESS){ // Google Play Services are not available
		        
		        int requestCode = 10;
		        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
		        dialog.show();
		            
		    }else {
		        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		  	         
		       
		        
		        // Enables the my-location layer and normal tiles each time map mode is chosen.
		        map.setMyLocationEnabled(true);
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		    
		  
		    }
		
	}

	public void btnBackClick(View v) {
		finish();
	}
	
	// Format the date ......
	public String convertInDateFormat(String date){
		
		// Reparses a server timestamp in the form yyyy-MM-dd HH:mm:ss.SSS into MM/dd/yyyy
		// HH:mm:ss, dropping the milliseconds. A string that does not parse is returned unchanged,
		// because d stays null.
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		try {
			
			d=sdf.parse(date);
		} catch (Exception e) {}
	    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	    String strDate = d == null ? date : format.format(d);
	    Log.e("formated Date",strDate);
		return strDate;
	}
	
	private String downloadUrl(String strUrl) throws IOException {
		// Reads the whole response body of a GET to strUrl as one string, joining lines without
		// separators. Exceptions inside the try are only logged, so a failed read returns the
		// empty string.
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);

			// Creating an http connection to communicate with url
			urlConnection = (HttpURLConnection) url.openConnection();

			// Connecting to url
			urlConnection.connect();

			// Reading data from url
			iStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(
					iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";

			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			iStream.close();
			urlConnection.disconnect();
		}
		return data;
	}
	
	/** Resolves the members' addresses from their coordinates via reverse geocoding */
	public class DownloadTask extends AsyncTask<ArrayList<String>, Integer, ArrayList<String>> {

		/**
		 * Filled in doInBackground and read directly in onPostExecute; it is the same list that
		 * doInBackground returns as the result.
		 */
		ArrayList<String> dataList = new ArrayList<String>();

		public DownloadTask() {

		}

		String data = null;

		// Invoked by execute() method of this object
		@Override
		protected ArrayList<String> doInBackground( ArrayList<String>... url) {

		
			String FinalAddress="";

			
			   try {

				   // Takes its URLs from the activity's urls field, so that field must be set
				   // before execute, as DownloadCloseMemberAsyncTask does.
				   Log.e("Url size in download address",urls.size()+"");
				for (int i = 0; i < urls.size(); i++) {

						// A fresh empty parameter list is posted for each URL, since the
						// coordinates are already in the URL's query string.
						CommonUtilities.postParameters = new ArrayList<NameValuePair>();
						String resp = CustomHttpClient.executeHttpPost(urls.get(i),
								CommonUtilities.postParameters);
					 
						 
						Log.e("address response...", resp);
						 
						JSONObject jsonObj = null;
						
						try {
							jsonObj = new JSONObject(resp);
							
							String status = jsonObj.getString("status");
							// ZERO_RESULTS and any JSON error both record Address Not Found, so
							// each URL that completes adds exactly one entry and the indices stay
							// aligned with the members. Otherwise the first result's
							// formatted_address is taken.
							if (status.equalsIgnoreCase("ZERO_RESULTS")) {

								FinalAddress="Address Not Found";
							} else {

								JSONArray jsonArry = jsonObj
										.getJSONArray("results");

								JSONObject jsonObj1 = jsonArry.getJSONObject(0);
								FinalAddress= jsonObj1.getString("formatted_address");
								
								Log.e("@@@@@@@@@","****FinalAddress******"+FinalAddress);
							
							}
							

						}
						
						catch (JSONException e) {
							FinalAddress="Address Not Found";
							e.printStackTrace();
							Log.e("exception when parse url", e.toString());
						}
						
						
						
					
					dataList.add(FinalAddress);
					}
					
				}  catch (Exception e2) {
				// An exception outside the JSON parse, such as one from the HTTP call, ends the
				// loop early. The addresses gathered so far are still returned and applied.
				Log.d("Outer excepiton....", e2.toString());
			}
			
			
			
			Log.e("datalist size at Doinbg",dataList.size()+"");
			return dataList;
		}

		// Executed after the complete execution of doInBackground() method
		@Override
		protected void onPostExecute(ArrayList<String> result) {

	
			// Entry i goes to member i. With three members and only two resolved addresses, only
			// the first two rows change.
			if (dataList.size()>0) {
				for (int i = 0; i < dataList.size(); i++) {
				 
					Log.e("address of i....", dataList.get(i));
					memberListFromServer.get(i).setAddress(dataList.get(i));
					
				}
				adapter.notifyDataSetChanged();
				
			}
			
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	
	
	public ArrayList<String> parseAddresses(ArrayList<String> addresslist) {

		return new ArrayList<String>();
	}
	
	@Override
	public void onMapLongClick(LatLng point) {

		
	}
	
	// Download group member list From Server
		
		class DownloadCloseMemberAsyncTask extends AsyncTask<String, String, String>{

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				// Shows a progress dialog. cancelDownloading then makes it cancelable, so Back
				// cancels the fetch and closes the screen.
				pg = new ProgressDialog(GroupMemberListActivityNew.this);
				pg.setCancelable(false);
				pg.setMessage("Please Wait...");
				pg.show();
				cancelDownloading();
			}
			
			@Override
			protected String doInBackground(String... params) {
				
				// Runs the SOAP fetch off the main thread. The raw reply string, or fail, goes to
				// onPostExecute.
				return downloadMemberDetail();
			}
			
			
			@Override
			protected void onPostExecute(String result) {
				
				super.onPostExecute(result);
				
				pg.dismiss();
				// Only the statuses ok and No member available! are acted on. Any other status,
				// including one from a failed download, leaves the list without an adapter and
				// shows nothing.
				responseMessage=parseGroupMemberResp(result);
				if(responseMessage.equalsIgnoreCase("ok"))
				{
					// The adapter wraps the list object produced by parseGroupMemberResp, so
					// memberListFromServer must not be reassigned later without setting a new
					// adapter.
					adapter= new GroupMemberListAdapter(GroupMemberListActivityNew.this,memberListFromServer);
					listviewpropery.setAdapter(adapter);
					txtNofMembers.setText(String.valueOf(memberListFromServer.size()));
					
					// add lat long to LatLongVariable for showing address......
					LatLongListForAddress = getLatLongListFromMemberList(memberListFromServer);
					urls  = createUrlListFromLatLongList(LatLongListForAddress);
					
					
					Log.e("Member list size>>>>>>>>",memberListFromServer.size()+"");
					Log.e("lat Long list size>>>>>>",LatLongListForAddress.size()+"");
					Log.e("urls list size>>>>>>>",urls.size()+"");
					

					 for(int i=0;i<urls.size();i++){
						
						
							 Log.e("url"+i, urls.get(i));
						 } 
					
							
					 DownloadTask downloadAddress = new DownloadTask();
						downloadAddress.execute(urls);
					
				}
				else if(responseMessage.equalsIgnoreCase("No member available!"))
				{
					// Code 15 makes handler1 show the no-members toast.
					handler1.sendEmptyMessage(15);
				}
			}
			public void cancelDownloading()
			{
				// Cancelling the dialog cancels the task with interruption and finishes the
				// activity. Because the task is cancelled, AsyncTask skips onPostExecute for that
				// fetch.
				pg.setCancelable(true);
				pg.setOnCancelListener(new OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						cancel(true);
						finish();
					}
				});
			}
		}
		
		
		
		public String parseGroupMemberResp(String resp)
		{
			// Returns ok when Result is True and Members holds at least one entry, and No member
			// available! when Result is True but the array is empty. Otherwise it returns please
			// try again later. A failed download passes fail, which is not JSON, so the exception
			// path also yields please try again later.
			String status="please try again later";
		 try {
			JSONObject  object = new JSONObject(resp);
			
			if(object.getString("Result").equalsIgnoreCase("True"))
			{
				String members = object.getString("Members");
			 
				
				JSONArray arry= new JSONArray(members);
				
				// Members arrives as a JSON-encoded string. It is reparsed as an array and mapped
				// by Gson onto GroupMemberDto, replacing the shared static list object.
				memberListFromServer = new Gson().fromJson(arry.toString(),new TypeToken<List<GroupMemberDto>>() {}.getType());
				Log.e("Member List size..!..",memberListFromServer.size()+"");
				
				JSONArray arry1= new JSONArray(new Gson().toJson(memberListFromServer));
				 
			if(memberListFromServer.size()>0)
			{
				
				status="ok";
				for(int i=0;i<memberListFromServer.size();i++)
				{
					 
					
				}
			}
			else
			{
				status="No member available!";
			}
			}

			
		} catch (JSONException e) {
			Log.e("exception in parse Member resp", e.toString());
		}
		 
		 return status;
		}
		
		
		public String downloadMemberDetail()
		{
			
			// Calls the member-list SOAP method with the owner's IMEI and the group name and
			// returns the reply's primitive text. IO and XML parse errors leave the default fail.
			String res="fail";
			
			SOAP_ACTION="http://n.service.example/GetMultipleCloseGroupMembers";
			METHOD_NAME="GetMultipleCloseGroupMembers";
			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
			
			PropertyInfo imeino = new PropertyInfo();
			imeino.setName(ParameterUtil.imeino);
			imeino.setValue(IMEI_Number);
			request.addProperty(imeino);
			
			
			PropertyInfo groupname = new PropertyInfo();
			groupname.setName(ParameterUtil.GroupName);
			groupname.setValue(GroupName);
			request.addProperty(groupname);
			
			
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet mode makes ksoap2 encode the request the way an ASP.NET web service expects.
			soapEnvelope.dotNet=true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			
			try {
					androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
					
					Log.e("Response", "IN TRY");
					// The reply is read as a single primitive holding a JSON string, which
					// parseGroupMemberResp decodes.
					SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
					 res=response.toString();
					Log.e("Response delete", res+"");
				
			} catch (IOException e) {
				Log.e("IOException", e.toString());
			} catch (XmlPullParserException e) {
				Log.e("Exception", e.toString());
			}
			
			return res;
		}
		 
     // Method foe edit Group Name.....................................
		
		 public void showGroupNameDialog(String title)
		 {
			 // Opens a dialog prefilled with the current name. Submit trims the input and rejects
			 // an empty result with a toast; otherwise it starts EditGroupNameAsyncTask when
			 // online. The dialog stays open until the task finishes or Close is pressed.
			 spinnerDialog1 = new Dialog(GroupMemberListActivityNew.this);
			 spinnerDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 spinnerDialog1.setContentView(R.layout.edit_group_name_dialog);
			 
			 Button btnSubmit = (Button) spinnerDialog1.findViewById(R.id.btnSubmit);
			 Button  btnClose = (Button) spinnerDialog1.findViewById(R.id.btnClose);
			
			 TextView txtTitle= (TextView) spinnerDialog1.findViewById(R.id.txtdialogtitle);
			 txtTitle.setText(""+title);
			 
			 edtGroupName = (EditText) spinnerDialog1.findViewById(R.id.edtGroupname);
			 edtGroupName.setText(GroupName);
			 
			 spinnerDialog1.show();
			 btnClose.setOnClickListener(new OnClickListener()
			 {

				@Override
				public void onClick(View v) {
					
					spinnerDialog1.dismiss();
				}
				 
			 });
			 
			 btnSubmit.setOnClickListener(new OnClickListener()
			 {

				@Override
				public void onClick(View v) 
				{
					// Kept in a field because onPostExecute copies it into GroupName only after
					// the server confirms the rename.
					newGroupName = edtGroupName.getText().toString().trim();
					
					if(!newGroupName.equalsIgnoreCase(""))
					{
						if (DashBoard.haveInternet(GroupMemberListActivityNew.this)) {
							
Log.e("Asynk task", "Async task of edittext group name click event ");

							EditGroupNameAsyncTask editGroupNameAsyncTask = new EditGroupNameAsyncTask();
							editGroupNameAsyncTask.execute(newGroupName);
							
						} else {
							
							CommanFunction.AboutBox("Internet Connection Required!", GroupMemberListActivityNew.this);
						}
						
					}
					
					else
					{
						Toast.makeText(GroupMemberListActivityNew.this, "Please Enter Group Name!", 1000).show();
					}
				}
				 
			 });
			
		 }
		 
		// download edit group name.........
		 
		 private String downloadEditGroup(String newName) {
			 
			
			 Log.e("in download edit key", "in download edit key");
				// Sends the owner's IMEI, the old name still held in GroupName and the requested
				// name. GroupName must not change before this call, or the server receives the
				// wrong old name.
				String res = "fail";

				SOAP_ACTION = "http://n.service.example/RenameGroupNameMultipleCloseGroup";
				METHOD_NAME = "RenameGroupNameMultipleCloseGroup";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo imeino = new PropertyInfo();
				imeino.setName(ParameterUtil.ImeiNo);
				imeino.setValue(IMEI_Number);
				request.addProperty(imeino);

				PropertyInfo oldgroupname = new PropertyInfo();
				oldgroupname.setName(ParameterUtil.OldGroupName);
				oldgroupname.setValue(GroupName);
				request.addProperty(oldgroupname);
				
				PropertyInfo newgroupname = new PropertyInfo();
				newgroupname.setName(ParameterUtil.NewGroupName);
				newgroupname.setValue(newName);
				request.addProperty(newgroupname);
				
				
				

				 
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				try {
					androidHttpTransport.call(SOAP_ACTION, envelope);

					Log.e("Response", "IN TRY");
					SoapPrimitive response = (SoapPrimitive) envelope
							.getResponse();
					res = response.toString();
					Log.e("Response delete", res + "");

				} catch (IOException e) {
					Log.e("IOException", e.toString());
				} catch (XmlPullParserException e) {
					Log.e("Exception", e.toString());
				}
			Log.e("resp at download edit key",res);
				return res;
			 
			 
			 
		 }
		 
		 
		 // Parse response for edit group name.....
		 
		 public String parseEditGroupResponse(String result) {

				// Returns the Result field of the JSON reply, or fail when the reply cannot be
				// parsed or lacks Result. The caller treats only ok as success.
				String key = "fail";
				
				Log.e("result at parse", result);

				try {

					JSONObject jsonObject = new JSONObject(result);
					key = jsonObject.getString("Result");

				Log.e("============key", "======////=====response of edit==" + key);
					
					if (!key.equalsIgnoreCase("fail")) {

Log.e("============key", "=======response of edit=//=" + key);
						
					}

				} catch (Exception e) {
					Log.e("inner Exception ", e.toString());
					
				}
				
				Log.e("key value at parse=========", key);

				return key;
			}
		 
		 //Menthod for edit group name Async task class....
		 
		 class EditGroupNameAsyncTask extends AsyncTask<String, String, String>
			{
                
				
				@Override
				protected void onPreExecute() 
				{
					super.onPreExecute();
					// Not made cancelable, unlike the member fetch, so the user waits for the
					// rename reply.
					pg = new ProgressDialog(GroupMemberListActivityNew.this);
					pg.setCancelable(false);
					pg.setMessage("Please Wait...");
					pg.show();
				}

				@Override
				protected String doInBackground(String... params) 
				{
					return downloadEditGroup(params[0]);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					
					try
					{
						
						pg.dismiss();
						Log.e("download key resp", result);
						String key = parseEditGroupResponse(result);
						Log.e("================", "********Admin*key******"+key);
						// The edit dialog closes whatever the outcome. On ok, the header text, the
						// static GroupName and the entry at listPosition in
						// CreateGroup_Multiple_Activity's list all take the new name, which keeps
						// both screens consistent.
						spinnerDialog1.dismiss();
						
						
						if(key.equalsIgnoreCase("ok"))
						{
							
							GroupName = newGroupName;
							txtGroupName.setText(GroupName);
							
							CreateGroup_Multiple_Activity.groupListFromServer.get(listPosition).setGroupName(GroupName);
						}
						
						else
						{
							CommanFunction.AboutBox("Please Try Again !", GroupMemberListActivityNew.this);
						}
						
					
					}
					catch(Exception e)
					{
						Log.e("exception",e.toString());
					}
						
					
				}
			
				
			}
		 
		 // Click handler for the screen's buttons..........................
		 
		 class OnButtonClick implements OnClickListener
		{
				@Override
			public void onClick(View v) 
			{
				
				// One listener serves three buttons and dispatches by view id. The checks are
				// independent, so an id that matches none of them does nothing.
				if(v.getId()==R.id.btnchangeview)
				{
					
					setQuickActionMenu();
	                quickAction.show(v);
					
				}
				
				if(v.getId()==R.id.btnInviteMembers)
				{
					
					if (DashBoard.haveInternet(GroupMemberListActivityNew.this)) {
						Intent intent = new Intent(GroupMemberListActivityNew.this, ContactActivity.class);
						// Passes groupKey under the same extra name that onCreate read it from.
						// Request code 2 tags the result.
						intent.putExtra("groupkey", groupKey);
						startActivityForResult(intent, 2);
					} else {
						CommanFunction.AboutBox("Internet Connection Required!", GroupMemberListActivityNew.this);
					}
				}
				if(v.getId()==R.id.img_EditGruopName)
				{
					
					showGroupNameDialog("Edit Group Name");
				}
				
				
			}
		}
		
		 // Handles the results of removing a member....
		 
		 Handler handler1 = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
			// Runs on the main thread, so the removal outcome can touch the list and views here.
			// Code 12 drops the member at memberlistposition, refreshes the count and lowers the
			// cached accepted-member count by one unless it is already 0, so 3 becomes 2. Code 13
			// shows a retry toast and code 15 the no-members toast.
			if(msg.what==12) // for removed Successfully
			{
				memberListFromServer.remove(memberlistposition);
				adapter.notifyDataSetChanged();
				txtNofMembers.setText(String.valueOf(memberListFromServer.size()));
				Toast.makeText(GroupMemberListActivityNew.this, "Successfully removed!", 1000).show();
				// Cleared once it has been used. The next long press sets it again.
				memberlistposition=0;
				
				String acceptMember = CreateGroup_Multiple_Activity.groupListFromServer.get(listPosition).getAcceptMember();
				Log.e("accept members",acceptMember);
				
				if(!acceptMember.equalsIgnoreCase("0"))
				{
					int acceptMemberint = Integer.valueOf(acceptMember)-1;
					CreateGroup_Multiple_Activity.groupListFromServer.get(listPosition).setAcceptMember(String.valueOf(acceptMemberint));
				}
				
			}
			
			if(msg.what==13) // for Falied
			{
				Toast.makeText(GroupMemberListActivityNew.this, "Please Try Later", 1000).show();
				
			}
			
			if(msg.what==15)
			{
				Toast.makeText(GroupMemberListActivityNew.this, "No member is Available!", 1000).show();
			}

			}
			 
		 };
		 
		 // Remove Member From group  #####################################################
		 
		 public void ShowPerformActionOnMemberDailog(String title){
				
				// Shows a one-item list naming the member and the group. Picking it closes this
				// dialog and, when online, opens the confirmation dialog; offline, only a toast
				// appears.
				spinnerDialog = new Dialog(GroupMemberListActivityNew.this);
				spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				spinnerDialog.setContentView(R.layout.spinercustom);
				spinnerDialog.show();
				ListView spinnerListview = (ListView) spinnerDialog
						.findViewById(R.id.spinneritemlist);
				TextView txtdialogtitle = (TextView) spinnerDialog
						.findViewById(R.id.txtdialogtitle);
				txtdialogtitle.setText(title);


				
				performActionOnmember = new ArrayList<String>();
				performActionOnmember.add("Remove "+ member_NickName+ " From "+
						   GroupName);
				
				ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.spinner_style, performActionOnmember);
				spinnerListview.setAdapter(spinnerAdapter);
				spinnerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// *********IF have Internet ,Remove single Member ....
						
						if (DashBoard.haveInternet(GroupMemberListActivityNew.this)) {
							spinnerDialog.dismiss();
							
							ConfurmationDialog("Are you Sure you want to remove "+member_NickName+" from your group ?", GroupMemberListActivityNew.this);
							
							
						} else {
							Toast.makeText(GroupMemberListActivityNew.this, "No Internet Connection!", 1000)
									.show();
							spinnerDialog.dismiss();
						}
								
					
						
					}
				});
				
			}

		 
		// Confirmation dialog before removing a member #######################
			
					public void ConfurmationDialog(String msg,Context con )
					{
					
						  // A non-cancelable alert. OK starts RemoveMemberAsynctask if still
						  // online and Cancel only closes it. The con argument supplies only the
						  // title string.
						  AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(msg)
							       .setTitle(con.getResources().getString(R.string.alert))
							       .setCancelable(false)
							       .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int id) {
							        	   
							        	   if (DashBoard.haveInternet(GroupMemberListActivityNew.this)) 
							        	   {
												RemoveMemberAsynctask removeMemberAsynctask = new RemoveMemberAsynctask();
												// The empty string argument is ignored.
												// removeMemberFromGroup reads its target from
												// member_IMEI and member_NickName.
												removeMemberAsynctask.execute("");
												
												
												
												
							        	   	}
							        	   else
							        	   {
							        		   	Toast.makeText(GroupMemberListActivityNew.this, "No Internet Connection!", 1000)
												.show();
							        	   }
							        	   
							        	   	dialog.cancel();
							          }
							       })
							       
							       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int id) {
							                dialog.cancel();
							           }
							       });
							AlertDialog alert = builder.create();
							alert.show();
								
							}

		
		 // Download remove member Async task ......
		 
		 class RemoveMemberAsynctask extends AsyncTask<String, String, String>
			{
                
				
				@Override
				protected void onPreExecute() 
				{
					pg = new ProgressDialog(GroupMemberListActivityNew.this);
					pg.setCancelable(false);
					pg.setMessage("Please Wait...");
					pg.show();
					
					super.onPreExecute();
				}
				
				@Override
				protected String doInBackground(String... params) {
							
					return removeMemberFromGroup();
					
				}
				
				@Override
				protected void onPostExecute(String result) {
				
					super.onPostExecute(result);
					
					pg.dismiss();
					String status="";
					
					// A reply that is not JSON, such as fail, leaves status empty and falls
					// through to code 13.
					try {
						JSONObject jsonObject = new JSONObject(result);
						status = jsonObject.getString("Result");
					} catch (JSONException e) {
					
						e.printStackTrace();
					}
					
					Log.e("status value.....", status);
					
					if (status.equalsIgnoreCase("ok")) {
						handler1.sendEmptyMessage(12);
				}
					else 
					{
					handler1.sendEmptyMessage(13);
					}
				}
			
				
			}
		 
		 //Download Data from server for member remove.......
		 
		 public String removeMemberFromGroup() {
				
				// Sends the admin IMEI, member IMEI, member nickname and group name to the delete
				// SOAP method. Returns the raw reply text, or fail on IO or XML errors.
				Log.e("in remove member", "in remove member");  
					String res = "fail";

					SOAP_ACTION = "http://n.service.example/DeleteMemberMultipleCloseGroup";
					METHOD_NAME = "DeleteMemberMultipleCloseGroup";
					Log.e("IMEI_Number", "IMEI_Number "+IMEI_Number);
					Log.e("in remove member", "member_IMEI "+member_IMEI);
					Log.e("in remove member", "member_NickName "+member_NickName);
					Log.e("in remove member", "GroupName "+GroupName);
					
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

					PropertyInfo adminimeino = new PropertyInfo();
					adminimeino.setName(ParameterUtil.AdminImeiNo);
					adminimeino.setValue(IMEI_Number);
					request.addProperty(adminimeino);

					PropertyInfo memberimeino = new PropertyInfo();
					memberimeino.setName(ParameterUtil.MemberImeiNo);
					memberimeino.setValue(member_IMEI);
					request.addProperty(memberimeino);
					
					
					PropertyInfo nicknames = new PropertyInfo();
					nicknames.setName(ParameterUtil.NickName);
					nicknames.setValue(member_NickName);
					request.addProperty(nicknames);

					PropertyInfo groupnames = new PropertyInfo();
					groupnames.setName(ParameterUtil.GroupName);
					groupnames.setValue(GroupName);
					request.addProperty(groupnames);
					
					
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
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

				Log.e("resp at download key",res);
					return res;
				
			}
		 
		 
		 //Method to set Timer to rotate the ad banner......
		 
		 public void TimerMethod()
			{
				Log.e("in timer method", "in timer method");
				
				// timer is static, so a later instance reuses the existing Timer and only resets
				// randomNo. A new Timer thread is created only the first time this runs.
				if(timer!=null)
				{
					
					randomNo=0;
					
					Log.e("timer", "not null");
				}
				else {

					Log.e("timer", " null");
					 timer = new Timer("PoliceWebService");
				}
				
				try {
					// purge removes cancelled tasks, such as those cancelled by earlier screens'
					// onDestroy, from the shared queue. schedule then fires this instance's
					// updateAds after one second and every five seconds after that; any exception
					// is logged and the banner then stays still.
					timer.purge();
					Log.e("Timer when Null ", "ROBIN HERE " );
					timer.schedule(updateAds, 1000, 5000);
				} catch (Exception e) {
					Log.e("WebServicePolice", "Exception Hai" + e);
				}
			}
		 
		 // The timer is shared, so only this screen's task and its pending ticks stop with it.
		 @Override
		 protected void onDestroy() {
			 super.onDestroy();
			 updateAds.cancel();
			 handler.removeCallbacksAndMessages(null);
		 }

		  private TimerTask updateAds = new TimerTask() {
				
				
				
				
				@Override
				public void run() {
					
					// Runs on the timer thread, so it only posts to handler, which updates views
					// on the main thread a second later. With the five-second period, the banner
					// changes about every five seconds.
					handler.sendEmptyMessageDelayed(0, 1000);
					
				} 
				
				
				
			};

		/**
		 * Index of the ad to show on the next tick. It cycles 0, 1, 2, 0 when three ads are
		 * loaded.
		 */
		public int randomNo = 0;

			// handler for Adserver
			Handler handler = new Handler() {
				  
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					 
					// Captured before the index advances, so the click listener opens the ad
					// currently on screen rather than the next one.
					final int urlid = randomNo;
					
								 
									imagCompanybanner = (ScalableImageView) findViewById(R.id.imgAdd);
									// Shows the ad only when the index is in range and its bitmap
									// has loaded. Otherwise the previous image stays.
									if (Stratscreen.addList.size() > 0 && randomNo < Stratscreen.addList.size()) {

										if (Stratscreen.addList.get(randomNo).getBitmap()!=null) {
											
											Log.e("Set addImage", "add image " + randomNo);
													Log.e("Set addImage", "BITMAP "	+ Stratscreen.addList.get(randomNo).getBitmap());
													imagCompanybanner.setImageBitmap(Stratscreen.addList.get(randomNo).getBitmap());
													imagCompanybanner.setVisibility(View.VISIBLE);
													
										}
													
									}
									
										imagCompanybanner.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													
													if (Stratscreen.addList.size() > 0) {
														
														String ImageURL =	Stratscreen.addList.get(urlid).getUrl().toString();
														
														if (!ImageURL.startsWith("http://") && !ImageURL.startsWith("https://")) {
															
															ImageURL = "http://" + ImageURL;
														}
														
														 Intent i = new Intent(Intent.ACTION_VIEW);
														 i.setData(Uri.parse(ImageURL.trim()));
														 startActivity(i);
														
													}
												}
											});
									
												// Advances the index and wraps to 0 after the last
												// ad. With a single ad, it stays at 0.
												if (randomNo + 1 < Stratscreen.addList.size()) 
												{
													randomNo++;
												} else {
													
													randomNo = 0;
												}
									
									
								 
					}
				};
	
	 /**
	  * Builds marker popups from the member that MemberMap holds for the tapped marker.
	  * getInfoWindow returns a complete view, so the Maps library does not call getInfoContents
	  * for these markers.
	  */
	 class WindowInfoAdaper implements InfoWindowAdapter
	{
		 List<HashMap<String,String>> list;
		@Override
		public View getInfoContents(Marker marker) {
			View v = getLayoutInflater().inflate(R.layout.custom_infowindowplaces, null);
		 
			return v;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			 
			View infowindow = getLayoutInflater().inflate(R.layout.custom_info_on_map_closegroup, null);
			
			ImageView image = ((ImageView) infowindow.findViewById(R.id.badge));
			TextView txtTitle = ((TextView) infowindow.findViewById(R.id.title));
			 // Assigned to the activity field, so it always points at the most recently built
			 // popup.
			 txtLastSeen = ((TextView) infowindow.findViewById(R.id.lastSeen));
			
			image.setImageResource(R.drawable.no_avat1);
			
			GroupMemberDto dto = MemberMap.get(marker);
			
			txtTitle.setText(dto.getNickName());
			
			// The popup's last-seen line shows the member's created date, reformatted by
			// convertInDateFormat.
			String dtInFormat = convertInDateFormat(dto.getCreatedDate());
			
			txtLastSeen.setText(dtInFormat);
			
	      	return infowindow;
		}
		
	}
}
