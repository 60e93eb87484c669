package com.info.service;

import android.content.Context;

import com.info.dbHandl.MyDbHandeler;

/**
 * SQLite access for the six quick call numbers in Quick_call_Table (id, contactNo), the same
 * shape as the SOS numbers.
 */
public class QuickCallService extends SosService {

	public QuickCallService(Context context) {
		super(context, MyDbHandeler.TABLE_QUICK_CALL);
	}
}
