/*
 * Runs the Contact tab's user jobs end to end under Robolectric: each test queues server answers
 * by action name, launches the main screen through the driver `app`, taps its way through the
 * screens, and then checks both the request bodies the app sent and the text it shows. An answer
 * must be queued before the tap that makes the screen ask for it, because the screen reads its
 * data as soon as it opens. The server's request log is shared by all the steps of a test. Some
 * tests clear it part way through, so that a later check sees only the requests made after that
 * point. Answers come back on worker threads, so a check that depends on one polls with
 * AppDriver.await and does not read the view straight away.
 */
package com.android.SYKnowingLife.Extend.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.view.View;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Extend.Contact.ui.CreateSiteActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.JoinSiteActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteCreateDescriptActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDownloadChooseActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteInterestActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemoDetailActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteSearchListActivity2;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCJoinSiteActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteFindingSiteActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteSearchListActivity;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.RecordingWebView;
import com.android.SYKnowingLife.Extend.Contact.ui.MapViewActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.MicroUrlWebViewActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteLocalContactActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberAddRelationActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberCommentActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberCorrectActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberDirActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberPostCommentActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteMemberRelManagerActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteOrderActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteSearchActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteUserMemberCollectActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDirActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.Steps;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The jobs of the Contact tab, each from the app's start against the stand-in server. */
public class ContactJobsTest extends ContactTestBase {

	/**
	 * Checks the site list that the tab builds from its first GetHvSiteList answer, and checks the
	 * time stamp that a later pull sends back.
	 */
	@Test
	public void mySitesShowInThreeGroups() throws Exception {
		AppMainActivity main = contactTab();
		PinnedHeaderExpandableListView list = siteList(main);
		// The group headers come in order and are joined by '|'. Each header carries its row
		// count, so the first answer held two villages, two organizations and one recommendation.
		assertEquals("我的村庄(2)|我的组织(2)|推荐组织(1)", groups(list));
		String villages = children(list, 0);
		// The default village leads its group, and its row ends with the "默认" mark after its memo
		// and its code.
		assertTrue(villages, villages.startsWith("幸福村 幸福村村委会 组织号： 300001 默认|光明村"));
		assertTrue(children(list, 1), children(list, 1).contains("农机合作社"));
		assertTrue(children(list, 2), children(list, 2).contains("果园协会"));
		// The first request knows of no sites yet and no earlier answer, so allSites and
		// lastGetTime go out empty.
		sent("GetHvSiteList", "\"inSiteCode\":\"109817\"", "\"allSites\":[]", "\"lastGetTime\":\"\"");

		// A pull asks only for what changed since the last answer, naming the approved sites.
		app.server.requests.clear();
		// The fragment's pull handler is called directly instead of simulating a drag, with null
		// as the refresh view.
		fragment(main).onPullDownToRefresh(null);
		sent("GetHvSiteList", "\"lastGetTime\":\"2024-01-01 10:00:00\"", "\"FSCode\":\"400001\"");
	}

	/**
	 * Each of the three list actions is followed by a list answer that holds only the changed
	 * sites, and the test expects the tab to merge that answer into the rows it already shows.
	 */
	@Test
	public void setDefaultVillageLeaveASiteIgnoreARecommendation() throws Exception {
		AppMainActivity main = contactTab();
		PinnedHeaderExpandableListView list = siteList(main);

		// Swiping 光明村 offers "设为默认".
		app.server.reply("PostHvSetDefaultSite", "null");
		// This refresh answer carries just the second village. The asserts below expect the
		// default mark to move onto it and off the first village.
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-02 10:00:00\",\"LJoinSites\":["
				+ "{\"FSCode\":\"300002\",\"FName\":\"光明村\",\"FAppVerCode\":3,\"FStatusCode\":2,\"FIsUserBind\":true,\"FUserBindState\":1}]}");
		// Group 0, child 1 is the second village row.
		View row = childRow(list, 0, 1);
		// Swiping the row reveals its menu, whose button text starts with "设为", so the button is
		// found by that text.
		swipeLeft(list, row);
		app.click(AppDriver.findText(row, "设为"));
		sent("PostHvSetDefaultSite", "\"scode\":\"300002\"");
		awaitToast("设置默认村庄成功");
		// The list changes only after the refresh answer arrives on a worker thread, so the check
		// polls instead of reading the list once.
		AppDriver.await(() -> children(list, 0).startsWith("光明村 组织号： 300002 默认|幸福村"));
		assertFalse(children(list, 0), children(list, 0).contains("300001 默认"));

