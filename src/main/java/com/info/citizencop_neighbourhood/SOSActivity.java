package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.info.dto.SosDto;
import com.info.service.SosService;

import java.util.ArrayList;

/**
 * Help Me: keeps the SOS numbers (SOS_Table) and the help message (prefs "help", custommsg) and
 * texts the message with the phone's location to every number, on the send button or at once when
 * a trigger (shake, proximity, power button) opens this screen.
 */
public class SOSActivity extends Activity {

	ArrayList<SosDto> listSos = new ArrayList<SosDto>();
	ListView contactList;
	EditText editContact, edtCustomMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos_page);
		contactList = (ListView) findViewById(R.id.contactlist);
		editContact = (EditText) findViewById(R.id.editContact);
		edtCustomMsg = (EditText) findViewById(R.id.edtcustommsg);
		edtCustomMsg.setText(getSharedPreferences("help", Context.MODE_PRIVATE).getString("custommsg", ""));
		showList();

		findViewById(R.id.btnAdd_Edit_number).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = editContact.getText().toString().trim();
				if (isValid(number)) {
					SosDto dto = new SosDto();
					dto.setContactNo(number);
					listSos.add(dto);
					saveList();
					editContact.setText("");
				}
			}
		});
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				editNumber(position);
			}
		});
		findViewById(R.id.btnsendmessage1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveMessage();
				sendHelp();
			}
		});

		// The triggers start this screen from a service or receiver (NEW_TASK, the shake and
		// proximity ones also with extra where); the home tile and the menu do not.
		Intent intent = getIntent();
		if (savedInstanceState == null && (intent.getStringExtra("where") != null
				|| (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0)) {
			sendHelp();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveMessage();
	}

	boolean isValid(String number) {
		if (number.length() >= 10 && number.length() <= 15)
			return true;
		Toast.makeText(this, "Contact should be of 10 digit", Toast.LENGTH_SHORT).show();
		return false;
	}

	void showList() {
		listSos = new SosService(this).getList();
		ArrayList<String> numbers = new ArrayList<String>();
		for (SosDto dto : listSos)
			numbers.add(dto.getContactNo());
		contactList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, numbers));
	}

	/** SosService keeps no row ids for callers, so the whole list is written again. */
	void saveList() {
		SosService service = new SosService(this);
		service.delet();
		for (SosDto dto : listSos)
			service.Add(dto);
		showList();
	}

	void saveMessage() {
		getSharedPreferences("help", Context.MODE_PRIVATE).edit()
				.putString("custommsg", edtCustomMsg.getText().toString()).commit();
	}

	/** Change or remove the tapped number. */
	void editNumber(final int position) {
		final EditText edit = new EditText(this);
		edit.setInputType(InputType.TYPE_CLASS_PHONE);
		edit.setText(listSos.get(position).getContactNo());
		new AlertDialog.Builder(this).setTitle(R.string.edit_contact).setView(edit)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String number = edit.getText().toString().trim();
						if (isValid(number)) {
							listSos.get(position).setContactNo(number);
							saveList();
						}
					}
				}).setNegativeButton("Remove", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listSos.remove(position);
						saveList();
					}
				}).setNeutralButton("Cancel", null).show();
	}

	/**
	 * The text TimerServiceNeighbourhood.sendSMSCode builds: the help message and a map link to
	 * the last GPS fix, else the network one (or 0.0,0.0) marked as approximate.
	 */
	void sendHelp() {
		ArrayList<SosDto> list = new SosService(this).getList();
		if (list.size() == 0) {
			CommanFunction.AboutBox("No Help Me contact is saved. Add a number first.", this);
			return;
		}
		String custommsg = getSharedPreferences("help", Context.MODE_PRIVATE).getString("custommsg", "").trim();
		if (custommsg.equals(""))
			custommsg = "Help me! My Location ";
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		String link = "https://maps.google.com/maps?f=q&t=m&q=";
		if (location != null) {
			link += location.getLatitude() + "," + location.getLongitude();
		} else {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			link += (location == null ? "0.0,0.0" : location.getLatitude() + "," + location.getLongitude())
					+ " (Approx location based on AGPS) ";
		}
		SmsManager sms = SmsManager.getDefault();
		for (SosDto dto : list)
			sms.sendMultipartTextMessage(dto.getContactNo(), null, sms.divideMessage(custommsg + " :- " + link), null, null);
		Toast.makeText(this, "Help message sent to " + list.size() + " contacts", Toast.LENGTH_SHORT).show();
	}
}
