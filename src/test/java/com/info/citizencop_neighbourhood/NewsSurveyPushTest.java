/*
 * Robolectric tests for the news list, society events and their calendar, surveys assigned by
 * push, and pushed news notifications. A push is delivered the way GCM would deliver it: a RECEIVE
 * broadcast is sent, and the GCMIntentService it starts is run by hand. A survey assignment is
 * such a push, with SharedPreference keys as extras and dates relative to today. until() polls
 * while the app runs, so tests wait for loading dialogs, progress bars and images. The stub
 * server's News class shows what the server kept. Some tests read or set static app fields such as
 * CommonUtilities.TOWNCITY_ID and NeighbourhoodHomeActivity.Tit.
 */
package com.info.citizencop_neighbourhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.info.comman.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.News;

/** News, society events and their calendar, the survey, and push messages. */
@RunWith(AppTestRunner.class)
public class NewsSurveyPushTest {
	@Before
	public void setUp() throws Exception {
		App.install();
	}

	@After
	public void tearDown() {
		App.uninstall();
	}

	@Test
	public void newsListsTheTownsNewsNewestFirstAndOpensAnItemAndItsImage() throws Exception {
		// Grid tile 4 opens the news screen; items come newest first.
		NewsActivity news = openTile(App.signIn("meera", "meera@123"), 4);
		final ListView list = (ListView) news.findViewById(R.id.listViewNews);
		assertEquals(Arrays.asList("New bus stop at Lake View", "Holi at the Civic Centre", "Water supply cut on Sunday"),
				column(list, R.id.txtTitle));
		final NewsActivity shown = news;
		// Images load after the list, so the test polls until the first item has its bitmap before
		// it measures the thumbnail.
		until(() -> shown.listNews.get(0).getImgBitMap() != null);
		assertEquals(40, bitmap(list.getAdapter().getView(0, null, list).findViewById(R.id.imgNews)).getWidth());

		list.performItemClick(null, 0, 0);
		PuseDialogeActivity item = App.next(news, 1000);
		// The detail page loads its content after it opens; the test waits for the progress bar to
		// go away.
		until(() -> item.progressBar.getVisibility() == View.GONE);
		assertEquals("New bus stop at Lake View", text(item, R.id.txtTitle));
		// The message is loaded into a WebView as HTML, so the bold markup is still there.
		assertTrue(shadowOf((WebView) item.findViewById(R.id.txtMsg)).getLastLoadData().data.contains("<b>Lake View Road</b>"));
		assertEquals(100, bitmap(item.findViewById(R.id.imgNotice)).getHeight());
		// Tapping the notice image opens a zoom screen; its bitmap is 160 by 100, while the list
		// thumbnail is 40 wide.
		item.findViewById(R.id.imgNotice).performClick();
		ZoomImage zoom = App.next(item, 1000);
		until(() -> zoom.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals(160, bitmap(zoom.findViewById(R.id.imgView)).getWidth());
		assertEquals(100, bitmap(zoom.findViewById(R.id.imgView)).getHeight());

		// Signing in as another user who has no news gives an empty list.
		news = openTile(App.signIn("arjun", "arjun@123"), 4);
		assertEquals(0, ((ListView) news.findViewById(R.id.listViewNews)).getAdapter().getCount());

		// Sets the static town id directly and builds the screen without sign-in, so the list
		// follows TOWNCITY_ID: town 3 gives two other items.
		CommonUtilities.TOWNCITY_ID = "3";
		news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("Ward office moves", "Park gates repaired"), column((ListView) news.findViewById(R.id.listViewNews), R.id.txtTitle));
	}

