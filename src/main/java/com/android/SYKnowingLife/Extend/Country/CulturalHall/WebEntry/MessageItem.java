/*
 * Plain holder for one address record: IDs, address text, a default flag and a region name, plus a
 * public SlideView reference, with getters, setters and a toString that prints every field except
 * the view.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import com.android.SYKnowingLife.Base.Views.SlideView;

public class MessageItem {
	private String FAID;
	private String FRID;
	private String FAddress;
	private boolean FIsDefault;
	private String ReRName;
	/**
	 * Public, and neither constructor nor toString touches it, so it stays null until a caller
	 * assigns it directly.
	 */
	public  SlideView slideView;
	
	public String getFAID() {
		return FAID;
	}

	public void setFAID(String fAID) {
		FAID = fAID;
	}

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String fRID) {
		FRID = fRID;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}

	public boolean getFIsDefault() {
		return FIsDefault;
	}

	public void setFIsDefault(boolean fIsDefault) {
		FIsDefault = fIsDefault;
	}

	public String getReRName() {
		return ReRName;
	}

	public void setReRName(String reRName) {
		ReRName = reRName;
	}

	public MessageItem(String fAID, String fRID, String fAddress, boolean fIsDefault, String reRName) {
		super();
		FAID = fAID;
		FRID = fRID;
		FAddress = fAddress;
		FIsDefault = fIsDefault;
		ReRName = reRName;
	}

	/**
	 * Leaves every String field null and FIsDefault false until setters run.
	 */
	public MessageItem() {
		super();
	}

	@Override
	public String toString() {
		return "MessageItem [FAID=" + FAID + ", FRID=" + FRID + ", FAddress=" + FAddress + ", FIsDefault=" + FIsDefault + ", ReRName=" + ReRName + "]";
	}
}
