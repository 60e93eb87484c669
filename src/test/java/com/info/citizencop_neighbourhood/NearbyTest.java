/*
 * Robolectric tests that walk the nearby-places menu, the nearby list and map screen, the
 * nearest-police dialog and the user guide. Each test sets the phone's last network fix with at()
 * and clicks through the screens. It takes each newly started screen from App.next and gives the
 * app run time with App.run. It then checks list rows, map markers and the directions intents that
 * a row or marker starts. App.install and App.uninstall run around every test, so no test depends
 * on another.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby places, the nearest police stations with directions, and the user guide. */
@RunWith(AppTestRunner.class)
public class NearbyTest {
	/**
	 * Expected as the nearest station both on the nearby list and in the nearest-police dialog
	 * when the fix is 22.72,75.86.
	 */
	static final String CENTRAL = "Riverton Central Police Station";

	@Before
	public void setUp() throws Exception {
		App.install();
	}

	@After
	public void tearDown() {
		App.uninstall();
	}

	/** Puts the phone's last network fix at lat,lng (null: no fix at all). */
	static void at(Double lat, Double lng) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = null;
		// Only lat is checked, so lng may be null only when lat is; a null location clears the
		// network fix, so the screens see no position.
		if (lat != null) {
			here = new Location(LocationManager.NETWORK_PROVIDER);
			here.setLatitude(lat);
			here.setLongitude(lng);
		}
		// Only the network provider is set, so any code that reads the GPS provider sees nothing
		// here.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Asks the adapter for a fresh row with no recycled view, so the row shows adapter data even
	 * though the ListView was never laid out.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * The start address is fixed at 22.72,75.86, so this check only fits tests that first call
	 * at(22.72, 75.86); to is the destination as "lat,lng".
	 */
	static void assertDirections(Intent intent, String to) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("com.google.android.maps.MapsActivity", intent.getComponent().getClassName());
		assertEquals("http://maps.google.com/maps?saddr=22.72,75.86&daddr=" + to, intent.getData().toString());
	}

	static NearbyActivity tap(NearByPlaceItem menu, int tile) throws Exception {
		menu.findViewById(tile).performClick();
		NearbyActivity nearby = App.next(menu, 1000);
		// Gives the new nearby screen 1500 ms of run time to load its places before the caller
		// reads the list and the map.
		App.run(1500);
		return nearby;
	}

	@Test
	public void policeTileListsPoliceNearestFirstOnListAndMapWithDirections() throws Exception {
		at(22.72, 75.86);
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		// Drops the screens queued during sign-in, so App.next returns the screen that the tile
		// click starts and not an older one.
		shadowOf(home).clearNextStartedActivities();
		home.findViewById(R.id.nearbyplaces).performClick();
		NearByPlaceItem menu = App.next(home, 1000);
		NearbyActivity nearby = tap(menu, R.id.policestation);
		assertEquals("police", nearby.getIntent().getStringExtra("key"));
		assertEquals(R.drawable.police_new, nearby.getIntent().getIntExtra("id", 0));
		assertEquals("Police Station", text(nearby, R.id.txttitle));

		ListView list = (ListView) nearby.findViewById(R.id.propertylist);
		// Rows come nearest first: Central is 0.24 km from the fix and sits at row 0.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(CENTRAL, text(row(list, 0), R.id.txtname));
		assertEquals("1 Civic Centre Road, Riverton", text(row(list, 0), R.id.txtaddress));
		assertEquals("0.24 km", text(row(list, 0), R.id.txtdistance));
		assertEquals("Lake View Police Post", text(row(list, 1), R.id.txtname));
		assertEquals("North Gate Police Station", text(row(list, 2), R.id.txtname));

		GoogleMap map = ((SupportMapFragment) nearby.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		List<Marker> markers = map.getMarkers();
		assertEquals(3, markers.size());
		// Marker 1 matches list row 1, so the marker order follows the list order.
		markers.get(1).showInfoWindow();
		assertEquals("Lake View Police Post", text(markers.get(1).getInfoWindowView(), R.id.title));
		assertEquals("22 Lake View Road, Riverton", text(markers.get(1).getInfoWindowView(), R.id.address));
		// Clicking the info window starts directions to that marker's coordinates.
		map.getOnInfoWindowClickListener().onInfoWindowClick(markers.get(1));
		assertDirections(shadowOf(nearby).getNextStartedActivity(), "22.7262,75.871");

		// Clicking a list row also starts directions; row 0 leads to Central's coordinates.
		list.performItemClick(null, 0, 0);
		assertDirections(shadowOf(nearby).getNextStartedActivity(), "22.7196,75.8577");
	}

	@Test
	public void noPlaceOfTheTypeNearbyNoFixAndOfflineEachSaySo() throws Exception {
		// Built directly, with no sign-in, so these cases need only the menu screen.
		NearByPlaceItem menu = Robolectric.buildActivity(NearByPlaceItem.class).setup().get();
		// A fix with no bank close by gives an empty list, no markers and a "No Bank found
		// nearby." line.
		at(22.96, 76.05);
		NearbyActivity nearby = tap(menu, R.id.bank);
		assertEquals(0, ((ListView) nearby.findViewById(R.id.propertylist)).getAdapter().getCount());
		assertEquals(0, ((SupportMapFragment) nearby.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers().size());
		assertEquals("No Bank found nearby.", text(nearby, R.id.txtnorecord));

		// With no fix at all, the screen shows the GPS alert and hides the no-record line instead.
		at(null, null);
		nearby = tap(menu, R.id.atm);
		assertEquals(nearby.getString(R.string.GPSMESSAGE), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.GONE, nearby.findViewById(R.id.txtnorecord).getVisibility());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a tile click shows a toast and starts no screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		menu.findViewById(R.id.hospital).performClick();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void nearestPoliceStationsListThemAndGiveDirectionsToTheChosenOne() throws Exception {
		NearByPlaceItem menu = Robolectric.buildActivity(NearByPlaceItem.class).setup().get();
		at(22.72, 75.86);
		menu.findViewById(R.id.btnpolicedirectory).performClick();
		SendSmsChoice choice = App.next(menu, 1000);
		// The choice screen starts the police list and finishes; the list gets the latitude as a
		// string extra.
		PoliceListActivity police = App.next(choice, 3000);
		assertTrue(choice.isFinishing());
		assertEquals("22.72", police.getIntent().getStringExtra("lat"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Nearest Police Station", text(dialog.getWindow().getDecorView(), R.id.txtdialogtitle));
		ListView list = (ListView) dialog.findViewById(R.id.spinneritemlist);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(CENTRAL, text(row(list, 0), R.id.txtname));
		assertEquals("2.93 km", text(row(list, 2), R.id.txtdistance));
		// Picking row 2, at 2.93 km, starts directions to it and closes the police list.
		list.performItemClick(null, 2, 0);
		assertDirections(shadowOf(police).getNextStartedActivity(), "22.744,75.848");
		assertTrue(police.isFinishing());

		// With no fix, the choice screen shows the GPS message itself and opens no list.
		at(null, null);
		menu.findViewById(R.id.btnpolicedirectory).performClick();
		choice = App.next(menu, 1000);
		assertEquals(choice.getString(R.string.GPSMESSAGE), text(choice, R.id.txtmessage));
		// A fix far from every station gives the no-station message and starts no screen.
		at(23.5, 77.0);
		menu.findViewById(R.id.btnpolicedirectory).performClick();
		choice = App.next(menu, 1000);
		App.run(1500);
		assertEquals("No police station found nearby.", text(choice, R.id.txtmessage));
		assertNull(shadowOf(choice).getNextStartedActivity());
	}

	@Test
	public void userGuideShowsItsPagesOneAtATimeWithThePageNumber() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		shadowOf(home).clearNextStartedActivities();
		home.findViewById(R.id.userguide).performClick();
		Help_Slides_Activity guide = App.next(home, 1000);
		View next = guide.findViewById(R.id.btnnext);
		View previous = guide.findViewById(R.id.btnprivious);
		assertEquals("1 / 10", text(guide, R.id.txtPageNo));
		assertTrue(App.texts(guide).contains("Report an Incident"));
		// Previous is off on page 1 and next is off on page 10, so the pages stop at both ends.
		assertFalse(previous.isEnabled());
		next.performClick();
		assertEquals("2 / 10", text(guide, R.id.txtPageNo));
		assertTrue(App.texts(guide).contains("Directory"));
		assertFalse(App.texts(guide).contains("Report an Incident"));
		previous.performClick();
		assertEquals("1 / 10", text(guide, R.id.txtPageNo));
		// Nine clicks from page 1 reach page 10.
		for (int i = 1; i < 10; i++) {
			next.performClick();
		}
		assertEquals("10 / 10", text(guide, R.id.txtPageNo));
		assertTrue(App.texts(guide).contains("Help Me Timer"));
		assertFalse(next.isEnabled());
	}
}
