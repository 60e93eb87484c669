/*
 * Startup screen that decides where the app goes after launch from saved login state. A user who
 * is not logged in is sent to the login screen after a two-second delay. A logged-in user whose
 * profile-update flag is "true" has their member or staff details fetched over SOAP on a
 * background task. The reply is stored in the local database and saved preferences before moving
 * to the home splash screen. Every other case goes straight to the home splash screen.
 */
package com.info.citizencop_neighbourhood;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.comman.ParameterUtil;
import com.info.comman.SharedPreference;
import com.info.dbHandl.MemberAccessFunction;
import com.info.dbHandl.StaffAccessFunction;
import com.info.dbHandl.TownCityAccessFunction;
import com.info.dto.AddDto;
import com.info.dto.MemberDto;
import com.info.dto.StaffDto;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

@SuppressLint("HandlerLeak")
public class Stratscreen extends DashBoard  {
	SharedPreferences preferences;
	int selectedlanguage, lastlanguage;
	ProgressDialog pg;
	MemberAccessFunction memberaccessFunction=null;
	TownCityAccessFunction townaccessFunction=null;
	StaffAccessFunction staffaccessFunction=null;
	String from;
	
	private final String NAMESPACE = "http://service.example/";
	private final String URL = "http://service.example/MemberService.asmx?WSDL";
	private final String SOAP_ACTION = "http://service.example/GetMemberDetail";
	private final String METHOD_NAME = "GetMemberDetail";
	String roleName="";
	
	   /**
	    * Only message 0 is handled; it is posted with a 2000 ms delay from onCreate and replaces
	    * this screen with the login screen.
	    */
	   Handler splashHandler = new Handler() {
		      @Override
		      public void handleMessage(Message msg) {
		         switch (msg.what) {
		            case 0: {
		               startActivity(new Intent(Stratscreen.this,LoginScreen.class));
		               finish();
		               break;
		            }
		         }
		      }
		   };
	
