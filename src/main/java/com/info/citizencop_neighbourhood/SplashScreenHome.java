/*
 * Shows the chosen town or city's logo on a splash screen, then opens NeighbourhoodHomeActivity
 * after a delay. onCreate reads the stored town/city id into the shared
 * CommonUtilities.TOWNCITY_ID and looks up its logo file name through TownCityAccessFunction. With
 * no name, the bundled logo is shown. Otherwise a non-empty cached file in external storage is
 * used, or, when online, DownloadImage fetches the logo, saves a copy into that cache directory
 * and displays it. Navigation goes through splashHandler's message 0, sent with a 3000 ms delay on
 * most paths and 2000 ms after a download.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.info.comman.ScalableImageView;
import com.info.dbHandl.TownCityAccessFunction;
import com.info.dto.TownCityDto;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SplashScreenHome extends DashBoard {

	Dialog progDailog;
	TownCityDto dtoTowncity;
	TownCityAccessFunction towncityAccessFunction;
	String towncityImgName = "";
	ScalableImageView imagCompanyLogo;
	Bitmap logoBitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen_home);

		imagCompanyLogo = (ScalableImageView) findViewById(R.id.logo);

		dtoTowncity = new TownCityDto();

		SharedPreferences loginPrefs = getSharedPreferences("logindata", MODE_APPEND);
		// Stored in a shared static that other screens read, such as the event request's town/city
		// id. Defaults to "0".
		CommonUtilities.TOWNCITY_ID = loginPrefs.getString("towncityid", "0");

		loginPrefs.getString("towncityid", "0");

		towncityAccessFunction = new TownCityAccessFunction(getApplicationContext());
		dtoTowncity = towncityAccessFunction
				.getAllTownDtoData(CommonUtilities.TOWNCITY_ID);
		towncityImgName = dtoTowncity.getTownCityLogo();
	
		
		Log.e("=-==========","====scren=home==logo name=="+towncityImgName);

	
		// Without a logo name, the bundled default logo is shown and home opens after 3000 ms.
		if (CommanFunction.checkString(towncityImgName, "").equalsIgnoreCase("")) {
			imagCompanyLogo.setImageResource(R.drawable.citizencop_finallogo);
			imagCompanyLogo.setVisibility(View.VISIBLE);
			splashHandler.sendEmptyMessageDelayed(0, 3000);
			
        } else {

			CommanFunction.getFileLocation(this,CommanFunction.directoryName);
			CommanFunction.getFileLocationCompanyLogo(this,CommanFunction.subDirectoryName);

			// Cache directory for logos. The file inside it is named after the logo name, and
			// downloadFile writes to the same place.
			File dir = new File(Environment.getExternalStorageDirectory() + "/" + CommanFunction.directoryName +"/"+ CommanFunction.subDirectoryName);
			Log.e("before profile dialog call","before profile dialog call*********");
			if (dir.exists()) {
				if (dir.isDirectory()) {
					final File file = new File(dir, towncityImgName);
					if (file.exists()) {
						// A zero-length file counts as missing, so it is downloaded again when a
						// network is available.
						if(file.length()>0){
						    Log.e("file exists K if me", "file exists K if me 1** sdcard");
						    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					         imagCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
							 imagCompanyLogo.setImageBitmap(myBitmap);
							 imagCompanyLogo.setVisibility(View.VISIBLE);
							 splashHandler.sendEmptyMessageDelayed(0, 3000);
								 
						}else{
						  // Without a network a toast is shown and home follows without the logo.
						  if(!haveInternet(getApplicationContext())){
							  Toast.makeText(this, "Internet Connection Required Download Your Profile Image", 4000).show();
							  splashHandler.sendEmptyMessageDelayed(0, 3000);
						  }else{
							  Log.e("file exists K if me", "file** ka else sdcard");
							
							  // On this path home is opened by the task's onPostExecute rather
							  // than here.
							  DownloadImage loadImage = new DownloadImage(SplashScreenHome.this);
							  loadImage.execute(towncityImgName);
								
						  }
						}
						
					} else {
						Log.e("file exists K else me", "file exists K else me**");
						if (!haveInternet(getApplicationContext())) {
							Toast.makeText(this,
									"Internet Connection Required",4000).show();
							splashHandler.sendEmptyMessageDelayed(0, 3000);
						} else {
							DownloadImage loadImage = new DownloadImage(SplashScreenHome.this);
							loadImage.execute(towncityImgName);
						}

					}

				}
			}

		}

	}

	class DownloadImage extends AsyncTask<String, String, String> {
		/**
		 * Checked in onPostExecute so the logo update and the delayed navigation are skipped once
		 * the activity is gone or finishing.
		 */
		private final WeakReference<SplashScreenHome> activityRef;
		public DownloadImage(SplashScreenHome activity) {
			activityRef = new WeakReference<SplashScreenHome>(activity);
		}
		@Override
		protected String doInBackground(String... f_url) {
	        try{
			Log.e("=============","=========="+f_url[0]);
			// Any failure is swallowed, leaving logoBitmap null; onPostExecute still moves on to
			// home.
			logoBitmap =downloadFile(CommonUtilities.IMAGEURL_TOWNCITY_LOGO +f_url[0]);

	        }catch(Exception e){}
			return null;
		}
		@Override
		protected void onPreExecute() {
			String downloading = getResources().getString(R.string.loading);
			String pleasewait = getResources().getString(R.string.please_wait);
			progDailog = ProgressDialog.show(SplashScreenHome.this, downloading, pleasewait, true);
			progDailog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progDailog.dismiss();
				progDailog = null;
			} catch (Exception e) {
			}
			
			// logoBitmap stays null when the download failed. setImageBitmap(null) then leaves the
			// view without an image, but home still opens after 2000 ms.
			if (activityRef.get() != null && !activityRef.get().isFinishing()) {
			Log.e("=========","==on post=====profile image");
			imagCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imagCompanyLogo.setVisibility(View.VISIBLE);
			imagCompanyLogo.post(new Runnable(){
		         @Override
		         public void run() {
		             imagCompanyLogo.setImageBitmap(logoBitmap);
		        }
		   });
			splashHandler.sendEmptyMessageDelayed(0, 2000);
			}
			
				
		}

	}
	
	/**
	 * Message 0 starts the home screen and finishes the splash, so Back does not return to it.
	 * Every delayed send in this class uses 0.
	 */
	Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Intent intent = new Intent(SplashScreenHome.this,NeighbourhoodHomeActivity.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;

			}
		}
	};

	/**
	 * True only when an active network exists and reports itself connected. False when there is no
	 * active network.
	 */
	public static boolean haveInternet(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// Decodes the image and also saves a copy of it to external storage.
	Bitmap downloadFile(String fileUrl) {
		// The URL is opened twice. The first connection is decoded into the returned bitmap. The
		// second stream copies the raw bytes in 1024-byte chunks into the cache file, so the saved
		// file holds the server's bytes, not a re-encoded image. An exception after decoding still
		// returns the decoded bitmap. An exception before it returns null.
		URL myFileUrl = null;
		Bitmap bmImg = null;
		Log.e("========file======","========"+fileUrl);
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();

			bmImg = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();

			InputStream input = new BufferedInputStream(myFileUrl.openStream(),8192);

			String path = Environment.getExternalStorageDirectory().toString() + "/"+ CommanFunction.directoryName + "/" + CommanFunction.subDirectoryName;
			File file = new File(path, towncityImgName);
			OutputStream output = new FileOutputStream(file);
			byte data[] = new byte[1024];

			long total = 0;
			int count;

			while ((count = input.read(data)) != -1) {
				total += count;

				output.write(data, 0, count);
			}
			output.flush();
			// Close streams
			output.close();
			input.close();

		} catch (Exception e1) {
			e1.printStackTrace();

		}
		return bmImg;
	}

	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
		// The new size we want to scale to
		final int REQUIRED_SIZE = 50;

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		// Doubles scale while both halved sides stay at least 50. For example, 400x300 becomes
		// 200x150 (scale 2), then 100x75 (scale 4). It stops there because 75/2 = 37 < 50, so the
		// image is decoded at a quarter size.
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
	}

	/**
	 * Scales to the display width while keeping the aspect ratio. For example, on a
	 * 1080-pixel-wide display a 540x360 bitmap has a ratio of 1.5, so the new height is 720 and
	 * both axes scale by 2 to give 1080x720. Any exception returns null.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale) {

		Bitmap bb = null;
		try {
			Display display = getWindowManager().getDefaultDisplay();
			int newWidth = display.getWidth();
			float aspectRatio = bitmapToScale.getWidth()/ (float) bitmapToScale.getHeight();

			int newHeight = Math.round(newWidth / aspectRatio);
			if (bitmapToScale == null) {
				return null;
			}
			int width = bitmapToScale.getWidth();
			int height = bitmapToScale.getHeight();
			Log.e("=======width=====","width==="+width);
			Log.e("=======height=====","width==="+height);
			int scaledWidth = newWidth;
			int scaledHeight = newHeight;
			Matrix matrix = new Matrix();
			matrix.postScale((float) scaledWidth / width, (float) scaledHeight / height);

			bb = Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(),matrix, true);

		} catch (Exception e) {

		}
		return bb;
	}

}
