/*
 * Collects an incident report, then uploads it or saves it. One listener serves every button.
 * Camera and gallery results set imageName, video capture sets videoName, and the recorder dialog
 * sets audioName. submit checks the description and category, builds an ImageDto with date, time
 * and the last known location, and hands it to SendReport when online or to TrafficService when
 * offline. Categories come from the local table, and DownloadCategory fetches them over SOAP only
 * when that table is empty.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.dto.CategoryDto;
import com.info.dto.ImageDto;
import com.info.service.TrafficService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Report an incident: a category, a description, contact info and an optional photo (camera or
 * gallery), video and audio recording, sent with the last known location. Offline the report is
 * kept for UploadImgService.
 */
public class IWitnessActivity extends DashBoard {

	/**
	 * Request codes that tell onActivityResult which external app has returned.
	 */
	static final int REQUEST_CAMERA = 147, REQUEST_GALLERY = 148, REQUEST_VIDEO = 149;
	private final String NAMESPACE = "http://soap.example/";
	private final String URL = "http://soap.example/ComplaintService.asmx?WSDL";
	private String SOAP_ACTION = "http://soap.example/GetComplaintCategory";
	private String METHOD_NAME = "GetComplaintCategory";

	EditText edtDescription, edtContact;
	Button btnSubCategory;
	ImageView listImg;
	ArrayList<CategoryDto> categoryList = new ArrayList<CategoryDto>();
	/**
	 * The ...Before names hold the file a camera or video app was told to write. They become
	 * imageName or videoName only when that app returns RESULT_OK, so a cancelled capture keeps
	 * the earlier attachment. An empty string means no attachment.
	 */
	String categoryId = "", imageNameBefore = "", imageName = "", videoNameBefore = "", videoName = "", audioName = "";
	/**
	 * Non-null only while a recording runs. The Start handler uses it to ignore a second tap.
	 */
	MediaRecorder recorder;
	ProgressDialog progDailog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.i_witness);
		((TextView) findViewById(R.id.txttitle)).setText(getSharedPreferences("logindata", Context.MODE_APPEND)
				.getString("towncityalias", "0"));
		((TextView) findViewById(R.id.txtSubtitle)).setText(R.string.report_an_incidence_inner);
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		edtContact = (EditText) findViewById(R.id.edtContact);
		btnSubCategory = (Button) findViewById(R.id.btnSubCategory);
		listImg = (ImageView) findViewById(R.id.listImg);
		OnButtonClick onButtonClick = new OnButtonClick();
		for (int id : new int[] { R.id.btnSubCategory, R.id.btnCapture, R.id.btnGallery, R.id.btnVedio, R.id.btnRecord,
				R.id.btnSubmit }) {
			findViewById(id).setOnClickListener(onButtonClick);
		}
		TimerMethod();
	}

	public void btnBackClick(View view) {
		finish();
	}

	class OnButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The checks are separate ifs, and each view id matches at most one of them.
			if (v.getId() == R.id.btnSubCategory) {
				// The local table is tried first, and the network is used only when it is empty.
				categoryList = new ChangeCityStateFunction(IWitnessActivity.this).getAllcategoryByCompany();
				if (categoryList.size() > 0) {
					showCategoryDialog();
				} else if (haveInternet(getApplicationContext())) {
					new DownloadCategory().execute("");
				} else {
					Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
				}
			}
			if (v.getId() == R.id.btnCapture) {
				// The name is fixed before the camera starts, so onActivityResult knows which file
				// the photo was written to.
				imageNameBefore = CommanFunction.CreateImageName();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(CommanFunction.getFileLocation(IWitnessActivity.this, imageNameBefore)));
				startActivityForResult(intent, REQUEST_CAMERA);
			}
			if (v.getId() == R.id.btnGallery) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						REQUEST_GALLERY);
			}
			if (v.getId() == R.id.btnVedio) {
				// Named from the current time in milliseconds, like the audio file.
				videoNameBefore = "VID_" + System.currentTimeMillis() + ".mp4";
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(CommanFunction.getFileLocation(IWitnessActivity.this, videoNameBefore)));
				startActivityForResult(intent, REQUEST_VIDEO);
			}
			if (v.getId() == R.id.btnRecord) {
				showRecordDialog();
			}
			if (v.getId() == R.id.btnSubmit) {
				submit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes nothing, and earlier attachments stay.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			imageName = imageNameBefore;
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			// The picked picture is copied into the app's folder, where the upload reads it.
			String name = CommanFunction.CreateImageName();
			// The copy runs in 4 KB chunks. On any error it is logged and imageName keeps its
			// earlier value.
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(CommanFunction.getFileLocation(this, name));
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
				out.close();
				// Set only after the whole copy has succeeded.
				imageName = name;
			} catch (Exception e) {
				Log.e("gallery", e.toString());
			}
		} else if (requestCode == REQUEST_VIDEO) {
			videoName = videoNameBefore;
			Toast.makeText(this, "Video is taken", Toast.LENGTH_SHORT).show();
		}
		// The preview is refreshed after a photo from either source, and a video result leaves it
		// alone. When a gallery copy fails, the earlier picture, if any, is shown again.
		if (requestCode != REQUEST_VIDEO && !imageName.equals("")) {
			listImg.setImageBitmap(thumbnail(this, imageName));
			listImg.setVisibility(View.VISIBLE);
		}
	}

	/** A reduced picture of the file of that name in the app's folder, or null. */
	static Bitmap thumbnail(Context context, String name) {
		// A null name maps to the folder itself, which isFile rejects.
		File file = CommanFunction.getFileLocation(context, name == null ? "" : name);
		if (file == null || !file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 keeps every fourth pixel in each direction. A 2000x1500 photo loads
		// as 500x375, about a sixteenth of the memory.
		options.inSampleSize = 4;
		return BitmapFactory.decodeFile(file.toString(), options);
	}

	private void showCategoryDialog() {
		final Dialog spinnerDialog = new Dialog(this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.spinercustom);
		((TextView) spinnerDialog.findViewById(R.id.txtdialogtitle)).setText(R.string.str_category);
		ArrayList<String> names = new ArrayList<String>();
		for (CategoryDto dto : categoryList) {
			names.add(dto.getCategoryName());
		}
		ListView spinnerListview = (ListView) spinnerDialog.findViewById(R.id.spinneritemlist);
		spinnerListview.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style, names));
		spinnerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes both names and categoryList, which were built in the same
				// order.
				categoryId = String.valueOf(categoryList.get(position).getCategoryId());
				btnSubCategory.setText(categoryList.get(position).getCategoryName());
				spinnerDialog.dismiss();
			}
		});
		spinnerDialog.show();
	}

	/** Start records to a new file in the app's folder; Stop keeps it and closes. */
	private void showRecordDialog() {
		final Dialog recordDialog = new Dialog(this);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.setContentView(R.layout.audiorecord);
		recordDialog.setCancelable(false);
		// The name is fixed when the dialog opens, so each dialog records to at most one file.
		final String name = "AUD_" + System.currentTimeMillis() + ".3gp";
		final TextView txtMessage = (TextView) recordDialog.findViewById(R.id.txtMessage2);
		recordDialog.findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (recorder != null) {
					return;
				}
				recorder = new MediaRecorder();
				try {
					// MediaRecorder needs this order: source, format, encoder, output file,
					// prepare, start. Setting them out of order throws IllegalStateException.
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					recorder.setOutputFile(CommanFunction.getFileLocation(IWitnessActivity.this, name).toString());
					recorder.prepare();
					recorder.start();
					txtMessage.setText(R.string.stop_recording);
				} catch (Exception e) {
					Log.e("recorder", e.toString());
					// On failure the recorder is released and cleared so Start can be tried again.
					recorder.release();
					recorder = null;
				}
			}
		});
		recordDialog.findViewById(R.id.btnStop).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (recorder != null) {
					try {
						// stop throws a RuntimeException when nothing valid was recorded, for
						// example when Stop is pressed right after Start. audioName is then left
						// unchanged.
						recorder.stop();
						audioName = name;
						Toast.makeText(IWitnessActivity.this, "Audio is recorded", Toast.LENGTH_SHORT).show();
					} catch (RuntimeException e) {
						Log.e("recorder", e.toString());
					}
					// The recorder is released whether or not stop succeeded.
					recorder.release();
					recorder = null;
				}
				// The dialog cannot be cancelled, so Stop is its only exit, and it closes the
				// dialog even when nothing was recorded.
				recordDialog.dismiss();
			}
		});
		recordDialog.show();
	}

	private void submit() {
		String description = edtDescription.getText().toString().trim();
		if (description.equals("")) {
			CommanFunction.AboutBox(getResources().getString(R.string.enter_discription), this);
			return;
		}
		if (categoryId.equals("")) {
			CommanFunction.AboutBox("Please Select Category", this);
			return;
		}
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A cached GPS fix is preferred, with the network fix second. These are last known fixes
		// and may be old. With neither, 0.0 and 0.0 are sent.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		Date now = new Date();
		ImageDto dto = new ImageDto();
		dto.setDescription(description);
		dto.setContactInfo(edtContact.getText().toString().trim());
		dto.setCateID(categoryId);
		dto.setImageName(imageName);
		dto.setVedioName(videoName);
		dto.setAudioPath(audioName);
		// The date is MM/dd/yyyy and the time is 12-hour with AM/PM, both in the device's default
		// locale.
		dto.setCorpDate(new SimpleDateFormat("MM/dd/yyyy").format(now));
		dto.setCorpTime(new SimpleDateFormat("hh:mm a").format(now));
		dto.setLat(location == null ? "0.0" : String.valueOf(location.getLatitude()));
		dto.setLongi(location == null ? "0.0" : String.valueOf(location.getLongitude()));
		dto.setUserId(CommonUtilities.USER_ID);
		dto.setTownCityId(CommonUtilities.TOWNCITY_ID);
		if (haveInternet(getApplicationContext())) {
			new SendReport().execute(dto);
		} else {
			// Offline, the report is stored locally and the screen closes at once.
			new TrafficService(this).Add(dto);
			Toast.makeText(getApplicationContext(),
					"No internet connection: your report is saved and will be sent later.", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	class SendReport extends AsyncTask<ImageDto, String, String> {
		ImageDto dto;

		@Override
		protected void onPreExecute() {
			progDailog = ProgressDialog.show(IWitnessActivity.this, getResources().getString(R.string.please_wait),
					getResources().getString(R.string.loading));
		}

		@Override
		protected String doInBackground(ImageDto... params) {
			// Kept in a field so that onPostExecute can attach the complaint id.
			dto = params[0];
			return UploadImgService.sendReport(getApplicationContext(), dto);
		}

		@Override
		protected void onPostExecute(String complaintId) {
			progDailog.dismiss();
			// The text "fail" marks a failed upload. Any other result is taken as the complaint
			// id.
			if (complaintId.equals("fail")) {
				Toast.makeText(IWitnessActivity.this, "Problem in upload record Try later!", Toast.LENGTH_LONG).show();
				return;
			}
			dto.setComplaintid(complaintId);
			// The sent report is stored with its id. The dialog's OK button closes the screen.
			new TrafficService(getApplicationContext()).AddComplaint(dto);
			CommanFunction.AboutBoxWithFinishActivity("Your complaint has been submitted successfully! Complaint No: "
					+ complaintId, IWitnessActivity.this);
		}
	}

	/** Downloads the report categories into the category table, then opens the picker. */
	class DownloadCategory extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progDailog = ProgressDialog.show(IWitnessActivity.this, getResources().getString(R.string.please_wait),
					getResources().getString(R.string.loading));
		}

		@Override
		protected String doInBackground(String... params) {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 write the request in the form that ASMX web services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			try {
				new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
				// The SOAP reply is a string holding a JSON array of categories.
				JSONArray categories = new JSONArray(envelope.getResponse().toString());
				ChangeCityStateFunction function = new ChangeCityStateFunction(getApplicationContext());
				// The old rows are deleted only after the call and the parse succeed, so a failed
				// call or parse keeps the earlier categories.
				function.deleteAllCategory();
				function.addcategory(categories);
			} catch (Exception e) {
				Log.e("DownloadCategory", e.toString());
			}
			// The result is unused, because onPostExecute rereads the table instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progDailog.dismiss();
			// An empty table after the download covers both a failed call and a server that sent
			// no categories.
			categoryList = new ChangeCityStateFunction(getApplicationContext()).getAllcategoryByCompany();
			if (categoryList.size() > 0) {
				showCategoryDialog();
			} else {
				Toast.makeText(getApplicationContext(), "Network connection error please try again later!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
