package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;

public class Gcm_demo_clientActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revert_msg_page);
	}
}
