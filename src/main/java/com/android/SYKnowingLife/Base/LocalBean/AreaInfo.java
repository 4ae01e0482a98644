/*
 * A list row for choosing a region: the fields of one region table row, plus a selection flag for
 * the list. Only the fields the list needs have getters; the grade, order, parent and deleted flag
 * are only set.
 */
package com.android.SYKnowingLife.Base.LocalBean;

/***
 * 地区选择列表项 (AreaData): a region row plus whether it is the chosen one
 *
 */
public class AreaInfo {

    private String FRID;// 地区ID, "" for the "全部" entry
    private String FUpRID;// 上级地区ID
    private String FName;// 名称
    private String FFullName;// 全称
    private int FGradeCode;// 级别
    private int FOrderNo;// 排序号
    private boolean FIsDeleted;// 删除标志
    /**
     * Not a column of the region table; it holds only whether this row is chosen in the list.
     */
    private boolean select;// 是否选中

    public String getFRID() {
        return FRID;
    }

    public void setFRID(String FRID) {
        this.FRID = FRID;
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

    public void setFGradeCode(int FGradeCode) {
        this.FGradeCode = FGradeCode;
    }

    public void setFOrderNo(int FOrderNo) {
        this.FOrderNo = FOrderNo;
    }

    public void setFIsDeleted(boolean FIsDeleted) {
        this.FIsDeleted = FIsDeleted;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
