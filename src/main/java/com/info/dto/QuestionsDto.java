/*
 * Holds one survey question and the user's answer as plain properties; no setter checks, trims or
 * converts its value, so each getter returns exactly what was last set, or the field default (0,
 * 0.0, false, null) when nothing was.
 */
package com.info.dto;

/**
 * One survey question, filled by hand from the survey reply. The screen splits the selected
 * answer before anything sets it, so it starts as "".
 */
public class QuestionsDto {

	private int questionId;
	private String type;
	private String title;
	/**
	 * Any double is accepted; nothing here limits the range or normalises a group's weights.
	 */
	private double weight;
	private String groupName;
	private boolean yesNo;
	private String lablesString;
	/**
	 * The label array is kept apart from lablesString and neither setter fills the other, so a
	 * caller holding only the joined text must split it and call setLables itself.
	 */
	private String[] lables;
	private String selectedAnswer = "";
	/**
	 * Reads 0 until set, so this class cannot tell an unrated question from a rating of 0.
	 */
	private int rating;
	private String status;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isYesNo() {
		return yesNo;
	}

	public void setYesNo(boolean yesNo) {
		this.yesNo = yesNo;
	}

	public void setLablesString(String lablesString) {
		this.lablesString = lablesString;
	}

	public String[] getLables() {
		return lables;
	}

	public void setLables(String[] lables) {
		this.lables = lables;
	}

	public String getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
