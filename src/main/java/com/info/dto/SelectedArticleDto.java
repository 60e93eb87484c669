/*
 * Serializable record of an article the user picked: the type id and name, a document image name,
 * the article number and two extra text fields, each with a getter and setter.
 */
package com.info.dto;

import java.io.Serializable;

public class SelectedArticleDto implements Serializable {

	private int articleTypeid;
	private String articleTypeName;
	private String docImageName;

	public String getDocImageName() {
		return docImageName;
	}

	public void setDocImageName(String docImageName) {
		this.docImageName = docImageName;
	}

	public int getArticleTypeid() {
		return articleTypeid;
	}

	public void setArticleTypeid(int articleTypeid) {
		this.articleTypeid = articleTypeid;
	}

	public String getArticleTypeName() {
		return articleTypeName;
	}

	public void setArticleTypeName(String articleTypeName) {
		this.articleTypeName = articleTypeName;
	}

	/**
	 * The later fields are declared beside their accessors; being declared after the earlier
	 * members changes nothing in Java.
	 */
	private String articleNumber;

	public String getArticleNumber() {
		return articleNumber;
	}

	public void setArticleNumber(String articleNumber) {
		this.articleNumber = articleNumber;
	}

	/**
	 * Two generic text slots whose meaning depends on the article type. This class stores them as
	 * given and applies no per-type rule.
	 */
	private String otherField1;

	private String otherField2;

	public String getOtherField1() {
		return otherField1;
	}

	public void setOtherField1(String otherField1) {
		this.otherField1 = otherField1;
	}

	public String getOtherField2() {
		return otherField2;
	}

	public void setOtherField2(String otherField2) {
		this.otherField2 = otherField2;
	}

}
