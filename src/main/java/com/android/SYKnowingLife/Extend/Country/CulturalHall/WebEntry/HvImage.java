/*
 * A two-field bean, an int id and a string URL, read through getters only and filled directly.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * 上传后返回的图片
 */
public class HvImage {

	private int Id;
	private String Url;

	public int getId() {
		return Id;
	}

	public String getUrl() {
		return Url;
	}
}
