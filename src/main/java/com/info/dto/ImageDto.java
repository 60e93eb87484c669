/*
 * Holds one report's text, position, media file names and ids, all as strings except the numeric
 * row id, with get/set pairs and no logic. When kept reports are sent, its fields go into the SOAP
 * request. complaintid is then set from the server's reply, and the same object is stored among
 * the sent complaints.
 */
package com.info.dto;

import android.graphics.Bitmap;

/**
 * An I-Witness report as kept in ImageTable (waiting to be sent) or in complaint (sent, with its
 * Complaintid). The bitmap is only held in memory for the list.
 */
public class ImageDto {

	/**
	 * Row id in the kept table; UploadImgService deletes the kept report by this value once the
	 * report is sent.
	 */
	private int id;
	private String description;
	private String corpDate;
	private String corpTime;
	private String lat;
	private String longi;
	/**
	 * Image, video and audio values are names that CommanFunction.getFileLocation resolves to
	 * files before upload; a null or empty value means that media is absent and is not uploaded.
	 */
	private String imageName;
	private String contactInfo;
	private String vedioName;
	private String audioPath;
	private String cateID;
	private String userId;
	private String townCityId;
	/**
	 * Set only after a send succeeds, from the server's Result value.
	 */
	private String complaintid;
	private transient Bitmap imgBitMap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCorpDate() {
		return corpDate;
	}

	public void setCorpDate(String corpDate) {
		this.corpDate = corpDate;
	}

	public String getCorpTime() {
		return corpTime;
	}

	public void setCorpTime(String corpTime) {
		this.corpTime = corpTime;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongi() {
		return longi;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public String getVedioName() {
		return vedioName;
	}

	public void setVedioName(String vedioName) {
		this.vedioName = vedioName;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public String getCateID() {
		return cateID;
	}

	public void setCateID(String cateID) {
		this.cateID = cateID;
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

	public String getComplaintid() {
		return complaintid;
	}

	public void setComplaintid(String complaintid) {
		this.complaintid = complaintid;
	}

	public Bitmap getImgBitMap() {
		return imgBitMap;
	}

	public void setImgBitMap(Bitmap imgBitMap) {
		this.imgBitMap = imgBitMap;
	}

}
