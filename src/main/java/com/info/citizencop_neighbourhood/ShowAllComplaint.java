package com.info.citizencop_neighbourhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.adapter.ComplaintAdapter;
import com.info.dto.ImageDto;
import com.info.service.TrafficService;

import java.util.ArrayList;

/**
 * My complaints: the complaints sent from this phone by the signed-in user, newest first. A tap
 * opens ComplaintDetail on it.
 */
public class ShowAllComplaint extends DashBoard {

	// ComplaintDetail shows the complaint left here.
	public static ImageDto imageDto;

	ListView listViewNews;
	ArrayList<ImageDto> listComplaint = new ArrayList<ImageDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_page_n);
		((TextView) findViewById(R.id.txttitle)).setText(getSharedPreferences("logindata", Context.MODE_APPEND)
				.getString("towncityalias", "0"));
		((TextView) findViewById(R.id.txtSubtitle)).setText(R.string.all_complaints);
		findViewById(R.id.btnhelpicon).setVisibility(View.INVISIBLE);
		listViewNews = (ListView) findViewById(R.id.listViewNews);
		// The row comes from this screen's own list: ComplaintAdapter.getItem gives the list size.
		listViewNews.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				imageDto = listComplaint.get(pos);
				startActivity(new Intent(ShowAllComplaint.this, ComplaintDetail.class));
			}
		});
		TimerMethod();
	}

	// Reloaded on each return, so a complaint deleted in ComplaintDetail is gone from the list.
	@Override
	protected void onResume() {
		super.onResume();
		listComplaint = new TrafficService(this).ListSendedComplaint(CommonUtilities.USER_ID);
		for (ImageDto dto : listComplaint) {
			dto.setImgBitMap(IWitnessActivity.thumbnail(this, dto.getImageName()));
		}
		listViewNews.setAdapter(new ComplaintAdapter(this, listComplaint));
		if (listComplaint.size() == 0) {
			Toast.makeText(this, R.string.no_record_found, Toast.LENGTH_LONG).show();
		}
	}

	public void btnBackClick(View view) {
		finish();
	}
}
