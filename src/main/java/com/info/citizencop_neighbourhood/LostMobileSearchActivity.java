/*
 * Looks up a lost or stolen article complaint by article (IMEI) number or by complaint number, and
 * lets the user attach an email address to the complaint that was found. A search button click
 * stores the search key in fields and starts DownloadLostMobileSearchRecordAsyncTask, which calls
 * the SOAP service off the UI thread. parseSearchComplaintResult then fills generalDetaildto and
 * articleRespDtoList, and message 1 on updateStatus opens the result dialog built from them. From
 * that dialog the email dialog posts the address together with the complaint number of the last
 * parsed record. DownloadArticle and parseArticle load article types into the lists that the
 * article picker dialog reads.
 */
package com.info.citizencop_neighbourhood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.adapter.LostSearchArticleItemAdapter;
import com.info.comman.ParameterUtil;
import com.info.dbHandl.TownCityAccessFunction;
import com.info.dto.ArticleResponseDto;
import com.info.dto.ArticleTypeDto;
import com.info.dto.MobileComplaintDto;
import com.info.dto.TownCityDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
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

public class LostMobileSearchActivity extends DashBoard
{
	/**
	 * Search keys shared between the click handler and downloadSearchMobileDetail. Each search
	 * clears the other key, so only one of IMEINo and ComplaintNumber is non-empty when a request
	 * is built.
	 */
	String IMEINo = "";
    String SIMNo = "";
    String ComplaintNumber = "";
    TownCityAccessFunction towncityaccessFunction = null;
    TownCityDto towndto;

    /**
     * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, the action form a .NET asmx service
     * matches on; changing one without the other breaks the call.
     */
    private final String NAMESPACE = "http://n.lostfound.example/";
    private final String URL = "http://n.lostfound.example/LostFoundService.asmx?WSDL";
    private String SOAP_ACTION = "http://n.lostfound.example/GetLostTheftMobileArticlesWithImei_CompNo";
    private String METHOD_NAME = "GetLostTheftMobileArticlesWithImei_CompNo";
    
    LinearLayout rootComplainLayout;
    LinearLayout layoutSimCard;
    
    TextView txtCategory;
    TextView txtDate;
    TextView txtIMEINo;
    TextView txtLocation;
    TextView txtMobile;
    TextView txtmessage;
    TableRow rowSimCard;
    TextView txtSimCard;
    TextView txtName;
    TextView txtArticleName;
    TextView txtArticleNo;
    TextView txtComplaintOn;
    TextView txtCity;
    TextView txtState;
    TextView txtTitle;
    
    Dialog myDialog;
    ProgressDialog pg;
    Dialog spinnerDialog;
    Dialog spinnerDialogForEmail;
    
    EditText edtIMEINumber;
    EditText edtSimNO;
    EditText edtEmailID;
    EditText edtComplaintNumber;
    
	RadioGroup searchByGroup;
    
    Button btnSearch;
    Button btnSend;
    Button btnResendEmail;
    Button btnSearchComplaint;
    Button btnRegisterComplain;

	Button btnHelp;
	Button btnCancel;
	Button btnBack;
	Button btnarticletype;
	
	Document doc;
    NodeList nodes;
    
    LinearLayout lstSelectedArticles;
    
	/**
	 * A single instance reused by every search and overwritten by each parse; uploadEMailRequest
	 * reads the complaint number from it, so the email always refers to the last parsed record.
	 */
	MobileComplaintDto generalDetaildto = new MobileComplaintDto();
	ArticleResponseDto articleRespDto = new ArticleResponseDto();
	/**
	 * Replaced wholesale by Gson on each successful parse and rendered by showSearchDataDialog.
	 */
	ArrayList<ArticleResponseDto> articleRespDtoList = new ArrayList<ArticleResponseDto>();
	TextView txtHeading;
    
	LostSearchArticleItemAdapter articleAdapter;
	String articleId;
	/**
	 * The picker shows articleType and, on a click, reads articleList at the same position, so the
	 * two lists are indexed in parallel.
	 */
	ArrayList<String> articleType;
	ArrayList<ArticleTypeDto> articleList;
	
