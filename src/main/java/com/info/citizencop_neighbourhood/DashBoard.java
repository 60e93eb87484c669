/*
 * Activity that rotates advertisement banners, fetches advertisements and help numbers from a SOAP
 * service for CommonUtilities.TOWNCITY_ID, and offers small UI and device helpers. DownloadAdd
 * runs DownLoad off the main thread, which appends AddDto entries to the shared
 * Stratscreen.addList; its onPostExecute starts one DownloadImage per entry to fill in bitmaps,
 * then GetHelpNumber to refresh the local help-number store. TimerMethod schedules updateAds,
 * which every five seconds makes the handler show the banner at randomNo and advance that index
 * cyclically. SOAP_ACTION and METHOD_NAME are shared instance fields that each SOAP method
 * overwrites before building its request.
 */
package com.info.citizencop_neighbourhood;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.comman.ParameterUtil;
import com.info.comman.ScalableImageView;
import com.info.dbHandl.HelpnumberAccessFunction;
import com.info.dto.AddDto;
import com.info.dto.HelpNumberDto;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class DashBoard extends Activity {

	/**
	 * Static, so one Timer is shared by every DashBoard instance; TimerMethod creates it only when
	 * it is still null.
	 */
	public static Timer timer;
	public static final String BROADCAST_ACTION = "com.info.displayevent";

	/**
	 * Index into Stratscreen.addList of the next banner to show; the handler moves it forward by
	 * one and wraps it back to 0.
	 */
	public int randomNo = 0;

	LinearLayout fotterLayout;
	Document doc;
	NodeList nodes;

	ScalableImageView imagCompanybanner;

	private final String NAMESPACE = "http://n.neighbourhood.example/";
	private final String URL = "http://n.neighbourhood.example/NeighbourhoodService.asmx?WSDL";
	private String SOAP_ACTION = "";
	private String METHOD_NAME = "";

	/**
	 * Runs on the timer thread and touches no views; it only posts a message with a one second
	 * delay, so the view work happens in the handler's thread.
	 */
	private TimerTask updateAds = new TimerTask() {
		public void run() {
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	};
	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructed the
	 * activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Captured before randomNo is advanced below, so the click listener opens the URL of
			// the entry handled in this pass rather than the next one.
			final int urlid = randomNo;
			imagCompanybanner = (ScalableImageView) findViewById(R.id.imgAdd);
			if (Stratscreen.addList.size() > 0) {
				if (randomNo < Stratscreen.addList.size()) {
					if (Stratscreen.addList.get(randomNo).getBitmap() != null) {
						imagCompanybanner.setImageBitmap(Stratscreen.addList.get(randomNo).getBitmap());
						imagCompanybanner.setVisibility(View.VISIBLE);
					}
				}
			}

			imagCompanybanner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Stratscreen.addList.size() > 0) {

						String ImageURL = Stratscreen.addList.get(urlid).getUrl().toString();
						if (!ImageURL.startsWith("http://") && !ImageURL.startsWith("https://")) {
							ImageURL = "http://" + ImageURL;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(ImageURL.trim()));
						startActivity(intent);
					}
				}
			});

			// Cyclic advance: with 3 ads and randomNo 2, 2+1<3 is false so it resets to 0; with an
			// empty list it stays 0.
			if (randomNo + 1 < Stratscreen.addList.size()) {
				randomNo++;
			} else {
				randomNo = 0;
			}

		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The returned identifier is not used here; the call stores it in IMEI_Number.
		getIMEINo(DashBoard.this);
	}

	public boolean eMailValidation(String emailstring) {
		Pattern emailPattern = Pattern.compile(".+@.+\\.[a-z]+");
		Matcher emailMatcher = emailPattern.matcher(emailstring);
		return emailMatcher.matches();
	}

	public void setPageTitle(String title) {
		TextView txtpagetitle = (TextView) findViewById(R.id.txttitle);
		txtpagetitle.setText(title);
	}

	/**
	 * If the shared timer already exists, only randomNo is reset; otherwise a new named Timer is
	 * created.
	 */
	public void TimerMethod() {
		Log.e("timer methoid", "timer method ========");
		if (timer != null) {

			randomNo = 0;
			Log.e("timer", "not null");
		} else {
			Log.e("timer", " null");
			timer = new Timer("PoliceWebService");
		}

		try {

			timer.purge();
			Log.e("Timer when Null ", "ALEX HERE ");
			// First run after one second, then every five seconds; with the handler's extra one
			// second delay the first banner appears about two seconds after this call. A TimerTask
			// can be scheduled only once, so a second schedule of updateAds throws
			// IllegalStateException, which the catch logs.
			timer.schedule(updateAds, 1000, 1000 * 5);
		} catch (Exception e) {
			Log.e("WebServicePolice", "Exception Hai" + e);
		}

	}

	/**
	 * Sends a SOAP 1.1 request with the town/city id, reads the reply as a primitive string
	 * holding a JSON array, and appends one AddDto per element to Stratscreen.addList without
	 * clearing it first.
	 */
	private void DownLoad() {
		SOAP_ACTION = "http://n.neighbourhood.example/GetAdevertisment";
		METHOD_NAME = "GetAdevertisment";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo townCityId = new PropertyInfo();
		townCityId.setName(ParameterUtil.towncityid);
		townCityId.setValue(CommonUtilities.TOWNCITY_ID);
		request.addProperty(townCityId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {

			/* Call the Web Service */
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			String res = response.toString();
			Log.e("Response of advertisement=====", res + "");
			try {
				JSONArray jsBeanList = new JSONArray(res);
				Log.e("", "jsBeanList" + jsBeanList.length());
				if (jsBeanList.length() > 0) {
					for (int i = 0; i < jsBeanList.length(); i++) {
						JSONObject jsonobject = new JSONObject(jsBeanList.get(i).toString());
						// An element lacking "url", "title" or "image" throws inside this block
						// and is skipped silently, so the list can end up shorter than the array.
						try {
							AddDto addDto = new AddDto();
							addDto.setId(i);
							addDto.setUrl(jsonobject.getString("url"));
							addDto.setTitel(jsonobject.getString("title"));
							// Every "~/" is removed, e.g. "~/ads/a.png" becomes "ads/a.png";
							// DownloadImage later prefixes CommonUtilities.DOWNLOAD_ADD_IMAGEURL.
							String imageurl = jsonobject.getString("image").replace("~/", "");
							addDto.setImagUrl(imageurl);
							Log.e("Image Url", addDto.getImagUrl());
							Stratscreen.addList.add(addDto);
						} catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {

				Log.e("Exception", e.toString());
			}

		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {

			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Fetches the image over HTTP, decodes it, and stores the bitmap at list index pos; returns
	 * null when the download fails or the data cannot be decoded.
	 */
	Bitmap downloadFile(String fileUrl, int pos) {
		URL myFileUrl = null;
		Bitmap bmImg = null;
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

			bmImg = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			// Failure to store the bitmap, such as an index no longer in the list, is ignored; the
			// bitmap is still returned.
			try {
				Stratscreen.addList.get(pos).setBitmap(bmImg);
			} catch (Exception e) {

			}

		} catch (IOException e) {
			e.printStackTrace();

		}
		return bmImg;
	}

	/**
	 * Chains the startup network work: advertisements in the background, then image downloads and
	 * the help-number refresh from onPostExecute on the main thread.
	 */
	class DownloadAdd extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			DownLoad();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("in download add k post me@@@@@@@@@", "in download add k post me@@@@@@@@");
			// One task per entry, passing the entry's list index so each bitmap lands in its own
			// slot; entries with a null image path are skipped.
			for (int i = 0; i < Stratscreen.addList.size(); i++) {
				DownloadImage image = new DownloadImage(i);
				if (Stratscreen.addList.get(i).getImagUrl() != null) {
					image.execute(Stratscreen.addList.get(i).getImagUrl());
				}
			}
			// Started only after the advertisement call has finished, so the two SOAP calls do not
			// overwrite SOAP_ACTION and METHOD_NAME at the same time.
			GetHelpNumber getHelpNumber = new GetHelpNumber();
			getHelpNumber.execute("");

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class GetHelpNumber extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.e("GetHelp Number me@@@@@@@@@", "getHElp Number me@@@@@@@@");
			GetHelpNumber();
			return null;
		}

	}

	class DownloadImage extends AsyncTask<String, String, String> {
		/**
		 * List index the downloaded bitmap is stored into.
		 */
		int idPos = 0;

		public DownloadImage(int pos) {
			idPos = pos;
		}

		@Override
		protected String doInBackground(String... params) {

			if (Stratscreen.addList.size() > 0) {
				downloadFile(CommonUtilities.DOWNLOAD_ADD_IMAGEURL + params[0], idPos);
			} else
				Log.e("Add List Size in download image", "0");

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * 1 highlights the contact tab, 2 the beat detail tab, 3 clears both; any other value leaves
	 * the buttons unchanged.
	 */
	public void setFooterBtnBackground(int which) {

		switch (which) {

		case 1:
			((Button) findViewById(R.id.btncontact)).setBackgroundResource(R.drawable.tabselected);
			((Button) findViewById(R.id.btnbeetdetail)).setBackgroundResource(R.drawable.tabunselected);
			break;
		case 2:
			((Button) findViewById(R.id.btncontact)).setBackgroundResource(R.drawable.tabunselected);
			((Button) findViewById(R.id.btnbeetdetail)).setBackgroundResource(R.drawable.tabselected);
			break;
		case 3:
			((Button) findViewById(R.id.btncontact)).setBackgroundResource(R.drawable.tabunselected);
			((Button) findViewById(R.id.btnbeetdetail)).setBackgroundResource(R.drawable.tabunselected);
			break;

		}
	}

	public void hideFooter() {
		fotterLayout = (LinearLayout) findViewById(R.id.fotterLayout);

		final View activityRootView = findViewById(R.id.headLinearLayout);
		// A new listener is added on each call and runs on every layout pass of the view tree.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				Rect r = new Rect();
				activityRootView.getWindowVisibleDisplayFrame(r);

				// a large gap between root height and visible frame means the soft keyboard is shown
				int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
				// Threshold is 100 pixels: a 1920 pixel root with a 1200 pixel visible frame gives
				// 720, so the footer is hidden.
				if (heightDiff > 100) {
					fotterLayout.setVisibility(View.GONE);
				}

				else {
					fotterLayout.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	String IMEI_Number = "";

	@SuppressLint("NewApi")
	public String getIMEINo(Context context) {

		TelephonyManager telephonyManager = (TelephonyManager) DashBoard.this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null, for example on devices without telephony, which triggers
		// the Build.SERIAL fallback below.
		IMEI_Number = telephonyManager.getDeviceId();

		if (IMEI_Number == null) {

			IMEI_Number = Build.SERIAL;
			Log.e("Build.serial", IMEI_Number);

		}

		return IMEI_Number;

	}

	/**
	 * Fetches help numbers for the town/city id, maps the JSON array into HelpNumberDto objects
	 * with Gson, and replaces the stored help data.
	 */
	public void GetHelpNumber() {
		SOAP_ACTION = "http://n.neighbourhood.example/GETHelpnumber";
		METHOD_NAME = "GETHelpnumber";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo townCityId = new PropertyInfo();
		townCityId.setName(ParameterUtil.towncityid);
		townCityId.setValue(CommonUtilities.TOWNCITY_ID);
		request.addProperty(townCityId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		ArrayList<HelpNumberDto> helpNumberlist = new ArrayList<HelpNumberDto>();
		HelpnumberAccessFunction helpnumberAccessFunction = new HelpnumberAccessFunction(getApplicationContext());
		try {

			/* Call the Web Service */
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

			try {
				JSONArray jsBeanList = new JSONArray(response.toString());
				Log.e("", "jsBeanList" + jsBeanList.length());
				if (jsBeanList.length() > 0) {

					Gson gso = new Gson();
					helpNumberlist = gso.fromJson(jsBeanList.toString(),
							new TypeToken<List<HelpNumberDto>>() {
							}.getType());

					Log.e("login list size help...!", helpNumberlist.size() + "");

					// Re-serialised from the DTO list, so the stored array carries only
					// HelpNumberDto fields under Gson's names.
					JSONArray arryAfterConvert = new JSONArray(gso.toJson(helpNumberlist));

					// Old rows are deleted only when the new list is non-empty, so an empty reply
					// or any failure keeps the previously stored numbers.
					if (helpNumberlist.size() > 0) {
						helpnumberAccessFunction.deleteAllhelpdata();
						helpnumberAccessFunction.AddhelpDetail(arryAfterConvert);
					}

				}

			} catch (Exception e) {

				Log.e("Exception", e.toString());
			}

		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {

			Log.e("Exception", e.toString());
		}

	}

	/**
	 * Matches the fully qualified class name exactly. A simple class name never matches.
	 */
	public boolean isMyServiceRunning(String ServicePakage) {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Scans the running services in order and returns at the first class name that matches.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (ServicePakage.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tells you whether or not you are connected to the internet
	 * 
	 * @return True if the active network is connected, False otherwise
	 */
	public static boolean haveInternet(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		return true;
	}

}
