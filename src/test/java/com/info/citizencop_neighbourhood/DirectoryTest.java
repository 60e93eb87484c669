/*
 * Robolectric tests for the home screen's directory tile, a two-tab screen. The first tab lists
 * the signed-in user's town contacts as the stub `Directory` server gives them, and must keep
 * showing them when the download fails or there is no network. The second tab holds six quick-call
 * numbers, typed or picked from the contacts provider, saved through `QuickCallService`, shown on
 * buttons and dialled. `Phones` is registered under the contacts authority so a picked contact
 * returns a fixed number.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.info.dto.ThanaContactDto;
import com.info.service.EmergencyContactService;
import com.info.service.QuickCallService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Directory;

/** The home screen's directory tile: the town directory and the quick-call numbers. */
@RunWith(AppTestRunner.class)
public class DirectoryTest {
	/** The phone's contacts, as the picker's phone rows: content://com.android.contacts/data/<id>. */
	public static class Phones extends ContentProvider {
		/**
		 * Returning true lets Robolectric finish setting up the provider.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only data id 7 yields a row, with number "9977001122"; any other id gives an empty
			// cursor.
			MatrixCursor c = new MatrixCursor(new String[] { "data1", "data2" });
			if ("7".equals(uri.getLastPathSegment())) {
				c.addRow(new Object[] { "9977001122", 2 });
			}
			return c;
		}

		public String getType(Uri uri) {
			// The same phone-row MIME type is answered for every URI.
			return "vnd.android.cursor.item/phone_v2";
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not used by the tests and change nothing.
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		App.install();
	}

	@After
	public void tearDown() {
		App.uninstall();
	}

	/** Signs in and taps the directory tile; the tabs screen as the phone runs it. */
	private static ActivityController<TabViewActivity> openDirectory(String user, String password) throws Exception {
		// Returns the controller rather than the activity so a caller can pause and resume the
		// tabs screen.
		NeighbourhoodHomeActivity home = App.signIn(user, password);
		return openDirectory(home);
	}

	private static ActivityController<TabViewActivity> openDirectory(Activity home) throws Exception {
		// Clears earlier started activities, so the next one read is the intent the directory tile
		// fired.
		shadowOf(home).clearNextStartedActivities();
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
		// Robolectric records the start without running it, so the tabs screen is built and set up
		// from that intent here.
		ActivityController<TabViewActivity> tabs = Robolectric.buildActivity(TabViewActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		ListView list = (ListView) tabs.get().getCurrentActivity().findViewById(R.id.listViewNews);
		// Waits up to 100 rounds of `App.run(100)` for the list to get its adapter, which is set
		// once the contacts are loaded.
		for (int t = 0; t < 100 && list.getAdapter() == null; t++) {
			App.run(100);
		}
		return tabs;
	}

	/**
	 * Names from the adapter in display order, so filtering and ordering can be compared as lists.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ThanaContactDto) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * The server's names for a town, in the order the server holds them.
	 */
	private static List<String> serverNames(String town) {
		List<String> names = new ArrayList<String>();
		for (Map<String, String> c : Directory.contacts(town)) {
			names.add(c.get("Name"));
		}
		return names;
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void directoryListsTheTownsContactsSearchesCallsAndHelps() throws Exception {
		TabViewActivity tabs = openDirectory("meera", "meera@123").get();
		assertEquals("RVT", ((TextView) tabs.findViewById(R.id.txttitle)).getText().toString());
		EmergencyContactActivity directory = (EmergencyContactActivity) tabs.getCurrentActivity();
		assertEquals("RVT Directory", ((TextView) tabs.getTabWidget().getChildAt(0).findViewById(R.id.icon)).getText());
		ListView list = (ListView) directory.findViewById(R.id.listViewNews);
		// The list must match town "1"'s server contacts name for name and in the same order.
		assertEquals(serverNames("1"), names(list));
		assertEquals("Ravi Sharma", names(list).get(2));

		EditText search = (EditText) directory.findViewById(R.id.edtsearchcontact);
		// Search matches names regardless of case ("fire" finds "Riverton Fire Station") and also
		// matches digits of the numbers ("9826" finds two people).
		search.setText("fire");
		assertEquals(List.of("Riverton Fire Station"), names(list));
		search.setText("9826");
		assertEquals(List.of("Ravi Sharma", "Sunita Verma"), names(list));
		search.setText("");
		// Clearing the search restores all four contacts.
		assertEquals(4, list.getAdapter().getCount());

		// Tapping a row opens a choice dialog; Call fires `ACTION_CALL` with `tel:` and Message
		// sends an `smsto:` URI for the same number.
		list.performItemClick(null, 1, 1);
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.btncall).performClick();
		Intent call = next(tabs);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0755-2440101", call.getDataString());
		choice.findViewById(R.id.btnsendmessage).performClick();
		assertEquals("smsto:0755-2440101", next(tabs).getDataString());

		// The help icon on the directory tab and the one on the tabs screen both open help titled
		// with the town's directory name.
		directory.findViewById(R.id.btnhelpicon).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals("RVT Directory", ((TextView) help.findViewById(R.id.txttitle)).getText().toString());
		assertEquals(tabs.getString(R.string.Citizen_Cop_helpmsg), ((TextView) help.findViewById(R.id.txtdetail)).getText().toString());
		help.findViewById(R.id.btnCloseD).performClick();
		tabs.findViewById(R.id.btnhelpicon).performClick();
		assertEquals("RVT Directory", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txttitle)).getText().toString());
	}

