/*
 * Shows the current town or city's events, fetched from a SOAP web service. onCreate binds an
 * adapter to the still empty listevents and starts DownloadNews. DownloadNews shows a cancellable
 * progress dialog and calls the service on a background thread. parseNewsResp turns the JSON reply
 * into a new listevents list, and onPostExecute, back on the UI thread, binds a fresh adapter to
 * that list. Tapping a row opens ShowEventActivity with that event's fields. The calendar button
 * hands the whole list to CalendarActivity.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.adapter.SocietyAdapter;
import com.info.comman.ParameterUtil;
import com.info.dto.EventDataWrapper;
import com.info.dto.SocietyDto;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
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

public class SocietyEventActivity extends DashBoard{
	ListView listViewevents;
	/**
	 * Starts empty, so the first adapter shows no rows. parseNewsResp replaces this reference
	 * instead of filling it, which is why DownloadNews builds a new adapter rather than notifying
	 * the old one.
	 */
	ArrayList<SocietyDto> listevents = new ArrayList<SocietyDto>();
	Document doc;
	NodeList nodes;
	SocietyAdapter adapter;
	Dialog helpDialog;
	Button btnCalendar;
	private final String NAMESPACE = "http://n.service.example/";
	private final String URL = "http://n.service.example/NeighbourhoodService.asmx?WSDL";
	/**
	 * The SOAP action is NAMESPACE followed by METHOD_NAME, and it must match the method named in
	 * the request body.
	 */
	private String SOAP_ACTION = "http://n.service.example/GetTownCityEvents";
	private String METHOD_NAME = "GetTownCityEvents";
	Dialog progDailog;
	String event="event";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_page_n);
		// The header shows the stored "towncityalias" value, or "0" when nothing has been saved
		// yet.
		SharedPreferences logprefs = getSharedPreferences("logindata",MODE_APPEND);
		String towncityAliasName = logprefs.getString("towncityalias","0");
		TextView txttitle = (TextView) findViewById(R.id.txttitle);
		txttitle.setText(towncityAliasName);
		TextView txtsubtitle = (TextView) findViewById(R.id.txtSubtitle);
		txtsubtitle.setText(getResources().getString(R.string.society_event));
		
		
		// Must run after setContentView, because it looks up views, and before the adapter is
		// bound below, because it assigns listViewevents.
		Initilize();
		
		adapter = new SocietyAdapter(SocietyEventActivity.this, listevents,event);
		listViewevents.setAdapter(adapter);
		DownloadNews newstask = new DownloadNews();
		newstask.execute("");
		TimerMethod();
		
		listViewevents.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {

				Intent intent = new Intent(SocietyEventActivity.this,ShowEventActivity.class);
				intent.putExtra("where", "News");
				// pos indexes listevents directly. This works because the adapter in use was
				// always built from the current listevents instance.
				intent.putExtra("msg",listevents.get(pos).getDescription());
				intent.putExtra("tit",listevents.get(pos).getTitle());
				intent.putExtra("date",listevents.get(pos).getEventDate());
				intent.putExtra("time",listevents.get(pos).getEventTime());
				
				// onActivityResult only calls super, so whatever ShowEventActivity returns for
				// request 345 is ignored.
				startActivityForResult(intent,345);

			}
		});
		

	}

	public void btnBackClick(View v) {
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void BtnClick(View view) {
		switch (view.getId()) {

		case R.id.btnhelpicon:
			Intent i = new Intent(getApplicationContext(), CalendarActivity.class);
			// Sends the list as it is at the time of the click. That list is empty if the download
			// has not finished, failed, or reported a Result other than "True".
			i.putExtra("EventDataWrapper", new EventDataWrapper(listevents));
			startActivity(i);
			break;
		default:
			break;

		}
	}

	private void ShowHelpDailog(String title) {

		// Each call builds a new dialog and overwrites helpDialog, so the close button dismisses
		// the latest one.
		helpDialog = new Dialog(this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.smallhelpdialog);

		Button btnCloseD = (Button) helpDialog.findViewById(R.id.btnCloseD);
		TextView txttitle = (TextView) helpDialog.findViewById(R.id.txttitle);
		TextView txtdetail = (TextView) helpDialog.findViewById(R.id.txtdetail);

		txttitle.setText(title);
		txtdetail.setText(R.string.News_Helpmsg);

		btnCloseD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				helpDialog.dismiss();
			}
		});

		helpDialog.show();

	}

	private void Initilize() {

		listViewevents = (ListView) findViewById(R.id.listViewNews);
		btnCalendar = (Button) findViewById(R.id.btnhelpicon);
		btnCalendar.setVisibility(View.VISIBLE);
		btnCalendar.setBackgroundResource(R.drawable.calendar_icon);
		btnCalendar.setText(R.string.title_activity_calendar);
	
	}

	private void DownloadNewsToServer() {

		// Builds a SOAP 1.1 request with a single town/city id property, taken from the static set
		// by the splash screen. dotNet is set for a .NET-style service. Runs on DownloadNews's
		// background thread.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo towncityid = new PropertyInfo();
		towncityid.setName(ParameterUtil.towncityid);
		towncityid.setValue(CommonUtilities.TOWNCITY_ID);
		request.addProperty(towncityid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			Log.e("Response", "IN TRY");

			// The reply is read as a primitive whose text is JSON. On an IOException or
			// XmlPullParserException the error is only logged and listevents keeps its previous
			// contents.
			SoapPrimitive response1 = (SoapPrimitive) envelope.getResponse();
			String res = response1.toString();

			Log.e("Response", res + "");
			parseNewsResp(res);

		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}

	}

	public void parseNewsResp(String resp) {

		Log.e("in parse news", "in parse news");

		try {

			// Expects an object such as {"Result":"true","EventDetail":[...]}. The list is
			// replaced only when Result equals "True", compared without case. A JSONException is
			// logged and leaves the old list in place.
			JSONObject object = new JSONObject(resp);
			String keystatus = object.getString("Result");
			Log.e("==========", "=======result******" + keystatus);

			if (keystatus.equalsIgnoreCase("True")) {
				String eventDetail = object.getString("EventDetail");
				// getString returns the array's JSON text, which is parsed again here and then
				// handed to Gson to map each element onto a SocietyDto.
				JSONArray arry = new JSONArray(eventDetail);

				listevents = new Gson().fromJson(arry.toString(),
						new TypeToken<List<SocietyDto>>() {
						}.getType());

			}
		} catch (JSONException e) {

			Log.e("exception in parse news", e.toString());

		}

		Log.e("news item list size", listevents.size() + "");

		
		
	}

	/**
	 * Opens one HTTP connection and decodes the body as a bitmap. The result is null if decoding
	 * or the IOException path leaves it unset.
	 */
	@Override
	Bitmap downloadFile(String fileUrl,int pos) {
		URL myFileUrl = null;
		Bitmap mbitmap = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {

			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();

			mbitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();

		} catch (IOException e) {

			e.printStackTrace();
		}

		return mbitmap;
	}

	/**
	 * Appends the name passed to execute to IMAGEURL_NEWS. After the fetch it asks the current
	 * adapter to redraw.
	 */
	class DownloadImage extends AsyncTask<String, String, String> {

		int idPos = 0;

		public DownloadImage(int pos) {
			idPos = pos;
		}

		@Override
		protected String doInBackground(String... f_url) {

			Log.e("Image File", f_url[0] + "");
			downloadFile(CommonUtilities.IMAGEURL_NEWS + f_url[0], idPos);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			adapter.notifyDataSetChanged();

			super.onPostExecute(result);
		}

	}

	class DownloadNews extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			DownloadNewsToServer();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any exception from dismissing the progress dialog is ignored so the list is still
			// rebound.
			try {
				progDailog.dismiss();
			} catch (Exception e) {
			}
			// A new adapter is needed because parseNewsResp replaced the list the old adapter
			// holds.
			adapter = new SocietyAdapter(SocietyEventActivity.this, listevents,event);
			listViewevents.setAdapter(adapter);
		}

		@Override
		protected void onPreExecute() {

			String downloading = getResources().getString(R.string.loading);
			String pleasewait = getResources().getString(R.string.please_wait);
			progDailog = ProgressDialog.show(SocietyEventActivity.this, downloading, pleasewait,true);
			// Must follow the assignment of progDailog, which cancelDownloading dereferences.
			cancelDownloading();
			
			super.onPreExecute();
		}

		public void cancelDownloading() {
			progDailog.setCancelable(true);
			progDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog asks the task to stop and closes the screen. A
					// cancelled AsyncTask calls onCancelled instead of onPostExecute, so the list
					// is not rebound.
					cancel(true);
					
					finish();
				}
			});
		}
	}

}
