/*
 * Holds one phone-book contact as plain fields with getters and setters: id, display name, first
 * number, pinyin sort key, photo id and the numbers split into cell and fixed lists. It has no
 * logic, so whoever fills it decides how these fields relate.
 */
package com.android.SYKnowingLife.Extend.Contact.LocalBean;

import java.util.ArrayList;
import java.util.List;

/** 手机通讯录联系人 */
public class ContactBean {
	private int contactId;
	private String displayName;
	/** 第一个号码 */
	private String phoneNum;
	/** 姓名拼音 */
	private String sortKey;
	/**
	 * Boxed, so it is null when no photo id was set.
	 */
	private Long photoId;
	private String lookUpKey;
	/**
	 * Stored as given. Setting it does not change the number lists, and changing the lists does
	 * not update it.
	 */
	private int phoneCount;
	/** 手机号码 */
	private List<String> cellPhoneNumberList = new ArrayList<String>();
	/** 固定电话 */
	private List<String> ordinaryPhoneNumberList = new ArrayList<String>();

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public Long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	public int getPhoneCount() {
		return phoneCount;
	}

	public void setPhoneCount(int phoneCount) {
		this.phoneCount = phoneCount;
	}

	public List<String> getCellPhoneNumberList() {
		return cellPhoneNumberList;
	}

	/**
	 * Stores the caller's list reference rather than copying it, so both sides share one list, and
	 * passing null makes the getter return null.
	 */
	public void setCellPhoneNumberList(List<String> cellPhoneNumberList) {
		this.cellPhoneNumberList = cellPhoneNumberList;
	}

	public List<String> getOrdinaryPhoneNumberList() {
		return ordinaryPhoneNumberList;
	}

	public void setOrdinaryPhoneNumberList(List<String> ordinaryPhoneNumberList) {
		this.ordinaryPhoneNumberList = ordinaryPhoneNumberList;
	}
}
