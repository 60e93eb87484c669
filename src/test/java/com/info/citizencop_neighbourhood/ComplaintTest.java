/*
 * Robolectric tests drive the complaint screens from the home screen through to what the stub
 * server classes `Complaints` and `Uploads` received and what `TrafficService` keeps on the phone.
 * The app is signed in through the `App` helpers, views are tapped, and camera, gallery and
 * recorder requests are answered with files the test writes itself. `until` polls a condition
 * while `App.run` lets the phone work, so uploads and dialogs that arrive later can be awaited.
 * Each test starts after `App.install` and ends with `App.uninstall` and the static
 * `ComplaintDetail.timer` cancelled.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.info.dto.ImageDto;
import com.info.service.TrafficService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Complaints;
import stubserver.Uploads;

/** Report an incident (online and kept offline), my complaints with detail and status, lookup. */
@RunWith(AppTestRunner.class)
public class ComplaintTest {
	/**
	 * Application from Robolectric, used for system services (location, connectivity, content
	 * resolver) and for building `TrafficService` outside any screen.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		App.install();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		App.uninstall();
		// The timer is static, so it outlives the activity that set it; cancelling and clearing it
		// keeps one test's timer from running into the next test.
		if (ComplaintDetail.timer != null) {
			ComplaintDetail.timer.cancel();
			ComplaintDetail.timer = null;
		}
	}

	/**
	 * Depth-first walk that appends the text of every visible `TextView` (Buttons and EditTexts
	 * included) under `v` to `out` and returns `out`. Visibility is checked only on the `TextView`
	 * itself, so children of a hidden group are still visited.
	 */
	private static List<String> texts(View v, List<String> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		}
		// The `instanceof` test in the loop condition makes a plain `View` end the walk with zero
		// iterations.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	/** Lets the phone run until done holds, for at most about ten seconds. */
	private static void until(BooleanSupplier done) throws Exception {
		// Stops as soon as `done` holds; after 50 rounds it returns quietly even if `done` never
		// held, so the caller's next assertion is what reports the failure.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			App.run(1000);
		}
	}

	/**
	 * An 8×8 bitmap compressed losslessly at quality 100; the bytes are later compared exactly
	 * with what the server stored.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static void write(String path, byte[] bytes) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		out.write(bytes);
		out.close();
	}

	/** Opens Report an incident from the home tile and picks the category at that place. */
	private IWitnessActivity openReport(NeighbourhoodHomeActivity home, int category) throws Exception {
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
		// `App.next` returns the activity the home screen started, here the report screen.
		IWitnessActivity report = App.next(home, 1000);
		report.findViewById(R.id.btnSubCategory).performClick();
		// The category dialog's list may not exist right after the click, so poll for it before
		// tapping. Position 2 comes back as "Municipal Issues" with `CategoryId` "3", and position
		// 0 as category "1".
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist) != null);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist)).performItemClick(null, category, category);
		return report;
	}

	/** Takes the camera's or recorder's part: writes the file the app asked for, answers OK. */
	private static String answer(IWitnessActivity report, byte[] bytes) throws Exception {
		// Takes the pending `startActivityForResult` request, writes `bytes` to the file named in
		// its `EXTRA_OUTPUT` URI and returns `RESULT_OK` with no data, because the app already
		// chose the file. The returned file name is what the tests expect in the sent Image or
		// Video field.
		ShadowActivity.IntentForResult asked = shadowOf(report).getNextStartedActivityForResult();
		String path = ((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		write(path, bytes);
		shadowOf(report).receiveResult(asked.intent, Activity.RESULT_OK, null);
		return new File(path).getName();
	}

	/**
	 * `String.valueOf` turns a null message into "null", so `contains` and `equals` checks in
	 * `until` do not throw while no message is set.
	 */
	private static String lastAlert() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void reportWithPhotoAndAudioIsSentKeptAndAnEmptyDescriptionRefused() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		// A last-known GPS fix is set before the report opens, so its latitude 22.7212 appears in
		// the sent complaint.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.7212);
		here.setLongitude(75.8604);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		IWitnessActivity report = openReport(home, 2);
		assertEquals("Municipal Issues", ((TextView) report.findViewById(R.id.btnSubCategory)).getText().toString());

		report.findViewById(R.id.btnCapture).performClick();
		byte[] photo = png();
		String photoName = answer(report, photo);
		assertEquals(View.VISIBLE, report.findViewById(R.id.listImg).getVisibility());

		report.findViewById(R.id.btnRecord).performClick();
		Dialog recorder = ShadowDialog.getLatestDialog();
		recorder.findViewById(R.id.btnStart).performClick();
		// Reads the path the shadowed recorder was told to write, then fills that file before Stop
		// so there is an audio file to send.
		String audioPath = shadowOf(report.recorder).getOutputPath();
		write(audioPath, "amr audio".getBytes());
		recorder.findViewById(R.id.btnStop).performClick();

		// The first Submit, with photo and audio but no description, must be refused with the
		// `enter_discription` alert.
		report.findViewById(R.id.btnSubmit).performClick();
		assertEquals(report.getString(R.string.enter_discription), lastAlert());

		((EditText) report.findViewById(R.id.edtDescription)).setText("Garbage dumped on Market Street for a week");
		((EditText) report.findViewById(R.id.edtContact)).setText("9876500011");
		report.findViewById(R.id.btnSubmit).performClick();
		until(() -> lastAlert().contains("Complaint No: "));
		// Everything up to and including the marker is removed, so a message ending "Complaint No:
		// 57" gives "57".
		String id = lastAlert().replaceAll(".*Complaint No: ", "");

		Map<String, String> sent = Complaints.complaint(id);
		assertEquals("Garbage dumped on Market Street for a week", sent.get("Description"));
		assertEquals("3", sent.get("CategoryId"));
		// "11" is the user id the server holds for the signed-in user "meera".
		assertEquals("11", sent.get("UserId"));
		assertEquals("22.7212", sent.get("Latitude"));
		assertEquals(App.IMEI, sent.get("ImeiNo"));
		assertEquals(photoName, sent.get("Image"));
		assertEquals(new File(audioPath).getName(), sent.get("Audio"));
		assertArrayEquals(photo, Uploads.file("Uploads", photoName));
		assertEquals("Received", Complaints.statusOf(id));
		// The local list of sent complaints for user 11 must hold just this one, under the
		// server's number.
		List<ImageDto> mine = new TrafficService(report).ListSendedComplaint("11");
		assertEquals(1, mine.size());
		assertEquals(id, mine.get(0).getComplaintid());
	}

	@Test
	public void offlineReportIsKeptAndSentAfterBootUnlessItsFileIsGone() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		IWitnessActivity report = openReport(home, 0);
		report.findViewById(R.id.btnGallery).performClick();
		Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		byte[] photo = png();
		// Registers bytes for the picked content URI, so the app can read the gallery image
		// through the content resolver.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
		shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		report.findViewById(R.id.btnVedio).performClick();
		String videoName = answer(report, "mp4 video".getBytes());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored, then removed; Submit with no network
		// must store the report and close the screen.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		((EditText) report.findViewById(R.id.edtDescription)).setText("Two men snatched a chain near the bus stand");
		report.findViewById(R.id.btnSubmit).performClick();
		assertTrue(report.isFinishing());
		TrafficService traffic = new TrafficService(app);
		// `ListCorp` holds reports waiting to be sent; the one just kept came from category
		// position 0, stored as "1".
		ImageDto kept = traffic.ListCorp().get(0);
		assertEquals("1", kept.getCateID());
		// A second waiting report whose `IMG_1.jpg` is never written, to show that a report with a
		// missing file is not sent and stays in the list.
		ImageDto gone = new ImageDto();
		gone.setDescription("Photo deleted before sending");
		gone.setImageName("IMG_1.jpg");
		gone.setCateID("1");
		gone.setLat("0.0");
		gone.setLongi("0.0");
		gone.setUserId("11");
		traffic.Add(gone);

		shadowOf(cm).setActiveNetworkInfo(network);
		// With the network back, the boot broadcast must start `UploadImgService`. The shadow only
		// records that start, so the test builds the service from that intent and runs
		// `startCommand` itself.
		new BootReciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UploadImgService.class.getName(), started.getComponent().getClassName());
		UploadImgService service = Robolectric.buildService(UploadImgService.class, started).create().startCommand(0, 1).get();
		// The service signals that its work is done by stopping itself.
		until(() -> shadowOf(service).isStoppedBySelf());

		// Only the report with the missing file remains waiting; the kept one has moved to the
		// sent list with its image bytes and video name on the server.
		List<ImageDto> left = traffic.ListCorp();
		assertEquals(1, left.size());
		assertEquals("Photo deleted before sending", left.get(0).getDescription());
		List<ImageDto> mine = traffic.ListSendedComplaint("11");
		assertEquals(1, mine.size());
		Map<String, String> sent = Complaints.complaint(mine.get(0).getComplaintid());
		assertEquals("Two men snatched a chain near the bus stand", sent.get("Description"));
		assertEquals(kept.getImageName(), sent.get("Image"));
		assertArrayEquals(photo, Uploads.file("Uploads", kept.getImageName()));
		assertEquals(videoName, sent.get("Video"));
	}

	@Test
	public void myComplaintsListsMineAndDetailShowsStatusAndDeletes() throws Exception {
		// Writes the photo where the app looks for stored images, so the detail screen can show
		// `IMG_lamp.png`.
		write(CommanFunction.getFileLocation(app, "IMG_lamp.png").toString(), png());
		// Both rows share complaint 1001 but belong to users 11 and 12; only user 11's appears in
		// the list, and deleting it must leave user 12's row.
		String[][] rows = { { "11", "1001", "Street light broken near the lake park gate", "IMG_lamp.png" },
				{ "12", "1001", "Someone else's report", "" } };
		for (String[] row : rows) {
			ImageDto dto = new ImageDto();
			dto.setUserId(row[0]);
			dto.setComplaintid(row[1]);
			dto.setDescription(row[2]);
			dto.setImageName(row[3]);
			dto.setCorpDate("03/10/2024");
			dto.setCorpTime("08:15 PM");
			dto.setLat("22.7262");
			dto.setLongi("75.871");
			new TrafficService(app).AddComplaint(dto);
		}
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		home.findViewById(R.id.allcomplaints).performClick();
		ShowAllComplaint list = App.next(home, 1000);
		ListView listView = (ListView) list.findViewById(R.id.listViewNews);
		assertEquals(1, listView.getAdapter().getCount());
		listView.performItemClick(null, 0, 0);
		// The tapped row is handed to the detail screen through the static
		// `ShowAllComplaint.imageDto`.
		assertEquals("IMG_lamp.png", ShowAllComplaint.imageDto.getImageName());

		ComplaintDetail detail = App.next(list, 1000);
		List<String> shown = App.texts(detail);
		assertTrue(shown.containsAll(List.of("1001", "03/10/2024", "08:15 PM", "Street light broken near the lake park gate")));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imgNews).getVisibility());
		SupportMapFragment map = (SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map);
		// The map's single marker must sit at the stored latitude and longitude.
		LatLng place = map.getMap().getMarkers().get(0).getPosition();
		assertEquals(22.7262, place.latitude, 1e-9);
		assertEquals(75.871, place.longitude, 1e-9);

		detail.findViewById(R.id.btnstatus).performClick();
		// Status comes from the server for complaint 1001; wait until the dialog's layout exists
		// before reading its texts.
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogLayout) != null);
		List<String> status = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(status.containsAll(List.of("Received", "In progress: Forwarded to the municipal office", "03/11/2024 10:30 AM")));

		detail.findViewById(R.id.btndelete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.run(200);
		assertTrue(detail.isFinishing());
		assertEquals(0, new TrafficService(app).ListSendedComplaint("11").size());
		assertEquals(1, new TrafficService(app).ListSendedComplaint("12").size());
		home.findViewById(R.id.allcomplaints).performClick();
		list = App.next(home, 1000);
		assertEquals(0, ((ListView) list.findViewById(R.id.listViewNews)).getAdapter().getCount());
		// An empty list is announced with the `no_record_found` toast.
		assertEquals(list.getString(R.string.no_record_found), ShadowToast.getTextOfLatestToast());

		// A detail screen created and destroyed at once must have no message 0 still queued on its
		// handler after 1.5 seconds.
		ActivityController<ComplaintDetail> closed = Robolectric.buildActivity(ComplaintDetail.class).setup().destroy();
		Thread.sleep(1500);
		assertFalse(closed.get().handler.hasMessages(0));
	}

	@Test
	public void lookupShowsTheStatusOfANumberAndNoStatusForAnUnknownOne() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		home.findViewById(R.id.complaints_lookup).performClick();
		ComplaintLookup lookup = App.next(home, 1000);
		EditText number = (EditText) lookup.findViewById(R.id.edtsearch);
		lookup.findViewById(R.id.btnsearch).performClick();
		assertEquals(lookup.getString(R.string.enter_complaint_number), lastAlert());

		// Spaces around the number must not stop the lookup from finding complaint 1001.
		number.setText(" 1001 ");
		lookup.findViewById(R.id.btnsearch).performClick();
		// The status rows are added to `dialogLayout` only when the server answers, so wait for
		// the first child.
		until(() -> ((ViewGroup) lookup.findViewById(R.id.dialogLayout)).getChildCount() > 0);
		List<String> status = texts(lookup.findViewById(R.id.dialogLayout), new ArrayList<String>());
		assertTrue(status.containsAll(List.of("Status", "Received", "In progress: Forwarded to the municipal office")));

		number.setText("424242");
		lookup.findViewById(R.id.btnsearch).performClick();
		// An unknown number ends with the `no_status` alert rather than an empty status view.
		until(() -> lastAlert().equals(lookup.getString(R.string.no_status)));
		assertEquals(lookup.getString(R.string.no_status), lastAlert());
	}
}
