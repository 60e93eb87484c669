/*
 * Shows one news item or notice in full: its title, its HTML message in a WebView, and an optional
 * image downloaded in the background. The content comes from the "msg", "tit" and "img" extras.
 * The "where" extra decides what Back does: coming from the news list ("News"), the screen returns
 * RESULT_OK to its caller. Otherwise it opens LoginScreen or NeighbourhoodHomeActivity according
 * to the stored login status. Tapping the image opens ZoomImage with the full image address.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.info.comman.SharedPreference;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PuseDialogeActivity extends DashBoard{
	Button  btnBack;
	ImageButton btnsettings;
	ImageView imgNotice;
	WebView webText;
	TextView txtMsg,txtTitle;
	String msg = "";
	String tit = "";
	String img = "";
	String where = "";
	Dialog progDailog;
	Dialog dialog;
	ProgressBar progressBar;
	Bitmap bitmappp;
	String fromwhere = "";
	TextView txtCitizenCopHeading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_dialog_page);
		Initilize();
		TimerMethod();
		txtCitizenCopHeading = (TextView)findViewById(R.id.txtCitizenCopHeading);

		try {

			// With no extras at all, the exception is caught and msg, tit and img stay empty
			// strings. With extras present but a key missing, getString yields null for that key.
			msg = getIntent().getExtras().getString("msg");
			tit = getIntent().getExtras().getString("tit");
			img = getIntent().getExtras().getString("img");
		} catch (Exception e) {
			Log.e("error",msg);
		}
		imgNotice.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(PuseDialogeActivity.this, ZoomImage.class);
				Log.e("","img...inside intent.."+img);
				// ZoomImage receives the complete address, the IMAGEURL_NEWS base plus the image
				// name, not just the name.
				i.putExtra("img",CommonUtilities.IMAGEURL_NEWS + img);
				startActivity(i);
			}
		});
		
		Log.e("msg value",msg);
		
		try {
			// A missing "where" key gives null, which never equals "News", so Back takes the
			// login-based route. The heading is set to "News" whatever the value.
			fromwhere = getIntent().getExtras().getString("where");
			
			txtCitizenCopHeading.setText("News");
		} catch (Exception e) 
		{
			
		}

		// The message is rendered as HTML, and the transparent background lets the layout behind
		// show through.
		webText.loadData("<html><body>"+msg+"</html></body>","text/html; charset=utf-8", "utf-8");
		webText.setBackgroundColor(0x00000000);
		txtTitle.setText(tit);
		
		// The download is skipped when the image name is null or empty, or is the literal text
		// "null" or "(null)" in any letter case.
		if((img!=null && !img.equalsIgnoreCase("") && !img.toString().equalsIgnoreCase("null") && !img.toString().equalsIgnoreCase("(null)")))
		{
			try{
				DownloadImage image=new DownloadImage();
				image.execute(img);
			}
			catch (Exception e) {
			
			}
		}
	}

	private void Initilize() {

		webText = (WebView)findViewById(R.id.txtMsg);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		imgNotice=(ImageView)findViewById(R.id.imgNotice);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnsettings = (ImageButton)findViewById(R.id.btnsettings);
		btnsettings.setVisibility(View.INVISIBLE);
	}

	public void BtnClick(View view) {

	}

	public void btnBackClick(View v) {
		// Coming from the news list, the caller gets RESULT_OK and this screen just closes.
		// Otherwise the user goes to the login screen or the neighbourhood home, depending on the
		// stored flag.
		if ("News".equalsIgnoreCase(fromwhere)) 
		{
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else 
		{
			boolean login_status = SharedPreference.getLoginStatus(getApplicationContext(), "login_status");

			if (login_status == false) 
			{
				Intent i = new Intent(this,LoginScreen.class);
				startActivity(i);

			} else {
				Intent i = new Intent(this,NeighbourhoodHomeActivity.class);
				startActivity(i);
			 }

			finish();
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("News".equalsIgnoreCase(fromwhere)) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			} else {
				boolean login_status = SharedPreference.getLoginStatus(
						getApplicationContext(), "login_status");

				if (login_status == false) {
					Intent i = new Intent(this, LoginScreen.class);
					startActivity(i);

				} else {
					Intent i = new Intent(this, NeighbourhoodHomeActivity.class);
					startActivity(i);
				}

				finish();
			}
		}
		return true;
	}

	/**
	 * Downloads the notice image off the main thread into bitmappp and shows the progress bar
	 * while it runs.
	 */
	class DownloadImage extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			try {
				
				bitmappp =downloadFile(CommonUtilities.IMAGEURL_NEWS+params[0]);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressBar.setVisibility(View.GONE);
				imgNotice.setImageBitmap(bitmappp);

				webText.loadData("<html><body>"+msg+"</html></body>","text/html; charset=utf-8", "utf-8");
				webText.setBackgroundColor(0x00000000);
				txtTitle.setText(tit);
				// Clears the static Msg and Tit fields on NeighbourhoodHomeActivity once the image
				// is shown.
				NeighbourhoodHomeActivity.Msg="";
				NeighbourhoodHomeActivity.Tit="";
			} catch (Exception e) {
				Log.e("vatcj", "catch0000000");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null if the address is malformed or if the download or decoding fails, since every
	 * failure is caught here. In that case imgNotice is given a null bitmap.
	 */
	Bitmap  downloadFile(String fileUrl) {
		Log.e("vatcj", "URL"+fileUrl);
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

			bmImg = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmImg;
	}

}
