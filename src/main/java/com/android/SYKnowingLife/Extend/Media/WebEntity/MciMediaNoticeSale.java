/*
 * Extends the notice text entity with an end time and a list of MciMediaNoticeSaleItem entries;
 * both are stored as given, with no rewriting of the time string as MciMediaNoticeVote does.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;
import java.util.List;

// 通知列表信息实体类
public class MciMediaNoticeSale extends MciMediaNoticeText implements
		Serializable {
	private String FEndTime; // 拍卖/团购结束时间
	private List<MciMediaNoticeSaleItem> LSaleItems;// 拍卖/团购项目表

	public String getFEndTime() {
		return FEndTime;
	}

	public void setFEndTime(String fEndTime) {
		this.FEndTime = fEndTime;
	}

	public List<MciMediaNoticeSaleItem> getLSaleItems() {
		return LSaleItems;
	}

	public void setLSaleItems(List<MciMediaNoticeSaleItem> lSaleItems) {
		this.LSaleItems = lSaleItems;
	}
}
