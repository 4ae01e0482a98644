/*
 * Notice categories, each with a fixed int code from 0 to 7 that getValue returns; the code is
 * stored explicitly, so reordering constants keeps codes.
 */
package com.android.SYKnowingLife.Extend.Dynamic.LocalBean;

public enum NoticeType {
  DefaultType(0),SYSTEMMESSAGE(1),MEDIAMESSAGE(2), PERSONALMESSAGE(3),ORGMESSAGE(4), LOCALMESSAGE(5),
  ORDERMESSAGE(6),ORDERMESSAGE2(7);
  private final int val;
  NoticeType(int value) {
	    this.val = value;
	  }

	  public int getValue() {
	    return val;
	  }
}
