/*
 * Holds a lost or theft report's details, all as text except the int id, with get/set pairs and no
 * logic. Because it is Serializable, the whole object can travel inside an Intent extra, so every
 * field type must stay serializable; at present each field is a String or an int.
 */
package com.info.dto;

import java.io.Serializable;

/**
 * General details of a lost or theft report, carried from the report form to the detail screen as
 * an extra, and filled from a search reply. userId and townCityId hold the ids as text.
 */
public class MobileComplaintDto implements Serializable {

	private int id;
	private String name;
	private String fatherName;
	private String address;
	private String phoneno;
	private String emailAddress;
	private String location;
	private String category;
	/**
	 * date, time and dateTime are separate strings, and nothing here keeps dateTime consistent
	 * with the other two.
	 */
	private String date;
	private String time;
	private String dateTime;
	/**
	 * Holds the bill image's file name rather than its pixels, which keeps the object small when
	 * it is passed as an extra.
	 */
	private String billImageName;
	private String complaintFrom;
	private String complaintNo;
	private String imeiNo;
	private String simNo;
	/**
	 * These ids are text here, unlike the int ids in MemberDto, so callers must convert them
	 * wherever a number is needed.
	 */
	private String userId;
	private String townCityId;
	private String articleName;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getBillImageName() {
		return billImageName;
	}

	public void setBillImageName(String billImageName) {
		this.billImageName = billImageName;
	}

	public String getComplaintFrom() {
		return complaintFrom;
	}

	public void setComplaintFrom(String complaintFrom) {
		this.complaintFrom = complaintFrom;
	}

	public String getComplaintNo() {
		return complaintNo;
	}

	public void setComplaintNo(String complaintNo) {
		this.complaintNo = complaintNo;
	}

	public String getImeiNo() {
		return imeiNo;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public void setSimNo(String simNo) {
		this.simNo = simNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTownCityId() {
		return townCityId;
	}

	public void setTownCityId(String townCityId) {
		this.townCityId = townCityId;
	}

	public String getArticleName() {
		return articleName;
	}

}
