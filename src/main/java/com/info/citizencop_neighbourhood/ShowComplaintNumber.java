package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the number the server gave a newly registered lost/theft complaint (extra
 * "complaintNumber"); OK closes it.
 */
public class ShowComplaintNumber extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showcomplaintnumber);
		((TextView) findViewById(R.id.txttripKey)).setText(getIntent().getStringExtra("complaintNumber"));
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
