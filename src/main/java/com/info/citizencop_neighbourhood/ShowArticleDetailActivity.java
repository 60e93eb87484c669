/*
 * Shows a lost-or-theft complaint passed in through the launching Intent, lets the user edit the
 * personal details and add more lost articles in dialogs, then submits everything and uploads each
 * article's photo. onCreate reads a MobileComplaintDto, the list of article types and one already
 * selected article from the Intent extras, then renders the detail text views and the article
 * list. The add-article and edit-detail dialogs both write into shared state: mobileComplaintDto,
 * selectedArticleList, and the picker fields mYear..mMinute. Confirm first runs
 * uploadMobileComplaintDataAsyncTask, which calls the SOAP service and stores complaintNumber. It
 * then runs FileUploadTask, which posts every non-empty image name and, if complaintNumber is
 * usable, opens ShowComplaintNumber.
 */
package com.info.citizencop_neighbourhood;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.info.adapter.ArticleAdapter;
import com.info.comman.ParameterUtil;
import com.info.dbHandl.TownCityAccessFunction;
import com.info.dto.ArticleTypeDataWrapper;
import com.info.dto.ArticleTypeDto;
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
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class ShowArticleDetailActivity extends DashBoard {
	/**
	 * The text views from txtSno to txtLocation belong to the activity's own layout. txtmessage,
	 * txtArticleLable and txtOtherLable are looked up again each time the add-article dialog is
	 * built.
	 */
	TextView txtmessage,txtSno,txtOtherDetial,txtArticleType,txtArticleNo,txtName,txtFather,txtAddress,
	txtContact,txtEmail,txtDate,txtTime,txtCategory,txtLocation,txtArticleLable,txtOtherLable;
	TownCityAccessFunction towncityaccessFunction = null;
	TownCityDto towndto;
	MobileComplaintDto mobileComplaintDto;
	/**
	 * These fields are reassigned whenever a dialog is built, so each one points at the view in
	 * the dialog of its kind that was opened most recently. edtName through edtTime come from the
	 * edit dialog, and edtArticleNo and edtOther come from the add-article dialog.
	 */
	EditText edtName,edtFatherName,edtAddress,edtContact,edtEmailID,edtIMEI,edtArticleNo,edtOther,edtSimNo,
	edtLocation,edtDate,edtTime;
	Button btnUploadImage,btnAddMoreItem,btnEditPersonalDetailDialog;
	ImageView imgBill;
	Button btnSubmit,btnCancel,btnClose,btnDate,btnTime,btnConfurm;
	/**
	 * spinnerDialog is the add-article screen, spinnerDialog1 is the article-type picker opened
	 * from it, and editGeneralDetailDialog edits the personal details.
	 */
	Dialog spinnerDialog,editGeneralDetailDialog,spinnerDialog1;
	TableRow rowOtherItem;
	String imagenamesforsp=""; 
	/**
	 * ImageNameBefore is generated just before the camera starts. It is copied to ImageNameAfter
	 * only when the camera returns RESULT_OK, so ImageNameAfter holds the photo actually taken for
	 * the article being added, or "" if none was taken.
	 */
	String ImageNameBefore = "";
	/**
	 * These are the request codes for startActivityForResult. onActivityResult handles only the
	 * camera code.
	 */
	public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
	public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
	String ImageNameAfter = "";
	private final String NAMESPACE = "http://service.example/"; 
	private final String URL = "http://service.example/ComplaintService.asmx?WSDL";
	/**
	 * The SOAP action is the namespace followed by the method name, and it is sent together with a
	 * request built from NAMESPACE and METHOD_NAME.
	 */
	private String SOAP_ACTION = "http://service.example/InsertLostTheftMobile_MultipleArticles";

	private String METHOD_NAME = "InsertLostTheftMobile_MultipleArticles";
	/**
	 * articleType is filled in onCreate from articleList in the same order. ShowArticleDailog
	 * relies on index i meaning the same type in both lists when it maps a clicked position back
	 * to an id and its labels.
	 */
	ArrayList<String> articleType=new ArrayList<String>();
	ArrayList<ArticleTypeDto> articleList;
	/**
	 * selectedArticleList holds the articles of the complaint. The first comes from the Intent and
	 * the rest are appended by the add dialog's Save. The on-screen list, the ArticleJson
	 * parameter and the image upload list are all built from it.
	 */
	ArrayList<SelectedArticleDto> selectedArticleList;
	LinearLayout lstSelectedArticles;
	ArticleAdapter articleAdapter;
	String articletxt="";
	Button btnCancl,btnSav,btnarticletype,btnCloseButton;


	NodeList nodes;
	Document doc;
	TextView txtNameLable,txtarticlelable;
	/**
	 * complaintNumber is set in uploadMobileComplaintDataAsyncTask.onPostExecute and read later by
	 * FileUploadTask.onPostExecute to decide between success and failure.
	 */
	String msg="",complaintNumber;

	RadioButton radLost,radTheft;
	String billImageName;
	ProgressDialog pg;

	TableLayout mainLayout;
	/**
	 * articleImages receives each article's image name when the complaint is confirmed and is
	 * handed to FileUploadTask as its single argument.
	 */
	ArrayList<String> articleImages=new ArrayList<String>();
	String msg1 ="",articleName;
	String strName="",strEmailAddress="",strContact="",strCategory="",strLocation="",strArticleNo,strCityId="",strAddress="",strComplaintNo="",strComplaintFrom="";
	String strFatherName,strOther;

	/**
	 * articleIdAtDialog and articleName record the article type last picked in ShowArticleDailog.
	 * Save copies both into the new SelectedArticleDto.
	 */
	int articleIdAtDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView. Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_complaint_data_in_dialog);

		// Runs before any picker can open. It seeds both the picker defaults (mYear, mMonth...)
		// and the fixed today values (cYear, cMonth...) that dateListener uses as the upper limit.
		initializeCurrentDate();
		towncityaccessFunction = new TownCityAccessFunction(
				ShowArticleDetailActivity.this);
		towndto = new TownCityDto();
		// The town/city record is used for the heading text in the add dialog and for the
		// ComplainFrom SOAP parameter.
		towndto = towncityaccessFunction.getAllTownDtoData(CommonUtilities.TOWNCITY_ID);

		// The launching Intent must carry all three extras, MobileComplaintDto,
		// ArticleTypeDataWrapper and selectedDto. They are read without null checks and used right
		// away.
		mobileComplaintDto=(MobileComplaintDto)getIntent().getExtras().getSerializable("MobileComplaintDto");
		billImageName=mobileComplaintDto.getBillImageName();

		articleAdapter = new ArticleAdapter(ShowArticleDetailActivity.this,null);
		selectedArticleList = new ArrayList<SelectedArticleDto>();
		ArticleTypeDataWrapper dw = (ArticleTypeDataWrapper)getIntent().getSerializableExtra("ArticleTypeDataWrapper");

		articleList = dw.getArticleTypes();
		
		// The article chosen on the previous screen becomes the first entry, which is why txtSno
		// is set to "1" below.
		SelectedArticleDto selectedArticleDto= (SelectedArticleDto)getIntent().getSerializableExtra("selectedDto");
		selectedArticleList.add(selectedArticleDto);
		
		Log.e("at show activity articlelist size",String.valueOf(articleList.size()));

		Log.e("articledto data:","articledto data:");
		Log.e("articledto",selectedArticleDto.getArticleTypeName());
		Log.e("articledto data:",selectedArticleDto.getArticleNumber());
		Log.e("articledto data:",String.valueOf(selectedArticleDto.getArticleTypeid()));

		for(int i=0;i<articleList.size();i++){
			articleType.add(articleList.get(i).getArtivleName());
		}

		lstSelectedArticles=(LinearLayout)findViewById(R.id.lstArticleItems);
		txtSno=(TextView)findViewById(R.id.txtSno);
		txtOtherDetial=(TextView)findViewById(R.id.txtOtherDetial);
		txtArticleType=(TextView)findViewById(R.id.txtArticleType);
		txtArticleNo=(TextView)findViewById(R.id.txtArticleNo);
		txtName=(TextView)findViewById(R.id.txtName);
		txtFather=(TextView)findViewById(R.id.txtFatherName);
		txtAddress=(TextView)findViewById(R.id.txtAddress);
		txtContact=(TextView)findViewById(R.id.txtContact);
		txtEmail=(TextView)findViewById(R.id.txtEmailID);
		txtDate=(TextView)findViewById(R.id.txtDate);
		txtTime=(TextView)findViewById(R.id.txtTime);
		txtCategory=(TextView)findViewById(R.id.txtCategory);
		txtLocation=(TextView)findViewById(R.id.txtLocation);
		mainLayout=(TableLayout)findViewById(R.id.tableArticleTypeItems);

		articleAdapter=new  ArticleAdapter(getApplicationContext(),selectedArticleList);
		txtSno.setText("1");
		setPersonalDetailSection();
		btnAddMoreItem = (Button) findViewById(R.id.btnAddMoreItem);
		btnConfurm = (Button) findViewById(R.id.btnConfurm);
		btnEditPersonalDetailDialog=(Button)findViewById(R.id.btnEditGeneralDetail);
		btnEditPersonalDetailDialog.setOnClickListener(new showDialogButtonClick());
		btnAddMoreItem.setOnClickListener(new showDialogButtonClick());
		btnConfurm.setOnClickListener(new showDialogButtonClick());
		articleAdapter=new  ArticleAdapter(getApplicationContext(),selectedArticleList);


		Log.e("List size.................",String.valueOf(selectedArticleList.size()));
		// Rows are built by calling the adapter's getView with no convertView and no parent, then
		// added straight into a LinearLayout. Every item view is therefore created fresh, and Save
		// repeats this loop after clearing the container.
		for(int i=0;i<articleAdapter.getCount();i++){


			View itemView = articleAdapter.getView(i, null, null);
			lstSelectedArticles.addView(itemView);
		}


	}

	/**
	 * Copies the nine display fields from mobileComplaintDto into the read-only text views. It
	 * runs in onCreate and again after the edit dialog is submitted, so the screen always reflects
	 * the current DTO.
	 */
	public void setPersonalDetailSection(){
		txtName.setText(mobileComplaintDto.getName());
		txtFather.setText(mobileComplaintDto.getFatherName());
		txtAddress.setText(mobileComplaintDto.getAddress());
		txtContact.setText(mobileComplaintDto.getPhoneno());
		txtEmail.setText(mobileComplaintDto.getEmailAddress());
		txtDate.setText(mobileComplaintDto.getDate());
		txtTime.setText(mobileComplaintDto.getTime());
		txtCategory.setText(mobileComplaintDto.getCategory());
		txtLocation.setText(mobileComplaintDto.getLocation());

	}

	public void addMoreItemDialog() {

		SharedPreferences districtSharedPref= getSharedPreferences("savecity", MODE_APPEND);
		districtSharedPref.getString("stateName", "state");
		districtSharedPref.getString("cityName", "city");

		// A new full-screen Dialog is built on every call. The view fields below are reassigned to
		// it, so the listeners and checkValidation always read the latest dialog's widgets.
		spinnerDialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.add_more_article_dialog);
		spinnerDialog.show();
		spinnerDialog.setCancelable(true);
		spinnerDialog.setCanceledOnTouchOutside(true);
		TextView txtHeading = (TextView) spinnerDialog
				.findViewById(R.id.txtdialogtitle);
		txtHeading.setText("Choose More Article");

		rowOtherItem=(TableRow)spinnerDialog.findViewById(R.id.rowOtherItem);
		txtArticleLable=(TextView)spinnerDialog.findViewById(R.id.txtArticleNoLable);
		btnCloseButton=(Button)spinnerDialog.findViewById(R.id.btnClose);
		txtOtherLable=(TextView)spinnerDialog.findViewById(R.id.txtOtherLable);
		txtmessage=(TextView)spinnerDialog.findViewById(R.id.txtmessage);

		txtmessage.setText("Lost Article/Document  in "+towndto.getTownCityName());
		edtArticleNo = (EditText) spinnerDialog
				.findViewById(R.id.edtArticleNo);

		edtOther = (EditText) spinnerDialog
				.findViewById(R.id.edtOther);

		imgBill=(ImageView)spinnerDialog.findViewById(R.id.imgBill);

		btnarticletype= (Button) spinnerDialog.	findViewById(R.id.btnarticletype);
		btnSav=(Button)spinnerDialog.findViewById(R.id.btnSave);
		btnCancl=(Button)spinnerDialog.findViewById(R.id.btnCancle);
		// btnClose is also reassigned by editBasicDetailDialog. Whichever dialog was opened last
		// owns this field.
		btnClose=(Button)spinnerDialog.findViewById(R.id.btnClose);
		btnUploadImage=(Button)spinnerDialog.findViewById(R.id.btnUploadImage);

		btnUploadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TacPicture();
			}
		});

		btnarticletype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				// The type picker opens only when at least one article type was received, so an
				// empty type list leaves the button inert.
				if (articleList.size()>0) {
					ShowArticleDailog("Select Lost Article/Document");
				}
			}
		});

		btnSav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				
				
				// The trimmed text goes into fields rather than locals because checkValidation
				// reads strArticleNo and strOther, not the EditTexts.
				strArticleNo = edtArticleNo.getText().toString().trim();
				strOther = edtOther.getText().toString().trim();
				// When validation passes, the new DTO takes its type name and id from the last
				// picker selection and its image from ImageNameAfter, which is "" if no photo was
				// taken.
				if (checkValidation()) {
					SelectedArticleDto dto = new SelectedArticleDto();
					dto.setArticleNumber(strArticleNo);
					dto.setOtherField1(strOther);
					dto.setArticleTypeName(articleName);
					dto.setArticleTypeid(articleIdAtDialog);
					dto.setDocImageName(ImageNameAfter);

					selectedArticleList.add(dto);	
					// Clears the photo name so the next article added does not inherit this
					// article's photo.
					ImageNameAfter="";
					articleAdapter=new  ArticleAdapter(getApplicationContext(),selectedArticleList);
					Log.e("List size.................",String.valueOf(selectedArticleList.size()));
					// The container is emptied and rebuilt from the whole list, so it mirrors
					// selectedArticleList without duplicates. For example, with two items saved, a
					// third Save leaves exactly three row views.
					lstSelectedArticles.removeAllViews();
					for(int i=0;i<articleAdapter.getCount();i++){
						View itemView = articleAdapter.getView(i, null, null);
						lstSelectedArticles.addView(itemView);
					}
					spinnerDialog.dismiss();
					spinnerDialog.cancel();
				}else{
					// Shows the text that checkValidation stored in message.
					CommanFunction.AboutBox(message,ShowArticleDetailActivity.this);
				}

			}
		});

		btnCancl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				spinnerDialog.dismiss();
			}
		});

		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				spinnerDialog.dismiss();
			}
		});

	}
	String message;
	/**
	 * Checks run in this order: is a type picked, then which fields that type requires. For
	 * example, a type name containing "Mobile" with article number "1234" and an empty other field
	 * sets the message and returns false. The same input for a type without "ATM" or "Mobile"
	 * returns true.
	 */
	public boolean checkValidation(){
		boolean valid = false;
		
		if (btnarticletype.getText().toString().trim().equals("---Select---")) {
			message = "Please Select Article/Document Type";
		} else {
			// articleName is set only by a pick in ShowArticleDailog, and this branch is reached
			// only once the type button no longer shows the placeholder. The substring match is
			// case-sensitive.
			if (articleName.contains("ATM") || articleName.contains("Mobile")) {
				Log.e("atm vale if me", "atm vale if me");
				
				if (strArticleNo.equalsIgnoreCase("") || strOther.equalsIgnoreCase("")) {
					message = "Plese Enter Above Fields";
					
				} else {
					valid = true;
				}
			} else {
				if (strArticleNo.equalsIgnoreCase("")) {
					message = "Plese Enter Above Fields";
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}
	/**
	 * Appends two TableRows per selected article to mainLayout. The first holds the serial number
	 * and type name, the second the article number and other field. mainLayout is not cleared
	 * here, so each call adds to the rows already present.
	 */
	public void addRows() {
		Log.e("add row method start","add row method start");
		for (int i = 0; i < selectedArticleList.size(); i++) {
			// The serial number is 1-based: i = 0 gives "1".
			int s = i + 1;
			TextView txtcomma = new TextView(this);
			txtcomma.setText(",");
			txtcomma.setTextColor(Color.BLACK);
			txtcomma.setTextSize(20);
			txtcomma.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			txtcomma.setText(",");
			txtcomma.setVisibility(View.GONE);
			if (articletxt.contains("ATM") || articletxt.contains("Mobile")) {
				txtcomma.setVisibility(View.VISIBLE);
			}

			TableRow tr1 = new TableRow(this);
			tr1.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));

			TextView txtArticleName = new TextView(this);
			txtArticleName.setText(selectedArticleList.get(i).getArticleTypeName());
			txtArticleName.setTextColor(Color.BLACK);
			txtArticleName.setTextSize(20);
			txtArticleName.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1f));

			TextView txtSNo = new TextView(this);
			txtSNo.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			txtSNo.setTextColor(Color.BLACK);
			txtSNo.setPadding(0, 0, 5, 0);
			txtSNo.setTextSize(18);
			txtSNo.setText(s + "");
			tr1.addView(txtSNo);

			tr1.addView(txtArticleName);

			TableRow tr2 = new TableRow(this);
			tr2.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			tr2.setPadding(2, 2, 2, 2);

			TextView txtArticleNo = new TextView(this);
			txtArticleNo.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1f));
			txtArticleNo.setTextColor(Color.BLACK);
			txtArticleNo.setPadding(0, 0, 20, 0);
			txtArticleNo.setTextSize(18);
			txtArticleNo.setGravity(Gravity.CENTER);
			txtArticleNo.setText(selectedArticleList.get(i).getArticleNumber());

			TextView txtArticleDetail = new TextView(this);
			txtArticleDetail.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1f));
			txtArticleDetail.setTextColor(Color.BLACK);
			txtArticleDetail.setGravity(Gravity.LEFT);
			txtArticleDetail.setText(selectedArticleList.get(i).getOtherField1());

			txtArticleDetail.setPadding(5, 0, 0, 0);
			txtArticleNo.setGravity(Gravity.CENTER);

			txtArticleDetail.setTextSize(18);
			tr2.addView(txtArticleNo);

			tr2.addView(txtArticleDetail);

			// Both rows use full width and wrap-content height, so they stack vertically in the
			// table, one pair per article.
			mainLayout.addView(tr1, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			mainLayout.addView(tr2, new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

		}
		Log.e("add row method end","add row method end");
	}
	public void ShowArticleDailog(String title) {
		spinnerDialog1 = new Dialog(this);

		spinnerDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog1.setContentView(R.layout.spinercustom);
		spinnerDialog1.show();
		spinnerDialog1.setCancelable(true);
		spinnerDialog1.setCanceledOnTouchOutside(true);
		final TextView txtHeading = (TextView) spinnerDialog1.findViewById(R.id.txtdialogtitle);
		// The heading set here is replaced a few lines below by the caller's title, since both
		// lookups find the same txtdialogtitle view.
		txtHeading.setText("Fill Article Detail");
		final ListView spinnerListview = (ListView) spinnerDialog1
				.findViewById(R.id.spinneritemlist);
		final TextView txtdialogtitle = (TextView) spinnerDialog1
				.findViewById(R.id.txtdialogtitle);
		txtdialogtitle.setText(title);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_style,
				articleType);
		spinnerListview.setAdapter(spinnerAdapter);

		spinnerListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {

				// The clicked position indexes both articleType and articleList. This works only
				// because the two lists share their order.
				final String article = articleType.get(position);
				articleName = article;
				articleIdAtDialog=articleList.get(position).getArtivleid();
				
				// The type's own labels name the two input rows of the add dialog, and the second
				// row is made visible for every type.
				String label1=articleList.get(position).getLable1();
				String label2=articleList.get(position).getLable2();

				Log.e("=========","===label1====="+articleList.get(position).getLable1());
				Log.e("=========","===label2====="+articleList.get(position).getLable2());
				txtArticleLable.setText(label1);
				txtOtherLable.setText(label2);
				rowOtherItem.setVisibility(View.VISIBLE);

				// Limit the length of the other field according to the article type
				if (article.contains("Mobile")) {

					// Mobile types get an 18-character limit and fixed labels that override the
					// type's labels. Every other type gets 100. setFilters replaces the whole
					// filter array, so switching from a Mobile type to another type raises the
					// limit back to 100.
					int maxLength = 18;
					InputFilter[] fArray = new InputFilter[1];
					fArray[0] = new InputFilter.LengthFilter(maxLength);
					edtOther.setFilters(fArray);

					txtArticleLable.setText("IMEI / ESN No.");
					txtOtherLable.setText("Lost Mobile No.");
					rowOtherItem.setVisibility(View.VISIBLE);
				} else {


					int maxLength = 100;
					InputFilter[] fArray = new InputFilter[1];
					fArray[0] = new InputFilter.LengthFilter(maxLength);
					edtOther.setFilters(fArray);

				}

				// The button text now shows the chosen type, which is what checkValidation
				// compares against the placeholder.
				btnarticletype.setText(articleName);
				spinnerDialog1.dismiss();
				return;

			}
		});

	}

	public void checkItemValidation() {

	}

	public String uploadComplainData(){
		// This stays "fail" if the SOAP call throws IOException or XmlPullParserException.
		String resp="fail";
		Log.e("image name before line call to  upload image",mobileComplaintDto.getBillImageName());
		// Each PropertyInfo becomes one named child element of the request, in the order added.
		// The names come from ParameterUtil.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo p8 = new PropertyInfo();
		p8.setName(ParameterUtil.Name);
		p8.setValue(mobileComplaintDto.getName());
		request.addProperty(p8);

		PropertyInfo p9 = new PropertyInfo();
		p9.setName(ParameterUtil.FatherName);
		p9.setValue(mobileComplaintDto.getFatherName());
		request.addProperty(p9);

		PropertyInfo p1 = new PropertyInfo();
		p1.setName(ParameterUtil.Address);
		p1.setValue(mobileComplaintDto.getAddress());
		request.addProperty(p1);

		PropertyInfo p2 = new PropertyInfo();
		p2.setName(ParameterUtil.PhoneNo);
		p2.setValue(mobileComplaintDto.getPhoneno());
		request.addProperty(p2);

		PropertyInfo p3 = new PropertyInfo();
		p3.setName(ParameterUtil.ComplainFrom);
		// The complaint source is taken from the town record's alias, not from the complaint DTO.
		p3.setValue(towndto.getTownCityAlias());
		request.addProperty(p3);

		PropertyInfo p4 = new PropertyInfo();
		p4.setName(ParameterUtil.LostTheftLocation);
		p4.setValue(mobileComplaintDto.getLocation());
		request.addProperty(p4);


		// Date and time are joined with one space. When both were set through the pickers, this
		// gives the form "MM/dd/yyyy hh:mm a", as produced by updateDisplay.
		String datetime=mobileComplaintDto.getDate()+" "+mobileComplaintDto.getTime();

		PropertyInfo p10 = new PropertyInfo();
		p10.setName(ParameterUtil.LostTheftdatetime);
		p10.setValue(datetime);
		request.addProperty(p10);
		PropertyInfo p13 = new PropertyInfo();

		p13.setName(ParameterUtil.UserId);
		p13.setValue(mobileComplaintDto.getUserId());
		request.addProperty(p13);
		PropertyInfo p14 = new PropertyInfo();
		p14.setName(ParameterUtil.towncityid);
		p14.setValue(mobileComplaintDto.getTownCityId());
		request.addProperty(p14);
		PropertyInfo p5 = new PropertyInfo();
		p5.setName(ParameterUtil.ComplainType);
		p5.setValue(mobileComplaintDto.getCategory());
		request.addProperty(p5);

		PropertyInfo p6 = new PropertyInfo();
		p6.setName(ParameterUtil.EmailId);
		p6.setValue(mobileComplaintDto.getEmailAddress());
		request.addProperty(p6);

		PropertyInfo p7= new PropertyInfo();
		p7.setName(ParameterUtil.SenderImeino);
		p7.setValue(mobileComplaintDto.getImeiNo());
		request.addProperty(p7);

		//building json data
		JSONArray array = new JSONArray();

		JSONObject object1;


		try{
			// One JSON object per article, with five keys. The whole array is sent as a single
			// string parameter, for example "[{...},{...}]" for two articles. If a put throws, the
			// catch keeps whatever objects were already added.
			for (int i = 0; i < selectedArticleList.size(); i++) {
				object1 = new JSONObject();
				object1.put("ArticleTypeId",
						selectedArticleList.get(i).getArticleTypeid());	
				object1.put("ArticleNo",
						selectedArticleList.get(i).getArticleNumber());
				object1.put("SimNo_Other",
						selectedArticleList.get(i).getOtherField1());
				object1.put("ImageName",
						selectedArticleList.get(i).getDocImageName());
				object1.put("articleTypeName",
						selectedArticleList.get(i).getArticleTypeName());

				array.put(object1);
			}

		}catch(Exception e){
			Log.e("Problem IN DOWNLOADING", e + "");
		}

		PropertyInfo p11 = new PropertyInfo();
		p11.setName(ParameterUtil.ArticleJson);
		p11.setValue(String.valueOf(array));
		request.addProperty(p11);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet mode changes how ksoap2 writes the request, to suit an ASMX-style .NET service.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// This blocking network call runs only from doInBackground. Android throws
			// NetworkOnMainThreadException for network access on the main thread.
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.e("Response","IN TRY");
			// The service's reply is expected to be a single primitive. Its text is the JSON
			// string that parseResponse reads.
			SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
			resp=sp.toString();
			Log.e("Response",resp+"");
		}  
		catch (IOException e) 
		{
			Log.e("IOException", e.toString());
		} catch (XmlPullParserException e) {
			Log.e("Exception", e.toString());

		}
		return resp;

	}

	/**
	 * Returns the "Result" value of the JSON reply, or "" on any parse failure. For example,
	 * {"Result":"ABC12"} gives "ABC12", while the plain string "fail" from uploadComplainData is
	 * not JSON and gives "".
	 */
	public String parseResponse(String result){
		String resp="";
		try {
			JSONObject o=new JSONObject(result);
			resp=o.getString("Result");
		} catch (Exception e) {
		}

		return resp;

	}

	/**
	 * The camera writes the full-size image to the file named by EXTRA_OUTPUT instead of returning
	 * it in the result Intent. onActivityResult then reads that file by name. 1048576 bytes is 1
	 * MiB.
	 */
	public void TacPicture() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		ImageNameBefore = CommanFunction.CreateImageName();
		imagenamesforsp=ImageNameBefore;


		Uri imageUri = Uri.fromFile(CommanFunction.getFileLocation(this,ImageNameBefore));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,
				Integer.toString(1048576));
		startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);

	}

	/**
	 * Only the camera code is handled. A cancelled capture leaves ImageNameAfter unchanged, which
	 * is "" after any earlier Save.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap sclBitmap = null;
		switch (requestCode) {


			case REQUEST_Camera_ACTIVITY_CODE:
				if (resultCode == RESULT_OK) {
					try {
						Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
						// The name is promoted before decoding, so the article keeps its photo
						// name even if building the preview throws and is silently caught.
						ImageNameAfter = ImageNameBefore;
						Log.e("image name after taken",ImageNameAfter);
						Bitmap bmp = decodeUriSmall(Uri.fromFile(CommanFunction.getFileLocation(this,ImageNameAfter)));
						// The sampled bitmap is stretched to exactly 100x100 for the thumbnail, so
						// its aspect ratio is not kept.
						sclBitmap = scaleBitmap(bmp, 100, 100);
						imgBill.setImageBitmap(sclBitmap);
						imgBill.setVisibility(View.VISIBLE);
					} catch (Exception ex) {

					}

				}

				break;

		}
	}

	/**
	 * Decodes in two passes. The first reads only the image bounds, the second decodes with a
	 * power-of-two inSampleSize, so the full-size image is never held in memory. For example,
	 * 4000x3000 halves to 125x93 at scale 32. The next halving gives 62x46, which is below 90, so
	 * the loop stops and the result is about 125x93. If the bounds cannot be read, outWidth is -1,
	 * the loop exits at once, and scale stays 1.
	 */
	private Bitmap decodeUriSmall(Uri selectedImage) throws FileNotFoundException {
		Bitmap bitmap = null;
		try {
			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

			//The new size we want to scale to
			final int REQUIRED_SIZE = 90;

			//Find the correct scale value. It should be the power of 2.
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

			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
    /**
     * Resizes a stored image to exactly 300x300, ignoring its aspect ratio, then deletes the file
     * and saves the scaled bitmap under the same name. Any exception leaves the file as it was,
     * unless it had already been deleted.
     */
    public void getfile(String fileName){
        try {
            File imagefile=CommanFunction.getFileLocation(getApplicationContext(),fileName);
            if(imagefile.exists()) {
                Bitmap d = BitmapFactory.decodeFile(imagefile.getAbsolutePath());

                int targetwidth = 300;
                int targetHeight = 300;
                Bitmap output = Bitmap.createScaledBitmap(d, targetwidth, targetHeight, true);
                imagefile.delete();
                CommanFunction.saveBitmap(output, getApplicationContext(), fileName);
            }
        }catch(Exception e){

        }
    }
	/**
	 * Returns null for null input. The scale factors are float divisions, so a 125x93 source
	 * scaled to 100x100 uses 0.8 horizontally and about 1.075 vertically, which does not keep the
	 * aspect ratio.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {  
		if(bitmapToScale == null)
			return null;
		//get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(newWidth / width, newHeight / height);

		// recreate the new Bitmap and set it back
		return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
	}

	/**
	 * Builds the edit dialog, points the shared edit fields at its widgets and routes all five
	 * buttons through one listener that dispatches on view id. setEditFormData then prefills the
	 * fields from the DTO.
	 */
	public void editBasicDetailDialog(String title) {
		editGeneralDetailDialog = new Dialog(this);

		editGeneralDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		editGeneralDetailDialog.setContentView(R.layout.edit_basic_detail_for_lost_article);
		editGeneralDetailDialog.show();
		editGeneralDetailDialog.setCancelable(true);
		editGeneralDetailDialog.setCanceledOnTouchOutside(true);
		final TextView txtHeading = (TextView) editGeneralDetailDialog.findViewById(R.id.txtdialogtitle);
		txtHeading.setText("Fill Article Detail");
		Log.e("Article type list size",String.valueOf(articleType.size()));

		radLost=(RadioButton)editGeneralDetailDialog.findViewById(R.id.radLost);
		radTheft=(RadioButton)editGeneralDetailDialog.findViewById(R.id.radTheft);
		edtContact =(EditText)editGeneralDetailDialog.findViewById(R.id.edtContact);
		edtDate=(EditText)editGeneralDetailDialog.findViewById(R.id.edtDate);
		txtarticlelable=(TextView)editGeneralDetailDialog.findViewById(R.id.txtarticlelable);
		edtIMEI=(EditText)editGeneralDetailDialog.findViewById(R.id.edtIMEINo);
		edtLocation=(EditText)editGeneralDetailDialog.findViewById(R.id.edtLocation);
		edtName=(EditText)editGeneralDetailDialog.findViewById(R.id.edtName);
		edtFatherName=(EditText)editGeneralDetailDialog.findViewById(R.id.edtFatherName);
		edtAddress=(EditText)editGeneralDetailDialog.findViewById(R.id.edtAddress);
		edtTime=(EditText)editGeneralDetailDialog.findViewById(R.id.edtTime);
		edtEmailID=(EditText)editGeneralDetailDialog.findViewById(R.id.edtEmailID);
		btnSubmit=(Button)editGeneralDetailDialog.findViewById(R.id.btnSubmit);
		btnCancel=(Button)editGeneralDetailDialog.findViewById(R.id.btnCancel);
		btnClose=(Button)editGeneralDetailDialog.findViewById(R.id.btnClose);
		btnDate=(Button)editGeneralDetailDialog.findViewById(R.id.btnDate);
		btnTime=(Button)editGeneralDetailDialog.findViewById(R.id.btnTime);


		btnDate.setOnClickListener(new onEditDialogButtonClick());
		btnTime.setOnClickListener(new onEditDialogButtonClick());
		btnSubmit.setOnClickListener(new onEditDialogButtonClick());
		btnCancel.setOnClickListener(new onEditDialogButtonClick());
		btnClose.setOnClickListener(new onEditDialogButtonClick());
		txtHeading.setText(title);

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_style,
				articleType);
		setEditFormData();
	}
	public void setEditFormData(){
		edtName.setText(mobileComplaintDto.getName());
		edtFatherName.setText(mobileComplaintDto.getFatherName());
		edtAddress.setText(mobileComplaintDto.getAddress());
		edtContact.setText(mobileComplaintDto.getPhoneno());
		edtEmailID.setText(mobileComplaintDto.getEmailAddress());
		edtDate.setText(mobileComplaintDto.getDate());
		edtTime.setText(mobileComplaintDto.getTime());
		String strCategory=mobileComplaintDto.getCategory();
		// The category is compared case-insensitively. A value other than Lost or Theft leaves
		// both radio buttons unchecked.
		if (strCategory.equalsIgnoreCase("Lost")) {
			radLost.setChecked(true);
		}
		if (strCategory.equalsIgnoreCase("Theft")) {
			radTheft.setChecked(true);
		}
		edtLocation.setText(mobileComplaintDto.getLocation());
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure. That failure sets the
	 * message and moves focus to the field, so only one problem is reported per Submit.
	 */
	public boolean checkDialogVelidation() {

		boolean valid=false;
		if (edtName.getText().toString().trim().equals("")) {
			message="Please Enter Name";
			edtName.requestFocus();
		}else if(edtFatherName.getText().equals("")){
			msg1="Please Enter Father Name";
			edtFatherName.requestFocus();
		}else if (edtAddress.getText().equals("")){
			msg1="Please Enter Address";
			edtAddress.requestFocus();
		}else if (edtContact.getText().toString().trim().equals("")){
			message="Please Enter Contact Detail";
			edtContact.requestFocus();
		} else if (edtEmailID.getText().toString().equals("")) {
			message = "Email ID is Required";
			edtEmailID.requestFocus();
		} else if (!eMailValidation(edtEmailID.getText().toString()
				.trim())) {
			message = "Invalid Email ID";
			edtEmailID.requestFocus();
		}else if(edtLocation.getText().toString().trim().equalsIgnoreCase("")){
			message="Please Enter Your Lost or Theft Location";
			edtLocation.requestFocus();
		}else{
			valid=true;

		}
		return valid;
	}
	String strDate="",strTime="";
	/**
	 * The dateTime value is built from the strDate and strTime fields before they are refreshed
	 * from the EditTexts below. If neither radio button is checked, strCategory keeps its previous
	 * value.
	 */
	public void getDialogData(){
		String dateTime=createDateTimeInFormat(strDate,strTime);
		strName=edtName.getText().toString().trim();
		strEmailAddress=edtEmailID.getText().toString().trim();
		strAddress=edtAddress.getText().toString().trim();
		strContact=edtContact.getText().toString().trim();
		strLocation=edtLocation.getText().toString().trim();
		strFatherName=edtFatherName.getText().toString().trim();
		if (radLost.isChecked()) {
			strCategory ="Lost";
		}
		if(radTheft.isChecked()){
			strCategory="Theft";
		}
		strDate=edtDate.getText().toString().trim();
		strTime=edtTime.getText().toString().trim();

		mobileComplaintDto.setName(strName);
		mobileComplaintDto.setFatherName(strFatherName);
		mobileComplaintDto.setAddress(strAddress);
		mobileComplaintDto.setPhoneno(strContact);
		mobileComplaintDto.setLocation(strLocation);
		mobileComplaintDto.setDateTime(dateTime);
		mobileComplaintDto.setDate(strDate);
		mobileComplaintDto.setTime(strTime);
		mobileComplaintDto.setCategory(strCategory);
		mobileComplaintDto.setEmailAddress(strEmailAddress);

	}
	public String createDateTimeInFormat(String date,String time){
		String datetime=date+" "+time;
		String dateTime="";
		SimpleDateFormat fmtDateAndTime=new SimpleDateFormat("MM/dd/yyyy HH:mm a");
		return dateTime;
	}

	public void fillPersonalDetailDto(){
		txtName.setText(mobileComplaintDto.getName());
		txtFather.setText(mobileComplaintDto.getFatherName());
		txtAddress.setText(mobileComplaintDto.getAddress());
		txtContact.setText(mobileComplaintDto.getPhoneno());
		txtEmail.setText(mobileComplaintDto.getEmailAddress());
		txtDate.setText(mobileComplaintDto.getDate());
		txtTime.setText(mobileComplaintDto.getTime());
		txtCategory.setText(mobileComplaintDto.getCategory());
		txtLocation.setText(mobileComplaintDto.getLocation());
	}

	class onEditDialogButtonClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Date and Time use the managed-dialog API. Activity calls onCreateDialog only the
			// first time each id is shown and reuses that dialog afterwards, so the picker's
			// starting values are fixed when it is first created.
			if (v.getId()==R.id.btnDate) {
				showDialog(DATE_DIALOG_ID);
			}
			if (v.getId()==R.id.btnTime) {
				showDialog(TIME_DIALOG_ID);
			}
			if(v.getId()==R.id.btnSubmit){
				// A failed check shows the message and returns without dismissing, so the user can
				// correct the form.
				if (!checkDialogVelidation()) {
					CommanFunction.AboutBox(message, ShowArticleDetailActivity.this);
					return;
				}
				getDialogData();
				setPersonalDetailSection();
				editGeneralDetailDialog.dismiss();

			}
			if(v.getId()==R.id.btnCancel){
				editGeneralDetailDialog.dismiss();
			}
			if(v.getId()==R.id.btnClose){
				editGeneralDetailDialog.dismiss();
			}
		}
	}

	/**
	 * One listener serves the three main buttons and picks its action by view id.
	 */
	public class showDialogButtonClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.btnAddMoreItem){
				addMoreItemDialog();
			}
			if(v.getId()==R.id.btnEditGeneralDetail){
				editBasicDetailDialog("General Detail");  

			}
			if(v.getId()==R.id.btnConfurm){
				Log.e("Selected Article list data","Selected Article list data");		
				Log.e("list size",String.valueOf(selectedArticleList.size()));
				for(int i=0;i<selectedArticleList.size();i++){	
					Log.e("article:"+i+"1","article:"+i+"1");	
					Log.e("article imagename:",selectedArticleList.get(i).getDocImageName());
					Log.e("article no:"+i,selectedArticleList.get(i).getArticleNumber());	
					Log.e("article Type Name:"+i,selectedArticleList.get(i).getArticleTypeName());	
					Log.e("article Type id:"+i,String.valueOf(selectedArticleList.get(i).getArticleTypeid()));	
					Log.e("Other Field:"+i,selectedArticleList.get(i).getOtherField1());	

				}
						if (haveInternet(getApplicationContext())) {
					uploadMobileComplaintDataAsyncTask upAsyncTask=new uploadMobileComplaintDataAsyncTask();
					// The "" argument is ignored, because doInBackground builds everything from
					// the activity's fields.
					upAsyncTask.execute("");
				}else{
					Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Returns the date or time picker for the two ids, seeded from the m* fields, and null for any
	 * other id.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{ 
			case DATE_DIALOG_ID: 
				return new DatePickerDialog(this, dateListener, mYear, mMonth, mDate); 
			case TIME_DIALOG_ID:
				return new TimePickerDialog(this, timeListener, mHour, mMinute, false);
		} 
		return null; 
	}
	/**
	 * Runs the SOAP submission off the main thread while a non-cancellable progress dialog blocks
	 * the screen. It then hands over to FileUploadTask.
	 */
	class uploadMobileComplaintDataAsyncTask extends AsyncTask<String,String,String>{ 

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//progress dialogue
			pg= new ProgressDialog(ShowArticleDetailActivity.this);
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			pg.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String msg = uploadComplainData();

			return msg;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// parseResponse returns "" rather than null on failure, so complaintNumber is assigned
			// on every run. A failed SOAP call yields "".
			String resp=parseResponse(result);

			pg.dismiss();
			if (resp != null) {

				complaintNumber = resp;
			}
			Log.e("complaintNumber...........", complaintNumber);
			// Every article's image name is queued, including "" for articles without a photo,
			// because FileUploadTask skips empty names. FileUploadTask then decides whether to
			// report success.
			if(selectedArticleList.size()>0){			
				for(int i=0;i<selectedArticleList.size();i++){				
					articleImages.add(selectedArticleList.get(i).getDocImageName());	          
				}
				FileUploadTask fileUploadTask=new FileUploadTask();
				fileUploadTask.execute(articleImages);		
			}else{
				if (complaintNumber == null || complaintNumber.equals("fail")) {
					Toast.makeText(ShowArticleDetailActivity.this,"Please try agin later...", Toast.LENGTH_LONG).show();
					finish();
				}
			}

		}
	}

	/**
	 * Uploads each non-empty image name one after another with a horizontal progress dialog. The
	 * result is null if every upload succeeded and "fail" if any failed.
	 */
	class FileUploadTask extends AsyncTask<ArrayList<String>, Integer, String> {
		private ProgressDialog dialog;
		ProgressDialog pd;
		/**
		 * totalSize is written just before each request is sent and read by the progress callback
		 * during that upload, so the bar restarts for every file.
		 */
		long totalSize;
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(ShowArticleDetailActivity.this);
			dialog.setMessage("Uploading...");
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setProgress(0);

			dialog.show();
		}

		@Override
		protected String doInBackground(ArrayList<String>... fileNames) {		
			ArrayList<String> listImages=fileNames[0];
			String result=null;

			// For example, ["a.jpg", "", "b.jpg"] where only b.jpg fails makes two upload attempts
			// and returns "fail".
			for(int i=0;i<listImages.size();i++){
				if (!listImages.get(i).equalsIgnoreCase("")) {
					if (uploadImage(listImages.get(i)) == null) {
						result="fail";
					}
				}
			}
			return result;    
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			dialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				// The complaint counts as submitted when complaintNumber is neither "fail" nor "".
				// The upload result then chooses between the two success messages before
				// ShowComplaintNumber opens. Any exception here is swallowed.
				if (!complaintNumber.equals("fail") && !complaintNumber.equals("")) {

					Toast.makeText(ShowArticleDetailActivity.this,result == null ? "Your complaint has been submitted successfully!" : "Your complaint has been submitted, but its photos could not be uploaded!", Toast.LENGTH_LONG).show();
					Intent in = new Intent(getApplicationContext(),
							ShowComplaintNumber.class);
					in.putExtra("complaintNumber", complaintNumber);
					startActivity(in);
					finish();

				} else {

					Toast.makeText(ShowArticleDetailActivity.this,"Problem in upload record Try later!", Toast.LENGTH_LONG).show();


				}
			} catch (Exception e) {

			}
		}

		/**
		 * Creates a new client and a multipart POST with the file as part "uploaded_file". It
		 * returns the response body, or null when any exception occurs. A completed request with a
		 * readable body counts as success.
		 */
		public String uploadImage(String imagename) {

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(CommonUtilities.IWitnessUplodImage);
			String s = null;
			try {
				CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
						new CustomMultiPartEntity.ProgressListener() {

							@Override
							public void transferred(long num) {
								// bytes sent / total * 100, truncated to an int. For example,
								// 51200 of 204800 bytes gives 25.
								publishProgress((int) ((num / (float) totalSize) * 100));
							}
						});

				multipartContent.addPart("uploaded_file", new FileBody(CommanFunction.getFileLocation(getApplicationContext(),imagename)));
				totalSize = multipartContent.getContentLength();
				httpPost.setEntity(multipartContent);
				HttpResponse response = httpClient.execute(httpPost, httpContext);
				s = EntityUtils.toString(response.getEntity());
				Log.e("image response from server.....", s);
			} catch (Exception e) {
				Log.e("Exception", e.toString());
				s = null;
			}

			return s;

		}

	}
	/**
	 * m* hold the date and time being picked. c* hold the date captured in onCreate and are used
	 * only as the latest allowed date.
	 */
	private int mYear,cYear;
	private int mMonth,cMonth;
	private int mDate,cDate;
	private int mHour;
	private int mMinute;
	Date date;

	/**
	 * These ids key the managed picker dialogs in onClick and onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0; 
	static final int TIME_DIALOG_ID =1;
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() 
	{ 

		public void onDateSet(DatePicker view, int year, int monthOfYear, 
							  int dayOfMonth) 
		{ 
			Log.e("cdate object","test");
			// The picked values are stored before the range check, so they stay in the m* fields
			// even when the date is rejected.
			mDate = dayOfMonth; 
			mYear=year;
			mMonth = monthOfYear ;


			// Both Date objects start from new Date(), so each carries the current time of day.
			// The deprecated setters take a 0-based month, as the picker supplies, and a year
			// offset from 1900.
			Date cDateObj=new Date();
			cDateObj.setDate(cDate);
			cDateObj.setMonth(cMonth);
			cDateObj.setYear(cYear-1900);



			date =new Date();
			date.setDate(mDate);
			date.setMonth(mMonth);
			date.setYear(mYear-1900);

			Log.e("cdate object",cDateObj.toString());
			Log.e("mdate vala",date.toString());
			Log.e("mdate,mMonth,mYear",mDate+","+mMonth+","+mYear);
			// A date after the limit shows a message and leaves the date and time fields
			// unchanged. Otherwise updateDisplay rewrites both.
			if (date.after(cDateObj)) {

				CommanFunction.AboutBox("Date Must Be Less then Or Equil Current Date", ShowArticleDetailActivity.this);
			} else {

				updateDisplay();
			}

		} 
	}; 

	private TimePickerDialog.OnTimeSetListener timeListener= new TimePickerDialog.OnTimeSetListener() 
	{ 

		public void onTimeSet(TimePicker view, int hourOfDay, int min) 
		{ 

			// Setting a time also refreshes the date field from the m* values.
			mHour = hourOfDay; 
			mMinute = min; 
			updateDisplay(); 
		} 
	}; 

	// method to update date and time
	private void updateDisplay()
	{
		// The deprecated constructor takes the year minus 1900 and a 0-based month, matching how
		// the m* fields are stored.
		Date d=new Date(mYear-1900, mMonth, mDate);


		Date ctime=new Date();
		ctime.setHours(mHour);
		ctime.setMinutes(mMinute);


		// Formats the time in 12-hour form with a locale-dependent AM/PM marker. For example,
		// mHour 14 and mMinute 5 give "02:05 PM". The result is stored in strTime for
		// getDialogData.
		SimpleDateFormat df=new SimpleDateFormat("hh:mm a");
		strTime=df.format(ctime);
		SimpleDateFormat sdf1=new SimpleDateFormat("MM/dd/yyyy");
		strDate=sdf1.format(d);
		Log.e("Date",strDate);
		edtDate.setText(strDate);
		edtTime.setText(strTime);
	}

	public void initializeCurrentDate() {
		// One Calendar reading seeds both groups, so the picker defaults start equal to the limit.
		// Only dateListener changes mYear, mMonth and mDate afterwards.
		final Calendar c = Calendar.getInstance();
		mYear=c.get(Calendar.YEAR);
		mMonth=c.get(Calendar.MONTH);;
		mDate=c.get(Calendar.DAY_OF_MONTH);

		cYear=c.get(Calendar.YEAR);
		cMonth=c.get(Calendar.MONTH);
		cDate=c.get(Calendar.DAY_OF_MONTH);

		// HOUR_OF_DAY gives 0-23, which is what TimePickerDialog and Date.setHours expect.
		mHour=c.get(Calendar.HOUR_OF_DAY);
		mMinute=c.get(Calendar.MINUTE);
	}

}
