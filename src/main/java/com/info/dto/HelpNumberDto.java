/*
 * Mutable record of one help number, with its id, the number, a user id, a town or city id and a
 * type name.
 */
package com.info.dto;

public class HelpNumberDto {

	private int HelpMaster_ID;
	/**
	 * Both string fields start as empty strings, so an unset field returns "" instead of null. The
	 * int fields start at 0.
	 */
	private String HelpNo = "";
	private int UserId;
	private int TownCityId;
	private String HelpTypeName = "";

	
	public int getHelpMaster_ID() {
		return HelpMaster_ID;
	}

	public void setHelpMaster_ID(int helpMaster_ID) {
		HelpMaster_ID = helpMaster_ID;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	
	public String getHelpNo() {
		return HelpNo;
	}

	public void setHelpNo(String helpNo) {
		HelpNo = helpNo;
	}

	
	public int getTownCityId() {
		return TownCityId;
	}

	public void setTownCityId(int townCityId) {
		TownCityId = townCityId;
	}

	
	public String getHelpTypeName() {
		return HelpTypeName;
	}

	public void setHelpTypeName(String helpTypeName) {
		HelpTypeName = helpTypeName;
	}

}
