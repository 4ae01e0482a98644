/*
 * Tests the Me tab's job screens: the grid entries, feedback, reviewing requests to join a site,
 * merchant orders and their search, the village count screen, thanks letters and app sharing. Each
 * test registers fake server replies and reaches the Me tab through helpers inherited from
 * UserTestBase. It checks outgoing request bodies by JSON fragment and checks rendered rows by
 * building adapter views directly. Screens started for a result are built by hand from the started
 * intent, and their result is handed back with receiveResult so the caller's reaction can be
 * checked.
 */
package com.android.SYKnowingLife.Extend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.MyCountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.MyVillagesActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.MyOrderHotelListActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaMyNoticeActivity;
import com.android.SYKnowingLife.Extend.User.ui.FeedbackActivity;
import com.android.SYKnowingLife.Extend.User.ui.FeedbackListActivity;
import com.android.SYKnowingLife.Extend.User.ui.JoinSiteVerifyActivity;
import com.android.SYKnowingLife.Extend.User.ui.JoinSiteVerifyUserInfoActivity;
import com.android.SYKnowingLife.Extend.User.ui.MyOrdersActivity;
import com.android.SYKnowingLife.Extend.User.ui.RecomendVillageAndSocial;
import com.android.SYKnowingLife.Extend.User.ui.UserSocializeShareActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserThanksActivity;
import com.android.SYKnowingLife.Extend.User.ui.UserThanksDetailActivity;
import com.android.SYKnowingLife.Extend.User.view.BillListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Uses app and helpers such as meTab, meTabLoggedIn, sent, toast, type and dialog from
 * UserTestBase.
 */
public class MeTabJobsTest extends UserTestBase {

	/**
	 * Describes one group site, 109817, with no user groups and one join request from uid 2002,
	 * serial s1, OpType 1. The second review test edits it by string replace, so the fragments
	 * "OpType":1 and "LUserGroups":[] must stay exactly as written.
	 */
	static final String AUDIT = "[{\"FSCode\":\"109817\",\"FSiteName\":\"幸福乡\",\"FIsGroupSite\":true,\"LUserGroups\":[],"
			+ "\"LJoinUsers\":[{\"FName\":\"王五\",\"FMobiCode\":\"13911112222\",\"FCompany\":\"合作社\","
			+ "\"FJoinTime\":\"2024-03-01 10:30:15\",\"FSerialNo\":\"s1\",\"FUID\":2002,\"OpType\":1}]}]";

	/** Taps item i of the Me tab's grid (0 join requests ... 5 thanks, 6 feedback, 7 share). */
	void grid(AppMainActivity main, int i) {
		GridView gv = (GridView) main.findViewById(R.id.fragment_user_gv);
		// performItemClick needs a view, so one is built from the adapter; position and id are
		// both i, and idle then runs what the click queued.
		gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
		AppDriver.idle();
	}

	static String text(View v) {
		// Throws ClassCastException if v is not a TextView.
		return ((TextView) v).getText().toString();
	}

	@Test
	public void gridEntriesAreNamedAndOpenTheirScreens() throws Exception {
		// names and screens are paired by index and must follow the grid order.
		String[] names = { "入站审核", "我的民宿", "我的村品", "我的村庄", "我的智媒体", "感谢信", "意见反馈", "分享应用" };
		Class<?>[] screens = { JoinSiteVerifyActivity.class, MyOrderHotelListActivity.class, MyCountryIndustryActivity.class,
				MyVillagesActivity.class, MediaMyNoticeActivity.class, UserThanksActivity.class, FeedbackActivity.class,
				UserSocializeShareActivity.class };
		AppMainActivity main = meTabLoggedIn();
		GridView gv = (GridView) main.findViewById(R.id.fragment_user_gv);
		// Guards the pairing: a grid with more or fewer entries fails here instead of mismatching
		// later.
		assertEquals(names.length, gv.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View entry = gv.getAdapter().getView(i, null, gv);
			assertEquals(names[i], text(entry.findViewById(R.id.main_magistrate_organization_item_name)));
			assertNotNull(((ImageView) entry.findViewById(R.id.main_magistrate_organization_item_icon)).getDrawable());
			grid(main, i);
			// Each click's intent is consumed here, so the next pass reads only its own.
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(names[i], screens[i].getName(), open.getComponent().getClassName());
		}
	}

