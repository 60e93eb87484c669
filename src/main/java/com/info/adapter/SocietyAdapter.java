/*
 * Binds a list of SocietyDto items to list rows. Each getView call inflates a fresh society_holder
 * row and fills in the title, a description cut to 30 characters, and the event date and time. The
 * screen string given at construction decides whether the date and time views are hidden
 * ("calendar") or shown. The row count is the list size.
 */
package com.info.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.SocietyDto;

import java.util.ArrayList;

public class SocietyAdapter extends BaseAdapter {
	ArrayList<SocietyDto> list;
	Context context;
	/**
	 * Must not be null, since getView calls equalsIgnoreCase on it for every row.
	 */
	String screen;

	public SocietyAdapter(Context context, ArrayList<SocietyDto> list,String screen) {
		this.list = list;
		this.context = context;
		this.screen=screen;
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

		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Log.e("news list size at getview...", list.size() + "");
		// With an empty list nothing is inflated, and the incoming view v is returned as it was.
		if (list.size() > 0) {
			// A new row is inflated on every call, so the passed-in view v is replaced rather than
			// refilled.
			v = LayoutInflater.from(context).inflate(
					R.layout.society_holder, null);
			TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
			TextView txtDescription = (TextView) v.findViewById(R.id.txtMsg);
			TextView txtDate=(TextView)v.findViewById(R.id.txtMsgDate);
			TextView txtTime=(TextView)v.findViewById(R.id.txtMsgTime);

			txtTitle.setText(list.get(position).getTitle().trim());
			String msg = "";
			// Descriptions longer than 30 characters keep their first 30 and get four dots
			// appended, so a 45-character text shows 34 characters. A text of exactly 30
			// characters is shown whole.
			if (list.get(position).getDescription().length() > 30) {
				msg = list.get(position).getDescription().substring(0, 30)
						.toString()
						+ "....";
			} else {
				msg = list.get(position).getDescription();
			}

			txtDescription.setText(msg.trim());
			// The comparison ignores case, so "Calendar" also hides the date and time views.
			if(screen.equalsIgnoreCase("calendar"))
			{
				txtDate.setVisibility(View.GONE);
				txtTime.setVisibility(View.GONE);
				
			}
			else
			{
			txtDate.setText(list.get(position).getEventDate().trim());
			txtTime.setText(list.get(position).getEventTime().trim());
			}
			txtDate.setText(list.get(position).getEventDate().trim());
			txtTime.setText(list.get(position).getEventTime().trim());
					
		
		
		}
		return v;
	}

}
