/*
 * Drives the My Close Group screens end to end. Each test signs in once, sets the phone's IMEI to
 * act as a given device, opens the group list from the home grid and follows screens with
 * App.next. Assertions check both what the screens show and what the stubserver Groups store
 * holds. That store is shared by every device in a test, so one device's action is visible when
 * another opens the list. setUp and tearDown bracket every test to start the server and stop the
 * static timers.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.info.comman.SharedPreference;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;

/** My Close Group: two devices (two IMEIs) against the replacement server's Groups module. */
@RunWith(AppTestRunner.class)
public class CloseGroupTest {
	// seeded in stubs/data/groups.json
	static final String NEIGHBOURS_ADMIN = "356938035640001", FAMILY_ADMIN = "356938035640002",
			COUSINS_ADMIN = "356938035640003", WATCH_ADMIN = "356938035640004", ASHA = "356938035640021",
			NEEL = "356938035640041", WALKERS_ADMIN = "356938035640006";

	/**
	 * The home screen reached by signIn. open() reuses it for every device and only swaps the
	 * IMEI.
	 */
	NeighbourhoodHomeActivity home;

	@Before
	public void setUp() throws Exception {
		// install must run first, because the sign-in talks to the server it starts and needs the
		// permissions it grants.
		App.install();
		home = App.signIn("meera", "meera@123");
	}

	@After
	public void tearDown() {
		App.uninstall();
		// These screens keep timers in static fields that survive the activity. Cancelling and
		// nulling them keeps one test's ticks from reaching the next test's views.
		if (GroupMemberListActivityNew.timer != null) {
			GroupMemberListActivityNew.timer.cancel();
			GroupMemberListActivityNew.timer = null;
		}
		if (MembersLocationOnMapActivity.timer != null) {
			MembersLocationOnMapActivity.timer.cancel();
			MembersLocationOnMapActivity.timer = null;
		}
	}

