package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.info.dto.SosDto;
import com.info.service.QuickCallService;

import java.util.ArrayList;

/**
 * Quick Calls tab of TabViewActivity: the six numbers saved in Quick_call_Table, one button each;
 * a tap calls the number, and Add/Edit opens AddQuickCallActivity to set them.
 */
public class QuickCallsActivity extends Activity {

	static final int[] NUMBERS = { R.id.btncontact1, R.id.btncontact2, R.id.btncontact3, R.id.btncontact4,
			R.id.btncontact5, R.id.btncontact6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_calls);
		findViewById(R.id.btnAdd_Edit_number).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(QuickCallsActivity.this, AddQuickCallActivity.class));
			}
		});
	}

	/** Shows the saved numbers again, also on coming back from AddQuickCallActivity. */
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<SosDto> list = new QuickCallService(this).getList();
		for (int i = 0; i < NUMBERS.length; i++) {
			((Button) findViewById(NUMBERS[i])).setText(i < list.size() ? list.get(i).getContactNo() : "");
		}
	}

	public void onCallClick(View v) {
		String number = ((Button) v).getText().toString().trim();
		if (number.length() > 0) {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
		}
	}
}
