/*
 * Carries the logged-in user's town or city between the login reply, the table_towncity row and
 * the screens. Every getter returns its field exactly as last set, with no checks or conversion,
 * so the object holds whatever the reply or the row held.
 */
package com.info.dto;

/**
 * Town or city of the logged-in user, sent with the login reply and stored in table_towncity.
 * Each field name is a column of table_towncity.
 */
public class TownCityDto {

	/**
	 * Reads 0 until set, so a 0 may mean the login reply or the row gave no id rather than a real
	 * town.
	 */
	private int TownCityId;
	/**
	 * Every text field except TownCityLogo starts as null, so code that reads one must check for
	 * null before calling a method on it.
	 */
	private String TownCityName;
	private String Phone;
	private String Email;
	private String AddressLine;
	private String City;
	private String State;
	private String ZipCode;
	private String Country;
	/**
	 * Used as a file name by the splash and profile screens, so it starts as "".
	 */
	private String TownCityLogo = "";
	/**
	 * Both dates are kept as received text; nothing here parses them or checks their order.
	 */
	private String CreatedDate;
	private String UpdatedDate;
	/**
	 * Active state is text, not a boolean, so callers compare strings; this class does not say
	 * which values mean active.
	 */
	private String IsActive;
	private String TownCityAlias;

	public int getTownCityId() {
		return TownCityId;
	}

	public void setTownCityId(int townCityId) {
		TownCityId = townCityId;
	}

	public String getTownCityName() {
		return TownCityName;
	}

	public void setTownCityName(String townCityName) {
		TownCityName = townCityName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAddressLine() {
		return AddressLine;
	}

	public void setAddressLine(String addressLine) {
		AddressLine = addressLine;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getTownCityLogo() {
		return TownCityLogo;
	}

	/**
	 * A null passed here replaces the "" start value that the file-name use depends on.
	 */
	public void setTownCityLogo(String townCityLogo) {
		TownCityLogo = townCityLogo;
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

	public String getTownCityAlias() {
		return TownCityAlias;
	}

	public void setTownCityAlias(String townCityAlias) {
		TownCityAlias = townCityAlias;
	}

}
