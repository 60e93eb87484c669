package com.info.citizencop_neighbourhood;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.info.comman.SharedPreference;

/**
 * The app's push-message receiver; the GCM library hands it each message. A survey assignment
 * carries the survey preferences' fields (audit id, from/to dates as dd/MM/yyyy, town id): they
 * are stored, with the remind-later status, for the home screen's survey popup and menu entry.
 * Any other message is news (msg, tit, img as PuseDialogeActivity reads them): it is announced
 * and shown with a notification that opens PuseDialogeActivity.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String auditId = intent.getStringExtra(SharedPreference.ASSIGNED_SURVEY_AUDIT_ID);
		if (auditId != null) {
			String[] keys = { SharedPreference.ASSIGNED_SURVEY_FROM_DATE, SharedPreference.ASSIGNED_SURVEY_TO_DATE,
					SharedPreference.ASSIGNED_SURVEY_TOWNCITY_ID };
			for (String key : keys) {
				SharedPreference.setSharedPrefer(context, key, intent.getStringExtra(key));
			}
			SharedPreference.setSharedPrefer(context, SharedPreference.ASSIGNED_SURVEY_AUDIT_ID, auditId);
			SharedPreference.setSharedPrefer(context, SharedPreference.SURVEY_STATUS_PREF,
					context.getString(R.string.survey_status_remind_later));
			SharedPreference.setSharedPrefer(context, SharedPreference.IS_SURVEY_ASSIGNED, "true");
			return;
		}
		String msg = intent.getStringExtra("msg");
		String tit = intent.getStringExtra("tit");
		String img = intent.getStringExtra("img");
		NeighbourhoodHomeActivity.Msg = msg;
		NeighbourhoodHomeActivity.Tit = tit;
		NeighbourhoodHomeActivity.Img = img;
		// push images are served where the news images are
		CommonUtilities.IMAGEURL_PUSH = CommonUtilities.IMAGEURL_NEWS;
		CommonUtilities.NewsURL = CommonUtilities.IMAGEURL_PUSH + img;
		CommonUtilities.displayMessage(context, msg);

		Intent show = new Intent(context, PuseDialogeActivity.class);
		show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		show.putExtra("msg", msg);
		show.putExtra("tit", tit);
		show.putExtra("img", img);
		int id = (int) System.currentTimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, show,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification(R.drawable.icon_neighbourhood, tit, System.currentTimeMillis());
		notification.setLatestEventInfo(context, context.getString(R.string.app_name), tit, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
