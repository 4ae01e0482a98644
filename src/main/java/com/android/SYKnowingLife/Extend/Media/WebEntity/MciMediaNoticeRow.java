/*
 * One row of a notice list, as carried in MciMediaNoticeList. Beside the inherited base fields it
 * holds site codes, the body type, flags for images and video in the content, a deletion flag and
 * the last reply time.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

// 通知列表信息实体类
public class MciMediaNoticeRow extends MciMediaNoticeBase {
	private String FSCode; // 发布站点码
	private int FBodyType; // 内容选择，1-默认文本编辑，默认0-富文本编辑
	private boolean FContentHasImage; // 内容中是否使用图片
	private boolean FContentHasVideo;
	private boolean FIsDeleted; // 是否已删除
	private String FLastRemarkTime; // 最后回复时间
	private String FSCID;

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		this.FSCode = fSCode;
	}

	public int getFBodyType() {
		return FBodyType;
	}

	public void setFBodyType(int fBodyType) {
		this.FBodyType = fBodyType;
	}

	/**
	 * Boolean accessors here use the get prefix, while MciMediaNoticeAd uses isFIsDeleted, so code
	 * calling them by name must use the get form for this class.
	 */
	public boolean getFContentHasImage() {
		return FContentHasImage;
	}

	public void setFContentHasImage(boolean fContentHasImage) {
		this.FContentHasImage = fContentHasImage;
	}

	public boolean getFContentHasVideo() {
		return FContentHasVideo;
	}

	public void setFContentHasVideo(boolean fContentHasVideo) {
		this.FContentHasVideo = fContentHasVideo;
	}

	public boolean getFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean fIsDeleted) {
		this.FIsDeleted = fIsDeleted;
	}

	public String getFLastRemarkTime() {
		return FLastRemarkTime;
	}

	public void setFLastRemarkTime(String fLastRemarkTime) {
		this.FLastRemarkTime = fLastRemarkTime;
	}

	public String getFSCID() {
		return FSCID;
	}

	public void setFSCID(String fSCID) {
		this.FSCID = fSCID;
	}
}
