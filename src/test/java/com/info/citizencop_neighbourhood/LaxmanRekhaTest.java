/*
 * Drives the E-Laxman Rekha feature under Robolectric, starting from a signed-in home screen. Taps
 * on the drawing screen's map build a polyline, saving stores it through FencingFunction, and the
 * home toggle starts LakshmanRekhaNeighbourhoodService. All tests share one LocationManager
 * shadow: setUp turns GPS on and gives it a last fix, and move feeds the service later fixes after
 * advancing time by 2 s. Texts and notifications are read back from the SmsManager and
 * NotificationManager shadows. Because fence checks and texts happen after real-time delays, those
 * reads go through waitFor. JUnit runs setUp before each test, so every test gets a fresh
 * App.install, and App.uninstall runs after it.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.info.dto.LatLong;
import com.info.dto.SosDto;
import com.info.service.FencingFunction;
import com.info.service.SosService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** E-Laxman Rekha: drawing the safe zone, the home toggle and the geofence service. */
@RunWith(AppTestRunner.class)
public class LaxmanRekhaTest {
	/**
	 * Three corners tapped on the map, in this order: A becomes the start point and C is the last
	 * tap.
	 */
	static final LatLng A = new LatLng(22.70, 75.84), B = new LatLng(22.70, 75.88), C = new LatLng(22.74, 75.88);
	/**
	 * Ring stored directly by storeZone, with lat,lng pairs joined by colons and the first corner
	 * repeated at the end. It spans latitudes 22.70 to 22.74 and longitudes 75.84 to 75.88, so the
	 * setUp fix 22.72, 75.86 is inside it and 22.80, 75.95 is outside.
	 */
	static final String ZONE = "22.7,75.84:22.7,75.88:22.74,75.88:22.74,75.84:22.7,75.84";
	/**
	 * Screen returned by App.signIn. Tests open every flow from it, and it is the context for
	 * FencingFunction and SosService.
	 */
	NeighbourhoodHomeActivity home;
	LocationManager lm;

	@Before
	public void setUp() throws Exception {
		App.install();
		lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled and already holds a fix inside ZONE, so a read of the last known location
		// gives an inside point.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(22.72, 75.86));
		home = App.signIn("meera", "meera@123");
		// Removes any text left in the SmsManager shadow, so later checks of the last sent text
		// see only this test's messages.
		sms().clearLastSentTextMessageParams();
	}

	@After
	public void tearDown() {
		App.uninstall();
	}

	@Test
	public void zoneIsDrawnSavedAndDrawnAgainWhenReopened() throws Exception {
		// An SOS contact exists before saving. The save test shows that with none, saving opens
		// SOSActivity instead of closing the screen.
		new SosService(home).Add(contact("9876543210"));
		DrawGeoFencing draw = openFromTile();
		GoogleMap map = map(draw);
		tap(map, A, B, C);
		// Each tap appends its point to the single polyline, in tap order.
		assertEquals(Arrays.asList(A, B, C), map.getPolylines().get(0).getPoints());
		assertEquals("Start Point", marker(map, A).getTitle());
		// The first point carries the title Start Point and the latest tap carries End Point.
		assertEquals("End Point", marker(map, C).getTitle());

		draw.findViewById(R.id.btnsave).performClick();
		assertTrue(draw.isFinishing());
		String stored = new FencingFunction(home).getFencingToDraw();
		// The saved string lists A, B and C, then the start point A twice. ZONE, by contrast, has
		// four corners.
		assertEquals("22.7,75.84:22.7,75.88:22.74,75.88:22.7,75.84:22.7,75.84", stored);

		DrawGeoFencing again = openFromTile();
		// Reopening draws whatever splitLatLongToDraw parses from the stored string, so the saved
		// zone comes back as the polyline.
		assertEquals(DrawGeoFencing.splitLatLongToDraw(stored), map(again).getPolylines().get(0).getPoints());
		assertEquals("Start Point", marker(map(again), A).getTitle());
	}

