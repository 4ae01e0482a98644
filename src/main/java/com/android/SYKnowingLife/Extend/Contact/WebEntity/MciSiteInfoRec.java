/*
 * Extends the base site record with recommendation data: fields needed to join, a recommendation
 * code, a recommendation type and a verify code. It declares no serialVersionUID of its own, so
 * Java computes one from the class's shape.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

public class MciSiteInfoRec extends MciSiteInfoBase {
	private String FJoinNeedField; // 加入需要字段
	private int FRecommCode; //推荐代码：1 同一集团用户，2，同一上级用户，3 计算精确距离关联，4 可能关联地址，5 不推荐，0 默认
	private int FVerifyCode;
	private int FRecType; // 推荐类型：1-同集团，2-同上级，3-一般，4-前面加入过
	public void setFJoinNeedField(String aFJoinNeedField)
	{
		FJoinNeedField = aFJoinNeedField;
	}
	public String getFJoinNeedField()
	{
		return FJoinNeedField;
	}
	
	public void setFRecommCode(int aFRecommCode)
	{
		FRecommCode = aFRecommCode;
	}
	public int getFRecommCode()
	{
		return FRecommCode;
	}
	
	/*验证代码：0-无效 1-不需验证，无验证字段 2-不需验证，有验证字段 4-需要验证，无验证字段，不分公私 8-需要验证，无验证字段，只分公 16-需要验证，无验证字段，只分私 32-需要验证，有验证字段，不分公私 64-需要验证，有验证字段，只分公 128-需要验证，有验证字段，只分私 */
	public void setFVerifyCode(int aFVerifyCode)
	{
		FVerifyCode = aFVerifyCode;
	}
	/**
	 * Each documented verify code other than 0 is a distinct power of two, from 1 to 128.
	 */
	public int getFVerifyCode()
	{
		return FVerifyCode;
	}
	public void setFRecType(int aFRecType)
	{
		FRecType = aFRecType;
	}
	public int getFRecType()
	{
		return FRecType;
	}
}
