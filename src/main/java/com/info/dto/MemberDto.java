/*
 * Carries one member's profile, with a get/set pair per field and no logic. MemberId, TownCityId
 * and UserId are int; the dates, the active flag and the profile image are text, so any parsing is
 * left to the code that reads them.
 */
package com.info.dto;

/**
 * Member profile as sent by the member service and stored in table_member. Gson fills it, and the
 * list is written back with gson.toJson into insertMultipleRecords, so each field name is a column
 * of table_member.
 */
public class MemberDto {

	/**
	 * Field names are capitalized to match the reply keys and the table_member columns one for
	 * one. Renaming a field stops Gson from filling it and changes the column it is written into.
	 */
	private int MemberId;
	private String FirstName;
	private String LastName;
	private String Address;
	private String Mobile;
	private String Email;
	private String CreatedDate;
	private String UpdatedDate;
	private String IsActive;
	/**
	 * Because these are int, a key that is missing from the reply leaves 0 after Gson fills the
	 * object, not null.
	 */
	private int TownCityId;
	private String ProfileImage;
	private int UserId;

	public int getMemberId() {
		return MemberId;
	}

	public void setMemberId(int memberId) {
		MemberId = memberId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getUpdatedDate() {
		return UpdatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		UpdatedDate = updatedDate;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

	public int getTownCityId() {
		return TownCityId;
	}

	public void setTownCityId(int townCityId) {
		TownCityId = townCityId;
	}

	public String getProfileImage() {
		return ProfileImage;
	}

	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

}
