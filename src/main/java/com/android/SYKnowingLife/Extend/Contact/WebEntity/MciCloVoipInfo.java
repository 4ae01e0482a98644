/*
 * Holds one user's profile as a serializable bean: a numeric id, user and real names, a call
 * account, a registered phone, two avatar URLs, sex, region and a nested MciUserGrade. Plain
 * getters and setters store and return values with no checks.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import com.android.SYKnowingLife.Extend.User.LocalBean.MciUserGrade;

import java.io.Serializable;

public class MciCloVoipInfo implements Serializable {

	/**
	 * Changing this fixed value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2830424129076453879L;
	//用户ID
	private long FUID;
	//用户姓名
	private String FUserName;
	//网络电话号码 11位的手机号码
	private String FVoipAccount;
	//注册手机号
	private String FMobiPhone;
	//真实姓名
	private String FName;
	//头像URL
	private String FHeadURL;
	//大头像URL
	private String FHeadBigURL;
	//用户等级信息
	private MciUserGrade OUserGrade; 
	//性别
	private String FSex;
	//归属区名
	private String FRegionName;
	
	public String getFRegionName() {
		return FRegionName;
	}
	public void setFRegionName(String fRegionName) {
		FRegionName = fRegionName;
	}
	public String getFSex() {
		return FSex;
	}
	public void setFSex(String fSex) {
		FSex = fSex;
	}
	/**
	 * The grade object is serialized along with this one. If MciUserGrade is not Serializable and
	 * this field is non-null, serialization throws NotSerializableException.
	 */
	public MciUserGrade getOUserGrade() {
		return OUserGrade;
	}
	public void setOUserGrade(MciUserGrade oUserGrade) {
		OUserGrade = oUserGrade;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public void setFHeadBigURL(String fHeadBigURL) {
		FHeadBigURL = fHeadBigURL;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
	public String getFMobiPhone() {
		return FMobiPhone;
	}
	public void setFMobiPhone(String fMobiPhone) {
		FMobiPhone = fMobiPhone;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	/**
	 * FUID is a primitive long, so an id that was never set reads as 0, not null.
	 */
	public long getFUID() {
		return FUID;
	}
	public void setFUID(long fUID) {
		FUID = fUID;
	}
	public String getFUserName() {
		return FUserName;
	}
	public void setFUserName(String fUserName) {
		FUserName = fUserName;
	}
	public String getFVoipAccount() {
		return FVoipAccount;
	}
	public void setFVoipAccount(String fVoipAccount) {
		FVoipAccount = fVoipAccount;
	}

}