	// 1: show search result, 2: no record found, 3: email submitted
	Handler updateStatus = new Handler()
    {
        // The handler is created with the activity on the main thread, so these branches run on
        // the UI thread and can touch views and dialogs; what 1 shows results, 2 reports no record
        // and hides the result layout, 3 confirms the email.
        public void handleMessage(android.os.Message msg)
        {
        	Log.e("msg.what", ""+msg.what);
            if(msg.what == 2)
            {
            	CommanFunction.AboutBox("No Record Found", LostMobileSearchActivity.this);
            	rootComplainLayout.setVisibility(View.GONE);
            }
            
            if(msg.what == 3)
            {
                	Toast.makeText(LostMobileSearchActivity.this, "Your Email Address Submitted Successfully!", 1000).show();
            }
            
            if(msg.what == 1)
            {
            	// Clears whichever text views are bound at this moment; showSearchDataDialog then
            	// rebinds them to the new dialog and clears again before filling.
            	resetView();
            	showSearchDataDialog("Search Result");
            }
            
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.lost_mobile_search);
        
        towncityaccessFunction = new TownCityAccessFunction(this);
        towndto = new TownCityDto();
        // The town record must be loaded before initialize(), which puts its name into the message
        // text.
        towndto = towncityaccessFunction.getAllTownDtoData(CommonUtilities.TOWNCITY_ID);
        
        SharedPreferences savedlogin = getSharedPreferences("logindata", MODE_APPEND);
		// Falls back to "0" as the title when no alias has been saved.
		String towncityAliasName=savedlogin.getString("towncityalias", "0");
		
        TextView txttitle = (TextView)findViewById(R.id.txttitle);
		txttitle.setText(towncityAliasName);
		
		TextView txtsubtitle = (TextView)findViewById(R.id.txtSubtitle);
		txtsubtitle.setText(getResources().getString(R.string.lost_mobile_search));
        
		// The SIM layout and field are bound here rather than in initialize, yet the IMEI search
		// reads edtSimNO, so they must exist before any click.
		layoutSimCard = (LinearLayout) findViewById(R.id.layoutSIMCard);
		edtSimNO = (EditText) findViewById(R.id.edtSIMNumber);
		
        // Starts with a null list; showSearchDataDialog replaces it with one built from the parsed
        // articles.
        articleAdapter = new LostSearchArticleItemAdapter(null,LostMobileSearchActivity.this);
        initialize();
        TimerMethod();
        hideFooter();
        
        articleType = new ArrayList<String>();
        
        articleList = new ArrayList<ArticleTypeDto>();
        
        // Only warns; the screen still opens, and each search checks connectivity again before
        // calling the service.
        if(!haveInternet(getApplicationContext()))
		{
			Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
		}
    }
    
	/**
	 * Has the public (View) signature that Android requires for a handler named in a layout's
	 * onClick attribute.
	 */
	public void BtnClick(View view){
		ShowHelpDailog("Article/Document Search");	    		
	}
	
	/**
	 * Builds a fresh dialog on every call and stores it in myDialog; the close listener dismisses
	 * whatever myDialog refers to at click time.
	 */
	private void ShowHelpDailog(String title)
    {
		myDialog  = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.smallhelpdialog);
		
		Button btnCloseD = (Button)myDialog.findViewById(R.id.btnCloseD);
		TextView txttitle = (TextView)myDialog.findViewById(R.id.txttitle);
		TextView txtdetail = (TextView)myDialog.findViewById(R.id.txtdetail);
		