	@Test
	public void eraseLastClearAllAndMapTypeMenu() throws Exception {
		// The drawrekha button opens the same screen that grid tile 3 opens.
		home.findViewById(R.id.drawrekha).performClick();
		DrawGeoFencing draw = App.next(home, 1000);
		GoogleMap map = map(draw);
		tap(map, A, B, C);
		// Erase last drops C, so B becomes the End Point marker.
		draw.findViewById(R.id.btnerashlast).performClick();
		assertEquals(Arrays.asList(A, B), map.getPolylines().get(0).getPoints());
		assertEquals("End Point", marker(map, B).getTitle());

		draw.findViewById(R.id.btnclearall).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to clear All ?", shadowOf(confirm).getMessage().toString());
		// Cancelling the confirmation leaves both remaining points in place.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.run(0);
		assertEquals(2, map.getPolylines().get(0).getPoints().size());
		draw.findViewById(R.id.btnclearall).performClick();
		// Confirming removes every marker and the polyline. The next tap then starts a new line
		// holding C alone.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(0);
		assertTrue(map.getMarkers().isEmpty() && map.getPolylines().isEmpty());
		tap(map, C);
		assertEquals(Arrays.asList(C), map.getPolylines().get(0).getPoints());

		// The popup holds three items, and the loop clicks them from last to first: item 2 gives
		// satellite, item 1 hybrid and item 0 normal. Each choice closes the popup.
		int[] types = { GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_NORMAL };
		for (int i = 0; i < 3; i++) {
			draw.findViewById(R.id.btnmap_view).performClick();
			android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
			assertEquals(3, items.getChildCount());
			items.getChildAt(2 - i).performClick();
			assertEquals(types[i], map.getMapType());
			assertFalse(popup.isShowing());
		}
	}

