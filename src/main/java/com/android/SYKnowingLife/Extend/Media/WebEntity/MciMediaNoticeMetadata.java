/*
 * Root of the notice entity hierarchy: it holds the ID, title, column type and display type
 * inherited by each class that extends MciMediaNoticeBase. Implementing Serializable here makes
 * all of those subclasses serializable too.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

// 通知列表信息实体类
public class MciMediaNoticeMetadata implements Serializable {
	/**
	 * Changing this value breaks deserializing data serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private int FColType; // 栏目类型:1-默认栏目,2-自定义栏目；
	private String FNID;// 通知ID
	private int FShowType; // 1-显示模式1
	private String FTitle;// 标题

	public int getFColType() {
		return FColType;
	}

	public void setFColType(int fColType) {
		this.FColType = fColType;
	}

	public String getFNID() {
		return FNID;
	}

	public void setFNID(String fNID) {
		this.FNID = fNID;
	}

	public int getFShowType() {
		return FShowType;
	}

	public void setFShowType(int fShowType) {
		this.FShowType = fShowType;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		this.FTitle = fTitle;
	}

}
