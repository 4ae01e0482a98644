/*
 * Holds the result of CallUtil.GetSection: the number, its head and end parts, and a flag telling
 * which kind of split was made.
 */
package com.android.SYKnowingLife.Base.Receiver;

public class AreaCode {

	private String number = null;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}

	public String getEnd() {
		return End;
	}

	public void setEnd(String end) {
		End = end;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	private String Head = null;
	private String End = null;
	private int flag = 0;
}
