/*
 * Base bean for the fields that cultural-hall records share: ids, site code, region name, title,
 * content, type, attention and remark counts, state and publish time. It implements Serializable,
 * so subclasses such as CulturalHallInfo can be put in Intent extras or bundles.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.io.Serializable;

public class HvBasic implements Serializable {

	/**
	 * Fixed at 1. Adding a field keeps this value, so an older serialized form still reads, with
	 * the new field set to its default.
	 */
	private static final long serialVersionUID = 1L;
	private int IsAttented;
	private String FBID;
	private int FUID;
	private String FSCode;
	private String FRID;
	/**
	 * The manager adapter drops the text up to and including the first dot before showing it.
	 */
	private String ReRName;
	private String FTitle;
	private String FContent;
	private int FType;
	/**
	 * Shown as plain text in each manager row, next to FRemarkCount.
	 */
	private int FAttentionCount;
	private int FRemarkCount;
	/**
	 * State 1 shows the delete action and opens the publish screen; state 2 shows the suspend
	 * action.
	 */
	private int FState;
	private String FPubTime;

	public int getIsAttented() {
		return IsAttented;
	}
	public void setIsAttented(int isAttented) {
		IsAttented = isAttented;
	}
	public String getFBID() {
		return FBID;
	}
	public void setFBID(String fBID) {
		FBID = fBID;
	}
	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public String getFRID() {
		return FRID;
	}
	public void setFRID(String fRID) {
		FRID = fRID;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}
	public int getFAttentionCount() {
		return FAttentionCount;
	}
	public void setFAttentionCount(int fAttentionCount) {
		FAttentionCount = fAttentionCount;
	}
	public int getFRemarkCount() {
		return FRemarkCount;
	}
	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}
	public int getFState() {
		return FState;
	}
	public void setFState(int fState) {
		FState = fState;
	}
	public String getFPubTime() {
		return FPubTime;
	}
	public void setFPubTime(String fPubTime) {
		FPubTime = fPubTime;
	}
	public String getReRName() {
		return ReRName;
	}
	public void setReRName(String reRName) {
		ReRName = reRName;
	}
}
