/*
 * Holds the total, accepted and rejected member counts, all kept as strings rather than numbers.
 */
package com.info.dto;

public class MemberCountDto {

	/**
	 * Because these are strings, comparing or summing them requires converting them to numbers
	 * first.
	 */
	private String TotalMember;
	private String TotalAccept;
	private String TotalReject;

	public String getTotalMember() {
		return TotalMember;
	}

	public void setTotalMember(String totalMember) {
		TotalMember = totalMember;
	}

	public String getTotalAccept() {
		return TotalAccept;
	}

	public void setTotalAccept(String totalAccept) {
		TotalAccept = totalAccept;
	}

	public String getTotalReject() {
		return TotalReject;
	}

	public void setTotalReject(String totalReject) {
		TotalReject = totalReject;
	}

}
