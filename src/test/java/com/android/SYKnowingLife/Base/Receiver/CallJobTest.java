/*
 * Drives PhoneStateReceiver with phone-state and outgoing-call broadcasts and checks the caller-ID
 * window it adds and the auto-reply SMS it sends. start() opens the app, stores one site member
 * owning MEMBER's phone, installs an empty system address book and settles the receiver in the
 * idle state; ring() then reports an incoming call both by broadcast and through the telephony
 * shadow. window() finds the FloatView among the window manager's views, and lastReplyAgo rewinds
 * the member's stored FNewTime so the repeat interval of the auto-reply can be tested without
 * waiting.
 */
package com.android.SYKnowingLife.Base.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Views.FloatView;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYKnowingLife.Extend.User.UserTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

public class CallJobTest extends UserTestBase {

	/**
	 * The one synchronised member's phone; ring() and lastReplyAgo both key on it.
	 */
	static final String MEMBER = "13910123456";

	/** The phone's address book, which holds nobody who calls here. */
	public static class EmptyContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// An empty cursor with the requested columns, or a single _id column when none are
			// asked for, so a lookup of the caller finds no rows instead of failing.
			return new MatrixCursor(projection == null ? new String[] { "_id" } : projection);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	Application context;
	TelephonyManager phone;

	/** The receiver keeps its window and the outgoing-call flag in static fields; none is left from a test before. */
	@Before
	public void noCallLeftOver() throws Exception {
		// Reflection because the fields are private static; without this reset a window or
		// outgoing-call flag from an earlier test would carry over.
		for (String name : new String[] { "myFV", "isOutcalling" }) {
			Field field = PhoneStateReceiver.class.getDeclaredField(name);
			field.setAccessible(true);
			// myFV is cleared to null and isOutcalling set to false.
			field.set(null, name.equals("myFV") ? null : Boolean.FALSE);
		}
	}

	/** The app started, a site member with this number synchronised, and the system's phone state. */
	void start() {
		app.startMain();
		context = RuntimeEnvironment.getApplication();
		// Registered under the contacts authority so the receiver's lookup of the caller goes to
		// EmptyContacts.
		Robolectric.setupContentProvider(EmptyContacts.class, "com.android.contacts");
		// The member's JSON carries name, job, company and one phone with its region, which is
		// what the caller-ID card later shows.
		ContactSQLManager.getInstance().insertMemberData("幸福乡", JsonUtil.json2Obj("{\"LMembers\":[{\"FSMID\":\"m1\","
				+ "\"FName\":\"赵六\",\"FJob\":\"村主任\",\"FCName\":\"幸福村委会\",\"LSiteMemberPhones\":[{\"FFieldCode\":1,"
				+ "\"FPhoneCode\":\"" + MEMBER + "\",\"FRegionName\":\"北京\"}]}]}", MciSiteMemberData.class), "", true);
		phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// An idle state first, so the next ringing broadcast starts a new call.
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		AppDriver.idle();
	}

	void ring(String number) {
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// The shadow's call state is set to the same ringing number so the broadcast and the
		// TelephonyManager agree.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		// Runs queued main-looper work so the window and the SMS exist when ring() returns.
		AppDriver.idle();
	}

	/** The time of the last call from the member, as the receiver keeps it, set back by the given time. */
	static void lastReplyAgo(Duration ago) {
		ContentValues values = new ContentValues();
		// The stored time is now minus ago; one hour back is now minus 3,600,000 ms.
		values.put("FNewTime", System.currentTimeMillis() - ago.toMillis());
		PhoneCallSqlManager.getInstance().updataDataByRequest(values, MEMBER);
	}

	FloatView window() {
		ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		FloatView found = null;
		// The last FloatView found wins; null means no caller-ID window is showing.
		for (View v : wm.getViews()) {
			if (v instanceof FloatView) {
				found = (FloatView) v;
			}
		}
		return found;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void callerIdWindowAndAutoReplyForAMemberCalling() throws Exception {
		start();
		SharedPreferencesUtil.setBooleanValueByKey("IsOpenSmsBack", true);
		SharedPreferencesUtil.setStringValueByKey("SmsCallBackContent", "在开会，稍后回电");
		// Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
		SharedPreferencesUtil.setLongValueByKey("SmsCallBackDays", 3L * 24 * 60 * 60 * 1000);
		ring(MEMBER);
		FloatView card = window();
		assertNotNull("no caller-ID window", card);
		assertEquals("赵六", text(card, R.id.tv_name));
		assertEquals(MEMBER, text(card, R.id.tv_num));
		assertEquals("幸福村委会", text(card, R.id.tv_company));
		assertEquals("村主任", text(card, R.id.tv_job));
		assertEquals("北京", text(card, R.id.tv_area));
		SmsManager sms = SmsManager.getDefault();
		// The reply goes to the number that rang, with the stored text.
		assertEquals(MEMBER, shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("在开会，稍后回电", shadowOf(sms).getLastSentTextMessageParams().getText());

		card.findViewById(R.id.ib_close).performClick();
		// The close button removes the window from the window manager.
		assertNull(window());
		// The call ends so the outgoing call that follows is a separate one.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);

		context.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "05351234567"));
		AppDriver.idle();
		FloatView outgoing = window();
		// No member has this number, so the card shows the number itself as the name, with the
		// place found for it.
		assertEquals("05351234567", text(outgoing, R.id.tv_name));
		assertEquals("山东 烟台", text(outgoing, R.id.tv_area));
	}

	@Test
	public void anAutoReplyIsNotRepeatedWithinTheDaysWhenTheyWereNeverEdited() throws Exception {
		start();
		SharedPreferencesUtil.setBooleanValueByKey("IsOpenSmsBack", true);
		SmsManager sms = SmsManager.getDefault();
		ring(MEMBER);
		// Without SmsCallBackContent set, the reply text is the hello string resource.
		assertEquals(context.getString(R.string.hello), shadowOf(sms).getLastSentTextMessageParams().getText());
		// Cleared so that null afterwards means no message was sent.
		shadowOf(sms).clearLastSentTextMessageParams();
		// An idle state before each ring, so every ring counts as a new call.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, MEMBER);
		// One hour since the last reply is within the repeat interval, so nothing is sent.
		lastReplyAgo(Duration.ofHours(1));
		ring(MEMBER);
		assertNull(shadowOf(sms).getLastSentTextMessageParams());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, MEMBER);
		// Sixteen days back is outside the interval, so the member is answered again.
		lastReplyAgo(Duration.ofDays(16));
		ring(MEMBER);
		assertEquals(MEMBER, shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
	}

}