	@Test
	public void closingTheZoneScreenStopsItsGps() {
		// Built directly rather than from home. After setup, the activity itself is registered as
		// a location listener.
		ActivityController<DrawGeoFencing> draw = Robolectric.buildActivity(DrawGeoFencing.class).setup();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(draw.get()));
		// Going through pause, stop and destroy must remove that listener.
		draw.pause().stop().destroy();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(draw.get()));
	}

	@Test
	public void saveNeedsThreePointsAndAsksForSosContactsWhenThereAreNone() throws Exception {
		DrawGeoFencing draw = openFromTile();
		GoogleMap map = map(draw);
		// With no points, the save is refused with a toast.
		draw.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Create Fencing First", ShadowToast.getTextOfLatestToast());

		tap(map, A, B);
		// Two points are too few, so a dialog explains. Its positive button keeps the screen open
		// and stores nothing; its negative button closes the screen.
		draw.findViewById(R.id.btnsave).performClick();
		AlertDialog few = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(draw.getString(R.string.my_safe_zone_message), shadowOf(few).getMessage().toString());
		few.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(0);
		assertFalse(draw.isFinishing());
		assertEquals("", new FencingFunction(home).getFencingToDraw());

		draw.findViewById(R.id.btnsave).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.run(0);
		assertTrue(draw.isFinishing());

		DrawGeoFencing again = openFromTile();
		tap(map(again), A, B, C);
		again.findViewById(R.id.btnsave).performClick();
		// Three points but no SOS contact: save opens SOSActivity with from set to rekha, and the
		// zone has already been stored.
		Intent sos = shadowOf(again).getNextStartedActivity();
		assertEquals(SOSActivity.class.getName(), sos.getComponent().getClassName());
		assertEquals("rekha", sos.getStringExtra("from"));
		assertFalse(new FencingFunction(home).getFencingToDraw().isEmpty());
	}

	@Test
	public void toggleStartsAndStopsTheServiceOnlyWithAZoneAndGps() throws Exception {
		View off = home.findViewById(R.id.off_rekha), on = home.findViewById(R.id.on_rekha);
		// With no stored zone, the off toggle asks the user to create one. Positive opens the
		// drawing screen, and no service starts.
		off.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.please_create), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(0);
		assertEquals(DrawGeoFencing.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(home).getNextStartedService());

		storeZone();
		// Here the zone is stored but GPS is off, so the GPS dialog appears. The toast asks for an
		// SOS contact, since this test added none, and still nothing starts.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		off.performClick();
		AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GPS is disabled! Would you like to enable it?", shadowOf(gps).getMessage().toString());
		assertEquals("First Add Number in Help Me Contact Section", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedService());
		// Accepting opens location settings for a result. Once GPS is back on, that result
		// arriving at home starts the service.
		gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(0);
		Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(home).receiveResult(settings, 0, null);
		assertEquals(LakshmanRekhaNeighbourhoodService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With GPS on, a single click starts the service and switches to the on toggle.
		off.performClick();
		assertEquals(View.VISIBLE, on.getVisibility());
		assertEquals(LakshmanRekhaNeighbourhoodService.class.getName(),
				shadowOf(home).getNextStartedService().getComponent().getClassName());

		// Listing the service as running in the ActivityManager shadow makes a newly built home
		// screen show the on toggle. Clicking that toggle stops the service and brings back the
		// off toggle.
		reportRunning();
		NeighbourhoodHomeActivity later = Robolectric.buildActivity(NeighbourhoodHomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, later.findViewById(R.id.on_rekha).getVisibility());
		assertEquals(View.GONE, later.findViewById(R.id.off_rekha).getVisibility());
		later.findViewById(R.id.on_rekha).performClick();
		assertEquals(LakshmanRekhaNeighbourhoodService.class.getName(),
				shadowOf(later).getNextStoppedService().getComponent().getClassName());
		assertEquals(View.VISIBLE, later.findViewById(R.id.off_rekha).getVisibility());
	}

	@Test
	public void leavingTheZoneTextsTheSosContactsOnceAndNotifies() throws Exception {
		storeZone();
		new SosService(home).Add(contact("9876543210"));
		ServiceController<LakshmanRekhaNeighbourhoodService> service = startFromToggle();
		// This fix lies north-east of ZONE, so it is outside.
		move(22.80, 75.95);
		ShadowSmsManager.TextSmsParams sms = waitFor(() -> sms().getLastSentTextMessageParams());
		assertEquals("9876543210", sms.getDestinationAddress());
		// The text carries the fix as lat,lng with trailing zeros dropped, so 22.80 appears as
		// 22.8.
		assertEquals("Help me! My Location :- https://maps.google.com/maps?f=q&t=m&q=22.8,75.95", sms.getText());
		// The notification's content intent opens Gcm_demo_clientActivity and carries the delivery
		// notice in revertMsg.
		Notification n = waitFor(() -> notifications().isEmpty() ? null : notifications().get(0));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Gcm_demo_clientActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Your help message is delivered to your relative.", open.getStringExtra("revertMsg"));
		service.destroy();
	}

	@Test
	public void insideNothingIsSentAndOnlyAFreshExitTextsAgain() throws Exception {
		storeZone();
		// The last test shows that a list holding only 12345 sends no text, so the text here is
		// expected at the other number.
		new SosService(home).Add(contact("12345"));
		new SosService(home).Add(contact("9876543210"));
		ServiceController<LakshmanRekhaNeighbourhoodService> service = startFromToggle();
		FencingFunction ff = new FencingFunction(home);
		// One inside fix, then one outside fix: this exit sends the text.
		move(22.72, 75.86);
		move(22.80, 75.95);
		assertEquals("9876543210", waitFor(() -> sms().getLastSentTextMessageParams()).getDestinationAddress());
		sms().clearLastSentTextMessageParams();

		// A second outside fix and then a return inside (22.73, 75.85) send nothing. The waitFor
		// polls until FencingFunction's value reads "false", and only then is the absence of a
		// text checked.
		move(22.81, 75.96);
		move(22.73, 75.85);
		waitFor(() -> "false".equals(ff.getValue()) ? true : null);
		assertNull(sms().getLastSentTextMessageParams());

		// Leaving again after being inside texts the new fix. A second notification follows.
		move(22.60, 75.70);
		assertTrue(waitFor(() -> sms().getLastSentTextMessageParams()).getText().endsWith("q=22.6,75.7"));
		waitFor(() -> notifications().size() == 2 ? true : null);
		// The service remains a location listener until it is destroyed.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(service.get()));
		service.destroy();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(service.get()));
	}

	@Test
	public void leavingWithNoTextSentShowsNoDeliveredNotice() throws Exception {
		storeZone();
		new SosService(home).Add(contact("12345"));
		ServiceController<LakshmanRekhaNeighbourhoodService> service = startFromToggle();
		FencingFunction ff = new FencingFunction(home);
		// The outside fix turns the value to "true". Yet with only 12345 as a contact, no text is
		// sent, and one more second later there is still no notification.
		move(22.80, 75.95);
		waitFor(() -> "true".equals(ff.getValue()) ? true : null);
		App.run(1000);
		assertNull(sms().getLastSentTextMessageParams());
		assertTrue(notifications().isEmpty());
		service.destroy();
	}

	/**
	 * Takes the start intent that the off toggle queued on home and builds the service from it,
	 * running create and one start command. This needs a stored zone and GPS on; without them no
	 * intent is queued.
	 */
	private ServiceController<LakshmanRekhaNeighbourhoodService> startFromToggle() {
		home.findViewById(R.id.off_rekha).performClick();
		Intent start = shadowOf(home).getNextStartedService();
		return Robolectric.buildService(LakshmanRekhaNeighbourhoodService.class, start).create().startCommand(0, 1);
	}

	/**
	 * Saves ZONE under id 1 through FencingFunction, without using the drawing screen.
	 */
	private void storeZone() {
		LatLong zone = new LatLong();
		zone.setId(1);
		zone.setLatlong(ZONE);
		new FencingFunction(home).addInfo(zone);
	}

	/**
	 * Makes the ActivityManager shadow report the fence service as the only running service.
	 */
	private void reportRunning() {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(home, LakshmanRekhaNeighbourhoodService.class);
		ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(new ArrayList<ActivityManager.RunningServiceInfo>(Arrays.asList(info)));
	}

	/**
	 * Grid position 3 is the zone tile, and App.next yields the screen it opened.
	 */
	private DrawGeoFencing openFromTile() throws Exception {
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 3, 3);
		return App.next(home, 1000);
	}

	/**
	 * Reads the map from the fragment with id map.
	 */
	private static GoogleMap map(DrawGeoFencing draw) {
		return ((SupportMapFragment) draw.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Calls the map's click listener directly for each point, in order, just as real taps would.
	 */
	private static void tap(GoogleMap map, LatLng... points) {
		for (LatLng p : points) {
			map.getOnMapClickListener().onMapClick(p);
		}
	}

	/**
	 * Untitled markers at the same position are skipped. If no titled marker is found, the test
	 * fails.
	 */
	private static Marker marker(GoogleMap map, LatLng at) {
		for (Marker m : map.getMarkers()) {
			if (m.getPosition().equals(at) && m.getTitle() != null) {
				return m;
			}
		}
		throw new AssertionError("no titled marker at " + at);
	}

	/**
	 * An SosDto carrying only a contact number, enough for SosService.Add.
	 */
	private static SosDto contact(String no) {
		SosDto dto = new SosDto();
		dto.setContactNo(no);
		return dto;
	}

	/** The service asks for a fix every 2 s at most: the phone moves and gives its next fix. */
	private void move(double lat, double lng) throws Exception {
		// Time moves first, so consecutive calls deliver fixes 2 s apart.
		App.run(2000);
		shadowOf(lm).simulateLocation(fix(lat, lng));
	}

	private static Location fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// Gives a 5 m accuracy and stamps both the wall clock and the elapsed clock with the
		// current time.
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return l;
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/** The fence check waits 2 s and each text 3 s of real time: waits up to 30 s for a result. */
	private static <T> T waitFor(Callable<T> result) throws Exception {
		// Returns the first non-null result, calling App.run(300) between polls and failing after
		// 30 s of wall time. Callers turn a condition into a signal with a form such as "cond ?
		// true : null".
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			T t = result.call();
			if (t != null) {
				return t;
			}
			App.run(300);
		}
		throw new AssertionError("nothing came in 30 s");
	}
}
