/*
 * Builds a comment bar in code: a row with the emoji button, text field and send button, a
 * checkbox below it and a hidden emoji grid at the bottom. The emoji button toggles between grid
 * and keyboard. A grid cell puts its emoji into the text field as an ImageSpan over its code, and
 * the last cell deletes backwards. The host gets callbacks through setOnCommentFooterLinstener.
 * Send passes the field's plain text and the checkbox state but leaves the field as it is, so the
 * host clears it with clearEditText.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Comment bar: a text field, an emoji button that swaps the keyboard for a grid of emoji (the
 * last cell deletes backwards), an "only the author sees it" box and a send button. Send hands
 * the text, with each emoji as "{:code:}", and the box's state to the listener. Focus changes
 * of the bar are those of its text field.
 */
public class CommentEmojiView extends LinearLayout {

	public interface CommentFooterLinstener {
		/** The text field was tapped for typing. */
		void OnInEditMode();

		/** The delete cell of the emoji grid was tapped (the bar has already deleted). */
		void OnEmojiDelRequest();

		/**
		 * text is the field's plain string, so every emoji arrives as its code. isOwnerVisible is
		 * the checkbox state.
		 */
		void OnComment(String text, boolean isOwnerVisible);
	}

	/**
	 * Emoji per grid row.
	 */
	private static final int COLUMNS = 7;

	private EditText editText;
	private TextView emojiButton;
	private CheckBox ownerVisibleBox;
	private GridView emojiGrid;
	private CommentFooterLinstener listener;
	/**
	 * Side in pixels of an emoji drawn in the text field.
	 */
	private int emojiSize;

	public CommentEmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, and adding 0.5 gives 5.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);

		LinearLayout inputRow = new LinearLayout(context);
		inputRow.setOrientation(HORIZONTAL);
		inputRow.setGravity(Gravity.CENTER_VERTICAL);
		inputRow.setPadding(dp(4), dp(4), dp(4), dp(4));

		emojiButton = new TextView(context);
		emojiButton.setText("\u263A");
		emojiButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		emojiButton.setPadding(dp(6), 0, dp(6), 0);
		emojiButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showEmojiGrid(emojiGrid.getVisibility() != View.VISIBLE);
			}
		});
		inputRow.addView(emojiButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		editText = new EditText(context);
		editText.setMaxLines(4);
		// 30% larger than the field's text size, e.g. 40 px text gives 52 px emoji.
		emojiSize = (int) (editText.getTextSize() * 1.3f);
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					showEmojiGrid(false);
					if (listener != null) {
						listener.OnInEditMode();
					}
				}
				// Returns false so the EditText still handles the touch, for cursor placement and
				// the keyboard.
				return false;
			}
		});
		inputRow.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		Button sendButton = new Button(context);
		sendButton.setText("发送");
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnComment(editText.getText().toString(), ownerVisibleBox.isChecked());
				}
			}
		});
		inputRow.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ownerVisibleBox = new CheckBox(context);
		ownerVisibleBox.setText("仅作者可见");
		LayoutParams boxParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		boxParams.leftMargin = dp(8);
		addView(ownerVisibleBox, boxParams);

		emojiGrid = new GridView(context);
		emojiGrid.setNumColumns(COLUMNS);
		emojiGrid.setGravity(Gravity.CENTER);
		emojiGrid.setVerticalSpacing(dp(8));
		// Tapping the grid must not take the focus from the text field.
		emojiGrid.setFocusable(false);
		emojiGrid.setFocusableInTouchMode(false);
		emojiGrid.setAdapter(new EmojiAdapter());
		emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell after the last emoji is the delete cell. The bar deletes first, then
				// tells the listener.
				if (position == EmoticonUtil.getCount()) {
					deleteBackwards();
					if (listener != null) {
						listener.OnEmojiDelRequest();
					}
				} else {
					insertEmoji(position);
				}
			}
		});
		emojiGrid.setVisibility(View.GONE);
		addView(emojiGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));
	}

	public void setOnCommentFooterLinstener(CommentFooterLinstener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// Forwarded so that listeners see the text field's focus, which is what changes when the
		// user types or leaves.
		editText.setOnFocusChangeListener(l);
	}

	public void clearEditText() {
		editText.setText("");
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	/** Gives the text field the focus, or takes it away. */
	public void requestFocusEditText(boolean focus) {
		if (focus) {
			// Hides the grid first so it isn't left open while the field takes focus.
			showEmojiGrid(false);
			editText.requestFocus();
		} else {
			editText.clearFocus();
		}
	}

	private void showEmojiGrid(boolean show) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			// Showing the grid hides the keyboard; hiding the grid doesn't bring the keyboard
			// back.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			emojiGrid.setVisibility(View.VISIBLE);
		} else {
			emojiGrid.setVisibility(View.GONE);
		}
	}

	private void insertEmoji(int index) {
		String code = EmoticonUtil.getCode(index);
		SpannableString ss = new SpannableString(code);
		Drawable d = EmoticonUtil.getDrawable(getContext(), index, emojiSize);
		if (d != null) {
			// EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the emoji out of its
			// span. Without a drawable the code goes in as plain text.
			ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		Editable text = editText.getText();
		// Selection offsets are -1 when there is no selection, hence the clamp to 0. min and max
		// put a selection made backwards in order.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		text.replace(Math.min(start, end), Math.max(start, end), ss);
	}

	/** Deletes the emoji or the character before the cursor. */
	private void deleteBackwards() {
		Editable text = editText.getText();
		int end = editText.getSelectionStart();
		// -1 (no cursor) or 0 (at the start): there is nothing to delete.
		if (end <= 0) {
			return;
		}
		int start = end - 1;
		ImageSpan[] spans = text.getSpans(start, end, ImageSpan.class);
		for (ImageSpan span : spans) {
			// An emoji ending at the cursor is deleted as a whole: in "ab{:001:}" with the cursor
			// at 9, the span runs from 2 to 9 and all seven characters go. Otherwise only the
			// character before the cursor is deleted.
			if (text.getSpanEnd(span) == end) {
				start = text.getSpanStart(span);
			}
		}
		text.delete(start, end);
	}

	/** The emoji of the table, then the delete cell. */
	private class EmojiAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra cell for delete.
			return EmoticonUtil.getCount() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
					: new ImageView(getContext());
			int size = dp(32);
			// Height fixed at 32 dp; the width fills the grid column.
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			if (position == EmoticonUtil.getCount()) {
				imageView.setImageResource(android.R.drawable.ic_input_delete);
			} else {
				imageView.setImageDrawable(EmoticonUtil.getDrawable(getContext(), position, size));
			}
			return imageView;
		}
	}
}
