/*
 * Shows a list of news items for the user's town or city, fetched from a SOAP web service whose
 * reply is a JSON array. onCreate binds an empty adapter and starts DownloadNews. Its background
 * step calls DownloadNewsToServer, which hands the reply text to parseNewsResp to rebuild
 * listNews, newest first. When that finishes, the list is rebound and each item with a thumbnail
 * name gets a DownloadImage task that stores its bitmap on the item at the same index and then
 * refreshes the adapter. Tapping an item opens PuseDialogeActivity with that item's message, title
 * and image name.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.adapter.NewsAdapter;
import com.info.comman.ParameterUtil;
import com.info.dto.NewsDto;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class NewsActivity extends DashBoard{

	ListView listViewNews;
	Dialog progDailog;
	/**
	 * parseNewsResp replaces this list with a new object, so an adapter built over the earlier
	 * list does not see the downloaded items.
	 */
	ArrayList<NewsDto> listNews=new ArrayList<NewsDto>();
	NewsAdapter adapter;
	Document doc;
	NodeList nodes;
	private final String NAMESPACE = "http://news.service.example/";
	private final String URL = "http://news.service.example/NewsService.asmx?WSDL";
	private String SOAP_ACTION = "http://news.service.example/news_Json";
	private String METHOD_NAME = "news_Json";
	Dialog helpDialog; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_page_n);
		
		// If the "towncityalias" key is absent from the "logindata" preferences, the title reads
		// "0".
		SharedPreferences sharedPreferences = getSharedPreferences("logindata", Context.MODE_APPEND);
		String towncityAliasName = sharedPreferences.getString("towncityalias","0");
		TextView txttitle = (TextView)findViewById(R.id.txttitle);
		txttitle.setText(towncityAliasName);
		TextView txtsubtitle = (TextView)findViewById(R.id.txtSubtitle);
		txtsubtitle.setText(getResources().getString(R.string.news_updates_inner));

		Initilize();
		// The adapter starts over the still-empty list so the ListView is bound before the
		// download finishes.
		adapter=new NewsAdapter(NewsActivity.this,listNews);
		listViewNews.setAdapter(adapter);
		DownloadNews news=new DownloadNews();
		news.execute("");
		TimerMethod();
		listViewNews.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {

				// Setting "where" to "News" makes PuseDialogeActivity return a result and close on
				// Back instead of navigating elsewhere. pos indexes listNews, which is the list
				// the current adapter shows.
				Intent i = new Intent(NewsActivity.this, PuseDialogeActivity.class);
				i.putExtra("where", "News");
				i.putExtra("msg", listNews.get(pos).getMessage());
				i.putExtra("tit",listNews.get(pos).getTitle() );
				i.putExtra("img", listNews.get(pos).getImage());
				startActivityForResult(i, 345);

			}
		});
		
	}

	public void btnBackClick(View v) {
		finish();
	}

	/**
	 * Only delegates to the superclass, so the result for request code 345 is not acted on here.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void BtnClick(View view){
		if(view.getId() == R.id.btnhelpicon){
			ShowHelpDailog("News and Notices");
		}
	}
	
	private void ShowHelpDailog(String title) {
		helpDialog = new Dialog(NewsActivity.this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.helpdialog);
		Button btnCloseD = (Button) helpDialog.findViewById(R.id.btnCloseD);
		TextView txttitle =(TextView)helpDialog.findViewById(R.id.txttitle);
		TextView txtdetail =(TextView)helpDialog.findViewById(R.id.txtdetail);
		txttitle.setText(title);
		txtdetail.setText(R.string.News_Helpmsg);
		btnCloseD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				helpDialog.dismiss();
			}
		});
		helpDialog.show();
	}

	private void Initilize() {
		listViewNews=(ListView)findViewById(R.id.listViewNews);
	}

	/**
	 * Runs DownloadNewsToServer off the main thread while a progress dialog is shown. The string
	 * parameter and the result are not used.
	 */
	class DownloadNews extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params) {
				DownloadNewsToServer();
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any exception from dismissing the dialog is swallowed, so the list is still rebound.
			try {
				progDailog.dismiss();
			}
			catch (Exception e) {
			}
			// A new adapter is needed because listNews now refers to the new list object created
			// by parseNewsResp, which the previous adapter does not hold.
			adapter=new NewsAdapter(NewsActivity.this,listNews);
			listViewNews.setAdapter(adapter);
			// Each task carries its index i so the bitmap lands on the matching item. Items with a
			// null thumbnail name get no task.
			for(int i=0;i<listNews.size();i++){
				DownloadImage image=new DownloadImage(i);
				if(listNews.get(i).getThumbImage()!=null){
					image.execute(listNews.get(i).getThumbImage().trim());
				}
			}
		}
		@Override
		protected void onPreExecute() {
			String downloading = getResources().getString(R.string.loading);
			String pleasewait = getResources().getString(R.string.please_wait);
			progDailog = ProgressDialog.show(NewsActivity.this, downloading,
					pleasewait, true);
			cancelDownloading();

			super.onPreExecute();
		}
		/**
		 * Makes the progress dialog cancelable. Cancelling it requests cancellation of the task
		 * and closes this screen, so no list is shown.
		 */
		public void cancelDownloading() {

			progDailog.setCancelable(true);
			progDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					DownloadNews.this.cancel(true);
					finish();

				}

			});

		}
	}

	/**
	 * Builds a SOAP 1.1 request carrying the user id and town/city id from CommonUtilities. It
	 * sends the request with the .NET encoding flag set and passes the primitive response text to
	 * parseNewsResp. On IO or XML parsing errors it only logs, leaving listNews as it was.
	 */
	private void DownloadNewsToServer() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo userid = new PropertyInfo();
		userid.setName(ParameterUtil.UserId);
		userid.setValue(CommonUtilities.USER_ID);
		request.addProperty(userid);

		PropertyInfo towncityid = new PropertyInfo();
		towncityid.setName(ParameterUtil.towncityid);
		towncityid.setValue(CommonUtilities.TOWNCITY_ID);
		request.addProperty(towncityid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");

			// The cast expects the service to return a single primitive value holding the JSON
			// text, not a complex object.
			SoapPrimitive response1 = (SoapPrimitive) envelope.getResponse();

			String res = response1.toString();
			Log.e("Response", "" + res);
			parseNewsResp(res);

		} catch (IOException e) {
			Log.e("IOException", e.toString());

		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());

		}

	}

	/**
	 * Expects a JSON array of news objects, which Gson maps onto NewsDto. A JSONException leaves
	 * listNews unchanged.
	 */
	public void parseNewsResp(String resp) {

		Log.e("in parse news", "in parse news");

		try
		{
			JSONArray arry=new JSONArray(resp);
			Gson gson=new Gson();
			listNews	=gson.fromJson(arry.toString(), new TypeToken<List<NewsDto>>(){}.getType());
			// Newest news first
			Collections.sort(listNews, new Comparator<NewsDto>() {

				@Override
				public int compare(NewsDto o1, NewsDto o2) {
					// Two items compare as equal (0) if either time is null or empty, or does not
					// parse as MM/dd/yyyy. Collections.sort is stable, so such items keep their
					// input order.
					int icompare=0;
					if(o1.getTime()!=null && o2.getTime()!=null && !o1.getTime().equals("") && !o2.getTime().equals("")){
						DateFormat df= new SimpleDateFormat("MM/dd/yyyy");
						Date d1 = null;
						Date d2 = null;
						try {
							d1 = df.parse(o1.getTime());
							String newDate = df.format(d1);
							System.out.println(newDate);
							d2 = df.parse(o2.getTime());
							newDate = df.format(d2);
							System.out.println(newDate);
							// The arguments are reversed so the later date sorts first: if o1 is a
							// later day than o2, d2.compareTo(d1) is negative and o1 goes ahead.
							icompare=d2.compareTo(d1);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					return icompare;
				}
			});
			// The subtitle holds the message with its HTML markup removed, e.g. "<b>Road
			// closed</b>" becomes "Road closed". Every item needs a non-null message, because
			// trim() is called on it and only JSONException is caught.
			for(int i=0;i<listNews.size();i++)
			{
				String res=Html.fromHtml(listNews.get(i).getMessage().trim()).toString();
				Log.e("===", "======"+res);
				listNews.get(i).setSubtitle(res);
			}

		}
		catch (JSONException e) {
			Log.e("exception in parse news", e.toString());
		}
		
		Log.e("news item list size", listNews.size()+"");
		
	}

	/**
	 * Fetches one thumbnail in the background for the item at idPos, then tells the adapter to
	 * redraw so the bitmap appears.
	 */
	class DownloadImage extends AsyncTask<String, String, String>{
		int idPos=0;
		public DownloadImage(int pos) {
			idPos=pos;
		}
		@Override
		protected String doInBackground(String... params) {

			Log.e("Image File", params[0]+"");
			// The full address is the IMAGEURL_NEWS base followed by the thumbnail name.
			downloadFile(CommonUtilities.IMAGEURL_NEWS+params[0],idPos);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}

	/**
	 * Overrides the DashBoard version so that the decoded bitmap is also stored on listNews at
	 * pos. If pos is no longer a valid index, the inner catch ignores the error.
	 */
	@Override
	Bitmap  downloadFile(String fileUrl, int pos) {
		URL myFileUrl = null;
		Bitmap bmImg = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream yields null when the bytes cannot be decoded as an image, and that null
			// is stored and returned.
			bmImg = BitmapFactory.decodeStream(is);
			try
			{
				listNews.get(pos).setImgBitMap(bmImg);	
			}
			catch (Exception e) {
				
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmImg;
	}

}
