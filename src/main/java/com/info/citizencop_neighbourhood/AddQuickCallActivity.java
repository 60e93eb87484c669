/*
 * Edits six quick-call contact numbers. onCreate loads saved SosDto entries from QuickCallService
 * into six fields. Each contact button starts a phone picker with request code 1–6, and
 * onActivityResult writes the chosen number into the field with that code. Saving requires a first
 * number of 10–15 characters, calls service.delet(), then adds all six fields in order and closes.
 * listSos is shared between loading and saving as a scratch list.
 */
package com.info.citizencop_neighbourhood;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.info.dto.SosDto;
import com.info.service.QuickCallService;

import java.util.ArrayList;

public class AddQuickCallActivity extends DashBoard {

	/**
	 * These codes pair each picker launch with its field. onContactClick and setSelectedNumber
	 * must use the same code for the same field.
	 */
	public static final int PICK_CONTACT1 = 1;
	public static final int PICK_CONTACT2 = 2;
	public static final int PICK_CONTACT3 = 3;
	public static final int PICK_CONTACT4 = 4;
	public static final int PICK_CONTACT5 = 5;
	public static final int PICK_CONTACT6 = 6;

	/**
	 * These are static, so they are shared by all instances. btnBackClick releases them only when
	 * they are non-null.
	 */
	public static PowerManager.WakeLock wl;
	public static KeyguardManager.KeyguardLock kl;
	public static String where;
	PowerManager pm;
	KeyguardManager km;

	String from;
	/**
	 * Holds entries only briefly: it is cleared after loading and again after saving, so a save
	 * appends to an empty list.
	 */
	ArrayList<SosDto> listSos = new ArrayList<SosDto>();

