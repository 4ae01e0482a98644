/*
 * Carries one region row between the server or asset import and AreaDatebaseManager, which stores
 * it by FRID and rebuilds it from the table on reads.
 */
package com.android.SYKnowingLife.Base.LocalBean;

/***
 * 地区信息 (服务器 GetSysData type=1 及 assets/area)
 *
 */
public class MciRegionInfo {

    private String FRID;// 地区ID
    /**
     * Children are found by matching this value against a parent's FRID.
     */
    private String FUpRID;// 上级地区ID
    private String FName;// 名称, e.g. 莱山区
    private String FFullName;// 全称, e.g. 山东省烟台市莱山区
    /**
     * getAreaInfo lists provinces by grade 1.
     */
    private int FGradeCode;// 级别: 1 省, 2 市, 3 区县, 4 乡镇街道
    private int FOrderNo;// 排序号
    private boolean FIsDeleted;// 删除标志

    public String getFRID() {
        return FRID;
    }

    public void setFRID(String FRID) {
        this.FRID = FRID;
    }

    public String getFUpRID() {
        return FUpRID;
    }

    public void setFUpRID(String FUpRID) {
        this.FUpRID = FUpRID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFFullName() {
        return FFullName;
    }

    public void setFFullName(String FFullName) {
        this.FFullName = FFullName;
    }

    public int getFGradeCode() {
        return FGradeCode;
    }

    public void setFGradeCode(int FGradeCode) {
        this.FGradeCode = FGradeCode;
    }

    public int getFOrderNo() {
        return FOrderNo;
    }

    public void setFOrderNo(int FOrderNo) {
        this.FOrderNo = FOrderNo;
    }

    /**
     * Written to the table as 1 or 0. Objects that getAreaInfo reads back always carry false,
     * since deleted rows are filtered out.
     */
    public boolean getIsFIsDeleted() {
        return FIsDeleted;
    }

    public void setFIsDeleted(boolean FIsDeleted) {
        this.FIsDeleted = FIsDeleted;
    }
}
