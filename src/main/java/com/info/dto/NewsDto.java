package com.info.dto;

import android.graphics.Bitmap;

/**
 * News item from news_Json, filled by Gson; each field name is a key of the reply. Subtitle (the
 * message without HTML) and the thumbnail are set by the news screen and are not in the reply.
 * Time is "MM/dd/yyyy".
 */
public class NewsDto {

	private int Id;
	private String Title = "";
	private String Message = "";
	/**
	 * Full image path; left null when the item has no image, which is how the screen tells.
	 */
	private String Image;
	private String ThumbImage = "";
	private String Time = "";
	private transient String Subtitle = "";
	private transient Bitmap ImgBitMap;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getThumbImage() {
		return ThumbImage;
	}

	public void setThumbImage(String thumbImage) {
		ThumbImage = thumbImage;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getSubtitle() {
		return Subtitle;
	}

	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}

	public Bitmap getImgBitMap() {
		return ImgBitMap;
	}

	public void setImgBitMap(Bitmap imgBitMap) {
		ImgBitMap = imgBitMap;
	}

}
