/*
 * Screen where a signed-in member changes their password through a SOAP web service. A click on
 * the register button reads the three fields, checks connectivity and validation, then starts
 * ChangePasswordAsyncTask. That task calls changePasswordDetailFromServer on a background thread.
 * The response goes to parseChangePasswordResponse, which posts code 0, 1 or 2 to handler. On
 * success, handler opens the home screen and closes this one. getFormData must run before
 * checkValidation, because validation reads the fields it fills, and msg carries the error text
 * back to the click handler.
 */
package com.info.citizencop_neighbourhood;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

public class ChangePasswordActivity extends DashBoard {
	
	Button btnRegister,btnCancle;
	EditText edtOldPassword,edtNewPassword,edtConfirmPassword;
	ProgressDialog pg;
	/**
	 * Filled by getFormData and read by checkValidation and the click handler.
	 */
	String strNewPassword="",strOldPassword="", strConfirmPassword = "";
	private final String NAMESPACE = "http://service.example/";
	private final String URL = "https://service.example/MemberService.asmx?WSDL";
	private String SOAP_ACTION = "http://service.example/ChangeMemberPassword";
	/**
	 * The request is built with NAMESPACE and this method name, and sent with SOAP_ACTION.
	 */
	private String METHOD_NAME = "ChangeMemberPassword";
	/**
	 * Holds the message for the first failed check, set by checkValidation and shown in the about
	 * box.
	 */
	String msg="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);
		initialize();
		hideFooter();
		TimerMethod();
		
		
	}
	
	private void initialize() {
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnCancle = (Button) findViewById(R.id.btnCancel);
		edtOldPassword = (EditText) findViewById(R.id.edtOldPassword);
		edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
		edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
		
		//---- use for set password type
		edtOldPassword.setTransformationMethod(new PasswordTransformationMethod());
		edtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
		edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
		
		// One listener class serves both buttons and tells them apart by view id.
		btnRegister.setOnClickListener(new OnButtonClick());
		btnCancle.setOnClickListener(new OnButtonClick());
		
	}
	public class OnButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Work out which button was pressed...
			if (v.getId() == R.id.btnRegister)
			{
				getFormData();
				// Connectivity is checked before validation, so without a connection no validation
				// message appears.
				if(haveInternet(getApplicationContext())){
	            	
	                if((checkValidation())) {
	                	// Old password first, then new; doInBackground reads params in that order.
	                	new ChangePasswordAsyncTask().execute(strOldPassword,strNewPassword);
	                }else
	                {
	                	CommanFunction.AboutBox(msg,ChangePasswordActivity.this);
	                }
	            }
	            else
	            {
	            	Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show();
	            }
				
			}
			if (v.getId() == R.id.btnCancel)
			{
				finish();
			}
		}
	}
	public void getFormData() {
        strOldPassword = edtOldPassword.getText().toString();
        strNewPassword = edtNewPassword.getText().toString();
        strConfirmPassword = edtConfirmPassword.getText().toString();
    }
	
	/**
	 * Checks run in order and only the first failure sets msg. Example: old "abc", new "abcd",
	 * confirm "abcd" fails the length check, because 4 < 5.
	 */
	public boolean checkValidation() {
		boolean b = false;
		
		if (strOldPassword.toString().equalsIgnoreCase("")) {
			msg="Old Password Required!";
		} else if (strNewPassword.toString().equalsIgnoreCase("")) {
			msg="New Password Required!";
		} else if (strConfirmPassword.toString().equalsIgnoreCase("")) {
			msg="Confirm Password Required!";
		}else if (strNewPassword.toString().length() < 5) {
			msg="Password should be minimum five characters!";
		} else if (!strNewPassword.toString().equals(strConfirmPassword.toString())) {
			msg="These passwords don't match. Try again?";
	    } else {
	    	b=true;
	    }
		return b;
	}
	
	/**
	 * Runs on the thread that created the activity. Code 0 is a generic failure, 1 is success and
	 * 2 is a wrong old password.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			if(msg.what == 0){
				Toast.makeText(getApplicationContext(), "Please try again later!", 1000).show();
			}
			if(msg.what == 1){
				Toast.makeText(getApplicationContext(), "Your Password has been changed successfully !", 1000).show();
				Intent i = new Intent(getApplicationContext(), NeighbourhoodHomeActivity.class);
				startActivity(i);
				finish();
			}
			if(msg.what == 2){
				Toast.makeText(getApplicationContext(), "Old Password is Incorrect !", 1000).show();
				
			}

			
		}
	};
	
	// --- use for parse response of change password request...
	public void parseChangePasswordResponse(String spwdResp){
		// Expects JSON with "Result" and "Password". For example,
		// {"Result":"True","Password":"Ok"} gives code 1; a missing key throws and gives code 0.
		try{

			JSONObject jobjresult = new JSONObject(spwdResp);
			
			String srespKey = jobjresult.getString("Result");
			Log.e("==========", "======change pass=result******" + spwdResp);
			String pwdstatus = jobjresult.getString("Password");
			
			
			if(srespKey.equalsIgnoreCase("True") && pwdstatus.equalsIgnoreCase("Ok")){
				
				handler.sendEmptyMessage(1);
				
			}else if (srespKey.equalsIgnoreCase("True") && pwdstatus.equalsIgnoreCase("Old Password Is Incorrect")) {
				handler.sendEmptyMessage(2);
			}else{
				handler.sendEmptyMessage(0);
			}
		}catch(JSONException je){
			Log.e("exception in parse login", je.toString());
			handler.sendEmptyMessage(0);
		}catch(Exception e){
			Log.e("Exception", e.toString());
			handler.sendEmptyMessage(0);
		}
	}
	
	public String changePasswordDetailFromServer(String strCurrentPass,String strNewPassword) 
	{
		// "fail" is returned when the call throws an IOException or an XmlPullParserException;
		// onPostExecute looks for that text.
		String strResponse = "fail";
		String response ="";
		SoapObject request_login = new SoapObject(NAMESPACE,METHOD_NAME);
		PropertyInfo p1 = new PropertyInfo();
		p1.setName(ParameterUtil.UserId);
		p1.setValue(CommonUtilities.USER_ID);
		request_login.addProperty(p1);
		
		PropertyInfo p2 = new PropertyInfo();
		p2.setName(ParameterUtil.OldPassword);
		p2.setValue(strCurrentPass);
		request_login.addProperty(p2);
		
		PropertyInfo p3 = new PropertyInfo();
		p3.setName(ParameterUtil.NewPassword);
		p3.setValue(strNewPassword);
		request_login.addProperty(p3);
	
		
		SoapSerializationEnvelope envelope_login = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet tells ksoap2 to encode the envelope in the form an ASP.NET ASMX service expects.
		envelope_login.dotNet = true;
		envelope_login.setOutputSoapObject(request_login);	
		HttpTransportSE androidHttpTransport_login = new HttpTransportSE(URL);
		try 
		{
			androidHttpTransport_login.call(SOAP_ACTION, envelope_login);
			Log.e("Response", "IN TRY");
			// The service's reply is read as a single primitive whose text is the JSON handed to
			// parseChangePasswordResponse.
			SoapPrimitive resultString = (SoapPrimitive)envelope_login.getResponse();
			response=resultString.toString();
			Log.e("Response" , response+"");
			strResponse = response;
		}
		catch(IOException e) 
		{
			Log.e("IOException", e.toString());
		}
		catch (XmlPullParserException e1)
		{
			Log.e("Exception", e1.toString());
		}
		return strResponse;
	}
	
	public class ChangePasswordAsyncTask extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen is blocked until onPostExecute
			// dismisses it.
			pg = new ProgressDialog(ChangePasswordActivity.this);
			pg.show();
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			
		}
		@Override
		protected String doInBackground(String... params) {
			
			String strOldPwd = params[0];
			String strNewPwd = params[1];
			
			String strPwdResp = changePasswordDetailFromServer(strOldPwd, strNewPwd);
			
			return strPwdResp;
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
			// Any reply containing "fail" anywhere, not only the sentinel, is treated as failure
			// and sent as code 0 without parsing.
			if(!result.toString().trim().contains("fail")){
				parseChangePasswordResponse(result);
				Log.e("================","=========user dto=size====after parse");
			}
			else{
				handler.sendEmptyMessage(0);
				}
			}
	}
	
	
		
	/**
	 * Closes the screen without sending anything.
	 */
	public void btnBackClick(View v){
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
