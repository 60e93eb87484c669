/*
 * Holds one row of a lost-article search result as mutable fields with a getter and setter each.
 * LostSearchArticleItemAdapter reads these fields to fill one list row.
 */
package com.info.dto;

public class ArticleResponseDto {

	private int LostTheftId;
	private String ArticleNo;
	/**
	 * The adapter's getItemId returns this value, so rows of the same article type share an item
	 * id.
	 */
	private int ArticleTypeId;
	private String ImageName;
	/**
	 * The adapter calls equalsIgnoreCase on this value, so it must not be null when the row is
	 * drawn; an empty string hides the detail row.
	 */
	private String SimNo_Other;
	private String ArticleName;

	public int getLostTheftId() {
		return LostTheftId;
	}

	public void setLostTheftId(int lostTheftId) {
		LostTheftId = lostTheftId;
	}

	public int getArticleTypeId() {
		return ArticleTypeId;
	}

	public void setArticleTypeId(int articleTypeId) {
		ArticleTypeId = articleTypeId;
	}

	public String getArticleNo() {
		return ArticleNo;
	}

	public void setArticleNo(String articleNo) {
		ArticleNo = articleNo;
	}

	public String getSimNo_Other() {
		return SimNo_Other;
	}

	public void setSimNo_Other(String simNo_Other) {
		SimNo_Other = simNo_Other;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public String getArticleName() {
		return ArticleName;
	}

	public void setArticleName(String articleName) {
		ArticleName = articleName;
	}

}
