/*
 * Holds the fields every site record shares: identity (FSCode, FName, FSiteType), contact details,
 * avatar URLs, audit and group flags, binding state and two last-fetch timestamps kept as strings.
 * MciSiteInfoJoin, MciSiteInfoRec and MciSiteInfoSearch extend it, so a field added here appears
 * in all three and in their serialized form. The accessors only store and return values; nothing
 * is checked or derived.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.io.Serializable;

/************ 站点基础类型 ***********/
public class MciSiteInfoBase implements Serializable {
	/**
	 * MciSiteInfoJoin declares this same value. Changing it here makes site records serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -6919461967497580385L;
	private String FCreator;	// 创建者
	/**
	 * Holds the timestamp for directory data; FMemberLastGetTime below holds the one for member
	 * data. Both are opaque strings that this class never parses or compares.
	 */
	private String FDirLastGetTime;	
	private boolean FIsUserBind;	//是否用户绑定 true--集团站点 false--非集团站点
	/**
	 * An instance built without setting this reads 0, which the listed codes call "needs
	 * rebinding", whenever FIsUserBind is true.
	 */
	private int FUserBindState;	//用户绑定状态，1-完全绑定，0--需要重新绑定 备注(FIsUserBind == false 时，返回值无意义)
	private String FMemberLastGetTime;
	private boolean FHasIntro;	// 是否有简介 
	private String FHeadBigURL;	// 头像大图URL
	private String FHeadURL;				// 头像URL
	private boolean FIsGroupSite;		// 是集团站点
	private boolean FIsRealAudit;	// 站点审核标志
	private String FLinkEmail;		// 关联邮箱
	private String FLinkPerson;		// 关联人
	private String FLinkPhone;		// 关联手机
	private String FMemo;					// 备注
	private String FName;						// 名字
	private String FRegionName;	// 区域
	private String FSCode;				// 代码
	private int FSiteType;				// 类型
	/**
	 * FAppVerCode has no documented meaning in this class and reads 0 when unset.
	 */
	private int FAppVerCode;
	public String getFLinkEmail() {
		return FLinkEmail;
	}

	public void setFLinkEmail(String fLinkEmail) {
		FLinkEmail = fLinkEmail;
	}

	public String getFLinkPerson() {
		return FLinkPerson;
	}

	public void setFLinkPerson(String fLinkPerson) {
		FLinkPerson = fLinkPerson;
	}

	public String getFLinkPhone() {
		return FLinkPhone;
	}

	public void setFLinkPhone(String fLinkPhone) {
		FLinkPhone = fLinkPhone;
	}

	public String getFDirLastGetTime() {
		return FDirLastGetTime;
	}

	public void setFDirLastGetTime(String fDirLastGetTime) {
		FDirLastGetTime = fDirLastGetTime;
	}

	public String getFMemberLastGetTime() {
		return FMemberLastGetTime;
	}

	public void setFMemberLastGetTime(String fMemberLastGetTime) {
		FMemberLastGetTime = fMemberLastGetTime;
	}

	public void setFCreator(String aFCreator)
	{
		FCreator = aFCreator;
	}
	public String getFCreator()
	{
		return FCreator;
	}
	
	public void setFHasIntro(boolean aFHasIntro)
	{
		FHasIntro = aFHasIntro;
	}
	public boolean getFHasIntro()
	{
		return FHasIntro;
	}
	
	public void setFHeadBigURL(String aFHeadBigURL)
	{
		FHeadBigURL = aFHeadBigURL;
	}
	public String getFHeadBigURL()
	{
		return FHeadBigURL;
	}
	
	public void setFHeadURL(String aFHeadURL)
	{
		FHeadURL = aFHeadURL;
	}
	public String getFHeadURL()
	{
		return FHeadURL;
	}
	
	public void setFIsGroupSite(boolean aFIsGroupSite)
	{
		FIsGroupSite = aFIsGroupSite;
	}
	public boolean getFIsGroupSite()
	{
		return FIsGroupSite;
	}
	
	public void setFIsRealAudit(boolean aFIsRealAudit)
	{
		FIsRealAudit = aFIsRealAudit;
	}
	public boolean getFIsRealAudit()
	{
		return FIsRealAudit;
	}
	
	public void setFMemo(String aFMemo)
	{
		FMemo = aFMemo;
	}
	public String getFMemo()
	{
		return FMemo;
	}
	
	public void setFName(String aFName)
	{
		FName = aFName;
	}
	public String getFName()
	{
		return FName;
	}
	
	public void setFRegionName(String aFRegionName)
	{
		FRegionName = aFRegionName;
	}
	public String getFRegionName()
	{
		return FRegionName;
	}

	public void setFSCode(String aFSCode)
	{
		FSCode = aFSCode;
	}
	public String getFSCode()
	{
		return FSCode;
	}

	public void setFSiteType(int aFSiteType)
	{
		FSiteType = aFSiteType;
	}
	public int getFSiteType()
	{
		return FSiteType;
	}

	public int getFAppVerCode() {
		return FAppVerCode;
	}

	public void setFAppVerCode(int fAppVerCode) {
		FAppVerCode = fAppVerCode;
	}

	/**
	 * Boolean accessors in this class mix is and get prefixes, so search for both forms when
	 * renaming one.
	 */
	public boolean isFIsUserBind() {
		return FIsUserBind;
	}

	public void setFIsUserBind(boolean fIsUserBind) {
		FIsUserBind = fIsUserBind;
	}

	public int getFUserBindState() {
		return FUserBindState;
	}

	public void setFUserBindState(int fUserBindState) {
		FUserBindState = fUserBindState;
	}
	
}