	@Test
	public void feedbackAndItsList() throws Exception {
		// The count comes in Msg with null Content, and the screen renders it into the count
		// label.
		app.server.replyRaw("GetFeedbackCount", "{\"Success\":true,\"Msg\":\"2\",\"Content\":null,\"Zip\":false}");
		app.server.replyRaw("GetFeedbackList", "{\"Success\":true,\"Msg\":\"2\",\"Zip\":false,\"Content\":["
				+ "{\"Id\":\"f1\",\"MciFeedbackUser\":{\"FUID\":1001,\"FUserName\":\"13800000000\"},\"FContent\":\"路灯坏了\","
				+ "\"FTime\":\"2024-03-01 10:30:15\",\"FReplyContent\":\"已安排维修\"},"
				+ "{\"Id\":\"f2\",\"MciFeedbackUser\":{\"FUID\":1001,\"FUserName\":\"13800000000\"},\"FContent\":\"能加个天气吗\","
				+ "\"FTime\":\"2024-03-02 09:00:00\"}]}");
		app.server.reply("PostFeedback", "null");
		AppMainActivity main = meTabLoggedIn();
		grid(main, 6);
		FeedbackActivity feedback = app.next(main, FeedbackActivity.class);
		AppDriver.await(() -> "已有 2 条反馈".equals(text(feedback.findViewById(R.id.feedback_tv_num))));

		app.click(feedback.findViewById(R.id.feedback_tv_num));
		FeedbackListActivity list = app.next(feedback, FeedbackListActivity.class);
		// The list asks for page 1 with 10 rows per page.
		sent("GetFeedbackList", "\"page\":1", "\"pageSize\":10");
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		AppDriver.await(() -> rows.getAdapter().getCount() == 2);
		View first = rows.getAdapter().getView(0, null, rows);
		// A fixed prefix goes ahead of FContent, and the reply gets its own prefix.
		assertEquals("业务联系 : 路灯坏了", text(first.findViewById(R.id.feedback_list_content)));
		assertEquals("回复：已安排维修", text(first.findViewById(R.id.feedback_list_reply)));
		// The time is cut to its date part.
		assertEquals("2024-03-01", text(first.findViewById(R.id.feedback_list_time)));
		// The second entry has no FReplyContent, so its reply line shows only the prefix.
		assertEquals("回复：", text(rows.getAdapter().getView(1, null, rows).findViewById(R.id.feedback_list_reply)));

		((RadioButton) feedback.findViewById(R.id.feedback_xtjs_RB)).setChecked(true);
		// The checked radio button decides FTypeCode, which the post below checks as 2.
		type(feedback, R.id.feedback_content, "村口路灯不亮了");
		app.click(feedback.findViewById(R.id.feedback_Btn));
		sent("PostFeedback", "\"FTypeCode\":2", "\"FContent\":\"村口路灯不亮了\"");
		toast("提交成功");
		// A successful post closes the feedback screen.
		AppDriver.await(() -> feedback.isFinishing());
	}

