/*
 * Holds the user id given at construction and three credentials set afterwards. There are no
 * getters; SDKCoreHelper keeps the object until its logout() drops it.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat;

/**
 * The signed-in user's VoIP sub-account, as KLApplication hands it to SDKCoreHelper.init.
 */
public class ClientUser {

	private String userId;
	private String subSid;
	private String subToken;
	private String userToken;

	public ClientUser(String userId) {
		this.userId = userId;
	}

	public void setSubSid(String subSid) {
		this.subSid = subSid;
	}

	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
