/*
 * Robolectric tests that drive the app's contact and site screens through AppDriver against a
 * scripted server, and check the screens it shows. Each test scripts the server's replies with
 * reply or replyRaw before the screen asks for them, then starts the main activity and moves
 * through the screens. It then waits on the resulting views, toasts or web calls, or counts the
 * requests the server recorded. The two private helpers at the end filter app.server.requests by
 * request name, so tests can check how many requests of a kind were sent and what they carried.
 */
package com.android.SYKnowingLife.Extend.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemoDetailActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteSearchActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteSearchListActivity2;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCJoinSiteActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteFindingSiteActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDirActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteSearchListActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.RecordingWebView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/** The rules the Contact jobs rest on, where they went wrong. */
public class ContactRulesTest extends ContactTestBase {

	@Test
	public void theSiteGroupsShowWhenAnotherScreenSwitchesToTheTabWithAnEmptyGroup() throws Exception {
		// No recommended site, and groups of several sites.
		app.login();
		// The non-greedy pattern removes the "LRecSites" array up to the first "]," after it,
		// together with that comma, so the recommended group later reads 推荐组织(0).
		app.server.reply("GetHvSiteList", SITES.replaceAll("\"LRecSites\":\\[.*?\\],", ""));
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		AppMainActivity main = app.startMain();
		// The action is sent through LocalBroadcastManager. idle lets the receiver run before the
		// pager is checked for page index 2.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("setSite"));
		AppDriver.idle();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
		PinnedHeaderExpandableListView list = siteList(main);
		AppDriver.await(() -> groups(list).equals("我的村庄(2)|我的组织(2)|推荐组织(0)"));
		// Laid out again, the rows of a group are recycled.
		list.requestLayout();
		AppDriver.idle();
		// Child (1,1) is the second row of the second group, 我的组织. It must still show 植保站 after
		// the extra layout pass.
		assertTrue(text(childRow(list, 1, 1)).contains("植保站"));
	}

	@Test
	public void theThreeGroupsOfferWhatEachKindOfSiteAllows() throws Exception {
		// No village yet; a cooperative awaiting approval; a recommended site.
		app.login();
		// The village placeholder row must show 150, which is the sum of FSiteCount 120 and
		// FVillageCount 30 from this reply.
		app.server.reply("GetHvHotSites", "{\"FSiteCount\":120,\"FVillageCount\":30}");
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-01 10:00:00\",\"LJoinSites\":["
				+ "{\"FSCode\":\"400003\",\"FName\":\"养殖合作社\",\"FStatusCode\":0,\"FLinkPhone\":\"13811113333\"}],"
				+ "\"LRecSites\":[{\"FSCode\":\"500001\",\"FName\":\"果园协会\",\"FRecType\":1}]}");
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		PinnedHeaderExpandableListView list = siteList(main);
		AppDriver.await(() -> groups(list).equals("我的村庄(0)|我的组织(1)|推荐组织(1)"));
		AppDriver.await(() -> text(childRow(list, 0, 0)).contains("150个村庄正在使用智慧长台"));
		// The getter's default is true, so reading false shows the value was actually stored as
		// false.
		assertEquals(false, SharedPreferencesUtil.getBooleanValueByKey("checkUserisBind", true));

		tapChild(list, 1, 0);
		// The phone in the dialog comes from FLinkPhone of the site with FStatusCode 0.
		assertTrue(dialogText(), dialogText().contains("该组织尚未通过认证，如需查看请联系：13811113333"));
		dialogButton(R.id.btCancel);
		tapChild(list, 2, 0);
		assertEquals("点击右侧的“加入”即可申请加入该组织", ShadowToast.getTextOfLatestToast());

