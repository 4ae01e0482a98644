/*
 * Sends requests the way screens do, through KLApplication.doRequest, and checks both what reaches
 * the server and what the WebService listener hears back. Each test queues a reply on
 * driver.server, sends, then waits for the listener's record or for a dialog or toast, because
 * replies arrive asynchronously. The first test also rebuilds the same request by hand with
 * RequestHelper and PostRequest to read its Signature and MobileParam headers. A fresh driver is
 * made for each test and stopped afterwards.
 */
package com.android.SYKnowingLife.Base.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.util.Base64;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.PostRequest;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Net.WebService.WebService;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Extend.Main.ui.SplashActivity;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.Signature.MciSignature;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Requests as screens send them, through KLApplication.doRequest, to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

	private AppDriver driver;
	private SplashActivity screen;
	private WebService webService;
	/** What the listener was told: "success tag content" or "failed tag msg". */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// A new driver per test, so replies queued by one test never answer another; tearDown
		// stops it.
		driver = new AppDriver();
		screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The listener only records what it hears, so each test compares the whole list and can
		// tell success, failure and silence apart.
		webService = new WebService(screen, new WebService.NetListener() {
			@Override
			public void onSuccess(String actionType, MciResult response) {
				heard.add("success " + actionType + " " + JsonUtil.toJson(response.getContent()));
			}

			@Override
			public void onFailed(String actionType, String message) {
				heard.add("failed " + actionType + " " + message);
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		driver.stop();
	}

	private void send(String action, String[] names, Object[] values) {
		// The same webService is passed as both of the last two arguments, so it receives the
		// result on either path.
		KLApplication.getInstance().doRequest(screen, action, names, values, webService, webService);
	}

	@Test
	public void requestIsSignedAndReplyComesBackWithItsAction() throws Exception {
		driver.server.reply("GetHvDynamicDetail", "{\"FTitle\":\"停水通知\"}");
		send("GetHvDynamicDetail", new String[] { "Id", "page" }, new Object[] { "77", 2 });
		// The body is read as the server received it, before the reply is awaited.
		String body = driver.awaitRequest("GetHvDynamicDetail");
		// Compared as parsed JSON so key order and spacing don't matter while the types still do:
		// "77" stays a string and 2 a number.
		assertEquals(JsonParser.parseString("{\"Id\":\"77\",\"page\":2}"), JsonParser.parseString(body));
		// The reply is delivered asynchronously, so the list is polled until something arrives.
		AppDriver.await(() -> !heard.isEmpty());
		assertEquals("[success GetHvDynamicDetail {\"FTitle\":\"停水通知\"}]", heard.toString());

		// The same request as doRequest builds it: its Signature carries the MD5 of the body the server got.
		KLApplication app = KLApplication.getInstance();
		MciSignature signature = app.getSignatureInstence();
		// Built from the same names, values and signature object; equality with the received body
		// shows doRequest serialises parameters this way.
		String sameBody = RequestHelper.getJsonParamByObject(signature, new String[] { "Id", "page" }, new Object[] { "77", 2 });
		assertEquals(body, sameBody);
		// The headers are only read here, never sent; both values are Base64 with NO_WRAP, so
		// decoding below uses the same flag.
		Map<String, String> headers = new PostRequest<MciResult>("GetHvDynamicDetail", sameBody,
				Base64.encodeToString(JsonUtil.toJson(signature).getBytes(), Base64.NO_WRAP),
				Base64.encodeToString(JsonUtil.toJson(KLApplication.getMobileParamInstence()).getBytes(), Base64.NO_WRAP),
				MciResult.class, webService, webService).getHeaders();
		JsonObject sent = JsonParser.parseString(new String(Base64.decode(headers.get("Signature"), Base64.NO_WRAP), StandardCharsets.UTF_8)).getAsJsonObject();
		// BigInteger with signum 1 reads the digest as unsigned, and %032x pads the hex to 32
		// digits, so a digest starting with zero bytes still matches.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.UTF_8))));
		assertEquals(md5, sent.get("FParamSign").getAsString());
		// No one has logged in during this test, and FUID reads as "0".
		assertEquals("0", sent.get("FUID").getAsString());
		JsonObject mobile = JsonParser.parseString(new String(Base64.decode(headers.get("MobileParam"), Base64.NO_WRAP), StandardCharsets.UTF_8)).getAsJsonObject();
		assertEquals(Build.MODEL, mobile.get("FModel").getAsString());
		assertEquals(Build.VERSION.RELEASE, mobile.get("FSysVer").getAsString());
	}

	@Test
	public void refusedReplyReachesOnFailedWithItsMsg() throws Exception {
		// A raw reply sets the whole envelope: Success false with a Msg.
		driver.server.replyRaw("PostFeedback", "{\"Success\":false,\"Msg\":\"内容不能为空\",\"Content\":null,\"Zip\":false}");
		send("PostFeedback", new String[] { "body" }, new Object[] { "" });
		AppDriver.await(() -> !heard.isEmpty());
		assertEquals("[failed PostFeedback 内容不能为空]", heard.toString());
	}

	@Test
	public void passwordErrorAsksToLogInAgain() throws Exception {
		driver.login();
		// Success false with Content "PE" and an empty Msg is the password-error reply.
		driver.server.replyRaw("GetSysUserInfo", "{\"Success\":false,\"Msg\":\"\",\"Content\":\"PE\",\"Zip\":false}");
		send("GetSysUserInfo", null, null);
		// Waits for the dialog rather than the listener, which hears nothing in this case.
		AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(AppDriver.findText(dialog.getWindow().getDecorView(), "请重新登陆"));
		// Neither onSuccess nor onFailed was called for this reply.
		assertTrue(heard.isEmpty());
		driver.click(dialog.findViewById(R.id.btOK));
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Pressing OK opened LoginActivity and left the app logged out: FUID is back to "0" after
		// driver.login().
		assertEquals("0", KLApplication.getInstance().getFUID());
	}

	@Test
	public void noServerShowsAToast() throws Exception {
		// Stopping the driver first means the request cannot connect.
		driver.stop();
		send("GetHvDynamicDetail", new String[] { "Id" }, new Object[] { "77" });
		AppDriver.await(() -> !heard.isEmpty());
		// The connection failure reaches onFailed with a null message, and the user sees a toast
		// instead.
		assertEquals("[failed GetHvDynamicDetail null]", heard.toString());
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
