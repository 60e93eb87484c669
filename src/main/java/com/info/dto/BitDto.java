/*
 * Plain mutable record of one bit: its id and number, the names and numbers of its incharge and
 * constable, a fencing string, and the ids of its police station and city. It does not implement
 * Serializable, unlike the wrapper classes beside it.
 */
package com.info.dto;

public class BitDto {
	/**
	 * Every int field here starts at 0, so an id that was never set reads as 0 rather than as a
	 * missing value.
	 */
	private int bitId;
	private int bitNumber;
	private String bitInchargeName;
	/**
	 * Kept as an opaque string; this class neither parses nor checks its content.
	 */
	private String bitfencing;
	/**
	 * Both contact numbers are strings, so leading zeros or a plus sign survive as given.
	 */
	private String bitcontableno;
	private String bitinchargeno;

	private String constablename;
	/**
	 * The station and city links are plain ints, so they are compared by value and never null.
	 */
	private int policeStationId;
	private int cityid;

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public int getBitId() {
		return bitId;
	}

	public void setBitId(int bitId) {
		this.bitId = bitId;
	}

	public int getBitNumber() {
		return bitNumber;
	}

	public void setBitNumber(int bitNumber) {
		this.bitNumber = bitNumber;
	}

	public String getBitfencing() {
		return bitfencing;
	}

	public void setBitfencing(String bitfencing) {
		this.bitfencing = bitfencing;
	}

	public String getBitInchargeName() {
		return bitInchargeName;
	}

	public void setBitInchargeName(String bitInchargeName) {
		this.bitInchargeName = bitInchargeName;
	}

	public String getConstablename() {
		return constablename;
	}

	public void setConstablename(String constablename) {
		this.constablename = constablename;
	}

	public String getBitinchargeno() {
		return bitinchargeno;
	}

	public void setBitinchargeno(String bitinchargeno) {
		this.bitinchargeno = bitinchargeno;
	}

	public String getBitcontableno() {
		return bitcontableno;
	}

	public void setBitcontableno(String bitcontableno) {
		this.bitcontableno = bitcontableno;
	}

	public int getPoliceStationId() {
		return policeStationId;
	}

	public void setPoliceStationId(int policeStationId) {
		this.policeStationId = policeStationId;
	}

}
