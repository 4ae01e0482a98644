/*
 * Serializable bean for one call-log entry: call duration in seconds, call time as a long, call
 * type code, the other party's number, names, region, job, organisation, ids, image URL, an IsAdd
 * flag and a Count. Each accessor reads or writes its field directly, with no checks or
 * conversion. CallLogFragment receives lists of these from CallLogSQLManager and hands them to its
 * adapter.
 */
package com.android.SYKnowingLife.Extend.Dynamic.LocalBean;

import java.io.Serializable;

/**
 * 通话记录
 */

public class CallEntity implements Serializable{
    /**
     * Fixed serial id; serialized instances read back only while the class stays compatible with
     * this value, so change it when fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 呼叫时长 秒
     */
    private int iDuration;
    /**
     * 呼叫时间
     */
    private long lCallTime;
    /**
     * 呼叫类型
     */
    private int iCallType;
    /**
     * 对方号码
     */
    private String sPhoneNum;
    /**
     * 对方姓名
     */
    private String sName;
    /**
     * 用户自定义名称
     */
    private String localName;
    /**
     * 地点
     */
    private String sRegion;
    /**
     * 职业
     */
    private String job;
    /**
     * 组织名称
     */
    private String sFCName;
    /**
     * 对方id
     */
    private String contectId;
    /**
     * 对方站点id
     */
    private String siteMemberId;
    /**
     * 头像
     */
    private String sImageURL;

    /**
     * 是否获取到联系人
     */
    private int IsAdd;

    private int Count;

    public int getiDuration() {
        return iDuration;
    }

    public void setiDuration(int iDuration) {
        this.iDuration = iDuration;
    }

    public long getlCallTime() {
        return lCallTime;
    }

    /**
     * The argument lDate is stored unchanged as lCallTime; the getter returns it as-is, so the
     * unit is whatever the caller supplies.
     */
    public void setlCallTime(long lDate) {
        this.lCallTime = lDate;
    }

    public int getiCallType() {
        return iCallType;
    }

    public void setiCallType(int iCallType) {
        this.iCallType = iCallType;
    }

    public String getsPhoneNum() {
        return sPhoneNum;
    }

    public void setsPhoneNum(String sPhoneNum) {
        this.sPhoneNum = sPhoneNum;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getsRegion() {
        return sRegion;
    }

    public void setsRegion(String sRegion) {
        this.sRegion = sRegion;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getsFCName() {
        return sFCName;
    }

    public void setsFCName(String sFCName) {
        this.sFCName = sFCName;
    }

    public String getSiteMemberId() {
        return siteMemberId;
    }

    public void setSiteMemberId(String siteMemberId) {
        this.siteMemberId = siteMemberId;
    }

    public String getContectId() {
        return contectId;
    }

    public void setContectId(String contectId) {
        this.contectId = contectId;
    }

    public String getsImageURL() {
        return sImageURL;
    }

    public void setsImageURL(String sImageURL) {
        this.sImageURL = sImageURL;
    }

    public int getIsAdd() {
        return IsAdd;
    }

    /**
     * The parameter is isAdd and the field is IsAdd, so the plain assignment needs no this-prefix;
     * renaming one to match the other would need this.IsAdd.
     */
    public void setIsAdd(int isAdd) {
        IsAdd = isAdd;
    }

    public int getCount() {
        return Count;
    }

    /**
     * Same case difference as setIsAdd: the field Count is set from the parameter count without a
     * this-prefix.
     */
    public void setCount(int count) {
        Count = count;
    }
}
