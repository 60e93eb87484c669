/*
 * Builds a month grid from the events handed in by the starting intent, and lists the events of a
 * tapped day. month always points at day 1 of the month shown. The arrow buttons move it by one
 * month and call showMonth, which rebuilds the grid from cells that are either blank padding
 * strings or day numbers. eventsOn matches a day against each event's EventDate text. Both the
 * cell colouring and the day list go through it.
 */
package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.info.adapter.SocietyAdapter;
import com.info.dto.EventDataWrapper;
import com.info.dto.SocietyDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month of the town's society events (the list handed in EventDataWrapper), starting at this
 * month: days that have events are marked, and tapping a day lists that day's events.
 */
public class CalendarActivity extends Activity {
	ArrayList<SocietyDto> events;
	/**
	 * Day 1 matters to showMonth: the DAY_OF_WEEK of this date sets the number of blank leading
	 * cells.
	 */
	Calendar month = Calendar.getInstance();
	GridView calendar;
	TextView currentMonth, selectedDay;
	ListView dayEvents;
	/** EventDate of the events, as the events service sends it. */
	SimpleDateFormat eventDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_calendar_view);
		// The starting intent must carry an EventDataWrapper under this key. Every eventsOn call
		// scans the list it returns.
		events = ((EventDataWrapper) getIntent().getSerializableExtra("EventDataWrapper")).getArticleTypes();
		calendar = (GridView) findViewById(R.id.calendar);
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		selectedDay = (TextView) findViewById(R.id.selectedDayMonthYear);
		dayEvents = (ListView) findViewById(R.id.listViewNews);
		// This runs before the first showMonth and before any click, because both the padding
		// count and the tapped day's date are built from month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		findViewById(R.id.prevMonth).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				showMonth();
			}
		});
		findViewById(R.id.nextMonth).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				showMonth();
			}
		});
		calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String day = (String) parent.getItemAtPosition(position);
				// Padding cells hold an empty string and are ignored. A day cell holds its number
				// as text, for example "7".
				if (day.length() > 0) {
					// The clone lets the tapped day be set without moving month off day 1.
					Calendar date = (Calendar) month.clone();
					date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
					selectedDay.setText(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(date.getTime()));
					// Each tap replaces the list. A day with no events gets an empty adapter,
					// which clears the events of the previous day.
					dayEvents.setAdapter(new SocietyAdapter(CalendarActivity.this, eventsOn(day), "calendar"));
				}
			}
		});
		showMonth();
	}

	/** The events on that day of the month shown. */
	ArrayList<SocietyDto> eventsOn(String day) {
		Calendar date = (Calendar) month.clone();
		date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
		// Matching is by exact text against the trimmed EventDate. Day 7 of month 3 gives "03/07/"
		// followed by the year, so an EventDate written without leading zeros never matches.
		String text = eventDate.format(date.getTime());
		ArrayList<SocietyDto> list = new ArrayList<SocietyDto>();
		for (SocietyDto event : events) {
			if (event.getEventDate().trim().equals(text)) {
				list.add(event);
			}
		}
		return list;
	}

	/** One cell per day, after blank cells up to the first day's weekday (weeks start on Sunday). */
	void showMonth() {
		currentMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime()));
		ArrayList<String> cells = new ArrayList<String>();
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). A month starting on a Wednesday (4)
		// gets 3 blank cells, and one starting on a Sunday gets none.
		for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
			cells.add("");
		}
		// getActualMaximum gives this month's length, for example 29 for February in a leap year.
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			cells.add(String.valueOf(d));
		}
		calendar.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cells) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base ArrayAdapter returns a TextView from simple_list_item_1, reusing
				// convertView when one is given. Gravity, size, padding and background are set on
				// every call so a recycled cell keeps no old look.
				TextView cell = (TextView) super.getView(position, convertView, parent);
				String day = getItem(position);
				cell.setGravity(Gravity.CENTER);
				cell.setMinHeight(0);
				cell.setMinimumHeight(0);
				cell.setPadding(0, 6, 0, 6);
				cell.setTextSize(16);
				// Resource 0 removes the background of padding cells. A day with at least one
				// event gets the orange tile. Each day cell drawn runs a full eventsOn scan.
				cell.setBackgroundResource(day.length() == 0 ? 0
						: eventsOn(day).size() > 0 ? R.drawable.calendar_bg_orange : R.drawable.calendar_tile_small);
				return cell;
			}
		});
	}

	public void btnBackClick(View v) {
		finish();
	}
}
