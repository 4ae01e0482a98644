/*
 * The constructor inflates the layout and binds a MenuAdapter, whose rows are TextViews built in
 * code. It then sizes the window to the widest row plus paddings. Focusable and outside-touchable
 * together let a touch outside or the back key close the menu. Setting a background drawable is
 * what lets older Android versions close a PopupWindow on an outside touch.
 */
package com.KnowingLife.Core.Widget.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down menu: layoutId holds a ListView listViewId, which shows one row per ContentIcon.
 * A row click goes to the listener with the row view, whose tag is a MenuAdapter.MenuItems.
 */
public class PopupMenu extends PopupWindow {

	public PopupMenu(Context context, int layoutId, int listViewId, List<ContentIcon> items,
			AdapterView.OnItemClickListener listener) {
		super(context);
		// With a null root, the layout's own root size is ignored; the window size comes from
		// setWidth and setHeight.
		View content = LayoutInflater.from(context).inflate(layoutId, null);
		ListView listView = (ListView) content.findViewById(listViewId);
		MenuAdapter adapter = new MenuAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		setContentView(content);
		// Width is the widest row plus the horizontal paddings of the list and of the content
		// root, e.g. 200 + 8 + 8 + 4 + 4 = 224 px.
		setWidth(adapter.measureWidth() + listView.getPaddingLeft() + listView.getPaddingRight()
				+ content.getPaddingLeft() + content.getPaddingRight());
		// Height follows the list, so the window is as tall as its rows.
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static class MenuAdapter extends BaseAdapter {

		/** The tag of a menu row. */
		public static class MenuItems {
			/**
			 * Rewritten each time the row is bound, so a recycled row reports its current entry's
			 * id.
			 */
			public int mID;
			public TextView mName;
		}

		private final Context mContext;
		private final List<ContentIcon> mItems;
		private final int mPadding;

		MenuAdapter(Context context, List<ContentIcon> items) {
			mContext = context;
			mItems = items;
			// 12 dp in pixels, cut down to an int, e.g. density 2.0 gives 24 px; used for the row
			// padding and the icon gap.
			mPadding = (int) (12 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Makes the id argument of OnItemClickListener the ContentIcon id rather than the row
			// position.
			return mItems.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuItems holder;
			// A new TextView is built only when there is no view to recycle; a recycled one keeps
			// its holder in the tag.
			if (convertView == null) {
				TextView name = new TextView(mContext);
				name.setGravity(Gravity.CENTER_VERTICAL);
				name.setPadding(mPadding, mPadding, mPadding, mPadding);
				name.setCompoundDrawablePadding(mPadding);
				holder = new MenuItems();
				holder.mName = name;
				convertView = name;
				convertView.setTag(holder);
			} else {
				holder = (MenuItems) convertView.getTag();
			}
			ContentIcon item = mItems.get(position);
			holder.mID = item.getId();
			holder.mName.setText(item.getText(mContext));
			// The icon goes left of the text; an icon id of 0 leaves no icon.
			holder.mName.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0, 0, 0);
			return convertView;
		}

		/** The width of the widest row. */
		int measureWidth() {
			// Each entry gets a fresh row, built without a parent and measured with no limit, so
			// every row costs one throwaway view.
			int width = 0;
			int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < getCount(); i++) {
				View row = getView(i, null, null);
				row.measure(unspecified, unspecified);
				width = Math.max(width, row.getMeasuredWidth());
			}
			return width;
		}
	}
}
