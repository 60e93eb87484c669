package com.info.dto;

/**
 * A survey finding (priority, description, image name, id) as the survey submit reads it.
 */
public class FindingDto {

	private int id;
	private int priority;
	private String description;
	private String imageName;

	public int getId() {
		return id;
	}

	public int getPriority() {
		return priority;
	}

	public String getDescription() {
		return description;
	}

	public String getImageName() {
		return imageName;
	}

}
