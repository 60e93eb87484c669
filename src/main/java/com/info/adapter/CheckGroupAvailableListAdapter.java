/*
 * Shows groups in a list, one row per entry, with the group name, the accepted count and the
 * member count, each trimmed. getItemId hands back each entry's row id.
 */
package com.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.CreateGroupAvailableDto;

import java.util.ArrayList;

public class CheckGroupAvailableListAdapter extends BaseAdapter {
	Context context;
	ArrayList<CreateGroupAvailableDto> list;

	public CheckGroupAvailableListAdapter(Context context,
			ArrayList<CreateGroupAvailableDto> list) {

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
		return list.get(position).getRowId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With an empty list no row is inflated and convertView is returned as it came in.
		if (list.size() > 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_item_layout, null);
			TextView txtGroupName = (TextView) convertView
					.findViewById(R.id.txt_Groupname);
			TextView noOfAccepetd = (TextView) convertView
					.findViewById(R.id.txt_NoOfAccepted);
			TextView noOfmenebers = (TextView) convertView
					.findViewById(R.id.txt_noOfRequest);

			// Each value is trimmed, so a null group name, accepted count or member count throws
			// here.
			txtGroupName.setText(list.get(position).getGroupName().trim());
			noOfAccepetd.setText(list.get(position).getAcceptMember().trim());
			noOfmenebers.setText(list.get(position).getNoOfMembers().trim());

		}

		return convertView;
	}
}
