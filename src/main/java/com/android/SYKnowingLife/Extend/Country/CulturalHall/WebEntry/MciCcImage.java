/*
 * A two-field bean, an int id and a string URL, with plain getters and setters and no logic.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * 文化活动图片
 */
public class MciCcImage {

	private int Id;
	private String Url;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
