/*
 * Exercises the lost-mobile flow that starts from the home screen's search tile. Registering
 * covers the terms dialog, article picker, date and time pickers and camera photos. The detail
 * screen then allows editing general details and adding articles, and confirming shows a complaint
 * number. The LostFound and Uploads helpers expose what the app posted, so tests compare stored
 * complaint fields and uploaded photo bytes with what was entered. Search by article or complaint
 * number, the no-match toast and the mail dialog are checked against the same server data. Each
 * test installs a fresh app in setUp and removes it in tearDown.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LostFound;
import stubserver.Uploads;

/** Lost mobile search: register a complaint, search it, e-mail its details (replacement server). */
@RunWith(AppTestRunner.class)
public class LostMobileTest {
	@Before
	public void setUp() throws Exception {
		App.install();
	}

	@After
	public void tearDown() {
		App.uninstall();
	}

	@Test
	public void registerComplaintWithTwoArticlesAndPhotosShowsItsNumber() throws Exception {
		LostMobileSearchActivity search = openSearch();
		MobileComplainActivity form = openForm(search);
		// With Mobile Phone picked, the two number labels read IMEI / ESN No. and Lost Mobile No.
		assertEquals("IMEI / ESN No.", text(form, R.id.txtarticlelable));
		assertEquals("Lost Mobile No.", text(form, R.id.txtarticlelableOther));
		form.findViewById(R.id.radTheft).performClick();
		form.findViewById(R.id.btnDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month index 2 appears as 03 in the date field.
		date.updateDate(2024, 2, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(0);
		form.findViewById(R.id.btnTime).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time 14:05 appears in 12-hour form as 02:05 PM.
		time.updateTime(14, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(0);
		assertEquals("03/15/2024", text(form, R.id.edtDate));
		assertEquals("02:05 PM", text(form, R.id.edtTime));
		form.findViewById(R.id.btnUploadImage).performClick();
		// Once the camera result arrives, the bill image view becomes visible.
		String phonePhoto = photo(form, "phone photo");
		assertEquals(View.VISIBLE, form.findViewById(R.id.imgBill).getVisibility());
		form.findViewById(R.id.btnSubmit).performClick();
		// Submit moves on to the detail screen, which shows the form's values.
		ShowArticleDetailActivity detail = App.next(form, 1000);
		assertEquals("Ravi Kumar", text(detail, R.id.txtName));

		detail.findViewById(R.id.btnEditGeneralDetail).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		set(edit.findViewById(R.id.edtFatherName), "Suresh Kumar");
		edit.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Suresh Kumar", text(detail, R.id.txtFatherName));

		detail.findViewById(R.id.btnAddMoreItem).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.btnarticletype).performClick();
		pick("ATM Card");
		// Picking ATM Card relabels the other field as Bank Name.
		assertEquals("Bank Name", ((TextView) more.findViewById(R.id.txtOtherLable)).getText().toString());
		set(more.findViewById(R.id.edtArticleNo), "4111222233334444");
		set(more.findViewById(R.id.edtOther), "Riverton Bank");
		more.findViewById(R.id.btnUploadImage).performClick();
		// The add-item dialog's camera request is started from the detail activity, so the photo
		// is answered there.
		String cardPhoto = photo(detail, "card photo");
		more.findViewById(R.id.btnSave).performClick();
		// There are two article rows: the phone from the form and the card added here.
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.lstArticleItems)).getChildCount());

