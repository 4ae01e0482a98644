/*
 * Carries one remark and its author: remark ID, floor order, text, time, user ID, user name,
 * avatar URL, a points hint and the user's MciUserGrade. MciMediaNoticeRemark and
 * MciMediaNoticeMyRemark build on it.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import com.android.SYKnowingLife.Extend.User.LocalBean.MciUserGrade;

// 通知评论的用户信息实体类
public class MciMediaNoticeRemarkBase {
	private String FAddScoreHint; // 增加积分提示
	private String FHeadURL; // 头像URL
	private String FNRID; // 评论ID
	/**
	 * Stored as given; nothing here assigns or checks floor numbers, so duplicates or gaps pass
	 * through unchanged.
	 */
	private int FOrder; // 楼层
	private String FRemark; // 评论内容
	private String FTime; // 时间
	private long FUID; // 用户ID
	private String FUserName; // 用户名
	/**
	 * Holds a reference to a MciUserGrade object; it is null until setOUserGrade is called, and
	 * the setter does not copy it.
	 */
	private MciUserGrade OUserGrade; // 用户级别

	public String getFHeadURL() {
		return FHeadURL;
	}

	public String getFAddScoreHint() {
		return FAddScoreHint;
	}

	public void setFAddScoreHint(String fAddScoreHint) {
		FAddScoreHint = fAddScoreHint;
	}

	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}

	public String getFNRID() {
		return FNRID;
	}

	public void setFNRID(String fNRID) {
		FNRID = fNRID;
	}

	public int getFOrder() {
		return FOrder;
	}

	public void setFOrder(int fOrder) {
		FOrder = fOrder;
	}

	public String getFRemark() {
		return FRemark;
	}

	public void setFRemark(String fRemark) {
		FRemark = fRemark;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String fTime) {
		FTime = fTime;
	}

	public long getFUID() {
		return FUID;
	}

	public void setFUID(long fUID) {
		FUID = fUID;
	}

	public String getFUserName() {
		return FUserName;
	}

	public void setFUserName(String fUserName) {
		FUserName = fUserName;
	}

	public MciUserGrade getOUserGrade() {
		return OUserGrade;
	}

	public void setOUserGrade(MciUserGrade oUserGrade) {
		OUserGrade = oUserGrade;
	}
}
