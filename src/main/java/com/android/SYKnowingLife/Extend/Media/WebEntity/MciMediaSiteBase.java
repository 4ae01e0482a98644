/*
 * Serializable holder for a subscription site's code, name, avatar URL, description, site type and
 * region name, with a getter and setter for each.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

// 订阅源(站点)基础信息
public class MciMediaSiteBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Columns (MciMediaSiteColumn) and new-article counts (MciMediaSiteCount) carry a field of the
	 * same name that points back to a site.
	 */
	private String FSCode; // 站点代码
	private String FName; // 站点名称
	private String FHeadURL; // 头像URL
	private String FMemo; // 简介
	private int FSiteType; // 站点类型
	private String FRegionName; // 区域

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}

	public String getFMemo() {
		return FMemo;
	}

	public void setFMemo(String fMemo) {
		FMemo = fMemo;
	}

	public int getFSiteType() {
		return FSiteType;
	}

	public void setFSiteType(int fSiteType) {
		FSiteType = fSiteType;
	}

	public String getFRegionName() {
		return FRegionName;
	}

	public void setFRegionName(String fRegionName) {
		FRegionName = fRegionName;
	}

}
