/*
 * Lists nearby police stations in a dialog and opens a route to the chosen one in the Google Maps
 * app. The places come from SendSmsChoice.placelist_final and the user's position from the "lat"
 * and "longi" extras. The dialog appears only when there is at least one place, and picking an
 * entry passes its coordinates to showPathOnMap.
 */
package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.info.adapter.PoliceListAdapter;
import com.info.dto.PlacesDto;

import java.util.ArrayList;

public class PoliceListActivity extends Activity{
	ArrayList<PlacesDto> placelist_final=new ArrayList<PlacesDto>();
	Dialog spinnerDialog;
	String lat,longi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_police_list);
		// This takes the list object held by SendSmsChoice rather than a copy, so both classes see
		// the same entries.
		placelist_final=SendSmsChoice.placelist_final;
		
		// getExtras() must be non-null here, so the caller has to start this screen with extras.
		lat=getIntent().getExtras().getString("lat");
		longi=getIntent().getExtras().getString("longi");
		
		
		if(placelist_final.size()>0){
			Log.e("==========", "====places list=police===" + placelist_final.size());
			ShowNearestPliceStationDailog("Nearest Police Station");
		}
	}
	
	public void ShowNearestPliceStationDailog(String title) {
		Log.e("========", "=======dialog open====show dialog1");
		spinnerDialog = new Dialog(PoliceListActivity.this);
		spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spinnerDialog.setContentView(R.layout.police_dialog);
		spinnerDialog.show();
		ListView spinnerListview = (ListView) spinnerDialog	.findViewById(R.id.spinneritemlist);
		TextView txtdialogtitle = (TextView)spinnerDialog.findViewById(R.id.txtdialogtitle);
		txtdialogtitle.setText(title);
		Button btnClose = (Button)spinnerDialog.findViewById(R.id.btnClose);
		btnClose.setVisibility(View.VISIBLE);
		int id = R.drawable.police;
		Log.e("========", "=======dialog open====show dialog2");
		// Every row uses the same police drawable as its icon.
		PoliceListAdapter adapter = new PoliceListAdapter(getApplicationContext(), placelist_final, id);
		spinnerListview.setAdapter(adapter);
		spinnerListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				spinnerDialog.cancel();
				showPathOnMap(placelist_final.get(position).getLat(),placelist_final.get(position).getLng());
			}
		});
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				spinnerDialog.dismiss();
			}
		});
		// Returns true for every key, so the dialog consumes all key events. Only Back acts,
		// closing both the dialog and the activity.
		spinnerDialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					spinnerDialog.dismiss();
				}
				return true;
			}
		});
	}
	
	public void showPathOnMap(double placelat,double plancelng) 
	{

		// A null or zero latitude counts as having no GPS fix: for example, lat "0" parses to 0.0,
		// and the GPS message is shown instead of a route. A non-numeric string would throw from
		// Double.valueOf.
		if(lat!=null && Double.valueOf(lat)!=0)
		{

			// saddr is the user's position and daddr is the station, so Maps draws the route from
			// the user to the station.
			String uri = "http://maps.google.com/maps?saddr="+lat+","+longi+"&daddr="+placelat+","+plancelng;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			// The intent names the Maps activity class explicitly, so it goes straight to the
			// Google Maps app rather than to a chooser.
			intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			startActivity(intent);
			finish();
		}
		else
		{
			CommanFunction.AboutBox(getResources().getString(R.string.GPSMESSAGE), PoliceListActivity.this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The dialog only exists when there were places to show
		if (spinnerDialog != null) {
			spinnerDialog.dismiss();
		}
		finish();
	}
}
