/*
 * Adds a reply list whose declared element type is MciMediaNoticeRemarkBase, which has no reply
 * list, so the type itself gives one level of nesting.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.util.List;

// 通知详情列表信息实体类
public class MciMediaNoticeRemark extends MciMediaNoticeRemarkBase {
	private List<MciMediaNoticeRemarkBase> LReplyRemarks;// 评论集

	public List<MciMediaNoticeRemarkBase> getLReplyRemarks() {
		return LReplyRemarks;
	}

	public void setLReplyRemarks(List<MciMediaNoticeRemarkBase> lReplyRemarks) {
		LReplyRemarks = lReplyRemarks;
	}

}
