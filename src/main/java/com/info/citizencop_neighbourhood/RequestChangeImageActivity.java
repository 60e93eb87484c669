/*
 * Lets a logged-in member or staff user replace their profile picture by taking a photo or picking
 * one from the gallery, then uploading it. onCreate reads the login preferences and the local
 * member or staff record to learn any existing image file name. The camera and gallery paths both
 * store the picture under that name, or a newly created one, show a 100x100 preview and rewrite
 * the stored file at 300x300. Upload runs UploadImageASY; only when the record had no earlier
 * image name does it then run UpdateProfileImageAsyncTask, which calls the ChangeProfileImage SOAP
 * method and on success saves the name in the local table. profileImageName is the state that
 * links these steps.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.comman.ParameterUtil;
import com.info.dbHandl.MemberAccessFunction;
import com.info.dbHandl.StaffAccessFunction;
import com.info.dto.MemberDto;
import com.info.dto.StaffDto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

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

public class RequestChangeImageActivity extends DashBoard {
	ImageView imgProfile;
	Button btnSelectImage, btnUpload, btnChooseImage;
	ImageButton btnsetting;
	/**
	 * The two request codes let onActivityResult tell a camera result from a gallery result.
	 */
	public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
	public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
	/**
	 * File name the chosen picture is stored under; it stays empty until the camera or gallery
	 * path sets it, and upload is refused while it is empty.
	 */
	String profileImageName = "";
	/**
	 * Image name already held in the local member or staff record; an empty value means the user
	 * has no picture yet, which later decides whether the server record must also be updated.
	 */
	String profileImageNamefromDto = "";
	private final String NAMESPACE = "http://n.service.example/";
	private final String URL = "http://n.service.example/NeighbourhoodService.asmx?WSDL";
	private String SOAP_ACTION = "http://n.service.example/ChangeProfileImage";
	private String METHOD_NAME = "ChangeProfileImage";
	String imagenamesforsp = "";
	Uri imageUri;
	Bitmap bitmapFromG;
	String ImageNameBefore = "", ImageNameAfter = "";
	ProgressDialog pg;
	Dialog helpDialog;
	TextView txtAttachmentMessage;
	TextView txtName, txtInstitute, txtDesignation;
	MemberDto memeberdto;
	StaffDto staffdto;
	String imeiNo;
	NodeList nodes;
	Document doc;
	MemberAccessFunction memeberaccessFunction = null;
	StaffAccessFunction staffaccessFunction = null;
	String university_aliasname_sustring = "";
	String roleName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_request_change_image);
		TimerMethod();
		imgProfile = (ImageView) findViewById(R.id.imgView);
		btnSelectImage = (Button) findViewById(R.id.btnSelectImage);
		btnUpload = (Button) findViewById(R.id.btnUpload);

		btnSelectImage.setOnClickListener(new OnButtonClick());
		btnsetting = (ImageButton) findViewById(R.id.btnsettings);
		btnsetting.setVisibility(View.GONE);
		btnUpload.setOnClickListener(new OnButtonClick());

		memeberaccessFunction = new MemberAccessFunction(
				getApplicationContext());
		staffaccessFunction = new StaffAccessFunction(getApplicationContext());
		// Missing keys fall back to the string "0", so a user with no saved login gets role "0"
		// and is handled as staff below.
		SharedPreferences sf = getSharedPreferences("logindata", MODE_APPEND);
		CommonUtilities.TOWNCITY_ID = sf.getString("towncityid", "0");
		String TownCityId = sf.getString("towncityid", "0");
		CommonUtilities.USER_ID = sf.getString("userid", "0");
		roleName = sf.getString("rolename", "0");
		CommonUtilities.ROLE_NAME = sf.getString("rolename", "0");
		memeberdto = new MemberDto();
		staffdto = new StaffDto();
		// The comparison ignores case, and every role other than Member takes the staff branch.
		if (roleName.equalsIgnoreCase("Member")) {
			memeberdto = memeberaccessFunction.getAllMemberData();
			profileImageNamefromDto = memeberdto.getProfileImage();
		} else {
			staffdto = staffaccessFunction.getAllStaffData();
			profileImageNamefromDto = staffdto.getProfileImage();
		}
	}

	/**
	 * Compares constant states so that an ImageView still showing the no_avat placeholder counts
	 * as having no chosen image, which blocks upload.
	 */
	public boolean checkDrawable() {
		return imgProfile.getDrawable().getConstantState() == getResources()
				.getDrawable(R.drawable.no_avat).getConstantState();
	}

	/**
	 * The custom dialog's Yes button starts the camera and its No button opens the gallery; either
	 * button dismisses the dialog whether or not the storage check passed.
	 */
	private void ShowHelpDailog(String title) {
		helpDialog = new Dialog(this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.custom_dialog);

		helpDialog.show();
		Button btnCamera = (Button) helpDialog.findViewById(R.id.btnYes);
		Button btnGallery = (Button) helpDialog.findViewById(R.id.btnNo);
		TextView txtTitle = (TextView) helpDialog.findViewById(R.id.txtTitle);
		txtTitle.setText(title);
		TextView txtDialogMsg = (TextView) helpDialog
				.findViewById(R.id.txtDialogMsg);
		txtDialogMsg.setText("Choose Any One:");

		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommanFunction.isSdPresent()) {
					TacPicture();
				} else {
					Toast.makeText(RequestChangeImageActivity.this,
							"SdCard Not Present", Toast.LENGTH_LONG).show();
				}
				helpDialog.dismiss();

			}
		});
		btnGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommanFunction.isSdPresent()) {
					pickImage();
				} else {
					Toast.makeText(RequestChangeImageActivity.this,
							"SdCard Not Present", Toast.LENGTH_LONG).show();
				}
				helpDialog.dismiss();
			}
		});

	}

	public void TacPicture() {
		Log.e("in tac pic", "in tac pic");
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// Reusing the stored name means a new photo overwrites the same file; a fresh name is
		// created only when CommanFunction.checkString gives back an empty string.
		profileImageName =  profileImageNamefromDto;
		Log.e("=========", "====camera img name= camera====" + profileImageName);
		if (CommanFunction.checkString(profileImageName, "").equals("")) {
			Log.e("cretate profile image name", "cretate profile image name");
			profileImageName = CommanFunction.CreateImageName();
		}
		File f = CommanFunction.getFileLocation(RequestChangeImageActivity.this, profileImageName);
		// When no file location is available the camera cannot be given an output path, so the
		// user is sent to the gallery path instead.
		if (f != null) {
			Uri imageUri = Uri.fromFile(f);
			// EXTRA_OUTPUT makes the camera write the full picture to this file, which is why the
			// camera result is later read from the file rather than from the returned intent.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			cameraIntent.putExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT,
					Integer.toString(1048576));
			startActivityForResult(cameraIntent, REQUEST_Camera_ACTIVITY_CODE);
		} else {
			Toast.makeText(getApplicationContext(),
					"Please select your profile photo from gallery rather than Camera",
					Toast.LENGTH_LONG).show();
		}

	}

	public void pickImage() {

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_Gallery_ACTIVITY_CODE);

	}

	/**
	 * Decodes in two passes: the first reads only the bounds, the second decodes with a
	 * power-of-two sample size. The loop halves both sides while each half stays at least 90; for
	 * a 1200x800 image it goes to 600x400, 300x200 and 150x100, then stops because 75 is below 90,
	 * giving scale 8. Any exception leaves the result null.
	 */
	private Bitmap decodeUriSmall(Uri selectedImage) throws FileNotFoundException {
		Bitmap bitmap = null;
		try {

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

			// The new size we want to scale to
			final int REQUIRED_SIZE = 90;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Same two-pass decode as decodeUriSmall but with a floor of 300; a 1200x800 image halves once
	 * to 600x400 and then stops because 200 is below 300, so it decodes with scale 2.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
		Bitmap bitmap = null;
		try {

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

			// The new size we want to scale to
			final int REQUIRED_SIZE = 300;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Scales width and height by separate factors, so the aspect ratio is not kept: a 150x100
	 * bitmap to 100x100 uses factors 0.667 and 1.0. A null input gives null.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
		if (bitmapToScale == null)
			return null;
		// Get the original image's width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();

		// Create a matrix for the scaling and add the scaling data
		Matrix matrix = new Matrix();
		matrix.postScale(newWidth / width, newHeight / height);

		// Create a new scaled bitmap
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(),
				bitmapToScale.getHeight(), matrix, true);
		return scaledBitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Results that are not RESULT_OK are ignored, leaving profileImageName as the camera
			// path set it.
			if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
				if (resultCode == RESULT_OK) {
					try {
						Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
						Log.e("image name after taken camera===", profileImageName);
						File f1 = CommanFunction.getFileLocation(RequestChangeImageActivity.this, profileImageName);
						// The photo is read back from the file the camera wrote, sampled down and
						// then stretched to a 100x100 preview.
						Bitmap capturedFromCamera = decodeUriSmall(Uri.fromFile(f1));
						Bitmap sclBitmap = scaleBitmap(capturedFromCamera, 100, 100);
						imgProfile.setImageBitmap(sclBitmap);
						imgProfile.setVisibility(View.VISIBLE);
						txtAttachmentMessage.setText("Picture Taken");
						txtAttachmentMessage.setVisibility(View.GONE);
					} catch (Exception e) {
					}
					// Kept in its own try so the stored file is still rewritten even when building
					// the preview throws.
					try {
						getfile(profileImageName);
					} catch (Exception e) {
					}

				}
			} else if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
				try {
					if (resultCode == RESULT_OK) {
						Toast.makeText(this, "Picture is  taken from gallery", Toast.LENGTH_SHORT).show();

						// The gallery returns a content URI; saving the decoded bitmap under
						// profileImageName puts it at the same file location the camera path uses,
						// so upload reads both cases the same way.
						imageUri = data.getData();
						try {
							profileImageName = profileImageNamefromDto;
							bitmapFromG = decodeUri(imageUri);
							Log.e("image name after taken in gallery=====galaarr>", "*****" + profileImageName);
							if (CommanFunction.checkString(profileImageName, "").equals("")) {
								Log.e("cretate profile image name",
										"cretate profile image name");
								profileImageName = CommanFunction.CreateImageName();
							}
							CommanFunction.saveBitmap(bitmapFromG, getApplicationContext(), profileImageName);
							File f = CommanFunction.getFileLocation(RequestChangeImageActivity.this, profileImageName);
							Bitmap capturedFromGallery = decodeUriSmall(Uri.fromFile(f));
							Bitmap sclBitmap = scaleBitmap(capturedFromGallery, 100, 100);
							imgProfile.setImageBitmap(sclBitmap);
							imgProfile.setVisibility(View.VISIBLE);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// Rewrites the saved gallery copy at 300x300, as the camera path does.
						getfile(profileImageName);
					}
				} catch (Exception e) {
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes the stored file at full size, stretches it to exactly 300x300 whatever its aspect,
	 * deletes the file and saves the scaled bitmap under the same name. Nothing happens when the
	 * file does not exist, and any exception is swallowed.
	 */
	public void getfile(String fileName) {
		Bitmap output;
		try {
			File imagefile = CommanFunction.getFileLocation(getApplicationContext(), fileName);
			if (imagefile.exists()) {

				output = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
				output = Bitmap.createScaledBitmap(output, 300, 300, true);
				imagefile.delete();

				CommanFunction.saveBitmap(output, getApplicationContext(), fileName);
			}
		} catch (Exception e) {
		}
	}

	public void btnBackClick(View v) {
		finish();
	}

	/**
	 * Takes the user id as its only parameter and runs the SOAP call off the UI thread behind a
	 * non-cancelable progress dialog shared through the pg field.
	 */
	public class UpdateProfileImageAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg = new ProgressDialog(RequestChangeImageActivity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
		}

		@Override
		protected String doInBackground(String... param) {
			return checkLoginDetailFromServer(param[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pg != null) {
				try {
					pg.dismiss();
				} catch (Exception ex) {
				}
			}
			Log.e("login resp from server", result);
			// checkLoginDetailFromServer returns "fail" when the call throws, so a network error
			// takes this branch; any response text containing "fail" is treated the same way.
			if (!result.toString().trim().contains("fail")) {
				parseLoginResponse(result);
			} else {
				Toast.makeText(RequestChangeImageActivity.this,
						"Please try again later!", 1000).show();
				finish();
			}
		}
	}

	/**
	 * One listener serves both buttons, told apart by view id.
	 */
	public class OnButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int action = v.getId();
			switch (action) {
			case R.id.btnSelectImage:
				ShowHelpDailog("Select Passport Size Image");
				break;
			case R.id.btnUpload:
				// Upload needs both a stored file name and a preview that is no longer the
				// placeholder.
				if (profileImageName.equalsIgnoreCase("")
						|| checkDrawable()) {
					Log.e("else me", "else me");
					Toast.makeText(RequestChangeImageActivity.this,
							"Choose Image Before Upload", 1000).show();
				} else {
					Log.e("imagename",profileImageName+"");
					UploadImageASY uploadImageASY = new UploadImageASY();
					uploadImageASY.execute("");

				}

			default:
				break;
			}
		}
	}

	/**
	 * Runs uploadImage off the UI thread and decides from its response whether the server profile
	 * record must also be changed.
	 */
	class UploadImageASY extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pg = new ProgressDialog(RequestChangeImageActivity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return uploadImage(CommonUtilities.IMAGEURL_UPLOAD_PROFILE_IMAGE,
					profileImageName);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				pg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Here the whole response must equal "ok", ignoring case, while uploadImage only
			// checks that it contains "ok".
			if (result.equalsIgnoreCase("ok")) {
				// With an existing name the new file replaces the old one under the same name, so
				// uploading is enough; only a first-time image needs the server record set through
				// ChangeProfileImage.
				if (CommanFunction.checkString(profileImageNamefromDto, "").equals("")) {
					Log.e("cretate profile image name",
							"cretate profile image name");
					new UpdateProfileImageAsyncTask().execute(CommonUtilities.USER_ID);
				} else {
					Toast.makeText(RequestChangeImageActivity.this,
							"Image Uploaded Successfully!", 1000).show();
					finish();
				}
				
			} else {
				Toast.makeText(RequestChangeImageActivity.this,
						"Please Try Again !", 1000).show();

			}
		}
	}

	/**
	 * An empty name returns "" at once. The location is built from the whole name, the name is
	 * split on commas, and the response from the upload done for the first token is returned.
	 */
	public String uploadImage(String url, String imagename) {
		Log.e("UPLOAD IMAGE ME", "UPLOAD IMAGE ME=====" + imagename);
		if (!"".equalsIgnoreCase(imagename)) {
			File f1 = CommanFunction.getFileLocation(getApplicationContext(),
					imagename);
			StringTokenizer str = new StringTokenizer(imagename, ",");
			while (str.hasMoreTokens()) {
				String ImageName1 = str.nextToken();
				String responsedata = UploadFileFunction
						.uploaImageLargeFile(f1.toString());
				Log.e("server resp for image@@2============", responsedata);
				if (responsedata.toLowerCase().contains("ok")) {
					Log.e("server resp for image name===========", imagename);
					// The path joins the file location and the token with a slash, and
					// deleteOnExit only marks it for removal when the VM exits.
					File file = new File(f1.toString() + "/" + ImageName1);
					file.deleteOnExit();
					Log.e("image added", "image added");
				}
				return responsedata;
			}

		}
		return "";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Sends the user id and profileImageName as parameters of a SOAP 1.1 request. Only IOException
	 * and XmlPullParserException are caught, and either leaves the "fail" default as the result.
	 */
	public String checkLoginDetailFromServer(String userid) {
		String res = "fail";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo Userid = new PropertyInfo();
		Userid.setName(ParameterUtil.UserId);
		Userid.setValue(userid);
		request.addProperty(Userid);
		PropertyInfo pname = new PropertyInfo();
		pname.setName(ParameterUtil.ProfileImage);
		pname.setValue(profileImageName);
		request.addProperty(pname);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// The dotNet flag makes ksoap2 encode the request the way ASMX services expect.
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
			Log.e("Response", "IN TRY");
			// The response is cast to SoapPrimitive, so the method expects a single value, here
			// JSON text, rather than a complex object.
			SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
			res = response.toString();
			Log.e("Response", res + "");
		} catch (IOException e) {
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());
		}
		return res;
	}

	/**
	 * Expects JSON with a "Result" field; "True" combined with "ChangeProfile" equal to "ok"
	 * stores profileImageName in the local member or staff table and closes the screen. When
	 * Result is true but ChangeProfile is anything else, nothing is shown and the screen stays
	 * open.
	 */
	public void parseLoginResponse(String resp1) {
		try {
			JSONObject jObject = new JSONObject(resp1);
			String keystatus = jObject.getString("Result");
			Log.e("==========", "=======result******" + keystatus);
			if (keystatus.equalsIgnoreCase("True")) {
				if (jObject.getString("ChangeProfile").equalsIgnoreCase("ok")) {
					if (roleName.equalsIgnoreCase("Member")) {
						// Integer.valueOf throws on a non-numeric USER_ID; the general catch below
						// only logs it, so the screen stays open without a message.
						memeberaccessFunction.updateMemberProfileImage(
								Integer.valueOf(CommonUtilities.USER_ID),
								profileImageName);
						Toast.makeText(RequestChangeImageActivity.this,
								"Image Uploaded Successfully!", 1000).show();
						finish();
					} else {
						staffaccessFunction.updateStaffProfileImage(
								Integer.valueOf(CommonUtilities.USER_ID),
								profileImageName);
						Toast.makeText(RequestChangeImageActivity.this,
								"Image Uploaded Successfully!", 1000).show();
						finish();
					}

				}
			} else {
				Toast.makeText(RequestChangeImageActivity.this,
						"Please Try Again !", 1000).show();
				finish();
			}

		} catch (JSONException ex) {
			Log.e("exception in parse login", ex.toString());
		} catch (Exception ex) {
			Log.e("Exception", ex.toString());
		}
	}

}
