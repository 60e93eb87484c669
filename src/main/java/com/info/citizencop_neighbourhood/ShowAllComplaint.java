package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;

import com.info.dto.ImageDto;

public class ShowAllComplaint extends Activity {

	// ComplaintDetail shows the complaint left here.
	public static ImageDto imageDto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_list);
	}
}
