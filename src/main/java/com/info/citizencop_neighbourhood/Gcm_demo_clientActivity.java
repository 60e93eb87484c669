package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the message a notification hands over in extra revertMsg (a geofence exit, a close group
 * alert).
 */
public class Gcm_demo_clientActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revert_msg_page);
		((TextView) findViewById(R.id.txtRevertMsg)).setText(getIntent().getStringExtra("revertMsg"));
	}
}
