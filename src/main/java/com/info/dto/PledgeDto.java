/*
 * Mutable record of one pledge: its int id, title, text, logo and icon names, status, date range,
 * city and an all-cities flag. Every field except the id is a string, each with a getter and
 * setter.
 */
package com.info.dto;

public class PledgeDto {

	private int PledgeContentId;
	private String PledgeTitle;
	private String Pledge;
	private String PledgeLogo;
	private String PledgeIcon;
	private String Status;
	/**
	 * Both dates are plain strings, so this class does not check their order or format.
	 */
	private String FromDate;
	private String ToDate;
	/**
	 * The city id here is a string, unlike the int cityid in BitDto, so matching across the two
	 * needs a conversion.
	 */
	private String CityId;
	/**
	 * Also a string, so any yes/no meaning is up to whoever reads it; nothing here interprets it.
	 */
	private String ForAll;

	
	public int getPledgeContentId() {
		return PledgeContentId;
	}

	public void setPledgeContentId(int pledgeContentId) {
		PledgeContentId = pledgeContentId;
	}

	public String getPledgeTitle() {
		return PledgeTitle;
	}

	public void setPledgeTitle(String pledgeTitle) {
		PledgeTitle = pledgeTitle;
	}

	public String getPledge() {
		return Pledge;
	}

	public void setPledge(String pledge) {
		Pledge = pledge;
	}

	public String getPledgeLogo() {
		return PledgeLogo;
	}

	public void setPledgeLogo(String pledgeLogo) {
		PledgeLogo = pledgeLogo;
	}

	public String getPledgeIcon() {
		return PledgeIcon;
	}

	public void setPledgeIcon(String pledgeIcon) {
		PledgeIcon = pledgeIcon;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getFromDate() {
		return FromDate;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

	public String getToDate() {
		return ToDate;
	}

	public void setToDate(String toDate) {
		ToDate = toDate;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getForAll() {
		return ForAll;
	}

	public void setForAll(String forAll) {
		ForAll = forAll;
	}

}
