/*
 * Shows the stored messages of one contact and appends new ones. onCreate reads the contact from
 * the intent, zeroes its unread count and loads its history. Each send writes a row, records the
 * contact on its conversation and reloads the list from the database. ChattingAdapter holds the
 * list that loadMessages() replaces and inflates a different row layout for sent and received
 * messages. The network callbacks and the middle and right title buttons do nothing here.
 */
package com.android.SYKnowingLife.ThirdPart.IMChat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.ConversationSqlManager;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.IMessage;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.IMessageSqlManager;

import java.util.ArrayList;

/**
 * 与一个联系人的聊天界面 (extra "VoipAccountBean"). There is no IM service here, so a sent message is
 * only stored, marked as not delivered.
 */
public class ChattingActivity extends BaseActivity {

	private VoipAccountBean contact;
	private ListView historyListView;
	private EditText contentEditText;
	private ChattingAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The contact is required: its VoIP account is the session id for every query and update
		// below.
		contact = (VoipAccountBean) getIntent().getSerializableExtra("VoipAccountBean");

		View view = loadContentView(R.layout.chatting_activity);
		showTitleBar(true, true, false);
		setTitleBarText("", contact.getVoipFName(), "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);

		historyListView = (ListView) view.findViewById(R.id.chatting_history_lv);
		contentEditText = (EditText) view.findViewById(R.id.chatting_content_et);
		view.findViewById(R.id.chatting_send_btn).setOnClickListener(this);
		adapter = new ChattingAdapter();
		historyListView.setAdapter(adapter);

		// Opening the chat counts as reading it, so the conversation list's unread count for this
		// contact drops to 0.
		ConversationSqlManager.getInstance().setSessionRead(contact.getVoipAccount());
		loadMessages();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chatting_send_btn) {
			sendMessage();
		}
	}

	private void sendMessage() {
		String text = contentEditText.getText().toString();
		// Whitespace-only text is ignored, but other text is stored untrimmed, so " hi " is kept
		// with its spaces.
		if (text.trim().isEmpty()) {
			return;
		}
		// The insert must come first: its trigger creates the conversation row that
		// updateSessionContact() then fills. For a new contact, the update would otherwise match
		// no row.
		IMessageSqlManager.getInstance().insertSentMessage(contact.getVoipAccount(), text, IMessageSqlManager.SEND_FAILED);
		ConversationSqlManager.getInstance().updateSessionContact(contact);
		contentEditText.setText("");
		loadMessages();
	}

	private void loadMessages() {
		adapter.messages = IMessageSqlManager.getInstance().queryIMessages(contact.getVoipAccount());
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message, which the ascending query puts last.
		historyListView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
	}

	private class ChattingAdapter extends BaseAdapter {

		private ArrayList<IMessage> messages = new ArrayList<IMessage>();

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public IMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Two view types keep recycled rows apart, so a row inflated for a received message is
		 * never reused for a sent one.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		// 1 发出的消息, 0 收到的消息
		@Override
		public int getItemViewType(int position) {
			return getItem(position).getBoxType() == IMessageSqlManager.BOX_TYPE_OUT ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IMessage message = getItem(position);
			boolean isOut = getItemViewType(position) == 1;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						isOut ? R.layout.chatting_item_to : R.layout.chatting_item_from, parent, false);
			}
			((TextView) convertView.findViewById(R.id.chatting_time_tv)).setText(DateUtil.getTimeForDate(message.getCreateDate()));
			((TextView) convertView.findViewById(R.id.chatting_content_itv)).setText(message.getText());
			// The failure mark is set on every bind because a recycled row keeps the visibility of
			// the message it showed before.
			if (isOut) {
				// 未送达的消息显示失败标记
				ImageView stateImageView = (ImageView) convertView.findViewById(R.id.chatting_state_iv);
				stateImageView.setVisibility(message.getSendStatus() == IMessageSqlManager.SEND_FAILED ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}
	}
}
