/*
 * Serializable record of one group entry: key, IMEI, status, name, member count, row id, creation
 * date, and accept and reject fields. Every value except the row id is kept as a string.
 */
package com.info.dto;

import java.io.Serializable;

public class CreateGroupAvailableDto implements Serializable {

	private String GenerateKey;
	private String ImeiNo;

	private String Status;
	private String GroupName;
	/**
	 * Kept as a string rather than an int, so the count must be parsed before any arithmetic.
	 */
	private String NoOfMembers;
	/**
	 * Only setMemberId writes this field; no setRowId exists, so changing the value getRowId
	 * returns goes through that setter.
	 */
	private int RowId;
	private String CreatedDate;

	public int getRowId() {
		return RowId;
	}

	/**
	 * Despite its name, this setter stores into RowId, the same field getRowId reads.
	 */
	public void setMemberId(int rowId) {
		this.RowId = rowId;
	}

	public String getGenerateKey() {
		return GenerateKey;
	}

	public void setGenerateKey(String generateKey) {
		GenerateKey = generateKey;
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

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getNoOfMembers() {
		return NoOfMembers;
	}

	public void setNoOfMembers(String NoOfMembers) {
		this.NoOfMembers = NoOfMembers;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	/**
	 * The accept and reject fields are declared beside their accessors and default to null until
	 * set.
	 */
	private String AcceptMember;

	public void setAcceptMember(String acceptMember) {
		this.AcceptMember = acceptMember;
	}

	public String getAcceptMember() {
		return AcceptMember;
	}

	private String RejectMember;

	public void setRejectMember(String rejectMember) {
		this.RejectMember = rejectMember;
	}

	public String getRejectMember() {
		return RejectMember;
	}
}
