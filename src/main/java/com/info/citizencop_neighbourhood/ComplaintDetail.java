/*
 * Shows one complaint that ShowAllComplaint selected: its date, time, description, number and
 * optional photo, with its location as a marker on a Google map. onCreate runs initialize,
 * setData, showMap and TimerMethod in that order, because setData reads the imageDto that
 * initialize copies and showMap needs the coordinates that setData parses. The status button
 * starts GetDataFromServer, which fetches the complaint's comments over SOAP into commentList on a
 * background thread. It then signals splashHandler on the main thread to show them in a dialog, or
 * a no-status notice. The delete button asks for confirmation and removes the complaint through
 * TrafficService, while a static Timer drives a banner that cycles through Stratscreen.addList.
 */
package com.info.citizencop_neighbourhood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.info.comman.ParameterUtil;
import com.info.comman.ScalableImageView;
import com.info.dto.CommentDto;
import com.info.dto.ImageDto;
import com.info.service.TrafficService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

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

/**
 * Registers itself as the map's marker click listener in showMap.
 */
public class ComplaintDetail extends FragmentActivity implements
		GoogleMap.OnMarkerClickListener {

	TextView txtTitle,txtcnumber, txtaddress, txtdiscription, txtdate, txttime;
	Button btnStatus, btndelete;

	/**
	 * Zoom level used twice in showMap, by the zoom animation and by the final camera move.
	 */
	public static int ZOOM_IN_LEVEL = 15;
	private GoogleMap myMap;
	double latitude, longitude;
	boolean markerClicked;
	ProgressDialog progDailog;
	Dialog helpDialog;
	SupportMapFragment fm;
	/**
	 * Comments for the status dialog. getDataByClientId clears and refills it on the background
	 * thread, and it is read on the main thread once onPostExecute has signalled splashHandler.
	 */
	ArrayList<CommentDto> commentList = new ArrayList<CommentDto>();
	Document document;
	NodeList nodeList1, nodeList2;
	ImageDto imageDto;
	Dialog complainDetailDialog;
	/**
	 * SOAP settings for getDataByClientId: the namespace and method name form the request element,
	 * and SOAP_ACTION is sent with the call to URL.
	 */
	private final String NAMESPACE = "http://soap.example/";
	private final String URL = "http://soap.example/ComplaintService.asmx?WSDL";
	private String SOAP_ACTION = "http://soap.example/GetComplaintStatusWithComment";
	private String METHOD_NAME = "GetComplaintStatusWithComment";
	/**
	 * Banner view, looked up again on each handler tick.
	 */
	ScalableImageView imagCompanybanner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.complaint_detail);
		

		initialize();
		setData();
		showMap();
		// Starts the banner rotation; onDestroy cancels this screen's task.
		TimerMethod();
		
	}

	@Override
	protected void onDestroy() {
		// This screen's banner task and its pending tick end with it; the shared timer stays.
		updateAds.cancel();
		handler.removeMessages(0);
		super.onDestroy();
	}

	
	public void initialize() {
		txtTitle  = (TextView) findViewById(R.id.txttitle);
		txtcnumber = (TextView) findViewById(R.id.txtcomplaintnumber);
		txtdate = (TextView) findViewById(R.id.txtdatetime);
		txttime = (TextView) findViewById(R.id.txtttime);
		txtaddress = (TextView) findViewById(R.id.txtaddress);
		txtdiscription = (TextView) findViewById(R.id.txtdiscription);
		// The complaint comes from a static field of ShowAllComplaint, so it must be set before
		// this screen starts; setData dereferences it without a null check.
		imageDto = ShowAllComplaint.imageDto;
		btnStatus = (Button) findViewById(R.id.btnstatus);
		btnStatus.setOnClickListener(new OnButtonClick());
		btndelete = (Button) findViewById(R.id.btndelete);
		btndelete.setOnClickListener(new OnButtonClick());
		
	}

	public void setData() {
		
		txtdate.setText(imageDto.getCorpDate());
		txttime.setText(imageDto.getCorpTime());
		txtdiscription.setText(imageDto.getDescription());
		// Concatenating with an empty string makes the id a CharSequence, so setText shows the
		// number itself.
		txtcnumber.setText(imageDto.getComplaintid() + "");
		// The report's photo, as ShowAllComplaint read it for the list.
		if (imageDto.getImgBitMap() != null) {
			ImageView imgPhoto = (ImageView) findViewById(R.id.imgNews);
			imgPhoto.setImageBitmap(imageDto.getImgBitMap());
			imgPhoto.setVisibility(View.VISIBLE);
		}
		// Double.parseDouble throws on null or non-numeric text, which would stop onCreate; text
		// such as "22.7196" becomes 22.7196.
		latitude = Double.parseDouble(imageDto.getLat());
		longitude = Double.parseDouble(imageDto.getLongi());

	}

	public void showMap() {
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());
		// Without usable Google Play services the map is not set up and no marker is added; the
		// error dialog lets the user resolve it, and its result comes back with request code 10.
		if (status != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();
		} else {
			fm = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map));
			myMap = fm.getMap();
			myMap.setMyLocationEnabled(true);
			myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			myMap.setOnMarkerClickListener(this);
			myMap.setMyLocationEnabled(true);
			myMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_IN_LEVEL));

			markerClicked = false;
			LatLng latLng = new LatLng(latitude, longitude);

			myMap.addMarker(new MarkerOptions().position(latLng));
			// The move sets the zoom level of 15 itself, as it cancels the zoom animation above.
			myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_IN_LEVEL));
		}
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {

		// Returning false keeps the map's default behaviour of centring on the marker and showing
		// its info window.
		return false;
	}

	/**
	 * Makes a blocking network call, so it runs on GetDataFromServer's background thread. It sends
	 * the complaint id as the ComplaintId parameter and expects a primitive reply holding a JSON
	 * array of objects with CId, Id, Comment and CommentDateTime. A JSON error stops parsing but
	 * keeps the comments already added. A network or XML error leaves the list empty, which
	 * splashHandler reports as no status.
	 */
	public void getDataByClientId() {
		
		commentList.clear();
		Log.e("ComplaintId", "ComplaintId= " + imageDto.getComplaintid());
	   final String complaintnumber = imageDto.getComplaintid()
				.toString().trim();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo complaintno = new PropertyInfo();
		complaintno.setName(ParameterUtil.ComplaintId);
		complaintno.setValue(complaintnumber);
		request.addProperty(complaintno);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// With dotNet set, ksoap2 qualifies the parameter with the namespace, as a .NET .asmx
		// service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response", "IN TRY");
			SoapPrimitive response1 = (SoapPrimitive) envelope.getResponse();

			String resp = response1.toString();
			Log.e("Response", resp + "");
			try {
				// A reply such as [{"CId":"1","Id":"7","Comment":"Seen","CommentDateTime":"now"}]
				// yields one CommentDto; getString on a missing key throws and is caught below.
				JSONArray arry = new JSONArray(resp);
				for (int i = 0; i < arry.length(); i++) {
					JSONObject jsonChildNode = arry.getJSONObject(i);
					CommentDto cDto = new CommentDto();
					String s = jsonChildNode.getString("CId").toString();
					Log.e("========", "====cid======" + s);

					cDto.setcId(jsonChildNode.getString("CId").toString());
					cDto.setId(jsonChildNode.getString("Id").toString());
					cDto.setComment(jsonChildNode.getString("Comment")
							.toString());
					cDto.setCommentDateTime(jsonChildNode.getString(
							"CommentDateTime").toString());

					commentList.add(cDto);
				}

			} catch (Exception e3) {
				e3.printStackTrace();
			}

			Log.e("Show Complain Detail calll ke pahle:",
					"Show Complain Detail calll ke pahle:");
			

		} catch (IOException e1) {
			Log.e("IOException", e1.toString());
		

		} catch (XmlPullParserException e1) {
			Log.e("Exception", e1.toString());
		
		}
		
		

	}

	public void btnBackClick(View view) {
		// Finishing returns to the previous screen on the back stack.
		this.finish();
	}

	public void BtnClick(View view) {
		// Only the help icon is handled; clicks from other views do nothing.
		if (view.getId() == R.id.btnhelpicon) {
			ShowHelpDailog("Report Detail");
		} 
	}

	private void ShowHelpDailog(String title) {
		// A new dialog on each call; the field keeps the latest so the close button can dismiss
		// it.
		helpDialog = new Dialog(this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.helpdialog);
		Button btnCloseD = (Button) helpDialog.findViewById(R.id.btnCloseD);
		TextView txttitle = (TextView) helpDialog.findViewById(R.id.txttitle);
		TextView txtdetail = (TextView) helpDialog.findViewById(R.id.txtdetail);
		txttitle.setText(title);
		txtdetail.setText(R.string.report_detail_help);
		btnCloseD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				helpDialog.dismiss();

			}
		});
		helpDialog.show();
	}
	
	/**
	 * Builds the status dialog from commentList: a bold Status title and a one-pixel blue rule.
	 * Then, for each comment, it adds a Date/Time row and a Comment row followed by a one-pixel
	 * tan rule. A new Dialog and new views are made on every call, so repeated taps do not pile
	 * rows onto an old layout.
	 */
	public void showComplainDetail() {
		Log.e("Inside method Show Complain Detail :",
				"Inside method Show Complain Detail :");
		complainDetailDialog = new Dialog(this);
		complainDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		complainDetailDialog.setContentView(R.layout.complain_status_view);
		LinearLayout llay = (LinearLayout) complainDetailDialog
				.findViewById(R.id.dialogLayout);
		TextView txttitle = new TextView(this);
		txttitle.setText("Status");
		txttitle.setTextSize(22);
		txttitle.setTextColor(Color.parseColor("#7F1612"));
		txttitle.setTypeface(null, Typeface.BOLD);
		txttitle.setGravity(Gravity.CENTER);
		txttitle.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		llay.addView(txttitle);

		final TextView line = new TextView(this);

		line.setText("");
		line.setTextColor(Color.parseColor("#7F1612"));
		line.setTypeface(null, Typeface.BOLD);
		line.setGravity(Gravity.CENTER);
		line.setBackgroundColor(Color.parseColor("#1C5EAC"));

		LinearLayout.LayoutParams lTxtLine2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1, 1.0f);
		lTxtLine2.topMargin = 8;
		lTxtLine2.bottomMargin = 8;
		line.setLayoutParams(lTxtLine2);
		llay.addView(line);

		for (int i = 0; i < commentList.size(); i++) {
			Log.e("inside loop", "inside loop");
			LinearLayout LayoutRow1 = new LinearLayout(this
					.getApplicationContext());
			LayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
			LayoutRow1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView txtCommentDateTimeLabel = new TextView(this);
			txtCommentDateTimeLabel.setText("Date/Time");
			txtCommentDateTimeLabel.setTypeface(null, Typeface.BOLD);
			txtCommentDateTimeLabel
					.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			txtCommentDateTimeLabel.setPadding(10, 0, 10, 0);
			txtCommentDateTimeLabel.setTextColor(Color.BLACK);

			TextView txtCommentDateTimeValue = new TextView(this);
			txtCommentDateTimeValue.setText(commentList.get(i)
					.getCommentDateTime());

			// Weight 1.0 lets the value take the part of the row left after the label.
			txtCommentDateTimeValue
					.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 1.0f));

			txtCommentDateTimeValue.setPadding(10, 0, 10, 0);
			txtCommentDateTimeValue.setTextColor(Color.BLACK);

			LayoutRow1.addView(txtCommentDateTimeLabel);
			LayoutRow1.addView(txtCommentDateTimeValue);

			LinearLayout LayoutRow2 = new LinearLayout(this
					.getApplicationContext());
			LayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
			LayoutRow2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView txtCommentLabel = new TextView(this);
			txtCommentLabel.setText("Comment:");
			txtCommentLabel.setTypeface(null, Typeface.BOLD);
			txtCommentLabel.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txtCommentLabel.setPadding(10, 0, 10, 0);
			txtCommentLabel.setTextColor(Color.BLACK);

			TextView txtLine = new TextView(this);

			txtLine.setTypeface(null, Typeface.BOLD);
			txtLine.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txtLine.setPadding(10, 2, 10, 2);
			txtLine.setBackgroundColor(Color.BLACK);
			txtLine.setTextColor(Color.BLACK);

			TextView txtCommentValue = new TextView(this);
			txtCommentValue.setText(commentList.get(i).getComment());

			txtCommentValue.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));

			txtCommentValue.setPadding(10, 0, 10, 0);
			txtCommentValue.setTextColor(Color.BLACK);

			LayoutRow2.addView(txtCommentLabel);
			LayoutRow2.addView(txtCommentValue);
			llay.addView(LayoutRow1);
			llay.addView(LayoutRow2);

			TextView l2 = new TextView(this.getApplicationContext());
			l2.setPadding(0, 5, 0, 0);
			l2.setBackgroundColor(Color.parseColor("#E7B46C"));
			LinearLayout.LayoutParams lTxtSpace2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1, 1.0f);
			lTxtSpace2.topMargin = 8;
			lTxtSpace2.bottomMargin = 8;
			l2.setLayoutParams(lTxtSpace2);
			llay.addView(l2);

		}

		Button btnOk = new Button(this.getApplicationContext());
		btnOk.setText("Ok");
		btnOk.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = 10;

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				complainDetailDialog.dismiss();
			}
		});

		Log.e("after setting all in show complain dialog :",
				"after setting all in show complain dialog");
		complainDetailDialog.show();

	}

	

	/**
	 * Runs getDataByClientId off the main thread behind a progress dialog. Its result string is
	 * always null, so the comments are passed through commentList instead.
	 */
	class GetDataFromServer extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			String title = getResources().getString(R.string.please_wait);
			String message = getResources().getString(R.string.loading);
			progDailog = ProgressDialog.show(ComplaintDetail.this, title,
					message);

			Log.e("Get Data From Server Class", "Get Data From Server Class");

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			getDataByClientId();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progDailog.dismiss();

			// Message 0 makes splashHandler choose between the status dialog and the no-status box
			// once the progress dialog is gone.
			splashHandler.sendEmptyMessage(0);

			super.onPostExecute(result);
		}

	}

	Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// An empty list covers both a complaint with no comments and a failed request.
				if (commentList.size() > 0) {
					showComplainDetail();

				} else {
					CommanFunction.AboutBox(getResources().getString(
							R.string.no_status), ComplaintDetail.this);
				}

				break;
			}

			default:
				break;
			}
		}

	};

	/**
	 * Shared by both buttons, which it tells apart by view id.
	 */
	class OnButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnstatus) {
				imageDto.getComplaintid();
				Log.e("req to server", "req to server");
				// A fresh task on each tap, since an AsyncTask instance can run only once.
				GetDataFromServer gdfs = new GetDataFromServer();
				gdfs.execute("");
			}
			if (v.getId() == R.id.btndelete) {
				showDeleteDialog();
			}
		}

	}

	class OnBackButtonClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				TrafficService ts = new TrafficService(getApplicationContext());
				// Deletes by getId, not by the complaint number used for the status request, then
				// closes the screen.
				ts.DeleteSendedComplaint(imageDto.getId());
				Toast.makeText(getApplicationContext(),
						"Complaint deleted successfully..", Toast.LENGTH_LONG)
						.show();

				finish();

				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// Cancelling only closes the dialog; the complaint and the screen stay.
				dialog.cancel();
				break;
			}
		}

	}

	private void showDeleteDialog() {
		// Both buttons get an OnBackButtonClickListener, which acts on the which code: yes deletes
		// and no cancels.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle(R.string.confirmation);
		helpBuilder
				.setMessage(getResources().getString(R.string.delete_confirmation));
		helpBuilder.setPositiveButton(
				getResources().getString(R.string.yes), new OnBackButtonClickListener());
		helpBuilder.setNegativeButton(getResources().getString(R.string.no),
				new OnBackButtonClickListener());
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}
	/**
	 * Static, so it outlives this screen and is reused when the screen opens again; each screen
	 * schedules its own updateAds on it.
	 */
	public static Timer timer;
	
	public void TimerMethod() {
		Log.e("in timer method", "in timer method");
		if (timer != null) {
			randomNo = 0;
			Log.e("timer", "not null");
		} else {
			Log.e("timer", " null");  
			timer = new Timer("PoliceWebService");
		}

		try {
			// purge drops tasks that earlier screens cancelled in onDestroy. schedule throws
			// IllegalStateException if this task was already scheduled or the timer was cancelled;
			// the catch logs it, and the banner then does not rotate.
			timer.purge();
			Log.e("Timer when Null ", "JOHN HERE ");
			// First run after 1 s, then every 5 s; with the 1 s delay in updateAds, the first
			// banner appears about 2 s in.
			timer.schedule(updateAds, 1000, 5000);
		} catch (Exception e) {
			Log.e("WebServicePolice", "Exception Hai" + e);
		}
	}
	private TimerTask updateAds = new TimerTask() {
		@Override
		public void run() {
			// Runs on the timer's thread, so it posts to handler, created with this activity on
			// the main thread, instead of touching views here.
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	};
	/**
	 * Index of the next banner in Stratscreen.addList.
	 */
	public int randomNo = 0;
	// Shows the next banner ad and points its click at that ad's link
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Captured now because randomNo advances at the end of this tick, so a click opens the
			// ad this tick showed.
			final int urlid = randomNo;
			imagCompanybanner = (ScalableImageView) findViewById(R.id.imgAdd);


			if (Stratscreen.addList.size() > 0) {
				// Skips the ad if its index is past the end of the list or its bitmap is missing;
				// the previous image then stays on screen.
				if (randomNo < Stratscreen.addList.size()
						&& Stratscreen.addList.get(randomNo).getBitmap() != null) {
					Log.e("Set addImage", "add image " + randomNo);
					Log.e("Set addImage",
							"BITMAP "
									+ Stratscreen.addList.get(randomNo)
											.getBitmap());
					imagCompanybanner.setImageBitmap(Stratscreen.addList
							.get(randomNo).getBitmap());
					imagCompanybanner.setVisibility(View.VISIBLE);
				}
			}

			// The listener is replaced on every tick and checks the list again, since it may run
			// long after this tick.
			imagCompanybanner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Stratscreen.addList.size() > 0) {

						String ImageURL = Stratscreen.addList.get(urlid)
								.getUrl().toString();
						if (!ImageURL.startsWith("http://") && !ImageURL.startsWith("https://")) {
							ImageURL = "http://" + ImageURL;
						}

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(ImageURL.trim()));
						startActivity(intent);
					}

				}
			});
			// Wraps around: with three ads the index goes 0, 1, 2, 0; with none it stays 0.
			if (randomNo + 1 < Stratscreen.addList.size()) {
				randomNo++;
			} else {
				randomNo = 0;
			}
		};

	};

}
