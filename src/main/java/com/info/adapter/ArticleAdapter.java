/*
 * Feeds a list view with selected articles, one row per entry in the list given to the
 * constructor. That list is kept by reference, so the caller's later changes show on the next
 * redraw. getView fills each row with a serial number, type name, article number and other detail.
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
import com.info.dto.SelectedArticleDto;

import java.util.ArrayList;

public class ArticleAdapter extends BaseAdapter {

	/**
	 * The empty list set here is replaced by the constructor's argument, so a null argument makes
	 * getCount throw.
	 */
	ArrayList<SelectedArticleDto> list = new ArrayList<SelectedArticleDto>();
	Context context;

	public ArticleAdapter(Context context, ArrayList<SelectedArticleDto> list) {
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

		// Ids come from the article type, so two articles of the same type report the same id.
		return list.get(position).getArticleTypeid();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so any convertView passed in is replaced rather
		// than refilled.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.article_list_item, null);
		TextView txtSno = (TextView) convertView.findViewById(R.id.txtSno);
		TextView txtArticleType = (TextView) convertView
				.findViewById(R.id.txtArticleType);
		TextView txtArticleNo = (TextView) convertView
				.findViewById(R.id.txtArticleNo);

		TextView txtOtherDetial = (TextView) convertView
				.findViewById(R.id.txtOtherDetial);

		// The match is case-sensitive and may fall anywhere in the name. "ATM" or "Mobile" entries
		// get a trailing comma, so number 1234 shows as "1234,".
		if (list.get(position).getArticleTypeName().contains("ATM")||list.get(position).getArticleTypeName().contains("Mobile")) {
			Log.e("in adapter mobile or atm selected item",
					"in adapter mobile or atm selected item");
			txtArticleNo.setText(list.get(position).getArticleNumber()
					+ ",");
		} else {
			txtArticleNo.setText(list.get(position).getArticleNumber());
		}
		// Serial numbers start at one: position 0 shows "1".
		txtSno.setText((position + 1) + "");
		txtArticleType.setText(list.get(position).getArticleTypeName());
		txtOtherDetial.setText(list.get(position).getOtherField1());

		return convertView;
	}

}
