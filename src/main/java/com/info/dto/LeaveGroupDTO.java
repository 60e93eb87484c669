/*
 * Serializable record of one group a device has left: row id, IMEI, group name, key and creation
 * date, each with a getter and setter.
 */
package com.info.dto;

import java.io.Serializable;

public class LeaveGroupDTO implements Serializable {

	private int RowId;
	private String ImeiNo;
	private String GroupName;
	private String GenerateKey;
	/**
	 * The date is stored as plain text, and this class does no date parsing or format check.
	 */
	private String CreatedDate;

	public int getRowId() {
		return RowId;
	}

	public void setRowId(int rowId) {
		RowId = rowId;
	}

	public String getImeiNo() {
		return ImeiNo;
	}

	public void setImeiNo(String imeiNo) {
		ImeiNo = imeiNo;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGenerateKey() {
		return GenerateKey;
	}

	public void setGenerateKey(String generateKey) {
		GenerateKey = generateKey;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

}
