/*
 * Full notice content shared by the survey, sale and vote entities that extend it: body text,
 * publisher and site, up and down counts with the viewer's own up and down flags, and permission
 * flags for remarks and sharing. It also holds a collected flag, inline ads and images. Each
 * accessor reads or writes one field without checks, so setting FIsUp, for example, does not
 * change FUpCount.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;
import java.util.List;

//通知列表信息实体类
public class MciMediaNoticeText extends MciMediaNoticeBase implements
		Serializable {
	private boolean FIsDown; // 是否已经踩
	private boolean FIsUp; // 是否已经点赞
	/**
	 * A third flag next to FIsUp and FIsDown; setting any of the three leaves the other two
	 * unchanged.
	 */
	private boolean FIsUpdown;
	private String FContent; // 通知内容
	private int FDownCount; // 踩过来数
	private boolean FIsAllowRemark; // 是否允许评论
	private boolean FIsAllowShare; // 是否允许转发

	private boolean FIsCollect; // 是否已收藏
	private boolean FIsHasBack;
	private boolean FIsNeedBack;
	private String FPubName; // 发布者名称
	/**
	 * An int, while MciMediaNoticeRemarkBase keeps user IDs as long; an ID above Integer.MAX_VALUE
	 * (2147483647) cannot be stored here.
	 */
	private int FPubUID; // 发布者ID
	private String FSCode; // 站点码
	private String FSName; // 站点名
	private int FUpCount; // 点赞数
	/**
	 * Null until setLInnerAds is called; it holds the same MciMediaNoticeAd type as the ads in
	 * MciMediaNoticeList, and the setter keeps the caller's list rather than a copy.
	 */
	private List<MciMediaNoticeAd> LInnerAds; // 站内广告集
	/**
	 * Same element type as the image list of MciMediaNoticeBody; null until setLImages is called.
	 */
	private List<MciMediaNoticeImage> LImages;

	public boolean isFIsDown() {
		return FIsDown;
	}

	public void setFIsDown(boolean fIsDown) {
		this.FIsDown = fIsDown;
	}

	public boolean isFIsUp() {
		return FIsUp;
	}

	public void setFIsUp(boolean fIsUp) {
		this.FIsUp = fIsUp;
	}

	public boolean isFIsUpdown() {
		return FIsUpdown;
	}

	public void setFIsUpdown(boolean fIsUpdown) {
		this.FIsUpdown = fIsUpdown;
	}

	public List<MciMediaNoticeImage> getLImages() {
		return LImages;
	}

	public void setLImages(List<MciMediaNoticeImage> lImages) {
		this.LImages = lImages;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		this.FContent = fContent;
	}

	public int getFDownCount() {
		return FDownCount;
	}

	public void setFDownCount(int fDownCount) {
		this.FDownCount = fDownCount;
	}

	public boolean isFIsAllowRemark() {
		return FIsAllowRemark;
	}

	public void setFIsAllowRemark(boolean fIsAllowRemark) {
		this.FIsAllowRemark = fIsAllowRemark;
	}

	public boolean isFIsAllowShare() {
		return FIsAllowShare;
	}

	public void setFIsAllowShare(boolean fIsAllowShare) {
		this.FIsAllowShare = fIsAllowShare;
	}

	public boolean isFIsCollect() {
		return FIsCollect;
	}

	public void setFIsCollect(boolean fIsCollect) {
		this.FIsCollect = fIsCollect;
	}

	public boolean isFIsHasBack() {
		return FIsHasBack;
	}

	public void setFIsHasBack(boolean fIsHasBack) {
		this.FIsHasBack = fIsHasBack;
	}

	public boolean isFIsNeedBack() {
		return FIsNeedBack;
	}

	public void setFIsNeedBack(boolean fIsNeedBack) {
		this.FIsNeedBack = fIsNeedBack;
	}

	public String getFPubName() {
		return FPubName;
	}

	public void setFPubName(String fPubName) {
		this.FPubName = fPubName;
	}

	public int getFPubUID() {
		return FPubUID;
	}

	public void setFPubUID(int fPubUID) {
		this.FPubUID = fPubUID;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		this.FSCode = fSCode;
	}

	public String getFSName() {
		return FSName;
	}

	public void setFSName(String fSName) {
		this.FSName = fSName;
	}

	public int getFUpCount() {
		return FUpCount;
	}

	public void setFUpCount(int fUpCount) {
		this.FUpCount = fUpCount;
	}

	public List<MciMediaNoticeAd> getLInnerAds() {
		return LInnerAds;
	}

	public void setLInnerAds(List<MciMediaNoticeAd> lInnerAds) {
		this.LInnerAds = lInnerAds;
	}
}
