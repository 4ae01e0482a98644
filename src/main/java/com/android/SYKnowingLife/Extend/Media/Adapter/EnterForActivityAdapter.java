/*
 * Lists the items of a MciMediaNoticeActive as selectable rows and records for each item whether
 * it is chosen and how many are wanted. initData builds one SelectedItemBean per item and getView
 * draws each row from those beans. A row click toggles selection within the selection limit. A
 * text watcher on the count field writes typed numbers back into the bean, capped at the stock.
 * Refusals appear as toasts through mHandler, and callers read the outcome through getListData.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeActiveItem;

import java.util.ArrayList;
import java.util.List;

public class EnterForActivityAdapter extends BaseAdapter {
	private Context mContext;
	private MciMediaNoticeActive activity;
	/**
	 * One bean per item in the source order, so positions in this list match row positions.
	 */
	private List<SelectedItemBean> listData = new ArrayList<SelectedItemBean>();

	public EnterForActivityAdapter(Context mContext,
			MciMediaNoticeActive activity) {
		super();
		this.mContext = mContext;
		this.activity = activity;
		initData();
	}

	private void initData() {
		List<MciMediaNoticeActiveItem> items = activity.getLAddItems();
		if (items != null) {
			for (MciMediaNoticeActiveItem item : items) {
				SelectedItemBean sib = new SelectedItemBean();
				sib.isSelected = false;
				sib.itemCount = 0;
				sib.itemName = formatItemName(item);
				// A stock of -1 means unlimited, which both formatItemName and the watcher check
				// for.
				sib.totalCount = item.getFStockCount();
				listData.add(sib);
			}
		}
	}

	/**
	 * With price and stock both in use, an item titled A, priced 10 per 份 with 3 in stock, reads
	 * "A  10/份(余3)"; a stock of -1 shows (不限) instead.
	 */
	private String formatItemName(MciMediaNoticeActiveItem item) {
		String name = item.getFTitle();
		if (activity.isFIsUsePrice()) {
			name += "  " + item.getFPrice() + "/" + item.getFUnitName();
		}
		if (activity.isFIsUseStock()) {
			if (item.getFStockCount() == -1)
				name += "(不限)";
			else
				name += "(余" + item.getFStockCount() + ")";
		}

		return name;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public SelectedItemBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	public List<SelectedItemBean> getListData() {
		return listData;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row instead of reusing convertView, so a row's views never
		// carry state over from another position.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.media_activity_select_item, null);
		holder.name = (TextView) view
				.findViewById(R.id.media_activity_select_item_name);
		holder.imgSelect = (ImageView) view
				.findViewById(R.id.media_activity_select_is_selected);
		holder.edtNumber = (EditText) view
				.findViewById(R.id.media_activity_select_item_number);
		view.setTag(R.id.tag_first, holder);
		holder.name.setText(listData.get(position).getItemName());
		if (listData.get(position).isSelected) {
			holder.imgSelect
					.setImageResource(R.drawable.icon_checkbox_checked);
			view.setBackgroundResource(R.drawable.btn_selectionbar_acticve);
			// The count field shows only for chosen items while stock is tracked; in every other
			// case the stored count is reset to 0, so getListData reports counts only for those
			// items.
			if (activity.isFIsUseStock())
				holder.edtNumber.setVisibility(View.VISIBLE);
			else {
				holder.edtNumber.setVisibility(View.GONE);
				listData.get(position).setItemCount(0);
			}
		} else {
			holder.imgSelect
					.setImageResource(R.drawable.icon_checkbox_unchecked);
			view.setBackgroundResource(R.drawable.btn_selectionbar_nor);
			holder.edtNumber.setVisibility(View.GONE);
			listData.get(position).setItemCount(0);
		}
		if (myTextWatcher != null)
			holder.edtNumber.removeTextChangedListener(myTextWatcher);
		holder.edtNumber
				.setText(listData.get(position).getItemCount() + "");
		// The watcher is attached after setText, so writing the stored count into the field does
		// not run afterTextChanged.
		myTextWatcher = new MyTextWatcher(position, holder.edtNumber);
		holder.edtNumber.addTextChangedListener(myTextWatcher);
		view.setOnClickListener(new onItemClickListeners(position));
		return view;
	}

	/**
	 * Holds the watcher of the most recently drawn row.
	 */
	private MyTextWatcher myTextWatcher;

	private class MyTextWatcher implements TextWatcher {

		private int position;
		private EditText editText;

		public MyTextWatcher(int position, EditText editText) {
			this.position = position;
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable edit) {
			// Blank input leaves the stored count unchanged; otherwise the trimmed text is parsed
			// as an integer.
			if(!edit.toString().trim().isEmpty()){
				int currentCount = Integer.valueOf(edit.toString().trim());
				// Typed counts are stored only when stock is tracked. With a stock of 5, typing 8
				// stores 5, redraws the list so the field shows 5, and hides the keyboard.
				if (activity.isFIsUseStock())
					if (getItem(position).totalCount == -1)
						listData.get(position).setItemCount(currentCount);
					else if (currentCount > getItem(position).totalCount) {
						currentCount = getItem(position).totalCount;
						listData.get(position).setItemCount(currentCount);
						notifyDataSetChanged();
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					} else
						listData.get(position).setItemCount(currentCount);
				
			}
		}
	}

	private class ViewHolder {
		TextView name;
		ImageView imgSelect;
		EditText edtNumber;
	}

	private class onItemClickListeners implements android.view.View.OnClickListener {
		private int position;

		public onItemClickListeners(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Counts the items already chosen before deciding whether one more may be picked.
			int count = 0;
			for (SelectedItemBean b : listData) {
				if (b.isSelected) {
					count++;
				}
			}
			// While stock is tracked, an item with a stock of 0 cannot be toggled either way.
			if(activity.isFIsUseStock() && listData.get(position).totalCount == 0){
				Message message = new Message();
				message.what = ONLY_SELECT_ITEMS;
				mHandler.sendMessage(message);
			} else {
				// Deselecting is always allowed. Selecting is refused once a nonzero FMaxSelect is
				// reached: with a limit of 2 and two items chosen, a third click only shows the
				// limit toast. A limit of 0 means no limit.
				if (listData.get(position).isSelected) {
					listData.get(position).setSelected(false);
				} else if (activity.getFMaxSelect() <= count
						&& activity.getFMaxSelect() != 0) {
					Message message = new Message();
					message.what = CANNOT_SELECT_MORE;
					message.obj = activity.getFMaxSelect();
					mHandler.sendMessage(message);
				}else{
					listData.get(position).setSelected(true);
				}
				notifyDataSetChanged();
			}

		}
	}

	/**
	 * Per-item state; the adapter's inner classes also read these fields directly.
	 */
	public class SelectedItemBean {
		// 是否被选择
		private boolean isSelected;
		// 库存
		private int totalCount;
		// 选择的数量
		private int itemCount;
		// 名称
		private String itemName;

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public int getItemCount() {
			return itemCount;
		}

		public void setItemCount(int count) {
			itemCount = count;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

	}

	private static final int CANNOT_SELECT_MORE = 1;

	private static final int ONLY_SELECT_ITEMS = 2;
	
	/**
	 * Bound to the thread that creates the adapter; shows the toast for each refusal code, with
	 * the limit passed in obj.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CANNOT_SELECT_MORE:
				ToastUtils.showMessage("最多只能选择" + msg.obj + "项");
				break;
			case ONLY_SELECT_ITEMS:
				ToastUtils.showMessage("当前选项库存不足，不允许选择");
				break;
			}
		};
	};
}
