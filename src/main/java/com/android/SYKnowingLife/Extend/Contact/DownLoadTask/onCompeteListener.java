/*
 * A single callback raised when a download finishes; DownLoadTask implements it.
 */
package com.android.SYKnowingLife.Extend.Contact.DownLoadTask;

public interface onCompeteListener {
	public void onDownLoadComplete();
}
