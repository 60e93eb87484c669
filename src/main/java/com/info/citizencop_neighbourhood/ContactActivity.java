/*
 * Texts an invitation with the group key to the contacts the user ticks. getPhoneContacts fills
 * the list from the contacts provider. The ticks are kept in a table, which sendInvites reads back
 * through ChangeCityStateFunction. It texts each entry, empties the table, and returns RESULT_OK
 * to the caller.
 */
package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.info.adapter.ContactAdapter;
import com.info.dto.Contact_DTO;

import java.util.ArrayList;

/**
 * Invite members: lists the phone's contacts (ContactAdapter keeps the ticked ones in
 * table_contact_for_sms) and sends each ticked contact an SMS with the group's key (extra
 * "groupkey"), which they enter to join.
 */
public class ContactActivity extends Activity {

	String groupKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_page);
		// Null when the extra is absent. The concatenated message then ends with the text "null".
		groupKey = getIntent().getStringExtra("groupkey");

		ListView contactlist = (ListView) findViewById(R.id.contactlist);
		contactlist.setAdapter(new ContactAdapter(this, getPhoneContacts()));

		findViewById(R.id.checkcontact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendInvites();
			}
		});
	}

	public ArrayList<Contact_DTO> getPhoneContacts() {
		ArrayList<Contact_DTO> list = new ArrayList<Contact_DTO>();
		// The query returns one row per phone number, so a contact with two numbers is listed
		// twice. Rows are sorted by display name.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME + " ASC");
		// The list stays empty when the query returns no cursor.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Contact_DTO dto = new Contact_DTO();
				dto.setName(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
				dto.setNumber(cursor.getString(cursor.getColumnIndex(Phone.NUMBER)));
				list.add(dto);
			}
			cursor.close();
		}
		return list;
	}

	public void sendInvites() {
		ChangeCityStateFunction function = new ChangeCityStateFunction(this);
		// The recipients come from the stored table, not from the list view's state.
		ArrayList<Contact_DTO> chosen = function.getAllContact();
		if (chosen.size() == 0) {
			Toast.makeText(this, "Please select a contact!", Toast.LENGTH_SHORT).show();
			return;
		}
		String message = getString(R.string.invite_message_content_string) + " " + groupKey;
		SmsManager sms = SmsManager.getDefault();
		for (Contact_DTO dto : chosen) {
			// No sent or delivery intents are passed, so this screen learns nothing about a failed
			// send.
			sms.sendTextMessage(dto.getNumber(), null, message, null, null);
		}
		// The table is cleared only after every message has been handed to SmsManager, so the next
		// visit starts with nothing ticked.
		function.deleteAllContactForSMS();
		Toast.makeText(this, "Invitation sent to " + chosen.size() + " contact(s)!", Toast.LENGTH_SHORT).show();
		// Reached only when at least one contact was chosen.
		setResult(RESULT_OK);
		finish();
	}

	public void btnBackClick(View v) {
		finish();
	}
}
