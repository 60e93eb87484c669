/*
 * Runs the app's start, sign-in, enquiry, forgot-password and home screens under Robolectric
 * against the replacement server in stubserver.Accounts, checking which screen each one starts and
 * what it shows or stores. Every test is bracketed by App.install() and App.uninstall(). Tests
 * chain screens by passing the screen App.next returns on to the next step. App.run is called
 * wherever a server reply or queued work must land before the check that follows.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.info.comman.SharedPreference;
import com.info.dbHandl.MemberAccessFunction;
import com.info.dbHandl.StaffAccessFunction;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;

/** Start, sign-in, enquiry, forgot password and the home tiles, through the replacement server. */
@RunWith(AppTestRunner.class)
public class SignInTest {
	@Before
	public void setUp() throws Exception {
		App.install();
	}

	@After
	public void tearDown() {
		App.uninstall();
	}

	@Test
	public void newInstallOpensLoginAndSignedInStartGoesHome() throws Exception {
		// A new install with no stored sign-in goes from Stratscreen straight to LoginScreen.
		Activity start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		assertTrue(App.next(start, 5000) instanceof LoginScreen);

		App.signIn("meera", "meera@123");
		// A fresh Stratscreen is built after App.signIn so that it starts with the stored sign-in,
		// which sends it through SplashScreenHome to the home screen.
		start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		Activity splash = App.next(start, 5000);
		assertTrue(splash instanceof SplashScreenHome);
		assertTrue(App.next(splash, 10000) instanceof NeighbourhoodHomeActivity);
	}

	@Test
	public void memberSignInShowsTownLogoThenHomeWithEightTiles() throws Exception {
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		((EditText) login.findViewById(R.id.edtUserName)).setText("meera");
		((EditText) login.findViewById(R.id.edtPassword)).setText("meera@123");
		login.findViewById(R.id.btnLogin).performClick();
		SplashScreenHome splash = App.next(login, 10000);
		// Lets the town logo arrive before the ImageView is read; the drawable must be a
		// BitmapDrawable holding a bitmap.
		App.run(500);
		ImageView logo = (ImageView) splash.findViewById(R.id.logo);
		assertTrue(logo.getDrawable() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
		// A non-empty riverton.png under CommanFunction's sub-directory shows the logo was also
		// written to the device.
		File cached = new File(CommanFunction.getFileLocation(splash, CommanFunction.subDirectoryName), "riverton.png");
		assertTrue(cached.length() > 0);

		NeighbourhoodHomeActivity home = App.next(splash, 10000);
		assertEquals("RVT", ((TextView) home.findViewById(R.id.txtCitizenCopHeading)).getText().toString());
		assertEquals(8, ((GridView) home.findViewById(R.id.grid_view)).getAdapter().getCount());
		// The signed-in member is stored in the local database, so a new MemberAccessFunction on
		// home can read it back.
		assertEquals("Joshi", new MemberAccessFunction(home).getAllMemberData().getLastName());
		App.run(1000);
		assertEquals(GCMRegistrar.getRegistrationId(home), Accounts.registrationOf(App.IMEI));

		// offline with no logo kept: home follows without it
		assertTrue(cached.delete());
		// A null active network makes the device look offline; with the cached file also deleted,
		// the splash has neither source for the logo.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		splash = Robolectric.buildActivity(SplashScreenHome.class).setup().get();
		assertTrue(App.next(splash, 5000) instanceof NeighbourhoodHomeActivity);
	}

	@Test
	public void staffSignInStoresStaffAndOpensTheirTown() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("arjun", "arjun@123");
		assertEquals("HCT", ((TextView) home.findViewById(R.id.txtCitizenCopHeading)).getText().toString());
		assertEquals("Beat Officer", new StaffAccessFunction(home).getAllStaffData().getDesignationName());
	}

