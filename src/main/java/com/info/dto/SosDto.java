package com.info.dto;

/**
 * One row of SOS_Table or Quick_call_Table (id, contactNo). Callers call length() on the number,
 * so it starts as "" and a null is kept out.
 */
public class SosDto {

	private int id;
	private String contactNo = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo == null ? "" : contactNo;
	}

}
