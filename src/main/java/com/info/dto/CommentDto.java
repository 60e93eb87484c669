package com.info.dto;

/**
 * One status comment of a complaint (CId, Id, Comment, CommentDateTime of the reply), filled by
 * hand.
 */
public class CommentDto {

	private String cId;
	private String id;
	private String comment;
	private String commentDateTime;

	public void setcId(String cId) {
		this.cId = cId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentDateTime() {
		return commentDateTime;
	}

	public void setCommentDateTime(String commentDateTime) {
		this.commentDateTime = commentDateTime;
	}

}