		// The empty search reply is set before the placeholder's add button is tapped, so
		// SiteSearchListActivity2 has an answer when it opens.
		app.server.reply("PostHvSiteSearch", "[]");
		app.click(childRow(list, 0, 0).findViewById(R.id.xfxc_addfsecod));
		next(main, SiteSearchListActivity2.class);
	}

	@Test
	public void aSiteListTheServerRefusesIsToldWithItsMessage() throws Exception {
		app.login();
		// replyRaw supplies the whole envelope, so Success can be false. The toast must then
		// repeat Msg, and all three groups stay at zero.
		app.server.replyRaw("GetHvSiteList", "{\"Success\":false,\"Msg\":\"服务器维护中\",\"Content\":null,\"Zip\":false}");
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		awaitToast("服务器维护中");
		assertEquals("我的村庄(0)|我的组织(0)|推荐组织(0)", groups(siteList(main)));
	}

	@Test
	public void membersGoUnderTheFirstLetterOfTheirNameOthersLast() throws Exception {
		AppMainActivity main = contactTab();
		// With no directories, only the 成员 group is expected.
		app.server.replyRaw("GetSiteDir", timed("{\"LDirs\":[]}"));
		app.server.replyRaw("GetHvSiteData", timed("{\"LMembers\":["
				+ "{\"FSMID\":\"a1\",\"FSCode\":\"300001\",\"FName\":\"张三\",\"FOrderNo\":1},"
				+ "{\"FSMID\":\"a2\",\"FSCode\":\"300001\",\"FName\":\"8号楼管理员\",\"FOrderNo\":2},"
				+ "{\"FSMID\":\"a3\",\"FSCode\":\"300001\",\"FName\":\"安静\",\"FOrderNo\":3},"
				+ "{\"FSMID\":\"a4\",\"FSCode\":\"300001\",\"FName\":\"Tom\",\"FOrderNo\":4},"
				+ "{\"FSMID\":\"a5\",\"FSCode\":\"300001\",\"FName\":\"艾米\",\"FOrderNo\":5}]}"));
		tapChild(siteList(main), 0, 0);
		XFXCSiteMemberDirActivity dir = next(main, XFXCSiteMemberDirActivity.class);
		dialogButton(R.id.btOK);
		AppDriver.await(() -> groups(dirList(dir)).equals("成员(5)"));
		title(dir, R.id.rightBtn);
		menu("按姓名排列");
		ListView az = (ListView) dir.findViewById(R.id.site_member_dir_list_member);
		// Five adapter items for five members means the letter headers do not add rows of their
		// own. 安静 (FOrderNo 3) and 艾米 (5) share A in that order, and 8号楼管理员 goes last under #
		// though its FOrderNo is 2.
		AppDriver.await(() -> az.getAdapter() != null && az.getAdapter().getCount() == 5);
		// One letter above the first of each group; in a group, the directory's order.
		assertEquals("A 安静|艾米|T Tom|Z 张三|# 8号楼管理员", rows(az));
	}

	@Test
	public void quickSearchTakesNamesUnitsJobsInitialsAndNumbersOfThreeDigitsOrMore() throws Exception {
		AppMainActivity main = downloaded();
		app.click(fragment(main).getView().findViewById(R.id.site_main_search));
		SiteSearchActivity search = next(main, SiteSearchActivity.class);
		EditText box = (EditText) search.findViewById(R.id.site_search_content_et);
		ListView quick = (ListView) search.findViewById(R.id.site_search_qkzd_lv);
		box.setText("村委");
		AppDriver.await(() -> quick.getAdapter().getCount() == 1 && rows(quick).contains("赵六"));
		box.setText("技术");
		AppDriver.await(() -> quick.getAdapter().getCount() == 1 && rows(quick).contains("周八"));
		box.setText("ZB");
		// ZB must match 周八 and not 赵六.
		AppDriver.await(() -> rows(quick).contains("周八") && !rows(quick).contains("赵六"));
		// Two digits are too few to search by.
		box.setText("13");
		// idle, a 300 ms sleep, then idle again give any delayed search time to run. The list must
		// still hold the previous ZB result, so "13" has changed nothing.
		AppDriver.idle();
		Thread.sleep(300);
		AppDriver.idle();
		assertTrue(rows(quick), rows(quick).contains("周八") && !rows(quick).contains("赵六"));
		box.setText("139");
		// Three digits do search: "139" must yield exactly two entries.
		AppDriver.await(() -> quick.getAdapter().getCount() == 2);
	}

	@Test
	public void anIntroductionThatCannotBeReadShowsTheErrorInThePage() throws Exception {
		AppMainActivity main = contactTab();
		app.click(childRow(siteList(main), 1, 0).findViewById(R.id.site_main_list_item_image_iv));
		SiteDetailActivity detail = next(main, SiteDetailActivity.class);
		app.click(detail.findViewById(R.id.site_detail_rl_information));
		SiteMemoDetailActivity memo = next(detail, SiteMemoDetailActivity.class);
		WebView web = (WebView) memo.findViewById(R.id.site_memo_detail_webview);
		// Shadow.extract returns the RecordingWebView shadow, which keeps the loaded URLs and
		// JavaScript calls. onPageFinished is invoked by hand with the first loaded URL.
		RecordingWebView page = Shadow.extract(web);
		page.getWebViewClient().onPageFinished(web, page.urls.get(0));
		// No reply for GetNoticeBody: the page is told the error as a text.
		AppDriver.await(() -> lastJs(page, "initProfile(") != null);
		// The whole call is compared, so both the error text and the site code 400001 must be
		// passed, in that order.
		assertEquals("javascript:initProfile(\"网络异常，请稍后重试\",\"400001\")", lastJs(page, "initProfile("));
		assertPageDefines(page, "notice/profile.html");
	}

	@Test
	public void bindingAVillageTwiceQuicklySendsOneRequest() throws Exception {
		app.login();
		// The reply has no site arrays, so the village group starts at zero.
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-01 10:00:00\"}");
		app.server.reply("PostHvSiteSearch", "[{\"FSCode\":\"300001\",\"FName\":\"幸福村\",\"FVerifyCode\":1,\"FJoinNeedField\":\"10100\"}]");
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		AppDriver.await(() -> groups(siteList(main)).startsWith("我的村庄(0)"));
		// Tile 6 opens the busy-season screen. Its right title button, confirmed with OK, leads to
		// the site-finding screen.
		app.tile(main, 6);
		BusySeasonMainActivity busy = next(main, BusySeasonMainActivity.class);
		title(busy, R.id.rightBtn);
		dialogButton(R.id.btOK);
		XFXCSiteFindingSiteActivity find = next(busy, XFXCSiteFindingSiteActivity.class);
		((EditText) find.findViewById(R.id.et_site_finding_xfsearch)).setText("幸福");
		app.click(find.findViewById(R.id.site_finding_search_xfbtn));
		XFXCSiteSearchListActivity villages = next(find, XFXCSiteSearchListActivity.class);
		ListView found = (ListView) villages.findViewById(R.id.site_search_sitelist_listview);
		AppDriver.await(() -> found.getChildCount() == 1);
		app.click(rowWith(found, "幸福村").findViewById(R.id.site_main_list_item_join_btn));
		XFXCJoinSiteActivity join = next(villages, XFXCJoinSiteActivity.class);
		// The failing join reply is scripted before either press.
		app.server.replyRaw("PostHvSiteJoin", "{\"Success\":false,\"Msg\":\"稍后再试\",\"Content\":null,\"Zip\":false}");
		// performClick is called twice with no idle between them, so the second press comes while
		// the first request is still unanswered.
		join.findViewById(R.id.site_join_postJoinSite_btn).performClick();
		join.findViewById(R.id.site_join_postJoinSite_btn).performClick();
		awaitToast("稍后再试");
		AppDriver.await(() -> joins() >= 1);
		// Waiting for at least one request, then asserting exactly one, shows the second press
		// sent nothing.
		assertEquals(1, joins());
		// After the answer, it can be sent again.
		app.click(join.findViewById(R.id.site_join_postJoinSite_btn));
		AppDriver.await(() -> joins() == 2);
	}

	@Test
	public void aFullPageOfMemberRelationsInARedownloadGoesOnFromTheTimeItGave() throws Exception {
		// 幸福村, to be downloaded again in full, with a sub-site 幸福村一组
		app.login();
		// LRecSites is first renamed, so the next replace can find "],\"LRecSitesNone\"" and put
		// sub-site 300101 at the end of the array before it. The name is restored by that same
		// replace. Site 300001 is also given the redownload and group flags.
		app.server.reply("GetHvSiteList", SITES.replace("{\"FSCode\":\"300001\",", "{\"FSCode\":\"300001\",\"FIsNeedRedown\":true,"
				+ "\"FIsGroupSite\":true,\"FIsGroupUser\":true,").replace("\"LRecSites\"", "\"LRecSitesNone\"").replace("],\"LRecSitesNone\"",
				",{\"FSCode\":\"300101\",\"FName\":\"幸福村一组\",\"FUpSCode\":\"300001\",\"FStatusCode\":2,\"FIsGroupUser\":true}],\"LRecSites\""));
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		AppDriver.await(() -> childRow(main, 0, 0) != null && text(childRow(main, 0, 0)).contains("幸福村"));
		app.server.replyRaw("GetSiteDir", timed(DIRS));
		app.server.replyRaw("GetHvSiteData", timed(MEMBERS));
		tapChild(siteList(main), 0, 0);
		XFXCSiteMemberDirActivity dir = next(main, XFXCSiteMemberDirActivity.class);
		dialogButton(R.id.btOK);
		ExpandableListView list = dirList(dir);
		AppDriver.await(() -> groupCount(list) > 0 && children(list, groupCount(list) - 1).contains("幸福村一组"));
		StringBuilder page = new StringBuilder();
		// This builds exactly 1000 relation objects. Only the first has no leading comma, so the
		// result is a valid JSON array body.
		for (int i = 0; i < 1000; i++) {
			page.append(i == 0 ? "" : ",").append("{\"FSCode\":\"300001\",\"FMainSMID\":\"m1\",\"FSlaveSMID\":\"s" + i + "\"}");
		}
		// The time for the next request travels in Msg rather than in Content.
		app.server.replyRaw("GetSiteMemberRel", "{\"Success\":true,\"Msg\":\"2024-01-02 08:00:00\",\"Zip\":false,\"Content\":[" + page + "]}");
		// The last group's first child is expected to be the sub-site 幸福村一组.
		tapChild(list, groupCount(list) - 1, 0);
		AppDriver.await(() -> rels().size() >= 2);
		// After two requests are seen, any later request gets an empty page.
		app.server.replyRaw("GetSiteMemberRel", timed("[]"));
		// The first request starts from an empty lastGetTime. The second must carry the time from
		// the full page's Msg.
		assertTrue(rels().get(0), rels().get(0).contains("\"lastGetTime\":\"\""));
		assertTrue(rels().get(1), rels().get(1).contains("\"lastGetTime\":\"2024-01-02 08:00:00\""));
	}

	/**
	 * Returns 0 while no adapter is set, so await conditions can run before the list is filled.
	 */
	private static int groupCount(ExpandableListView list) {
		return list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getGroupCount();
	}

	/**
	 * The trailing space in the prefix keeps out other names that begin with GetSiteMemberRel.
	 * Results stay in recorded order, so index 0 is the first request.
	 */
	private java.util.List<String> rels() {
		return app.server.requests.stream().filter(r -> r.startsWith("GetSiteMemberRel ")).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * Counts join requests the same way, by the name and the space after it.
	 */
	private long joins() {
		return app.server.requests.stream().filter(r -> r.startsWith("PostHvSiteJoin ")).count();
	}
}
