/*
 * Lists places, each row with the same badge image, a title, an address, and a distance text. The
 * address is turned from HTML into plain text and cut to 100 characters. The badge drawable is the
 * resource id given to the constructor.
 */
package com.info.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.PlacesDto;

import java.util.ArrayList;

public class DestinationListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<PlacesDto> list = new ArrayList<PlacesDto>();
	Context context;
	/**
	 * Drawable resource id set as the background of every row's badge.
	 */
	int id;

	public DestinationListAdapter(Context context,
			ArrayList<PlacesDto> list, int id) {
		this.context = context;
		this.list = list;
		this.id = id;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	/**
	 * Groups a row's views. A new holder is made on each call and not attached to the row.
	 */
	class ViewHolder {
		ImageView image;
		TextView txtname;
		TextView txtaddress;
		TextView txtdistance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inflater = LayoutInflater.from(context);
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.destinationlistadapter, null);
		
		holder.txtname = (TextView) convertView.findViewById(R.id.txtname);

		holder.txtaddress = (TextView) convertView.findViewById(R.id.txtaddress);
		holder.txtdistance = (TextView) convertView.findViewById(R.id.txtdistance);
		holder.image = (ImageView) convertView.findViewById(R.id.badge);


		holder.image.setBackgroundResource(id);

		holder.txtname.setText(list.get(position).getTitle());

		// Html.fromHtml turns markup and entities into plain text before the length test, so the
		// limit counts visible characters: "A&amp;B" counts as 3.
		String msg=Html.fromHtml(list.get(position).getAddresss()).toString();
			

		
		String msg1 = "";

		// Over 100 characters the first 100 are kept plus "....", 104 in all. Exactly 100 stays
		// whole.
		if (msg.length() > 100) {

			msg1 = msg.substring(0, 100).toString() + "....";

		} else {
			msg1 = msg;
		}

		holder.txtaddress.setText(msg1.trim());

		holder.txtdistance.setText(list.get(position).getDistancevalue());

		return convertView;

	}

}