	/** Opens My Close Group from the home tile on the device with this IMEI. */
	CreateGroup_Multiple_Activity open(String imei) throws Exception {
		// Sets the device id before the tap, so the screens opened next see this IMEI.
		shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
		// Clears screens started earlier from home, so App.next returns the one started by this
		// tap and not a leftover.
		shadowOf(home).clearNextStartedActivities();
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 5, 5);
		CreateGroup_Multiple_Activity groups = App.next(home, 1000);
		// Gives the group list time to load its groups before the caller reads it.
		App.run(2000);
		return groups;
	}

	/** Taps the group's row and waits for its members and their addresses. */
	static GroupMemberListActivityNew members(CreateGroup_Multiple_Activity groups, int row) throws Exception {
		((ListView) groups.findViewById(R.id.lstGroups)).performItemClick(null, row, 0);
		GroupMemberListActivityNew members = App.next(groups, 1000);
		// A longer wait, because members and then their addresses arrive after the screen opens.
		App.run(3000);
		return members;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static View row(View list, int id, int position) {
		ListView l = (ListView) list.findViewById(id);
		// Builds the row straight from the adapter, so rows not laid out on screen can still be
		// read; positions count from 0.
		return l.getAdapter().getView(position, null, l);
	}

	/** Fills the dialog's text field and presses its button, as in the group name and join dialogs. */
	static void fill(Dialog d, int field, String value, int button) throws Exception {
		((EditText) d.findViewById(field)).setText(value);
		// The run lets the request started by the button finish, along with its toast or next
		// screen.
		d.findViewById(button).performClick();
		App.run(2000);
	}

	static void confirm() throws Exception {
		// Presses OK on the most recent AlertDialog, the confirm dialog opened by the action just
		// taken.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(2000);
	}

	static void chooseView(GroupMemberListActivityNew members, int item) {
		members.findViewById(R.id.btnchangeview).performClick();
		// The change-view button opens a QuickAction popup. Its rows are the children of tracks in
		// the order added, so item 0 picks the first action and item 1 the second.
		View tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		((ViewGroup) tracks).getChildAt(item).performClick();
	}

	static GoogleMap map(android.support.v4.app.FragmentActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void createGroupFromAnEmptyListShowsItWithItsKey() throws Exception {
		// A device with no groups yet, so the empty-state image shows instead of the list.
		String imei = "356938035640005";
		CreateGroup_Multiple_Activity groups = open(imei);
		assertEquals(View.VISIBLE, groups.findViewById(R.id.imageLayout).getVisibility());
		assertEquals(View.GONE, groups.findViewById(R.id.lstGroups).getVisibility());

		groups.findViewById(R.id.btnGenerateKey).performClick();
		fill(ShadowDialog.getLatestDialog(), R.id.edtGroupname, "Book Club", R.id.btnSubmit);
		// Submitting a name starts a new group list screen, so the test follows to it before
		// reading rows.
		groups = App.next(groups, 3000);
		App.run(2000);
		View row = row(groups.getWindow().getDecorView(), R.id.lstGroups, 0);
		assertEquals("Book Club", text(row, R.id.txt_Groupname));
		assertEquals("0", text(row, R.id.txt_NoOfAccepted));
		assertEquals("1", text(groups.getWindow().getDecorView(), R.id.txtNoOfGroups));
		// The key is read back from the store: it has six characters, and the app saved the same
		// key in its shared preferences.
		String key = Groups.groupsOf(imei).get(0).get("GenerateKey");
		assertEquals(6, key.length());
		assertEquals(key, SharedPreference.getSharedPrefer(groups, "admin_generated_key"));
	}

	@Test
	public void joinWithTheAdminsKeyShowsTheMemberToTheAdmin() throws Exception {
		LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.7213);
		here.setLongitude(75.8605);
		// The join reads the phone's last known network position, so one is set before the join.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// A new device joins with the neighbours group's key and nickname Ravi; on success the app
		// reopens the group list.
		CreateGroup_Multiple_Activity member = open("356938035640051");
		member.findViewById(R.id.btnJoinGroup).performClick();
		Dialog join = ShadowDialog.getLatestDialog();
		((EditText) join.findViewById(R.id.edtkey)).setText("JNB7K2");
		fill(join, R.id.edtNickname, "Ravi", R.id.btnJoin);
		assertEquals("Your Status Submitted Successfully!", ShadowToast.getTextOfLatestToast());
		assertTrue(App.next(member, 1000) instanceof CreateGroup_Multiple_Activity);

		// The admin's device now sees the same store: one accepted member, Ravi, with an address.
		CreateGroup_Multiple_Activity admin = open(NEIGHBOURS_ADMIN);
		assertEquals("1", text(row(admin.getWindow().getDecorView(), R.id.lstGroups, 0), R.id.txt_NoOfAccepted));
		View ravi = row(members(admin, 0).getWindow().getDecorView(), R.id.propertylist, 0);
		assertEquals("Ravi", text(ravi, R.id.txtNickName));
		assertEquals("14 Market Street, Riverton", text(ravi, R.id.txtAddress));
	}

	@Test
	public void membersListShowsAddressesMarkersAndOneMemberOnTheMap() throws Exception {
		GroupMemberListActivityNew members = members(open(FAMILY_ADMIN), 0);
		View screen = members.getWindow().getDecorView();
		// The family group has three members, and its rows follow the order the server gives.
		assertEquals("3", text(screen, R.id.txtNoOfMembers));
		View asha = row(screen, R.id.propertylist, 0);
		assertEquals("Asha", text(asha, R.id.txtNickName));
		assertEquals("1 Civic Centre Road, Riverton", text(asha, R.id.txtAddress));
		assertEquals("03/04/2015 13:05:09", text(asha, R.id.txtLastSeen));
		assertEquals("30 Lake View Road, Riverton", text(row(screen, R.id.propertylist, 1), R.id.txtAddress));
		View kiran = row(screen, R.id.propertylist, 2); // sharing off: no location
		// With sharing off, the row shows off and the fallback address text.
		assertEquals("off", text(kiran, R.id.txtLocationStatus));
		assertEquals("Address Not Found", text(kiran, R.id.txtAddress));

		// Item 1 switches to the map. Only the two members with a location get markers, so three
		// members give two markers.
		chooseView(members, 1);
		assertEquals("MapView", ((TextView) members.findViewById(R.id.btnchangeview)).getText().toString());
		assertEquals(View.VISIBLE, members.findViewById(R.id.llmap).getVisibility());
		List<Marker> markers = map(members).getMarkers();
		assertEquals(2, markers.size());
		assertEquals(75.8575, markers.get(0).getPosition().longitude, 1e-9);
		// showInfoWindow fills the marker's info view, whose title is the member's nickname.
		markers.get(1).showInfoWindow();
		assertEquals("Dev", text(markers.get(1).getInfoWindowView(), R.id.title));

		chooseView(members, 0);
		assertEquals(View.VISIBLE, members.findViewById(R.id.propertylist).getVisibility());
		((ListView) members.findViewById(R.id.propertylist)).performItemClick(null, 1, 0);
		MembersLocationOnMapActivity one = App.next(members, 1000);
		markers = map(one).getMarkers();
		assertEquals(1, markers.size());
		// Positions are doubles, so they are compared with a tiny tolerance.
		assertEquals(22.7282, markers.get(0).getPosition().latitude, 1e-9);
		markers.get(0).showInfoWindow();
		assertEquals("Dev", text(markers.get(0).getInfoWindowView(), R.id.title));
		assertEquals("03/04/2015 14:20:00", text(markers.get(0).getInfoWindowView(), R.id.lastSeen));
	}

	@Test
	public void renameRemoveMemberAndDeleteGroup() throws Exception {
		CreateGroup_Multiple_Activity admin = open(COUSINS_ADMIN);
		GroupMemberListActivityNew members = members(admin, 0);
		members.findViewById(R.id.img_EditGruopName).performClick();
		fill(ShadowDialog.getLatestDialog(), R.id.edtGroupname, "Cousins Club", R.id.btnSubmit);
		assertEquals("Cousins Club", text(members.getWindow().getDecorView(), R.id.txt_groupName));
		assertEquals("Cousins Club", Groups.groupsOf(COUSINS_ADMIN).get(0).get("GroupName"));

		ListView list = (ListView) members.findViewById(R.id.propertylist);
		// The long-click listener is called directly with a null view. Item 0 of the dialog it
		// opens is the remove action, which confirm() then accepts.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist)).performItemClick(null, 0, 0);
		confirm();
		assertEquals("Successfully removed!", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(members.getWindow().getDecorView(), R.id.txtNoOfMembers));
		// The store confirms the removal under the group's key, not only the screen.
		assertEquals(0, Groups.membersOf("CSN5T8").size());

		// Finishing the member screen returns to the group list, which shows the new name and zero
		// accepted members.
		members.finish();
		View row = row(admin.getWindow().getDecorView(), R.id.lstGroups, 0);
		assertEquals("Cousins Club", text(row, R.id.txt_Groupname));
		assertEquals("0", text(row, R.id.txt_NoOfAccepted));
		list = (ListView) admin.findViewById(R.id.lstGroups);
		// Row 1 is this admin's second group. Deleting it leaves one group in the list and in the
		// store, and removes that group's members.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist)).performItemClick(null, 0, 0);
		confirm();
		assertEquals("Successfully deleted!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, Groups.groupsOf(COUSINS_ADMIN).size());
		assertEquals(0, Groups.membersOf("LDF3R6").size());
	}

	/** The phone's contacts, as the contacts provider gives them. */
	public static class PhoneContacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { "Anil", "9876500101" });
			c.addRow(new Object[] { "Bina", "9876500102" });
			c.addRow(new Object[] { "Chetan", "9876500103" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void inviteSendsTheGroupKeyToTheTickedContacts() throws Exception {
		// Registers PhoneContacts as the contacts provider, so the contact screen lists these
		// three rows.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		GroupMemberListActivityNew members = members(open(FAMILY_ADMIN), 0);
		members.findViewById(R.id.btnInviteMembers).performClick();
		ContactActivity contacts = App.next(members, 1000);
		View page = contacts.getWindow().getDecorView();
		assertEquals(3, ((ListView) page.findViewById(R.id.contactlist)).getAdapter().getCount());
		assertEquals("Bina", text(row(page, R.id.contactlist, 1), R.id.txt_name));
		((CheckBox) row(page, R.id.contactlist, 0).findViewById(R.id.myCheckBox)).setChecked(true);
		CheckBox chetan = (CheckBox) row(page, R.id.contactlist, 2).findViewById(R.id.myCheckBox);
		// Ticking then unticking Chetan checks that unticking takes a contact back out: with Anil
		// and Bina ticked, getAllContact counts two.
		chetan.setChecked(true);
		chetan.setChecked(false);
		((CheckBox) row(page, R.id.contactlist, 1).findViewById(R.id.myCheckBox)).setChecked(true);
		assertTrue(((CheckBox) row(page, R.id.contactlist, 1).findViewById(R.id.myCheckBox)).isChecked());
		assertEquals(2, new ChangeCityStateFunction(contacts).getAllContact().size());

		// Sending texts the group key, which ends the message. The last text goes to Bina, the
		// stored selection is emptied and the screen closes.
		contacts.findViewById(R.id.checkcontact).performClick();
		assertEquals("9876500102", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().endsWith(" FMW4Q9"));
		assertEquals(0, new ChangeCityStateFunction(contacts).getAllContact().size());
		assertTrue(contacts.isFinishing());
	}

	@Test
	public void settingsTurnSharingOffAndLeaveTheGroup() throws Exception {
		CreateGroup_Multiple_Activity groups = open(NEEL);
		groups.findViewById(R.id.btnsettings).performClick();
		CloseGroupSettingActivity settings = App.next(groups, 1000);
		// Tapping ron_btn1 turns sharing off: the off button shows, the preference becomes yes and
		// the store marks this member off.
		settings.findViewById(R.id.ron_btn1).performClick();
		App.run(2000);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.roff_btn1).getVisibility());
		assertEquals("yes", SharedPreference.getSharedPrefer(settings, "access_close_group_location"));
		assertEquals("off", Groups.membersOf("SWZ8M3").get(0).get("OnOffSetting"));

		settings.findViewById(R.id.rejectgrouprequest).performClick();
		// The leave screen lists the groups this device belongs to; tapping one and confirming
		// removes the device and closes the screen.
		LeaveGroupListInSettingActivity leave = App.next(settings, 3000);
		ListView list = (ListView) leave.findViewById(R.id.listViewNews);
		assertEquals("Society Watch", text(list.getAdapter().getView(0, null, list), R.id.txtNickName));
		list.performItemClick(null, 0, 0);
		confirm();
		assertEquals("Your Successfully Removed from Group !", ShadowToast.getTextOfLatestToast());
		assertTrue(leave.isFinishing());

		// After leaving, the watch group has no members, so opening it shows a toast instead of
		// rows.
		members(open(WATCH_ADMIN), 0);
		assertEquals("No member is Available!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void createAndJoinRefuseBadInput() throws Exception {
		CreateGroup_Multiple_Activity groups = open(NEIGHBOURS_ADMIN);
		groups.findViewById(R.id.btnGenerateKey).performClick();
		Dialog create = ShadowDialog.getLatestDialog();
		// An empty name is refused before any request. The same dialog then sends a name that
		// already exists, which is refused, and the admin still has one group.
		fill(create, R.id.edtGroupname, "", R.id.btnSubmit);
		assertEquals("Please Enter Group Name!", ShadowToast.getTextOfLatestToast());
		fill(create, R.id.edtGroupname, "neighbours", R.id.btnSubmit);
		assertEquals("Group Already Exists!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Groups.groupsOf(NEIGHBOURS_ADMIN).size());

		groups = open(ASHA);
		groups.findViewById(R.id.btnJoinGroup).performClick();
		Dialog join = ShadowDialog.getLatestDialog();
		((EditText) join.findViewById(R.id.edtNickname)).setText("Asha");
		// An unknown key gets the generic error alert. A key of a group Asha already belongs to
		// gets its own toast instead.
		fill(join, R.id.edtkey, "ZZZZZZ", R.id.btnJoin);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sorry, Something went Wrong. Please Try Again.", shadowOf(refused).getMessage().toString());
		groups.findViewById(R.id.btnJoinGroup).performClick();
		join = ShadowDialog.getLatestDialog();
		((EditText) join.findViewById(R.id.edtNickname)).setText("Asha");
		fill(join, R.id.edtkey, "FMW4Q9", R.id.btnJoin);
		assertEquals("You are Already Member of this group", ShadowToast.getTextOfLatestToast());

		groups.findViewById(R.id.btnJoinGroup).performClick();
		join = ShadowDialog.getLatestDialog();
		((EditText) join.findViewById(R.id.edtNickname)).setText("Asha");
		// With HTTPS sent to a closed port the join request fails, yet the dialog still closes.
		// The finally block restores the network even if fill throws.
		App.network("https", false); // the network fails
		try {
			fill(join, R.id.edtkey, "FMW4Q9", R.id.btnJoin);
		} finally {
			App.network("https", true);
		}
		assertFalse(join.isShowing());
	}

	@Test
	public void aMemberDateInAnotherPatternShowsAsSent() throws Exception {
		GroupMemberListActivityNew members = members(open(WALKERS_ADMIN), 0);
		// A last-seen date in another pattern is shown as received in the row, in the group map's
		// info window and in the one-member map.
		assertEquals("2015-03-06 07:30:00", text(row(members.getWindow().getDecorView(), R.id.propertylist, 0), R.id.txtLastSeen));
		chooseView(members, 1);
		Marker mohan = map(members).getMarkers().get(0);
		mohan.showInfoWindow();
		assertEquals("2015-03-06 07:30:00", text(mohan.getInfoWindowView(), R.id.lastSeen));
		chooseView(members, 0);
		((ListView) members.findViewById(R.id.propertylist)).performItemClick(null, 0, 0);
		mohan = map(App.next(members, 1000)).getMarkers().get(0);
		mohan.showInfoWindow();
		assertEquals("2015-03-06 07:30:00", text(mohan.getInfoWindowView(), R.id.lastSeen));
	}

	@Test
	public void closedMapScreensStopTheirAdTicks() throws Exception {
		CreateGroup_Multiple_Activity groups = open(FAMILY_ADMIN);
		((ListView) groups.findViewById(R.id.lstGroups)).performItemClick(null, 0, 0);
		// The screens are built with ActivityController rather than App.next, so the test can
		// drive each one to destroy.
		ActivityController<GroupMemberListActivityNew> list = Robolectric.buildActivity(GroupMemberListActivityNew.class,
				shadowOf(groups).getNextStartedActivity()).setup();
		App.run(3000);
		((ListView) list.get().findViewById(R.id.propertylist)).performItemClick(null, 1, 0);
		ActivityController<MembersLocationOnMapActivity> one = Robolectric.buildActivity(MembersLocationOnMapActivity.class,
				shadowOf(list.get()).getNextStartedActivity()).setup();
		one.pause().stop().destroy();
		list.pause().stop().destroy();
		View a = list.get().findViewById(R.id.imgAdd), b = one.get().findViewById(R.id.imgAdd);
		a.setOnClickListener(null);
		// With the listeners cleared, a live tick would set one again. Waiting past one tick and
		// finding none shows both timers stopped with their screens.
		b.setOnClickListener(null);
		Thread.sleep(6000); // a tick every 5 s
		App.run(1500);
		assertFalse(a.hasOnClickListeners());
		assertFalse(b.hasOnClickListeners());
	}

	@Test
	public void settingsOfADeviceInNoGroup() throws Exception {
		// A device in no group: leaving reports no group, and turning sharing off is refused with
		// an alert whose OK closes settings.
		CreateGroup_Multiple_Activity groups = open("356938035640061");
		groups.findViewById(R.id.btnsettings).performClick();
		CloseGroupSettingActivity settings = App.next(groups, 1000);
		settings.findViewById(R.id.rejectgrouprequest).performClick();
		App.run(2000);
		assertEquals("Group is not Available !", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.ron_btn1).performClick();
		App.run(2000);
		assertEquals("This setting can only be used by group members.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertTrue(settings.isFinishing());
	}
}