	@Test
	public void eachTownGetsOnlyItsOwnContactsAlsoOfflineOrAfterAFailedDownload() throws Exception {
		TabViewActivity tabs = openDirectory("meera", "meera@123").get();
		assertEquals(4, ((ListView) tabs.getCurrentActivity().findViewById(R.id.listViewNews)).getAdapter().getCount());

		// A user from another town sees only that town's two contacts.
		NeighbourhoodHomeActivity home = App.signIn("arjun", "arjun@123");
		tabs = openDirectory(home).get();
		assertEquals(List.of("Hillcrest Police Control Room", "Mohan Patil"),
				names((ListView) tabs.getCurrentActivity().findViewById(R.id.listViewNews)));
		// The local store still holds town 1's full list after the other town's download, so each
		// town's contacts are kept apart.
		assertEquals(serverNames("1").size(), new EmergencyContactService(tabs).ListContact(1).size());

		// With the directory's service unreachable, the screen must fall back to the contacts
		// already stored for the town.
		App.network("http", false); // the directory's service is out of reach
		tabs = openDirectory(home).get();
		assertEquals(List.of("Hillcrest Police Control Room", "Mohan Patil"),
				names((ListView) tabs.getCurrentActivity().findViewById(R.id.listViewNews)));
		App.network("http", true);

		ConnectivityManager cm = (ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network at all, the stored contacts must still be shown.
		shadowOf(cm).setActiveNetworkInfo(null);
		tabs = openDirectory(home).get();
		assertEquals(List.of("Hillcrest Police Control Room", "Mohan Patil"),
				names((ListView) tabs.getCurrentActivity().findViewById(R.id.listViewNews)));
	}

	@Test
	public void quickCallsAreSetTypedOrPickedSavedInOrderAndCalled() throws Exception {
		// Registers `Phones` as the contacts provider before the quick-call screen asks for a
		// contact.
		Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
		ActivityController<TabViewActivity> controller = openDirectory("meera", "meera@123");
		TabViewActivity tabs = controller.get();
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		QuickCallsActivity quick = (QuickCallsActivity) tabs.getCurrentActivity();
		// The selected tab's label is drawn in white.
		assertEquals(Color.WHITE, ((TextView) tabs.getTabWidget().getChildAt(1).findViewById(R.id.icon)).getCurrentTextColor());

		quick.findViewById(R.id.btnAdd_Edit_number).performClick();
		AddQuickCallActivity add = App.next(quick, 1000);
		// Blank entries are kept as blanks; the contact picker fills slot 2 afterwards.
		String[] typed = { "9812345678", "", "0755-2440100", "100", "", "" };
		int[] fields = { R.id.edtContact1, R.id.edtContact2, R.id.edtContact3, R.id.edtContact4, R.id.edtContact5, R.id.edtContact6 };
		for (int i = 0; i < 6; i++) {
			((EditText) add.findViewById(fields[i])).setText(typed[i]);
		}
		add.findViewById(R.id.btncontact2).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
		assertEquals("9977001122", ((EditText) add.findViewById(R.id.edtContact2)).getText().toString());
		add.findViewById(R.id.btnSave).performClick();
		assertTrue(add.isFinishing());

		// Pausing and resuming the tabs screen makes the quick-call tab reload the saved numbers
		// onto its buttons.
		controller.pause().resume();
		String[] saved = { "9812345678", "9977001122", "0755-2440100", "100", "", "" };
		int[] buttons = { R.id.btncontact1, R.id.btncontact2, R.id.btncontact3, R.id.btncontact4, R.id.btncontact5, R.id.btncontact6 };
		for (int i = 0; i < 6; i++) {
			assertEquals(saved[i], ((Button) quick.findViewById(buttons[i])).getText().toString());
		}
		// Tapping a number's button dials exactly that number.
		quick.findViewById(R.id.btncontact3).performClick();
		Intent call = next(tabs);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0755-2440100", call.getDataString());

		// Reopening the editor fills its fields with the saved numbers.
		quick.findViewById(R.id.btnAdd_Edit_number).performClick();
		add = App.next(quick, 1000);
		assertEquals("9977001122", ((EditText) add.findViewById(R.id.edtContact2)).getText().toString());
		assertEquals("100", ((EditText) add.findViewById(R.id.edtContact4)).getText().toString());
	}

	@Test
	public void quickCallSaveWantsAValidFirstNumberAndReplacesTheOldSix() throws Exception {
		AddQuickCallActivity add = Robolectric.buildActivity(AddQuickCallActivity.class).setup().get();
		EditText first = (EditText) add.findViewById(R.id.edtContact1);
		QuickCallService service = new QuickCallService(add);
		// An empty first number is refused with an alert, and a 5-digit one with a toast; neither
		// saves anything.
		add.findViewById(R.id.btnSave).performClick();
		assertEquals("First Contact is Mandatory ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		first.setText("12345");
		add.findViewById(R.id.btnSave).performClick();
		assertEquals("Contact should be of 10 digit", ShadowToast.getTextOfLatestToast());
		assertEquals(0, service.getList().size());

		first.setText("9812345678");
		add.findViewById(R.id.btnSave).performClick();
		// A second save with only the first field set still leaves six rows, with the new first
		// number on top, so a save replaces all six rows rather than adding to them.
		add = Robolectric.buildActivity(AddQuickCallActivity.class).setup().get();
		((EditText) add.findViewById(R.id.edtContact1)).setText("9800011122");
		add.findViewById(R.id.btnSave).performClick();
		assertEquals(6, service.getList().size());
		assertEquals("9800011122", service.getList().get(0).getContactNo());
	}
}
