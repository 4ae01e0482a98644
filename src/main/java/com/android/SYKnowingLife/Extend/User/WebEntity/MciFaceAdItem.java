/*
 * Holds one entry of the face-ad list carried by MciEnterAppInfo: an id, an image URL, a
 * click-through URL, an expiry time kept as unparsed text, and a deletion flag, each with a plain
 * getter and setter.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

/**
 * 首页广告实体类
 *
 */
public class MciFaceAdItem{
	/**
	 * 到期时间事件
	 */
	private String FExpTime; 

	/**
	 * 图片url地址
	 */
	private String FImgUrl; 
	/**
	 * 是否删除
	 */
	private Boolean FIsDeleted;
	
	 /**
	  * id
	  */
	private String FNID; 
	/**
	 * 点击跳转的连接
	 */
	private String FOutUrl; 

	public String getFExpTime() {
		return FExpTime;
	}

	public void setFExpTime(String fExpTime) {
		FExpTime = fExpTime;
	}

	public String getFImgUrl() {
		return FImgUrl;
	}

	public void setFImgUrl(String fImgUrl) {
		FImgUrl = fImgUrl;
	}

	/**
	 * Boxed Boolean, so it has three states: null when never set, TRUE or FALSE. Assigning a null
	 * value to a primitive boolean unboxes it and throws NullPointerException.
	 */
	public Boolean getFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(Boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}

	public String getFNID() {
		return FNID;
	}

	public void setFNID(String fNID) {
		FNID = fNID;
	}

	public String getFOutUrl() {
		return FOutUrl;
	}

	public void setFOutUrl(String fOutUrl) {
		FOutUrl = fOutUrl;
	} 
}
