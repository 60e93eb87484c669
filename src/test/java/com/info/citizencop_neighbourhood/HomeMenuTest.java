/*
 * Robolectric tests cover the home screen's side menu and what each entry leads to. Server results
 * come from the stub classes Accounts, Tracking and Uploads, whose stored state the tests read
 * back. Most tests sign in with App.signIn, tap an entry through open, then poll with waitFor.
 * waitFor runs the app's looper 100 ms at a time, for up to 20 s of simulated time, until a
 * network-driven result shows. The other helpers make images, fill forms and read dialog views.
 * Every test runs between App.install and App.uninstall.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.info.comman.SharedPreference;
import com.info.dbHandl.HelpnumberAccessFunction;
import com.info.dbHandl.MemberAccessFunction;
import com.info.dbHandl.StaffAccessFunction;
import com.info.dto.AddDto;
import com.info.dto.SosDto;
import com.info.service.SosService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Tracking;
import stubserver.Uploads;

/** The home screen's side menu, adverts, profile, about pages, share, logout, account changes and GPS Now. */
@RunWith(AppTestRunner.class)
public class HomeMenuTest {
	@Before
	public void setUp() throws Exception {
		App.install();
	}

	@After
	public void tearDown() {
		App.uninstall();
	}

	@Test
	public void sideMenuOpensClosesAndItsEntriesOpenTheirScreens() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		// The slide layout's first child is the menu panel whose visibility is checked.
		View menu = ((ViewGroup) home.findViewById(R.id.menu_content_side_slide_layout)).getChildAt(0);
		assertEquals(View.GONE, menu.getVisibility());
		home.findViewById(R.id.btnsettings).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		home.findViewById(R.id.btn_slide).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		home.findViewById(R.id.btnsettings).performClick();
		// Back closes an open menu instead of finishing the screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(home.isFinishing());

		// entries and screens pair by index, and each tap must also close the menu.
		int[] entries = { R.id.allcomplaints, R.id.complaints_lookup, R.id.changePassword, R.id.changeProfileImage,
				R.id.userguide, R.id.nearbyplaces, R.id.drawrekha, R.id.helpmeTimer };
		Class<?>[] screens = { ShowAllComplaint.class, ComplaintLookup.class, ChangePasswordActivity.class,
				RequestChangeImageActivity.class, Help_Slides_Activity.class, NearByPlaceItem.class,
				DrawGeoFencing.class, SOSActivity.class };
		// Clears the screens started during sign-in, so the first intent read comes from the menu.
		shadowOf(home).clearNextStartedActivities();
		Intent intent = null;
		for (int i = 0; i < entries.length; i++) {
			open(home, entries[i]);
			intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(View.GONE, menu.getVisibility());
		}
		// The last entry is the timer; with no SOS contact saved it opens SOSActivity marked
		// from=HelpTimer, and after a contact is saved it opens the timer screen.
		assertEquals("HelpTimer", intent.getStringExtra("from"));
		SosDto contact = new SosDto();
		contact.setContactNo("9812345678");
		new SosService(home).Add(contact);
		open(home, R.id.helpmeTimer);
		assertEquals(HelpMeTimerActivityNhood.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeRotatesTheTownsAdvertsOpensTheirLinksAndStoresHelpNumbers() throws Exception {
		final NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		final ImageView banner = (ImageView) home.findViewById(R.id.imgAdd);
		// The adverts and help numbers arrive from the stub server, so the test waits until the
		// banner shows and town 1 has three numbers.
		waitFor(() -> banner.getVisibility() == View.VISIBLE && helpNumbers(home, 1).size() == 3);
		assertEquals(Arrays.asList("www.riverton-market.example", "http://www.riverton-gym.example"), advertUrls());
		assertEquals(Arrays.asList("100", "101", "108"), helpNumbers(home, 1));

		DashBoard board = home;
		// Starting at 0, successive ticks show advert 0 and then advert 1.
		board.randomNo = 0;
		String[] links = { "http://www.riverton-market.example", "http://www.riverton-gym.example" };
		for (int i = 0; i < 2; i++) {
			board.handler.handleMessage(new Message()); // the banner timer's tick
			assertEquals(Stratscreen.addList.get(i).getBitmap(), ((BitmapDrawable) banner.getDrawable()).getBitmap());
			banner.performClick();
			Intent open = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(links[i], open.getDataString());
		}

		// The second account's data replaces the first: town 2 has two numbers, town 1 none, and
		// the adverts change.
		final NeighbourhoodHomeActivity staffHome = App.signIn("arjun", "arjun@123");
		waitFor(() -> helpNumbers(staffHome, 2).size() == 2 && Stratscreen.addList.size() == 2
				&& Stratscreen.addList.get(1).getBitmap() != null);
		assertEquals(Arrays.asList("www.hillcrest-books.example", "https://www.hillcrest-cafe.example"), advertUrls());
		assertEquals(0, helpNumbers(staffHome, 1).size());
		board = staffHome;
		// One tick from 1 shows advert 1, whose https link opens unchanged.
		board.randomNo = 1;
		board.handler.handleMessage(new Message());
		staffHome.findViewById(R.id.imgAdd).performClick();
		assertEquals("https://www.hillcrest-cafe.example", shadowOf(staffHome).getNextStartedActivity().getDataString());
	}

	@Test
	public void profileDialogShowsTheUsersDetailsDownloadedImageAndTownLogo() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		open(home, R.id.userprofile);
		// The profile dialog is ready once it shows txtname.
		Dialog profile = waitForDialog(R.id.txtname);
		assertEquals("Meera Joshi", text(profile, R.id.txtname));
		assertEquals("9876500011", text(profile, R.id.txtMobileNo));
		assertEquals("meera.joshi@mail.example", text(profile, R.id.txtEmail));
		assertEquals("14 Lake View Road, Riverton", text(profile, R.id.txtAdressofLine1));
		assertEquals("Member", text(profile, R.id.txtDesignationEmp));
		// The profile image's middle is near 0xe8871e, and the downloaded file is cached with
		// content.
		assertColour(0xe8871e, image(profile, R.id.profileimage));
		assertTrue(CommanFunction.getFileLocation(home, "meera.png").length() > 0);
		assertNotNull(image(profile, R.id.imageView1));

		// The second account is staff, so its designation differs from "Member".
		home = App.signIn("arjun", "arjun@123");
		open(home, R.id.userprofile);
		profile = waitForDialog(R.id.txtname);
		assertEquals("Arjun Rao", text(profile, R.id.txtname));
		assertEquals("Beat Officer", text(profile, R.id.txtDesignationEmp));
	}

