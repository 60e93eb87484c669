/*
 * Lists group members with nickname, address, location type, on/off setting and last-seen time.
 * For each row, getView passes the member's created date through convertInDateFormat, which
 * returns the raw text when it cannot parse it. Row ids are member ids.
 */
package com.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.GroupMemberDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GroupMemberListAdapter extends BaseAdapter {
	Context context;
	ArrayList<GroupMemberDto> list;

	public GroupMemberListAdapter(Context context, ArrayList<GroupMemberDto> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getMemberId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With an empty list nothing is inflated, and the background step below acts on the
		// convertView passed in.
		if (list.size() > 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_member_list_item, null);
			TextView txtNickName = (TextView) convertView
					.findViewById(R.id.txtNickName);
			TextView txtAddress = (TextView) convertView
					.findViewById(R.id.txtAddress);
			TextView txtGPSLable = (TextView) convertView
					.findViewById(R.id.txtGPSLable);

			TextView txtLocationStatus = (TextView) convertView
					.findViewById(R.id.txtLocationStatus);
			ImageView view = (ImageView) convertView.findViewById(R.id.imgNews);
			
			
			// The created date must be non-null.
			String datetime=list.get(position).getCreatedDate().trim();
			String convertedDateTime= convertInDateFormat(datetime);
			
			TextView txtLastSeen = (TextView) convertView.findViewById(R.id.txtLastSeen);
			// The on/off setting and nickname are trimmed, so a null one throws. Location type and
			// address are set as they are.
			txtLocationStatus.setText(list.get(position).getOnOffSetting()
					.trim());
			txtNickName.setText(list.get(position).getNickName().trim());
			txtGPSLable.setText(list.get(position).getLocationType());
			txtAddress.setText(list.get(position).getAddress());
		     txtLastSeen.setText(convertedDateTime);
		}
		// Both branches apply ARGB #00000000, fully transparent, so odd and even rows look the
		// same.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		}

		return convertView;
	}
	
	/**
	 * Converts "yyyy-MM-dd HH:mm:ss.SSS" text to "MM/dd/yyyy HH:mm:ss", for example "2020-03-04
	 * 05:06:07.089" becomes "03/04/2020 05:06:07"; text in another pattern is returned as it is.
	 */
	public String convertInDateFormat( String date){
		
		Date d = null;
		// Format objects are created per call. Parsing is lenient by default, so out-of-range
		// fields roll over, and month 13 becomes January of the next year.
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		
		try {
			 // A parse failure leaves d null, and the text is then shown as it came.
			 d = sdf.parse(date);
			} catch (Exception e) {

			}
		// The output drops milliseconds and swaps to month-first order.
		SimpleDateFormat sd2=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		
		String strDate = d == null ? date : sd2.format(d);
		
		Log.e("formated Date", strDate);
		return strDate;
		
	}
}
