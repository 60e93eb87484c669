/*
 * Runs a help-me countdown as a background service and, at its last second, texts every saved SOS
 * contact with at least ten digits a message holding a map link to the device's position. onCreate
 * reads the remaining milliseconds and the alarm flag from shared preferences, starts CounterClass
 * only when both allow it, and registers for GPS updates. Each tick records the current time
 * through ChangeCityStateFunction, saves the remainder back to preferences and broadcasts it as
 * HH:MM:SS. At fifty seconds it vibrates and posts a notification; at one second it clears the
 * saved state, picks coordinates and calls sendSMSCode, which sends through senSMS.
 */
package com.info.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.gsm.SmsManager;
import android.util.Log;

import com.info.citizencop_neighbourhood.ChangeCityStateFunction;
import com.info.citizencop_neighbourhood.HelpMeTimerActivityNhood;
import com.info.citizencop_neighbourhood.R;
import com.info.dto.SosDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimerServiceNeighbourhood extends Service implements LocationListener {

	/**
	 * Remaining time as HH:MM:SS, rebuilt on every tick; the fifty-second and one-second branches
	 * compare against this exact text.
	 */
	String hms;
	long millis,hour,min;
	double randNumber = Math.random();
	int randomInt = (int) (randNumber * 100);
	private NotificationManager mNotificationManager;
	private int notificationID = 100;
	private int numMessages = 0;
	 static final int RQS_1 = 1;
	static final String MY_ACTION = "MY_ACTION";
	LocationManager locationManager;
	/**
	 * Latest fix, seeded by GetLocation and replaced by onLocationChanged; read only in the
	 * one-second branch.
	 */
	Location location;
	/**
	 * Coordinates as text for the SMS link; they hold "0.0" when neither a fix nor a network
	 * position exists.
	 */
	String lat,longi;
	static long currenttimelong;
	String timeStatus="0";
	long reminder_millis;
	long totalmill;
	/**
	 * Set when no fix was available at send time, so sendSMSCode marks the link as approximate.
	 */
	boolean usingagps=false;
	/**
	 * Static so onDestroy can cancel the running countdown.
	 */
	public static CounterClass timer;
	/**
	 * Created in onCreate before the timer starts, since every tick calls into it.
	 */
	ChangeCityStateFunction function;

	@Override
	public void onCreate() {
		super.onCreate();
		function= new ChangeCityStateFunction(this);

		// "help_me_timer_value" is rewritten on every tick, so a restarted service resumes from
		// the last saved remainder instead of the full duration.
		SharedPreferences preference = getSharedPreferences("citizen_cop", Context.MODE_MULTI_PROCESS);
		totalmill=preference.getLong("help_me_timer_value", 0);
		getSharedPreferences("citizen_cop",Context.MODE_MULTI_PROCESS);
		String isAlarmSet=preference.getString("is_alarm_set", "0");
		Log.e("is AlarmSet value",isAlarmSet+"dd");


		// Both conditions are needed: a zero remainder or an alarm flag other than "1" leaves
		// timer null, and onDestroy relies on that.
		if(totalmill>0 && isAlarmSet.equalsIgnoreCase("1")){
			Log.e("===========","====timer start=====");
			// Ticks once a second, so onTick sees remainders about 1000 ms apart.
			timer = new CounterClass(totalmill, 1000);
			timer.start();	
		}

		// Runs whether or not a timer started; onDestroy removes these updates.
		GetLocation();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@SuppressLint("NewApi")
	public class CounterClass extends CountDownTimer {
		String stringMsg = "Updating your location";
		double randNumber = Math.random();
		int randomInt = (int) (randNumber * 100);

		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			Log.e("in counter class", "in counter class");
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {
			// Replaces the stored last-time value with the current wall-clock time; getLastTimeVal
			// reads it back only for the log.
			Calendar cal=Calendar.getInstance();
			currenttimelong =cal.getTimeInMillis();
			Log.e("Current time val...","Current time val..."+currenttimelong);

			function.deleteLastTimeVal();
			function.AddLastTime(currenttimelong);
			long time=function.getLastTimeVal();
			Log.e("time val from db...","time val from db..."+time);

			Log.e("OnTick...","OnTick...");
			millis=millisUntilFinished;
			reminder_millis=millisUntilFinished;

			// Fractions are dropped: 3723500 ms gives 1 hour, 62-60 = 2 minutes and 3723-3720 = 3
			// seconds, so "01:02:03"; 50999 ms gives "00:00:50".
			hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

			// Receivers listening for this action get the formatted time in the "hour" extra.
			Intent intent = new Intent("MY_ACTION_FOR_MY_ALERT");
			intent.putExtra("hour", hms);

			SharedPreferences preference = getSharedPreferences("citizen_cop", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor ed = preference.edit();
			ed.putLong("help_me_timer_value", millis);
			ed.commit();			
			sendBroadcastMessage(intent);
			sendBroadcast(intent);
			// Matches only a tick whose remainder lies from 50000 to 50999 ms.
			if(hms.equalsIgnoreCase("00:00:50"))
			{
				Vibrator vibrate=(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 30000 ms, that is thirty seconds.
				vibrate.vibrate(30000);
				Log.e("method Location: ","U r in condition block");
				timeStatus="1";
				String revertMsg = "Hello";
				displayRevertNotification(TimerServiceNeighbourhood.this, revertMsg, 1);
			}
			// The SOS is sent from the last displayed second (onFinish runs this tick when it was
			// skipped); clearing the remainder and the flag first keeps a restart from counting down
			// again.
			if(hms.equalsIgnoreCase("00:00:01"))
			{
				preference.edit();
				ed.putLong("help_me_timer_value", 0);
				ed.commit();

				// A separate editor sets the alarm flag to "0", which also stops onFinish from
				// running the one-second tick a second time.
				SharedPreferences.Editor ed2 = preference.edit();
				ed2.putString("is_alarm_set", "0");
				ed2.commit();
				// A fix from GPS or the listener is used as is and the link is left unmarked.
				if(location!=null){
					lat=location.getLatitude()+"";
					longi=location.getLongitude()+"";
					usingagps=false;
				}else{
					Log.e("Lat Long Before ",lat+" "+longi);
					lat="0.0";
					longi="0.0";
					usingagps=true;
					// Overwrites the "0.0" values with the network provider's last known position
					// when one exists.
					getLocationByNetwork();
					Log.e("Lat Long After ",lat+" "+longi);
				}
				// Reads lat, longi and usingagps as set just above.
				sendSMSCode();	

			}
		}

		/**
		 * Passing 1000 formats as "00:00:01", so the one-second branch matches; once that branch
		 * has run, the flag is "0" and this check fails.
		 */
		@Override
		public void onFinish() {
			// The tick showing one second can be skipped (a late tick, or less than a second
			// resumed): while the alarm is still set, that tick is run here so the SOS goes out.
			if (getSharedPreferences("citizen_cop", Context.MODE_MULTI_PROCESS).getString("is_alarm_set", "0").equals("1"))
				onTick(1000);
		}
	}

	/**
	 * Adds the same "hour" extra and broadcasts the intent.
	 */
	private void sendBroadcastMessage(Intent intent) {
		intent.putExtra("hour", hms);
		sendBroadcast(intent);
	}

	/**
	 * Builds a notification that opens HelpMeTimerActivityNhood with the message and a
	 * "notification" status; its text is the first 29 characters plus "..." only for messages over
	 * 30 characters, so "Hello" shows empty text.
	 */
	private void displayRevertNotification(Context context, String revertMsg,
			int notifyId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Notification notifyDetails = new Notification(R.drawable.icon_neighbourhood, "Information Send!", System.currentTimeMillis());
		Intent myIntent = new Intent(this, HelpMeTimerActivityNhood.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.putExtra("revertMsg", revertMsg);
		myIntent.putExtra("status", "notification");
		String temp = "";
		if (revertMsg.length() > 30)
			temp = revertMsg.substring(0, 29) + "...";
		else
			temp = "";
		// Request code is notifyId, and the intent can fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, myIntent, PendingIntent.FLAG_ONE_SHOT);
		notifyDetails.setLatestEventInfo(context, title, temp,pendingIntent);
		// Tapping the notification also removes it.
		notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notifyId, notifyDetails);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// the timer only exists when an alarm was set in onCreate
		if (timer != null) {
			timer.cancel();
		}
		timer=null;
		// locationManager is set by GetLocation in onCreate.
		locationManager.removeUpdates(this);
	}

	/**
	 * Builds "custom message :- link" from the "help" preferences, using a default text when it is
	 * blank, and sends it to each SOS contact whose number has at least 10 characters; with lat
	 * 22.7 and longi 75.8 the link ends "q=22.7,75.8".
	 */
	public void sendSMSCode() {

		SosService service = new SosService(TimerServiceNeighbourhood.this);

		SharedPreferences pre = getSharedPreferences("help", Context.MODE_APPEND);
		String mobileno = pre.getString("mobileno", "0");
		String custommsg = pre.getString("custommsg", "").trim();
		Log.e("custom msg",custommsg+"nnn");
		if(custommsg.equals("")){
			custommsg = "Help me! My Location ";
		}
		String locationlink="";
		ArrayList<SosDto> sosList = service.getList();
		Log.e("sos list size.......",sosList.size()+"");
		for (int i = 0; i < sosList.size(); i++) {
			Log.e("for lup me","for lup me"+i);
			if (sosList.get(i).getContactNo().length() >= 10) 
			{
				if(usingagps)
				{
					Log.e("location if me","location if me"+i);
					locationlink = "https://maps.google.com/maps?f=q&t=m&q=" + lat + "," + longi + " (Approx location based on AGPS) ";
				}
				else
				{
					Log.e("location else me","location else me"+i);
					locationlink = "https://maps.google.com/maps?f=q&t=m&q=" + lat + "," + longi;
				}
				Log.e("Url",custommsg+" :- "+locationlink);
				senSMS(sosList.get(i).getContactNo(), custommsg+" :- "+locationlink);
			}
		}
		Log.e("location link value from service", locationlink+"");
		if (mobileno.equals("0")) {
		}

	}

	/**
	 * Splits the message with divideMessage and sends the parts without delivery callbacks.
	 */
	public void senSMS(String phoneNumber, String message) {

		String SENT = "SMS_SENT";
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(SENT),0);
		SmsManager sms = SmsManager.getDefault();
		Log.e("phone no in senMSg...",phoneNumber);
		try {
			Log.e("message length and for number",message.length()+","+phoneNumber);
			// A failure for one number is logged and caught, so the remaining contacts in the loop
			// are still tried. A message longer than one SMS goes out in parts.
			sms.sendMultipartTextMessage(phoneNumber, null, sms.divideMessage(message), null, null);

			Log.e("Message Send To No,AND MSG.........", phoneNumber+":"+message);
			pi.cancel();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("exception in senSMS",ex.toString());
		}

	}

	private void GetLocation() {

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		

		// Asks for GPS fixes at most every 2000 ms with no minimum distance; each fix lands in
		// onLocationChanged.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);

		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// The last known GPS position, or else the network one, gives a location before the first
		// update arrives.
		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		 if(location==null)
			   location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

	}

	@Override
	public void onLocationChanged(Location loc) {
		location = loc;
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}


	/**
	 * Uses local variables, so only lat and longi change; the location field is left as it was.
	 */
	public void getLocationByNetwork(){
		LocationManager locationManager =(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		if(location!=null)
		{
			this.lat=location.getLatitude()+"";
			this.longi=location.getLongitude()+"";

		}else{
			this.lat="0.0";
			this.longi="0.0";
		}
	}
}
