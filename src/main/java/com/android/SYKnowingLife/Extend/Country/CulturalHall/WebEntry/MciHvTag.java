/*
 * The tag id and name are read only. The selection flag is local state that stays false until
 * setSelect changes it.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * 标签实体类
 */
public class MciHvTag {
	private String FTID;	//标签ID
	private String FName;	//标签名称
	private boolean isSelect = false;	//是否被选中

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getFTID() {
		return FTID;
	}

	public String getFName() {
		return FName;
	}
}
