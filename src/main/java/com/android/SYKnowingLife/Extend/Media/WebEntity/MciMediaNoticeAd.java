/*
 * Holds one advertisement entry: title, ID, display type, publish time and counts come from
 * MciMediaNoticeBase and MciMediaNoticeMetadata, and this class adds site, link, type and deletion
 * fields. Each accessor only reads or writes one field, with nothing checked or derived.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

//广告信息实体类
public class MciMediaNoticeAd extends MciMediaNoticeBase {
	/**
	 * Fixed version ID for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 5674068326302988222L;
	private String FSCode;// 发布站点码
	private String FOutUrl;
	/**
	 * The setter accepts any int, so a value outside the listed codes is stored unchanged.
	 */
	private int FAdType;// 广告类型：1-广告链接
	// 2-通知,
	// 3-调查
	// 4-投票
	private int FBodyType;
	private boolean FIsDeleted;
	private String FLastRemarkTime;// 最后更新时间
	private String FSCID;// 发布站站号

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		this.FSCode = fSCode;
	}

	public String getFOutUrl() {
		return FOutUrl;
	}

	public void setFOutUrl(String fOutUrl) {
		this.FOutUrl = fOutUrl;
	}

	public int getFAdType() {
		return FAdType;
	}

	public void setFAdType(int fAdType) {
		this.FAdType = fAdType;
	}

	public int getFBodyType() {
		return FBodyType;
	}

	public void setFBodyType(int fBodyType) {
		this.FBodyType = fBodyType;
	}

	public boolean isFIsDeleted() {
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
