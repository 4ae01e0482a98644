/*
 * String constants naming the remote methods for rich-quick lists and details, images, the user's
 * commented list and posting attention; BecomeRichWebParam holds parameter-name arrays with
 * matching names.
 */
package com.android.SYKnowingLife.Extend.Country.becomerich.webentry;

public class BecomeRichWebInterface {

	public static final String METHOD_Get_HvMyCommentRichQuick_List = "GetHvMyCommentRichQuickList";
	public static final String METHOD_Get_HvRichImages = "GetHvRichImages";

	public static final String METHOD_Get_HvRichQuickInfo = "GetHvRichQuickInfo";

	public static final String METHOD_Get_HvRichQuick_List = "GetHvRichQuickList";
	public static final String METHOD_POST_ATTENTION = "PostHvAttention";
}