	@Test
	public void refusedSignInsSayWhy() throws Exception {
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		login.findViewById(R.id.btnLogin).performClick();
		// An empty username is refused in a dialog, which the test reads before filling any field.
		assertEquals("Username Required!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((EditText) login.findViewById(R.id.edtUserName)).setText("meera");
		((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
		login.findViewById(R.id.btnLogin).performClick();
		App.run(2000);
		assertEquals("Invalid Username or Password!", ShadowToast.getTextOfLatestToast());
		// No started activity means the refused sign-in stayed on the login screen.
		assertTrue(shadowOf(login).getNextStartedActivity() == null);

		TelephonyManager tm = (TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE);
		// With this device id set, the same flow with another user is refused with the app's
		// invalid_login_message string instead of the username/password toast.
		shadowOf(tm).setDeviceId("490154203237518");
		login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		((EditText) login.findViewById(R.id.edtUserName)).setText("nina");
		((EditText) login.findViewById(R.id.edtPassword)).setText("nina@123");
		login.findViewById(R.id.btnLogin).performClick();
		App.run(2000);
		assertEquals(login.getString(R.string.invalid_login_message), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(login).getNextStartedActivity() == null);
	}

	@Test
	public void profileRefreshOnStartReloadsTheMemberFromTheServer() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		// Deleting the member and setting IS_PROFILE_UPDATE to "true" makes the next start reload
		// the member; the test then expects the flag to read "false".
		new MemberAccessFunction(home).deleteAllMemberdata();
		SharedPreference.setSharedPrefer(home, SharedPreference.IS_PROFILE_UPDATE, "true");
		Activity start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		assertTrue(App.next(start, 5000) instanceof SplashScreenHome);
		assertEquals("Meera", new MemberAccessFunction(home).getAllMemberData().getFirstName());
		assertEquals("false", SharedPreference.getSharedPrefer(home, SharedPreference.IS_PROFILE_UPDATE));

		// a reply the stored role cannot read (the user is now staff) still moves on
		App.run(3000); // the first splash goes home
		// Clears the starts queued so far, so that the check below reads only what the second
		// Stratscreen starts.
		shadowOf(home).clearNextStartedActivities();
		SharedPreference.setSharedPrefer(home, SharedPreference.IS_PROFILE_UPDATE, "true");
		// Writes rolename straight into the logindata preferences, so the stored role no longer
		// matches the member reply the server sends.
		home.getSharedPreferences("logindata", Context.MODE_PRIVATE).edit().putString("rolename", "Staff").commit();
		start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		assertTrue(App.next(start, 5000) instanceof SplashScreenHome);
	}

	@Test
	public void enquiryIsSentAndKeptAndABadEmailIsRefused() throws Exception {
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		login.findViewById(R.id.txtEnquiry).performClick();
		EnquiryActivity enquiry = App.next(login, 1000);
		// The count is taken first because the checks are relative to whatever enquiries the
		// server already keeps.
		int before = Accounts.enquiries().size();
		((EditText) enquiry.findViewById(R.id.edtFirstName)).setText("Ravi");
		((EditText) enquiry.findViewById(R.id.edtLastName)).setText("Kumar");
		((EditText) enquiry.findViewById(R.id.edtEmail)).setText("ravi@mail");
		((EditText) enquiry.findViewById(R.id.edtContactNo)).setText("9812345678");
		((EditText) enquiry.findViewById(R.id.edtDescription)).setText("How do I join?");
		enquiry.findViewById(R.id.btnRegister).performClick();
		// The address "ravi@mail" is refused in a dialog; after App.run(1000) the server count is
		// unchanged, so nothing was sent.
		assertEquals("Invalid Email ID", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		App.run(1000);
		assertEquals(before, Accounts.enquiries().size());

		((EditText) enquiry.findViewById(R.id.edtEmail)).setText("ravi@mail.example");
		App.network("http", false); // the enquiry goes over HTTPS
		enquiry.findViewById(R.id.btnRegister).performClick();
		// A valid enquiry returns to LoginScreen, and the server then keeps one more entry.
		assertTrue(App.next(enquiry, 5000) instanceof LoginScreen);
		List<Map<String, String>> kept = Accounts.enquiries();
		assertEquals(before + 1, kept.size());
		// Reads the newest entry, the last in the list, by its "Description" field.
		assertEquals("How do I join?", kept.get(kept.size() - 1).get("Description"));
	}

	@Test
	public void forgotPasswordAnswersKnownAndUnknownEmails() throws Exception {
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		login.findViewById(R.id.txtforgotPassword).performClick();
		ForgotPasswordActivity forgot = App.next(login, 1000);
		EditText email = (EditText) forgot.findViewById(R.id.edtEmail);
		email.setText("meera.joshi@mail.example");
		App.network("http", false); // the request goes over HTTPS
		forgot.findViewById(R.id.btnRegister).performClick();
		App.run(2000);
		// A known address gets the sent-details toast; the same screen and field are reused for
		// the unknown address below.
		assertEquals("Your UserName and Password has been sent Your Email Address!", ShadowToast.getTextOfLatestToast());

		email.setText("nobody@mail.example");
		forgot.findViewById(R.id.btnRegister).performClick();
		App.run(2000);
		// An address the server does not know gets the not-exist toast.
		assertEquals("EmailId Not Exist!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachHomeTileOpensItsScreen() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		GridView grid = (GridView) home.findViewById(R.id.grid_view);
		// The order of this array is the tile order: entry i is the screen that grid position i
		// must start.
		Class<?>[] screens = { IWitnessActivity.class, TabViewActivity.class, SOSActivity.class, DrawGeoFencing.class,
				NewsActivity.class, CreateGroup_Multiple_Activity.class, LostMobileSearchActivity.class,
				SocietyEventActivity.class };
		// Clears the starts made during sign-in, so each getNextStartedActivity inside the loop
		// returns the intent from that tile's click.
		shadowOf(home).clearNextStartedActivities();
		for (int i = 0; i < screens.length; i++) {
			// Clicks position i with no view and with i as the id, as the grid would report a tap
			// on that tile.
			grid.performItemClick(null, i, i);
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		// Opening the tiles leaves the home screen running.
		assertFalse(home.isFinishing());
	}
}
