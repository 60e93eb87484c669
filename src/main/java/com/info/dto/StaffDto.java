/*
 * Carries one staff member's profile between the member service reply, the table_staff row and the
 * screens. Every accessor passes its field through unchanged, so the object holds whatever its
 * last writer stored, with no checks, trimming or conversion.
 */
package com.info.dto;

/**
 * Staff profile as sent by the member service and stored in table_staff, whose date column is
 * CreateDate (not CreatedDate). Each field name is a column of table_staff.
 */
public class StaffDto {

	/**
	 * The five int fields read 0 until set, so a 0 id may mean the value was never filled rather
	 * than a real record.
	 */
	private int EmployeeId;
	/**
	 * Every text field except DesignationName starts as null, so a caller must check for null
	 * before calling a method on it.
	 */
	private String FirstName;
	private String LastName;
	private String Email;
	private String Mobile;
	private String Address;
	/**
	 * The date is kept as the text received; nothing here parses it or checks its pattern.
	 */
	private String CreateDate;
	private String ProfileImage;
	private int DesignationId;
	private int DepartmentId;
	/**
	 * The profile dialog calls equalsIgnoreCase on it, so it starts as "".
	 */
	private String DesignationName = "";
	private String ImeiNo;
	/**
	 * Active state is text, not a boolean, so callers compare strings; this class does not say
	 * which values mean active.
	 */
	private String IsActive;
	private int TownCityId;
	private int UserId;

	public int getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(int employeeId) {
		EmployeeId = employeeId;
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

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getProfileImage() {
		return ProfileImage;
	}

	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}

	public int getDesignationId() {
		return DesignationId;
	}

	public void setDesignationId(int designationId) {
		DesignationId = designationId;
	}

	public int getDepartmentId() {
		return DepartmentId;
	}

	public void setDepartmentId(int departmentId) {
		DepartmentId = departmentId;
	}

	public String getDesignationName() {
		return DesignationName;
	}

	/**
	 * A null passed here replaces the "" start value, so the guard on the field lasts only until
	 * someone sets null.
	 */
	public void setDesignationName(String designationName) {
		DesignationName = designationName;
	}

	public String getImeiNo() {
		return ImeiNo;
	}

	public void setImeiNo(String imeiNo) {
		ImeiNo = imeiNo;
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

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

}
