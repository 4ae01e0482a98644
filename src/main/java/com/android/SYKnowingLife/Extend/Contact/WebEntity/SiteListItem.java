/*
 * Extends MciSiteInfoBase with per-site flags, right codes and counts, each a plain field with a
 * getter and setter and no logic. The class implements Serializable, so instances can be written
 * with Java serialization, and the fixed serialVersionUID decides whether saved forms still load.
 * Old and current right codes are separate fields, and no method here keeps them in step.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.io.Serializable;

/// 社区
public class SiteListItem extends MciSiteInfoBase implements Serializable {
    /**
     * Keeping this value fixed lets earlier serialized instances load after compatible field
     * changes; changing it makes deserializing them throw InvalidClassException.
     */
    private static final long serialVersionUID = -6919461967497580385L;

    private String FUpSCode;

    /**
     * 群组系统权限
     */
    private int FGroupRightCode;
    
    public String getFUpSCode() {
        return FUpSCode;
    }

    public void setFUpSCode(String fUpSCode) {
        this.FUpSCode = fUpSCode;
    }

    public int getFGroupRightCode() {
        return FGroupRightCode;
    }

    public void setFGroupRightCode(int fGroupRightCode) {
        FGroupRightCode = fGroupRightCode;
    }


    /// 需要重新下载
    private boolean FIsNeedRedown;

    public boolean isFIsNeedRedown() {
        return FIsNeedRedown;
    }

    public void setFIsNeedRedown(boolean fIsNeedRedown) {
        FIsNeedRedown = fIsNeedRedown;
    }

    private boolean FIsJoined;

    public boolean isFIsJoined() {
        return FIsJoined;
    }

    public void setFIsJoined(boolean fIsJoined) {
        FIsJoined = fIsJoined;
    }

    /**
     * 旧的权限
     */
    private int FOldRightCode;

    public int getFOldRightCode() {
        return FOldRightCode;
    }

    /**
     * Nothing in this class writes FOldRightCode except this setter, so the caller must store the
     * earlier value here before replacing it elsewhere if both are needed.
     */
    public void setFOldRightCode(int fOldRightCode) {
        FOldRightCode = fOldRightCode;
    }

    /**
     * 旧的群组权限
     */
    private int FOldGroupRightCode;

    public int getFOldGroupRightCode() {
        return FOldGroupRightCode;
    }

    /**
     * Despite the parameter name, the value is stored in FOldGroupRightCode, the same field that
     * getFOldGroupRightCode returns.
     */
    public void setFOldGroupRightCode(int fNewRightCode) {
        FOldGroupRightCode = fNewRightCode;
    }


    /**
     * 是否开放会员评论
     */
	private boolean FIsOpenRemark;
	
	public void setFIsOpenRemark(boolean value){
		FIsOpenRemark = value;
	}
	/**
	 * This boolean getter, like getFIsVoiceUse, uses the get prefix while the other flags here use
	 * is, so accessor lookups by name must match each form.
	 */
	public boolean getFIsOpenRemark(){
		return FIsOpenRemark;
	}
	
	/**
	 * 是否启用语音
	 */
	private boolean FIsVoiceUse;
	
	public void setFIsVoiceUse(boolean value){
		FIsVoiceUse = value;
	}
	public boolean getFIsVoiceUse(){
		return FIsVoiceUse;
	}

    /**
     * 社区状态
     */
    private int FStatusCode;

    /**
     * @return the fStatusCode
     */
    public int getFStatusCode() {
        return FStatusCode;
    }

    /**
     * @param fStatusCode the fStatusCode to set
     */
    public void setFStatusCode(int fStatusCode) {
        this.FStatusCode = fStatusCode;
    }

    /**
     * 可加入该社区成员注册的必填字段
     */
    private String FJoinNeedField;

    public void setFJoinNeedField(String value) {
        FJoinNeedField = value;
    }

    public String getFJoinNeedField() {
        return FJoinNeedField;
    }

    /**
     * 社区推荐等级
     */
    private int FRecommCode;

    public void setFRecommCode(int value) {
        FRecommCode = value;
    }

    public int getFRecommCode() {
        return FRecommCode;
    }

    /**
     * 加入社区验证码
     */
    private int FVerifyCode;

    public void setFVerifyCode(int value) {
        FVerifyCode = value;
    }

    public int getFVerifyCode() {
        return FVerifyCode;
    }

    /**
     * 注册推荐
     */
    private int FRecType;

    public void setFRecType(int value) {
        FRecType = value;
    }

    public int getFRecType() {
        return FRecType;
    }


    /**
     * iType, unlike the other fields, starts with a lowercase i, and its accessors are setIType
     * and getIType.
     */
    private int iType;

    public void setIType(int type) {
        this.iType = type;
    }

    public int getIType() {
        return iType;
    }

    private int FDataRightCode;

    public int getFDataRightCode() {
        return FDataRightCode;
    }

    public void setFDataRightCode(int FDataRightCode) {
        this.FDataRightCode = FDataRightCode;
    }

    private boolean FIsGroupUser;

    public boolean isFIsGroupUser() {
        return FIsGroupUser;
    }

    public void setFIsGroupUser(boolean FIsGroupUser) {
        this.FIsGroupUser = FIsGroupUser;
    }

    /**
     * FMembCount is stored as given; it is not counted from any member list in this class.
     */
    private int FMembCount;

    public int getFMembCount() {
        return FMembCount;
    }

    public void setFMembCount(int FMembCount) {
        this.FMembCount = FMembCount;
    }
    
    
}
