/*
 * Holds one system message: an id, a title, content, a sender, a send time, a read flag and an
 * integer type. FIsRead is a primitive boolean and FType a primitive int, so a message whose
 * fields were never set reads as unread with type 0.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import java.io.Serializable;

public class MciUserMessage implements  Serializable {
	private static long serialVersionUID = 4653336564882636776L;
	/**
	 * 系统消息Id
	 */
	private String FID;
	/**
	 * 系统消息内容
	 */
	private String FContent;
	/**
	 * 消息是否已读
	 */
	private boolean FIsRead;
	/**
	 * 发送人
	 */
	private String FSender;
	/**
	 * 发送时间
	 */
	private String FSendTime;
	/**
	 * 消息标题
	 */
	private String FTitle;
	/**
	 * 系统消息类型
	 */

	private int FType;
	

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static void setSerialversionuid(long serialversionuid) {
		MciUserMessage.serialVersionUID = serialversionuid;
	}

	/**
	 * Named getFIsRead rather than isFIsRead. Calling setFIsRead is the only way this class
	 * changes the read state, and nothing here flips it automatically.
	 */
	public boolean getFIsRead() {
		return FIsRead;
	}

	public void setFIsRead(boolean fIsRead) {
		FIsRead = fIsRead;
	}

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public String getFSender() {
		return FSender;
	}

	public void setFSender(String fSender) {
		FSender = fSender;
	}

	public String getFSendTime() {
		return FSendTime;
	}

	public void setFSendTime(String fSendTime) {
		FSendTime = fSendTime;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}


	public void addAll(Object retObject) {
		
	}
	

}
