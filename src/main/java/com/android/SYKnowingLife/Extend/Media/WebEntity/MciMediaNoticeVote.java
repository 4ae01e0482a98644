/*
 * Vote notice built on the notice text entity: start and end times, a selection mode, a maximum
 * count for multiple choice and a list of MciMediaNoticeVoteItem options.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;
import java.util.List;

// 投票信息类
public class MciMediaNoticeVote extends MciMediaNoticeText implements
		Serializable {
	private String FEndTime; // 投票结束时间
	private int FItemMode; // 项目模式 0-单选模式 1-多选
	private int FMaxSelect; // 模式是多选时，最多选择的项目数
	private String FStartTime; // 投票开始时间
	private List<MciMediaNoticeVoteItem> LItems;

	public String getFEndTime() {
		return FEndTime;
	}

	public void setFEndTime(String fEndTime) {
		// Rewrites every 'T' to a space, so a time sent as yyyy-MM-ddTHH:mm:ss is stored as
		// yyyy-MM-dd HH:mm:ss. A null argument throws NullPointerException before the field is
		// set.
		fEndTime = fEndTime.replace("T", " ");
		this.FEndTime = fEndTime;
	}

	public int getFItemMode() {
		return FItemMode;
	}

	public void setFItemMode(int fItemMode) {
		this.FItemMode = fItemMode;
	}

	public int getFMaxSelect() {
		return FMaxSelect;
	}

	public void setFMaxSelect(int fMaxSelect) {
		this.FMaxSelect = fMaxSelect;
	}

	public String getFStartTime() {
		return FStartTime;
	}

	public void setFStartTime(String fStartTime) {
		// Same conversion as setFEndTime, including the NullPointerException on null.
		fStartTime = fStartTime.replace("T", " ");
		this.FStartTime = fStartTime;
	}

	public List<MciMediaNoticeVoteItem> getLItems() {
		return LItems;
	}

	public void setLItems(List<MciMediaNoticeVoteItem> lItems) {
		LItems = lItems;
	}

}
