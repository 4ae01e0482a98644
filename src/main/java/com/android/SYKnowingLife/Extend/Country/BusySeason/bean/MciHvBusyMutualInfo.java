/*
 * Every field has a getter or nothing, and none has a setter, so values arrive only by filling the
 * fields directly, as JSON mapping does. No defaults are set, so FImages stays null rather than
 * empty when it is not filled.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

/**
 * 互助详情。整个对象转成 JSON 交给 BusyScan.html 显示，FContact、FSName、FValidDate 只由页面读取。
 */
public class MciHvBusyMutualInfo {

	private String Id;
	/**
	 * The publisher id is an int, unlike the string Id of the post itself.
	 */
	private int FUID;			//发布人ID
	private String FTitle;
	private String FContent;
	private String FPubTime;
	private String ReUserName;	//发布人
	private int FRemarkCount;
	private List<MciHvImage> FImages;
	private String FContact;	//联系方式
	private String FSName;		//村庄（站点）名称
	private String FValidDate;	//有效期至

	public String getId() {
		return Id;
	}

	public int getFUID() {
		return FUID;
	}

	public String getFTitle() {
		return FTitle;
	}

	public String getFContent() {
		return FContent;
	}

	public String getFPubTime() {
		return FPubTime;
	}

	public String getReUserName() {
		return ReUserName;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public List<MciHvImage> getFImages() {
		return FImages;
	}
}
