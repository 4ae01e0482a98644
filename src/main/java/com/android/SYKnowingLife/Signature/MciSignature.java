/*
 * Holds the fields of one request signature. There are only setters and no getters, so the values
 * leave the object only through something that reads its private fields, such as a serializer.
 */
package com.android.SYKnowingLife.Signature;

/**
 * Request signature, sent as Base64 JSON in the Signature header. FParamSign is the MD5 of the
 * request body.
 */
public class MciSignature {

	private int FCallFrom;

	public void setFCallFrom(int FCallFrom) {
		this.FCallFrom = FCallFrom;
	}

	private int FAppProdCode;

	public void setFAppProdCode(int FAppProdCode) {
		this.FAppProdCode = FAppProdCode;
	}

	private String FUID;

	public void setFUID(String FUID) {
		this.FUID = FUID;
	}

	private String FPassword;

	public void setFPassword(String FPassword) {
		this.FPassword = FPassword;
	}

	private String FChanCode;

	public void setFChanCode(String FChanCode) {
		this.FChanCode = FChanCode;
	}

	private String FChanName;

	public void setFChanName(String FChanName) {
		this.FChanName = FChanName;
	}

	private String FSecurityCode;

	public void setFSecurityCode(String FSecurityCode) {
		this.FSecurityCode = FSecurityCode;
	}

	private String FPushCode;

	public void setFPushCode(String FPushCode) {
		this.FPushCode = FPushCode;
	}

	private String FTimeStamp;

	public void setFTimeStamp(String FTimeStamp) {
		this.FTimeStamp = FTimeStamp;
	}

	/**
	 * Must be set once the body is final, because it is the MD5 of that body; a body changed
	 * afterwards no longer matches it.
	 */
	private String FParamSign;

	public void setFParamSign(String FParamSign) {
		this.FParamSign = FParamSign;
	}

}
