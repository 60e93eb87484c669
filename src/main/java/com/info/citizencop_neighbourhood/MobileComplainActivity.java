/*
 * Collects a lost or stolen article report on one form and hands the filled data to
 * ShowArticleDetailActivity. Article types are fetched by a SOAP call in DownloadArticle the first
 * time the type button is tapped. The JSON reply fills articleList and the matching name list
 * articleType, whose positions must stay aligned because list-dialog picks index both. Submit
 * reads the widgets into string fields, checks them in a fixed order and copies them into dto and
 * selectedDto before starting the next screen. A camera capture writes to a generated file name
 * that survives recreation through the saved instance state.
 */
package com.info.citizencop_neighbourhood;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.info.comman.SharedPreference;
import com.info.dbHandl.TownCityAccessFunction;
import com.info.dto.ArticleTypeDataWrapper;
import com.info.dto.ArticleTypeDto;
import com.info.dto.ImgDto;
import com.info.dto.MobileComplaintDto;
import com.info.dto.SelectedArticleDto;
import com.info.dto.TownCityDto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers such as haveInternet, eMailValidation, TimerMethod and hideFooter are called unqualified
 * and are not declared here, so they come from DashBoard or its parents. All form state lives in
 * fields of one instance, which the dialogs, listeners and background tasks read and overwrite.
 */
public class MobileComplainActivity extends DashBoard {

	Button btnarticletype, btnDate, btnTime, btnUploadImage, btnSubmit,
			btnCancel, btnSav, btnCancl;
	TextView txtArticleLable, txtmessage, txtOtherLable, txtArticleNo, txtName,
			txtFather, txtAddress, txtContact, txtEmail, txtDate, txtTime,
			txtCategory, txtLocation, txtarticlelable,txtarticlelableOther, txtTitle;
	/**
	 * Request code for the capture started in TacPicture; onActivityResult acts only on results
	 * carrying this value.
	 */
	public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
	public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
	String complaintNumber,articleName,strArticleNo,strFatherName,strOther;
	ArrayList<String> tempStoreImageName = new ArrayList<String>();
	ArrayList<ImgDto> listImg = new ArrayList<ImgDto>();
	/**
	 * articleType holds only display names, appended from articleList in
	 * DownloadArticle.onPostExecute, so index n in both lists is the same article.
	 */
	ArrayList<String> tempImagList = new ArrayList<String>(),articleType;
	// For Image
	String imagenamesforsp = "", ImageNameBefore = "", ImageNameAfter = "";

	String strIMEINo = "", strName = "", strEmailAddress = "",
			strContact = "", strDate = "", strTime = "", strCategory = "",
			strLocation = "", strCityId = "", strAddress = "",
			strComplaintNo = "", strComplaintFrom = "",strSimNo="";
	EditText edtAddress, edtContact, edtDate, edtIMEI, edtEmailID, edtLocation,
			edtName, edtTime,edtFatherName,edtArticleNo,edtOther,edtSimNo;
	RadioButton radLost, radTheft;

	ImageView imgBill;
	TableRow row, rowOtherItem;

	Document doc;
	NodeList nodes;
	int numberofaudit;

	TownCityDto towndto;
	TownCityAccessFunction towncityaccessFunction = null;
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	/**
	 * Date and time currently chosen on the form. mMonth is zero-based as in Calendar, so 0 is
	 * January. All of them start from the clock reading in initializeCurrentDate.
	 */
	private int mDate, mYear, mMonth, mHour, mMinute;