		detail.findViewById(R.id.btnConfurm).performClick();
		ShowComplaintNumber shown = App.next(detail, 10000);
		// The number shown after confirming is the key used to read the stored complaint back from
		// LostFound.
		String number = text(shown, R.id.txttripKey);
		Map<String, String> complaint = LostFound.complaint(number);
		assertEquals("Suresh Kumar", complaint.get("fathername"));
		assertEquals("Theft", complaint.get("complainttype"));
		// The stored value joins the date and time fields with a space.
		assertEquals("03/15/2024 02:05 PM", complaint.get("losttheftdatetime"));
		assertEquals("RVT", complaint.get("complaintfrom"));
		assertEquals("11", complaint.get("UserId"));
		List<Map<String, String>> articles = LostFound.articles(number);
		assertEquals("Mobile Phone", articles.get(0).get("ArticleName"));
		// Each article's ImageName is the file name the camera wrote, and Uploads holds the same
		// bytes under Uploads.
		assertEquals(phonePhoto, articles.get(0).get("ImageName"));
		assertEquals("ATM Card", articles.get(1).get("ArticleName"));
		assertEquals("Riverton Bank", articles.get(1).get("SimNo_Other"));
		assertArrayEquals("phone photo".getBytes(StandardCharsets.UTF_8), Uploads.file("Uploads", phonePhoto));
		assertArrayEquals("card photo".getBytes(StandardCharsets.UTF_8), Uploads.file("Uploads", cardPhoto));

