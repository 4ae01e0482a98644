/*
 * Extends the base site record with what a joined site adds for the current user: member count,
 * data and group right codes, group-user, remark, voice and redownload flags, a status code and
 * the parent site code. The accessors store and return values unchanged; only toString builds
 * output.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

/************ 用户加入站点信息 ***************/
public class MciSiteInfoJoin extends MciSiteInfoBase{
	/**
	 * This uses the same value as MciSiteInfoBase; changing it breaks deserializing objects saved
	 * under the old value.
	 */
	private static final long serialVersionUID = -6919461967497580385L;
	
	private int FMembCount;		// 站点用户数
	private int FDataRightCode;	// 数据权限
	private boolean FIsGroupUser;		// 是集团用户（包括附属站点）
	private boolean FIsOpenRemark;	// 是开启人脉评论
	private boolean FIsVoiceUse;		// 是使用语音记录
	/**
	 * Only 1 (awaiting review) and 2 (normal) are documented; an unset instance reads 0, which
	 * matches neither.
	 */
	private int FStatusCode;			// 状态：1为待审核，2为正常
	private String FUpSCode;			// 上级站点
	private boolean FIsNeedRedown;// 是否需要重新下载
	private int FGroupRightCode;	//组织权限（只有老板可以配置）
	
	public int getFGroupRightCode() {
		return FGroupRightCode;
	}

	public void setFGroupRightCode(int fGroupRightCode) {
		FGroupRightCode = fGroupRightCode;
	}

	public boolean isFIsNeedRedown() {
		return FIsNeedRedown;
	}

	public void setFIsNeedRedown(boolean fIsNeedRedown) {
		FIsNeedRedown = fIsNeedRedown;
	}

	public void setFDataRightCode(int aFDataRightCode)
	{
		FDataRightCode = aFDataRightCode;
	}
	public int getFDataRightCode()
	{
		return FDataRightCode;
	}
	
	public void setFIsGroupUser(boolean aFIsGroupUser)
	{
		FIsGroupUser = aFIsGroupUser;
	}
	public boolean getFIsGroupUser()
	{
		return FIsGroupUser;
	}
	
	public void setFIsOpenRemark(boolean aFIsOpenRemark)
	{
		FIsOpenRemark = aFIsOpenRemark;
	}
	public boolean getFIsOpenRemark()
	{
		return FIsOpenRemark;
	}
	
	public void setFIsVoiceUse(boolean aFIsVoiceUse)
	{
		FIsVoiceUse = aFIsVoiceUse;
	}
	public boolean getFIsVoiceUse()
	{
		return FIsVoiceUse;
	}
	
	public void setFStatusCode(int aFStatusCode)
	{
		FStatusCode = aFStatusCode;
	}
	public int getFStatusCode()
	{
		return FStatusCode;
	}
	
	public void setFUpSCode(String aFUpSCode)
	{
		FUpSCode = aFUpSCode;
	}
	public String getFUpSCode()
	{
		return FUpSCode;
	}
	public int getFMembCount() {
		return FMembCount;
	}

	public void setFMembCount(int fMembCount) {
		FMembCount = fMembCount;
	}
	
	@Override
	public String toString(){
		return "MciSiteInfoJoin ["
				+ "FDataRightCode=" + FDataRightCode 
				+ ", FIsGroupUser=" + FIsGroupUser
				+ ", FIsOpenRemark=" + FIsOpenRemark 
				+ ", FIsVoiceUse=" + FIsVoiceUse
				+ ", FStatusCode=" + FStatusCode
				+ ", FUpSCode=" + FUpSCode
				+ "FDataRightCode=" + FDataRightCode
				+ "]";
	}

}
