/*
 * Follows one chat that starts from the call log. DynamicTest.USER is logged in, calls are put in
 * place by DynamicTest.phoneCalls, and the page titled 通话 lists the caller. The caller's details
 * screen fetches the contact with GetSysCloVoipInfo. After the chat button is tapped, a message is
 * typed and sent in ChattingActivity. The test then checks the message row, the emptied input, and
 * the page titled 聊天 listing the message under the contact's name.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat;

import static com.android.SYKnowingLife.Extend.Dynamic.DynamicTest.awaitTime;
import static com.android.SYKnowingLife.Extend.Dynamic.DynamicTest.root;
import static com.android.SYKnowingLife.Extend.Dynamic.DynamicTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.AppDriver;
import com.android.SYKnowingLife.Extend.Dynamic.DynamicTest;
import com.android.SYKnowingLife.Extend.Dynamic.ui.CallLogDetailActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;

import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat with a contact, opened from the call log's details. */
@RunWith(RobolectricTestRunner.class)
public class ChattingTest {

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		app.login(DynamicTest.USER);
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
	}

	@Test
	public void chatOpenedFromCallerDetailsSentMessageListed() throws Exception {
		DynamicTest.phoneCalls();
		// The contact the details screen gets back; its mobile 13900001111 matches the logged
		// call.
		app.server.reply("GetSysCloVoipInfo", "{\"FUID\":2001,\"FUserName\":\"lisi\",\"FVoipAccount\":\"v2001\","
				+ "\"FMobiPhone\":\"13900001111\",\"FName\":\"李四\",\"FHeadURL\":\"\"}");
		AppMainActivity main = app.startMain();
		DynamicTest.page(app, main, "通话");
		awaitTime(() -> AppDriver.findText(root(main), "13900001111") != null);
		CallLogDetailActivity detail = DynamicTest.details(app, main, "13900001111");
		app.awaitRequest("GetSysCloVoipInfo");
		// the answer comes a moment later
		Instant answered = Instant.now().plusMillis(500);
		AppDriver.await(() -> Instant.now().isAfter(answered));
		TextView chat = (TextView) detail.findViewById(R.id.status_call_detail_chat_tv);
		assertEquals(View.VISIBLE, chat.getVisibility());
		app.click(chat);

		ChattingActivity chatting = app.next(detail, ChattingActivity.class);
		assertNotNull(AppDriver.findText(root(chatting), "李四"));
		((EditText) chatting.findViewById(R.id.chatting_content_et)).setText("明天一起去赶集");
		app.click(chatting.findViewById(R.id.chatting_send_btn));
		ListView history = (ListView) chatting.findViewById(R.id.chatting_history_lv);
		// The history list must hold exactly one row, the message just sent.
		awaitTime(() -> history.getChildCount() == 1);
		View sent = history.getChildAt(0);
		assertNotNull(AppDriver.findText(sent, "明天一起去赶集"));
		// no IM service here: the message is kept, marked as not delivered
		assertEquals(View.VISIBLE, sent.findViewById(R.id.chatting_state_iv).getVisibility());
		// Sending also empties the input field.
		assertEquals("", ((EditText) chatting.findViewById(R.id.chatting_content_et)).getText().toString());

		DynamicTest.page(app, main, "聊天");
		awaitTime(() -> AppDriver.findText(root(main), "明天一起去赶集") != null);
		// The row holding the message must also show the contact's name 李四.
		assertTrue(AppDriver.findText(row(root(main), "明天一起去赶集"), "李四") != null);
	}
}
