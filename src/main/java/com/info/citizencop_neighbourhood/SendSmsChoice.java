package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.info.dto.PlacesDto;

import java.util.ArrayList;

/**
 * Nearest police stations: takes the phone's last known position, fills placelist_final with the
 * police stations the place search finds around it, nearest first, and opens PoliceListActivity
 * with that position (extras lat and longi) to list them and give directions.
 */
public class SendSmsChoice extends Activity {

	// PoliceListActivity lists these places.
	public static ArrayList<PlacesDto> placelist_final = new ArrayList<PlacesDto>();

	TextView txtmessage;
	Location here;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_sms_choice);
		txtmessage = (TextView) findViewById(R.id.txtmessage);
		here = NearbyActivity.lastLocation(this);
		if (here == null) {
			txtmessage.setText(R.string.GPSMESSAGE);
		} else {
			new SearchPolice().execute();
		}
	}

	public void btnBackClick(View view) {
		finish();
	}

	class SearchPolice extends AsyncTask<String, String, ArrayList<PlacesDto>> {

		@Override
		protected ArrayList<PlacesDto> doInBackground(String... params) {
			return NearbyActivity.searchPlaces("police", here.getLatitude(), here.getLongitude());
		}

		@Override
		protected void onPostExecute(ArrayList<PlacesDto> list) {
			if (list == null) {
				txtmessage.setText("Please Try Later!");
			} else if (list.isEmpty()) {
				txtmessage.setText("No police station found nearby.");
			} else {
				placelist_final = list;
				Intent intent = new Intent(SendSmsChoice.this, PoliceListActivity.class);
				intent.putExtra("lat", String.valueOf(here.getLatitude()));
				intent.putExtra("longi", String.valueOf(here.getLongitude()));
				startActivity(intent);
				finish();
			}
		}
	}
}
