/*
 * Fills four text views from the launching intent's extras "tit", "date", "time" and "msg", and
 * closes with RESULT_OK when the back handler runs.
 */
package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * One society event: the title, date, time and description it is handed as extras.
 */
public class ShowEventActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_event);
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.txtTitle)).setText(extras.getString("tit"));
		((TextView) findViewById(R.id.txtDate)).setText(extras.getString("date"));
		((TextView) findViewById(R.id.txtTime)).setText(extras.getString("time"));
		((TextView) findViewById(R.id.txtMsg)).setText(extras.getString("msg"));
	}

	/**
	 * Public with a single View parameter, the signature Android requires of a layout
	 * android:onClick handler; RESULT_OK reaches the caller before finish closes the screen.
	 */
	public void btnBackClick(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
