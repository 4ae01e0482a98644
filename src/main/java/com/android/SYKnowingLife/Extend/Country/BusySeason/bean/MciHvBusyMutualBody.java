/*
 * Extends the base post with a validity time, a contact and an int open flag. The constructor
 * fills the inherited fields through their setters and sets the three new fields directly.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvBasicPost;

/**
 * 发布互助信息时提交的内容
 */
public class MciHvBusyMutualBody extends MciHvBasicPost {

	private String FValidTime;	//有效期
	private String FContact;	//联系方式
	private int FIsOpen;		//是否公开

	public MciHvBusyMutualBody(String FSCode, String FTitle, String FContent, int FType, int FState,
			String FRID, String ReRName, String FValidTime, String FContact, int FIsOpen) {
		setFSCode(FSCode);
		setFTitle(FTitle);
		setFContent(FContent);
		setFType(FType);
		setFState(FState);
		setFRID(FRID);
		setReRName(ReRName);
		this.FValidTime = FValidTime;
		this.FContact = FContact;
		this.FIsOpen = FIsOpen;
	}
}
