/*
 * Action strings for media broadcasts, one for a title change and one for read-status updates.
 */
package com.android.SYKnowingLife.Extend.Media.BroadCast;

public class MediaIntentFilter {

	public final static String MEDIA_CHANGE_TITLE = "mediaChangeTitle";
	
	public final static String MEDIA_LIST_UPDATE_READ = "listUpdateReadStatus";
	
}