	@Test
	public void eventsOpenAnEventAndTheCalendarMarksEventDaysAndListsADaysEvents() throws Exception {
		// Grid tile 7 opens the society events screen.
		SocietyEventActivity events = openTile(App.signIn("meera", "meera@123"), 7);
		ListView list = (ListView) events.findViewById(R.id.listViewNews);
		assertEquals(Arrays.asList("Clean-up drive", "Residents' meeting", "Blood donation camp"), column(list, R.id.txtTitle));
		list.performItemClick(null, 1, 0);
		ShowEventActivity event = App.next(events, 1000);
		assertEquals("Residents' meeting", text(event, R.id.txtTitle));
		// The event page shows the date as month/day/year and the time on a 12-hour clock.
		assertEquals("03/14/2015", text(event, R.id.txtDate));
		assertEquals("06:00 PM", text(event, R.id.txtTime));
		assertTrue(text(event, R.id.txtMsg).startsWith("Monthly meeting"));

		// On the events screen the help-icon button is labelled Calendar and opens the calendar.
		assertEquals("Calendar", text(events, R.id.btnhelpicon));
		events.findViewById(R.id.btnhelpicon).performClick();
		CalendarActivity calendar = App.next(events, 1000);
		// Steps one month at a time toward March 2015: forward if the current year is before 2015,
		// otherwise backward. It stops after 1200 clicks (100 years), so a label that never
		// matches cannot loop forever.
		for (int i = 0; i < 1200 && !text(calendar, R.id.currentMonth).equals("March 2015"); i++) {
			calendar.findViewById(Calendar.getInstance().get(Calendar.YEAR) < 2015 ? R.id.nextMonth : R.id.prevMonth).performClick();
		}
		GridView grid = (GridView) calendar.findViewById(R.id.calendar);
		// Grid cells are day labels as strings; indexOf takes the first cell labelled "14".
		int day14 = cells(grid).indexOf("14");
		// A day with events gets the orange background, and a day without events gets the plain
		// tile.
		assertEquals(R.drawable.calendar_bg_orange, background(grid, day14));
		assertEquals(R.drawable.calendar_tile_small, background(grid, cells(grid).indexOf("15")));
		// Clicking a day fills the day list below with that day's events: two on 14 March.
		// Clicking the 15th empties the same list.
		grid.performItemClick(null, day14, 0);
		assertEquals("14 March 2015", text(calendar, R.id.selectedDayMonthYear));
		ListView day = (ListView) calendar.findViewById(R.id.listViewNews);
		assertEquals(Arrays.asList("Clean-up drive", "Residents' meeting"), column(day, R.id.txtTitle));
		grid.performItemClick(null, cells(grid).indexOf("15"), 0);
		assertEquals(0, day.getAdapter().getCount());
	}

