package com.info.dto;

/**
 * A nearby place (title, address as HTML, distance text, position) listed by the police and
 * destination adapters. The adapters strip HTML from the address, so it starts as "".
 */
public class PlacesDto {

	private String title;
	private String addresss = "";
	private String distancevalue;
	private double lat;
	private double lng;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddresss() {
		return addresss;
	}

	public void setAddresss(String addresss) {
		this.addresss = addresss;
	}

	public String getDistancevalue() {
		return distancevalue;
	}

	public void setDistancevalue(String distancevalue) {
		this.distancevalue = distancevalue;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

}
