package com.info.dto;

/**
 * Entry of the CollegeDetails array, filled by Gson; the id is kept as text.
 */
public class CollegeUniversitydto {

	private String CollegeId;
	private String CollegeName;

	public String getCollegeId() {
		return CollegeId;
	}

	public void setCollegeId(String collegeId) {
		CollegeId = collegeId;
	}

	public String getCollegeName() {
		return CollegeName;
	}

	public void setCollegeName(String collegeName) {
		CollegeName = collegeName;
	}

}
