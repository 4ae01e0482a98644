/*
 * Holds an int FTID, a name and a selection flag. The flag's initializer makes it false, which the
 * empty constructor keeps and the three-argument constructor then overwrites.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class TagInfo {
    private int FTID;
    private String FName;
    private boolean isSelect=false;

    public TagInfo() {
    }

    public TagInfo(int FTID, String FName, boolean isSelect) {
        this.FTID = FTID;
        this.FName = FName;
        this.isSelect = isSelect;
    }

    /**
     * These accessor names make a bean property called select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFTID() {
        return FTID;
    }

    public void setFTID(int FTID) {
        this.FTID = FTID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }
}
