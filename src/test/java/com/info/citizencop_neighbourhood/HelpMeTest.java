/*
 * Robolectric tests drive the Help Me features from the user's side: a tap, a sensor event, a
 * broadcast or a boot. Each test then checks the texts in AllSms.sent, the SOS screen that opens
 * and the services started or stopped. Robolectric only records service start and stop requests,
 * so started and stopped build or destroy the real service and keep the running map in step with
 * the shadow ActivityManager through listRunning. setUp fixes a last known GPS location, which
 * makes the map link in every message predictable, and puts the app's home screen in front. Call
 * started or stopped right after the action that asks for the service, because each takes the next
 * recorded request.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.info.dto.SosDto;
import com.info.service.PowerNeighbourhoodService;
import com.info.service.SosService;
import com.info.service.TimerServiceNeighbourhood;
import com.info.shaker.ProximtyNeighbourhoodService;
import com.info.shaker.ShakerNeighbourhoodService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Help Me: SOS contacts and message, the shake, proximity and power triggers, the timer, boot. */
@RunWith(AppTestRunner.class)
public class HelpMeTest {
	/**
	 * Link expected at the end of every message, made from the fix that setUp stores (22.72,
	 * 75.86).
	 */
	static final String LINK = "https://maps.google.com/maps?f=q&t=m&q=22.72,75.86";
	/**
	 * Long enough that the number, this text and the link do not fit in one SMS, so the tests
	 * expect it to go out as two multipart parts.
	 */
	static final String LONG = "I am locked in the store room of the old library on Park Street, the back door is jammed, "
			+ "please come quickly and bring help";

	/**
	 * Controllers of the services the test created, keyed by class name, in start order; tearDown
	 * destroys and clears them.
	 */
	final Map<String, ServiceController<?>> running = new LinkedHashMap<String, ServiceController<?>>();
	Application app;

