/*
 * Holds one vote option's id, title, order number and vote count; it is Serializable with a fixed
 * version id.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

// 投票项 (only carried from the server's JSON to the notice page)
public class MciMediaNoticeVoteItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int FCount; // 票数
	private String FNIID; // 投票项ID
	private int FOrderNo;
	private String FTitle;

}