		// A long press on 农机合作社 offers to leave it.
		app.server.reply("PostHvSiteOut", "null");
		// The leaving answer returns the organization with FStatusCode -1. The await below expects
		// the organization group to drop from 2 rows to 1.
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-03 10:00:00\",\"LJoinSites\":["
				+ "{\"FSCode\":\"400001\",\"FName\":\"农机合作社\",\"FStatusCode\":-1}],"
				+ "\"LRecSites\":[{\"FSCode\":\"500001\",\"FName\":\"果园协会\",\"FRecType\":1}]}");
		// A long press opens a popup window, not a dialog, so its content is read from the
		// application's latest popup window.
		longPressChild(list, 1, 0);
		View bottom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The popup's title joins the site name and its code in parentheses.
		assertEquals("农机合作社(400001)", text(bottom.findViewById(R.id.bottom_menu_tv)));
		app.click(bottom.findViewById(R.id.bottom_menu_btn));
		sent("PostHvSiteOut", "\"siteCode\":\"400001\"");
		awaitToast("已退出该组织");
		AppDriver.await(() -> groups(list).contains("我的组织(1)"));

		// Ignoring the recommended 果园协会 asks first.
		app.server.reply("PostSiteIgnoreRecom", "null");
		// An empty LRecSites in the follow-up answer should bring the recommended header down to
		// 0.
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-04 10:00:00\",\"LRecSites\":[]}");
		app.click(AppDriver.findText(childRow(list, 2, 0), "忽略"));
		// The ignore request is sent only after the confirm dialog's OK button is pressed.
		assertTrue(dialogText(), dialogText().contains("确定忽略该推荐组织吗？"));
		dialogButton(R.id.btOK);
		sent("PostSiteIgnoreRecom", "\"siteCode\":\"500001\"");
		awaitToast("已忽略该推荐");
		AppDriver.await(() -> groups(list).endsWith("推荐组织(0)"));
	}

	/**
	 * Replacing the member count makes the total large enough that the screen asks which sites to
	 * download before it downloads any.
	 */
	@Test
	public void downloadMemberDataChoosingAmongManySites() throws Exception {
		// Over 20000 members in all: the sites to download are chosen first.
		String many = SITES.replace("\"FMembCount\":3", "\"FMembCount\":15000");
		app.login();
		app.server.reply("GetHvSiteList", many);
		app.server.reply("GetSiteDir", DIRS);
		app.server.reply("GetSiteData", MEMBERS);
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		// Not on WiFi: the download asks first.
		AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("非WiFi"));
		dialogButton(R.id.btOK);
		// The choose screen is started from the main screen once the non-WiFi prompt is accepted.
		SiteDownloadChooseActivity choose = next(main, SiteDownloadChooseActivity.class);
		ListView sites = (ListView) choose.findViewById(R.id.select_groupsite_listview);
		assertTrue(rows(sites), rows(sites).contains("幸福村") && rows(sites).contains("成员数量：15000"));
		tapItem(sites, "幸福村");
		// The header counts the chosen sites and adds up their member counts. One chosen site with
		// 15000 members gives 1 site and 15000 people.
		assertEquals("已选择1个组织，共15000人", text(choose.findViewById(R.id.headText2)));
		title(choose, R.id.rightBtn);
		// The right title button confirms the choice and closes the choose screen. The download
		// then runs, and the requests below check it.
		assertTrue(choose.isFinishing());

		// The first request fetches the directories (downType 1). The data request that follows
		// names directory d1.
		sent("GetSiteDir", "\"siteCode\":\"300001\"", "\"downType\":1");
		sent("GetSiteData", "\"siteCode\":\"300001\"", "\"dirs\":[\"d1\"]");
		awaitToast("下载完成");
		// Done once: a later refresh does not offer it again.
		assertFalse(SharedPreferencesUtil.getBooleanValueByKey("firstDownLoadSite", true));
	}

	/**
	 * Moves the last site to the top on the order screen, then checks that the tab shows the new
	 * order.
	 */
	@Test
	public void reorderMySites() throws Exception {
		AppMainActivity main = contactTab();
		PinnedHeaderExpandableListView list = siteList(main);
		app.click(fragment(main).getView().findViewById(R.id.rightBtn));
		menu("组织排序");
		SiteOrderActivity order = next(main, SiteOrderActivity.class);
		ListView sites = (ListView) order.findViewById(R.id.site_order_listview);
		// The order screen lists all four joined sites in one list, villages and organizations
		// together.
		assertEquals("我的组织(4)", text(order.findViewById(R.id.site_order_my_site)));
		assertTrue(rows(sites), rows(sites).startsWith("幸福村"));
		// Child 3 is the fourth and last laid-out row. Its top button moves it to the head of the
		// list.
		View last = sites.getChildAt(3);
		app.click(last.findViewById(R.id.site_order_list_item_top_tv));
		assertTrue(rows(sites), rows(sites).startsWith("植保站"));
		// The right title button saves the order and closes the screen.
		title(order, R.id.rightBtn);
		// idleFor advances the main looper's clock by 100 ms, so tasks posted with a delay also
		// run. A plain idle runs only the tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Back on the tab, the site heads its group.
		AppDriver.await(() -> children(list, 1).startsWith("植保站"));
	}

	/**
	 * Searches for organizations from the tab's menu and applies to join one.
	 */
	@Test
	public void findAndJoinASite() throws Exception {
		AppMainActivity main = contactTab();
		// The answer is queued before the menu tap, because the search screen sends its first
		// request as soon as it opens.
		app.server.reply("PostHvSiteSearch", "[{\"FSCode\":\"600001\",\"FName\":\"东村合作社\",\"FMemo\":\"蔬菜种植\",\"FVerifyCode\":1,"
				+ "\"FJoinNeedField\":\"11100\"},{\"FSCode\":\"600002\",\"FName\":\"西村合作社\",\"FVerifyCode\":4}]");
		app.click(fragment(main).getView().findViewById(R.id.rightBtn));
		menu("添加组织");
		SiteSearchListActivity2 search = next(main, SiteSearchListActivity2.class);
		// Opening the screen searches with an empty key, type 0, for page 1 of 10 results.
		sent("PostHvSiteSearch", "\"key\":\"\"", "\"type\":0", "\"page\":1", "\"size\":10");
		// The log is cleared, so the next check can only match the keyed search.
		app.server.requests.clear();
		EditText key = (EditText) search.findViewById(R.id.categories_find_et);
		key.setText("合作社");
		// Calling the editor action with IME_ACTION_SEARCH has the same effect as pressing the
		// keyboard's search key.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		sent("PostHvSiteSearch", "\"key\":\"合作社\"");
		ListView sites = ((PullToRefreshListView) search.findViewById(R.id.app_base_layout_listview)).getRefreshableView();
		// The test waits until the answer's rows are in the adapter. The header views alone would
		// not make the count greater than 1.
		AppDriver.await(() -> sites.getAdapter().getCount() > 1 && rows(sites).contains("西村合作社"));
		assertTrue(rows(sites), rows(sites).contains("东村合作社 蔬菜种植 600001"));
		// The site with FVerifyCode 4 shows the cannot-join label. The FVerifyCode 1 site offers
		// the join button, which is used next.
		assertEquals(View.VISIBLE, rowWith(sites, "西村合作社").findViewById(R.id.site_main_list_item_cannotjoin_tv).getVisibility());

		app.click(rowWith(sites, "东村合作社").findViewById(R.id.site_main_list_item_join_btn));
		JoinSiteActivity join = next(search, JoinSiteActivity.class);
		assertEquals("东村合作社", text(join.findViewById(R.id.join_site_site_name)));
		// The name and mobile fields are filled in from the user that app.login() stored, using
		// its FName and FMobiPhone.
		assertEquals("张三", text(join.findViewById(R.id.join_site_et_name)));
		assertEquals("13800000000", text(join.findViewById(R.id.join_site_et_mobile)));
		((EditText) join.findViewById(R.id.join_site_et_company)).setText("长台公司");
		app.server.reply("PostSiteJoin", "null");
		app.click(join.findViewById(R.id.site_join_postJoinSite_btn));
		// The request carries the prefilled name and mobile together with the typed company.
		sent("PostSiteJoin", "\"siteCode\":\"600001\"", "\"name\":\"张三\"", "\"mobiCode\":\"13800000000\"", "\"company\":\"长台公司\"");
		AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("加入申请已提交"));
		// The log is cleared before OK, so awaitRequest waits for a list request made after the
		// return to the main screen and not for the tab's earlier ones.
		app.server.requests.clear();
		dialogButton(R.id.btOK);
		// OK sends the user back to the main screen and closes the join form.
		assertEquals(AppMainActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
		assertTrue(join.isFinishing());
		// The tab asks for my sites again.
		app.awaitRequest("GetHvSiteList");
	}

	/**
	 * Posting busy-season help needs a bound village. The test follows the bind prompt through the
	 * search and the join request.
	 */
	@Test
	public void findAndBindMyVillage() throws Exception {
		// Without a village of mine, posting busy-season help asks to bind one first.
		app.login();
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-01 10:00:00\",\"LJoinSites\":["
				+ "{\"FSCode\":\"400001\",\"FName\":\"农机合作社\",\"FAppVerCode\":1,\"FStatusCode\":2}]}");
		// With firstDownLoadSite false, the tab skips the first-download prompt that the download
		// test goes through.
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		// The only joined site is an organization, so the village group shows 0.
		AppDriver.await(() -> groups(siteList(main)).startsWith("我的村庄(0)"));
		// Tile 6 of the country tab's grid opens the busy-season screen, as the next line asserts.
		app.tile(main, 6);
		BusySeasonMainActivity busy = next(main, BusySeasonMainActivity.class);
		// The right title button starts a post. With no village, the app shows a bind dialog
		// instead.
		title(busy, R.id.rightBtn);
		assertTrue(dialogText(), dialogText().contains("立即绑定"));
		dialogButton(R.id.btOK);
		XFXCSiteFindingSiteActivity find = next(busy, XFXCSiteFindingSiteActivity.class);

		app.server.reply("PostHvSiteSearch", "[{\"FSCode\":\"300001\",\"FName\":\"幸福村\",\"FMemo\":\"幸福村村委会\",\"FVerifyCode\":1}]");
		((EditText) find.findViewById(R.id.et_site_finding_xfsearch)).setText("幸福");
		app.click(find.findViewById(R.id.site_finding_search_xfbtn));
		XFXCSiteSearchListActivity villages = next(find, XFXCSiteSearchListActivity.class);
		// The key is sent with codeFullMatch false.
		sent("PostHvSiteSearch", "\"key\":\"幸福\"", "\"codeFullMatch\":false");
		ListView list = (ListView) villages.findViewById(R.id.site_search_sitelist_listview);
		// getChildCount counts only the rows that have been laid out. Waiting for that count too
		// makes sure rows and rowWith have a view to read.
		AppDriver.await(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertTrue(rows(list), rows(list).contains("幸福村 幸福村村委会 300001"));

		app.click(rowWith(list, "幸福村").findViewById(R.id.site_main_list_item_join_btn));
		XFXCJoinSiteActivity join = next(villages, XFXCJoinSiteActivity.class);
		assertEquals("幸福村", text(join.findViewById(R.id.join_site_site_name)));
		((EditText) join.findViewById(R.id.join_site_et_company)).setText("幸福村一组");
		app.server.reply("PostHvSiteJoin", "null");
		app.click(join.findViewById(R.id.site_join_postJoinSite_btn));
		// The village join uses PostHvSiteJoin with op 3 and type 1. Organizations use
		// PostSiteJoin.
		sent("PostHvSiteJoin", "\"siteCode\":\"300001\"", "\"name\":\"张三\"", "\"company\":\"幸福村一组\"", "\"op\":3", "\"type\":1");
		AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("加入申请已提交"));
		dialogButton(R.id.btOK);
		assertEquals(AppMainActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Creates an organization whose area is looked up from the user's FRID.
	 */
	@Test
	public void createASite() throws Exception {
		// The region data is queued before launch, so the GetSysData answer can fill the region
		// database.
		app.server.reply("GetSysData", REGIONS);
		app.login("{\"FUID\":1001,\"FUserName\":\"13800000000\",\"Password\":\"abc123\",\"FMobiPhone\":\"13800000000\","
				+ "\"FName\":\"张三\",\"FRID\":\"370613\"}");
		app.server.reply("GetHvSiteList", SITES);
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		app.server.reply("PostHvSiteSearch", "[]");
		AppMainActivity main = app.startMain();
		// The test waits until the region database can name the user's FRID. The create form reads
		// that name when it opens.
		AppDriver.await(() -> AreaDatebaseManager.getAreaInfoName("370613") != null);
		app.tab(main, 2);
		app.click(fragment(main).getView().findViewById(R.id.rightBtn));
		menu("添加组织");
		SiteSearchListActivity2 search = next(main, SiteSearchListActivity2.class);
		title(search, R.id.rightBtn);
		CreateSiteActivity create = next(search, CreateSiteActivity.class);
		assertEquals("张三", text(create.findViewById(R.id.site_create_tv_set_contact)));
		assertEquals("13800000000", text(create.findViewById(R.id.site_create_tv_set_mobile)));
		// The area line is the full region name that the region database finds for FRID.
		assertEquals("山东省烟台市莱山区", text(create.findViewById(R.id.site_create_tv_set_areainfo)));

		app.click(create.findViewById(R.id.site_create_site_name));
		// The site name is entered in a dialog, which is the latest dialog once the name row is
		// tapped.
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.et_text)).setText("养蜂合作社");
		app.click(name.findViewById(R.id.btn_sure));
		assertEquals("养蜂合作社", text(create.findViewById(R.id.site_create_tv_set_sitename)));

		app.click(create.findViewById(R.id.site_create_site_descript));
		SiteCreateDescriptActivity memo = next(create, SiteCreateDescriptActivity.class);
		((EditText) memo.findViewById(R.id.site_create_description_et_description_msg)).setText("蜂蜜产销");
		title(memo, R.id.rightBtn);
		// Robolectric does not carry a result from one separately built activity back to another.
		// The memo screen's result is therefore handed back to the create screen by hand, together
		// with the intent the create screen started for a result, so that the request code
		// matches.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
				shadowOf(memo).getResultCode(), shadowOf(memo).getResultIntent());
		// The memo row shows "已填写" and not the memo text itself.
		assertEquals("已填写", text(create.findViewById(R.id.site_create_tv_set_sitedescript)));

		app.server.reply("PostSiteReg", "null");
		app.click(create.findViewById(R.id.site_create_btn));
		sent("PostSiteReg", "\"siteName\":\"养蜂合作社\"", "\"siteMemo\":\"蜂蜜产销\"", "\"rid\":\"370613\"",
				"\"contact\":\"张三\"", "\"mobiCode\":\"13800000000\"");
		awaitToast("创建组织成功");
		// Once the site is created, the app goes back to the main screen.
		assertEquals(AppMainActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens the interest list from a recommended entry, checks that paging stops, then applies to
	 * one of the sites.
	 */
	@Test
	public void browseSitesByInterestAndJoinOne() throws Exception {
		app.login();
		// An extra recommended entry is put at the front of LRecSites. Tapping it opens the
		// interest list.
		app.server.reply("GetHvSiteList", SITES.replace("\"LRecSites\":[", "\"LRecSites\":[{\"FSCode\":\"\",\"FName\":\"感兴趣的组织\",\"FMemo\":\"按兴趣发现更多组织\"},"));
		SharedPreferencesUtil.setBooleanValueByKey("firstDownLoadSite", false);
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		PinnedHeaderExpandableListView list = siteList(main);
		AppDriver.await(() -> groups(list).endsWith("推荐组织(2)"));
		// The test does not rely on where the extra entry ends up among the recommended rows, so
		// it picks that row by its text.
		int row = children(list, 2).startsWith("感兴趣") ? 0 : 1;
		app.server.reply("GetSiteListLike", "[{\"FSCode\":\"700001\",\"FName\":\"摄影爱好者协会\",\"FMemo\":\"乡村摄影\",\"FRecType\":3}]");
		tapChild(list, 2, row);
		SiteInterestActivity interest = next(main, SiteInterestActivity.class);
		// The first page asks for type 1, page index 0 and 20 rows.
		sent("GetSiteListLike", "\"type\":1", "\"pageIndex\":0", "\"pageSize\":20");
		ListView sites = ((PullToRefreshListView) interest.findViewById(R.id.site_interest_xListView)).getRefreshableView();
		AppDriver.await(() -> rows(sites).contains("摄影爱好者协会 乡村摄影 组织号： 700001"));
		// One site is less than a page: pulling up asks for no page again.
		interest.onPullUpToRefresh(null);
		awaitToast("没有更多");
		// The first answer held 1 row, which is less than the page size of 20. The pull-up
		// therefore makes no request, and the count stays at the one first request.
		assertEquals(1, Steps.count(app, "GetSiteListLike"));

		// Its picture opens the site's details.
		app.click(rowWith(sites, "摄影爱好者协会").findViewById(R.id.site_main_list_item_image_iv));
		SiteDetailActivity detail = next(interest, SiteDetailActivity.class);
		assertEquals("摄影爱好者协会", text(detail.findViewById(R.id.site_detail_site_name)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.site_detail_join_btn).getVisibility());

		// This is the join button in the list row, not the one on the detail screen, so the join
		// form is started from the interest screen.
		app.click(AppDriver.findText(sites, "加入"));
		JoinSiteActivity join = next(interest, JoinSiteActivity.class);
		assertEquals("摄影爱好者协会", text(join.findViewById(R.id.join_site_site_name)));
		((EditText) join.findViewById(R.id.join_site_et_company)).setText("长台公司");
		app.server.reply("PostSiteJoin", "null");
		app.click(join.findViewById(R.id.site_join_postJoinSite_btn));
		sent("PostSiteJoin", "\"siteCode\":\"700001\"");
		// Coming from the interest list, the answer also offers to go on adding sites.
		AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("继续添加"));
		// Cancel in the dialog keeps the join form open, for the user to go on adding sites.
		dialogButton(R.id.btCancel);
		assertFalse(join.isFinishing());
	}

	/**
	 * Opens a joined organization's details, its introduction page and its media.
	 */
	@Test
	public void seeASiteItsIntroductionAndItsMedia() throws Exception {
		AppMainActivity main = contactTab();
		PinnedHeaderExpandableListView list = siteList(main);
		app.click(childRow(list, 1, 0).findViewById(R.id.site_main_list_item_image_iv));
		SiteDetailActivity detail = next(main, SiteDetailActivity.class);
		assertEquals("农机合作社", text(detail.findViewById(R.id.site_detail_site_name)));
		assertEquals("组织号：400001", text(detail.findViewById(R.id.site_detail_site_number)));
		assertEquals("农机服务", text(detail.findViewById(R.id.site_detail_introduce_tv)));
		assertEquals("李四", text(detail.findViewById(R.id.site_detail_creator_tv)));
		assertEquals("城关镇", text(detail.findViewById(R.id.site_detail_location_tv)));
		// The site is already joined, so the details show the media button and hide the join
		// button.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.site_detail_goto_media_btn).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.site_detail_join_btn).getVisibility());

		// The introduction page.
		app.server.replyRaw("GetNoticeBody", "{\"Success\":true,\"Msg\":\"1\",\"Zip\":false,\"Content\":"
				+ "{\"FNID\":\"400001\",\"FSName\":\"农机合作社\",\"FContent\":\"<p>提供农机租赁</p>\"}}");
		app.click(detail.findViewById(R.id.site_detail_rl_information));
		SiteMemoDetailActivity memo = next(detail, SiteMemoDetailActivity.class);
		WebView web = (WebView) memo.findViewById(R.id.site_memo_detail_webview);
		// Shadow.extract returns the WebView's shadow, a RecordingWebView that records the URLs
		// loaded and the JavaScript run.
		RecordingWebView page = Shadow.extract(web);
		assertEquals("file:///android_asset/notice/profile.html", page.urls.get(0));
		// Robolectric loads no page, so the client's page-finished callback is called by hand with
		// the first recorded URL. Only then does the test check the GetNoticeBody request.
		page.getWebViewClient().onPageFinished(web, page.urls.get(0));
		sent("GetNoticeBody", "\"snid\":\"400001\"");
		// The content reaches the page through a JavaScript call to initProfile, which is made
		// after the answer arrives.
		AppDriver.await(() -> lastJs(page, "initProfile(") != null);
		assertTrue(lastJs(page, "initProfile("), lastJs(page, "initProfile(").contains("提供农机租赁"));
		assertPageDefines(page, "notice/profile.html");

		// To the site's media: the media tab shows it.
		app.click(detail.findViewById(R.id.site_detail_goto_media_btn));
		// The media button saves the site's code under the selectedMediaSite preference and closes
		// the details.
		assertEquals("400001", SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSite, ""));
		assertTrue(detail.isFinishing());
		// idle runs the posted tab switch. Index 1 is the media tab, as in AppDriver.tab.
		AppDriver.idle();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
	}

	/**
	 * Goes through a village's directories and its A-to-Z list, then an organization's sub-site,
	 * which is fetched the first time it is opened.
	 */
	@Test
	public void browseSiteDirectoriesTheirSubSitesAndMembersFromAToZ() throws Exception {
		AppMainActivity main = contactTab();
		// The directory and member answers are queued before the tap, because the screen downloads
		// as soon as the prompt is accepted.
		app.server.replyRaw("GetSiteDir", timed(DIRS));
		app.server.replyRaw("GetHvSiteData", timed(MEMBERS));
		tapChild(siteList(main), 0, 0);
		XFXCSiteMemberDirActivity dir = next(main, XFXCSiteMemberDirActivity.class);
		// Never downloaded: not on WiFi, the screen asks first.
		assertTrue(dialogText(), dialogText().contains("非WiFi"));
		dialogButton(R.id.btOK);
		// A village's data comes from GetHvSiteData. The organization below uses GetSiteData.
		sent("GetSiteDir", "\"siteCode\":\"300001\"", "\"downType\":1");
		sent("GetHvSiteData", "\"siteCode\":\"300001\"", "\"dirs\":[\"d1\"]");
		ExpandableListView list = dirList(dir);
		AppDriver.await(() -> groups(list).equals("成员(2)|分类(1)"));
		assertTrue(children(list, 0), children(list, 0).contains("王五") && children(list, 0).contains("李明"));
		assertEquals("村委会", children(list, 1));

		// Tapping a directory narrows the list to that directory's members, and the row of path
		// buttons gains the directory name.
		tapChild(list, 1, 0);
		AppDriver.await(() -> groups(list).equals("成员(1)"));
		assertTrue(children(list, 0), children(list, 0).contains("赵六"));
		assertTrue(text(dir.findViewById(R.id.site_member_dir_buttons_ll)).contains("村委会"));

		title(dir, R.id.rightBtn);
		menu("按姓名排列");
		ListView az = (ListView) dir.findViewById(R.id.site_member_dir_list_member);
		// The A-to-Z list gets its adapter only once the view switches, so the test waits for the
		// adapter to exist. It then holds three members in total.
		AppDriver.await(() -> az.getAdapter() != null && az.getAdapter().getCount() == 3);
		// Each row starts with the initial letter of the name's pinyin, and the rows are sorted by
		// that letter: L, then W, then Z.
		assertEquals("L 李明 书记|W 王五 会计|Z 赵六 村主任", rows(az));

		// A group site lists its sub-sites; one opened for the first time is fetched first.
		app.server.replyRaw("GetSiteData", timed(MEMBERS));
		// An organization opens SiteMemberDirActivity, while a village opens
		// XFXCSiteMemberDirActivity.
		tapChild(siteList(main), 1, 0);
		SiteMemberDirActivity org = next(main, SiteMemberDirActivity.class);
		// OK answers the same non-WiFi prompt that the village showed.
		dialogButton(R.id.btOK);
		ExpandableListView orgList = dirList(org);
		AppDriver.await(() -> groups(orgList).equals("成员(3)|下级组织(1)"));
		assertTrue(children(orgList, 1), children(orgList, 1).contains("农机一队"));
		// The log is cleared so the checks below can match only the sub-site's requests.
		app.server.requests.clear();
		app.server.replyRaw("GetSiteData", timed("{\"LMembers\":[{\"FSMID\":\"m9\",\"FSCode\":\"400101\",\"FName\":\"马十\",\"FJob\":\"机手\"}]}"));
		tapChild(orgList, 1, 0);
		// A sub-site's directories are fetched with downType 2, while a top-level site uses 1.
		sent("GetSiteDir", "\"siteCode\":\"400101\"", "\"downType\":2");
		sent("GetSiteData", "\"siteCode\":\"400101\"");
		AppDriver.await(() -> groups(orgList).equals("成员(1)"));
		assertTrue(children(orgList, 0), children(orgList, 0).contains("马十"));
		assertTrue(text(org.findViewById(R.id.site_member_dir_buttons_ll)).contains("农机一队"));
	}

	/**
	 * Runs the quick search, which works while typing, and the detailed search, which works on the
	 * button, over downloaded members. It then checks that a collect tap can be retried after a
	 * failure.
	 */
	@Test
	public void searchMembersQuicklyAndInDetail() throws Exception {
		AppMainActivity main = downloaded();
		app.click(fragment(main).getView().findViewById(R.id.site_main_search));
		SiteSearchActivity search = next(main, SiteSearchActivity.class);
		EditText box = (EditText) search.findViewById(R.id.site_search_content_et);
		ListView quick = (ListView) search.findViewById(R.id.site_search_qkzd_lv);
		// By the initials of the name.
		box.setText("zl");
		AppDriver.await(() -> quick.getVisibility() == View.VISIBLE && quick.getAdapter().getCount() == 1);
		assertTrue(rows(quick), rows(quick).contains("赵六") && rows(quick).contains("13900001111"));
		// By a part of the number.
		box.setText("1390000");
		// A part of a number matches the two members whose numbers share those digits.
		AppDriver.await(() -> quick.getAdapter().getCount() == 2);

		// In detail: by name, unit or job, on the button.
		app.click(search.findViewById(R.id.site_search_mode_item_advance_search_rb));
		box.setText("会计");
		// The detailed search runs only when the button is pressed.
		app.click(search.findViewById(R.id.site_search_btn));
		ListView found = (ListView) search.findViewById(R.id.site_search_advance_lv);
		AppDriver.await(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
		// A detailed result row also shows the member's site name.
		assertTrue(rows(found), rows(found).contains("王五") && rows(found).contains("幸福村"));
		tapItem(found, "王五");
		XFXCSiteMemberDetailInfoActivity detail = next(search, XFXCSiteMemberDetailInfoActivity.class);
		assertEquals("王五", text(detail.findViewById(R.id.site_member_detail_info_member_name)));

		// A collect that fails, say without a network, leaves the next tap free to try again.
		app.server.replyRaw("PostSiteMemberCollect", "{\"Success\":false,\"Msg\":\"网络异常\",\"Content\":null,\"Zip\":false}");
		app.click(detail.findViewById(R.id.site_member_detail_info_collect_cb));
		// The test waits until the failing request has reached the server before it runs that
		// request's answer.
		AppDriver.await(() -> Steps.count(app, "PostSiteMemberCollect") == 1);
		// Ten rounds of a 50 ms sleep, each followed by a looper idle, give the worker time to
		// finish and run its failure callback on the main thread before the second tap.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			AppDriver.idle();
		}
		app.server.reply("PostSiteMemberCollect", "null");
		app.click(detail.findViewById(R.id.site_member_detail_info_collect_cb));
		awaitToast("收藏成功");
		// Exactly two requests were made: the one that failed and the retry.
		assertEquals(2, Steps.count(app, "PostSiteMemberCollect"));
	}

	/**
	 * Covers a member's card, calling, texting, the invite, the address on the map and the micro
	 * site.
	 */
	@Test
	public void seeAMemberCallTextInviteMapAndMicroSite() throws Exception {
		AppMainActivity main = downloaded();
		tapChild(siteList(main), 1, 0);
		SiteMemberDirActivity dir = next(main, SiteMemberDirActivity.class);
		ExpandableListView list = dirList(dir);
		AppDriver.await(() -> groups(list).startsWith("成员(3)"));

		// 周八 has a mobile: his card, with the number to call, text or invite.
		app.server.reply("GetSysCloVoipInfo", "null");
		// Group 0, child 1 is the second member row.
		tapChild(list, 0, 1);
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("周八", text(card.findViewById(R.id.personal_information_dialog_person_name)));
		View number = AppDriver.findText(card.findViewById(R.id.personal_information_dialog_person_content_ll), "13900002222");
		// Opening the card asks the server whether the mobile number belongs to an app user.
		sent("GetSysCloVoipInfo", "\"mobiCode\":\"13900002222\"");
		// Not a user of the app: the card offers an invite.
		AppDriver.await(() -> AppDriver.findText(card.getWindow().getDecorView(), "邀请").getVisibility() == View.VISIBLE);
		// Tapping the number starts an intent that carries a tel: URI.
		app.click(number);
		assertEquals("tel:13900002222", started(dir).getDataString());

		// The card's button opens the member's full detail screen.
		app.click(card.findViewById(R.id.personal_information_dialog_person_btn_ll));
		SiteMemberDetailInfoActivity detail = next(dir, SiteMemberDetailInfoActivity.class);
		String rows = text(detail.findViewById(R.id.site_member_detail_info_content_ll));
		assertTrue(rows, rows.contains("职务 技术员") && rows.contains("13900002222"));
		app.click(detail.findViewById(R.id.site_member_detail_info_msg));
		// The message button starts an intent with an smsto: URI for the same number.
		assertEquals("smsto:13900002222", started(detail).getDataString());

		// 孙七's address, on the map.
		tapChild(list, 0, 0);
		SiteMemberDetailInfoActivity sun = next(dir, SiteMemberDetailInfoActivity.class);
		// The click goes to the row that holds the address text, which is its parent view.
		app.click((View) AppDriver.findText(sun.findViewById(R.id.site_member_detail_info_content_ll), "城关镇农机站").getParent());
		MapViewActivity map = next(sun, MapViewActivity.class);
		// The map screen receives the coordinate as a double extra, compared with a tolerance of
		// 0.001.
		assertEquals(121.4, map.getIntent().getDoubleExtra("posX", 0), 0.001);
		assertEquals("城关镇农机站", map.getIntent().getStringExtra("address"));

		// 吴九's micro site.
		tapChild(list, 0, 2);
		MicroUrlWebViewActivity shop = next(dir, MicroUrlWebViewActivity.class);
		RecordingWebView page = Shadow.extract(shop.findViewById(R.id.micro_layout_webview));
		// The micro-site screen loads the member's shop address in its WebView.
		assertTrue(page.urls.toString(), page.urls.contains("http://localhost:18080/shop.html"));
	}

	/**
	 * Collects a member, then finds the member again in the tab's collection.
	 */
	@Test
	public void collectAMemberAndBrowseMyCollection() throws Exception {
		AppMainActivity main = downloaded();
		SiteMemberDetailInfoActivity detail = orgMember(main, 0);
		app.server.reply("PostSiteMemberCollect", "null");
		app.click(detail.findViewById(R.id.site_member_detail_info_collect_cb));
		// The request names member m4, with mode 1.
		sent("PostSiteMemberCollect", "\"mid\":\"m4\"", "\"mode\":1");
		awaitToast("收藏成功");

		app.server.reply("GetHvSiteUserMemberCollect", "null");
		app.click(fragment(main).getView().findViewById(R.id.collectionButton));
		SiteUserMemberCollectActivity collected = next(main, SiteUserMemberCollectActivity.class);
		// The collection request names the user's site codes.
		sent("GetHvSiteUserMemberCollect", "\"siteCodes\":[\"400001\"]");
		ListView list = (ListView) collected.findViewById(R.id.site_usermember_collect_list_member);
		AppDriver.await(() -> list.getAdapter().getCount() == 1);
		assertEquals("我的收藏(1)", text(collected.findViewById(R.id.site_usermember_collect_tv)));
		assertTrue(rows(list), rows(list).contains("孙七"));
		tapItem(list, "孙七");
		SiteMemberDetailInfoActivity again = next(collected, SiteMemberDetailInfoActivity.class);
		// When the member is opened again from the collection, the collect box is already checked.
		assertTrue(((CheckBox) again.findViewById(R.id.site_member_detail_info_collect_cb)).isChecked());
	}

	@Test
	public void reportACorrectionToAMember() throws Exception {
		AppMainActivity main = downloaded();
		// Group 0, child 0 is the first village.
		tapChild(siteList(main), 0, 0);
		XFXCSiteMemberDirActivity dir = next(main, XFXCSiteMemberDirActivity.class);
		AppDriver.await(() -> groups(dirList(dir)).startsWith("成员(2)"));
		tapChild(dirList(dir), 0, 0);
		XFXCSiteMemberDetailInfoActivity detail = next(dir, XFXCSiteMemberDetailInfoActivity.class);
		title(detail, R.id.rightBtn);
		menu("纠错");
		SiteMemberCorrectActivity correct = next(detail, SiteMemberCorrectActivity.class);
		View fields = correct.findViewById(R.id.site_member_correct_info_content_ll);
		assertTrue(text(fields), text(fields).contains("职务 会计"));
		// The click goes to the row that holds the job text, which opens an edit dialog.
		app.click((View) AppDriver.findText(fields, "会计").getParent());
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_text)).setText("出纳");
		app.server.reply("PostSiteMemberCorrect", "null");
		app.click(edit.findViewById(R.id.btn_sure));
		// The request carries the field's code together with the old and new values.
		sent("PostSiteMemberCorrect", "\"siteCode\":\"300001\"", "\"mid\":\"m1\"", "\"fieldCode\":4", "\"oldValue\":\"会计\"",
				"\"newValue\":\"出纳\"");
		// The expected toast text is taken from the app's string resource and not written out in
		// the test.
		awaitToast(correct.getString(R.string.string_correct_memberinfo_suc));
	}

	/**
	 * Reads a member's comments and posts a new one with a rating and an average price.
	 */
	@Test
	public void readAndPostCommentsOnAMember() throws Exception {
		AppMainActivity main = downloaded();
		SiteMemberDetailInfoActivity detail = orgMember(main, 0);
		app.server.reply("GetSiteMemberRemark", "[{\"FUserName\":\"刘一\",\"FContent\":\"服务周到，价格公道\",\"FScore\":8,"
				+ "\"FAverage\":30,\"FTime\":\"2024-02-01 09:00:00\"}]");
		title(detail, R.id.rightBtn);
		menu("点评列表");
		SiteMemberCommentActivity comments = next(detail, SiteMemberCommentActivity.class);
		// The first load sends an empty lastRemarkTime.
		sent("GetSiteMemberRemark", "\"mid\":\"m4\"", "\"lastRemarkTime\":\"\"");
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.site_member_comment_xListView)).getRefreshableView();
		AppDriver.await(() -> rows(list).contains("服务周到，价格公道"));
		assertTrue(rows(list), rows(list).contains("刘一"));

		app.click(comments.findViewById(R.id.btn_site_member_comment));
		SiteMemberPostCommentActivity post = next(comments, SiteMemberPostCommentActivity.class);
		((EditText) post.findViewById(R.id.site_member_postcomment_et_comment_msg)).setText("农机维修及时，态度很好");
		((RatingBar) post.findViewById(R.id.site_member_postcomment_rb_rating)).setRating(4);
		((EditText) post.findViewById(R.id.site_member_postcomment_et_average)).setText("50");
		app.server.reply("PostSiteMemberRemark", "null");
		app.click(post.findViewById(R.id.site_member_postcomment_btn));
		// The rating bar's 4 becomes score 4, and the typed 50 becomes average 50.
		sent("PostSiteMemberRemark", "\"mid\":\"m4\"", "\"content\":\"农机维修及时，态度很好\"", "\"score\":4", "\"average\":50");
		awaitToast(post.getString(R.string.string_post_comment_suc));
		// After a successful post, the post screen closes.
		assertTrue(post.isFinishing());
	}

	/**
	 * After older comments were paged in, a new post must make the list reload from the newest
	 * comment and not append to what it shows.
	 */
	@Test
	public void aPostedCommentShowsAfterMoreCommentsWereLoaded() throws Exception {
		AppMainActivity main = downloaded();
		SiteMemberDetailInfoActivity detail = orgMember(main, 0);
		String first = "{\"FUserName\":\"刘一\",\"FContent\":\"服务周到，价格公道\",\"FScore\":8,\"FTime\":\"2024-02-01 09:00:00\"}";
		String older = "{\"FUserName\":\"陈二\",\"FContent\":\"修得很快\",\"FScore\":6,\"FTime\":\"2024-01-05 09:00:00\"}";
		app.server.reply("GetSiteMemberRemark", "[" + first + "]");
		title(detail, R.id.rightBtn);
		menu("点评列表");
		// The controller is kept so that the test can pause and resume the list screen itself.
		ActivityController<SiteMemberCommentActivity> comments = nextController(detail, SiteMemberCommentActivity.class);
		ListView list = ((PullToRefreshListView) comments.get().findViewById(R.id.site_member_comment_xListView)).getRefreshableView();
		AppDriver.await(() -> rows(list).contains("服务周到，价格公道"));
		app.server.reply("GetSiteMemberRemark", "[" + older + "]");
		comments.get().onPullUpToRefresh(null);
		// Paging asks for the comments older than the FTime of the last comment shown.
		sent("GetSiteMemberRemark", "\"lastRemarkTime\":\"2024-02-01 09:00:00\"");
		AppDriver.await(() -> rows(list).contains("修得很快"));

		app.click(comments.get().findViewById(R.id.btn_site_member_comment));
		SiteMemberPostCommentActivity post = next(comments.get(), SiteMemberPostCommentActivity.class);
		// The list is paused while the post screen is in front, so that the resume below runs its
		// return path.
		comments.pause();
		((EditText) post.findViewById(R.id.site_member_postcomment_et_comment_msg)).setText("农机维修及时，态度很好");
		((RatingBar) post.findViewById(R.id.site_member_postcomment_rb_rating)).setRating(4);
		app.server.reply("PostSiteMemberRemark", "null");
		// The list's answer after the post holds all three comments, the new one first.
		app.server.reply("GetSiteMemberRemark", "[{\"FUserName\":\"我\",\"FContent\":\"农机维修及时，态度很好\",\"FScore\":4,"
				+ "\"FTime\":\"2024-03-01 09:00:00\"}," + first + "," + older + "]");
		app.click(post.findViewById(R.id.site_member_postcomment_btn));
		// The post screen finishes only after the post's answer arrives.
		AppDriver.await(post::isFinishing);

		// Back on the list, it is read again from the newest comment.
		comments.resume();
		// Coming back sends an empty lastRemarkTime, which means a reload from the newest comment.
		sent("GetSiteMemberRemark", "\"lastRemarkTime\":\"\"");
		AppDriver.await(() -> rows(list).contains("农机维修及时，态度很好"));
		// Two rows were shown before, and the answer holds three. Three rows with headers and
		// footers left out means the list was replaced. Appending would have given five.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	/**
	 * Adds a related member, then changes the note on that relation.
	 */
	@Test
	public void addARelationAndChangeItsNote() throws Exception {
		AppMainActivity main = downloaded();
		tapChild(siteList(main), 1, 0);
		SiteMemberDirActivity dir = next(main, SiteMemberDirActivity.class);
		AppDriver.await(() -> groups(dirList(dir)).startsWith("成员(3)"));
		tapChild(dirList(dir), 0, 0);
		// The controller lets the test run the detail screen's pause and resume when the user
		// comes back to it.
		ActivityController<SiteMemberDetailInfoActivity> detail = nextController(dir, SiteMemberDetailInfoActivity.class);
		app.click(detail.get().findViewById(R.id.add_rel_item_image));
		SiteMemberAddRelationActivity add = next(detail.get(), SiteMemberAddRelationActivity.class);
		((EditText) add.findViewById(R.id.et_msg_search)).setText("周");
		ListView candidates = (ListView) add.findViewById(R.id.site_member_add_relation_listview);
		// The key narrows the candidates to one, and the test waits until that one is laid out.
		AppDriver.await(() -> candidates.getAdapter().getCount() == 1 && candidates.getChildCount() == 1);
		tapItem(candidates, "周八");
		// The add button's text ends with the number of members picked.
		assertTrue(text(add.findViewById(R.id.site_member_add_relation_butReAdd)).endsWith("(1)"));
		app.server.reply("PostSiteMemberRel", "null");
		app.click(add.findViewById(R.id.site_member_add_relation_butReAdd));
		// The request names the main member and a list of related member ids.
		sent("PostSiteMemberRel", "\"siteCode\":\"400001\"", "\"mainSMID\":\"m4\"", "\"slaveSMID\":[\"m5\"]");
		AppDriver.await(add::isFinishing);

		// Back on the member, the relation shows; it can be given a note.
		detail.pause().resume();
		// idle runs the work that the resume posted.
		AppDriver.idle();
		View relation = detail.get().findViewById(R.id.myGrid);
		AppDriver.await(() -> text(relation).contains("周八"));
		// The relation check button opens the relation manager.
		app.click(detail.get().findViewById(R.id.site_member_detail_info_item_relation_check));
		SiteMemberRelManagerActivity manage = next(detail.get(), SiteMemberRelManagerActivity.class);
		ListView rels = (ListView) manage.findViewById(R.id.site_member_relative_manager_listview);
		assertTrue(rows(rels), rows(rels).contains("周八"));
		app.click(rowWith(rels, "周八").findViewById(R.id.site_member_rel_manager_changememo_tv));
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_text)).setText("同事");
		app.server.reply("PostSiteMemberRelMemo", "null");
		app.click(edit.findViewById(R.id.btn_sure));
		sent("PostSiteMemberRelMemo", "\"mainSMID\":\"m4\"", "\"slaveSMID\":\"m5\"", "\"memo\":\"同事\"");
		// The note shows in the manager's row once the answer arrives.
		AppDriver.await(() -> rows(rels).contains("同事"));
	}

	/**
	 * Lists the phone's own contacts and opens their cards. It then checks that a search matching
	 * two numbers of one contact lists that contact once.
	 */
	@Test
	public void browseThePhoneContactsAndCallOrText() throws Exception {
		PhoneContacts.install();
		app.server.reply("GetSysCloVoipInfo", "null");
		AppMainActivity main = contactTab();
		app.click(fragment(main).getView().findViewById(R.id.localContactButton));
		SiteLocalContactActivity local = next(main, SiteLocalContactActivity.class);
		ListView list = (ListView) local.findViewById(R.id.site_local_contact_acbuwa_list);
		// The list starts with no adapter, so the test waits for one that holds both contacts.
		AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Each row starts with the initial letter of the name's pinyin.
		assertTrue(rows(list), rows(list).contains("L 李雷") && rows(list).contains("H 韩梅梅"));

		app.click(rowWith(list, "李雷").findViewById(R.id.contact_home_list_rl_contact_info));
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("李雷", text(card.findViewById(R.id.personal_information_dialog_person_name)));
		// Opening the card asks the server about the contact's mobile number.
		sent("GetSysCloVoipInfo", "\"mobiCode\":\"13712345678\"");
		View content = card.findViewById(R.id.personal_information_dialog_person_content_ll);
		AppDriver.await(() -> AppDriver.findText(content, "邀请").getVisibility() == View.VISIBLE);
		// both of the contact's numbers, the mobile and the landline, are on the card
		assertNotNull(AppDriver.findText(content, "05351234567"));
		app.click(AppDriver.findText(content, "13712345678"));
		assertEquals("tel:13712345678", started(local).getDataString());
		// The card is dismissed before the next contact's card is opened.
		card.dismiss();

		// A contact with a landline only: the card lists it to call.
		app.click(rowWith(list, "韩梅梅").findViewById(R.id.contact_home_list_rl_contact_info));
		Dialog landline = ShadowDialog.getLatestDialog();
		assertEquals("韩梅梅", text(landline.findViewById(R.id.personal_information_dialog_person_name)));
		assertTrue(text(landline.findViewById(R.id.personal_information_dialog_person_content_ll)).contains("05356666666"));
		landline.dismiss();

		// a number found in both of 李雷's numbers lists him once
		((EditText) local.findViewById(R.id.site_local_contact_et_search)).setText("123");
		AppDriver.await(() -> !rows(list).contains("韩梅梅"));
		// The adapter holds one row, not one row for each matching number.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rows(list), rows(list).contains("李雷"));
	}
}
