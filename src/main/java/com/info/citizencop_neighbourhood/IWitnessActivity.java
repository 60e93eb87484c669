package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;

public class IWitnessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i_witness);
	}
}