		txttitle.setText(title);
		txtdetail.setText(R.string.change_city_Helpmsg);
		
		
		btnCloseD.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		
		myDialog.show();
    }
	public void btnBackClick(View v)
	{
		finish();
	}
	
  /**
   * Binds the activity's views and wires the listeners; it depends on towndto already being
   * loaded.
   */
  public void initialize()
  {
	  Button btnhelp =(Button)findViewById(R.id.btnhelpicon);
      btnhelp.setVisibility(View.INVISIBLE);
      txtCategory = (TextView) findViewById(R.id.txtStolenType);
      txtDate = (TextView) findViewById(R.id.txtLostDate);
      txtIMEINo = (TextView) findViewById(R.id.txtIMEINo);
      txtLocation = (TextView) findViewById(R.id.txtLostLocation);
      txtMobile = (TextView) findViewById(R.id.txtMobileNo);
      txtmessage = (TextView) findViewById(R.id.txtmessage);
      
	  getSharedPreferences("savecity", MODE_APPEND);
	  rowSimCard = (TableRow) findViewById(R.id.rowSimCard);
	   
      txtSimCard = (TextView) findViewById(R.id.txtSIMCardNo);
      txtmessage.setText("Report any lost article / document in "+towndto.getTownCityName());
      txtName = (TextView) findViewById(R.id.txtOwnerName);
      btnSearchComplaint = (Button) findViewById(R.id.btnSearchComplaint);
      
      txtArticleName = (TextView)findViewById(R.id.txtarticleType);
      txtArticleNo = (TextView)findViewById(R.id.txtarticleNumber);
      txtComplaintOn = (TextView)findViewById(R.id.txtComplaintOn);
      
      rootComplainLayout = (LinearLayout) findViewById(R.id.searchResultLayout);
      
      edtIMEINumber = (EditText) findViewById(R.id.edtImeiNumber);
      edtComplaintNumber = (EditText) findViewById(R.id.edtComplaintNumber);
      
      searchByGroup = (RadioGroup) findViewById(R.id.radioGroupSearchBy);
      // Switching search mode toggles the two input panels and empties the other field (see
      // OnRadioChange).
      searchByGroup.setOnCheckedChangeListener(new OnRadioChange());
      
      btnSearch = (Button) findViewById(R.id.btnSearchIMEI);
      btnRegisterComplain = (Button) findViewById(R.id.btnRegisterComplain);

      // One listener class serves all three buttons and picks its branch by view id.
      btnSearch.setOnClickListener(new OnButtonClick());
      btnSearchComplaint.setOnClickListener(new OnButtonClick());
      btnRegisterComplain.setOnClickListener(new OnButtonClick());

      edtIMEINumber.addTextChangedListener(new TextWatcher()
     {  		
    	
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
        	 
         }
         
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
        	 
         }
         
         @Override
         public void afterTextChanged(Editable s)
         {
             // Any edit to the article number hides the previous result so stale data isn't shown
             // against new input.
             rootComplainLayout.setVisibility(LinearLayout.GONE);   
         }
     });
     
      edtComplaintNumber.addTextChangedListener(new TextWatcher() 
     {  		
    	
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
          
         }
         
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
          
         }
         
         @Override
         public void afterTextChanged(Editable s)
         {
        	 // An edit to the complaint number also forgets the article type that was picked.
        	 articleId ="";
             rootComplainLayout.setVisibility(LinearLayout.GONE);   
         }
     });
  }
   
   /**
    * The id checks are separate ifs, but the three ids differ, so each click runs at most one
    * branch.
    */
   class OnButtonClick implements View.OnClickListener
   {
		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.btnSearchIMEI)
			{
				 Log.e("searchBUtton Cick","searchBUtton Cick");
				 
					 if(haveInternet(LostMobileSearchActivity.this))
					{
						 // Trimmed, so input of only spaces counts as empty and shows the prompt
						 // instead of starting a search.
						 IMEINo = edtIMEINumber.getText().toString().trim();	
		                 SIMNo = edtSimNO.getText().toString().trim();	
		                 // Cleared so the service receives only the IMEI key;
		                 // downloadSearchMobileDetail reads ComplaintNumber from this field.
		                 ComplaintNumber = "";
		                 Log.e("imei no at click", IMEINo);
		                 
		                 Log.e("else", "else");
		                 if(!IMEINo.equals(""))
		                 {
		                     DownloadLostMobileSearchRecordAsyncTask downloadLostMobileSearchRecordAsyncTask = new DownloadLostMobileSearchRecordAsyncTask();
		                     downloadLostMobileSearchRecordAsyncTask.execute(IMEINo);
		                 }
		                 else
		                 {
		                	 CommanFunction.AboutBox("Please Enter  Article No. for Search",LostMobileSearchActivity.this);
		                 }
					}
					else
					{
						CommanFunction.AboutBox("Please Check Your Internet Connection!",LostMobileSearchActivity.this);
		    		}
			}
			
			if(v.getId() == R.id.btnSearchComplaint)
			{
				 Log.e("searchBUtton Cick","searchBUtton Cick");
				 	if(haveInternet(LostMobileSearchActivity.this))
					{
						 Log.e("imei no at click", IMEINo);
		                 
		                 if(!edtComplaintNumber.getText().toString().trim().equals(""))
		                 {
		                	 ComplaintNumber  = edtComplaintNumber.getText().toString().trim();
		                	 // The IMEI is cleared and passed as the task parameter, so the
		                	 // request carries an empty imei value and the complaint number from
		                	 // the field; for example, complaint "123" is sent as imeino "" with
		                	 // ComplaintNo "123".
		                	 IMEINo = "";
		                     DownloadLostMobileSearchRecordAsyncTask downloadLostMobileSearchRecordAsyncTask = new DownloadLostMobileSearchRecordAsyncTask();
		                     downloadLostMobileSearchRecordAsyncTask.execute(IMEINo);
		                 }
		                 else
		                 {
		                	 CommanFunction.AboutBox("Please Enter Complaint No. for Search",LostMobileSearchActivity.this);
		                 }
					}
					else
					{
						CommanFunction.AboutBox("Please Check Your Internet Connection!",LostMobileSearchActivity.this);
		    		}
			}
			
			if(v.getId()==R.id.btnRegisterComplain)
			{
				// Opens the complaint registration screen on top of this one.
				Intent intent = new Intent(LostMobileSearchActivity.this, MobileComplainActivity.class);
				startActivity(intent);
			}
		}
   }
   
   
   /**
    * The OK button also finishes this activity, so the user returns to the previous screen.
    */
   public void showDialog()
   {
        new AlertDialog.Builder(this)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet settings and try again!")
                .setPositiveButton("OK",new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                LostMobileSearchActivity.this.finish();
                            }
                        }
                ).show();
   }
   
	/**
	 * The picker is built from articleType; selecting an item stores the matching articleList id,
	 * hides any stale result and adjusts the input hints.
	 */
	public void ShowArticleDailog(String title)
	{
		spinnerDialog = new Dialog(LostMobileSearchActivity.this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		spinnerDialog.setContentView(R.layout.spinercustom);
		spinnerDialog.setCancelable(true); 
		spinnerDialog.setCanceledOnTouchOutside(true);
		spinnerDialog.show();
		
		ListView spinnerListview = (ListView) spinnerDialog.findViewById(R.id.spinneritemlist); 
		TextView txtdialogtitle = (TextView) spinnerDialog.findViewById(R.id.txtdialogtitle);
		txtdialogtitle.setText(title);
	
		ArrayAdapter<String>spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_style,articleType);
		spinnerListview.setAdapter(spinnerAdapter);
		spinnerListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				layoutSimCard.setVisibility(LinearLayout.GONE);
				String article = articleType.get(position);
				articleId = String.valueOf(articleList.get(position).getArtivleid());
				rootComplainLayout.setVisibility(LinearLayout.GONE);
				// A case-sensitive substring test: any type name containing "Mobile" gets IMEI/ESN
				// hints and the SIM field; any other name, such as "Passport", gets the hint
				// "Enter Passport No." and the SIM field stays hidden.
				if(article.contains("Mobile"))
				{
					edtIMEINumber.setHint("Enter IMEI / ESN No.");
					edtSimNO.setHint("Enter Lost Mobile No.");
					layoutSimCard.setVisibility(LinearLayout.VISIBLE);
				}
				else 
				{
					edtIMEINumber.setHint("Enter "+article + " No.");
				}
				
				btnarticletype.setText(article);
				spinnerDialog.dismiss();
			}

			
		});
	}
   
   /**
    * Runs on the background thread. It sends a SOAP 1.1 request with the IMEI parameter and the
    * ComplaintNumber field, and returns the raw response text, or "fail" if transport or XML
    * parsing throws.
    */
   public String downloadSearchMobileDetail(String imeiNo)
   {
    	Log.e("imei no at download", imeiNo);
	    String complaintresp = "fail";
	        
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    PropertyInfo imeino = new PropertyInfo();
	    imeino.setName(ParameterUtil.imeino);
	    imeino.setValue(imeiNo);
	    request.addProperty(imeino);
	    
	    PropertyInfo complaintno = new PropertyInfo();
	    complaintno.setName(ParameterUtil.ComplaintNo);
	    complaintno.setValue(ComplaintNumber);
	    request.addProperty(complaintno);
	        
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    // Makes ksoap2 serialize the parameters in the form a .NET web service expects.
	    envelope.dotNet = true;
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	 
		try
		{
			    androidHttpTransport.call(SOAP_ACTION, envelope);
			    
			    Log.e("Response","IN TRY");
			    // The service replies with a single primitive value, whose text is the JSON that
			    // parseSearchComplaintResult reads.
			    SoapPrimitive soapResponse = (SoapPrimitive) envelope.getResponse();
			    complaintresp = soapResponse.toString();
			    Log.e("Response", complaintresp+"");
		}
		catch (IOException e)
		{
			    Log.e("IOException",e.toString());
		}
		catch (XmlPullParserException e)
		{
			    Log.e("Exception", e.toString());
		}
	   return complaintresp;
   }
   
   /**
    * Expects a JSON object with "General" and "Article" arrays and returns "ok" only when
    * "General" has at least one entry. Any exception, such as a missing key or a non-numeric
    * LostTheftId, gives "fail", and fields set before it stay in generalDetaildto.
    */
   public String parseSearchComplaintResult(String result)
   {
	   String response = "fail";
	   try
       {
          JSONObject rootObject = new JSONObject(result);
        	  JSONArray generalArray = rootObject.getJSONArray("General");
              // Every entry writes into the same dto, so with several General entries the last one
              // wins.
              for (int i = 0; i < generalArray.length(); i++)
              {
                  JSONObject objectGeneral = generalArray.getJSONObject(i);
                  generalDetaildto.setId(Integer.parseInt(objectGeneral.getString("LostTheftId")));
                  generalDetaildto.setName(objectGeneral.getString("name"));
                  generalDetaildto.setFatherName(objectGeneral.getString("fathername"));
                  generalDetaildto.setAddress(objectGeneral.getString("address"));
                  generalDetaildto.setPhoneno(objectGeneral.getString("phoneno"));
                  generalDetaildto.setComplaintNo(objectGeneral.getString("complaintno"));
                  generalDetaildto.setComplaintFrom(objectGeneral.getString("complaintfrom"));
                  generalDetaildto.setLocation(objectGeneral.getString("losttheftlocation"));
                  generalDetaildto.setDateTime(objectGeneral.getString("losttheftdatetime"));
                  generalDetaildto.setCategory(objectGeneral.getString("complainttype"));
                  generalDetaildto.setEmailAddress(objectGeneral.getString("emailId"));
                  generalDetaildto.setImeiNo(objectGeneral.getString("senderimeino"));
                  
              }
              JSONArray articleArray = rootObject.getJSONArray("Article");
              
              // Gson maps each article object onto ArticleResponseDto by field name; an input of
              // {"General":[],"Article":[]} leaves an empty list and returns "fail".
              articleRespDtoList = new Gson().fromJson(articleArray.toString(), new TypeToken<List<ArticleResponseDto>>(){}.getType());
              
              if(generalArray.length() > 0)
              {
            	  response = "ok";
              }
          	  return response;
       }
       catch(Exception e)
       {
    	   Log.e("Exception in parsing ", e.toString());
       }
	   
	   return response; 
   }
   
  /**
   * Builds a new result dialog and rebinds the shared text view fields to its views, so resetView
   * and the later setText calls target the dialog rather than the activity layout.
   */
  public void showSearchDataDialog(String title)
  {
	  spinnerDialog = new Dialog(LostMobileSearchActivity.this);
	  spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      spinnerDialog.setContentView(R.layout.show_artical_search_detail_layout);
  	  
  	  WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
  	  lp.copyFrom( spinnerDialog.getWindow().getAttributes() );
  	  // The copied attributes, set to full width and content height, are applied just before show.
  	  lp.width = WindowManager.LayoutParams.FILL_PARENT;
  	  lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
  	    
  	  Button btnCancel = (Button) spinnerDialog.findViewById(R.id.btnCancel);
  	  lstSelectedArticles = (LinearLayout) spinnerDialog.findViewById(R.id.lstArticleItems);
  	  
  	  txtCategory = (TextView) spinnerDialog.findViewById(R.id.txtStolenType);
    txtName = (TextView) spinnerDialog.findViewById(R.id.txtOwnerName);
   
    txtMobile = (TextView) spinnerDialog.findViewById(R.id.txtMobileNo);
    txtArticleName = (TextView) spinnerDialog.findViewById(R.id.txtarticleType);
    txtLocation = (TextView) spinnerDialog.findViewById(R.id.txtLostLocation);
    txtComplaintOn = (TextView) spinnerDialog.findViewById(R.id.txtComplaintOn);
    txtDate = (TextView) spinnerDialog.findViewById(R.id.txtLostDate);
    txtCity = (TextView) spinnerDialog.findViewById(R.id.txtCity);
    txtState = (TextView) spinnerDialog.findViewById(R.id.txtState);
    btnResendEmail = (Button) spinnerDialog.findViewById(R.id.btnResendMail);
    
    articleAdapter = new LostSearchArticleItemAdapter(articleRespDtoList,getApplicationContext());
    Log.e("List size.................", ""+articleRespDtoList.size());
    lstSelectedArticles.removeAllViews();
    // Rows are inflated through the adapter one by one into a plain LinearLayout, so every article
    // row is laid out inside the dialog without a ListView.
    for(int i=0;i<articleAdapter.getCount();i++)
    {
    	View itemView=articleAdapter.getView(i,null,null);
    	lstSelectedArticles.addView(itemView);
    }
    
    // Restores the activity's result layout, which the TextWatchers and OnRadioChange hide later.
    rootComplainLayout = (LinearLayout) findViewById(R.id.searchResultLayout);
    
    spinnerDialog.getWindow().setAttributes(lp);
    spinnerDialog.show();
    
    // Clears the freshly bound dialog views before filling them from generalDetaildto; txtIMEINo
    // is still the activity's view bound in initialize.
    resetView();
    txtName.setText(generalDetaildto.getName());
    txtLocation.setText(generalDetaildto.getLocation());
    txtComplaintOn.setText(generalDetaildto.getComplaintFrom());
    txtCategory.setText(generalDetaildto.getCategory());
    txtDate.setText(generalDetaildto.getDateTime());
    txtMobile.setText(generalDetaildto.getPhoneno());
    generalDetaildto.getArticleName();
    
    // The resend button opens the email dialog on top of the result dialog, which stays open.
    btnResendEmail.setOnClickListener(new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			showEmailDialog();
		}
	});
    
    btnCancel.setOnClickListener(new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			spinnerDialog.dismiss();
		}
	});
    
  }
  
  /**
   * Creates a new email dialog on each call; Send and Cancel each get their own OnMailButtonClick,
   * while the help and back buttons of the shared header are hidden.
   */
  public void showEmailDialog()
  {
	  spinnerDialogForEmail = new Dialog(LostMobileSearchActivity.this);
	  spinnerDialogForEmail.requestWindowFeature(Window.FEATURE_NO_TITLE);
      spinnerDialogForEmail.setContentView(R.layout.get_mail_id_layout);
      
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	  lp.copyFrom( spinnerDialogForEmail.getWindow().getAttributes() );
	  lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
	  lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      
      edtEmailID = (EditText) spinnerDialogForEmail.findViewById(R.id.edtEmail);
      Button btnCancel = (Button) spinnerDialogForEmail.findViewById(R.id.btnCancel);
      Button btnSend = (Button) spinnerDialogForEmail.findViewById(R.id.btnSend);
      Button btnBack = (Button) spinnerDialogForEmail.findViewById(R.id.btnBack);
      Button btnHelp = (Button) spinnerDialogForEmail.findViewById(R.id.btnhelpicon);
      txtHeading = (TextView) spinnerDialogForEmail.findViewById(R.id.txttitle);
      btnHelp.setVisibility(View.INVISIBLE);
      btnBack.setVisibility(View.INVISIBLE);
      
      btnCancel.setOnClickListener(new OnMailButtonClick());
      btnSend.setOnClickListener(new OnMailButtonClick());
      
      spinnerDialogForEmail.getWindow().setAttributes(lp);
      spinnerDialogForEmail.show();
  }
  
  /**
   * Last address entered; the send branch refreshes it before starting the upload.
   */
  String strEnteredMail = "";
  
  /**
   * Send validates the trimmed address before starting the upload task; Cancel only dismisses the
   * email dialog.
   */
  public class OnMailButtonClick implements View.OnClickListener
  {
		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.btnSend)
			{
				 strEnteredMail = edtEmailID.getText().toString().trim();
				 if(eMailValidation(strEnteredMail))
				 {
					 Log.e("entered email address", strEnteredMail);
					 RequestEmailAsynctask requestEmailAsynctask =new RequestEmailAsynctask();
					 requestEmailAsynctask.execute(strEnteredMail);
				 }
				 else
				 {
					 // An empty field gets its own prompt, and any other rejected input is
					 // reported as invalid.
					 CommanFunction.AboutBox(strEnteredMail.equals("") ? "Please Enter Email Id Before Submit!" : "Invalid Email ID", LostMobileSearchActivity.this);
				 }
			}
			
			if(v.getId() == R.id.btnCancel)
			{
				spinnerDialogForEmail.dismiss();
			}
		}
  }
  
  /**
   * Runs on the background thread. It replaces the shared static parameter list with key, email
   * and the complaint number of the last parsed record, posts it, and returns the server body or
   * "fail" if anything throws.
   */
  public String uploadEMailRequest(String input)
  {
	  String resp = "fail";
	  
	  try
      {
		  CommonUtilities.postParameters = new ArrayList<NameValuePair>();
		  CommonUtilities.postParameters.add(new BasicNameValuePair("key", "updatelosttheftmobile"));
		  CommonUtilities.postParameters.add(new BasicNameValuePair("emailid", input));
		  CommonUtilities.postParameters.add(new BasicNameValuePair("complaintno", generalDetaildto.getComplaintNo()));
		  
		  resp =  CustomHttpClient.executeHttpPost(CommonUtilities.All_URL, CommonUtilities.postParameters);
		  
          Log.e("resp from server for upload email", resp);
	  }
     catch (Exception e)
     {
          Log.e("Problem IN Uploading emailDetail", e.toString() + "");
     }
	  return resp;
  }
	  
  
  
  /**
   * Replaces articleList with one dto per JSON array entry. On an exception it keeps the entries
   * parsed so far, so a body of "fail" leaves the list empty and the caller reports a network
   * error.
   */
  public void parseArticle(String result)
  {
	  articleList = new ArrayList<ArticleTypeDto>();
	  try
	   {
             JSONArray array = new JSONArray(result);
             for(int i=0;i<array.length();i++)
             {
            	 ArticleTypeDto articleDto = new ArticleTypeDto();
            	 
            	 JSONObject object = array.getJSONObject(i);	
            	 articleDto.setArtivleid(Integer.parseInt(object.getString("LostTheftArticleTypeId")));
            	 articleDto.setArtivleName(object.getString("ArticleName"));
            	 articleList.add(articleDto);
             }
        }
        catch (Exception e)
        {
            Log.e("inner Exception ", e.toString() + "");
        }
  }
  
  /**
   * Posts the article type request to the shared endpoint and returns the body, or "fail" when the
   * call throws.
   */
  public String downloadArticle()
  {
	 String res="fail";
	 
	 try{
		 CommonUtilities.postParameters = new ArrayList<NameValuePair>();
		 CommonUtilities.postParameters.add(new BasicNameValuePair("Key", "getLostTheftArticle"));
		  res = CustomHttpClient.executeHttpPost(CommonUtilities.All_URL, CommonUtilities.postParameters);
	 }catch(Exception e){
		 Log.e("exception in dowload article", e.toString());
	 }
	 return res; 
  }
  
  /**
   * Empties the result fields; the views must already be bound, either in initialize or in
   * showSearchDataDialog.
   */
  public void resetView()
  {
      txtCategory.setText("");
      txtComplaintOn.setText("");
      txtDate.setText("");
      txtIMEINo.setText("");
      txtLocation.setText("");
      txtMobile.setText("");
      txtName.setText("");
  }
  
  /**
   * Shows a non-cancellable progress dialog, runs the SOAP call in the background, then parses and
   * reports on the UI thread; the caller passes the IMEI as the only parameter.
   */
  class DownloadLostMobileSearchRecordAsyncTask extends AsyncTask<String, String, String>
  {
      @Override
      protected void onPreExecute()
      {
          super.onPreExecute();
          pg = new ProgressDialog(LostMobileSearchActivity.this);
          pg.setCancelable(false);
          pg.setMessage("Please Wait...");
          pg.show();
      }
      
      @Override
      protected String doInBackground(String... params)
      {
          return downloadSearchMobileDetail(params[0]);
      }
      
      @Override
      protected void onPostExecute(String result)
      {
    	  
          super.onPostExecute(result);
          
          try
          {
              // Guarded so that a failure while dismissing, for example when the window is no
              // longer attached, does not skip handling of the result.
              pg.dismiss();
          }
          catch (Exception e)
          {
              e.printStackTrace();
          } 
          // "fail" in any letter case means the call itself failed; any other body is parsed, and
          // only an "ok" parse opens the result dialog through message 1.
          if(!result.equalsIgnoreCase("fail"))
          {
        	  if(parseSearchComplaintResult(result).equalsIgnoreCase("ok"))
        	  {
        		  updateStatus.sendEmptyMessage(1);
        	  }
        	  else
        	  {
        		  Toast.makeText(LostMobileSearchActivity.this, "No Record Found!", 1000).show();
        	  }
        	  
          }
          else
          {
        	  Toast.makeText(LostMobileSearchActivity.this, "Network connection error please try again later!", 1000).show();
          }
      }
  }
  
  
  
  /**
   * Loads the article types in the background, then fills the picker lists and opens the picker
   * when at least one type was parsed.
   */
  class DownloadArticle extends AsyncTask<String, String, String>
  {
      @Override
      protected void onPreExecute()
      {
          super.onPreExecute();
          pg = new ProgressDialog(LostMobileSearchActivity.this);
          pg.setCancelable(false);
          pg.setMessage("Please Wait...");
          pg.show();
      }
      
      @Override
      protected String doInBackground(String... params)
      {
          return downloadArticle();
      }
      
      @Override
      protected void onPostExecute(String result)
      {
    	  
          super.onPostExecute(result);
          
          pg.dismiss();
          
          parseArticle(result);
          
          // Names are appended in articleList order, which gives the picker's display positions
          // the same order as the ids in articleList.
          for(int i=0;i<articleList.size();i++)
      	  {
      		articleType.add(articleList.get(i).getArtivleName());
      	  }
          
          if(articleList.size() > 0)
          {
        	  ShowArticleDailog("Select Lost Article/Document");
          }
          else
          {
        	  Toast.makeText(getApplicationContext(), "Network connection error please try again later!", Toast.LENGTH_LONG).show();
          }
      }
  }
  
  /**
   * Shows only the panel for the checked mode and empties the other field; that edit fires its
   * TextWatcher, which hides the old result and, for the complaint field, clears articleId.
   */
  class OnRadioChange implements RadioGroup.OnCheckedChangeListener
  {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			LinearLayout llArticle = (LinearLayout) findViewById(R.id.llSearchbyArticleNumber);
			LinearLayout llComplaint = (LinearLayout) findViewById(R.id.llSearchbyComplaintNumber);
			
			switch(checkedId)
			{
				case R.id.radArticle :
										llArticle.setVisibility(LinearLayout.VISIBLE);
										llComplaint.setVisibility(LinearLayout.GONE);
										edtComplaintNumber.setText("");
										break;
				
				case R.id.radComplaint :
										llArticle.setVisibility(LinearLayout.GONE);
										llComplaint.setVisibility(LinearLayout.VISIBLE);
										edtIMEINumber.setText("");
										break;
			}
		}
  }
  
  
  
  
  /**
   * Posts the email in the background; the progress dialog is dismissed last on both the success
   * path and the failure path.
   */
  class RequestEmailAsynctask extends AsyncTask<String, String, String>
  {
      @Override
      protected void onPreExecute()
      {
          super.onPreExecute();
          pg = new ProgressDialog(LostMobileSearchActivity.this);
          pg.setCancelable(false);
          pg.setMessage("Please Wait...");
          pg.show();
      }
      
      @Override
      protected String doInBackground(String... params)
      {
          return uploadEMailRequest(params[0]);
      }
      
      @Override
      protected void onPostExecute(String result)
      {
    	  
          super.onPostExecute(result);
          
          // Any body containing "fail" counts as a failure, so the email dialog stays open for
          // another try; otherwise it closes and message 3 shows the confirmation.
          if(!result.contains("fail"))
          {
        	  spinnerDialogForEmail.dismiss();
        	  updateStatus.sendEmptyMessage(3);
          }
          else
          {
        	  Toast.makeText(LostMobileSearchActivity.this, "Please Try Later!", 1000).show();
          }
          
          pg.dismiss();
		}
  }

}
