/*
 * An Android screen for looking up the comments on a complaint by its number. A click on the
 * search button checks the text field, stores the number in complaintnumber and starts
 * GetDataFromServer. That task shows a progress dialog, then calls a SOAP web service off the main
 * thread in getDataByClientId. The JSON array returned there is parsed into commentList. When the
 * task finishes, it sends message 0 to splashHandler, which either draws the comments with
 * showComplainDetail or shows a "no status" message. complaintnumber and commentList are shared:
 * the background thread writes them, and the UI thread reads them only after the task completes.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.info.comman.ParameterUtil;
import com.info.dto.CommentDto;

import java.io.IOException;
import java.util.ArrayList;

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

public class ComplaintLookup extends DashBoard {
	ImageButton btnsearch;
	EditText edtsearch;
	String complaintnumber;
	ProgressDialog progDailog;
	Document document;
	NodeList nodeList1, nodeList2;
	Dialog helpDialog;
	
	/**
	 * Shared list: getDataByClientId clears and refills it on the background thread, and
	 * splashHandler and showComplainDetail read it on the UI thread after onPostExecute.
	 */
	ArrayList<CommentDto> commentList=new ArrayList<CommentDto>();
	private final String  NAMESPACE = "http://api.example/";
	private final String  URL = "http://api.example/PortalService.asmx?WSDL";
	/**
	 * The SOAP action is the namespace followed by the method name, so these two values have to
	 * change together with NAMESPACE.
	 */
	private  String SOAP_ACTION = "http://api.example/GetComplaintCommentLookup";
	private  String METHOD_NAME = "GetComplaintCommentLookup";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.lookup_status);
		// initialize looks up views with findViewById, so it must run after setContentView or the
		// lookups find nothing.
		initialize();
		
		SharedPreferences sharedPreferences = getSharedPreferences(
				"logindata", Context.MODE_APPEND);
		// If no "towncityalias" preference has been saved, the title shows the default "0".
		String towncityAliasName=sharedPreferences.getString("towncityalias", "0");
		TextView txttitle=(TextView)findViewById(R.id.txttitle);
		txttitle.setText(towncityAliasName);
		TextView txtsubtitle=(TextView)findViewById(R.id.txtSubtitle);
		txtsubtitle.setText(getResources().getString(R.string.search_complaint));
		
		TimerMethod();
	}
	public void initialize()
	{
		btnsearch=(ImageButton)findViewById(R.id.btnsearch);
		edtsearch=(EditText)findViewById(R.id.edtsearch);
		btnsearch.setOnClickListener(new OnButtonClick());
	}
	/**
	 * Rebuilds the contents of dialogLayout from scratch on every call; removeAllViews stops a
	 * second search from stacking its rows under the first. It adds a header and a separator, then
	 * two rows and a separator per comment, so 3 comments give 2 + 3×3 = 11 child views.
	 */
	public void showComplainDetail()
	{
        LinearLayout llay=(LinearLayout)findViewById(R.id.dialogLayout);
        llay.removeAllViews();
        TextView txttitle=new TextView(this);
        txttitle.setText("Status");
        txttitle.setTextSize(18);
        txttitle.setTextColor(Color.parseColor("#7F1612"));
        txttitle.setTypeface(null, Typeface.BOLD);
        txttitle.setGravity(Gravity.CENTER);
        txttitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        llay.addView(txttitle);
        TextView line=new TextView(this);
        line.setText("");
        line.setTextColor(Color.parseColor("#7F1612"));
        line.setTypeface(null, Typeface.BOLD);
        line.setGravity(Gravity.CENTER);
		// A height of 1 pixel makes this TextView a thin separator line rather than text;
		// bottomMargin adds 4 pixels below it.
		LinearLayout.LayoutParams ll2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1,1.0f);
		ll2.bottomMargin=4;
        line.setLayoutParams(ll2);
		llay.addView(line);
		
        for (int i = 0; i < commentList.size(); i++) 
        {
        	Log.e("inside loop","inside loop");
		
			final LinearLayout LayoutRow1=new LinearLayout(getApplicationContext());
			LayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
			LayoutRow1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			final TextView txtCommentDateTimeLabel=new TextView(this);
			txtCommentDateTimeLabel.setText("Date/Time");
			txtCommentDateTimeLabel.setTypeface(null, Typeface.BOLD);
			txtCommentDateTimeLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txtCommentDateTimeLabel.setPadding(10, 0, 10, 0);
			txtCommentDateTimeLabel.setTextColor(Color.BLACK);
			
			final TextView txtCommentDateTimeValue=new TextView(this);
			txtCommentDateTimeValue.setText(commentList.get(i).getCommentDateTime());
			// Weight 1.0 lets the value take the width left over after the fixed-size label.
			txtCommentDateTimeValue.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f));
			txtCommentDateTimeValue.setPadding(10, 0, 10, 0);
			txtCommentDateTimeValue.setTextColor(Color.BLACK);
			LayoutRow1.addView(txtCommentDateTimeLabel);
			LayoutRow1.addView(txtCommentDateTimeValue);
			
			
			final LinearLayout LayoutRow2=new LinearLayout(getApplicationContext());
			LayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
			LayoutRow2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			final TextView txtCommentLabel=new TextView(this);
			txtCommentLabel.setText("Comment:");
			txtCommentLabel.setTypeface(null, Typeface.BOLD);
			txtCommentLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	
			txtCommentLabel.setPadding(10, 0, 10, 0);
			txtCommentLabel.setTextColor(Color.BLACK);
			
			final TextView txtLine=new TextView(this);
			txtLine.setTypeface(null, Typeface.BOLD);
			txtLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txtLine.setPadding(10, 2, 10, 2);
			txtLine.setBackgroundColor(Color.BLACK);
			txtLine.setTextColor(Color.BLACK);

			final TextView txtCommentValue=new TextView(this);
			// Each comment becomes a "Comment:" label and its text side by side, shown below its
			// date/time row.
			txtCommentValue.setText(commentList.get(i).getComment());
			txtCommentValue.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f));
			txtCommentValue.setPadding(10, 0, 10, 0);
			txtCommentValue.setTextColor(Color.BLACK);
			
			LayoutRow2.addView(txtCommentLabel);
			LayoutRow2.addView(txtCommentValue);
			
			llay.addView(LayoutRow1);
			llay.addView(LayoutRow2);
			TextView l2=new TextView(getApplicationContext());
			l2.setPadding(0, 5, 0, 0);
			l2.setBackgroundColor(Color.parseColor("#E7B46C"));
			// A 1-pixel line in a tan colour with 8-pixel margins separates one comment block from
			// the next.
			final LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1,1.0f);
			ll.topMargin=8;
			ll.bottomMargin=8;
			l2.setLayoutParams(ll);
			llay.addView(l2);
		}
		Log.e("after setting all in show complain dialog :","after setting all in show complain dialog");
		
	}
	// Fetches the comments for the entered complaint number and fills commentList
	public void getDataByClientId()
	{
		// Clearing first means a failed call or a failed parse leaves the list empty, and the
		// handler then shows the "no status" message instead of stale results.
		commentList.clear();
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		PropertyInfo complaintno=new PropertyInfo();
		complaintno.setName(ParameterUtil.ComplaintId);
		complaintno.setValue(complaintnumber);
		request.addProperty(complaintno);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet mode makes ksoap2 encode the request in the style an .asmx service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			// The service returns one primitive string, and that string holds a JSON array of
			// comment objects.
			SoapPrimitive response1 = (SoapPrimitive) envelope.getResponse();
			String resp = response1.toString();
			Log.e("Response",""+resp);
			JSONArray arry=null;
			try
			{
				// A parse failure is caught here, and entries added before it stay in the list.
				// For example, if the third object has no "Comment" key, getString throws, so the
				// first two comments are kept and the rest are dropped.
				arry=new JSONArray(resp);
				
				for (int i = 0; i < arry.length(); i++) {
				JSONObject jsonChildNode = arry.getJSONObject(i);
				CommentDto cDto=new CommentDto();
				
				String s=jsonChildNode.getString("CId").toString();
				Log.e("========", "====cid======" + s);
				cDto.setcId(jsonChildNode.getString("CId").toString());
				cDto.setId(jsonChildNode.getString("Id").toString());

				cDto.setComment(jsonChildNode.getString("Comment").toString());
				cDto.setCommentDateTime(jsonChildNode.getString("CommentDateTime").toString());
				commentList.add(cDto);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			Log.e("Show Complain Detail calll ke pahle:","Show Complain Detail calll ke pahle:");
		} catch (IOException e)
		{
			// Transport and XML errors are only logged, so commentList stays empty after the clear
			// above.
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}
	}
	/**
	 * Reacts only to the help icon; a view with any other id does nothing.
	 */
	public void BtnClick(View view)
	{
		if(view.getId()==R.id.btnhelpicon)
		{
			ShowHelpDailog("Report Lookup");
		}
	}
	private void ShowHelpDailog(String title) {
		 
			// A new dialog is built on each call, and the field keeps the latest one so that the
			// close button dismisses the dialog it belongs to.
			helpDialog= new Dialog(this);
			helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			
			// Set Custom View For Dialog Window.
			helpDialog.setContentView(R.layout.helpdialog);
			Button btnCloseD=(Button)helpDialog.findViewById(R.id.btnCloseD);
			TextView txttitle=(TextView)helpDialog.findViewById(R.id.txttitle);
			TextView txtdetail=(TextView)helpDialog.findViewById(R.id.txtdetail);
			txttitle.setText(title);
			txtdetail.setText(R.string.complaint_lookup_help);
			btnCloseD.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					helpDialog.dismiss();
				}
			});
			helpDialog.show();
			
	} 
	public void btnBackClick(View view)
	{
		finish();
	}
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
	 * thread, so the network call never blocks the screen. The result string is always null and is
	 * not used.
	 */
	class GetDataFromServer extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			String Title=getResources().getString(R.string.please_wait);
			String Message=getResources().getString(R.string.loading);
			progDailog=ProgressDialog.show(ComplaintLookup.this, Title, Message);
			Log.e("Get Data From Server Class","Get Data From Server Class");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			getDataByClientId();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before the handler decides what to show.
			progDailog.dismiss(); // after completing background task
			// Message 0 is the only code splashHandler handles; any other value is ignored.
			splashHandler.sendEmptyMessage(0);
		}
	}
	
	Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: 
					// An empty list here covers three cases: no comments on record, a network
					// error, and a response that failed to parse before its first entry.
					if(commentList.size()>0)
					{
						showComplainDetail();
					}
					else
					{
						CommanFunction.AboutBox(getResources().getString(R.string.no_status), ComplaintLookup.this);
					}
					break;
			}
		}
	};
	
	class OnButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnsearch:
				// The check trims the text, but the untrimmed text is stored, so an entry such as
				// " 123 " is sent with its spaces. Input that is empty or only spaces is refused
				// with a prompt to enter a complaint number.
				if(!(edtsearch.getText().toString().trim()).equals(""))
				{
				complaintnumber=edtsearch.getText().toString();
				GetDataFromServer getDataFromServer=new GetDataFromServer();
				// Each accepted click starts a new task. The "" argument is never read by
				// doInBackground.
				getDataFromServer.execute("");
				}
				else
				{
					CommanFunction.AboutBox(getResources().getString(R.string.enter_complaint_number), ComplaintLookup.this);
				}
			
			}
		}

	}
}
