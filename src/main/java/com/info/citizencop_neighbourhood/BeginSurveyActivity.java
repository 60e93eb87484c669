/*
 * Runs one assigned survey audit: it fetches the question list from a web service in the
 * background, parses the JSON into QuestionsDto entries, and then on the UI thread builds one page
 * per question inside a ViewFlipper, picking the widget from the question's type string. Each
 * widget's listener writes the user's input back into its entry in questionList, and that list is
 * the shared state that validation and submission read. Next and Previous flip between pages and
 * relabel the buttons. Save validates every answer, posts the answers and findings as JSON, and on
 * success clears the assigned-survey preferences and shows a closing dialog.
 */
package com.info.citizencop_neighbourhood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.info.comman.SharedPreference;
import com.info.dto.FindingDto;
import com.info.dto.QuestionsDto;
import com.info.dto.SurveyDto;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends DashBoard, whose hideFooter and TimerMethod are called from onCreate.
 */
public class BeginSurveyActivity extends DashBoard{

	/**
	 * Read from the "auditDto" intent extra.
	 */
	SurveyDto auditDto;
	Context con;
	Dialog helpDialog;
	/**
	 * Holds one child page per rendered question; the displayed child index drives the navigation
	 * labels.
	 */
	ViewFlipper viewFlipper;
	/**
	 * Length of each page slide animation, in milliseconds.
	 */
	int duration=150;
	LinearLayout mainLayout;
	ArrayList<QuestionsDto> questionList;
	/**
	 * The position of each type name matters: setQuestions and checkValidation switch on the index
	 * returned by indexOf.
	 */
	ArrayList<String> questionstypes;
	/**
	 * Stays empty until Save sets it to "Done" just before the submit task runs; it is sent as the
	 * "status" parameter.
	 */
	String status="";
	int listindex=0;
	int selectedIndex;
	/**
	 * Shared by both async tasks: each creates and shows it in onPreExecute, then dismisses it and
	 * sets it to null in onPostExecute.
	 */
	ProgressDialog pg;
	Button btnsubmit;
	Button btnnext,btnprivious;
	ImageButton btnsettings;
	/**
	 * Survey audit id from shared preferences; it is sent as "aid" when loading questions and as
	 * "Aid" when submitting.
	 */
	String surveyAuditId="";
	String type="";
	LinearLayout save_done_layout;
	/**
	 * Created empty in onCreate; setFindings serialises whatever it holds when answers are
	 * submitted.
	 */
	ArrayList<FindingDto> findinglist;
	LinearLayout findingsLayout;
	Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// requestWindowFeature has to be called before setContentView, or the platform rejects the
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.begin_survey);

		surveyAuditId=SharedPreference.getSharedPrefer(getApplicationContext(), SharedPreference.ASSIGNED_SURVEY_AUDIT_ID);
		Log.e("audit id", "audit id : "+surveyAuditId);
		auditDto=(SurveyDto)getIntent().getSerializableExtra("auditDto");
		findinglist=new ArrayList<FindingDto>();
		// The task starts before initialize() creates questionList. This still works because
		// onPostExecute, which fills the list, runs on the main thread only after onCreate has
		// returned.
		QuestionsListAsyncTask questions=new QuestionsListAsyncTask();
		questions.execute("");
		// Must run before prepareQuestions, which looks up each question's type in this list.
		setQuestionType();
		con=this;
		hideFooter();
		TimerMethod();
		SharedPreferences sp = getSharedPreferences("logindata",Context.MODE_APPEND);
		// Falls back to "0" when no alias was stored at login.
		String towncityAliasName=sp.getString("towncityalias", "0");
		TextView txttitle=(TextView)findViewById(R.id.txtCitizenCopHeading);
		txttitle.setText(towncityAliasName);
		initialize();
	}


	/**
	 * Registers the normalised type names that questions can have. Their order gives the switch
	 * indices 0 to 5, and "none" (5) means a Yes/No or 1–10 rating question.
	 */
	public void setQuestionType()
	{
		questionstypes=new ArrayList<String>();
		questionstypes.add("textbox");
		questionstypes.add("textarea");
		questionstypes.add("radio");
		questionstypes.add("checkbox");
		questionstypes.add("dropdown");
		questionstypes.add("none");
	}

	/**
	 * Looks up the buttons and containers from the layout. A single OnButtonClick class serves
	 * Next, Previous and Save, and tells them apart by view id.
	 */
	public void initialize()
	{

		questionList=new ArrayList<QuestionsDto>();
		btnsettings=(ImageButton)findViewById(R.id.btnsettings);
		// The settings button inherited from the dashboard layout is hidden on this screen.
		btnsettings.setVisibility(View.INVISIBLE);

		btnsubmit=(Button)findViewById(R.id.btnsave);
		btnnext=(Button)findViewById(R.id.btnnext);
		btnprivious=(Button)findViewById(R.id.btnprivious);

		btnnext.setOnClickListener(new OnButtonClick());
		btnprivious.setOnClickListener(new OnButtonClick());
		save_done_layout=(LinearLayout)findViewById(R.id.save_done_layout);
		findingsLayout=(LinearLayout)findViewById(R.id.findingsLayout);
		btnsubmit.setOnClickListener(new OnButtonClick());

		viewFlipper = (ViewFlipper)findViewById(R.id.flipper);
	}

	/**
	 * Routes the three button clicks. Save validates and then submits. Next and Previous slide the
	 * flipper one page and relabel both buttons, or close the activity when their labels read
	 * "Finish" or "Skip".
	 */
	class OnButtonClick implements OnClickListener
	{         

		@Override
		public void onClick(View v) {

			if(v.getId()==R.id.btnsave)
			{
				// On failure checkValidation leaves the reason in validationmessage, and the alert
				// shows that text.
				if(checkValidation()){

					// Set before the task starts because setSelectedAnserToSubmit reads status on
					// the background thread.
					status="Done";
					SubmitAnswer submitAnswer=new SubmitAnswer();
					submitAnswer.execute("");

				}else{
					CommanFunction.AboutBox(validationmessage,con);
				}
			}

			if(v.getId()==R.id.btnnext)
			{	
				if(btnnext.getText().toString().equals("Finish")){

					finish();

				} else{

					// Going forward, the new page enters from the right and the old page leaves to
					// the left; Previous below uses the mirror image.
					viewFlipper.setInAnimation(inFromRightAnimation());
					viewFlipper.setOutAnimation(outToLeftAnimation());
					viewFlipper.showNext();
					setNavigationButton();

				}
			}
			if(v.getId()==R.id.btnprivious)
			{
				if(btnprivious.getText().toString().equals("Skip")){

					finish();

				} else {

					viewFlipper.setInAnimation(inFromLeftAnimation());
					viewFlipper.setOutAnimation(outToRightAnimation());
					viewFlipper.showPrevious();
					setNavigationButton();

				}
			}
		}
	}


	/**
	 * Moves work back to the UI thread: message 0 builds the question pages and message 1 opens
	 * the score dialog.
	 */
	Handler updateUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				prepareQuestions();
				break;
			case 1:
				showResultDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Parses the questions response. It expects an object with a "qList" array plus "status" and
	 * "type" strings, and each question needs id, type, title, wg, GroupName, IsYesNo and a
	 * comma-separated "lables" string. Any missing key or malformed JSON, including the "0"
	 * returned after a failed request, ends in the catch, so no pages are built.
	 */
	public void parseJasonOject(String result)
	{

		try{

			JSONObject auditObject = new JSONObject(result);

			JSONArray qlist=auditObject.getJSONArray("qList");
			// This local status shadows the activity's status field, which the submission sends.
			String status=auditObject.getString("status");
			type=auditObject.getString("type");

			for(int i=0;i<qlist.length();i++)
			{
				JSONObject questionObject=qlist.getJSONObject(i);
				QuestionsDto questionsDto=new QuestionsDto();
				questionsDto.setQuestionId(questionObject.getInt("id"));
				questionsDto.setType(questionObject.getString("type"));
				questionsDto.setTitle(questionObject.getString("title"));
				questionsDto.setWeight(questionObject.getDouble("wg"));
				questionsDto.setGroupName(questionObject.getString("GroupName"));
				questionsDto.setYesNo(questionObject.getBoolean("IsYesNo"));
				String lablesString=questionObject.getString("lables");
				questionsDto.setLablesString(lablesString);

				// For example, "Good,Fair,Poor" becomes three labels, which are used as checkbox,
				// radio or spinner options.
				String lables[]=lablesString.split(",");

				questionsDto.setLables(lables);
				// An audit already "In Progress" restores each saved value and rating, so the
				// widgets open pre-filled.
				if(status.equals("In Progress")){

					questionsDto.setSelectedAnswer(questionObject.getString("value"));
					questionsDto.setRating(questionObject.getInt("rating"));

				} else if(questionsDto.getType().toLowerCase().replace(" ", "").equals("dropdown")){

					// A fresh dropdown question starts with "sele" as its answer. createDropDown
					// looks this string up among the labels to choose the initial spinner
					// position.
					questionsDto.setSelectedAnswer("sele");

				}
				questionsDto.setStatus(status);
				questionList.add(questionsDto);
			}	

			// The pages are built only after every question parsed without error.
			updateUIHandler.sendEmptyMessage(0);
		}
		catch(Exception e)
		{
			Log.e("Exception in parserjasonobj",e.toString());
			Toast.makeText(getApplicationContext(), "Survey questions could not be loaded, please try later!", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Builds one page per question in list order, so child i of the flipper is question i.
	 */
	public void prepareQuestions(){

		for(int i=0;i<questionList.size();i++)
		{
			mainLayout= new LinearLayout(this);
			mainLayout.setBackgroundColor(getResources().getColor(R.color.titlebackgroundcolor));
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams LLParams = new ViewGroup.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
			mainLayout.setWeightSum(6);
			mainLayout.setLayoutParams(LLParams);
			mainLayout.setPadding(12, 50, 12, 25);
			QuestionsDto questionsDto=questionList.get(i);

			// Spaces are removed and the text lower-cased before lookup. For example, "Drop Down"
			// becomes "dropdown", which is index 4, so createDropDown is used. An unknown type
			// gives -1, which matches no case, so no page is added for it.
			int typeindex=questionstypes.indexOf(questionsDto.getType().replace(" ", "").toLowerCase());
			setQuestions(typeindex,questionsDto,i);

		}

	}

	/**
	 * Fills mainLayout with the widget for the type index and then adds the page to the flipper.
	 * Callers must set mainLayout to a fresh layout first, because each create method appends to
	 * it.
	 */
	public void setQuestions(int questiontypeindex,QuestionsDto questionsDto,int listindex)
	{
		switch(questiontypeindex)
		{
		case 0:
			createTextField(questionsDto,listindex);
			viewFlipper.addView(mainLayout);
			break;
		case 1:
			createTextArea(questionsDto,listindex);
			viewFlipper.addView(mainLayout);
			break;
		case 2:
			createSingleChoice(questionsDto,listindex);
			viewFlipper.addView(mainLayout);
			break;
		case 3:
			createCheckBox(questionsDto,listindex);
			viewFlipper.addView(mainLayout);
			break;
		case 4:
			createDropDown(questionsDto,listindex);
			viewFlipper.addView(mainLayout);
			break;
		// Type "none" splits on the IsYesNo flag: a Yes/No/N/A radio group, or a 1–10 seek bar.
		case 5:
			if(questionsDto.isYesNo()){
				createYesNoSingleChoice(questionsDto, listindex);
				viewFlipper.addView(mainLayout);
			}else{
				createRating(questionsDto,listindex);
				viewFlipper.addView(mainLayout);
			}
			break;
		}
	}


	//region:create checkbox
	int numChecked=0;
	String answer="";
	/**
	 * Renders one checkbox per label. The answer is stored as the checked labels joined by ":".
	 * For example, checking "A" and then "C" builds "A:" and then "A:C:", and the trailing colon
	 * is cut on the last item, giving "A:C". Unchecking everything stores null.
	 */
	public void createCheckBox(QuestionsDto questionsDto,final int listindex)
	{
		final ArrayList<String> checkedanswer= new ArrayList<String>();
		final String lables[]=questionsDto.getLables();

		setQuestionGroup(questionsDto.getGroupName(),listindex);
		setQuestionTitle(questionsDto.getTitle());

		String selectedanswer[]=questionsDto.getSelectedAnswer().split(":");

		ArrayList<String> selectedans=new ArrayList<String>(selectedanswer.length);
		for (String answer : selectedanswer)
		{
			selectedans.add(answer);
			// Answers saved earlier seed the running list, so later toggles keep them in the
			// joined string.
			if(!answer.equals("")) checkedanswer.add(answer);
		}

		for (int i = 0; i < lables.length; i++) {

			final CheckBox ch = new CheckBox(this);
			ch.setTag(i);
			ch.setText(lables[i]);
			// Ids start at 20000 plus the label position; radio buttons use the 10000 range.
			ch.setId(20000+i);
			ch.setTextColor(Color.parseColor("#000000"));
			// The restored checked state is set before the listener is attached, so pre-filling
			// does not add the same label to checkedanswer a second time.
			ch.setChecked(false);
			if(selectedans.contains(lables[i]))
			{
				ch.setChecked(true);
			}
			float scale = getResources().getDisplayMetrics().density;
			// Adds 10 dp of left padding converted to pixels with rounding. For example, density
			// 2.0 gives (int)20.5, so 20 px.
			ch.setPadding(ch.getPaddingLeft() + (int)(10.0f * scale + 0.5f),
					ch.getPaddingTop(),
					ch.getPaddingRight(),
					ch.getPaddingBottom());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) scale;
			// setMargins overwrites the topMargin assigned on the line before it, leaving a 10 px
			// top margin.
			params.setMargins(0, 10, 0, 0);
			ch.setLayoutParams(params);

			ch.setButtonDrawable(R.drawable.checkboxstyle);
			ch.setOnCheckedChangeListener (new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked) {
						numChecked++;
						answer=answer+buttonView.getText().toString();
						Log.e("checked anserw",buttonView.getText().toString());
						checkedanswer.add(buttonView.getText().toString());

					} else {

						Log.e("remove anserw",buttonView.getText().toString());
						checkedanswer.remove(buttonView.getText().toString());
						numChecked--;
					}

					String ans="";
					for(int a=0;a<checkedanswer.size();a++)
					{
						ans=ans+checkedanswer.get(a)+":";
						if(a==checkedanswer.size()-1)
						{
							// The cut happens only on the last pass, so the stored string has
							// separators between labels but none at the end.
							ans=ans.substring(0, ans.length() - 1);
						}
						Log.e("ans",ans+"");
					}
					if(ans.equals("")){
						ans=null;
					}

					questionList.get(listindex).setSelectedAnswer(ans);

				}
			});
			mainLayout.addView(ch);
		}
	}


	//endregion

	//region:create SingleChoice

	public void createSingleChoice(QuestionsDto questionsDto,final int listindex)
	{
		final String lables[]=questionsDto.getLables();

		String selectedanswer[]=questionsDto.getSelectedAnswer().split(":");

		ArrayList<String> selectedans=new ArrayList<String>(selectedanswer.length);
		for (String answer : selectedanswer)
		{
			selectedans.add(answer);
		}

		setQuestionGroup(questionsDto.getGroupName(),listindex);
		setQuestionTitle(questionsDto.getTitle());

		RadioGroup radioGroup=new RadioGroup(getApplicationContext());

		for (int i = 0; i < lables.length; i++) {
			final RadioButton ch = new RadioButton(this);
			ch.setTag(i);
			ch.setText(lables[i]);
			ch.setChecked(false);
			ch.setId(10000+i);
			ch.setTextColor(Color.parseColor("#000000"));
			if(selectedans.contains(lables[i]))
			{
				ch.setChecked(true);
			}

			float scale = getResources().getDisplayMetrics().density;

			ch.setPadding(ch.getPaddingLeft() + (int)(10.0f * scale + 0.5f),
					ch.getPaddingTop(),
					ch.getPaddingRight(),
					ch.getPaddingBottom());

			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int)scale;
			ch.setLayoutParams(params);

			ch.setOnCheckedChangeListener (new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					// Only the newly checked button writes the answer; the button that is
					// unchecked leaves the value alone, because its replacement has just
					// overwritten it.
					if (isChecked) {
						numChecked++;
						Log.e("checked anserw",buttonView.getText().toString());
						questionList.get(listindex).setSelectedAnswer(buttonView.getText().toString());
					} else {
						Log.e("remove anserw",buttonView.getText().toString());
						numChecked--;
					}

				}
			});
			radioGroup.addView(ch);
		}
		mainLayout.addView(radioGroup);
	}
	//endregion


	//region:create Yes No Single Choice

	public void createYesNoSingleChoice(QuestionsDto questionsDto,final int listindex)
	{
		final String lables[]={"Yes","No","N/A"};

		String selectedanswer[]=questionsDto.getSelectedAnswer().split(":");

		ArrayList<String> selectedans=new ArrayList<String>(selectedanswer.length);
		for (String answer : selectedanswer)
		{
			selectedans.add(answer);
		}

		setQuestionGroup(questionsDto.getGroupName(),listindex);
		setQuestionTitle(questionsDto.getTitle());

		RadioGroup radioGroup=new RadioGroup(getApplicationContext());

		for (int i = 0; i < lables.length; i++) {
			final RadioButton ch = new RadioButton(this);
			ch.setTag(i);
			ch.setText(lables[i]);
			ch.setChecked(false);
			ch.setId(10000+i);
			ch.setTextColor(Color.parseColor("#000000"));
			if(selectedans.contains(lables[i]))
			{
				ch.setChecked(true);
			}
			float scale = getResources().getDisplayMetrics().density;
			ch.setPadding(ch.getPaddingLeft() + (int)(10.0f * scale + 0.5f),
					ch.getPaddingTop(),
					ch.getPaddingRight(),
					ch.getPaddingBottom());

			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int)scale;
			ch.setLayoutParams(params);

			ch.setOnCheckedChangeListener (new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (isChecked) {
						numChecked++;
						Log.e("checked answer",buttonView.getText().toString());
						questionList.get(listindex).setSelectedAnswer(buttonView.getText().toString());
						questionList.get(listindex).setSelectedAnswer(buttonView.getText().toString());

						// The rating is derived from the choice: Yes gives 10, No gives 1 and N/A
						// gives 10. checkValidation skips the zero-rating check for these
						// questions.
						int rating=0;
						String selectedAnswer=buttonView.getText().toString();
						if(selectedAnswer.equals("Yes")){
							rating=10;
						}
						if(selectedAnswer.equals("No")){
							rating=1;
						}
						if(selectedAnswer.equals("N/A")){
							rating=10;
						}

						questionList.get(listindex).setRating(rating);

					} else {
						Log.e("remove answer",buttonView.getText().toString());
						numChecked--;
					}

				}
			});
			radioGroup.addView(ch);
		}
		mainLayout.addView(radioGroup);
	}
	//endregion


	//region:create text field

	public void createTextField(QuestionsDto questionsDto,final int listindex){

		setQuestionGroup(questionsDto.getGroupName(),listindex);
		setQuestionTitle(questionsDto.getTitle());

		final EditText textarea= new EditText(this);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1f);
		lp.setMargins(0, 3, 0, 2);

		textarea.setLayoutParams(lp);							
		textarea.setSingleLine(true);
		textarea.setHint("Single Line ");
		// The saved answer is filled in before the watcher is attached, so restoring it does not
		// go through onTextChanged.
		textarea.setText(questionsDto.getSelectedAnswer());
		textarea.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
		textarea.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		textarea.setBackgroundResource(android.R.drawable.editbox_background_normal);						
		textarea.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				questionList.get(listindex).setSelectedAnswer(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});						
		mainLayout.addView(textarea);
	}

	//endregion


	//region:create multi line editText

	public void createTextArea(QuestionsDto questionsDto,final int listindex){

		setQuestionGroup(questionsDto.getGroupName(),listindex);
		setQuestionTitle(questionsDto.getTitle());

		final EditText textarea= new EditText(this);
		// Converts 120 dp to pixels; for example, density 2.0 gives 240 px.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
		lp.setMargins(0, 3, 0, 2);

		textarea.setLayoutParams(lp);							
		textarea.setSingleLine(false);
		textarea.setHint("Multi Line ");
		textarea.setMinLines(5);
		textarea.setMaxLines(5);
		textarea.setGravity(Gravity.TOP);
		textarea.setText(questionsDto.getSelectedAnswer());
		textarea.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
		textarea.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		textarea.setBackgroundResource(android.R.drawable.editbox_background_normal);						
		textarea.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				questionList.get(listindex).setSelectedAnswer(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});						
		mainLayout.addView(textarea);
	}


	//endregion


	//region:create drop down

	public void createDropDown(QuestionsDto questionsDto,final int listindex)
	{
		final String lables[]=questionsDto.getLables();

		setQuestionGroup(questionsDto.getGroupName(),listindex);
		setQuestionTitle(questionsDto.getTitle());

		Spinner sp = new Spinner(this);

		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,lables);

		sp.setAdapter(adp);
		sp.setPrompt("Select");
		ArrayList<String> stringList= new ArrayList<String>(Arrays.asList(lables));

		sp.setSelection(stringList.indexOf(questionList.get(listindex).getSelectedAnswer()));
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		sp.setLayoutParams(params);	

		mainLayout.addView(sp);
		sp.setOnItemSelectedListener( new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				questionList.get(listindex).setSelectedAnswer(lables[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {


			}

		});
	}
	//endregion


	//region:create rating

	public void createRating(QuestionsDto questionsDto,final int listindex){

		setQuestionGroup(questionsDto.getGroupName(),listindex);
		setQuestionTitle(questionsDto.getTitle());

		LinearLayout ll= new LinearLayout(getApplicationContext());
		ll.setOrientation(LinearLayout.HORIZONTAL);

		final TextView rating=new TextView(getApplicationContext());
		rating.setText(questionsDto.getRating()+"/10");
		rating.setTextColor(Color.BLACK);
		rating.setLayoutParams(new LinearLayout. LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		rating.setTextSize(16);
		rating.setPadding(15, 0, 0, 0);

		SeekBar seekBar=new SeekBar(getApplicationContext());
		seekBar.incrementProgressBy(questionsDto.getRating());
		// The stored rating is applied before setMax(10). The bar's default maximum is larger, so
		// a restored value up to 10 is kept.
		seekBar.setProgress(questionsDto.getRating());
		seekBar.setPadding(15, 0, 0, 0);
		LinearLayout.LayoutParams  seekparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1f);
		seekBar.setLayoutParams(seekparams); 
		seekparams.setMargins(0, 20, 0, 0);
		seekBar.setMax(10);
		// Attached after the initial progress is set, so restoring the saved rating does not
		// trigger a write back.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// the lowest allowed rating is 1
				if(progress==0){
					// Pushing the bar back to 1 keeps a rating question from being left at 0,
					// which checkValidation would reject.
					seekBar.setProgress(1);
					progress++;
				}
				Log.e("progress", String.valueOf(progress));
				questionList.get(listindex).setSelectedAnswer("");
				questionList.get(listindex).setRating(progress);
				rating.setText(progress+"/10");
			}
		});

		ll.addView(seekBar);
		ll.addView(rating);
		mainLayout.addView(ll);		
	}

	//endregion


	//region:set question title

	public void setQuestionTitle(String title)
	{
		TextView texttitle=new TextView(getApplicationContext());
		texttitle.setText(title);

		texttitle.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams ll= new LinearLayout. LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.topMargin=20;
		ll.bottomMargin=10;
		texttitle.setLayoutParams(ll);
		texttitle.setTextSize(15);
		texttitle.setPadding(8, 0, 0, 0);

		mainLayout.addView(texttitle);						

	}

	//endregion


	//region:setquestion cateogary

	public void setQuestionGroup(String groupName,int current)
	{
		final LinearLayout LL= new LinearLayout(this);
		LL.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup.LayoutParams LLParams = new ViewGroup.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LL.setWeightSum(1);
		LL.setLayoutParams(LLParams);


		TextView txtgroupName=new TextView(getApplicationContext());
		txtgroupName.setText(groupName);

		txtgroupName.setTextColor(Color.parseColor("#00bbff"));
		LinearLayout.LayoutParams ll= new LinearLayout. LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1f);
		ll.topMargin=20;
		ll.bottomMargin=10;
		txtgroupName.setLayoutParams(ll);
		txtgroupName.setTextSize(18);
		txtgroupName.setPadding(8, 0, 0, 0);

		LL.addView(txtgroupName);

		// The total counts every parsed question, including any whose type produced no page.
		int total=questionList.size();

		TextView txtcurrentquestion=new TextView(getApplicationContext());
		txtcurrentquestion.setText("Question : "+(current+1)+"/"+total);
		txtcurrentquestion.setTextColor(Color.parseColor("#000000"));
		txtcurrentquestion.setLayoutParams(ll);
		txtcurrentquestion.setTextSize(12);
		txtcurrentquestion.setPadding(8, 0, 10, 0);
		LL.addView(txtcurrentquestion);	


		mainLayout.addView(LL);
	}

	//endregion


	//region:async task:getquestionlist

	private class QuestionsListAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			pg=new ProgressDialog(BeginSurveyActivity.this);
			pg.show();
			// Cannot be cancelled, so the user waits until the response, or an error, arrives.
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String questions=getQuestionsList();
			return questions;
		}

		@Override
		protected void onPostExecute(String result) {

			pg.dismiss();
			pg=null;

			parseJasonOject(result);

			super.onPostExecute(result);
		}


	}

	/**
	 * Posts key=questionList and the audit id, and returns the raw response body. If the request
	 * throws, it returns "0", which then fails JSON parsing in parseJasonOject.
	 */
	public String getQuestionsList()
	{
		String response = "0";
		Log.e("location:", "getquestion run");

		// Replaces the shared static parameter list that CommonUtilities holds, and the submit
		// path reuses that same list.
		CommonUtilities.postParameters= new ArrayList<NameValuePair>();
		CommonUtilities.postParameters.add(new BasicNameValuePair("key","questionList"));
		CommonUtilities.postParameters.add(new BasicNameValuePair("aid",surveyAuditId));

		try
		{
			response=CustomHttpClient.executeHttpPost("http://n.survey-service.example/ESurvey.ashx", CommonUtilities.postParameters);
			Log.e("Questions List...Json Responce from web..>>>", response);
		}
		catch(Exception e1)
		{

			Log.e("Problem in Questions List",""+e1);
		}
		return response;
	}
	//endregion 


	//region:setNavigationButton

	public void setNavigationButton(){

		Log.e("Displayed chield", viewFlipper.getDisplayedChild()+"");
		if(viewFlipper.getDisplayedChild()==0){
			btnprivious.setText("Skip");
		}else
		{
			btnprivious.setEnabled(true);
			btnprivious.setText("Previous");
		}

		if(viewFlipper.getDisplayedChild()==questionList.size()-1)
		{
			btnnext.setText("Next");
			btnnext.setEnabled(false);
			btnnext.setTextColor(Color.GRAY);

			Toast.makeText(this, "There is no more question left.", 1000).show();

		}else{

			btnnext.setText("Next");
			btnnext.setEnabled(true);
			btnnext.setTextColor(Color.WHITE);

		}
	}
	//endregion


	//region:AnimationMethod
	private Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,+1.0f, Animation.RELATIVE_TO_PARENT,0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,0.0f
				);
		inFromRight.setDuration(duration);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f,Animation.RELATIVE_TO_PARENT,-1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f

				);
		outtoLeft.setDuration(duration);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	
	}

	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  -1.0f,Animation.RELATIVE_TO_PARENT,0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
				);
		inFromLeft.setDuration(duration);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f ,Animation.RELATIVE_TO_PARENT,1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
				);
		outtoRight.setDuration(duration);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
	//endregion


	//region:checkValidation
	String validationmessage="";
	/**
	 * Checks the questions in order and stops at the first failure. Only recognised types are
	 * counted, so the number in the message is the position among those. Rating questions fail
	 * when the rating is 0, unless they are Yes/No questions. An empty answer is accepted for
	 * textbox, textarea, radio and checkbox, and is rewritten as "", but it fails for dropdown.
	 * For example, an empty dropdown as the third counted question gives "Please select/enter
	 * answer for question number 3".
	 */
	public boolean checkValidation(){

		validationmessage="";
		boolean issend=true;
		int qnu=1;
		for(int i=0;i<questionList.size();i++)
		{
			if(questionstypes.contains(questionList.get(i).getType().replace(" ", "").toLowerCase()))
			{

				String selectedanswer=questionList.get(i).getSelectedAnswer();
				int typeindex=questionstypes.indexOf(questionList.get(i).getType().replace(" ", "").toLowerCase());

				if(typeindex==5)
				{
					int rating=questionList.get(i).getRating();
					if(rating == 0 && !questionList.get(i).isYesNo()){
						validationmessage="Rating is Zero in question number "+qnu;
						return false;
					}

				} else
				{
					if(selectedanswer==null ||selectedanswer.trim().equals(""))
					{

						if( !(typeindex == 0 || typeindex == 1 || typeindex == 2 || typeindex == 3)){

							validationmessage="Please select/enter answer for question number "+qnu;
							return  false;

						} else{
							// A null answer from a cleared checkbox becomes "", so the submission
							// sends an empty string rather than null.
							questionList.get(i).setSelectedAnswer("");
						}

					}
				}
				qnu++;

			}
		}

		return issend;

	}

	//endregion


	public static  void AboutBoxForDialog(String Msg, Context con ) {
		new AlertDialog.Builder(con)
		.setTitle(con.getResources().getString(R.string.alert))
		.setMessage(Msg)
		.setPositiveButton(con.getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}


	//region save/sumit answer 
	String resultscore;

	/**
	 * Sends the answers in the background behind the shared progress dialog, then reads the
	 * server's result on the UI thread.
	 */
	class SubmitAnswer extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params) {

			String result=submitAnswer();

			return result;
		}
		@Override
		protected void onPostExecute(String result) {

			Log.e("Response of Submit>>>>>>>>>>>>>","Response of Submit>>>>>>>>>>>>>");
			pg.dismiss();
			pg=null;

			String res=parseResponse(result);
			// A null result, which is what the first submit gets when the response was not a JSON
			// array, counts as a failure just as "fail" does.
			if(res==null || res.equalsIgnoreCase("fail"))
			{
				Toast.makeText(getApplicationContext(), "Please Try Later!", Toast.LENGTH_LONG).show();

			}else
			{
				Log.e("Status submit condn","Status submit condn");
				// Success marks the survey as no longer assigned and resets the stored audit id to
				// "0".
				SharedPreference.setSharedPrefer(getApplicationContext(), SharedPreference.IS_SURVEY_ASSIGNED, "false");
				SharedPreference.setSharedPrefer(getApplicationContext(), SharedPreference.ASSIGNED_SURVEY_AUDIT_ID, "0");
				ShowDialogExit();
			}
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {

			pg=new ProgressDialog(BeginSurveyActivity.this);
			pg.show();
			pg.setCancelable(false);
			pg.setMessage("Please Wait...");
			super.onPreExecute();
		}
	}

	/**
	 * Builds the parameters, logs them as a query string, and POSTs them as form fields to the
	 * same endpoint used for loading. If the request throws, it returns "0".
	 */
	public String submitAnswer() {

		String response = "0";
		CommonUtilities.postParameters=setSelectedAnserToSubmit();
		String url="";
		Log.e("POST PARAMETERS", CommonUtilities.postParameters.size()+"");
		for(int i=0;i<CommonUtilities.postParameters.size();i++)
		{
			url=url+CommonUtilities.postParameters.get(i).getName()+"="+CommonUtilities.postParameters.get(i).getValue()+"&";
		}
		// Drops the trailing "&" that the loop adds after the last pair.
		if(url.length() > 0) url=url.substring(0,url.length()-1);
		url="http://n.survey-service.example/ESurvey.ashx?"+url;
		Log.e("url",url);
		try
		{
			response=CustomHttpClient.executeHttpPost("http://n.survey-service.example/ESurvey.ashx", CommonUtilities.postParameters);
			Log.e("Submit questions res>>>>>>",response);
		}
		catch(Exception e2)
		{
			Log.e("Problem in Open Issues List",""+e2);
		}
		return response;
	}

	/**
	 * Serialises every question as {id, value, w, r}. For example, id 42, answer "Yes", weight 2.5
	 * and rating 10 give {"id":"42","value":"Yes","w":2.5,"r":"10"}. The array then goes out as
	 * "audit", together with Key, Aid, status, findings and CompanyKey.
	 */
	public ArrayList<NameValuePair> setSelectedAnserToSubmit(){

		CommonUtilities.postParameters= new ArrayList<NameValuePair>();

		JSONArray submitarray=new JSONArray();
		for(int i=0;i<questionList.size();i++)
		{
			int newkey=i+1;
			try{

				String key="q"+newkey;
				String qid=String.valueOf(questionList.get(i).getQuestionId());
				String selectedasnwre=questionList.get(i).getSelectedAnswer();
				int rating=questionList.get(i).getRating();

				JSONObject jsonObject = new JSONObject();
				jsonObject.accumulate("id", qid);
				jsonObject.accumulate("value", selectedasnwre);
				jsonObject.accumulate("w", questionList.get(i).getWeight());
				jsonObject.accumulate("r", String.valueOf(rating));

				submitarray.put(jsonObject);
			}catch(Exception e){
				Log.e("error in setting answer", e.toString());
			}
		}
		String json=submitarray.toString();
		Log.e("json array...submit",json);

		CommonUtilities.postParameters.add(new BasicNameValuePair("Key","insertAuditNew"));
		CommonUtilities.postParameters.add(new BasicNameValuePair("audit",json));
		CommonUtilities.postParameters.add(new BasicNameValuePair("Aid",surveyAuditId));
		CommonUtilities.postParameters.add(new BasicNameValuePair("status",status));
		CommonUtilities.postParameters.add(new BasicNameValuePair("findings",setFindings()));
		SharedPreferences sp = getSharedPreferences("checkedLoginState", MODE_APPEND);
		// The company key comes from the "checkedLoginState" preferences and is empty if it was
		// never stored.
		String companyKey = sp.getString("companyKey", "").toString();
		Log.e("companyKey from sharedPref","companyKey from sharedPref"+companyKey);
		CommonUtilities.postParameters.add(new BasicNameValuePair("CompanyKey",companyKey));
		return CommonUtilities.postParameters;

	}

	/**
	 * Serialises findinglist as a JSON array of {Pty, desc, id, fimg, status:"Open"}. The result
	 * string is assigned inside the loop, so an empty list returns "" rather than "[]".
	 */
	public String setFindings(){

		String findings="";
		JSONArray fingingarray=new JSONArray();
		for(int i=0;i<findinglist.size();i++)
		{

			try{

				String Pty=String.valueOf(findinglist.get(i).getPriority());
				String desc=findinglist.get(i).getDescription();
				String image=findinglist.get(i).getImageName();

				Log.e("pey and desc",Pty +" "+desc );

				if(Pty != null && desc != null)
				{	
					JSONObject jsonObject = new JSONObject();
					jsonObject.accumulate("Pty", Pty);
					jsonObject.accumulate("desc", desc);
					jsonObject.accumulate("id", findinglist.get(i).getId());

					// The file-location lookup runs inside the try block, so an exception here is
					// logged and that finding is left out of the array.
					String filePath =CommanFunction.getFileLocation(getApplicationContext(),image).toString();
					Log.e("File Path", filePath);

					if(image !=null){
						if(!image.equals("")){
						}
					}
					jsonObject.accumulate("fimg",image);
					jsonObject.accumulate("status", "Open");
					fingingarray.put(jsonObject);
				}else{

					Log.e("null", "null "+i);
				}

			}catch(Exception e){
				Log.e("error in setting answer", e.toString());
			}
			findings=fingingarray.toString();
		}
		Log.e("findings",findings);
		return findings;

	}

	/**
	 * Builds the answers as plain form pairs, one per question, keyed "q1", "q2" and so on. The
	 * value joins id, answer and rating with commas; for example, "q1" maps to "42,Yes,10".
	 */
	public ArrayList<NameValuePair> NEW(){

		CommonUtilities.postParameters= new ArrayList<NameValuePair>();

		for(int i=0;i<questionList.size();i++)
		{
			int newkey=i+1;
			String key="q"+newkey;
			String qid=String.valueOf(questionList.get(i).getQuestionId());
			String selectedasnwre=questionList.get(i).getSelectedAnswer();
			int rating=questionList.get(i).getRating();

			String answertosubmit=qid+","+selectedasnwre+","+rating;
			Log.e("Answer to submit",answertosubmit);
			CommonUtilities.postParameters.add(new BasicNameValuePair(key,answertosubmit));
		}
		return CommonUtilities.postParameters;
	}


	/**
	 * Expects a JSON array whose first object has a "result" string, and stores it in resultscore.
	 * On any parse error it returns resultscore unchanged.
	 */
	public String parseResponse(String result)
	{
		JSONArray UserResponce;

		try {
			UserResponce=new JSONArray(result);
			JSONObject UseryObject = UserResponce.getJSONObject(0);
			resultscore=UseryObject.getString("result");
			Log.e("json responce Answer....>>>>>", resultscore+"");

		} catch (Exception e) {

		};

		return resultscore;
	}

	/**
	 * Shows the stored score in a dialog without a title; its close button dismisses the dialog
	 * and finishes the activity.
	 */
	public void showResultDialog() {

		myDialog = new Dialog(BeginSurveyActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.show_result_dialog);
		myDialog.show();

		TextView txtscore=(TextView)myDialog.findViewById(R.id.txtscore);
		txtscore.setText(""+resultscore);

		Button btnsign=(Button)myDialog.findViewById(R.id.btncrossdialog);
		btnsign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				finish();


			}
		});
	}
	
	/**
	 * Closes the activity without submitting anything.
	 */
	public void btnBackClick(View view)
	{
		finish();
	}
	
	

	/**
	 * Opens a SaveSurveyDialog bound to this activity after a successful submit.
	 */
	public void ShowDialogExit()
	{
					
		 SaveSurveyDialog exit_Dialog = new SaveSurveyDialog(BeginSurveyActivity.this);
		 exit_Dialog.show();
	}
	
	//endregion

}
