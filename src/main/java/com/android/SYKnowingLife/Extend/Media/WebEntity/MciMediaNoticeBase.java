/*
 * Adds a publish time, two counts and a title image URL to the ID, title and type fields of
 * MciMediaNoticeMetadata. It is the shared base that MciMediaNoticeAd, MciMediaNoticeRow and
 * MciMediaNoticeText extend, and its accessors only get and set fields.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

// 通知分页列表信息实体类
public class MciMediaNoticeBase extends MciMediaNoticeMetadata implements
		Serializable {
	private static final long serialVersionUID = 8538564687094156125L;
	private int FPartCount;
	private String FPubTime;// 发布时间

	/**
	 * Stays 0 until setFRemarkCount is called.
	 */
	private int FRemarkCount;// 回复数

	private String FTitleImgUrl;

	public int getFPartCount() {
		return FPartCount;
	}

	public void setFPartCount(int fPartCount) {
		this.FPartCount = fPartCount;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public void setFPubTime(String fPubTime) {
		this.FPubTime = fPubTime;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int fRemarkCount) {
		this.FRemarkCount = fRemarkCount;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public void setFTitleImgUrl(String fTitleImgUrl) {
		this.FTitleImgUrl = fTitleImgUrl;
	}
}