	@Test
	public void reviewARequestToJoinMySite() throws Exception {
		app.server.reply("GetHvSiteJoinAudit", AUDIT);
		// The first audit post is refused with Success false, and its Msg text becomes the toast
		// checked below.
		app.server.replyRaw("PostHvSiteAudit", "{\"Success\":false,\"Msg\":\"网络繁忙\",\"Content\":null,\"Zip\":false}");
		AppMainActivity main = meTabLoggedIn();
		grid(main, 0);
		JoinSiteVerifyActivity verify = app.next(main, JoinSiteVerifyActivity.class);
		BillListView list = (BillListView) verify.findViewById(R.id.main_fragment_app_center_join_site_verify_bill_list_view);
		// The adapter is set after the audit reply is handled, so waiting for it waits for the
		// load.
		AppDriver.await(() -> list.getExpandableListAdapter() != null);
		View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		// The group title is the site name with its code in brackets, and the count shows the
		// number of join requests in brackets.
		assertEquals("幸福乡(109817)", text(group.findViewById(R.id.groupName_review)));
		assertEquals("[1]", text(group.findViewById(R.id.groupCount_review)));
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals("王五", text(child.findViewById(R.id.join_site_verfity_user_name)));
		app.click(child.findViewById(R.id.join_site_verfity_ok));
		// The details screen is started for a result; building it by hand from that intent lets
		// its result be handed back at the end.
		ShadowActivity.IntentForResult open = shadowOf(verify).getNextStartedActivityForResult();
		JoinSiteVerifyUserInfoActivity info = org.robolectric.Robolectric.buildActivity(
				JoinSiteVerifyUserInfoActivity.class, open.intent).setup().get();
		assertEquals("13911112222", text(info.findViewById(R.id.join_site_verify_user_info_phone)));
		// The join time is shown to the minute, with the seconds dropped.
		assertEquals("2024-03-01 10:30", text(info.findViewById(R.id.join_site_verify_user_info_data)));

		app.click(info.findViewById(R.id.rl_join_site_serify_user_look_limits));
		AlertDialog limits = ShadowAlertDialog.getLatestAlertDialog();
		// This choice sets the label checked below; the post later carries rightCode 2.
		shadowOf(limits).clickOnItem(2);
		limits.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals("高级查看权限", text(info.findViewById(R.id.join_site_serify_user_info_spinner)));
		app.click(info.findViewById(R.id.join_site_verify_user_info_is_group));
		View levelsDialog = dialog().getWindow().getDecorView();
		ListView levels = find(levelsDialog, ListView.class);
		// Row 2 of the cluster-level list is sent as groupRightCode 1, as the post below shows.
		levels.performItemClick(levels.getAdapter().getView(2, null, levels), 2, 2);
		app.click(AppDriver.findText(levelsDialog, "确定"));
		assertEquals("中级查看权限", text(info.findViewById(R.id.join_site_serify_user_info_s_group_user_spinner)));
		// a validity of more digits than an int holds is not taken
		app.click(info.findViewById(R.id.user_center_rl_user_data));
		Dialog validity = dialog();
		((EditText) validity.findViewById(R.id.et_text)).setText("99999999999");
		// Eleven digits exceed the int maximum of 2147483647, which has ten digits, so tryMonths
		// stays -1 in the post.
		app.click(validity.findViewById(R.id.btn_sure));

		app.click(info.findViewById(R.id.join_site_verify_user_info_btn));
		// siteCode, uid, serialNo and opType match the audit entry's FSCode, FUID, FSerialNo and
		// OpType.
		sent("PostHvSiteAudit", "\"siteCode\":\"109817\"", "\"uid\":2002", "\"serialNo\":\"s1\"", "\"tryMonths\":-1",
				"\"rightCode\":2", "\"groupRightCode\":1", "\"opType\":1", "\"bindState\":1");
		toast("网络繁忙");
		// Clearing the recorded requests makes the next sent check see only the retry.
		app.server.requests.clear();
		// Swapping the reply makes the retry succeed.
		app.server.reply("PostHvSiteAudit", "null");
		app.click(info.findViewById(R.id.join_site_verify_user_info_btn));
		sent("PostHvSiteAudit", "\"groupRightCode\":1");
		toast("成功");
		AppDriver.await(() -> info.isFinishing());
		// Handing the details screen's result to the list screen leaves the list with no groups.
		shadowOf(verify).receiveResult(open.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void aReviewWithUserGroupsSendsTheClusterLevelAndTheOpinionAsChosen() throws Exception {
		// The same site, but with OpType 3 and two user groups, g1 then g2.
		app.server.reply("GetHvSiteJoinAudit", AUDIT.replace("\"OpType\":1", "\"OpType\":3").replace("\"LUserGroups\":[]",
				"\"LUserGroups\":[{\"FSUGID\":\"g1\",\"FName\":\"党员\"},{\"FSUGID\":\"g2\",\"FName\":\"村民\"}]"));
		app.server.reply("PostHvSiteAudit", "null");
		AppMainActivity main = meTabLoggedIn();
		grid(main, 0);
		JoinSiteVerifyActivity verify = app.next(main, JoinSiteVerifyActivity.class);
		BillListView list = (BillListView) verify.findViewById(R.id.main_fragment_app_center_join_site_verify_bill_list_view);
		AppDriver.await(() -> list.getExpandableListAdapter() != null);
		app.click(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.join_site_verfity_ok));
		JoinSiteVerifyUserInfoActivity info = org.robolectric.Robolectric.buildActivity(
				JoinSiteVerifyUserInfoActivity.class, shadowOf(verify).getNextStartedActivityForResult().intent).setup().get();
		// the cluster level 中级查看权限 (sent as 1), then the group 村民 (listed after the "select" row)
		app.click(info.findViewById(R.id.join_site_verify_user_info_is_group));
		// Row 2 of the cluster-level dialog, sent as groupRightCode 1.
		pick(2);
		app.click(info.findViewById(R.id.rl_user_site_verify_user_info));
		// Row 1 of the group dialog, which the post shows as g2.
		pick(1);
		((EditText) info.findViewById(R.id.rl_user_site_verify_user_et_auditopinion_msg)).setText("同意加入");
		app.click(info.findViewById(R.id.join_site_verify_user_info_btn));
		// The typed opinion is sent as reviewOpinion.
		sent("PostHvSiteAudit", "\"groupId\":\"g2\"", "\"groupRightCode\":1", "\"reviewOpinion\":\"同意加入\"");
	}

	/** Picks row i of the choice dialog shown, and confirms it. */
	private void pick(int i) {
		// The latest dialog's decor view is searched depth first for its first ListView.
		View shown = dialog().getWindow().getDecorView();
		ListView rows = find(shown, ListView.class);
		rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
		// Confirm is found by its button text, so renaming that text breaks every pick.
		app.click(AppDriver.findText(shown, "确定"));
	}

	@Test
	public void merchantOrdersWithSearch() throws Exception {
		// Status 1 shows as not confirmed and 2 as confirmed.
		app.server.reply("GetHvMyOrders", "[{\"FOID\":\"o1\",\"FOrderNO\":\"20240301001\",\"ReCName\":\"李家农家乐\",\"FConfirmStatus\":1},"
				+ "{\"FOID\":\"o2\",\"FOrderNO\":\"20240302002\",\"ReCName\":\"王家果园\",\"FConfirmStatus\":2}]");
		AppMainActivity main = meTabLoggedIn();
		app.click(main.findViewById(R.id.fragment_user_my_orders_tv));
		MyOrdersActivity orders = app.next(main, MyOrdersActivity.class);
		// The first load sends an empty keyword, page 1 and 20 rows per page.
		sent("GetHvMyOrders", "\"keyword\":\"\"", "\"page\":1", "\"pageSize\":20");
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		AppDriver.await(() -> rows.getAdapter().getCount() == 2);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("订单号：20240301001", text(first.findViewById(R.id.myOrderNmuber_tv)));
		assertEquals("未确认", text(first.findViewById(R.id.myOrderConfirm_tv)));
		assertEquals("李家农家乐", text(first.findViewById(R.id.myOrderDetails_tv)));

		// The reply is swapped before typing, so the search shows only o2.
		app.server.reply("GetHvMyOrders", "[{\"FOID\":\"o2\",\"FOrderNO\":\"20240302002\",\"ReCName\":\"王家果园\",\"FConfirmStatus\":2}]");
		type(orders, R.id.my_orders_search_et, "002");
		AppDriver.await(() -> app.server.lastBody("GetHvMyOrders").contains("\"keyword\":\"002\""));
		AppDriver.await(() -> rows.getAdapter().getCount() == 1);
		View found = rows.getAdapter().getView(0, null, rows);
		assertEquals("确认", text(found.findViewById(R.id.myOrderConfirm_tv)));
		// A new keyword restarts at page 1.
		assertTrue(app.server.lastBody("GetHvMyOrders").contains("\"page\":1"));
		rows.performItemClick(found, 0, 0);
		Intent open = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), open.getComponent().getClassName());
		// The row's FOID, not its order number, goes to the detail screen as orderId.
		assertEquals("o2", open.getStringExtra("orderId"));
	}

	@Test
	public void searchTypedWhileOrdersLoadIsSentOnceTheyArrive() throws Exception {
		app.server.reply("GetHvMyOrders", "[{\"FOID\":\"o2\",\"FOrderNO\":\"20240302002\",\"ReCName\":\"王家果园\",\"FConfirmStatus\":2}]");
		AppMainActivity main = meTabLoggedIn();
		app.click(main.findViewById(R.id.fragment_user_my_orders_tv));
		MyOrdersActivity orders = app.next(main, MyOrdersActivity.class);
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		AppDriver.await(() -> rows.getAdapter().getCount() == 1);
		EditText search = (EditText) orders.findViewById(R.id.my_orders_search_et);
		// The text changes twice in quick succession, and the final text must still reach a
		// request.
		search.setText("0");
		search.setText("002");
		AppDriver.await(() -> app.server.lastBody("GetHvMyOrders").contains("\"keyword\":\"002\""));
	}

	@Test
	public void villagesAndGroupsUsingTheApp() throws Exception {
		// The Me tab summary adds the site and village counts: 3 + 12 gives the 15 awaited below.
		app.server.reply("GetHvHotSites", "{\"FSiteCount\":3,\"FVillageCount\":12,\"FSiteList\":["
				+ "{\"FName\":\"幸福村\",\"FRemark\":\"烟台市莱山区\",\"FScode\":\"109817\",\"FType\":1}]}");
		app.server.reply("GetHvSiteInfo", "{\"FSCode\":\"109817\",\"FName\":\"幸福村\",\"FMemo\":\"山清水秀\"}");
		AppMainActivity main = meTabLoggedIn();
		AppDriver.await(() -> text(main.findViewById(R.id.fragment_user_others_look_details_tv)).startsWith("15个村庄正在使用"));
		app.click(main.findViewById(R.id.fragment_user_others_look_rl));
		RecomendVillageAndSocial villages = app.next(main, RecomendVillageAndSocial.class);
		ListView rows = ((PullToRefreshListView) villages.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		AppDriver.await(() -> rows.getAdapter().getCount() == 1);
		// A no-break space joins each count to its unit.
		assertEquals("3\u00a0个组织", text(villages.findViewById(R.id.recomend_village_social_socialNum)));
		assertEquals("12\u00a0个村庄", text(villages.findViewById(R.id.recomend_village_social_villageNum)));
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("幸福村", text(row.findViewById(R.id.myOrderNmuber_tv)));
		// The row reuses the orders layout, with the name on the number line and the code on the
		// details line.
		assertEquals("组织代码:  109817", text(row.findViewById(R.id.myOrderDetails_tv)));
		rows.performItemClick(row, 0, 0);
		sent("GetHvSiteInfo", "\"scode\":\"109817\"");
		// peek leaves the intent in place so app.next can still take it; the wait covers the site
		// info round trip.
		AppDriver.await(() -> shadowOf(villages).peekNextStartedActivity() != null);
		app.next(villages, SiteDetailActivity.class);
	}

	@Test
	public void thanksLettersAndOneLetter() throws Exception {
		app.server.reply("GetMcThanksList", "[{\"FID\":\"t1\",\"FTitle\":\"感谢信\",\"FContent\":\"感谢您为村里修路出力\","
				+ "\"FCrtTime\":\"2024-03-01 10:30:15\"}]");
		// The thanks list opens from the plain Me tab, with no login step.
		AppMainActivity main = meTab();
		grid(main, 5);
		UserThanksActivity thanks = app.next(main, UserThanksActivity.class);
		app.awaitRequest("GetMcThanksList");
		LinearLayout content = (LinearLayout) thanks.findViewById(R.id.contentContainer);
		// The list is the content container's first child.
		ListView rows = ((PullToRefreshListView) content.getChildAt(0)).getRefreshableView();
		AppDriver.await(() -> rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("感谢信", text(row.findViewById(R.id.noticeTitle)));
		// The creation time is shown to the minute.
		assertEquals("2024-03-01 10:30", text(row.findViewById(R.id.noticeTime)));
		// The loading tip is hidden once rows are present.
		assertEquals(View.GONE, thanks.findViewById(R.id.loadTips_imageview).getVisibility());
		app.click(row.findViewById(R.id.enterContainer));
		UserThanksDetailActivity letter = app.next(thanks, UserThanksDetailActivity.class);
		// The letter page is the server root plus a share path that carries FID as n.
		assertEquals(letter.getString(R.string.server_root) + "/SharePage/ThankDetail?n=t1",
				shadowOf((WebView) letter.findViewById(R.id.user_thanks_detail_webView)).getLastLoadedUrl());
	}

	@Test
	public void shareTheApp() throws Exception {
		AppMainActivity main = meTab();
		grid(main, 7);
		UserSocializeShareActivity share = app.next(main, UserSocializeShareActivity.class);
		GridView platforms = (GridView) share.findViewById(R.id.socialize_share_platform);
		// Six share targets, with SMS first.
		assertEquals(6, platforms.getAdapter().getCount());
		View sms = platforms.getAdapter().getView(0, null, platforms);
		assertEquals(share.getString(R.string.socialize_share_by_sms), text(sms.findViewById(R.id.ItemText)));
		// a cell the grid hands back for another place shows that place's platform
		View reused = platforms.getAdapter().getView(1, platforms.getAdapter().getView(5, null, platforms), platforms);
		// The comparison is against a fresh cell for position 1, so a view made for position 5
		// must be fully rebound.
		assertEquals(((TextView) platforms.getAdapter().getView(1, null, platforms).findViewById(R.id.ItemText)).getText(),
				((TextView) reused.findViewById(R.id.ItemText)).getText());
		// In this run, clicking SMS ends in the failure toast.
		platforms.performItemClick(sms, 0, 0);
		AppDriver.idle();
		toast("分享失败");
	}

	/**
	 * Depth-first, pre-order search: it returns root itself if it matches, otherwise the first
	 * match among the children in child order, or null when the tree has none.
	 */
	static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