	Button btnSave;
	EditText edtContact1, edtContact2, edtContact3, edtContact4, edtContact5,
			edtContact6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_quick_call);
		TimerMethod();

		Initilize();

		QuickCallService service = new QuickCallService(this);
		listSos = service.getList();
		try {
			// A launch without extras is swallowed here and leaves from null.
			from = this.getIntent().getExtras().getString("from");
		} catch (Exception e) {
		}

		// When any entries are stored, six are expected, read by index 0–5 in the same field order
		// BtnClick saves them.
		if (listSos.size() > 0) {
			edtContact1.setText(listSos.get(0).getContactNo());
			edtContact2.setText(listSos.get(1).getContactNo());
			edtContact3.setText(listSos.get(2).getContactNo());
			edtContact4.setText(listSos.get(3).getContactNo());
			edtContact5.setText(listSos.get(4).getContactNo());
			edtContact6.setText(listSos.get(5).getContactNo());
			// Cleared so the next save starts with exactly six appended entries.
			listSos.clear();
		}

	}

	public void onContactClick(View v) {
		switch (v.getId()) {
		case R.id.btncontact1:
			pickContact(PICK_CONTACT1);
			break;
		case R.id.btncontact2:
			pickContact(PICK_CONTACT2);
			break;

		case R.id.btncontact3:
			pickContact(PICK_CONTACT3);
			break;

		case R.id.btncontact4:
			pickContact(PICK_CONTACT4);
			break;
		case R.id.btncontact5:
			pickContact(PICK_CONTACT5);
			break;
		case R.id.btncontact6:
			pickContact(PICK_CONTACT6);
			break;

		}
	}

	public void pickContact(int which) {

		// Asks a contacts picker for one phone data row. The request code comes back to
		// onActivityResult as requestCode and picks the field to fill.
		Intent importcontact = new Intent(Intent.ACTION_GET_CONTENT);
		importcontact.setType("vnd.android.cursor.item/phone_v2");
		startActivityForResult(importcontact, which);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If no data or no URI comes back, all fields stay unchanged.
		if (data != null) {
			Uri uri = data.getData();

			if (uri != null) {
				Cursor c = null;
				try {
					// In contacts phone rows, "data1" holds the number and "data2" the phone type.
					// Only the first column is used.
					c = getContentResolver()
							.query(uri,
									new String[] { "data1",
											"data2" }, null, null,
									null);

					if (c != null && c.moveToFirst()) {
						String number = c.getString(0);
						c.getInt(1);
						setSelectedNumber(requestCode, number);

					}
				} finally {
					// The finally block closes the cursor even if reading a column throws.
					if (c != null) {
						c.close();
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request codes outside 1–6 match no case and change nothing.
	 */
	public void setSelectedNumber(int requestCode, String number) {
		switch (requestCode) {
		case PICK_CONTACT1:
			edtContact1.setText(number + "");
			break;

		case PICK_CONTACT2:
			edtContact2.setText(number + "");
			break;

		case PICK_CONTACT3:
			edtContact3.setText(number + "");
			break;
		case PICK_CONTACT4:
			edtContact4.setText(number + "");
			break;
		case PICK_CONTACT5:
			edtContact5.setText(number + "");
			break;
		case PICK_CONTACT6:
			edtContact6.setText(number + "");
			break;

		}
	}

	public void btnBackClick(View v) {
		// Releases the wake lock and re-enables the keyguard, each only if set, before the screen
		// closes.
		if (wl != null) {
			wl.release();
		}

		if (kl != null) {

			kl.reenableKeyguard();
		}

		finish();
	}

	/**
	 * Asks the system to kill background processes of the named package. This needs the
	 * KILL_BACKGROUND_PROCESSES permission.
	 */
	@SuppressWarnings("deprecation")
	public static void killThisPackageIfRunning(Context context,
			String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.killBackgroundProcesses(packageName);
	}

	private void Initilize() {
		btnSave = (Button) findViewById(R.id.btnSave);

		edtContact1 = (EditText) findViewById(R.id.edtContact1);
		edtContact2 = (EditText) findViewById(R.id.edtContact2);
		edtContact3 = (EditText) findViewById(R.id.edtContact3);
		edtContact4 = (EditText) findViewById(R.id.edtContact4);
		edtContact5 = (EditText) findViewById(R.id.edtContact5);
		edtContact6 = (EditText) findViewById(R.id.edtContact6);

		hideFooter();

	}

	public void BtnClick(View v) {
		switch (v.getId()) {
		// Save button
		case R.id.btnSave:

			// Only the first field is checked. It must be non-empty and 10–15 characters long
			// inclusive, so 9 or 16 characters shows the toast and 10 or 15 passes. The other five
			// fields are saved as typed, even when empty.
			if (!("").equalsIgnoreCase(edtContact1.getText().toString())) {
				if (edtContact1.getText().toString().length() >= 10
						&& edtContact1.getText().toString().length() <= 15) {

					QuickCallService service = new QuickCallService(this);
					// service.delet() runs before any Add call. The six entries are then added in
					// field order 1–6, matching the indices onCreate reads back.
					service.delet();
					SosDto dto = new SosDto();
					dto.setContactNo(edtContact1.getText().toString());
					listSos.add(dto);

					SosDto dto1 = new SosDto();
					dto1.setContactNo(edtContact2.getText().toString());
					listSos.add(dto1);

					SosDto dto2 = new SosDto();
					dto2.setContactNo(edtContact3.getText().toString());
					listSos.add(dto2);

					SosDto dto3 = new SosDto();
					dto3.setContactNo(edtContact4.getText().toString());
					listSos.add(dto3);

					SosDto dto4 = new SosDto();
					dto4.setContactNo(edtContact5.getText().toString());
					listSos.add(dto4);

					SosDto dto5 = new SosDto();
					dto5.setContactNo(edtContact6.getText().toString());
					listSos.add(dto5);

					for (int i = 0; i < listSos.size(); i++) {
						service.Add(listSos.get(i));
					}
					listSos.clear();
					// Closes the screen through onBackPressed, which also calls finish.
					onBackPressed();

				} else {
					Toast.makeText(this, "Contact should be of 10 digit", 1000)
							.show();
				}

			} else {
				AboutBox("First Contact is Mandatory ",
						AddQuickCallActivity.this);
			}

			break;

		// info button
		case R.id.btnhelpicon:
			ShowHelpDailog("Help Me!");
			break;

		default:
			break;
		}

	}

	/**
	 * A null button listener means OK just dismisses the dialog.
	 */
	public static void AboutBox(String Msg, Context con) {
		new AlertDialog.Builder(con).setTitle("Error !").setMessage(Msg)
				.setPositiveButton("OK", null).show();
	}

	/************
	 * mydailog item
	 *********************/

	Dialog myDialog;

	// For showing help dailog
	private void ShowHelpDailog(String title) {

		// A new dialog is built on each call and kept in myDialog so the close listener can
		// dismiss it.
		myDialog = new Dialog(AddQuickCallActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.helpdialog);
		Button btnCloseD = (Button) myDialog.findViewById(R.id.btnCloseD);
		TextView txttitle = (TextView) myDialog.findViewById(R.id.txttitle);
		TextView txtdetail = (TextView) myDialog.findViewById(R.id.txtdetail);

		txttitle.setText(title);
		txtdetail.setText(R.string.Help_ME_Helpmsg);

		btnCloseD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				myDialog.dismiss();

			}
		});

		myDialog.show();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