	@Before
	public void setUp() throws Exception {
		App.install();
		app = RuntimeEnvironment.getApplication();
		// The sent list outlives a single test, so it is cleared here, or an earlier test's texts
		// would fail the size and equality checks.
		AllSms.sent.clear();
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		// The shaker keeps its shake count in a static field; resetting it stops shakes from an
		// earlier test counting toward this one.
		ShakerNeighbourhoodService.count = 0;
		// The host moves its clock by the frame delay whenever a screen asks for a frame; at zero,
		// countdowns and tick windows run on time, whenever a frame comes.
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		// Its coordinates are the ones that appear in LINK.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.72);
		fix.setLongitude(75.86);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// a phone always has a task in front: here the app's home screen
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// With the app itself in front, the shake test can show that shakes open no SOS screen
		// until another task takes the front.
		task.topActivity = new ComponentName(app, NeighbourhoodHomeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	@After
	public void tearDown() {
		// Destroying each service removes its sensor listeners and receivers before the next test;
		// listRunning then publishes an empty list.
		for (ServiceController<?> c : running.values())
			c.destroy();
		running.clear();
		listRunning();
		App.uninstall();
	}

	/** Creates the service the app asked to start, as the phone does, and lists it as running. */
	Service started(Class<? extends Service> cls) {
		// Takes the next recorded start request and fails unless it names cls; the same intent
		// builds the service, so any extras reach onStartCommand (flags 0, start id 1).
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ServiceController<?> c = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		running.put(cls.getName(), c);
		// Publishes the new set so ActivityManager reports this service as running.
		listRunning();
		return c.get();
	}

	/** Destroys the service the app asked to stop. */
	void stopped(Class<? extends Service> cls) {
		Intent intent = shadowOf(app).getNextStoppedService();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// A service that was never created through started gives null here; then only the stop
		// request is checked.
		ServiceController<?> c = running.remove(cls.getName());
		if (c != null)
			c.destroy();
		listRunning();
	}

	/**
	 * Rebuilds the shadow's running list from the map's keys, each entry holding only a component
	 * in the app's package.
	 */
	void listRunning() {
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (String name : running.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app.getPackageName(), name);
			list.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
	}

	/** Opens the screen a service or receiver started, as the phone does. */
	SOSActivity sosOpened() {
		// Takes the next recorded activity start; null means no screen opened. setup runs the
		// screen's lifecycle up to resume with that intent, so its extras such as "where" can be
		// read.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no SOS screen opened", intent);
		assertEquals(SOSActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SOSActivity.class, intent).setup().get();
	}

	/**
	 * Stores each number through SosService directly, without going through the SOS screen.
	 */
	void saveContacts(String... numbers) {
		for (String n : numbers) {
			SosDto dto = new SosDto();
			dto.setContactNo(n);
			new SosService(app).Add(dto);
		}
	}

	/**
	 * Moves the main looper's clock forward by ms and runs the tasks that fall due; idle(0) runs
	 * only tasks already due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void add(SOSActivity sos, String number) {
		((EditText) sos.findViewById(R.id.editContact)).setText(number);
		sos.findViewById(R.id.btnAdd_Edit_number).performClick();
	}

	/**
	 * Numbers in the order SosService returns them.
	 */
	static List<String> numbers(Context c) {
		List<String> out = new ArrayList<String>();
		for (SosDto dto : new SosService(c).getList())
			out.add(dto.getContactNo());
		return out;
	}

	@Test
	public void helpMeTileKeepsContactsAndMessageAndSendsThemTheLocation() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
		// The grid tile at position 2 opens the SOS screen.
		SOSActivity sos = App.next(home, 1000);
		assertTrue(AllSms.sent.isEmpty());
		// With no contacts saved, sending shows a dialog and texts nobody.
		sos.findViewById(R.id.btnsendmessage1).performClick();
		assertEquals("No Help Me contact is saved. Add a number first.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(AllSms.sent.isEmpty());

		// Five digits are refused with a toast; the next two numbers are accepted.
		add(sos, "98765");
		assertEquals("Contact should be of 10 digit", ShadowToast.getTextOfLatestToast());
		add(sos, "9876543210");
		add(sos, "9123456780");
		ListView list = (ListView) sos.findViewById(R.id.contactlist);
		// Tapping row 0 opens a dialog whose view is the number field; its positive button saves
		// the edit.
		list.performItemClick(null, 0, 0);
		AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(edit).getView()).setText("9000000001");
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		// Row 1 still holds 9123456780; the negative button removes it, leaving 9000000001 and
		// then the one added next.
		list.performItemClick(null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		add(sos, "9811122233");
		assertEquals(Arrays.asList("9000000001", "9811122233"), numbers(sos));
		assertEquals(2, list.getAdapter().getCount());

		((EditText) sos.findViewById(R.id.edtcustommsg)).setText("Need help at home");
		// Each contact gets one message, "number text :- link", and the text is saved under
		// "custommsg" in the "help" preferences.
		sos.findViewById(R.id.btnsendmessage1).performClick();
		assertEquals(Arrays.asList("9000000001 Need help at home :- " + LINK, "9811122233 Need help at home :- " + LINK),
				AllSms.sent);
		assertEquals("Need help at home", app.getSharedPreferences("help", 0).getString("custommsg", ""));

		((EditText) sos.findViewById(R.id.edtcustommsg)).setText(LONG);
		sos.findViewById(R.id.btnsendmessage1).performClick();
		// Entries 0 and 1 are the first send, so entry 3 is the second contact of the second send.
		assertEquals("9811122233 " + LONG + " :- " + LINK, AllSms.sent.get(3));
		assertEquals(2, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().size());
	}

	@Test
	public void shakeToggleRunsTheShakerAndTwoShakesSendHelp() throws Exception {
		saveContacts("9876543210");
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(accel);
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		// off_btn1 is showing while shaking is off; tapping it asks for the shaker service.
		assertEquals(View.VISIBLE, home.findViewById(R.id.off_btn1).getVisibility());
		home.findViewById(R.id.off_btn1).performClick();
		started(ShakerNeighbourhoodService.class);
		assertEquals(1, shadowOf(sm).getListeners().size());

		// hard is a strong jolt; still is gravity alone on the z axis.
		float[] hard = { 25f, 20f, 9.8f }, still = { 0f, 0f, 9.8f };
		// Two shakes, each a jolt then calm 600 ms later; with the app in front they open nothing.
		for (int i = 0; i < 2; i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, hard).build());
			idle(600);
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, still).build());
		}
		assertNull("the app is in front", shadowOf(app).peekNextStartedActivity());
		// Puts the launcher in front, so the app is now in the background.
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other));
		// The first shake in the background opens nothing; the hard reading after it opens SOS,
		// with where=shake and one default message sent.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, hard).build());
		idle(600);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, still).build());
		assertNull(shadowOf(app).peekNextStartedActivity());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, hard).build());
		SOSActivity sos = sosOpened();
		assertEquals("shake", sos.getIntent().getStringExtra("where"));
		assertEquals(Arrays.asList("9876543210 Help me! My Location  :- " + LINK), AllSms.sent);

		// A new home screen shows on_btn1, the shake toggle matching the running service.
		home = Robolectric.buildActivity(NeighbourhoodHomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.on_btn1).getVisibility());
		home.findViewById(R.id.on_btn1).performClick();
		stopped(ShakerNeighbourhoodService.class);
		assertTrue(shadowOf(sm).getListeners().isEmpty());
	}

	@Test
	public void proximityWavesSendHelpAndItsPowerReceiverOpensSosOnce() throws Exception {
		saveContacts("9876543210");
		Sensor near = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(near);
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		home.findViewById(R.id.roff_btn1).performClick();
		started(ProximtyNeighbourhoodService.class);

		// Seven waves, a pause past five seconds, then one more wave open nothing; seven further
		// waves then open SOS, so the count starts over after the pause.
		for (int i = 0; i < 7; i++)
			wave(sm, near);
		idle(5100);
		wave(sm, near);
		assertNull(shadowOf(app).peekNextStartedActivity());
		for (int i = 0; i < 7; i++)
			wave(sm, near);
		sosOpened();
		assertEquals(1, AllSms.sent.size());

		// the power button, which this service also listens to (10 s window)
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// After the window passes, the two screen-off broadcasts open SOS, and only once.
		idle(11000);
		sosOpened();
		assertNull(shadowOf(app).peekNextStartedActivity());

		home = Robolectric.buildActivity(NeighbourhoodHomeActivity.class).setup().get();
		home.findViewById(R.id.ron_btn1).performClick();
		stopped(ProximtyNeighbourhoodService.class);
		assertTrue(shadowOf(sm).getListeners().isEmpty());
	}

	/**
	 * One wave is a near reading (0) then a far one (5), followed by 100 ms.
	 */
	static void wave(SensorManager sm, Sensor near) {
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(near, new float[] { 0f }).build());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(near, new float[] { 5f }).build());
		idle(100);
	}

	@Test
	public void powerToggleArmsTheDoublePressThatSendsHelp() throws Exception {
		saveContacts("9876543210");
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		home.findViewById(R.id.off_power).performClick();
		started(PowerNeighbourhoodService.class);

		// off, on, off in quick succession counts as a double press; 1.5 s later SOS opens with no
		// "where" extra.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(1500);
		SOSActivity sos = sosOpened();
		assertNull(sos.getIntent().getStringExtra("where"));
		assertEquals(Arrays.asList("9876543210 Help me! My Location  :- " + LINK), AllSms.sent);
		// Five more seconds open no second SOS screen.
		idle(5000);
		assertNull(shadowOf(app).peekNextStartedActivity());

		home = Robolectric.buildActivity(NeighbourhoodHomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.on_power).getVisibility());
		home.findViewById(R.id.on_power).performClick();
		stopped(PowerNeighbourhoodService.class);
		// Once the service has stopped, screen-off broadcasts open nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(6000);
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void helpMeTimerFromTheMenuSendsHelpWhenTimeRunsOut() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		home.findViewById(R.id.helpmeTimer).performClick();
		// No contact is saved yet, so the timer entry opens the SOS screen marked from=HelpTimer;
		// once a contact exists, the same entry opens the timer.
		SOSActivity sos = App.next(home, 1000);
		assertEquals("HelpTimer", sos.getIntent().getStringExtra("from"));
		assertTrue(AllSms.sent.isEmpty());
		add(sos, "9876543210");

		home.findViewById(R.id.helpmeTimer).performClick();
		HelpMeTimerActivityNhood timer = App.next(home, 1000);
		timer.findViewById(R.id.btnStartTimer).performClick();
		assertEquals("Set the time first", ShadowToast.getTextOfLatestToast());
		((TimePicker) timer.findViewById(R.id.timePicker1)).setCurrentMinute(1);
		timer.findViewById(R.id.btnStartTimer).performClick();
		SharedPreferences pref = app.getSharedPreferences("citizen_cop", 0);
		assertEquals(60000L, pref.getLong("help_me_timer_value", 0));
		// Starting the timer stops the timer service and starts it again, in that order.
		stopped(TimerServiceNeighbourhood.class);
		started(TimerServiceNeighbourhood.class);
		// 10.5 s into the 60 s timer the display reads 50 s left, and the notification's intent
		// opens a timer screen reporting under a minute.
		idle(10500);
		assertEquals("00:00:50", ((TextView) timer.findViewById(R.id.txttimecount)).getText().toString());
		Notification warning = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()[0].getNotification();
		Intent open = shadowOf(warning.contentIntent).getSavedIntent();
		HelpMeTimerActivityNhood warned = Robolectric.buildActivity(HelpMeTimerActivityNhood.class, open).setup().get();
		assertTrue(((TextView) warned.findViewById(R.id.txtTimeValue)).getText().toString().startsWith("Less than a minute"));

		// 60.5 s in all passes, so the timer runs out: one text to the contact, and is_alarm_set
		// becomes "0".
		idle(50000);
		assertEquals(Arrays.asList("9876543210 Help me! My Location  :- " + LINK), AllSms.sent);
		assertEquals("0", pref.getString("is_alarm_set", ""));

		// A second run is reset after 3 s; the service stops, the flag clears and a further minute
		// sends nothing.
		timer.findViewById(R.id.btnStartTimer).performClick();
		stopped(TimerServiceNeighbourhood.class);
		started(TimerServiceNeighbourhood.class);
		idle(3000);
		timer.findViewById(R.id.btnResetTimer).performClick();
		stopped(TimerServiceNeighbourhood.class);
		assertEquals("0", pref.getString("is_alarm_set", ""));
		idle(60000);
		assertEquals(1, AllSms.sent.size());
	}

	@Test
	public void timerResumedWithUnderASecondLeftTextsALongMessageInPartsAndStopsGps() throws Exception {
		saveContacts("9876543210");
		app.getSharedPreferences("help", 0).edit().putString("custommsg", LONG).commit();
		SharedPreferences pref = app.getSharedPreferences("citizen_cop", 0);
		// 800 ms left with the alarm flag "1" is a timer that was running; create alone, with no
		// start command, resumes it.
		pref.edit().putLong("help_me_timer_value", 800).putString("is_alarm_set", "1").commit();
		ServiceController<TimerServiceNeighbourhood> timer = Robolectric.buildService(TimerServiceNeighbourhood.class).create();
		idle(1000);
		assertEquals(Arrays.asList("9876543210 " + LONG + " :- " + LINK), AllSms.sent);
		assertEquals(2, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().size());
		assertEquals("0", pref.getString("is_alarm_set", ""));

		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The service listens for location updates while alive, and destroy removes it.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(timer.get()));
		timer.destroy();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(timer.get()));
	}

	@Test
	public void bootResumesTheTimerWithTheTimeLeftAndStartsUploads() throws Exception {
		SharedPreferences pref = app.getSharedPreferences("citizen_cop", 0);
		// 120000 ms stored, with the last saved time 30 s back; after boot the asserted time left
		// is above 75000 and at most 80000 ms.
		pref.edit().putLong("help_me_timer_value", 120000).putString("is_alarm_set", "1").commit();
		new ChangeCityStateFunction(app).AddLastTime(java.util.Calendar.getInstance().getTimeInMillis() - 30000);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		long left = pref.getLong("help_me_timer_value", 0);
		assertTrue(left + " left", left > 75000 && left <= 80000);
		// Boot asks for the timer service first and then the upload service.
		started(TimerServiceNeighbourhood.class);
		assertEquals(UploadImgService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void revertMessageScreenShowsTheNotificationsMessage() {
		Intent intent = new Intent(app, Gcm_demo_clientActivity.class).putExtra("revertMsg", "Meera left her safe zone");
		Gcm_demo_clientActivity screen = Robolectric.buildActivity(Gcm_demo_clientActivity.class, intent).setup().get();
		assertEquals("Meera left her safe zone", ((TextView) screen.findViewById(R.id.txtRevertMsg)).getText().toString());
	}
}
