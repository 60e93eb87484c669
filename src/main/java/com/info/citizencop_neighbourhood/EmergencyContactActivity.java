/*
 * Shows a contact directory for a town or city and lets the user call or text an entry. onCreate
 * takes the area id, then setContactNumber picks one of two paths. Online, it starts
 * DownLoadContact, which fetches contacts over SOAP on a background thread, stores them through
 * EmergencyContactService and reloads the list from that store; offline, it reads the store
 * directly. The search box filters the same store on each edit, and a tapped row opens a dialog
 * whose buttons dial or message its number. A second task fetches a branch list whose names and
 * ids are kept in parallel lists for a picker dialog that switches the area id and reloads
 * contacts.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.adapter.ThanaContactAdapter;
import com.info.comman.ParameterUtil;
import com.info.dto.CollegeUniversitydto;
import com.info.dto.ThanaContactDto;
import com.info.service.EmergencyContactService;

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

public class EmergencyContactActivity  extends DashBoard implements TextWatcher
{
	static int lastCount = 0;
	static int resNewCount = 0;
	ListView listViewContact;
	/**
	 * Progress dialog shared by both download tasks; whichever task ran last holds it.
	 */
	Dialog progDailog ;
	boolean InterNet;
	SharedPreferences preferences;
	/**
	 * Rows behind the main list; setContactNumber and DownLoadContact replace it with a fresh read
	 * of the local store rather than filling it in place.
	 */
	ArrayList<ThanaContactDto> list=new ArrayList<ThanaContactDto>();
	Dialog intentdialog,helpDialog,spinnerDialog;
	ThanaContactAdapter adapter;
	/**
	 * Access to the local contact store; created in setContactNumber during onCreate, so
	 * afterTextChanged relies on it existing before the user types.
	 */
	EmergencyContactService service ;
	/**
	 * Area id as a numeric string; every store call parses it with Integer.parseInt, so "12" reads
	 * rows for area 12, while a non-numeric value throws (caught in setContactNumber).
	 */
	String selectedTowncityId;
	/**
	 * Number of the row last tapped; kept in a field because the call and message listeners built
	 * in ShowMyDailog read it when clicked, not when created.
	 */
	String number;
	Document doc;
	NodeList nodes;
	EditText edtsearchcontact;
	/**
	 * Names shown in the branch picker, index-aligned with companyBranchlist: position 2 in the
	 * picker maps to the third dto, whose college id becomes the area id.
	 */
	ArrayList<String> CollegebranchString = new ArrayList<String>();
	ArrayList<CollegeUniversitydto> companyBranchlist = new ArrayList<CollegeUniversitydto>();
	
	Button btnselectcity;
	String towncityAliasName="";
	
	private final String NAMESPACE = "http://webservice.example/";
	private final String URL = "http://webservice.example/Service.asmx?WSDL";
	/**
	 * Each SOAP action is the namespace followed by the method name.
	 */
	private final String SOAP_ACTION = "http://webservice.example/GetTownCityContacts";
	private final String METHOD_NAME = "GetTownCityContacts";
	private final String NAMESPACE_Branch = "http://webservice.example/";
	private final String SOAP_ACTION_Branch = "http://webservice.example/GetAllCollegeOfUniversity";
	private final String METHOD_NAME_Branch = "GetAllCollegeOfUniversity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.admin_contact_list);
		selectedTowncityId = CommonUtilities.TOWNCITY_ID;
		 // Alias used in the help dialog title; "0" when the preference has not been stored,
		 // giving the title "0 Directory".
		 towncityAliasName = getSharedPreferences("logindata", Context.MODE_APPEND).getString("towncityalias", "0");
		hideFooter();
		 // Views must be bound before setContactNumber, which sets the adapter on listViewContact.
		 Initilize();
		 TimerMethod();
		
		setContactNumber();
	}
	
	 public void setContactNumber()
	 {
		 
		 try
		 {
			 service = new EmergencyContactService(this);
			 Log.e("Contact List Size by id"," "+list.size());
							// Online, the list is filled later by the post-execute step of
							// DownLoadContact; offline, the previously stored rows are read at
							// once.
							InterNet=haveInternet(getApplicationContext());
				    		if(InterNet)
				    		{
				    			Log.e("=========","==========async emergency code======");
				    			new DownLoadContact().execute("yes");
				    		}
				    		else
				    		{
				    			list = service.ListContact(Integer.parseInt(selectedTowncityId));
								 adapter = new ThanaContactAdapter(this, list);
								 listViewContact.setAdapter(adapter);
								 
								 if(list.size()>0)
								 	recordFound();
								 else
									 noRecordFound();
				    		}
		 }
		 catch(Exception ex){Log.e("Ex====>=",""+ex.toString());}
	 }

			 /**
			  * Hides the list and shows the empty-message view; recordFound does the reverse, and
			  * both look the view up on each call.
			  */
			 public void noRecordFound()
			 {
				 TextView txtnorecord=(TextView)findViewById(R.id.txtnorecord);
				 listViewContact.setVisibility(View.GONE);
				 txtnorecord.setVisibility(View.VISIBLE);
			 }
			 public void recordFound()
			 {
				 TextView txtnorecord=(TextView)findViewById(R.id.txtnorecord);
				 listViewContact.setVisibility(View.VISIBLE);
				 txtnorecord.setVisibility(View.GONE);
			 }

		
		
			public void ShowMyDailog(String num)
			{
				try
				{
					
						number=num;
						// A new dialog is built on every tap; an earlier one is not reused.
						intentdialog = new Dialog(this);
						intentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						intentdialog.setContentView(R.layout.intentdialog);
						intentdialog.show();
						ImageButton btncall=(ImageButton)intentdialog.findViewById(R.id.btncall);
						ImageButton btnmessage=(ImageButton)intentdialog.findViewById(R.id.btnsendmessage);
						
						btncall.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// ACTION_CALL dials at once instead of opening the dialer, and
								// request code 102 lets onActivityResult run TimerMethod when the
								// call screen returns.
								Intent intent = new Intent(Intent.ACTION_CALL);
							    intent.setData(Uri.parse("tel:"+number));
							    startActivityForResult(intent, 102);
								
							}
						});
						btnmessage.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v) {
								Intent sms = new Intent();
								sms.setAction(Intent.ACTION_VIEW);
								// The smsto: scheme opens a messaging app addressed to the number;
								// code 110 has no branch in onActivityResult.
								sms.setData(Uri.parse("smsto:"+number));
								startActivityForResult(sms, 110);
							}
						});
					
					
				}
				catch(Exception ex){}
				
			}
	    
			private void Initilize()
		    {
		    	listViewContact = (ListView)findViewById(R.id.listViewNews);
		    	edtsearchcontact = (EditText)findViewById(R.id.edtsearchcontact);
		    	// The activity itself is the watcher, so every edit runs afterTextChanged.
		    	edtsearchcontact.addTextChangedListener(this);
		    	btnselectcity = (Button)findViewById(R.id.citySelectorBtn);
		    	// The branch picker button starts hidden; the click handler below runs only while
		    	// it is shown.
		    	btnselectcity.setVisibility(View.GONE);
		    	listViewContact.setOnItemClickListener(new OnClickListItem());
		    	btnselectcity.setOnClickListener(new OnClickListener()
		    	{
					@Override
					public void onClick(View v) 
					{
						if(haveInternet(getApplicationContext())){
							// After a non-empty download the cached names are reused for later
							// dialogs; an empty download leaves the list empty, so the next click
							// fetches again.
							if(companyBranchlist.size()==0){
							         new DownloadCollegeOfUniversity().execute("");
						       } else {
						        ShowCityDailog("Select Branch");
						    }
					        } else {
					   Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show();
					}
					}
				});
		    	
		    }
		    public void btnBackClick (View v)
		    {
				finish();
		    }
		    public void BtnClick(View view) {
		        if (view.getId() == R.id.btnhelpicon) {
		         
		         ShowHelpDailog(towncityAliasName + " Directory");
		        }
		    }
			 //===================Help Msg======================= 
		    private void ShowHelpDailog(String title)
			 {
				 helpDialog = new Dialog(this);
				 helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				 helpDialog.setContentView(R.layout.smallhelpdialog);
				 Button btnCloseD=(Button)helpDialog.findViewById(R.id.btnCloseD);
				 TextView txttitle=(TextView)helpDialog.findViewById(R.id.txttitle);
				 TextView txtdetail=(TextView)helpDialog.findViewById(R.id.txtdetail);
				 txttitle.setText(title);
				 txtdetail.setText(R.string.Citizen_Cop_helpmsg);
				 btnCloseD.setOnClickListener(new OnClickListener()
				 {
					
					@Override
					public void onClick(View v)
					{
						helpDialog.dismiss();
						
					}
				});
				 helpDialog.show();
			 
			 }
		 /**
		  * Returns false both when there is no active network and when one exists but is not
		  * connected.
		  */
		 public static boolean haveInternet(Context ctx)
		 {
		    NetworkInfo info = ((ConnectivityManager) ctx
		      .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		    return info != null && info.isConnected();
		 }
		 public void ShowCityDailog(String title)
		    {
		    	spinnerDialog = new Dialog(this);
		    	spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				spinnerDialog.setContentView(R.layout.spinercustom);
				spinnerDialog.show();
				
			    ListView  spinnerListview = (ListView) spinnerDialog.findViewById(R.id.spinneritemlist);
			    TextView txtdialogtitle= (TextView)spinnerDialog.findViewById(R.id.txtdialogtitle);
			    txtdialogtitle.setText(title);
			     // The adapter reads CollegebranchString by position, so its order must match
			     // companyBranchlist for the click handler below.
			     ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style, CollegebranchString);
			    spinnerListview.setAdapter(adapter);
			    	
			    spinnerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							
							// Clearing the search fires afterTextChanged while the old id is still
							// set, so that reload shows the old area; the id is changed next and
							// setContactNumber then loads the new one.
							edtsearchcontact.setText("");
							btnselectcity.setText(CollegebranchString.get(position));
							selectedTowncityId = companyBranchlist.get(position).getCollegeId();
							spinnerDialog.dismiss();
							setContactNumber();
						}
					});
		    	
		    	
	    }
		
		 /**
		  * Runs on the DownLoadContact background thread. Returns "ok" once a response has been
		  * passed to the parser and "" on network or XML errors. Other failures, such as a reply
		  * that fails the SoapPrimitive cast, propagate to doInBackground, which also leaves its
		  * result "". parseContactResp catches its own errors, so a malformed JSON body still
		  * yields "ok".
		  */
		 private String DownloadContactToServer()
		     {
		      Log.e("download contact", "download contact");
		     ArrayList<ThanaContactDto> SocityList = new ArrayList<ThanaContactDto>();
		     String ans =""; 
		     SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		     PropertyInfo townCityId = new PropertyInfo();
		     townCityId.setName(ParameterUtil.towncityid);
		     townCityId.setValue(selectedTowncityId);
		     request.addProperty(townCityId);
		     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
		       SoapEnvelope.VER11);
		     envelope.dotNet = true;
		     envelope.setOutputSoapObject(request);
		     HttpTransportSE se = new HttpTransportSE(URL);
		     try
		     {
		          se.call(SOAP_ACTION, envelope);
		          Log.e("Response","IN TRY");
		          SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		          String res = response.toString();
		          Log.e("Response",""+ res);
		          // The store is updated inside parseContactResp; DownLoadContact later reads the
		          // rows from there.
		          SocityList =   parseContactResp(res);
		          ans ="ok";
		     } catch (IOException e1) {
		     SocityList =   null;
		         Log.e("IOException",e1.toString());
		     } catch (XmlPullParserException e1) {
		        SocityList =   null;
		            Log.e("Exception",e1.toString());
		     }
		       
		     return ans;
		   }
			 
			/**
			 * Expects {"Result":"True","Contacts":[...]}, with "Result" compared ignoring case.
			 * Any other result, or any parse failure, returns an empty list and leaves the store
			 * untouched.
			 */
			public ArrayList<ThanaContactDto> parseContactResp(String result)
			{

				ArrayList<ThanaContactDto> conList = new ArrayList<ThanaContactDto>();
				try {
				    					JSONObject object = new JSONObject(result);
							    		String keystatus = object.getString("Result");
							    		Log.e("==========","=======result******"+keystatus);
							    		if (keystatus.equalsIgnoreCase("True")) {
							    			String employee = object.getString("Contacts");
							    			JSONArray jsBeanList = new JSONArray(employee);
								   			Log.e("","======jsBeanList=="+jsBeanList.length());
								   			Gson gson = new Gson(); 
								   			// Gson maps each array element onto ThanaContactDto
								   			// fields by name.
								   			conList = gson.fromJson(jsBeanList.toString(),new TypeToken<List<ThanaContactDto>>() {}.getType());
											Log.e("login list size...!",""+ conList.size());
											// Re-serialized so AddContact receives a JSONArray of
											// the dto fields.
											JSONArray arryAfterConvert =  new JSONArray(gson.toJson(conList));
											service = new EmergencyContactService(this);
											// Rows for the area are deleted only when the reply
											// holds at least one contact: a reply with 3 contacts
											// replaces the stored rows with those 3, while an
											// empty one keeps the old rows.
											if(conList.size()>0){
												service.delet(Integer.parseInt(selectedTowncityId));
												service.AddContact(arryAfterConvert);
											 
											}
										}
								    } catch (Exception e1) {
				                     Log.e("inner Exception ",e1.toString());
				                 }
				                  return conList;
				 
			  }
			
			 @Override
			    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			        super.onActivityResult(requestCode, resultCode, data);
			        // Only the call intent (102) runs TimerMethod again; the message intent (110)
			        // does nothing here.
			        if (requestCode == 102) {
			        	
			            TimerMethod();
			        }
			    }
			//========Exit on back Press==============
			
			@Override
		   	public boolean onKeyDown(int keyCode, KeyEvent event)   
		   	{
		   	    // Back finishes the activity and still passes the event to the base class.
		   	    if (KeyEvent.KEYCODE_BACK == keyCode)  
		   	    {
		   	        finish();
		   	       
		   	    }
		   	    return super.onKeyDown(keyCode, event);
		   	}
			@Override
		    protected void onResume() {
		       Log.e("ON rESUME", "");
		        super.onResume();
		    }
			@Override
			protected void onPause() {
				 Log.e("oN PAUSE", "ON PAUSE");
				super.onPause();
			}
			@Override
			protected void onDestroy() {
				Log.e("oN dESTROY", "ON dESTROY");
				super.onDestroy();
			}
			@Override
			protected void onStart() {
				 // TimerMethod runs on every start, including a return from another app, before
				 // the base onStart.
				 TimerMethod();
				 Log.e("oN start", "oN start");
				super.onStart();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// After trim the text is never null, so only the empty check chooses between
				// search and full list.
				String likethis=edtsearchcontact.getText().toString().trim();
				if(likethis!=null && !likethis.equals(""))
				{
					 // Filters the stored rows for the current area; this local list shadows the
					 // field, so the field keeps the last full read. The empty-message view is not
					 // toggled here, so an empty search result shows an empty list.
					 ArrayList<ThanaContactDto> list = service.searchLikeThisContact(Integer.parseInt(selectedTowncityId), likethis);
					 ThanaContactAdapter thanaContactAdapter = new ThanaContactAdapter(getApplicationContext(), list);
					 listViewContact.setAdapter(thanaContactAdapter);
				}
				else
				{
					 ArrayList<ThanaContactDto> list = service.ListContact(Integer.parseInt(selectedTowncityId));
					 ThanaContactAdapter thanaContactAdapter = new ThanaContactAdapter(getApplicationContext(), list);
					 listViewContact.setAdapter(thanaContactAdapter);
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			/**
			 * Runs on the DownloadCollegeOfUniversity background thread. Sends the id from
			 * CommonUtilities rather than selectedTowncityId, so the branches stay those of the
			 * starting area after one is picked. Network and XML errors are only logged, leaving
			 * companyBranchlist as it was.
			 */
			public void downloadCompanyBranch() 
		   		{
		   		SoapObject request = new SoapObject(NAMESPACE_Branch,
		   		METHOD_NAME_Branch);
		   		PropertyInfo townCityId = new PropertyInfo();
		   		townCityId.setName(ParameterUtil.towncityid);
		   		townCityId.setValue(CommonUtilities.TOWNCITY_ID);
		   		request.addProperty(townCityId);
		   		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
		   		SoapEnvelope.VER11);
		   		envelope.dotNet = true;
		   		envelope.setOutputSoapObject(request);
		   		HttpTransportSE se = new HttpTransportSE(URL);
		   		try {
		   		se.call(SOAP_ACTION_Branch, envelope);
		   		Log.e("Response", "IN TRY");
		   		SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		   		String res = response.toString();
		   		Log.e("Response", "" + res);
		   		parseBranchResp(res);
		   		} catch (IOException e1) {
		   		Log.e("IOException", e1.toString());
		   		} catch (XmlPullParserException e1) {
		   		Log.e("Exception", e1.toString());
		   		}

		   		}
			/**
			 * Replaces companyBranchlist with the "CollegeDetails" array when "Result" is "True";
			 * returns "ok" for a non-empty list and "fail" otherwise, though downloadCompanyBranch
			 * discards the status.
			 */
			public String parseBranchResp(String resp)
		   		{
		   		String status="fail";
		   		try {
		   		JSONObject object = new JSONObject(resp);
		   		String keystatus = object.getString("Result");
		   		Log.e("==========", "=======result******" + keystatus);
		   		if(keystatus.equalsIgnoreCase("True"))
		   		{
		   			
		   		String members = object.getString("CollegeDetails");
		   		JSONArray arry = new JSONArray(members);
		   		Gson gson = new Gson();
		   		companyBranchlist = gson.fromJson(arry.toString(),new TypeToken<List<CollegeUniversitydto>>() {}.getType());
		   		Log.e("Member List size..!..", "" + companyBranchlist.size());
		   		JSONArray arryAfterConvert = new JSONArray(gson.toJson(companyBranchlist));
		   		if(companyBranchlist.size()>0){
		   			status="ok";
		   			}else{
		   			status="fail";
		   			}
		   		} 
		   		} 
		   		catch (JSONException e1) 
		   		{
		   		Log.e("exception in parse Member resp", e1.toString());
		   		}
		   		return status;
		   		}

			
			class DownloadCollegeOfUniversity extends AsyncTask<String, String, String> {
		  		 		@Override
		  		 		protected void onPreExecute() {
		  		 		String str_loading = getResources().getString(R.string.loading);
		  		String str_please_wait = getResources().getString(R.string.please_wait);
		  		// Indeterminate progress dialog; onPostExecute dismisses it and clears the field.
		  		progDailog = ProgressDialog.show(EmergencyContactActivity.this,
		  		str_loading, str_please_wait, true);
		  		super.onPreExecute();
		  		}
		  		@Override
		  		protected String doInBackground(String... params) {
		  		downloadCompanyBranch();
		  		return null;
		  		}

		 @Override
		  		 		protected void onPostExecute(String result) {
		 super.onPostExecute(result);

		 try {
		  	if (progDailog != null && progDailog.isShowing()) {
		  		progDailog.dismiss();
		  		}
		  		} catch (IllegalArgumentException e) {

		  		} catch (Exception e) {

		  		} finally {
		  		progDailog = null;
		  		}

		  		// Names are appended in list order so picker positions map to the same dto; this
		  		// runs only after a download started while the list was empty.
		  		for (int i =0 ; i < companyBranchlist.size(); i++) {
		  		CollegebranchString.add(companyBranchlist.get(i).getCollegeName()); 
		  		}
		  	// An empty or failed download shows a toast instead of the picker.
		  	if (companyBranchlist.size() > 0) {
		  		ShowCityDailog("Select Branch");
		  		} else {
		  		Toast.makeText(getApplicationContext(),"No Record Found !", Toast.LENGTH_SHORT).show();
		}

		 }

		 }
			
			 class OnClickListItem implements  AdapterView.OnItemClickListener {
					
			        @Override
			        public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
			        {
			        	// The row comes from whichever adapter is current, so taps work on
			        	// filtered search results too.
			        	ThanaContactDto dto=(ThanaContactDto)parent.getItemAtPosition(pos);
			        	Log.e("===on click======","==onclick listview="+dto.getContactNo());
			        	ShowMyDailog(dto.getContactNo());
			            
			        }
			      }
			
			 
			 
			
			//======================Download Emergency Contact==========
			
			 class DownLoadContact extends AsyncTask<String, String, String>
				    {
				    	
				         @Override
				         protected void onPreExecute() {
				             String str_loading = getResources().getString(R.string.loading);
				             String str_please_wait = getResources().getString(R.string.please_wait);
				             progDailog = ProgressDialog.show(EmergencyContactActivity.this, str_loading, str_please_wait, true); 
				         }
				         @Override
				         protected String doInBackground(String... params) 
				         {
				        	 String res="";
				        	 try
							{
								// Any exception leaves the result "", which onPostExecute does not
								// check.
								res=DownloadContactToServer();
							}
							catch(Exception ex){}
				        	 
				        	 return res;
				         }

				         @Override
				         protected void onPostExecute(String result) 
				         {
				        	 try {
									// Dismiss failures, such as the window already being gone, are
									// only printed.
									progDailog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
				        	 
				        	 try
				        	 {
				        		 // After a failed download the contacts kept from an earlier one are shown.
								 {
				        			 Log.e("ok vale if me", "ok vale if me");
				        			 // The old list object is emptied before being replaced with a
				        			 // fresh read of the store for the current area.
				        			 list.clear();
				        			 list = service.ListContact(Integer.parseInt(selectedTowncityId));
									 adapter = new ThanaContactAdapter(EmergencyContactActivity.this, list); 
									 listViewContact.setAdapter(adapter);
									 
									 if(list.size()>0)
									 	recordFound();
									 else
										 noRecordFound();
									 
								 }
				        	  }
				        	 catch(Exception ex)
				        	 {
				        		
				        	 }
				        	 super.onPostExecute(result);
				         }

				    }
			 
			 
    
}
