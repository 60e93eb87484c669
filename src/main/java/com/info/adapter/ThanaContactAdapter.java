/*
 * Adapts a list of ThanaContactDto to list rows. getView inflates thana_contact_holder only when
 * no recycled row is handed in, then fills the row's three text views from the DTO at that
 * position. The list is kept by reference, so the adapter shows whatever the caller's list holds
 * when the rows are next drawn.
 */
package com.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.ThanaContactDto;

import java.util.ArrayList;

/**
 * Rows of the town directory: name, designation and number of each contact. getItem returns the
 * row's ThanaContactDto.
 */
public class ThanaContactAdapter extends BaseAdapter {

	Context context;
	ArrayList<ThanaContactDto> list;

	public ThanaContactAdapter(Context context, ArrayList<ThanaContactDto> list) {
		this.context = context;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Every call sets all three texts, so no text from the
		// row's earlier contact stays behind.
		if (convertView == null) {
			// attachToRoot is false because the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.thana_contact_holder, parent, false);
		}
		ThanaContactDto dto = list.get(position);
		((TextView) convertView.findViewById(R.id.txtThanaName)).setText(dto.getName());
		((TextView) convertView.findViewById(R.id.txtThanaName1)).setText(dto.getDesignation());
		((TextView) convertView.findViewById(R.id.txtThanaContactNo)).setText(dto.getContactNo());
		return convertView;
	}
}
