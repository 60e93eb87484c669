package com.info.dto;

import java.io.Serializable;

/**
 * Member of a close group, from the Members array of GetMultipleCloseGroupMembers, filled by Gson
 * and passed between screens as an extra. Address is not sent; the list screen fills it in.
 */
public class GroupMemberDto implements Serializable {

	private int MemberId;
	private String ImeiNo;
	/**
	 * The texts below are trimmed or compared by the screens, so they start as "".
	 */
	private String NickName = "";
	private String GroupName;
	private String Lat = "";
	private String Lng = "";
	/**
	 * Last seen time, "yyyy-MM-dd HH:mm:ss.SSS".
	 */
	private String CreatedDate = "";
	private String OnOffSetting = "";
	private String LocationType;
	private String Address;

	public int getMemberId() {
		return MemberId;
	}

	public void setMemberId(int memberId) {
		MemberId = memberId;
	}

	public String getImeiNo() {
		return ImeiNo;
	}

	public void setImeiNo(String imeiNo) {
		ImeiNo = imeiNo;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getOnOffSetting() {
		return OnOffSetting;
	}

	public void setOnOffSetting(String onOffSetting) {
		OnOffSetting = onOffSetting;
	}

	public String getLocationType() {
		return LocationType;
	}

	public void setLocationType(String locationType) {
		LocationType = locationType;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

}
