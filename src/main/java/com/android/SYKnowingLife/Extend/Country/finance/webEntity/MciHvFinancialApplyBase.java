/*
 * Data holder for FIName, Id, FUID, FAmount and FState, the fields both finance application
 * subclasses share, each with a getter and setter.
 */
package com.android.SYKnowingLife.Extend.Country.finance.webEntity;

/**
 * 金融申请基础信息
 *
 */
public class MciHvFinancialApplyBase{
	
	private String FIName;
	private String Id;
	private int FUID;
	/**
	 * Boxed, so it stays null unless set or passed to the one-argument constructor; the int fields
	 * start at 0.
	 */
	private Double FAmount;
	private int FState;
	public MciHvFinancialApplyBase(Double famount){
		FAmount = famount;
	}
	public MciHvFinancialApplyBase(){}
	public String getFIName() {
		return FIName;
	}
	public void setFIName(String fIName) {
		FIName = fIName;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	public Double getFAmount() {
		return FAmount;
	}
	public void setFAmount(Double fAmount) {
		FAmount = fAmount;
	}
	public int getFState() {
		return FState;
	}
	public void setFState(int fState) {
		FState = fState;
	}
	
}
