package com.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.R;

import java.util.ArrayList;

/**
 * Home screen grid: one cell per title with the icon at the same index. getItem returns the
 * title, which the home screen maps back to its fixed index.
 */
public class CustomGrid extends BaseAdapter {

	Context context;
	ArrayList<String> titles;
	ArrayList<Integer> icons;
	int mode;

	public CustomGrid(Context context, ArrayList<String> titles, ArrayList<Integer> icons, int mode) {
		this.context = context;
		this.titles = titles;
		this.icons = icons;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_single, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.grid_text);
		ImageView image = (ImageView) convertView.findViewById(R.id.grid_image);
		text.setText(titles.get(position));
		image.setImageResource(icons.get(position));
		return convertView;
	}
}
