/*
 * Plain holder for one server reply: a success flag, a message, a content payload and a
 * compression flag.
 */
package com.android.SYKnowingLife.Base.Net.WebEntity;

public class MciResult {

	private Object Content;

	public void setContent(Object Content) {
		this.Content = Content;
	}

	public Object getContent() {
		return this.Content;
	}

	private String Msg;

	public void setMsg(String Msg) {
		this.Msg = Msg;
	}

	public String getMsg() {
		return this.Msg;
	}

	private boolean Success;

	public void setSuccess(boolean Success) {
		this.Success = Success;
	}

	public boolean getSuccess() {
		return this.Success;
	}

	/**
	 * When true, RequestHelper.pharseZipResult treats Content as compressed text and uncompresses
	 * it before use.
	 */
	private boolean Zip;

	public void setZip(boolean Zip) {
		this.Zip = Zip;
	}

	public boolean getZip() {
		return this.Zip;
	}

}
