/*
 * Callback taking a submitted area choice as four strings: FRIDS, province, city and country.
 */
package com.android.SYKnowingLife.Base.Views;

public interface OnSelectAreaDialogListener {
	public void onSubmit(String FRIDS,String province,String city,String country);
}