		/**
		 * Static list shared across the app; onCreate empties it on each launch.
		 */
		public static ArrayList<AddDto> addList= new ArrayList<AddDto>();
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.startscreen);
	        String check_login = SharedPreference.getSharedPrefer(getApplicationContext(),"login_pref");
	        Log.e("==========","==========login======="+check_login);
	        // The connectivity result is not used here, so startup continues offline and a failed
	        // call falls back inside the async task.
	        haveInternet(getApplicationContext());
	        addList.clear();
	        boolean login_status=SharedPreference.getLoginStatus(getApplicationContext(), "login_status");
	        // Three outcomes: not logged in leads to the delayed login screen, a pending profile
	        // update leads to a server refresh, anything else leads straight to the home splash.
	        if (!login_status){
	       
		        splashHandler.sendEmptyMessageDelayed(0, 2000);
			}
	        else{
	         String isProfileUpdate=SharedPreference.getSharedPrefer(getApplicationContext(),SharedPreference.IS_PROFILE_UPDATE);
		     Log.e("==========","=========isProfileUpdate====="+isProfileUpdate);
	         if(isProfileUpdate.equalsIgnoreCase("true")){
			        // These access objects are created only on this branch, and parseLoginResponse
			        // is reached only through it, so they are set before use.
			        memberaccessFunction=new MemberAccessFunction(this);
			        townaccessFunction=new TownCityAccessFunction(getApplicationContext());
			        staffaccessFunction=new StaffAccessFunction(getApplicationContext());
			        Log.e("================","======service**===");
					SharedPreferences loginPrefs = getSharedPreferences("logindata", Context.MODE_APPEND);
					roleName = loginPrefs.getString("rolename", "0");
					// Loads the cached login values into the shared CommonUtilities fields before
					// the refresh, with "0" for any missing key.
					CommonUtilities.TOWNCITY_ID = loginPrefs.getString("towncityid", "0");
					CommonUtilities.USER_ID = loginPrefs.getString("userid", "0");
					CommonUtilities.TOWN_ALIAS_NAME = loginPrefs.getString("towncityalias", "0");
					CommonUtilities.ROLE_NAME=loginPrefs.getString("rolename", "0");
					  String userid=loginPrefs.getString("userid", "0");
					  Log.e("================","======service**==="+userid);
				        // The SOAP call runs off the main thread; onPostExecute hands the reply
				        // back on the UI thread.
				        new UpdateProfiledataAsyncTask().execute(userid);
		    	}
				else{
				startActivity(new Intent(Stratscreen.this, SplashScreenHome.class));
			    finish();
				}
		}
	}
	@Override
	protected void onDestroy() {
		// A screen left within the two seconds does not open the login screen afterwards.
		splashHandler.removeMessages(0);
		super.onDestroy();
	}
	  public void  initialize(){
		  
	    }

	/**
	 * Maps 0 to English, 1 to France and 2 to Japanese; any other value, such as 5, falls back to
	 * English, and the result is applied to this activity's resources.
	 */
	public void setLanguage(int which) {
		Configuration config = new Configuration();
		switch (which) {
		case 0:
			config.locale = Locale.ENGLISH;
			break;
		case 1:
			config.locale = Locale.FRANCE;
			break;
		case 2:
			config.locale = Locale.JAPANESE;
			break;
		default:
			config.locale = Locale.ENGLISH;
			break;
		}
		getResources().updateConfiguration(config, null);
	}

	@SuppressWarnings("deprecation")
	public static boolean haveInternet(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		return true;

	}

	/**
	 * Dismissing the dialog also closes this screen.
	 */
	public void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("No Internet Connection")
				.setMessage("Please check your internet settings and try again!")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Stratscreen.this.finish();

							}
						}).show();
	}
	
	/**
	 * The reply must be a JSON object whose "Result" equals "True" in any case. The saved role
	 * then picks the branch: "Member" reads "MemberDetail", and every other role reads
	 * "StaffDetail". The role comparison also ignores case.
	 */
	public void parseLoginResponse(String resp){
		ArrayList<MemberDto> memberlistfromserver= new ArrayList<MemberDto>();
		MemberDto memberDto=new MemberDto();
		ArrayList<StaffDto> stafflistfromserver= new ArrayList<StaffDto>();
		 StaffDto staffDto=new StaffDto();
		try{
			JSONObject object = new JSONObject(resp);		
			String keystatus = object.getString("Result");
			Log.e("==========","=======result******"+keystatus);
			if (keystatus.equalsIgnoreCase("True")){
				if(roleName.equalsIgnoreCase("Member")){
				   String employee = object.getString("MemberDetail");
                   // The detail field is a string that itself holds a JSON array, so it is parsed
                   // a second time.
                   JSONArray jsBeanList =new JSONArray(employee);
                   Log.e("","======jsBeanList=="+jsBeanList.length());
                   	Gson gson = new Gson();
    		        Type collectionType = new TypeToken<List<MemberDto>>() {}.getType();
    		        memberlistfromserver = (ArrayList<MemberDto>) gson.fromJson(jsBeanList.toString(), collectionType);
    		        Log.e("login list size...!", memberlistfromserver.size()+"");
    		     	// The Gson list is written back out as a JSONArray because that is the form
    		     	// the database insert takes.
    		     	JSONArray arryAfterConvert = new JSONArray(gson.toJson(memberlistfromserver));
    		     	// An empty list leaves the stored members untouched; control then reaches the
    		     	// fallback at the end.
    		     	if(memberlistfromserver.size()>0){
    		     		// Replaces all stored members instead of merging, so duplicates from
    		     		// earlier refreshes cannot pile up.
    		     		memberaccessFunction.deleteAllMemberdata();
    	                memberaccessFunction.AddMemberDetail(arryAfterConvert);
    	                // Only the first entry supplies the town/city id and user id kept as the
    	                // current login.
    	                JSONObject jsUserDTO = jsBeanList.getJSONObject(0);
    	                memberDto = gson.fromJson(jsUserDTO.toString(), MemberDto.class);
    	                setUserPrefereces(memberDto.getTownCityId(),memberDto.getUserId());
    	                // Clearing the flag makes the next launch skip the server refresh.
    	                SharedPreference.setSharedPrefer(getApplicationContext(), SharedPreference.IS_PROFILE_UPDATE, "false");
    	                startActivity(new Intent(Stratscreen.this, SplashScreenHome.class));
    				    // finish() here makes isFinishing() true, so the fallback below does not
    				    // start the home screen a second time.
    				    finish(); 
    		     	}
                   
                   }
			else{
			    String employee = object.getString("StaffDetail");
			    JSONArray jsBeanList =new JSONArray(employee);
                Log.e("","======jsBeanList=="+jsBeanList.length());
                Gson gson = new Gson();
		        Type collectionType = new TypeToken<List<StaffDto>>() {}.getType();
		        stafflistfromserver = (ArrayList<StaffDto>) gson.fromJson(jsBeanList.toString(), collectionType);
		        Log.e("login list size...!", stafflistfromserver.size()+"");
		     	JSONArray arryAfterConvert= new JSONArray(gson.toJson(stafflistfromserver));
		     	if(stafflistfromserver.size()>0){
		     	// Same replace-then-insert sequence as the member branch, against the staff table.
		     	staffaccessFunction.deleteAllStaffdata();
		     	staffaccessFunction.AddStaffDetail(arryAfterConvert);
                JSONObject jsUserDTO = jsBeanList.getJSONObject(0);
                	staffDto = gson.fromJson(jsUserDTO.toString(), StaffDto.class);
                   
                    setUserPrefereces(staffDto.getTownCityId(),staffDto.getUserId());
                    SharedPreference.setSharedPrefer(getApplicationContext(), SharedPreference.IS_PROFILE_UPDATE, "false");
                    startActivity(new Intent(Stratscreen.this, SplashScreenHome.class));
                    finish(); 
		     	}
	         }
			}
			else{
				 startActivity(new Intent(Stratscreen.this, SplashScreenHome.class));
				 finish(); 
			}
		}
			catch (JSONException e) {
				Log.e("exception in parse login", e.toString());
			}
		 catch (Exception e) {
			Log.e("Exception", e.toString());
		} 
		// A reply that could not be read, or that held no member or staff, still moves on.
		if (!isFinishing()) {
			startActivity(new Intent(Stratscreen.this, SplashScreenHome.class));
			finish();
		}
	}
	/**
	 * Sends the user id as the one SOAP parameter and returns the primitive reply as text. On an
	 * I/O or XML parsing error it returns the default "fail".
	 */
	public String checkLoginDetailFromServer(String userid){
		String res="fail";
		 
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		  PropertyInfo Userid= new PropertyInfo();
		  Userid.setName(ParameterUtil.UserId);
		  Userid.setValue(userid);
		  request.addProperty(Userid);
	    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        // Sets the envelope flag that ksoap2 uses for .NET-style services.
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);
	        HttpTransportSE se = new HttpTransportSE(URL);
	        try {
	            se.call(SOAP_ACTION, envelope);
	            Log.e("Response", "IN TRY");
	            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
	            res= response.toString();
	            Log.e("Response",res+"");
	        } catch (IOException e) {
	                Log.e("IOException", e.toString());
	        } catch (XmlPullParserException e) {
	                Log.e("Exception", e.toString());
	        }
		return res;
	}
	  //========================for update Profile Data aaync task   
    public class UpdateProfiledataAsyncTask extends AsyncTask<String, String, String> {
          protected void onPreExecute() {
              Log.e("pre execute async", "pre execute async");
              
              super.onPreExecute();
          }
          protected String doInBackground(String... str) {
        	  return checkLoginDetailFromServer(str[0]);
          }
          protected void onPostExecute(String result) {
              super.onPostExecute(result);
              Log.e("post execute async", "post execute async");
              
              if (pg != null) {
                  try {
                      pg.dismiss();
                  } catch (Exception e) {
                  }
              }
              Log.e("login resp from server", result);
				// Any reply containing "fail" anywhere, including the default from a failed call,
				// skips parsing and opens the home splash.
				if(!result.toString().trim().contains("fail")){
					parseLoginResponse(result);					    
				}
				else{
					startActivity(new Intent(Stratscreen.this, SplashScreenHome.class));
				    finish();
				}
			}
          
      }
	/**
	 * Stores both ids as strings in "logindata" and mirrors them into CommonUtilities so the
	 * running app sees them at once; commit writes synchronously.
	 */
	private void setUserPrefereces(int towncityid, int userId) {
		SharedPreferences loginPrefs = getSharedPreferences("logindata", Context.MODE_APPEND);
		SharedPreferences.Editor ed1 = loginPrefs.edit();
		ed1.putString("towncityid",	String.valueOf(towncityid));
		ed1.putString("userid", String.valueOf(userId));	
		ed1.commit();
		CommonUtilities.USER_ID=String.valueOf(userId);
		CommonUtilities.TOWNCITY_ID=String.valueOf(towncityid);
	}
}
