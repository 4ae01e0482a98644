package com.android.SYKnowingLife.Extend.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDownloadChooseActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteOrderActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The jobs of the Contact tab, each from the app's start against the stand-in server. */
public class ContactJobsTest extends ContactTestBase {

	@Test
	public void mySitesShowInThreeGroups() throws Exception {
		AppMainActivity main = contactTab();
		PinnedHeaderExpandableListView list = siteList(main);
		assertEquals("我的村庄(2)|我的组织(2)|推荐组织(1)", groups(list));
		String villages = children(list, 0);
		assertTrue(villages, villages.startsWith("幸福村 幸福村村委会 300001"));
		assertTrue(villages, villages.contains("默认"));
		assertTrue(villages, villages.contains("光明村"));
		assertTrue(children(list, 1), children(list, 1).contains("农机合作社"));
		assertTrue(children(list, 2), children(list, 2).contains("果园协会"));
		sent("GetHvSiteList", "\"inSiteCode\":\"109817\"", "\"allSites\":[]", "\"lastGetTime\":\"\"");

		// A pull asks only for what changed since the last answer, naming the approved sites.
		app.server.requests.clear();
		fragment(main).onPullDownToRefresh(null);
		sent("GetHvSiteList", "\"lastGetTime\":\"2024-01-01 10:00:00\"", "\"FSCode\":\"400001\"");
	}

	@Test
	public void setDefaultVillageLeaveASiteIgnoreARecommendation() throws Exception {
		AppMainActivity main = contactTab();
		PinnedHeaderExpandableListView list = siteList(main);

		// Swiping 光明村 offers "设为默认".
		app.server.reply("PostHvSetDefaultSite", "null");
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-02 10:00:00\",\"LJoinSites\":["
				+ "{\"FSCode\":\"300002\",\"FName\":\"光明村\",\"FAppVerCode\":3,\"FStatusCode\":2,\"FIsUserBind\":true,\"FUserBindState\":1}]}");
		View row = childRow(list, 0, 1);
		swipeLeft(list, row);
		app.click(AppDriver.findText(row, "默认"));
		sent("PostHvSetDefaultSite", "\"scode\":\"300002\"");
		awaitToast("设置默认村庄成功");
		AppDriver.await(() -> children(list, 0).startsWith("光明村") && children(list, 0).contains("默认"));
		assertFalse(children(list, 0), children(list, 0).substring(3).contains("默认"));

		// A long press on 农机合作社 offers to leave it.
		app.server.reply("PostHvSiteOut", "null");
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-03 10:00:00\",\"LJoinSites\":["
				+ "{\"FSCode\":\"400001\",\"FName\":\"农机合作社\",\"FStatusCode\":-1}]}");
		longPressChild(list, 1, 0);
		View bottom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("农机合作社(400001)", text(bottom.findViewById(R.id.bottom_menu_tv)));
		app.click(bottom.findViewById(R.id.bottom_menu_btn));
		sent("PostHvSiteOut", "\"siteCode\":\"400001\"");
		awaitToast("已退出");
		AppDriver.await(() -> groups(list).contains("我的组织(1)"));

		// Ignoring the recommended 果园协会 asks first.
		app.server.reply("PostSiteIgnoreRecom", "null");
		app.server.reply("GetHvSiteList", "{\"FLastGetTime\":\"2024-01-04 10:00:00\",\"LRecSites\":[]}");
		app.click(AppDriver.findText(childRow(list, 2, 0), "忽略"));
		assertTrue(dialogText(), dialogText().contains("确定忽略该推荐组织吗？"));
		dialogButton(R.id.btOK);
		sent("PostSiteIgnoreRecom", "\"siteCode\":\"500001\"");
		awaitToast("已忽略该推荐");
		AppDriver.await(() -> groups(list).endsWith("推荐组织(0)"));
	}

	@Test
	public void downloadMemberDataChoosingAmongManySites() throws Exception {
		// Over 20000 members in all: the sites to download are chosen first.
		String many = SITES.replace("\"FMembCount\":3", "\"FMembCount\":15000").replace("\"FMembCount\":2", "\"FMembCount\":9000");
		app.login();
		app.server.reply("GetHvSiteList", many);
		app.server.reply("GetSiteDir", DIRS);
		app.server.reply("GetSiteData", MEMBERS);
		AppMainActivity main = app.startMain();
		app.tab(main, 2);
		// Not on WiFi: the download asks first.
		AppDriver.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& dialogText().contains("非WiFi"));
		dialogButton(R.id.btOK);
		SiteDownloadChooseActivity choose = next(main, SiteDownloadChooseActivity.class);
		ListView sites = (ListView) choose.findViewById(R.id.select_groupsite_listview);
		assertTrue(rows(sites), rows(sites).contains("幸福村") && rows(sites).contains("成员数量：15000"));
		tapItem(sites, "幸福村");
		assertEquals("已选择1个组织，共15000人", text(choose.findViewById(R.id.headText2)));
		title(choose, R.id.rightBtn);
		assertTrue(choose.isFinishing());

		sent("GetSiteDir", "\"siteCode\":\"300001\"", "\"downType\":1");
		sent("GetSiteData", "\"siteCode\":\"300001\"", "\"dirs\":[\"d1\"]");
		awaitToast("下载完成");
		assertFalse(SharedPreferencesUtil.getBooleanValueByKey("firstDownLoadSite", true));
		assertNull(app.server.lastBody("GetHvSiteData"));
	}

	@Test
	public void reorderMySites() throws Exception {
		AppMainActivity main = contactTab();
		PinnedHeaderExpandableListView list = siteList(main);
		fragment(main).onRightClick();
		menu("组织排序");
		SiteOrderActivity order = next(main, SiteOrderActivity.class);
		ListView sites = (ListView) order.findViewById(R.id.site_order_listview);
		assertEquals("我的组织(4)", text(order.findViewById(R.id.site_order_my_site)));
		assertTrue(rows(sites), rows(sites).startsWith("幸福村"));
		View last = sites.getChildAt(3);
		app.click(last.findViewById(R.id.site_order_list_item_top_tv));
		assertTrue(rows(sites), rows(sites).startsWith("植保站"));
		title(order, R.id.rightBtn);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Back on the tab, the site heads its group.
		AppDriver.await(() -> children(list, 1).startsWith("植保站"));
	}
}
