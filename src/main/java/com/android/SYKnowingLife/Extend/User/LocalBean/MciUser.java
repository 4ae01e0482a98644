/*
 * Carries one user's profile, counters and nested grade and cloud-account objects. UserSQLManager
 * copies each field into a matching column and also stores the whole object as JSON in the
 * UserInfo column. Reading back uses only that JSON, so fields without a column of their own reach
 * storage only through it. The class is Serializable, and so are its nested MciUserGrade and
 * MciUserClo types.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

import java.io.Serializable;
import java.util.List;

/***
 * 用户对象
 *
 */
public class MciUser implements Serializable {
    /**
     * Changing this value makes Java serialization reject instances that were written with the old
     * value.
     */
    private static final long serialVersionUID = -8965720268177590145L;
    private String FUserName;
    /**
     * Stays 0 on a new instance, which is what getUserInfo returns when no row is found. It is
     * bound as a long into the FUID column.
     */
    private int FUID = 0;
    /**
     * Written unchanged into the Password column and into the UserInfo JSON.
     */
    private String Password;
    private String FMobiPhone;
    private String FName;
    private String FNickName;
    private String FSex;
    private String FHeadURL;
    private String FHeadURLBig;
    private String FRID; // 评价信用值
    private String FLastMsgTitle;//最后一条消息内容
    /**
     * Written as one JSON string into the LOrgan column, or as an empty string when null.
     */
    private List<String> LOrgan;// 所属组织集合
    private int FCoin; // 优币
    private int FScore; // 积分
    /**
     * Stored as JSON text in the OUserGrade column, or as an empty string when null.
     */
    private MciUserGrade OUserGrade;//我的等级信息
    private int FStatusCode; // 状态码，用来集中提示
    private int FUnReadOrgCount;// 对应StatusCode包含OrgMsg，该值为未读消息数
    private int FUnReadSysCount;// 对应StatusCode包含SysMsg，该值为未读消息数
    private int FUnReadUsrCount;//对应StatusCode包含UsrMsg，该值为未读消息数。
    private int FUnTaskCount;//对应StatusCode包含Task，该值为未阅读的任务消息数。
    /**
     * Bound into the FLocalCount column, which UserColumn labels as the offline message count.
     */
    private int FLocalCount;
    /**
     * Stored as JSON text in the OUserCloAcc column, or as an empty string when null.
     */
    private MciUserClo OUserCloAcc;//用户云账号信息
    /**
     * UserSQLManager has no column for this flag, so it is kept only inside the UserInfo JSON.
     */
    private boolean FIsMerchant;///是否商家

    public String getFLastMsgTitle() {
        return FLastMsgTitle;
    }

    public boolean isFIsMerchant() {
        return FIsMerchant;
    }

    public void setFIsMerchant(boolean fIsMerchant) {
        FIsMerchant = fIsMerchant;
    }

    public int getFLocalCount() {
        return FLocalCount;
    }

    public void setFLocalCount(int fLocalCount) {
        FLocalCount = fLocalCount;
    }

    public void setFLastMsgTitle(String fLastMsgTitle) {
        FLastMsgTitle = fLastMsgTitle;
    }

    public int getFUnReadOrgCount() {
        return FUnReadOrgCount;
    }

    public void setFUnReadOrgCount(int fUnReadOrgCount) {
        FUnReadOrgCount = fUnReadOrgCount;
    }

    public int getFUnReadSysCount() {
        return FUnReadSysCount;
    }

    public void setFUnReadSysCount(int fUnReadSysCount) {
        FUnReadSysCount = fUnReadSysCount;
    }

    public int getFUnReadUsrCount() {
        return FUnReadUsrCount;
    }

    public void setFUnReadUsrCount(int fUnReadUsrCount) {
        FUnReadUsrCount = fUnReadUsrCount;
    }

    public int getFUnTaskCount() {
        return FUnTaskCount;
    }

    public void setFUnTaskCount(int fUnTaskCount) {
        FUnTaskCount = fUnTaskCount;
    }

    public String getFSex() {
        return FSex;
    }

    public void setFSex(String fSex) {
        FSex = fSex;
    }

    public String getFRID() {
        return FRID;
    }

    public void setFRID(String fRID) {
        FRID = fRID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getFCoin() {
        return FCoin;
    }

    public void setFCoin(int fCoin) {
        FCoin = fCoin;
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

    public String getFNickName() {
        return FNickName;
    }

    public void setFNickName(String fNickName) {
        FNickName = fNickName;
    }

    public String getFHeadURL() {
        return FHeadURL;
    }

    public void setFHeadURL(String fHeadUrl) {
        FHeadURL = fHeadUrl;
    }

    public String getFHeadURLBig() {
        return FHeadURLBig;
    }

    public void setFHeadURLBig(String fHeadURLBig) {
        FHeadURLBig = fHeadURLBig;
    }

    public int getFScore() {
        return FScore;
    }

    public void setFScore(int fScore) {
        FScore = fScore;
    }

    public int getFStatusCode() {
        return FStatusCode;
    }

    public void setFStatusCode(int fStatusCode) {
        FStatusCode = fStatusCode;
    }

    public int getFUID() {
        return FUID;
    }

    public void setFUID(int fUID) {
        FUID = fUID;
    }

    public String getFUserName() {
        return FUserName;
    }

    public void setFUserName(String fUserName) {
        FUserName = fUserName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public List<String> getLOrgan() {
        return LOrgan;
    }

    public void setLOrgan(List<String> lOrgan) {
        LOrgan = lOrgan;
    }

    public MciUserClo getOUserCloAcc() {
        return OUserCloAcc;
    }

    public void setOUserCloAcc(MciUserClo oUserCloAcc) {
        OUserCloAcc = oUserCloAcc;
    }

    public MciUserGrade getOUserGrade() {
        return OUserGrade;
    }

    public void setOUserGrade(MciUserGrade oUserGradeInfo) {
        OUserGrade = oUserGradeInfo;
    }


}
