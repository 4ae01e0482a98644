/*
 * Holds one custom tag record as a mutable bean. Each of its six data fields has a plain getter
 * and setter, and a selection flag is kept alongside them; no setter checks or transforms its
 * value.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

//自定义标签实体类
public class HvCustomTags {
    private String FTID;	//标签ID
    private String FUID;	//用户ID
    private String FSCode;	//区域码
    private String FName;	//标签名称
    private int FType;		//标签类型
    /**
     * FType and FOrder are ints, so they read 0 when the value was never set.
     */
    private int FOrder;		//排序权重
    /**
     * Starts false, so a newly built tag reads as unselected until setSelect(true) is called. Its
     * accessors are isSelect/setSelect, not a get-prefixed pair.
     */
    private boolean isSelect=false;	//是否被选中

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFTID() {
        return FTID;
    }
    public void setFTID(String fTID) {
        FTID = fTID;
    }
    public String getFUID() {
        return FUID;
    }
    public void setFUID(String fUID) {
        FUID = fUID;
    }
    public String getFSCode() {
        return FSCode;
    }
    public void setFSCode(String fSCode) {
        FSCode = fSCode;
    }
    public String getFName() {
        return FName;
    }
    public void setFName(String fName) {
        FName = fName;
    }
    public int getFType() {
        return FType;
    }
    public void setFType(int fType) {
        FType = fType;
    }
    public int getFOrder() {
        return FOrder;
    }
    public void setFOrder(int fOrder) {
        FOrder = fOrder;
    }
}
