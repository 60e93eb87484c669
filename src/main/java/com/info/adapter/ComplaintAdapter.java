/*
 * Lists complaints, each row with a shortened description, an optional picture and a date-time
 * line. The data is read from the caller's list on every call, and ids come from each entry's id.
 */
package com.info.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.ImageDto;

import java.util.ArrayList;

public class ComplaintAdapter extends BaseAdapter {
	ArrayList<ImageDto> list;

	Context context;

	public ComplaintAdapter(Context context, ArrayList<ImageDto> list) {
		this.list = list;
		this.context = context;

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
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// An OutOfMemoryError while building a row is logged and swallowed. The method then
		// returns convertView as far as it got, which may be a partly filled row.
		try {
			if (list.size() > 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.complaint_adapter, null);
				TextView txtMsg = (TextView) convertView
						.findViewById(R.id.txtMsg);
				ImageView imgNews = (ImageView) convertView
						.findViewById(R.id.imgNews);
				TextView txtMsgDate = (TextView) convertView
						.findViewById(R.id.txtMsgDate);

				String msg = "";

				// Descriptions over 30 characters keep their first 30 and gain four dots. A
				// 45-character text shows as 34 characters, while a 30-character one is shown
				// whole.
				if (list.get(position).getDescription().length() > 30) {

					msg = list.get(position).getDescription()
							.substring(0, 30).toString() + "....";

				} else {
					msg = list.get(position).getDescription();
				}
				txtMsg.setText(msg.trim());

				// Without a bitmap the image view keeps whatever the layout gives it.
				if (list.get(position).getImgBitMap() != null) {

					imgNews.setImageBitmap(list.get(position).getImgBitMap());

				}
				// Date and time are trimmed separately and joined with one space.
				txtMsgDate.setText(list.get(position).getCorpDate().trim()
						+ " " + list.get(position).getCorpTime().trim());
			}

		} catch (  OutOfMemoryError e) {
			Log.e("Out OF memory Excepiton", e.toString());
		}

		return convertView;
	}

}
