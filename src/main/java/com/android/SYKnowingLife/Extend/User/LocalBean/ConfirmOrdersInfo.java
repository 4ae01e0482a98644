/*
 * Read-only holder for who confirmed an order, that person's name and the time, all strings, with
 * getters and no setters.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

/**
 * 已确认订单：确认人、名称、时间
 */
public class ConfirmOrdersInfo
{
	private String who;
	private String whoName;
	private String time;

	public String getWho()
	{
		return who;
	}

	public String getWhoName()
	{
		return whoName;
	}

	public String getTime()
	{
		return time;
	}

}
