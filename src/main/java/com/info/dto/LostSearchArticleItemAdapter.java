/*
 * Android list adapter that turns each ArticleResponseDto into one row of a lost-article search
 * list. getCount, getItem and getItemId read the list it was built with, and getView inflates a
 * row and fills its text fields from that list entry.
 */
package com.info.dto;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;

import java.util.ArrayList;

public class LostSearchArticleItemAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial empty list with the caller's list, so later changes to
	 * that list show up here.
	 */
	ArrayList<ArticleResponseDto> list = new ArrayList<ArticleResponseDto>();
	Context context;

	public LostSearchArticleItemAdapter(ArrayList<ArticleResponseDto> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Uses the article type id as the row id, so two rows of the same type report equal ids.
		return list.get(position).getArticleTypeId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and ignores convertView. Each row therefore starts
		// from the layout's default labels and visibility.
		View vi = LayoutInflater.from(context).inflate(
				R.layout.lost_article_search_item, null);

		TextView txtSno, txtArticleNoLable, txtArticleType, txtArticleNo, txtOtherDetialLabel, txtOtherDetial;
		TableRow rowOtherDetail;

		txtSno = (TextView) vi.findViewById(R.id.txtSno);
		txtArticleNoLable = (TextView) vi.findViewById(R.id.txtArticleNoLable);
		txtArticleNo = (TextView) vi.findViewById(R.id.txtArticleNo);
		txtOtherDetialLabel = (TextView) vi
				.findViewById(R.id.txtOtherDetailLable);
		txtOtherDetial = (TextView) vi.findViewById(R.id.txtOtherDetail);
		txtArticleType = (TextView) vi.findViewById(R.id.txtArticleType);

		rowOtherDetail = (TableRow) vi.findViewById(R.id.rowOtherDetail);

		// resetting the visibiity as per row data
		rowOtherDetail.setVisibility(View.VISIBLE);

		// An ATM article only writes a log line; its labels stay as for any non-mobile article.
		if (list.get(position).getArticleName().contains("ATM")) {
			Log.e("in adapter mobile or atm selected item",
					"in adapter mobile or atm selected item");

		}
		// A name containing "Mobile" relabels the number as an IMEI and the detail as a SIM
		// number. Otherwise only the detail label changes, and the number label keeps its layout
		// text.
		if (list.get(position).getArticleName().contains("Mobile")) {
			txtArticleNoLable.setText("IMEI No.");
			txtOtherDetialLabel.setText("SIM No.");

		} else {
			txtOtherDetialLabel.setText("Other Detail:");
		}
		// Serial numbers are one-based, so position 0 shows "1" and position 4 shows "5".
		txtSno.setText((position + 1) + "");
		txtArticleNo.setText(list.get(position).getArticleNo().toString());
		txtArticleType.setText(list.get(position).getArticleName());
		// A null here would throw at equalsIgnoreCase. An empty string makes the row INVISIBLE,
		// which keeps its space in the layout instead of removing it.
		String OtherDetail = list.get(position).getSimNo_Other();
		if (!OtherDetail.equalsIgnoreCase("")) {

			txtOtherDetial.setText(OtherDetail);
		} else {
			rowOtherDetail.setVisibility(View.INVISIBLE);
		}

		return vi;
	}
}
