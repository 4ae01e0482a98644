/*
 * Extends the full notice text entity with a start time, an end time and two flat lists, one of
 * MciMediaNoticeInvestQuest and one of MciMediaNoticeInvestQuestItem.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;
import java.util.List;

//调查信息实体类
public class MciMediaNoticeInvest extends MciMediaNoticeText implements
		Serializable {
	private static final long serialVersionUID = 1L;
	private String FEndTime; // 调查结束时间
	private String FStartTime; // 开始时间
	/**
	 * Neither element type holds a reference to the other, so relating an item to its question
	 * goes through values such as the FNQID field both carry.
	 */
	private List<MciMediaNoticeInvestQuest> LQuestions;// 问题集
	private List<MciMediaNoticeInvestQuestItem> LQuestItems;// 问题项集

	public String getFEndTime() {
		return FEndTime;
	}

	public void setFEndTime(String fEndTime) {
		this.FEndTime = fEndTime;
	}

	public String getFStartTime() {
		return FStartTime;
	}

	public void setFStartTime(String fStartTime) {
		this.FStartTime = fStartTime;
	}

	public List<MciMediaNoticeInvestQuest> getLQuestions() {
		return LQuestions;
	}

	public void setLQuestions(List<MciMediaNoticeInvestQuest> lQuestions) {
		this.LQuestions = lQuestions;
	}

	public List<MciMediaNoticeInvestQuestItem> getLQuestItems() {
		return LQuestItems;
	}

	public void setLQuestItems(List<MciMediaNoticeInvestQuestItem> lQuestItems) {
		this.LQuestItems = lQuestItems;
	}
}
