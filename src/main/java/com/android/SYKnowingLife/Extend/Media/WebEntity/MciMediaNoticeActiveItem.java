/*
 * One selectable item of an activity: an id, title, unit name, price, stock count, count and order
 * number. It implements Serializable with a fixed id so it can be serialized inside
 * MciMediaNoticeActive's LAddItems.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

public class MciMediaNoticeActiveItem implements Serializable{

	
	private static final long serialVersionUID = 3947681050617267890L;

	private int FCount;
	
	private String FNIID;
	
	private int FOrderNo;
	
	private double FPrice;
	
	private int FStockCount;
	
	private String FTitle;
	
	private String FUnitName;

	public int getFCount() {
		return FCount;
	}

	public void setFCount(int fCount) {
		FCount = fCount;
	}

	public String getFNIID() {
		return FNIID;
	}

	public void setFNIID(String fNIID) {
		FNIID = fNIID;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	/**
	 * The price is a double, so sums over several items can pick up binary rounding error, for
	 * example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public double getFPrice() {
		return FPrice;
	}

	public void setFPrice(double fPrice) {
		FPrice = fPrice;
	}

	public int getFStockCount() {
		return FStockCount;
	}

	public void setFStockCount(int fStockCount) {
		FStockCount = fStockCount;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public String getFUnitName() {
		return FUnitName;
	}

	public void setFUnitName(String fUnitName) {
		FUnitName = fUnitName;
	}
	
}
