/*
 * Shows lost-article search results as numbered rows with type, number and an other-detail line.
 * Each getView inflates a fresh row and picks labels from the article name. It then fills the
 * values and hides the detail row when its text is empty.
 */
package com.info.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.ArticleResponseDto;

import java.util.ArrayList;

public class LostSearchArticleItemAdapter extends BaseAdapter {

	ArrayList<ArticleResponseDto> list = new ArrayList<ArticleResponseDto>();
	Context context;

	/**
	 * The list comes first and the context second, the reverse of the other adapters here.
	 */
	public LostSearchArticleItemAdapter(ArrayList<ArticleResponseDto> list,
			Context context) {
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

		return list.get(position).getArticleTypeId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.lost_article_search_item, null);
		TextView txtSno = (TextView) convertView.findViewById(R.id.txtSno);
		TextView txtArticleNoLable = (TextView) convertView
				.findViewById(R.id.txtArticleNoLable);
		TextView txtArticleNo = (TextView) convertView
				.findViewById(R.id.txtArticleNo);

		TextView txtOtherDetialLabel = (TextView) convertView
				.findViewById(R.id.txtOtherDetailLable);
		TextView txtOtherDetial = (TextView) convertView
				.findViewById(R.id.txtOtherDetail);
		TextView txtArticleType = (TextView) convertView
				.findViewById(R.id.txtArticleType);

		TableRow rowOtherDetail = (TableRow) convertView
				.findViewById(R.id.rowOtherDetail);
		// The detail row starts visible on each fresh row, so only an empty detail below hides it.
		rowOtherDetail.setVisibility(TableRow.VISIBLE);

		// An ATM name only writes a log line and changes no label.
		if (list.get(position).getArticleName().contains("ATM")) {
			Log.e("in adapter mobile or atm selected item",
					"in adapter mobile or atm selected item");
		}
		// The match is case-sensitive. "Mobile" names relabel the number as IMEI and the detail as
		// SIM. Other names keep the layout's number label and get "Other Detail:".
		if (list.get(position).getArticleName().contains("Mobile")) {

			txtArticleNoLable.setText("IMEI No.");
			txtOtherDetialLabel.setText("SIM No.");

		} else {
			txtOtherDetialLabel.setText("Other Detail:");
		}
		String otherDetail = list.get(position).getSimNo_Other();
		txtSno.setText((position + 1) + "");
		// toString() on the number means a null article number throws.
		txtArticleNo.setText(list.get(position).getArticleNo().toString());
		txtArticleType.setText(list.get(position).getArticleName());

		// INVISIBLE keeps the row's space in the table, so an empty detail leaves a blank gap. A
		// null detail throws here.
		if (!otherDetail.equalsIgnoreCase("")) {
			txtOtherDetial.setText(otherDetail);
		} else {
			rowOtherDetail.setVisibility(TableRow.INVISIBLE);
		}

		return convertView;
	}

}