	private final String NAMESPACE = "http://n.complaints.example/";
	private final String URL = "http://n.complaints.example/ComplaintService.asmx?WSDL";
	private String SOAP_ACTION = "http://n.complaints.example/GetLostTheftArticleMaster";
	private String METHOD_NAME = "GetLostTheftArticleMaster";
	String message = "",IMEI_Number = "";
	/**
	 * Article types parsed from the service. While this list is empty, the type button downloads
	 * again instead of opening the picker.
	 */
	ArrayList<ArticleTypeDto> articleList;
	ProgressDialog pg;
	/**
	 * articleId is the type picked on the main form; articleIdAtDialog is the one picked inside
	 * the add-more dialog.
	 */
	int articleId,articleIdAtDialog;
	/**
	 * Shared by every dialog this activity builds. Each builder overwrites it, so a later dismiss
	 * acts on whichever dialog was created last.
	 */
	Dialog spinnerDialog;
	/**
	 * Filled by fillDto on submit and passed as intent extras; the same two objects are refilled
	 * on each submit rather than recreated.
	 */
	MobileComplaintDto dto = new MobileComplaintDto();
	SelectedArticleDto selectedDto = new SelectedArticleDto();
	Date date;
	TextView txtNameLable;
	ArrayList<SelectedArticleDto> listSelectedArticleDtos=new ArrayList<SelectedArticleDto>();

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.lost_mobile_complain);

		towncityaccessFunction = new TownCityAccessFunction(this);
		towndto = new TownCityDto();
		// Loads the town or city record for CommonUtilities.TOWNCITY_ID. Its name is used in the
		// header message built in initialize.
		towndto = towncityaccessFunction
				.getAllTownDtoData(CommonUtilities.TOWNCITY_ID);
		
		txtarticlelableOther=(TextView)findViewById(R.id.txtarticlelableOther);
		
		SharedPreferences districtPref = getSharedPreferences("logindata",
				Context.MODE_APPEND);
		// The title shows the stored alias, or the text 0 when none was saved.
		String towncityAliasName = districtPref.getString("towncityalias", "0");
		TextView txttitle = (TextView) findViewById(R.id.txttitle);
		txttitle.setText(towncityAliasName);
		TextView txtsubtitle = (TextView) findViewById(R.id.txtSubtitle);
		txtsubtitle
				.setText(getResources().getString(R.string.register_lost_complaint));

		row=(TableRow)findViewById(R.id.rowSimCard);
		
		edtSimNo=(EditText)findViewById(R.id.edtSimNo);
		
		articleType = new ArrayList<String>();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null, for example where no telephony identifier is available;
		// Build.SERIAL is then kept in IMEI_Number instead.
		IMEI_Number = telephonyManager.getDeviceId();
		
		if(IMEI_Number==null){
			IMEI_Number=Build.SERIAL;
			Log.e("Build.serial", IMEI_Number);
		}
		// Order matters. initialize binds edtDate and edtTime, initializeCurrentDate seeds the m
		// fields, and only then can updateDisplay format those fields into those widgets.
		initialize();
		initializeCurrentDate();
		updateDisplay();
		TimerMethod();
		
		// The terms dialog appears on every start until the user agrees once; the stored value 1
		// marks agreement.
		if (!SharedPreference.getSharedPrefer(
				getApplicationContext(), "terms_of_use").equals("1"))
			createAggreeDisgreeAlert();
	}

	public void createAggreeDisgreeAlert() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.terms_of_use_title));

		// setCancelable(false) forces a choice. Agree stores the flag and closes the dialog, while
		// Disagree finishes the activity.
		builder.setMessage(getResources().getString(R.string.terms_of_use))
				.setCancelable(false)
				.setPositiveButton("Agree",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {

								SharedPreference.setSharedPrefer(
										getApplicationContext(),
										"terms_of_use", "1");

								dialog.cancel();

							}
						});
		builder.setNegativeButton("Disagree",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						finish();
					}
				});
		builder.show();
	}

	public void btnBackClick(View v) {
		finish();
	}

	public void initialize() {
		SharedPreferences districtPref = getSharedPreferences("savecity",
				Context.MODE_APPEND);
		districtPref.getString("stateName", "state");
		districtPref.getString("cityName", "city");

		txtmessage = (TextView) findViewById(R.id.txtmessage);
		txtmessage.setText("Report any Lost Article/Document in "
				+ towndto.getTownCityName());
		txtNameLable = (TextView) findViewById(R.id.txtName);
		articleList = new ArrayList<ArticleTypeDto>();

		Button btnHelp = (Button) findViewById(R.id.btnhelpicon);
		
		btnHelp.setVisibility(View.INVISIBLE);

		edtEmailID = (EditText) findViewById(R.id.edtEmailID);
		radLost = (RadioButton) findViewById(R.id.radLost);
		btnarticletype = (Button) findViewById(R.id.btnarticletype);
		radTheft = (RadioButton) findViewById(R.id.radTheft);
		imgBill = (ImageView) findViewById(R.id.imgBill);
		edtContact = (EditText) findViewById(R.id.edtContact);
		edtDate = (EditText) findViewById(R.id.edtDate);

		txtarticlelable = (TextView) findViewById(R.id.txtarticlelable);
		edtIMEI = (EditText) findViewById(R.id.edtIMEINo);
		edtLocation = (EditText) findViewById(R.id.edtLocation);
		edtName = (EditText) findViewById(R.id.edtName);
		edtFatherName=(EditText)findViewById(R.id.edtFatherName);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtTime = (EditText) findViewById(R.id.edtTime);

		btnDate = (Button) findViewById(R.id.btnDate);
		btnTime = (Button) findViewById(R.id.btnTime);
		btnUploadImage = (Button) findViewById(R.id.btnUploadImage);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		// A separate OnButtonClick instance is attached to each of the six buttons, and every
		// instance dispatches on the clicked view's id.
		btnarticletype.setOnClickListener(new OnButtonClick());
		btnDate.setOnClickListener(new OnButtonClick());
		btnTime.setOnClickListener(new OnButtonClick());
		btnUploadImage.setOnClickListener(new OnButtonClick());
		btnSubmit.setOnClickListener(new OnButtonClick());
		btnCancel.setOnClickListener(new OnButtonClick());

		hideFooter();
	}

	/**
	 * Routes clicks by view id. The type button either opens the picker from the cached list or,
	 * when online with an empty list, starts DownloadArticle, which opens the picker itself once
	 * parsing succeeds.
	 */
	class OnButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.btnarticletype) {
				// A non-empty list means a download already succeeded in this instance, so no new
				// request is made.
				if (articleList.size() > 0) {
					ShowArticleDailog("Select Lost Article/Document");
				} else {
					
					boolean networkConnected= haveInternet(getApplicationContext());
					if(networkConnected)
					{
						DownloadArticle downloadArticle = new DownloadArticle();
						downloadArticle.execute("");
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!",Toast.LENGTH_LONG).show();
					}
					
				}
			}

			if (v.getId() == R.id.btnDate) {
				showDialog(DATE_DIALOG_ID);
			}
			if (v.getId() == R.id.btnTime) {
				showDialog(TIME_DIALOG_ID);
			}
			if (v.getId() == R.id.btnUploadImage) {
				TacPicture();
			}
			if (v.getId() == R.id.btnSubmit) {
				// Submit order matters. getFormData refreshes the string fields that
				// checkValidation tests, and fillDto copies them only after validation passes. On
				// failure, the text left in message by checkValidation is shown.
				getFormData();
				boolean valid = checkValidation();
				if (valid) {
					fillDto();
                    
					Log.e("address", strAddress);
					Log.e("imagename", ImageNameAfter);
					Log.e("category", strCategory);
					Log.e("complain from", strComplaintFrom);
					Log.e("contact", strContact);
					Log.e("father name", strFatherName);
					Log.e("imei", strIMEINo);
					Log.e("location", strLocation);
					Log.e("name", strName);
					Log.e("datetime", "datetime");
					Log.e("datetime", "datetime");
					
					Intent intent=new Intent(getApplicationContext(),ShowArticleDetailActivity.class);
					intent.putExtra("MobileComplaintDto", dto);
					// The whole article type list travels with the DTOs, wrapped so it fits into
					// the intent as one extra.
					intent.putExtra("ArticleTypeDataWrapper",new ArticleTypeDataWrapper(articleList));
					intent.putExtra("selectedDto", selectedDto);
					startActivity(intent);
					// finish only schedules the close, so the connectivity check below still runs
					// and can show its toast.
					finish();
					
					boolean networkConnected= haveInternet(getApplicationContext());
					if(!networkConnected)
					{
						Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!",Toast.LENGTH_LONG).show();
					}

				} else {
					CommanFunction.AboutBox(message, MobileComplainActivity.this);
				}
			}
			if (v.getId() == R.id.btnCancel) {
				finish();
			}

		}
	}

	/**
	 * Takes one Calendar reading for both groups of fields. The m fields are edited later by the
	 * pickers. The c fields are not reassigned afterwards and act as the upper bound for a picked
	 * date.
	 */
	public void initializeCurrentDate() {
		// Initialize it to current date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDate = c.get(Calendar.DAY_OF_MONTH);
		cYear = c.get(Calendar.YEAR);
		cMonth = c.get(Calendar.MONTH);
		cDate = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}
	private int cDate,cMonth,cYear;
	/**
	 * Stores the picked day in mDate, mMonth and mYear before any check. It then rebuilds the
	 * captured day and the picked day as Date objects; Date months are zero-based like the
	 * picker's, and its year is stored minus 1900, hence the offset. A picked day after the
	 * captured one shows a message and skips updateDisplay, so the text fields keep their previous
	 * text.
	 */
	private OnDateSetListener dateListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Log.e("cdate object", "test");
			mDate = dayOfMonth;
			mYear = year;
			mMonth = monthOfYear;
			
			Date cDateObj=new Date();
			cDateObj.setDate(cDate);
			cDateObj.setMonth(cMonth);
			cDateObj.setYear(cYear-1900);
			
			date=new Date();
			date.setDate(mDate);
			date.setMonth(mMonth);
			date.setYear(mYear-1900);
			
			Log.e("cdate object",cDateObj.toString());
			Log.e("mdate vala", date.toString());
			
			Log.e("mdate,mMonth,mYear", ""+mDate+","+mMonth+","+mYear);
			
			if(date.after(cDateObj))
			{
				CommanFunction.AboutBox("Date Must Be Less then Or Equal Current Date", MobileComplainActivity.this);
			}
			else
			{
				updateDisplay();
			}
		}
	};
    
	/**
	 * Only hour and minute change here; the shown text is rebuilt straight away.
	 */
	private OnTimeSetListener timeListener = new OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int min) {
			mHour = hourOfDay;
			mMinute = min;
			updateDisplay();
		}
	};

	// updates the date we display in the TextView
	private void updateDisplay() {

		// Builds the day from the m fields, and builds the time from now with hour and minute
		// replaced. For mHour 14 and mMinute 5, hh:mm a gives 02:05 PM. For mDate 7 and mMonth 2
		// the date starts 03/07, because MM prints the zero-based month plus one.
		Date d = new Date(mYear - 1900, mMonth, mDate);

		Date ctime = new Date();
		ctime.setHours(mHour);
		ctime.setMinutes(mMinute);

		SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
		strTime = df.format(ctime);

		SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
		strDate = sdf1.format(d);

		Log.e("Date", strDate);
		edtDate.setText(strDate);
		edtTime.setText(strTime);
	}

	/**
	 * Full-screen summary dialog filled from dto, so it shows current values only after fillDto
	 * has run. Its three buttons share the showDialogButtonClick handler.
	 */
	public void showDataInDialog() {

		spinnerDialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		spinnerDialog.setContentView(R.layout.show_complaint_data_in_dialog);

		spinnerDialog.show();
		spinnerDialog.setCancelable(true);
		spinnerDialog.setCanceledOnTouchOutside(true);

		txtArticleNo = (TextView) spinnerDialog.findViewById(R.id.txtArticleNo);
		txtName = (TextView) spinnerDialog.findViewById(R.id.txtName);
		txtFather = (TextView) spinnerDialog.findViewById(R.id.txtFatherName);
		txtAddress = (TextView) spinnerDialog.findViewById(R.id.txtAddress);
		txtContact = (TextView) spinnerDialog.findViewById(R.id.txtContact);
		txtEmail = (TextView) spinnerDialog.findViewById(R.id.txtEmailID);
		txtDate = (TextView) spinnerDialog.findViewById(R.id.txtDate);
		txtTime = (TextView) spinnerDialog.findViewById(R.id.txtTime);
		txtCategory = (TextView) spinnerDialog.findViewById(R.id.txtCategory);
		txtLocation = (TextView) spinnerDialog.findViewById(R.id.txtLocation);

		txtName.setText(dto.getName());
		txtFather.setText(dto.getName());
		txtAddress.setText(dto.getAddress());
		txtContact.setText(dto.getPhoneno());
		txtEmail.setText(dto.getEmailAddress());
		txtDate.setText(strDate);
		txtTime.setText(strTime);
		txtCategory.setText(dto.getCategory());
		txtLocation.setText(dto.getLocation());

		Button btnAddMoreItem, btnConfurm, btnEditGeneralDetail;
		btnAddMoreItem = (Button) spinnerDialog
				.findViewById(R.id.btnAddMoreItem);
		btnConfurm = (Button) spinnerDialog.findViewById(R.id.btnConfurm);
		btnEditGeneralDetail = (Button) spinnerDialog
				.findViewById(R.id.btnEditGeneralDetail);

		btnEditGeneralDetail.setOnClickListener(new showDialogButtonClick());
		btnAddMoreItem.setOnClickListener(new showDialogButtonClick());
		btnConfurm.setOnClickListener(new showDialogButtonClick());
	}

	/**
	 * Dispatches by view id. btnAddMoreItem opens addMoreItemDialog and shows a toast; each other
	 * id only shows a toast.
	 */
	public class showDialogButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.btnAddMoreItem) {
				addMoreItemDialog();
				Toast.makeText(MobileComplainActivity.this, "Click", 1000)
						.show();
			}
			if (v.getId() == R.id.btnConfurm) {

				Toast.makeText(MobileComplainActivity.this, "Click", 1000)
						.show();
			}
			if (v.getId() == R.id.btnSave) {

				Toast.makeText(MobileComplainActivity.this, "Save click", 1000)
						.show();
			}
			if (v.getId() == R.id.btnCancel) {

				Toast.makeText(MobileComplainActivity.this, "Cancle click", 1000)
						.show();
			}
			if (v.getId() == R.id.btnEditGeneralDetail) {

				Toast.makeText(MobileComplainActivity.this,
						"edit GeneralDetail click", 1000).show();
			}

		}
	}
	
	int i=0;
	List<EditText> allEds = new ArrayList<EditText>();
	String msg="";
	/**
	 * Tests in a fixed order, stops at the first failure and leaves that failure's text in message
	 * for the caller to show. The type check compares the button text with the ---Select---
	 * placeholder that a pick replaces. The number check passes when either the IMEI field or the
	 * SIM field has text. Email is checked for emptiness first, then for format through
	 * eMailValidation. Reads the string fields, so getFormData must run before it.
	 */
	public boolean checkValidation() {

		boolean valid=false;
		if(btnarticletype.getText().toString().trim().equals("---Select---"))
		{
			message = "Please Select Article/Document Type";
		}
		else if(strIMEINo.toString().equalsIgnoreCase("") && strSimNo.toString().equalsIgnoreCase(""))
		{
			message = "Please Enter Your Article/Document Number";
		}
		else if (strName.toString().equalsIgnoreCase("")) 
		{
			message = "Please Enter Your Name";
		}
		else if(strContact.toString().equalsIgnoreCase(""))
		{
			message = "Please Enter Your Contact Number";
		}
		else if ((edtEmailID.getText().toString().equals(""))) {
			message = "Email ID is Required";
			edtEmailID.requestFocus();

		} else if (!(eMailValidation(edtEmailID.getText().toString().trim()))) {
			message = "Invalid Email ID";
			edtEmailID.requestFocus();
			
		}
		else if(strLocation.toString().equalsIgnoreCase(""))
		{
			message = "Please Enter Your Lost or Theft Location";
		}
		else
		{
			valid=true;
		}
		return valid;
	}

	/**
	 * Trims each value, so whitespace-only input counts as empty in checkValidation. strCategory
	 * changes only when a radio button is checked; with neither checked it keeps its previous
	 * value, which starts empty.
	 */
	public void getFormData() {
		strIMEINo = edtIMEI.getText().toString().trim();
		strName = edtName.getText().toString().trim();
		strFatherName=edtFatherName.getText().toString().trim();
		strAddress = edtAddress.getText().toString().trim();
		strContact = edtContact.getText().toString().trim();
		strDate = edtDate.getText().toString().trim();
		strTime = edtTime.getText().toString().trim();
		strLocation = edtLocation.getText().toString().trim();
		strEmailAddress = edtEmailID.getText().toString().trim();
		strSimNo=edtSimNo.getText().toString().trim();
		strComplaintFrom = "1";

		if (radLost.isChecked())
			strCategory = "Lost";
		if (radTheft.isChecked())
			strCategory = "Theft";
	}

	/**
	 * Copies the validated strings into dto, and the chosen article into selectedDto. selectedDto
	 * also receives the SIM text as its second field and the accepted image name, which is empty
	 * when no picture was taken. Each call appends selectedDto to listSelectedArticleDtos.
	 */
	public void fillDto() {
		
		dto.setSimNo(strSimNo);
		dto.setAddress(strAddress);
		dto.setBillImageName(ImageNameAfter);
		dto.setCategory(strCategory);
		Log.e("selected city", CommonUtilities.TOWNCITY_ID);
		// Replaces the 1 set in getFormData, so the DTO carries this fixed source text.
		strComplaintFrom="Citizen COP C";
		dto.setComplaintFrom(strComplaintFrom);
		dto.setPhoneno(strContact);
		dto.setEmailAddress(strEmailAddress);
		String dateTime = createDateTimeInFormat(strDate, strTime);
		dto.setDateTime(dateTime);
		dto.setDate(strDate);
		dto.setTime(strTime);
		dto.setFatherName(strFatherName);
		dto.setId(0);
		dto.setImeiNo(strIMEINo);
		dto.setLocation(strLocation);
		dto.setName(strName);
		dto.setUserId(CommonUtilities.USER_ID);
		dto.setTownCityId(CommonUtilities.TOWNCITY_ID);
		
		selectedDto.setArticleNumber(strIMEINo);
		selectedDto.setArticleTypeid(articleId);
		selectedDto.setArticleTypeName(articleName);
		selectedDto.setOtherField1(strSimNo);
		selectedDto.setDocImageName(ImageNameAfter);
		
		listSelectedArticleDtos.add(selectedDto);
		

	}

	public String createDateTimeInFormat(String date, String time) {
		String dateTime = date + " " + time;
		dateTime="";
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm a");
		return dateTime;
	}

	/**
	 * Generates a fresh file name and passes that file's location as EXTRA_OUTPUT, so the camera
	 * app writes the full image there instead of returning only a thumbnail. onSaveInstanceState
	 * keeps the name, because the activity can be recreated while the camera is open.
	 */
	public void TacPicture() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ImageNameBefore = CommanFunction.CreateImageName();
		imagenamesforsp = ImageNameBefore;
		Uri imageUri = Uri.fromFile(CommanFunction.getFileLocation(
				MobileComplainActivity.this, ImageNameBefore));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,
				Integer.toString(1024 * 1024));

		startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
	}

	/**
	 * Only a successful camera result is handled. The accepted name is turned back into its file
	 * location, decoded small, scaled to 100 by 100 and shown. Any failure while loading is
	 * caught, and the preview then stays as it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == REQUEST_Camera_ACTIVITY_CODE)) {
			if (resultCode == RESULT_OK) {

				try {

					Toast.makeText(this, "Picture is  taken",
							Toast.LENGTH_SHORT).show();
					ImageNameAfter = ImageNameBefore;
					Log.e("image name after taken", ImageNameAfter);
					Bitmap bitmapRetrurn = decodeUriSmall(Uri.fromFile(CommanFunction.getFileLocation(MobileComplainActivity.this, ImageNameAfter)));
					Bitmap sclBitmap = scaleBitmap(bitmapRetrurn, 100,
							100);
					imgBill.setImageBitmap(sclBitmap);
					imgBill.setVisibility(View.VISIBLE);
				} catch (Exception e) {

				}

			}
		}
	}

	/**
	 * Reads the image twice. The first pass uses inJustDecodeBounds to get only the size. The
	 * second decodes with a power-of-two inSampleSize that keeps both sides at least 90 after
	 * halving. For 4000 by 3000 the loop halves to 2000x1500, 1000x750, 500x375, 250x187 and
	 * 125x93, then stops before 62x46, so scale is 32 and the bitmap is about 125 by 93. On any
	 * failure it logs and returns null.
	 */
	private Bitmap decodeUriSmall(Uri selectedImage) throws FileNotFoundException {
		 Bitmap bitmap=null;
		try{
		   //Decode image size
		   BitmapFactory.Options o = new BitmapFactory.Options();
		   o.inJustDecodeBounds = true;

		   BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage),null,o);

		   final int REQUIRED_SIZE=90;

		   int width_tmp=o.outWidth, height_tmp=o.outHeight;
		   int scale=1;
		   while(true){
		       if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
		           break;
		       width_tmp/=2;
		       height_tmp/=2;
		       scale*=2;
		   }

		   //decode with inSampleSize
		   BitmapFactory.Options o2 = new BitmapFactory.Options();
		   o2.inSampleSize=scale;
		   bitmap= BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage),null,o2);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		   return bitmap;

		}
	/**
	 * Replaces the named file with a 300 by 300 copy. It decodes the file, scales it without
	 * keeping aspect ratio, deletes the original and saves the scaled bitmap under the same name.
	 * It does nothing if the file is missing, and any error is swallowed.
	 */
	public void getfile(String fileName) {
		try {

			Bitmap output = null;
			File imagefile = CommanFunction
					.getFileLocation(getApplicationContext(), fileName);
			if (imagefile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imagefile
						.getAbsolutePath());
				output = Bitmap.createScaledBitmap(myBitmap, 300, 300, true);
				imagefile.delete();
				CommanFunction.saveBitmap(output, getApplicationContext(),
						fileName);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Scales each axis separately, so aspect ratio is not kept. A 125 by 93 bitmap scaled to 100
	 * by 100 uses factors 0.8 and about 1.075. Null input returns null, so a failed decode passes
	 * through to setImageBitmap.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth,
			float newHeight) {
		if (bitmapToScale == null)
			return null;
		// get the original size
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(newWidth / width, newHeight / height);
		// recreate the new Bitmap and set it back
		return Bitmap.createBitmap(bitmapToScale, 0, 0,
				bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix,
				true);
	}


	/**
	 * Dialogs opened with showDialog are created once per id and then reused by the activity, so
	 * the picker's starting values come from the fields at its first opening.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, dateListener, mYear, mMonth,
					mDate);
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, timeListener, mHour, mMinute,
					false);
		}
		return null;
	}

	/**
	 * Lists articleType in a dialog. A pick uses the same position in articleList to set
	 * articleId, the two field labels supplied by the service and the button text, then shows the
	 * SIM row.
	 */
	public void ShowArticleDailog(String title) {
		
		spinnerDialog = new Dialog(this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.spinercustom);
		spinnerDialog.show();
		spinnerDialog.setCancelable(true);
		spinnerDialog.setCanceledOnTouchOutside(true);

		TextView txttitle = (TextView) spinnerDialog
				.findViewById(R.id.txtdialogtitle);
		txttitle.setText("Fill Article Detail");
		Log.e("Article type list size", articleType.size()+"");

		Button btnSave, btnCancle;
		btnSave = (Button) spinnerDialog.findViewById(R.id.btnSave);
		btnCancle = (Button) spinnerDialog.findViewById(R.id.btnCancle);
		ListView spinnerListview = (ListView) spinnerDialog
				.findViewById(R.id.spinneritemlist);

		TextView txtdialogtitle = (TextView) spinnerDialog
				.findViewById(R.id.txtdialogtitle);
		txtdialogtitle.setText(title);       
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_style, articleType);

		spinnerListview.setAdapter(spinnerAdapter);

		spinnerListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				String article = articleType.get(position);
     
				articleName=article;
				articleId=articleList.get(position).getArtivleid();
				String label1=articleList.get(position).getLable1();
				String label2=articleList.get(position).getLable2();
				
				txtarticlelable.setText(label1);
				txtarticlelableOther.setText(label2);
				row.setVisibility(View.VISIBLE);
				// Mobile types cap the second field at 18 characters and others at 100. setFilters
				// replaces any earlier filter, so switching type also changes the cap.
				if(article.contains("Mobile"))
				{
					edtSimNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
				}
				else
				{
					edtSimNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
				}
				btnarticletype.setText(article);
				spinnerDialog.dismiss();
			}
		});

	}   
	
	/**
	 * Starts a new list on each call, so the old list is dropped even when parsing fails. Each
	 * element needs LostTheftArticleTypeId as a numeric string, plus ArticleName, Label1 and
	 * Label2. A missing key or bad number ends the loop and keeps the entries parsed before it.
	 * The fail text from downloadArticle is not a JSON array, so it yields an empty list.
	 */
	public void parseArticle(String result)
	{
		Log.e("result at parseArticle", "result at parseArticle");
		articleList=new ArrayList<ArticleTypeDto>();
		try {
		    JSONArray jArray = new JSONArray(result);
			for (int i=0; i < jArray.length(); i++) 
			{
				
				ArticleTypeDto articleDto=new ArticleTypeDto();
				
				JSONObject json_data = jArray.getJSONObject(i);
				
				articleDto.setArtivleid(Integer.parseInt(json_data.getString("LostTheftArticleTypeId"))) ;
				articleDto.setArtivleName(json_data.getString("ArticleName"));
				articleDto.setLable1(json_data.getString("Label1"));
				articleDto.setLable2(json_data.getString("Label2"));
				articleList.add(articleDto);
			} 
		} catch (Exception e1) { 
			Log.e("inner Exception ", e1.toString());
		}
	}
	
	/**
	 * Calls the parameterless service method with a SOAP 1.1 envelope; dotNet=true selects
	 * ksoap2's .NET-compatible encoding. The reply is read as one primitive holding JSON text. IO
	 * and XML parse errors are logged, and the method then returns fail. It blocks, so it runs on
	 * DownloadArticle's worker thread.
	 */
	public String downloadArticle()
	{
		String res="fail";
		
		    SoapObject request = new SoapObject(NAMESPACE,
					METHOD_NAME);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);
    
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL);
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
 
				Log.e("Response","IN TRY");
				SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				res = response.toString();
				Log.e("Response", res + "====of category====");

			} catch (IOException e) {
				Log.e("IOException", e.toString());
			} catch (XmlPullParserException e) {
				Log.e("Exception", e.toString());
			}
			
		
		Log.e("resp at download article", res);
		 return res;
	}
 
	/**
	 * Shows a progress dialog that cannot be cancelled, runs downloadArticle off the main thread,
	 * then parses the reply back on the main thread.
	 */
	class DownloadArticle extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pg = new ProgressDialog(MobileComplainActivity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
		}

		protected String doInBackground(String... params) {
              
			return downloadArticle();
		}

		/**
		 * Names are appended to articleType rather than replacing it. The picker opens only if at
		 * least one article parsed; otherwise a network error toast appears. Exceptions after the
		 * dialog is dismissed are swallowed.
		 */
		protected void onPostExecute(String result) {
			try
			{
			pg.dismiss();
			parseArticle(result);
			for(int i=0;i<articleList.size();i++)
			{
				articleType.add(articleList.get(i).getArtivleName());
			}
			if(articleList.size()>0)
			{
				ShowArticleDailog("Select Lost Article/Document");
			}
			else
			{  
				Toast.makeText(getApplicationContext(), "Network connection error please try again later!",Toast.LENGTH_LONG).show();
			}
			}
			catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Builds an entry dialog for one more article. It rebinds btnarticletype to the dialog's own
	 * button, so from then on that field, including the text read by checkValidation, refers to
	 * the dialog's button rather than the form's.
	 */
	public void addMoreItemDialog() {
		spinnerDialog = new Dialog(this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.add_more_article_dialog);
		spinnerDialog.show();
		spinnerDialog.setCancelable(true);
		spinnerDialog.setCanceledOnTouchOutside(true);

		TextView txttitle = (TextView) spinnerDialog
				.findViewById(R.id.txtdialogtitle);
		txttitle.setText("Choose More Article");
	
		rowOtherItem=(TableRow)spinnerDialog.findViewById(R.id.rowOtherItem);
		txtArticleLable=(TextView)spinnerDialog.findViewById(R.id.txtArticleNoLable);
		txtOtherLable=(TextView)spinnerDialog.findViewById(R.id.txtOtherLable);
		
		edtArticleNo=(EditText)spinnerDialog.findViewById(R.id.edtArticleNo);
		edtOther=(EditText)spinnerDialog.findViewById(R.id.edtOther);
		btnarticletype = (Button) spinnerDialog.findViewById(R.id.btnarticletype);
		btnSav = (Button) spinnerDialog.findViewById(R.id.btnSave);
		btnCancl = (Button) spinnerDialog.findViewById(R.id.btnCancle);
		   
		btnarticletype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowArticleDailogForDialog("Select Article Type");
			}
		});	
		
		// Save reads both fields into strArticleNo and strOther, then runs checkItemValidation and
		// shows its message when validation fails.
		btnSav.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				strArticleNo=edtArticleNo.getText().toString().trim();
				strOther=edtOther.getText().toString().trim();  
				
				  
				boolean valid = checkItemValidation();
				if(!valid)
				{
					CommanFunction.AboutBox(""+message, MobileComplainActivity.this);
				}
			}
		});
		
		btnCancl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				spinnerDialog.dismiss();
			}
		});
	 
	}
	
	/**
	 * Depends on articletxt, which ShowArticleDailogForDialog sets. ATM and Mobile types need both
	 * the number and the other field. Any other type, including none picked yet (empty
	 * articletxt), needs only the number.
	 */
	public boolean checkItemValidation()
	{
		boolean valid=false;
		    if(articletxt.contains("ATM") || articletxt.contains("Mobile"))
		    {
		    	if(strArticleNo.trim().equalsIgnoreCase(""))
		    	{
		    		message="Enter article No";
		    	}
		    	else if(strOther.trim().equalsIgnoreCase(""))
		    	{
		    		message="Enter both field detail";
		    	}
		    	else
		    	{
		    		valid=true;
		    	}
		    }
		    else
		    {
		    	if(strArticleNo.trim().equalsIgnoreCase(""))
		    	{
		    		message="Enter article No";
		    	}
		    	else 
		    	{
		    		valid=true;
		    	}
		    }
		
		return valid;
	}
	 
	String articletxt="";
	/**
	 * Offers the same list as ShowArticleDailog but stores the pick in articletxt, articleName and
	 * articleIdAtDialog. It also edits labels on the main form: ATM relabels txtNameLable, Mobile
	 * sets txtarticlelable and shows rowOtherItem, and other types get their name followed by No.
	 * rowOtherItem is bound in addMoreItemDialog, which must have run first.
	 */
	public void ShowArticleDailogForDialog(String title) {
		
		spinnerDialog = new Dialog(this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.spinercustom);
		spinnerDialog.show();
		spinnerDialog.setCancelable(true);
		spinnerDialog.setCanceledOnTouchOutside(true);

		TextView txttitle = (TextView) spinnerDialog
				.findViewById(R.id.txtdialogtitle);
		txttitle.setText("Fill Article Detail");
		Log.e("Article type list size", articleType.size()+"");

		ListView spinnerListview = (ListView) spinnerDialog
				.findViewById(R.id.spinneritemlist);

		TextView txtdialogtitle = (TextView) spinnerDialog
				.findViewById(R.id.txtdialogtitle);
		txtdialogtitle.setText(title);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_style, articleType);

		spinnerListview.setAdapter(spinnerAdapter);

		spinnerListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				String article = articleType.get(position);
				articletxt= article;
				articleName=articletxt;
				articleIdAtDialog=articleList.get(position).getArtivleid();
				if(articletxt.contains("ATM"))
				{
					Log.e("atm vale if me", "atm vale if me");
					txtNameLable.setText("Issuer Name");
				}    
				if(articletxt.contains("Mobile"))
				{
					txtarticlelable.setText("IMEI / ESN No.");
					rowOtherItem.setVisibility(View.VISIBLE);
				}
				else
				{
					txtarticlelable.setText(articletxt+" No.");
				}
				btnarticletype.setText(articletxt);
				spinnerDialog.dismiss();
			}
		});

	}
	/**
	 * Posts the accepted image file ImageNameAfter as the uploaded_file part of a multipart
	 * request to CommonUtilities.IWitnessUplodImage, and shows a horizontal progress bar while it
	 * sends.
	 */
	class FileUploadTask extends AsyncTask<String, Integer, String> {
		private ProgressDialog dialog;
		ProgressDialog pd;
		long totalSize;
		 
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(MobileComplainActivity.this);
			dialog.setMessage("Uploading...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setProgress(0);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... fileNames) {

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(CommonUtilities.IWitnessUplodImage);
			String sResponse = null;

			try {
				CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
						new CustomMultiPartEntity.ProgressListener() {

							@Override
							public void transferred(long num) {
								// Converts bytes sent into a percent: 512 of 2048 bytes gives 25.
								// totalSize is set after this listener is created but before the
								// request executes, so it is known by the time bytes flow.
								publishProgress((int) ((num / (float) totalSize) * 100));

							}
						});

				multipartContent.addPart("uploaded_file", new FileBody(
						CommanFunction.getFileLocation(
								getApplicationContext(),ImageNameAfter)));

				totalSize = multipartContent.getContentLength();
				httpPost.setEntity(multipartContent);
				HttpResponse response = httpClient.execute(httpPost,
						httpContext);
				sResponse = EntityUtils.toString(response.getEntity());

			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
			// Null when the request fails, since the exception is only logged.
			return sResponse;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				// Opens ShowComplaintNumber with complaintNumber unless that value equals fail;
				// any exception here is swallowed.
				if (!complaintNumber.equals("fail")) {
					Toast.makeText(MobileComplainActivity.this,
							"Your complaint has been submitted successfully!",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(getApplicationContext(),
							ShowComplaintNumber.class);
					intent.putExtra("complaintNumber", complaintNumber);
					startActivity(intent);
					finish();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Keeps the pending capture name across recreation. Without it, a result delivered to a new
	 * instance would copy an empty name into ImageNameAfter.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("ImageName", ImageNameBefore);

	}

	/**
	 * Restores the name saved above so onActivityResult can find the captured file.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		ImageNameBefore = savedInstanceState.getString("ImageName");

	}



}
