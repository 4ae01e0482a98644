/*
 * Two no-argument callbacks: one makes a company the default, the other removes it.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

public interface CompanyDialogListener {
    /**
     * 功能描述:设为默认公司
     */
    public void onDafult();

    /**
     * 功能描述:移除当前公司
     */
    public void onDelete();
}
