package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;

import com.info.dto.PlacesDto;

import java.util.ArrayList;

public class SendSmsChoice extends Activity {

	// PoliceListActivity lists these places.
	public static ArrayList<PlacesDto> placelist_final = new ArrayList<PlacesDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_sms_choice);
	}
}