	@Test
	public void aSurveyAssignedByPushIsOfferedAnsweredPageByPageAndKeptByTheServer() throws Exception {
		App.signIn("meera", "meera@123");
		// Assigns audit 501 for town 1, open from yesterday to tomorrow, so the home screen offers
		// it.
		assignSurvey("501", -1, 1, "1");
		NeighbourhoodHomeActivity home = Robolectric.buildActivity(NeighbourhoodHomeActivity.class).setup().get();
		// The settings menu shows its survey item only while a survey is assigned.
		home.findViewById(R.id.btnsettings).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.survey).getVisibility());
		surveyPopup().findViewById(R.id.btnIAgree).performClick();
		BeginSurveyActivity survey = App.next(home, 1000);
		// pg is the survey's progress dialog; it is null once the questions have loaded or the
		// save has ended.
		until(() -> survey.pg == null);
		ViewFlipper flipper = (ViewFlipper) survey.findViewById(R.id.flipper);
		// Seven questions, one per flipper page.
		assertEquals(7, flipper.getChildCount());

		((EditText) find(flipper.getChildAt(0), EditText.class, null)).setText("Lake View Road");
		next(survey);
		assertEquals("Previous", text(survey, R.id.btnprivious));
		((EditText) find(flipper.getChildAt(1), EditText.class, null)).setText("More street lights");
		next(survey);
		find(flipper.getChildAt(2), CompoundButton.class, "Safe").performClick();
		next(survey);
		find(flipper.getChildAt(3), CompoundButton.class, "Buses").performClick();
		find(flipper.getChildAt(3), CompoundButton.class, "Library").performClick();
		next(survey);
		((Spinner) find(flipper.getChildAt(4), Spinner.class, null)).setSelection(2);
		App.run(500);
		next(survey);
		find(flipper.getChildAt(5), CompoundButton.class, "Yes").performClick();
		next(survey);
		// On the last page, next turns off and a toast says no questions are left.
		assertEquals(6, flipper.getDisplayedChild());
		assertFalse(survey.findViewById(R.id.btnnext).isEnabled());
		assertEquals("There is no more question left.", ShadowToast.getTextOfLatestToast());
		((SeekBar) find(flipper.getChildAt(6), SeekBar.class, null)).setProgress(8);
		survey.findViewById(R.id.btnprivious).performClick();
		assertEquals(5, flipper.getDisplayedChild());
		next(survey);

		// Saving uploads the answers. OK on the result dialog closes the survey and clears the
		// assignment: the flag becomes "false" and the audit id "0".
		survey.findViewById(R.id.btnsave).performClick();
		until(() -> survey.pg == null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		assertTrue(survey.isFinishing());
		assertEquals("false", SharedPreference.getSharedPrefer(home, SharedPreference.IS_SURVEY_ASSIGNED));
		assertEquals("0", SharedPreference.getSharedPrefer(home, SharedPreference.ASSIGNED_SURVEY_AUDIT_ID));
		// Answers are keyed by question id; a repeated id would overwrite the earlier one, so 7
		// distinct ids are expected.
		Map<String, Map<String, String>> kept = new HashMap<String, Map<String, String>>();
		for (Map<String, String> answer : News.answers("501")) {
			kept.put(answer.get("id"), answer);
		}
		assertEquals(7, kept.size());
		assertEquals("Lake View Road", kept.get("1").get("value"));
		assertEquals("More street lights", kept.get("2").get("value"));
		assertEquals("Safe", kept.get("3").get("value"));
		// Both checked options are stored in one value, joined by ":".
		assertEquals("Buses:Library", kept.get("4").get("value"));
		assertEquals("Rarely", kept.get("5").get("value"));
		// Rating questions keep their answer under "r", not "value".
		assertEquals("10", kept.get("6").get("r"));
		assertEquals("8", kept.get("7").get("r"));
		assertEquals("Done", News.auditStatus("501"));
	}

	@Test
	public void thePopupShowsOnlyForTheUsersTownAndTodayAndItsButtonsDecideIfItComesBack() throws Exception {
		App.signIn("meera", "meera@123");
		// Town 2 is not the user's town, so no popup appears; a window that starts tomorrow also
		// shows none.
		assignSurvey("501", -1, 1, "2");
		assertNull(homeWithPopup());
		assignSurvey("501", 1, 5, "1");
		assertNull(homeWithPopup());

		// A window of today only is enough for the popup. Remind later and Close both let it
		// return on the next home screen; only Skip stops it.
		assignSurvey("501", 0, 0, "1");
		homeWithPopup().findViewById(R.id.btnRemindLater).performClick();
		Dialog popup = homeWithPopup();
		popup.findViewById(R.id.btnClose).performClick();
		assertFalse(popup.isShowing());
		homeWithPopup().findViewById(R.id.btnSkip).performClick();
		assertNull(homeWithPopup());
	}

	@Test
	public void anEmptyRequiredAnswerIsRefusedAndASurveyTheServerLacksIsNotCleared() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		// With no answers given, saving 501 is refused at question 7. Previous on the first page
		// then closes the survey.
		assignSurvey("501", 0, 3, "1");
		BeginSurveyActivity survey = openSurveyFromMenu();
		survey.findViewById(R.id.btnsave).performClick();
		assertEquals("Rating is Zero in question number 7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		App.run(1000);
		assertFalse(survey.isFinishing());
		survey.findViewById(R.id.btnprivious).performClick();
		assertTrue(survey.isFinishing());

		// Survey 502 is refused at question 1, so the check names the first unanswered rating of
		// each survey.
		assignSurvey("502", 0, 3, "1");
		openSurveyFromMenu().findViewById(R.id.btnsave).performClick();
		assertEquals("Rating is Zero in question number 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The server has no survey 999: the page shows no questions, saving fails with a toast,
		// the assignment stays "true", and the server records no status.
		assignSurvey("999", 0, 3, "1");
		BeginSurveyActivity empty = openSurveyFromMenu();
		assertEquals(0, ((ViewFlipper) empty.findViewById(R.id.flipper)).getChildCount());
		assertEquals("Survey questions could not be loaded, please try later!", ShadowToast.getTextOfLatestToast());
		empty.findViewById(R.id.btnsave).performClick();
		until(() -> empty.pg == null);
		assertEquals("Please Try Later!", ShadowToast.getTextOfLatestToast());
		assertEquals("true", SharedPreference.getSharedPrefer(home, SharedPreference.IS_SURVEY_ASSIGNED));
		assertNull(News.auditStatus("999"));
	}

	@Test
	public void aPushedNewsMessageIsAnnouncedAndItsNotificationOpensThePushPage() throws Exception {
		NeighbourhoodHomeActivity home = App.signIn("meera", "meera@123");
		push("tit", "Road closure", "msg", "<p>Hill Road is closed on <b>Friday</b>.</p>", "img", "NewsImage/holi.png");
		// The pushed title is kept in the static Tit until the push page opens, and it is empty
		// afterwards.
		assertEquals("Road closure", NeighbourhoodHomeActivity.Tit);
		boolean announced = false;
		// Looks for a DISPLAY_MESSAGE broadcast whose message text holds the pushed HTML.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			announced |= "com.info.traffic.DISPLAY_MESSAGE".equals(sent.getAction())
					&& sent.getStringExtra("message").contains("Hill Road");
		}
		assertTrue(announced);
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		// The newest notification is the one from this push.
		Notification notification = shown.get(shown.size() - 1);
		assertEquals("Road closure", notification.tickerText.toString());

		// Builds the page from the notification's saved intent, as a tap on the notification
		// would.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		PuseDialogeActivity page = Robolectric.buildActivity(PuseDialogeActivity.class, open).setup().get();
		until(() -> page.progressBar.getVisibility() == View.GONE);
		assertEquals("Road closure", text(page, R.id.txtTitle));
		assertTrue(shadowOf((WebView) page.findViewById(R.id.txtMsg)).getLastLoadData().data.contains("<b>Friday</b>"));
		assertEquals(120, bitmap(page.findViewById(R.id.imgNotice)).getHeight());
		assertEquals("", NeighbourhoodHomeActivity.Tit);
		// Back on the push page starts the home screen.
		page.findViewById(R.id.btnBack).performClick();
		assertEquals(NeighbourhoodHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** Hands a push message (field, value, ...) to the app as the GCM library does. */
	private static void push(String... fields) throws Exception {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Fields are taken as name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			message.putExtra(fields[i], fields[i + 1]);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(message);
		// Lets the broadcast reach its receiver, which must start GCMIntentService; the service is
		// then created and onHandleIntent is called on the test thread.
		App.run(100);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	/** Pushes a survey assignment for the town from today+from to today+to. */
	private static void assignSurvey(String auditId, int from, int to, String town) throws Exception {
		push(SharedPreference.ASSIGNED_SURVEY_AUDIT_ID, auditId, SharedPreference.ASSIGNED_SURVEY_FROM_DATE, day(from),
				SharedPreference.ASSIGNED_SURVEY_TO_DATE, day(to), SharedPreference.ASSIGNED_SURVEY_TOWNCITY_ID, town);
	}

	/**
	 * Today plus offset days as dd/MM/yyyy in the US locale; for example, an offset of -1 gives
	 * yesterday's date.
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
	}

	/** Opens a new home screen; its survey popup, or null when none shows. */
	private static Dialog homeWithPopup() {
		// Clears earlier dialogs, so one left by another screen is not mistaken for this screen's
		// popup.
		ShadowDialog.reset();
		Robolectric.buildActivity(NeighbourhoodHomeActivity.class).setup();
		return surveyPopup();
	}

	private static Dialog surveyPopup() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing dialog that has the I Agree button counts as the survey popup; anything
		// else, such as a loading dialog, gives null.
		return d != null && d.isShowing() && d.findViewById(R.id.btnIAgree) != null ? d : null;
	}

	/**
	 * Opens the survey through the settings menu instead of the popup.
	 */
	private static BeginSurveyActivity openSurveyFromMenu() throws Exception {
		NeighbourhoodHomeActivity home = Robolectric.buildActivity(NeighbourhoodHomeActivity.class).setup().get();
		home.findViewById(R.id.btnsettings).performClick();
		home.findViewById(R.id.survey).performClick();
		BeginSurveyActivity survey = App.next(home, 1000);
		until(() -> survey.pg == null);
		return survey;
	}

	private static void next(BeginSurveyActivity survey) throws Exception {
		survey.findViewById(R.id.btnnext).performClick();
		App.run(300);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T openTile(NeighbourhoodHomeActivity home, int tile) throws Exception {
		((GridView) home.findViewById(R.id.grid_view)).performItemClick(null, tile, tile);
		T screen = (T) App.next(home, 1000);
		// Waits until the screen's loading dialog has closed.
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/** Lets the phone run until the condition holds (10 s at most). */
	private static void until(BooleanSupplier done) throws Exception {
		// At most 100 rounds of 100 ms each. If the condition never holds, it returns silently,
		// and the next assertion fails instead.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			App.run(100);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the view id in each row of the list. */
	private static List<String> column(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static List<String> cells(GridView grid) {
		List<String> out = new ArrayList<String>();
		Adapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add((String) adapter.getItem(i));
		}
		return out;
	}

	private static int background(AdapterView<?> grid, int position) {
		// Gives the resource id that the row's background drawable was created from.
		return shadowOf(grid.getAdapter().getView(position, null, grid).getBackground()).getCreatedFromResId();
	}

	private static Bitmap bitmap(View image) {
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}

	/** The first view of the type (with that text, when given) in the page. */
	private static View find(View v, Class<?> type, String text) {
		// Walks the tree depth first and returns the first match. When text is given, the view
		// must be a TextView; CompoundButton is one.
		if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
