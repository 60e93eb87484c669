package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;

public class QuickCallsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_calls);
	}
}
