package com.info.dto;

import android.graphics.Bitmap;

/**
 * One advert from GetAdevertisment, filled by hand in DashBoard; the bitmap is downloaded
 * afterwards from imagUrl and kept only in memory.
 */
public class AddDto {

	private int id;
	private String url;
	private String titel;
	private String imagUrl;
	private transient Bitmap bitmap;

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getImagUrl() {
		return imagUrl;
	}

	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
