/*
 * Requests a password reminder for an email address through the MemberForgetPassword SOAP method.
 * A register click copies the email field, checks connectivity and the address, then starts
 * SignUpAsyncTask. That task calls checkLoginDetailFromServer off the UI thread and parses the
 * JSON reply when done. Results reach handler as code 0 (failure), 1 (sent) or 2 (unknown
 * address), and codes 1 and 2 both open LoginScreen and close this screen. strEmail and msg are
 * shared instance state, set by getFormData and checkValidation.
 */
package com.info.citizencop_neighbourhood;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.info.comman.ParameterUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ForgotPasswordActivity extends DashBoard {

	EditText edtEmail,edtContactNo,edtFirstName,edtLastName,edtDiscription;
	Button btnRegister,btnCancle;
	CheckBox check_Save;
	TextView txtRegistration,txtRegisterMessage;
	ProgressDialog pg; 
	String firstName,lastName,email,contactNo,discription;
	String res="";
	String strFirstName="";
	String strLastName="";
	String strEmail="";
	String strContactNo="";
	String strDiscription="";
	public static String IMEI_Number="";
	String emailId="";
	String empID;
	private final String NAMESPACE ="http://api.example/";
	private final String URL = "https://api.example/MemberService.asmx?WSDL";

	private final String SOAP_ACTION = "http://api.example/MemberForgetPassword";
	private final String METHOD_NAME = "MemberForgetPassword";
	String msg = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgot_password);

		initialize();	
	}

	private void initialize() {

		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnCancle = (Button) findViewById(R.id.btnCancel);
		edtEmail = (EditText) findViewById(R.id.edtEmail);		
		btnRegister.setOnClickListener(new OnButtonClick());	
		btnCancle.setOnClickListener(new OnButtonClick());
		
	}
	public void getFormData()
	{
		// Only the email field is read; initialize binds no other input view.
		strEmail=edtEmail.getText().toString();
		
	}
	/**
	 * Fails with "Email Required!" when the field is exactly empty. Fails with "Invalid Email ID"
	 * when eMailValidation rejects the view text, and then moves focus to the email view.
	 */
	public boolean checkValidation()
	{	
		boolean valid=false;
		
		if (strEmail.toString().equalsIgnoreCase("")) {
			msg = "Email Required!";
		}else 
			if(!(strEmail.toString().equals(""))){
				if (eMailValidation(edtEmail.getText().toString()))
		{
				valid=true;
		}
		else
		{
			msg="Invalid Email ID";
			edtEmail.requestFocus();
		}
			} else {
				valid=true;
			}		
		return valid;	
	}
	public class OnButtonClick implements View.OnClickListener  {

		@Override
		public void onClick(View v) {

			if(v.getId() == R.id.btnRegister)
			{		
				// Must come before checkValidation, which reads strEmail.
				getFormData();	
				if(haveInternet(getApplicationContext()))
				{
					if(checkValidation())
					{
						// The single argument becomes params[0] in doInBackground.
						new SignUpAsyncTask().execute(strEmail);      		
					}
					else{

						CommanFunction.AboutBox(msg, ForgotPasswordActivity.this);
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show();
				}
			}

			if(v.getId() == R.id.btnCancel)
			{
				finish();
			}
		}
	}
	public class SignUpAsyncTask extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			// NOTE: You can call UI Element here.

			super.onPreExecute();
			// Stored in the activity field so onPostExecute can dismiss it; it cannot be cancelled
			// while the request runs.
			pg = new ProgressDialog(ForgotPasswordActivity.this);
			pg.show();
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
		}

		// Call after onPreExecute method
		protected String doInBackground(String... params) {
			String email = params[0];
		
			Log.e("unm", email);
		

			String str_response = checkLoginDetailFromServer(email);
			return str_response;

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if(pg != null){
				try {
					pg.dismiss();
				} catch (Exception e) {
				}			
			}  	  

			Log.e("login resp from server",result);
			// A reply containing "fail", which includes the "fail" default returned when the call
			// throws, goes straight to code 0.
			if (!result.toString().trim().contains("fail")) { 

				parseLoginResponse(result);
				Log.e("================", "=========user dto=size====after parse");
			} else {

				handler.sendEmptyMessage(0);
			}
			
		}
	}
	/**
	 * Reads the Result and SentOn keys. Result "True" with an "@" in SentOn counts as sent (code
	 * 1). Result "False" with SentOn "EmailId Not Exist" gives code 2. Anything else, including a
	 * missing key or bad JSON, gives code 0. For example, {"Result":"True","SentOn":"x@y"} yields
	 * 1.
	 */
	public void parseLoginResponse(String resp)
	{
		try {
			JSONObject object=new JSONObject(resp);
			String keystatus=object.getString("Result");
			Log.e("==========", "=======result******"+keystatus);

			String signupStatus=object.getString("SentOn");
			if(keystatus.equalsIgnoreCase("True") && signupStatus.contains("@"))
			{		
				handler.sendEmptyMessage(1);
			}
			else if(keystatus.equalsIgnoreCase("False") && signupStatus.equalsIgnoreCase("EmailId Not Exist"))
			{
				handler.sendEmptyMessage(2);
			}
			else 
			{
				handler.sendEmptyMessage(0);
			}

			
		} catch (JSONException e) {    
			Log.e("exception in parse login",e.toString());
			handler.sendEmptyMessage(0);
		}catch (Exception e) {    
			Log.e("Exception",e.toString());
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * Each code shows its own toast. Codes 1 and 2 also replace this screen with LoginScreen.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {

			if(msg.what == 0)
			{
				Toast.makeText(getApplicationContext(), "Please try again later!",1000).show();
			}
			if(msg.what == 1)
			{
				Toast.makeText(getApplicationContext(), "Your UserName and Password has been sent Your Email Address!",1000).show();
				Intent i = new Intent(getApplicationContext(), LoginScreen.class);
				startActivity(i);
				finish();

			}
			if(msg.what == 2)
			{
				Toast.makeText(getApplicationContext(), "EmailId Not Exist!",1000).show();
				Intent i = new Intent(getApplicationContext(), LoginScreen.class);
				startActivity(i);
				finish();

			}

		};
	};

	/**
	 * Builds a request with one property, the email under ParameterUtil.EmailId_forgot, and sends
	 * it as a SOAP 1.1 envelope with dotNet set. It returns the primitive response text, or "fail"
	 * on IOException or XmlPullParserException.
	 */
	public  String checkLoginDetailFromServer(String email) {  

		String resp = "fail";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		
		PropertyInfo Email = new PropertyInfo();
		Email.setName(ParameterUtil.EmailId_forgot);
		Email.setValue(email);
		request.addProperty(Email);
	
	
		

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resp = response.toString();
			Log.e("Response", resp+"");
		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}		
		return resp;
	}	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * Public with a View parameter, so it can serve as a click handler named from a layout.
	 */
	public void btnBackClick(View v)
	{
		finish();
	}
	
}
