/*
 * Each show() builds a new AlertDialog with a custom title view, a radio list of mList, and OK and
 * Cancel buttons. The title, colour and OK listener must be set before show(), because it reads
 * them only then. A tap on an item only stores its index in selectItem, which a subclass may also
 * set beforehand. OK forwards to the listener, and AlertDialog then closes itself.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.List;

/**
 * A titled list of texts of which one is chosen. The OK button calls the listener, which reads
 * getSelectItem(), and closes the dialog. The first item is chosen until the user picks another.
 */
public class SingleChoiceDialog {
	protected Context mContext;
	protected List<String> mList;
	/**
	 * Kept across shows and changed on every tap, not on OK, so after Cancel getSelectItem() still
	 * gives the last tapped index and the next show() starts on it.
	 */
	protected int selectItem = 0;
	private String title;
	private int titleColorRes;
	private DialogInterface.OnClickListener onOKButtonListener;
	private AlertDialog mDialog;

	public SingleChoiceDialog(Context context, List<String> list) {
		mContext = context;
		mList = list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Colour resource of the title text. */
	public void setStyle(int colorRes) {
		titleColorRes = colorRes;
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		onOKButtonListener = listener;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void show() {
		TextView tvTitle = new TextView(mContext);
		// 16 dp in pixels: at density 2.0 the padding is 32 px.
		int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
		tvTitle.setPadding(pad, pad, pad, pad);
		tvTitle.setTextSize(18);
		tvTitle.setText(title);
		// 0 means no colour was set, so the title keeps the TextView's default colour.
		if (titleColorRes != 0) {
			tvTitle.setTextColor(mContext.getResources().getColor(titleColorRes));
		}
		mDialog = new AlertDialog.Builder(mContext)
				.setCustomTitle(tvTitle)
				.setSingleChoiceItems(mList.toArray(new String[mList.size()]), selectItem,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								selectItem = which;
							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener receives the dialog and the positive button's constant as
						// which, not the chosen index, so it must call getSelectItem().
						if (onOKButtonListener != null) {
							onOKButtonListener.onClick(dialog, which);
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
		mDialog.show();
	}

	public void dismiss() {
		// Before the first show() there is no dialog, and this does nothing.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
