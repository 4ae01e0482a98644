/*
 * Carries a contact's phone, picture address, VoIP account, full name and user name.
 * ConversationSqlManager.updateSessionContact() copies all but the account into the session row,
 * which it finds by that account.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat;

import java.io.Serializable;

/**
 * The contact of a chat, passed to ChattingActivity as the extra "VoipAccountBean". The VoIP
 * account is the conversation's session id.
 */
public class VoipAccountBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets an instance written through Serializable be read back after
	 * compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String FMobiPhone;
	private String headImageUrl;
	private String voipAccount;
	private String voipFName;
	private String voipUserName;

	public String getFMobiPhone() {
		return FMobiPhone;
	}

	public void setFMobiPhone(String fMobiPhone) {
		FMobiPhone = fMobiPhone;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public String getVoipFName() {
		return voipFName;
	}

	public void setVoipFName(String voipFName) {
		this.voipFName = voipFName;
	}

	public String getVoipUserName() {
		return voipUserName;
	}

	public void setVoipUserName(String voipUserName) {
		this.voipUserName = voipUserName;
	}
}
