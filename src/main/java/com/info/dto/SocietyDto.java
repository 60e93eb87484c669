package com.info.dto;

import java.io.Serializable;

/**
 * Town event from the EventDetail array of GetTownCityEvents, filled by Gson; each field name is
 * a key of the reply. The list screen trims or measures every text, so each starts as "".
 */
public class SocietyDto implements Serializable {

	private String Title = "";
	private String Description = "";
	private String EventDate = "";
	private String EventTime = "";

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getEventDate() {
		return EventDate;
	}

	public void setEventDate(String eventDate) {
		EventDate = eventDate;
	}

	public String getEventTime() {
		return EventTime;
	}

	public void setEventTime(String eventTime) {
		EventTime = eventTime;
	}

}
