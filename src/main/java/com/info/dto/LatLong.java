package com.info.dto;

/**
 * A point of a fence (lat, lon), or a stored fence row of geofencingtb (id, latlong text).
 */
public class LatLong {

	private int id;
	private double lat;
	private double lon;
	private String latlong;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getLatlong() {
		return latlong;
	}

	public void setLatlong(String latlong) {
		this.latlong = latlong;
	}

}