	@Test
	public void aboutPagesShowTitleLinkedTextAndLogo() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		int[] entries = { R.id.developeby, R.id.about, R.id.disclaimer };
		int[] titles = { R.string.developer_menu, R.string.about_citizen_cop_menu, R.string.diclaimer_menu };
		int[] logos = { R.drawable.citizen_icon, R.drawable.new_logo_update, R.drawable.citizen_icon };
		String[][] links = { { "http://www.devstudio.example", "mailto:team@devstudio.example" },
				{ "http://appsite.example", "mailto:help@appsite.example" }, { "http://www.devstudio.example" } };
		for (int i = 0; i < entries.length; i++) {
			open(home, entries[i]);
			AboutActivity about = App.next(home, 1000);
			assertEquals(home.getString(titles[i]), ((TextView) about.findViewById(R.id.txttitle)).getText().toString());
			List<String> urls = new ArrayList<String>();
			Spanned msg = (Spanned) ((TextView) about.findViewById(R.id.txtCompanyMsg)).getText();
			for (URLSpan span : msg.getSpans(0, msg.length(), URLSpan.class)) {
				urls.add(span.getURL().replaceAll("/$", ""));
			}
			assertEquals(Arrays.asList(links[i]), urls);
			// Drawables are compared by constant state, since each load makes a new drawable
			// object.
			assertEquals(about.getResources().getDrawable(logos[i]).getConstantState(),
					((ImageView) about.findViewById(R.id.imgClogo)).getDrawable().getConstantState());
		}
	}

	@Test
	public void shareSendsTheAppMessageThroughTheChooser() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		open(home, R.id.sharecitizencop);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Citizen COP App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser wraps a plain-text ACTION_SEND carrying the share message.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(home.getString(R.string.SHARE_MESSAGE), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void logoutAfterYesClearsTheUserAndTheNextStartOpensLogin() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		shadowOf(home).clearNextStartedActivities();
		open(home, R.id.logout);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to logout?", shadowOf(confirm).getMessage().toString());
		// "No" keeps the user signed in: nothing is started and home stays open.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.run(100);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());

		open(home, R.id.logout);
		// "Yes" opens the login screen, finishes home, clears the login flag and empties the
		// member record (user id 0).
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(App.next(home, 1000) instanceof LoginScreen);
		assertTrue(home.isFinishing());
		assertFalse(SharedPreference.getLoginStatus(home, "login_status"));
		assertEquals(0, new MemberAccessFunction(home).getAllMemberData().getUserId());
		// A fresh start screen also leads to login within 5 s.
		Activity start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		assertTrue(App.next(start, 5000) instanceof LoginScreen);
	}

	@Test
	public void changedPasswordIsNeededForTheNextLogin() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("kavya", "kavya@123");
		open(home, R.id.changePassword);
		ChangePasswordActivity change = App.next(home, 1000);
		fill(change, "kavya@123", "kavya#456", "kavya#456");
		change.findViewById(R.id.btnRegister).performClick();
		// Success returns to the home screen with a toast and finishes the change screen.
		assertTrue(App.next(change, 5000) instanceof NeighbourhoodHomeActivity);
		assertEquals("Your Password has been changed successfully !", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());

		// The old password is now refused, and only the new one signs in.
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		((EditText) login.findViewById(R.id.edtUserName)).setText("kavya");
		((EditText) login.findViewById(R.id.edtPassword)).setText("kavya@123");
		login.findViewById(R.id.btnLogin).performClick();
		App.run(2000);
		assertEquals("Invalid Username or Password!", ShadowToast.getTextOfLatestToast());
		assertNotNull(App.signIn("kavya", "kavya#456"));
	}

	@Test
	public void passwordFormChecksAndAWrongOldPasswordAreRefused() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("rohan", "rohan@123");
		open(home, R.id.changePassword);
		ChangePasswordActivity change = App.next(home, 1000);
		// Each form gets the message at the same index: fields are checked in order (old, new,
		// confirm), then length ("ro#1" has four characters), then whether the two new passwords
		// match.
		String[][] forms = { { "", "", "" }, { "rohan@123", "", "" }, { "rohan@123", "rohan#1", "" },
				{ "rohan@123", "ro#1", "ro#1" }, { "rohan@123", "rohan#1", "rohan#2" } };
		String[] messages = { "Old Password Required!", "New Password Required!", "Confirm Password Required!",
				"Password should be minimum five characters!", "These passwords don't match. Try again?" };
		for (int i = 0; i < forms.length; i++) {
			fill(change, forms[i][0], forms[i][1], forms[i][2]);
			change.findViewById(R.id.btnRegister).performClick();
			assertEquals(messages[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		App.run(1000);
		// No toast appeared for any of the refused forms.
		assertNull(ShadowToast.getLatestToast());

		// The form is valid but the old password is wrong; the server's refusal shows as a toast
		// and the screen stays open.
		fill(change, "rohan@000", "rohan#1", "rohan#1");
		change.findViewById(R.id.btnRegister).performClick();
		App.run(2000);
		assertEquals("Old Password is Incorrect !", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		assertNull(shadowOf(change).getNextStartedActivity());
	}

	@Test
	public void profileImageFromGalleryThenCameraIsUploadedAndShownInTheProfile() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("rohan", "rohan@123");
		RequestChangeImageActivity change = openChangeImage(home);
		change.findViewById(R.id.btnUpload).performClick();
		assertEquals("Choose Image Before Upload", ShadowToast.getTextOfLatestToast());

		// btnNo picks from the gallery; the result returns a green 400x400 PNG.
		ShadowActivity.IntentForResult pick = choose(change, R.id.btnNo);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picked = png(new File(change.getCacheDir(), "picked.png"), Color.GREEN);
		shadowOf(change).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		upload(change);
		// The server saves the upload under a .jpg name, which is also stored in the local staff
		// record, and the uploaded bytes decode to green.
		String name = Accounts.profileOf("rohan").get("ProfileImage");
		assertTrue(name.endsWith(".jpg"));
		assertEquals(name, new StaffAccessFunction(home).getAllStaffData().getProfileImage());
		assertColour(Color.GREEN, BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(Uploads.file("ProfileImage", name))));

		change = openChangeImage(home);
		ShadowActivity.IntentForResult capture = choose(change, R.id.btnYes);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera is told to write to a file with the same name, so the blue capture replaces
		// the gallery image under that name.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(name, output.getLastPathSegment());
		png(new File(output.getPath()), Color.BLUE);
		// The capture result carries no data; the image is read from the output file.
		shadowOf(change).receiveResult(capture.intent, Activity.RESULT_OK, null);
		upload(change);
		assertEquals(name, Accounts.profileOf("rohan").get("ProfileImage"));
		assertColour(Color.BLUE, BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(Uploads.file("ProfileImage", name))));

		open(home, R.id.userprofile);
		Bitmap shown = image(waitForDialog(R.id.txtname), R.id.profileimage);
		// The width of 90 is how the profile displays the scaled cached file, and that file is now
		// blue.
		assertEquals(90, shown.getWidth()); // the profile scales the cached file, which is the new image
		assertColour(Color.BLUE, BitmapFactory.decodeFile(CommanFunction.getFileLocation(home, name).getPath()));
	}

	@Test
	public void gpsNowRegistersTheKeyAndSendsLocationsWhileOn() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		// GPS must be on, or GPS Now shows the enable dialog instead of the key page.
		gps(home, true);
		submitKey(home, "TRK-2041");
		Dialog onOff = waitForDialog(R.id.radioGGpsYesNo);
		SharedPreferences keys = home.getSharedPreferences(CommonUtilities.GPSNOWKEY, 0);
		// An accepted key is stored under STATUS, and the account's username from the server under
		// USERNAME.
		assertEquals("TRK-2041", keys.getString(CommonUtilities.STATUS, "0"));
		assertEquals("meera.j", keys.getString(CommonUtilities.USERNAME, ""));

		RadioGroup radio = (RadioGroup) onOff.findViewById(R.id.radioGGpsYesNo);
		// radio1 (off) starts checked; checking radio0 asks for SendGpsDataService.
		assertEquals(R.id.radio1, radio.getCheckedRadioButtonId());
		radio.check(R.id.radio0);
		Intent start = shadowOf(home).getNextStartedService();
		assertEquals(SendGpsDataService.class.getName(), start.getComponent().getClassName());
		// Built from the start intent with create only; the location used is simulated on the
		// service's own LocationManager.
		ServiceController<SendGpsDataService> service = Robolectric.buildService(SendGpsDataService.class, start).create();
		LocationManager locations = service.get().locationManager;
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(location(22.7196, 75.8577));
		// The server records each coordinate as a string.
		waitFor(() -> Tracking.lastLocation("TRK-2041") != null);
		assertEquals("22.7196", Tracking.lastLocation("TRK-2041").get("lat"));
		assertEquals("75.8577", Tracking.lastLocation("TRK-2041").get("lng"));

		// Checking off asks for the service to stop; after destroy a new fix leaves the stored
		// location unchanged.
		radio.check(R.id.radio1);
		assertEquals(SendGpsDataService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		shadowOf(locations).simulateLocation(location(22.75, 75.9));
		App.run(1000);
		assertEquals("22.7196", Tracking.lastLocation("TRK-2041").get("lat"));
	}

	@Test
	public void gpsNowRefusesBadKeysAndLeadsToSettingsWhenGpsIsOff() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		gps(home, false);
		open(home, R.id.gpsnow);
		AlertDialog off = ShadowAlertDialog.getLatestAlertDialog();
		// With GPS off, the entry asks whether to enable it; "Yes" opens location settings for a
		// result.
		assertEquals("GPS is disabled! Would you like to enable it?", shadowOf(off).getMessage().toString());
		off.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(100);
		ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
		// Skips screens started with no result, whose request code is negative, to reach the
		// settings request with code 111.
		while (settings.requestCode < 0) { // screens started without a result
			settings = shadowOf(home).getNextStartedActivityForResult();
		}
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		assertEquals(111, settings.requestCode);

		gps(home, true);
		open(home, R.id.gpsnow);
		Dialog page = ShadowDialog.getLatestDialog();
		page.findViewById(R.id.btnReject).performClick();
		assertFalse(page.isShowing());
		// A key of only spaces counts as empty: a toast shows and the page stays open.
		submitKey(home, "  ");
		assertEquals("Please Enter Device Key!", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		SharedPreferences keys = home.getSharedPreferences(CommonUtilities.GPSNOWKEY, 0);
		String[][] refused = { { "TRK-0000", "Invalid Device Key" },
				{ "TRK-5150", "Device Key Is Registered With Another Device" } };
		for (final String[] key : refused) {
			submitKey(home, key[0]);
			waitFor(() -> key[1].equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
			// A refused key leaves STATUS at its default "0".
			assertEquals("0", keys.getString(CommonUtilities.STATUS, "0"));
		}
		submitKey(home, "TRK-3307");
		// The accepted key's toast names the registered user, and the next tap on the entry opens
		// the on/off page.
		waitFor(() -> "ravi.k now Registerd Press menu again ".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("TRK-3307", keys.getString(CommonUtilities.STATUS, "0"));
		open(home, R.id.gpsnow);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.radioGGpsYesNo));
	}

	/** Opens the side menu and taps the entry. */
	private static void open(NeighbourhoodHomeActivity home, int entry) {
		// The menu must be opened first, because its entries are tapped through the panel that
		// btnsettings shows.
		home.findViewById(R.id.btnsettings).performClick();
		home.findViewById(entry).performClick();
	}

	/**
	 * t counts simulated milliseconds; the loop fails after 200 rounds of 100 ms (20000 ms) if
	 * done never becomes true.
	 */
	private static void waitFor(BooleanSupplier done) throws Exception {
		for (int t = 0; !done.getAsBoolean(); t += 100) {
			assertTrue("timed out", t < 20000);
			App.run(100);
		}
	}

	private static Dialog waitForDialog(final int viewId) throws Exception {
		// The latest dialog counts only once it is showing and holds viewId; an older dialog left
		// open would not contain it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(viewId) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static Bitmap image(Dialog dialog, int id) {
		return ((BitmapDrawable) ((ImageView) dialog.findViewById(id)).getDrawable()).getBitmap();
	}

	/** The bitmap's middle is about this colour (JPEG keeps colours within a few steps). */
	private static void assertColour(int rgb, Bitmap bitmap) {
		// Checks red, green and blue separately (shifts 16, 8, 0), each within 11 steps; alpha is
		// ignored. For 0xe8871e, red (232) must read 221 to 243.
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		int[] shifts = { 16, 8, 0 };
		for (int s : shifts) {
			assertTrue(Integer.toHexString(pixel), Math.abs(((pixel >> s) & 0xff) - ((rgb >> s) & 0xff)) < 12);
		}
	}

	private static List<String> advertUrls() {
		List<String> urls = new ArrayList<String>();
		for (AddDto advert : Stratscreen.addList) {
			// Every advert must have its image downloaded before its URL is listed.
			assertNotNull(advert.getBitmap());
			urls.add(advert.getUrl());
		}
		return urls;
	}

	private static List<String> helpNumbers(Context context, int town) {
		List<String> numbers = new ArrayList<String>();
		// Help numbers stored locally for the given town id, in the order getList returns them.
		for (com.info.dto.HelpNumberDto help : new HelpnumberAccessFunction(context).getList(town)) {
			numbers.add(help.getHelpNo());
		}
		return numbers;
	}

	private static void fill(Activity change, String old, String password, String confirm) {
		((EditText) change.findViewById(R.id.edtOldPassword)).setText(old);
		((EditText) change.findViewById(R.id.edtNewPassword)).setText(password);
		((EditText) change.findViewById(R.id.edtConfirmPassword)).setText(confirm);
	}

	private static RequestChangeImageActivity openChangeImage(NeighbourhoodHomeActivity home) throws Exception {
		open(home, R.id.changeProfileImage);
		return App.next(home, 1000);
	}

	/** Taps "choose image", then Camera (btnYes) or Gallery (btnNo); returns the picker started. */
	private static ShadowActivity.IntentForResult choose(RequestChangeImageActivity change, int button) {
		change.findViewById(R.id.btnSelectImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(change).getNextStartedActivityForResult();
	}

	private static void upload(final RequestChangeImageActivity change) throws Exception {
		change.findViewById(R.id.btnUpload).performClick();
		waitFor(() -> change.isFinishing());
		assertEquals("Image Uploaded Successfully!", ShadowToast.getTextOfLatestToast());
	}

	private static File png(File file, int colour) throws Exception {
		// A solid 400x400 image of the given colour, saved as PNG; mkdirs makes sure the folder
		// exists before writing.
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static void gps(Activity activity, boolean on) {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Changes only the shadow's GPS provider state, which the app reads when the menu entry is
		// tapped.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	private static void submitKey(NeighbourhoodHomeActivity home, String key) {
		open(home, R.id.gpsnow);
		// The GPS Now key page is the latest dialog, since open has just shown it.
		Dialog page = ShadowDialog.getLatestDialog();
		((EditText) page.findViewById(R.id.edtDeviceKey)).setText(key);
		page.findViewById(R.id.btnSubmit).performClick();
	}

	private static Location location(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// Each fix carries the current time.
		fix.setTime(System.currentTimeMillis());
		return fix;
	}
}
