/*
 * Lists news items with a trimmed title, a subtitle cut to 30 characters, an optional bitmap and a
 * trimmed time. Ids come from each item's id, and getItem returns the item.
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
import com.info.dto.NewsDto;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
	ArrayList<NewsDto> list;

	Context context;

	public NewsAdapter(Context context, ArrayList<NewsDto> list) {
		this.list = list;
		this.context = context;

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
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("news list size at getview...", list.size() + "");

		// With an empty list no row is built and convertView is returned unchanged.
		if (list.size() > 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_holder, null);
			TextView txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			TextView txtMsg = (TextView) convertView.findViewById(R.id.txtMsg);
			ImageView imgNews = (ImageView) convertView
					.findViewById(R.id.imgNews);
			TextView txtMsgDate = (TextView) convertView
					.findViewById(R.id.txtMsgDate);

			txtTitle.setText(list.get(position).getTitle().trim());

			String msg = "";

			// Subtitles over 30 characters keep the first 30 plus "....", so a 50-character
			// subtitle shows 34. Trimming happens after the dots are added.
			if (list.get(position).getSubtitle().length() > 30) {

				msg = list.get(position).getSubtitle().substring(0, 30)
						.toString()
						+ "....";

			} else {
				msg = list.get(position).getSubtitle();
			}
			txtMsg.setText(msg.trim());

			// Without a bitmap the image view keeps the layout's default.
			if (list.get(position).getImgBitMap() != null) {

				imgNews.setImageBitmap(list.get(position).getImgBitMap());

			}
			// A null time throws at trim().
			txtMsgDate.setText(list.get(position).getTime().trim());
		}

		return convertView;
	}

}