		// The new complaint is then found by searching for the IMEI entered on the form.
		Dialog found = searchFor(search, R.id.edtImeiNumber, R.id.btnSearchIMEI, "358240051111110");
		assertEquals("Ravi Kumar", ((TextView) found.findViewById(R.id.txtOwnerName)).getText().toString());
	}

	@Test
	public void searchFindsAComplaintByArticleOrComplaintNumberAndSaysWhenNothingMatches() throws Exception {
		LostMobileSearchActivity search = openSearch();
		// An empty article field is refused with an alert.
		search.findViewById(R.id.btnSearchIMEI).performClick();
		assertEquals("Please Enter  Article No. for Search", lastAlert());

		Dialog found = searchFor(search, R.id.edtImeiNumber, R.id.btnSearchIMEI, "356789012345678");
		assertEquals("Kavita Sharma", ((TextView) found.findViewById(R.id.txtOwnerName)).getText().toString());
		assertEquals("Theft", ((TextView) found.findViewById(R.id.txtStolenType)).getText().toString());
		LinearLayout rows = (LinearLayout) found.findViewById(R.id.lstArticleItems);
		assertEquals(2, rows.getChildCount());
		// In a result row, the first article shows an IMEI label and its other detail. The second
		// article's other-detail row is INVISIBLE.
		assertEquals("IMEI No.", text(rows.getChildAt(0), R.id.txtArticleNoLable));
		assertEquals("9876501234", text(rows.getChildAt(0), R.id.txtOtherDetail));
		assertEquals("DL0420110012345", text(rows.getChildAt(1), R.id.txtArticleNo));
		assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.rowOtherDetail).getVisibility());
		found.findViewById(R.id.btnCancel).performClick();

		// The complaint radio button reveals the complaint-number search box.
		search.findViewById(R.id.radComplaint).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.llSearchbyComplaintNumber).getVisibility());
		search.findViewById(R.id.btnSearchComplaint).performClick();
		assertEquals("Please Enter Complaint No. for Search", lastAlert());
		found = searchFor(search, R.id.edtComplaintNumber, R.id.btnSearchComplaint, "LT1001");
		assertEquals("RVT", ((TextView) found.findViewById(R.id.txtComplaintOn)).getText().toString());
		found.findViewById(R.id.btnCancel).performClick();

		set(search.findViewById(R.id.edtComplaintNumber), "LT9999");
		// An unknown number produces a toast and leaves no result dialog showing.
		search.findViewById(R.id.btnSearchComplaint).performClick();
		App.run(2000);
		assertEquals("No Record Found!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void detailsAreMailedOnlyToAGoodAddress() throws Exception {
		LostMobileSearchActivity search = openSearch();
		Dialog found = searchFor(search, R.id.edtImeiNumber, R.id.btnSearchIMEI, "DL0420110012345");
		found.findViewById(R.id.btnResendMail).performClick();
		Dialog mail = ShadowDialog.getLatestDialog();
		// The request count taken first lets the test prove that the rejected address sent
		// nothing.
		int before = LostFound.mailRequests().size();
		set(mail.findViewById(R.id.edtEmail), "kavita@mail");
		// This address is rejected with an alert, and one second later still no request has
		// reached the server.
		mail.findViewById(R.id.btnSend).performClick();
		assertEquals("Invalid Email ID", lastAlert());
		App.run(1000);
		assertEquals(before, LostFound.mailRequests().size());

		set(mail.findViewById(R.id.edtEmail), "kavita.s@mail.example");
		// A valid address closes the dialog and posts the complaint number together with the
		// address.
		mail.findViewById(R.id.btnSend).performClick();
		App.run(2000);
		assertEquals("Your Email Address Submitted Successfully!", ShadowToast.getTextOfLatestToast());
		assertFalse(mail.isShowing());
		List<Map<String, String>> requests = LostFound.mailRequests();
		assertEquals(before + 1, requests.size());
		assertEquals("LT1001", requests.get(before).get("complaintno"));
		assertEquals("kavita.s@mail.example", requests.get(before).get("emailid"));
	}

	@Test
	public void complaintFormKeepsItsChecksAndDisagreeLeaves() throws Exception {
		LostMobileSearchActivity search = openSearch();
		search.findViewById(R.id.btnRegisterComplain).performClick();
		MobileComplainActivity form = App.next(search, 1000);
		// Disagreeing with the terms finishes the form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		App.run(0);
		assertTrue(form.isFinishing());

		search.findViewById(R.id.btnRegisterComplain).performClick();
		form = App.next(search, 1000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Submit checks the fields in a fixed order, and the article type comes first.
		form.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please Select Article/Document Type", lastAlert());
		form.findViewById(R.id.btnarticletype).performClick();
		App.run(2000);
		pick("Driving Licence");
		assertEquals("Licence No.", text(form, R.id.txtarticlelable));
		// Each row gives the alert expected on submit, the name of the field id, and a value that
		// clears that alert so the next check can show. The first e-mail value passes the required
		// check but fails the format check.
		String[][] steps = { { "Please Enter Your Article/Document Number", "edtIMEINo", "DL01" },
				{ "Please Enter Your Name", "edtName", "Ravi" }, { "Please Enter Your Contact Number", "edtContact", "98" },
				{ "Email ID is Required", "edtEmailID", "ravi@mail" }, { "Invalid Email ID", "edtEmailID", "ravi@mail.example" },
				{ "Please Enter Your Lost or Theft Location", "edtLocation", "Market" } };
		for (String[] step : steps) {
			form.findViewById(R.id.btnSubmit).performClick();
			assertEquals(step[0], lastAlert());
			set(form.findViewById(form.getResources().getIdentifier(step[1], "id", form.getPackageName())), step[2]);
		}
		// A date after today is refused, and the field keeps the value it held before.
		String today = text(form, R.id.edtDate);
		form.findViewById(R.id.btnDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(date.getDatePicker().getYear() + 1, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.run(0);
		assertEquals("Date Must Be Less then Or Equal Current Date", lastAlert());
		assertEquals(today, text(form, R.id.edtDate));
		form.findViewById(R.id.btnSubmit).performClick();
		// With every check passed, submit moves on to the detail screen.
		assertTrue(App.next(form, 1000) instanceof ShowArticleDetailActivity);
	}

	@Test
	public void detailsAreCheckedAgainAndALostPhotoIsNotShownAsUploaded() throws Exception {
		MobileComplainActivity form = openForm(openSearch());
		form.findViewById(R.id.btnUploadImage).performClick();
		// Deleting the photo file after capture leaves the complaint with an image that cannot be
		// uploaded.
		assertTrue(CommanFunction.getFileLocation(form, photo(form, "phone photo")).delete());
		form.findViewById(R.id.btnSubmit).performClick();
		ShowArticleDetailActivity detail = App.next(form, 1000);

		detail.findViewById(R.id.btnAddMoreItem).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		// The add-item dialog checks the type first and then the other fields. A Mobile Phone with
		// only its number is refused.
		more.findViewById(R.id.btnSave).performClick();
		assertEquals("Please Select Article/Document Type", lastAlert());
		more.findViewById(R.id.btnarticletype).performClick();
		pick("Mobile Phone");
		set(more.findViewById(R.id.edtArticleNo), "358240059999990");
		more.findViewById(R.id.btnSave).performClick();
		assertEquals("Plese Enter Above Fields", lastAlert());
		more.findViewById(R.id.btnCancle).performClick();

		detail.findViewById(R.id.btnEditGeneralDetail).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		set(edit.findViewById(R.id.edtName), "");
		// A blank name is refused, and the detail screen keeps the old name.
		edit.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please Enter Name", lastAlert());
		assertEquals("Ravi Kumar", text(detail, R.id.txtName));
		// Confirm still submits, but the toast reports that the photos failed to upload.
		detail.findViewById(R.id.btnConfurm).performClick();
		assertTrue(App.next(detail, 10000) instanceof ShowComplaintNumber);
		assertEquals("Your complaint has been submitted, but its photos could not be uploaded!", ShadowToast.getTextOfLatestToast());
	}

	/** Signs in and opens the "Lost mobile search" tile of the home screen. */
	private static LostMobileSearchActivity openSearch() throws Exception {
		// Signs in again on every call. Grid position 6 opens the search screen.
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 6, 6);
		return App.next(home, 1000);
	}

	/** Register, agree to the terms and fill the form with a mobile phone. */
	private static MobileComplainActivity openForm(LostMobileSearchActivity search) throws Exception {
		search.findViewById(R.id.btnRegisterComplain).performClick();
		MobileComplainActivity form = App.next(search, 1000);
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(form.getString(R.string.terms_of_use), shadowOf(terms).getMessage().toString());
		terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		form.findViewById(R.id.btnarticletype).performClick();
		// The form's picker is given 2 s before its list is read.
		App.run(2000);
		pick("Mobile Phone");
		set(form.findViewById(R.id.edtIMEINo), "358240051111110");
		set(form.findViewById(R.id.edtSimNo), "9812345670");
		set(form.findViewById(R.id.edtName), "Ravi Kumar");
		set(form.findViewById(R.id.edtContact), "9812345670");
		set(form.findViewById(R.id.edtEmailID), "ravi@mail.example");
		set(form.findViewById(R.id.edtLocation), "Riverton market");
		return form;
	}

	/** Picks the item of that name in the article picker dialog. */
	private static void pick(String name) {
		// Items are matched with name.equals, so the adapter must hold the plain names. If the
		// name is absent, the test fails.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + name + " in the picker");
	}

	/** Answers the camera the screen opened: writes the photo where it asked and returns its name. */
	private static String photo(Activity screen, String content) throws Exception {
		// Takes the camera intent the screen started for a result and writes the content to its
		// EXTRA_OUTPUT path. It then returns RESULT_OK to the screen. The last path segment is the
		// name the server later records.
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(out.getPath()).toPath(), content.getBytes(StandardCharsets.UTF_8));
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		return out.getLastPathSegment();
	}

	/**
	 * Fills the field, clicks the button and allows 2 s for the search. A result dialog must then
	 * be showing.
	 */
	private static Dialog searchFor(LostMobileSearchActivity search, int field, int button, String number) throws Exception {
		set(search.findViewById(field), number);
		search.findViewById(button).performClick();
		App.run(2000);
		Dialog found = ShadowDialog.getLatestDialog();
		assertTrue(found.isShowing());
		return found;
	}

	/**
	 * Message of the newest AlertDialog, used to read each validation alert.
	 */
	private static String lastAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Casts to EditText, and serves fields in activities and dialogs alike.
	 */
	private static void set(View field, String text) {
		((EditText) field).setText(text);
	}

	/**
	 * Searches the whole decor view, so any id in the activity's window can be found.
	 */
	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
