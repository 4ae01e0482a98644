/*
 * Robolectric tests that drive the main screen's Dynamic tab the way a person would, through
 * AppDriver's clicks and tab switches. Each test first sets up its inputs: canned server replies,
 * calls in the phone's call log, messages in the app's per-user database, or a stored site member.
 * It then starts the main screen and checks what the rows, toasts, dialogs and started intents
 * show. Helpers find views by their text and climb to the list row holding them. awaitTime waits
 * while moving the main looper's clock forward, so delayed posts get to run. mainController is set
 * by startMain and reused by backToMain, so backToMain only works after startMain.
 */
package com.android.SYKnowingLife.Extend.Dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.RedTipTextView;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.Dynamic.ui.CallLogDetailActivity;
import com.android.SYKnowingLife.Extend.Dynamic.ui.DynamicNoticeListActivity;
import com.android.SYKnowingLife.Extend.Dynamic.ui.SystemNoticeDetailActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYKnowingLife.ThirdPart.IMChat.ChattingActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.Callable;

/** The Dynamic tab (tab 3): notices grouped by organisation and type, the call log, the chats. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

	/** A signed-in user with a VoIP account (chat needs one). */
	public static final String USER = "{\"FUID\":1001,\"FUserName\":\"13800000000\",\"Password\":\"abc123\",\"FMobiPhone\":\"13800000000\","
			+ "\"FName\":\"张三\",\"FNickName\":\"张三\",\"FSex\":\"男\",\"OUserGrade\":{\"FName\":\"新手\"},"
			+ "\"OUserCloAcc\":{\"OVoipAccount\":{\"SubAccountSid\":\"sid\",\"SubToken\":\"tok\",\"VoipAccount\":\"v1001\",\"VoipPwd\":\"pwd\"}}}";

	/**
	 * Five notices. The first two share organisation o1 and FType 1, so they form one group with
	 * two unread. The other three have FTypes 2, 6 and 7, and each opens a different detail screen
	 * through its FIID.
	 */
	private static final String NOTICES = "["
			+ "{\"Id\":\"n1\",\"FIID\":\"s1\",\"FType\":1,\"FOrgID\":\"o1\",\"FOrgName\":\"第一村委\",\"FTitle\":\"停水通知\",\"FUName\":\"王五\",\"FTime\":\"2026-12-01 08:00:00\",\"FContent\":\"周三停水\"},"
			+ "{\"Id\":\"n2\",\"FIID\":\"s2\",\"FType\":1,\"FOrgID\":\"o1\",\"FOrgName\":\"第一村委\",\"FTitle\":\"开会通知\",\"FUName\":\"王五\",\"FTime\":\"2026-12-02 08:00:00\",\"FContent\":\"周五开会\"},"
			+ "{\"Id\":\"n3\",\"FIID\":\"m3\",\"FType\":2,\"FTitle\":\"媒体推送\",\"FTime\":\"2026-12-03 08:00:00\",\"FContent\":\"新文章\"},"
			+ "{\"Id\":\"n4\",\"FIID\":\"ord4\",\"FType\":6,\"FTitle\":\"订单消息\",\"FTime\":\"2026-12-04 08:00:00\",\"FContent\":\"已发货\"},"
			+ "{\"Id\":\"n5\",\"FIID\":\"hot5\",\"FType\":7,\"FTitle\":\"酒店订单\",\"FTime\":\"2026-12-05 08:00:00\",\"FContent\":\"已确认\"}]";

	/**
	 * A new driver is made in every setUp, so no test sees another test's server replies or
	 * recorded requests.
	 */
	private AppDriver app;
	/**
	 * Kept so that backToMain can resume the same main screen instance whose views the test still
	 * holds.
	 */
	private ActivityController<AppMainActivity> mainController;

	@Before
	public void setUp() throws Exception {
		// The driver is created and signed in before any activity starts, so every screen already
		// sees a logged-in user.
		app = new AppDriver();
		// USER carries a VoIP account, and the chat and invite paths need one; the test for a user
		// without one logs in again with different data.
		app.login(USER);
	}

	@After
	public void tearDown() throws Exception {
		// Stops the driver after every test, including failed ones.
		app.stop();
	}

	/** The main screen as AppDriver.startMain() shows it, kept to come back to. */
	private AppMainActivity startMain() {
		// The flag is stored before setup() builds the activity, so the activity's creation
		// already reads it.
		SharedPreferencesUtil.setBLValueByKey("isFristExitApp", false);
		// setup() takes the activity through create, start, resume and visible, so its first loads
		// are posted when this returns.
		mainController = Robolectric.buildActivity(AppMainActivity.class, new Intent()).setup();
		// Runs the main looper's pending work, such as the first adapter updates, before the
		// caller looks at views.
		AppDriver.idle();
		return mainController.get();
	}

	/** The screen the main screen opened is closed: the main screen shows again. */
	private void backToMain() {
		// Drives onPause then onResume on the kept controller, which is how returning from another
		// screen reaches the main screen here. Whatever the screen refreshes in onResume runs now.
		mainController.pause().resume();
		AppDriver.idle();
	}

	/** Runs the main looper, letting its clock go on, until the condition holds. */
	public static void awaitTime(Callable<Boolean> condition) {
		AppDriver.await(() -> {
			// Each check moves the main looper's clock 100 ms forward, so postDelayed work and
			// animations finish. A plain idle would leave them waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The condition is read only after the clock has moved, so a change that needed the
			// delay counts on the same check.
			return condition.call();
		});
	}

	public static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The list row (a child of a ListView) holding the first view that shows the text. */
	public static View row(View root, String text) {
		// Takes the first view showing the text. A duplicate text elsewhere under root would be
		// picked instead if it comes first.
		View v = AppDriver.findText(root, text);
		// Climbs until the view's parent is a list, so the result is the row itself and can be
		// clicked or searched for its child views.
		while (v != null && !(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		// Null when no view shows the text.
		return v;
	}

	/** The unread count a notice group's row shows, or null when it shows none. */
	static String unread(View root, String title) {
		// The group row must already be shown; a missing title makes row() return null and this
		// lookup fails.
		TextView tips = (TextView) row(root, title).findViewById(R.id.dynamic_item_tips_tv);
		// Only VISIBLE counts as showing a count; an INVISIBLE or GONE badge gives null, and the
		// tests use null to mean all read.
		return tips.getVisibility() == View.VISIBLE ? tips.getText().toString() : null;
	}

	/** Shows the Dynamic tab's page with this title (消息, 通话, 聊天) by tapping the title. */
	public static void page(AppDriver app, AppMainActivity main, String title) {
		app.tab(main, 3);
		// The page title text usually sits inside the view that has the click listener, not on it.
		View tab = AppDriver.findText(root(main), title);
		// Climbs from the text to its nearest ancestor that has an OnClickListener, which is the
		// view a real tap on the title would reach.
		while (!tab.hasOnClickListeners()) {
			tab = (View) tab.getParent();
		}
		app.click(tab);
	}

	/**
	 * A depth-first search that returns the first ListView found in child order, or null when
	 * there is none.
	 */
	public static ListView listView(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView found = listView(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The Dynamic tab with the notices the server sent; later requests get nothing new. */
	private AppMainActivity noticesShown() throws Exception {
		// The first load has to see the notices, so this reply is set before the main screen
		// starts.
		app.server.replyRaw("GetDynamicList", "{\"Success\":true,\"Msg\":\"2026-12-05 09:00:00\",\"Content\":" + NOTICES + ",\"Zip\":false}");
		AppMainActivity main = startMain();
		app.tab(main, 3);
		// Waits until the first organisation's group row appears, which shows the reply was parsed
		// and grouped.
		awaitTime(() -> AppDriver.findText(root(main), "第一村委") != null);
		// Swapped only after the groups appear. Any later refresh then adds nothing, so the counts
		// the tests check change only through taps.
		app.server.replyRaw("GetDynamicList", "{\"Success\":true,\"Msg\":\"2026-12-05 09:00:00\",\"Content\":[],\"Zip\":false}");
		return main;
	}

	/** Taps the group row showing the title; the group's notice list opens and loads. */
	private DynamicNoticeListActivity openGroup(AppMainActivity main, String title) {
		app.click(row(root(main), title));
		// The next activity started from the main screen must be the notice list. app.next gives
		// that started screen back to the test.
		DynamicNoticeListActivity list = app.next(main, DynamicNoticeListActivity.class);
		// The list fills after a load; at least one child row must be laid out before tapRow can
		// use getChildAt.
		awaitTime(() -> listView(root(list)).getChildCount() > 0);
		return list;
	}

	/** Taps row i of the notice list and returns what it started. */
	private Intent tapRow(DynamicNoticeListActivity list, int i) {
		ListView lv = listView(root(list));
		// Row i must be among the laid-out children, since getChildAt counts visible rows. Both
		// position and id are passed as i.
		lv.performItemClick(lv.getChildAt(i), i, i);
		AppDriver.idle();
		// Robolectric does not launch started activities, so the test reads the intent and builds
		// any screen it needs itself.
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void noticesGroupedWithUnreadCountsAndOpened() throws Exception {
		AppMainActivity main = noticesShown();
		// The dynamic list request carries the last fetch time, which is how the app asks for
		// newer notices only.
		assertTrue(app.server.lastBody("GetDynamicList").contains("lastGetTime"));
		// The two o1 notices collapse into one row showing 2 unread, and the row shows the content
		// of the later notice, n2.
		assertEquals("2", unread(root(main), "第一村委"));
		assertEquals("周五开会", ((TextView) row(root(main), "第一村委").findViewById(R.id.dynamic_item_content_tv)).getText().toString());

		DynamicNoticeListActivity list = openGroup(main, "第一村委");
		assertEquals(2, listView(root(list)).getAdapter().getCount());
		// Set before the tap, so the detail screen's fetch gets this reply.
		app.server.reply("GetHvDynamicDetail", "{\"FTitle\":\"开会通知\",\"FUName\":\"王五\",\"FTime\":\"2026-12-02 08:00:00\",\"FContent\":\"周五下午开会\"}");
		Intent open = tapRow(list, 0);
		assertEquals(SystemNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
		// Builds the detail screen from the intent the row started, because Robolectric only
		// records that intent.
		SystemNoticeDetailActivity detail = Robolectric.buildActivity(SystemNoticeDetailActivity.class, open).setup().get();
		AppDriver.await(() -> AppDriver.findText(root(detail), "周五下午开会") != null);
		// Row 0 opened n2, the later notice, so the group's list puts the newest notice first.
		assertTrue(app.server.lastBody("GetHvDynamicDetail").contains("n2"));
		// the opened notice counts as read: its group shows one unread
		awaitTime(() -> "1".equals(unread(root(main), "第一村委")));

		// Types map to screens and extras: type 2 opens the media detail with FIID under noticeID.
		// Type 6 opens the order with orderId, and type 7 opens the hotel order with id.
		Intent media = tapRow(openGroup(main, "媒体推送"), 0);
		assertEquals(MediaNoticeDetailActivity.class.getName(), media.getComponent().getClassName());
		assertEquals("m3", media.getStringExtra("noticeID"));
		Intent order = tapRow(openGroup(main, "订单消息"), 0);
		assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("ord4", order.getStringExtra("orderId"));
		Intent hotel = tapRow(openGroup(main, "酒店订单"), 0);
		assertEquals(OrderHotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());
		assertEquals("hot5", hotel.getStringExtra("id"));
	}

	/** Drags row i of the list from its right edge to its left, as a finger swipes. */
	private static void swipeLeft(ListView lv, int i) {
		View row = lv.getChildAt(i);
		// Touches the row at its vertical middle, so every event stays inside row i.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// For a list 480 px wide, DOWN lands at x 475. The MOVEs run 455, 435 and so on down to
		// 15, which is 23 events, and UP comes at 5.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lv.getWidth() - 5, y, 0));
		for (int x = lv.getWidth() - 25; x > 5; x -= 20) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
		// Half a second on the looper clock lets the row finish sliding open, so its delete button
		// can be found and clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void noticeDeletedBySwipeAndGroupCleared() throws Exception {
		AppMainActivity main = noticesShown();
		DynamicNoticeListActivity list = openGroup(main, "第一村委");
		ListView lv = listView(root(list));
		swipeLeft(lv, 0);
		app.click(AppDriver.findText(lv.getChildAt(0), "删除"));
		// The toast is checked right after the click, so the success message must come from the
		// click's own handling.
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The group had two notices; one delete leaves one, and the main screen's badge drops from
		// 2 to 1 to match.
		awaitTime(() -> lv.getAdapter().getCount() == 1);
		assertNull(AppDriver.findText(lv, "开会通知"));
		awaitTime(() -> "1".equals(unread(root(main), "第一村委")));

		app.click(AppDriver.findText(root(list), "清空"));
		// Clearing asks first; only the dialog's confirm button goes on to finish the list.
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		assertTrue(list.isFinishing());
		// The main screen only rereads its groups when it resumes, so it must be resumed before
		// the cleared group can vanish.
		backToMain();
		awaitTime(() -> AppDriver.findText(root(main), "第一村委") == null);
		// Clearing one group leaves the other groups in place.
		assertNotNull(AppDriver.findText(root(main), "媒体推送"));
	}

	/** A call in the phone's call log, as the phone's dialler writes it. */
	public static void call(String number, int type, long minutesAgo) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		// minutesAgo is a long, so the product is computed in long; 120 minutes puts the call
		// 7,200,000 ms before now.
		call.put(CallLog.Calls.DATE, Instant.now().toEpochMilli() - minutesAgo * 60000);
		call.put(CallLog.Calls.DURATION, 65);
		call.put(CallLog.Calls.TYPE, type);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	/** The phone's call log: two calls from 13900001111 and one to a Guangzhou landline. */
	public static void phoneCalls() {
		Application application = RuntimeEnvironment.getApplication();
		// Granted before any screen starts, so the first read of the call log and contacts is not
		// refused.
		shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
				Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
		PhoneProvider.install();
		// Two calls from one number, so the log shows one row for that caller with a count of 2.
		call("13900001111", CallLog.Calls.INCOMING_TYPE, 120);
		call("13900001111", CallLog.Calls.INCOMING_TYPE, 60);
		call("02088886666", CallLog.Calls.OUTGOING_TYPE, 30);
	}

	@Test
	public void callLogCopiedFromPhoneAndCallerDialledTextedDeleted() throws Exception {
		phoneCalls();
		AppMainActivity main = startMain();
		page(app, main, "通话");
		awaitTime(() -> AppDriver.findText(root(main), "13900001111") != null);
		View caller = row(root(main), "13900001111");
		// The count text is the number of calls from that number in parentheses.
		assertEquals("(2)", ((TextView) caller.findViewById(R.id.status_all_list_item_number_cout)).getText().toString());
		// The landline row shows the region worked out from its area code in place of a name.
		assertNotNull(AppDriver.findText(row(root(main), "02088886666"), "广东 广州"));

		app.click(caller.findViewById(R.id.status_list_all));
		// Tapping the row dials straight away: the started intent carries the number as a tel:
		// URI.
		assertEquals("tel:13900001111", shadowOf(main).getNextStartedActivity().getDataString());
		app.click(caller.findViewById(R.id.status_all_list_item_menu));
		app.click(row(root(main), "13900001111").findViewById(R.id.status_list_item_sms));
		assertEquals("smsto:13900001111", shadowOf(main).getNextStartedActivity().getDataString());

		// Deleting needs the row's menu opened first and then confirming the dialog.
		app.click(row(root(main), "02088886666").findViewById(R.id.status_all_list_item_menu));
		app.click(row(root(main), "02088886666").findViewById(R.id.status_list_item_delete));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		assertNull(AppDriver.findText(root(main), "02088886666"));
		// shown again, the page copies the phone's new calls only: the deleted caller stays away
		call("13700002222", CallLog.Calls.MISSED_TYPE, 0);
		page(app, main, "消息");
		// Leaving the page and coming back makes it copy calls again. It takes only calls newer
		// than its last copy, so the deleted caller is not brought back.
		page(app, main, "通话");
		awaitTime(() -> AppDriver.findText(root(main), "13700002222") != null);
		assertNull(AppDriver.findText(root(main), "02088886666"));
	}

	/** 李四, a member of 第一村委 whose phone is 13900001111, as the contact sync stores the site's members. */
	public static void member() {
		// The member's phone matches the caller in phoneCalls, so the call log shows the member's
		// name and job in place of the number.
		MciSiteMemberData members = new Gson().fromJson("{\"LMembers\":[{\"FSMID\":\"sm1\",\"FName\":\"李四\",\"FJob\":\"村长\","
				+ "\"FCName\":\"第一村委\",\"LSiteMemberPhones\":[{\"FFieldCode\":1,\"FPhoneCode\":\"13900001111\"}]}]}", MciSiteMemberData.class);
		// Stored under the first organisation through the app's own contact manager, the same
		// store the call log reads names from.
		ContactSQLManager.getInstance().insertMemberData("第一村委", members, "", true);
	}

	/** Opens the details of the caller listed with the text, from the row's menu. */
	public static CallLogDetailActivity details(AppDriver app, AppMainActivity main, String text) {
		app.click(row(root(main), text).findViewById(R.id.status_all_list_item_menu));
		app.click(row(root(main), text).findViewById(R.id.status_list_item_info));
		return app.next(main, CallLogDetailActivity.class);
	}

	@Test
	public void callerDetailsAddToContactsCollectInviteDelete() throws Exception {
		phoneCalls();
		member();
		AppMainActivity main = startMain();
		page(app, main, "通话");
		awaitTime(() -> AppDriver.findText(root(main), "李四") != null);
		assertNotNull(AppDriver.findText(row(root(main), "李四"), "村长"));
		// the server knows no user with this phone: the caller can be invited
		CallLogDetailActivity detail = details(app, main, "李四");
		// Opening the details asks the server about the caller's number. Since no user has it, the
		// chat button turns into an invite.
		assertTrue(app.awaitRequest("GetSysCloVoipInfo").contains("13900001111"));
		TextView chat = (TextView) detail.findViewById(R.id.status_call_detail_chat_tv);
		awaitTime(() -> "邀请".equals(chat.getText().toString()));
		// The history lists only this caller's two calls, not the landline call.
		assertEquals(2, ((ListView) detail.findViewById(R.id.status_call_detail_info_callLog_history)).getAdapter().getCount());

		app.click(detail.findViewById(R.id.status_call_detail_info_add));
		Intent add = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
		// Adding to contacts hands the number to the phone's contacts app through
		// ACTION_INSERT_OR_EDIT.
		assertEquals("13900001111", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		// A null content is taken as success for collecting.
		app.server.reply("PostSiteMemberCollect", "null");
		app.click(detail.findViewById(R.id.status_call_detail_info_collect_cb));
		awaitTime(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The member id stored by member() is what the collect request names.
		assertTrue(app.server.lastBody("PostSiteMemberCollect").contains("sm1"));

		app.click(chat);
		PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The invite choice is the popup's first option, which uses the take-photo view id. After
		// confirming, the app sends an SMS rather than starting an activity.
		app.click(choice.getContentView().findViewById(R.id.wedget_get_image_take_photo));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900001111", sms.getDestinationAddress());
		// The invite text's opening is checked, not its full wording.
		assertTrue(sms.getText().startsWith("我正在使用"));

		app.click(AppDriver.findText(root(detail), "删除"));
		app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btOK));
		assertTrue(detail.isFinishing());
		// the list reads the log again when a new call comes in: the caller is gone
		call("13700002222", CallLog.Calls.MISSED_TYPE, 0);
		page(app, main, "消息");
		page(app, main, "通话");
		awaitTime(() -> AppDriver.findText(root(main), "13700002222") != null);
		assertNull(AppDriver.findText(root(main), "李四"));
	}

	/** Messages that 王二 (VoIP account v3001) sent, stored as the IM service stores what comes in. */
	private static void received(String... texts) {
		// The database file is named after the signed-in user's id, 1001 in USER. OPEN_READWRITE
		// without the create flag fails unless the app has already made the file.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("1001_KnowingLife.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		for (String text : texts) {
			ContentValues message = new ContentValues();
			message.put("sessionId", "v3001");
			message.put("text", text);
			// Stored as incoming messages with boxType 1. The chat list counts each of them as
			// unread.
			message.put("boxType", 1);
			message.put("createDate", Instant.now().toEpochMilli());
			db.insert("klImMessage", null, message);
		}
		ContentValues contact = new ContentValues();
		contact.put("contactName", "王二");
		contact.put("contactPhone", "13700003333");
		// update only changes an existing session row for v3001; it adds none, so the name and
		// phone appear only where that session exists.
		db.update("klImSession", contact, "sessionId=?", new String[] { "v3001" });
		db.close();
	}

	/** Whether the Dynamic tab's page title shows its red dot. */
	private static boolean redDot(AppMainActivity main, String title) throws Exception {
		// The red dot state is held in a private field, so it is read by reflection.
		Field tip = RedTipTextView.class.getDeclaredField("tipVisible");
		tip.setAccessible(true);
		// The view found by the title must be the RedTipTextView itself; any other class makes
		// getBoolean throw.
		return tip.getBoolean(AppDriver.findText(root(main), title));
	}

	@Test
	public void chatsListedWithUnreadCountsAndOpened() throws Exception {
		received("今晚开会吗", "七点在村委");
		AppMainActivity main = startMain();
		page(app, main, "聊天");
		awaitTime(() -> AppDriver.findText(root(main), "王二") != null);
		// Two received messages give an unread count of 2, and the row shows the later message.
		assertEquals("2", unread(root(main), "王二"));
		assertNotNull(AppDriver.findText(row(root(main), "王二"), "七点在村委"));
		assertTrue(redDot(main, "聊天"));

		app.click(row(root(main), "王二"));
		ChattingActivity chatting = app.next(main, ChattingActivity.class);
		ListView history = (ListView) chatting.findViewById(R.id.chatting_history_lv);
		// Both stored messages are laid out as history rows, oldest first.
		awaitTime(() -> history.getChildCount() == 2);
		assertNotNull(AppDriver.findText(history.getChildAt(0), "今晚开会吗"));
		// read: back on the list the count and the dot are gone
		backToMain();
		// Back on the list, opening the chat has marked it read: the badge and the page's red dot
		// are both cleared.
		awaitTime(() -> unread(root(main), "王二") == null);
		assertFalse(redDot(main, "聊天"));
	}

	/** The details of 李四, from the call log of the phone's calls. */
	private CallLogDetailActivity callerDetails() {
		// The same setup as the contacts test: the phone's calls plus the matching member, so the
		// detail opened is the member's.
		phoneCalls();
		member();
		AppMainActivity main = startMain();
		page(app, main, "通话");
		awaitTime(() -> AppDriver.findText(root(main), "李四") != null);
		return details(app, main, "李四");
	}

	@Test
	public void failedCollectLeavesMemberAsItWas() throws Exception {
		CallLogDetailActivity detail = callerDetails();
		View collect = detail.findViewById(R.id.status_call_detail_info_collect_cb);
		app.click(collect);
		app.awaitRequest("PostSiteMemberCollect");
		// the server's refusal comes a moment later; then the person taps again
		Instant answered = Instant.now().plusMillis(500);
		AppDriver.await(() -> Instant.now().isAfter(answered));
		// Only the second tap finds this success reply waiting.
		app.server.reply("PostSiteMemberCollect", "null");
		// Cleared so that lastBody can only return the second tap's request.
		app.server.requests.clear();
		app.click(collect);
		awaitTime(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Strips backslashes and quotes from the escaped body, so an escaped mode field equal to 1
		// matches the plain mode:1.
		assertTrue(app.server.lastBody("PostSiteMemberCollect").replaceAll("[\\\\\"]", "").contains("mode:1"));
	}

	@Test
	public void aUserWithoutAccountDataIsToldToBindOnChat() throws Exception {
		// another user, whose account data holds no VoIP account
		app.login("{\"FUID\":1002,\"FUserName\":\"13800000002\",\"Password\":\"abc123\",\"FMobiPhone\":\"13800000002\",\"FName\":\"赵二\"}");
		CallLogDetailActivity detail = callerDetails();
		// The toast text both chat controls must show when the user has no VoIP account.
		String bind = "您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录";
		app.click(detail.findViewById(R.id.status_call_detail_chat_tv));
		assertEquals(bind, ShadowToast.getTextOfLatestToast());
		// Reset so the second check can only pass on a toast from the second control.
		ShadowToast.reset();
		app.click(detail.findViewById(R.id.status_call_detail_info_chat));
		assertEquals(bind, ShadowToast.getTextOfLatestToast());
	}
}
