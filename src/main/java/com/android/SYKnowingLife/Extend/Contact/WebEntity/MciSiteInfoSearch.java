/*
 * Extends the base site record for search results, adding whether the current user has joined and
 * whether joining after verification is allowed. It repeats the FRecType, FRecommCode,
 * FJoinNeedField and FVerifyCode fields of MciSiteInfoRec without extending it, so a change to one
 * class is not carried to the other. The repeated implements Serializable adds nothing beyond what
 * MciSiteInfoBase gives.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.io.Serializable;

public class MciSiteInfoSearch extends MciSiteInfoBase implements Serializable {
	private static final long serialVersionUID = 6252135163224710914L;
	
	private int FRecType;
	private int FRecommCode;
	private boolean FIsAllowVerifyJoin;	// 允许验证后加入
	private boolean FIsJoined;	//当前用户已经加入
	// 搜索站点使用
	private String FJoinNeedField;
	private int FVerifyCode;
	
	public int getFRecType() {
		return FRecType;
	}

	public void setFRecType(int fRecType) {
		FRecType = fRecType;
	}

	public int getFRecommCode() {
		return FRecommCode;
	}

	public void setFRecommCode(int fRecommCode) {
		FRecommCode = fRecommCode;
	}

	public boolean isFIsAllowVerifyJoin() {
		return FIsAllowVerifyJoin;
	}

	public void setFIsAllowVerifyJoin(boolean fIsAllowVerifyJoin) {
		FIsAllowVerifyJoin = fIsAllowVerifyJoin;
	}

	public boolean isFIsJoined() {
		return FIsJoined;
	}

	public void setFIsJoined(boolean fIsJoined) {
		FIsJoined = fIsJoined;
	}

	public String getFJoinNeedField() {
		return FJoinNeedField;
	}

	public void setFJoinNeedField(String fJoinNeedField) {
		FJoinNeedField = fJoinNeedField;
	}

	public int getFVerifyCode() {
		return FVerifyCode;
	}

	public void setFVerifyCode(int fVerifyCode) {
		FVerifyCode = fVerifyCode;
	}
	
	
}
