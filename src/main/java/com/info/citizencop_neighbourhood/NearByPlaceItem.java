/*
 * Lets the user pick a nearby place category, but only while the device has a connection that is
 * not roaming; otherwise every choice just shows a No Internet Connection toast. The chosen
 * category goes to NearbyActivity as three extras: key is the place type string, title a localized
 * label and id a drawable resource. A help button opens a dialog with the quick search text, and
 * onCreate also calls TimerMethod inherited from DashBoard.
 */
package com.info.citizencop_neighbourhood;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Menu of nearby place types. Each button opens NearbyActivity with a search key, a title and an
 * icon resource; the nearest police station button opens SendSmsChoice.
 */
public class NearByPlaceItem extends DashBoard {

	/**
	 * Held in a field so the close button's listener can dismiss the dialog it belongs to.
	 */
	Dialog helpDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or requesting the feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nearbyplacesitem);
		TextView txttitle = (TextView) findViewById(R.id.txttitle);
		txttitle.setText(getResources().getString(R.string.nearby_places_inner));
		TimerMethod();
	}

	public void btnBackClick(View view) {
		finish();
	}

	/**
	 * Unlike the map screen's check, a network that is connected but roaming also gives false
	 * here.
	 */
	public static boolean haveInternet(Context ctx) {

		NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			return false;
		}
		if (info.isRoaming()) {
			// roaming is treated as no internet
			return false;
		}
		return true;
	}

	/**
	 * The connection is checked once before the switch, so even the police directory button needs
	 * it; an id not listed reaches default and does nothing.
	 */
	public void onPlaceListClick(View v) {
		if (haveInternet(getApplicationContext())) {
			switch (v.getId()) {
			case R.id.policestation:
				Intent intent = new Intent(getApplicationContext(),
						NearbyActivity.class);
				// Example: the police station button sends key police, the police_station string
				// as title and the police_new drawable as id.
				intent.putExtra("key", "police");
				intent.putExtra("title",
						getResources().getString(R.string.police_station));
				intent.putExtra("id", R.drawable.police_new);
				startActivity(intent);
				break;
			case R.id.busstation:
				Intent bus_station = new Intent(getApplicationContext(),
						NearbyActivity.class);
				bus_station.putExtra("key", "bus_station");
				bus_station.putExtra("title",
						getResources().getString(R.string.bus_station));
				bus_station.putExtra("id", R.drawable.busstand_new);
				startActivity(bus_station);
				break;
			case R.id.bank:
				Intent bank = new Intent(getApplicationContext(),
						NearbyActivity.class);
				bank.putExtra("key", "bank");
				bank.putExtra("title",
						getResources().getString(R.string.bank));
				bank.putExtra("id", R.drawable.bank_new);
				startActivity(bank);
				break;
			case R.id.atm:
				Intent atm = new Intent(getApplicationContext(),
						NearbyActivity.class);
				atm.putExtra("key", "atm");
				atm.putExtra("title", getResources().getString(R.string.atm));
				atm.putExtra("id", R.drawable.bank_atm_new);
				startActivity(atm);
				break;
			case R.id.hospital:
				Intent hospital = new Intent(getApplicationContext(),
						NearbyActivity.class);
				hospital.putExtra("key", "hospital");
				hospital.putExtra("title",
						getResources().getString(R.string.hospital));
				hospital.putExtra("id", R.drawable.hospital_new);
				startActivity(hospital);
				break;
			case R.id.doctor:
				Intent doctor = new Intent(getApplicationContext(),
						NearbyActivity.class);
				doctor.putExtra("key", "doctor");
				doctor.putExtra("title",
						getResources().getString(R.string.doctor));
				doctor.putExtra("id", R.drawable.doctor_new);
				startActivity(doctor);
				break;
			case R.id.movietheater:
				Intent movie_theater = new Intent(getApplicationContext(),
						NearbyActivity.class);
				movie_theater.putExtra("key", "movie_theater");
				movie_theater.putExtra("title",
						getResources().getString(R.string.movie_theater));
				movie_theater.putExtra("id", R.drawable.movie_new);
				startActivity(movie_theater);
				break;
			case R.id.restaurant:
				Intent restaurant = new Intent(getApplicationContext(),
						NearbyActivity.class);
				restaurant.putExtra("key", "restaurant");
				restaurant.putExtra("title",
						getResources().getString(R.string.restaurant));
				restaurant.putExtra("id", R.drawable.resturant_new);
				startActivity(restaurant);
				break;
			// Starts SendSmsChoice without any extras, unlike the place buttons.
			case R.id.btnpolicedirectory:
				startActivity(new Intent(getApplicationContext(), SendSmsChoice.class));
				break;

			default:
				break;
			}
		} else {
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG)
					.show();

		}

	}

	/**
	 * Only the help icon reacts; other ids are ignored.
	 */
	public void BtnClick(View view) {
		switch (view.getId()) {
		case R.id.btnhelpicon:
			ShowHelpDailog("Nearby Places");
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a fresh dialog on each call and stores it in helpDialog, so the close button
	 * dismisses the dialog it sits in; the title is the caller's text and the body comes from the
	 * QUICK_SEARCH string.
	 */
	private void ShowHelpDailog(String title) {
		helpDialog = new Dialog(NearByPlaceItem.this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.helpdialog);

		Button btnCloseD = (Button) helpDialog
				.findViewById(R.id.btnCloseD);
		TextView txttitle = (TextView) helpDialog
				.findViewById(R.id.txttitle);
		TextView txtdetail = (TextView) helpDialog
				.findViewById(R.id.txtdetail);
		txttitle.setText(title);
		txtdetail.setText(R.string.QUICK_SEARCH);

		btnCloseD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpDialog.dismiss();
			}
		});
		helpDialog.show();
	}
}
