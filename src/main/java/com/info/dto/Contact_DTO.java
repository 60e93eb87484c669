package com.info.dto;

/**
 * A phone contact picked for the SMS list (table_contact_for_sms: key_con_name, key_con_no).
 */
public class Contact_DTO {

	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
