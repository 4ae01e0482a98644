/*
 * A row of the mutual-help list, filled field by field and read through getters only. It nests the
 * latest reply as a small class holding the replier's name and the reply text.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.bean;

/**
 * 互助列表的一行
 */
public class MciHvBusyMutualList {

	private String Id;
	private String FTitle;
	private String FContent;
	private String FPubTime;
	private String FSName;		//村庄（站点）名称
	private String ReUserName;	//发布人
	private int FRemarkCount;
	private String FValidDate;	//有效期至
	private int FState;			//状态：1 草稿，2 发布，5 过期
	/**
	 * Stays null unless filled, so a row may have no latest reply.
	 */
	private MciHvBusyMutualRemark FRemark;	//最新一条回复

	public String getId() {
		return Id;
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

	public String getFSName() {
		return FSName;
	}

	public String getReUserName() {
		return ReUserName;
	}

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public String getFValidDate() {
		return FValidDate;
	}

	public int getFState() {
		return FState;
	}

	public MciHvBusyMutualRemark getFRemark() {
		return FRemark;
	}

	/**
	 * 回复人及回复内容
	 */
	public static class MciHvBusyMutualRemark {
		private String FUName;
		private String FContent;

		public String getFUName() {
			return FUName;
		}

		public String getFContent() {
			return FContent;
		}
	}
}
