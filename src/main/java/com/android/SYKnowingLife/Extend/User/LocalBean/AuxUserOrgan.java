/*
 * Holds one company row for a user. getUserOrgan fills the name, both ids and the default flag
 * from the database. FOPhone is never set by that read and stays null.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

/**
 * 当前用户所在公司列表
 */
public class AuxUserOrgan {
    private String FOPhone; //公司重要电话
    private String FName;//公司名称
    private String FUOID;//公司ID
    /**
     * True only when the stored integer is 1; any other stored value reads as false.
     */
    private boolean FIsDefault;//是否是默认选中的公司，true代表是，false代表不是。
    private String FUID; //用户ID

    public String getFUOID() {
        return FUOID;
    }

    public void setFUOID(String fUOID) {
        FUOID = fUOID;
    }

    public boolean isFIsDefault() {
        return FIsDefault;
    }

    public void setFIsDefault(boolean fIsDefault) {
        FIsDefault = fIsDefault;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public String getFOPhone() {
        return FOPhone;
    }

    public void setFOPhone(String fOPhone) {
        FOPhone = fOPhone;
    }

    public String getFUID() {
        return FUID;
    }

    public void setFUID(String fUID) {
        FUID = fUID;
    }

}
