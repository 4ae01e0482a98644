/*
 * Shows grouped call-log entries with avatar, name, job, region, direction icon, number, repeat
 * count and time; tapping a row dials the number and the menu icon opens an inline menu with SMS,
 * details and delete. The fields id and isVisible are shared by all rows: getView reads them to
 * decide which single row shows the menu, and the click listeners change them and redraw. The
 * boolean preference "IsLocalPriorityV2" reverses the order in which data sources are tried for
 * the address, avatar and name. A delete is confirmed in a dialog, then removes the record from
 * CallLogSQLManager by phone number and from the list.
 */
package com.android.SYKnowingLife.Extend.Dynamic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.RoundImageView;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.LocalBean.CallEntity;
import com.android.SYKnowingLife.Extend.Dynamic.ui.CallLogDetailActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.view.ShowImageView;
import com.android.SYKnowingLife.KLApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.InputStream;
import java.util.ArrayList;

public class CallLogAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter; callers replace its contents through notifyDataSetChanged(ArrayList)
	 * rather than sharing a list.
	 */
	private ArrayList<CallEntity> callEntities = new ArrayList<CallEntity>();

	private Context mContext;
	private LayoutInflater inflater;
	private AppBaseDialog sdialog;
	/**
	 * Position of the row whose menu is open, or -1 when none is.
	 */
	private int id = -1;
	/**
	 * True means no menu is requested; only the menu-icon tap sets it false, and closing a menu
	 * sets it true again.
	 */
	boolean isVisible = true;
	private String errorURL;

	public CallLogAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		new DisplayImageOptions.Builder().cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(200)).build();
		errorURL = ImageDownloader.Scheme.DRAWABLE.wrap(String
				.valueOf(R.drawable.icon_more_account_head));
	}

	@Override
	public int getCount() {
		return callEntities.size();
	}

	@Override
	public CallEntity getItem(int position) {
		return callEntities.get(position);
	}

	/**
	 * Removes by index and redraws; rows after pos move up by one.
	 */
	public void removeItem(int pos) {
		callEntities.remove(pos);
		notifyDataSetChanged();
	}

	/**
	 * Copies the entries in and then empties the caller's list, e.g. passing 5 entries leaves the
	 * adapter with 5 and the caller's list with 0.
	 */
	public void notifyDataSetChanged(ArrayList<CallEntity> entryList) {
		callEntities.clear();
		callEntities.addAll(entryList);
		entryList.clear();
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup p) {
		final ViewHolder holder;

		// A fresh row starts with its menu container hidden; a recycled row gets its menu state
		// set at the end of getView.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dynamic_calllog_list_item,
					null);

			holder.statusMenuAll = (LinearLayout) convertView
					.findViewById(R.id.status_list_all);
			holder.imageUser = (RoundImageView) convertView
					.findViewById(R.id.status_all_list_item_image_iv);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.status_all_list_item_user_name);
			holder.tvJob = (TextView) convertView
					.findViewById(R.id.status_all_list_item_user_job);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.status_all_list_item_address);
			holder.ivGoOrOut = (ImageView) convertView
					.findViewById(R.id.status_all_list_item_out_or_go);
			holder.tvNumber = (TextView) convertView
					.findViewById(R.id.status_all_list_item_number);
			holder.tvNumberCount = (TextView) convertView
					.findViewById(R.id.status_all_list_item_number_cout);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.status_all_list_item_time);
			holder.ivMenu = (ImageView) convertView
					.findViewById(R.id.status_all_list_item_menu);
			holder.llMenu = (LinearLayout) convertView
					.findViewById(R.id.status_all_list_item_callLog_linear);
			holder.llMenu.setVisibility(View.GONE);

			holder.llAllList = (LinearLayout) convertView
					.findViewById(R.id.status_list_call_ll);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CallEntity mCallEntry = getItem(position);
		holder.ivGoOrOut.setImageResource(getLogTypeForType(mCallEntry
				.getiCallType()));
		String time = DateUtil.getTimeForDate(mCallEntry.getlCallTime());
		holder.tvTime.setText(time);
		holder.tvNumber.setText(mCallEntry.getsPhoneNum());
		// Job, address and name are set on every path, including to "", so a recycled row never
		// keeps text from a previous entry.
		if (mCallEntry.getJob() != null && !mCallEntry.getJob().equals("")) {
			holder.tvJob.setText(mCallEntry.getJob());
		} else {
			holder.tvJob.setText("");
		}

		// Defaults to true when the preference has never been stored.
		boolean flag = SharedPreferencesUtil.getBooleanValueByKey(
				"IsLocalPriorityV2", true);
		// Local-priority order: address is region, then sFCName; avatar is the image URL, then the
		// contact photo, then the default icon; name is the local name, then sName, then the
		// number.
		if (flag) {
			if (!TextUtils.isEmpty(mCallEntry.getsRegion()))
				holder.tvAddress.setText(mCallEntry.getsRegion());
			else {
				if (!TextUtils.isEmpty(mCallEntry.getsFCName())) {
					holder.tvAddress.setText(mCallEntry.getsFCName());
				} else {
					holder.tvAddress.setText("");
				}
			}

			// The contact photo is tried only when loadHeadImg returns false, which happens only
			// for a null or empty URL.
			if (!loadHeadImg(holder.imageUser, mCallEntry.getsImageURL())) {
				if (!getHeadImgBitmap(holder.imageUser,
						mCallEntry.getsPhoneNum()))

					holder.imageUser
							.setImageResource(R.drawable.icon_more_account_head);
			}

			if (mCallEntry.getLocalName() != null
					&& !mCallEntry.getLocalName().isEmpty()) {
				holder.tvName.setText(mCallEntry.getLocalName());
			} else {
				if (mCallEntry.getsName() != null
						&& !mCallEntry.getsName().equals(""))
					holder.tvName.setText(mCallEntry.getsName());
				else
					holder.tvName.setText(mCallEntry.getsPhoneNum());
			}
		} else {
			// Reverse order: address is sFCName, then region; avatar is the contact photo, then
			// the URL, then the default; name is sName, then the local name, then the number.
			if (!TextUtils.isEmpty(mCallEntry.getsFCName())) {
				holder.tvAddress.setText(mCallEntry.getsFCName());
			} else if (!TextUtils.isEmpty(mCallEntry.getsRegion())) {
				holder.tvAddress.setText(mCallEntry.getsRegion());
			} else {
				holder.tvAddress.setText("");
			}
			if (!getHeadImgBitmap(holder.imageUser, mCallEntry.getsPhoneNum())) {
				if (!(loadHeadImg(holder.imageUser, mCallEntry.getsImageURL())))
					holder.imageUser
							.setImageResource(R.drawable.icon_more_account_head);
			}

			if (mCallEntry.getsName() != null
					&& !mCallEntry.getsName().equals(""))
				holder.tvName.setText(mCallEntry.getsName());
			else if (mCallEntry.getLocalName() != null
					&& !mCallEntry.getLocalName().isEmpty())
				holder.tvName.setText(mCallEntry.getLocalName());
			else
				holder.tvName.setText(mCallEntry.getsPhoneNum());
		}

		int count = mCallEntry.getCount();
		// A single call shows no count, while e.g. 3 shows "(3)"; any value other than 1,
		// including 0, is shown in brackets.
		if (count == 1) {
			holder.tvNumberCount.setText("");
		} else {
			holder.tvNumberCount.setText("(" + count + ")");
		}

		// Toggles the menu for this row: with id 4, a second tap on row 4 sets id to -1 and closes
		// it, while a tap on row 7 moves it there; the full redraw then lets the other rows hide
		// their menus.
		holder.ivMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isVisible = false;
				id = id == position ? -1 : position;
				notifyDataSetChanged();
			}
		});

		// A row tap clears the menu state, dials the number and redraws the whole list.
		holder.statusMenuAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isVisible = true;
				holder.llMenu.setVisibility(View.GONE);
				callPhone(mCallEntry.getsPhoneNum());
				notifyDataSetChanged();
			}
		});

		// Cleared on every bind so recycled views never stack a second copy of the menu layout.
		holder.llMenu.removeAllViews();
		// The menu shows only on the row matching id, and only after a menu-icon tap.
		if (!isVisible && id == position) {
			holder.llMenu.setVisibility(View.VISIBLE);
			holder.llMenu.addView(inflater.inflate(
					R.layout.dynamic_calllog_more_item, null));

			// The SMS and details actions hide the menu on this view directly and reset isVisible
			// without a redraw.
			holder.llMenu.findViewById(R.id.status_list_item_sms)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendSms(mCallEntry.getsPhoneNum());
							holder.llMenu.setVisibility(View.GONE);
							isVisible = true;
						}
					});

			holder.llMenu.findViewById(R.id.status_list_item_info)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Details need a logged-in user; the entry goes in the intent as the
							// extra "log", which needs CallEntity to be Serializable or
							// Parcelable.
							if (UserUtil.getInstance().isLogin()) {
								Intent intent = new Intent(mContext,
										CallLogDetailActivity.class);
								intent.putExtra("log", mCallEntry);
								mContext.startActivity(intent);
							} else {
								KLApplication.getInstance()
										.pleaseLogin(mContext);
							}
							holder.llMenu.setVisibility(View.GONE);
							isVisible = true;
						}
					});
			holder.llMenu.findViewById(R.id.status_list_item_delete)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Deletion waits for the confirm dialog; the menu stays open until the
							// user answers.
							showDialogByStrPoinit("确定要删除该条记录？", position,
									holder.llMenu);
						}
					});

		} else {
			holder.llMenu.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Returns true as soon as the URL is non-empty, before any image has loaded, so callers never
	 * fall back to the contact photo for such a URL.
	 */
	private boolean loadHeadImg(ImageView imageView, String url) {
		if (url != null && !url.equals("")) {
			ShowImageView showImageView = new ShowImageView(mContext);
			showImageView.setPicture(imageView, url,
					R.drawable.icon_more_account_head);
			return true;
		}
		return false;
	}

	/**
	 * Looks up a contact photo URI for the number and decodes the photo stream; returns true only
	 * when a bitmap was decoded and shown.
	 */
	private boolean getHeadImgBitmap(ImageView imageView, String phoneNum) {
		Uri photoUri = CallLogSQLManager.getInstance().getImageURI(mContext,
				phoneNum);

		if (photoUri != null) {
			InputStream input = ContactsContract.Contacts
					.openContactPhotoInputStream(
							mContext.getContentResolver(), photoUri);
			Bitmap btContactImage = BitmapFactory.decodeStream(input);
			if (btContactImage != null) {
				imageView.setImageBitmap(btContactImage);
				return true;
			}
		}
		return false;
	}

	public void callPhone(String number) {
		CallUtil.DialPhone(mContext, number);
	}

	/**
	 * The SENDTO action with an smsto: URI opens a messaging app with the number filled in.
	 */
	public void sendSms(String sPhoneNumber) {
		Intent smsIntent = new Intent("android.intent.action.SENDTO",
				Uri.parse("smsto:" + sPhoneNumber));
		mContext.startActivity(smsIntent);
	}

	private void showDialogByStrPoinit(String msg, final int pos,
			final View view) {
		// On confirm, the record is deleted from the database by phone number first, then
		// removeItem drops the list row and redraws; the menu is hidden and isVisible reset so no
		// row shows a menu afterwards.
		sdialog = new AppBaseDialog(mContext, mContext.getResources()
				.getString(R.string.string_prompt), R.style.MyDialog, msg,
				mContext.getResources().getString(R.string.dialog_btn),
				mContext.getResources().getString(R.string.cell_btn),
				new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						CallLogSQLManager.getInstance().deleteItem(
								getItem(pos).getsPhoneNum());
						removeItem(pos);
						view.setVisibility(View.GONE);
						isVisible = true;
						sdialog.dismiss();
					}

					@Override
					public void onNegative() {
						sdialog.dismiss();
					}
				});
		sdialog.show();
	}

	/**
	 * Same type-to-icon mapping as in CallDetailAdapter: incoming, outgoing, and every other type
	 * as ignored.
	 */
	static int getLogTypeForType(int type) {
		return type == CallLog.Calls.INCOMING_TYPE ? R.drawable.icon_dial_in
				: type == CallLog.Calls.OUTGOING_TYPE ? R.drawable.icon_dial_out
						: R.drawable.icon_dial_ignore;
	}

	/**
	 * Caches the row's child views once per inflated view so getView avoids repeated findViewById
	 * calls.
	 */
	static final class ViewHolder {
		LinearLayout llAllList;
		RoundImageView imageUser;
		TextView tvName;
		TextView tvJob;
		TextView tvAddress;
		ImageView ivGoOrOut;
		TextView tvNumber;
		TextView tvNumberCount;
		TextView tvTime;
		ImageView ivMenu;
		LinearLayout llMenu;
		LinearLayout statusMenuAll;
	}

}
