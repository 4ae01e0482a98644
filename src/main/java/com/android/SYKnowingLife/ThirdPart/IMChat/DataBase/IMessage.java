/*
 * Holds one row of the message table as IMessageSqlManager.queryIMessages() reads it: boxType 2
 * marks a sent message, sendStatus 1 an undelivered one, and createDate is in milliseconds since
 * the epoch.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat.DataBase;

/**
 * One stored chat message, as the chat screen shows it.
 */
public class IMessage {

	private String text;
	private int boxType;
	private int sendStatus;
	private long createDate;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
}
