package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;

public class SOSActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos_page);
	}
}
