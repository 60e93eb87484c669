/*
 * Holds a category's id, name, creation date and active flag. The date and the flag are kept as
 * text, and nothing here checks or converts them.
 */
package com.info.dto;

/**
 * One row of the category table.
 */
public class CategoryDto {

	private int CategoryId;
	private String CategoryName;
	private String CreatedDate;
	private String IsActive;

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

}
