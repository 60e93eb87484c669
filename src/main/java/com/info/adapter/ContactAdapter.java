/*
 * Lists phone contacts with a check box each and keeps the SMS contact selection held through
 * ChangeCityStateFunction in step with the boxes. While a row is built, the row layout is marked
 * checked if that number is already added. Ticking a box adds the contact unless it is present,
 * and unticking deletes it. A new ChangeCityStateFunction is made per row and per change, so the
 * selection lives there, not in the adapter.
 */
package com.info.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.info.citizencop_neighbourhood.ChangeCityStateFunction;
import com.info.citizencop_neighbourhood.R;
import com.info.comman.CheckableRelativeLayout;
import com.info.dto.Contact_DTO;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater = null;
	ArrayList<Contact_DTO> contactDTOList;

	public static ArrayList<String> mylist = new ArrayList<String>();

	public ContactAdapter() {
	}

	public ContactAdapter(Context context,
			ArrayList<Contact_DTO> contactDTOList) {
		this.context = context;
		this.contactDTOList = contactDTOList;
	}

	@Override
	public int getCount() {
		return contactDTOList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactDTOList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			this.inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.contact_list, null);
			final ChangeCityStateFunction function = new ChangeCityStateFunction(
					this.context);

			TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
			TextView txtNumber = (TextView) convertView
					.findViewById(R.id.txt_number);
			CheckableRelativeLayout checkableRelativeLayout = (CheckableRelativeLayout) convertView
					.findViewById(R.id.checkableRelativeLayout);

			txtName.setText(contactDTOList.get(position).getName());
			txtNumber.setText(contactDTOList.get(position).getNumber());
			CheckBox checkbox = (CheckBox) convertView
					.findViewById(R.id.myCheckBox);

			// The checked state goes on the row layout, not on the box itself. Numbers not already
			// added keep the layout's default state.
			if (function.isContactAlreadyAdded(contactDTOList.get(position)
					.getNumber())) {
				checkableRelativeLayout.setChecked(true);
			}

			// The listener is attached after the initial checked state is set, so that setup is
			// not reported as a change.
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (buttonView.isChecked()) {

						ChangeCityStateFunction function = new ChangeCityStateFunction(
								ContactAdapter.this.context);
						// The already-added test keeps a second tick of the same contact from
						// adding a duplicate.
						if (!function.isContactAlreadyAdded(contactDTOList
								.get(position).getNumber())) {
							function.AddContactForSMS(contactDTOList
									.get(position));
						}

					} else {
						ChangeCityStateFunction function = new ChangeCityStateFunction(
								ContactAdapter.this.context);
						// Unticking deletes without first checking that the contact was added.
						function.deleteContactForSMS(contactDTOList
								.get(position));

					}

				}

			});

		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError is logged and swallowed. The view is returned as far as it was
			// built.
			Log.e("out of memory issue", e.toString());
		}

		return convertView;
	}

}
