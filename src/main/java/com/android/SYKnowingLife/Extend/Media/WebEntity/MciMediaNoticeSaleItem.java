/*
 * One item in a MciMediaNoticeSale list: name, note, image and buy link, two prices as doubles,
 * click, sales and stock counts, plus an ID and an order number. All accessors plainly read or
 * write one field.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

//拍卖/团购信息类
public class MciMediaNoticeSaleItem implements Serializable {
	private String FBuyUrl; // 购买地址
	private int FClickCount; // 点击量
	private String FImgUrl; // 图片地址
	private String FMemo; // 备注
	private String FName; // 项目名称
	private String FNIID; // 销售ID
	/**
	 * Prices are binary doubles, so a value like 0.1 is held only approximately, and arithmetic
	 * can show rounding error: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double FNowPrice; // 现价
	private int FOrderNo; // 序号
	private double FOriPrice; // 原价
	/**
	 * Sale and stock counts are independent ints; no setter relates them, so updating one leaves
	 * the other unchanged.
	 */
	private int FSaleCount; // 销量
	private int FStockCount; // 库存

	public String getFBuyUrl() {
		return FBuyUrl;
	}

	public void setFBuyUrl(String fBuyUrl) {
		this.FBuyUrl = fBuyUrl;
	}

	public int getFClickCount() {
		return FClickCount;
	}

	public void setFClickCount(int fClickCount) {
		this.FClickCount = fClickCount;
	}

	public String getFImgUrl() {
		return FImgUrl;
	}

	public void setFImgUrl(String fImgUrl) {
		this.FImgUrl = fImgUrl;
	}

	public String getFMemo() {
		return FMemo;
	}

	public void setFMemo(String fMemo) {
		this.FMemo = fMemo;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		this.FName = fName;
	}

	public String getFNIID() {
		return FNIID;
	}

	public void setFNIID(String fNIID) {
		this.FNIID = fNIID;
	}

	public double getFNowPrice() {
		return FNowPrice;
	}

	public void setFNowPrice(double fNowPrice) {
		this.FNowPrice = fNowPrice;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		this.FOrderNo = fOrderNo;
	}

	public double getFOriPrice() {
		return FOriPrice;
	}

	public void setFOriPrice(double fOriPrice) {
		this.FOriPrice = fOriPrice;
	}

	public int getFSaleCount() {
		return FSaleCount;
	}

	public void setFSaleCount(int fSaleCount) {
		this.FSaleCount = fSaleCount;
	}

	public int getFStockCount() {
		return FStockCount;
	}

	public void setFStockCount(int fStockCount) {
		this.FStockCount = fStockCount;
	}
}
