package com.info.citizencop_neighbourhood;

/**
 * Message text and link shown on the about screen.
 */
public class MsgDto {

	private String masg;
	private String url;

	public String getMasg() {
		return masg;
	}

	public void setMasg(String masg) {
		this.masg = masg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
