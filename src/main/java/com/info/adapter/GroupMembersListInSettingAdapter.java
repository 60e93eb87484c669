/*
 * Lists group members by trimmed nickname only, one row per member. getItem returns the member and
 * getItemId its member id.
 */
package com.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;
import com.info.dto.GroupMemberDto;

import java.util.ArrayList;

public class GroupMembersListInSettingAdapter extends BaseAdapter {
	Context context;
	ArrayList<GroupMemberDto> list;

	public GroupMembersListInSettingAdapter(Context context,
			ArrayList<GroupMemberDto> list) {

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
		return list.get(position).getMemberId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// An empty list skips inflation and returns convertView unchanged.
		if (list.size() > 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_member_after_close_group_settings, null);
			TextView txtNickName = (TextView) convertView
					.findViewById(R.id.txtNickName);

			// A null nickname throws at trim().
			txtNickName.setText(list.get(position).getNickName().trim());

		}

		return convertView;
	}
}
